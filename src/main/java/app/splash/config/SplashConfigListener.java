package app.splash.config;

import android.os.Bundle;

import com.selveria.doubletap.lock.unlock.DoubleTapLockApplication;

import app.ads2.AdUnitIds;
import app.ads2.LockState;
import app.doubletap.util.DoubleTapUtilsKt;

import g.c.c.h.g_2;
import g.c.c.h.j;
import g.c.c.h.k;

import h.g.b.r;
import app.util.f_2;

import java.util.HashMap;

/**
 * Reads the remote settings snapshot (update info and ad settings) and decides
 * whether an app update is required.
 */
public final class SplashConfigListener implements g_2 {

    public final DoubleTapLockApplication app;
    public final r updateRequiredCallback;
    public final h.g.b.a noUpdateCallback;
    public final h.g.b.a updateFailedCallback;

    /**
     * Setting analyticsEnabled first marks the config as answered, which keeps SplashTimeoutTask
     * from also firing its callback.
     */
    @Override
    public void a(g.c.c.h.b databaseError) {
        // Each of these checks ends in throw null, so if f_2.f returns, a NullPointerException is
        // raised.
        if (databaseError == null) {
            f_2.f("databaseError");
            throw null;
        }
        app.analyticsEnabled = true;
        updateFailedCallback.a();
    }

    @Override
    public void b(g.c.c.h.a dataSnapshot) {
        if (dataSnapshot == null) {
            f_2.f("dataSnapshot");
            throw null;
        }
        // Set before any parsing, so the timeout stays quiet even if parsing later fails.
        app.analyticsEnabled = true;
        LockState lockState = LockState.INSTANCE;
        r updateRequired = updateRequiredCallback;
        h.g.b.a noUpdateRequired = noUpdateCallback;
        h.g.b.a updateRequestFailed = updateFailedCallback;
        if (updateRequired == null) {
            f_2.f("updateRequired");
            throw null;
        }
        if (noUpdateRequired == null) {
            f_2.f("noUpdaterequired");
            throw null;
        }
        if (updateRequestFailed == null) {
            f_2.f("updaterequestFailed");
            throw null;
        }
        // Cached values from an earlier snapshot are dropped before this one is read.
        LockState.cache.clear();
        boolean mandatoryFlag = LockState.mandatoryUpdate;
        String logMessage = "got inot parseSnapshot " + dataSnapshot;
        j rootChildren = (j) dataSnapshot.a();
        k rootIterator = new k(rootChildren);
        while (true) {
            boolean hasNext = rootIterator.hasNext();
            // Reset for every top-level child; only the "update" and "Admob" branches read it.
            int hasChildren = 0;
            if (!hasNext) {
                break;
            }
            g.c.c.h.a child = (g.c.c.h.a) rootIterator.next();
            f_2.b(child, "contact_root");
            if (DoubleTapUtilsKt.hasValue(child)) {
                String key = child.b();
                if (key == null) {
                    continue;
                }
                DoubleTapLockApplication application;
                String value;
                String prefKey;
                // A case that ends in break falls through to the shared savePreference below the
                // switch; continue skips the save.
                switch (key) {
                    // Nested keys are matched exactly as spelled here, including "navigationlink"
                    // and "buttontitile", so they must equal the stored keys letter for letter.
                    case "update":
                        if (child.a_4.c.F() > 0) {
                            hasChildren = 1;
                        }
                        if (hasChildren != 0) {
                            j entries = (j) child.a();
                            k entryIterator = new k(entries);
                            while (entryIterator.hasNext()) {
                                g.c.c.h.a entry = (g.c.c.h.a) entryIterator.next();
                                f_2.b(entry, "contact");
                                if (DoubleTapUtilsKt.hasValue(entry)) {
                                    String entryKey = entry.b();
                                    if (entryKey == null) {
                                        continue;
                                    }
                                    switch (entryKey) {
                                        case "optionalVersion":
                                            LockState.optionalVersion = DoubleTapUtilsKt.getStringValue(entry, "optionalVersion", LockState.optionalVersion);
                                            continue;
                                        case "navigationlink":
                                            LockState.navigationLink = DoubleTapUtilsKt.getStringValue(entry, "navigationlink", LockState.navigationLink);
                                            continue;
                                        case "mandatoryVersion":
                                            LockState.mandatoryVersion = DoubleTapUtilsKt.getStringValue(entry, "mandatoryVersion", LockState.mandatoryVersion);
                                            continue;
                                        case "message":
                                            LockState.message = DoubleTapUtilsKt.getStringValue(entry, "message", LockState.message);
                                            continue;
                                        case "buttontitile":
                                            LockState.buttonTitle = DoubleTapUtilsKt.getStringValue(entry, "buttontitile", LockState.buttonTitle);
                                            continue;
                                        default:
                                            continue;
                                    }
                                }
                            }
                        }
                        continue;
                    case "Admob":
                        if (child.a_4.c.F() > 0) {
                            hasChildren = 1;
                        }
                        if (hasChildren != 0) {
                            j entries = (j) child.a();
                            k entryIterator = new k(entries);
                            while (entryIterator.hasNext()) {
                                g.c.c.h.a entry = (g.c.c.h.a) entryIterator.next();
                                f_2.b(entry, "contact");
                                if (DoubleTapUtilsKt.hasValue(entry)) {
                                    String entryKey = entry.b();
                                    if (entryKey == null) {
                                        continue;
                                    }
                                    int hashCode = entryKey.hashCode();
                                    DoubleTapLockApplication adApplication;
                                    String adUnitId;
                                    String adPrefKey;
                                    // The hash test only narrows the choice; equals() decides, so
                                    // a different key with the same hash is skipped.
                                    if (hashCode != -1184186999) {
                                        if (hashCode != -174937134 || !entryKey.equals("RewardAd")) {
                                            continue;
                                        }
                                        // The global id changes even when no application instance
                                        // exists; only the saved preference depends on the
                                        // instance.
                                        AdUnitIds.rewardAdId = DoubleTapUtilsKt.getStringValue(entry, "RewardAd", AdUnitIds.rewardAdId);
                                        adApplication = DoubleTapLockApplication.instance;
                                        if (adApplication == null) {
                                            continue;
                                        }
                                        adUnitId = AdUnitIds.rewardAdId;
                                        adPrefKey = "PREF_ADMOB_REWARD_AD_ID";
                                    } else {
                                        if (!entryKey.equals("admobBanner")) {
                                            continue;
                                        }
                                        AdUnitIds.bannerAdId = DoubleTapUtilsKt.getStringValue(entry, "admobBanner", AdUnitIds.bannerAdId);
                                        adApplication = DoubleTapLockApplication.instance;
                                        if (adApplication == null) {
                                            continue;
                                        }
                                        adUnitId = AdUnitIds.bannerAdId;
                                        adPrefKey = "PREF_ADMOB_BANNER_AD_ID";
                                    }
                                    adApplication.savePreference(adPrefKey, adUnitId);
                                }
                            }
                        }
                        continue;
                    case "showRewardAds":
                        AdUnitIds.showRewardAds = DoubleTapUtilsKt.getStringValue(child, "showRewardAds", AdUnitIds.showRewardAds);
                        application = DoubleTapLockApplication.instance;
                        if (application != null) {
                            value = AdUnitIds.showRewardAds;
                            prefKey = "PREF_SHOW_REWARD_ADS";
                            break;
                        }
                        continue;
                    case "showBannerAds":
                        AdUnitIds.showBannerAds = DoubleTapUtilsKt.getStringValue(child, "showBannerAds", AdUnitIds.showBannerAds);
                        application = DoubleTapLockApplication.instance;
                        if (application != null) {
                            value = AdUnitIds.showBannerAds;
                            prefKey = "PREF_SHOW_BANNER_ADS";
                            break;
                        }
                        continue;
                    case "showAds":
                        AdUnitIds.showAds = DoubleTapUtilsKt.getStringValue(child, "showAds", AdUnitIds.showAds);
                        application = DoubleTapLockApplication.instance;
                        if (application != null) {
                            value = AdUnitIds.showAds;
                            prefKey = "PREF_SHOW_ADS";
                            break;
                        }
                        continue;
                    default:
                        continue;
                }
                application.savePreference(prefKey, value);
            }
        }
        // Any exception while comparing versions reports a failed request instead of leaving the
        // splash waiting.
        try {
            boolean currentMandatoryFlag = LockState.mandatoryUpdate;
            // A check runs only when the current version has text and at least one target version
            // has text; otherwise no update is reported.
            if (DoubleTapUtilsKt.hasText(LockState.currentVersion)
                    && (DoubleTapUtilsKt.hasText(LockState.mandatoryVersion) || DoubleTapUtilsKt.hasText(LockState.optionalVersion))) {
                // The normalized strings are written back into LockState, so later readers see the
                // normalized form.
                LockState.mandatoryVersion = DoubleTapUtilsKt.normalizeVersion(LockState.mandatoryVersion);
                LockState.optionalVersion = DoubleTapUtilsKt.normalizeVersion(LockState.optionalVersion);
                int currentCode = DoubleTapUtilsKt.toVersionNumber(LockState.currentVersion = DoubleTapUtilsKt.normalizeVersion(LockState.currentVersion));
                int mandatoryCode = DoubleTapUtilsKt.toVersionNumber(LockState.mandatoryVersion);
                int optionalCode = DoubleTapUtilsKt.toVersionNumber(LockState.optionalVersion);
                String message;
                String buttonTitle;
                String navigationLink;
                Boolean mandatory;
                // The mandatory check comes first and wins. With codes current 3, mandatory 2 and
                // optional 4, an optional update is reported (mandatory FALSE). If optional were
                // also 3, nothing is reported, since equal codes mean up to date.
                if (mandatoryCode > currentCode) {
                    LockState.mandatoryUpdate = true;
                    message = LockState.message;
                    buttonTitle = LockState.buttonTitle;
                    navigationLink = LockState.navigationLink;
                    mandatory = Boolean.TRUE;
                    updateRequired.b(message, buttonTitle, navigationLink, mandatory);
                } else if (optionalCode <= currentCode) {
                    noUpdateRequired.a();
                } else {
                    LockState.mandatoryUpdate = false;
                    message = LockState.message;
                    buttonTitle = LockState.buttonTitle;
                    navigationLink = LockState.navigationLink;
                    mandatory = Boolean.FALSE;
                    updateRequired.b(message, buttonTitle, navigationLink, mandatory);
                }
            } else {
                noUpdateRequired.a();
            }
        } catch (Exception e) {
            e.printStackTrace();
            updateRequestFailed.a();
        }
        HashMap<String, String> cache = LockState.cache;

        // Runs whatever the version check decided, including after a failure.
        app.loadAdUnitIds();
        if (app.sessionStart > 0L) {
            Bundle bundle = new Bundle();
            try {
                // The time is sessionStart minus now, divided by 1000 with truncation, so a start
                // 10,500 ms in the past logs -10.
                bundle.putLong("wait_time", (app.sessionStart - System.currentTimeMillis()) / 1000);

            } catch (Exception e) {
                e.printStackTrace();
                String message = e.getMessage();
                bundle.putString("wait_time_exception", message != null ? message : "");
            }
            app.logEventWithBundle("splash_wait_time", bundle);
        }
    }

    public SplashConfigListener(DoubleTapLockApplication app, r updateRequiredCallback,
                                h.g.b.a noUpdateCallback, h.g.b.a updateFailedCallback) {
        this.app = app;
        this.updateRequiredCallback = updateRequiredCallback;
        this.noUpdateCallback = noUpdateCallback;
        this.updateFailedCallback = updateFailedCallback;
    }
}
