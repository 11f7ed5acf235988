/*
 * Dialog button handler that cancels the dialog and then invokes the stored callback, so the
 * callback runs after cancellation on every click.
 */
package app.doubletap.util;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

public final class CancelCallbackListener implements DialogInterface.OnClickListener {

  public final Function0 callback;

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.cancel();
    this.callback.invoke();
  }

  public CancelCallbackListener(Function0 callback) {
    super();
    this.callback = callback;
  }
}
