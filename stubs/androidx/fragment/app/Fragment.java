// Stand-in for AndroidX Fragment (not served as a jar): a piece of UI that a FragmentManager attaches to its activity.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    Activity activity;
    FragmentManager manager;
    String tag;
    View view;
    private Bundle arguments;

    public final Context requireContext() {
        if (activity == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return activity;
    }

    public final Activity getActivity() {
        return activity;
    }

    public final Bundle getArguments() {
        return arguments;
    }

    public void setArguments(Bundle arguments) {
        this.arguments = arguments;
    }

    public View getView() {
        return view;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onDestroyView() {
    }

    public void onStart() {
    }

    // Runs once the manager has attached the fragment: no container here, so the view is made but placed nowhere.
    void start() {
        view = onCreateView(LayoutInflater.from(activity), null, null);
        if (view != null) {
            onViewCreated(view, null);
        }
        onStart();
    }
}
