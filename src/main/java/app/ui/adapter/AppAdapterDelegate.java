/*
 * Binds AppsListModel rows: createViewHolder inflates the app-lock layout and passes the click
 * callback to each holder. bind shows the app icon drawable, the selection icon resource and the
 * name, then sets a row listener that hands the model to that callback. The diff methods compare
 * by name, package and selection state.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.lock.settings.adapter.AdapterDelegate;
import app.model.AppsListModel;

import com.selveria.doubletap.lock.unlock.utils.views.TextViewPlus;
import com.selveria.lock.unlock.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class AppAdapterDelegate extends AdapterDelegate {
    public final Function1<AppsListModel, Unit> onItemClick;

    @Override
    public int getViewType() {
        return R.layout.adapter_apps_lock;
    }

    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        AppsListModel oldAppModel = (AppsListModel) oldItem;
        AppsListModel newAppModel = (AppsListModel) newItem;
        // Selection fields are part of identity here, so toggling selected or selectionIcon makes
        // the old and new entries different items even for the same package.
        return Intrinsics.areEqual(oldAppModel.name, newAppModel.name)
                && Intrinsics.areEqual(oldAppModel.packageName, newAppModel.packageName)
                && oldAppModel.selectionIcon == newAppModel.selectionIcon
                && oldAppModel.selected == newAppModel.selected;
    }

    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        AppsListModel oldAppModel = (AppsListModel) oldItem;
        AppsListModel newAppModel = (AppsListModel) newItem;
        // Contents compare only packageName; the name and the icon drawable are not checked.
        return Intrinsics.areEqual(oldAppModel.packageName, newAppModel.packageName);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getViewType(), parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(pare\u2026temType(), parent, false)");
        return new AppViewHolder(view, onItemClick);
    }

    @Override
    public void bind(Object item, RecyclerView.ViewHolder holder) {
        AppsListModel model = (AppsListModel) item;
        AppViewHolder viewHolder = (AppViewHolder) holder;
        View view = viewHolder.itemView;
        AppCompatImageView ivIcon = (AppCompatImageView) view.findViewById(R.id.im_app_icon);
        if (ivIcon != null) {
            // appIcon is a drawable object, while selectionIcon below is a resource id.
            ivIcon.setImageDrawable(model.appIcon);
        }
        AppCompatImageView imSwitchAppLock = (AppCompatImageView) view.findViewById(R.id.im_switch_app_lock);
        if (imSwitchAppLock != null) {
            imSwitchAppLock.setImageResource(model.selectionIcon);
        }
        TextView appName = (TextViewPlus) view.findViewById(R.id.tv_app_name);
        if (appName != null) {
            appName.setText(model.name);
        }
        // Set again on each bind so a recycled row reports its current model.
        viewHolder.itemView.setOnClickListener(new AppItemClickListener(viewHolder, model));
    }

    public AppAdapterDelegate(Function1<? super AppsListModel, Unit> clickListener) {
        super(AppsListModel.class);
        // There is no null check here, unlike the holder; a null callback fails later, when
        // createViewHolder builds an AppViewHolder.
        onItemClick = (Function1<AppsListModel, Unit>) clickListener;
    }


}
