/*
 * Maps names to fixed int ids, one public static final field per name, for other code to read as
 * DrawableIds.name. Most fields get a literal value where they are declared, so the compiler
 * copies that number into every class that uses it. A smaller set is declared blank and filled in
 * by the static initializer at the end, so reading one of them goes through this class at run time
 * and starts its class initialization on first use. Every value is distinct, and values rise
 * strictly in declaration order, including those assigned in the static block.
 */
package app.resource;

/**
 * Only static constants live here, and no constructor is declared, so Java supplies a public
 * no-argument one that builds an object with no state; the final modifier blocks subclassing, so
 * the set of ids cannot be extended by inheritance.
 */
public final class DrawableIds {

	/**
	 * An int field that is static, final and set to a literal is a compile-time constant, so
	 * callers hold the number itself and not a reference to this field. If 2131230728 changes
	 * here, any class compiled against the old value keeps using it until that class is compiled
	 * again.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha=2131230728;

	public static final int abc_action_bar_item_background_material=2131230729;

	public static final int abc_btn_borderless_material=2131230730;

	public static final int abc_btn_check_material=2131230731;

	public static final int abc_btn_check_material_anim=2131230732;

	public static final int abc_btn_check_to_on_mtrl_000=2131230733;

	public static final int abc_btn_check_to_on_mtrl_015=2131230734;

	public static final int abc_btn_colored_material=2131230735;

	public static final int abc_btn_default_mtrl_shape=2131230736;

	public static final int abc_btn_radio_material=2131230737;

	public static final int abc_btn_radio_material_anim=2131230738;

	public static final int abc_btn_radio_to_on_mtrl_000=2131230739;

	public static final int abc_btn_radio_to_on_mtrl_015=2131230740;

	public static final int abc_btn_switch_to_on_mtrl_00001=2131230741;

	public static final int abc_btn_switch_to_on_mtrl_00012=2131230742;

	public static final int abc_cab_background_internal_bg=2131230743;

	public static final int abc_cab_background_top_material=2131230744;

	public static final int abc_cab_background_top_mtrl_alpha=2131230745;

	public static final int abc_control_background_material=2131230746;

	public static final int abc_dialog_material_background=2131230747;

	public static final int abc_edit_text_material=2131230748;

	public static final int abc_ic_ab_back_material=2131230749;

	public static final int abc_ic_arrow_drop_right_black_24dp=2131230750;

	public static final int abc_ic_clear_material=2131230751;

	public static final int abc_ic_commit_search_api_mtrl_alpha=2131230752;

	public static final int abc_ic_go_search_api_material=2131230753;

	public static final int abc_ic_menu_copy_mtrl_am_alpha=2131230754;

	public static final int abc_ic_menu_cut_mtrl_alpha=2131230755;

	public static final int abc_ic_menu_overflow_material=2131230756;

	public static final int abc_ic_menu_paste_mtrl_am_alpha=2131230757;

	public static final int abc_ic_menu_selectall_mtrl_alpha=2131230758;

	public static final int abc_ic_menu_share_mtrl_alpha=2131230759;

	public static final int abc_ic_search_api_material=2131230760;

	public static final int abc_ic_voice_search_api_material=2131230761;

	public static final int abc_item_background_holo_dark=2131230762;

	public static final int abc_item_background_holo_light=2131230763;

	public static final int abc_list_divider_material=2131230764;

	public static final int abc_list_divider_mtrl_alpha=2131230765;

	public static final int abc_list_focused_holo=2131230766;

	public static final int abc_list_longpressed_holo=2131230767;

	public static final int abc_list_pressed_holo_dark=2131230768;

	public static final int abc_list_pressed_holo_light=2131230769;

	public static final int abc_list_selector_background_transition_holo_dark=2131230770;

	public static final int abc_list_selector_background_transition_holo_light=2131230771;

	public static final int abc_list_selector_disabled_holo_dark=2131230772;

	public static final int abc_list_selector_disabled_holo_light=2131230773;

	public static final int abc_list_selector_holo_dark=2131230774;

	public static final int abc_list_selector_holo_light=2131230775;

	public static final int abc_menu_hardkey_panel_mtrl_mult=2131230776;

	public static final int abc_popup_background_mtrl_mult=2131230777;

	public static final int abc_ratingbar_indicator_material=2131230778;

	public static final int abc_ratingbar_material=2131230779;

	public static final int abc_ratingbar_small_material=2131230780;

	public static final int abc_scrubber_control_off_mtrl_alpha=2131230781;

	public static final int abc_scrubber_control_to_pressed_mtrl_000=2131230782;

	public static final int abc_scrubber_control_to_pressed_mtrl_005=2131230783;

	public static final int abc_scrubber_primary_mtrl_alpha=2131230784;

	public static final int abc_scrubber_track_mtrl_alpha=2131230785;

	public static final int abc_seekbar_thumb_material=2131230786;

	public static final int abc_seekbar_tick_mark_material=2131230787;

	public static final int abc_seekbar_track_material=2131230788;

	public static final int abc_spinner_mtrl_am_alpha=2131230789;

	public static final int abc_spinner_textfield_background_material=2131230790;

	public static final int abc_star_black_48dp=2131230791;

	public static final int abc_star_half_black_48dp=2131230792;

	public static final int abc_switch_thumb_material=2131230793;

	public static final int abc_switch_track_mtrl_alpha=2131230794;

	public static final int abc_tab_indicator_material=2131230795;

	public static final int abc_tab_indicator_mtrl_alpha=2131230796;

	public static final int abc_text_cursor_material=2131230797;

	public static final int abc_text_select_handle_left_mtrl=2131230798;

	public static final int abc_text_select_handle_middle_mtrl=2131230799;

	public static final int abc_text_select_handle_right_mtrl=2131230800;

	public static final int abc_textfield_activated_mtrl_alpha=2131230801;

	public static final int abc_textfield_default_mtrl_alpha=2131230802;

	public static final int abc_textfield_search_activated_mtrl_alpha=2131230803;

	public static final int abc_textfield_search_default_mtrl_alpha=2131230804;

	public static final int abc_textfield_search_material=2131230805;

	/**
	 * The ids are not one unbroken run, so code must not find one id by adding an offset to
	 * another. This field is 2131230806, but the next, avd_hide_password, is 2131230987, a step of
	 * 181 rather than 1.
	 */
	public static final int abc_vector_test=2131230806;

	public static final int avd_hide_password=2131230987;

	public static final int avd_show_password=2131230988;

	public static final int bg_rect_common_8=2131231083;

	/**
	 * This value is 2131231085, two above bg_rect_common_8 at 2131231083, not one above it. Even
	 * names that differ by one letter are not a fixed distance apart.
	 */
	public static final int bg_rect_common_w_8=2131231085;

	public static final int btn_checkbox_checked_mtrl=2131231135;

	public static final int btn_checkbox_checked_to_unchecked_mtrl_animation=2131231136;

	public static final int btn_checkbox_unchecked_mtrl=2131231137;

	public static final int btn_checkbox_unchecked_to_checked_mtrl_animation=2131231138;

	public static final int btn_radio_off_mtrl=2131231158;

	public static final int btn_radio_off_to_on_mtrl_animation=2131231159;

	public static final int btn_radio_on_mtrl=2131231160;

	public static final int btn_radio_on_to_off_mtrl_animation=2131231161;

	public static final int design_fab_background=2131231275;

	public static final int design_ic_visibility=2131231276;

	public static final int design_ic_visibility_off=2131231277;

	public static final int design_password_eye=2131231278;

	public static final int design_snackbar_background=2131231279;

	public static final int ic_clock_black_24dp=2131231488;

	public static final int ic_keyboard_black_24dp=2131231503;

	public static final int ic_m3_chip_check=2131231509;

	public static final int ic_m3_chip_checked_circle=2131231510;

	public static final int ic_m3_chip_close=2131231511;

	public static final int ic_mtrl_checked_circle=2131231518;

	public static final int ic_mtrl_chip_checked_black=2131231519;

	public static final int ic_mtrl_chip_checked_circle=2131231520;

	public static final int ic_mtrl_chip_close_circle=2131231521;

	/**
	 * A blank final, so it is not a compile-time constant: it cannot appear as a switch case
	 * label, and readers fetch it from this class when they run. It gets 2131231600 in the static
	 * block, which keeps it between ic_mtrl_chip_close_circle at 2131231521 and
	 * icon_info_shape_close_dark at 2131231604.
	 */
	public static final int icon_home_search_b;

	public static final int icon_home_search_w;

	public static final int icon_info_shape_close_dark=2131231604;

	public static final int icon_info_shape_close_light=2131231605;

	public static final int m3_appbar_background=2131231819;

	public static final int m3_popupmenu_background_overlay=2131231820;

	public static final int m3_radiobutton_ripple=2131231821;

	public static final int m3_selection_control_ripple=2131231822;

	public static final int m3_tabs_background=2131231823;

	public static final int m3_tabs_line_indicator=2131231824;

	public static final int m3_tabs_rounded_line_indicator=2131231825;

	public static final int m3_tabs_transparent_background=2131231826;

	public static final int material_cursor_drawable=2131231847;

	public static final int material_ic_calendar_black_24dp=2131231848;

	public static final int material_ic_clear_black_24dp=2131231849;

	public static final int material_ic_edit_black_24dp=2131231850;

	public static final int material_ic_keyboard_arrow_left_black_24dp=2131231851;

	public static final int material_ic_keyboard_arrow_next_black_24dp=2131231852;

	public static final int material_ic_keyboard_arrow_previous_black_24dp=2131231853;

	public static final int material_ic_keyboard_arrow_right_black_24dp=2131231854;

	public static final int material_ic_menu_arrow_down_black_24dp=2131231855;

	public static final int material_ic_menu_arrow_up_black_24dp=2131231856;

	public static final int mtrl_dialog_background=2131231884;

	public static final int mtrl_dropdown_arrow=2131231885;

	public static final int mtrl_ic_arrow_drop_down=2131231886;

	public static final int mtrl_ic_arrow_drop_up=2131231887;

	public static final int mtrl_ic_cancel=2131231888;

	public static final int mtrl_ic_error=2131231889;

	public static final int mtrl_navigation_bar_item_background=2131231890;

	public static final int mtrl_popupmenu_background=2131231891;

	public static final int mtrl_popupmenu_background_overlay=2131231892;

	public static final int mtrl_tabs_default_indicator=2131231893;

	public static final int navigation_empty_icon=2131231901;

	public static final int notification_action_background=2131231924;

	public static final int notification_bg=2131231925;

	public static final int notification_bg_low=2131231926;

	public static final int notification_bg_low_normal=2131231927;

	public static final int notification_bg_low_pressed=2131231928;

	public static final int notification_bg_normal=2131231929;

	public static final int notification_bg_normal_pressed=2131231930;

	public static final int notification_icon_background=2131231931;

	public static final int notification_template_icon_bg=2131231932;

	public static final int notification_template_icon_low_bg=2131231933;

	public static final int notification_tile_bg=2131231934;

	public static final int notify_panel_notification_icon_bg=2131231936;

	public static final int test_custom_background=2131232313;

	public static final int tooltip_frame_dark=2131232332;

	public static final int tooltip_frame_light=2131232333;

	public static final int utils_toast_bg=2131232367;

	/**
	 * The first of four blank finals that the static block sets to 2131232397 through 2131232400.
	 * These sit just below wind_bg_badge at 2131232401, so the rising order of the file holds
	 * across the two ways of setting a value.
	 */
	public static final int wind_accordin_arrow_up_black;

	public static final int wind_accordin_arrow_up_grey_black;

	public static final int wind_accordin_arrow_up_grey_white;

	public static final int wind_accordin_arrow_up_white;

	public static final int wind_bg_badge=2131232401;

	public static final int wind_bg_ellipse_hollow_blue=2131232402;

	public static final int wind_bg_label_blue=2131232403;

	public static final int wind_bg_label_grey=2131232404;

	public static final int wind_button_bg=2131232405;

	public static final int wind_button_bg_grey=2131232406;

	public static final int wind_card_bg=2131232407;

	public static final int wind_card_bg_no_padding=2131232408;

	public static final int wind_delete_b=2131232412;

	public static final int wind_delete_w=2131232413;

	public static final int wind_expandtv_down_black=2131232414;

	public static final int wind_expandtv_down_white=2131232415;

	public static final int wind_expandtv_up_black=2131232416;

	public static final int wind_expandtv_up_white=2131232417;

	public static final int wind_icon_arrow_down=2131232418;

	public static final int wind_icon_arrow_up=2131232419;

	public static final int wind_icon_delete=2131232420;

	/**
	 * The static block sets this blank final to 2131232421. That lands exactly between
	 * wind_icon_delete at 2131232420 and wind_icon_face_dark at 2131232422, with no gap on either
	 * side.
	 */
	public static final int wind_icon_expand_selector;

	public static final int wind_icon_face_dark=2131232422;

	public static final int wind_icon_face_light=2131232423;

	public static final int wind_icon_triangle_down=2131232424;

	public static final int wind_icon_triangle_up=2131232425;

	public static final int wind_input_bg=2131232426;

	public static final int wind_input_bg_oval=2131232427;

	public static final int wind_search=2131232432;

	/**
	 * From here to the end of the class, inline constants and blank finals are mixed together. The
	 * static block assigns this one 2131232450 and the next two 2131232451 and 2131232452. The
	 * inline wui_alert_icon_close then continues the run at 2131232453.
	 */
	public static final int wui_ad_indicator_selected;

	public static final int wui_ad_indicator_unselected;

	public static final int wui_add_green;

	public static final int wui_alert_icon_close=2131232453;

	public static final int wui_alert_icon_close_white=2131232454;

	public static final int wui_bg_one_tainbox_selected;

	public static final int wui_bg_one_tainbox_selected_w;

	public static final int wui_bg_one_tainbox_unselected;

	public static final int wui_bg_one_tainbox_unselected_w;

	public static final int wui_common_dialog_bg;

	public static final int wui_common_dialog_bg_w;

	/**
	 * This blank final gets 2131232461 in the static block. The two inline fields after it hold
	 * 2131232462 and 2131232463, so the sequence runs without a break even though the two kinds of
	 * field are resolved at different times.
	 */
	public static final int wui_common_search_clear;

	public static final int wui_common_search_clear_normal=2131232462;

	public static final int wui_common_search_clear_pressed=2131232463;

	public static final int wui_delete_red_black;

	public static final int wui_delete_red_white;

	public static final int wui_divider_6dp=2131232466;

	public static final int wui_dot_accordin_gray=2131232467;

	public static final int wui_dropdown_triangle_selector;

	public static final int wui_filter_date_input=2131232469;

	public static final int wui_filter_item_bg_selector;

	public static final int wui_filter_option_bg_selector;

	public static final int wui_filter_picker_selected_item_bg;

	public static final int wui_group_close;

	public static final int wui_group_close_white;

	public static final int wui_group_more;

	public static final int wui_group_more_white;

	public static final int wui_group_open;

	public static final int wui_group_open_white;

	/**
	 * The static block sets this to 2131232480, one value past wui_group_open_white at 2131232478.
	 * The next inline field, wui_icon_exchange, is 2131232481.
	 */
	public static final int wui_icon_drag;

	public static final int wui_icon_exchange=2131232481;

	public static final int wui_icon_i=2131232482;

	public static final int wui_icon_more_left;

	public static final int wui_icon_more_left_w;

	public static final int wui_icon_more_right;

	public static final int wui_icon_more_right_w;

	public static final int wui_rainbow_grid_item_background;

	public static final int wui_rainbow_grid_item_background_w;

	public static final int wui_search_bar_bg_black;

	public static final int wui_search_bar_bg_white;

	public static final int wui_share_b;

	public static final int wui_share_w;

	/**
	 * One of the few inline constants near the end, at 2131232493. It fits between wui_share_w at
	 * 2131232492 and wui_tab_add_button at 2131232494, both set in the static block.
	 */
	public static final int wui_star=2131232493;

	public static final int wui_tab_add_button;

	public static final int wui_tab_add_button_w;

	/**
	 * The last field and the largest value in the class, 2131232497; the one before it is
	 * 2131232495. Because it is a blank final, the compiler requires exactly one assignment to it
	 * in the static block below.
	 */
	public static final int wui_tree_divider;

	// Assigned here rather than inline so these ids are not compile-time constants
	static {
		// The block runs once, when DrawableIds is first initialized, and every blank final
		// declared above must be assigned exactly once in it. Leaving one out, or assigning one
		// twice, stops compilation. No assignment reads another field, so the order of these lines
		// does not change any result. Adding a new blank final means adding its assignment here as
		// well.
		icon_home_search_b=2131231600;
		icon_home_search_w=2131231601;
		wind_accordin_arrow_up_black=2131232397;
		wind_accordin_arrow_up_grey_black=2131232398;
		wind_accordin_arrow_up_grey_white=2131232399;
		wind_accordin_arrow_up_white=2131232400;
		wind_icon_expand_selector=2131232421;
		wui_ad_indicator_selected=2131232450;
		wui_ad_indicator_unselected=2131232451;
		wui_add_green=2131232452;
		wui_bg_one_tainbox_selected=2131232455;
		wui_bg_one_tainbox_selected_w=2131232456;
		wui_bg_one_tainbox_unselected=2131232457;
		wui_bg_one_tainbox_unselected_w=2131232458;
		wui_common_dialog_bg=2131232459;
		wui_common_dialog_bg_w=2131232460;
		wui_common_search_clear=2131232461;
		wui_delete_red_black=2131232464;
		wui_delete_red_white=2131232465;
		// Worked check of the rising order: wui_dot_accordin_gray, declared inline just before
		// this field, holds 2131232467. This assignment gives 2131232468, and the inline
		// wui_filter_date_input after it holds 2131232469.
		wui_dropdown_triangle_selector=2131232468;
		wui_filter_item_bg_selector=2131232470;
		wui_filter_option_bg_selector=2131232471;
		wui_filter_picker_selected_item_bg=2131232472;
		wui_group_close=2131232473;
		wui_group_close_white=2131232474;
		wui_group_more=2131232475;
		wui_group_more_white=2131232476;
		wui_group_open=2131232477;
		wui_group_open_white=2131232478;
		wui_icon_drag=2131232480;
		wui_icon_more_left=2131232483;
		wui_icon_more_left_w=2131232484;
		wui_icon_more_right=2131232485;
		wui_icon_more_right_w=2131232486;
		wui_rainbow_grid_item_background=2131232487;
		wui_rainbow_grid_item_background_w=2131232488;
		wui_search_bar_bg_black=2131232489;
		wui_search_bar_bg_white=2131232490;
		wui_share_b=2131232491;
		wui_share_w=2131232492;
		wui_tab_add_button=2131232494;
		wui_tab_add_button_w=2131232495;
		// The last assignment in the block. Once it finishes, every blank final in the class has a
		// value, and any later reader sees that value from then on.
		wui_tree_divider=2131232497;
	}
}
