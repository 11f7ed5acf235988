/*
 * Drives the two switch rows of the home screen's first card and checks how they wait for
 * permissions, write the lock preferences, and start or stop the lock services. setUp stores the
 * current time as the last reward-ad time, launches the activity, and lists the unlock overlay
 * service among the running services the activity can see. Each test first clicks a row without
 * permissions, which should hand off to the permissions screen. It then calls grant and clicks
 * again to reach the real toggle logic.
 */
package com.selveria.doubletap.lock.unlock.screens;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.Switch;

import app.ads2.Prefs;
import com.selveria.doubletap.lock.unlock.services.DetectTyping;
import com.selveria.doubletap.lock.unlock.services.DoubleTapLockServiceMain;
import com.selveria.doubletap.lock.unlock.services.ServiceDoubleTapUnLockService;
import com.selveria.lock.unlock.R;

import java.util.List;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityLockSwitchTest {
    Application app = RuntimeEnvironment.getApplication();
    SharedPreferences prefs;
    HomeActivity home;

    @Before
    public void setUp() {
        Prefs.writeLongToContext(app, "PREF_LASTSHOWNREWARDAD", System.currentTimeMillis());
        prefs = Prefs.prefs;
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The shadow activity manager reports the unlock overlay service as running, so the
        // switch-off paths have a live service to stop.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, ServiceDoubleTapUnLockService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(List.of(running));
    }

    /**
     * Turns on accessibility with this package's DetectTyping service in the enabled list and
     * allows drawing overlays. Until these are set, a row click goes to the permissions screen.
     */
    void grant() {
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app.getPackageName() + "/" + DetectTyping.class.getName());
        ShadowSettings.setCanDrawOverlays(true);
    }

    /**
     * Index 0 is the lock switch row and index 1 is the screen-on switch row, both inside the
     * first card of the home list.
     */
    ViewGroup row(int option) {
        ViewGroup card = (ViewGroup) ((ViewGroup) home.findViewById(R.id.recyclerview_home)).getChildAt(0);
        return (ViewGroup) ((ViewGroup) card.findViewById(R.id.cardview_recyclerview)).getChildAt(option);
    }

    boolean shownOn(int option) {
        return ((Switch) row(option).findViewById(R.id.action_switch)).isChecked();
    }

    /**
     * Before grant, a click must open the permissions screen with a type extra and leave the
     * switch off. grant then runs, so the caller's next click acts on the switch.
     */
    void clickWithoutPermissions(int option) {
        row(option).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.hasExtra("type"));
        assertFalse(shownOn(option));
        grant();
    }

    String nextServiceAction() {
        return shadowOf(app).getNextStartedService().getAction();
    }

    void assertUnlockOverlayStopped() {
        assertEquals(ServiceDoubleTapUnLockService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void onlyLockSwitchNeedsPermissionsThenStartsAndStopsTheService() {
        clickWithoutPermissions(0);
        row(0).performClick();
        assertTrue(prefs.getBoolean("PREFERENCE_LOCK_SCREEN", false));
        assertTrue(shownOn(0));
        assertEquals(DoubleTapLockServiceMain.class.getName(),
                shadowOf(app).peekNextStartedService().getComponent().getClassName());
        // peekNextStartedService leaves the intent queued, so this reads the same start intent and
        // finds no action, meaning a plain start rather than a stop.
        assertNull(nextServiceAction());

        // Turning the lock off while the screen-on flag is set must clear both flags, send the
        // stop-foreground action and stop the overlay service.
        prefs.edit().putBoolean("PREFERENCE_LOCK_SCREEN_OFF", true).commit();
        row(0).performClick();
        assertFalse(prefs.getBoolean("PREFERENCE_LOCK_SCREEN", true));
        assertFalse(prefs.getBoolean("PREFERENCE_LOCK_SCREEN_OFF", true));
        assertFalse(shownOn(0));
        assertEquals("com.selveria.doubletap.lock.unlock.unlock.stopforeground", nextServiceAction());
        assertUnlockOverlayStopped();
    }

    @Test
    public void screenOnSwitchWarnsThenEnablesBothLocks() {
        clickWithoutPermissions(1);
        // Turning screen-on on writes its flag at once but starts no service until the warning
        // dialog's positive button is pressed.
        row(1).performClick();
        assertTrue(prefs.getBoolean("PREFERENCE_LOCK_SCREEN_OFF", false));
        assertNull(shadowOf(app).getNextStartedService());
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Warning", shadowOf(warning).getTitle().toString());
        warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets any main-thread work queued by the button click finish
        // before the preferences are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs.getBoolean("PREFERENCE_LOCK_SCREEN", false));
        // Accepting the warning clears the warning flag. A later re-enable therefore shows no new
        // dialog, and the latest dialog stays the same object.
        assertFalse(prefs.getBoolean("PREFERENCE_WARNING_DIALOG", true));
        assertTrue(shownOn(0) && shownOn(1));
        assertNull(nextServiceAction());

        row(1).performClick();
        assertFalse(prefs.getBoolean("PREFERENCE_LOCK_SCREEN_OFF", true));
        assertFalse(shownOn(1));
        assertUnlockOverlayStopped();

        // With the lock preference cleared, turning screen-on on again also turns the lock on, and
        // no further warning appears.
        prefs.edit().putBoolean("PREFERENCE_LOCK_SCREEN", false).commit();
        row(1).performClick();
        assertTrue(prefs.getBoolean("PREFERENCE_LOCK_SCREEN", false) && shownOn(1));
        assertNull(nextServiceAction());
        assertSame(warning, ShadowAlertDialog.getLatestAlertDialog());

        // Switching the lock row off also switches the screen-on row off.
        row(0).performClick();
        assertFalse(shownOn(0) || shownOn(1));
    }
}
