// Stand-in for the mobile ads SDK's assets listener of a unified native ad shown in a web view.
package g.c.b.a.a.n;

import g.c.b.a.f.a.fg;
import g.c.b.a.f.a.g50;
import g.c.b.a.f.a.xe;

public final class v implements fg {
    private final g50 mapper;
    private final Object config;
    private final xe ad;

    public v(g50 mapper, Object config, xe ad) {
        this.mapper = mapper;
        this.config = config;
        this.ad = ad;
    }
}
