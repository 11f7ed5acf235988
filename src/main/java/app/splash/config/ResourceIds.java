/*
 * Holds two public int arrays of resource ids, mostly R.attr entries, some written as literal
 * numbers.
 */
package app.splash.config;

import com.selveria.lock.unlock.R;

public final class ResourceIds {
    public static final int[] themeAttrs = {2130903257, R.attr.header_view_layout, R.attr.content_view_layout,
            R.attr.color_circle_primary, R.attr.color_circle_accent
    };
    public static final int[] defaultAttrs = {2130903264};
}
