/*
 * Base for one item kind in a delegate-driven RecyclerView list: it keeps the model class it
 * serves, creates and binds that kind's holders, and supplies DiffUtil comparisons for its items.
 */
package app.lock.settings.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.DiffUtil;

public abstract class AdapterDelegate<M, VH extends RecyclerView.ViewHolder> extends DiffUtil.ItemCallback<M> {

    public final Class<? extends M> modelClass;

    public AdapterDelegate(Class<? extends M> modelClass) {
        super();
        this.modelClass = modelClass;
    }

    public abstract RecyclerView.ViewHolder createViewHolder(ViewGroup parent);

    /**
     * SettingsAdapter keys delegates by this value, so each delegate must return a distinct one.
     */
    public abstract int getViewType();

    public abstract void bind(M item, VH holder);

}
