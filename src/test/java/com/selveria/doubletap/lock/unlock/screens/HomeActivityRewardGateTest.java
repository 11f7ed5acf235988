/*
 * Exercises the reward-ad gate in front of the number-of-taps row. When the stored last-reward
 * time is old enough, tapping the row opens an ad dialog; otherwise the five-item taps dialog
 * opens straight away. reset clears AdManager's static reward state and a30.b before and after
 * every test. launch stores a reward timestamp before building the activity, then idles the main
 * looper so work queued at launch, including the ad load that tests assert on, has run.
 */
package com.selveria.doubletap.lock.unlock.screens;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.ads.AdManager;
import app.ads.dialog.CommonDialogFragment;
import app.ads2.Prefs;
import com.selveria.lock.unlock.R;
import g.c.b.a.f.a.a30;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityRewardGateTest {
    /**
     * One hour in milliseconds, used to place timestamps on either side of the 24-hour window.
     */
    private static final long HOUR = 3600 * 1000L;
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * These fields are static, so resetting them both before and after each test stops ad state
     * from leaking between tests.
     */
    @Before
    @After
    public void reset() {
        AdManager.rewardedAd = null;
        AdManager.rewardAttempts = 0;
        AdManager.rewardEarned = false;
        AdManager.rewardAdUnitId = null;
        a30.b = null;
    }

    private HomeActivity launch(long lastReward) {
        Prefs.writeLongToContext(app, "PREF_LASTSHOWNREWARDAD", lastReward);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /**
     * Clicks every row whose title equals option_7 in all cards. It returns the ad dialog fragment
     * if one was added, or null when the row went straight to the taps dialog.
     */
    private static CommonDialogFragment tapTaps(HomeActivity home) {
        ViewGroup cards = home.findViewById(R.id.recyclerview_home);
        for (int i = 0; i < cards.getChildCount(); i++) {
            ViewGroup rows = cards.getChildAt(i).findViewById(R.id.cardview_recyclerview);
            // Cards without an inner list give a null rows view; the null check skips them.
            for (int j = 0; rows != null && j < rows.getChildCount(); j++) {
                TextView text = rows.getChildAt(j).findViewById(R.id.tv_title);
                if (home.getString(R.string.option_7).contentEquals(text.getText())) rows.getChildAt(j).performClick();
            }
        }
        return (CommonDialogFragment) home.getSupportFragmentManager().findFragmentByTag("CommonDialogFragment");
    }

    private static boolean tapsDialogShown() {
        AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
        // A showing dialog with exactly five items is the taps-count dialog, which offers counts
        // two to six.
        return latest != null && latest.isShowing() && shadowOf(latest).getItems().length == 5;
    }

    @Test
    public void watchRunsTheCallbackAndTheRewardUnlocksTheRow() {
        // A zero timestamp puts the last reward far in the past, so the gate is open and the ad
        // dialog appears.
        HomeActivity home = launch(0);
        assertTrue(AdManager.instance.isRewardAdLoaded());
        View dialog = tapTaps(home).getView();
        int[] ids = {R.id.dialog_header, R.id.txt_description, R.id.btn_negative_dialog, R.id.btn_positive_dialog};
        int[] texts = {R.string.ad_header, R.string.ad_view_msg, R.string.later, R.string.watch_ad};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(home.getString(texts[i]), ((TextView) dialog.findViewById(ids[i])).getText().toString());
        }
        dialog.findViewById(R.id.btn_positive_dialog).performClick();
        // Pressing watch dismisses the dialog and uses up the loaded ad.
        assertNull(home.getSupportFragmentManager().findFragmentByTag("CommonDialogFragment"));
        assertFalse(AdManager.instance.isRewardAdLoaded());
        shadowOf(Looper.getMainLooper()).idle();
        // The reward stores a timestamp within the last minute. That closes the gate, so the next
        // tap opens the taps dialog directly.
        long ago = System.currentTimeMillis() - Prefs.readLongFromContext(app, "PREF_LASTSHOWNREWARDAD", 0);
        assertTrue(ago >= 0 && ago < 60000);
        assertNull(tapTaps(home));
        assertTrue(tapsDialogShown());

        // With the timestamp reset and no cached ad, watch has to load an ad on demand. The
        // progress layout shows while it loads and hides once the looper idles, and a reward time
        // is stored afterwards.
        Prefs.writeLongToContext(app, "PREF_LASTSHOWNREWARDAD", 0);
        AdManager.rewardedAd = null;
        a30.b = null;
        tapTaps(home).getView().findViewById(R.id.btn_positive_dialog).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.lay_pb).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, home.findViewById(R.id.lay_pb).getVisibility());
        assertTrue(Prefs.readLongFromContext(app, "PREF_LASTSHOWNREWARDAD", 0) > 0);
        // Both analytics events must appear in the log under the FirebaseAnalytics tag.
        String events = ShadowLog.getLogsForTag("FirebaseAnalytics").toString();
        assertTrue(events, events.contains("bpNumberTapsClick") && events.contains("admobRewardSucessDisplay"));
    }

    @Test
    public void gateHoldsAfter24HoursWithRewardAdsOnAndOfflineShowsAnAlert() {
        long now = System.currentTimeMillis();
        // A reward from 23 hours ago is still inside the window, so the row opens the taps dialog
        // without an ad even though one is loaded.
        HomeActivity home = launch(now - 23 * HOUR);
        assertTrue(AdManager.instance.isRewardAdLoaded());
        assertNull(tapTaps(home));
        assertTrue(tapsDialogShown());

        ShadowAlertDialog.reset();
        // Moving the timestamp to 25 hours ago reopens the gate. Pressing later then closes the ad
        // dialog without showing the taps dialog.
        Prefs.writeLongToContext(app, "PREF_LASTSHOWNREWARDAD", now - 25 * HOUR);
        tapTaps(home).getView().findViewById(R.id.btn_negative_dialog).performClick();
        assertNull(home.getSupportFragmentManager().findFragmentByTag("CommonDialogFragment"));
        assertFalse(tapsDialogShown());

        // With reward ads turned off through the F value, the gate is skipped even though the
        // window has passed.
        Prefs.prefs.edit().putString("PREF_SHOW_REWARD_ADS", "F").commit();
        assertNull(tapTaps(home));
        assertTrue(tapsDialogShown());

        Prefs.prefs.edit().putString("PREF_SHOW_REWARD_ADS", "T").commit();
        // With reward ads back on but no active network, the tap shows the internet error alert
        // instead of the ad dialog.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertNull(tapTaps(home));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.internet_error_firebase), shadowOf(alert).getMessage().toString());
    }

    @Test
    public void adLoadedAtLaunchAndShownOnceTheWindowEndsStoresTheReward() {
        long now = System.currentTimeMillis();
        // The ad loads at launch even inside the window. So once the timestamp is moved past 24
        // hours, watch can show it at once and store a reward time no earlier than now.
        HomeActivity home = launch(now - 23 * HOUR);
        Prefs.writeLongToContext(app, "PREF_LASTSHOWNREWARDAD", now - 25 * HOUR);
        tapTaps(home).getView().findViewById(R.id.btn_positive_dialog).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Prefs.readLongFromContext(app, "PREF_LASTSHOWNREWARDAD", 0) >= now);
        assertNull(tapTaps(home));
    }
}
