package app.doubletap.util;

import android.content.DialogInterface;

/**
 * Cancels the dialog and does nothing more; one shared INSTANCE, made in the static initializer,
 * serves every dialog using it.
 */
public final class DismissOnlyListener implements DialogInterface.OnClickListener {

  public static final DismissOnlyListener INSTANCE;

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.cancel();
  }

  static {
    INSTANCE = new DismissOnlyListener();
  }
}
