/*
 * Decides where the launch screen goes next. It loads ad unit ids and default update info, then,
 * when a network is available, requests remote configuration and hands the response to
 * SplashConfigListener together with the update-dialog callback and both SplashStep callbacks.
 * Without a network, without a remote reference, or after any exception, step 1 runs at once: it
 * restores the ad flags and ad unit ids saved in Prefs and opens HomeActivity. The same step is
 * also passed to a SplashTimeoutTask scheduled nine seconds later. The update dialog's positive
 * button is handled by SplashLinkListener, and onResume re-checks versions after the update link
 * was opened.
 */
package com.selveria.doubletap.lock.unlock.screens

import android.app.AlertDialog
import android.content.Intent
import android.os.Handler
import java.lang.ref.WeakReference

import com.selveria.doubletap.lock.unlock.DoubleTapLockApplication
import com.selveria.lock.unlock.R

import app.splash.config.SplashConfigListener
import app.splash.config.SplashTimeoutTask
import app.screen.actions.SplashCancelListener
import app.screen.actions.SplashLinkListener
import app.screen.base.BaseLayoutActivity
import app.ads2.AdHelper
import app.ads2.AdUnitIds
import app.ads2.LockState
import app.ads2.Prefs
import app.doubletap.util.getAppVersionName
import app.doubletap.util.isNetworkAvailable
import app.doubletap.util.isNotNullOrBlank
import app.doubletap.util.normalizeVersion
import app.doubletap.util.parseVersionCode

class SplashActivity : BaseLayoutActivity() {
    companion object {
        /**
         * Used as the SplashStep index whose step opens HomeActivity directly.
         */
        const val defaultValue = 0
        @JvmStatic
        fun showUpdateDialog(
            activity: SplashActivity,
            body: String,
            positiveButtonText: String,
            link: String,
            showNegative: Boolean
        ) {
            // Any exception while building or showing the dialog falls back to openHome, so a
            // dialog failure still moves past the splash.
            try {
                (activity.application as? DoubleTapLockApplication)?.logEvent("event_update_popup_shown")
                val conditionsBuilder = AlertDialog.Builder(activity)
                conditionsBuilder.setMessage(body)
                conditionsBuilder.setTitle(activity.getString(R.string.app_name))
                // The dialog cannot be dismissed with back or an outside tap, only through its
                // buttons.
                conditionsBuilder.setCancelable(false)
                conditionsBuilder.setPositiveButton(
                    positiveButtonText,
                    SplashLinkListener(
                        activity,
                        body,
                        positiveButtonText,
                        link,
                        showNegative
                    )
                )
                // Cancel is added only when showNegative is false, so with showNegative true the
                // positive button is the only way to close the dialog.
                if (!showNegative) {
                    conditionsBuilder.setNegativeButton(
                        activity.getString(R.string.cancel),
                        SplashCancelListener(activity)
                    )
                }
                val conditionsDialog = conditionsBuilder.create()
                conditionsDialog.show()
            } catch (e: Exception) {
                activity.openHome()
            }
        }
    }
    /**
     * Set in initViews from applicationContext; onResume returns early while it is still null.
     */
    @JvmField
    var app: DoubleTapLockApplication? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_splash
    }

    override fun onResume() {
        super.onResume()
        val app = app ?: return
        // This runs only after the update link was opened and at least one remote version value is
        // present. Home opens when neither parsed remote value is greater than the installed
        // version; otherwise the activity stays put.
        if (app.updateLinkOpened && (LockState.mandatoryVersion.isNotNullOrBlank() || LockState.optionalVersion.isNotNullOrBlank())) {
            val versionCode = getAppVersionName(this)
            if (versionCode.isNotNullOrBlank()) {
                // Only the installed version string is normalized before parsing; the two remote
                // values are parsed as stored.
                val currentVersion = parseVersionCode(versionCode.normalizeVersion())
                val updateDetail = parseVersionCode(LockState.mandatoryVersion)
                val updateExtra = parseVersionCode(LockState.optionalVersion)
                val updateRequired = updateDetail > currentVersion || updateExtra > currentVersion
                if (!updateRequired) {
                    openHome()
                }
            }
        }
    }
    override fun initViews() {
        // This cast is outside the try block, so an application of another class throws here.
        app = applicationContext as DoubleTapLockApplication
        app?.loadAdUnitIds()

        // Shadows the field with a non-null local for the rest of this method.
        val app = app ?: return
        val showUpdate = UpdatePopupCallback()
        // Step 0 opens home directly; step 1 first restores saved ad settings and then opens home.
        val defaultFlags = SplashStep(0, this)
        val evalFlagsNoInternet = SplashStep(1, this)

        app.fillDefaultUpdateInfo()

        // sessionStart stays 0 when offline and is set to the current time only after the network
        // check passes.
        app.sessionStart = 0L
        try {
            if (!app.isNetworkAvailable()) {
                app.logEvent("event_splash_no_internet")
                evalFlagsNoInternet.invoke()
                return
            }

            app.sessionStart = System.currentTimeMillis()
            app.logEvent("event_splash_has_internet")

            app.remoteConfig = g.c.c.h.e_2.a()
            app.rootReference = app.remoteConfig.b()
            app.multiAdsReference = app.rootReference.b("MultiAds")

            val eventBundle = AdHelper.buildDeviceInfo(app)
            app.logEventWithBundle("AppOpen", eventBundle)


            // The no-argument Handler posts on the calling thread's looper; after 9000 ms
            // SplashTimeoutTask runs with app and step 1, and nothing in this class removes it
            // once the remote response arrives.
            Handler().postDelayed(
                SplashTimeoutTask(
                    app,
                    evalFlagsNoInternet
                ),
                9000L
            )
            val multiAdsReference = app.multiAdsReference
            // With no remote reference, the saved settings are used at once instead of waiting for
            // the timeout.
            if (multiAdsReference != null) {
                multiAdsReference.a(
                    SplashConfigListener(
                        app,
                        showUpdate,
                        defaultFlags,
                        evalFlagsNoInternet
                    )
                )
            } else {
                evalFlagsNoInternet.invoke()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // A failure anywhere above sets configAnswered and falls back to the saved flags.
            app.configAnswered = true
            evalFlagsNoInternet.invoke()
        }
    }


    fun openHome() {
        val activityRef = WeakReference(this)
        val intent = Intent(activityRef.get(), HomeActivity::class.java)
        activityRef.get()?.startActivity(intent)
        // finish removes the splash from the back stack, so pressing back in HomeActivity does not
        // return here.
        finish()
    }

    private inner class SplashStep(
        private val index: Int,
        private val owner: SplashActivity
    ) : Function0<Unit> {
        override fun invoke() {
            // Any index other than 0 or 1 throws NullPointerException.
            when (index) {
                defaultValue -> owner.openHome()
                1 -> owner.let {
                    // When app is null, the saved values are skipped but home still opens.
                    if (it.app != null) {
                        // Each read uses the current AdUnitIds value as its default, so a key
                        // missing from Prefs leaves that value unchanged.
                        AdUnitIds.showAds = Prefs.readString(
                            "PREF_SHOW_ADS",
                            AdUnitIds.showAds
                        )
                        AdUnitIds.showRewardAds = Prefs.readString(
                            "PREF_SHOW_REWARD_ADS",
                            AdUnitIds.showRewardAds
                        )
                        AdUnitIds.showBannerAds = Prefs.readString(
                            "PREF_SHOW_BANNER_ADS",
                            AdUnitIds.showBannerAds
                        )
                        AdUnitIds.bannerAdUnitId = Prefs.readString(
                            "PREF_ADMOB_BANNER_AD_ID",
                            AdUnitIds.bannerAdUnitId
                        )
                        AdUnitIds.rewardAdUnitId = Prefs.readString(
                            "PREF_ADMOB_REWARD_AD_ID",
                            AdUnitIds.rewardAdUnitId
                        )
                    }
                    it.openHome()
                }
                else -> {
                    throw NullPointerException()
                }
            }
        }

    }

    private inner class UpdatePopupCallback :
        Function4<String, String, String, Boolean, Unit> {
        /**
         * Arguments are forwarded in order: buttonTitle becomes the positive button text and
         * forceUpdate becomes showNegative.
         */
        override fun invoke(message: String, buttonTitle: String, navigationLink: String, forceUpdate: Boolean) {
            showUpdateDialog(this@SplashActivity, message, buttonTitle, navigationLink, forceUpdate)
        }

    }



}
