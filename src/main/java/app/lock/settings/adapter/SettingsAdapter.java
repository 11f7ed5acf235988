package app.lock.settings.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import f.r.b.w;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.MapsKt;

/**
 * Routes each item to the delegate registered for its exact runtime class.
 */
public final class SettingsAdapter extends w<Object, RecyclerView.a0> {

  public final Map<Class<? extends Object>, AdapterDelegate<Object, RecyclerView.a0>> delegatesByClass;
  public final Map<Integer, AdapterDelegate<Object, RecyclerView.a0>> delegatesByViewType;

  public final AdapterDelegate<Object, RecyclerView.a0> getDelegateForViewType(int viewType) {
    return MapsKt.getValue(this.delegatesByViewType, Integer.valueOf(viewType));
  }

  @Override
  public int c(int position) {
    // The lookup uses the exact class, so subclasses don't match. An unregistered class makes
    // getValue throw.
    return MapsKt.getValue(this.delegatesByClass, this.c_3.f.get(position).getClass()).getViewType();
  }

  @Override
  public void d(RecyclerView.a0 holder, int position) {
    this.getDelegateForViewType(this.c(position))
        .bind(this.c_3.f.get(position), holder);
  }

  @Override
  public RecyclerView.a0 e(ViewGroup parent, int viewType) {
    return MapsKt.getValue(this.delegatesByViewType, Integer.valueOf(viewType))
        .createViewHolder(parent);
  }

  @Override
  public void f(RecyclerView.a0 holder) {
    // Only looks up the delegate, which throws if no delegate has this view type.
    this.getDelegateForViewType(holder.f_4).getClass();
  }

  @Override
  public void g(RecyclerView.a0 holder) {
    this.getDelegateForViewType(holder.f_4).getClass();
  }

  public SettingsAdapter(Map<Class<? extends Object>,
          ? extends AdapterDelegate<Object, ? super RecyclerView.a0>> delegates) {
    super(new DelegateDiffCallback(delegates));
    this.delegatesByClass =
        (Map<Class<? extends Object>, AdapterDelegate<Object, RecyclerView.a0>>) (Map) delegates;
    // Inverts the map by view type. If two delegates share a view type, the later one replaces the
    // earlier.
    Map viewTypeMap = (Map) (new LinkedHashMap(g.c.b.b.a.G(delegates.size())));
    Iterator iterator = delegates.entrySet().iterator();
    while (iterator.hasNext()) {
      Map.Entry entry = (Map.Entry) iterator.next();
      viewTypeMap.put(Integer.valueOf(((AdapterDelegate) entry.getValue()).getViewType()),
          entry.getValue());
    }
    this.delegatesByViewType = (Map) viewTypeMap;
  }
}
