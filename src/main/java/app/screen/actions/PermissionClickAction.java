/*
 * Handles a tap on a permission row by opening the system screen that grants that row's
 * permission. It branches on the item's type ordinal. The admin and overlay branches first check
 * whether the permission is already held and do nothing if so, and both launch for a result on the
 * held PermissionsActivity. NONE, ordinal 4, matches no branch.
 */
package app.screen.actions;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import app.doubletap.util.DoubleTapUtilsKt;
import app.model.PermissionsItem;
import com.selveria.doubletap.lock.unlock.receivers.MyAdminReceiver;
import com.selveria.doubletap.lock.unlock.screens.PermissionsActivity;
import com.selveria.lock.unlock.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PermissionClickAction extends Lambda<Unit> implements Function1<PermissionsItem, Unit> {
    public final PermissionsActivity activity;

    @Override
    public Unit invoke(PermissionsItem data) {
        // A null item throws before any branch runs.
        Intrinsics.checkParameterIsNotNull(data, "data");
        PermissionsActivity screen = this.activity;
        // ordinals follow PermissionType: admin, accessibility, overlay, usage stats
        int ordinal = data.type.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal == 3) {
                        DoubleTapUtilsKt.navigateUsageStats(screen);
                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !DoubleTapUtilsKt.canDrawOverlays(screen)) {
                    StringBuilder builder = new StringBuilder().append("package:");
                    Context applicationContext = screen.getApplicationContext();
                    Intrinsics.checkExpressionValueIsNotNull(applicationContext, "applicationContext");
                    // For example, a package named a.b gives the URI package:a.b, which points the
                    // settings screen at this app.
                    Uri uri = Uri.parse(builder.append(applicationContext.getPackageName()).toString());
                    screen.startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", uri), 4);
                }
            } else {
                DoubleTapUtilsKt.navigateAccessibilitySettings(screen);
            }
        } else if (!DoubleTapUtilsKt.isDeviceAdminActive(screen)) {
            // The explanation text comes from R.string.description. This result returns under
            // request code 2, and the overlay screen's result returns under 4.
            ComponentName adminComponent = new ComponentName(screen, MyAdminReceiver.class);
            Intent intent = new Intent("android.app.action.ADD_DEVICE_ADMIN");
            intent.putExtra("android.app.extra.DEVICE_ADMIN", adminComponent);
            intent.putExtra("android.app.extra.ADD_EXPLANATION", screen.getResources().getString(R.string.description));
            screen.startActivityForResult(intent, 2);
        }
        return Unit.INSTANCE;
    }

    public PermissionClickAction(PermissionsActivity activity) {
        super(1);
        this.activity = activity;
    }
}
