// Stand-in for the mobile ads SDK's rewarded ad: its delegate, context, lock and listener holder.
package g.c.b.a.f.a;

import android.content.Context;

public final class w5 {
    public final i5 a;
    public final Context b;
    public final Object c = new Object();
    public final t5 d = new t5();

    public w5(Context context, i5 delegate) {
        this.a = delegate;
        this.b = context;
    }
}
