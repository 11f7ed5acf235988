/*
 * Runs a foreground service that keeps a tiny transparent overlay window on screen and counts the
 * touches reported to it, locking the device once the configured number of taps land within the
 * tap interval. onCreate collects home-screen packages and adds the overlay. onStartCommand
 * handles the stop actions, loads the tap settings once, posts the ongoing notification with Lock
 * and Dismiss actions and registers a user-present receiver. Each touch goes to onTouch, which
 * asks isTapAllowed whether the current foreground app permits locking, then advances tapCount
 * against lastTapTime and calls lockScreen on the final tap. The companion fields are
 * process-wide: requiredTapCount stays -1 until first loaded, and UserPresentReceiver clears
 * suppressTaps.
 */
package com.selveria.doubletap.lock.unlock.services

import android.accessibilityservice.AccessibilityService
import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.app.admin.DevicePolicyManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.PixelFormat
import android.os.Build
import android.os.IBinder
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.app.NotificationCompat
import app.ads2.Prefs.readBooleanFromContext
import app.ads2.Prefs.readIntFromContext
import app.ads2.Prefs.writeBooleanToContext
import app.doubletap.util.getAdDelayForType
import app.doubletap.util.getForegroundAppPackage
import app.doubletap.util.hasUsageStatsAccess
import app.doubletap.util.hideView
import app.doubletap.util.isAccessibilityServiceEnabled
import app.doubletap.util.isNotNullOrBlank
import app.doubletap.util.showView
import com.selveria.doubletap.lock.unlock.receivers.NotificationLockService
import com.selveria.doubletap.lock.unlock.receivers.UnlockBroadCasteReceiver
import com.selveria.doubletap.lock.unlock.screens.BlankScreen
import com.selveria.doubletap.lock.unlock.screens.HomeActivity
import com.selveria.lock.unlock.R
import com.google.gson.Gson
import java.util.Locale

/**
 * Acts as the touch listener of its own overlay view; the service lifecycle creates and removes
 * that overlay, the notification and the unlock receiver.
 */
class DoubleTapLockServiceMain : Service(), View.OnTouchListener
{
    // Holds this app's package, the package of every CATEGORY_HOME activity and "android", built
    // in onCreate; it stays null until then, and while null the home-only check in isTapAllowed
    // lets every tap through.
    private var allowedPackages: MutableList<String>? = null
    private var overlayView: ImageView? = null
    // Time in ms of the previous counted tap; 0 after a lock, and the first tap of a sequence does
    // not compare against it.
    @Volatile
    private var lastTapTime: Long = 0L
    // Taps counted in the current sequence: reset to 0 after a lock and to 1 when a gap exceeds
    // tapIntervalMs.
    @Volatile
    private var tapCount = 0

    private var overlayLayoutParams: WindowManager.LayoutParams? = null
    private var windowManager: WindowManager? = null
    // Filled once in onCreate with every home package except com.android.settings, plus "android".
    private val homePackages = ArrayList<String?>()

    // Notification related variables
    private var notificationManager: NotificationManager? = null
    // Registered at most once in onStartCommand and unregistered in onDestroy only when non-null.
    private var unlockReceiver: UnlockBroadCasteReceiver? = null
    private var unlockFilter: IntentFilter? = null
    // Serves as the foreground notification id and as the request code of both broadcast
    // PendingIntents, and is also passed to them as an extra.
    private val NOTIFICATIONID = 101
    private var launcherBitmap: Bitmap? = null

    // Foreground & action intents/actions
    private var foregroundNotification: Notification? = null
    private var lockIntent: PendingIntent? = null
    private var dismissIntent: PendingIntent? = null
    private var lockAction: NotificationCompat.Action? = null
    private var dismissAction: NotificationCompat.Action? = null

    // Process-wide state shared by every instance of the service and read or written by other
    // classes.
    companion object
    {
        // Largest gap in ms allowed between consecutive taps; replaced by
        // getAdDelayForType(requiredTapCount) when the tap count is first loaded.
        @JvmField
        var tapIntervalMs: Long = 200L
        // -1 means not loaded yet; onStartCommand or onTouch, whichever runs first, reads
        // PREFERENCE_NUMBER_OF_TAPS (default 2) and then never reloads it while the process lives.
        @JvmField
        var requiredTapCount: Int = -1
        // While true, isTapAllowed rejects every tap; UserPresentReceiver sets it back to false on
        // ACTION_USER_PRESENT.
        @JvmField
        var suppressTaps: Boolean = false
    }


    // Builds the Dismiss button's broadcast to NotificationLockService. It shares request code
    // NOTIFICATIONID with the lock intent, but its different action keeps the two PendingIntents
    // distinct.
    private fun createDismissIntent(): PendingIntent
    {
        val intent = Intent(this, NotificationLockService::class.java)
        intent.action = "www.doubletaplock.dismiss"
        intent.putExtra("from", "notification")
        intent.putExtra("key_noticiation_id", NOTIFICATIONID)
        val piDissmiss = PendingIntent.getBroadcast(
            applicationContext,
            NOTIFICATIONID,
            intent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                PendingIntent.FLAG_IMMUTABLE
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            },
        )
        return piDissmiss
    }

    // Builds the Lock button's broadcast to NotificationLockService, with the same extras and
    // flags as the dismiss intent but its own action.
    private fun createLockIntent(): PendingIntent
    {
        val intent = Intent(this, NotificationLockService::class.java)
        intent.action = "www.doubletaplock.xyz"
        intent.putExtra("from", "notification")
        intent.putExtra("key_noticiation_id", NOTIFICATIONID)
        val piLock = PendingIntent.getBroadcast(
            applicationContext,
            NOTIFICATIONID,
            intent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                PendingIntent.FLAG_IMMUTABLE
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            },
        )
        return piLock
    }

    // Applies the checks in order (suppression, home-only preference, saved list of excluded apps,
    // then a running-task home check) and returns on the first that rejects. The result is
    // isHomeTask, which stays true unless the running-task check runs and finds a non-home app on
    // top.
    private fun isTapAllowed(): Boolean
    {
        if (suppressTaps) return false

        // With home-only locking on, a known foreground package outside allowedPackages blocks the
        // tap; a null or blank foreground package lets it pass to the next checks.
        if (readBooleanFromContext(this, "PREFERENCE_ONLY_HOME_LOCK", false))
        {
            val current = getForegroundAppPackage()
            if (current != null && current.isNotNullOrBlank() && allowedPackages != null && !allowedPackages!!.contains(
                    current
                )
            )
            {
                return false
            }
        }

        // Resolve disallowed packages
        val disallowed = ArrayList<String?>()

        // Load saved disallowed apps
        val prefKey = "PREFERENCE_APPS_LST"
        val prefs = getSharedPreferences(packageName.replace("//.", ""), Context.MODE_PRIVATE)
        val saved = prefs?.getString(prefKey, "")
        // Gson returns null for a missing or empty saved string, so in that case no package is
        // excluded.
        val savedArr = Gson().fromJson(saved, Array<String>::class.java)
        if (savedArr != null) disallowed.addAll(savedArr)

        // Skip if the foreground app is disallowed
        val currentPkg = getForegroundAppPackage()
        // The foreground package may be null here; a null never matches a saved name, so the tap
        // goes on to the home check.
        if (disallowed.isNotEmpty() && disallowed.contains(currentPkg))
        {
            return false
        }

        val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        var isHomeTask = true
        // The running-task check runs only on API levels up to KITKAT_WATCH or without usage-stats
        // access, and only while no BlankScreen activity is in front; otherwise every tap that got
        // this far counts.
        if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH || !hasUsageStatsAccess(this)) && BlankScreen.foregroundActivity == null)
        {
            val ownPackage = getPackageName()
            val runningTasks = activityManager.getRunningTasks(1)
            val isOwnTask = if (runningTasks.isEmpty()) {
                false
            } else {
                // An empty task list counts as "not our task", so the top package is looked up
                // again below.
                runningTasks[0].topActivity!!.packageName.equals(ownPackage, ignoreCase = true)
            }

            // Taps inside this app always count
            if (!isOwnTask) {
                // A failed lookup yields an empty package name, which the branch below treats as
                // not home.
                val topPackageName = try {
                    activityManager.getRunningTasks(1)[0].topActivity!!.packageName
                } catch (e: Exception) {
                    ""
                }

                val intent = Intent(Intent.ACTION_MAIN)
                intent.addCategory(Intent.CATEGORY_HOME)
                // Resolves the default home activity, whose package is the reference for "home";
                // it falls back to empty if nothing resolves.
                val resolveInfo = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
                val currentHomePackage = resolveInfo?.activityInfo?.packageName ?: ""

                isHomeTask = if (topPackageName.isNotEmpty()) {

                    // When the resolved home activity belongs to "android", any top package whose
                    // lowercased name contains ".home" or "launcher" counts as home, e.g.
                    // "com.example.launcher3" passes and "com.example.mail" does not.
                    if (currentHomePackage.equals("android", ignoreCase = true)) {
                        topPackageName.lowercase(Locale.getDefault()).contains(".home")
                                || topPackageName.lowercase(Locale.getDefault()).contains("launcher")
                    } else {
                        // Otherwise the top package must equal the default home package, ignoring
                        // case.
                        topPackageName.equals(currentHomePackage, ignoreCase = true)
                    }
                } else {
                    false
                }
            }
        }

        return isHomeTask
    }

    // Locks the device in one of three ways, depending on API level and preferences. On P and
    // above without the accessibility service, it turns both lock preferences off, stops this
    // service and does not lock. Otherwise it opens BlankScreen when the blank-screen preference
    // is on, uses the accessibility lock action on P and above, or uses
    // DevicePolicyManager.lockNow below P.
    private fun lockScreen()
    {
        var accessibilityNotEnabled = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && !isAccessibilityServiceEnabled(this))
        {
            writeBooleanToContext(this, "PREFERENCE_LOCK_SCREEN", false)
            writeBooleanToContext(this, "PREFERENCE_LOCK_SCREEN_OFF", false)

            val intent = Intent(this, DoubleTapLockServiceMain::class.java)
            intent.action = "com.selveria.doubletap.lock.unlock.unlock.stopforeground"
            // The stopforeground action makes onStartCommand drop the notification and call
            // stopSelf.
            startService(intent)

            accessibilityNotEnabled = true
        }
        if (accessibilityNotEnabled) return

        val isBlankScreenEnabled = readBooleanFromContext(this, "PREFERENCE_LOCK_SCREEN_OFF", false)



        // The blank-screen option opens an activity instead of locking, so
        // ServiceDoubleTapUnLockService is not stopped on this path.
        if (isBlankScreenEnabled)
        {
            val intent = Intent(this, BlankScreen::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }
        else
        {
            try
            {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                {
                    // The safe call skips locking when DetectTyping.instance is null, yet the line
                    // below still stops the unlock overlay service.
                    DetectTyping.instance?.performGlobalAction(AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN)
                    stopService(Intent(this, ServiceDoubleTapUnLockService::class.java))
                    return
                }
                else
                {
                    val policyManager = getSystemService(
                         Context.DEVICE_POLICY_SERVICE
                    ) as DevicePolicyManager
                    // lockNow throws a SecurityException unless the app is an active device admin;
                    // the catch below prints it and the device stays unlocked.
                    policyManager.lockNow()
                    stopService(Intent(this, ServiceDoubleTapUnLockService::class.java))
                }
            }
            catch (e: Exception)
            {
                e.printStackTrace()
            }
        }
    }


    override fun onBind(intent: Intent): IBinder? = null

    // Builds both package lists, then attaches the tap overlay. If adding the window throws, for
    // example without overlay permission, it opens HomeActivity instead and leaves the service
    // running without an overlay.
    override fun onCreate()
    {
        super.onCreate()

        // Only fills homePackages when empty, so an instance never adds the same packages twice.
        if (homePackages.size == 0)
        {
            val arrayList = ArrayList<String?>()
            val intent = Intent(Intent.ACTION_MAIN)
            intent.addCategory(Intent.CATEGORY_HOME)
            val queryIntentActivities = packageManager.queryIntentActivities(intent, 0)
            if (queryIntentActivities.isNotEmpty())
            {
                for (next in queryIntentActivities)
                {
                    if (!next.activityInfo.packageName.equals("com.android.settings", ignoreCase = true))
                    {
                        arrayList.add(next.activityInfo.packageName)
                    }
                }
            }
            homePackages.addAll(arrayList)
            homePackages.add("android")
        }

        windowManager = getSystemService(
             WINDOW_SERVICE
        ) as WindowManager

        val allowed = ArrayList<String>()
        allowed.add(packageName)

        val intent2 = Intent(Intent.ACTION_MAIN)
        intent2.addCategory(Intent.CATEGORY_HOME)

        val queryIntentActivities2 = packageManager.queryIntentActivities(intent2, 0)
        val queryIntentActivities2Size = queryIntentActivities2.size
        for (i in 0 until queryIntentActivities2Size)
        {
            allowed.add(queryIntentActivities2[i].activityInfo.packageName)
        }
        allowed.add("android")

        this.allowedPackages = allowed
        // onTouchEvent returns false so the view never consumes a touch; the OnTouchListener set
        // below still sees every event first.
        val imageView = object : AppCompatImageView(this, null)
        {
            override fun onTouchEvent(motionEvent: MotionEvent): Boolean
            {
                return false // Allow gestures to pass through
            }
        }
        overlayView = imageView

        imageView.setBackgroundColor(Color.TRANSPARENT)
        imageView.setOnTouchListener(this)

        try
        {
            // A 2×2 pixel window: FLAG_WATCH_OUTSIDE_TOUCH delivers touches elsewhere on screen as
            // ACTION_OUTSIDE, which onTouch counts as taps. FLAG_NOT_TOUCH_MODAL lets those
            // touches reach the windows below, and FLAG_NOT_FOCUSABLE keeps input focus away from
            // it.
            overlayLayoutParams = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            {
                @Suppress("DEPRECATION")
                WindowManager.LayoutParams(
                    2, 2,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                            WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH or
                            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                    PixelFormat.TRANSLUCENT
                )
            }
            else
            {
                @Suppress("DEPRECATION")
                WindowManager.LayoutParams(
                    2, 2,
                    WindowManager.LayoutParams.TYPE_PRIORITY_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                            WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH or
                            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                    PixelFormat.TRANSLUCENT
                )
            }
            overlayLayoutParams!!.gravity = 51

            // On O and above, adding a TYPE_APPLICATION_OVERLAY window without overlay permission
            // throws, which leads to the catch below.
            windowManager?.addView(imageView, overlayLayoutParams)
            imageView.showView()
        }
        catch (e: Exception)
        {
            e.printStackTrace()
            val homeIntent = Intent(this, HomeActivity::class.java)
            homeIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(homeIntent)
        }

    }

    // Removes the overlay, clears the app's notifications and unregisters the unlock receiver;
    // each step has its own try so one failure does not skip the rest.
    override fun onDestroy()
    {
        super.onDestroy()

        // Clean up your overlay view when service is destroyed
        overlayView?.let {
            try {
                it.hideView()
                windowManager?.removeView(it)
                // Cleared only after removeView succeeds; if it throws, the field keeps the view.
                overlayView = null
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        try
        {
            // cancelAll clears every notification this app posted, not just the foreground one.
            notificationManager?.cancelAll()
        }
        catch (e: Exception)
        {
            e.printStackTrace()
        }

        try
        {
            if (unlockReceiver != null)
            {
                unregisterReceiver(unlockReceiver)
            }
        }
        catch (e: Exception)
        {
            e.printStackTrace()
        }
    }

    override fun onStart(intent: Intent, startId: Int)
    {
        super.onStart(intent, startId)

    }

    // Handles the two stop actions, then on every call (also after the stop branch) loads the tap
    // settings if needed and, when allowed, rebuilds and reposts the foreground notification.
    // START_STICKY asks the system to restart the service after it is killed, with a null intent.
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int
    {
        val sdkInt = Build.VERSION.SDK_INT

        try
        {
            // With a null intent, intent?.action is null and Kotlin's nullable equals returns
            // false, so a sticky restart skips both stop branches.
            if (intent?.action.equals(
                    "com.selveria.doubletap.lock.unlock.unlock.stopforeground",
                    ignoreCase = true
                )
            )
            {
                // The toast appears only when the sender added an "open" extra and the device runs
                // P or above.
                if (intent?.hasExtra("open") == true && sdkInt >= Build.VERSION_CODES.P)
                {
                    Toast.makeText(
                        this,
                        "Please enable all mandatory permissions to have better performance.",
                        Toast.LENGTH_SHORT
                    ).show()
                }

                stopForeground(true)
                // stopSelf does not end this call; the settings load and notification steps below
                // still run for this start.
                stopSelf()
            }
            // The notification switch turned off: only the notification goes, the service stays.
            else if (intent?.action == "com.selveria.doubletap.lock.unlock.unlock.stopforegroundonly" && intent.getStringExtra("status") == "false")
            {
                stopForeground(true)
            }
        }
        catch (e: Exception)
        {
            e.printStackTrace()
        }

        // Same lazy load as in onTouch: e.g. a saved value of 3 sets requiredTapCount to 3 and
        // tapIntervalMs to getAdDelayForType(3).
        if (requiredTapCount == -1)
        {
            requiredTapCount =
                readIntFromContext(this, "PREFERENCE_NUMBER_OF_TAPS", 2)
            tapIntervalMs = getAdDelayForType(requiredTapCount)
        }

        // From O onward the notification is always posted; on older versions only when
        // PREFERENCE_SHOW_NOTIFICATION is true (default true).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O || readBooleanFromContext(this, "PREFERENCE_SHOW_NOTIFICATION", true))
        {
            val intentClick = Intent(
                this,
                HomeActivity::class.java
            )
            // Tapping the notification opens HomeActivity in a fresh task, clearing any existing
            // one.
            intentClick.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK


            val pendingIntent: PendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            {
                PendingIntent.getActivity(
                    this,
                    0,
                    intentClick,
                    PendingIntent.FLAG_IMMUTABLE
                )
            }
            else
            {
                PendingIntent.getActivity(
                    this,
                    0,
                    intentClick,
                    0
                )
            }

            launcherBitmap = BitmapFactory.decodeResource(
                resources,
                R.mipmap.ic_launcher
            )
            if (notificationManager == null)
            {
                notificationManager = getSystemService(
                     NOTIFICATION_SERVICE
                ) as NotificationManager
            }
            // Channels exist only from O onward; the builder below always names "service_channel",
            // and older versions ignore it.
            if (sdkInt >= Build.VERSION_CODES.O)
            {
                val notificationChannelGroup =
                    NotificationChannelGroup("chats_group", "Chats")
                notificationManager!!.createNotificationChannelGroup(notificationChannelGroup)

                val channelId = "service_channel"
                val channelName = "Service Notifications"
                val notificationChannel = NotificationChannel(
                    channelId,
                    channelName,
                    NotificationManager.IMPORTANCE_HIGH
                )
                notificationManager!!.createNotificationChannel(notificationChannel)
            }

            val builder = NotificationCompat.Builder(
                this,
                "service_channel"
            )
                .setContentTitle(StringBuilder(getString(R.string.app_name)).append(" is running").toString())

            val tickerText = StringBuilder(getString(R.string.app_name)).append(" is running").toString()
            builder.setTicker(tickerText)

            builder.setContentText("Touch to open")
                .setSmallIcon(R.drawable.ic_small_noti_circle)
                .setNumber(1)
                .setWhen(0)


            // Scales the launcher icon to 128×128. Below O_MR1 it shrinks further to fit the
            // compat large-icon limits, keeping the aspect ratio: if both limits were 64 px, the
            // scale is min(64/128, 64/128) = 0.5 and the result ceil(128 × 0.5) = 64 px square.
            var resizedBitmap: Bitmap? = Bitmap.createScaledBitmap(launcherBitmap!!, 128, 128, false)
            if (resizedBitmap != null && sdkInt < Build.VERSION_CODES.O_MR1)
            {
                val resources = builder.mContext.resources
                val largeIconWidth = resources.getDimensionPixelSize(R.dimen.compat_notification_large_icon_max_width)
                val largeIconHeight = resources.getDimensionPixelSize(R.dimen.compat_notification_large_icon_max_height)

                if (resizedBitmap.width > largeIconWidth || resizedBitmap.height > largeIconHeight)
                {
                    val scaleFactor = Math.min(
                        largeIconWidth.toDouble() / Math.max(1, resizedBitmap.width).toDouble(),
                        largeIconHeight.toDouble() / Math.max(1, resizedBitmap.height).toDouble()
                    )
                    resizedBitmap = Bitmap.createScaledBitmap(
                        resizedBitmap,
                        Math.ceil(resizedBitmap.width.toDouble() * scaleFactor).toInt(),
                        Math.ceil(resizedBitmap.height.toDouble() * scaleFactor).toInt(),
                        true
                    )
                }
            }
            builder.setLargeIcon(resizedBitmap)

            builder.setContentIntent(pendingIntent)
                .setOngoing(true)
                .setColor(resources.getColor(R.color.greensea))


            // The Lock and Dismiss buttons are added only from N onward; if building them throws,
            // the notification is posted without them.
            if (sdkInt >= Build.VERSION_CODES.N)
            {
                try
                {
                    lockIntent = createLockIntent()
                    lockAction = NotificationCompat.Action.Builder(
                        R.mipmap.ic_small_notification,
                        "Lock",
                        lockIntent!!
                    ).build()

                    dismissIntent = createDismissIntent()
                    dismissAction = NotificationCompat.Action.Builder(
                        R.mipmap.ic_small_notification,
                        "Dismiss",
                        dismissIntent!!
                    ).build()

                    builder.addAction(lockAction!!)
                    builder.addAction(dismissAction!!)
                }
                catch (e: Exception)
                {
                    e.printStackTrace()
                }
            }

            val notification = builder.build()
            foregroundNotification = notification
            // Every start command that gets here reposts under the same NOTIFICATIONID, so the
            // existing notification is replaced rather than duplicated.
            startForeground(NOTIFICATIONID, notification)

            try
            {
                // Registered once, on the first start command that gets here; onDestroy
                // unregisters it.
                if (unlockReceiver == null)
                {
                    unlockFilter = IntentFilter(Intent.ACTION_USER_PRESENT)
                    // UserPresentReceiver clears suppressTaps when the user unlocks the device.
                    unlockReceiver = UserPresentReceiver()
                    registerReceiver(unlockReceiver, unlockFilter)
                }
            }
            catch (e: Exception)
            {
                e.printStackTrace()
            }
        }
        return START_STICKY
    }


    // Counts taps from ACTION_DOWN or ACTION_OUTSIDE while isTapAllowed holds. It always returns
    // false so the touch is not consumed, and it swallows any exception. With 2 taps and 200 ms: a
    // tap at t sets tapCount 1, and a tap at t+150 reaches the last branch and locks. A second tap
    // at t+250 instead restarts the count at 1 from t+250.
    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean
    {
        try
        {
            if (requiredTapCount == -1)
            {
                requiredTapCount = readIntFromContext(this, "PREFERENCE_NUMBER_OF_TAPS", 2)
                tapIntervalMs = getAdDelayForType(requiredTapCount)
            }

            val action = motionEvent.action
            if (action == MotionEvent.ACTION_OUTSIDE || action == MotionEvent.ACTION_DOWN)
            {
                if (isTapAllowed())
                {
                    val now: Long
                    when
                    {
                        // The first tap of a sequence only starts the clock; no gap is checked.
                        tapCount == 0 ->
                        {
                            tapCount++
                            now = System.currentTimeMillis()
                        }
                        // Middle taps (only when more than 2 taps are required) extend the
                        // sequence if within the interval, otherwise they start a new one counting
                        // as tap 1.
                        tapCount < requiredTapCount - 1 ->
                        {
                            now = System.currentTimeMillis()
                            if (now - lastTapTime <= tapIntervalMs)
                            {
                                tapCount++
                            }
                            else
                            {
                                tapCount = 1
                            }
                        }
                        else ->
                        {
                            now = System.currentTimeMillis()
                            if (now - lastTapTime <= tapIntervalMs)
                            {
                                tapCount = 0
                                lastTapTime = 0L
                                lockScreen()
                                // Returns before lastTapTime is updated, so it stays 0 after a
                                // lock.
                                return false
                            }
                            else
                            {
                                tapCount = 1
                            }
                        }
                    }
                    lastTapTime = now
                }
            }
        }
        catch (e: Exception)
        {
        }
        return false
    }
}
