package app.lock.settings.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import f.r.b.q;

/**
 * Each delegate handles one model class. getViewType must be unique across delegates, because it
 * keys the adapter's lookup.
 */
public abstract class AdapterDelegate<M, VH extends RecyclerView.a0> extends q.d<M> {

    public final Class<? extends M> modelClass;

    public AdapterDelegate(Class<? extends M> modelClass) {
        super();
        this.modelClass = modelClass;
    }

    public abstract RecyclerView.a0 createViewHolder(ViewGroup parent);

    public abstract int getViewType();

    public abstract void bind(M item, VH holder);

}
