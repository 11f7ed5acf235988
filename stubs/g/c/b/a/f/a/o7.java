// Stand-in for the mobile ads SDK's ad state: a delayed-load web view ad or a mediated one.
package g.c.b.a.f.a;

public final class o7 {
    public final boolean n;
    public final qd0.Data o;
    public final xe b;
    public final qd0.Adapter p;

    public o7(boolean n, qd0.Data o, xe b, qd0.Adapter p) {
        this.n = n;
        this.o = o;
        this.b = b;
        this.p = p;
    }
}
