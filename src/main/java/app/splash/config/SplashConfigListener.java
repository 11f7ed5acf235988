/*
 * Receives the result of a remote data read and turns it into app state and one of three
 * callbacks. A successful read first sets app.configAnswered, the flag SplashTimeoutTask checks,
 * then walks the root children. The update entries fill LockState, while the Admob entries and the
 * show flags fill AdUnitIds and are saved through the application's saveString. It then compares
 * the current, mandatory and optional version codes and calls updateRequiredCallback,
 * noUpdateCallback or updateFailedCallback. Finally it reloads the ad unit ids and logs how long
 * the splash waited.
 */
package app.splash.config;

import android.os.Bundle;

import com.selveria.doubletap.lock.unlock.DoubleTapLockApplication;

import app.ads2.AdUnitIds;
import app.ads2.LockState;
import app.doubletap.util.DoubleTapUtilsKt;

import g.c.c.h.g_2;
import g.c.c.h.j;
import g.c.c.h.k;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;


/**
 * Reads the remote settings snapshot (update info and ad settings) and decides
 * whether an app update is required.
 */
public final class SplashConfigListener implements g_2 {

    /**
     * Shared with SplashTimeoutTask through its configAnswered flag; also used for loadAdUnitIds,
     * sessionStart and event logging.
     */
    public final DoubleTapLockApplication app;
    /**
     * Called with message, button title, navigation link and a Boolean that is TRUE for a
     * mandatory update.
     */
    public final Function4 updateRequiredCallback;
    public final Function0 noUpdateCallback;
    public final Function0 updateFailedCallback;

    /**
     * Setting configAnswered first marks the config as answered, which keeps SplashTimeoutTask
     * from also firing its callback.
     */
    @Override
    public void a(g.c.c.h.b databaseError) {
        // Each of these checks ends in throw null, so if checkNotNullParameter returns, a NullPointerException is
        // raised.
        if (databaseError == null) {
            Intrinsics.checkNotNullParameter(databaseError, "databaseError");
            throw null;
        }
        // On failure no child is read, LockState keeps its previous values, and loadAdUnitIds is
        // not called.
        app.configAnswered = true;
        updateFailedCallback.invoke();
    }

    /**
     * Sets the answered flag, checks the callbacks, clears LockState.cache, copies known keys into
     * static state, picks one callback by version, then reloads ad ids and logs the wait.
     */
    @Override
    public void b(g.c.c.h.a dataSnapshot) {
        if (dataSnapshot == null) {
            Intrinsics.checkNotNullParameter(dataSnapshot, "dataSnapshot");
            throw null;
        }
        // The flag is set before any parsing, so a timeout task that runs afterwards stays silent
        // even if parsing below throws.
        app.configAnswered = true;
        Function4 updateRequired = updateRequiredCallback;
        Function0 noUpdateRequired = noUpdateCallback;
        Function0 updateRequestFailed = updateFailedCallback;
        // The callbacks are null-checked here rather than in the constructor, so a listener built
        // with a null callback fails only when data arrives.
        if (updateRequired == null) {
            Intrinsics.checkNotNullParameter(updateRequired, "updateRequired");
            throw null;
        }
        if (noUpdateRequired == null) {
            Intrinsics.checkNotNullParameter(noUpdateRequired, "noUpdaterequired");
            throw null;
        }
        if (updateRequestFailed == null) {
            Intrinsics.checkNotNullParameter(updateRequestFailed, "updaterequestFailed");
            throw null;
        }
        // The cache is emptied before the new values are read.
        LockState.cache.clear();
        j rootChildren = (j) dataSnapshot.a();
        k rootIterator = new k(rootChildren);
        while (true) {
            boolean hasNext = rootIterator.hasNext();
            // Reset to 0 on every pass; the update and Admob cases set it to 1 only when
            // child.a_4.c.F() is positive, and otherwise they read no nested entries.
            int hasChildren = 0;
            if (!hasNext) {
                break;
            }
            g.c.c.h.a child = (g.c.c.h.a) rootIterator.next();
            Intrinsics.checkNotNullExpressionValue(child, "contact_root");
            // Children that fail hasValue, or whose key is null, are skipped without touching any
            // state.
            if (DoubleTapUtilsKt.hasValue(child)) {
                String key = child.b();
                if (key == null) {
                    continue;
                }
                DoubleTapLockApplication application;
                String value;
                String prefKey;
                // The update and Admob cases end in continue; the three show* cases break out to
                // the shared saveString call only when DoubleTapLockApplication.instance is set.
                switch (key) {
                    case "update":
                        if (child.a_4.c.F() > 0) {
                            hasChildren = 1;
                        }
                        if (hasChildren != 0) {
                            j entries = (j) child.a();
                            k entryIterator = new k(entries);
                            while (entryIterator.hasNext()) {
                                g.c.c.h.a entry = (g.c.c.h.a) entryIterator.next();
                                Intrinsics.checkNotNullExpressionValue(entry, "contact");
                                if (DoubleTapUtilsKt.hasValue(entry)) {
                                    String entryKey = entry.b();
                                    if (entryKey == null) {
                                        continue;
                                    }
                                    // Keys are compared exactly as spelled here, including
                                    // buttontitile. Each getStringValue call also receives the
                                    // current LockState value, and any unlisted key is ignored.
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
                                Intrinsics.checkNotNullExpressionValue(entry, "contact");
                                if (DoubleTapUtilsKt.hasValue(entry)) {
                                    String entryKey = entry.b();
                                    if (entryKey == null) {
                                        continue;
                                    }
                                    // A key enters a branch only when its hash matches and equals
                                    // then confirms it, so any other key is skipped.
                                    int hashCode = entryKey.hashCode();
                                    DoubleTapLockApplication adApplication;
                                    String adUnitId;
                                    String adPrefKey;
                                    if (hashCode != -1184186999) {
                                        if (hashCode != -174937134 || !entryKey.equals("RewardAd")) {
                                            continue;
                                        }
                                        AdUnitIds.rewardAdUnitId = DoubleTapUtilsKt.getStringValue(entry, "RewardAd", AdUnitIds.rewardAdUnitId);
                                        // The static AdUnitIds value is already updated at this
                                        // point; with no application instance it is simply not
                                        // saved.
                                        adApplication = DoubleTapLockApplication.instance;
                                        if (adApplication == null) {
                                            continue;
                                        }
                                        adUnitId = AdUnitIds.rewardAdUnitId;
                                        adPrefKey = "PREF_ADMOB_REWARD_AD_ID";
                                    } else {
                                        if (!entryKey.equals("admobBanner")) {
                                            continue;
                                        }
                                        AdUnitIds.bannerAdUnitId = DoubleTapUtilsKt.getStringValue(entry, "admobBanner", AdUnitIds.bannerAdUnitId);
                                        adApplication = DoubleTapLockApplication.instance;
                                        if (adApplication == null) {
                                            continue;
                                        }
                                        adUnitId = AdUnitIds.bannerAdUnitId;
                                        adPrefKey = "PREF_ADMOB_BANNER_AD_ID";
                                    }
                                    // Persists the id under its PREF_ADMOB_ key so it is stored as
                                    // well as kept in AdUnitIds.
                                    adApplication.saveString(adPrefKey, adUnitId);
                                }
                            }
                        }
                        continue;
                    case "showRewardAds":
                        // Unlike the Admob ids, the show flags are read from the child itself
                        // rather than from nested entries.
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
                // Reached only through the break in one of the three show* cases, with
                // application, prefKey and value all set.
                application.saveString(prefKey, value);
            }
        }
        try {
            // Versions are compared only when currentVersion is non-blank and at least one target
            // version is non-blank; otherwise noUpdateCallback runs.
            if (DoubleTapUtilsKt.isNotNullOrBlank(LockState.currentVersion)
                    && (DoubleTapUtilsKt.isNotNullOrBlank(LockState.mandatoryVersion) || DoubleTapUtilsKt.isNotNullOrBlank(LockState.optionalVersion))) {
                LockState.mandatoryVersion = DoubleTapUtilsKt.normalizeVersion(LockState.mandatoryVersion);
                LockState.optionalVersion = DoubleTapUtilsKt.normalizeVersion(LockState.optionalVersion);
                // All three versions are normalized and written back to LockState before parsing,
                // with currentVersion reassigned inside this call.
                int currentCode = DoubleTapUtilsKt.parseVersionCode(LockState.currentVersion = DoubleTapUtilsKt.normalizeVersion(LockState.currentVersion));
                int mandatoryCode = DoubleTapUtilsKt.parseVersionCode(LockState.mandatoryVersion);
                int optionalCode = DoubleTapUtilsKt.parseVersionCode(LockState.optionalVersion);
                String message;
                String buttonTitle;
                String navigationLink;
                Boolean mandatory;
                // Example with parsed codes current 5: mandatory 6 gives a mandatory update;
                // mandatory 5 and optional 7 give an optional one; mandatory 5 and optional 5 give
                // no update, since only a strictly greater code counts.
                if (mandatoryCode > currentCode) {
                    LockState.mandatoryUpdate = true;
                    message = LockState.message;
                    buttonTitle = LockState.buttonTitle;
                    navigationLink = LockState.navigationLink;
                    mandatory = Boolean.TRUE;
                    updateRequired.invoke(message, buttonTitle, navigationLink, mandatory);
                } else if (optionalCode <= currentCode) {
                    // This path leaves LockState.mandatoryUpdate at whatever value it already had.
                    noUpdateRequired.invoke();
                } else {
                    LockState.mandatoryUpdate = false;
                    message = LockState.message;
                    buttonTitle = LockState.buttonTitle;
                    navigationLink = LockState.navigationLink;
                    mandatory = Boolean.FALSE;
                    updateRequired.invoke(message, buttonTitle, navigationLink, mandatory);
                }
            } else {
                noUpdateRequired.invoke();
            }
        } catch (Exception e) {
            e.printStackTrace();
            updateRequestFailed.invoke();
        }
        // Runs after whichever callback was chosen, including the failure path of this try.
        app.loadAdUnitIds();
        // The wait event is logged only when sessionStart is positive.
        if (app.sessionStart > 0L) {
            Bundle bundle = new Bundle();
            try {
                // The seconds waited: now minus sessionStart, divided by 1000 with truncation, so a
                // start 10,500 ms in the past logs 10.
                bundle.putLong("wait_time", (System.currentTimeMillis() - app.sessionStart) / 1000);

            } catch (Exception e) {
                e.printStackTrace();
                String message = e.getMessage();
                // An exception with no message is logged as an empty string.
                bundle.putString("wait_time_exception", message != null ? message : "");
            }
            app.logEventWithBundle("splash_wait_time", bundle);
        }
    }

    /**
     * Stores the arguments without checks; b checks the three callbacks for null.
     */
    public SplashConfigListener(DoubleTapLockApplication app, Function4 updateRequiredCallback,
                                Function0 noUpdateCallback, Function0 updateFailedCallback) {
        this.app = app;
        this.updateRequiredCallback = updateRequiredCallback;
        this.noUpdateCallback = noUpdateCallback;
        this.updateFailedCallback = updateFailedCallback;
    }
}
