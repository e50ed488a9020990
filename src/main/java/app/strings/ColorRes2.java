/*
 * Gives the app module's colour resource ids a home in app.strings. Each field is a public static
 * final int copied from the R.color entry of the same name when the class is first initialized, so
 * code can read the ids here instead of importing that R. There are no methods, no other state and
 * no call order to keep.
 */
package app.strings;

import cn.com.selmetix.alice.R;

/**
 * Colour ids, read from the app's R so they match the packaged resources.
 */
public final class ColorRes2 {

    /**
     * Fields are kept in alphabetical order, and each has exactly the name of its R.color entry. A
     * new colour therefore goes into its sorted place under the same name. If an entry is renamed
     * or dropped from R, this class stops compiling instead of handing out a stale id.
     */
    public static final int alice_login_accent = R.color.alice_login_accent;
    /**
     * A value here is an int handle to the packaged colour, not the colour itself. Turning it into
     * an ARGB int or a ColorStateList needs a Context or Resources lookup by the caller.
     */
    public static final int alice_login_dialog_link = R.color.alice_login_dialog_link;
    public static final int bg_black_color = R.color.bg_black_color;
    public static final int bg_white_color = R.color.bg_white_color;
    public static final int color_black = R.color.color_black;
    /**
     * Many colours come in pairs that differ only by a _b/_w or _black/_white suffix, as this one
     * and the entry above do. The class holds both ids side by side and has no logic that picks
     * one of a pair.
     */
    public static final int color_txt_blue_b = R.color.color_txt_blue_b;
    public static final int color_txt_blue_w = R.color.color_txt_blue_w;
    public static final int default_black_color = R.color.default_black_color;
    public static final int default_txt_blue_b = R.color.default_txt_blue_b;
    public static final int default_txt_blue_w = R.color.default_txt_blue_w;
    public static final int im_text_main_light = R.color.im_text_main_light;
    /**
     * The digits are part of the resource name as it stands in R and are copied unchanged into the
     * field name.
     */
    public static final int login_color_131313 = R.color.login_color_131313;
    public static final int net_warning_bg = R.color.net_warning_bg;
    public static final int red_bg_for_stock = R.color.red_bg_for_stock;
    public static final int shade_mask_color_b = R.color.shade_mask_color_b;
    public static final int shade_mask_color_w = R.color.shade_mask_color_w;
    public static final int view_bg_black_windinfo = R.color.view_bg_black_windinfo;
    public static final int view_bg_item_color_black = R.color.view_bg_item_color_black;
    public static final int view_bg_item_color_white = R.color.view_bg_item_color_white;
    public static final int view_bg_white_windinfo = R.color.view_bg_white_windinfo;
    public static final int wind_chart_color_7 = R.color.wind_chart_color_7;
    public static final int wind_gray_1_w = R.color.wind_gray_1_w;
    public static final int wind_green_fall_color_black = R.color.wind_green_fall_color_black;
    public static final int wind_green_fall_color_white = R.color.wind_green_fall_color_white;
    public static final int wind_green_fall_line_color_black = R.color.wind_green_fall_line_color_black;
    public static final int wind_green_fall_line_color_white = R.color.wind_green_fall_line_color_white;
    public static final int wind_half_transparent_black = R.color.wind_half_transparent_black;
    public static final int wind_half_transparent_white = R.color.wind_half_transparent_white;
    public static final int wind_neutral_import_text_color_black = R.color.wind_neutral_import_text_color_black;
    public static final int wind_neutral_import_text_color_white = R.color.wind_neutral_import_text_color_white;
    public static final int wind_neutral_normal_text_color_black = R.color.wind_neutral_normal_text_color_black;
    public static final int wind_neutral_normal_text_color_white = R.color.wind_neutral_normal_text_color_white;
    public static final int wind_neutral_second_text_color_black = R.color.wind_neutral_second_text_color_black;
    public static final int wind_neutral_second_text_color_white = R.color.wind_neutral_second_text_color_white;
    public static final int wind_neutral_three_text_color_black = R.color.wind_neutral_three_text_color_black;
    public static final int wind_neutral_three_text_color_white = R.color.wind_neutral_three_text_color_white;
    public static final int wind_one_bg_color_black = R.color.wind_one_bg_color_black;
    public static final int wind_one_bg_color_white = R.color.wind_one_bg_color_white;
    public static final int wind_red_rise_color_black = R.color.wind_red_rise_color_black;
    public static final int wind_red_rise_color_white = R.color.wind_red_rise_color_white;
    public static final int wind_red_rise_line_color_black = R.color.wind_red_rise_line_color_black;
    public static final int wind_red_rise_line_color_white = R.color.wind_red_rise_line_color_white;
    public static final int wind_split_line_color_black = R.color.wind_split_line_color_black;
    public static final int wind_split_line_color_white = R.color.wind_split_line_color_white;
    public static final int wind_three_bg_color_black = R.color.wind_three_bg_color_black;
    public static final int wind_three_bg_color_card_black = R.color.wind_three_bg_color_card_black;
    public static final int wind_three_bg_color_card_white = R.color.wind_three_bg_color_card_white;
    /**
     * Not every name has a partner. This entry has no _black field here, and windstock_toolbar_bg
     * has no _w variant, unlike the two windinfo toolbar entries above it.
     */
    public static final int wind_two_bg_color_white = R.color.wind_two_bg_color_white;
    public static final int windinfo_bottom_toolbar_bg = R.color.windinfo_bottom_toolbar_bg;
    public static final int windinfo_bottom_toolbar_bg_w = R.color.windinfo_bottom_toolbar_bg_w;
    public static final int windinfo_toolbar_bg = R.color.windinfo_toolbar_bg;
    public static final int windinfo_toolbar_bg_w = R.color.windinfo_toolbar_bg_w;
    public static final int windstock_toolbar_bg = R.color.windstock_toolbar_bg;
    public static final int wui_blue_text_color_selector = R.color.wui_blue_text_color_selector;
    public static final int wui_filter_button_option_text_color = R.color.wui_filter_button_option_text_color;
    public static final int wui_filter_calendar_label_selector = R.color.wui_filter_calendar_label_selector;

    /**
     * The private constructor leaves only the static ids, so the class is never instantiated and
     * carries no instance state.
     */
    private ColorRes2() {
    }
}
