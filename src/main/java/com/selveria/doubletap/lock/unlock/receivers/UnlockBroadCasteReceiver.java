/*
 * Clears DoubleTapLockServiceMain.suppressTaps when the device is unlocked (USER_PRESENT); every
 * other action is ignored, so taps stay suppressed until an unlock arrives.
 */
package com.selveria.doubletap.lock.unlock.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selveria.doubletap.lock.unlock.services.DoubleTapLockServiceMain;

public class UnlockBroadCasteReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if ("android.intent.action.USER_PRESENT".equals(intent.getAction())) {
            DoubleTapLockServiceMain.suppressTaps = false;
        }
    }
}
