/*
 * Binds CommonItem rows for a list adapter: createViewHolder inflates the action-item layout and
 * gives each holder the click callback. bind fills the icon, title and switch state, picks the
 * trailing control from the action type, and sets a row click listener that passes the item to
 * that callback. The two diff methods decide which rows count as the same item and when they need
 * rebinding. Views looked up by id are skipped when they are absent from the layout.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.doubletap.util.DoubleTapUtilsKt;
import app.lock.settings.adapter.AdapterDelegate;
import app.model.CommonItem;

import com.selveria.doubletap.lock.unlock.utils.views.TextViewPlus;
import com.selveria.lock.unlock.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ActionItemDelegate extends AdapterDelegate {

    /**
     * Shared by every holder this delegate creates; it receives the clicked item.
     */
    public final Function1<CommonItem, Unit> onItemClick;

    public ActionItemDelegate(Function1<? super CommonItem, Unit> clickListener) {
        super(CommonItem.class);
        if (clickListener == null) {
            Intrinsics.checkNotNullParameter(clickListener, "click");
            throw null;
        }
        // The cast narrows the wildcard type so the field can be called with a CommonItem; a
        // callback taking any supertype still accepts it.
        onItemClick = (Function1<CommonItem, Unit>) clickListener;
    }

    @Override
    public int getViewType() {
        // The layout resource id doubles as the view type and is also what createViewHolder
        // inflates.
        return R.layout.adapter_action_item;
    }

    @Override
    public boolean areItemsTheSame(Object old, Object neww) {
        CommonItem oldItem = (CommonItem) old;
        CommonItem newItem = (CommonItem) neww;
        // A row counts as the same item only when clickTypes, description and title all match;
        // changing any of them makes the old and new rows different items.
        return (oldItem.clickTypes == newItem.clickTypes
                && Intrinsics.areEqual(oldItem.description, newItem.description)
                && Intrinsics.areEqual(oldItem.title, newItem.title));
    }

    @Override
    public boolean areContentsTheSame(Object old, Object neww) {
        CommonItem oldItem = (CommonItem) old;
        CommonItem newItem = (CommonItem) neww;
        // Only clickTypes is compared, so two items that differ just in icon or status count as
        // having equal contents.
        return oldItem.clickTypes == newItem.clickTypes;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        // Inflated with attachToRoot false so the RecyclerView can attach the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(getViewType(), parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(pare\u2026temType(), parent, false)");
        return new ActionItemViewHolder(view, onItemClick);
    }

    @Override
    public void bind(Object data, RecyclerView.ViewHolder viewHolder) {
        CommonItem item = (CommonItem) data;
        ActionItemViewHolder holder = (ActionItemViewHolder) viewHolder;
        Switch actionSwitch;
        View it = holder.itemView;

        AppCompatImageView actionIcon = (AppCompatImageView) it.findViewById(R.id.im_action_item);
        if (actionIcon != null) {
            actionIcon.setImageResource(item.icon);
        }
        TextView title = (TextViewPlus) it.findViewById(R.id.tv_title);
        if (title != null) {
            title.setText(item.title);
        }

        actionSwitch = (Switch) it.findViewById(R.id.action_switch);
        if (actionSwitch != null) {
            // status is applied here for every action type, even when the switch is hidden below.
            actionSwitch.setChecked(item.status);

        }
        // Each branch sets the visibility of both the switch and the arrow, since a recycled row
        // may still carry another type's state. SWITCH shows the switch, NONE hides both,
        // and ARROW shows only the arrow. A null action type throws here.
        switch (item.actionType) {
            case SWITCH:
                actionSwitch = (Switch) it.findViewById(R.id.action_switch);
                if (actionSwitch != null) {
                    actionSwitch.setChecked(item.status);
                }actionSwitch = (Switch) it.findViewById(R.id.action_switch);
                if (actionSwitch != null) {
                    DoubleTapUtilsKt.showView(actionSwitch);
                }
                AppCompatImageView aivactionForward1 = (AppCompatImageView) it.findViewById(R.id.im_action_forward);
                if (aivactionForward1 != null) {
                    DoubleTapUtilsKt.hideView(aivactionForward1);
                }
                break;
            case NONE:
                actionSwitch = (Switch) it.findViewById(R.id.action_switch);
                if (actionSwitch != null) {
                    DoubleTapUtilsKt.hideView(actionSwitch);
                }
                AppCompatImageView aivactionForward = (AppCompatImageView) it.findViewById(R.id.im_action_forward);
                if (aivactionForward != null) {
                    DoubleTapUtilsKt.hideView(aivactionForward);
                }
                break;
            case ARROW:
                actionSwitch = (Switch) it.findViewById(R.id.action_switch);
                if (actionSwitch != null) {
                    DoubleTapUtilsKt.hideView(actionSwitch);
                }
                AppCompatImageView aivactionForward2 = (AppCompatImageView) it.findViewById(R.id.im_action_forward);
                if (aivactionForward2 != null) {
                    DoubleTapUtilsKt.showView(aivactionForward2);
                }
                break;
        }

        // A new listener is set on each bind so a click reports the item now shown, not one bound
        // earlier to this recycled row.
        holder.itemView.setOnClickListener(new ActionItemClickListener(holder, item));
    }


}
