// Stand-in for AndroidX RecyclerView's ListAdapter (not served as a jar): an adapter over a submitted list, redrawn when it changes.
package androidx.recyclerview.widget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class ListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private final DiffUtil.ItemCallback<T> callback;
    private List<T> current = Collections.emptyList();
    private List<T> previous = current;

    protected ListAdapter(DiffUtil.ItemCallback<T> callback) {
        this.callback = callback;
    }

    // Keeps the list itself, so later edits to it show; previous is a copy to compare the next submit with.
    public void submitList(List<T> list) {
        List<T> next = list == null ? Collections.<T>emptyList() : list;
        boolean changed = next != current || next.size() != previous.size();
        for (int i = 0; !changed && i < next.size(); i++) {
            T oldItem = previous.get(i);
            T newItem = next.get(i);
            changed = !callback.areItemsTheSame(oldItem, newItem) || !callback.areContentsTheSame(oldItem, newItem);
        }
        current = next;
        previous = new ArrayList<>(next);
        if (changed) {
            notifyDataSetChanged();
        }
    }

    public List<T> getCurrentList() {
        return Collections.unmodifiableList(current);
    }

    @Override
    public int getItemCount() {
        return current.size();
    }
}
