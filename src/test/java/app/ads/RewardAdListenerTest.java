/*
 * Robolectric tests for the rewarded-ad flow of AdManager, driven through startRewardFlow with
 * callbacks that all write into one list. Each test checks three things: the order of recorded
 * callbacks, the time stored in preferences under the key passed in, and the analytics events
 * logged under the FirebaseAnalytics tag. The first test loads without showing, then shows and
 * earns, then dismisses without the reward. The second covers a failing unit id with one retry,
 * then the offline fallback.
 */
package app.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import app.ads2.Prefs;
import com.selveria.doubletap.lock.unlock.DoubleTapLockApplication;
import g.c.b.a.f.a.a30;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RewardAdListenerTest {
    /**
     * Callback results in call order: each loading state as a Boolean, or the strings earned and
     * notShown.
     */
    private final List<Object> calls = new ArrayList<>();
    private DoubleTapLockApplication app;

    /**
     * Runs both before and after every test, because AdManager keeps this state in static fields
     * that would otherwise carry over from one test to the next.
     */
    @Before
    @After
    public void reset() {
        AdManager.rewardedAd = null;
        AdManager.rewardAttempts = 0;
        AdManager.rewardEarned = false;
        AdManager.rewardAdUnitId = null;
        AdManager.lastShownKey = "PREF_LASTSHOWNREWARDAD";
        a30.b = null;
        app = (DoubleTapLockApplication) RuntimeEnvironment.getApplication();
    }

    private void startFlow(boolean show, String key) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The last two arguments choose whether the ad is shown and which preference key receives
        // the time.
        AdManager.instance.startRewardFlow(app, "", new WeakReference<>(activity),
                () -> { calls.add("earned"); return Unit.INSTANCE; },
                loading -> { calls.add(loading); return Unit.INSTANCE; },
                () -> { calls.add("notShown"); return Unit.INSTANCE; }, show, key);
        // Idling the main looper runs any queued work, so the calls list is complete before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A missing key reads as 0, so the result is then the whole current epoch time in
     * milliseconds, far above the 1000000000 bound checked below.
     */
    private long storedAgo(String key) {
        return System.currentTimeMillis() - Prefs.readLongFromContext(app, key, 0);
    }

    private static String events() {
        return ShadowLog.getLogsForTag("FirebaseAnalytics").toString();
    }

    @Test
    public void loadedAdIsShownOnceWhenWantedAndTheRewardIsStored() {
        startFlow(false, "K");
        assertEquals(List.of(true), calls);
        assertTrue(AdManager.instance.isRewardAdLoaded());
        // Loading alone stores no time, so the key is still absent.
        assertTrue(storedAgo("K") > 1000000000L);

        startFlow(true, "K");
        // Showing reports loading true, then false, then earned, and the stored time falls within
        // the last minute.
        assertEquals(List.of(true, true, false, "earned"), calls);
        assertTrue(storedAgo("K") >= 0 && storedAgo("K") < 60000);
        assertTrue(events().contains("admobRewardSucessDisplay"));
        assertTrue(AdManager.instance.isRewardAdLoaded());

        AdManager.rewardEarned = false;
        ((RewardAdListener) AdManager.rewardedAd.d.c).G();
        assertEquals(4, calls.size());
        assertTrue(events().contains("admobRewardNotWatchedCompletly"));
    }

    @Test
    public void oneRetryThenTheFallbackGrantsOnlineAndGivesUpOffline() {
        // A blank unit id makes the first load and its single retry fail.
        AdManager.rewardAdUnitId = " ";
        startFlow(true, "K");
        assertEquals(List.of(true, false, "earned"), calls);
        assertTrue(storedAgo("K") >= 0 && storedAgo("K") < 60000);
        assertEquals(0, AdManager.rewardAttempts);
        // Occurrences are counted by splitting: two matches give three pieces, minus one gives 2.
        assertEquals(2, events().split("admobRewardLoadFail Bundle\\[\\{reason=1").length - 1);

        calls.clear();
        AdManager.rewardAdUnitId = null;
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the fallback reports notShown, and K2 gets no fresh time.
        shadowOf(network).setActiveNetworkInfo(null);
        startFlow(true, "K2");
        assertEquals(List.of(true, false, "notShown"), calls);
        assertFalse(storedAgo("K2") < 60000);
        assertEquals(2, events().split("reason=2").length - 1);
    }
}
