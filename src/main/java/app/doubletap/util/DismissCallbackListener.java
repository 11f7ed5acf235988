package app.doubletap.util;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

/**
 * Cancels the dialog, then invokes the supplied callback; the button index is ignored, so any
 * button wired to it behaves the same.
 */
public final class DismissCallbackListener implements DialogInterface.OnClickListener {

  public final Function0 callback;

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.cancel();
    this.callback.invoke();
  }

  public DismissCallbackListener(Function0 callback) {
    super();
    this.callback = callback;
  }
}
