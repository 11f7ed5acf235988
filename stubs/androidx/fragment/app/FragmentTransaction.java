// Stand-in for AndroidX FragmentTransaction (not served as a jar): a batch of fragment additions, run on commit.
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

public class FragmentTransaction {
    private final FragmentManager manager;
    private final List<Fragment> toAdd = new ArrayList<>();
    private boolean committed;

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction add(Fragment fragment, String tag) {
        fragment.tag = tag;
        toAdd.add(fragment);
        return this;
    }

    // Runs at once; returns -1 as no transaction here goes on a back stack.
    public int commit() {
        if (committed) {
            throw new IllegalStateException("commit already called");
        }
        committed = true;
        for (Fragment fragment : toAdd) {
            manager.add(fragment);
        }
        return -1;
    }
}
