/*
 * Tests the actions handled by NotificationLockService. The lock action is expected to take three
 * routes: the DetectTyping global action when that accessibility service is enabled and its
 * instance is set, BlankScreen when the screen-off switch is on, and on SDK 27 the device lock,
 * but only once MyAdminReceiver is an active admin. A dismiss action starts a service with the
 * stop-foreground action; an unknown action starts nothing.
 */
package com.selveria.doubletap.lock.unlock.receivers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import app.ads2.Prefs;
import com.selveria.doubletap.lock.unlock.screens.BlankScreen;
import com.selveria.doubletap.lock.unlock.services.DetectTyping;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class NotificationLockServiceTest {
    Application app = RuntimeEnvironment.getApplication();
    /**
     * Built by Robolectric so the global actions it performed can be read from its shadow;
     * tearDown clears the static instance afterwards.
     */
    DetectTyping typing = Robolectric.buildService(DetectTyping.class).create().get();

    @After
    public void tearDown() {
        DetectTyping.instance = null;
    }

    void send(String action) {
        new NotificationLockService().onReceive(app, new Intent(action));
    }

    boolean locked() {
        return ((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).isDeviceLocked();
    }

    @Test
    public void lockActionTakesEachRoute() {
        // Enabling accessibility and listing DetectTyping as enabled opens the first route.
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app.getPackageName() + "/" + DetectTyping.class.getName());
        DetectTyping.instance = typing;
        send("www.doubletaplock.xyz");
        assertEquals(1, shadowOf(typing).getGlobalActionsPerformed().size());

        // The switch persists for the next send, and the final count of 1 shows that no further
        // global action was taken.
        Prefs.prefs.edit().putBoolean("PREFERENCE_LOCK_SCREEN_OFF", true).commit();
        send("www.doubletaplock.xyz");
        assertEquals(BlankScreen.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        Prefs.prefs.edit().putBoolean("PREFERENCE_LOCK_SCREEN_OFF", false).commit();
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is a static field seen by later tests, so it is restored in finally.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 27);
        try {
            send("www.doubletaplock.xyz");
            // Without an active admin the device stays unlocked; the same action after
            // setActiveAdmin locks it.
            assertFalse(locked());
            shadowOf((DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE))
                    .setActiveAdmin(new ComponentName(app, MyAdminReceiver.class));
            send("www.doubletaplock.xyz");
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertTrue(locked());
        assertEquals(1, shadowOf(typing).getGlobalActionsPerformed().size());
    }

    @Test
    public void dismissActionStopsTheForegroundService() {
        // An unknown action starts no service.
        send("www.doubletaplock.other");
        assertNull(shadowOf(app).getNextStartedService());
        send("www.doubletaplock.dismiss");
        assertEquals("com.selveria.doubletap.lock.unlock.unlock.stopforeground", shadowOf(app).getNextStartedService().getAction());
    }
}
