package ui.view.settingitem;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;

/**
 * Backgrounds of settings rows.
 */
public class SettingItemView {

    /** Every corner rounded: a row standing alone. */
    public static final int BG_SINGLE = 0;
    /** Top corners rounded: the first row of a group. */
    public static final int BG_TOP = 1;
    /** No corner rounded: a row inside a group. */
    public static final int BG_MIDDLE = 2;
    /** Bottom corners rounded: the last row of a group. */
    public static final int BG_BOTTOM = 3;

    /**
     * A filled rectangle with a 1px border. A non-empty colour string ("#RRGGBB") wins over the
     * colour int beside it; bgType says which corners get the radius.
     */
    public static Drawable getShape(String fillColorStr, int fillColor, String strokeColorStr, int strokeColor, int corner, int bgType) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(TextUtils.isEmpty(fillColorStr) ? fillColor : Color.parseColor(fillColorStr));
        drawable.setStroke(1, TextUtils.isEmpty(strokeColorStr) ? strokeColor : Color.parseColor(strokeColorStr));
        float top = (bgType == BG_SINGLE || bgType == BG_TOP) ? corner : 0;
        float bottom = (bgType == BG_SINGLE || bgType == BG_BOTTOM) ? corner : 0;
        drawable.setCornerRadii(new float[]{top, top, top, top, bottom, bottom, bottom, bottom});
        return drawable;
    }
}
