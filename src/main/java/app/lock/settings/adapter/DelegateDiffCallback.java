/*
 * Answers DiffUtil's item and content checks for a mixed list by passing them to the
 * AdapterDelegate registered for the old item's runtime class. When no delegate is registered,
 * both checks return false. The delegate map is the same one SettingsAdapter uses for view types.
 */
package app.lock.settings.adapter;

import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.DiffUtil;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class DelegateDiffCallback extends DiffUtil.ItemCallback<Object> {

  public final Map<Class<? extends Object>, AdapterDelegate<Object, RecyclerView.ViewHolder>> delegatesByClass;

  @Override
  public boolean areContentsTheSame(Object oldItem, Object newItem) {
    // Lookup uses the exact runtime class, so an instance of a subclass of a registered model
    // finds no delegate.
    AdapterDelegate<Object, RecyclerView.ViewHolder> delegate = this.delegatesByClass.get(oldItem.getClass());
    Boolean result;
    if (delegate != null) {
      result = Boolean.valueOf(delegate.areContentsTheSame(oldItem, newItem));
    } else {
      result = null;
    }
    if (result != null) {
      return result.booleanValue();
    }
    // No delegate means the contents count as changed, so DiffUtil will have the item rebound.
    return false;
  }

  @Override
  public boolean areItemsTheSame(Object oldItem, Object newItem) {
    // A class mismatch returns false before any delegate runs, so delegate.areItemsTheSame only ever sees two
    // items of the same class.
    if (!Intrinsics.areEqual(Reflection.getOrCreateKotlinClass(oldItem.getClass()),
        Reflection.getOrCreateKotlinClass(newItem.getClass()))) {
      return false;
    }
    AdapterDelegate<Object, RecyclerView.ViewHolder> delegate = this.delegatesByClass.get(oldItem.getClass());
    Boolean result;
    if (delegate != null) {
      result = Boolean.valueOf(delegate.areItemsTheSame(oldItem, newItem));
    } else {
      result = null;
    }
    // Defaults to false when no delegate exists, so DiffUtil treats the pair as one removal plus
    // one insertion rather than a move or update.
    boolean same = false;
    if (result != null) {
      same = result.booleanValue();
    }
    return same;
  }

  public DelegateDiffCallback(Map<Class<? extends Object>, ?
          extends AdapterDelegate<Object, ? super RecyclerView.ViewHolder>> delegates) {
    super();
    // The map passed in is kept by reference through an unchecked cast, so later changes to it
    // alter which delegates are found.
    this.delegatesByClass = (Map) delegates;
  }
}
