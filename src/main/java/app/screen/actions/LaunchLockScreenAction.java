/*
 * Zero-argument callback that opens the system accessibility settings from the held HomeActivity
 * via navigateAccessibilitySettings, then returns Unit, the same as PermissionClickAction's
 * accessibility branch.
 */
package app.screen.actions;

import app.doubletap.util.DoubleTapUtilsKt;
import com.selveria.doubletap.lock.unlock.screens.HomeActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LaunchLockScreenAction extends Lambda<Unit> implements Function0<Unit> {
    public final HomeActivity activity;

    @Override
    public Unit invoke() {
        DoubleTapUtilsKt.navigateAccessibilitySettings(this.activity);
        return Unit.INSTANCE;
    }

    public LaunchLockScreenAction(HomeActivity activity) {
        super(0);
        this.activity = activity;
    }
}
