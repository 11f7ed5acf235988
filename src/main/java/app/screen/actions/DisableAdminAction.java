/*
 * Turns off the app's device admin and both lock preferences, then refreshes the home list and
 * shows a toast. This work runs only when isAndroidPOrAbove reports false; otherwise only the
 * toast appears. It reads the activity's rows and mainAdapter and writes through the shared
 * Prefs.prefs, so the activity must have built both the rows and the adapter before this runs.
 */
package app.screen.actions;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.SharedPreferences;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.ads2.Prefs;
import app.doubletap.util.DoubleTapUtilsKt;
import app.model.CommonItem;
import com.selveria.doubletap.lock.unlock.receivers.MyAdminReceiver;
import com.selveria.doubletap.lock.unlock.screens.HomeActivity;
import com.selveria.lock.unlock.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DisableAdminAction extends Lambda<Unit> implements Function0<Unit> {
    public final HomeActivity activity;

    @Override
    public Unit invoke() {
        HomeActivity home = this.activity;
        if (!DoubleTapUtilsKt.isAndroidPOrAbove(home)) {
            // When the policy manager lookup returns null, the admin is not removed, but the
            // preference and row updates still happen.
            DevicePolicyManager policyManager = (DevicePolicyManager) home.getSystemService("device_policy");
            ComponentName adminComponent = new ComponentName(home, MyAdminReceiver.class);
            if (policyManager != null) {
                policyManager.removeActiveAdmin(adminComponent);
            }

            // Each flag gets its own editor and apply(), which writes asynchronously. If
            // Prefs.prefs is null, neither flag is stored.
            SharedPreferences prefs = Prefs.prefs;
            if (prefs != null) {
                SharedPreferences.Editor editor = prefs.edit();
                if (editor != null) {
                    SharedPreferences.Editor edited = editor.putBoolean("PREFERENCE_LOCK_SCREEN", false);
                    if (edited != null) {
                        edited.apply();
                    }
                }
            }

            prefs = Prefs.prefs;
            if (prefs != null) {
                SharedPreferences.Editor editor = prefs.edit();
                if (editor != null) {
                    SharedPreferences.Editor edited = editor.putBoolean("PREFERENCE_LOCK_SCREEN_OFF", false);
                    if (edited != null) {
                        edited.apply();
                    }
                }
            }

            DoubleTapUtilsKt.startDoubleTapForeground(home);
            // Only CommonItem rows whose clickTypes ordinal is 15 or 16 change. Each CommonItem
            // must have a non-null clickTypes, or ordinal() throws.
            for (Object item : home.getRows()) {
                if (item instanceof CommonItem) {
                    CommonItem commonItem = (CommonItem) item;
                    int clickType = commonItem.clickTypes.ordinal();
                    if (clickType != 15 && clickType != 16) {
                        continue;
                    }
                    // Both lock switches are shown off, whatever they showed before.
                    commonItem.status = false;
                }
            }

            RecyclerView.Adapter adapter = home.mainAdapter;
            // An unset mainAdapter throws here instead of skipping the refresh.
            // notifyDataSetChanged redraws every row, so the status changes appear.
            if (adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mainAdapter");
            }
            adapter.notifyDataSetChanged();
        }

        Toast.makeText(home.getApplicationContext(), home.getResources().getString(R.string.disableadmin), Toast.LENGTH_SHORT).show();
        return Unit.INSTANCE;
    }

    public DisableAdminAction(HomeActivity activity) {
        super(0);
        this.activity = activity;
    }
}
