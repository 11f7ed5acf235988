/*
 * Dialog button listener for the splash screen's update dialog. It marks the link as opened on the
 * application and shows the update dialog again with the same title, message, url and flag. It
 * then opens the url in whichever app handles a view intent.
 */
package app.screen.actions;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.selveria.doubletap.lock.unlock.DoubleTapLockApplication;
import com.selveria.doubletap.lock.unlock.screens.SplashActivity;

public final class SplashLinkListener implements DialogInterface.OnClickListener {
    public final SplashActivity activity;
    public final String title;
    public final String message;
    public final String url;
    public final boolean flag;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SplashActivity splash = this.activity;
        DoubleTapLockApplication app = splash.app;
        // With no application object, the flag is skipped and the rest still runs.
        if (app != null) {
            app.updateLinkOpened = true;
        }

        SplashActivity.showUpdateDialog(splash, this.title, this.message, this.url, this.flag);
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(this.url));
        this.activity.startActivity(intent);
    }

    public SplashLinkListener(SplashActivity activity, String title, String message, String url, boolean flag) {
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.url = url;
        this.flag = flag;
    }
}
