package com.selveria.doubletap.lock.unlock.utils.views;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Runs when one of the layout's properties changes; the background is rebuilt from all current
 * values. propertyIndex is the styled attribute index of the property that owns this callback.
 */
public final class ViewInvalidator extends Lambda<Unit> implements Function0<Unit> {
    public final int propertyIndex;
    public final BorderedConstraintLayout layout;

    @Override
    public Unit invoke() {
        this.layout.updateBackground();
        return Unit.INSTANCE;
    }

    public ViewInvalidator(int propertyIndex, BorderedConstraintLayout layout) {
        super(0);
        this.propertyIndex = propertyIndex;
        this.layout = layout;
    }
}
