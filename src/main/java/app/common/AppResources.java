/*
 * Looks up resources through the context AppContextHolder currently holds, fetched again on every
 * call. Plain strings go through StringDecryptor, while getFormattedString reads straight from the
 * context. The style-dependent getters pick a resource id by CommonValue.styleType at the time of
 * the call and then use the plain getters.
 */
package app.common;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.selmetix.init.config.CommonValue;

import app.context.AppContextHolder;

/**
 * 取资源：文本、颜色、图片、尺寸。*ByStyle / getStyledColor / getThemeColor 的第一个参数用于黑色风格
 * （CommonValue.styleType 为 STYLE_BLACK），第二个用于其他风格。
 */
public final class AppResources {

    private AppResources() {
    }

    private static Context context() {
        return AppContextHolder.INSTANCE.getCurrentContext();
    }

    /**
     * Read at each call, so a style switch shows up in the next lookup without any reset.
     */
    private static boolean isBlackStyle() {
        return CommonValue.styleType == CommonValue.StyleType.STYLE_BLACK;
    }

    public static String getString(int resId) {
        return StringDecryptor.getString(resId);
    }

    public static String getFormattedString(int resId, Object... args) {
        return context().getString(resId, args);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(context(), resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(context(), resId);
    }

    public static float getDimension2(int resId) {
        return context().getResources().getDimension(resId);
    }

    public static int getColorByStyle(int blackResId, int otherResId) {
        return getColor(isBlackStyle() ? blackResId : otherResId);
    }

    public static int getStyledColor(int blackResId, int otherResId) {
        return getColorByStyle(blackResId, otherResId);
    }

    /**
     * Same as getColorByStyle, as is getStyledColor; for example, getThemeColor(a, b) returns the
     * colour of a only in the black style.
     */
    public static int getThemeColor(int blackResId, int otherResId) {
        return getColorByStyle(blackResId, otherResId);
    }

    public static Drawable getDrawableByStyle(int blackResId, int otherResId) {
        return getDrawable(isBlackStyle() ? blackResId : otherResId);
    }
}
