/*
 * Maps a signed change value to a color int or a drawable id for rising, falling or unchanged
 * values. The sign picks rise, fall or neutral, and the global CommonValue.c color type decides
 * whether the red or the green resource stands for rising, the two conventions swapping them.
 * getTrendColorFor and getTrendTextColor compute colors and getTrendIcon picks icons. The Float,
 * Double and String wrappers first turn null, infinities and formatted text into a float. Neutral
 * colors and, by default, all colors come from AppResources.getStyledColor resource pairs, while
 * the bSet path uses fixed ARGB values built by argb.
 */
package app.skin;

import androidx.annotation.Nullable;

import com.selmetix.init.config.CommonValue;
import com.selmetix.log.log1.Logger;

import app.common.AppResources;
import app.common.ConvertUtils2;
import app.strings.ColorRes2;
import app.resources.DrawableRes2;

/**
 * Colors and icons for rising and falling values.
 */
public class TrendColors {
    /**
     * Packs the components into one int; each is 0 to 255, so the shifted parts never overlap and
     * + acts like |. Example: argb(222, 39, 42, 255) is 0xFF000000 + 0xDE0000 + 0x2700 + 0x2A =
     * 0xFFDE272A, a negative int once alpha fills the sign bit. The parameters run r, g, b, a,
     * unlike Color.argb.
     */
    public static int argb(int r, int g, int b, int a) {
        return (a << 24) + (r << 16) + (g << 8) + b;
    }

    /**
     * Gets trend icon.
     *
     * @param key the key
     * @return the trend icon
     */
    public static int getTrendIcon(final float key) {
        //默认
        int kpiValColorIcon = DrawableRes2.up_red_icon;
        // Zero and NaN fail both comparisons and keep the default up_red_icon.
        if (key > 0) {
            // Under red-rise a rise shows the red up icon, otherwise the green one; the fall
            // branch below mirrors this.
            if (CommonValue.c == CommonValue.ColorType.RED_RISE_GREEN_DECLINE) {
                kpiValColorIcon = DrawableRes2.up_red_icon;
            } else {
                kpiValColorIcon = DrawableRes2.up_green_icon;
            }
        } else if (key < 0) {
            if (CommonValue.c == CommonValue.ColorType.RED_RISE_GREEN_DECLINE) {
                kpiValColorIcon = DrawableRes2.down_green_icon;
            } else {
                kpiValColorIcon = DrawableRes2.down_red_icon;
            }
        }
        return kpiValColorIcon;
    }

    /**
     * Gets trend text color.
     *
     * @param key the key
     * @return the trend text color
     */
    public static int getTrendTextColor(final float key) {
        //默认
        int kpiValColor = 0;
        float increase = key;

        // Infinite values are treated as no change, so they get the neutral color.
        if (increase == Float.NEGATIVE_INFINITY || increase == Float.POSITIVE_INFINITY) {
            increase = 0;
        }

        // NaN fails this and both later comparisons, so it returns 0 rather than a styled color.
        if (increase == 0) {
            kpiValColor = AppResources.getStyledColor(ColorRes2.wind_neutral_normal_text_color_black,
                    ColorRes2.wind_neutral_normal_text_color_white);
        } else if (increase > 0) {
            // A rise takes the red line color pair under red-rise and the green one otherwise; the
            // fall branch mirrors this.
            if (CommonValue.c == CommonValue.ColorType.RED_RISE_GREEN_DECLINE) {
                kpiValColor = AppResources.getStyledColor(ColorRes2.wind_red_rise_line_color_black,
                        ColorRes2.wind_red_rise_line_color_white);
            } else {
                kpiValColor = AppResources.getStyledColor(ColorRes2.wind_green_fall_line_color_black,
                        ColorRes2.wind_green_fall_line_color_white);
            }
        } else if (increase < 0) {
            if (CommonValue.c == CommonValue.ColorType.RED_RISE_GREEN_DECLINE) {
                kpiValColor = AppResources.getStyledColor(ColorRes2.wind_green_fall_line_color_black,
                        ColorRes2.wind_green_fall_line_color_white);
            } else {
                kpiValColor = AppResources.getStyledColor(ColorRes2.wind_red_rise_line_color_black,
                        ColorRes2.wind_red_rise_line_color_white);
            }
        }
        return kpiValColor;
    }

    /**
     * Gets trend color.
	 *
     * @param key the key
     * @return the trend color
     */
    public static int getTrendColor(final float key) {
        // Uses the resource-based colors, not the fixed bSet values.
        return getTrendColorFor(key, false);
    }

    /**
     * Gets trend color for.
	 *
     * @param key  the key
     * @param bSet the b set
     * @return the trend color for
     */
    public static int getTrendColorFor(final float key, boolean bSet) {
        //默认
        int kpiValColor = 0;
        float increase = key;

        if (increase == Float.NEGATIVE_INFINITY || increase == Float.POSITIVE_INFINITY) {
            increase = 0;
        }

        // bSet replaces the rise and fall resource colors with fixed ARGB values that are the same
        // in both themes; the neutral case still uses the styled resources.
        if (bSet) {
            if (increase == 0) {
                kpiValColor = AppResources.getStyledColor(ColorRes2.wind_neutral_normal_text_color_black,
                        ColorRes2.wind_neutral_normal_text_color_white);
            } else if (increase > 0) {
                if (CommonValue.c == CommonValue.ColorType.RED_RISE_GREEN_DECLINE) {
                    // Packs to 0xFFDE272A; the fall branch below uses this same value under the
                    // other convention, so the two literals swap with the color type.
                    kpiValColor = argb(222, 39, 42, 255);
                } else {
                    kpiValColor = argb(32, 210, 80, 255);
                }
            } else if (increase < 0) {
                if (CommonValue.c == CommonValue.ColorType.RED_RISE_GREEN_DECLINE) {
                    kpiValColor = argb(32, 210, 80, 255);
                } else {
                    kpiValColor = argb(222, 39, 42, 255);
                }
            }
        } else {
            if (increase == 0) {
                kpiValColor = AppResources.getStyledColor(ColorRes2.wind_neutral_normal_text_color_black,
                        ColorRes2.wind_neutral_normal_text_color_white);
            } else if (increase > 0) {
                if (CommonValue.c == CommonValue.ColorType.RED_RISE_GREEN_DECLINE) {
                    kpiValColor = AppResources.getStyledColor(ColorRes2.wind_red_rise_color_black,
                            ColorRes2.wind_red_rise_color_white);
                } else {
                    kpiValColor = AppResources.getStyledColor(ColorRes2.wind_green_fall_color_black,
                            ColorRes2.wind_green_fall_color_white);
                }
            } else if (increase < 0) {
                if (CommonValue.c == CommonValue.ColorType.RED_RISE_GREEN_DECLINE) {
                    kpiValColor = AppResources.getStyledColor(ColorRes2.wind_green_fall_color_black,
                            ColorRes2.wind_green_fall_color_white);
                } else {
                    kpiValColor = AppResources.getStyledColor(ColorRes2.wind_red_rise_color_black,
                            ColorRes2.wind_red_rise_color_white);
                }
            }
        }
        return kpiValColor;
    }

    /**
     * Gets trend color from float.
	 *
     * @param key the key
     * @return the trend color from float
     */
    public static int getTrendColorFromFloat(Float key) {
        // A null Float is treated as 0 and gets the neutral color.
        if (key != null) {
            return getTrendColorFor(key, false);
        } else {
            return getTrendColorFor(0, false);
        }
    }

    /**
     * Gets trend color from double.
	 *
     * @param key the key
     * @return the trend color from double
     */
    public static int getTrendColorFromDouble(Double key) {
        if (key != null) {
            // Narrowing to float turns doubles beyond float range into infinities, which
            // getTrendColorFor treats as 0; for example 1e40 yields the neutral color.
            return getTrendColorFor(key.floatValue(), false);
        } else {
            return getTrendColorFor(0, false);
        }
    }

    /**
     * Gets trend icon from string.
	 *
     * @param key the key
     * @return the trend icon from string
     */
    public static int getTrendIconFromString(@Nullable final String key) {
        int icon;
        try {
            // Null maps to getTrendIcon(0), which is the default up_red_icon.
            if (key == null) {
                return getTrendIcon(0);

            } else {
                String parsedKey = key;
                // Percent signs and thousands separators are removed before parsing, so "1,234.5%"
                // becomes "1234.5", a rise.
                if (parsedKey.contains("%")) { //去掉百分比号
                    parsedKey = parsedKey.replace("%", "");
                }
                if (parsedKey.contains(",")) {
                    parsedKey = parsedKey.replace(",", "");
                }
                // Text that still fails to parse falls back to 0 and so to the default icon.
                return getTrendIcon(ConvertUtils2.parseFloatOr(parsedKey, 0));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.getInstance().saveThrowableLog(TrendColors.class.getName(), e);
            // On any exception the result is the same default icon as for zero.
            icon = DrawableRes2.up_red_icon;
        }
        return icon;
    }

    //根据string内容返回对应颜色
    public static int getTrendColorFromString(@Nullable final String key) {
        int color;
        try {
            if (key == null) {
                // Null returns 0, not a styled color; unparseable text instead parses to 0 and
                // gets the neutral color.
                return 0;
            }

            String parsedKey = key;

            //去掉百分比号
            if (parsedKey.contains("%")) {
                parsedKey = parsedKey.replace("%", "");
            }

            //有","时会导致parse转换float出问题，需要将,去掉
            if (parsedKey.contains(",")) {
                parsedKey = parsedKey.replace(",", "");
            }

            // Goes through getTrendColor, so the resource-based colors are used.
            return getTrendColor(ConvertUtils2.parseFloatOr(parsedKey, 0));

        } catch (Exception e) {
            e.printStackTrace();
            Logger.getInstance().saveThrowableLog(TrendColors.class.getName(), e);
            // Any exception also yields 0.
            color = 0;
        }
        return color;
    }
}
