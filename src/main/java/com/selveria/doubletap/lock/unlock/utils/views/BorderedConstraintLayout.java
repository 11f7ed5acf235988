/*
 * A ConstraintLayout whose background is built in code as a rounded, stroked GradientDrawable,
 * wrapped in a RippleDrawable on Lollipop and later. The constructor reads five values from the
 * ResourceIds.themeAttrs style array and stores each one in an InvalidatingProperty. Each property
 * gets a ViewInvalidator tagged with the same index as its attribute. The getters and setters
 * reach these holders through the static delegatedProperties array. That array uses a different
 * slot order from the attribute indices, so the two orders must not be mixed up. updateBackground
 * rebuilds the drawable from the current values.
 */
package com.selveria.doubletap.lock.unlock.utils.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.splash.config.ResourceIds;
import app.ads.dialog.InvalidatingProperty;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class BorderedConstraintLayout
  extends ConstraintLayout
{
  /**
   * Slot order is fillColor 0, strokeColor 1, strokeWidth 2, cornerRadius 3, rippleColor 4. Each
   * getter and setter must pass its own slot.
   */
  public static final KProperty[] delegatedProperties;
  /**
   * Recycled at the end of the constructor, so it must not be read after construction.
   */
  public TypedArray attributes;
  public final InvalidatingProperty cornerRadius;
  public final InvalidatingProperty fillColor;
  public final InvalidatingProperty rippleColor;
  public final InvalidatingProperty strokeColor;
  public final InvalidatingProperty strokeWidth;
  
  public BorderedConstraintLayout(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
    TypedArray styledAttributes = context.obtainStyledAttributes(attrs, ResourceIds.themeAttrs);
    this.attributes = styledAttributes;
    // Attribute indices are cornerRadius 0, fillColor 1, rippleColor 2, strokeColor 3 and
    // strokeWidth 4. Missing attributes fall back to a fill and stroke color of 0, a width of 10
    // px, a radius of 0 and a ripple color of #0D000000.
    this.fillColor = new InvalidatingProperty(this, styledAttributes.getInt(1, 0), new ViewInvalidator(1, this));
    this.strokeColor = new InvalidatingProperty(this, this.attributes.getInt(3, 0), new ViewInvalidator(3, this));
    // getDimension returns pixels as a float, and the cast truncates them, so 10.7 becomes 10.
    this.strokeWidth = new InvalidatingProperty(this, (int)this.attributes.getDimension(4, 10.0F), new ViewInvalidator(4, this));
    this.cornerRadius = new InvalidatingProperty(this, this.attributes.getDimension(0, 0.0F), new ViewInvalidator(0, this));
    this.rippleColor = new InvalidatingProperty(this, this.attributes.getColor(2, Color.parseColor("#0D000000")), new ViewInvalidator(2, this));
    // This must stay after every read from the array, because a recycled TypedArray must not be
    // used.
    this.attributes.recycle();
    updateBackground();
  }
  
  public final void updateBackground() {
    // A new drawable is built on each call. The stroke width is in pixels and is applied as an
    // int.
    GradientDrawable gradientDrawable = new GradientDrawable();
    gradientDrawable.setCornerRadius(getCornerRadius());
    gradientDrawable.setStroke(getStrokeWidth(), getStrokeColor());
    gradientDrawable.setColor(getFillColor());
    Drawable background = gradientDrawable;
    if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
    {
      // A ColorStateList with one empty state set matches every state, so the ripple always uses
      // getRippleColor. With a null mask, the ripple is clipped to the gradient content.
      int[][] arrayOfInt = new int[1][];
      int[] arrayOfInt1 = new int[0];
      arrayOfInt[0] = arrayOfInt1;
      background = new RippleDrawable(new ColorStateList(arrayOfInt, new int[] { getRippleColor() }), background, null);
    }
    setBackground(background);
  }
  
  public final float getCornerRadius() {
    // The holders store boxed values, a Float for the radius and an Integer for the others, so
    // each getter unboxes through Number.
    return ((Number)this.cornerRadius.getValue(delegatedProperties[3])).floatValue();
  }
  
  public final int getFillColor() {
    return ((Number)this.fillColor.getValue(delegatedProperties[0])).intValue();
  }
  
  public final int getRippleColor() {
    return ((Number)this.rippleColor.getValue(delegatedProperties[4])).intValue();
  }
  
  public final int getStrokeColor() {
    return ((Number)this.strokeColor.getValue(delegatedProperties[1])).intValue();
  }
  
  public final int getStrokeWidth() {
    return ((Number)this.strokeWidth.getValue(delegatedProperties[2])).intValue();
  }
  
  /**
   * The setters box the value and pass the matching KProperty. They do not call updateBackground
   * themselves.
   */
  public final void setCornerRadius(float f) {
    this.cornerRadius.setValue(delegatedProperties[3], Float.valueOf(f));
  }
  
  public final void setFillColor(int i) {
    this.fillColor.setValue(delegatedProperties[0], Integer.valueOf(i));
  }
  
  public final void setRippleColor(int i) {
    this.rippleColor.setValue(delegatedProperties[4], Integer.valueOf(i));
  }
  
  public final void setStrokeColor(int i) {
    this.strokeColor.setValue(delegatedProperties[1], Integer.valueOf(i));
  }
  
  public final void setStrokeWidth(int i) {
    this.strokeWidth.setValue(delegatedProperties[2], Integer.valueOf(i));
  }
  
  static
  {
    // Builds the Kotlin property references that the holders are keyed by. The signature strings
    // must match the getter names and their return types.
    KProperty[] properties = new KProperty[5];
    properties[0] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(BorderedConstraintLayout.class), "fillColor", "getFillColor()I"));
    properties[1] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(BorderedConstraintLayout.class), "strokeColor", "getStrokeColor()I"));
    properties[2] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(BorderedConstraintLayout.class), "strokeWidth", "getStrokeWidth()I"));
    properties[3] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(BorderedConstraintLayout.class), "cornerRadius", "getCornerRadius()F"));
    properties[4] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(BorderedConstraintLayout.class), "rippleColor", "getRippleColor()I"));
    delegatedProperties = properties;
  }
}
