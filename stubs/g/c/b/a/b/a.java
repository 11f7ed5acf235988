// Stand-in for the mobile ads SDK's logging helper: writes to android.util.Log under the tag "Ads".
package g.c.b.a.b;

import android.util.Log;

public final class a {
    private static final String TAG = "Ads";

    public static void h1(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static void s1(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static void l1(String message, Throwable error) {
        Log.w(TAG, message, error);
    }

    public static void t(String message) {
        Log.d(TAG, message);
    }

    public static void v1(String message) {
        Log.w(TAG, message);
    }
}
