package com.selmetix.util;

import android.content.res.Configuration;
import android.graphics.Rect;

/**
 * 屏幕尺寸相关的工具。
 */
public final class DisplayUtil {

    private DisplayUtil() {
    }

    /**
     * The largest window bounds the configuration carries (its window configuration, a platform
     * field apps cannot name), or null when this platform does not expose them.
     */
    public static Rect getRealBounds(Configuration config) {
        try {
            Object windowConfiguration = Configuration.class.getField("windowConfiguration").get(config);
            Object bounds = windowConfiguration.getClass().getMethod("getMaxBounds").invoke(windowConfiguration);
            if (bounds instanceof Rect && !((Rect) bounds).isEmpty()) {
                return new Rect((Rect) bounds);
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            // not exposed here: the caller computes the size itself
        }
        return null;
    }
}
