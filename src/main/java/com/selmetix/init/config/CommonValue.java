package com.selmetix.init.config;

/**
 * Process-wide UI values: the current skin style and the rise/decline colour scheme. The enums'
 * SKIN_KEY / SKIN_KEY1 / COLOR_KEY constants are the preference and intent-extra keys under which
 * a style or colour type is stored (ThemeUtils, ColorThemeManager).
 */
public class CommonValue {

    public enum StyleType {
        STYLE_BLACK,
        STYLE_WHITE,
        STYLE_GOLDEN,
        STYLE_FOLLOW,
        SKIN_KEY,
        SKIN_KEY1
    }

    public enum ColorType {
        RED_RISE_GREEN_DECLINE,
        GREEN_RISE_RED_DECLINE,
        COLOR_KEY
    }

    /**
     * The style every page follows unless it pins its own; black until a skin is loaded.
     */
    public static StyleType styleType = StyleType.STYLE_BLACK;

    /**
     * The colour scheme of rises and declines.
     */
    public static ColorType c = ColorType.RED_RISE_GREEN_DECLINE;

    /**
     * Passed as newsopenstyle to the news page a push opens.
     */
    public static int newsOpenStyle;

    /**
     * The distribution channel, null when none is known.
     */
    public static String appChannel;
}
