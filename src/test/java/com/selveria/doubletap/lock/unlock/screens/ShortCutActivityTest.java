/*
 * Checks that opening ShortCutActivity with both lock preferences on clears them. It also checks
 * that the activity asks the stop action of a service to open the permissions screen and finishes
 * without starting another activity.
 */
package com.selveria.doubletap.lock.unlock.screens;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import app.ads2.Prefs;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class ShortCutActivityTest {
    @Test
    public void shortcutSendsTheLockActionToTheReceiverAndFinishes() {
        Application app = RuntimeEnvironment.getApplication();
        // Both lock preferences start true so the test can see the shortcut reset them.
        Prefs.prefs.edit().putBoolean("PREFERENCE_LOCK_SCREEN", true).putBoolean("PREFERENCE_LOCK_SCREEN_OFF", true).commit();
        ShortCutActivity shortcut = Robolectric.buildActivity(ShortCutActivity.class).setup().get();
        assertTrue(shortcut.isFinishing());
        // The service start shows up only after the main looper runs, so it is queued rather than
        // sent during setup.
        shadowOf(Looper.getMainLooper()).idle();
        Intent stop = shadowOf(app).getNextStartedService();
        assertEquals("com.selveria.doubletap.lock.unlock.unlock.stopforeground", stop.getAction());
        assertEquals("permissions", stop.getStringExtra("open"));
        assertFalse(Prefs.prefs.getBoolean("PREFERENCE_LOCK_SCREEN", true));
        assertFalse(Prefs.prefs.getBoolean("PREFERENCE_LOCK_SCREEN_OFF", true));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
