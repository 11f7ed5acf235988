// Stand-in for the mobile ads SDK's rewarded ad listener holder.
package g.c.b.a.f.a;

import g.c.b.a.a.p.a;

public final class t5 {
    public a c;
}
