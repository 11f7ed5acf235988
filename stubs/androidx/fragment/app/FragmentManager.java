// Stand-in for AndroidX FragmentManager (not served as a jar): holds the fragments added to one activity.
package androidx.fragment.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
    private final Activity activity;
    private final List<Fragment> added = new ArrayList<>();

    public FragmentManager(Activity activity) {
        this.activity = activity;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public Fragment findFragmentByTag(String tag) {
        for (int i = added.size() - 1; i >= 0; i--) {
            Fragment fragment = added.get(i);
            if (tag != null && tag.equals(fragment.tag)) {
                return fragment;
            }
        }
        return null;
    }

    void add(Fragment fragment) {
        if (added.contains(fragment)) {
            throw new IllegalStateException("Fragment already added: " + fragment);
        }
        fragment.activity = activity;
        fragment.manager = this;
        added.add(fragment);
        // The fragment starts at once inside commit, unlike AndroidX, which runs committed
        // transactions later on the main thread.
        fragment.start();
    }

    void remove(Fragment fragment) {
        added.remove(fragment);
    }
}
