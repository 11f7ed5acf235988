package app.screen.actions;

import com.selveria.doubletap.lock.unlock.screens.HomeActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Delegates to enableLockScreens on the held activity; no other state changes here.
 */
public final class ReloadAction extends Lambda<Unit> implements Function0<Unit> {
    public final HomeActivity activity;

    @Override
    public Unit invoke() {
        this.activity.enableLockScreens();
        return Unit.INSTANCE;
    }

    public ReloadAction(HomeActivity activity) {
        super(0);
        this.activity = activity;
    }
}
