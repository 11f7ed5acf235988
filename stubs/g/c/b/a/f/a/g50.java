// Stand-in for the mobile ads SDK's unified native ad mapper: the assets read from an adapter.
package g.c.b.a.f.a;

import android.view.View;

public final class g50 {
    private final Object[] assets;

    public g50(Object c, Object a, Object d, Object l, Object b, Object g, Object j, Object n, Object p8,
               Object w, Object p10, View view, Object m, Object p13) {
        this.assets = new Object[] {c, a, d, l, b, g, j, n, p8, w, p10, view, m, p13};
    }
}
