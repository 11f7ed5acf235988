/*
 * Keeps one value for a view: getValue returns it, and setValue stores the new value, runs the
 * callback and then invalidates the view, so both the callback and the next draw see the new
 * value.
 */
package app.ads.dialog;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

// Property delegate that runs the callback and redraws the view whenever the value is set.
public final class InvalidatingProperty<T> {
    public T value;
    public Function0<Unit> callback;
    public final View view;

    public final T getValue(KProperty<?> p) {
        if (p == null) {
            Intrinsics.checkNotNullParameter(p, "p");
            throw null;
        }
        return value;
    }

    public final void setValue(KProperty<?> p, T value) {
        if (p == null) {
            Intrinsics.checkNotNullParameter(p, "p");
            throw null;
        }
        // Stored first so the callback and the redraw read the new value; there is no equality
        // check, so setting the same value still redraws.
        this.value = value;
        callback.invoke();
        view.invalidate();
    }

    public InvalidatingProperty(View view, T value, Function0<Unit> cb) {
        this.view = view;
        this.value = value;
        this.callback = cb;
    }
}
