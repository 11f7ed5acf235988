/*
 * Zero-argument Kotlin function bound to a HomeActivity; invoke returns Unit with no side effect,
 * and super(0) records its arity for the Lambda base class.
 */
package app.screen.actions;

import com.selveria.doubletap.lock.unlock.screens.HomeActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HomeActivityAction extends Lambda<Unit> implements Function0<Unit> {
    public final HomeActivity activity;

    @Override
    public Unit invoke() {
        // nothing to do for this action
        return Unit.INSTANCE;
    }

    public HomeActivityAction(HomeActivity activity) {
        super(0);
        this.activity = activity;
    }
}
