/*
 * Receives rewarded ad callbacks for one flow and carries that flow's callbacks and its flag, a
 * BooleanRef shared with the caller. e0 runs after a load: it resets the counters and shows the ad
 * if the flag is still set, then clears it so later reloads through the same listener don't show
 * again. j0 handles a load failure by retrying once and then ending the flow. k0 marks the reward
 * and stores the current time under AdManager.lastShownKey, and G runs when the ad closes: it
 * starts a reload and calls onEarned only if a reward came.
 */
package app.ads;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.selveria.doubletap.lock.unlock.DoubleTapLockApplication;

import app.ads2.Prefs;
import app.doubletap.util.DoubleTapUtilsKt;

import g.c.b.a.f.a.r5;

import java.lang.ref.WeakReference;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

public final class RewardAdListener implements g.c.b.a.a.p.a {
    public final DoubleTapLockApplication application;
    public final Function0 onEarned;
    public final Ref.BooleanRef flag;
    public final String screenName;
    public final Function1 loadingCallback;
    public final String prefKey;
    public final WeakReference activityRef;
    public final Function0 onNotShown;

    @Override
    public void G() {
        // The reload starts before the check so a fresh ad is prepared; null keeps this listener
        // registered.
        AdManager.instance.loadRewardAd(this.application, null);
        // showRewardAd cleared this flag, so true here means k0 fired for this showing.
        if (AdManager.rewardEarned) {
            this.onEarned.invoke();
        } else {
            DoubleTapLockApplication app = DoubleTapLockApplication.instance;
            if (app != null) {
                app.logEvent("admobRewardNotWatchedCompletly");
            }
        }
    }

    @Override
    public void e0() {
        AdManager manager = AdManager.instance;
        AdManager.rewardEarned = false;
        AdManager.rewardAttempts = 0;
        // The flag is cleared before showing, so a load that finishes later through the same
        // listener is not shown again.
        if (this.flag.element && manager.isRewardAdLoaded()) {
            this.flag.element = false;
            manager.showRewardAd(this.screenName, this.loadingCallback, this.prefKey);
        }
    }

    @Override
    public void j0(int errorCode) {
        AdManager manager = AdManager.instance;
        // Trace: the first failure makes the count 1, below 2, so a reload is requested; the
        // second makes it 2, so the flow ends, loading stops, and the count goes back to 0.
        AdManager.rewardAttempts++;
        AdManager.rewardEarned = false;

        if (AdManager.rewardAttempts < 2) {
            manager.loadRewardAd(this.application, null);
        } else {
            this.loadingCallback.invoke(Boolean.FALSE);

            // After repeated failures the reward is granted anyway when the device is online.
            if (DoubleTapUtilsKt.isConnectedToNetwork((Context) this.activityRef.get())) {
                // A null or blank key falls back to the default, so the time is still stored.
                if (!DoubleTapUtilsKt.isNotNullOrBlank(AdManager.lastShownKey)) {
                    AdManager.lastShownKey = "PREF_LASTSHOWNREWARDAD";
                }

                Application app = DoubleTapLockApplication.instance;
                if (app != null && this.flag.element) {
                    String key = AdManager.lastShownKey;
                    long currentTimeMillis = System.currentTimeMillis();
                    Context applicationContext = app.getApplicationContext();
                    Prefs.writeLongToContext(applicationContext, key, currentTimeMillis);
                }

                // The reward time, onEarned and onNotShown come only while the flow still wants the
                // ad. After e0 has cleared flag, failures only log.
                if (this.flag.element) {
                    this.onEarned.invoke();
                }
            } else if (this.flag.element) {
                this.onNotShown.invoke();
            }
            AdManager.rewardAttempts = 0;
        }

        Bundle bundle = new Bundle();
        // Every failure is logged with its code, whether a retry follows or not.
        bundle.putString("reason", String.valueOf(errorCode));

        DoubleTapLockApplication app = DoubleTapLockApplication.instance;
        if (app != null) {
            app.logEventWithBundle("admobRewardLoadFail", bundle);
        }
    }

    @Override
    public void k0(r5 reward) {
        AdManager.rewardEarned = true;

        // Same fallback as in j0, so the reward time always lands under a non-blank key.
        if (!DoubleTapUtilsKt.isNotNullOrBlank(AdManager.lastShownKey)) {
            AdManager.lastShownKey = "PREF_LASTSHOWNREWARDAD";
        }

        Application app = DoubleTapLockApplication.instance;
        if (app != null) {
            String key = AdManager.lastShownKey;
            long currentTimeMillis = System.currentTimeMillis();
            Context applicationContext = app.getApplicationContext();
            Prefs.writeLongToContext(applicationContext, key, currentTimeMillis);
        }

        DoubleTapLockApplication tracker = DoubleTapLockApplication.instance;
        if (tracker != null) {
            tracker.logEvent("admobRewardSucessDisplay");
        }
    }

    /**
     * Only stores the arguments; flag is kept by reference so changes here are seen by the caller
     * and by later callbacks.
     */
    public RewardAdListener(DoubleTapLockApplication application, Function0 onEarned, Ref.BooleanRef flag, String screenName, Function1 loadingCallback, String prefKey, WeakReference activityRef, Function0 onNotShown) {
        this.application = application;
        this.onEarned = onEarned;
        this.flag = flag;
        this.screenName = screenName;
        this.loadingCallback = loadingCallback;
        this.prefKey = prefKey;
        this.activityRef = activityRef;
        this.onNotShown = onNotShown;
    }

    /**
     * The remaining callbacks need no handling.
     */
    @Override
    public void A() {
    }

    @Override
    public void o() {
    }

    @Override
    public void p() {
    }

    @Override
    public void x() {
    }
}
