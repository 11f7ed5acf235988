// Stand-in for the mobile ads SDK's rewarded ad delegate: loads and shows blank ads on the main looper.
package g.c.b.a.f.a;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import g.c.b.a.a.p.a;

public final class b10 implements i5 {
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private t5 listeners;
    private boolean loaded;

    public b10(w00 factory, Context context, yd0 adapters) {
        this.context = context;
    }

    @Override
    public synchronized boolean G0() {
        return loaded;
    }

    @Override
    public synchronized void Q(t5 listeners) {
        this.listeners = listeners;
    }

    @Override
    public void e1(u5 request) {
        // Unlike the SDK, no ad is fetched: only a null or blank ad unit id or a lost connection
        // fails the load.
        main.post(() -> {
            String id = request.adUnitId;
            int error = id == null || id.trim().isEmpty() ? 1 : online() ? 0 : 2;
            if (error == 0) {
                synchronized (this) {
                    loaded = true;
                }
            }
            a listener = listener();
            if (listener == null) {
                return;
            }
            if (error == 0) {
                listener.e0();
            } else {
                listener.j0(error);
            }
        });
    }

    @Override
    public void P() {
        synchronized (this) {
            if (!loaded) {
                return;
            }
            loaded = false;
        }
        // Fires the callbacks at once without showing anything, unlike the SDK's full-screen ad.
        main.post(() -> {
            a listener = listener();
            if (listener == null) {
                return;
            }
            listener.A();
            listener.x();
            listener.k0(new r5("reward", 1));
            listener.o();
            listener.G();
        });
    }

    private synchronized a listener() {
        return listeners == null ? null : listeners.c;
    }

    private boolean online() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
