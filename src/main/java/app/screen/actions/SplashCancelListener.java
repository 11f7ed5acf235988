/*
 * Dialog button listener on the splash screen that opens the home screen first and then cancels
 * the dialog.
 */
package app.screen.actions;

import android.content.DialogInterface;

import com.selveria.doubletap.lock.unlock.screens.SplashActivity;

public final class SplashCancelListener implements DialogInterface.OnClickListener {
    public final SplashActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.openHome();
        dialog.cancel();
    }

    public SplashCancelListener(SplashActivity activity) {
        this.activity = activity;
    }
}
