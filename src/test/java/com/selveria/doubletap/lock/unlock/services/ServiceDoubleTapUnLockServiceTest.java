/*
 * Checks that ServiceDoubleTapUnLockService adds a touch overlay on create and stops itself on a
 * second touch-down soon after the first. Also checks that destroying it does not throw when the
 * window manager refused the overlay.
 */
package com.selveria.doubletap.lock.unlock.services;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ServiceDoubleTapUnLockServiceTest {
    @Test
    public void secondTouchDownWithin300msStopsTheOverlay() {
        ServiceDoubleTapUnLockService service = Robolectric.buildService(ServiceDoubleTapUnLockService.class).create().get();
        View overlay = ReflectionHelpers.getField(service, "overlayView");
        assertTrue(overlay.isAttachedToWindow());
        // The overlay consumes the first ACTION_DOWN without stopping the service.
        assertTrue(overlay.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0)));
        assertFalse(shadowOf(service).isStoppedBySelf());
        // Moving lastTapTime a second back makes the next down count as a first tap; the down
        // right after it lands within 300 ms and stops the service.
        ReflectionHelpers.setField(service, "lastTapTime", System.currentTimeMillis() - 1000);
        overlay.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertFalse(shadowOf(service).isStoppedBySelf());
        overlay.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void destroyAfterARefusedOverlayDoesNotThrow() {
        Context base = RuntimeEnvironment.getApplication().getBaseContext();
        WindowManager real = (WindowManager) base.getSystemService(Context.WINDOW_SERVICE);
        // A WindowManager proxy that throws BadTokenException from addView and forwards every
        // other call to the real manager. It unwraps InvocationTargetException so the real
        // exception surfaces.
        WindowManager refusing = (WindowManager) Proxy.newProxyInstance(WindowManager.class.getClassLoader(),
                new Class<?>[] {WindowManager.class}, (proxy, method, args) -> {
                    if (method.getName().equals("addView")) throw new WindowManager.BadTokenException("refused");
                    try {
                        return method.invoke(real, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                });
        ((ShadowContextImpl) Shadow.extract(base)).setSystemService(Context.WINDOW_SERVICE, refusing);
        ServiceController<ServiceDoubleTapUnLockService> controller =
                Robolectric.buildService(ServiceDoubleTapUnLockService.class).create();
        assertFalse(((View) ReflectionHelpers.getField(controller.get(), "overlayView")).isAttachedToWindow());
        // The test passes only if destroy completes without throwing.
        controller.destroy();
    }
}
