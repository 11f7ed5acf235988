/*
 * Checks that the blank screen registers itself as the foreground activity when launched, and that
 * it finishes only when two touch-down events arrive close together.
 */
package com.selveria.doubletap.lock.unlock.screens;

import static org.junit.Assert.*;

import android.view.MotionEvent;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class BlankScreenTest {
    @After
    public void tearDown() {
        BlankScreen.foregroundActivity = null;
    }

    @Test
    public void secondTouchDownWithin300msClosesTheScreen() {
        BlankScreen screen = Robolectric.buildActivity(BlankScreen.class).setup().get();
        assertSame(screen, BlankScreen.foregroundActivity);
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertFalse(screen.isFinishing());
        // Backdating the last touch by a second turns the next tap into a fresh first tap, so only
        // the third, immediate tap closes the screen.
        screen.lastTouchTime = System.currentTimeMillis() - 1000;
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertFalse(screen.isFinishing());
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertTrue(screen.isFinishing());
    }
}
