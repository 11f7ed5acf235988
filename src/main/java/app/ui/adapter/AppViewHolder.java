/*
 * Holds an app row's root view and the callback that AppItemClickListener invokes with the row's
 * model; constructing it with a null callback throws through the Kotlin null-parameter check.
 */
package app.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.model.AppsListModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class AppViewHolder extends RecyclerView.ViewHolder {
    public final View rootView;
    public final Function1<AppsListModel, Unit> onItemClick;

    public AppViewHolder(View rootView, Function1<? super AppsListModel, Unit> clickListener) {
        super(rootView);
        if (clickListener == null) {
            Intrinsics.checkNotNullParameter(clickListener, "click");
            throw null;
        }
        this.rootView = rootView;
        this.onItemClick = (Function1<AppsListModel, Unit>) clickListener;

    }
}
