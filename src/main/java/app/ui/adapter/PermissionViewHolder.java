/*
 * Holds a permission row's root view and the callback PermissionClickListener invokes with the
 * row's item; a null callback is rejected at construction through the Kotlin null-parameter check,
 * before either field is set.
 */
package app.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.model.PermissionsItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PermissionViewHolder extends RecyclerView.ViewHolder {
    public final View rootView;
    public final Function1<PermissionsItem, Unit> onItemClick;

    public PermissionViewHolder(View rootView, Function1<? super PermissionsItem, Unit> clickListener) {
        super(rootView);
        if (clickListener == null) {
            Intrinsics.checkNotNullParameter(clickListener, "click");
            throw null;
        }
        this.rootView = rootView;
        this.onItemClick = (Function1<PermissionsItem, Unit>) clickListener;
    }
}
