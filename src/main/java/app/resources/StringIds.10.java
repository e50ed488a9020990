package app.resources;

/**
 * String resource identifiers for settings, sharing, stock market, speed test, SSL
 * and pull-to-refresh labels.
 */
public final class StringIds {

    /**
     * Every initialized constant is a compile-time constant, so javac copies its number into each
     * class that reads it instead of reading this field at run time. Changing a number here
     * therefore reaches only code that is recompiled against this class. The same rule lets these
     * fields serve as case labels in a switch.
     */
    public static final int setting_language = 2131890027;

    /**
     * Each initialized value is one greater than the initialized value declared just before it,
     * and declarations follow alphabetical name order. For example, setting_language is 2131890027
     * and this one is 2131890028. Keep every value distinct: two names sharing a number could not
     * be told apart by any code that compares or looks them up by the int.
     */
    public static final int setting_mul_lan_title = 2131890028;

    public static final int settings_about = 2131890029;

    public static final int settings_alert_notice = 2131890030;

    public static final int settings_alert_subscribe_title = 2131890031;

    public static final int settings_bargain_statistics = 2131890032;

    public static final int settings_best_quote = 2131890033;

    public static final int settings_black_style = 2131890034;

    public static final int settings_bond_permission = 2131890035;

    public static final int settings_common_setting = 2131890036;

    public static final int settings_customer_service = 2131890037;

    public static final int settings_data_loading = 2131890038;

    public static final int settings_debug_close;

    public static final int settings_debug_open;

    public static final int settings_deleted;

    public static final int settings_deviation_monitoring = 2131890042;

    public static final int settings_dj_notice = 2131890043;

    public static final int settings_dj_test_notice = 2131890044;

    public static final int settings_email_error;

    public static final int settings_font_large = 2131890046;

    public static final int settings_font_normal = 2131890047;

    public static final int settings_font_small = 2131890048;

    public static final int settings_font_szie_title = 2131890049;

    public static final int settings_fskx_title = 2131890050;

    public static final int settings_function_close = 2131890051;

    public static final int settings_function_open = 2131890052;

    public static final int settings_function_unopened = 2131890053;

    public static final int settings_fwyxh = 2131890054;

    public static final int settings_green_red = 2131890055;

    public static final int settings_guoji = 2131890056;

    public static final int settings_guoli = 2131890057;

    public static final int settings_hide_column_btn = 2131890058;

    public static final int settings_hide_option;

    public static final int settings_info_data = 2131890060;

    public static final int settings_install_immediately = 2131890061;

    public static final int settings_iwind_setting = 2131890062;

    public static final int settings_last_version = 2131890063;

    public static final int settings_loading_error = 2131890064;

    public static final int settings_loading_percent = 2131890065;

    public static final int settings_log_close = 2131890066;

    public static final int settings_log_dismiss;

    public static final int settings_log_file_missing;

    public static final int settings_log_open = 2131890069;

    public static final int settings_lvz = 2131890070;

    public static final int settings_market_tab = 2131890071;

    public static final int settings_net_error;

    public static final int settings_net_error_check = 2131890073;

    public static final int settings_new_version = 2131890074;

    public static final int settings_no_debug_zip = 2131890075;

    public static final int settings_no_news_type_toast = 2131890076;

    public static final int settings_no_trans = 2131890077;

    public static final int settings_pingan = 2131890078;

    public static final int settings_pj_test = 2131890079;

    public static final int settings_quotation_management = 2131890080;

    public static final int settings_red_green = 2131890081;

    public static final int settings_refresh_column_btn = 2131890082;

    public static final int settings_remove_notuse_device = 2131890083;

    public static final int settings_sdcard_locking_tip = 2131890084;

    public static final int settings_send_debug_log = 2131890085;

    public static final int settings_sending_error = 2131890086;

    public static final int settings_shangtian = 2131890087;

    public static final int settings_shequ = 2131890088;

    public static final int settings_soft_update_tip = 2131890089;

    public static final int settings_speech_speed_title = 2131890090;

    public static final int settings_study_report = 2131890091;

    public static final int settings_style_title = 2131890092;

    public static final int settings_subscriber_setting = 2131890093;

    public static final int settings_super_aaa = 2131890094;

    public static final int settings_tablet_settings = 2131890095;

    public static final int settings_tablet_title = 2131890096;

    public static final int settings_trans_detail = 2131890097;

    public static final int settings_update_error = 2131890098;

    public static final int settings_update_immediately = 2131890099;

    public static final int settings_update_latish = 2131890100;

    public static final int settings_upload_crash;

    public static final int settings_upload_log;

    public static final int settings_version_active_check = 2131890103;

    public static final int settings_version_update = 2131890104;

    public static final int settings_version_updating = 2131890105;

    public static final int settings_wait_refresh;

    public static final int settings_white_style = 2131890107;

    public static final int settings_xintang = 2131890108;

    public static final int settings_xyz = 2131890109;

    public static final int settings_zd_style = 2131890110;

    public static final int settings_zhongcheng = 2131890111;

    public static final int settings_zip_picture_test = 2131890112;

    public static final int seventh_branth = 2131890113;

    public static final int sh_sz_stock_net_flow = 2131890114;

    public static final int share = 2131890115;

    public static final int share_by_wind = 2131890116;

    public static final int share_cancel = 2131890117;

    public static final int share_canceled = 2131890118;

    public static final int share_clipboard = 2131890119;

    public static final int share_failed;

    public static final int share_failure_toast;

    public static final int share_from_wind = 2131890122;

    public static final int share_img_failed = 2131890123;

    public static final int share_link = 2131890124;

    public static final int share_links = 2131890125;

    public static final int share_moments = 2131890126;

    public static final int share_news_sinaweibo;

    public static final int share_percent_largest = 2131890128;

    public static final int share_phone_photo1 = 2131890129;

    public static final int share_photo = 2131890130;

    public static final int share_picture = 2131890131;

    public static final int share_qr_code = 2131890132;

    public static final int share_success_toast;

    public static final int share_to_friends = 2131890134;

    public static final int share_to_mingdao = 2131890135;

    public static final int share_to_my_combination = 2131890136;

    public static final int share_to_others = 2131890137;

    public static final int share_to_qzone = 2131890138;

    public static final int share_url = 2131890139;

    public static final int share_wechat = 2131890140;

    public static final int share_weibo = 2131890141;

    public static final int share_wind = 2131890142;

    public static final int share_with_browse = 2131890143;

    public static final int share_wx_friend = 2131890144;

    public static final int share_wx_friends = 2131890145;

    public static final int shared_from_windStock = 2131890146;

    public static final int shareholder_name = 2131890147;

    public static final int shareholding = 2131890148;

    public static final int shares_down_message = 2131890149;

    public static final int shares_up_message = 2131890150;

    public static final int shortName_remainingTerm = 2131890151;

    public static final int short_time_today = 2131890152;

    public static final int short_time_week = 2131890153;

    public static final int shortcut_already_exists = 2131890154;

    public static final int shortmessage = 2131890155;

    public static final int show = 2131890156;

    public static final int show_all_text = 2131890157;

    public static final int show_imp_text = 2131890158;

    public static final int show_tips_note = 2131890159;

    public static final int shsc_capital_inflow_list = 2131890160;

    public static final int shsz_capital_flow = 2131890161;

    public static final int sign_3c_count = 2131890162;

    public static final int sign_3c_name = 2131890163;

    public static final int sign_3c_people = 2131890164;

    public static final int sign_3c_today = 2131890165;

    public static final int sign_3c_tomorrow = 2131890166;

    public static final int sign_3c_yesterday = 2131890167;

    public static final int sign_out = 2131890168;

    public static final int signatures_fail = 2131890169;

    public static final int simple_report_detil = 2131890170;

    public static final int sina_tip = 2131890171;

    public static final int sina_weibo = 2131890172;

    public static final int sinaweibo = 2131890173;

    public static final int sino_us_spreads_10y = 2131890174;

    public static final int sino_us_spreads_30y = 2131890175;

    public static final int site_analysis_error = 2131890176;

    public static final int sixth_branch = 2131890177;

    public static final int skip = 2131890178;

    public static final int sky_net_status_tip = 2131890179;

    public static final int sky_return_timeout = 2131890180;

    public static final int slow = 2131890181;

    public static final int small = 2131890182;

    public static final int small_market_value = 2131890183;

    public static final int smallest = 2131890184;

    public static final int smart_alerts_description = 2131890185;

    public static final int smart_alerts_title = 2131890186;

    public static final int smart_select_debt = 2131890187;

    public static final int smart_select_debt50 = 2131890188;

    public static final int smart_select_fund = 2131890189;

    public static final int smart_select_fund50 = 2131890190;

    public static final int smart_select_stock = 2131890191;

    public static final int smart_select_stock50 = 2131890192;

    public static final int sms_not_supported = 2131890193;

    public static final int sohumicroblog = 2131890194;

    public static final int sohusuishenkan = 2131890195;

    public static final int sorry_to_quit = 2131890196;

    public static final int sound_vibrate = 2131890197;

    public static final int source = 2131890198;

    public static final int south_flow = 2131890199;

    public static final int south_inflow_close_tip = 2131890200;

    public static final int southbound_inflow = 2131890201;

    public static final int speech_speed_tip = 2131890202;

    public static final int speed_loose_refresh = 2131890203;

    public static final int speed_more_adddel = 2131890204;

    public static final int speed_more_billboard = 2131890205;

    public static final int speed_more_share = 2131890206;

    public static final int speed_net_status_tip = 2131890207;

    public static final int speed_pull_refresh = 2131890208;

    public static final int speed_refreshing = 2131890209;

    public static final int speed_test_best_site = 2131890210;

    public static final int speed_test_btn_retry = 2131890211;

    public static final int speed_test_btn_switch = 2131890212;

    public static final int speed_test_btn_testing = 2131890213;

    public static final int speed_test_completed = 2131890214;

    public static final int speed_test_connection_failed = 2131890215;

    public static final int speed_test_connection_timeout = 2131890216;

    public static final int speed_test_error = 2131890217;

    public static final int speed_test_get_sites_failed = 2131890218;

    public static final int speed_test_latency_high = 2131890219;

    public static final int speed_test_no_available_site = 2131890220;

    public static final int speed_test_no_testable_sites = 2131890221;

    public static final int speed_test_no_valid_sites = 2131890222;

    public static final int speed_test_prepare = 2131890223;

    public static final int speed_test_prepare_start = 2131890224;

    public static final int speed_test_progress = 2131890225;

    public static final int speed_test_round_info = 2131890226;

    public static final int speed_test_round_status = 2131890227;

    public static final int speed_test_send_failed = 2131890228;

    public static final int speed_test_status_failed = 2131890229;

    public static final int speed_test_status_testing = 2131890230;

    public static final int speed_test_status_waiting = 2131890231;

    public static final int speed_test_switch_failed = 2131890232;

    public static final int speed_test_switch_success = 2131890233;

    public static final int speed_test_timeout = 2131890234;

    public static final int speed_test_title = 2131890235;

    /**
     * Header and footer labels do not form matching sets. Only the header has secondary and update
     * entries, and only the footer has a nothing entry. Code that builds one name from the other
     * with a shared suffix cannot rely on a counterpart existing.
     */
    public static final int srl_component_falsify = 2131890236;

    public static final int srl_content_empty = 2131890237;

    public static final int srl_footer_failed = 2131890238;

    public static final int srl_footer_finish = 2131890239;

    public static final int srl_footer_loading = 2131890240;

    public static final int srl_footer_nothing = 2131890241;

    public static final int srl_footer_pulling = 2131890242;

    public static final int srl_footer_refreshing = 2131890243;

    public static final int srl_footer_release = 2131890244;

    public static final int srl_header_failed = 2131890245;

    public static final int srl_header_finish = 2131890246;

    public static final int srl_header_loading = 2131890247;

    public static final int srl_header_pulling = 2131890248;

    public static final int srl_header_refreshing = 2131890249;

    public static final int srl_header_release = 2131890250;

    public static final int srl_header_secondary = 2131890251;

    public static final int srl_header_update = 2131890252;

    public static final int sshsc_dragon_ranking = 2131890253;

    public static final int ssl_cancel = 2131890254;

    public static final int ssl_certificate_error = 2131890255;

    public static final int ssl_date_invalid = 2131890256;

    public static final int ssl_expired = 2131890257;

    public static final int ssl_idmismatch = 2131890258;

    public static final int ssl_notyetvalid = 2131890259;

    public static final int ssl_ok = 2131890260;

    public static final int ssl_tip = 2131890261;

    public static final int ssl_tips = 2131890262;

    public static final int ssl_untrusted = 2131890263;

    public static final int star_4or5_fund_percentage = 2131890264;

    public static final int star_50 = 2131890265;

    public static final int startTime_lt_endTime = 2131890266;

    public static final int start_date_can_not_before_end_date = 2131890267;

    public static final int statistics_average = 2131890268;

    public static final int statistics_cv = 2131890269;

    public static final int statistics_deviation = 2131890270;

    public static final int statistics_kurtosis = 2131890271;

    public static final int statistics_maximum = 2131890272;

    public static final int statistics_medium = 2131890273;

    public static final int statistics_minimum = 2131890274;

    public static final int statistics_skewness = 2131890275;

    public static final int statistics_square = 2131890276;

    public static final int status_bar_notification_info_overflow = 2131890277;

    public static final int step1 = 2131890278;

    public static final int step2 = 2131890279;

    public static final int step3 = 2131890280;

    public static final int stock_all_report_message = 2131890281;

    public static final int stock_bond_fund = 2131890282;

    public static final int stock_capital_inflows = 2131890283;

    public static final int stock_code = 2131890284;

    public static final int stock_data_explorer = 2131890285;

    public static final int stock_index_edit = 2131890286;

    public static final int stock_is_exist = 2131890287;

    public static final int stock_last_report_message = 2131890288;

    public static final int stock_market = 2131890289;

    public static final int stock_market_all_company = 2131890290;

    public static final int stock_market_all_value = 2131890291;

    public static final int stock_market_bj_value_number = 2131890292;

    public static final int stock_market_company_change = 2131890293;

    public static final int stock_market_kc = 2131890294;

    public static final int stock_market_kc_number = 2131890295;

    public static final int stock_market_kc_value = 2131890296;

    public static final int stock_market_ky_number = 2131890297;

    public static final int stock_market_ky_value = 2131890298;

    public static final int stock_market_main = 2131890299;

    public static final int stock_market_main_number = 2131890300;

    public static final int stock_market_main_value = 2131890301;

    public static final int stock_market_page_bottom = 2131890302;

    public static final int stock_market_sh_value_number = 2131890303;

    public static final int stock_market_sz_value_number = 2131890304;

    public static final int stock_market_ten_year_change = 2131890305;

    public static final int stock_market_trend_bottom = 2131890306;

    public static final int stock_market_value_change = 2131890307;

    public static final int stock_market_value_preview = 2131890308;

    public static final int stock_name = 2131890309;

    public static final int stock_name2 = 2131890310;

    public static final int stock_price_CNY_left = 2131890311;

    public static final int stock_short_name = 2131890312;

    public static final int stock_stop_flag = 2131890313;

    public static final int stock_type_selected = 2131890314;

    public static final int stop_stock = 2131890315;

    public static final int storage_permission_cancel = 2131890316;

    public static final int storage_permission_confirm = 2131890317;

    public static final int storage_permission_message = 2131890318;

    public static final int storage_permission_title = 2131890319;

    public static final int str_13f_1y_return = 2131890320;

    public static final int str_13f_core_person = 2131890321;

    public static final int str_13f_holdings = 2131890322;

    public static final int str_13f_industry_change = 2131890323;

    public static final int str_13f_intro_mkt_cap = 2131890324;

    public static final int str_13f_latest_holdings = 2131890325;

    public static final int str_13f_name = 2131890326;

    public static final int str_13f_payment = 2131890327;

    public static final int str_13f_trend_change = 2131890328;

    public static final int str_average_setting = 2131890329;

    public static final int str_bid_keep_close = 2131890330;

    public static final int str_bid_keep_open = 2131890331;

    public static final int str_bid_open_before_ten = 2131890332;

    public static final int str_chip_setting = 2131890333;

    public static final int str_common_text = 2131890334;

    public static final int str_coordinate_kline = 2131890335;

    public static final int str_coordinate_text = 2131890336;

    public static final int str_cqy_kline = 2131890337;

    public static final int str_default_value = 2131890338;

    public static final int str_gap_kline = 2131890339;

    public static final int str_hollow_text = 2131890340;

    /**
     * The str_indicator_, str_introduce_, str_method_ and str_rule_ families share suffixes but
     * not a full set. str_indicator_ has no ma, vol or expma entry, and str_rule_ has no wandr
     * entry, though the other families have one. The gap between families is not a fixed offset
     * either. Indicator to introduce is 2131890350 to 2131890376 for macd, a step of 26, but
     * 2131890345 to 2131890366 for boll, a step of 21. One family's value cannot be computed from
     * another's.
     */
    public static final int str_indicator_BBI = 2131890341;

    public static final int str_indicator_b = 2131890342;

    public static final int str_indicator_bb = 2131890343;

    public static final int str_indicator_blas = 2131890344;

    public static final int str_indicator_boll = 2131890345;

    public static final int str_indicator_cci = 2131890346;

    public static final int str_indicator_iv = 2131890347;

    public static final int str_indicator_kdj = 2131890348;

    public static final int str_indicator_kelt = 2131890349;

    public static final int str_indicator_macd = 2131890350;

    public static final int str_indicator_nineturn = 2131890351;

    public static final int str_indicator_obv = 2131890352;

    public static final int str_indicator_pb = 2131890353;

    public static final int str_indicator_pe = 2131890354;

    public static final int str_indicator_psy = 2131890355;

    public static final int str_indicator_rsi = 2131890356;

    public static final int str_indicator_sar = 2131890357;

    public static final int str_indicator_trix = 2131890358;

    public static final int str_indicator_turnover = 2131890359;

    public static final int str_indicator_wandr = 2131890360;

    public static final int str_introduce_amo = 2131890361;

    public static final int str_introduce_b = 2131890362;

    public static final int str_introduce_bb = 2131890363;

    public static final int str_introduce_bbi = 2131890364;

    public static final int str_introduce_blas = 2131890365;

    public static final int str_introduce_boll = 2131890366;

    public static final int str_introduce_cci = 2131890367;

    public static final int str_introduce_empty = 2131890368;

    public static final int str_introduce_expma = 2131890369;

    public static final int str_introduce_finance = 2131890370;

    public static final int str_introduce_interest = 2131890371;

    public static final int str_introduce_iv = 2131890372;

    public static final int str_introduce_kdj = 2131890373;

    public static final int str_introduce_kelt = 2131890374;

    public static final int str_introduce_ma = 2131890375;

    public static final int str_introduce_macd = 2131890376;

    public static final int str_introduce_nineturn = 2131890377;

    public static final int str_introduce_obv = 2131890378;

    public static final int str_introduce_pb = 2131890379;

    public static final int str_introduce_pe = 2131890380;

    public static final int str_introduce_percent_a = 2131890381;

    public static final int str_introduce_percent_h = 2131890382;

    public static final int str_introduce_psy = 2131890383;

    public static final int str_introduce_rsi = 2131890384;

    public static final int str_introduce_sar = 2131890385;

    public static final int str_introduce_trend = 2131890386;

    public static final int str_introduce_trix = 2131890387;

    public static final int str_introduce_turnover = 2131890388;

    public static final int str_introduce_vol = 2131890389;

    public static final int str_introduce_wandr = 2131890390;

    public static final int str_introduce_withdrawal = 2131890391;

    public static final int str_k_line_chart_show = 2131890392;

    public static final int str_local_trade_time = 2131890393;

    public static final int str_method_amo = 2131890394;

    public static final int str_method_b = 2131890395;

    public static final int str_method_bb = 2131890396;

    public static final int str_method_bbi = 2131890397;

    public static final int str_method_blas = 2131890398;

    public static final int str_method_boll = 2131890399;

    public static final int str_method_cci = 2131890400;

    public static final int str_method_expma = 2131890401;

    public static final int str_method_interest = 2131890402;

    public static final int str_method_iv = 2131890403;

    public static final int str_method_kdj = 2131890404;

    public static final int str_method_kelt = 2131890405;

    public static final int str_method_ma = 2131890406;

    public static final int str_method_macd = 2131890407;

    public static final int str_method_nineturn = 2131890408;

    public static final int str_method_obv = 2131890409;

    public static final int str_method_pb = 2131890410;

    public static final int str_method_percent_a = 2131890411;

    public static final int str_method_psy = 2131890412;

    public static final int str_method_rsi = 2131890413;

    public static final int str_method_sar = 2131890414;

    public static final int str_method_trix = 2131890415;

    public static final int str_method_turnover = 2131890416;

    public static final int str_method_vol = 2131890417;

    public static final int str_method_wandr = 2131890418;

    public static final int str_open_market_bid = 2131890419;

    public static final int str_rename_success = 2131890420;

    public static final int str_rule_amo = 2131890421;

    public static final int str_rule_b = 2131890422;

    public static final int str_rule_bb = 2131890423;

    public static final int str_rule_bbi = 2131890424;

    public static final int str_rule_blas = 2131890425;

    public static final int str_rule_boll = 2131890426;

    public static final int str_rule_cci = 2131890427;

    public static final int str_rule_expma = 2131890428;

    public static final int str_rule_iv = 2131890429;

    public static final int str_rule_kdj = 2131890430;

    public static final int str_rule_kelt = 2131890431;

    public static final int str_rule_ma = 2131890432;

    public static final int str_rule_macd = 2131890433;

    public static final int str_rule_nineturn = 2131890434;

    public static final int str_rule_obv = 2131890435;

    public static final int str_rule_pb = 2131890436;

    public static final int str_rule_psy = 2131890437;

    public static final int str_rule_rsi = 2131890438;

    public static final int str_rule_sar = 2131890439;

    public static final int str_rule_trix = 2131890440;

    public static final int str_rule_turnover = 2131890441;

    public static final int str_rule_vol = 2131890442;

    public static final int str_solid_kline = 2131890443;

    public static final int str_solid_text = 2131890444;

    public static final int str_start_face_verification = 2131890445;

    public static final int str_stop_kline = 2131890446;

    public static final int str_switch_lens_facing = 2131890447;

    public static final int str_tip = 2131890448;

    public static final int str_tip_full = 2131890449;

    public static final int str_tip_hk = 2131890450;

    public static final int str_tip_nodata = 2131890451;

    public static final int str_title_trade_time = 2131890452;

    public static final int str_trade_time = 2131890453;

    public static final int strong_bearish = 2131890454;

    public static final int strong_positive = 2131890455;

    public static final int style_benefit = 2131890456;

    public static final int style_size = 2131890457;

    public static final int style_tip = 2131890458;

    public static final int subcription_update_failed_please_retry = 2131890459;

    public static final int submit_success_tip = 2131890460;

    public static final int subscriber_name_empty_tip = 2131890461;

    public static final int subscription = 2131890462;

    public static final int subscription_manager = 2131890463;

    public static final int subscription_name = 2131890464;

    public static final int success = 2131890465;

    public static final int success_msg = 2131890466;

    public static final int success_save2album;

    public static final int sun = 2131890468;

    public static final int sunday = 2131890469;

    public static final int super_drop_and_bounce_back = 2131890470;

    public static final int support_recycler_click_load_more = 2131890471;

    public static final int support_recycler_data_empty = 2131890472;

    public static final int support_recycler_load_error = 2131890473;

    public static final int support_recycler_load_more_message = 2131890474;
}
