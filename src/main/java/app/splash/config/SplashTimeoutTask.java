package app.splash.config;

import com.selveria.doubletap.lock.unlock.DoubleTapLockApplication;

public final class SplashTimeoutTask implements Runnable {
    public final DoubleTapLockApplication app;
    public final h.g.b.a timeoutCallback;

    @Override
    public final void run() {
        // config has not arrived in time
        DoubleTapLockApplication app = this.app;
        if (!app.analyticsEnabled) {
            app.logEvent("event_splash_time_out");
            this.timeoutCallback.a();
        }
    }

    public SplashTimeoutTask(DoubleTapLockApplication app, h.g.b.a timeoutCallback) {
        this.app = app;
        this.timeoutCallback = timeoutCallback;
    }
}
