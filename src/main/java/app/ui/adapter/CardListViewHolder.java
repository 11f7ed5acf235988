/*
 * Holds a card's root view and the CommonItem click callback that CardListDelegate hands to the
 * nested rows' delegate; a null callback throws at construction through the Kotlin null-parameter
 * check.
 */
package app.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.model.CommonItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CardListViewHolder extends RecyclerView.ViewHolder {
    public final View rootView;
    public final Function1<CommonItem, Unit> onItemClick;

    public CardListViewHolder(View rootView, Function1<? super CommonItem, Unit> clickListener) {
        super(rootView);
        if (clickListener == null) {
            Intrinsics.checkNotNullParameter(clickListener, "click");
            throw null;
        }
        this.rootView = rootView;
        this.onItemClick = (Function1<CommonItem, Unit>) clickListener;
    }
}
