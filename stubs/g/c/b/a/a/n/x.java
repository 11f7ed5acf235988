// Stand-in for the mobile ads SDK's "native assets loaded" handler: counts its latch down when called.
package g.c.b.a.a.n;

import g.c.b.a.f.a.xe;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

public final class x implements xe.MessageHandler {
    private final CountDownLatch latch;

    public x(CountDownLatch latch) {
        this.latch = latch;
    }

    @Override
    public void a(xe ad, Map<String, String> params) {
        latch.countDown();
    }
}
