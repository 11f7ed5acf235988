// Stand-in for the mobile ads SDK's banner view: a blank placeholder that loads on the main looper.
package g.c.b.a.a;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class e_2 extends FrameLayout {
    private String adUnitId;
    private a listener;

    /**
     * Shows only a grey box labelled Ad; no ad is ever fetched.
     */
    public e_2(Context context) {
        super(context);
        setBackgroundColor(0xFFEEEEEE);
        TextView label = new TextView(context);
        label.setText("Ad");
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setAdSize(d size) {
        float density = getResources().getDisplayMetrics().density;
        setMinimumWidth(Math.round(size.width * density));
        setMinimumHeight(Math.round(size.height * density));
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(a listener) {
        this.listener = listener;
    }

    public void a(c request) {
        String id = adUnitId;
        new Handler(Looper.getMainLooper()).post(() -> {
            // A missing ad unit id reports error 1 here; the real banner view throws
            // IllegalStateException instead.
            int error = id == null || id.trim().isEmpty() ? 1 : online(getContext()) ? 0 : 2;
            if (listener == null) {
                return;
            }
            if (error == 0) {
                listener.f();
            } else {
                listener.b(error);
            }
        });
    }

    private static boolean online(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
