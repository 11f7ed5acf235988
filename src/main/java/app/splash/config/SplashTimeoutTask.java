/*
 * Runs after a delay set elsewhere and reports a splash timeout only if SplashConfigListener has
 * not yet set configAnswered on the shared application.
 */
package app.splash.config;

import com.selveria.doubletap.lock.unlock.DoubleTapLockApplication;

import kotlin.jvm.functions.Function0;

public final class SplashTimeoutTask implements Runnable {
    public final DoubleTapLockApplication app;
    public final Function0 timeoutCallback;

    @Override
    public final void run() {
        // config has not arrived in time
        DoubleTapLockApplication app = this.app;
        // Once the listener has set the flag, this run does nothing: no event and no callback.
        if (!app.configAnswered) {
            app.logEvent("event_splash_time_out");
            this.timeoutCallback.invoke();
        }
    }

    public SplashTimeoutTask(DoubleTapLockApplication app, Function0 timeoutCallback) {
        this.app = app;
        this.timeoutCallback = timeoutCallback;
    }
}
