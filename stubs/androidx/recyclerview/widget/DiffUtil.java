// Stand-in for AndroidX RecyclerView's DiffUtil (not served as a jar): the item comparison ListAdapter asks.
package androidx.recyclerview.widget;

public class DiffUtil {
    public abstract static class ItemCallback<T> {
        public abstract boolean areItemsTheSame(T oldItem, T newItem);

        public abstract boolean areContentsTheSame(T oldItem, T newItem);
    }
}
