/*
 * Maps drawable names to fixed int identifiers, one public static final int per name, in a final
 * class that has no methods and no mutable state. Callers read a field such as
 * abc_ab_share_pack_mtrl_alpha to get its number. No lookup happens at run time. The names are
 * listed in string order, so alice_voice_10 comes before alice_voice_2. The values rise as the
 * listing goes down, mostly by one per field: abc_ab_share_pack_mtrl_alpha is 2131230728 and the
 * field after it is 2131230729. Each field is a static final int set from a literal, so javac
 * copies the value into every class that reads it. A changed value therefore reaches callers only
 * once they are recompiled.
 */
package app.resources;

/**
 * drawable 资源
 */
public final class DrawableRes2 {

    /**
     * R.drawable.abc_ab_share_pack_mtrl_alpha
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230728;

    /**
     * Starts a run of fields without Javadoc that goes on through abc_vector_test. The run keeps
     * the same step of one that began at abc_ab_share_pack_mtrl_alpha: that field is 2131230728
     * and this one is 2131230729.
     */
    public static final int abc_action_bar_item_background_material = 2131230729;

    public static final int abc_btn_borderless_material = 2131230730;

    public static final int abc_btn_check_material = 2131230731;

    public static final int abc_btn_check_material_anim = 2131230732;

    /**
     * Pairs with abc_btn_check_to_on_mtrl_015 below (2131230733, then 2131230734). Their suffixes
     * sort as strings in the same order as their values, so the name order and the value order
     * agree here.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230733;

    public static final int abc_btn_check_to_on_mtrl_015 = 2131230734;

    public static final int abc_btn_colored_material = 2131230735;

    public static final int abc_btn_default_mtrl_shape = 2131230736;

    public static final int abc_btn_radio_material = 2131230737;

    public static final int abc_btn_radio_material_anim = 2131230738;

    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230739;

    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230740;

    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230741;

    /**
     * Its suffix, 00012, sorts after 00001 on the field above as a string. Both 2131230741 and
     * 2131230742 keep the run rising by one.
     */
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230742;

    public static final int abc_cab_background_internal_bg = 2131230743;

    public static final int abc_cab_background_top_material = 2131230744;

    public static final int abc_cab_background_top_mtrl_alpha = 2131230745;

    public static final int abc_control_background_material = 2131230746;

    public static final int abc_dialog_material_background = 2131230747;

    public static final int abc_edit_text_material = 2131230748;

    public static final int abc_ic_ab_back_material = 2131230749;

    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230750;

    public static final int abc_ic_clear_material = 2131230751;

    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230752;

    public static final int abc_ic_go_search_api_material = 2131230753;

    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230754;

    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230755;

    public static final int abc_ic_menu_overflow_material = 2131230756;

    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230757;

    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230758;

    public static final int abc_ic_menu_share_mtrl_alpha = 2131230759;

    public static final int abc_ic_search_api_material = 2131230760;

    public static final int abc_ic_voice_search_api_material = 2131230761;

    public static final int abc_item_background_holo_dark = 2131230762;

    public static final int abc_item_background_holo_light = 2131230763;

    public static final int abc_list_divider_material = 2131230764;

    public static final int abc_list_divider_mtrl_alpha = 2131230765;

    public static final int abc_list_focused_holo = 2131230766;

    public static final int abc_list_longpressed_holo = 2131230767;

    public static final int abc_list_pressed_holo_dark = 2131230768;

    public static final int abc_list_pressed_holo_light = 2131230769;

    public static final int abc_list_selector_background_transition_holo_dark = 2131230770;

    public static final int abc_list_selector_background_transition_holo_light = 2131230771;

    public static final int abc_list_selector_disabled_holo_dark = 2131230772;

    public static final int abc_list_selector_disabled_holo_light = 2131230773;

    public static final int abc_list_selector_holo_dark = 2131230774;

    public static final int abc_list_selector_holo_light = 2131230775;

    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230776;

    public static final int abc_popup_background_mtrl_mult = 2131230777;

    public static final int abc_ratingbar_indicator_material = 2131230778;

    public static final int abc_ratingbar_material = 2131230779;

    public static final int abc_ratingbar_small_material = 2131230780;

    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230781;

    /**
     * It precedes abc_scrubber_control_to_pressed_mtrl_005 by both name and value (2131230782,
     * then 2131230783), matching the pattern of the other numbered suffix pairs in this run.
     */
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230782;

    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230783;

    public static final int abc_scrubber_primary_mtrl_alpha = 2131230784;

    public static final int abc_scrubber_track_mtrl_alpha = 2131230785;

    public static final int abc_seekbar_thumb_material = 2131230786;

    public static final int abc_seekbar_tick_mark_material = 2131230787;

    public static final int abc_seekbar_track_material = 2131230788;

    public static final int abc_spinner_mtrl_am_alpha = 2131230789;

    public static final int abc_spinner_textfield_background_material = 2131230790;

    public static final int abc_star_black_48dp = 2131230791;

    public static final int abc_star_half_black_48dp = 2131230792;

    public static final int abc_switch_thumb_material = 2131230793;

    public static final int abc_switch_track_mtrl_alpha = 2131230794;

    public static final int abc_tab_indicator_material = 2131230795;

    public static final int abc_tab_indicator_mtrl_alpha = 2131230796;

    public static final int abc_text_cursor_material = 2131230797;

    public static final int abc_text_select_handle_left_mtrl = 2131230798;

    public static final int abc_text_select_handle_middle_mtrl = 2131230799;

    public static final int abc_text_select_handle_right_mtrl = 2131230800;

    public static final int abc_textfield_activated_mtrl_alpha = 2131230801;

    public static final int abc_textfield_default_mtrl_alpha = 2131230802;

    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230803;

    public static final int abc_textfield_search_default_mtrl_alpha = 2131230804;

    public static final int abc_textfield_search_material = 2131230805;

    /**
     * Ends the run of fields without Javadoc at 2131230806. above_shadow, the next field, takes
     * 2131230807. A field inserted between them would need a value that neither repeats an
     * existing one nor breaks the rising order that the rest of the class keeps.
     */
    public static final int abc_vector_test = 2131230806;

    /**
     * R.drawable.above_shadow
     */
    public static final int above_shadow = 2131230807;

    /**
     * R.drawable.add_icon
     */
    public static final int add_icon = 2131230808;

    /**
     * R.drawable.add_icon_white
     */
    public static final int add_icon_white = 2131230809;

    /**
     * R.drawable.adf_appelt_top_nav_btn_black
     */
    public static final int adf_appelt_top_nav_btn_black = 2131230810;

    /**
     * R.drawable.adf_appelt_top_nav_btn_white
     */
    public static final int adf_appelt_top_nav_btn_white = 2131230811;

    /**
     * R.drawable.adf_arrow_dowm
     */
    public static final int adf_arrow_dowm = 2131230812;

    /**
     * R.drawable.adf_arrow_up
     */
    public static final int adf_arrow_up = 2131230813;

    /**
     * R.drawable.adf_bg_shortcut_black
     */
    public static final int adf_bg_shortcut_black = 2131230814;

    /**
     * R.drawable.adf_bg_shortcut_white
     */
    public static final int adf_bg_shortcut_white = 2131230815;

    /**
     * R.drawable.adf_cell_b
     */
    public static final int adf_cell_b = 2131230816;

    /**
     * R.drawable.adf_cell_w
     */
    public static final int adf_cell_w = 2131230817;

    /**
     * R.drawable.adf_crash_catch
     */
    public static final int adf_crash_catch = 2131230818;

    /**
     * R.drawable.adf_date_select_bg
     */
    public static final int adf_date_select_bg = 2131230819;

    /**
     * R.drawable.adf_dk_close_icon
     */
    public static final int adf_dk_close_icon = 2131230820;

    /**
     * R.drawable.adf_event_black_focus_shape
     */
    public static final int adf_event_black_focus_shape = 2131230821;

    /**
     * R.drawable.adf_event_black_shape
     */
    public static final int adf_event_black_shape = 2131230822;

    /**
     * R.drawable.adf_event_white_focus_shape
     */
    public static final int adf_event_white_focus_shape = 2131230823;

    /**
     * R.drawable.adf_event_white_shape
     */
    public static final int adf_event_white_shape = 2131230824;

    /**
     * R.drawable.adf_list_bg_b
     */
    public static final int adf_list_bg_b = 2131230825;

    /**
     * R.drawable.adf_list_bg_w
     */
    public static final int adf_list_bg_w = 2131230826;

    /**
     * R.drawable.adf_more_icon
     */
    public static final int adf_more_icon = 2131230827;

    /**
     * R.drawable.adf_radio_button_off
     */
    public static final int adf_radio_button_off = 2131230828;

    /**
     * R.drawable.adf_radio_button_on
     */
    public static final int adf_radio_button_on = 2131230829;

    /**
     * R.drawable.adf_star
     */
    public static final int adf_star = 2131230830;

    /**
     * R.drawable.adf_warning
     */
    public static final int adf_warning = 2131230831;

    /**
     * R.drawable.adv_loading
     */
    public static final int adv_loading = 2131230832;

    /**
     * R.drawable.alert_bg
     */
    public static final int alert_bg = 2131230833;

    /**
     * R.drawable.alice_account_building
     */
    public static final int alice_account_building = 2131230834;

    /**
     * R.drawable.alice_account_enterprise_icon
     */
    public static final int alice_account_enterprise_icon = 2131230835;

    /**
     * R.drawable.alice_account_person
     */
    public static final int alice_account_person = 2131230836;

    /**
     * R.drawable.alice_account_personal_icon
     */
    public static final int alice_account_personal_icon = 2131230837;

    /**
     * R.drawable.alice_account_selected
     */
    public static final int alice_account_selected = 2131230838;

    /**
     * R.drawable.alice_account_unselected
     */
    public static final int alice_account_unselected = 2131230839;

    /**
     * R.drawable.alice_add_file
     */
    public static final int alice_add_file = 2131230840;

    /**
     * R.drawable.alice_avatar
     */
    public static final int alice_avatar = 2131230841;

    /**
     * R.drawable.alice_box_new_3c
     */
    public static final int alice_box_new_3c = 2131230842;

    /**
     * R.drawable.alice_box_new_excel
     */
    public static final int alice_box_new_excel = 2131230843;

    /**
     * R.drawable.alice_box_new_file
     */
    public static final int alice_box_new_file = 2131230844;

    /**
     * R.drawable.alice_box_new_html
     */
    public static final int alice_box_new_html = 2131230845;

    /**
     * R.drawable.alice_box_new_img
     */
    public static final int alice_box_new_img = 2131230846;

    /**
     * R.drawable.alice_box_new_pdf
     */
    public static final int alice_box_new_pdf = 2131230847;

    /**
     * R.drawable.alice_box_new_ppt
     */
    public static final int alice_box_new_ppt = 2131230848;

    /**
     * R.drawable.alice_box_new_rar
     */
    public static final int alice_box_new_rar = 2131230849;

    /**
     * R.drawable.alice_box_new_video
     */
    public static final int alice_box_new_video = 2131230850;

    /**
     * R.drawable.alice_box_new_word
     */
    public static final int alice_box_new_word = 2131230851;

    /**
     * R.drawable.alice_delete_doc
     */
    public static final int alice_delete_doc = 2131230852;

    /**
     * R.drawable.alice_doc
     */
    public static final int alice_doc = 2131230853;

    /**
     * R.drawable.alice_doc_mask
     */
    public static final int alice_doc_mask = 2131230854;

    /**
     * R.drawable.alice_edit_input_shape
     */
    public static final int alice_edit_input_shape = 2131230855;

    /**
     * R.drawable.alice_ele
     */
    public static final int alice_ele = 2131230856;

    /**
     * R.drawable.alice_floating_ball
     */
    public static final int alice_floating_ball = 2131230857;

    /**
     * R.drawable.alice_floating_collapse
     */
    public static final int alice_floating_collapse = 2131230858;

    /**
     * R.drawable.alice_floating_expand
     */
    public static final int alice_floating_expand = 2131230859;

    /**
     * R.drawable.alice_icon
     */
    public static final int alice_icon = 2131230860;

    /**
     * R.drawable.alice_icon_b
     */
    public static final int alice_icon_b = 2131230861;

    /**
     * R.drawable.alice_icon_w
     */
    public static final int alice_icon_w = 2131230862;

    /**
     * R.drawable.alice_keyboard
     */
    public static final int alice_keyboard = 2131230863;

    /**
     * R.drawable.alice_launch_artwork
     */
    public static final int alice_launch_artwork = 2131230864;

    /**
     * R.drawable.alice_login_carrier_placeholder
     */
    public static final int alice_login_carrier_placeholder = 2131230865;

    /**
     * R.drawable.alice_login_checkbox
     */
    public static final int alice_login_checkbox = 2131230866;

    /**
     * R.drawable.alice_login_checkbox_checked
     */
    public static final int alice_login_checkbox_checked = 2131230867;

    /**
     * R.drawable.alice_login_checkbox_unchecked
     */
    public static final int alice_login_checkbox_unchecked = 2131230868;

    /**
     * R.drawable.alice_login_mode_oneclick
     */
    public static final int alice_login_mode_oneclick = 2131230869;

    /**
     * R.drawable.alice_login_mode_password
     */
    public static final int alice_login_mode_password = 2131230870;

    /**
     * R.drawable.alice_login_mode_sms
     */
    public static final int alice_login_mode_sms = 2131230871;

    /**
     * R.drawable.alice_login_mode_sms_image
     */
    public static final int alice_login_mode_sms_image = 2131230872;

    /**
     * R.drawable.alice_login_mode_wechat
     */
    public static final int alice_login_mode_wechat = 2131230873;

    /**
     * R.drawable.alice_login_password_hidden
     */
    public static final int alice_login_password_hidden = 2131230874;

    /**
     * R.drawable.alice_login_password_visible
     */
    public static final int alice_login_password_visible = 2131230875;

    /**
     * R.drawable.alice_login_prototype_logo
     */
    public static final int alice_login_prototype_logo = 2131230876;

    /**
     * R.drawable.alice_login_wordmark
     */
    public static final int alice_login_wordmark = 2131230877;

    /**
     * R.drawable.alice_logo_one_black
     */
    public static final int alice_logo_one_black = 2131230878;

    /**
     * R.drawable.alice_logo_one_white
     */
    public static final int alice_logo_one_white = 2131230879;

    /**
     * R.drawable.alice_logo_two_black
     */
    public static final int alice_logo_two_black = 2131230880;

    /**
     * R.drawable.alice_logo_two_white
     */
    public static final int alice_logo_two_white = 2131230881;

    /**
     * R.drawable.alice_open_file_black
     */
    public static final int alice_open_file_black = 2131230882;

    /**
     * R.drawable.alice_open_file_white
     */
    public static final int alice_open_file_white = 2131230883;

    /**
     * R.drawable.alice_pdf
     */
    public static final int alice_pdf = 2131230884;

    /**
     * R.drawable.alice_pdf_mask
     */
    public static final int alice_pdf_mask = 2131230885;

    /**
     * R.drawable.alice_pop_cancel
     */
    public static final int alice_pop_cancel = 2131230886;

    /**
     * R.drawable.alice_popover
     */
    public static final int alice_popover = 2131230887;

    /**
     * R.drawable.alice_privacy_button_cancel
     */
    public static final int alice_privacy_button_cancel = 2131230888;

    /**
     * R.drawable.alice_privacy_button_confirm
     */
    public static final int alice_privacy_button_confirm = 2131230889;

    /**
     * R.drawable.alice_privacy_dialog_background
     */
    public static final int alice_privacy_dialog_background = 2131230890;

    /**
     * R.drawable.alice_prototype_change_number
     */
    public static final int alice_prototype_change_number = 2131230891;

    /**
     * R.drawable.alice_prototype_change_number_dark
     */
    public static final int alice_prototype_change_number_dark = 2131230892;

    /**
     * R.drawable.alice_prototype_checkbox_off
     */
    public static final int alice_prototype_checkbox_off = 2131230893;

    /**
     * R.drawable.alice_prototype_checkbox_on
     */
    public static final int alice_prototype_checkbox_on = 2131230894;

    /**
     * R.drawable.alice_prototype_checkbox_on_dark
     */
    public static final int alice_prototype_checkbox_on_dark = 2131230895;

    /**
     * R.drawable.alice_prototype_mode_oneclick
     */
    public static final int alice_prototype_mode_oneclick = 2131230896;

    /**
     * R.drawable.alice_prototype_mode_password
     */
    public static final int alice_prototype_mode_password = 2131230897;

    /**
     * R.drawable.alice_prototype_mode_sms
     */
    public static final int alice_prototype_mode_sms = 2131230898;

    /**
     * R.drawable.alice_prototype_mode_wechat
     */
    public static final int alice_prototype_mode_wechat = 2131230899;

    /**
     * R.drawable.alice_prototype_primary
     */
    public static final int alice_prototype_primary = 2131230900;

    /**
     * R.drawable.alice_prototype_primary_dark
     */
    public static final int alice_prototype_primary_dark = 2131230901;

    /**
     * R.drawable.alice_prototype_primary_disabled
     */
    public static final int alice_prototype_primary_disabled = 2131230902;

    /**
     * R.drawable.alice_prototype_primary_disabled_dark
     */
    public static final int alice_prototype_primary_disabled_dark = 2131230903;

    /**
     * R.drawable.alice_recent_message_cn
     */
    public static final int alice_recent_message_cn = 2131230904;

    /**
     * R.drawable.alice_recent_message_en
     */
    public static final int alice_recent_message_en = 2131230905;

    /**
     * R.drawable.alice_send
     */
    public static final int alice_send = 2131230906;

    /**
     * R.drawable.alice_send_bg
     */
    public static final int alice_send_bg = 2131230907;

    /**
     * R.drawable.alice_send_w
     */
    public static final int alice_send_w = 2131230908;

    /**
     * R.drawable.alice_sound_wave
     */
    public static final int alice_sound_wave = 2131230909;

    /**
     * R.drawable.alice_tab_briefcase
     */
    public static final int alice_tab_briefcase = 2131230911;

    /**
     * R.drawable.alice_tab_ios_assistant
     */
    public static final int alice_tab_ios_assistant = 2131230912;

    /**
     * R.drawable.alice_tab_ios_assistant_normal
     */
    public static final int alice_tab_ios_assistant_normal = 2131230913;

    /**
     * R.drawable.alice_tab_ios_assistant_selected
     */
    public static final int alice_tab_ios_assistant_selected = 2131230914;

    /**
     * R.drawable.alice_tab_ios_collaboration
     */
    public static final int alice_tab_ios_collaboration = 2131230915;

    /**
     * R.drawable.alice_tab_ios_collaboration_normal
     */
    public static final int alice_tab_ios_collaboration_normal = 2131230916;

    /**
     * R.drawable.alice_tab_ios_collaboration_selected
     */
    public static final int alice_tab_ios_collaboration_selected = 2131230917;

    /**
     * R.drawable.alice_tab_ios_customer
     */
    public static final int alice_tab_ios_customer = 2131230918;

    /**
     * R.drawable.alice_tab_ios_customer_normal
     */
    public static final int alice_tab_ios_customer_normal = 2131230919;

    /**
     * R.drawable.alice_tab_ios_customer_selected
     */
    public static final int alice_tab_ios_customer_selected = 2131230920;

    /**
     * R.drawable.alice_tab_ios_files
     */
    public static final int alice_tab_ios_files = 2131230921;

    /**
     * R.drawable.alice_tab_ios_files_normal
     */
    public static final int alice_tab_ios_files_normal = 2131230922;

    /**
     * R.drawable.alice_tab_ios_files_selected
     */
    public static final int alice_tab_ios_files_selected = 2131230923;

    /**
     * R.drawable.alice_tab_ios_market
     */
    public static final int alice_tab_ios_market = 2131230924;

    /**
     * R.drawable.alice_tab_ios_market_normal
     */
    public static final int alice_tab_ios_market_normal = 2131230925;

    /**
     * R.drawable.alice_tab_ios_market_selected
     */
    public static final int alice_tab_ios_market_selected = 2131230926;

    /**
     * R.drawable.alice_tab_ios_meeting
     */
    public static final int alice_tab_ios_meeting = 2131230927;

    /**
     * R.drawable.alice_tab_ios_meeting_normal
     */
    public static final int alice_tab_ios_meeting_normal = 2131230928;

    /**
     * R.drawable.alice_tab_ios_meeting_selected
     */
    public static final int alice_tab_ios_meeting_selected = 2131230929;

    /**
     * R.drawable.alice_tab_ios_mine
     */
    public static final int alice_tab_ios_mine = 2131230930;

    /**
     * R.drawable.alice_tab_ios_mine_normal
     */
    public static final int alice_tab_ios_mine_normal = 2131230931;

    /**
     * R.drawable.alice_tab_ios_tasks
     */
    public static final int alice_tab_ios_tasks = 2131230932;

    /**
     * R.drawable.alice_tab_ios_tasks_normal
     */
    public static final int alice_tab_ios_tasks_normal = 2131230933;

    /**
     * R.drawable.alice_tab_ios_tasks_selected
     */
    public static final int alice_tab_ios_tasks_selected = 2131230934;

    /**
     * R.drawable.alice_tab_ios_tools
     */
    public static final int alice_tab_ios_tools = 2131230935;

    /**
     * R.drawable.alice_tab_ios_tools_normal
     */
    public static final int alice_tab_ios_tools_normal = 2131230936;

    /**
     * R.drawable.alice_tab_ios_tools_selected
     */
    public static final int alice_tab_ios_tools_selected = 2131230937;

    /**
     * R.drawable.alice_tab_line_chart
     */
    public static final int alice_tab_line_chart = 2131230938;

    /**
     * R.drawable.alice_tab_message_circle
     */
    public static final int alice_tab_message_circle = 2131230939;

    /**
     * R.drawable.alice_tab_user
     */
    public static final int alice_tab_user = 2131230940;

    /**
     * R.drawable.alice_tab_video
     */
    public static final int alice_tab_video = 2131230941;

    /**
     * R.drawable.alice_touch_voice
     */
    public static final int alice_touch_voice = 2131230942;

    /**
     * R.drawable.alice_upload_failed
     */
    public static final int alice_upload_failed = 2131230943;

    /**
     * R.drawable.alice_upload_file
     */
    public static final int alice_upload_file = 2131230944;

    /**
     * R.drawable.alice_upload_file_icon_cn
     */
    public static final int alice_upload_file_icon_cn = 2131230945;

    /**
     * R.drawable.alice_upload_file_icon_en
     */
    public static final int alice_upload_file_icon_en = 2131230946;

    /**
     * R.drawable.alice_uploading
     */
    public static final int alice_uploading = 2131230947;

    /**
     * R.drawable.alice_voice
     */
    public static final int alice_voice = 2131230948;

    /**
     * R.drawable.alice_voice_0
     */
    public static final int alice_voice_0 = 2131230949;

    /**
     * R.drawable.alice_voice_1
     */
    public static final int alice_voice_1 = 2131230950;

    /**
     * R.drawable.alice_voice_10
     */
    public static final int alice_voice_10 = 2131230951;

    /**
     * R.drawable.alice_voice_11
     */
    public static final int alice_voice_11 = 2131230952;

    /**
     * R.drawable.alice_voice_12
     */
    public static final int alice_voice_12 = 2131230953;

    /**
     * R.drawable.alice_voice_13
     */
    public static final int alice_voice_13 = 2131230954;

    /**
     * R.drawable.alice_voice_14
     */
    public static final int alice_voice_14 = 2131230955;

    /**
     * R.drawable.alice_voice_15
     */
    public static final int alice_voice_15 = 2131230956;

    /**
     * R.drawable.alice_voice_16
     */
    public static final int alice_voice_16 = 2131230957;

    /**
     * R.drawable.alice_voice_17
     */
    public static final int alice_voice_17 = 2131230958;

    /**
     * R.drawable.alice_voice_18
     */
    public static final int alice_voice_18 = 2131230959;

    /**
     * R.drawable.alice_voice_2
     */
    public static final int alice_voice_2 = 2131230960;

    /**
     * R.drawable.alice_voice_3
     */
    public static final int alice_voice_3 = 2131230961;

    /**
     * R.drawable.alice_voice_4
     */
    public static final int alice_voice_4 = 2131230962;

    /**
     * R.drawable.alice_voice_5
     */
    public static final int alice_voice_5 = 2131230963;

    /**
     * R.drawable.alice_voice_6
     */
    public static final int alice_voice_6 = 2131230964;

    /**
     * R.drawable.alice_voice_7
     */
    public static final int alice_voice_7 = 2131230965;

    /**
     * R.drawable.alice_voice_8
     */
    public static final int alice_voice_8 = 2131230966;

    /**
     * R.drawable.alice_voice_9
     */
    public static final int alice_voice_9 = 2131230967;

    /**
     * R.drawable.alice_voice_anim
     */
    public static final int alice_voice_anim = 2131230968;

    /**
     * R.drawable.alice_voice_bg
     */
    public static final int alice_voice_bg = 2131230969;

    /**
     * R.drawable.alice_voice_bg_circle
     */
    public static final int alice_voice_bg_circle = 2131230970;

    /**
     * R.drawable.alice_voice_stop
     */
    public static final int alice_voice_stop = 2131230971;

    /**
     * R.drawable.alice_web
     */
    public static final int alice_web = 2131230972;

    /**
     * R.drawable.alice_web_mask
     */
    public static final int alice_web_mask = 2131230973;

    /**
     * R.drawable.alicekeyboard
     */
    public static final int alicekeyboard = 2131230974;

    /**
     * R.drawable.america
     */
    public static final int america = 2131230975;

    /**
     * R.drawable.app_list_corner_shape
     */
    public static final int app_list_corner_shape = 2131230976;

    /**
     * R.drawable.app_research_des_b
     */
    public static final int app_research_des_b = 2131230977;

    /**
     * R.drawable.app_share_icon
     */
    public static final int app_share_icon = 2131230978;

    /**
     * R.drawable.app_share_qr_code
     */
    public static final int app_share_qr_code = 2131230979;

    /**
     * R.drawable.argentina
     */
    public static final int argentina = 2131230980;

    /**
     * R.drawable.arrow_down
     */
    public static final int arrow_down = 2131230981;

    /**
     * R.drawable.arrow_down_replace
     */
    public static final int arrow_down_replace = 2131230982;

    /**
     * R.drawable.arrow_right_ad
     */
    public static final int arrow_right_ad = 2131230983;

    /**
     * R.drawable.arrow_up_new_tip
     */
    public static final int arrow_up_new_tip = 2131230984;

    /**
     * R.drawable.assets_table_titlebg
     */
    public static final int assets_table_titlebg = 2131230985;

    /**
     * R.drawable.australia
     */
    public static final int australia = 2131230986;

    /**
     * R.drawable.avd_hide_password
     */
    public static final int avd_hide_password = 2131230987;

    /**
     * R.drawable.avd_show_password
     */
    public static final int avd_show_password = 2131230988;

    /**
     * R.drawable.avi_new_black
     */
    public static final int avi_new_black = 2131230989;

    /**
     * R.drawable.back_btn
     */
    public static final int back_btn = 2131230990;

    /**
     * R.drawable.back_btn_click
     */
    public static final int back_btn_click = 2131230991;

    /**
     * R.drawable.back_btn_normal
     */
    public static final int back_btn_normal = 2131230992;

    /**
     * R.drawable.back_btn_white
     */
    public static final int back_btn_white = 2131230993;

    /**
     * R.drawable.back_button
     */
    public static final int back_button = 2131230994;

    /**
     * R.drawable.back_button_focus
     */
    public static final int back_button_focus = 2131230995;

    /**
     * R.drawable.banner_dian_blur
     */
    public static final int banner_dian_blur = 2131230996;

    /**
     * R.drawable.banner_dian_focus
     */
    public static final int banner_dian_focus = 2131230997;

    /**
     * R.drawable.below_shadow
     */
    public static final int below_shadow = 2131230998;

    /**
     * R.drawable.bg_account_txt_black
     */
    public static final int bg_account_txt_black = 2131230999;

    /**
     * R.drawable.bg_account_txt_white
     */
    public static final int bg_account_txt_white = 2131231000;

    /**
     * R.drawable.bg_alice_rect_b_8
     */
    public static final int bg_alice_rect_b_8 = 2131231001;

    /**
     * R.drawable.bg_alice_rect_w_8
     */
    public static final int bg_alice_rect_w_8 = 2131231002;

    /**
     * R.drawable.bg_appelt_floating_hint
     */
    public static final int bg_appelt_floating_hint = 2131231003;

    /**
     * R.drawable.bg_bond_radiobutton
     */
    public static final int bg_bond_radiobutton = 2131231004;

    /**
     * R.drawable.bg_btn_black
     */
    public static final int bg_btn_black = 2131231005;

    /**
     * R.drawable.bg_btn_blue
     */
    public static final int bg_btn_blue = 2131231006;

    /**
     * R.drawable.bg_btn_gray
     */
    public static final int bg_btn_gray = 2131231007;

    /**
     * R.drawable.bg_btn_white
     */
    public static final int bg_btn_white = 2131231008;

    /**
     * R.drawable.bg_card_black
     */
    public static final int bg_card_black = 2131231009;

    /**
     * R.drawable.bg_card_component_black
     */
    public static final int bg_card_component_black = 2131231010;

    /**
     * R.drawable.bg_card_component_black_light
     */
    public static final int bg_card_component_black_light = 2131231011;

    /**
     * R.drawable.bg_card_component_f5_black
     */
    public static final int bg_card_component_f5_black = 2131231012;

    /**
     * R.drawable.bg_card_component_f5_white
     */
    public static final int bg_card_component_f5_white = 2131231013;

    /**
     * R.drawable.bg_card_component_f9_black
     */
    public static final int bg_card_component_f9_black = 2131231014;

    /**
     * R.drawable.bg_card_component_news_black
     */
    public static final int bg_card_component_news_black = 2131231015;

    /**
     * R.drawable.bg_card_component_news_white
     */
    public static final int bg_card_component_news_white = 2131231016;

    /**
     * R.drawable.bg_card_component_no_padding_black
     */
    public static final int bg_card_component_no_padding_black = 2131231017;

    /**
     * R.drawable.bg_card_component_no_padding_white
     */
    public static final int bg_card_component_no_padding_white = 2131231018;

    /**
     * R.drawable.bg_card_component_white
     */
    public static final int bg_card_component_white = 2131231019;

    /**
     * R.drawable.bg_card_component_white_light
     */
    public static final int bg_card_component_white_light = 2131231020;

    /**
     * R.drawable.bg_card_corners_black
     */
    public static final int bg_card_corners_black = 2131231021;

    /**
     * R.drawable.bg_card_no_padding_black
     */
    public static final int bg_card_no_padding_black = 2131231022;

    /**
     * R.drawable.bg_card_no_padding_white
     */
    public static final int bg_card_no_padding_white = 2131231023;

    /**
     * R.drawable.bg_card_no_padding_with_corner_black
     */
    public static final int bg_card_no_padding_with_corner_black = 2131231024;

    /**
     * R.drawable.bg_card_no_padding_with_corner_white
     */
    public static final int bg_card_no_padding_with_corner_white = 2131231025;

    /**
     * R.drawable.bg_card_white
     */
    public static final int bg_card_white = 2131231026;

    /**
     * R.drawable.bg_common_search
     */
    public static final int bg_common_search = 2131231027;

    /**
     * R.drawable.bg_daily_briefing
     */
    public static final int bg_daily_briefing = 2131231028;

    /**
     * R.drawable.bg_date_pop_black
     */
    public static final int bg_date_pop_black = 2131231029;

    /**
     * R.drawable.bg_date_pop_white
     */
    public static final int bg_date_pop_white = 2131231030;

    /**
     * R.drawable.bg_datepop_black
     */
    public static final int bg_datepop_black = 2131231031;

    /**
     * R.drawable.bg_datepop_white
     */
    public static final int bg_datepop_white = 2131231032;

    /**
     * R.drawable.bg_dialog_news
     */
    public static final int bg_dialog_news = 2131231033;

    /**
     * R.drawable.bg_dialog_optional
     */
    public static final int bg_dialog_optional = 2131231034;

    /**
     * R.drawable.bg_dialog_tip_b
     */
    public static final int bg_dialog_tip_b = 2131231035;

    /**
     * R.drawable.bg_dialog_tip_w
     */
    public static final int bg_dialog_tip_w = 2131231036;

    /**
     * R.drawable.bg_disk_popup_tip_white
     */
    public static final int bg_disk_popup_tip_white = 2131231037;

    /**
     * R.drawable.bg_dot_line_black
     */
    public static final int bg_dot_line_black = 2131231038;

    /**
     * R.drawable.bg_dot_line_white
     */
    public static final int bg_dot_line_white = 2131231039;

    /**
     * R.drawable.bg_down_rect_b
     */
    public static final int bg_down_rect_b = 2131231040;

    /**
     * R.drawable.bg_down_rect_w
     */
    public static final int bg_down_rect_w = 2131231041;

    /**
     * R.drawable.bg_download_progress
     */
    public static final int bg_download_progress = 2131231042;

    /**
     * R.drawable.bg_et_plate
     */
    public static final int bg_et_plate = 2131231043;

    /**
     * R.drawable.bg_et_plate_w
     */
    public static final int bg_et_plate_w = 2131231044;

    /**
     * R.drawable.bg_filter_selector_black
     */
    public static final int bg_filter_selector_black = 2131231045;

    /**
     * R.drawable.bg_filter_selector_white
     */
    public static final int bg_filter_selector_white = 2131231046;

    /**
     * R.drawable.bg_gray_round_rect_white
     */
    public static final int bg_gray_round_rect_white = 2131231047;

    /**
     * R.drawable.bg_green_down
     */
    public static final int bg_green_down = 2131231048;

    /**
     * R.drawable.bg_grey
     */
    public static final int bg_grey = 2131231049;

    /**
     * R.drawable.bg_grid_item
     */
    public static final int bg_grid_item = 2131231050;

    /**
     * R.drawable.bg_grid_item_check
     */
    public static final int bg_grid_item_check = 2131231051;

    /**
     * R.drawable.bg_grid_pop_black
     */
    public static final int bg_grid_pop_black = 2131231052;

    /**
     * R.drawable.bg_grid_pop_white
     */
    public static final int bg_grid_pop_white = 2131231053;

    /**
     * R.drawable.bg_home_label_item_b
     */
    public static final int bg_home_label_item_b = 2131231054;

    /**
     * R.drawable.bg_home_label_item_w
     */
    public static final int bg_home_label_item_w = 2131231055;

    /**
     * R.drawable.bg_index_report_corner_shape_gray
     */
    public static final int bg_index_report_corner_shape_gray = 2131231056;

    /**
     * R.drawable.bg_item_common_event_b
     */
    public static final int bg_item_common_event_b = 2131231057;

    /**
     * R.drawable.bg_item_common_event_w
     */
    public static final int bg_item_common_event_w = 2131231058;

    /**
     * R.drawable.bg_keyboard_done
     */
    public static final int bg_keyboard_done = 2131231059;

    /**
     * R.drawable.bg_line_b
     */
    public static final int bg_line_b = 2131231060;

    /**
     * R.drawable.bg_line_black
     */
    public static final int bg_line_black = 2131231061;

    /**
     * R.drawable.bg_line_w
     */
    public static final int bg_line_w = 2131231062;

    /**
     * R.drawable.bg_line_white
     */
    public static final int bg_line_white = 2131231063;

    /**
     * R.drawable.bg_listview_focus_black
     */
    public static final int bg_listview_focus_black = 2131231064;

    /**
     * R.drawable.bg_listview_focus_white
     */
    public static final int bg_listview_focus_white = 2131231065;

    /**
     * R.drawable.bg_market_tab_b
     */
    public static final int bg_market_tab_b = 2131231066;

    /**
     * R.drawable.bg_market_tab_w
     */
    public static final int bg_market_tab_w = 2131231067;

    /**
     * R.drawable.bg_menu_search_white
     */
    public static final int bg_menu_search_white = 2131231068;

    /**
     * R.drawable.bg_more_rect_b
     */
    public static final int bg_more_rect_b = 2131231069;

    /**
     * R.drawable.bg_more_rect_w
     */
    public static final int bg_more_rect_w = 2131231070;

    /**
     * R.drawable.bg_password_showbt_state
     */
    public static final int bg_password_showbt_state = 2131231071;

    /**
     * R.drawable.bg_pop_black
     */
    public static final int bg_pop_black = 2131231072;

    /**
     * R.drawable.bg_pop_white
     */
    public static final int bg_pop_white = 2131231073;

    /**
     * R.drawable.bg_popup_tip_bg_black
     */
    public static final int bg_popup_tip_bg_black = 2131231074;

    /**
     * R.drawable.bg_popup_tip_bg_white
     */
    public static final int bg_popup_tip_bg_white = 2131231075;

    /**
     * R.drawable.bg_popup_window
     */
    public static final int bg_popup_window = 2131231076;

    /**
     * R.drawable.bg_popview_plate
     */
    public static final int bg_popview_plate = 2131231077;

    /**
     * R.drawable.bg_popview_plate_w
     */
    public static final int bg_popview_plate_w = 2131231078;

    /**
     * R.drawable.bg_radiobutton
     */
    public static final int bg_radiobutton = 2131231079;

    /**
     * R.drawable.bg_rect_b
     */
    public static final int bg_rect_b = 2131231080;

    /**
     * R.drawable.bg_rect_blue_8
     */
    public static final int bg_rect_blue_8 = 2131231081;

    /**
     * R.drawable.bg_rect_common_4
     */
    public static final int bg_rect_common_4 = 2131231082;

    /**
     * R.drawable.bg_rect_common_8
     */
    public static final int bg_rect_common_8 = 2131231083;

    /**
     * R.drawable.bg_rect_common_w_4
     */
    public static final int bg_rect_common_w_4 = 2131231084;

    /**
     * R.drawable.bg_rect_common_w_8
     */
    public static final int bg_rect_common_w_8 = 2131231085;

    /**
     * R.drawable.bg_rect_face_blue_8
     */
    public static final int bg_rect_face_blue_8 = 2131231086;

    /**
     * R.drawable.bg_rect_loading
     */
    public static final int bg_rect_loading = 2131231087;

    /**
     * R.drawable.bg_rect_w
     */
    public static final int bg_rect_w = 2131231088;

    /**
     * R.drawable.bg_red_up
     */
    public static final int bg_red_up = 2131231089;

    /**
     * R.drawable.bg_report_type_corner_shape_black
     */
    public static final int bg_report_type_corner_shape_black = 2131231090;

    /**
     * R.drawable.bg_report_type_corner_shape_white
     */
    public static final int bg_report_type_corner_shape_white = 2131231091;

    /**
     * R.drawable.bg_search_keyword_b
     */
    public static final int bg_search_keyword_b = 2131231092;

    /**
     * R.drawable.bg_search_keyword_w
     */
    public static final int bg_search_keyword_w = 2131231093;

    /**
     * R.drawable.bg_shape_btn_unable
     */
    public static final int bg_shape_btn_unable = 2131231094;

    /**
     * R.drawable.bg_shape_opt_btn
     */
    public static final int bg_shape_opt_btn = 2131231095;

    /**
     * R.drawable.bg_shape_search_black
     */
    public static final int bg_shape_search_black = 2131231096;

    /**
     * R.drawable.bg_shape_search_black_black
     */
    public static final int bg_shape_search_black_black = 2131231097;

    /**
     * R.drawable.bg_shape_search_white
     */
    public static final int bg_shape_search_white = 2131231098;

    /**
     * R.drawable.bg_shape_yellow
     */
    public static final int bg_shape_yellow = 2131231099;

    /**
     * R.drawable.bg_shape_yellow_c
     */
    public static final int bg_shape_yellow_c = 2131231100;

    /**
     * R.drawable.bg_sharebtn
     */
    public static final int bg_sharebtn = 2131231101;

    /**
     * R.drawable.bg_small_corner_shape_black
     */
    public static final int bg_small_corner_shape_black = 2131231102;

    /**
     * R.drawable.bg_small_corner_shape_gray
     */
    public static final int bg_small_corner_shape_gray = 2131231103;

    /**
     * R.drawable.bg_small_corner_shape_white
     */
    public static final int bg_small_corner_shape_white = 2131231104;

    /**
     * R.drawable.bg_tip_positive_button_black
     */
    public static final int bg_tip_positive_button_black = 2131231105;

    /**
     * R.drawable.bg_tips_landscape
     */
    public static final int bg_tips_landscape = 2131231106;

    /**
     * R.drawable.bg_tips_landscape_white
     */
    public static final int bg_tips_landscape_white = 2131231107;

    /**
     * R.drawable.bg_triangle_up
     */
    public static final int bg_triangle_up = 2131231108;

    /**
     * R.drawable.bg_ui_date_picker
     */
    public static final int bg_ui_date_picker = 2131231109;

    /**
     * R.drawable.bg_update_dialog_radius_8
     */
    public static final int bg_update_dialog_radius_8 = 2131231110;

    /**
     * R.drawable.bg_white_b
     */
    public static final int bg_white_b = 2131231111;

    /**
     * R.drawable.bg_white_w
     */
    public static final int bg_white_w = 2131231112;

    /**
     * R.drawable.big_green_black
     */
    public static final int big_green_black = 2131231113;

    /**
     * R.drawable.big_green_white
     */
    public static final int big_green_white = 2131231114;

    /**
     * R.drawable.big_red_black
     */
    public static final int big_red_black = 2131231115;

    /**
     * R.drawable.big_red_white
     */
    public static final int big_red_white = 2131231116;

    /**
     * R.drawable.bkg_popup_right_menu
     */
    public static final int bkg_popup_right_menu = 2131231117;

    /**
     * R.drawable.black
     */
    public static final int black = 2131231118;

    /**
     * R.drawable.black_icon
     */
    public static final int black_icon = 2131231119;

    /**
     * R.drawable.black_list_sep
     */
    public static final int black_list_sep = 2131231120;

    /**
     * R.drawable.blue
     */
    public static final int blue = 2131231121;

    /**
     * R.drawable.blue_star
     */
    public static final int blue_star = 2131231122;

    /**
     * R.drawable.bond_close
     */
    public static final int bond_close = 2131231123;

    /**
     * R.drawable.bond_refresh
     */
    public static final int bond_refresh = 2131231124;

    /**
     * R.drawable.bottom_background
     */
    public static final int bottom_background = 2131231125;

    /**
     * R.drawable.brasil
     */
    public static final int brasil = 2131231126;

    /**
     * R.drawable.btn_black
     */
    public static final int btn_black = 2131231127;

    /**
     * R.drawable.btn_black_pressed
     */
    public static final int btn_black_pressed = 2131231128;

    /**
     * R.drawable.btn_blue
     */
    public static final int btn_blue = 2131231129;

    /**
     * R.drawable.btn_blue_disable
     */
    public static final int btn_blue_disable = 2131231130;

    /**
     * R.drawable.btn_blue_pressed
     */
    public static final int btn_blue_pressed = 2131231131;

    /**
     * R.drawable.btn_check
     */
    public static final int btn_check = 2131231132;

    /**
     * R.drawable.btn_check_box_selected
     */
    public static final int btn_check_box_selected = 2131231133;

    /**
     * R.drawable.btn_check_box_unselected
     */
    public static final int btn_check_box_unselected = 2131231134;

    /**
     * R.drawable.btn_checkbox_checked_mtrl
     */
    public static final int btn_checkbox_checked_mtrl = 2131231135;

    /**
     * R.drawable.btn_checkbox_checked_to_unchecked_mtrl_animation
     */
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231136;

    /**
     * R.drawable.btn_checkbox_unchecked_mtrl
     */
    public static final int btn_checkbox_unchecked_mtrl = 2131231137;

    /**
     * R.drawable.btn_checkbox_unchecked_to_checked_mtrl_animation
     */
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231138;

    /**
     * R.drawable.btn_date
     */
    public static final int btn_date = 2131231139;

    /**
     * R.drawable.btn_date_click
     */
    public static final int btn_date_click = 2131231140;

    /**
     * R.drawable.btn_guid_normal
     */
    public static final int btn_guid_normal = 2131231141;

    /**
     * R.drawable.btn_guid_pressed
     */
    public static final int btn_guid_pressed = 2131231142;

    /**
     * R.drawable.btn_guid_selector
     */
    public static final int btn_guid_selector = 2131231143;

    /**
     * R.drawable.btn_last_click
     */
    public static final int btn_last_click = 2131231144;

    /**
     * R.drawable.btn_last_fail
     */
    public static final int btn_last_fail = 2131231145;

    /**
     * R.drawable.btn_login_weixin
     */
    public static final int btn_login_weixin = 2131231146;

    /**
     * R.drawable.btn_logout_bg
     */
    public static final int btn_logout_bg = 2131231147;

    /**
     * R.drawable.btn_logout_bg_white
     */
    public static final int btn_logout_bg_white = 2131231148;

    /**
     * R.drawable.btn_logout_click
     */
    public static final int btn_logout_click = 2131231149;

    /**
     * R.drawable.btn_logout_click_white
     */
    public static final int btn_logout_click_white = 2131231150;

    /**
     * R.drawable.btn_move
     */
    public static final int btn_move = 2131231151;

    /**
     * R.drawable.btn_next_click
     */
    public static final int btn_next_click = 2131231152;

    /**
     * R.drawable.btn_next_fail
     */
    public static final int btn_next_fail = 2131231153;

    /**
     * R.drawable.btn_normal
     */
    public static final int btn_normal = 2131231154;

    /**
     * R.drawable.btn_normal_black
     */
    public static final int btn_normal_black = 2131231155;

    /**
     * R.drawable.btn_picker
     */
    public static final int btn_picker = 2131231156;

    /**
     * R.drawable.btn_picker_click
     */
    public static final int btn_picker_click = 2131231157;

    /**
     * R.drawable.btn_radio_off_mtrl
     */
    public static final int btn_radio_off_mtrl = 2131231158;

    /**
     * R.drawable.btn_radio_off_to_on_mtrl_animation
     */
    public static final int btn_radio_off_to_on_mtrl_animation = 2131231159;

    /**
     * R.drawable.btn_radio_on_mtrl
     */
    public static final int btn_radio_on_mtrl = 2131231160;

    /**
     * R.drawable.btn_radio_on_to_off_mtrl_animation
     */
    public static final int btn_radio_on_to_off_mtrl_animation = 2131231161;

    /**
     * R.drawable.btn_save
     */
    public static final int btn_save = 2131231162;

    /**
     * R.drawable.btn_sound_black
     */
    public static final int btn_sound_black = 2131231163;

    /**
     * R.drawable.btn_sound_focus
     */
    public static final int btn_sound_focus = 2131231164;

    /**
     * R.drawable.btn_sound_normal_black
     */
    public static final int btn_sound_normal_black = 2131231165;

    /**
     * R.drawable.btn_sound_normal_white
     */
    public static final int btn_sound_normal_white = 2131231166;

    /**
     * R.drawable.btn_sound_white
     */
    public static final int btn_sound_white = 2131231167;

    /**
     * R.drawable.btn_trans_black
     */
    public static final int btn_trans_black = 2131231168;

    /**
     * R.drawable.btn_update_action_bg
     */
    public static final int btn_update_action_bg = 2131231169;

    /**
     * R.drawable.btn_voice_input
     */
    public static final int btn_voice_input = 2131231170;

    /**
     * R.drawable.btn_yellow
     */
    public static final int btn_yellow = 2131231171;

    /**
     * R.drawable.buddy_btn_nor
     */
    public static final int buddy_btn_nor = 2131231172;

    /**
     * R.drawable.buddy_btn_press
     */
    public static final int buddy_btn_press = 2131231173;

    /**
     * R.drawable.business_cell_b
     */
    public static final int business_cell_b = 2131231174;

    /**
     * R.drawable.business_cell_w
     */
    public static final int business_cell_w = 2131231175;

    /**
     * R.drawable.business_list_bg_b
     */
    public static final int business_list_bg_b = 2131231176;

    /**
     * R.drawable.business_list_bg_w
     */
    public static final int business_list_bg_w = 2131231177;

    /**
     * R.drawable.business_list_header_item_bg_b
     */
    public static final int business_list_header_item_bg_b = 2131231178;

    /**
     * R.drawable.business_list_header_item_bg_w
     */
    public static final int business_list_header_item_bg_w = 2131231179;

    /**
     * R.drawable.business_list_last_item_bg_b
     */
    public static final int business_list_last_item_bg_b = 2131231180;

    /**
     * R.drawable.business_list_last_item_bg_w
     */
    public static final int business_list_last_item_bg_w = 2131231181;

    /**
     * R.drawable.button_call
     */
    public static final int button_call = 2131231182;

    /**
     * R.drawable.button_call_focus
     */
    public static final int button_call_focus = 2131231183;

    /**
     * R.drawable.button_camera_focus
     */
    public static final int button_camera_focus = 2131231184;

    /**
     * R.drawable.button_camera_normal
     */
    public static final int button_camera_normal = 2131231185;

    /**
     * R.drawable.button_cancel
     */
    public static final int button_cancel = 2131231186;

    /**
     * R.drawable.button_cancel_focus
     */
    public static final int button_cancel_focus = 2131231187;

    /**
     * R.drawable.button_color
     */
    public static final int button_color = 2131231188;

    /**
     * R.drawable.button_press
     */
    public static final int button_press = 2131231189;

    /**
     * R.drawable.cal_dot_selected_b
     */
    public static final int cal_dot_selected_b = 2131231190;

    /**
     * R.drawable.cal_dot_selected_w
     */
    public static final int cal_dot_selected_w = 2131231191;

    /**
     * R.drawable.calendar_3c_bg
     */
    public static final int calendar_3c_bg = 2131231192;

    /**
     * R.drawable.calendar_common_bg
     */
    public static final int calendar_common_bg = 2131231193;

    /**
     * R.drawable.calendar_eco_bg
     */
    public static final int calendar_eco_bg = 2131231194;

    /**
     * R.drawable.calendar_selected
     */
    public static final int calendar_selected = 2131231195;

    /**
     * R.drawable.calendar_selected_b
     */
    public static final int calendar_selected_b = 2131231196;

    /**
     * R.drawable.calendar_stock_bg
     */
    public static final int calendar_stock_bg = 2131231197;

    /**
     * R.drawable.canada
     */
    public static final int canada = 2131231198;

    /**
     * R.drawable.card_title_icon_arrow_more
     */
    public static final int card_title_icon_arrow_more = 2131231199;

    /**
     * R.drawable.checkbox
     */
    public static final int checkbox = 2131231200;

    /**
     * R.drawable.checkbox_background
     */
    public static final int checkbox_background = 2131231201;

    /**
     * R.drawable.checkbox_btn
     */
    public static final int checkbox_btn = 2131231202;

    /**
     * R.drawable.checkbox_c_res_w
     */
    public static final int checkbox_c_res_w = 2131231203;

    /**
     * R.drawable.checkbox_circle_selected
     */
    public static final int checkbox_circle_selected = 2131231204;

    /**
     * R.drawable.checkbox_circle_selector
     */
    public static final int checkbox_circle_selector = 2131231205;

    /**
     * R.drawable.checkbox_circle_unselected
     */
    public static final int checkbox_circle_unselected = 2131231206;

    /**
     * R.drawable.checkbox_off_background
     */
    public static final int checkbox_off_background = 2131231207;

    /**
     * R.drawable.checkbox_on_background
     */
    public static final int checkbox_on_background = 2131231208;

    /**
     * R.drawable.checkbox_res_w
     */
    public static final int checkbox_res_w = 2131231209;

    /**
     * R.drawable.checkbox_selected
     */
    public static final int checkbox_selected = 2131231210;

    /**
     * R.drawable.checkbox_true
     */
    public static final int checkbox_true = 2131231211;

    /**
     * R.drawable.checkbox_unselected
     */
    public static final int checkbox_unselected = 2131231212;

    /**
     * R.drawable.checked_setting_used
     */
    public static final int checked_setting_used = 2131231213;

    /**
     * R.drawable.checked_setting_used_w
     */
    public static final int checked_setting_used_w = 2131231214;

    /**
     * R.drawable.china
     */
    public static final int china = 2131231215;

    /**
     * R.drawable.circle_1
     */
    public static final int circle_1 = 2131231216;

    /**
     * R.drawable.circle_black
     */
    public static final int circle_black = 2131231217;

    /**
     * R.drawable.circle_blue
     */
    public static final int circle_blue = 2131231218;

    /**
     * R.drawable.circle_checkbox_drawable_b
     */
    public static final int circle_checkbox_drawable_b = 2131231219;

    /**
     * R.drawable.circle_checkbox_drawable_w
     */
    public static final int circle_checkbox_drawable_w = 2131231220;

    /**
     * R.drawable.circle_selected
     */
    public static final int circle_selected = 2131231221;

    /**
     * R.drawable.circle_unselected_b
     */
    public static final int circle_unselected_b = 2131231222;

    /**
     * R.drawable.circle_unselected_w
     */
    public static final int circle_unselected_w = 2131231223;

    /**
     * R.drawable.circle_white
     */
    public static final int circle_white = 2131231224;

    /**
     * R.drawable.circle_wind_red_6
     */
    public static final int circle_wind_red_6 = 2131231225;

    /**
     * R.drawable.circle_wind_red_6_w
     */
    public static final int circle_wind_red_6_w = 2131231226;

    /**
     * R.drawable.close_bg
     */
    public static final int close_bg = 2131231227;

    /**
     * R.drawable.close_image
     */
    public static final int close_image = 2131231228;

    /**
     * R.drawable.close_pop_view
     */
    public static final int close_pop_view = 2131231229;

    /**
     * R.drawable.close_pop_view_white
     */
    public static final int close_pop_view_white = 2131231230;

    /**
     * R.drawable.comm_btn_select_enable_b
     */
    public static final int comm_btn_select_enable_b = 2131231231;

    /**
     * R.drawable.comm_btn_select_enable_w
     */
    public static final int comm_btn_select_enable_w = 2131231232;

    /**
     * R.drawable.comm_list_selector
     */
    public static final int comm_list_selector = 2131231233;

    /**
     * R.drawable.comm_list_selector_white
     */
    public static final int comm_list_selector_white = 2131231234;

    /**
     * R.drawable.common_home
     */
    public static final int common_home = 2131231235;

    /**
     * R.drawable.common_home_white
     */
    public static final int common_home_white = 2131231236;

    /**
     * R.drawable.common_list_sep
     */
    public static final int common_list_sep = 2131231237;

    /**
     * R.drawable.common_search_edit_bg
     */
    public static final int common_search_edit_bg = 2131231238;

    /**
     * R.drawable.contact_account
     */
    public static final int contact_account = 2131231239;

    /**
     * R.drawable.contact_account_w
     */
    public static final int contact_account_w = 2131231240;

    /**
     * R.drawable.contact_color
     */
    public static final int contact_color = 2131231241;

    /**
     * R.drawable.contact_list_search_bg
     */
    public static final int contact_list_search_bg = 2131231242;

    /**
     * R.drawable.contact_org
     */
    public static final int contact_org = 2131231243;

    /**
     * R.drawable.contact_org_w
     */
    public static final int contact_org_w = 2131231244;

    /**
     * R.drawable.contact_vip
     */
    public static final int contact_vip = 2131231245;

    /**
     * R.drawable.contact_vip_w
     */
    public static final int contact_vip_w = 2131231246;

    /**
     * R.drawable.daily_briefing_frame
     */
    public static final int daily_briefing_frame = 2131231247;

    /**
     * R.drawable.daily_briefing_image
     */
    public static final int daily_briefing_image = 2131231248;

    /**
     * R.drawable.dark_big_copylink
     */
    public static final int dark_big_copylink = 2131231249;

    /**
     * R.drawable.dark_big_copytxt
     */
    public static final int dark_big_copytxt = 2131231250;

    /**
     * R.drawable.dark_big_email
     */
    public static final int dark_big_email = 2131231251;

    /**
     * R.drawable.dark_big_iwind
     */
    public static final int dark_big_iwind = 2131231252;

    /**
     * R.drawable.dark_big_link
     */
    public static final int dark_big_link = 2131231253;

    /**
     * R.drawable.dark_big_message
     */
    public static final int dark_big_message = 2131231254;

    /**
     * R.drawable.dark_big_more
     */
    public static final int dark_big_more = 2131231255;

    /**
     * R.drawable.dark_big_safari
     */
    public static final int dark_big_safari = 2131231256;

    /**
     * R.drawable.dark_big_save_photo
     */
    public static final int dark_big_save_photo = 2131231257;

    /**
     * R.drawable.dark_big_screen
     */
    public static final int dark_big_screen = 2131231258;

    /**
     * R.drawable.dark_big_screenshot
     */
    public static final int dark_big_screenshot = 2131231259;

    /**
     * R.drawable.dark_big_weibo
     */
    public static final int dark_big_weibo = 2131231260;

    /**
     * R.drawable.dark_big_wx
     */
    public static final int dark_big_wx = 2131231261;

    /**
     * R.drawable.dark_big_wxs
     */
    public static final int dark_big_wxs = 2131231262;

    /**
     * R.drawable.dark_copy_link
     */
    public static final int dark_copy_link = 2131231263;

    /**
     * R.drawable.dark_no_checked
     */
    public static final int dark_no_checked = 2131231264;

    /**
     * R.drawable.dark_save_photo
     */
    public static final int dark_save_photo = 2131231265;

    /**
     * R.drawable.dark_share_link
     */
    public static final int dark_share_link = 2131231266;

    /**
     * R.drawable.darkgray
     */
    public static final int darkgray = 2131231267;

    /**
     * R.drawable.default_ptr_flip
     */
    public static final int default_ptr_flip = 2131231268;

    /**
     * R.drawable.default_ptr_rotate
     */
    public static final int default_ptr_rotate = 2131231269;

    /**
     * R.drawable.delete
     */
    public static final int delete = 2131231270;

    /**
     * R.drawable.delete_bg
     */
    public static final int delete_bg = 2131231271;

    /**
     * R.drawable.delete_bg_focus
     */
    public static final int delete_bg_focus = 2131231272;

    /**
     * R.drawable.delete_black_new
     */
    public static final int delete_black_new = 2131231273;

    /**
     * R.drawable.delete_white_new
     */
    public static final int delete_white_new = 2131231274;

    /**
     * R.drawable.design_fab_background
     */
    public static final int design_fab_background = 2131231275;

    /**
     * R.drawable.design_ic_visibility
     */
    public static final int design_ic_visibility = 2131231276;

    /**
     * R.drawable.design_ic_visibility_off
     */
    public static final int design_ic_visibility_off = 2131231277;

    /**
     * R.drawable.design_password_eye
     */
    public static final int design_password_eye = 2131231278;

    /**
     * R.drawable.design_snackbar_background
     */
    public static final int design_snackbar_background = 2131231279;

    /**
     * R.drawable.dial_bg
     */
    public static final int dial_bg = 2131231280;

    /**
     * R.drawable.dialog_toast
     */
    public static final int dialog_toast = 2131231281;

    /**
     * R.drawable.disk_tab_collect_selected_white
     */
    public static final int disk_tab_collect_selected_white = 2131231282;

    /**
     * R.drawable.disk_tab_collect_unselected_white
     */
    public static final int disk_tab_collect_unselected_white = 2131231283;

    /**
     * R.drawable.disk_tab_delete_selected_white
     */
    public static final int disk_tab_delete_selected_white = 2131231284;

    /**
     * R.drawable.disk_tab_delete_unselected_white
     */
    public static final int disk_tab_delete_unselected_white = 2131231285;

    /**
     * R.drawable.disk_tab_file_selected_white
     */
    public static final int disk_tab_file_selected_white = 2131231286;

    /**
     * R.drawable.disk_tab_file_unselected_white
     */
    public static final int disk_tab_file_unselected_white = 2131231287;

    /**
     * R.drawable.disk_tab_recent_selected_white
     */
    public static final int disk_tab_recent_selected_white = 2131231288;

    /**
     * R.drawable.disk_tab_recent_unselected_white
     */
    public static final int disk_tab_recent_unselected_white = 2131231289;

    /**
     * R.drawable.divideline
     */
    public static final int divideline = 2131231290;

    /**
     * R.drawable.down_green_icon
     */
    public static final int down_green_icon = 2131231291;

    /**
     * R.drawable.down_red_icon
     */
    public static final int down_red_icon = 2131231292;

    /**
     * R.drawable.drawable_view_bg
     */
    public static final int drawable_view_bg = 2131231293;

    /**
     * R.drawable.eco_alert
     */
    public static final int eco_alert = 2131231294;

    /**
     * R.drawable.eco_alert_closed
     */
    public static final int eco_alert_closed = 2131231295;

    /**
     * R.drawable.email_communication_black
     */
    public static final int email_communication_black = 2131231296;

    /**
     * R.drawable.email_communication_white
     */
    public static final int email_communication_white = 2131231297;

    /**
     * R.drawable.error_icon_black
     */
    public static final int error_icon_black = 2131231298;

    /**
     * R.drawable.error_icon_white
     */
    public static final int error_icon_white = 2131231299;

    /**
     * R.drawable.european
     */
    public static final int european = 2131231300;

    /**
     * R.drawable.exo_controls_fastforward
     */
    public static final int exo_controls_fastforward = 2131231301;

    /**
     * R.drawable.exo_controls_fullscreen_enter
     */
    public static final int exo_controls_fullscreen_enter = 2131231302;

    /**
     * R.drawable.exo_controls_fullscreen_exit
     */
    public static final int exo_controls_fullscreen_exit = 2131231303;

    /**
     * R.drawable.exo_controls_next
     */
    public static final int exo_controls_next = 2131231304;

    /**
     * R.drawable.exo_controls_pause
     */
    public static final int exo_controls_pause = 2131231305;

    /**
     * R.drawable.exo_controls_play
     */
    public static final int exo_controls_play = 2131231306;

    /**
     * R.drawable.exo_controls_previous
     */
    public static final int exo_controls_previous = 2131231307;

    /**
     * R.drawable.exo_controls_repeat_all
     */
    public static final int exo_controls_repeat_all = 2131231308;

    /**
     * R.drawable.exo_controls_repeat_off
     */
    public static final int exo_controls_repeat_off = 2131231309;

    /**
     * R.drawable.exo_controls_repeat_one
     */
    public static final int exo_controls_repeat_one = 2131231310;

    /**
     * R.drawable.exo_controls_rewind
     */
    public static final int exo_controls_rewind = 2131231311;

    /**
     * R.drawable.exo_controls_shuffle_off
     */
    public static final int exo_controls_shuffle_off = 2131231312;

    /**
     * R.drawable.exo_controls_shuffle_on
     */
    public static final int exo_controls_shuffle_on = 2131231313;

    /**
     * R.drawable.exo_controls_vr
     */
    public static final int exo_controls_vr = 2131231314;

    /**
     * R.drawable.exo_edit_mode_logo
     */
    public static final int exo_edit_mode_logo = 2131231315;

    /**
     * R.drawable.exo_icon_circular_play
     */
    public static final int exo_icon_circular_play = 2131231316;

    /**
     * R.drawable.exo_icon_fastforward
     */
    public static final int exo_icon_fastforward = 2131231317;

    /**
     * R.drawable.exo_icon_fullscreen_enter
     */
    public static final int exo_icon_fullscreen_enter = 2131231318;

    /**
     * R.drawable.exo_icon_fullscreen_exit
     */
    public static final int exo_icon_fullscreen_exit = 2131231319;

    /**
     * R.drawable.exo_icon_next
     */
    public static final int exo_icon_next = 2131231320;

    /**
     * R.drawable.exo_icon_pause
     */
    public static final int exo_icon_pause = 2131231321;

    /**
     * R.drawable.exo_icon_play
     */
    public static final int exo_icon_play = 2131231322;

    /**
     * R.drawable.exo_icon_previous
     */
    public static final int exo_icon_previous = 2131231323;

    /**
     * R.drawable.exo_icon_repeat_all
     */
    public static final int exo_icon_repeat_all = 2131231324;

    /**
     * R.drawable.exo_icon_repeat_off
     */
    public static final int exo_icon_repeat_off = 2131231325;

    /**
     * R.drawable.exo_icon_repeat_one
     */
    public static final int exo_icon_repeat_one = 2131231326;

    /**
     * R.drawable.exo_icon_rewind
     */
    public static final int exo_icon_rewind = 2131231327;

    /**
     * R.drawable.exo_icon_shuffle_off
     */
    public static final int exo_icon_shuffle_off = 2131231328;

    /**
     * R.drawable.exo_icon_shuffle_on
     */
    public static final int exo_icon_shuffle_on = 2131231329;

    /**
     * R.drawable.exo_icon_stop
     */
    public static final int exo_icon_stop = 2131231330;

    /**
     * R.drawable.exo_icon_vr
     */
    public static final int exo_icon_vr = 2131231331;

    /**
     * R.drawable.exo_notification_fastforward
     */
    public static final int exo_notification_fastforward = 2131231332;

    /**
     * R.drawable.exo_notification_next
     */
    public static final int exo_notification_next = 2131231333;

    /**
     * R.drawable.exo_notification_pause
     */
    public static final int exo_notification_pause = 2131231334;

    /**
     * R.drawable.exo_notification_play
     */
    public static final int exo_notification_play = 2131231335;

    /**
     * R.drawable.exo_notification_previous
     */
    public static final int exo_notification_previous = 2131231336;

    /**
     * R.drawable.exo_notification_rewind
     */
    public static final int exo_notification_rewind = 2131231337;

    /**
     * R.drawable.exo_notification_small_icon
     */
    public static final int exo_notification_small_icon = 2131231338;

    /**
     * R.drawable.exo_notification_stop
     */
    public static final int exo_notification_stop = 2131231339;

    /**
     * R.drawable.f5_add_alert_black
     */
    public static final int f5_add_alert_black = 2131231340;

    /**
     * R.drawable.f5_add_alert_white
     */
    public static final int f5_add_alert_white = 2131231341;

    /**
     * R.drawable.f5_arrow
     */
    public static final int f5_arrow = 2131231342;

    /**
     * R.drawable.f5_bond_cal_black
     */
    public static final int f5_bond_cal_black = 2131231343;

    /**
     * R.drawable.f5_bond_cal_white
     */
    public static final int f5_bond_cal_white = 2131231344;

    /**
     * R.drawable.f5_compare_black
     */
    public static final int f5_compare_black = 2131231345;

    /**
     * R.drawable.f5_compare_white
     */
    public static final int f5_compare_white = 2131231346;

    /**
     * R.drawable.f5_create_note
     */
    public static final int f5_create_note = 2131231347;

    /**
     * R.drawable.f5_create_note_white
     */
    public static final int f5_create_note_white = 2131231348;

    /**
     * R.drawable.f5_drawable_deepinfo
     */
    public static final int f5_drawable_deepinfo = 2131231349;

    /**
     * R.drawable.f5_img_add_stock_white
     */
    public static final int f5_img_add_stock_white = 2131231350;

    /**
     * R.drawable.f5_img_depth_data_white
     */
    public static final int f5_img_depth_data_white = 2131231351;

    /**
     * R.drawable.f5_img_marketing_report_black
     */
    public static final int f5_img_marketing_report_black = 2131231352;

    /**
     * R.drawable.f5_img_marketing_report_white
     */
    public static final int f5_img_marketing_report_white = 2131231353;

    /**
     * R.drawable.f5_img_more_white
     */
    public static final int f5_img_more_white = 2131231354;

    /**
     * R.drawable.f5_more_black
     */
    public static final int f5_more_black = 2131231355;

    /**
     * R.drawable.f5_my_note
     */
    public static final int f5_my_note = 2131231356;

    /**
     * R.drawable.f5_my_note_white
     */
    public static final int f5_my_note_white = 2131231357;

    /**
     * R.drawable.f5_newslist_live_point
     */
    public static final int f5_newslist_live_point = 2131231358;

    /**
     * R.drawable.f5_newslist_live_point_white
     */
    public static final int f5_newslist_live_point_white = 2131231359;

    /**
     * R.drawable.f5_replay_normal
     */
    public static final int f5_replay_normal = 2131231360;

    /**
     * R.drawable.f5_replay_white
     */
    public static final int f5_replay_white = 2131231361;

    /**
     * R.drawable.f5_screen_black
     */
    public static final int f5_screen_black = 2131231362;

    /**
     * R.drawable.f5_screen_white
     */
    public static final int f5_screen_white = 2131231363;

    /**
     * R.drawable.f5_share_normal
     */
    public static final int f5_share_normal = 2131231364;

    /**
     * R.drawable.f5_share_press
     */
    public static final int f5_share_press = 2131231365;

    /**
     * R.drawable.f5_share_white
     */
    public static final int f5_share_white = 2131231366;

    /**
     * R.drawable.f5_trade_addnormal
     */
    public static final int f5_trade_addnormal = 2131231367;

    /**
     * R.drawable.f9_list_view_selector_b
     */
    public static final int f9_list_view_selector_b = 2131231368;

    /**
     * R.drawable.f9_list_view_selector_w
     */
    public static final int f9_list_view_selector_w = 2131231369;

    /**
     * R.drawable.file_chm
     */
    public static final int file_chm = 2131231370;

    /**
     * R.drawable.file_dat
     */
    public static final int file_dat = 2131231371;

    /**
     * R.drawable.file_excel
     */
    public static final int file_excel = 2131231372;

    /**
     * R.drawable.file_img
     */
    public static final int file_img = 2131231373;

    /**
     * R.drawable.file_mp3
     */
    public static final int file_mp3 = 2131231374;

    /**
     * R.drawable.file_new_b
     */
    public static final int file_new_b = 2131231375;

    /**
     * R.drawable.file_new_black
     */
    public static final int file_new_black = 2131231376;

    /**
     * R.drawable.file_new_w
     */
    public static final int file_new_w = 2131231377;

    /**
     * R.drawable.file_new_white
     */
    public static final int file_new_white = 2131231378;

    /**
     * R.drawable.file_other
     */
    public static final int file_other = 2131231379;

    /**
     * R.drawable.file_pdf
     */
    public static final int file_pdf = 2131231380;

    /**
     * R.drawable.file_ppt
     */
    public static final int file_ppt = 2131231381;

    /**
     * R.drawable.file_rar
     */
    public static final int file_rar = 2131231382;

    /**
     * R.drawable.file_txt
     */
    public static final int file_txt = 2131231383;

    /**
     * R.drawable.file_video
     */
    public static final int file_video = 2131231384;

    /**
     * R.drawable.file_word
     */
    public static final int file_word = 2131231385;

    /**
     * R.drawable.finance_btn_b
     */
    public static final int finance_btn_b = 2131231386;

    /**
     * R.drawable.finance_btn_w
     */
    public static final int finance_btn_w = 2131231387;

    /**
     * R.drawable.fire_b
     */
    public static final int fire_b = 2131231388;

    /**
     * R.drawable.firstbottomtext
     */
    public static final int firstbottomtext = 2131231389;

    /**
     * R.drawable.firsttoptext
     */
    public static final int firsttoptext = 2131231390;

    /**
     * R.drawable.fixed_list_title_bar_black_bg
     */
    public static final int fixed_list_title_bar_black_bg = 2131231391;

    /**
     * R.drawable.fixed_list_title_bar_white_bg
     */
    public static final int fixed_list_title_bar_white_bg = 2131231392;

    /**
     * R.drawable.float_news
     */
    public static final int float_news = 2131231393;

    /**
     * R.drawable.france
     */
    public static final int france = 2131231394;

    /**
     * R.drawable.fund_arrow
     */
    public static final int fund_arrow = 2131231395;

    /**
     * R.drawable.fund_arrow_focus
     */
    public static final int fund_arrow_focus = 2131231396;

    /**
     * R.drawable.fund_compare_tip_close_black
     */
    public static final int fund_compare_tip_close_black = 2131231397;

    /**
     * R.drawable.fund_compare_tip_close_white
     */
    public static final int fund_compare_tip_close_white = 2131231398;

    /**
     * R.drawable.fund_compare_tip_sound_black
     */
    public static final int fund_compare_tip_sound_black = 2131231399;

    /**
     * R.drawable.fund_compare_tip_sound_white
     */
    public static final int fund_compare_tip_sound_white = 2131231400;

    /**
     * R.drawable.fund_manager_show_black
     */
    public static final int fund_manager_show_black = 2131231401;

    /**
     * R.drawable.fund_manager_show_white
     */
    public static final int fund_manager_show_white = 2131231402;

    /**
     * R.drawable.fund_performance_ranking_left
     */
    public static final int fund_performance_ranking_left = 2131231403;

    /**
     * R.drawable.fund_performance_ranking_right
     */
    public static final int fund_performance_ranking_right = 2131231404;

    /**
     * R.drawable.fund_star
     */
    public static final int fund_star = 2131231405;

    /**
     * R.drawable.fund_tab_center
     */
    public static final int fund_tab_center = 2131231406;

    /**
     * R.drawable.fund_tab_left
     */
    public static final int fund_tab_left = 2131231407;

    /**
     * R.drawable.fund_tab_right
     */
    public static final int fund_tab_right = 2131231408;

    /**
     * R.drawable.fund_tab_sep
     */
    public static final int fund_tab_sep = 2131231409;

    /**
     * R.drawable.fund_tab_unfocus_center
     */
    public static final int fund_tab_unfocus_center = 2131231410;

    /**
     * R.drawable.g1_ch1
     */
    public static final int g1_ch1 = 2131231411;

    /**
     * R.drawable.g1_ch2
     */
    public static final int g1_ch2 = 2131231412;

    /**
     * R.drawable.g1_en1
     */
    public static final int g1_en1 = 2131231413;

    /**
     * R.drawable.g1_en2
     */
    public static final int g1_en2 = 2131231414;

    /**
     * R.drawable.g2_ch1
     */
    public static final int g2_ch1 = 2131231415;

    /**
     * R.drawable.g2_ch2
     */
    public static final int g2_ch2 = 2131231416;

    /**
     * R.drawable.g2_en1
     */
    public static final int g2_en1 = 2131231417;

    /**
     * R.drawable.g2_en2
     */
    public static final int g2_en2 = 2131231418;

    /**
     * R.drawable.g3_ch1
     */
    public static final int g3_ch1 = 2131231419;

    /**
     * R.drawable.g3_ch2
     */
    public static final int g3_ch2 = 2131231420;

    /**
     * R.drawable.g3_en1
     */
    public static final int g3_en1 = 2131231421;

    /**
     * R.drawable.g3_en2
     */
    public static final int g3_en2 = 2131231422;

    /**
     * R.drawable.g4_ch1
     */
    public static final int g4_ch1 = 2131231423;

    /**
     * R.drawable.g4_ch2
     */
    public static final int g4_ch2 = 2131231424;

    /**
     * R.drawable.g4_en1
     */
    public static final int g4_en1 = 2131231425;

    /**
     * R.drawable.g4_en2
     */
    public static final int g4_en2 = 2131231426;

    /**
     * R.drawable.g5_ch1
     */
    public static final int g5_ch1 = 2131231427;

    /**
     * R.drawable.g5_ch2
     */
    public static final int g5_ch2 = 2131231428;

    /**
     * R.drawable.g5_en1
     */
    public static final int g5_en1 = 2131231429;

    /**
     * R.drawable.g5_en2
     */
    public static final int g5_en2 = 2131231430;

    /**
     * R.drawable.germany
     */
    public static final int germany = 2131231431;

    /**
     * R.drawable.go_to_home
     */
    public static final int go_to_home = 2131231432;

    /**
     * R.drawable.gp_bg
     */
    public static final int gp_bg = 2131231433;

    /**
     * R.drawable.gradientcolor
     */
    public static final int gradientcolor = 2131231434;

    /**
     * R.drawable.greece
     */
    public static final int greece = 2131231435;

    /**
     * R.drawable.grid_list_selector
     */
    public static final int grid_list_selector = 2131231436;

    /**
     * R.drawable.grid_list_selector_black
     */
    public static final int grid_list_selector_black = 2131231437;

    /**
     * R.drawable.group_collapse
     */
    public static final int group_collapse = 2131231438;

    /**
     * R.drawable.group_expand
     */
    public static final int group_expand = 2131231439;

    /**
     * R.drawable.gt_one_login_auth_dialog_disagree_btn
     */
    public static final int gt_one_login_auth_dialog_disagree_btn = 2131231440;

    /**
     * R.drawable.gt_one_login_auth_dialog_disagree_btn_normal
     */
    public static final int gt_one_login_auth_dialog_disagree_btn_normal = 2131231441;

    /**
     * R.drawable.gt_one_login_auth_dialog_disagree_btn_pressed
     */
    public static final int gt_one_login_auth_dialog_disagree_btn_pressed = 2131231442;

    /**
     * R.drawable.gt_one_login_bg
     */
    public static final int gt_one_login_bg = 2131231443;

    /**
     * R.drawable.gt_one_login_btn
     */
    public static final int gt_one_login_btn = 2131231444;

    /**
     * R.drawable.gt_one_login_btn_normal
     */
    public static final int gt_one_login_btn_normal = 2131231445;

    /**
     * R.drawable.gt_one_login_btn_pressed
     */
    public static final int gt_one_login_btn_pressed = 2131231446;

    /**
     * R.drawable.gt_one_login_btn_unchecked
     */
    public static final int gt_one_login_btn_unchecked = 2131231447;

    /**
     * R.drawable.gt_one_login_btn_unchecked_normal
     */
    public static final int gt_one_login_btn_unchecked_normal = 2131231448;

    /**
     * R.drawable.gt_one_login_btn_unchecked_pressed
     */
    public static final int gt_one_login_btn_unchecked_pressed = 2131231449;

    /**
     * R.drawable.gt_one_login_checked
     */
    public static final int gt_one_login_checked = 2131231450;

    /**
     * R.drawable.gt_one_login_dialog_bg
     */
    public static final int gt_one_login_dialog_bg = 2131231451;

    /**
     * R.drawable.gt_one_login_ic_chevron_left_black
     */
    public static final int gt_one_login_ic_chevron_left_black = 2131231452;

    /**
     * R.drawable.gt_one_login_logo
     */
    public static final int gt_one_login_logo = 2131231453;

    /**
     * R.drawable.gt_one_login_unchecked
     */
    public static final int gt_one_login_unchecked = 2131231454;

    /**
     * R.drawable.half_transparent
     */
    public static final int half_transparent = 2131231455;

    /**
     * R.drawable.half_transparent_black
     */
    public static final int half_transparent_black = 2131231456;

    /**
     * R.drawable.half_transparent_white
     */
    public static final int half_transparent_white = 2131231457;

    /**
     * R.drawable.help_button
     */
    public static final int help_button = 2131231458;

    /**
     * R.drawable.help_button_focus
     */
    public static final int help_button_focus = 2131231459;

    /**
     * R.drawable.home_component_share_qrcode
     */
    public static final int home_component_share_qrcode = 2131231460;

    /**
     * R.drawable.home_search_icon_b
     */
    public static final int home_search_icon_b = 2131231461;

    /**
     * R.drawable.horizontal_dotted_line
     */
    public static final int horizontal_dotted_line = 2131231462;

    /**
     * R.drawable.hot_3c_bg_shape_white
     */
    public static final int hot_3c_bg_shape_white = 2131231463;

    /**
     * R.drawable.hot_3c_ended_bg_shape_black
     */
    public static final int hot_3c_ended_bg_shape_black = 2131231464;

    /**
     * R.drawable.hot_3c_live_bg_shape_black
     */
    public static final int hot_3c_live_bg_shape_black = 2131231465;

    /**
     * R.drawable.hot_3c_pending_bg_shape_black
     */
    public static final int hot_3c_pending_bg_shape_black = 2131231466;

    /**
     * R.drawable.hot_icon_b
     */
    public static final int hot_icon_b = 2131231467;

    /**
     * R.drawable.hot_icon_w
     */
    public static final int hot_icon_w = 2131231468;

    /**
     * R.drawable.hot_index_0_black
     */
    public static final int hot_index_0_black = 2131231469;

    /**
     * R.drawable.hot_index_0_white
     */
    public static final int hot_index_0_white = 2131231470;

    /**
     * R.drawable.hot_index_1_black
     */
    public static final int hot_index_1_black = 2131231471;

    /**
     * R.drawable.hot_index_1_white
     */
    public static final int hot_index_1_white = 2131231472;

    /**
     * R.drawable.hot_index_2_black
     */
    public static final int hot_index_2_black = 2131231473;

    /**
     * R.drawable.hot_index_2_white
     */
    public static final int hot_index_2_white = 2131231474;

    /**
     * R.drawable.hot_index_3_black
     */
    public static final int hot_index_3_black = 2131231475;

    /**
     * R.drawable.hot_index_3_white
     */
    public static final int hot_index_3_white = 2131231476;

    /**
     * R.drawable.hot_index_4_black
     */
    public static final int hot_index_4_black = 2131231477;

    /**
     * R.drawable.hot_index_4_white
     */
    public static final int hot_index_4_white = 2131231478;

    /**
     * R.drawable.hot_stock_bg_b
     */
    public static final int hot_stock_bg_b = 2131231479;

    /**
     * R.drawable.hot_stock_bg_w
     */
    public static final int hot_stock_bg_w = 2131231480;

    /**
     * R.drawable.hover_news_bg
     */
    public static final int hover_news_bg = 2131231481;

    /**
     * R.drawable.html_loading
     */
    public static final int html_loading = 2131231482;

    /**
     * R.drawable.huawei_note
     */
    public static final int huawei_note = 2131231483;

    /**
     * R.drawable.ic_3c_meeting_close
     */
    public static final int ic_3c_meeting_close = 2131231484;

    /**
     * R.drawable.ic_arrow
     */
    public static final int ic_arrow = 2131231485;

    /**
     * R.drawable.ic_baifeng_launcher
     */
    public static final int ic_baifeng_launcher = 2131231486;

    /**
     * R.drawable.ic_check_yellow
     */
    public static final int ic_check_yellow = 2131231487;

    /**
     * R.drawable.ic_clock_black_24dp
     */
    public static final int ic_clock_black_24dp = 2131231488;

    /**
     * R.drawable.ic_close_home_b
     */
    public static final int ic_close_home_b = 2131231489;

    /**
     * R.drawable.ic_close_home_w
     */
    public static final int ic_close_home_w = 2131231490;

    /**
     * R.drawable.ic_close_plate
     */
    public static final int ic_close_plate = 2131231491;

    /**
     * R.drawable.ic_closecircle
     */
    public static final int ic_closecircle = 2131231492;

    /**
     * R.drawable.ic_dark_bofang_normal
     */
    public static final int ic_dark_bofang_normal = 2131231493;

    /**
     * R.drawable.ic_doc_author_black
     */
    public static final int ic_doc_author_black = 2131231494;

    /**
     * R.drawable.ic_doc_author_white
     */
    public static final int ic_doc_author_white = 2131231495;

    /**
     * R.drawable.ic_download
     */
    public static final int ic_download = 2131231496;

    /**
     * R.drawable.ic_download_black_12dp
     */
    public static final int ic_download_black_12dp = 2131231497;

    /**
     * R.drawable.ic_f5_arrow
     */
    public static final int ic_f5_arrow = 2131231498;

    /**
     * R.drawable.ic_guide_bubble_triangle_2_b
     */
    public static final int ic_guide_bubble_triangle_2_b = 2131231499;

    /**
     * R.drawable.ic_guide_bubble_triangle_2_w
     */
    public static final int ic_guide_bubble_triangle_2_w = 2131231500;

    /**
     * R.drawable.ic_guide_bubble_triangle_b
     */
    public static final int ic_guide_bubble_triangle_b = 2131231501;

    /**
     * R.drawable.ic_guide_bubble_triangle_w
     */
    public static final int ic_guide_bubble_triangle_w = 2131231502;

    /**
     * R.drawable.ic_keyboard_black_24dp
     */
    public static final int ic_keyboard_black_24dp = 2131231503;

    /**
     * R.drawable.ic_launcher_background
     */
    public static final int ic_launcher_background = 2131231504;

    /**
     * R.drawable.ic_launcher_foreground
     */
    public static final int ic_launcher_foreground = 2131231505;

    /**
     * R.drawable.ic_list_empty
     */
    public static final int ic_list_empty = 2131231506;

    /**
     * R.drawable.ic_list_empty_new_black
     */
    public static final int ic_list_empty_new_black = 2131231507;

    /**
     * R.drawable.ic_list_empty_new_white
     */
    public static final int ic_list_empty_new_white = 2131231508;

    /**
     * R.drawable.ic_m3_chip_check
     */
    public static final int ic_m3_chip_check = 2131231509;

    /**
     * R.drawable.ic_m3_chip_checked_circle
     */
    public static final int ic_m3_chip_checked_circle = 2131231510;

    /**
     * R.drawable.ic_m3_chip_close
     */
    public static final int ic_m3_chip_close = 2131231511;

    /**
     * R.drawable.ic_meeting_3c_float
     */
    public static final int ic_meeting_3c_float = 2131231512;

    /**
     * R.drawable.ic_meeting_3c_float1
     */
    public static final int ic_meeting_3c_float1 = 2131231513;

    /**
     * R.drawable.ic_meeting_3c_float2
     */
    public static final int ic_meeting_3c_float2 = 2131231514;

    /**
     * R.drawable.ic_meeting_3c_float3
     */
    public static final int ic_meeting_3c_float3 = 2131231515;

    /**
     * R.drawable.ic_more_home_b
     */
    public static final int ic_more_home_b = 2131231516;

    /**
     * R.drawable.ic_more_home_w
     */
    public static final int ic_more_home_w = 2131231517;

    /**
     * R.drawable.ic_mtrl_checked_circle
     */
    public static final int ic_mtrl_checked_circle = 2131231518;

    /**
     * R.drawable.ic_mtrl_chip_checked_black
     */
    public static final int ic_mtrl_chip_checked_black = 2131231519;

    /**
     * R.drawable.ic_mtrl_chip_checked_circle
     */
    public static final int ic_mtrl_chip_checked_circle = 2131231520;

    /**
     * R.drawable.ic_mtrl_chip_close_circle
     */
    public static final int ic_mtrl_chip_close_circle = 2131231521;

    /**
     * R.drawable.ic_news_express_b
     */
    public static final int ic_news_express_b = 2131231522;

    /**
     * R.drawable.ic_news_express_w
     */
    public static final int ic_news_express_w = 2131231523;

    /**
     * R.drawable.ic_pulltorefresh_arrow
     */
    public static final int ic_pulltorefresh_arrow = 2131231524;

    /**
     * R.drawable.ic_radio_dark_checked
     */
    public static final int ic_radio_dark_checked = 2131231525;

    /**
     * R.drawable.ic_radio_dark_no_checked
     */
    public static final int ic_radio_dark_no_checked = 2131231526;

    /**
     * R.drawable.ic_radio_light_checked
     */
    public static final int ic_radio_light_checked = 2131231527;

    /**
     * R.drawable.ic_radio_light_no_checked
     */
    public static final int ic_radio_light_no_checked = 2131231528;

    /**
     * R.drawable.ic_restore_detault
     */
    public static final int ic_restore_detault = 2131231529;

    /**
     * R.drawable.ic_share_component
     */
    public static final int ic_share_component = 2131231530;

    /**
     * R.drawable.ic_share_copy_text
     */
    public static final int ic_share_copy_text = 2131231531;

    /**
     * R.drawable.ic_share_copyurl
     */
    public static final int ic_share_copyurl = 2131231532;

    /**
     * R.drawable.ic_share_email
     */
    public static final int ic_share_email = 2131231533;

    /**
     * R.drawable.ic_share_forwardurl
     */
    public static final int ic_share_forwardurl = 2131231534;

    /**
     * R.drawable.ic_share_home_b
     */
    public static final int ic_share_home_b = 2131231535;

    /**
     * R.drawable.ic_share_home_w
     */
    public static final int ic_share_home_w = 2131231536;

    /**
     * R.drawable.ic_share_iwind
     */
    public static final int ic_share_iwind = 2131231537;

    /**
     * R.drawable.ic_share_message
     */
    public static final int ic_share_message = 2131231538;

    /**
     * R.drawable.ic_share_more
     */
    public static final int ic_share_more = 2131231539;

    /**
     * R.drawable.ic_share_photo
     */
    public static final int ic_share_photo = 2131231540;

    /**
     * R.drawable.ic_share_screenshot
     */
    public static final int ic_share_screenshot = 2131231541;

    /**
     * R.drawable.ic_share_weibo
     */
    public static final int ic_share_weibo = 2131231542;

    /**
     * R.drawable.ic_share_wx
     */
    public static final int ic_share_wx = 2131231543;

    /**
     * R.drawable.ic_share_wxs
     */
    public static final int ic_share_wxs = 2131231544;

    /**
     * R.drawable.ic_stick_home_b
     */
    public static final int ic_stick_home_b = 2131231545;

    /**
     * R.drawable.ic_stick_home_w
     */
    public static final int ic_stick_home_w = 2131231546;

    /**
     * R.drawable.ic_tip
     */
    public static final int ic_tip = 2131231547;

    /**
     * R.drawable.ic_video_inmute
     */
    public static final int ic_video_inmute = 2131231548;

    /**
     * R.drawable.ic_video_mute
     */
    public static final int ic_video_mute = 2131231549;

    /**
     * R.drawable.ic_voice_float
     */
    public static final int ic_voice_float = 2131231550;

    /**
     * R.drawable.ic_voice_sound_1
     */
    public static final int ic_voice_sound_1 = 2131231551;

    /**
     * R.drawable.ic_voice_sound_2
     */
    public static final int ic_voice_sound_2 = 2131231552;

    /**
     * R.drawable.ic_voice_sound_3
     */
    public static final int ic_voice_sound_3 = 2131231553;

    /**
     * R.drawable.ic_voice_sound_unable
     */
    public static final int ic_voice_sound_unable = 2131231554;

    /**
     * R.drawable.ic_white_play_news
     */
    public static final int ic_white_play_news = 2131231555;

    /**
     * R.drawable.ico_drag_black
     */
    public static final int ico_drag_black = 2131231556;

    /**
     * R.drawable.ico_drag_white
     */
    public static final int ico_drag_white = 2131231557;

    /**
     * R.drawable.icon
     */
    public static final int icon = 2131231558;

    /**
     * R.drawable.icon_agent_share
     */
    public static final int icon_agent_share = 2131231559;

    /**
     * R.drawable.icon_agent_time
     */
    public static final int icon_agent_time = 2131231560;

    /**
     * R.drawable.icon_alert_close
     */
    public static final int icon_alert_close = 2131231561;

    /**
     * R.drawable.icon_alice_back
     */
    public static final int icon_alice_back = 2131231562;

    /**
     * R.drawable.icon_alpha
     */
    public static final int icon_alpha = 2131231563;

    /**
     * R.drawable.icon_applet_btn_b
     */
    public static final int icon_applet_btn_b = 2131231564;

    /**
     * R.drawable.icon_applet_btn_w
     */
    public static final int icon_applet_btn_w = 2131231565;

    /**
     * R.drawable.icon_arrow
     */
    public static final int icon_arrow = 2131231566;

    /**
     * R.drawable.icon_arrow_back
     */
    public static final int icon_arrow_back = 2131231567;

    /**
     * R.drawable.icon_back_b
     */
    public static final int icon_back_b = 2131231568;

    /**
     * R.drawable.icon_back_w
     */
    public static final int icon_back_w = 2131231569;

    /**
     * R.drawable.icon_beeline
     */
    public static final int icon_beeline = 2131231570;

    /**
     * R.drawable.icon_bond_check
     */
    public static final int icon_bond_check = 2131231571;

    /**
     * R.drawable.icon_bond_uncheck
     */
    public static final int icon_bond_uncheck = 2131231572;

    /**
     * R.drawable.icon_calendar
     */
    public static final int icon_calendar = 2131231573;

    /**
     * R.drawable.icon_channel_line
     */
    public static final int icon_channel_line = 2131231574;

    /**
     * R.drawable.icon_check_box_unselected_black
     */
    public static final int icon_check_box_unselected_black = 2131231575;

    /**
     * R.drawable.icon_check_box_unselected_white
     */
    public static final int icon_check_box_unselected_white = 2131231576;

    /**
     * R.drawable.icon_checkbox
     */
    public static final int icon_checkbox = 2131231577;

    /**
     * R.drawable.icon_close_black
     */
    public static final int icon_close_black = 2131231578;

    /**
     * R.drawable.icon_close_white
     */
    public static final int icon_close_white = 2131231579;

    /**
     * R.drawable.icon_default_importnews
     */
    public static final int icon_default_importnews = 2131231580;

    /**
     * R.drawable.icon_del
     */
    public static final int icon_del = 2131231581;

    /**
     * R.drawable.icon_del_click
     */
    public static final int icon_del_click = 2131231582;

    /**
     * R.drawable.icon_delete
     */
    public static final int icon_delete = 2131231583;

    /**
     * R.drawable.icon_dialog_close
     */
    public static final int icon_dialog_close = 2131231584;

    /**
     * R.drawable.icon_down
     */
    public static final int icon_down = 2131231585;

    /**
     * R.drawable.icon_down_click
     */
    public static final int icon_down_click = 2131231586;

    /**
     * R.drawable.icon_drag_black
     */
    public static final int icon_drag_black = 2131231587;

    /**
     * R.drawable.icon_drag_white
     */
    public static final int icon_drag_white = 2131231588;

    /**
     * R.drawable.icon_dropdown_b
     */
    public static final int icon_dropdown_b = 2131231589;

    /**
     * R.drawable.icon_dropdown_w
     */
    public static final int icon_dropdown_w = 2131231590;

    /**
     * R.drawable.icon_edit
     */
    public static final int icon_edit = 2131231591;

    /**
     * R.drawable.icon_edit_black
     */
    public static final int icon_edit_black = 2131231592;

    /**
     * R.drawable.icon_edit_white
     */
    public static final int icon_edit_white = 2131231593;

    /**
     * R.drawable.icon_font_news
     */
    public static final int icon_font_news = 2131231594;

    /**
     * R.drawable.icon_grey_bg
     */
    public static final int icon_grey_bg = 2131231595;

    /**
     * R.drawable.icon_half_line
     */
    public static final int icon_half_line = 2131231596;

    /**
     * R.drawable.icon_high_risk
     */
    public static final int icon_high_risk = 2131231597;

    /**
     * R.drawable.icon_home_page_black
     */
    public static final int icon_home_page_black = 2131231598;

    /**
     * R.drawable.icon_home_page_white
     */
    public static final int icon_home_page_white = 2131231599;

    /**
     * R.drawable.icon_home_search_b
     */
    public static final int icon_home_search_b = 2131231600;

    /**
     * R.drawable.icon_home_search_w
     */
    public static final int icon_home_search_w = 2131231601;

    /**
     * R.drawable.icon_horizontal_line
     */
    public static final int icon_horizontal_line = 2131231602;

    /**
     * R.drawable.icon_hot
     */
    public static final int icon_hot = 2131231603;

    /**
     * R.drawable.icon_info_shape_close_dark
     */
    public static final int icon_info_shape_close_dark = 2131231604;

    /**
     * R.drawable.icon_info_shape_close_light
     */
    public static final int icon_info_shape_close_light = 2131231605;

    /**
     * R.drawable.icon_key_del
     */
    public static final int icon_key_del = 2131231606;

    /**
     * R.drawable.icon_launcher
     */
    public static final int icon_launcher = 2131231607;

    /**
     * R.drawable.icon_line_segment
     */
    public static final int icon_line_segment = 2131231608;

    /**
     * R.drawable.icon_local_file_new
     */
    public static final int icon_local_file_new = 2131231609;

    /**
     * R.drawable.icon_logo
     */
    public static final int icon_logo = 2131231610;

    /**
     * R.drawable.icon_logo_welcom
     */
    public static final int icon_logo_welcom = 2131231611;

    /**
     * R.drawable.icon_low_risk
     */
    public static final int icon_low_risk = 2131231612;

    /**
     * R.drawable.icon_mark_hot
     */
    public static final int icon_mark_hot = 2131231613;

    /**
     * R.drawable.icon_mark_new
     */
    public static final int icon_mark_new = 2131231614;

    /**
     * R.drawable.icon_market_lock
     */
    public static final int icon_market_lock = 2131231615;

    /**
     * R.drawable.icon_medium_risk
     */
    public static final int icon_medium_risk = 2131231616;

    /**
     * R.drawable.icon_news_recommend_big_b
     */
    public static final int icon_news_recommend_big_b = 2131231617;

    /**
     * R.drawable.icon_news_recommend_big_w
     */
    public static final int icon_news_recommend_big_w = 2131231618;

    /**
     * R.drawable.icon_news_recommend_long_b
     */
    public static final int icon_news_recommend_long_b = 2131231619;

    /**
     * R.drawable.icon_news_recommend_long_w
     */
    public static final int icon_news_recommend_long_w = 2131231620;

    /**
     * R.drawable.icon_news_recommend_small_b
     */
    public static final int icon_news_recommend_small_b = 2131231621;

    /**
     * R.drawable.icon_news_recommend_small_w
     */
    public static final int icon_news_recommend_small_w = 2131231622;

    /**
     * R.drawable.icon_pay_failed
     */
    public static final int icon_pay_failed = 2131231623;

    /**
     * R.drawable.icon_pay_success
     */
    public static final int icon_pay_success = 2131231624;

    /**
     * R.drawable.icon_pic_add_new
     */
    public static final int icon_pic_add_new = 2131231625;

    /**
     * R.drawable.icon_poly_line
     */
    public static final int icon_poly_line = 2131231626;

    /**
     * R.drawable.icon_question
     */
    public static final int icon_question = 2131231627;

    /**
     * R.drawable.icon_refresh
     */
    public static final int icon_refresh = 2131231628;

    /**
     * R.drawable.icon_refresh_b
     */
    public static final int icon_refresh_b = 2131231629;

    /**
     * R.drawable.icon_refresh_click
     */
    public static final int icon_refresh_click = 2131231630;

    /**
     * R.drawable.icon_right_angle
     */
    public static final int icon_right_angle = 2131231631;

    /**
     * R.drawable.icon_savephoto
     */
    public static final int icon_savephoto = 2131231632;

    /**
     * R.drawable.icon_scan
     */
    public static final int icon_scan = 2131231633;

    /**
     * R.drawable.icon_search
     */
    public static final int icon_search = 2131231634;

    /**
     * R.drawable.icon_search_b
     */
    public static final int icon_search_b = 2131231635;

    /**
     * R.drawable.icon_search_black
     */
    public static final int icon_search_black = 2131231636;

    /**
     * R.drawable.icon_search_focus
     */
    public static final int icon_search_focus = 2131231637;

    /**
     * R.drawable.icon_search_new
     */
    public static final int icon_search_new = 2131231638;

    /**
     * R.drawable.icon_search_w
     */
    public static final int icon_search_w = 2131231639;

    /**
     * R.drawable.icon_search_white
     */
    public static final int icon_search_white = 2131231640;

    /**
     * R.drawable.icon_setting_black
     */
    public static final int icon_setting_black = 2131231641;

    /**
     * R.drawable.icon_setting_white
     */
    public static final int icon_setting_white = 2131231642;

    /**
     * R.drawable.icon_share_b
     */
    public static final int icon_share_b = 2131231643;

    /**
     * R.drawable.icon_share_w
     */
    public static final int icon_share_w = 2131231644;

    /**
     * R.drawable.icon_solid_arrow_down
     */
    public static final int icon_solid_arrow_down = 2131231645;

    /**
     * R.drawable.icon_solid_arrow_down_white
     */
    public static final int icon_solid_arrow_down_white = 2131231646;

    /**
     * R.drawable.icon_solid_arrow_up
     */
    public static final int icon_solid_arrow_up = 2131231647;

    /**
     * R.drawable.icon_solid_arrow_up_white
     */
    public static final int icon_solid_arrow_up_white = 2131231648;

    /**
     * R.drawable.icon_sound
     */
    public static final int icon_sound = 2131231649;

    /**
     * R.drawable.icon_sound1
     */
    public static final int icon_sound1 = 2131231650;

    /**
     * R.drawable.icon_sound2
     */
    public static final int icon_sound2 = 2131231651;

    /**
     * R.drawable.icon_sound3
     */
    public static final int icon_sound3 = 2131231652;

    /**
     * R.drawable.icon_sound3_unable
     */
    public static final int icon_sound3_unable = 2131231653;

    /**
     * R.drawable.icon_sound_1
     */
    public static final int icon_sound_1 = 2131231654;

    /**
     * R.drawable.icon_sound_2
     */
    public static final int icon_sound_2 = 2131231655;

    /**
     * R.drawable.icon_sound_3
     */
    public static final int icon_sound_3 = 2131231656;

    /**
     * R.drawable.icon_sound_click
     */
    public static final int icon_sound_click = 2131231657;

    /**
     * R.drawable.icon_sound_noboundary
     */
    public static final int icon_sound_noboundary = 2131231658;

    /**
     * R.drawable.icon_sound_unable
     */
    public static final int icon_sound_unable = 2131231659;

    /**
     * R.drawable.icon_status_more
     */
    public static final int icon_status_more = 2131231660;

    /**
     * R.drawable.icon_text_size_normal
     */
    public static final int icon_text_size_normal = 2131231661;

    /**
     * R.drawable.icon_text_size_normal_white
     */
    public static final int icon_text_size_normal_white = 2131231662;

    /**
     * R.drawable.icon_text_size_pressed
     */
    public static final int icon_text_size_pressed = 2131231663;

    /**
     * R.drawable.icon_three_file_add_new
     */
    public static final int icon_three_file_add_new = 2131231664;

    /**
     * R.drawable.icon_trend_line
     */
    public static final int icon_trend_line = 2131231665;

    /**
     * R.drawable.icon_up
     */
    public static final int icon_up = 2131231666;

    /**
     * R.drawable.icon_up_click
     */
    public static final int icon_up_click = 2131231667;

    /**
     * R.drawable.icon_url_add_new
     */
    public static final int icon_url_add_new = 2131231668;

    /**
     * R.drawable.icon_voice
     */
    public static final int icon_voice = 2131231669;

    /**
     * R.drawable.icon_voice_click
     */
    public static final int icon_voice_click = 2131231670;

    /**
     * R.drawable.icon_wcms
     */
    public static final int icon_wcms = 2131231671;

    /**
     * R.drawable.icon_wind_ratio_b
     */
    public static final int icon_wind_ratio_b = 2131231672;

    /**
     * R.drawable.icon_wind_ratio_w
     */
    public static final int icon_wind_ratio_w = 2131231673;

    /**
     * R.drawable.im_chat_audio_cancel_normal_dark
     */
    public static final int im_chat_audio_cancel_normal_dark = 2131231674;

    /**
     * R.drawable.im_chat_audio_cancel_normal_light
     */
    public static final int im_chat_audio_cancel_normal_light = 2131231675;

    /**
     * R.drawable.im_chat_audio_cancel_select_light
     */
    public static final int im_chat_audio_cancel_select_light = 2131231676;

    /**
     * R.drawable.im_chat_audio_content_normal_dark
     */
    public static final int im_chat_audio_content_normal_dark = 2131231677;

    /**
     * R.drawable.im_chat_audio_content_normal_light
     */
    public static final int im_chat_audio_content_normal_light = 2131231678;

    /**
     * R.drawable.im_chat_audio_content_select_light
     */
    public static final int im_chat_audio_content_select_light = 2131231679;

    /**
     * R.drawable.im_chat_input_bg_light_shape
     */
    public static final int im_chat_input_bg_light_shape = 2131231680;

    /**
     * R.drawable.im_friend_icon
     */
    public static final int im_friend_icon = 2131231681;

    /**
     * R.drawable.im_friend_icon_focus
     */
    public static final int im_friend_icon_focus = 2131231682;

    /**
     * R.drawable.im_more_icon_white
     */
    public static final int im_more_icon_white = 2131231683;

    /**
     * R.drawable.img_close
     */
    public static final int img_close = 2131231684;

    /**
     * R.drawable.img_close_black
     */
    public static final int img_close_black = 2131231685;

    /**
     * R.drawable.img_close_white
     */
    public static final int img_close_white = 2131231686;

    /**
     * R.drawable.img_mine_setting
     */
    public static final int img_mine_setting = 2131231687;

    /**
     * R.drawable.img_scan
     */
    public static final int img_scan = 2131231688;

    /**
     * R.drawable.img_up_white
     */
    public static final int img_up_white = 2131231689;

    /**
     * R.drawable.index_icon
     */
    public static final int index_icon = 2131231690;

    /**
     * R.drawable.indexablelistview_search_sw
     */
    public static final int indexablelistview_search_sw = 2131231691;

    /**
     * R.drawable.india
     */
    public static final int india = 2131231692;

    /**
     * R.drawable.indicator_arrow
     */
    public static final int indicator_arrow = 2131231693;

    /**
     * R.drawable.indicator_bg_bottom
     */
    public static final int indicator_bg_bottom = 2131231694;

    /**
     * R.drawable.indicator_bg_top
     */
    public static final int indicator_bg_top = 2131231695;

    /**
     * R.drawable.indicator_comments_b
     */
    public static final int indicator_comments_b = 2131231696;

    /**
     * R.drawable.indicator_comments_w
     */
    public static final int indicator_comments_w = 2131231697;

    /**
     * R.drawable.indonesia
     */
    public static final int indonesia = 2131231698;

    /**
     * R.drawable.input_left
     */
    public static final int input_left = 2131231699;

    /**
     * R.drawable.input_left_white
     */
    public static final int input_left_white = 2131231700;

    /**
     * R.drawable.input_right
     */
    public static final int input_right = 2131231701;

    /**
     * R.drawable.input_right_white
     */
    public static final int input_right_white = 2131231702;

    /**
     * R.drawable.input_x_black
     */
    public static final int input_x_black = 2131231703;

    /**
     * R.drawable.input_x_white
     */
    public static final int input_x_white = 2131231704;

    /**
     * R.drawable.iocn_search_black
     */
    public static final int iocn_search_black = 2131231705;

    /**
     * R.drawable.italia
     */
    public static final int italia = 2131231706;

    /**
     * R.drawable.item_bg
     */
    public static final int item_bg = 2131231707;

    /**
     * R.drawable.iwind_group_no_distrbute
     */
    public static final int iwind_group_no_distrbute = 2131231708;

    /**
     * R.drawable.iwind_notice_point
     */
    public static final int iwind_notice_point = 2131231709;

    /**
     * R.drawable.iwind_unread_point
     */
    public static final int iwind_unread_point = 2131231710;

    /**
     * R.drawable.iwind_unread_point_w
     */
    public static final int iwind_unread_point_w = 2131231711;

    /**
     * R.drawable.japan
     */
    public static final int japan = 2131231712;

    /**
     * R.drawable.jpg_new_black
     */
    public static final int jpg_new_black = 2131231713;

    /**
     * R.drawable.key_highlight
     */
    public static final int key_highlight = 2131231714;

    /**
     * R.drawable.keyboard_arrow
     */
    public static final int keyboard_arrow = 2131231715;

    /**
     * R.drawable.keyboard_arrow_black
     */
    public static final int keyboard_arrow_black = 2131231716;

    /**
     * R.drawable.keyboard_done
     */
    public static final int keyboard_done = 2131231717;

    /**
     * R.drawable.keyboard_done_
     */
    public static final int keyboard_done_ = 2131231718;

    /**
     * R.drawable.keyboard_press_bg
     */
    public static final int keyboard_press_bg = 2131231719;

    /**
     * R.drawable.keyboard_preview_bg
     */
    public static final int keyboard_preview_bg = 2131231720;

    /**
     * R.drawable.keyboard_special_key_black
     */
    public static final int keyboard_special_key_black = 2131231721;

    /**
     * R.drawable.keyboard_special_key_white
     */
    public static final int keyboard_special_key_white = 2131231722;

    /**
     * R.drawable.keyboard_voice
     */
    public static final int keyboard_voice = 2131231723;

    /**
     * R.drawable.keyboard_voice_blue
     */
    public static final int keyboard_voice_blue = 2131231724;

    /**
     * R.drawable.korea
     */
    public static final int korea = 2131231725;

    /**
     * R.drawable.layout_bg
     */
    public static final int layout_bg = 2131231726;

    /**
     * R.drawable.leftarrowhead
     */
    public static final int leftarrowhead = 2131231727;

    /**
     * R.drawable.light_big_copylink
     */
    public static final int light_big_copylink = 2131231728;

    /**
     * R.drawable.light_big_copytxt
     */
    public static final int light_big_copytxt = 2131231729;

    /**
     * R.drawable.light_big_email
     */
    public static final int light_big_email = 2131231730;

    /**
     * R.drawable.light_big_iwind
     */
    public static final int light_big_iwind = 2131231731;

    /**
     * R.drawable.light_big_link
     */
    public static final int light_big_link = 2131231732;

    /**
     * R.drawable.light_big_message
     */
    public static final int light_big_message = 2131231733;

    /**
     * R.drawable.light_big_more
     */
    public static final int light_big_more = 2131231734;

    /**
     * R.drawable.light_big_safari
     */
    public static final int light_big_safari = 2131231735;

    /**
     * R.drawable.light_big_save_photo
     */
    public static final int light_big_save_photo = 2131231736;

    /**
     * R.drawable.light_big_screen
     */
    public static final int light_big_screen = 2131231737;

    /**
     * R.drawable.light_big_screenshot
     */
    public static final int light_big_screenshot = 2131231738;

    /**
     * R.drawable.light_big_weibo
     */
    public static final int light_big_weibo = 2131231739;

    /**
     * R.drawable.light_big_wx
     */
    public static final int light_big_wx = 2131231740;

    /**
     * R.drawable.light_big_wxs
     */
    public static final int light_big_wxs = 2131231741;

    /**
     * R.drawable.light_copy_link
     */
    public static final int light_copy_link = 2131231742;

    /**
     * R.drawable.light_no_checked
     */
    public static final int light_no_checked = 2131231743;

    /**
     * R.drawable.light_save_photo
     */
    public static final int light_save_photo = 2131231744;

    /**
     * R.drawable.light_share_link
     */
    public static final int light_share_link = 2131231745;

    /**
     * R.drawable.light_switch
     */
    public static final int light_switch = 2131231746;

    /**
     * R.drawable.line_color
     */
    public static final int line_color = 2131231747;

    /**
     * R.drawable.linearlayout_background
     */
    public static final int linearlayout_background = 2131231748;

    /**
     * R.drawable.linearlayout_background_white
     */
    public static final int linearlayout_background_white = 2131231749;

    /**
     * R.drawable.list_divider_holo_dark
     */
    public static final int list_divider_holo_dark = 2131231750;

    /**
     * R.drawable.list_divider_holo_light
     */
    public static final int list_divider_holo_light = 2131231751;

    /**
     * R.drawable.list_focus
     */
    public static final int list_focus = 2131231752;

    /**
     * R.drawable.list_refresh
     */
    public static final int list_refresh = 2131231753;

    /**
     * R.drawable.list_selector
     */
    public static final int list_selector = 2131231754;

    /**
     * R.drawable.list_selector_b
     */
    public static final int list_selector_b = 2131231755;

    /**
     * R.drawable.list_selector_black
     */
    public static final int list_selector_black = 2131231756;

    /**
     * R.drawable.list_selector_w
     */
    public static final int list_selector_w = 2131231757;

    /**
     * R.drawable.list_shape
     */
    public static final int list_shape = 2131231758;

    /**
     * R.drawable.list_shape_black
     */
    public static final int list_shape_black = 2131231759;

    /**
     * R.drawable.listview_cell_selector
     */
    public static final int listview_cell_selector = 2131231760;

    /**
     * R.drawable.listview_divider
     */
    public static final int listview_divider = 2131231761;

    /**
     * R.drawable.listview_selector
     */
    public static final int listview_selector = 2131231762;

    /**
     * R.drawable.loading00
     */
    public static final int loading00 = 2131231763;

    /**
     * R.drawable.login_auth_login_b
     */
    public static final int login_auth_login_b = 2131231764;

    /**
     * R.drawable.login_auth_login_w
     */
    public static final int login_auth_login_w = 2131231765;

    /**
     * R.drawable.login_back_btn_black
     */
    public static final int login_back_btn_black = 2131231766;

    /**
     * R.drawable.login_back_btn_white
     */
    public static final int login_back_btn_white = 2131231767;

    /**
     * R.drawable.login_bg_all_radius
     */
    public static final int login_bg_all_radius = 2131231768;

    /**
     * R.drawable.login_bg_black
     */
    public static final int login_bg_black = 2131231769;

    /**
     * R.drawable.login_bg_frame_blue
     */
    public static final int login_bg_frame_blue = 2131231770;

    /**
     * R.drawable.login_bg_password_showbt_state
     */
    public static final int login_bg_password_showbt_state = 2131231771;

    /**
     * R.drawable.login_bg_shape_search_black
     */
    public static final int login_bg_shape_search_black = 2131231772;

    /**
     * R.drawable.login_bg_shape_search_white
     */
    public static final int login_bg_shape_search_white = 2131231773;

    /**
     * R.drawable.login_bg_white
     */
    public static final int login_bg_white = 2131231774;

    /**
     * R.drawable.login_btn_bg
     */
    public static final int login_btn_bg = 2131231775;

    /**
     * R.drawable.login_btn_bg_blue_00aec7
     */
    public static final int login_btn_bg_blue_00aec7 = 2131231776;

    /**
     * R.drawable.login_btn_bg_disabled
     */
    public static final int login_btn_bg_disabled = 2131231777;

    /**
     * R.drawable.login_btn_bg_disabled_dark
     */
    public static final int login_btn_bg_disabled_dark = 2131231778;

    /**
     * R.drawable.login_btn_bg_gray_999999
     */
    public static final int login_btn_bg_gray_999999 = 2131231779;

    /**
     * R.drawable.login_btn_bg_normal
     */
    public static final int login_btn_bg_normal = 2131231780;

    /**
     * R.drawable.login_btn_bg_pressed
     */
    public static final int login_btn_bg_pressed = 2131231781;

    /**
     * R.drawable.login_btn_bg_selector
     */
    public static final int login_btn_bg_selector = 2131231782;

    /**
     * R.drawable.login_btn_blue
     */
    public static final int login_btn_blue = 2131231783;

    /**
     * R.drawable.login_btn_blue_disable
     */
    public static final int login_btn_blue_disable = 2131231784;

    /**
     * R.drawable.login_btn_blue_pressed
     */
    public static final int login_btn_blue_pressed = 2131231785;

    /**
     * R.drawable.login_btn_normal
     */
    public static final int login_btn_normal = 2131231786;

    /**
     * R.drawable.login_check_circle
     */
    public static final int login_check_circle = 2131231787;

    /**
     * R.drawable.login_check_circle_filled
     */
    public static final int login_check_circle_filled = 2131231788;

    /**
     * R.drawable.login_checkbox_item_bg
     */
    public static final int login_checkbox_item_bg = 2131231789;

    /**
     * R.drawable.login_checkbox_selector
     */
    public static final int login_checkbox_selector = 2131231790;

    /**
     * R.drawable.login_checkbox_style
     */
    public static final int login_checkbox_style = 2131231791;

    /**
     * R.drawable.login_close_x
     */
    public static final int login_close_x = 2131231792;

    /**
     * R.drawable.login_code_login_b
     */
    public static final int login_code_login_b = 2131231793;

    /**
     * R.drawable.login_code_login_w
     */
    public static final int login_code_login_w = 2131231794;

    /**
     * R.drawable.login_dialog_bg_black
     */
    public static final int login_dialog_bg_black = 2131231795;

    /**
     * R.drawable.login_dialog_bg_white
     */
    public static final int login_dialog_bg_white = 2131231796;

    /**
     * R.drawable.login_dialog_round_edge
     */
    public static final int login_dialog_round_edge = 2131231797;

    /**
     * R.drawable.login_down_arrow
     */
    public static final int login_down_arrow = 2131231798;

    /**
     * R.drawable.login_edit_bg_line_black
     */
    public static final int login_edit_bg_line_black = 2131231799;

    /**
     * R.drawable.login_edit_bg_line_w
     */
    public static final int login_edit_bg_line_w = 2131231800;

    /**
     * R.drawable.login_email_click_b
     */
    public static final int login_email_click_b = 2131231801;

    /**
     * R.drawable.login_email_click_w
     */
    public static final int login_email_click_w = 2131231802;

    /**
     * R.drawable.login_icon_delete
     */
    public static final int login_icon_delete = 2131231803;

    /**
     * R.drawable.login_icon_down
     */
    public static final int login_icon_down = 2131231804;

    /**
     * R.drawable.login_icon_launcher
     */
    public static final int login_icon_launcher = 2131231805;

    /**
     * R.drawable.login_onekey_login_b
     */
    public static final int login_onekey_login_b = 2131231806;

    /**
     * R.drawable.login_onekey_login_w
     */
    public static final int login_onekey_login_w = 2131231807;

    /**
     * R.drawable.login_privacy_agree_btn_bg
     */
    public static final int login_privacy_agree_btn_bg = 2131231808;

    /**
     * R.drawable.login_privacy_reject_btn_bg
     */
    public static final int login_privacy_reject_btn_bg = 2131231809;

    /**
     * R.drawable.login_search_thin
     */
    public static final int login_search_thin = 2131231810;

    /**
     * R.drawable.login_shape_toast_bg_black
     */
    public static final int login_shape_toast_bg_black = 2131231811;

    /**
     * R.drawable.login_shape_toast_bg_white
     */
    public static final int login_shape_toast_bg_white = 2131231812;

    /**
     * R.drawable.login_showpw
     */
    public static final int login_showpw = 2131231813;

    /**
     * R.drawable.login_unshowpw
     */
    public static final int login_unshowpw = 2131231814;

    /**
     * R.drawable.login_wx_app_logo
     */
    public static final int login_wx_app_logo = 2131231815;

    /**
     * R.drawable.logo
     */
    public static final int logo = 2131231816;

    /**
     * R.drawable.logo_forever_wind
     */
    public static final int logo_forever_wind = 2131231817;

    /**
     * R.drawable.logo_wind_info
     */
    public static final int logo_wind_info = 2131231818;

    /**
     * R.drawable.m3_appbar_background
     */
    public static final int m3_appbar_background = 2131231819;

    /**
     * R.drawable.m3_popupmenu_background_overlay
     */
    public static final int m3_popupmenu_background_overlay = 2131231820;

    /**
     * R.drawable.m3_radiobutton_ripple
     */
    public static final int m3_radiobutton_ripple = 2131231821;

    /**
     * R.drawable.m3_selection_control_ripple
     */
    public static final int m3_selection_control_ripple = 2131231822;

    /**
     * R.drawable.m3_tabs_background
     */
    public static final int m3_tabs_background = 2131231823;

    /**
     * R.drawable.m3_tabs_line_indicator
     */
    public static final int m3_tabs_line_indicator = 2131231824;

    /**
     * R.drawable.m3_tabs_rounded_line_indicator
     */
    public static final int m3_tabs_rounded_line_indicator = 2131231825;

    /**
     * R.drawable.m3_tabs_transparent_background
     */
    public static final int m3_tabs_transparent_background = 2131231826;

    /**
     * R.drawable.main_list_selector
     */
    public static final int main_list_selector = 2131231827;

    /**
     * R.drawable.main_logo
     */
    public static final int main_logo = 2131231828;

    /**
     * R.drawable.market_applet_bg_b
     */
    public static final int market_applet_bg_b = 2131231829;

    /**
     * R.drawable.market_applet_bg_w
     */
    public static final int market_applet_bg_w = 2131231830;

    /**
     * R.drawable.market_bule_bottom
     */
    public static final int market_bule_bottom = 2131231831;

    /**
     * R.drawable.market_bule_top
     */
    public static final int market_bule_top = 2131231832;

    /**
     * R.drawable.market_cell_b
     */
    public static final int market_cell_b = 2131231833;

    /**
     * R.drawable.market_cell_w
     */
    public static final int market_cell_w = 2131231834;

    /**
     * R.drawable.market_greed
     */
    public static final int market_greed = 2131231835;

    /**
     * R.drawable.market_group_close
     */
    public static final int market_group_close = 2131231836;

    /**
     * R.drawable.market_group_close_white
     */
    public static final int market_group_close_white = 2131231837;

    /**
     * R.drawable.market_group_more
     */
    public static final int market_group_more = 2131231838;

    /**
     * R.drawable.market_group_more_white
     */
    public static final int market_group_more_white = 2131231839;

    /**
     * R.drawable.market_group_open
     */
    public static final int market_group_open = 2131231840;

    /**
     * R.drawable.market_group_open_white
     */
    public static final int market_group_open_white = 2131231841;

    /**
     * R.drawable.market_red
     */
    public static final int market_red = 2131231842;

    /**
     * R.drawable.market_search_black
     */
    public static final int market_search_black = 2131231843;

    /**
     * R.drawable.market_search_white
     */
    public static final int market_search_white = 2131231844;

    /**
     * R.drawable.market_share_black
     */
    public static final int market_share_black = 2131231845;

    /**
     * R.drawable.market_share_white
     */
    public static final int market_share_white = 2131231846;

    /**
     * R.drawable.material_cursor_drawable
     */
    public static final int material_cursor_drawable = 2131231847;

    /**
     * R.drawable.material_ic_calendar_black_24dp
     */
    public static final int material_ic_calendar_black_24dp = 2131231848;

    /**
     * R.drawable.material_ic_clear_black_24dp
     */
    public static final int material_ic_clear_black_24dp = 2131231849;

    /**
     * R.drawable.material_ic_edit_black_24dp
     */
    public static final int material_ic_edit_black_24dp = 2131231850;

    /**
     * R.drawable.material_ic_keyboard_arrow_left_black_24dp
     */
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231851;

    /**
     * R.drawable.material_ic_keyboard_arrow_next_black_24dp
     */
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231852;

    /**
     * R.drawable.material_ic_keyboard_arrow_previous_black_24dp
     */
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231853;

    /**
     * R.drawable.material_ic_keyboard_arrow_right_black_24dp
     */
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231854;

    /**
     * R.drawable.material_ic_menu_arrow_down_black_24dp
     */
    public static final int material_ic_menu_arrow_down_black_24dp = 2131231855;

    /**
     * R.drawable.material_ic_menu_arrow_up_black_24dp
     */
    public static final int material_ic_menu_arrow_up_black_24dp = 2131231856;

    /**
     * R.drawable.mcv_action_next
     */
    public static final int mcv_action_next = 2131231857;

    /**
     * R.drawable.mcv_action_previous
     */
    public static final int mcv_action_previous = 2131231858;

    /**
     * R.drawable.memu_add_green
     */
    public static final int memu_add_green = 2131231859;

    /**
     * R.drawable.menu_delete_red_black
     */
    public static final int menu_delete_red_black = 2131231860;

    /**
     * R.drawable.menu_delete_red_white
     */
    public static final int menu_delete_red_white = 2131231861;

    /**
     * R.drawable.menu_drag
     */
    public static final int menu_drag = 2131231862;

    /**
     * R.drawable.menu_h5_rightmenu_default
     */
    public static final int menu_h5_rightmenu_default = 2131231863;

    /**
     * R.drawable.menu_h5_rightmenu_disk
     */
    public static final int menu_h5_rightmenu_disk = 2131231864;

    /**
     * R.drawable.menu_h5_rightmenu_email
     */
    public static final int menu_h5_rightmenu_email = 2131231865;

    /**
     * R.drawable.menu_h5_rightmenu_fav
     */
    public static final int menu_h5_rightmenu_fav = 2131231866;

    /**
     * R.drawable.menu_h5_rightmenu_more
     */
    public static final int menu_h5_rightmenu_more = 2131231867;

    /**
     * R.drawable.menu_h5_rightmenu_personal
     */
    public static final int menu_h5_rightmenu_personal = 2131231868;

    /**
     * R.drawable.menu_h5_rightmenu_search
     */
    public static final int menu_h5_rightmenu_search = 2131231869;

    /**
     * R.drawable.menu_h5_rightmenu_share
     */
    public static final int menu_h5_rightmenu_share = 2131231870;

    /**
     * R.drawable.menu_h5_rightmenu_sort
     */
    public static final int menu_h5_rightmenu_sort = 2131231871;

    /**
     * R.drawable.message_item_color
     */
    public static final int message_item_color = 2131231872;

    /**
     * R.drawable.mexicanos
     */
    public static final int mexicanos = 2131231873;

    /**
     * R.drawable.mexico
     */
    public static final int mexico = 2131231874;

    /**
     * R.drawable.middle_green_black
     */
    public static final int middle_green_black = 2131231875;

    /**
     * R.drawable.middle_green_white
     */
    public static final int middle_green_white = 2131231876;

    /**
     * R.drawable.middle_red_black
     */
    public static final int middle_red_black = 2131231877;

    /**
     * R.drawable.middle_red_white
     */
    public static final int middle_red_white = 2131231878;

    /**
     * R.drawable.mine_setting
     */
    public static final int mine_setting = 2131231879;

    /**
     * R.drawable.mipush_notification
     */
    public static final int mipush_notification = 2131231880;

    /**
     * R.drawable.mipush_small_notification
     */
    public static final int mipush_small_notification = 2131231881;

    /**
     * R.drawable.mp3_new_black
     */
    public static final int mp3_new_black = 2131231882;

    /**
     * R.drawable.mp4_new_black
     */
    public static final int mp4_new_black = 2131231883;

    /**
     * R.drawable.mtrl_dialog_background
     */
    public static final int mtrl_dialog_background = 2131231884;

    /**
     * R.drawable.mtrl_dropdown_arrow
     */
    public static final int mtrl_dropdown_arrow = 2131231885;

    /**
     * R.drawable.mtrl_ic_arrow_drop_down
     */
    public static final int mtrl_ic_arrow_drop_down = 2131231886;

    /**
     * R.drawable.mtrl_ic_arrow_drop_up
     */
    public static final int mtrl_ic_arrow_drop_up = 2131231887;

    /**
     * R.drawable.mtrl_ic_cancel
     */
    public static final int mtrl_ic_cancel = 2131231888;

    /**
     * R.drawable.mtrl_ic_error
     */
    public static final int mtrl_ic_error = 2131231889;

    /**
     * R.drawable.mtrl_navigation_bar_item_background
     */
    public static final int mtrl_navigation_bar_item_background = 2131231890;

    /**
     * R.drawable.mtrl_popupmenu_background
     */
    public static final int mtrl_popupmenu_background = 2131231891;

    /**
     * R.drawable.mtrl_popupmenu_background_overlay
     */
    public static final int mtrl_popupmenu_background_overlay = 2131231892;

    /**
     * R.drawable.mtrl_tabs_default_indicator
     */
    public static final int mtrl_tabs_default_indicator = 2131231893;

    /**
     * R.drawable.nav1
     */
    public static final int nav1 = 2131231894;

    /**
     * R.drawable.nav2
     */
    public static final int nav2 = 2131231895;

    /**
     * R.drawable.nav3
     */
    public static final int nav3 = 2131231896;

    /**
     * R.drawable.nav_button
     */
    public static final int nav_button = 2131231897;

    /**
     * R.drawable.nav_button_focus
     */
    public static final int nav_button_focus = 2131231898;

    /**
     * R.drawable.navigation_bg
     */
    public static final int navigation_bg = 2131231899;

    /**
     * R.drawable.navigation_button_unfocus
     */
    public static final int navigation_button_unfocus = 2131231900;

    /**
     * R.drawable.navigation_empty_icon
     */
    public static final int navigation_empty_icon = 2131231901;

    /**
     * R.drawable.need_service_header_black
     */
    public static final int need_service_header_black = 2131231902;

    /**
     * R.drawable.need_service_header_white
     */
    public static final int need_service_header_white = 2131231903;

    /**
     * R.drawable.neews_bule_title
     */
    public static final int neews_bule_title = 2131231904;

    /**
     * R.drawable.news_alert_setting_checked
     */
    public static final int news_alert_setting_checked = 2131231905;

    /**
     * R.drawable.news_alert_setting_unchecked
     */
    public static final int news_alert_setting_unchecked = 2131231906;

    /**
     * R.drawable.news_icon_broadcast_b
     */
    public static final int news_icon_broadcast_b = 2131231907;

    /**
     * R.drawable.news_icon_broadcast_w
     */
    public static final int news_icon_broadcast_w = 2131231908;

    /**
     * R.drawable.news_icon_collection_b
     */
    public static final int news_icon_collection_b = 2131231909;

    /**
     * R.drawable.news_icon_collection_w
     */
    public static final int news_icon_collection_w = 2131231910;

    /**
     * R.drawable.news_icon_horizontal_screen_b
     */
    public static final int news_icon_horizontal_screen_b = 2131231911;

    /**
     * R.drawable.news_icon_horizontal_screen_w
     */
    public static final int news_icon_horizontal_screen_w = 2131231912;

    /**
     * R.drawable.news_icon_more_b
     */
    public static final int news_icon_more_b = 2131231913;

    /**
     * R.drawable.news_icon_more_w
     */
    public static final int news_icon_more_w = 2131231914;

    /**
     * R.drawable.news_icon_screen_b
     */
    public static final int news_icon_screen_b = 2131231915;

    /**
     * R.drawable.news_icon_screen_w
     */
    public static final int news_icon_screen_w = 2131231916;

    /**
     * R.drawable.news_icon_share_b
     */
    public static final int news_icon_share_b = 2131231917;

    /**
     * R.drawable.news_icon_share_w
     */
    public static final int news_icon_share_w = 2131231918;

    /**
     * R.drawable.news_icon_text_b
     */
    public static final int news_icon_text_b = 2131231919;

    /**
     * R.drawable.news_icon_text_w
     */
    public static final int news_icon_text_w = 2131231920;

    /**
     * R.drawable.news_setting_checkbox_style
     */
    public static final int news_setting_checkbox_style = 2131231921;

    /**
     * R.drawable.news_stransmit_color
     */
    public static final int news_stransmit_color = 2131231922;

    /**
     * R.drawable.notice_point
     */
    public static final int notice_point = 2131231923;

    /**
     * R.drawable.notification_action_background
     */
    public static final int notification_action_background = 2131231924;

    /**
     * R.drawable.notification_bg
     */
    public static final int notification_bg = 2131231925;

    /**
     * R.drawable.notification_bg_low
     */
    public static final int notification_bg_low = 2131231926;

    /**
     * R.drawable.notification_bg_low_normal
     */
    public static final int notification_bg_low_normal = 2131231927;

    /**
     * R.drawable.notification_bg_low_pressed
     */
    public static final int notification_bg_low_pressed = 2131231928;

    /**
     * R.drawable.notification_bg_normal
     */
    public static final int notification_bg_normal = 2131231929;

    /**
     * R.drawable.notification_bg_normal_pressed
     */
    public static final int notification_bg_normal_pressed = 2131231930;

    /**
     * R.drawable.notification_icon_background
     */
    public static final int notification_icon_background = 2131231931;

    /**
     * R.drawable.notification_template_icon_bg
     */
    public static final int notification_template_icon_bg = 2131231932;

    /**
     * R.drawable.notification_template_icon_low_bg
     */
    public static final int notification_template_icon_low_bg = 2131231933;

    /**
     * R.drawable.notification_tile_bg
     */
    public static final int notification_tile_bg = 2131231934;

    /**
     * R.drawable.notify_black
     */
    public static final int notify_black = 2131231935;

    /**
     * R.drawable.notify_panel_notification_icon_bg
     */
    public static final int notify_panel_notification_icon_bg = 2131231936;

    /**
     * R.drawable.notify_white
     */
    public static final int notify_white = 2131231937;

    /**
     * R.drawable.null_selector
     */
    public static final int null_selector = 2131231938;

    /**
     * R.drawable.number_del
     */
    public static final int number_del = 2131231939;

    /**
     * R.drawable.number_del_focus
     */
    public static final int number_del_focus = 2131231940;

    /**
     * R.drawable.number_key
     */
    public static final int number_key = 2131231941;

    /**
     * R.drawable.number_other
     */
    public static final int number_other = 2131231942;

    /**
     * R.drawable.number_other_focus
     */
    public static final int number_other_focus = 2131231943;

    /**
     * R.drawable.number_search
     */
    public static final int number_search = 2131231944;

    /**
     * R.drawable.number_search_focus
     */
    public static final int number_search_focus = 2131231945;

    /**
     * R.drawable.offline
     */
    public static final int offline = 2131231946;

    /**
     * R.drawable.one_rainbow_more
     */
    public static final int one_rainbow_more = 2131231947;

    /**
     * R.drawable.one_rainbow_more_
     */
    public static final int one_rainbow_more_ = 2131231948;

    /**
     * R.drawable.one_rainbow_more_bg
     */
    public static final int one_rainbow_more_bg = 2131231949;

    /**
     * R.drawable.one_rainbow_more_edit_white
     */
    public static final int one_rainbow_more_edit_white = 2131231950;

    /**
     * R.drawable.one_rainbow_more_white
     */
    public static final int one_rainbow_more_white = 2131231951;

    /**
     * R.drawable.online_communication_black
     */
    public static final int online_communication_black = 2131231952;

    /**
     * R.drawable.online_communication_white
     */
    public static final int online_communication_white = 2131231953;

    /**
     * R.drawable.optional_done
     */
    public static final int optional_done = 2131231954;

    /**
     * R.drawable.optional_done_white
     */
    public static final int optional_done_white = 2131231955;

    /**
     * R.drawable.othertext
     */
    public static final int othertext = 2131231956;

    /**
     * R.drawable.overlap_c
     */
    public static final int overlap_c = 2131231957;

    /**
     * R.drawable.overlap_n
     */
    public static final int overlap_n = 2131231958;

    /**
     * R.drawable.overlap_selector
     */
    public static final int overlap_selector = 2131231959;

    /**
     * R.drawable.pdf_new_black
     */
    public static final int pdf_new_black = 2131231960;

    /**
     * R.drawable.peacall_red
     */
    public static final int peacall_red = 2131231961;

    /**
     * R.drawable.pick_bg
     */
    public static final int pick_bg = 2131231962;

    /**
     * R.drawable.picker_border_left
     */
    public static final int picker_border_left = 2131231963;

    /**
     * R.drawable.picker_border_right
     */
    public static final int picker_border_right = 2131231964;

    /**
     * R.drawable.pie_bg
     */
    public static final int pie_bg = 2131231965;

    /**
     * R.drawable.placeholder_empty
     */
    public static final int placeholder_empty = 2131231966;

    /**
     * R.drawable.png_new_black
     */
    public static final int png_new_black = 2131231967;

    /**
     * R.drawable.point
     */
    public static final int point = 2131231968;

    /**
     * R.drawable.point_normal
     */
    public static final int point_normal = 2131231969;

    /**
     * R.drawable.point_select
     */
    public static final int point_select = 2131231970;

    /**
     * R.drawable.pointer_arrow
     */
    public static final int pointer_arrow = 2131231971;

    /**
     * R.drawable.pop_3c_meeting_bg
     */
    public static final int pop_3c_meeting_bg = 2131231972;

    /**
     * R.drawable.pop_3c_meeting_bg_white
     */
    public static final int pop_3c_meeting_bg_white = 2131231973;

    /**
     * R.drawable.pop_3c_meeting_left_bg
     */
    public static final int pop_3c_meeting_left_bg = 2131231974;

    /**
     * R.drawable.pop_3c_meeting_left_bg_white
     */
    public static final int pop_3c_meeting_left_bg_white = 2131231975;

    /**
     * R.drawable.pop_3c_meeting_oval_bg
     */
    public static final int pop_3c_meeting_oval_bg = 2131231976;

    /**
     * R.drawable.pop_3c_meeting_oval_bg_white
     */
    public static final int pop_3c_meeting_oval_bg_white = 2131231977;

    /**
     * R.drawable.popup_menu_background
     */
    public static final int popup_menu_background = 2131231978;

    /**
     * R.drawable.ppt_new_black
     */
    public static final int ppt_new_black = 2131231979;

    /**
     * R.drawable.ppt_new_white
     */
    public static final int ppt_new_white = 2131231980;

    /**
     * R.drawable.predelete
     */
    public static final int predelete = 2131231981;

    /**
     * R.drawable.predelete_two
     */
    public static final int predelete_two = 2131231982;

    /**
     * R.drawable.privacy_dialog_lower
     */
    public static final int privacy_dialog_lower = 2131231983;

    /**
     * R.drawable.privacy_dialog_upper
     */
    public static final int privacy_dialog_upper = 2131231984;

    /**
     * R.drawable.progress_center_logo
     */
    public static final int progress_center_logo = 2131231985;

    /**
     * R.drawable.progress_loading
     */
    public static final int progress_loading = 2131231986;

    /**
     * R.drawable.progress_rotate
     */
    public static final int progress_rotate = 2131231987;

    /**
     * R.drawable.progress_round
     */
    public static final int progress_round = 2131231988;

    /**
     * R.drawable.progressbar
     */
    public static final int progressbar = 2131231989;

    /**
     * R.drawable.pull_to_refresh_header_background
     */
    public static final int pull_to_refresh_header_background = 2131231990;

    /**
     * R.drawable.push_small
     */
    public static final int push_small = 2131231991;

    /**
     * R.drawable.qr_picture
     */
    public static final int qr_picture = 2131231992;

    /**
     * R.drawable.qrcode_scan_line_orange
     */
    public static final int qrcode_scan_line_orange = 2131231993;

    /**
     * R.drawable.radio_btn_dark
     */
    public static final int radio_btn_dark = 2131231994;

    /**
     * R.drawable.radio_btn_light
     */
    public static final int radio_btn_light = 2131231995;

    /**
     * R.drawable.radio_button_b
     */
    public static final int radio_button_b = 2131231996;

    /**
     * R.drawable.radio_button_w
     */
    public static final int radio_button_w = 2131231997;

    /**
     * R.drawable.rainbow_four_item_background
     */
    public static final int rainbow_four_item_background = 2131231998;

    /**
     * R.drawable.rainbow_four_item_background_w
     */
    public static final int rainbow_four_item_background_w = 2131231999;

    /**
     * R.drawable.rainbow_special_container_background
     */
    public static final int rainbow_special_container_background = 2131232000;

    /**
     * R.drawable.rainbow_special_container_background_w
     */
    public static final int rainbow_special_container_background_w = 2131232001;

    /**
     * R.drawable.rainbow_two_container_background
     */
    public static final int rainbow_two_container_background = 2131232002;

    /**
     * R.drawable.rainbow_two_container_background2
     */
    public static final int rainbow_two_container_background2 = 2131232003;

    /**
     * R.drawable.rainbow_two_container_background_w
     */
    public static final int rainbow_two_container_background_w = 2131232004;

    /**
     * R.drawable.rainbow_two_item_background
     */
    public static final int rainbow_two_item_background = 2131232005;

    /**
     * R.drawable.rainbow_two_item_background_w
     */
    public static final int rainbow_two_item_background_w = 2131232006;

    /**
     * R.drawable.rank_list_firstlabel
     */
    public static final int rank_list_firstlabel = 2131232007;

    /**
     * R.drawable.rank_list_otherlabel
     */
    public static final int rank_list_otherlabel = 2131232008;

    /**
     * R.drawable.rect_market_b_normal
     */
    public static final int rect_market_b_normal = 2131232009;

    /**
     * R.drawable.rect_market_w_normal
     */
    public static final int rect_market_w_normal = 2131232010;

    /**
     * R.drawable.red
     */
    public static final int red = 2131232011;

    /**
     * R.drawable.red_point
     */
    public static final int red_point = 2131232012;

    /**
     * R.drawable.refresh
     */
    public static final int refresh = 2131232013;

    /**
     * R.drawable.refresh_bg
     */
    public static final int refresh_bg = 2131232014;

    /**
     * R.drawable.refresh_head_anim_black
     */
    public static final int refresh_head_anim_black = 2131232015;

    /**
     * R.drawable.refresh_head_anim_black_01
     */
    public static final int refresh_head_anim_black_01 = 2131232016;

    /**
     * R.drawable.refresh_head_anim_black_02
     */
    public static final int refresh_head_anim_black_02 = 2131232017;

    /**
     * R.drawable.refresh_head_anim_black_03
     */
    public static final int refresh_head_anim_black_03 = 2131232018;

    /**
     * R.drawable.refresh_head_anim_black_04
     */
    public static final int refresh_head_anim_black_04 = 2131232019;

    /**
     * R.drawable.refresh_head_anim_black_05
     */
    public static final int refresh_head_anim_black_05 = 2131232020;

    /**
     * R.drawable.refresh_head_anim_black_06
     */
    public static final int refresh_head_anim_black_06 = 2131232021;

    /**
     * R.drawable.refresh_head_anim_black_07
     */
    public static final int refresh_head_anim_black_07 = 2131232022;

    /**
     * R.drawable.refresh_head_anim_black_08
     */
    public static final int refresh_head_anim_black_08 = 2131232023;

    /**
     * R.drawable.refresh_head_anim_black_09
     */
    public static final int refresh_head_anim_black_09 = 2131232024;

    /**
     * R.drawable.refresh_head_anim_black_10
     */
    public static final int refresh_head_anim_black_10 = 2131232025;

    /**
     * R.drawable.refresh_head_anim_black_11
     */
    public static final int refresh_head_anim_black_11 = 2131232026;

    /**
     * R.drawable.refresh_head_anim_black_12
     */
    public static final int refresh_head_anim_black_12 = 2131232027;

    /**
     * R.drawable.refresh_head_anim_black_13
     */
    public static final int refresh_head_anim_black_13 = 2131232028;

    /**
     * R.drawable.refresh_head_anim_white
     */
    public static final int refresh_head_anim_white = 2131232029;

    /**
     * R.drawable.refresh_head_anim_white_01
     */
    public static final int refresh_head_anim_white_01 = 2131232030;

    /**
     * R.drawable.refresh_head_anim_white_02
     */
    public static final int refresh_head_anim_white_02 = 2131232031;

    /**
     * R.drawable.refresh_head_anim_white_03
     */
    public static final int refresh_head_anim_white_03 = 2131232032;

    /**
     * R.drawable.refresh_head_anim_white_04
     */
    public static final int refresh_head_anim_white_04 = 2131232033;

    /**
     * R.drawable.refresh_head_anim_white_05
     */
    public static final int refresh_head_anim_white_05 = 2131232034;

    /**
     * R.drawable.refresh_head_anim_white_06
     */
    public static final int refresh_head_anim_white_06 = 2131232035;

    /**
     * R.drawable.refresh_head_anim_white_07
     */
    public static final int refresh_head_anim_white_07 = 2131232036;

    /**
     * R.drawable.refresh_head_anim_white_08
     */
    public static final int refresh_head_anim_white_08 = 2131232037;

    /**
     * R.drawable.refresh_head_anim_white_09
     */
    public static final int refresh_head_anim_white_09 = 2131232038;

    /**
     * R.drawable.refresh_head_anim_white_10
     */
    public static final int refresh_head_anim_white_10 = 2131232039;

    /**
     * R.drawable.refresh_head_anim_white_11
     */
    public static final int refresh_head_anim_white_11 = 2131232040;

    /**
     * R.drawable.refresh_head_anim_white_12
     */
    public static final int refresh_head_anim_white_12 = 2131232041;

    /**
     * R.drawable.refresh_head_anim_white_13
     */
    public static final int refresh_head_anim_white_13 = 2131232042;

    /**
     * R.drawable.refresh_white
     */
    public static final int refresh_white = 2131232043;

    /**
     * R.drawable.rember_new
     */
    public static final int rember_new = 2131232044;

    /**
     * R.drawable.remember
     */
    public static final int remember = 2131232045;

    /**
     * R.drawable.remember_click
     */
    public static final int remember_click = 2131232046;

    /**
     * R.drawable.report_all
     */
    public static final int report_all = 2131232047;

    /**
     * R.drawable.report_all_press
     */
    public static final int report_all_press = 2131232048;

    /**
     * R.drawable.report_radio_more_select_bg
     */
    public static final int report_radio_more_select_bg = 2131232049;

    /**
     * R.drawable.res_business_46
     */
    public static final int res_business_46 = 2131232050;

    /**
     * R.drawable.retry_btn_default
     */
    public static final int retry_btn_default = 2131232051;

    /**
     * R.drawable.retry_btn_press
     */
    public static final int retry_btn_press = 2131232052;

    /**
     * R.drawable.retry_btn_selector
     */
    public static final int retry_btn_selector = 2131232053;

    /**
     * R.drawable.rightarrowhead
     */
    public static final int rightarrowhead = 2131232054;

    /**
     * R.drawable.ring_circle
     */
    public static final int ring_circle = 2131232055;

    /**
     * R.drawable.ring_dot
     */
    public static final int ring_dot = 2131232056;

    /**
     * R.drawable.ring_dot_2
     */
    public static final int ring_dot_2 = 2131232057;

    /**
     * R.drawable.round_corner
     */
    public static final int round_corner = 2131232058;

    /**
     * R.drawable.roundbgitem
     */
    public static final int roundbgitem = 2131232059;

    /**
     * R.drawable.rounded_edittext
     */
    public static final int rounded_edittext = 2131232060;

    /**
     * R.drawable.rounded_rectangle_shape
     */
    public static final int rounded_rectangle_shape = 2131232061;

    /**
     * R.drawable.roundeditbg
     */
    public static final int roundeditbg = 2131232062;

    /**
     * R.drawable.roundeditbgfocus
     */
    public static final int roundeditbgfocus = 2131232063;

    /**
     * R.drawable.roundrect_row
     */
    public static final int roundrect_row = 2131232064;

    /**
     * R.drawable.roundstrokeitem
     */
    public static final int roundstrokeitem = 2131232065;

    /**
     * R.drawable.row_gap_color
     */
    public static final int row_gap_color = 2131232066;

    /**
     * R.drawable.save_and_share_bg_black
     */
    public static final int save_and_share_bg_black = 2131232067;

    /**
     * R.drawable.save_and_share_bg_white
     */
    public static final int save_and_share_bg_white = 2131232068;

    /**
     * R.drawable.scan
     */
    public static final int scan = 2131232069;

    /**
     * R.drawable.scan_left_icon
     */
    public static final int scan_left_icon = 2131232070;

    /**
     * R.drawable.screen_icon
     */
    public static final int screen_icon = 2131232071;

    /**
     * R.drawable.screen_success_black
     */
    public static final int screen_success_black = 2131232072;

    /**
     * R.drawable.search
     */
    public static final int search = 2131232073;

    /**
     * R.drawable.search_bg
     */
    public static final int search_bg = 2131232074;

    /**
     * R.drawable.sector_filter_b
     */
    public static final int sector_filter_b = 2131232075;

    /**
     * R.drawable.sector_filter_w
     */
    public static final int sector_filter_w = 2131232076;

    /**
     * R.drawable.sector_setting_b
     */
    public static final int sector_setting_b = 2131232077;

    /**
     * R.drawable.sector_setting_w
     */
    public static final int sector_setting_w = 2131232078;

    /**
     * R.drawable.sector_switch_b
     */
    public static final int sector_switch_b = 2131232079;

    /**
     * R.drawable.sector_switch_w
     */
    public static final int sector_switch_w = 2131232080;

    /**
     * R.drawable.sector_top_list_icon
     */
    public static final int sector_top_list_icon = 2131232081;

    /**
     * R.drawable.sector_top_list_icon_white
     */
    public static final int sector_top_list_icon_white = 2131232082;

    /**
     * R.drawable.sector_top_square_icon
     */
    public static final int sector_top_square_icon = 2131232083;

    /**
     * R.drawable.sector_top_square_icon_white
     */
    public static final int sector_top_square_icon_white = 2131232084;

    /**
     * R.drawable.selectcolor
     */
    public static final int selectcolor = 2131232085;

    /**
     * R.drawable.selected_icon
     */
    public static final int selected_icon = 2131232086;

    /**
     * R.drawable.selector_checkbox
     */
    public static final int selector_checkbox = 2131232087;

    /**
     * R.drawable.selector_checkbox_white
     */
    public static final int selector_checkbox_white = 2131232088;

    /**
     * R.drawable.selector_icon_text_size
     */
    public static final int selector_icon_text_size = 2131232089;

    /**
     * R.drawable.selector_word_search
     */
    public static final int selector_word_search = 2131232090;

    /**
     * R.drawable.self_down_black
     */
    public static final int self_down_black = 2131232091;

    /**
     * R.drawable.self_down_white
     */
    public static final int self_down_white = 2131232092;

    /**
     * R.drawable.self_up_black
     */
    public static final int self_up_black = 2131232093;

    /**
     * R.drawable.self_up_white
     */
    public static final int self_up_white = 2131232094;

    /**
     * R.drawable.separate_line2
     */
    public static final int separate_line2 = 2131232095;

    /**
     * R.drawable.setting_ground
     */
    public static final int setting_ground = 2131232096;

    /**
     * R.drawable.setting_ground_white
     */
    public static final int setting_ground_white = 2131232097;

    /**
     * R.drawable.shape_ad_header_txt_b
     */
    public static final int shape_ad_header_txt_b = 2131232098;

    /**
     * R.drawable.shape_ad_header_txt_gray
     */
    public static final int shape_ad_header_txt_gray = 2131232099;

    /**
     * R.drawable.shape_ad_header_txt_w
     */
    public static final int shape_ad_header_txt_w = 2131232100;

    /**
     * R.drawable.shape_bg_item_debtstatis_b
     */
    public static final int shape_bg_item_debtstatis_b = 2131232101;

    /**
     * R.drawable.shape_bg_item_debtstatis_w
     */
    public static final int shape_bg_item_debtstatis_w = 2131232102;

    /**
     * R.drawable.shape_btn
     */
    public static final int shape_btn = 2131232103;

    /**
     * R.drawable.shape_btn_allow
     */
    public static final int shape_btn_allow = 2131232104;

    /**
     * R.drawable.shape_btn_allow_white
     */
    public static final int shape_btn_allow_white = 2131232105;

    /**
     * R.drawable.shape_btn_disallow
     */
    public static final int shape_btn_disallow = 2131232106;

    /**
     * R.drawable.shape_bulletin_search
     */
    public static final int shape_bulletin_search = 2131232107;

    /**
     * R.drawable.shape_edittext_sendcrash
     */
    public static final int shape_edittext_sendcrash = 2131232108;

    /**
     * R.drawable.shape_kline_edit
     */
    public static final int shape_kline_edit = 2131232109;

    /**
     * R.drawable.shape_news_tip_black
     */
    public static final int shape_news_tip_black = 2131232110;

    /**
     * R.drawable.shape_news_tip_white
     */
    public static final int shape_news_tip_white = 2131232111;

    /**
     * R.drawable.shape_rect_bg_black
     */
    public static final int shape_rect_bg_black = 2131232112;

    /**
     * R.drawable.shape_rect_bg_white
     */
    public static final int shape_rect_bg_white = 2131232113;

    /**
     * R.drawable.shape_rect_blue_btn
     */
    public static final int shape_rect_blue_btn = 2131232114;

    /**
     * R.drawable.shape_sb_bg
     */
    public static final int shape_sb_bg = 2131232115;

    /**
     * R.drawable.shape_tip_round_red
     */
    public static final int shape_tip_round_red = 2131232116;

    /**
     * R.drawable.shape_toast_bg_black
     */
    public static final int shape_toast_bg_black = 2131232117;

    /**
     * R.drawable.shape_toast_bg_white
     */
    public static final int shape_toast_bg_white = 2131232118;

    /**
     * R.drawable.share_water_mask
     */
    public static final int share_water_mask = 2131232119;

    /**
     * R.drawable.slidebar
     */
    public static final int slidebar = 2131232120;

    /**
     * R.drawable.slipbar
     */
    public static final int slipbar = 2131232121;

    /**
     * R.drawable.small_green_black
     */
    public static final int small_green_black = 2131232122;

    /**
     * R.drawable.small_green_white
     */
    public static final int small_green_white = 2131232123;

    /**
     * R.drawable.small_red_black
     */
    public static final int small_red_black = 2131232124;

    /**
     * R.drawable.small_red_white
     */
    public static final int small_red_white = 2131232125;

    /**
     * R.drawable.sort_top
     */
    public static final int sort_top = 2131232126;

    /**
     * R.drawable.sort_top_focus
     */
    public static final int sort_top_focus = 2131232127;

    /**
     * R.drawable.source_filter_black
     */
    public static final int source_filter_black = 2131232128;

    /**
     * R.drawable.source_filter_white
     */
    public static final int source_filter_white = 2131232129;

    /**
     * R.drawable.spain
     */
    public static final int spain = 2131232130;

    /**
     * R.drawable.speed_top_view
     */
    public static final int speed_top_view = 2131232131;

    /**
     * R.drawable.splitF
     */
    public static final int splitF = 2131232132;

    /**
     * R.drawable.splitO
     */
    public static final int splitO = 2131232133;

    /**
     * R.drawable.splitS
     */
    public static final int splitS = 2131232134;

    /**
     * R.drawable.splitT
     */
    public static final int splitT = 2131232135;

    /**
     * R.drawable.ssdk_auth_title_back
     */
    public static final int ssdk_auth_title_back = 2131232136;

    /**
     * R.drawable.ssdk_back_arr
     */
    public static final int ssdk_back_arr = 2131232137;

    /**
     * R.drawable.ssdk_logo
     */
    public static final int ssdk_logo = 2131232138;

    /**
     * R.drawable.ssdk_title_div
     */
    public static final int ssdk_title_div = 2131232139;

    /**
     * R.drawable.start_right_b
     */
    public static final int start_right_b = 2131232140;

    /**
     * R.drawable.start_right_w
     */
    public static final int start_right_w = 2131232141;

    /**
     * R.drawable.stock_share_icon
     */
    public static final int stock_share_icon = 2131232142;

    /**
     * R.drawable.stock_share_qr_code
     */
    public static final int stock_share_qr_code = 2131232143;

    /**
     * R.drawable.stock_tab01
     */
    public static final int stock_tab01 = 2131232144;

    /**
     * R.drawable.stock_tab01_click
     */
    public static final int stock_tab01_click = 2131232145;

    /**
     * R.drawable.stock_tab02
     */
    public static final int stock_tab02 = 2131232146;

    /**
     * R.drawable.stock_tab02_click
     */
    public static final int stock_tab02_click = 2131232147;

    /**
     * R.drawable.stock_tab03
     */
    public static final int stock_tab03 = 2131232148;

    /**
     * R.drawable.stock_tab03_click
     */
    public static final int stock_tab03_click = 2131232149;

    /**
     * R.drawable.stock_tab04
     */
    public static final int stock_tab04 = 2131232150;

    /**
     * R.drawable.stock_tab04_click
     */
    public static final int stock_tab04_click = 2131232151;

    /**
     * R.drawable.stock_tab05
     */
    public static final int stock_tab05 = 2131232152;

    /**
     * R.drawable.stock_tab05_click
     */
    public static final int stock_tab05_click = 2131232153;

    /**
     * R.drawable.stock_tab_for_red
     */
    public static final int stock_tab_for_red = 2131232154;

    /**
     * R.drawable.super_green_black
     */
    public static final int super_green_black = 2131232155;

    /**
     * R.drawable.super_green_white
     */
    public static final int super_green_white = 2131232156;

    /**
     * R.drawable.super_red_black
     */
    public static final int super_red_black = 2131232157;

    /**
     * R.drawable.super_red_white
     */
    public static final int super_red_white = 2131232158;

    /**
     * R.drawable.tab01
     */
    public static final int tab01 = 2131232159;

    /**
     * R.drawable.tab02
     */
    public static final int tab02 = 2131232160;

    /**
     * R.drawable.tab03
     */
    public static final int tab03 = 2131232161;

    /**
     * R.drawable.tab04
     */
    public static final int tab04 = 2131232162;

    /**
     * R.drawable.tab05
     */
    public static final int tab05 = 2131232163;

    /**
     * R.drawable.tab_background
     */
    public static final int tab_background = 2131232164;

    /**
     * R.drawable.tab_left_arrow
     */
    public static final int tab_left_arrow = 2131232165;

    /**
     * R.drawable.tab_right_arrow
     */
    public static final int tab_right_arrow = 2131232166;

    /**
     * R.drawable.tabbar_homepage
     */
    public static final int tabbar_homepage = 2131232167;

    /**
     * R.drawable.tabbar_homepage_1
     */
    public static final int tabbar_homepage_1 = 2131232168;

    /**
     * R.drawable.tabbar_homepage_10
     */
    public static final int tabbar_homepage_10 = 2131232169;

    /**
     * R.drawable.tabbar_homepage_11
     */
    public static final int tabbar_homepage_11 = 2131232170;

    /**
     * R.drawable.tabbar_homepage_12
     */
    public static final int tabbar_homepage_12 = 2131232171;

    /**
     * R.drawable.tabbar_homepage_13
     */
    public static final int tabbar_homepage_13 = 2131232172;

    /**
     * R.drawable.tabbar_homepage_14
     */
    public static final int tabbar_homepage_14 = 2131232173;

    /**
     * R.drawable.tabbar_homepage_15
     */
    public static final int tabbar_homepage_15 = 2131232174;

    /**
     * R.drawable.tabbar_homepage_16
     */
    public static final int tabbar_homepage_16 = 2131232175;

    /**
     * R.drawable.tabbar_homepage_17
     */
    public static final int tabbar_homepage_17 = 2131232176;

    /**
     * R.drawable.tabbar_homepage_18
     */
    public static final int tabbar_homepage_18 = 2131232177;

    /**
     * R.drawable.tabbar_homepage_19
     */
    public static final int tabbar_homepage_19 = 2131232178;

    /**
     * R.drawable.tabbar_homepage_2
     */
    public static final int tabbar_homepage_2 = 2131232179;

    /**
     * R.drawable.tabbar_homepage_20
     */
    public static final int tabbar_homepage_20 = 2131232180;

    /**
     * R.drawable.tabbar_homepage_21
     */
    public static final int tabbar_homepage_21 = 2131232181;

    /**
     * R.drawable.tabbar_homepage_22
     */
    public static final int tabbar_homepage_22 = 2131232182;

    /**
     * R.drawable.tabbar_homepage_23
     */
    public static final int tabbar_homepage_23 = 2131232183;

    /**
     * R.drawable.tabbar_homepage_24
     */
    public static final int tabbar_homepage_24 = 2131232184;

    /**
     * R.drawable.tabbar_homepage_25
     */
    public static final int tabbar_homepage_25 = 2131232185;

    /**
     * R.drawable.tabbar_homepage_26
     */
    public static final int tabbar_homepage_26 = 2131232186;

    /**
     * R.drawable.tabbar_homepage_27
     */
    public static final int tabbar_homepage_27 = 2131232187;

    /**
     * R.drawable.tabbar_homepage_28
     */
    public static final int tabbar_homepage_28 = 2131232188;

    /**
     * R.drawable.tabbar_homepage_29
     */
    public static final int tabbar_homepage_29 = 2131232189;

    /**
     * R.drawable.tabbar_homepage_3
     */
    public static final int tabbar_homepage_3 = 2131232190;

    /**
     * R.drawable.tabbar_homepage_30
     */
    public static final int tabbar_homepage_30 = 2131232191;

    /**
     * R.drawable.tabbar_homepage_31
     */
    public static final int tabbar_homepage_31 = 2131232192;

    /**
     * R.drawable.tabbar_homepage_4
     */
    public static final int tabbar_homepage_4 = 2131232193;

    /**
     * R.drawable.tabbar_homepage_5
     */
    public static final int tabbar_homepage_5 = 2131232194;

    /**
     * R.drawable.tabbar_homepage_6
     */
    public static final int tabbar_homepage_6 = 2131232195;

    /**
     * R.drawable.tabbar_homepage_7
     */
    public static final int tabbar_homepage_7 = 2131232196;

    /**
     * R.drawable.tabbar_homepage_8
     */
    public static final int tabbar_homepage_8 = 2131232197;

    /**
     * R.drawable.tabbar_homepage_9
     */
    public static final int tabbar_homepage_9 = 2131232198;

    /**
     * R.drawable.tabbar_homepage_selected
     */
    public static final int tabbar_homepage_selected = 2131232199;

    /**
     * R.drawable.tabbar_homepage_selected_1
     */
    public static final int tabbar_homepage_selected_1 = 2131232200;

    /**
     * R.drawable.tabbar_homepage_selected_10
     */
    public static final int tabbar_homepage_selected_10 = 2131232201;

    /**
     * R.drawable.tabbar_homepage_selected_11
     */
    public static final int tabbar_homepage_selected_11 = 2131232202;

    /**
     * R.drawable.tabbar_homepage_selected_12
     */
    public static final int tabbar_homepage_selected_12 = 2131232203;

    /**
     * R.drawable.tabbar_homepage_selected_13
     */
    public static final int tabbar_homepage_selected_13 = 2131232204;

    /**
     * R.drawable.tabbar_homepage_selected_14
     */
    public static final int tabbar_homepage_selected_14 = 2131232205;

    /**
     * R.drawable.tabbar_homepage_selected_15
     */
    public static final int tabbar_homepage_selected_15 = 2131232206;

    /**
     * R.drawable.tabbar_homepage_selected_16
     */
    public static final int tabbar_homepage_selected_16 = 2131232207;

    /**
     * R.drawable.tabbar_homepage_selected_17
     */
    public static final int tabbar_homepage_selected_17 = 2131232208;

    /**
     * R.drawable.tabbar_homepage_selected_18
     */
    public static final int tabbar_homepage_selected_18 = 2131232209;

    /**
     * R.drawable.tabbar_homepage_selected_19
     */
    public static final int tabbar_homepage_selected_19 = 2131232210;

    /**
     * R.drawable.tabbar_homepage_selected_2
     */
    public static final int tabbar_homepage_selected_2 = 2131232211;

    /**
     * R.drawable.tabbar_homepage_selected_20
     */
    public static final int tabbar_homepage_selected_20 = 2131232212;

    /**
     * R.drawable.tabbar_homepage_selected_21
     */
    public static final int tabbar_homepage_selected_21 = 2131232213;

    /**
     * R.drawable.tabbar_homepage_selected_22
     */
    public static final int tabbar_homepage_selected_22 = 2131232214;

    /**
     * R.drawable.tabbar_homepage_selected_23
     */
    public static final int tabbar_homepage_selected_23 = 2131232215;

    /**
     * R.drawable.tabbar_homepage_selected_24
     */
    public static final int tabbar_homepage_selected_24 = 2131232216;

    /**
     * R.drawable.tabbar_homepage_selected_25
     */
    public static final int tabbar_homepage_selected_25 = 2131232217;

    /**
     * R.drawable.tabbar_homepage_selected_26
     */
    public static final int tabbar_homepage_selected_26 = 2131232218;

    /**
     * R.drawable.tabbar_homepage_selected_27
     */
    public static final int tabbar_homepage_selected_27 = 2131232219;

    /**
     * R.drawable.tabbar_homepage_selected_28
     */
    public static final int tabbar_homepage_selected_28 = 2131232220;

    /**
     * R.drawable.tabbar_homepage_selected_29
     */
    public static final int tabbar_homepage_selected_29 = 2131232221;

    /**
     * R.drawable.tabbar_homepage_selected_3
     */
    public static final int tabbar_homepage_selected_3 = 2131232222;

    /**
     * R.drawable.tabbar_homepage_selected_30
     */
    public static final int tabbar_homepage_selected_30 = 2131232223;

    /**
     * R.drawable.tabbar_homepage_selected_31
     */
    public static final int tabbar_homepage_selected_31 = 2131232224;

    /**
     * R.drawable.tabbar_homepage_selected_4
     */
    public static final int tabbar_homepage_selected_4 = 2131232225;

    /**
     * R.drawable.tabbar_homepage_selected_5
     */
    public static final int tabbar_homepage_selected_5 = 2131232226;

    /**
     * R.drawable.tabbar_homepage_selected_6
     */
    public static final int tabbar_homepage_selected_6 = 2131232227;

    /**
     * R.drawable.tabbar_homepage_selected_7
     */
    public static final int tabbar_homepage_selected_7 = 2131232228;

    /**
     * R.drawable.tabbar_homepage_selected_8
     */
    public static final int tabbar_homepage_selected_8 = 2131232229;

    /**
     * R.drawable.tabbar_homepage_selected_9
     */
    public static final int tabbar_homepage_selected_9 = 2131232230;

    /**
     * R.drawable.tabbar_homepage_selected_white
     */
    public static final int tabbar_homepage_selected_white = 2131232231;

    /**
     * R.drawable.tabbar_homepage_selected_white_1
     */
    public static final int tabbar_homepage_selected_white_1 = 2131232232;

    /**
     * R.drawable.tabbar_homepage_selected_white_10
     */
    public static final int tabbar_homepage_selected_white_10 = 2131232233;

    /**
     * R.drawable.tabbar_homepage_selected_white_11
     */
    public static final int tabbar_homepage_selected_white_11 = 2131232234;

    /**
     * R.drawable.tabbar_homepage_selected_white_12
     */
    public static final int tabbar_homepage_selected_white_12 = 2131232235;

    /**
     * R.drawable.tabbar_homepage_selected_white_13
     */
    public static final int tabbar_homepage_selected_white_13 = 2131232236;

    /**
     * R.drawable.tabbar_homepage_selected_white_14
     */
    public static final int tabbar_homepage_selected_white_14 = 2131232237;

    /**
     * R.drawable.tabbar_homepage_selected_white_15
     */
    public static final int tabbar_homepage_selected_white_15 = 2131232238;

    /**
     * R.drawable.tabbar_homepage_selected_white_16
     */
    public static final int tabbar_homepage_selected_white_16 = 2131232239;

    /**
     * R.drawable.tabbar_homepage_selected_white_17
     */
    public static final int tabbar_homepage_selected_white_17 = 2131232240;

    /**
     * R.drawable.tabbar_homepage_selected_white_18
     */
    public static final int tabbar_homepage_selected_white_18 = 2131232241;

    /**
     * R.drawable.tabbar_homepage_selected_white_19
     */
    public static final int tabbar_homepage_selected_white_19 = 2131232242;

    /**
     * R.drawable.tabbar_homepage_selected_white_2
     */
    public static final int tabbar_homepage_selected_white_2 = 2131232243;

    /**
     * R.drawable.tabbar_homepage_selected_white_20
     */
    public static final int tabbar_homepage_selected_white_20 = 2131232244;

    /**
     * R.drawable.tabbar_homepage_selected_white_21
     */
    public static final int tabbar_homepage_selected_white_21 = 2131232245;

    /**
     * R.drawable.tabbar_homepage_selected_white_22
     */
    public static final int tabbar_homepage_selected_white_22 = 2131232246;

    /**
     * R.drawable.tabbar_homepage_selected_white_23
     */
    public static final int tabbar_homepage_selected_white_23 = 2131232247;

    /**
     * R.drawable.tabbar_homepage_selected_white_24
     */
    public static final int tabbar_homepage_selected_white_24 = 2131232248;

    /**
     * R.drawable.tabbar_homepage_selected_white_25
     */
    public static final int tabbar_homepage_selected_white_25 = 2131232249;

    /**
     * R.drawable.tabbar_homepage_selected_white_26
     */
    public static final int tabbar_homepage_selected_white_26 = 2131232250;

    /**
     * R.drawable.tabbar_homepage_selected_white_27
     */
    public static final int tabbar_homepage_selected_white_27 = 2131232251;

    /**
     * R.drawable.tabbar_homepage_selected_white_28
     */
    public static final int tabbar_homepage_selected_white_28 = 2131232252;

    /**
     * R.drawable.tabbar_homepage_selected_white_29
     */
    public static final int tabbar_homepage_selected_white_29 = 2131232253;

    /**
     * R.drawable.tabbar_homepage_selected_white_3
     */
    public static final int tabbar_homepage_selected_white_3 = 2131232254;

    /**
     * R.drawable.tabbar_homepage_selected_white_30
     */
    public static final int tabbar_homepage_selected_white_30 = 2131232255;

    /**
     * R.drawable.tabbar_homepage_selected_white_31
     */
    public static final int tabbar_homepage_selected_white_31 = 2131232256;

    /**
     * R.drawable.tabbar_homepage_selected_white_4
     */
    public static final int tabbar_homepage_selected_white_4 = 2131232257;

    /**
     * R.drawable.tabbar_homepage_selected_white_5
     */
    public static final int tabbar_homepage_selected_white_5 = 2131232258;

    /**
     * R.drawable.tabbar_homepage_selected_white_6
     */
    public static final int tabbar_homepage_selected_white_6 = 2131232259;

    /**
     * R.drawable.tabbar_homepage_selected_white_7
     */
    public static final int tabbar_homepage_selected_white_7 = 2131232260;

    /**
     * R.drawable.tabbar_homepage_selected_white_8
     */
    public static final int tabbar_homepage_selected_white_8 = 2131232261;

    /**
     * R.drawable.tabbar_homepage_selected_white_9
     */
    public static final int tabbar_homepage_selected_white_9 = 2131232262;

    /**
     * R.drawable.tabbar_homepage_white
     */
    public static final int tabbar_homepage_white = 2131232263;

    /**
     * R.drawable.tabbar_homepage_white_1
     */
    public static final int tabbar_homepage_white_1 = 2131232264;

    /**
     * R.drawable.tabbar_homepage_white_10
     */
    public static final int tabbar_homepage_white_10 = 2131232265;

    /**
     * R.drawable.tabbar_homepage_white_11
     */
    public static final int tabbar_homepage_white_11 = 2131232266;

    /**
     * R.drawable.tabbar_homepage_white_12
     */
    public static final int tabbar_homepage_white_12 = 2131232267;

    /**
     * R.drawable.tabbar_homepage_white_13
     */
    public static final int tabbar_homepage_white_13 = 2131232268;

    /**
     * R.drawable.tabbar_homepage_white_14
     */
    public static final int tabbar_homepage_white_14 = 2131232269;

    /**
     * R.drawable.tabbar_homepage_white_15
     */
    public static final int tabbar_homepage_white_15 = 2131232270;

    /**
     * R.drawable.tabbar_homepage_white_16
     */
    public static final int tabbar_homepage_white_16 = 2131232271;

    /**
     * R.drawable.tabbar_homepage_white_17
     */
    public static final int tabbar_homepage_white_17 = 2131232272;

    /**
     * R.drawable.tabbar_homepage_white_18
     */
    public static final int tabbar_homepage_white_18 = 2131232273;

    /**
     * R.drawable.tabbar_homepage_white_19
     */
    public static final int tabbar_homepage_white_19 = 2131232274;

    /**
     * R.drawable.tabbar_homepage_white_2
     */
    public static final int tabbar_homepage_white_2 = 2131232275;

    /**
     * R.drawable.tabbar_homepage_white_20
     */
    public static final int tabbar_homepage_white_20 = 2131232276;

    /**
     * R.drawable.tabbar_homepage_white_21
     */
    public static final int tabbar_homepage_white_21 = 2131232277;

    /**
     * R.drawable.tabbar_homepage_white_22
     */
    public static final int tabbar_homepage_white_22 = 2131232278;

    /**
     * R.drawable.tabbar_homepage_white_23
     */
    public static final int tabbar_homepage_white_23 = 2131232279;

    /**
     * R.drawable.tabbar_homepage_white_24
     */
    public static final int tabbar_homepage_white_24 = 2131232280;

    /**
     * R.drawable.tabbar_homepage_white_25
     */
    public static final int tabbar_homepage_white_25 = 2131232281;

    /**
     * R.drawable.tabbar_homepage_white_26
     */
    public static final int tabbar_homepage_white_26 = 2131232282;

    /**
     * R.drawable.tabbar_homepage_white_27
     */
    public static final int tabbar_homepage_white_27 = 2131232283;

    /**
     * R.drawable.tabbar_homepage_white_28
     */
    public static final int tabbar_homepage_white_28 = 2131232284;

    /**
     * R.drawable.tabbar_homepage_white_29
     */
    public static final int tabbar_homepage_white_29 = 2131232285;

    /**
     * R.drawable.tabbar_homepage_white_3
     */
    public static final int tabbar_homepage_white_3 = 2131232286;

    /**
     * R.drawable.tabbar_homepage_white_30
     */
    public static final int tabbar_homepage_white_30 = 2131232287;

    /**
     * R.drawable.tabbar_homepage_white_31
     */
    public static final int tabbar_homepage_white_31 = 2131232288;

    /**
     * R.drawable.tabbar_homepage_white_4
     */
    public static final int tabbar_homepage_white_4 = 2131232289;

    /**
     * R.drawable.tabbar_homepage_white_5
     */
    public static final int tabbar_homepage_white_5 = 2131232290;

    /**
     * R.drawable.tabbar_homepage_white_6
     */
    public static final int tabbar_homepage_white_6 = 2131232291;

    /**
     * R.drawable.tabbar_homepage_white_7
     */
    public static final int tabbar_homepage_white_7 = 2131232292;

    /**
     * R.drawable.tabbar_homepage_white_8
     */
    public static final int tabbar_homepage_white_8 = 2131232293;

    /**
     * R.drawable.tabbar_homepage_white_9
     */
    public static final int tabbar_homepage_white_9 = 2131232294;

    /**
     * R.drawable.tabbar_market
     */
    public static final int tabbar_market = 2131232295;

    /**
     * R.drawable.tabbar_market_selected
     */
    public static final int tabbar_market_selected = 2131232296;

    /**
     * R.drawable.tabbar_market_selected_white
     */
    public static final int tabbar_market_selected_white = 2131232297;

    /**
     * R.drawable.tabbar_market_white
     */
    public static final int tabbar_market_white = 2131232298;

    /**
     * R.drawable.tabbar_menu_alice
     */
    public static final int tabbar_menu_alice = 2131232299;

    /**
     * R.drawable.tabbar_news
     */
    public static final int tabbar_news = 2131232300;

    /**
     * R.drawable.tabbar_news_selected
     */
    public static final int tabbar_news_selected = 2131232301;

    /**
     * R.drawable.tabbar_news_selected_white
     */
    public static final int tabbar_news_selected_white = 2131232302;

    /**
     * R.drawable.tabbar_news_white
     */
    public static final int tabbar_news_white = 2131232303;

    /**
     * R.drawable.tabbar_watchlist
     */
    public static final int tabbar_watchlist = 2131232304;

    /**
     * R.drawable.tabbar_watchlist_selected
     */
    public static final int tabbar_watchlist_selected = 2131232305;

    /**
     * R.drawable.tabbar_watchlist_selected_white
     */
    public static final int tabbar_watchlist_selected_white = 2131232306;

    /**
     * R.drawable.tabbar_watchlist_white
     */
    public static final int tabbar_watchlist_white = 2131232307;

    /**
     * R.drawable.table_down
     */
    public static final int table_down = 2131232308;

    /**
     * R.drawable.table_title
     */
    public static final int table_title = 2131232309;

    /**
     * R.drawable.table_up
     */
    public static final int table_up = 2131232310;

    /**
     * R.drawable.tel_communication_black
     */
    public static final int tel_communication_black = 2131232311;

    /**
     * R.drawable.tel_communication_white
     */
    public static final int tel_communication_white = 2131232312;

    /**
     * R.drawable.test_custom_background
     */
    public static final int test_custom_background = 2131232313;

    /**
     * R.drawable.text_black
     */
    public static final int text_black = 2131232314;

    /**
     * R.drawable.text_dark
     */
    public static final int text_dark = 2131232315;

    /**
     * R.drawable.text_dark_gray
     */
    public static final int text_dark_gray = 2131232316;

    /**
     * R.drawable.text_edit_gray
     */
    public static final int text_edit_gray = 2131232317;

    /**
     * R.drawable.text_select_handle_left
     */
    public static final int text_select_handle_left = 2131232318;

    /**
     * R.drawable.text_select_handle_right
     */
    public static final int text_select_handle_right = 2131232319;

    /**
     * R.drawable.text_white
     */
    public static final int text_white = 2131232320;

    /**
     * R.drawable.three_point_black
     */
    public static final int three_point_black = 2131232321;

    /**
     * R.drawable.three_point_white
     */
    public static final int three_point_white = 2131232322;

    /**
     * R.drawable.three_rainbow_item_indicator
     */
    public static final int three_rainbow_item_indicator = 2131232323;

    /**
     * R.drawable.time_shape
     */
    public static final int time_shape = 2131232324;

    /**
     * R.drawable.time_shape_black
     */
    public static final int time_shape_black = 2131232325;

    /**
     * R.drawable.titlebarbgimg
     */
    public static final int titlebarbgimg = 2131232326;

    /**
     * R.drawable.toggle_btn
     */
    public static final int toggle_btn = 2131232327;

    /**
     * R.drawable.toggle_btn_checked
     */
    public static final int toggle_btn_checked = 2131232328;

    /**
     * R.drawable.toggle_btn_unchecked
     */
    public static final int toggle_btn_unchecked = 2131232329;

    /**
     * R.drawable.toolbar_close
     */
    public static final int toolbar_close = 2131232330;

    /**
     * R.drawable.toolbar_gradient_bg
     */
    public static final int toolbar_gradient_bg = 2131232331;

    /**
     * R.drawable.tooltip_frame_dark
     */
    public static final int tooltip_frame_dark = 2131232332;

    /**
     * R.drawable.tooltip_frame_light
     */
    public static final int tooltip_frame_light = 2131232333;

    /**
     * R.drawable.top_button_click
     */
    public static final int top_button_click = 2131232334;

    /**
     * R.drawable.top_button_click_l
     */
    public static final int top_button_click_l = 2131232335;

    /**
     * R.drawable.top_button_normal
     */
    public static final int top_button_normal = 2131232336;

    /**
     * R.drawable.top_button_normal_master
     */
    public static final int top_button_normal_master = 2131232337;

    /**
     * R.drawable.top_button_normal_master_l
     */
    public static final int top_button_normal_master_l = 2131232338;

    /**
     * R.drawable.top_line
     */
    public static final int top_line = 2131232339;

    /**
     * R.drawable.trade_close
     */
    public static final int trade_close = 2131232340;

    /**
     * R.drawable.trade_close_focus
     */
    public static final int trade_close_focus = 2131232341;

    /**
     * R.drawable.trade_delete
     */
    public static final int trade_delete = 2131232342;

    /**
     * R.drawable.trade_delete_focus
     */
    public static final int trade_delete_focus = 2131232343;

    /**
     * R.drawable.trade_key
     */
    public static final int trade_key = 2131232344;

    /**
     * R.drawable.trade_key_focus
     */
    public static final int trade_key_focus = 2131232345;

    /**
     * R.drawable.trade_keyboard_bg
     */
    public static final int trade_keyboard_bg = 2131232346;

    /**
     * R.drawable.trade_reset
     */
    public static final int trade_reset = 2131232347;

    /**
     * R.drawable.tran_bg
     */
    public static final int tran_bg = 2131232348;

    /**
     * R.drawable.tran_bg_c
     */
    public static final int tran_bg_c = 2131232349;

    /**
     * R.drawable.tran_bg_selector
     */
    public static final int tran_bg_selector = 2131232350;

    /**
     * R.drawable.tran_bg_selector_w
     */
    public static final int tran_bg_selector_w = 2131232351;

    /**
     * R.drawable.tran_bg_w
     */
    public static final int tran_bg_w = 2131232352;

    /**
     * R.drawable.tran_bg_w_c
     */
    public static final int tran_bg_w_c = 2131232353;

    /**
     * R.drawable.trans_bg
     */
    public static final int trans_bg = 2131232354;

    /**
     * R.drawable.transparent
     */
    public static final int transparent = 2131232355;

    /**
     * R.drawable.trend_fund_one
     */
    public static final int trend_fund_one = 2131232356;

    /**
     * R.drawable.trend_fund_three
     */
    public static final int trend_fund_three = 2131232357;

    /**
     * R.drawable.trend_fund_two
     */
    public static final int trend_fund_two = 2131232358;

    /**
     * R.drawable.turkey
     */
    public static final int turkey = 2131232359;

    /**
     * R.drawable.ui_pickerview
     */
    public static final int ui_pickerview = 2131232360;

    /**
     * R.drawable.uk
     */
    public static final int uk = 2131232361;

    /**
     * R.drawable.umcsdk_load_dot_white
     */
    public static final int umcsdk_load_dot_white = 2131232362;

    /**
     * R.drawable.up
     */
    public static final int up = 2131232363;

    /**
     * R.drawable.up_green_icon
     */
    public static final int up_green_icon = 2131232364;

    /**
     * R.drawable.up_red_icon
     */
    public static final int up_red_icon = 2131232365;

    /**
     * R.drawable.update_header_bg
     */
    public static final int update_header_bg = 2131232366;

    /**
     * R.drawable.utils_toast_bg
     */
    public static final int utils_toast_bg = 2131232367;

    /**
     * R.drawable.view_bg_black_drawable
     */
    public static final int view_bg_black_drawable = 2131232368;

    /**
     * R.drawable.view_bg_black_windinfo
     */
    public static final int view_bg_black_windinfo = 2131232369;

    /**
     * R.drawable.view_bg_white_drawable
     */
    public static final int view_bg_white_drawable = 2131232370;

    /**
     * R.drawable.viewpager_dot_current
     */
    public static final int viewpager_dot_current = 2131232371;

    /**
     * R.drawable.viewpager_dot_current_two
     */
    public static final int viewpager_dot_current_two = 2131232372;

    /**
     * R.drawable.viewpager_dot_normal_b
     */
    public static final int viewpager_dot_normal_b = 2131232373;

    /**
     * R.drawable.viewpager_dot_normal_w
     */
    public static final int viewpager_dot_normal_w = 2131232374;

    /**
     * R.drawable.viewpager_dot_other
     */
    public static final int viewpager_dot_other = 2131232375;

    /**
     * R.drawable.viewpager_dot_other_two
     */
    public static final int viewpager_dot_other_two = 2131232376;

    /**
     * R.drawable.viewpager_dot_wd_selected_black
     */
    public static final int viewpager_dot_wd_selected_black = 2131232377;

    /**
     * R.drawable.viewpager_dot_wd_selected_white
     */
    public static final int viewpager_dot_wd_selected_white = 2131232378;

    /**
     * R.drawable.viewpager_dot_wd_unselected
     */
    public static final int viewpager_dot_wd_unselected = 2131232379;

    /**
     * R.drawable.viewpager_dot_wd_unselected_w
     */
    public static final int viewpager_dot_wd_unselected_w = 2131232380;

    /**
     * R.drawable.vip_communication_black
     */
    public static final int vip_communication_black = 2131232381;

    /**
     * R.drawable.vip_communication_white
     */
    public static final int vip_communication_white = 2131232382;

    /**
     * R.drawable.wcms_progress_drawable
     */
    public static final int wcms_progress_drawable = 2131232383;

    /**
     * R.drawable.web_progress_bg
     */
    public static final int web_progress_bg = 2131232384;

    /**
     * R.drawable.weibo_icon
     */
    public static final int weibo_icon = 2131232385;

    /**
     * R.drawable.weibo_icon_focus
     */
    public static final int weibo_icon_focus = 2131232386;

    /**
     * R.drawable.weibosdk_common_shadow_top
     */
    public static final int weibosdk_common_shadow_top = 2131232387;

    /**
     * R.drawable.weibosdk_empty_failed
     */
    public static final int weibosdk_empty_failed = 2131232388;

    /**
     * R.drawable.weixin_friend_icon
     */
    public static final int weixin_friend_icon = 2131232389;

    /**
     * R.drawable.weixin_friend_icon_focus
     */
    public static final int weixin_friend_icon_focus = 2131232390;

    /**
     * R.drawable.wheel_bg
     */
    public static final int wheel_bg = 2131232391;

    /**
     * R.drawable.wheel_val
     */
    public static final int wheel_val = 2131232392;

    /**
     * R.drawable.white
     */
    public static final int white = 2131232393;

    /**
     * R.drawable.white_list_sep
     */
    public static final int white_list_sep = 2131232394;

    /**
     * R.drawable.wicon_selected
     */
    public static final int wicon_selected = 2131232395;

    /**
     * R.drawable.wicon_unselected
     */
    public static final int wicon_unselected = 2131232396;

    /**
     * R.drawable.wind_accordin_arrow_up_black
     */
    public static final int wind_accordin_arrow_up_black = 2131232397;

    /**
     * R.drawable.wind_accordin_arrow_up_grey_black
     */
    public static final int wind_accordin_arrow_up_grey_black = 2131232398;

    /**
     * R.drawable.wind_accordin_arrow_up_grey_white
     */
    public static final int wind_accordin_arrow_up_grey_white = 2131232399;

    /**
     * R.drawable.wind_accordin_arrow_up_white
     */
    public static final int wind_accordin_arrow_up_white = 2131232400;

    /**
     * R.drawable.wind_bg_badge
     */
    public static final int wind_bg_badge = 2131232401;

    /**
     * R.drawable.wind_bg_ellipse_hollow_blue
     */
    public static final int wind_bg_ellipse_hollow_blue = 2131232402;

    /**
     * R.drawable.wind_bg_label_blue
     */
    public static final int wind_bg_label_blue = 2131232403;

    /**
     * R.drawable.wind_bg_label_grey
     */
    public static final int wind_bg_label_grey = 2131232404;

    /**
     * R.drawable.wind_button_bg
     */
    public static final int wind_button_bg = 2131232405;

    /**
     * R.drawable.wind_button_bg_grey
     */
    public static final int wind_button_bg_grey = 2131232406;

    /**
     * R.drawable.wind_card_bg
     */
    public static final int wind_card_bg = 2131232407;

    /**
     * R.drawable.wind_card_bg_no_padding
     */
    public static final int wind_card_bg_no_padding = 2131232408;

    /**
     * R.drawable.wind_cloud_empty
     */
    public static final int wind_cloud_empty = 2131232409;

    /**
     * R.drawable.wind_cloud_empty2_black
     */
    public static final int wind_cloud_empty2_black = 2131232410;

    /**
     * R.drawable.wind_cloud_empty2_white
     */
    public static final int wind_cloud_empty2_white = 2131232411;

    /**
     * R.drawable.wind_delete_b
     */
    public static final int wind_delete_b = 2131232412;

    /**
     * R.drawable.wind_delete_w
     */
    public static final int wind_delete_w = 2131232413;

    /**
     * R.drawable.wind_expandtv_down_black
     */
    public static final int wind_expandtv_down_black = 2131232414;

    /**
     * R.drawable.wind_expandtv_down_white
     */
    public static final int wind_expandtv_down_white = 2131232415;

    /**
     * R.drawable.wind_expandtv_up_black
     */
    public static final int wind_expandtv_up_black = 2131232416;

    /**
     * R.drawable.wind_expandtv_up_white
     */
    public static final int wind_expandtv_up_white = 2131232417;

    /**
     * R.drawable.wind_icon_arrow_down
     */
    public static final int wind_icon_arrow_down = 2131232418;

    /**
     * R.drawable.wind_icon_arrow_up
     */
    public static final int wind_icon_arrow_up = 2131232419;

    /**
     * R.drawable.wind_icon_delete
     */
    public static final int wind_icon_delete = 2131232420;

    /**
     * R.drawable.wind_icon_expand_selector
     */
    public static final int wind_icon_expand_selector = 2131232421;

    /**
     * R.drawable.wind_icon_face_dark
     */
    public static final int wind_icon_face_dark = 2131232422;

    /**
     * R.drawable.wind_icon_face_light
     */
    public static final int wind_icon_face_light = 2131232423;

    /**
     * R.drawable.wind_icon_triangle_down
     */
    public static final int wind_icon_triangle_down = 2131232424;

    /**
     * R.drawable.wind_icon_triangle_up
     */
    public static final int wind_icon_triangle_up = 2131232425;

    /**
     * R.drawable.wind_input_bg
     */
    public static final int wind_input_bg = 2131232426;

    /**
     * R.drawable.wind_input_bg_oval
     */
    public static final int wind_input_bg_oval = 2131232427;

    /**
     * R.drawable.wind_market_list_divider_black
     */
    public static final int wind_market_list_divider_black = 2131232428;

    /**
     * R.drawable.wind_market_list_divider_white
     */
    public static final int wind_market_list_divider_white = 2131232429;

    /**
     * R.drawable.wind_org_logo
     */
    public static final int wind_org_logo = 2131232430;

    /**
     * R.drawable.wind_org_logo_white
     */
    public static final int wind_org_logo_white = 2131232431;

    /**
     * R.drawable.wind_search
     */
    public static final int wind_search = 2131232432;

    /**
     * R.drawable.wind_selected_background
     */
    public static final int wind_selected_background = 2131232433;

    /**
     * R.drawable.wind_selected_background_black
     */
    public static final int wind_selected_background_black = 2131232434;

    /**
     * R.drawable.wind_selected_background_white
     */
    public static final int wind_selected_background_white = 2131232435;

    /**
     * R.drawable.wind_unselected_background
     */
    public static final int wind_unselected_background = 2131232436;

    /**
     * R.drawable.wind_unselected_background_black
     */
    public static final int wind_unselected_background_black = 2131232437;

    /**
     * R.drawable.wind_unselected_background_white
     */
    public static final int wind_unselected_background_white = 2131232438;

    /**
     * R.drawable.word_bg
     */
    public static final int word_bg = 2131232439;

    /**
     * R.drawable.word_bg_focus
     */
    public static final int word_bg_focus = 2131232440;

    /**
     * R.drawable.word_del
     */
    public static final int word_del = 2131232441;

    /**
     * R.drawable.word_del_focus
     */
    public static final int word_del_focus = 2131232442;

    /**
     * R.drawable.word_new_black
     */
    public static final int word_new_black = 2131232443;

    /**
     * R.drawable.word_other
     */
    public static final int word_other = 2131232444;

    /**
     * R.drawable.word_other_c
     */
    public static final int word_other_c = 2131232445;

    /**
     * R.drawable.word_other_c_focus
     */
    public static final int word_other_c_focus = 2131232446;

    /**
     * R.drawable.word_other_focus
     */
    public static final int word_other_focus = 2131232447;

    /**
     * R.drawable.word_search
     */
    public static final int word_search = 2131232448;

    /**
     * R.drawable.word_search_focus
     */
    public static final int word_search_focus = 2131232449;

    /**
     * R.drawable.wui_ad_indicator_selected
     */
    public static final int wui_ad_indicator_selected = 2131232450;

    /**
     * R.drawable.wui_ad_indicator_unselected
     */
    public static final int wui_ad_indicator_unselected = 2131232451;

    /**
     * R.drawable.wui_add_green
     */
    public static final int wui_add_green = 2131232452;

    /**
     * R.drawable.wui_alert_icon_close
     */
    public static final int wui_alert_icon_close = 2131232453;

    /**
     * R.drawable.wui_alert_icon_close_white
     */
    public static final int wui_alert_icon_close_white = 2131232454;

    /**
     * R.drawable.wui_bg_one_tainbox_selected
     */
    public static final int wui_bg_one_tainbox_selected = 2131232455;

    /**
     * R.drawable.wui_bg_one_tainbox_selected_w
     */
    public static final int wui_bg_one_tainbox_selected_w = 2131232456;

    /**
     * R.drawable.wui_bg_one_tainbox_unselected
     */
    public static final int wui_bg_one_tainbox_unselected = 2131232457;

    /**
     * R.drawable.wui_bg_one_tainbox_unselected_w
     */
    public static final int wui_bg_one_tainbox_unselected_w = 2131232458;

    /**
     * R.drawable.wui_common_dialog_bg
     */
    public static final int wui_common_dialog_bg = 2131232459;

    /**
     * R.drawable.wui_common_dialog_bg_w
     */
    public static final int wui_common_dialog_bg_w = 2131232460;

    /**
     * R.drawable.wui_common_search_clear
     */
    public static final int wui_common_search_clear = 2131232461;

    /**
     * R.drawable.wui_common_search_clear_normal
     */
    public static final int wui_common_search_clear_normal = 2131232462;

    /**
     * R.drawable.wui_common_search_clear_pressed
     */
    public static final int wui_common_search_clear_pressed = 2131232463;

    /**
     * R.drawable.wui_delete_red_black
     */
    public static final int wui_delete_red_black = 2131232464;

    /**
     * R.drawable.wui_delete_red_white
     */
    public static final int wui_delete_red_white = 2131232465;

    /**
     * R.drawable.wui_divider_6dp
     */
    public static final int wui_divider_6dp = 2131232466;

    /**
     * R.drawable.wui_dot_accordin_gray
     */
    public static final int wui_dot_accordin_gray = 2131232467;

    /**
     * R.drawable.wui_dropdown_triangle_selector
     */
    public static final int wui_dropdown_triangle_selector = 2131232468;

    /**
     * R.drawable.wui_filter_date_input
     */
    public static final int wui_filter_date_input = 2131232469;

    /**
     * R.drawable.wui_filter_item_bg_selector
     */
    public static final int wui_filter_item_bg_selector = 2131232470;

    /**
     * R.drawable.wui_filter_option_bg_selector
     */
    public static final int wui_filter_option_bg_selector = 2131232471;

    /**
     * R.drawable.wui_filter_picker_selected_item_bg
     */
    public static final int wui_filter_picker_selected_item_bg = 2131232472;

    /**
     * R.drawable.wui_group_close
     */
    public static final int wui_group_close = 2131232473;

    /**
     * R.drawable.wui_group_close_white
     */
    public static final int wui_group_close_white = 2131232474;

    /**
     * R.drawable.wui_group_more
     */
    public static final int wui_group_more = 2131232475;

    /**
     * R.drawable.wui_group_more_white
     */
    public static final int wui_group_more_white = 2131232476;

    /**
     * R.drawable.wui_group_open
     */
    public static final int wui_group_open = 2131232477;

    /**
     * R.drawable.wui_group_open_white
     */
    public static final int wui_group_open_white = 2131232478;

    /**
     * R.drawable.wui_icon_check_circle
     */
    public static final int wui_icon_check_circle = 2131232479;

    /**
     * R.drawable.wui_icon_drag
     */
    public static final int wui_icon_drag = 2131232480;

    /**
     * R.drawable.wui_icon_exchange
     */
    public static final int wui_icon_exchange = 2131232481;

    /**
     * R.drawable.wui_icon_i
     */
    public static final int wui_icon_i = 2131232482;

    /**
     * R.drawable.wui_icon_more_left
     */
    public static final int wui_icon_more_left = 2131232483;

    /**
     * R.drawable.wui_icon_more_left_w
     */
    public static final int wui_icon_more_left_w = 2131232484;

    /**
     * R.drawable.wui_icon_more_right
     */
    public static final int wui_icon_more_right = 2131232485;

    /**
     * R.drawable.wui_icon_more_right_w
     */
    public static final int wui_icon_more_right_w = 2131232486;

    /**
     * R.drawable.wui_rainbow_grid_item_background
     */
    public static final int wui_rainbow_grid_item_background = 2131232487;

    /**
     * R.drawable.wui_rainbow_grid_item_background_w
     */
    public static final int wui_rainbow_grid_item_background_w = 2131232488;

    /**
     * R.drawable.wui_search_bar_bg_black
     */
    public static final int wui_search_bar_bg_black = 2131232489;

    /**
     * R.drawable.wui_search_bar_bg_white
     */
    public static final int wui_search_bar_bg_white = 2131232490;

    /**
     * R.drawable.wui_share_b
     */
    public static final int wui_share_b = 2131232491;

    /**
     * R.drawable.wui_share_w
     */
    public static final int wui_share_w = 2131232492;

    /**
     * R.drawable.wui_star
     */
    public static final int wui_star = 2131232493;

    /**
     * R.drawable.wui_tab_add_button
     */
    public static final int wui_tab_add_button = 2131232494;

    /**
     * R.drawable.wui_tab_add_button_w
     */
    public static final int wui_tab_add_button_w = 2131232495;

    /**
     * R.drawable.wui_toast_bg_black
     */
    public static final int wui_toast_bg_black = 2131232496;

    /**
     * R.drawable.wui_tree_divider
     */
    public static final int wui_tree_divider = 2131232497;

    /**
     * R.drawable.wx_friend_icon
     */
    public static final int wx_friend_icon = 2131232498;

    /**
     * R.drawable.wx_friend_icon_focus
     */
    public static final int wx_friend_icon_focus = 2131232499;

    /**
     * R.drawable.xiaomi_action_icon_immersion_back_dark
     */
    public static final int xiaomi_action_icon_immersion_back_dark = 2131232500;

    /**
     * R.drawable.xiaomi_action_icon_immersion_back_light
     */
    public static final int xiaomi_action_icon_immersion_back_light = 2131232501;

    /**
     * R.drawable.xiaomi_action_icon_immersion_close_dark
     */
    public static final int xiaomi_action_icon_immersion_close_dark = 2131232502;

    /**
     * R.drawable.xiaomi_action_icon_immersion_close_light
     */
    public static final int xiaomi_action_icon_immersion_close_light = 2131232503;

    /**
     * R.drawable.xiaomi_action_icon_immersion_menu_dark
     */
    public static final int xiaomi_action_icon_immersion_menu_dark = 2131232504;

    /**
     * R.drawable.xiaomi_action_icon_immersion_menu_light
     */
    public static final int xiaomi_action_icon_immersion_menu_light = 2131232505;

    /**
     * R.drawable.xiaomi_drag_handle_dark
     */
    public static final int xiaomi_drag_handle_dark = 2131232506;

    /**
     * R.drawable.xiaomi_drag_handle_fg_dark
     */
    public static final int xiaomi_drag_handle_fg_dark = 2131232507;

    /**
     * R.drawable.xiaomi_drag_handle_fg_light
     */
    public static final int xiaomi_drag_handle_fg_light = 2131232508;

    /**
     * R.drawable.xiaomi_drag_handle_light
     */
    public static final int xiaomi_drag_handle_light = 2131232509;

    /**
     * R.drawable.xls_new_black
     */
    public static final int xls_new_black = 2131232510;
}
