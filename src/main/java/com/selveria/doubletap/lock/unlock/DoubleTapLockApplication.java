/*
 * Application class that publishes itself through a static instance, opens the shared preferences
 * store and analytics when the process starts, and offers helpers used elsewhere. The helpers
 * write a string preference, copy ad unit ids from preferences into AdManager, fill default
 * update-prompt text into LockState, and log analytics events. Anything reading Prefs.prefs or
 * firebaseAnalytics depends on onCreate having run; before then the helpers skip their work
 * instead of failing.
 */
package com.selveria.doubletap.lock.unlock;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.selveria.lock.unlock.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.ads.AdManager;
import app.ads2.AdUnitIds;
import app.ads2.LockState;
import app.ads2.Prefs;
import app.lib.config.remote.ConfigHelper;
import app.lib.config.remote.RemoteConfig;

import static app.doubletap.util.DoubleTapUtilsKt.getAppVersionName;

public final class DoubleTapLockApplication extends Application {
    public ConfigHelper rootReference;
    public boolean updateLinkOpened;
    public boolean configAnswered;
    public RemoteConfig remoteConfig;
    public long sessionStart;
    public ConfigHelper multiAdsReference;

    public FirebaseAnalytics firebaseAnalytics;

    public DoubleTapLockApplication() {
        // Set in the constructor, so the static reference exists before onCreate; code that uses
        // it that early sees an object whose preferences and analytics are not yet set.
        instance = this;
    }


    public final void fillDefaultUpdateInfo() {

        LockState.setMessage(getString(R.string.update_message));
        LockState.setButtonTitle(getString(R.string.update));
        LockState.setCurrentVersion(getAppVersionName(this));
        // The store link is built from the runtime package name, so a build with a different
        // package points to its own listing.
        LockState.setNavigationLink("https://play.google.com/store/apps/details?id=" + getPackageName() + "&hl=en");

    }

    public static DoubleTapLockApplication instance;

    /**
     * Saves asynchronously through apply; if preferences are not open yet, the value is dropped
     * without any error.
     */
    public final void saveString(String key, String value) {
        SharedPreferences prefs = Prefs.prefs;
        SharedPreferences.Editor editor = null;
        SharedPreferences.Editor edit = prefs != null ? prefs.edit() : null;
        if (edit != null) {
            SharedPreferences.Editor putString = edit.putString(key, value);
            if (putString != null) {
                editor = putString;
            }
            if (editor != null) {
                editor.apply();
            }
        }
    }

    /**
     * Each id is read from preferences with the built-in AdUnitIds value as its default, so a
     * missing key, a stored null or unopened preferences all keep the default. Both results are
     * then copied into AdManager's static fields.
     */
    public final void loadAdUnitIds() {
        String rewardAdId = AdUnitIds.rewardAdUnitId;
        SharedPreferences prefs = Prefs.prefs;
        if (prefs != null) {
            String string = prefs.getString("PREF_ADMOB_REWARD_AD_ID", rewardAdId);
            if (string != null) {
                rewardAdId = string;
            }
        }
        String bannerAdUnitId = AdUnitIds.bannerAdUnitId;
        SharedPreferences prefs2 = Prefs.prefs;
        if (prefs2 != null) {
            String string2 = prefs2.getString("PREF_ADMOB_BANNER_AD_ID", bannerAdUnitId);
            if (string2 != null) {
                bannerAdUnitId = string2;
            }
        }
        AdManager.rewardAdUnitId = rewardAdId;
        AdManager.bannerAdUnitId = bannerAdUnitId;
    }

    @Override
    public void onCreate() {

        super.onCreate();

        // Preferences file is named after the package name
        Prefs.prefs = getSharedPreferences(getPackageName().replace("//.", ""), MODE_PRIVATE);

        // Collection is switched on at every start, after the preferences store has been opened
        // above.
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        this.firebaseAnalytics.setAnalyticsCollectionEnabled(true);
    }

    /**
     * Logs an event with no parameters; until onCreate assigns the analytics instance, the call
     * does nothing.
     */
    public final void logEvent(String key) {
        if (this.firebaseAnalytics != null) {
            FirebaseAnalytics firebaseAnalytics2 = this.firebaseAnalytics;
            if (firebaseAnalytics2 != null) {
                firebaseAnalytics2.logEvent(key, null);
            }
        }
    }

    public final void logEventWithBundle(String key, Bundle bundle) {
        FirebaseAnalytics firebaseAnalytics2 = this.firebaseAnalytics;
        if (firebaseAnalytics2 != null) {
            firebaseAnalytics2.logEvent(key, bundle);
        }
    }
}
