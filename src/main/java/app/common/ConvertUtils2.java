/*
 * Converts dp to pixels with the system display density, parses trimmed text into numbers with a
 * fallback value, and compares text with null allowed on either side. getStringById reads strings
 * through StringDecryptor, as AppResources.getString does.
 */
package app.common;

import android.content.res.Resources;
import android.text.TextUtils;

/**
 * 尺寸换算、数字解析与文本比较。解析失败返回给定的默认值。
 */
public final class ConvertUtils2 {

    private ConvertUtils2() {
    }

    public static int dpToPx(float dp) {
        // Adds 0.5 before truncating to round to the nearest pixel: 10 dp at density 2.75 is 27.5,
        // plus 0.5 gives 28.
        return (int) (dpToPxCompat(dp) + 0.5f);
    }

    public static float dpToPxCompat(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static int parseInt(String text) {
        return parseIntOr(text, 0);
    }

    public static int parseIntOr(String text, int defValue) {
        try {
            // Trimming first lets " 42 " parse as 42. A null text throws NullPointerException
            // inside the try, so it also yields defValue, as do "4.2" and values past the int
            // range.
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return defValue;
        }
    }

    public static long parseLongOr(String text, long defValue) {
        try {
            return Long.parseLong(text.trim());
        } catch (Exception e) {
            return defValue;
        }
    }

    public static float parseFloatOr(String text, float defValue) {
        try {
            return Float.parseFloat(text.trim());
        } catch (Exception e) {
            return defValue;
        }
    }

    public static double parseDoubleOr(String text, double defValue) {
        try {
            return Double.parseDouble(text.trim());
        } catch (Exception e) {
            return defValue;
        }
    }

    /** 两个 null 视为相同。 */
    public static boolean isSameText(String a, String b) {
        return TextUtils.equals(a, b);
    }

    public static boolean isSameTextIgnoreCase(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    public static boolean containsText(String text, String part, boolean ignoreCase) {
        if (text == null || part == null) {
            return false;
        }
        // Both sides are lower-cased with the default locale before contains.
        return ignoreCase ? text.toLowerCase().contains(part.toLowerCase()) : text.contains(part);
    }

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    public static String getStringById(int resId) {
        return StringDecryptor.getString(resId);
    }
}
