/*
 * Click listener for a permission's allow button that forwards the item to the holder's callback
 * only while item.status is false; clicks on an item whose status is true do nothing.
 */
package app.ui.adapter;

import android.view.View;

import app.model.PermissionsItem;

public final class PermissionClickListener implements View.OnClickListener {
    public final PermissionViewHolder holder;
    public final PermissionsItem item;

    @Override
    public final void onClick(View v) {
        if(!item.status) {
            holder.onItemClick.invoke(item);
        }
    }

    public PermissionClickListener(PermissionViewHolder holder, PermissionsItem item) {
        this.holder = holder;
        this.item = item;
    }
}
