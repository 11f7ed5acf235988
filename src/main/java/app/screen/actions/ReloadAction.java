package app.screen.actions;

import app.ads2.Prefs;

import com.selveria.doubletap.lock.unlock.screens.HomeActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * The warning's "don't show again": stores PREFERENCE_WARNING_DIALOG as false, then delegates to
 * enableLockScreens on the held activity.
 */
public final class ReloadAction extends Lambda<Unit> implements Function0<Unit> {
    public final HomeActivity activity;

    @Override
    public Unit invoke() {
        Prefs.writeBooleanToContext(this.activity, "PREFERENCE_WARNING_DIALOG", false);
        this.activity.enableLockScreens();
        return Unit.INSTANCE;
    }

    public ReloadAction(HomeActivity activity) {
        super(0);
        this.activity = activity;
    }
}
