/*
 * Groups ad helpers: putting a preloaded banner into a container, building a Bundle that describes
 * the device and install, resolving a country code, and choosing a button label. showBanner works
 * on shared AdManager state: it consumes the bannerLoaded flag and then asks for the next banner.
 * buildDeviceInfo reads and writes Prefs, so its FirstTime and UniqueId values depend on earlier
 * calls on the same install.
 */
package app.ads2

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.telephony.TelephonyManager
import android.view.ViewGroup
import app.ads.AdManager
import app.doubletap.util.getAppVersionName
import app.doubletap.util.isConnectedToNetwork
import app.doubletap.util.isNotNullOrBlank
import com.selveria.doubletap.lock.unlock.DoubleTapLockApplication
import com.selveria.lock.unlock.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

object AdHelper {
    @JvmStatic
    fun showBanner(application: DoubleTapLockApplication, container: ViewGroup) {
        // Runs only when the flag string equals "T", ignoring case; any other value turns banners
        // off entirely.
        if (AdUnitIds.showBannerAds.equals("T", ignoreCase = true)) {
            try {
                if (!AdUnitIds.showBannerAds.equals("F", ignoreCase = true)) {
                    val banner = AdManager.bannerAd
                    if (banner != null && AdManager.bannerLoaded) {
                        container.addView(banner)
                        // Resetting the flag means the same preloaded banner is added at most
                        // once, until a new load marks a banner ready again.
                        AdManager.bannerLoaded = false
                        DoubleTapLockApplication.instance?.logEvent("admobBannerSucessDisplay")
                    }
                    // The next banner is requested whether or not one was shown, so a later call
                    // can find a fresh one.
                    AdManager.instance.loadBannerAd(application)
                }
            } catch (e: Exception) {
                // The exception message, when present, is logged under "reason"; otherwise the
                // event is logged without a bundle.
                e.message?.let { message ->
                    val bundle = Bundle()
                    bundle.putString("reason", message)
                    DoubleTapLockApplication.instance?.logEventWithBundle("admobBannerShowException", bundle)
                } ?: DoubleTapLockApplication.instance?.logEvent("admobBannerShowException")
            }
        }
    }

    fun buildDeviceInfo(context: Context): Bundle {
        val bundle = Bundle()
        try {
            bundle.putString("AndroidVersion", "" + Build.VERSION.RELEASE)
            bundle.putString("AppVersion", getAppVersionName(context))
            bundle.putString("hasInternet", "" + context.isConnectedToNetwork())
            // This is true only on the first call per install, because the stored flag is set to
            // false straight away.
            var firstTime = false

            if (Prefs.readBoolean("PREFIS_FIRST_TIME", true)) {
                firstTime = true
                Prefs.writeBoolean("PREFIS_FIRST_TIME", false)
            }
            bundle.putString("FirstTime", "" + firstTime)
            bundle.putString("Date", "" + SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date()))
            // An empty or blank stored id is replaced by a random UUID and saved, so later calls
            // report the same value.
            var uniqueDeviceId = Prefs.readString("PREF_UNIQUIE_DEVICE_ID", "")
            if (!uniqueDeviceId.isNotNullOrBlank()) {
                uniqueDeviceId = UUID.randomUUID().toString()
                Prefs.writeString("PREF_UNIQUIE_DEVICE_ID", uniqueDeviceId)
            }
            bundle.putString("UniqueId", "" + uniqueDeviceId)
            // String concatenation turns a null country into the text "null".
            bundle.putString("Country", "" + getSimCountry(context))
        } catch (ex: Exception) {
        }

        // If any step throws, the bundle comes back holding only the keys put before the failure.
        return bundle
    }

    fun getSimCountry(context: Context): String? {
        try {
            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val simCountry = tm.simCountryIso
            // The SIM country wins when it is a two-letter code; for example, "US" becomes "us".
            if (simCountry != null && simCountry.length == 2) { // SIM country code is available
                return simCountry.lowercase(Locale.US)
            } else if (tm.phoneType != TelephonyManager.PHONE_TYPE_CDMA) { // device is not CDMA
                val networkCountry = tm.networkCountryIso
                if (networkCountry != null && networkCountry.length == 2) { // network country code is available
                    return networkCountry.lowercase(Locale.US)
                }
            }
        } catch (e: Exception) {
        }

        // Reached when neither code is usable or the telephony lookup throws.
        return null
    }

    @JvmStatic
    fun getButtonLabel(context: Context, done: Boolean): String {
        return if (done)
            context.getString(R.string.done_lable)

        else
            context.getString(R.string.enable_now)
    }
}
