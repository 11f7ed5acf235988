/*
 * Launcher-shortcut activity that shows nothing of its own. On each resume it sends an explicit
 * broadcast to NotificationLockService carrying a fixed action and a "from" extra of "shortcut",
 * then finishes.
 */
package com.selveria.doubletap.lock.unlock.screens;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.selveria.doubletap.lock.unlock.receivers.NotificationLockService;
import com.selveria.doubletap.lock.unlock.services.DoubleTapLockServiceMain;

public final class ShortCutActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    // Forwards the shortcut tap to the lock receiver and closes at once
    @Override
    public void onResume() {
        super.onResume();
        Intent intent = new Intent(this, NotificationLockService.class);
        int requiredTapCount = DoubleTapLockServiceMain.requiredTapCount;
        // The intent names its target component, so it reaches that component directly; the action
        // and the extra are data the receiver can read to tell where the request came from.
        intent.setAction("www.doubletaplock.xyz");
        intent.putExtra("from", "shortcut");
        sendBroadcast(intent);
        finish();
    }
}
