// Stand-in for the mobile ads SDK's object wrapper interface, passed across binders.
package g.c.b.a.d;

import android.os.IBinder;
import android.os.IInterface;

public interface a extends IInterface {
    final class a_2 {
        public static a B(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(b.DESCRIPTOR);
            return local instanceof a ? (a) local : new b(binder);
        }
    }
}
