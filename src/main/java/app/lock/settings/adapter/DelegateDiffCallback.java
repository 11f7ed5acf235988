package app.lock.settings.adapter;

import androidx.recyclerview.widget.RecyclerView;

import f.r.b.q;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

/**
 * Forwards diff checks to the delegate of the old item's class. Items with no delegate always
 * compare unequal.
 */
public final class DelegateDiffCallback extends q.d<Object> {

  public final Map<Class<? extends Object>, AdapterDelegate<Object, RecyclerView.a0>> delegatesByClass;

  @Override
  public boolean a(Object oldItem, Object newItem) {
    // This step doesn't check newItem's class; the old item's delegate receives both items.
    AdapterDelegate<Object, RecyclerView.a0> delegate = this.delegatesByClass.get(oldItem.getClass());
    Boolean result;
    if (delegate != null) {
      result = Boolean.valueOf(delegate.a(oldItem, newItem));
    } else {
      result = null;
    }
    if (result != null) {
      return result.booleanValue();
    }
    return false;
  }

  @Override
  public boolean b(Object oldItem, Object newItem) {
    // A class mismatch returns false before any delegate runs, so delegate.b only ever sees two
    // items of the same class.
    if (!Intrinsics.areEqual(Reflection.getOrCreateKotlinClass(oldItem.getClass()),
        Reflection.getOrCreateKotlinClass(newItem.getClass()))) {
      return false;
    }
    AdapterDelegate<Object, RecyclerView.a0> delegate = this.delegatesByClass.get(oldItem.getClass());
    Boolean result;
    if (delegate != null) {
      result = Boolean.valueOf(delegate.b(oldItem, newItem));
    } else {
      result = null;
    }
    boolean same = false;
    if (result != null) {
      same = result.booleanValue();
    }
    return same;
  }

  public DelegateDiffCallback(Map<Class<? extends Object>, ?
          extends AdapterDelegate<Object, ? super RecyclerView.a0>> delegates) {
    super();
    this.delegatesByClass = (Map) delegates;
  }
}
