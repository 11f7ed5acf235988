// Stand-in for the mobile ads SDK's object wrapper: a local binder carrying any object.
package g.c.b.a.d;

import android.os.Binder;
import android.os.IBinder;

public final class b extends Binder implements a {
    static final String DESCRIPTOR = "g.c.b.a.d.a";

    private final Object wrapped;

    public b(Object wrapped) {
        this.wrapped = wrapped;
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    public static Object L(a wrapper) {
        if (wrapper == null) {
            return null;
        }
        IBinder binder = wrapper.asBinder();
        return binder instanceof b ? ((b) binder).wrapped : binder;
    }
}
