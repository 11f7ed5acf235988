/*
 * Builds and shows an alert dialog that cannot be cancelled, with two buttons; the positive one
 * runs a caller-supplied action. A variant can swap in a default button label. The file also
 * lazily creates the objects kept in a30.b and its field a. showNavigationPopupDefault only picks
 * the label and then hands off to showNavigationPopup. getMobileAdsClient takes the a30.c lock
 * twice, first to create the a30 instance and then to create its w5, so callers of this method
 * share one instance.
 */
package app.splash.config;

import android.app.AlertDialog;
import android.content.Context;
import android.text.SpannableString;

import com.selveria.lock.unlock.R;

import app.doubletap.util.DismissCallbackListener;
import app.doubletap.util.DismissOnlyListener;

import g.c.b.a.f.a.a30;
import g.c.b.a.f.a.b10;
import g.c.b.a.f.a.e10;
import g.c.b.a.f.a.i5;
import g.c.b.a.f.a.w00;
import g.c.b.a.f.a.w5;
import g.c.b.a.f.a.yd0;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class NavigationPopups {
    /**
     * Intrinsics.checkNotNullParameter throws for a null argument, and the throw null after it
     * raises a NullPointerException in any case, so no dialog is built when an argument is
     * missing.
     */
    public static final void showNavigationPopup(Context c, SpannableString sb, String buttonLabel, Function0<Unit> actionOnPositveButton) {

        AlertDialog alertDialog = null;
        if (c == null) {
            Intrinsics.checkNotNullParameter(c, "$this$commonNavigationPopup");
            throw null;
        }
        if (sb == null) {
            Intrinsics.checkNotNullParameter(sb, "sb");
            throw null;
        }
        if (buttonLabel == null) {
            Intrinsics.checkNotNullParameter(buttonLabel, "buttonLable");
            throw null;
        }
        if (actionOnPositveButton == null) {
            Intrinsics.checkNotNullParameter(actionOnPositveButton, "actionOnPositveButton");
            throw null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(c);
        // Each AlertDialog.Builder setter returns the same builder, so these chained calls
        // configure builder itself, which create() reads below.
        AlertDialog.Builder withMessage = builder.setMessage(sb);
        if (withMessage != null) {
            // Because the dialog cannot be cancelled, the back key does not close it and the user
            // must pick one of its two buttons.
            AlertDialog.Builder notCancelable = withMessage.setCancelable(false);
            if (notCancelable != null) {
                AlertDialog.Builder withPositive = notCancelable.setPositiveButton(buttonLabel, new DismissCallbackListener(actionOnPositveButton));
                if (withPositive != null)
                    withPositive.setNegativeButton(c.getString(R.string.cancel), DismissOnlyListener.INSTANCE);
            }
        }
        alertDialog = builder.create();
        if (alertDialog != null) {
            // The title is set on the built dialog rather than through the builder, and it is
            // always R.string.app_name.
            alertDialog.setTitle(c.getString(R.string.app_name));
        }
        if (alertDialog != null)
            alertDialog.show();
    }

    public static w5 getMobileAdsClient(Context context) {
        Object lock = a30.c;
        a30 manager;
        // The first block creates a30.b if it is absent. The second block, on the same lock,
        // creates the w5 in manager.a only if it is absent, so later calls here return the stored
        // one.
        synchronized (lock) {
            if (a30.b == null) {
                a30.b = new a30();
            }
            manager = a30.b;
        }
        synchronized (lock) {
            w5 client = manager.a;
            if (client == null) {
                yd0 adapterCreator = new yd0();
                w00 clientFactory = e10.c();
                i5 clientInterface = w00.a(context, false, new b10(clientFactory, context, adapterCreator));
                client = manager.a = new w5(context, clientInterface);
            }
            return client;
        }
    }

    public static void showNavigationPopupDefault(
            Context context, SpannableString spannableString, String label, Function0 action, int defaults) {
        String buttonLabel;
        // bit 2 set: the default button label is used; clear: the caller's label
        if ((defaults & 2) != 0) {
            // Example: defaults 3 gives 3 & 2 = 2, so R.string.enable replaces label; defaults 1
            // gives 1 & 2 = 0, so label is kept.
            buttonLabel = context.getResources().getString(R.string.enable);
            Intrinsics.checkNotNullExpressionValue(buttonLabel, "resources.getString(R.string.enable)");
        } else {
            buttonLabel = label;
        }
        showNavigationPopup(context, spannableString, buttonLabel, action);
    }
}
