/*
 * Runs SplashActivity against a remote config read from a temp JSON file and checks where the
 * launch ends up. The outcomes are HomeActivity directly, an optional or mandatory update dialog,
 * or Home with ad flags taken from saved preferences. The saved flags are used when the device is
 * offline, the answer is too slow, no file is set or a version is 1.x. Each test checks the static
 * LockState, AdUnitIds and AdManager fields the splash fills in and the analytics events logged
 * under the FirebaseAnalytics tag. Those statics outlive one test, so the @After hook resets them
 * and drops the file property.
 */
package com.selveria.doubletap.lock.unlock.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ads.AdManager;
import app.ads2.AdUnitIds;
import app.ads2.LockState;
import app.ads2.Prefs;
import app.lib.config.remote.RemoteConfig;
import app.splash.config.SplashTimeoutTask;

import com.selveria.doubletap.lock.unlock.DoubleTapLockApplication;

import com.selveria.lock.unlock.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Walks the view tree depth first, parents before their children, and adds the text of every
     * TextView it meets to out. It returns that same list.
     */
    static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /**
     * Puts the ad ids and the T, T, F ad switches back to fixed starting values and clears
     * LockState, so one test's remote answer can't leak into the next.
     */
    @After
    public void reset() {
        System.clearProperty(RemoteConfig.FILE_PROPERTY);
        LockState.message = LockState.buttonTitle = LockState.navigationLink = "";
        LockState.mandatoryVersion = LockState.optionalVersion = LockState.currentVersion = "";
        LockState.mandatoryUpdate = false;
        AdUnitIds.bannerAdUnitId = "YOUR_BANNER_AD_UNIT_ID";
        AdUnitIds.rewardAdUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
        AdUnitIds.showRewardAds = AdUnitIds.showAds = "T";
        AdUnitIds.showBannerAds = "F";
        AdManager.rewardAdUnitId = AdManager.bannerAdUnitId = null;
    }

    /**
     * Writes the remote JSON with single-quoted keys to a temp file deleted at JVM exit and points
     * RemoteConfig at it through its system property. The caller supplies only the version pair.
     * Message, button title, link and ad values are fixed, so every test that loads the file
     * expects "New version", "Get it", r-1 and b-1.
     */
    static void database(String update) throws Exception {
        File file = File.createTempFile("remote", ".json");
        file.deleteOnExit();
        Files.writeString(file.toPath(), "{'MultiAds': {'update': {" + update + ", 'navigationlink': 'https://x.test/app',"
                + " 'message': 'New version', 'buttontitile': 'Get it'}, 'Admob': {'RewardAd': 'r-1', 'admobBanner': 'b-1'},"
                + " 'showRewardAds': 'F', 'showBannerAds': 'T', 'showAds': 'F'}}");
        System.setProperty(RemoteConfig.FILE_PROPERTY, file.getPath());
    }

    /**
     * Returns the message of each analytics log line in order, written as the event name followed
     * by its bundle or null, for example "event_splash_has_internet null".
     */
    static List<String> events() {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            out.add(item.msg);
        }
        return out;
    }

    /**
     * Stores "saved " plus the key under each of the five ad preferences, so a value seen later in
     * AdUnitIds can only have come from these preferences and not from the remote file.
     */
    static void saveFlags() {
        String[] keys = {"PREF_SHOW_ADS", "PREF_SHOW_REWARD_ADS", "PREF_SHOW_BANNER_ADS", "PREF_ADMOB_BANNER_AD_ID", "PREF_ADMOB_REWARD_AD_ID"};
        for (String key : keys) {
            Prefs.writeString(key, "saved " + key);
        }
    }

    /**
     * Checks that Home was started and that each AdUnitIds field holds the saved text for its own
     * key.
     */
    static void assertHomeWithSavedFlags(SplashActivity splash) {
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals("saved PREF_SHOW_ADS", AdUnitIds.showAds);
        assertEquals("saved PREF_SHOW_REWARD_ADS", AdUnitIds.showRewardAds);
        assertEquals("saved PREF_SHOW_BANNER_ADS", AdUnitIds.showBannerAds);
        assertEquals("saved PREF_ADMOB_BANNER_AD_ID", AdUnitIds.bannerAdUnitId);
        assertEquals("saved PREF_ADMOB_REWARD_AD_ID", AdUnitIds.rewardAdUnitId);
    }

    @Test
    public void splashWaitTimeLogsTheSecondsWaited() throws Exception {
        // Optional 1.0 and mandatory 0.9 ask for no update, so the splash goes straight on.
        database("'optionalVersion': '1.0', 'mandatoryVersion': '0.9'");
        // Runs after onCreate has set sessionStart and before the answer: the launch began 3 s ago.
        new Handler(Looper.getMainLooper()).post(() -> ((DoubleTapLockApplication) RuntimeEnvironment.getApplication()).sessionStart -= 3000);
        // Only create() is called before the looper is drained, so the posted shift runs before
        // the answer is handled and the 3000 ms shows up as wait_time=3.
        Robolectric.buildActivity(SplashActivity.class).create();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events().toString(), events().contains("splash_wait_time Bundle[{wait_time=3}]"));
    }

    @Test
    public void launchIntentOpensHomeWithTheThreeSections() throws Exception {
        database("'optionalVersion': '1.0', 'mandatoryVersion': '0.9'");
        Application app = RuntimeEnvironment.getApplication();
        // The package's launch intent must resolve to SplashActivity, which makes it the entry
        // point used below.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Draining the main looper lets the queued remote answer run.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Versions are stored in three parts: 0.9 becomes 0.9.0 and 1.0 becomes 1.0.0. The current
        // version reads 1.0.0 as well, so neither update applies.
        assertEquals(List.of("New version", "Get it", "https://x.test/app", "0.9.0", "1.0.0", "1.0.0"), List.of(LockState.message,
                LockState.buttonTitle, LockState.navigationLink, LockState.mandatoryVersion, LockState.optionalVersion, LockState.currentVersion));
        // The file's ad switches and ids land in AdUnitIds, and the two ids are copied into
        // AdManager too.
        assertEquals(List.of("F", "F", "T", "r-1", "b-1", "r-1", "b-1"), List.of(AdUnitIds.showAds, AdUnitIds.showRewardAds,
                AdUnitIds.showBannerAds, AdUnitIds.rewardAdUnitId, AdUnitIds.bannerAdUnitId, AdManager.rewardAdUnitId, AdManager.bannerAdUnitId));
        // The same values are also written to the preferences that the offline and time-out paths
        // read back.
        assertEquals("F T F r-1 b-1", Prefs.readString("PREF_SHOW_ADS", "") + " " + Prefs.readString("PREF_SHOW_BANNER_ADS", "") + " "
                + Prefs.readString("PREF_SHOW_REWARD_ADS", "") + " " + Prefs.readString("PREF_ADMOB_REWARD_AD_ID", "") + " "
                + Prefs.readString("PREF_ADMOB_BANNER_AD_ID", ""));
        // Exactly three events, in this order: internet found, app open with AppVersion=1.0, then
        // the wait time.
        List<String> events = events();
        assertEquals("event_splash_has_internet null", events.get(0));
        assertTrue(events.get(1), events.get(1).startsWith("AppOpen Bundle[{") && events.get(1).contains("AppVersion=1.0"));
        assertTrue(events.get(2), events.get(2).startsWith("splash_wait_time Bundle[{wait_time="));
        // The answer came first, so the time-out passes quietly.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Ten seconds is past the 9 s time-out, yet no fourth event and no second Home start
        // appear.
        assertEquals(3, events().size());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Starts Home with the intent the splash sent and checks that the three section headers
        // are among the texts inside its RecyclerView.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        List<String> shown = texts(home.findViewById(R.id.recyclerview_home), new ArrayList<>());
        assertTrue(shown.containsAll(List.of(app.getString(R.string.header_1),
                app.getString(R.string.header_2), app.getString(R.string.header_3))));
    }

    @Test
    public void optionalUpdateShowsDialogWhoseCancelOpensHome() throws Exception {
        // Optional 1.1 is above the current 1.0 while mandatory 1.0 is not, so an update dialog is
        // shown instead of Home and mandatoryUpdate stays false.
        database("'optionalVersion': '1.1', 'mandatoryVersion': '1.0'");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Double Tap Screen Lock", shadowOf(dialog).getTitle().toString());
        assertEquals("New version", shadowOf(dialog).getMessage().toString());
        assertEquals("Get it", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertTrue(events().contains("event_update_popup_shown null"));
        assertFalse(LockState.mandatoryUpdate);
        assertNull(shadowOf(splash).getNextStartedActivity());

        // The negative button is visible for an optional update; clicking it dismisses the dialog
        // and opens Home.
        assertEquals(View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void mandatoryUpdateLinkOpensStoreAndHomeOpensOnceUpToDate() throws Exception {
        // Mandatory 1.1 is above the current 1.0, which sets mandatoryUpdate and hides the
        // negative button, leaving no way from the dialog into Home.
        database("'optionalVersion': '1.0', 'mandatoryVersion': '1.1'");
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing() && LockState.mandatoryUpdate);
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());

        // The positive button opens the navigation link with ACTION_VIEW. A fresh dialog then
        // replaces the old one, still without a negative button.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent view = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://x.test/app", view.getDataString());
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(dialog, again);
        assertTrue(again.isShowing());
        assertEquals(View.GONE, again.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());

        // Resuming checks the installed version again: at 1.0 nothing starts, and once the package
        // info reports 1.1 the next resume opens Home.
        controller.pause().resume();
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(splash.getPackageManager()).getInternalMutablePackageInfo(splash.getPackageName()).versionName = "1.1";
        controller.pause().resume();
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineLaunchOpensHomeWithSavedFlags() throws Exception {
        // Both versions ask for an update, so reaching Home without a dialog shows the remote
        // answer was not used.
        database("'optionalVersion': '1.1', 'mandatoryVersion': '1.1'");
        saveFlags();
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // With no active network, the splash logs only the no-internet event.
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertHomeWithSavedFlags(splash);
        assertEquals(List.of("event_splash_no_internet null"), events());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void timeOutOpensHomeWithSavedFlags() throws Exception {
        database("'optionalVersion': '1.1', 'mandatoryVersion': '1.1'");
        saveFlags();
        // create() does not idle: the answer stays queued while the app's own 9 s task runs, as when no answer came in time.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        // Walks the private linked list of queued messages until it finds the SplashTimeoutTask
        // callback. The looper is paused, so that message is due exactly 9000 ms after the current
        // uptime.
        Message m = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages");
        while (!(m.getCallback() instanceof SplashTimeoutTask)) {
            m = ReflectionHelpers.getField(m, "next");
        }
        assertEquals(9000, m.getWhen() - SystemClock.uptimeMillis());
        // Running the callback directly, without advancing the clock, logs the time-out event and
        // sends the splash to Home with the saved flags.
        m.getCallback().run();
        assertTrue(events().contains("event_splash_time_out null"));
        assertHomeWithSavedFlags(splash);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void databaseErrorOrBadVersionOpensHomeWithSavedFlags() throws Exception {
        // With no file property set, the splash still opens Home with the saved flags.
        saveFlags();
        assertHomeWithSavedFlags(Robolectric.buildActivity(SplashActivity.class).setup().get());

        // With an optional version of 1.x, Home opens without a dialog, although the banner id b-1
        // from the same file is still applied.
        database("'optionalVersion': '1.x', 'mandatoryVersion': '1.0'");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals("b-1", AdUnitIds.bannerAdUnitId);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
