/*
 * Click listener that hands a tap to the permissions activity's back dispatcher, so the button
 * behaves like a system back press.
 */
package app.screen.actions;

import android.view.View;

import com.selveria.doubletap.lock.unlock.screens.PermissionsActivity;

public final class PermissionsButtonListener implements View.OnClickListener {
    public final PermissionsActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.getOnBackPressedDispatcher().onBackPressed();
    }

    public PermissionsButtonListener(PermissionsActivity activity) {
        this.activity = activity;
    }
}
