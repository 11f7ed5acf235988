/*
 * Covers the screen with a full-size overlay window showing a drawable, and removes it when the
 * user double-taps it. onCreate builds the view and adds it as a TYPE_TOAST window, stopping the
 * service if the window manager refuses the token. onTouch watches touch-down timing to end the
 * service, and onDestroy then detaches the view. DoubleTapLockServiceMain stops this service after
 * it locks the device.
 */
package com.selveria.doubletap.lock.unlock.services

import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.os.IBinder
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.WindowManager.BadTokenException
import android.widget.LinearLayout
import com.selveria.doubletap.lock.unlock.screens.HomeActivity
import com.selveria.lock.unlock.R

class ServiceDoubleTapUnLockService: Service(), View.OnTouchListener
{
    private var windowManager: WindowManager? = null
    private var overlayView: View? = null
    // Time of the last touch event that did not end the service; 0 at start, so the first
    // touch-down never dismisses.
    private var lastTapTime: Long = 0

    override fun onBind(intent: Intent): IBinder?
    {
        return null
    }

    override fun onCreate()
    {
        super.onCreate()

        overlayView = LinearLayout(
            this
        )
        overlayView!!.setBackgroundResource(R.drawable.iconasxas_tnm)
        overlayView!!.setOnTouchListener(this)


        windowManager = getSystemService(
            Context.WINDOW_SERVICE
        ) as WindowManager

        windowManager?.let { wm ->
            try
            {
                val view = overlayView ?: return
                // The window spans the whole screen in both directions, and onTouch consumes every
                // touch on it.
                val params = WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT)
                params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR
                try
                {
                    params.type = WindowManager.LayoutParams.TYPE_TOAST
                    params.screenBrightness = 0f
                    params.alpha = 1f
                    params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    params.format = PixelFormat.TRANSLUCENT
                }
                catch (e: Exception)
                {
                    // If setting the parameters throws, HomeActivity opens and the code still
                    // tries to add the overlay below.
                    try
                    {
                        val homeIntent = Intent(this, HomeActivity::class.java)
                        startActivity(homeIntent)
                        e.printStackTrace()
                    }
                    catch (e: BadTokenException)
                    {
                    }
                }
                try
                {
                    // A refused overlay (BadTokenException) stops the service, which has no other use.
                    wm.addView(view, params)
                }
                catch (e: BadTokenException)
                {
                    stopSelf()
                }
            }
            catch (e: BadTokenException)
            {
            }
        }
    }

    // Any event other than a dismissing touch-down, including ACTION_UP, updates lastTapTime, so
    // the gap is measured from the last lift: down at 0, up at 80, down at 250 gives 250 − 80 =
    // 170 ms and stops the service.
    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        // A second touch-down within 300 ms of the last event dismisses the overlay
        if (motionEvent.action == MotionEvent.ACTION_DOWN && System.currentTimeMillis() - lastTapTime <= 300) {
            lastTapTime = 0
            stopSelf()
        } else {
            lastTapTime = System.currentTimeMillis()
        }
        return true
    }

    override fun onDestroy() {
        // Clean up your overlay view when service is destroyed, if it was ever attached
        if (overlayView?.parent != null) windowManager?.removeView(overlayView)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int
    {
        // Asks the system to restart the service after it is killed; the overlay is rebuilt in
        // onCreate, not here.
        return START_STICKY
    }


}
