/*
 * Holds a header row's root view and its two-argument callback taking an Integer and a HeaderItem;
 * passing a null callback throws through the Kotlin null-parameter check before any field is set.
 */
package app.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.model.HeaderItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class HeaderViewHolder extends RecyclerView.ViewHolder {
    public final View rootView;
    public final Function2<Integer, HeaderItem, Unit> onItemClick;

    public HeaderViewHolder(View rootView, Function2<? super Integer, ? super HeaderItem, Unit> clickListener) {
        super(rootView);
        if (clickListener == null) {
            Intrinsics.checkNotNullParameter(clickListener, "click");
            throw null;
        }
        this.rootView = rootView;
        this.onItemClick = (Function2<Integer, HeaderItem, Unit>) clickListener;
    }
}
