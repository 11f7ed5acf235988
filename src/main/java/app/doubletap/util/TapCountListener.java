/*
 * Handles a choice from a tap-count list dialog: the chosen count and an interval derived from it
 * go into DoubleTapLockServiceMain's static fields, then the count is saved under
 * PREFERENCE_NUMBER_OF_TAPS. For example, picking the second item (which 1) sets three taps.
 */
package app.doubletap.util;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import app.ads2.Prefs;

import com.selveria.doubletap.lock.unlock.services.DoubleTapLockServiceMain;

public final class TapCountListener implements DialogInterface.OnClickListener {

  public static final TapCountListener INSTANCE;

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // The first dialog item stands for two taps.
    int tapCount = which + 2;
    DoubleTapLockServiceMain.requiredTapCount = tapCount;
    DoubleTapLockServiceMain.tapIntervalMs = DoubleTapUtilsKt.getAdDelayForType(tapCount);
    // When Prefs.prefs is null the saving step is skipped, yet the service fields above still take
    // the new values for this process.
    SharedPreferences prefs = Prefs.prefs;
    if (prefs != null) {
      SharedPreferences.Editor editor = prefs.edit();
      if (editor != null) {
        SharedPreferences.Editor putInt = editor.putInt("PREFERENCE_NUMBER_OF_TAPS", tapCount);
        if (putInt != null) {
          putInt.apply();
        }
      }
    }
  }

  static {
    INSTANCE = new TapCountListener();
  }
}
