/*
 * Sends BOOT_COMPLETED to BootReceiver under different preference switches and checks which
 * services it starts. The started-service queue is drained after each boot, and the switches stay
 * set from one step to the next.
 */
package com.selveria.doubletap.lock.unlock.receivers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import app.ads2.Prefs;
import com.selveria.doubletap.lock.unlock.services.DoubleTapLockServiceMain;
import com.selveria.doubletap.lock.unlock.services.ServiceDoubleTapUnLockService;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class BootReceiverTest {
    Application app = RuntimeEnvironment.getApplication();

    void boot() {
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
    }

    /**
     * Pops one entry from the queue and returns its class name, or null when the queue is empty.
     */
    String nextService() {
        Intent next = shadowOf(app).getNextStartedService();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void bootStartsEachServiceWhoseSwitchIsOnUnlessRebootIsOff() {
        boot();
        assertNull(nextService());
        // commit writes at once, so the next boot sees the switch; the lock-screen switch alone
        // starts only the main service.
        Prefs.prefs.edit().putBoolean("PREFERENCE_LOCK_SCREEN", true).commit();
        boot();
        assertEquals(DoubleTapLockServiceMain.class.getName(), nextService());
        assertNull(nextService());
        Prefs.prefs.edit().putBoolean("PREFERENCE_LOCK_SCREEN_OFF", true).commit();
        // With both switches on, the main service starts first and then the unlock service.
        boot();
        assertEquals(DoubleTapLockServiceMain.class.getName(), nextService());
        assertEquals(ServiceDoubleTapUnLockService.class.getName(), nextService());
        // Turning the reboot switch off suppresses both services even though their switches are
        // still on.
        Prefs.prefs.edit().putBoolean("PREFERENCE_REBOOT_ON", false).commit();
        boot();
        assertNull(nextService());
    }
}
