// Stand-in for the mobile ads SDK's assets listener of a content native ad shown in a web view.
package g.c.b.a.a.n;

import g.c.b.a.f.a.fg;
import g.c.b.a.f.a.i50;
import g.c.b.a.f.a.xe;

public final class w implements fg {
    private final i50 mapper;
    private final Object config;
    private final xe ad;

    public w(i50 mapper, Object config, xe ad) {
        this.mapper = mapper;
        this.config = config;
        this.ad = ad;
    }
}
