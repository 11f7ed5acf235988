/*
 * Click listener that sends a tap to the apps list screen's back dispatcher, acting the same way a
 * system back press would.
 */
package app.screen.actions;

import android.view.View;

import com.selveria.doubletap.lock.unlock.screens.AppsListScreen;

public final class AppsListClickListener implements View.OnClickListener {
    public final AppsListScreen screen;

    @Override
    public final void onClick(View view) {
        this.screen.getOnBackPressedDispatcher().onBackPressed();
    }

    public AppsListClickListener(AppsListScreen screen) {
        this.screen = screen;
    }
}
