/*
 * Tests AppsListScreen against a package manager seeded with two launcher apps. Each app gets one
 * row with its icon and a check icon, starting from the saved package list. A tap on a row toggles
 * that package in the JSON array stored under PREFERENCE_APPS_LST and redraws its icon. The
 * toolbar's button finishes the screen.
 */
package com.selveria.doubletap.lock.unlock.screens;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toolbar;
import app.ads2.Prefs;
import com.selveria.lock.unlock.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppsListScreenTest {

    /**
     * Registers the app for the MAIN plus LAUNCHER intent; the label is set directly, so no
     * resources are needed.
     */
    private static void addLauncherApp(String packageName, String label) {
        ResolveInfo info = new ResolveInfo();
        info.nonLocalizedLabel = label;
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = packageName;
        Intent launcher = new Intent(Intent.ACTION_MAIN, null).addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(launcher, info);
    }

    /**
     * Searches only the rows currently laid out as children of the list, matching on the name
     * text.
     */
    private static View row(AppsListScreen screen, String label) {
        ViewGroup list = screen.findViewById(R.id.recyclerview_permissions);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (label.contentEquals(((TextView) row.findViewById(R.id.tv_app_name)).getText())) return row;
        }
        throw new AssertionError("no row " + label);
    }

    private static int checkIcon(AppsListScreen screen, String label) {
        ImageView icon = row(screen, label).findViewById(R.id.im_switch_app_lock);
        // Robolectric records the resource a drawable came from, so checked and unchecked are told
        // apart by R.drawable id.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void launcherAppsAreListedAndATapSavesTheCheckedPackages() {
        addLauncherApp("x.alpha", "Alpha");
        addLauncherApp("x.beta", "Beta");
        // One package is saved as a JSON array before the screen is built, so Alpha starts
        // checked.
        Prefs.prefs.edit().putString("PREFERENCE_APPS_LST", "[\"x.alpha\"]").commit();

        AppsListScreen screen = Robolectric.buildActivity(AppsListScreen.class).setup().get();
        Toolbar toolbar = screen.findViewById(R.id.toolbar_permissions);
        assertEquals(screen.getString(R.string.apps_list), toolbar.getTitle().toString());
        // The mandatory-permission notice stays hidden on this screen.
        assertEquals(View.GONE, screen.findViewById(R.id.tv_permission_mandatory).getVisibility());
        assertNotNull(((ImageView) row(screen, "Alpha").findViewById(R.id.im_app_icon)).getDrawable());
        assertEquals(R.drawable.ic_checked, checkIcon(screen, "Alpha"));
        assertEquals(R.drawable.ic_uncheck, checkIcon(screen, "Beta"));

        // Tapping Beta appends x.beta after x.alpha, keeping insertion order; tapping Alpha then
        // removes it, leaving only x.beta.
        row(screen, "Beta").performClick();
        assertEquals("[\"x.alpha\",\"x.beta\"]", Prefs.prefs.getString("PREFERENCE_APPS_LST", ""));
        assertEquals(R.drawable.ic_checked, checkIcon(screen, "Beta"));
        row(screen, "Alpha").performClick();
        assertEquals("[\"x.beta\"]", Prefs.prefs.getString("PREFERENCE_APPS_LST", ""));
        assertEquals(R.drawable.ic_uncheck, checkIcon(screen, "Alpha"));

        // The navigation button is an ImageButton child of the toolbar, so clicking every such
        // child reaches it without a resource id.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue(screen.isFinishing());
    }
}
