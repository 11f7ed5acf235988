/*
 * Checks how DetectTyping drives the static tap state of DoubleTapLockServiceMain. Typing events
 * turn suppressTaps on, and a click or a user-present broadcast turns it off. resetLockState
 * clears both lock preferences and sends the stop action only when accessibility is off, and at
 * API 27 it does neither.
 */
package com.selveria.doubletap.lock.unlock.services;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.view.accessibility.AccessibilityEvent;

import app.ads2.Prefs;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DetectTypingTest {
    /**
     * JUnit makes a new instance per test, so each test gets its own freshly created DetectTyping.
     */
    Application app = RuntimeEnvironment.getApplication();
    DetectTyping typing = Robolectric.buildService(DetectTyping.class).create().get();

    /**
     * Puts back the three statics of the main service that typing events and its start can change.
     */
    @After
    public void tearDown() {
        DoubleTapLockServiceMain.suppressTaps = false;
        DoubleTapLockServiceMain.requiredTapCount = -1;
        DoubleTapLockServiceMain.tapIntervalMs = 200L;
    }

    void event(int type) {
        typing.onAccessibilityEvent(AccessibilityEvent.obtain(type));
    }

    @Test
    public void typingSuppressesTapsUntilTheUserIsPresent() {
        DoubleTapLockServiceMainTest.accessibility(app, 1);
        Robolectric.buildService(DoubleTapLockServiceMain.class, new Intent()).create().startCommand(0, 1);
        event(AccessibilityEvent.TYPE_VIEW_TEXT_CHANGED);
        assertTrue(DoubleTapLockServiceMain.suppressTaps);
        event(AccessibilityEvent.TYPE_VIEW_CLICKED);
        assertFalse(DoubleTapLockServiceMain.suppressTaps);
        // A selection change turns suppression on again, and a SCREEN_ON intent handed straight to
        // UserPresentReceiver leaves it on. Only the broadcast USER_PRESENT, delivered when the
        // looper runs, clears it.
        event(AccessibilityEvent.TYPE_VIEW_TEXT_SELECTION_CHANGED);
        new UserPresentReceiver().onReceive(app, new Intent(Intent.ACTION_SCREEN_ON));
        assertTrue(DoubleTapLockServiceMain.suppressTaps);
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(DoubleTapLockServiceMain.suppressTaps);
    }

    @Test
    public void resetLockStateClearsBothLocksOnlyWhenAccessibilityIsOffOnP() {
        Prefs.prefs.edit().putBoolean("PREFERENCE_LOCK_SCREEN", true).putBoolean("PREFERENCE_LOCK_SCREEN_OFF", true).commit();
        DoubleTapLockServiceMainTest.accessibility(app, 1);
        // With accessibility on, nothing is cleared. With it off at API 27, the lock preference
        // stays true and no service starts.
        typing.resetLockState();
        DoubleTapLockServiceMainTest.accessibility(app, 0);
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 27);
        try {
            typing.resetLockState();
        } finally {
            // Restoring in finally keeps the level right for later tests even if the call throws.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertTrue(Prefs.prefs.getBoolean("PREFERENCE_LOCK_SCREEN", false));
        assertNull(shadowOf(app).getNextStartedService());

        // At the runner's own level with accessibility off, both preferences are cleared and the
        // stop action is sent with the permissions screen as its target.
        typing.resetLockState();
        assertFalse(Prefs.prefs.getBoolean("PREFERENCE_LOCK_SCREEN", true));
        assertFalse(Prefs.prefs.getBoolean("PREFERENCE_LOCK_SCREEN_OFF", true));
        Intent stop = shadowOf(app).getNextStartedService();
        assertEquals(DoubleTapLockServiceMainTest.STOP, stop.getAction());
        assertEquals("permissions", stop.getStringExtra("open"));
    }
}
