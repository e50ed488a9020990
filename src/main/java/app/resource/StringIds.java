/*
 * Declares named int constants, one for each name, in alphabetical order by name. Each value is
 * larger than the one before it, so the values rise in the same order as the names. Names that
 * share a prefix get consecutive values. A static final int set to a constant is a compile-time
 * constant, so Java copies its value into every class that uses it. Changing a value here only
 * reaches those classes once they are compiled again.
 */
package app.resource;

public final class StringIds {
  /**
   * The 27 abc_ constants run from 2131886181 to 2131886207 with no gap, so each value is one more
   * than the one above it.
   */
  public static final int abc_action_bar_home_description = 2131886181;

  public static final int abc_action_bar_up_description = 2131886182;

  public static final int abc_action_menu_overflow_description = 2131886183;

  public static final int abc_action_mode_done = 2131886184;

  public static final int abc_activity_chooser_view_see_all = 2131886185;

  public static final int abc_activitychooserview_choose_application = 2131886186;

  public static final int abc_capital_off = 2131886187;

  public static final int abc_capital_on = 2131886188;

  public static final int abc_menu_alt_shortcut_label = 2131886189;

  public static final int abc_menu_ctrl_shortcut_label = 2131886190;

  public static final int abc_menu_delete_shortcut_label = 2131886191;

  public static final int abc_menu_enter_shortcut_label = 2131886192;

  public static final int abc_menu_function_shortcut_label = 2131886193;

  public static final int abc_menu_meta_shortcut_label = 2131886194;

  public static final int abc_menu_shift_shortcut_label = 2131886195;

  public static final int abc_menu_space_shortcut_label = 2131886196;

  public static final int abc_menu_sym_shortcut_label = 2131886197;

  public static final int abc_prepend_shortcut_label = 2131886198;

  public static final int abc_search_hint = 2131886199;

  public static final int abc_searchview_description_clear = 2131886200;

  public static final int abc_searchview_description_query = 2131886201;

  public static final int abc_searchview_description_search = 2131886202;

  public static final int abc_searchview_description_submit = 2131886203;

  public static final int abc_searchview_description_voice = 2131886204;

  public static final int abc_shareactionprovider_share_with = 2131886205;

  public static final int abc_shareactionprovider_share_with_application = 2131886206;

  public static final int abc_toolbar_collapse_description = 2131886207;

  /**
   * From here the values are no longer consecutive across prefixes, but they still rise with the
   * names.
   */
  public static final int appbar_scrolling_view_behavior = 2131886532;

  public static final int bottom_sheet_behavior = 2131886660;

  /**
   * Directly follows bottom_sheet_behavior, 2131886660 then 2131886661, even though the prefix
   * differs.
   */
  public static final int bottomsheet_action_expand_halfway = 2131886661;

  /**
   * The three character_counter_ constants take the consecutive values 2131886748 to 2131886750.
   */
  public static final int character_counter_content_description = 2131886748;

  public static final int character_counter_overflowed_content_description = 2131886749;

  public static final int character_counter_pattern = 2131886750;

  /**
   * The three china_ constants take 2131886756, 2131886757 and 2131886758 in name order.
   */
  public static final int china_mobile = 2131886756;

  public static final int china_telecom = 2131886757;

  public static final int china_unicom = 2131886758;

  public static final int chip_text = 2131886764;

  public static final int choose_emailbox = 2131886767;

  public static final int clear_text_end_icon_content_description = 2131886789;

  public static final int error_icon_content_description = 2131887324;

  public static final int exposed_dropdown_menu_content_description = 2131887379;

  public static final int fab_transformation_scrim_behavior = 2131887391;

  public static final int fab_transformation_sheet_behavior = 2131887392;

  public static final int follow_system = 2131887490;

  /**
   * Short and long day names are separate constants with different values, for example fri is
   * 2131887501 and friday is 2131887502. The same holds for mon, sat, sun, thu, tue and wed.
   */
  public static final int fri = 2131887501;

  public static final int friday = 2131887502;

  public static final int hide_bottom_view_on_scroll_behavior = 2131887722;

  public static final int icon_content_description = 2131887842;

  public static final int item_view_role_description = 2131888014;

  public static final int lifecycleflag = 2131888078;

  /**
   * The 25 m3_ constants are consecutive from 2131888400 to 2131888424: five typeface names, then
   * five easing names, then fifteen typescale names.
   */
  public static final int m3_ref_typeface_brand_display_regular = 2131888400;

  public static final int m3_ref_typeface_brand_medium = 2131888401;

  public static final int m3_ref_typeface_brand_regular = 2131888402;

  public static final int m3_ref_typeface_plain_medium = 2131888403;

  public static final int m3_ref_typeface_plain_regular = 2131888404;

  public static final int m3_sys_motion_easing_accelerated = 2131888405;

  public static final int m3_sys_motion_easing_decelerated = 2131888406;

  public static final int m3_sys_motion_easing_emphasized = 2131888407;

  public static final int m3_sys_motion_easing_linear = 2131888408;

  public static final int m3_sys_motion_easing_standard = 2131888409;

  public static final int m3_sys_typescale_body_large_font = 2131888410;

  public static final int m3_sys_typescale_body_medium_font = 2131888411;

  public static final int m3_sys_typescale_body_small_font = 2131888412;

  public static final int m3_sys_typescale_display_large_font = 2131888413;

  public static final int m3_sys_typescale_display_medium_font = 2131888414;

  public static final int m3_sys_typescale_display_small_font = 2131888415;

  public static final int m3_sys_typescale_headline_large_font = 2131888416;

  public static final int m3_sys_typescale_headline_medium_font = 2131888417;

  public static final int m3_sys_typescale_headline_small_font = 2131888418;

  public static final int m3_sys_typescale_label_large_font = 2131888419;

  public static final int m3_sys_typescale_label_medium_font = 2131888420;

  public static final int m3_sys_typescale_label_small_font = 2131888421;

  public static final int m3_sys_typescale_title_large_font = 2131888422;

  public static final int m3_sys_typescale_title_medium_font = 2131888423;

  public static final int m3_sys_typescale_title_small_font = 2131888424;

  /**
   * The 20 material_ constants are consecutive from 2131888484 to 2131888503, ordered by name like
   * every other group.
   */
  public static final int material_clock_display_divider = 2131888484;

  public static final int material_clock_toggle_content_description = 2131888485;

  public static final int material_hour_selection = 2131888486;

  public static final int material_hour_suffix = 2131888487;

  public static final int material_minute_selection = 2131888488;

  public static final int material_minute_suffix = 2131888489;

  public static final int material_motion_easing_accelerated = 2131888490;

  public static final int material_motion_easing_decelerated = 2131888491;

  public static final int material_motion_easing_emphasized = 2131888492;

  public static final int material_motion_easing_linear = 2131888493;

  public static final int material_motion_easing_standard = 2131888494;

  public static final int material_slider_range_end = 2131888495;

  public static final int material_slider_range_start = 2131888496;

  public static final int material_timepicker_am = 2131888497;

  public static final int material_timepicker_clock_mode_description = 2131888498;

  public static final int material_timepicker_hour = 2131888499;

  public static final int material_timepicker_minute = 2131888500;

  public static final int material_timepicker_pm = 2131888501;

  public static final int material_timepicker_select_time = 2131888502;

  public static final int material_timepicker_text_input_mode_description = 2131888503;

  public static final int mon = 2131888544;

  public static final int monday = 2131888545;

  /**
   * The 36 mtrl_ constants run from 2131888592 to 2131888627. There are four badge and chip names,
   * then 31 picker names, then one timepicker name at the end.
   */
  public static final int mtrl_badge_numberless_content_description = 2131888592;

  public static final int mtrl_chip_close_icon_content_description = 2131888593;

  public static final int mtrl_exceed_max_badge_number_content_description = 2131888594;

  public static final int mtrl_exceed_max_badge_number_suffix = 2131888595;

  public static final int mtrl_picker_a11y_next_month = 2131888596;

  public static final int mtrl_picker_a11y_prev_month = 2131888597;

  public static final int mtrl_picker_announce_current_selection = 2131888598;

  public static final int mtrl_picker_cancel = 2131888599;

  public static final int mtrl_picker_confirm = 2131888600;

  public static final int mtrl_picker_date_header_selected = 2131888601;

  public static final int mtrl_picker_date_header_title = 2131888602;

  public static final int mtrl_picker_date_header_unselected = 2131888603;

  public static final int mtrl_picker_day_of_week_column_header = 2131888604;

  public static final int mtrl_picker_invalid_format = 2131888605;

  public static final int mtrl_picker_invalid_format_example = 2131888606;

  public static final int mtrl_picker_invalid_format_use = 2131888607;

  public static final int mtrl_picker_invalid_range = 2131888608;

  public static final int mtrl_picker_navigate_to_year_description = 2131888609;

  public static final int mtrl_picker_out_of_range = 2131888610;

  public static final int mtrl_picker_range_header_only_end_selected = 2131888611;

  public static final int mtrl_picker_range_header_only_start_selected = 2131888612;

  public static final int mtrl_picker_range_header_selected = 2131888613;

  public static final int mtrl_picker_range_header_title = 2131888614;

  public static final int mtrl_picker_range_header_unselected = 2131888615;

  public static final int mtrl_picker_save = 2131888616;

  public static final int mtrl_picker_text_input_date_hint = 2131888617;

  public static final int mtrl_picker_text_input_date_range_end_hint = 2131888618;

  public static final int mtrl_picker_text_input_date_range_start_hint = 2131888619;

  public static final int mtrl_picker_text_input_day_abbr = 2131888620;

  public static final int mtrl_picker_text_input_month_abbr = 2131888621;

  public static final int mtrl_picker_text_input_year_abbr = 2131888622;

  public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131888623;

  public static final int mtrl_picker_toggle_to_day_selection = 2131888624;

  public static final int mtrl_picker_toggle_to_text_input_mode = 2131888625;

  public static final int mtrl_picker_toggle_to_year_selection = 2131888626;

  public static final int mtrl_timepicker_confirm = 2131888627;

  /**
   * no_network and no_operator sit next to each other by name, but their values differ by 7.
   */
  public static final int no_network = 2131888789;

  public static final int no_operator = 2131888796;

  /**
   * password_toggle_content_description and the four path_password_ names form one consecutive run
   * from 2131889380 to 2131889384.
   */
  public static final int password_toggle_content_description = 2131889380;

  public static final int path_password_eye = 2131889381;

  public static final int path_password_eye_mask_strike_through = 2131889382;

  public static final int path_password_eye_mask_visible = 2131889383;

  public static final int path_password_strike_through = 2131889384;

  public static final int sat = 2131889831;

  public static final int saturday = 2131889832;

  public static final int search_menu_title = 2131889907;

  public static final int status_bar_notification_info_overflow = 2131890277;

  public static final int sun = 2131890468;

  public static final int sunday = 2131890469;

  public static final int thu = 2131890644;

  public static final int thursday = 2131890645;

  public static final int tue = 2131890797;

  public static final int tuesday = 2131890798;

  public static final int unknown_network = 2131890837;

  public static final int unrecognized = 2131890838;

  public static final int wap_network = 2131890935;

  public static final int wed = 2131890954;

  public static final int wednesday = 2131890955;

  /**
   * The week_ names are a third set of day constants, separate from both the short and the long
   * forms above. Their values start at 2131890958 with week_friday.
   */
  public static final int week_friday = 2131890958;

  public static final int week_monday = 2131890960;

  public static final int week_saturday = 2131890961;

  public static final int week_sunday = 2131890962;

  public static final int week_thursday = 2131890963;

  public static final int week_tuesday = 2131890964;

  public static final int week_wednesday = 2131890965;

  public static final int wind_date_custom = 2131890992;

  public static final int wind_util = 2131891055;

  /**
   * The 18 wui_ constants are consecutive from 2131891077 to 2131891094. Their order follows the
   * names, so wui_h1 to wui_h3 come between wui_ensure and wui_reset.
   */
  public static final int wui_cancel = 2131891077;

  public static final int wui_clean = 2131891078;

  public static final int wui_confirm = 2131891079;

  public static final int wui_ensure = 2131891080;

  public static final int wui_from_date = 2131891081;

  public static final int wui_h1 = 2131891082;

  public static final int wui_h2 = 2131891083;

  public static final int wui_h3 = 2131891084;

  public static final int wui_reset = 2131891085;

  public static final int wui_search = 2131891086;

  public static final int wui_select_all = 2131891087;

  public static final int wui_submit = 2131891088;

  public static final int wui_tip_select_end_date = 2131891089;

  public static final int wui_tip_select_start_date = 2131891090;

  public static final int wui_tips = 2131891091;

  public static final int wui_to_date = 2131891092;

  public static final int wui_unselect_all = 2131891093;

  public static final int wui_year_month = 2131891094;

  /**
   * The five x_recycler_ constants end the class, consecutive from 2131891105 to 2131891109. This
   * last one holds the largest value in the class.
   */
  public static final int x_recycler_click_load_more = 2131891105;

  public static final int x_recycler_data_empty = 2131891106;

  public static final int x_recycler_load_error = 2131891107;

  public static final int x_recycler_load_more_message = 2131891108;

  public static final int x_recycler_more_not = 2131891109;
}
