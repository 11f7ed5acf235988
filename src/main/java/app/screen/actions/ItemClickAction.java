/*
 * Two-argument click callback for header rows on the home screen, taking a position and a
 * HeaderItem.
 */
package app.screen.actions;

import app.model.HeaderItem;
import com.selveria.doubletap.lock.unlock.screens.HomeActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ItemClickAction extends Lambda<Unit> implements Function2<Integer, HeaderItem, Unit> {
    public final HomeActivity activity;

    @Override
    public Unit invoke(Integer position, HeaderItem data) {
        // A null HeaderItem throws; position may be null, since only data is checked.
        Intrinsics.checkParameterIsNotNull(data, "data");
        // header clicks trigger nothing
        return Unit.INSTANCE;
    }

    public ItemClickAction(HomeActivity activity) {
        super(2);
        this.activity = activity;
    }
}
