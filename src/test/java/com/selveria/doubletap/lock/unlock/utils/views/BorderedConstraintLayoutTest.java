/*
 * Checks that each setter of BorderedConstraintLayout leaves a background that reflects every
 * value set so far. That background is a ripple drawable whose first layer is a gradient shape.
 * The background helper flattens it into one string of corner radius, fill colour, stroke width,
 * stroke colour and ripple colour. Each assertion therefore checks all five values, with one of
 * them changing per step.
 */
package com.selveria.doubletap.lock.unlock.utils.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.content.res.ColorStateList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BorderedConstraintLayoutTest {

    static String background(BorderedConstraintLayout layout) {
        RippleDrawable ripple = (RippleDrawable) layout.getBackground();
        GradientDrawable shape = (GradientDrawable) ripple.getDrawable(0);
        // RippleDrawable has no public getter for its colour, so the colour is read by reflection
        // from the drawable's state field.
        ColorStateList rippleColor = ReflectionHelpers.getField(ReflectionHelpers.getField(ripple, "mState"), "mColor");
        return shape.getCornerRadius() + " " + Integer.toHexString(shape.getColor().getDefaultColor()) + " "
                + shadowOf(shape).getStrokeWidth() + " " + Integer.toHexString(shadowOf(shape).getStrokeColor()) + " "
                + Integer.toHexString(rippleColor.getDefaultColor());
    }

    @Test
    public void eachSetterRebuildsTheBackground() {
        BorderedConstraintLayout layout = new BorderedConstraintLayout(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().build());
        // With an empty attribute set, the defaults read as radius 0, transparent fill, stroke
        // width 10, transparent stroke and ripple 0x0d000000. toHexString drops leading zeros,
        // which gives "d000000" and "0".
        assertEquals("0.0 0 10 0 d000000", background(layout));
        layout.setCornerRadius(4.5f);
        assertEquals("4.5 0 10 0 d000000", background(layout));
        layout.setFillColor(0xff112233);
        assertEquals("4.5 ff112233 10 0 d000000", background(layout));
        layout.setStrokeWidth(3);
        assertEquals("4.5 ff112233 3 0 d000000", background(layout));
        layout.setStrokeColor(0xff445566);
        assertEquals("4.5 ff112233 3 ff445566 d000000", background(layout));
        layout.setRippleColor(0x20ff0000);
        assertEquals("4.5 ff112233 3 ff445566 20ff0000", background(layout));
    }
}
