/*
 * Static screen checks: a smallest-width tablet test and a reflective read of the hidden window
 * max bounds.
 */
package com.selmetix.util;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;

/**
 * 屏幕相关判断。
 */
public final class DisplayUtil {

    private DisplayUtil() {
    }

    /** 最小宽度不小于 600dp 视为平板。 */
    public static boolean isPad(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /**
     * 配置里窗口的最大边界（系统隐藏字段 windowConfiguration）；取不到时返回 null。
     */
    public static Rect b(Configuration config) {
        try {
            // Reflection can fail where the field or method is absent; every Throwable becomes
            // null.
            Object windowConfig = Configuration.class.getField("windowConfiguration").get(config);
            Rect bounds = (Rect) windowConfig.getClass().getMethod("getMaxBounds").invoke(windowConfig);
            // An empty rectangle is returned as null too.
            return bounds == null || bounds.isEmpty() ? null : bounds;
        } catch (Throwable e) {
            return null;
        }
    }
}
