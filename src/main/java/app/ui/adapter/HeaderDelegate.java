/*
 * Supplies the header row type: createViewHolder inflates the header layout into a
 * HeaderViewHolder that carries a callback taking an Integer and a HeaderItem, and bind only
 * clears the title text.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.lock.settings.adapter.AdapterDelegate;
import app.model.HeaderItem;

import com.selveria.doubletap.lock.unlock.utils.views.TextViewPlus;
import com.selveria.lock.unlock.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class HeaderDelegate extends AdapterDelegate {

    /**
     * Takes an Integer and the HeaderItem; it is passed on to each holder created here.
     */
    public final Function2<Integer, HeaderItem, Unit> onItemClick;

    @Override
    public int getViewType() {
        // The layout id serves as the view type and as the layout that createViewHolder inflates.
        return R.layout.adapter_header_item;
    }

    @Override
    public boolean areItemsTheSame(Object old, Object neww) {
        HeaderItem oldItem = (HeaderItem) old;
        HeaderItem newItem = (HeaderItem) neww;
        return Intrinsics.areEqual((Object) null, (Object) null);
    }

    @Override
    public boolean areContentsTheSame(Object old, Object neww) {
        HeaderItem oldItem = (HeaderItem) old;
        HeaderItem newItem = (HeaderItem) neww;

        return (Intrinsics.areEqual((Object) null, (Object) null));
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getViewType(), parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(pare\u2026temType(), parent, false)");
        // Inflated unattached so the RecyclerView can add the row; a null onItemClick throws
        // inside the holder's constructor.
        return new HeaderViewHolder(view, onItemClick);
    }


    @Override
    public void bind(Object data, RecyclerView.ViewHolder viewHolder) {
        HeaderItem item = (HeaderItem) data;
        HeaderViewHolder holder = (HeaderViewHolder) viewHolder;

        View it = holder.itemView;

        // HeaderItem holds no title, so the title view is cleared.
        TextView title = (TextViewPlus) it.findViewById(R.id.tv_title);
        if (title != null) {
            title.setText(null);
        }

    }

    public HeaderDelegate(Function2<? super Integer, ? super HeaderItem, Unit> clickListener) {
        super(HeaderItem.class);
        // Accepts a callback over supertypes of Integer and HeaderItem; the cast narrows it for
        // the field.
        onItemClick = (Function2<Integer, HeaderItem, Unit>) clickListener;
    }
}
