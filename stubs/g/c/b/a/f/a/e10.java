// Stand-in for the mobile ads SDK's client factory registry.
package g.c.b.a.f.a;

public final class e10 {
    private static final w00 FACTORY = new w00();

    public static w00 c() {
        return FACTORY;
    }
}
