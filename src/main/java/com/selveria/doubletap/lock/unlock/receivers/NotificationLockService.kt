/*
 * Handles two custom broadcast actions: one locks the screen, the other sends
 * DoubleTapLockServiceMain its stopforeground action. Locking tries three routes in order: the
 * BlankScreen activity when the screen-off preference is on, otherwise the accessibility lock
 * action on Android 9 and later, otherwise the device-admin lockNow call. On Android 9 and later
 * with the accessibility service disabled, nothing is locked. Instead, both lock preferences are
 * cleared and the main service gets the stop action with an "open" extra of "permissions".
 */
package com.selveria.doubletap.lock.unlock.receivers

import android.accessibilityservice.AccessibilityService
import android.app.admin.DevicePolicyManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build

import com.selveria.doubletap.lock.unlock.screens.BlankScreen
import com.selveria.doubletap.lock.unlock.services.DetectTyping
import com.selveria.doubletap.lock.unlock.services.DoubleTapLockServiceMain
import com.selveria.doubletap.lock.unlock.services.ServiceDoubleTapUnLockService

import app.ads2.Prefs
import app.doubletap.util.isAccessibilityServiceEnabled

class NotificationLockService : BroadcastReceiver() {

    /**
     * Assigned only on the device-admin route, on every attempt; nothing else in this receiver
     * reads them.
     */
    var devicePolicyManager: DevicePolicyManager? = null
    var adminComponent: ComponentName? = null


    override fun onReceive(context: Context, intent: Intent) {
        try {
            // Both actions are compared ignoring case; any other action does nothing.
            if ("www.doubletaplock.xyz".equals(intent.action, true)) {
                lockDevice(context)
            } else if ("www.doubletaplock.dismiss".equals(intent.action, true)) {
                val stopIntent = Intent(context, DoubleTapLockServiceMain::class.java)
                stopIntent.action = "com.selveria.doubletap.lock.unlock.unlock.stopforeground"
                context.startService(stopIntent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun lockDevice(context: Context) {
        var handledSettingsFallback = false
        // This check runs before the screen-off preference is read, so on Android 9 and later a
        // disabled accessibility service overrides that setting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && !isAccessibilityServiceEnabled(context)) {
            Prefs.writeBooleanToContext(context, "PREFERENCE_LOCK_SCREEN", false)
            Prefs.writeBooleanToContext(context, "PREFERENCE_LOCK_SCREEN_OFF", false)
            val stopIntent = Intent(context, DoubleTapLockServiceMain::class.java)
            stopIntent.action = "com.selveria.doubletap.lock.unlock.unlock.stopforeground"
            stopIntent.putExtra("open", "permissions")
            context.startService(stopIntent)
            handledSettingsFallback = true
        }
        if (handledSettingsFallback) return

        val screenOffAllowed = Prefs.readBooleanFromContext(context, "PREFERENCE_LOCK_SCREEN_OFF", false)
        if (screenOffAllowed) {
            val lockIntent = Intent(context, BlankScreen::class.java)
            lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(lockIntent)
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                try {
                    val ias = DetectTyping.instance
                    ias?.performGlobalAction(AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN)
                    // Because of this return, the device-admin route below runs on Android 9 and
                    // later only when this call throws.
                    return
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            try {
                devicePolicyManager = context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
                adminComponent = ComponentName(context, MyAdminReceiver::class.java)
                // lockNow runs only when MyAdminReceiver is an active device admin; otherwise
                // nothing is locked and ServiceDoubleTapUnLockService is not stopped.
                val isActive = devicePolicyManager!!.isAdminActive(adminComponent!!)
                if (isActive) {
                    val mDevicePolicyManager = context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
                    mDevicePolicyManager.lockNow()
                    context.stopService(Intent(context, ServiceDoubleTapUnLockService::class.java))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
