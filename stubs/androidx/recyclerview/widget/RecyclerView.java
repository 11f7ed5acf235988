// Stand-in for AndroidX RecyclerView (not served as a jar): a vertical list that shows one row view per adapter item.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * AndroidX's RecyclerView extends ViewGroup and recycles holders for the visible rows. This stub
 * is a vertical LinearLayout that creates, binds and adds one holder for every item and never
 * reuses one.
 */
public class RecyclerView extends LinearLayout {
    private Adapter<?> adapter;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public Adapter<?> getAdapter() {
        return adapter;
    }

    public void setAdapter(Adapter<?> adapter) {
        if (this.adapter != null) {
            this.adapter.clearRows();
            this.adapter.view = null;
        }
        this.adapter = adapter;
        if (adapter != null) {
            if (adapter.view != null) {
                adapter.view.setAdapter(null);
            }
            adapter.view = this;
            adapter.showRows();
        }
    }

    public String A() {
        return this + ", adapter: " + adapter;
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private RecyclerView view;
        private final List<VH> rows = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public void onViewAttachedToWindow(VH holder) {
        }

        public void onViewDetachedFromWindow(VH holder) {
        }

        /**
         * Rebuilds every row at once, whereas AndroidX marks the items changed and rebinds them on
         * the next layout.
         */
        public final void notifyDataSetChanged() {
            if (view != null) {
                clearRows();
                showRows();
            }
        }

        private void clearRows() {
            for (VH holder : rows) {
                view.removeView(holder.itemView);
                onViewDetachedFromWindow(holder);
            }
            rows.clear();
        }

        private void showRows() {
            for (int position = 0; position < getItemCount(); position++) {
                int viewType = getItemViewType(position);
                VH holder = onCreateViewHolder(view, viewType);
                holder.viewType = viewType;
                onBindViewHolder(holder, position);
                view.addView(holder.itemView);
                rows.add(holder);
                onViewAttachedToWindow(holder);
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int viewType;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getItemViewType() {
            return viewType;
        }
    }
}
