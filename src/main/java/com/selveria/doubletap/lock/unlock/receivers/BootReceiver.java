/*
 * Receiver that, whenever it gets a broadcast and the stored reboot setting allows it (default
 * true), restarts the lock-related services. Two independent flags choose what starts: the
 * lock-screen flag starts DoubleTapLockServiceMain and the screen-off flag starts
 * ServiceDoubleTapUnLockService, so both, one or neither may run.
 */
package com.selveria.doubletap.lock.unlock.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.selveria.doubletap.lock.unlock.services.DoubleTapLockServiceMain;
import com.selveria.doubletap.lock.unlock.services.ServiceDoubleTapUnLockService;

import app.ads2.Prefs;

public final class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

            try {
                boolean isRestart;

                // The reboot setting is read through the context, but the two service flags below
                // come from the static Prefs.prefs; when that is null, both flags count as false.
                if (context != null && Prefs.readBooleanFromContext(context, "PREFERENCE_REBOOT_ON", true)) {
                    SharedPreferences prefs;

                        prefs = Prefs.prefs;
                        if (prefs != null && prefs.getBoolean("PREFERENCE_LOCK_SCREEN", false)) {
                            isRestart = true;
                        } else {
                            isRestart = false;
                        }
                        if (isRestart) {
                            context.startService(new Intent(context, DoubleTapLockServiceMain.class));
                        }

                    SharedPreferences prefs2 = Prefs.prefs;
                    if (prefs2 != null && prefs2.getBoolean("PREFERENCE_LOCK_SCREEN_OFF", false)) {
                            context.startService(new Intent(context, ServiceDoubleTapUnLockService.class));
                        }
                    }

            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }
