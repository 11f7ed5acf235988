/*
 * Device-admin receiver whose enable and disable callbacks are empty, so granting or revoking
 * admin rights starts no work in the app.
 */
package com.selveria.doubletap.lock.unlock.receivers;

import android.app.admin.DeviceAdminReceiver;
import android.content.Context;
import android.content.Intent;

public final class MyAdminReceiver extends DeviceAdminReceiver {
    @Override
    public void onEnabled(Context context, Intent intent) {
    }

    @Override
    public void onDisabled(Context context, Intent intent) {
    }
}
