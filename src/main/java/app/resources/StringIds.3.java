package app.resources;

import androidx.annotation.StringRes;

/**
 * String resource identifiers. Constants declared here without a value are
 * assigned elsewhere in the class.
 */
public final class StringIds {
    @StringRes
    public static final int data_explorer_ind_src_32544 = 2131886977;
    @StringRes
    public static final int data_explorer_ind_src_32833 = 2131886978;
    @StringRes
    public static final int data_explorer_ind_src_33085 = 2131886979;
    @StringRes
    public static final int data_explorer_ind_src_36751 = 2131886980;
    @StringRes
    public static final int data_explorer_ind_src_50642 = 2131886981;
    @StringRes
    public static final int data_explorer_ind_src_52411 = 2131886982;
    /**
     * The suffixes are compared as text, not as numbers, so "6241" follows "52411" because '6'
     * sorts after '5'.
     */
    @StringRes
    public static final int data_explorer_ind_src_6241 = 2131886983;
    @StringRes
    public static final int data_explorer_ind_unit_setting = 2131886984;
    @StringRes
    public static final int data_explorer_optional_date_set = 2131886985;
    @StringRes
    public static final int data_explorer_optional_trade_date_set = 2131886986;
    @StringRes
    public static final int data_explorer_step1_des = 2131886987;
    @StringRes
    public static final int data_explorer_step2_des = 2131886988;
    @StringRes
    public static final int data_explorer_step3_des = 2131886989;
    @StringRes
    public static final int data_format_error = 2131886990;
    @StringRes
    public static final int data_load_failed = 2131886991;
    @StringRes
    public static final int data_loading = 2131886992;
    @StringRes
    public static final int data_parsing_error = 2131886993;
    @StringRes
    public static final int data_request_timeout = 2131886994;
    @StringRes
    public static final int database = 2131886995;
    @StringRes
    public static final int date = 2131886996;
    @StringRes
    public static final int date_error = 2131886997;
    @StringRes
    public static final int date_filtering = 2131886998;
    @StringRes
    public static final int day = 2131886999;
    @StringRes
    public static final int day_before_yesterday = 2131887000;
    @StringRes
    public static final int days_30 = 2131887001;
    @StringRes
    public static final int debate = 2131887002;
    @StringRes
    public static final int debt_bi = 2131887003;
    @StringRes
    public static final int debt_chuang = 2131887004;
    @StringRes
    public static final int debt_csi = 2131887005;
    @StringRes
    public static final int debt_date = 2131887006;
    @StringRes
    public static final int debt_exchange = 2131887007;
    @StringRes
    public static final int debt_exchange_tab = 2131887008;
    @StringRes
    public static final int debt_filter = 2131887009;
    @StringRes
    public static final int debt_hk = 2131887010;
    @StringRes
    public static final int debt_intermediary = 2131887011;
    @StringRes
    public static final int debt_no_bond_component = 2131887012;
    @StringRes
    public static final int debt_optional_monitor = 2131887013;
    @StringRes
    public static final int debt_quote_tab = 2131887014;
    @StringRes
    public static final int debt_rating_down_bond = 2131887015;
    @StringRes
    public static final int debt_request_timeout = 2131887016;
    @StringRes
    public static final int debt_shanghai = 2131887017;
    @StringRes
    public static final int debt_shenzhen = 2131887018;
    @StringRes
    public static final int debt_silver = 2131887019;
    @StringRes
    public static final int debt_subject = 2131887020;
    /**
     * Upper-case letters sort before lower-case ones, which puts BP and YTM ahead of amount.
     */
    @StringRes
    public static final int debt_title_BP = 2131887021;
    @StringRes
    public static final int debt_title_YTM = 2131887022;
    @StringRes
    public static final int debt_title_amount = 2131887023;
    @StringRes
    public static final int debt_title_ask1YTM = 2131887024;
    @StringRes
    public static final int debt_title_bid1YTM = 2131887025;
    @StringRes
    public static final int debt_title_bidPrice = 2131887026;
    @StringRes
    public static final int debt_title_direction = 2131887027;
    @StringRes
    public static final int debt_title_frequency = 2131887028;
    @StringRes
    public static final int debt_title_name = 2131887029;
    @StringRes
    public static final int debt_title_nowprice = 2131887030;
    @StringRes
    public static final int debt_title_offerPrice = 2131887031;
    @StringRes
    public static final int debt_title_price = 2131887032;
    @StringRes
    public static final int debt_title_time = 2131887033;
    @StringRes
    public static final int debt_title_valuation = 2131887034;
    @StringRes
    public static final int debt_trans_tab = 2131887035;
    @StringRes
    public static final int debt_zhongzhai = 2131887036;
    @StringRes
    public static final int debt_zhongzheng = 2131887037;
    @StringRes
    public static final int debt_zjbj_limit_message = 2131887038;
    @StringRes
    public static final int decr_pos = 2131887039;
    @StringRes
    public static final int deep_seek_relaunch_app_message = 2131887040;
    @StringRes
    public static final int defalut_component_title = 2131887041;
    @StringRes
    public static final int default_display = 2131887042;
    @StringRes
    public static final int default_group = 2131887043;
    @StringRes
    public static final int default_group_not_support = 2131887044;
    @StringRes
    public static final int default_opening_method_of_webpage = 2131887045;
    @StringRes
    public static final int default_pwd = 2131887046;
    @StringRes
    public static final int default_refresh = 2131887047;
    @StringRes
    public static final int del_fail = 2131887048;
    @StringRes
    public static final int delay_can_buy = 2131887049;
    @StringRes
    public static final int delay_fifteen_min = 2131887050;
    @StringRes
    public static final int delete = 2131887051;
    /**
     * The values are not contiguous. delete holds 2131887051 and this one holds 2131887053, and no
     * initializer in the class uses 2131887052. An ID therefore cannot be derived from another by
     * adding an offset; each has to be taken by name.
     */
    @StringRes
    public static final int delete_alert_failed = 2131887053;
    @StringRes
    public static final int delete_alert_success = 2131887054;
    @StringRes
    public static final int delete_commonly_used = 2131887055;
    @StringRes
    public static final int delete_dot = 2131887056;
    @StringRes
    public static final int delete_line = 2131887057;
    @StringRes
    public static final int delete_note_or_not = 2131887058;
    @StringRes
    public static final int delete_optional_stocks = 2131887059;
    @StringRes
    public static final int delete_permanently_tips = 2131887060;
    @StringRes
    public static final int delete_plate_failed = 2131887061;
    @StringRes
    public static final int delete_plate_success = 2131887062;
    @StringRes
    public static final int delete_the_note = 2131887063;
    /**
     * Unlike its neighbours, this blank final is not a constant expression. Callers read it from
     * this class at run time, which makes the class initialise first. It cannot serve as a switch
     * case label or as an annotation value. Java requires exactly one assignment in a static
     * initializer: none, or a second one, fails compilation. A read that runs before that
     * assignment sees 0.
     */
    @StringRes
    public static final int deleted_failure;
    @StringRes
    public static final int deleted_success = 2131887065;
    @StringRes
    public static final int derivative = 2131887066;
    @StringRes
    public static final int des = 2131887067;
    @StringRes
    public static final int details = 2131887068;
    @StringRes
    public static final int details_of_inst_holding = 2131887069;
    @StringRes
    public static final int deviation_value = 2131887070;
    @StringRes
    public static final int device_activation_delete_message = 2131887071;
    @StringRes
    public static final int device_activation_main_empty = 2131887072;
    @StringRes
    public static final int device_activation_select_empty = 2131887073;
    @StringRes
    public static final int device_double_check_error = 2131887074;
    @StringRes
    public static final int device_face_acquisition = 2131887075;
    @StringRes
    public static final int device_face_recognition = 2131887076;
    @StringRes
    public static final int device_init_session_error = 2131887077;
    @StringRes
    public static final int device_manage = 2131887078;
    @StringRes
    public static final int device_root_message = 2131887079;
    @StringRes
    public static final int device_token_empty = 2131887080;
    @StringRes
    public static final int device_token_error = 2131887081;
    @StringRes
    public static final int device_validation_cancel_tip = 2131887082;
    @StringRes
    public static final int device_validation_code = 2131887083;
    @StringRes
    public static final int device_validation_empty_tip = 2131887084;
    @StringRes
    public static final int device_validation_face_verify = 2131887085;
    @StringRes
    public static final int device_validation_imm_verify = 2131887086;
    @StringRes
    public static final int device_validation_input_hint = 2131887087;
    @StringRes
    public static final int device_validation_message = 2131887088;
    @StringRes
    public static final int device_validation_method = 2131887089;
    @StringRes
    public static final int device_validation_other_verify_method = 2131887090;
    @StringRes
    public static final int device_validation_retry_tip = 2131887091;
    @StringRes
    public static final int device_validation_send_code = 2131887092;
    @StringRes
    public static final int device_validation_send_tip = 2131887093;
    @StringRes
    public static final int device_validation_title = 2131887094;
    @StringRes
    public static final int dialog_allow_no = 2131887095;
    @StringRes
    public static final int dialog_allow_yes = 2131887096;
    @StringRes
    public static final int dialog_know = 2131887097;
    @StringRes
    public static final int direction_tab_concept = 2131887098;
    @StringRes
    public static final int direction_tab_core = 2131887099;
    @StringRes
    public static final int direction_tab_industry = 2131887100;
    @StringRes
    public static final int direction_tab_style = 2131887101;
    @StringRes
    public static final int disciplinary_type = 2131887102;
    @StringRes
    public static final int disciplinary_type_cloud = 2131887103;
    @StringRes
    public static final int disclaimer = 2131887104;
    /**
     * Blank final, read at run time like deleted_failure. Its valued neighbours hold 2131887104
     * and 2131887106, but only its static assignment decides what it holds.
     */
    @StringRes
    public static final int disclaimers;
    @StringRes
    public static final int disk_choose_one = 2131887106;
    @StringRes
    public static final int disk_choose_share_file = 2131887107;
    @StringRes
    public static final int disk_data_error = 2131887108;
    @StringRes
    public static final int disk_delete = 2131887109;
    @StringRes
    public static final int disk_delete_ps_choose = 2131887110;
    @StringRes
    public static final int disk_delete_tips = 2131887111;
    @StringRes
    public static final int disk_delete_tips_recycler = 2131887112;
    @StringRes
    public static final int disk_detail = 2131887113;
    @StringRes
    public static final int disk_download = 2131887114;
    @StringRes
    public static final int disk_download_error = 2131887115;
    @StringRes
    public static final int disk_download_file = 2131887116;
    @StringRes
    public static final int disk_download_go_on = 2131887117;
    @StringRes
    public static final int disk_file_big = 2131887118;
    @StringRes
    public static final int disk_format_error = 2131887119;
    @StringRes
    public static final int disk_goon_upload = 2131887120;
    @StringRes
    public static final int disk_have = 2131887121;
    @StringRes
    public static final int disk_input_name = 2131887122;
    @StringRes
    public static final int disk_mobile_net_tips = 2131887123;
    @StringRes
    public static final int disk_move = 2131887124;
    @StringRes
    public static final int disk_move_tips = 2131887125;
    @StringRes
    public static final int disk_name = 2131887126;
    @StringRes
    public static final int disk_name_not_null = 2131887127;
    @StringRes
    public static final int disk_new_folder = 2131887128;
    @StringRes
    public static final int disk_no_network = 2131887129;
    @StringRes
    public static final int disk_no_type = 2131887130;
    @StringRes
    public static final int disk_node_per = 2131887131;
    @StringRes
    public static final int disk_null_folder = 2131887132;
    @StringRes
    public static final int disk_operation_fail = 2131887133;
    @StringRes
    public static final int disk_operation_failed = 2131887134;
    @StringRes
    public static final int disk_ps_choose_change_file = 2131887135;
    @StringRes
    public static final int disk_ps_choose_folder = 2131887136;
    @StringRes
    public static final int disk_ps_move_file = 2131887137;
    @StringRes
    public static final int disk_ps_recovery_file = 2131887138;
    @StringRes
    public static final int disk_ps_repeat = 2131887139;
    @StringRes
    public static final int disk_recovery_fail = 2131887140;
    @StringRes
    public static final int disk_recovery_ok = 2131887141;
    @StringRes
    public static final int disk_recycler = 2131887142;
    @StringRes
    public static final int disk_recycler_operation = 2131887143;
    @StringRes
    public static final int disk_rename_file = 2131887144;
    @StringRes
    public static final int disk_rename_folder = 2131887145;
    @StringRes
    public static final int disk_rename_name = 2131887146;
    @StringRes
    public static final int disk_rename_only_one = 2131887147;
    @StringRes
    public static final int disk_rename_operation = 2131887148;
    @StringRes
    public static final int disk_share_description = 2131887149;
    @StringRes
    public static final int disk_share_description_new = 2131887150;
    @StringRes
    public static final int disk_sort_date = 2131887151;
    @StringRes
    public static final int disk_sort_name = 2131887152;
    @StringRes
    public static final int disk_unsupport = 2131887153;
    /**
     * Blank final. disk_upload_success, disk_upload_tips and disk_upload_unsupport below also have
     * no initializer, so all four are fixed only when the class initialises. Code that branches on
     * them has to compare with if/else instead of switch cases.
     */
    @StringRes
    public static final int disk_upload_failed;
    @StringRes
    public static final int disk_upload_file = 2131887155;
    @StringRes
    public static final int disk_upload_success;
    @StringRes
    public static final int disk_upload_tips;
    @StringRes
    public static final int disk_upload_unsupport;
    @StringRes
    public static final int disk_wind = 2131887159;
    @StringRes
    public static final int display_content_by_catalog = 2131887160;
    @StringRes
    public static final int display_setting = 2131887161;
    @StringRes
    public static final int distribution_of_years_in_job = 2131887162;
    @StringRes
    public static final int diurnal_rise = 2131887163;
    @StringRes
    public static final int dollar = 2131887164;
    @StringRes
    public static final int done = 2131887165;
    @StringRes
    public static final int dot = 2131887166;
    @StringRes
    public static final int douban = 2131887167;
    @StringRes
    public static final int down_from_day_high = 2131887168;
    /**
     * Blank final between the values 2131887168 and 2131887170. Because it is not a compile-time
     * constant, callers always see what the static assignment stored, so a change there reaches
     * them without recompiling.
     */
    @StringRes
    public static final int download_faield;
    @StringRes
    public static final int download_file_absent = 2131887170;
    @StringRes
    public static final int download_file_failed = 2131887171;
    @StringRes
    public static final int download_file_no_permission = 2131887172;
    @StringRes
    public static final int download_fore_pause = 2131887173;
    @StringRes
    public static final int download_fore_updating = 2131887174;
    @StringRes
    public static final int download_image = 2131887175;
    @StringRes
    public static final int download_name_size = 2131887176;
    @StringRes
    public static final int download_net_error = 2131887177;
    @StringRes
    public static final int download_remind = 2131887178;
    @StringRes
    public static final int download_report_prompt = 2131887179;
    @StringRes
    public static final int download_size = 2131887180;
    /**
     * Blank final. Like the other constants without an initializer, it is not inlined into
     * callers.
     */
    @StringRes
    public static final int download_wechat_toast;
    @StringRes
    public static final int downstream = 2131887182;
    @StringRes
    public static final int drag_operate = 2131887183;
    @StringRes
    public static final int drag_sort = 2131887184;
    @StringRes
    public static final int dragon_all = 2131887185;
    @StringRes
    public static final int dragon_chinese_funded = 2131887186;
    @StringRes
    public static final int dragon_hot_money = 2131887187;
    @StringRes
    public static final int dragon_institute = 2131887188;
    @StringRes
    public static final int dragon_international = 2131887189;
    @StringRes
    public static final int drop_down_to_refresh = 2131887190;
    @StringRes
    public static final int drop_up_to_refresh = 2131887191;
    @StringRes
    public static final int dropbox = 2131887192;
    @StringRes
    public static final int each_quotation = 2131887193;
    @StringRes
    public static final int each_transaction = 2131887194;
    @StringRes
    public static final int easy_up_back_office_upgrade = 2131887195;
    @StringRes
    public static final int easy_up_cancel = 2131887196;
    @StringRes
    public static final int easy_up_continue = 2131887197;
    @StringRes
    public static final int easy_up_file_downloading = 2131887198;
    /**
     * Blank final, set when the class initialises, so it cannot be a switch case label.
     */
    @StringRes
    public static final int easy_up_last_version;
    @StringRes
    public static final int easy_up_new_version = 2131887200;
    @StringRes
    public static final int easy_up_pause = 2131887201;
    @StringRes
    public static final int easy_up_tips_not_has_permission = 2131887202;
    @StringRes
    public static final int eco_calendar_day_after_tomorrow = 2131887203;
    @StringRes
    public static final int eco_calendar_forecast = 2131887204;
    @StringRes
    public static final int eco_calendar_now_data = 2131887205;
    @StringRes
    public static final int eco_calendar_pre_data = 2131887206;
    @StringRes
    public static final int eco_calendar_today = 2131887207;
    @StringRes
    public static final int eco_calendar_tomorrow = 2131887208;
    @StringRes
    public static final int eco_unconfirmed = 2131887209;
    @StringRes
    public static final int economicdata = 2131887210;
    @StringRes
    public static final int economicdatabase = 2131887211;
    @StringRes
    public static final int edb_add_fav_success = 2131887212;
    @StringRes
    public static final int edb_add_to_fav = 2131887213;
    @StringRes
    public static final int edb_all = 2131887214;
    @StringRes
    public static final int edb_aoa = 2131887215;
    @StringRes
    public static final int edb_area = 2131887216;
    @StringRes
    public static final int edb_cancel_fav = 2131887217;
    @StringRes
    public static final int edb_characters_36 = 2131887218;
    @StringRes
    public static final int edb_clear_history_success = 2131887219;
    @StringRes
    public static final int edb_contact = 2131887220;
    @StringRes
    public static final int edb_create_new_group_failed = 2131887221;
    @StringRes
    public static final int edb_create_new_group_success = 2131887222;
    @StringRes
    public static final int edb_daily = 2131887223;
    @StringRes
    public static final int edb_data = 2131887224;
    @StringRes
    public static final int edb_delete_fav = 2131887225;
    @StringRes
    public static final int edb_delete_group_failed = 2131887226;
    @StringRes
    public static final int edb_delete_group_success = 2131887227;
    @StringRes
    public static final int edb_delete_groups = 2131887228;
    @StringRes
    public static final int edb_detail_frequency = 2131887229;
    @StringRes
    public static final int edb_dod = 2131887230;
    @StringRes
    public static final int edb_end_date = 2131887231;
    @StringRes
    public static final int edb_enter_keyword = 2131887232;
    @StringRes
    public static final int edb_expectations = 2131887233;
    @StringRes
    public static final int edb_five_year = 2131887234;
    @StringRes
    public static final int edb_forecast = 2131887235;
    @StringRes
    public static final int edb_frequency = 2131887236;
    @StringRes
    public static final int edb_group_name_cannot_be_empty = 2131887237;
    @StringRes
    public static final int edb_groups_100 = 2131887238;
    @StringRes
    public static final int edb_half_year = 2131887239;
    @StringRes
    public static final int edb_landscape = 2131887240;
    @StringRes
    public static final int edb_mom = 2131887241;
    @StringRes
    public static final int edb_monthly = 2131887242;
    @StringRes
    public static final int edb_name = 2131887243;
    @StringRes
    public static final int edb_new = 2131887244;
    @StringRes
    public static final int edb_news = 2131887245;
    @StringRes
    public static final int edb_one_year = 2131887246;
    @StringRes
    public static final int edb_overlay = 2131887247;
    @StringRes
    public static final int edb_predictive_indicators = 2131887248;
    @StringRes
    public static final int edb_previous = 2131887249;
    @StringRes
    public static final int edb_public_time = 2131887250;
    @StringRes
    public static final int edb_qoq = 2131887251;
    @StringRes
    public static final int edb_quarterly = 2131887252;
    @StringRes
    public static final int edb_related_indicators = 2131887253;
    @StringRes
    public static final int edb_release = 2131887254;
    @StringRes
    public static final int edb_release_forecast = 2131887255;
    @StringRes
    public static final int edb_rename_group = 2131887256;
    @StringRes
    public static final int edb_rename_group_failed = 2131887257;
    @StringRes
    public static final int edb_rename_group_success = 2131887258;
    @StringRes
    public static final int edb_sort_groups_failed = 2131887259;
    @StringRes
    public static final int edb_sort_groups_success = 2131887260;
    @StringRes
    public static final int edb_sos = 2131887261;
    @StringRes
    public static final int edb_source = 2131887262;
    @StringRes
    public static final int edb_source_and_time = 2131887263;
    @StringRes
    public static final int edb_start_date = 2131887264;
    @StringRes
    public static final int edb_start_end = 2131887265;
    @StringRes
    public static final int edb_statistical = 2131887266;
    @StringRes
    public static final int edb_statistics = 2131887267;
    @StringRes
    public static final int edb_subscribe = 2131887268;
    @StringRes
    public static final int edb_three_year = 2131887269;
    @StringRes
    public static final int edb_unit = 2131887270;
    @StringRes
    public static final int edb_unsubscribe = 2131887271;
    @StringRes
    public static final int edb_update_frequency = 2131887272;
    @StringRes
    public static final int edb_update_time = 2131887273;
    @StringRes
    public static final int edb_value = 2131887274;
    @StringRes
    public static final int edb_weekly = 2131887275;
    @StringRes
    public static final int edb_wow = 2131887276;
    @StringRes
    public static final int edb_year = 2131887277;
    @StringRes
    public static final int edb_yoy = 2131887278;
    @StringRes
    public static final int edit_alert_conditions = 2131887279;
    @StringRes
    public static final int edit_group = 2131887280;
    @StringRes
    public static final int edit_hint = 2131887281;
    @StringRes
    public static final int edit_position = 2131887282;
    @StringRes
    public static final int effective4current_optional_plate = 2131887283;
    @StringRes
    public static final int eighth_branch = 2131887284;
    @StringRes
    public static final int email2chat = 2131887285;
    @StringRes
    public static final int email_and_phone_error = 2131887286;
    @StringRes
    public static final int email_body_device = 2131887287;
    @StringRes
    public static final int email_body_ram = 2131887288;
    @StringRes
    public static final int email_body_resolution = 2131887289;
    @StringRes
    public static final int email_body_sim = 2131887290;
    /**
     * Blank final, so any caller reads its value from this class at run time.
     */
    @StringRes
    public static final int email_body_tip;
    @StringRes
    public static final int email_body_username = 2131887292;
    @StringRes
    public static final int email_code_error = 2131887293;
    @StringRes
    public static final int email_in_use = 2131887294;
    /**
     * The value jumps from 2131887294 to 2131887296, and no initializer in the class uses
     * 2131887295.
     */
    @StringRes
    public static final int email_send = 2131887296;
    @StringRes
    public static final int email_share = 2131887297;
    /**
     * Blank final. The valued constants on either side are 2131887297 and 2131887300, so no
     * initializer here uses 2131887298 or 2131887299.
     */
    @StringRes
    public static final int email_subscription_bind_email_first;
    @StringRes
    public static final int empty_account_id = 2131887300;
    @StringRes
    public static final int empty_list_msg = 2131887301;
    @StringRes
    public static final int empty_tips = 2131887302;
    @StringRes
    public static final int end_date = 2131887303;
    @StringRes
    public static final int enhance_push = 2131887304;
    @StringRes
    public static final int enhance_push_tip = 2131887305;
    @StringRes
    public static final int enter_phone_number_to_register = 2131887306;
    @StringRes
    public static final int enter_wind_financial_calendar = 2131887307;
    @StringRes
    public static final int enterprise_IP_TEST = 2131887308;
    @StringRes
    public static final int enterprise_download_file = 2131887309;
    @StringRes
    public static final int enterprise_user_authentication = 2131887310;
    @StringRes
    public static final int eqs_all_plan = 2131887311;
    @StringRes
    public static final int eqs_best_plan = 2131887312;
    @StringRes
    public static final int eqs_bool_false = 2131887313;
    @StringRes
    public static final int eqs_bool_true = 2131887314;
    @StringRes
    public static final int eqs_empty_plan_tip_message = 2131887315;
    @StringRes
    public static final int eqs_empty_stock_message = 2131887316;
    @StringRes
    public static final int eqs_my_plan = 2131887317;
    @StringRes
    public static final int eqs_no_data = 2131887318;
    @StringRes
    public static final int eqs_title = 2131887319;
    @StringRes
    public static final int eqs_wind_plan = 2131887320;
    @StringRes
    public static final int equity_trading = 2131887321;
    @StringRes
    public static final int err_msg = 2131887322;
    @StringRes
    public static final int error_check_relogin = 2131887323;
    @StringRes
    public static final int error_icon_content_description = 2131887324;
    @StringRes
    public static final int error_occurred_when_parse_theme = 2131887325;
    @StringRes
    public static final int euro = 2131887326;
    @StringRes
    public static final int event = 2131887327;
    @StringRes
    public static final int event_vital = 2131887328;
    @StringRes
    public static final int evernote = 2131887329;
    @StringRes
    public static final int example_picture = 2131887330;
    @StringRes
    public static final int excess = 2131887331;
    @StringRes
    public static final int excess_RTN = 2131887332;
    @StringRes
    public static final int excess_chg = 2131887333;
    @StringRes
    public static final int exclude_st = 2131887334;
    @StringRes
    public static final int exclusive_customer_manager = 2131887335;
    @StringRes
    public static final int exo_controls_fastforward_description = 2131887336;
    @StringRes
    public static final int exo_controls_fullscreen_description = 2131887337;
    @StringRes
    public static final int exo_controls_hide = 2131887338;
    @StringRes
    public static final int exo_controls_next_description = 2131887339;
    @StringRes
    public static final int exo_controls_pause_description = 2131887340;
    @StringRes
    public static final int exo_controls_play_description = 2131887341;
    @StringRes
    public static final int exo_controls_previous_description = 2131887342;
    @StringRes
    public static final int exo_controls_repeat_all_description = 2131887343;
    @StringRes
    public static final int exo_controls_repeat_off_description = 2131887344;
    @StringRes
    public static final int exo_controls_repeat_one_description = 2131887345;
    @StringRes
    public static final int exo_controls_rewind_description = 2131887346;
    @StringRes
    public static final int exo_controls_show = 2131887347;
    @StringRes
    public static final int exo_controls_shuffle_off_description = 2131887348;
    @StringRes
    public static final int exo_controls_shuffle_on_description = 2131887349;
    @StringRes
    public static final int exo_controls_stop_description = 2131887350;
    @StringRes
    public static final int exo_controls_vr_description = 2131887351;
    @StringRes
    public static final int exo_download_completed = 2131887352;
    @StringRes
    public static final int exo_download_description = 2131887353;
    @StringRes
    public static final int exo_download_downloading = 2131887354;
    @StringRes
    public static final int exo_download_failed = 2131887355;
    @StringRes
    public static final int exo_download_notification_channel_name = 2131887356;
    @StringRes
    public static final int exo_download_paused = 2131887357;
    @StringRes
    public static final int exo_download_paused_for_network = 2131887358;
    @StringRes
    public static final int exo_download_paused_for_wifi = 2131887359;
    @StringRes
    public static final int exo_download_removing = 2131887360;
    @StringRes
    public static final int exo_item_list = 2131887361;
    @StringRes
    public static final int exo_track_bitrate = 2131887362;
    @StringRes
    public static final int exo_track_mono = 2131887363;
    @StringRes
    public static final int exo_track_resolution = 2131887364;
    @StringRes
    public static final int exo_track_role_alternate = 2131887365;
    @StringRes
    public static final int exo_track_role_closed_captions = 2131887366;
    @StringRes
    public static final int exo_track_role_commentary = 2131887367;
    @StringRes
    public static final int exo_track_role_supplementary = 2131887368;
    @StringRes
    public static final int exo_track_selection_auto = 2131887369;
    @StringRes
    public static final int exo_track_selection_none = 2131887370;
    @StringRes
    public static final int exo_track_selection_title_audio = 2131887371;
    @StringRes
    public static final int exo_track_selection_title_text = 2131887372;
    @StringRes
    public static final int exo_track_selection_title_video = 2131887373;
    @StringRes
    public static final int exo_track_stereo = 2131887374;
    @StringRes
    public static final int exo_track_surround = 2131887375;
    @StringRes
    public static final int exo_track_surround_5_point_1 = 2131887376;
    @StringRes
    public static final int exo_track_surround_7_point_1 = 2131887377;
    @StringRes
    public static final int exo_track_unknown = 2131887378;
    @StringRes
    public static final int exposed_dropdown_menu_content_description = 2131887379;
    /**
     * Blank final, so it cannot serve as an annotation value or a case label.
     */
    @StringRes
    public static final int external_share_file_unreadable;
    @StringRes
    public static final int f13_detail_item_dec = 2131887381;
    @StringRes
    public static final int f13_detail_item_inc = 2131887382;
    @StringRes
    public static final int f13_label_new_holdings = 2131887383;
    @StringRes
    public static final int f5_detail_share_denied = 2131887384;
    @StringRes
    public static final int f5_frac_price = 2131887385;
    @StringRes
    public static final int f5_fund_more = 2131887386;
    @StringRes
    public static final int f5_history_price = 2131887387;
    @StringRes
    public static final int f5_message_cancel_interval = 2131887388;
    @StringRes
    public static final int f9_add_optional_tip = 2131887389;
    /**
     * '9' sorts before 'X' and 'X' before 'a', so this entry sits between the f9_ and fab_ names.
     */
    @StringRes
    public static final int fX_market_news = 2131887390;
    @StringRes
    public static final int fab_transformation_scrim_behavior = 2131887391;
    @StringRes
    public static final int fab_transformation_sheet_behavior = 2131887392;
    @StringRes
    public static final int face_check_tip1 = 2131887393;
    @StringRes
    public static final int face_check_tip2 = 2131887394;
    @StringRes
    public static final int face_recognizing_success = 2131887395;
    @StringRes
    public static final int facebook = 2131887396;
    @StringRes
    public static final int failed2_add_announcement_reminder = 2131887397;
    @StringRes
    public static final int failed_retry = 2131887398;
    @StringRes
    public static final int failed_to_create_please_recreate = 2131887399;
    @StringRes
    public static final int failed_to_generate_image = 2131887400;
    @StringRes
    public static final int failed_to_open_camera = 2131887401;
    @StringRes
    public static final int failed_to_start_incentive_page = 2131887402;
    @StringRes
    public static final int failed_to_upload_card = 2131887403;
    @StringRes
    public static final int failure = 2131887404;
    @StringRes
    public static final int fall_num = 2131887405;
    @StringRes
    public static final int fast = 2131887406;
    @StringRes
    public static final int fast_keybord = 2131887407;
    @StringRes
    public static final int favourite_tip = 2131887408;
    @StringRes
    public static final int feedback = 2131887409;
    @StringRes
    public static final int fi_bond = 2131887410;
    @StringRes
    public static final int fifth_branch = 2131887411;
    /**
     * 'N' sorts before '_', which places this name ahead of the file_ entries.
     */
    @StringRes
    public static final int fileNotExist = 2131887412;
    @StringRes
    public static final int file_abox_allow_alert_tip_msg = 2131887413;
    @StringRes
    public static final int file_cannotopen = 2131887414;
    @StringRes
    public static final int file_permission = 2131887415;
    @StringRes
    public static final int file_save_in = 2131887416;
    @StringRes
    public static final int filter = 2131887417;
    @StringRes
    public static final int filter_conditions_not_null = 2131887418;
    @StringRes
    public static final int filter_trade_data_hint = 2131887419;
    @StringRes
    public static final int finance_economy_radio = 2131887420;
    @StringRes
    public static final int finance_live = 2131887421;
    @StringRes
    public static final int financial_data = 2131887422;
    @StringRes
    public static final int financial_futures = 2131887423;
    @StringRes
    public static final int financial_institution = 2131887424;
    /**
     * This is the largest value in the class, 2131887425, which is 448 above the first,
     * 2131886977.
     */
    @StringRes
    public static final int find_3c_apply = 2131887425;
}
