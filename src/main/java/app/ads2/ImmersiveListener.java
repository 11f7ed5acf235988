package app.ads2;

import android.app.Activity;
import android.view.View;

/**
 * Keeps the activity's navigation bar hidden.
 */
public final class ImmersiveListener implements View.OnSystemUiVisibilityChangeListener {

  public final Activity activity;

  // Hides the system bars again as soon as they become visible.
  @Override
  public void onSystemUiVisibilityChange(int visibility) {
    // A cleared HIDE_NAVIGATION bit means the bars were shown, so the flags are reapplied only then
    // and not on every callback.
    if ((visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
      this.activity.getWindow().getDecorView()
          .setSystemUiVisibility(
              View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                  View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                  View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                  View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
  }

  public ImmersiveListener(Activity activity) {
    super();
    this.activity = activity;
  }
}
