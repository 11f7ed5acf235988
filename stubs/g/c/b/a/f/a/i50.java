// Stand-in for the mobile ads SDK's content native ad mapper: the assets read from an adapter.
package g.c.b.a.f.a;

import android.view.View;

public final class i50 {
    private final Object[] assets;

    public i50(Object c, Object a, Object d, Object y0, Object b, Object i, Object p6, Object w, Object p8,
               View view, Object m, Object p11) {
        this.assets = new Object[] {c, a, d, y0, b, i, p6, w, p8, view, m, p11};
    }
}
