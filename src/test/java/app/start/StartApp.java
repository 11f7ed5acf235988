/*
 * Starts from the package's launch intent and builds each activity in turn, idling the main looper
 * before reading its views. After a screen is printed, the next activity that screen started
 * becomes the next step. The walk stops after ten screens, when nothing was started, or when the
 * next intent leaves the package. A dialog is printed only the first time it is seen showing.
 */
package app.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The host's part of the start: under Robolectric it launches the manifest's launcher activity,
 * follows each activity the app starts and prints every screen reached with the texts it shows,
 * dialogs included. Run through main; its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    public static void main(String[] args) {
        // Runs the single test through JUnit directly, so each failure is printed with its trace.
        Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("FAILURE: " + failure.getTrace());
        }
        // Robolectric leaves its looper threads running, so the process is ended here.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Dialog shownDialog = null;
        // The cap of 10 ends the walk even when activities keep starting each other in a loop.
        for (int screens = 0; intent != null && screens < 10; screens++) {
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup takes the activity through create, start and resume, so its views exist before
            // printing.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("== Screen: " + type.getSimpleName() + " (" + activity.getTitle() + ")");
            printTexts(activity.getWindow().getDecorView(), "  ");
            // Only the latest dialog is examined; shownDialog keeps one that stays open across
            // screens from printing twice.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog != shownDialog && dialog.isShowing()) {
                shownDialog = dialog;
                System.out.println("== Dialog on " + type.getSimpleName());
                printTexts(dialog.getWindow().getDecorView(), "  ");
            }
            // Returns the next intent this activity started, or null, which ends the loop.
            intent = shadowOf(activity).getNextStartedActivity();
            // An intent with no component, or one for another package, would open something
            // outside the app, so it is reported and the walk stops.
            if (intent != null && (intent.getComponent() == null
                    || !intent.getComponent().getPackageName().equals(context.getPackageName()))) {
                System.out.println("== Leaves the app with " + intent);
                intent = null;
            }
        }
    }

    private static void printTexts(View view, String indent) {
        // A view that is not visible is skipped with its whole subtree, so only texts a user could
        // see are printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out; the indent is passed down unchanged, so the output stays flat.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent);
            }
        }
    }
}
