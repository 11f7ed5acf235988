/*
 * Checks the banner path of PermissionsActivity. While showBannerAds is F nothing loads. After it
 * is set to T, the first open only loads a banner into AdManager, and the next open attaches that
 * view and starts loading another. The after hook restores the static fields so later tests start
 * without a banner.
 */
package app.ads2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import app.ads.AdManager;
import com.selveria.doubletap.lock.unlock.screens.PermissionsActivity;
import com.selveria.lock.unlock.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdHelperTest {

    @After
    public void reset() {
        AdManager.bannerAd = null;
        AdManager.bannerLoaded = false;
        AdManager.bannerAdUnitId = null;
        AdUnitIds.showBannerAds = "F";
    }

    /**
     * Each call builds a fresh activity and idles the main looper, so loading and insertion finish
     * before the container is returned.
     */
    private static ViewGroup openBannerContainer() {
        PermissionsActivity activity = Robolectric.buildActivity(PermissionsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.banner_container_permissions);
    }

    @Test
    public void loadedBannerIsShownOnceAndTheNextOneLoads() {
        assertEquals(0, openBannerContainer().getChildCount());
        assertNull(AdManager.bannerAd);

        AdUnitIds.showBannerAds = "T";
        assertEquals(0, openBannerContainer().getChildCount());
        View loaded = AdManager.bannerAd;
        assertTrue(AdManager.bannerLoaded);

        ViewGroup container = openBannerContainer();
        assertEquals(1, container.getChildCount());
        assertSame(loaded, container.getChildAt(0));
        // The attached view is no longer the cached one, so a replacement was loaded and marked
        // loaded.
        assertNotSame(loaded, AdManager.bannerAd);
        assertTrue(AdManager.bannerLoaded);

        String events = ShadowLog.getLogsForTag("FirebaseAnalytics").toString();
        assertTrue(events, events.contains("admobBannerSucessLoad") && events.contains("admobBannerSucessDisplay"));
    }
}
