/*
 * One-argument callback that forwards its Boolean to the home activity's showProgress.
 */
package app.screen.actions;

import com.selveria.doubletap.lock.unlock.screens.HomeActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SetLockEnabledAction extends Lambda<Unit> implements Function1<Boolean, Unit> {
    public final HomeActivity activity;

    @Override
    public Unit invoke(Boolean enabled) {
        // Unboxing means a null argument throws a NullPointerException before showProgress runs.
        this.activity.showProgress(enabled.booleanValue());
        return Unit.INSTANCE;
    }

    public SetLockEnabledAction(HomeActivity activity) {
        super(1);
        this.activity = activity;
    }
}
