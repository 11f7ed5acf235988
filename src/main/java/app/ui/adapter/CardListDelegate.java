/*
 * Binds CardSectionItem cards, each holding its own nested list. bind sets the card title and its
 * background, then builds a SettingsAdapter whose only delegate is an ActionItemDelegate sharing
 * the card holder's click callback. It attaches that adapter to the inner RecyclerView and submits
 * the section's rows. Clicks on inner rows therefore reach the callback given to this delegate's
 * constructor.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.lock.settings.adapter.AdapterDelegate;
import app.lock.settings.adapter.SettingsAdapter;
import app.model.CardSectionItem;
import app.model.CommonItem;

import com.selveria.doubletap.lock.unlock.utils.views.TextViewPlus;
import com.selveria.lock.unlock.R;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CardListDelegate extends AdapterDelegate {

    public final Function1<CommonItem, Unit> onItemClick;

    @Override
    public int getViewType() {
        return R.layout.adapter_card_list;
    }

    @Override
    public boolean areItemsTheSame(Object old, Object neww) {
        CardSectionItem oldItem = (CardSectionItem) old;
        CardSectionItem newItem = (CardSectionItem) neww;
        // A section keeps its identity while title and bgColor stay the same.
        return (Intrinsics.areEqual(oldItem.title, newItem.title)
                && oldItem.bgColor == newItem.bgColor);
    }

    @Override
    public boolean areContentsTheSame(Object old, Object neww) {
        CardSectionItem oldItem = (CardSectionItem) old;
        CardSectionItem newItem = (CardSectionItem) neww;
        // Contents also compare the rows, so a section whose rows changed is bound again.
        return (Intrinsics.areEqual(oldItem, newItem));
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getViewType(), parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(pare\u2026temType(), parent, false)");
        return new CardListViewHolder(view, onItemClick);
    }


    @Override
    public void bind(Object data, RecyclerView.ViewHolder viewHolder) {
        CardSectionItem item = (CardSectionItem) data;
        CardListViewHolder holder = (CardListViewHolder) viewHolder;

        View it = holder.itemView;

        TextView title = (TextViewPlus) it.findViewById(R.id.tv_title);
        if (title != null) {
            title.setText(item.title);
        }
        // This is the same tv_title view as above, so the background goes on the title view rather
        // than on the whole card.
        TextView llsection = (TextViewPlus) it.findViewById(R.id.tv_title);
        if (llsection != null) {
            int color = item.bgColor;
            View view = holder.itemView;
            Intrinsics.checkExpressionValueIsNotNull(view, "itemView");
            Context context = view.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "itemView.context");
            // bgColor is passed as a drawable resource id, not a color value, so it must name a
            // drawable resource or getDrawable throws.
            llsection.setBackground(ContextCompat.getDrawable(context, color));
        }
        // A fresh map and adapter are built on every bind, keyed by item class, so the inner list
        // never reuses the previous card's adapter or diff state.
        Map map = new LinkedHashMap<>();
        map.put(CommonItem.class, new ActionItemDelegate(holder.onItemClick));
        ListAdapter<Object, RecyclerView.ViewHolder> adapter = new SettingsAdapter(map);

        RecyclerView cardRv = (RecyclerView) it.findViewById(R.id.cardview_recyclerview);
        if (cardRv != null) {
            cardRv.setAdapter(adapter);
        }

        // Submitted after the adapter is attached; the list is submitted even when the inner
        // RecyclerView is missing from the layout.
        adapter.submitList(item.arrayItem);
    }

    public CardListDelegate(Function1<? super CommonItem, Unit> clickListener) {
        super(CardSectionItem.class);
        // The callback is stored unchecked here and is checked when CardListViewHolder is
        // constructed.
        onItemClick = (Function1<CommonItem, Unit>) clickListener;
    }
}
