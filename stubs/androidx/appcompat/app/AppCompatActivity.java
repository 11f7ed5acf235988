// Stand-in for AndroidX AppCompat's AppCompatActivity (not served as a jar): an Activity with a fragment manager and a back dispatcher.
package androidx.appcompat.app;

import android.app.Activity;

import androidx.activity.OnBackPressedDispatcher;
import androidx.fragment.app.FragmentManager;

public class AppCompatActivity extends Activity {
    private FragmentManager fragmentManager;
    private OnBackPressedDispatcher backDispatcher;

    public FragmentManager getSupportFragmentManager() {
        if (fragmentManager == null) {
            fragmentManager = new FragmentManager(this);
        }
        return fragmentManager;
    }

    @SuppressWarnings("deprecation")
    public OnBackPressedDispatcher getOnBackPressedDispatcher() {
        if (backDispatcher == null) {
            backDispatcher = new OnBackPressedDispatcher(this::onBackPressed);
        }
        return backDispatcher;
    }
}
