/*
 * Tests getImageUrl, getAdView and loadNativeAdAssets against dynamic proxies of the ad
 * interfaces. The fake helper answers each method from a name-to-value table and throws any
 * Throwable given as a value. For xe and eg, it also records every call as method:argument in
 * calls. A test can therefore assert both the result and the exact sequence of calls made.
 */
package app.doubletap.util;

import static app.doubletap.util.DoubleTapUtilsKt.*;
import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.RemoteException;
import android.view.View;

import g.c.b.a.d.b;
import g.c.b.a.f.a.*;

import java.lang.reflect.Proxy;
import java.util.*;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NativeAdAssetsTest {
    /**
     * Trace written only by fakes of xe and eg; load clears it before each run.
     */
    final List<String> calls = new ArrayList<>();
    /**
     * One view reused as the getView answer, so its visibility can be read after loading.
     */
    final View view = new View(RuntimeEnvironment.getApplication());

    @SuppressWarnings("unchecked")
    <T> T fake(Class<T> type, Object... answers) {
        Map<Object, Object> m = new HashMap<>();
        for (int i = 0; i < answers.length; i += 2) m.put(answers[i], answers[i + 1]);
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, method, args) -> {
            if (type == xe.class || type == eg.class) {
                // Records the first argument if it is a String, the simple class name of a
                // non-string first argument, or empty when there are no arguments.
                Object a = args == null ? "" : args[0] instanceof String ? args[0] : args[0].getClass().getSimpleName();
                calls.add(method.getName() + ":" + a);
            }
            Object v = m.get(method.getName());
            if (v instanceof Throwable) throw (Throwable) v;
            return v;
        });
    }

    @Test
    public void getImageUrlPrefersUriThenBitmapDrawable() {
        Uri uri = Uri.parse("https://ads.test/i.png");
        b bitmap = new b(new BitmapDrawable(null, Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888)));
        // A URI answer from D3 is taken as is. When D3 throws, a bitmap drawable from R0 becomes a
        // PNG data URI. A non-bitmap drawable, no answers or a null ad all give the empty string.
        assertEquals(uri.toString(), getImageUrl(fake(p60.class, "D3", uri, "R0", bitmap)));
        assertTrue(getImageUrl(fake(p60.class, "D3", new RemoteException(), "R0", bitmap))
                .startsWith("data:image/png;base64,iVBORw0KGgo"));
        assertEquals("", getImageUrl(fake(p60.class, "R0", new b(new ColorDrawable(1)))));
        assertEquals("", getImageUrl(fake(p60.class)));
        assertEquals("", getImageUrl(null));
    }

    @Test
    public void getAdViewTakesWebViewOrMediationView() {
        View mediated = new View(view.getContext());
        xe web = fake(xe.class, "getView", view);
        qd0.Adapter adapter = fake(qd0.Adapter.class, "getView", new b(mediated));
        qd0.Data html = new qd0.Data(null, null, "<p>", null);
        // The web view wins only with true and HTML present; otherwise the mediated view is
        // returned. An adapter with no view, or one that throws, gives null.
        assertSame(view, getAdView(new o7(true, html, web, adapter)));
        assertSame(mediated, getAdView(new o7(true, new qd0.Data(null, null, null, null), web, adapter)));
        assertSame(mediated, getAdView(new o7(false, html, web, adapter)));
        assertNull(getAdView(new o7(false, null, null, fake(qd0.Adapter.class))));
        assertNull(getAdView(new o7(false, null, null,
                fake(qd0.Adapter.class, "getView", new RemoteException()))));
        assertNull(getAdView(null));
    }

    /**
     * Returns the latch count left: 1 means it was not counted down, 0 that it was.
     */
    long load(List<String> ids, boolean unified, boolean content, String baseUrl, boolean expectSet) {
        calls.clear();
        CountDownLatch latch = new CountDownLatch(1);
        // F0 answers a fake eg, so calls made on it appear in the trace too.
        xe ad = fake(xe.class, "getView", view, "F0", fake(eg.class));
        // Passing null for b1 or y3 leaves that template without a fake.
        qd0.Adapter adapter = fake(qd0.Adapter.class, "b1", unified ? fake(qd0.Unified.class) : null,
                "y3", content ? fake(qd0.Content.class) : null);
        qd0 response = new qd0(new qd0.Data(ids, null, "<html>", baseUrl), adapter);
        assertEquals(expectSet, loadNativeAdAssets(ad, response, latch));
        return latch.getCount();
    }

    @Test
    public void loadNativeAdAssetsPicksMapperByTemplate() {
        List<String> both = List.of("1", "2");
        // Runs with ids first ask getView, then register both handler paths through v0.
        String handlers = "getView:, v0:/nativeExpressAssetsLoaded, v0:/nativeExpressAssetsLoadingFailed";
        // Ids 1 and 2 with the unified fake and a base URL: the view turns invisible, u records v,
        // the HTML loads with the base URL, and the latch stays at 1.
        assertEquals(1, load(both, true, true, "https://base", true));
        assertEquals(View.INVISIBLE, view.getVisibility());
        assertEquals("[" + handlers + ", F0:, u:v, loadDataWithBaseURL:https://base]", calls.toString());
        // Without the unified fake, u records w and the HTML loads without a base URL.
        assertEquals(1, load(both, false, true, null, true));
        assertEquals("[" + handlers + ", F0:, u:w, loadData:<html>]", calls.toString());
        // Id 2 alone selects nothing, returns false and counts the latch down. An empty list stops
        // right after getView.
        assertEquals(0, load(List.of("2"), false, true, null, false));
        assertEquals("[" + handlers + "]", calls.toString());
        assertEquals(0, load(List.of(), true, true, null, false));
        assertEquals("[getView:]", calls.toString());
    }
}
