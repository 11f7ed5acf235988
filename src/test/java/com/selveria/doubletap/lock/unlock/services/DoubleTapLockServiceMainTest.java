/*
 * Exercises DoubleTapLockServiceMain by feeding touch events straight to its overlay and counting
 * the global actions recorded on the DetectTyping instance. Each test starts with accessibility on
 * and the app itself as the latest foreground app. Tests then change preferences, accessibility or
 * SDK_INT to steer which taps count and which lock route is taken. Tap count, interval and
 * suppression are static fields, so they are reset after every test.
 */
package com.selveria.doubletap.lock.unlock.services;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import app.ads2.Prefs;
import com.selveria.doubletap.lock.unlock.receivers.NotificationLockService;
import com.selveria.doubletap.lock.unlock.screens.BlankScreen;

import java.util.List;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowUsageStatsManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DoubleTapLockServiceMainTest {
    /**
     * The stop action, also expected by the DetectTyping test.
     */
    static final String STOP = "com.selveria.doubletap.lock.unlock.unlock.stopforeground";
    Application app = RuntimeEnvironment.getApplication();
    DoubleTapLockServiceMain service;
    DetectTyping typing;

    /**
     * Sets the accessibility flag with 1 or 0 while always listing DetectTyping as the enabled
     * service, so tests can flip only the flag.
     */
    static void accessibility(Context c, int on) {
        Settings.Secure.putInt(c.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, on);
        Settings.Secure.putString(c.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                c.getPackageName() + "/" + DetectTyping.class.getName());
    }

    /**
     * Adds usage stats for pkg and a MOVE_TO_FOREGROUND event ago ms before now. For example,
     * com.other.app at 1000 ms is newer than the app's own 2000 ms entry from setUp.
     */
    void foreground(String pkg, long ago) {
        long now = System.currentTimeMillis();
        ShadowUsageStatsManager usage = shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE));
        usage.addUsageStats(UsageStatsManager.INTERVAL_BEST, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                .setPackageName(pkg).setFirstTimeStamp(now - 1000).setLastTimeStamp(now).build());
        usage.addEvent(pkg, now - ago, UsageEvents.Event.MOVE_TO_FOREGROUND);
    }

    @Before
    public void setUp() {
        accessibility(app, 1);
        foreground(app.getPackageName(), 2000);
        typing = Robolectric.buildService(DetectTyping.class).create().get();
        // Makes the created DetectTyping the static instance; locks() counts the global actions
        // recorded on it.
        DetectTyping.instance = typing;
        service = Robolectric.buildService(DoubleTapLockServiceMain.class, new Intent()).create().get();
    }

    @After
    public void tearDown() {
        DoubleTapLockServiceMain.requiredTapCount = -1;
        DoubleTapLockServiceMain.tapIntervalMs = 200L;
        DoubleTapLockServiceMain.suppressTaps = false;
        DetectTyping.instance = null;
    }

    /**
     * After starting, the interval is widened to a minute so consecutive taps in a test always
     * fall within it, whatever the real clock does.
     */
    void start() {
        service.onStartCommand(new Intent(), 0, 1);
        DoubleTapLockServiceMain.tapIntervalMs = 60_000L;
    }

    /**
     * Sends n ACTION_OUTSIDE touches to the private overlay view through onTouch, each with event
     * time 0.
     */
    void tap(int n) {
        View overlay = ReflectionHelpers.getField(service, "overlayView");
        for (int i = 0; i < n; i++) {
            service.onTouch(overlay, MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        }
    }

    /**
     * Each lock through accessibility shows up as one recorded global action.
     */
    int locks() {
        return shadowOf(typing).getGlobalActionsPerformed().size();
    }

    @Test
    public void startShowsNotificationAndOverlayAndStopActionStops() {
        start();
        Notification n = shadowOf(service).getLastForegroundNotification();
        assertEquals("service_channel", n.getChannelId());
        assertEquals(app.getString(com.selveria.lock.unlock.R.string.app_name) + " is running",
                n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Lock", n.actions[0].title);
        assertEquals("Dismiss", n.actions[1].title);
        // The Lock action wraps an intent for NotificationLockService, and Dismiss carries its own
        // action.
        Intent lock = shadowOf(n.actions[0].actionIntent).getSavedIntent();
        assertEquals("www.doubletaplock.xyz", lock.getAction());
        assertEquals(NotificationLockService.class.getName(), lock.getComponent().getClassName());
        assertEquals("www.doubletaplock.dismiss", shadowOf(n.actions[1].actionIntent).getSavedIntent().getAction());
        View overlay = ReflectionHelpers.getField(service, "overlayView");
        assertTrue(overlay.isAttachedToWindow());
        // The overlay is attached to a window and only 2 pixels wide.
        assertEquals(2, overlay.getLayoutParams().width);

        service.onStartCommand(new Intent(STOP), 0, 2);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void configuredTapCountWithinIntervalLocksAndLateTapsRestart() {
        // With three taps required, two do nothing and the third records global action 8.
        Prefs.prefs.edit().putInt("PREFERENCE_NUMBER_OF_TAPS", 3).commit();
        start();
        tap(2);
        assertEquals(0, locks());
        tap(1);
        assertEquals(List.of(8), shadowOf(typing).getGlobalActionsPerformed());
        // A negative interval makes every tap late, so three taps never lock and the last one
        // starts a new count at 1. Back at a minute, one more tap makes 2 with no lock, and the
        // next makes 3 and locks again.
        DoubleTapLockServiceMain.tapIntervalMs = -1L;
        tap(3);
        DoubleTapLockServiceMain.tapIntervalMs = 60_000L;
        tap(1);
        assertEquals(1, locks());
        tap(1);
        assertEquals(2, locks());
    }

    @Test
    public void rejectedTapsNeitherCountNorReset() {
        start();
        tap(1);
        // Suppressed taps are ignored without resetting the count. The earlier tap plus one after
        // unsuppressing makes two, which locks.
        DoubleTapLockServiceMain.suppressTaps = true;
        tap(3);
        assertEquals(0, locks());
        DoubleTapLockServiceMain.suppressTaps = false;
        tap(1);
        assertEquals(1, locks());

        // com.other.app becomes the newer foreground app. The home-only switch, and then an app
        // list naming that app, each block a double tap; listing a different app lets it lock.
        foreground("com.other.app", 1000);
        Prefs.prefs.edit().putBoolean("PREFERENCE_ONLY_HOME_LOCK", true).commit();
        tap(2);
        Prefs.prefs.edit().putBoolean("PREFERENCE_ONLY_HOME_LOCK", false).putString("PREFERENCE_APPS_LST", "[\"com.other.app\"]").commit();
        tap(2);
        assertEquals(1, locks());
        Prefs.prefs.edit().putString("PREFERENCE_APPS_LST", "[\"com.third.app\"]").commit();
        tap(2);
        assertEquals(2, locks());
    }

    @Test
    public void eachLockRoute() {
        start();
        // The default route locks through accessibility and stops ServiceDoubleTapUnLockService.
        tap(2);
        assertEquals(1, locks());
        assertEquals(ServiceDoubleTapUnLockService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());

        // With screen-off lock on, the double tap opens BlankScreen instead.
        Prefs.prefs.edit().putBoolean("PREFERENCE_LOCK_SCREEN_OFF", true).commit();
        tap(2);
        assertEquals(BlankScreen.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // With accessibility off, the double tap sends the stop action, clears the screen-off
        // preference and opens nothing.
        accessibility(app, 0);
        tap(2);
        assertEquals(STOP, shadowOf(app).getNextStartedService().getAction());
        assertFalse(Prefs.prefs.getBoolean("PREFERENCE_LOCK_SCREEN_OFF", true));
        assertNull(shadowOf(app).getNextStartedActivity());

        // At API 27 the keyguard reports the device locked, and no global action is added.
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 27);
        try {
            tap(2);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertTrue(((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).isDeviceLocked());
        assertEquals(1, locks());
    }

    @Test
    public void notificationSwitchOffBelowORemovesOnlyTheNotification() {
        start();
        // At API 25 with the notification switch off, the stop-only intent with status false
        // removes the notification and leaves foreground, but the service is not stopped.
        Prefs.prefs.edit().putBoolean("PREFERENCE_SHOW_NOTIFICATION", false).commit();
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 25);
        try {
            service.onStartCommand(new Intent(STOP + "only").putExtra("status", "false"), 0, 2);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertTrue(shadowOf(service).isForegroundStopped() && shadowOf(service).getNotificationShouldRemoved());
        assertFalse(shadowOf(service).isStoppedBySelf());
    }
}
