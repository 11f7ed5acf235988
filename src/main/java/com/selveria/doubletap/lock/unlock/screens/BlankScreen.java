/*
 * Full-screen black activity shown over the lock screen that closes on a quick double touch or as
 * soon as it is paused. onCreate sets up zero brightness, the over-lock window flags and touch
 * handling, and creates a wake lock. onResume publishes the activity in the static
 * foregroundActivity. onDestroy briefly takes the wake lock to wake the display and clears that
 * reference. On the first launch, onDestroy also stores a time two days ahead.
 */
package com.selveria.doubletap.lock.unlock.screens;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;

import app.ads2.ImmersiveListener;
import app.ads2.Prefs;

public class BlankScreen extends Activity implements OnTouchListener {
    /**
     * Static handle to the showing instance, set on resume and cleared on destroy; null when none
     * is showing.
     */
    public static Activity foregroundActivity;
    /**
     * Time of the last touch event that did not close the screen; 0 means no touch has been
     * recorded yet.
     */
    public long lastTouchTime = 0;
    public PowerManager powerManager;
    public WakeLock wakeLock;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(VERSION.SDK_INT >= VERSION_CODES.KITKAT) {
            // Immersive sticky fullscreen with hidden navigation
            getWindow().getDecorView().setSystemUiVisibility(4866);
            getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new ImmersiveListener(this));
        }


        getWindow().getDecorView().setOnTouchListener(this);
        // This brightness goes into the window's current attributes, which setAttributes below
        // replaces with the new LayoutParams, which also carry zero brightness.
        getWindow().getAttributes().screenBrightness = 0.0f;
        Window window = getWindow();
        LayoutParams localLayoutParams1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The type set on the next line overrides this one. On resume the framework sets the
        // activity window's type back to TYPE_BASE_APPLICATION before adding it.
        localLayoutParams1.type = LayoutParams.TYPE_SYSTEM_ERROR;
        try {
            localLayoutParams1.type = LayoutParams.TYPE_ACCESSIBILITY_OVERLAY;
            localLayoutParams1.screenBrightness = 0.0f;
            localLayoutParams1.alpha = 1.0f;
            localLayoutParams1.flags = LayoutParams.FLAG_KEEP_SCREEN_ON |
                    LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                    LayoutParams.FLAG_FULLSCREEN |
                    LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                    LayoutParams.FLAG_SHOW_WALLPAPER |
                    LayoutParams.FLAG_TURN_SCREEN_ON |
                    LayoutParams.FLAG_DISMISS_KEYGUARD;

            localLayoutParams1.format = PixelFormat.RGB_565;
        } catch (Exception e) {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
            e.printStackTrace();
        }
        window.setAttributes(localLayoutParams1);

        powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is taken, and ON_AFTER_RELEASE
        // keeps it lit briefly afterwards; the lock is used only in onDestroy.
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "WakeLock");

    }

    @Override
    public void onDestroy() {
        long currentTime=System.currentTimeMillis();
        if(Prefs.readBooleanFromContext(this,"IS_APP_FIRST_LAUNCH",false)) {
            // Example: a destroy at time T stores T + 172,800,000 ms, which is two days later, and
            // clearing the first-launch flag makes this happen only once.
            Prefs.writeLongToContext(this, "IS_ACTION_SHOWN", currentTime + (24 * 60 * 60 * 1000) * 2);
            Prefs.writeBooleanToContext(this, "IS_APP_FIRST_LAUNCH", false);
        }
        Prefs.readLongFromContext(this, "IS_ACTION_SHOWN", 0L);

        // The immediate acquire and release only wakes the display on exit; foregroundActivity is
        // cleared only inside this branch.
        if (wakeLock != null) {
            wakeLock.acquire();
            wakeLock.release();
            foregroundActivity = null;
        }

        super.onDestroy();

    }


@Override
public void onPause() {
    // Finishing on pause means any interruption, such as the screen turning off or another
    // activity coming forward, closes the blank screen instead of leaving it in the back stack.
    finish();
    super.onPause();
}

    @Override
    public void onResume() {
        super.onResume();
        foregroundActivity=this;
    }

    // A second touch within 300 ms closes the screen
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only an ACTION_DOWN within 300 ms of the last recorded event closes the screen; every
        // other event, including MOVE and UP, restarts the timer. Example: DOWN at 1000 stores
        // 1000, UP at 1080 stores 1080, and a DOWN at 1200 is 120 ms later, so it closes.
        // Returning true consumes every touch.
        if (event.getAction() == MotionEvent.ACTION_DOWN && System.currentTimeMillis() - lastTouchTime <= 300) {
            lastTouchTime = 0;
            finish();
        } else {
            lastTouchTime = System.currentTimeMillis();
        }
        return true;
    }
}
