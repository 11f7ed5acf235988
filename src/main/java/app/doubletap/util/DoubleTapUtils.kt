/*
 * Gathers stand-alone helpers: checks for accessibility, usage-access, overlay and device-admin
 * permissions, intents that start or stop the app's services, network checks, conversion of
 * bundles and bitmaps to strings or JSON, parsing of version strings, a 32-bit hash, word
 * splitting with CJK handling, and handling of ad views and ad assets. The functions keep no
 * shared state of their own. hasAllPermissions picks which permission checks to combine by SDK
 * level, and getForegroundAppPackage calls hasUsageStatsAccess first. bundleToJson encodes images
 * through bitmapToDataUri, and getStringValue screens keys through isNotNullOrBlank.
 */
package app.doubletap.util

import android.annotation.TargetApi
import android.app.Activity
import android.app.ActivityManager
import android.app.admin.DevicePolicyManager
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.RemoteException
import android.provider.Settings
import android.text.TextUtils
import android.text.format.DateUtils
import android.util.Base64
import android.view.View
import android.widget.Toast

import com.selveria.doubletap.lock.unlock.DoubleTapLockApplication
import com.selveria.doubletap.lock.unlock.receivers.MyAdminReceiver
import com.selveria.doubletap.lock.unlock.services.DoubleTapLockServiceMain
import com.selveria.doubletap.lock.unlock.services.ServiceDoubleTapUnLockService
import com.selveria.lock.unlock.R

import app.ads2.AdUnitIds
import app.ads2.Prefs

import g.c.b.a.a.n.w
import g.c.b.a.a.n.x
import g.c.b.a.a.n.y
import g.c.b.a.a.n.v
import g.c.b.a.b.a.l1
import g.c.b.a.b.a.t
import g.c.b.a.b.a.v1
import g.c.b.a.d.b
import g.c.b.a.f.a.eg
import g.c.b.a.f.a.fg
import g.c.b.a.f.a.g50
import g.c.b.a.f.a.i50
import g.c.b.a.f.a.o7
import g.c.b.a.f.a.p60
import g.c.b.a.f.a.qd0
import g.c.b.a.f.a.xe
import g.c.c.h.a

import java.io.ByteArrayOutputStream
import java.util.TreeSet
import java.util.concurrent.CountDownLatch
import java.util.regex.Pattern

import org.json.JSONObject

/**
 * Returns "" for a null bitmap, otherwise a PNG data URI; the quality argument 100 has no effect
 * on PNG, which is lossless.
 */
fun bitmapToDataUri(bitmap: Bitmap?): String {
    val bytes = ByteArrayOutputStream()
    if (bitmap == null) {
        v1("Bitmap is null. Returning empty string")
        return ""
    }
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes)
    // Base64.DEFAULT output can contain line breaks, and they end up inside the returned URI.
    val encode = Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)
    if (encode.isNotEmpty())
        return "data:image/png;base64,$encode"

    // Only reached when encoding gives an empty string, so the caller still gets the data-URI
    // prefix rather than "".
    return "data:image/png;base64,"
}

/**
 * Tries two sources in order: first a Uri from D3(), then a Drawable obtained from R0() through
 * b.L; only a BitmapDrawable becomes a data URI, and every other outcome yields "".
 */
fun getImageUrl(p: p60?): String {
    var drawable: Drawable? = null
    var uri: Uri? = null
    if (p == null) {
        v1("Image is null. Returning empty string")
        return ""
    }

    // A RemoteException here is not fatal; control falls through to the drawable attempt below.
    try {
        uri = p.D3()
        if (uri != null) {
            return uri.toString()
        }
    } catch (e: RemoteException) {
        v1("Unable to get image uri. Trying data uri next")
    }

    try {
        val d = p?.R0();
        if (d == null) {
            v1("Drawable is null. Returning empty string")
            return ""
        }
        // The cast is nullable, so a null result reaches the BitmapDrawable check and ends in the
        // "" branch.
        drawable = b.L(d) as Drawable?
    } catch (e: RemoteException) {
        v1("Unable to get drawable. Returning empty string")
        return ""
    }
    if (drawable is BitmapDrawable) {
        return bitmapToDataUri(drawable.bitmap)
    } else {
        v1("Drawable is not an instance of BitmapDrawable. Returning empty string")
        return ""
    }
}

fun View.showView() {
    visibility = View.VISIBLE
}

fun View.hideView() {
    visibility = View.GONE
}

/**
 * Opens the accessibility settings screen only while the service is not yet enabled; the result
 * arrives in onActivityResult with request code 3.
 */
fun Activity.navigateAccessibilitySettings() {
    if (!isAccessibilityServiceEnabled(this)) {
        try {
            val intent = Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivityForResult(intent, 3)
            Toast.makeText(this, getString(R.string.accsibility_toast), Toast.LENGTH_SHORT).show()
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }
}

/**
 * Looks for the DetectTyping service of this package in the colon-separated
 * ENABLED_ACCESSIBILITY_SERVICES list. For example,
 * "other/x.Y:<package>/com.selveria.doubletap.lock.unlock.services.DetectTyping" gives true,
 * compared without regard to case. The function returns false if accessibility is globally off or
 * if anything throws.
 */
fun isAccessibilityServiceEnabled(context: Context): Boolean = with(context) {
    try {
        val service = "$packageName/com.selveria.doubletap.lock.unlock.services.DetectTyping"
        val accessibilityEnabled = try {
            // A missing ACCESSIBILITY_ENABLED setting counts as 0, which takes the early false
            // branch.
            Settings.Secure.getInt(contentResolver, Settings.Secure.ACCESSIBILITY_ENABLED)
        } catch (e: Settings.SettingNotFoundException) {
            e.printStackTrace(); 0
        }
        val colonSplitter = TextUtils.SimpleStringSplitter(':')
        if (accessibilityEnabled == 1) {
            val settingValue = Settings.Secure.getString(contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES)
            if (settingValue != null) {
                colonSplitter.setString(settingValue)
                while (colonSplitter.hasNext()) {
                    val accessibilityService = colonSplitter.next()
                    if (accessibilityService.equals(service, true))
                        return true
                }
            }
        } else {
            return false
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return false
}

/**
 * The context is not read; only SDK_INT decides.
 */
fun isAndroidPOrAbove(context: Context): Boolean {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
}

/**
 * A null receiver yields false without touching any system service.
 */
fun Context?.isConnectedToNetwork(): Boolean {
    return this?.let {
        val connectivityManager = it.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        activeNetworkInfo != null && activeNetworkInfo.isConnected
    } ?: false
}

/**
 * Needs Wi-Fi to be available or mobile to be connected, and then the active network to be both
 * available and connected. Any exception leaves the result false.
 */
fun Context.isNetworkAvailable(): Boolean {
    var isAvailable = false
    try {
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
        val mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
        if (wifiInfo != null && wifiInfo.isAvailable || mobileInfo != null && mobileInfo.isConnected) {
            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            if (activeNetworkInfo != null && activeNetworkInfo.isAvailable && activeNetworkInfo.isConnected) {
                isAvailable = true
            }
        }
    } catch (e: Exception) {
    }
    return isAvailable
}

/**
 * Compares the given string, ignoring case, against five fixed manufacturer names; null yields
 * false.
 */
fun isSpecialOemDevice(manufacturer: String?): Boolean {
    return manufacturer != null && (manufacturer.equals("xiaomi", true) || manufacturer.equals("Letv", true) || manufacturer.equals("oppo", true) || manufacturer.equals("Honor", true) || manufacturer.equals("vivo", true))
}

/**
 * Opens the usage-access settings screen only when access is missing, with request code 1.
 */
fun Activity.navigateUsageStats() {
    if (!hasUsageStatsAccess(this)) {
        val intent = Intent("android.settings.USAGE_ACCESS_SETTINGS")
        startActivityForResult(intent, 1)
    }
}

/**
 * Treats access as granted when a query for the last hour returns at least one entry. An empty
 * result or a SecurityException means no access. Below API 21 it always returns true.
 */
fun hasUsageStatsAccess(context: Context): Boolean = with(context) {
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
        try {
            val usageStats: UsageStatsManager = this.getSystemService("usagestats") as UsageStatsManager
            val now = System.currentTimeMillis()
            val queryUsageStats = usageStats.queryUsageStats(UsageStatsManager.INTERVAL_BEST, now - DateUtils.HOUR_IN_MILLIS, now)
            if (queryUsageStats == null || queryUsageStats.isEmpty()) {
                return false
            }
        } catch (e: SecurityException) {
            return false
        }
    }
    return true
}

/**
 * From API 28 on it needs the accessibility service; below that it needs an active device admin.
 * The overlay permission is required in both cases.
 */
fun hasAllPermissions(context: Context): Boolean = with(context) {
    return if (isAndroidPOrAbove(this)) {
        isAccessibilityServiceEnabled(this) && this.canDrawOverlays()
    } else {
        this.isDeviceAdminActive() && this.canDrawOverlays()
    }
}

/**
 * Before API 23 there is no runtime overlay permission, so the function reports true.
 */
fun Context.canDrawOverlays(): Boolean {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) Settings.canDrawOverlays(this)
    else true
}

/**
 * With isForeground true, the intent goes out with no action. Otherwise it carries the
 * stopforegroundonly action and a "status" extra holding the string "true" or "false".
 */
fun startDoubleTapService(
    activity: Activity,
    isForeground: Boolean = true,
    isEnabledDoubleTap: Boolean = true
): Unit = with(activity) {
    val intent = Intent(this, DoubleTapLockServiceMain::class.java)
    if (!isForeground) {
        intent.action = "com.selveria.doubletap.lock.unlock.unlock.stopforegroundonly"
        intent.putExtra("status", "$isEnabledDoubleTap")
    }
    this.startService(intent)
}

/**
 * Sends the stopforeground action to the same service that startDoubleTapService targets.
 */
fun Activity.startDoubleTapForeground() {
    val intent = Intent(this, DoubleTapLockServiceMain::class.java)
    intent.action = "com.selveria.doubletap.lock.unlock.unlock.stopforeground"
    this.startService(intent)
}

/**
 * Stops ServiceDoubleTapUnLockService only if it appears among the running services. An exception
 * during the scan counts as not running, so stopService is skipped.
 */
fun Activity.stopUnlockService() {
    var isRunning = false
    try {
        val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (info in activityManager.getRunningServices(Int.MAX_VALUE)) {
            if (ServiceDoubleTapUnLockService::class.java.name == info.service.className) {
                isRunning = true
                break
            }
        }
    } catch (e: Exception) {
    }
    if (isRunning) {
        stopService(Intent(this, ServiceDoubleTapUnLockService::class.java))
    }
}

/**
 * Checks whether MyAdminReceiver is an active admin; a missing DevicePolicyManager yields false.
 */
fun Context.isDeviceAdminActive(): Boolean {
    val mDevicePolicyManager =
        this.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager?
    val mComponentName = ComponentName(this, MyAdminReceiver::class.java)
    val isActive = mDevicePolicyManager != null && mDevicePolicyManager.isAdminActive(mComponentName)
    return isActive
}

/**
 * Concatenates the values in sorted key order, with no keys or separators, and recurses into
 * nested bundles. For example, {b=2, a=1} becomes "12". A null bundle yields null.
 */
fun bundleToString(bundle: Bundle?): String? {
    if (bundle == null) {
        return null
    }
    val stringBuilder = StringBuilder()
    for (key in TreeSet(bundle.keySet())) {
        val value = bundle.get(key)
        stringBuilder.append(
            when (value) {
                null -> "null"
                is Bundle -> bundleToString(value)
                else -> value.toString()
            }
        )
    }
    return stringBuilder.toString()
}

/**
 * valueTypeJson maps each key to a type name, and only keys present in both it and the bundle are
 * copied. A key typed "image" must hold a Bitmap, which becomes a data URI. A Bitmap under any
 * other type is skipped, and all other values are stored as their string form. For example,
 * {"icon":"image","title":"text"} with title="Hi" produces title "Hi" plus an icon data URI.
 */
fun bundleToJson(bundle: Bundle?, valueTypeJson: String?): JSONObject {
    val jsonObject = JSONObject()
    if (bundle == null || TextUtils.isEmpty(valueTypeJson)) {
        return jsonObject
    }
    // Text that is not valid JSON throws JSONException from here; it is not caught.
    val valueTypeList = JSONObject(valueTypeJson)
    for (key in valueTypeList.keys()) {
        if (bundle.containsKey(key)) {
            var strVal: String
            if ("image" == valueTypeList.getString(key)) {
                val imaVal = bundle.get(key)
                if (imaVal is Bitmap) {
                    strVal = bitmapToDataUri(imaVal)
                } else {
                    v1("Invalid type. An image type extra should return a bitmap")
                    continue
                }
            } else if (bundle.get(key) is Bitmap) {
                v1("Invalid asset type. Bitmap should be returned only for image type")
                continue
            } else {
                strVal = "${bundle.get(key)}"
            }
            jsonObject.put(key, strVal)
        }
    }
    return jsonObject
}

/**
 * Returns "" when the package info is not found or when it has no versionName.
 */
fun getAppVersionName(context: Context): String {
    val packageManager = context.packageManager
    if (null != packageManager) {
        try {
            val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
            return packageInfo.versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            return ""
        }
    }
    return ""
}

/**
 * Removes every dot and parses what remains, so "1.2.3" becomes 123. Any other non-digit, or an
 * empty result, throws NumberFormatException.
 */
fun parseVersionCode(version: String): Int {
    var versionCode = version
    if (versionCode.contains(".")) {
        val p = Pattern.compile("\\.")
        val m = p.matcher(versionCode)
        versionCode = m.replaceAll("")
    }
    return versionCode.toInt()
}

/**
 * Pads by how many characters are left once dots are removed. For example, "1" becomes "1.0.0",
 * "1.2" (two digits) becomes "1.2.0", and "1.2.3" is returned unchanged. A plain "12" also counts
 * as two characters and becomes "12.0".
 */
fun String.normalizeVersion(): String {
    val p = Pattern.compile("\\.")
    val m = p.matcher(this)
    val normalizedVersion = m.replaceAll("").trim()
    return when (normalizedVersion.length) {
        1 -> {
            "$this.0.0"
        }
        2 -> {
            "$this.0"
        }
        else -> {
            this
        }
    }
}

/**
 * Reads the last hour of usage events and keeps the package of the last MOVE_TO_FOREGROUND event
 * in iteration order. Returns "" when usage access is missing or no such event exists.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
fun Context.getForegroundAppPackage(): String {
    var topPackageName = ""
    if (!hasUsageStatsAccess(this)) {
        return topPackageName
    }
    val mUsageStatsManager: UsageStatsManager = this.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
    val time = System.currentTimeMillis()
    val mEvents = mUsageStatsManager.queryEvents(time - 1000 * 60 * 60, time)
    if (mEvents != null) {
        val event = UsageEvents.Event()
        while (mEvents.hasNextEvent()) {
            // getNextEvent refills the same Event object on each call, which is why the package
            // name is copied out right away.
            mEvents.getNextEvent(event)
            if (event.eventType == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                topPackageName = event.packageName
            }
        }
    }
    return topPackageName
}

/**
 * Hashes the platform-default byte encoding of the string with seed 0. The bytes are read in
 * 4-byte little-endian blocks, each mixed into h1 by multiply, rotate and add steps. The 1 to 3
 * leftover bytes are mixed in afterwards, then the byte length is xored in and a final avalanche
 * step runs.
 */
fun murmurHash32(contentString: String): Int {
    val data = contentString.toByteArray()
    val length = data.size
    val seed = 0
    val mixMultiplier1 = -0x3361d2af
    val mixMultiplier2 = 0x1b873593

    var h1 = seed
    // Clearing the low two bits gives the length of the whole-block prefix; for 10 bytes,
    // roundedEnd is 8 and two bytes are left over.
    val roundedEnd = length and 0x3.inv()

    var i = 0
    run {
        i = 0
        while (i < roundedEnd) {
            val k1 = (data[i].toInt() and 0xff) or
                    ((data[i + 1].toInt() and 0xff) shl 8) or
                    ((data[i + 2].toInt() and 0xff) shl 16) or
                    (data[i + 3].toInt() and 0x3ff shl 24)

            val m1 = (k1 * mixMultiplier1)
            // A rotate left by 15, made from a left shift and an unsigned right shift.
            val m2 = m1.shl(15).or(m1.ushr(17))
            val m3 = (m2 * mixMultiplier2)
            val m4 = h1 xor m3
            val m5 = m4.shl(13).or(m4.ushr(19))
            val m6 = (m5 * 5)
            val m7 = (m6 + 0xe6546b64.toInt())

            h1 = m7
            i += 4
        }
    }

    var k1 = 0

    // Here i equals roundedEnd, so data[i] is the first leftover byte; each branch builds k1 from
    // the leftover bytes only.
    when (length and 0x3) {
        3 -> {
            k1 = k1 xor (data[i + 2].toInt() and 0xff shl 16)
            k1 = k1 xor (data[i + 1].toInt() and 0xff shl 8)
            k1 = k1 xor (data[i].toInt() and 0xff)
            k1 = k1 * mixMultiplier1
            k1 = k1.shl(15).or(k1.ushr(17))
            k1 = k1 * mixMultiplier2
            h1 = h1 xor k1
        }

        2 -> {
            k1 = k1 xor (data[i + 1].toInt() and 0xff shl 8)
            k1 = k1 xor (data[i].toInt() and 0xff)
            k1 = k1 * mixMultiplier1
            k1 = k1.shl(15).or(k1.ushr(17))
            k1 = k1 * mixMultiplier2
            h1 = h1 xor k1
        }

        1 -> {
            k1 = k1 xor data[i].toInt() and 0xff
            k1 = k1 * mixMultiplier1
            k1 = k1.shl(15).or(k1.ushr(17))
            k1 = k1 * mixMultiplier2
            h1 = h1 xor k1
        }
    }

    // Xoring in the length makes inputs that differ only in trailing zero bytes hash differently.
    h1 = h1 xor length

    // Each ushr brings high bits down so that they affect the low bits before the next multiply.
    h1 = h1 xor (h1.ushr(16))
    h1 = h1 * -0x7a143595
    h1 = h1 xor (h1.ushr(13))
    h1 = h1 * -0x3d4d51cb
    h1 = h1 xor (h1.ushr(16))

    return h1
}

/**
 * Splits the input into words and returns null for null input. Runs of letters, digits and
 * combining marks form a word, and every CJK letter becomes its own token. An apostrophe stays
 * inside a word only when keepQuote is set. For example, "don't 日本" gives ["don't","日","本"] with
 * keepQuote, and ["don","t","日","本"] without it.
 */
fun splitWords(input: String?, keepQuote: Boolean): Array<String?>? {
    input ?: return null
    val list = ArrayList<String?>()
    val valueArray = input.toCharArray()
    val length = input.length
    // isStart is 1 while a word is open, and start holds the char index where that word began.
    var isStart = 0
    var start = 0
    var i = 0
    while (i < length) {
        val codePoint = Character.codePointAt(valueArray, i)
        val charCount = Character.charCount(codePoint)
        // Advancing by charCount keeps surrogate pairs together. From here on, i - charCount is
        // the index of the current code point.
        i += charCount

        if (isCJK(codePoint)) {
            if (isStart == 1) {
                // Closes the open word before the CJK character, since the word ends just before
                // it.
                list.add(String(valueArray, start, i - charCount - start))
                isStart = 0
            }
            list.add(String(valueArray, i - charCount, charCount))
        } else if (Character.isLetterOrDigit(codePoint) || Character.getType(codePoint) == Character.NON_SPACING_MARK.toInt() || Character.getType(codePoint) == Character.COMBINING_SPACING_MARK.toInt()) {
            if (isStart == 0) start = i - charCount
            isStart = 1
        } else if (keepQuote && Character.charCount(codePoint) == 1 && Character.toChars(codePoint)[0] == '\'') {
            if (isStart == 0) start = i - charCount
            isStart = 1
        } else if (isStart == 1) {
            list.add(String(valueArray, start, i - charCount - start))
            isStart = 0
        }

    }

    // Flushes a word that runs up to the end of the input.
    if (isStart == 1) {
        list.add(String(valueArray, start, i - start))
    }

    val array0 = arrayOfNulls<String?>(list.size)

    return list.toArray(array0)
}

/**
 * Only letters can count; a CJK digit or punctuation mark returns false even when its block is
 * listed.
 */
fun isCJK(codePoint: Int): Boolean {
    if (Character.isLetter(codePoint)) {
        val unicodeBlock = Character.UnicodeBlock.of(codePoint)
        if (unicodeBlock == Character.UnicodeBlock.HANGUL_SYLLABLES || unicodeBlock == Character.UnicodeBlock.HANGUL_JAMO || unicodeBlock == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS || unicodeBlock == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS || unicodeBlock == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS_SUPPLEMENT || unicodeBlock == Character.UnicodeBlock.BOPOMOFO || unicodeBlock == Character.UnicodeBlock.BOPOMOFO_EXTENDED || unicodeBlock == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A || unicodeBlock == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B || unicodeBlock == Character.UnicodeBlock.CJK_COMPATIBILITY || unicodeBlock == Character.UnicodeBlock.HIRAGANA || unicodeBlock == Character.UnicodeBlock.KATAKANA || unicodeBlock == Character.UnicodeBlock.KATAKANA_PHONETIC_EXTENSIONS || unicodeBlock == Character.UnicodeBlock.ENCLOSED_CJK_LETTERS_AND_MONTHS) {
            return true
        }

        // Halfwidth katakana and halfwidth hangul letters
        if (codePoint in 65382..65437 || codePoint in 65441..65500) {
            return true
        }
    }
    return false
}

/**
 * Check if the ad state is a delayed load webview ad.
 *
 * @return true if it is a delayed load ad.
 */
fun o7?.isWebViewAd(): Boolean {
    return this != null && this.n && this.o != null && this.o.o != null
}

/**
 * Retrieves <code>AdView</code> from <code>AdState</code>. Method also idenifies
 * whether passed <code>AdState</code> is delayed load or not and return propet
 * <code>AdView</code>.
 *
 * @return see description above
 */
fun getAdView(adState: o7?): View? {
    if (adState == null) {
        t("AdState is null");
        return null;
    }
    // Delayed-load web view ads take their view from b. Every other ad goes through the adapter in
    // p, whose view is converted through b.L.
    if (adState.isWebViewAd() && adState.b != null) {
        return adState.b.view
    } else {
        try {
            val view = adState.p?.view
            if (null == view) {
                v1("View in mediation adapter is null.");
                return null;
            }
            return b.L(view) as View?;
        } catch (e:RemoteException) {
            l1("Could not get View from mediation adapter.", e);
            return null;
        }
    }
}

/**
 * Returns true only when a template mapper matched and the HTML load began. On a false result, or
 * on a RuntimeException that is then rethrown, the latch is counted down here. On success the
 * latch is left to the handlers built by x and y, which are registered under the two asset paths.
 */
fun loadNativeAdAssets(ad: xe, adResponse: qd0, latch: CountDownLatch): Boolean {
    var isAdSet = false
    try {
        val adWebView = ad.view
        if (adWebView == null) {
            v1("AdWebView is null");
        } else {
            // The web view stays invisible while assets load.
            adWebView.visibility = View.INVISIBLE;
            val templateIds = adResponse.b.r;
            if (null == templateIds || templateIds.isEmpty()) {
                v1("No template ids present in mediation response");
            } else {
                run loadAssets@{
                    ad.v0("/nativeExpressAssetsLoaded", x(latch));
                    ad.v0("/nativeExpressAssetsLoadingFailed", y(latch));
                    val unifiedMapper = adResponse.c.b1();
                    val contentMapper = adResponse.c.y3();
                    val webViewClient: eg
                    val assetsListener: fg
                    // Template "2" with a non-null b1() mapper takes priority over template "1"
                    // with a y3() mapper; if neither pair is present, the block exits without
                    // setting isAdSet.
                    if (templateIds.contains("2") && unifiedMapper != null) {
                        val unifiedCustomMapper = g50(
                            unifiedMapper.c(),
                            unifiedMapper.a(),
                            unifiedMapper.d(),
                            unifiedMapper.l(),
                            unifiedMapper.b(),
                            unifiedMapper.g(),
                            unifiedMapper.j(),
                            unifiedMapper.n(),
                            null,
                            unifiedMapper.w(),
                            null,
                            unifiedMapper.u()?.let { b.L(it) as View? },
                            unifiedMapper.m(),
                            null
                        )
                        webViewClient = ad.F0();
                        assetsListener = v(unifiedCustomMapper, adResponse.b.q, ad);
                    } else if (templateIds.contains("1") && contentMapper != null) {
                        val mapper = i50(
                            contentMapper.c(),
                            contentMapper.a(),
                            contentMapper.d(),
                            contentMapper.y0(),
                            contentMapper.b(),
                            contentMapper.i(),
                            null,
                            contentMapper.w(),
                            null,
                            contentMapper.u()?.let { b.L(it) as View? },
                            contentMapper.m(),
                            null
                        )
                        webViewClient = ad.F0();
                        assetsListener = w(mapper, adResponse.b.q, ad);
                    } else {
                        v1("No matching template id and mapper");
                        return@loadAssets
                    }
                    webViewClient.u(assetsListener);
                    val htmlResponse = adResponse.b.o;
                    val baseUrl = adResponse.b.p;
                    // A non-null base URL uses loadDataWithBaseURL; otherwise plain loadData is
                    // used with the same MIME type and encoding.
                    if (baseUrl != null) {
                        ad.loadDataWithBaseURL(baseUrl, htmlResponse, "text/html", "UTF-8", null);
                    } else {
                        ad.loadData(htmlResponse, "text/html", "UTF-8");
                    }
                    isAdSet = true;
                }
            }
        }
    } catch (e: RemoteException) {
        // isAdSet is still false on this path, so the latch is counted down below.
        l1("Unable to invoke load assets", e);
    } catch (e: RuntimeException) {
        latch.countDown();
        throw e;
    }
    if (!isAdSet) {
        latch.countDown();
    }
    return isAdSet;
}

/**
 * Returns the string form of entry.c() when key is not blank and equals entry.b() ignoring case;
 * otherwise, or on any exception, it returns defaultValue.
 */
fun getStringValue(entry: a, key: String?, defaultValue: String): String {
    var value = defaultValue
    try {
        if (key.isNotNullOrBlank() && entry.b().equals(key, true)) {
            value = entry.c().toString()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return value
}

/**
 * The literal text "null", in any case, counts as blank. The check runs before trimming, so " null
 * " still counts as non-blank.
 */
fun String?.isNotNullOrBlank(): Boolean {
    val value = this
    return value != null && !value.equals("null", true) && value.trim().isNotEmpty()
}

/**
 * Requires entry.b() to be non-null, and entry.c() to be non-null, non-blank after trimming and
 * not the text "null" in any case.
 */
fun hasValue(entry: a): Boolean {
    return entry.b() != null && entry.c() != null && entry.c().toString().trim().isNotEmpty() &&
            !entry.c().toString().equals("null", true)
}

/**
 * Allows reward ads only once more than 24 hours (86,400,000 ms) have passed since the time stored
 * under flagKey. A missing key reads as 0, so it passes. After that, the PREF_SHOW_REWARD_ADS
 * value, defaulting to AdUnitIds.showRewardAds, must equal "T" ignoring case.
 */
fun shouldShowRewardAds(context: Context, flagKey: String): Boolean = with(context) {
    var currentTimeMills = System.currentTimeMillis()
    val rewardClaimedTime = Prefs.readLongFromContext(this, flagKey, 0)
    val elapsedTime = currentTimeMills - rewardClaimedTime
    if (elapsedTime > 24 * 3600 * 1000 && (applicationContext as DoubleTapLockApplication?) != null) {
        val defaultValue = AdUnitIds.showRewardAds
        val showRewardAds = Prefs.prefs?.getString("PREF_SHOW_REWARD_ADS", defaultValue) ?: defaultValue
        return showRewardAds.equals("T", true)
    }
    return false
}

/**
 * Ad types 4, 5 and 6 map to 350, 450 and 500 ms; every other type gets 200 ms.
 */
fun getAdDelayForType(adType: Int): Long {
    var value = 200L
    when (adType) {
        4 -> value = 350L
        5 -> value = 450L
        6 -> value = 500L
    }

    return value
}
