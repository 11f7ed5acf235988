package com.selveria.doubletap.lock.unlock.services;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ServiceDoubleTapUnLockServiceTest {
    @Test
    public void secondTouchDownWithin300msStopsTheOverlay() {
        ServiceDoubleTapUnLockService service = Robolectric.buildService(ServiceDoubleTapUnLockService.class).create().get();
        View overlay = ReflectionHelpers.getField(service, "overlayView");
        assertTrue(overlay.isAttachedToWindow());
        assertTrue(overlay.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0)));
        assertFalse(shadowOf(service).isStoppedBySelf());
        ReflectionHelpers.setField(service, "lastTapTime", System.currentTimeMillis() - 1000);
        overlay.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertFalse(shadowOf(service).isStoppedBySelf());
        overlay.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
