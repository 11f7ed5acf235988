// Stand-in for the mobile ads SDK's request parcel builder.
package g.c.b.a.f.a;

import android.content.Context;

public final class s00 {
    public static q00 a(Context context, u20 request) {
        return new q00();
    }
}
