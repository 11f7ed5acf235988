/*
 * Drives PermissionsActivity under Robolectric and reads its permission list back from the
 * rendered RecyclerView rows. The first test grants overlay, usage access and accessibility one at
 * a time through Robolectric shadows. After each grant it checks that a pause and resume shows the
 * grant in its row. The second test changes Build.VERSION.SDK_INT to see which rows appear and
 * what the device admin row asks for. Tests that change SDK_INT rely on the @After hook to set it
 * back.
 */
package com.selveria.doubletap.lock.unlock.screens;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.admin.DevicePolicyManager;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.os.Build;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import app.model.PermissionsItem;
import com.selveria.doubletap.lock.unlock.receivers.MyAdminReceiver;
import com.selveria.lock.unlock.R;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PermissionsActivityTest {

    /**
     * Runs after every test. SDK_INT is a static field that a test may leave at 27, 28 or 29, so
     * setting it to 35 keeps later tests from building the activity under an old level.
     */
    @After
    public void restoreSdk() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
    }

    private static List<String> column(PermissionsActivity activity, int id) {
        ViewGroup list = activity.findViewById(R.id.recyclerview_permissions);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            out.add(view.getText() + (id == R.id.btn_allow ? "@" + view.getAlpha() : ""));
        }
        return out;
    }

    /**
     * Clicks the allow button of the given row and returns the next activity started for result,
     * or null when the click started none. Each call takes that entry off the shadow's queue, so
     * taps are checked one at a time.
     */
    private static IntentForResult tap(PermissionsActivity activity, int row) {
        ViewGroup list = activity.findViewById(R.id.recyclerview_permissions);
        list.getChildAt(row).findViewById(R.id.btn_allow).performClick();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void rowsOpenTheirSettingsResumeRereadsThemAndBackCloses() {
        ActivityController<PermissionsActivity> controller =
                Robolectric.buildActivity(PermissionsActivity.class).setup();
        PermissionsActivity activity = controller.get();
        String on = activity.getString(R.string.done_lable) + "@0.5";
        String off = activity.getString(R.string.enable_now) + "@1.0";
        // Nothing is granted at first, so all three rows are open at full alpha.
        assertEquals(List.of(off, off, off), column(activity, R.id.btn_allow));

        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, tap(activity, 0).intent.getAction());
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, tap(activity, 1).intent.getAction());
        IntentForResult started = tap(activity, 2);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, started.intent.getAction());
        assertEquals("package:" + activity.getPackageName(), started.intent.getDataString());
        // Only the overlay row's intent is checked for the package URI and request code 4.
        assertEquals(4, started.requestCode);

        // Grants the overlay permission; the third row shows as done only after the pause and
        // resume that follow.
        ShadowSettings.setCanDrawOverlays(true);
        controller.pause().resume();
        assertEquals(List.of(off, off, on), column(activity, R.id.btn_allow));
        // A granted row no longer opens its settings screen: the click starts nothing.
        assertNull(tap(activity, 2));

        // Usage access shows as granted once the usage manager reports stats, here one entry for
        // package "x" covering the last second. Accessibility shows as granted once the flag is on
        // and the app's DetectTyping service is listed.
        long now = System.currentTimeMillis();
        shadowOf(activity.getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_BEST,
                UsageStatsBuilder.newBuilder().setPackageName("x").setFirstTimeStamp(now - 1000).setLastTimeStamp(now).build());
        Settings.Secure.putInt(activity.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                activity.getPackageName() + "/com.selveria.doubletap.lock.unlock.services.DetectTyping");
        controller.pause().resume();
        assertEquals(List.of(on, on, on), column(activity, R.id.btn_allow));

        // Clicks every ImageButton inside the toolbar, and the activity must then be finishing.
        ViewGroup toolbar = activity.findViewById(R.id.toolbar_permissions);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rowsFollowTheSdkAndDeviceAdminAsksWithItsReceiver() {
        // Worked through: at 27 there are two rows with device admin first, at 28 two rows with
        // accessibility first, and at 29 three rows. The overlay row is last at every level.
        for (int sdk = 27; sdk <= 29; sdk++) {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
            PermissionsActivity activity = Robolectric.buildActivity(PermissionsActivity.class).setup().get();
            List<String> titles = column(activity, R.id.tv_permissions_header);
            assertEquals(sdk < 29 ? 2 : 3, titles.size());
            assertEquals(activity.getString(sdk < 28 ? R.string.device_admin_header : R.string.accebilty), titles.get(0));
            assertEquals(activity.getString(R.string.draw_overly), titles.get(titles.size() - 1));
        }

        // At 27, row 0 is the device admin request.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 27);
        ActivityController<PermissionsActivity> controller =
                Robolectric.buildActivity(PermissionsActivity.class).setup();
        PermissionsActivity activity = controller.get();
        IntentForResult started = tap(activity, 0);
        ComponentName admin = new ComponentName(activity, MyAdminReceiver.class);
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, started.intent.getAction());
        // The request names MyAdminReceiver as the admin component and the description string as
        // the explanation, with request code 2.
        assertEquals(admin, started.intent.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
        assertEquals(activity.getString(R.string.description),
                started.intent.getStringExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION));
        assertEquals(2, started.requestCode);

        // Marking that receiver as an active admin and resuming turns row 0 into the done label at
        // half alpha.
        shadowOf(activity.getSystemService(DevicePolicyManager.class)).setActiveAdmin(admin);
        controller.pause().resume();
        assertEquals(activity.getString(R.string.done_lable) + "@0.5", column(activity, R.id.btn_allow).get(0));

        // Replaces row 1 with a copy built with true in its fourth argument and resubmits the
        // list. The row keeps the item's own button label, dims to 0.5, and a click on it starts
        // nothing.
        PermissionsItem overlay = (PermissionsItem) activity.permissionItems.get(1);
        activity.permissionItems.set(1, new PermissionsItem(overlay.title, overlay.description, overlay.buttonLabel, true, overlay.type));
        activity.mainAdapter.submitList(activity.permissionItems);
        assertEquals(overlay.buttonLabel + "@0.5", column(activity, R.id.btn_allow).get(1));
        assertNull(tap(activity, 1));
    }
}
