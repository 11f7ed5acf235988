// Stand-in for the mobile ads SDK's client factory: always serves the in-process delegate it is given.
package g.c.b.a.f.a;

import android.content.Context;

public final class w00 {
    public static i5 a(Context context, boolean remote, b10 local) {
        return local;
    }
}
