/*
 * Row click listener that hands the CommonItem captured at bind time to the holder's onItemClick
 * callback, so each bind installs a fresh listener.
 */
package app.ui.adapter;

import android.view.View;

import app.model.CommonItem;

public final class ActionItemClickListener implements View.OnClickListener {
    public final ActionItemViewHolder holder;
    public final CommonItem item;

    @Override
    public final void onClick(View v) {
        holder.onItemClick.invoke(item);
    }

    public ActionItemClickListener(ActionItemViewHolder holder, CommonItem item) {
        this.holder = holder;
        this.item = item;
    }
}
