// Stand-in for the mobile ads SDK's "native assets loading failed" handler: counts its latch down when called.
package g.c.b.a.a.n;

import g.c.b.a.f.a.xe;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

public final class y implements xe.MessageHandler {
    private final CountDownLatch latch;

    public y(CountDownLatch latch) {
        this.latch = latch;
    }

    @Override
    public void a(xe ad, Map<String, String> params) {
        latch.countDown();
    }
}
