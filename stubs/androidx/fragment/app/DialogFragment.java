// Stand-in for AndroidX DialogFragment (not served as a jar): a fragment that shows its view in a Dialog.
package androidx.fragment.app;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;

public class DialogFragment extends Fragment {
    private Dialog dialog;
    private boolean cancelable = true;

    public int getTheme() {
        return 0;
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(requireContext(), getTheme());
    }

    public Dialog getDialog() {
        return dialog;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
    }

    public int show(FragmentTransaction transaction, String tag) {
        transaction.add(this, tag);
        return transaction.commit();
    }

    public void dismiss() {
        Dialog shown = dialog;
        if (shown == null) {
            return;
        }
        dialog = null;
        shown.dismiss();
        onDestroyView();
        view = null;
        manager.remove(this);
    }

    @Override
    void start() {
        dialog = onCreateDialog(null);
        // Content goes in after onCreateDialog, which may still request window features.
        view = onCreateView(LayoutInflater.from(activity), null, null);
        if (view != null) {
            dialog.setContentView(view);
            onViewCreated(view, null);
        }
        dialog.setCancelable(cancelable);
        // Back or an outside tap closes the dialog itself; the fragment then goes too.
        dialog.setOnDismissListener(d -> dismiss());
        dialog.show();
        onStart();
    }
}
