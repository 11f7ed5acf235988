// Stand-in for the mobile ads SDK's manager: one per process, holding the rewarded ad.
package g.c.b.a.f.a;

public final class a30 {
    public static a30 b;
    public static final Object c = new Object();
    public w5 a;
}
