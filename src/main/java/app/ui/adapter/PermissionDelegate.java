/*
 * Binds PermissionsItem rows: createViewHolder inflates the permissions layout and hands the click
 * callback to each holder. bind fills the header, description and button label, dims the button
 * when status is true, and attaches a PermissionClickListener to the button alone. That listener
 * forwards clicks only while status is false, which is when the button is at full opacity.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.lock.settings.adapter.AdapterDelegate;
import app.model.PermissionsItem;

import com.selveria.doubletap.lock.unlock.utils.views.TextViewPlus;
import com.selveria.lock.unlock.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PermissionDelegate extends AdapterDelegate {

    /**
     * Invoked with the item when its allow button is clicked while its status is false.
     */
    public final Function1<PermissionsItem, Unit> onItemClick;

    @Override
    public int getViewType() {
        return R.layout.adapter_permissions;
    }

    @Override
    public boolean areItemsTheSame(Object old, Object neww) {
        PermissionsItem oldItem = (PermissionsItem) old;
        PermissionsItem newItem = (PermissionsItem) neww;
        // Items match on title, description and type. Contents are compared on every field.
        return (Intrinsics.areEqual(oldItem.title, newItem.title)
                && Intrinsics.areEqual(oldItem.description, newItem.description)
                && oldItem.type == newItem.type);
    }

    @Override
    public boolean areContentsTheSame(Object old, Object neww) {
        PermissionsItem oldItem = (PermissionsItem) old;
        PermissionsItem newItem = (PermissionsItem) neww;
        // Uses PermissionsItem.equals through Intrinsics.areEqual, which also treats two nulls as
        // equal.
        return (Intrinsics.areEqual(oldItem, newItem));
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getViewType(), parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(pare\u2026temType(), parent, false)");
        return new PermissionViewHolder(view, onItemClick);
    }


    @Override
    public void bind(Object data, RecyclerView.ViewHolder viewHolder) {
        PermissionsItem item = (PermissionsItem) data;
        PermissionViewHolder holder = (PermissionViewHolder) viewHolder;

        View it = holder.itemView;

        TextView title = (TextViewPlus) it.findViewById(R.id.tv_permissions_header);
        if (title != null) {
            title.setText(item.title);
        }
        TextView desc = (TextViewPlus) it.findViewById(R.id.tv_permissions);
        if (desc != null) {
            desc.setText(item.description);
        }


        TextView btnAllow = (TextViewPlus) it.findViewById(R.id.btn_allow);
        if (btnAllow != null) {
            btnAllow.setText(item.buttonLabel);
        }

        // Both branches set alpha because a recycled row may still carry the previous item's
        // value: status true gives 0.5, false gives 1.
        if (item.status) {
            TextView btnAllow1 = (TextViewPlus) it.findViewById(R.id.btn_allow);
            if (btnAllow1 != null) {
                btnAllow1.setAlpha(0.5f);
            }
        } else
        {
            TextView btnAllow1 = (TextViewPlus) it.findViewById(R.id.btn_allow);
            if (btnAllow1 != null) {
                btnAllow1.setAlpha(1f);
            }
        }

        TextView btnAllowc = (TextViewPlus) it.findViewById(R.id.btn_allow);
        if (btnAllowc != null) {
            // The listener goes on the button, not itemView, so only the button reacts from this
            // code; it is replaced on each bind so it holds the current item.
            btnAllowc.setOnClickListener(new PermissionClickListener(holder, item));
        }

    }

    public PermissionDelegate(Function1<? super PermissionsItem, Unit> clickListener) {
        super(PermissionsItem.class);
        // Stored without a null check; PermissionViewHolder rejects a null callback when it is
        // built.
        onItemClick = (Function1<PermissionsItem, Unit>) clickListener;
    }
}
