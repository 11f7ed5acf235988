// Stand-in for the mobile ads SDK's ad request and its builder.
package g.c.b.a.a;

import g.c.b.a.f.a.u20;

public final class c {
    public final u20 a;

    c(u20 data) {
        this.a = data;
    }

    public static final class a {
        public c a() {
            return new c(new u20());
        }
    }
}
