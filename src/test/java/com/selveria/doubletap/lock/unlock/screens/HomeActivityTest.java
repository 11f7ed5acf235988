/*
 * Checks the home screen's card list and what each row does. It covers which rows appear for the
 * SDK level and device maker, how switches reflect saved preferences and granted permissions, and
 * which dialogs, intents, services, shortcuts and toasts each click produces. The helpers find
 * rows by their visible title text rather than by position, so tests still work when some rows
 * appear only on certain versions. setUp stores the current time as the last reward-ad time.
 * tearDown puts back the patched Build fields and the lock service's static tap settings, because
 * these are shared by every test.
 */
package com.selveria.doubletap.lock.unlock.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import app.ads2.Prefs;
import app.model.CardSectionItem;
import app.screen.actions.NoOpAction;
import app.splash.config.NavigationPopups;
import com.selveria.doubletap.lock.unlock.receivers.MyAdminReceiver;
import com.selveria.doubletap.lock.unlock.services.DoubleTapLockServiceMain;
import com.selveria.lock.unlock.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * These hold the SDK level and maker as reported before any test patches them; tearDown writes
     * them back.
     */
    private static final int SDK = Build.VERSION.SDK_INT;
    private static final String MAKER = Build.MANUFACTURER;
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Prefs.writeLongToContext(app, "PREF_LASTSHOWNREWARDAD", System.currentTimeMillis());
    }

    @After
    public void tearDown() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", SDK);
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", MAKER);
        // Resets the service statics that the taps-dialog test changes to 4 taps and 350 ms.
        DoubleTapLockServiceMain.requiredTapCount = -1;
        DoubleTapLockServiceMain.tapIntervalMs = 200L;
    }

    private HomeActivity start() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /**
     * Searches the tree depth-first for a TextView whose text equals title and returns that view's
     * parent, which is taken as the row. Only the first match in child order counts. It returns
     * null when nothing matches.
     */
    private static View find(View v, String title) {
        if (v instanceof TextView && title.equals(((TextView) v).getText().toString())) {
            return (View) v.getParent();
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View r = find(((ViewGroup) v).getChildAt(i), title);
            if (r != null) return r;
        }
        return null;
    }

    /**
     * Looks a row up by its string resource. If the row is absent for the current SDK or maker,
     * callers fail with a null pointer.
     */
    private View row(HomeActivity home, int title) {
        return find(home.findViewById(R.id.recyclerview_home), home.getString(title));
    }

    /**
     * Idling after the click makes sure dialogs, toasts and intents from any main-thread work
     * queued by the click exist before the assertions.
     */
    private void click(HomeActivity home, int title) {
        row(home, title).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean on(HomeActivity home, int title) {
        return ((Switch) row(home, title).findViewById(R.id.action_switch)).isChecked();
    }

    private String title(View v) {
        return ((TextView) v.findViewById(R.id.tv_title)).getText().toString();
    }

    /**
     * Flattens the list into each card title followed by its row titles with a leading dash, for
     * example header, -option, -option, header. A card without an inner list adds only its own
     * title.
     */
    private List<String> list(HomeActivity home) {
        List<String> out = new ArrayList<>();
        ViewGroup top = home.findViewById(R.id.recyclerview_home);
        for (int i = 0; i < top.getChildCount(); i++) {
            out.add(title(top.getChildAt(i)));
            ViewGroup card = top.getChildAt(i).findViewById(R.id.cardview_recyclerview);
            for (int j = 0; card != null && j < card.getChildCount(); j++) {
                out.add("-" + title(card.getChildAt(j)));
            }
        }
        return out;
    }

    /**
     * A negated id marks a row, so -R.string.option_1 becomes a dash plus that string, which
     * matches the format list produces.
     */
    private List<String> strings(int... ids) {
        List<String> out = new ArrayList<>();
        for (int id : ids) out.add(id < 0 ? "-" + app.getString(-id) : app.getString(id));
        return out;
    }

    /**
     * Writes the accessibility flag and an enabled-services list with another entry before this
     * package's DetectTyping service. The service must therefore be found inside a colon-separated
     * list.
     */
    private void accessibility(boolean on) {
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, on ? 1 : 0);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                "x/y:" + app.getPackageName() + "/com.selveria.doubletap.lock.unlock.services.DetectTyping");
    }

    /**
     * Adds one usage-stats record spanning the last second. After this, the home screen treats
     * usage access as granted.
     */
    private void usageAccess() {
        long now = System.currentTimeMillis();
        shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE)).addUsageStats(
                UsageStatsManager.INTERVAL_BEST, UsageStatsBuilder.newBuilder().setPackageName("p")
                        .setFirstTimeStamp(now - 1000).setLastTimeStamp(now).build());
    }

    private AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private String message(AlertDialog d) {
        return shadowOf(d).getMessage().toString();
    }

    private void press(AlertDialog d, int which) {
        d.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent nextActivity() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void listShowsThreeCardsWithRowsInOrderAndSavedSwitchStates() {
        // The saved preferences turn restart-on-boot off and home-only lock on. The home-only
        // switch still shows off, because usage access has not been granted yet.
        Prefs.prefs.edit().putBoolean("PREFERENCE_REBOOT_ON", false).putBoolean("PREFERENCE_ONLY_HOME_LOCK", true).apply();
        HomeActivity home = start();
        assertEquals(strings(R.string.header_1, -R.string.option_1, -R.string.option_2,
                R.string.header_2, -R.string.option_3, -R.string.option_5, -R.string.option_6, -R.string.option_7,
                -R.string.option_13, -R.string.option_14,
                R.string.header_3, -R.string.option_9, -R.string.option_10, -R.string.option11), list(home));
        assertFalse(on(home, R.string.option_14));
        assertFalse(on(home, R.string.option_5));

        // After usage access and accessibility are granted, a newly launched activity shows both
        // the home-only and accessibility switches on.
        usageAccess();
        accessibility(true);
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
        assertTrue(on(c.get(), R.string.option_5));
        assertTrue(on(c.get(), R.string.option_3));
        // Turning accessibility off and clearing the home-only preference, then pausing and
        // resuming, refreshes both switches to off without a new activity.
        accessibility(false);
        Prefs.prefs.edit().putBoolean("PREFERENCE_ONLY_HOME_LOCK", false).apply();
        c.pause().resume();
        assertFalse(on(c.get(), R.string.option_3));
        assertFalse(on(c.get(), R.string.option_5));

        // Replaces the first card with a copy that keeps only its first row and resubmits the
        // items. The adapter then renders the shortened card right before the second header.
        CardSectionItem card = (CardSectionItem) home.items.get(0);
        home.items.set(0, new CardSectionItem(card.title, card.bgColor, new ArrayList<>(card.arrayItem.subList(0, 1))));
        home.getMainAdapter().submitList(home.items);
        assertEquals(strings(R.string.header_1, -R.string.option_1, R.string.header_2), list(home).subList(0, 3));
    }

    @Test
    public void olderVersionsAddUninstallOnTopAndNotificationRow() {
        // At API 25 the uninstall row sits above the first card. The notification row follows the
        // accessibility row and is on when no preference is stored.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N_MR1);
        HomeActivity home = start();
        List<String> rows = list(home);
        assertEquals(app.getString(R.string.option12), rows.get(0));
        assertEquals(strings(R.string.header_2, -R.string.option_3, -R.string.option_4, -R.string.option_5),
                rows.subList(4, 8));
        assertTrue(on(home, R.string.option_4));
        // At API 27 the uninstall row stays at the top, but the notification row is gone.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.O_MR1);
        rows = list(start());
        assertEquals(app.getString(R.string.option12), rows.get(0));
        assertFalse(rows.contains("-" + app.getString(R.string.option_4)));
    }

    @Test
    public void accessibilityPromptAtLaunchOpensSettings() {
        // Without accessibility, launch shows a prompt titled with the app name, with Enable and
        // Cancel buttons.
        HomeActivity home = start();
        AlertDialog d = dialog();
        assertEquals(app.getString(R.string.app_name), shadowOf(d).getTitle().toString());
        assertEquals(app.getString(R.string.enable), d.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(app.getString(R.string.cancel), d.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        CharSequence text = shadowOf(d).getMessage();
        String one = app.getString(R.string.settings_dialog_str_one);
        String two = app.getString(R.string.accebility_dialog_str_two);
        String three = app.getString(R.string.settings_dialog_str_three);
        String four = app.getString(R.string.accebility_dialog_str_four);
        String five = app.getString(R.string.settings_dialog_str_fice);
        // The five parts are joined with a space only after the first and second parts.
        assertEquals(one + " " + two + " " + three + four + five, text.toString());
        Spanned s = (Spanned) text;
        // The message has exactly two bold spans. One covers the second part; the other runs from
        // the start of the fifth part up to, but not including, its final character.
        StyleSpan[] spans = s.getSpans(0, s.length(), StyleSpan.class);
        assertEquals(2, spans.length);
        assertEquals(Typeface.BOLD, spans[0].getStyle());
        assertEquals(Arrays.asList(one.length() + 1, one.length() + 1 + two.length()),
                Arrays.asList(s.getSpanStart(spans[0]), s.getSpanEnd(spans[0])));
        assertEquals(Arrays.asList(text.length() - five.length(), text.length() - 1),
                Arrays.asList(s.getSpanStart(spans[1]), s.getSpanEnd(spans[1])));

        // Cancel opens nothing. Re-showing the same dialog and pressing Enable opens accessibility
        // settings and dismisses it.
        press(d, DialogInterface.BUTTON_NEGATIVE);
        assertNull(nextActivity());
        d.show();
        press(d, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, nextActivity().getAction());
        assertFalse(d.isShowing());

        // With accessibility on, a fresh launch shows no prompt.
        ShadowAlertDialog.reset();
        accessibility(true);
        start();
        assertNull(dialog());

        // The shared popup helper shows a caller-supplied label on its positive button.
        NavigationPopups.showNavigationPopupDefault(home, new SpannableString("m"), "Go", NoOpAction.INSTANCE, 0);
        assertEquals("Go", dialog().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void accessibilityRowOpensSettingsOrToastsWhenOn() {
        HomeActivity home = start();
        // With accessibility off, the row opens its settings and shows a hint toast. With it on,
        // the row opens nothing and only shows the mandatory toast.
        click(home, R.string.option_3);
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, nextActivity().getAction());
        assertEquals(app.getString(R.string.accsibility_toast), ShadowToast.getTextOfLatestToast());
        accessibility(true);
        home = start();
        click(home, R.string.option_3);
        assertNull(nextActivity());
        assertEquals(app.getString(R.string.mandatory), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void numberOfTapsDialogSavesCountAndSetsService() {
        HomeActivity home = start();
        click(home, R.string.option_7);
        AlertDialog d = dialog();
        assertEquals(app.getString(R.string.number_of_taps_lable), shadowOf(d).getTitle().toString());
        assertEquals(Arrays.asList("2", "3", "4", "5", "6"), Arrays.asList(shadowOf(d).getItems()));
        // Item index 2 is the label 4. Four taps are saved to the preferences and pushed to the
        // service's static fields, together with a 350 ms interval.
        shadowOf(d).clickOnItem(2);
        assertEquals(4, Prefs.prefs.getInt("PREFERENCE_NUMBER_OF_TAPS", 0));
        assertEquals(4, DoubleTapLockServiceMain.requiredTapCount);
        assertEquals(350L, DoubleTapLockServiceMain.tapIntervalMs);
    }

    @Test
    public void usageAccessGatesHomeOnlyLockAndAppList() {
        HomeActivity home = start();
        // Without usage access, both the home-only switch row and the app-list row show the same
        // two-line usage-access dialog, and its positive button opens usage access settings.
        for (int title : new int[] {R.string.option_5, R.string.option_13}) {
            click(home, title);
            AlertDialog d = dialog();
            assertEquals(app.getString(R.string.usage_access_msg1) + "\n" + app.getString(R.string.usage_access_msg), message(d));
            press(d, DialogInterface.BUTTON_POSITIVE);
            assertEquals("android.settings.USAGE_ACCESS_SETTINGS", nextActivity().getAction());
        }
        // Refused usage access leaves the switch off and writes no home-only preference at all.
        assertFalse(on(home, R.string.option_5));
        assertFalse(Prefs.prefs.contains("PREFERENCE_ONLY_HOME_LOCK"));

        // Once usage access exists, the switch flips the stored preference on and off, and the
        // app-list row opens AppsListScreen.
        usageAccess();
        click(home, R.string.option_5);
        assertTrue(on(home, R.string.option_5));
        assertTrue(Prefs.prefs.getBoolean("PREFERENCE_ONLY_HOME_LOCK", false));
        click(home, R.string.option_5);
        assertFalse(on(home, R.string.option_5));
        assertFalse(Prefs.prefs.getBoolean("PREFERENCE_ONLY_HOME_LOCK", true));
        click(home, R.string.option_13);
        assertEquals(AppsListScreen.class.getName(), nextActivity().getComponent().getClassName());
    }

    @Test
    public void restartOnBootToggles() {
        HomeActivity home = start();
        // Restart-on-boot shows on when its preference is unset. Each click flips both the switch
        // and the stored value.
        assertTrue(on(home, R.string.option_14));
        click(home, R.string.option_14);
        assertFalse(on(home, R.string.option_14));
        assertFalse(Prefs.prefs.getBoolean("PREFERENCE_REBOOT_ON", true));
        click(home, R.string.option_14);
        assertTrue(Prefs.prefs.getBoolean("PREFERENCE_REBOOT_ON", false));
    }

    @Test
    public void notificationRowTogglesAndRestartsService() {
        // At API 24, turning the notification row off saves false and restarts the lock service
        // with the stop-foreground-only action and status false. Turning it back on sends status
        // true.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N);
        HomeActivity home = start();
        click(home, R.string.option_4);
        assertFalse(on(home, R.string.option_4));
        assertFalse(Prefs.prefs.getBoolean("PREFERENCE_SHOW_NOTIFICATION", true));
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(DoubleTapLockServiceMain.class.getName(), service.getComponent().getClassName());
        assertEquals("com.selveria.doubletap.lock.unlock.unlock.stopforegroundonly", service.getAction());
        assertEquals("false", service.getStringExtra("status"));
        click(home, R.string.option_4);
        assertEquals("true", shadowOf(app).getNextStartedService().getStringExtra("status"));
        assertTrue(Prefs.prefs.getBoolean("PREFERENCE_SHOW_NOTIFICATION", false));
    }

    @Test
    public void shortcutIsPinnedOrBroadcastBelowO() {
        HomeActivity home = start();
        // At the runtime SDK the row pins a shortcut through ShortcutManager that targets
        // ShortCutActivity, and shows the success toast.
        click(home, R.string.option_6);
        ShortcutManager sm = app.getSystemService(ShortcutManager.class);
        Intent target = sm.getPinnedShortcuts().get(0).getIntent();
        assertEquals(ShortCutActivity.class.getName(), target.getComponent().getClassName());
        assertEquals(app.getString(R.string.shortcut_sucess), ShadowToast.getTextOfLatestToast());

        // At API 25 the row instead broadcasts the launcher's install-shortcut action, wrapping
        // the ShortCutActivity intent, and shows the same toast.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N_MR1);
        // Clearing earlier broadcasts and toasts makes get(0) and the latest toast come from the
        // second click.
        shadowOf(app).clearBroadcastIntents();
        ShadowToast.reset();
        click(start(), R.string.option_6);
        Intent sent = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", sent.getAction());
        Intent inner = sent.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(ShortCutActivity.class.getName(), inner.getComponent().getClassName());
        assertEquals(app.getString(R.string.shortcut_sucess), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateShareAndFeedbackStartTheirIntents() {
        HomeActivity home = start();
        // Rate opens the store listing for this package with an English-language parameter.
        click(home, R.string.option_9);
        Intent rate = nextActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName() + "&hl=en", rate.getDataString());

        // Share wraps a send intent in a chooser; the intent's text ends with the same listing
        // parameters.
        click(home, R.string.option_10);
        Intent share = nextActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + app.getPackageName() + "&hl=en"));

        // Feedback wraps a mailto intent in a chooser. The decoded subject lists the OS release, a
        // codename, the SDK level and the app version.
        click(home, R.string.option11);
        Intent mail = ((Intent) nextActivity().getParcelableExtra(Intent.EXTRA_INTENT));
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + app.getString(R.string.email) + "?subject=android : " + Build.VERSION.RELEASE
                + " , VANILLA_ICE_CREAM , sdk=35 ; App Version : 1.0", Uri.decode(mail.getDataString()));
    }

    @Test
    public void uninstallRemovesAdminAndTurnsLocksOff() {
        // At API 27, with an active device admin, overlay permission and the lock preference on,
        // the lock switch shows on and the screen-on switch off. Services started at launch are
        // cleared so that only the uninstall path's intent is read.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.O_MR1);
        DevicePolicyManager dpm = app.getSystemService(DevicePolicyManager.class);
        ComponentName admin = new ComponentName(app, MyAdminReceiver.class);
        shadowOf(dpm).setActiveAdmin(admin);
        ShadowSettings.setCanDrawOverlays(true);
        Prefs.prefs.edit().putBoolean("PREFERENCE_LOCK_SCREEN", true).apply();
        HomeActivity home = start();
        assertTrue(on(home, R.string.option_1));
        assertFalse(on(home, R.string.option_2));
        shadowOf(app).clearStartedServices();

        click(home, R.string.option12);
        AlertDialog d = dialog();
        assertEquals(app.getString(R.string.uninstalldialogtxt), message(d));
        assertEquals(app.getString(R.string.deactivate), d.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Cancel keeps the admin. Re-showing and confirming removes the admin, clears both lock
        // preferences and switches, sends the stop-foreground action and shows the disable toast.
        press(d, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(dpm.isAdminActive(admin));
        d.show();
        press(d, DialogInterface.BUTTON_POSITIVE);
        assertFalse(dpm.isAdminActive(admin));
        assertFalse(Prefs.prefs.getBoolean("PREFERENCE_LOCK_SCREEN", true));
        assertFalse(Prefs.prefs.getBoolean("PREFERENCE_LOCK_SCREEN_OFF", true));
        assertFalse(on(home, R.string.option_1));
        assertFalse(on(home, R.string.option_2));
        assertEquals("com.selveria.doubletap.lock.unlock.unlock.stopforeground", shadowOf(app).getNextStartedService().getAction());
        assertEquals(app.getString(R.string.disableadmin), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void autoStartDialogOnListedMakersUntilAccepted() {
        // A listed maker whose auto-start settings activity is installed adds the auto-start row
        // as the last row before the third card, and the auto-start prompt appears at launch.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "Xiaomi");
        ComponentName vendor = new ComponentName("com.miui.securitycenter",
                "com.miui.permcenter.autostart.AutoStartManagementActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(vendor);
        HomeActivity home = start();
        List<String> rows = list(home);
        assertEquals("-" + app.getString(R.string.option_8), rows.get(rows.indexOf(app.getString(R.string.header_3)) - 1));
        AlertDialog d = dialog();
        assertTrue(message(d).startsWith(app.getString(R.string.settings_dialog_str_one) + " "
                + app.getString(R.string.settings_dialog_str_two)));
        // Cancelling leaves the shown flag unset. The row then reopens the prompt, and accepting
        // sets the flag and opens the maker's auto-start activity.
        press(d, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(Prefs.prefs.getBoolean("IS_APP_SETTINGS_SHOWN_AUTO_START", false));

        click(home, R.string.option_8);
        assertTrue(message(dialog()).startsWith(app.getString(R.string.settings_dialog_str_one)));
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(Prefs.prefs.getBoolean("IS_APP_SETTINGS_SHOWN_AUTO_START", false));
        assertEquals(vendor, nextActivity().getComponent());

        // Once the auto-start prompt has been accepted, the next launch shows the accessibility
        // prompt instead.
        start();
        assertTrue(message(dialog()).contains(app.getString(R.string.accebility_dialog_str_two)));
    }
}
