/*
 * List adapter that routes every item to an AdapterDelegate. The item's runtime class picks the
 * delegate, and that delegate's view type later picks it again when RecyclerView asks to create or
 * bind a holder. The same delegate map also drives DelegateDiffCallback, so diffing and display
 * use identical delegates. The constructor builds a second map keyed by view type for that reverse
 * lookup.
 */
package app.lock.settings.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.MapsKt;

public final class SettingsAdapter extends ListAdapter<Object, RecyclerView.ViewHolder> {

  public final Map<Class<? extends Object>, AdapterDelegate<Object, RecyclerView.ViewHolder>> delegatesByClass;
  public final Map<Integer, AdapterDelegate<Object, RecyclerView.ViewHolder>> delegatesByViewType;

  public final AdapterDelegate<Object, RecyclerView.ViewHolder> getDelegateForViewType(int viewType) {
    // MapsKt.getValue throws NoSuchElementException when no delegate has this view type, rather
    // than returning null.
    return MapsKt.getValue(this.delegatesByViewType, Integer.valueOf(viewType));
  }

  @Override
  public int getItemViewType(int position) {
    // Keyed by exact runtime class; an item whose class has no registered delegate makes
    // MapsKt.getValue throw NoSuchElementException here.
    return MapsKt.getValue(this.delegatesByClass, this.getCurrentList().get(position).getClass()).getViewType();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Binding goes from position to view type to delegate, so a delegate must be found under its
    // own type: one returning 2 is stored under key 2 and binds its own items.
    this.getDelegateForViewType(this.getItemViewType(position))
        .bind(this.getCurrentList().get(position), holder);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // RecyclerView passes back a type from getItemViewType, so the lookup succeeds whenever the
    // view-type map holds every delegate.
    return MapsKt.getValue(this.delegatesByViewType, Integer.valueOf(viewType))
        .createViewHolder(parent);
  }

  @Override
  public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
    this.getDelegateForViewType(holder.getItemViewType()).getClass();
  }

  @Override
  public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
    this.getDelegateForViewType(holder.getItemViewType()).getClass();
  }

  public SettingsAdapter(Map<Class<? extends Object>,
          ? extends AdapterDelegate<Object, ? super RecyclerView.ViewHolder>> delegates) {
    super(new DelegateDiffCallback(delegates));
    this.delegatesByClass =
        (Map<Class<? extends Object>, AdapterDelegate<Object, RecyclerView.ViewHolder>>) (Map) delegates;
    // Capacity is sized from the delegate count so the map can be filled without resizing.
    Map viewTypeMap = new LinkedHashMap(MapsKt.mapCapacity(delegates.size()));
    Iterator iterator = delegates.entrySet().iterator();
    while (iterator.hasNext()) {
      Map.Entry entry = (Map.Entry) iterator.next();
      // A later delegate with the same view type overwrites an earlier one here, so its items
      // would be created and bound by the wrong delegate.
      viewTypeMap.put(Integer.valueOf(((AdapterDelegate) entry.getValue()).getViewType()),
          entry.getValue());
    }
    this.delegatesByViewType = viewTypeMap;
  }
}
