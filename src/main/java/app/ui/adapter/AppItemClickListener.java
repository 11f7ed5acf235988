/*
 * Row click listener that passes the AppsListModel captured at bind time to the holder's
 * onItemClick callback; every click invokes it, with no state check.
 */
package app.ui.adapter;

import android.view.View;

import app.model.AppsListModel;

public final class AppItemClickListener implements View.OnClickListener {
    public final AppViewHolder holder;
    public final AppsListModel item;

    @Override
    public final void onClick(View v) {
        holder.onItemClick.invoke(item);
    }

    public AppItemClickListener(AppViewHolder holder, AppsListModel item) {
        this.holder = holder;
        this.item = item;
    }
}
