package app.doubletap.util;

import android.content.DialogInterface;

/**
 * Stateless dialog button handler that only cancels the dialog; callers share the single INSTANCE
 * built by the static initializer.
 */
public final class CancelOnlyListener implements DialogInterface.OnClickListener {

  public static final CancelOnlyListener INSTANCE;

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.cancel();
  }

  static {
    INSTANCE = new CancelOnlyListener();
  }
}
