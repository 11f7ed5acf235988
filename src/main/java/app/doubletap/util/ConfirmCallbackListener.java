package app.doubletap.util;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

/**
 * Dialog button handler that first cancels the dialog and then runs the callback given at
 * construction, ignoring which button was pressed.
 */
public final class ConfirmCallbackListener implements DialogInterface.OnClickListener {

  public final Function0 callback;

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.cancel();
    this.callback.invoke();
  }

  public ConfirmCallbackListener(Function0 callback) {
    super();
    this.callback = callback;
  }
}
