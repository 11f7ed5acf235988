/*
 * One-argument callback that accepts a Boolean and returns Unit without reading it; the single
 * shared INSTANCE can serve wherever a Boolean callback is required.
 */
package app.screen.actions;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class IgnoreBooleanAction extends Lambda<Unit> implements Function1<Boolean, Unit> {
    public static final IgnoreBooleanAction INSTANCE = new IgnoreBooleanAction();

    @Override
    public Unit invoke(Boolean value) {
        return Unit.INSTANCE;
    }

    public IgnoreBooleanAction() {
        super(1);
    }
}
