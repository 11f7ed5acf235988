/*
 * A TextView that applies a custom typeface named by attribute 0 of ResourceIds.defaultAttrs. It
 * tries the assets root first, then the "fonts/" folder inside assets. A font that loads is cached
 * in a static map under the attribute value, so later views with the same name skip loading. If
 * both attempts fail, it logs the error and keeps the default typeface.
 */
package com.selveria.doubletap.lock.unlock.utils.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatTextView;

import app.splash.config.ResourceIds;
import app.util.helpers.StringHelpers;

import java.util.HashMap;

public class TextViewPlus extends AppCompatTextView {
    /**
     * Shared by every instance and never evicted. Both lookup paths store the font under the raw
     * attribute name, without the "fonts/" prefix.
     */
    public static HashMap<String, Typeface> typefaceCache = new HashMap<>();

    public TextViewPlus(Context context, AttributeSet attr) {

        super(context, attr);

        TypedArray defaults = context.obtainStyledAttributes(attr, ResourceIds.defaultAttrs);

        String typefaceName = defaults.getString(0);
        Typeface typefaceObj;

        // If the attribute is absent, the default typeface is left untouched.
        if (typefaceName != null) {
            // Check if string is in hashMap
            typefaceObj = typefaceCache.get(typefaceName);

            if (typefaceObj == null) {
                try {
                    // Check if in Assets Folder
                    typefaceObj = Typeface.createFromAsset(context.getAssets(), typefaceName);
                    // Put in HashMap
                    typefaceCache.put(typefaceName, typefaceObj);
                } catch (Exception ex) {
                    try {
                        // Check if in the fonts folder of the assets
                        typefaceObj = Typeface.createFromAsset(context.getAssets(), "fonts/" + typefaceName);
                        // Put in HashMap
                        typefaceCache.put(typefaceName, typefaceObj);
                    } catch (Exception ex2) {
                        Log.e("TextViewPlus", StringHelpers.newStringBuilderWith("Could not get typeface: ").append(ex2.getMessage()).toString());
                        // This early return skips the recycle call at the end of the constructor,
                        // so the array has to be recycled here.
                        defaults.recycle();
                        return;
                    }
                }
            }
            this.setTypeface(typefaceObj);
        }

        defaults.recycle();
    }

}
