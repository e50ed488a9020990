package app.resources;

import androidx.annotation.StringRes;

/**
 * Generated string resource identifiers.
 */
public final class StringIds {
    /**
     * Each initialised field here is a compile-time constant, so javac copies its number into
     * every class that reads it rather than loading this field at run time. Changing a value has
     * no effect on callers that were already compiled until they are rebuilt with this file. The
     * same rule lets these fields serve as switch case labels.
     */
    public static final int AAA_pldg = 2131886080;
    /**
     * Names are ordered by character code, not case-insensitively. '_' is 95 and 'A' is 65, so
     * "AAA_pldg" comes before "AA_pldg", and each value is one above the previous one in that
     * order.
     */
    public static final int AA_pldg = 2131886081;
    /**
     * 'p' is 112, above '_' at 95, so "AAplus_pldg" follows "AA_pldg" and takes the next value,
     * 2131886082.
     */
    public static final int AAplus_pldg = 2131886082;
    public static final int ABC = 2131886083;
    public static final int A_shares = 2131886084;
    public static final int AmpD_Abv = 2131886085;
    public static final int Australia = 2131886086;
    public static final int Australian_dollar = 2131886087;
    public static final int Av_RTN_of_Bearish_M = 2131886088;
    public static final int Av_RTN_of_Bullish_M = 2131886089;
    public static final int CAC_40_INDEX = 2131886090;
    public static final int CDC_YTM = 2131886091;
    public static final int CR_bond_pldg = 2131886092;
    public static final int CSI_300_NAME = 2131886093;
    public static final int CSI_Value = 2131886094;
    public static final int CSI_YTM = 2131886095;
    public static final int Cad = 2131886096;
    public static final int Canada = 2131886097;
    public static final int Chinabond = 2131886098;
    public static final int Chinabond_Valuation = 2131886099;
    public static final int Clean_Price = 2131886100;
    public static final int DJIA_NAME = 2131886101;
    public static final int DJIA_SHORT_NAME = 2131886102;
    public static final int Daily_Down = 2131886103;
    public static final int EA_market = 2131886104;
    public static final int EditMySelectGroup = 2131886105;
    public static final int Executives = 2131886106;
    public static final int FTSE_NAME = 2131886107;
    public static final int Financial_Comparison = 2131886108;
    public static final int GEM_NAME = 2131886109;
    public static final int GOV_WEB_SERVER_TEST = 2131886110;
    public static final int German_DAX30 = 2131886111;
    public static final int Global_Enterprise_Database = 2131886112;
    public static final int HK_dollar = 2131886113;
    public static final int HSCCI_NAME = 2131886114;
    public static final int HSCEI_NAME = 2131886115;
    public static final int HSI_NAME = 2131886116;
    public static final int HSI_SHORT_NAME = 2131886117;
    public static final int HiJacking_tip1 = 2131886118;
    public static final int HiJacking_tip2 = 2131886119;
    public static final int I_have_agreed = 2131886120;
    public static final int I_have_read_and_agreed = 2131886121;
    public static final int I_have_read_and_agreed_regist = 2131886122;
    public static final int India = 2131886123;
    public static final int Industry = 2131886124;
    public static final int MOMENTUM_StockZF_3M = 2131886125;
    public static final int Mexico_MXX = 2131886126;
    public static final int MovedToPlate = 2131886127;
    public static final int NASDAQ_NAME = 2131886128;
    public static final int NAV_trend = 2131886129;
    public static final int Net_Profit_Growth = 2131886130;
    public static final int New_Zealand_dollor = 2131886131;
    public static final int New_user_registration = 2131886132;
    public static final int Nikkei_225 = 2131886133;
    public static final int P500_NAME = 2131886134;
    public static final int P500_SHORT_NAME = 2131886135;
    public static final int PTE_pldg = 2131886136;
    public static final int Password_cannot_be_shorter_than_6_digits = 2131886137;
    public static final int Please_enter_the_verification_code = 2131886138;
    public static final int Please_get_the_verification_code_and_fill_in = 2131886139;
    public static final int Pound = 2131886140;
    public static final int Profit_Growth = 2131886141;
    public static final int QR_outof_date = 2131886142;
    public static final int QR_param_error = 2131886143;
    public static final int QR_scan_message = 2131886144;
    public static final int Quote_Reminder = 2131886145;
    public static final int RMB = 2131886146;
    public static final int Rouble = 2131886147;
    public static final int SHCH_pldg = 2131886148;
    public static final int SHSC_text = 2131886149;
    public static final int SH_NAME = 2131886150;
    public static final int SH_SHORT_NAME = 2131886151;
    public static final int SNAP_WINDIN_COM_TEST = 2131886152;
    public static final int SNAP_WINDIN_COM_TEST_2 = 2131886153;
    public static final int SOE_pldg = 2131886154;
    public static final int SPAIN_IBEX = 2131886155;
    public static final int SPEED_POOL_WIND_APP_TEST = 2131886156;
    public static final int SSE_repo = 2131886157;
    public static final int SZSE_repo = 2131886158;
    public static final int SZ_NAME = 2131886159;
    public static final int SZ_SHORT_NAME = 2131886160;
    public static final int SecurityType = 2131886161;
    public static final int Set_Range = 2131886162;
    public static final int Singapore = 2131886163;
    public static final int Stock_Price = 2131886164;
    public static final int Today = 2131886165;
    public static final int Upload_business_card = 2131886166;
    public static final int Url_3CMobile_TEST = 2131886167;
    public static final int VoiceBroadcastRate = 2131886168;
    public static final int Vol_MA = 2131886169;
    public static final int WFT_WEB_SERVER_DEV = 2131886170;
    public static final int WFT_WEB_SERVER_TEST = 2131886171;
    public static final int WM_00000061 = 2131886172;
    public static final int WM_00000164 = 2131886173;
    public static final int Yen = 2131886174;
    public static final int Yield = 2131886175;
    /**
     * '_' (95) sorts after every uppercase letter (65 to 90) and before every lowercase one (97 to
     * 122). That is why the names that start with an underscore sit between "Yield" and
     * "a_hundred_million".
     */
    public static final int _5_Min_decr = 2131886176;
    public static final int _5_Min_incr = 2131886177;
    public static final int a_hundred_million = 2131886178;
    public static final int a_hundred_million_above = 2131886179;
    public static final int a_hundred_million_below = 2131886180;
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
    public static final int about_RPP_title = 2131886208;
    public static final int about_anno_title = 2131886209;
    public static final int about_icp = 2131886210;
    public static final int about_market_title = 2131886211;
    public static final int about_menu_model = 2131886212;
    public static final int about_model_content = 2131886213;
    public static final int above_new_content_tip = 2131886214;
    public static final int account = 2131886215;
    public static final int account_activation_message = 2131886216;
    public static final int account_activation_success_message = 2131886217;
    public static final int account_and_password_login = 2131886218;
    public static final int account_deleted_successfully = 2131886219;
    public static final int account_disabled_tip = 2131886220;
    public static final int account_expire_text = 2131886221;
    public static final int account_expired_tip = 2131886222;
    public static final int account_function_restricted = 2131886223;
    public static final int account_function_restricted_tip = 2131886224;
    public static final int account_info = 2131886225;
    public static final int account_init_fail = 2131886226;
    public static final int account_init_start = 2131886227;
    public static final int account_init_start_tip = 2131886228;
    public static final int account_login_text = 2131886229;
    public static final int account_no_activation_message = 2131886230;
    public static final int account_no_activation_message_title = 2131886231;
    public static final int account_not_bound = 2131886232;
    public static final int account_not_exist = 2131886233;
    public static final int account_password_error = 2131886234;
    /**
     * This value is two above account_password_error (2131886234), so the ids are not strictly
     * consecutive. Code must not work out one id from a neighbour by adding or subtracting; always
     * refer to the named field.
     */
    public static final int account_state_error = 2131886236;
    public static final int account_txt = 2131886237;
    public static final int account_unable_record = 2131886238;
    public static final int accumulated_chg = 2131886239;
    public static final int action_settings = 2131886240;
    public static final int activation_location_tip_msg = 2131886241;
    public static final int ad_extend = 2131886242;
    public static final int ad_label_right_top = 2131886243;
    /**
     * '2' is 50, below '_', so "add2_stock_watchlist" comes before every "add_" entry and takes
     * the value right after add2's predecessor, 2131886243.
     */
    public static final int add2_stock_watchlist = 2131886244;
    public static final int add_alert_failed = 2131886245;
    public static final int add_app_max_count = 2131886246;
    public static final int add_attention = 2131886247;
    public static final int add_company_hint = 2131886248;
    public static final int add_compare = 2131886249;
    public static final int add_component_home_tips = 2131886250;
    public static final int add_edit_position = 2131886251;
    public static final int add_failed = 2131886252;
    public static final int add_failure_toast = 2131886253;
    public static final int add_favorite_failure = 2131886254;
    public static final int add_favorite_success = 2131886255;
    public static final int add_first_app = 2131886256;
    public static final int add_fund = 2131886257;
    public static final int add_fund_company = 2131886258;
    public static final int add_fund_dialog_message = 2131886259;
    public static final int add_fund_hint = 2131886260;
    public static final int add_fund_manager = 2131886261;
    public static final int add_gain = 2131886262;
    public static final int add_home = 2131886263;
    public static final int add_link_stock = 2131886264;
    public static final int add_manager_bench = 2131886265;
    public static final int add_manager_hint = 2131886266;
    public static final int add_new = 2131886267;
    public static final int add_new_sector = 2131886268;
    public static final int add_optional_error = 2131886269;
    public static final int add_optional_fail_tip = 2131886270;
    public static final int add_optional_setting = 2131886271;
    public static final int add_optional_success_tip = 2131886272;
    public static final int add_optional_to_list_end = 2131886273;
    public static final int add_optional_to_list_start = 2131886274;
    public static final int add_reminder_tip = 2131886275;
    public static final int add_stock_dialog_title = 2131886276;
    public static final int add_stock_error_toast;
    public static final int add_stock_failed = 2131886278;
    public static final int add_subscriber_title = 2131886279;
    public static final int add_success_toast = 2131886280;
    public static final int add_successfully = 2131886281;
    public static final int add_to_cal_success = 2131886282;
    public static final int add_to_desktop = 2131886283;
    public static final int add_to_float = 2131886284;
    public static final int add_to_most_used = 2131886285;
    public static final int add_to_myapp = 2131886286;
    public static final int add_to_stock = 2131886287;
    public static final int added = 2131886288;
    public static final int address_book_description = 2131886289;
    public static final int address_book_title = 2131886290;
    public static final int adf_already_floating = 2131886291;
    public static final int adf_and = 2131886292;
    public static final int adf_call = 2131886293;
    public static final int adf_child = 2131886294;
    public static final int adf_choose_date = 2131886295;
    public static final int adf_collapse = 2131886296;
    public static final int adf_ensure;
    public static final int adf_exit = 2131886298;
    public static final int adf_go = 2131886299;
    public static final int adf_lastrefresh = 2131886300;
    public static final int adf_learning_more_wft = 2131886301;
    public static final int adf_loading = 2131886302;
    public static final int adf_net_profit = 2131886303;
    public static final int adf_next30 = 2131886304;
    public static final int adf_not_opened_yet_no_data = 2131886305;
    public static final int adf_number = 2131886306;
    public static final int adf_pb = 2131886307;
    public static final int adf_pc_permission_required = 2131886308;
    public static final int adf_pc_permission_required_s = 2131886309;
    public static final int adf_pe = 2131886310;
    public static final int adf_refresh = 2131886311;
    public static final int adf_reset = 2131886312;
    public static final int adf_search = 2131886313;
    public static final int adf_section = 2131886314;
    public static final int adf_selected = 2131886315;
    public static final int adf_setting_float_hint = 2131886316;
    public static final int adf_submit = 2131886317;
    public static final int adf_top_gainers = 2131886318;
    public static final int adf_transaction_type = 2131886319;
    public static final int adf_url_clip_board_complete = 2131886320;
    public static final int advanced_conditions = 2131886321;
    public static final int advanced_search_tip1 = 2131886322;
    public static final int advanced_search_tip2 = 2131886323;
    public static final int advanced_search_tip3 = 2131886324;
    public static final int after_opening = 2131886325;
    public static final int agency_personnel = 2131886326;
    public static final int agree_to_the_agreement_and_register = 2131886327;
    public static final int agreement_dialog_content = 2131886328;
    public static final int agreement_dialog_content2 = 2131886329;
    public static final int agreement_dialog_unagree_tips_content = 2131886330;
    public static final int agreement_dialog_unagree_tips_content2 = 2131886331;
    public static final int album = 2131886332;
    public static final int alert_HK_stocks = 2131886333;
    public static final int alert_delete_alert_failure = 2131886334;
    public static final int alert_delete_alert_success = 2131886335;
    public static final int alert_delete_failure = 2131886336;
    public static final int alert_delete_success = 2131886337;
    public static final int alert_dialog_know = 2131886338;
    public static final int alert_manage = 2131886339;
    public static final int alert_manager = 2131886340;
    public static final int alert_modify_failure = 2131886341;
    public static final int alert_modify_success = 2131886342;
    public static final int alert_msg_setting = 2131886343;
    public static final int alert_new_message = 2131886344;
    public static final int alert_no_news_type = 2131886345;
    public static final int alert_notification_close_tip = 2131886346;
    public static final int alert_notification_not_now = 2131886347;
    public static final int alert_notification_open = 2131886348;
    public static final int alert_overseas_market = 2131886349;
    public static final int alert_pop_message_eco_index = 2131886350;
    public static final int alert_pop_message_edb = 2131886351;
    public static final int alert_pop_message_schedule = 2131886352;
    public static final int alert_pop_message_stock = 2131886353;
    public static final int alert_security = 2131886354;
    public static final int alert_selected_all = 2131886355;
    public static final int alert_set_failed = 2131886356;
    public static final int alert_set_success = 2131886357;
    public static final int alert_tip = 2131886358;
    public static final int alert_today = 2131886359;
    public static final int algo = 2131886360;
    public static final int alice_account_choose_subtitle;
    public static final int alice_account_choose_title;
    public static final int alice_account_code_required;
    public static final int alice_account_continue;
    public static final int alice_account_enterprise = 2131886365;
    public static final int alice_account_enterprise_detail;
    public static final int alice_account_enterprise_title;
    public static final int alice_account_personal = 2131886368;
    public static final int alice_account_personal_detail;
    public static final int alice_account_personal_title;
    public static final int alice_account_phone;
    public static final int alice_account_query_failed;
    public static final int alice_account_selected;
    public static final int alice_account_unselected;
    public static final int alice_agreement_agree = 2131886375;
    public static final int alice_agreement_disagree = 2131886376;
    public static final int alice_agreement_login_content;
    public static final int alice_agreement_privacy = 2131886378;
    public static final int alice_agreement_terms;
    public static final int alice_analysis_again;
    public static final int alice_analysis_fail;
    public static final int alice_announcement = 2131886382;
    public static final int alice_audio = 2131886383;
    public static final int alice_browsing = 2131886384;
    public static final int alice_cancel_hint = 2131886385;
    public static final int alice_card_share_cancelled;
    public static final int alice_card_share_failed;
    public static final int alice_card_share_in_progress;
    public static final int alice_card_share_send_failed;
    public static final int alice_card_share_sent;
    public static final int alice_card_share_wechat_unavailable;
    public static final int alice_chat_hint = 2131886392;
    public static final int alice_chat_setting = 2131886393;
    public static final int alice_collect_news = 2131886394;
    public static final int alice_collection = 2131886395;
    public static final int alice_doc = 2131886396;
    public static final int alice_download_save_album;
    public static final int alice_download_save_failed;
    public static final int alice_download_save_file;
    public static final int alice_download_save_unavailable;
    public static final int alice_download_saved;
    public static final int alice_drawer_close;
    public static final int alice_end = 2131886403;
    public static final int alice_file_analysis;
    public static final int alice_file_input_cache_full;
    public static final int alice_file_success;
    public static final int alice_file_title = 2131886407;
    public static final int alice_file_uploading;
    public static final int alice_first = 2131886409;
    public static final int alice_folder_create_failure = 2131886410;
    public static final int alice_folder_del_failure = 2131886411;
    public static final int alice_folder_del_sussess = 2131886412;
    public static final int alice_folder_move_done = 2131886413;
    public static final int alice_folder_move_failure = 2131886414;
    public static final int alice_folder_move_to = 2131886415;
    public static final int alice_folder_recycle_restore_fail = 2131886416;
    public static final int alice_folder_recycle_restore_success = 2131886417;
    public static final int alice_folder_rename = 2131886418;
    public static final int alice_folder_upload_file_size_one_big;
    public static final int alice_folder_upload_file_size_too_big;
    public static final int alice_folder_upload_file_size_too_big_300m = 2131886421;
    public static final int alice_folder_upload_to = 2131886422;
    public static final int alice_full_screen_setting = 2131886423;
    public static final int alice_hold_to_talk = 2131886424;
    public static final int alice_home_tab_assistant;
    public static final int alice_home_tab_customer;
    public static final int alice_home_tab_files;
    public static final int alice_home_tab_market;
    public static final int alice_home_tab_meeting;
    public static final int alice_home_tab_mine;
    public static final int alice_home_tab_placeholder;
    public static final int alice_home_tab_tasks;
    public static final int alice_home_tab_tools;
    public static final int alice_home_tab_work;
    public static final int alice_hours_ago = 2131886435;
    public static final int alice_image_decode_failed;
    public static final int alice_just_now = 2131886437;
    public static final int alice_login_tagline = 2131886438;
    public static final int alice_middle = 2131886439;
    public static final int alice_minutes_ago = 2131886440;
    public static final int alice_network_error = 2131886441;
    public static final int alice_news = 2131886442;
    public static final int alice_notification_permission_message;
    public static final int alice_open_directory = 2131886444;
    public static final int alice_other = 2131886445;
    public static final int alice_pic = 2131886446;
    public static final int alice_privacy_permission_album;
    public static final int alice_privacy_permission_camera;
    public static final int alice_privacy_permission_disabled;
    public static final int alice_privacy_permission_location;
    public static final int alice_privacy_permission_open_settings;
    public static final int alice_privacy_permission_photo_picker_reason = 2131886452;
    public static final int alice_privacy_permission_reason;
    public static final int alice_privacy_permission_recording;
    public static final int alice_privacy_permission_select_photos = 2131886455;
    public static final int alice_privacy_permission_settings_reason;
    public static final int alice_privacy_permission_unavailable;
    public static final int alice_record_cancel;
    public static final int alice_record_hold;
    public static final int alice_record_release;
    public static final int alice_record_too_short;
    public static final int alice_research = 2131886462;
    public static final int alice_send = 2131886463;
    public static final int alice_send_hint = 2131886464;
    public static final int alice_send_voice_again;
    public static final int alice_stock_page_failed;
    public static final int alice_stock_page_loading;
    public static final int alice_stock_page_retry;
    public static final int alice_upload = 2131886469;
    public static final int alice_upload_again;
    public static final int alice_upload_camera_or_video;
    public static final int alice_upload_choose_file;
    public static final int alice_upload_fail;
    public static final int alice_upload_failed;
    public static final int alice_upload_failed_network;
    public static final int alice_upload_list = 2131886476;
    public static final int alice_upload_photo_library;
    public static final int alice_upload_progress = 2131886478;
    public static final int alice_upload_record_video;
    public static final int alice_upload_source_title;
    public static final int alice_upload_success = 2131886481;
    public static final int alice_upload_take_photo;
    public static final int alice_upload_to = 2131886483;
    public static final int alice_video = 2131886484;
    public static final int alice_voice_finished;
    public static final int alice_voice_please_speak;
    public static final int alice_voice_start_speaking = 2131886487;
    public static final int alice_voice_tap_to_speak;
    /**
     * 'M' is 77, below '_' at 95, so "allMultiple" comes before "all_app" even though it reads
     * like a longer word.
     */
    public static final int allMultiple = 2131886490;
    public static final int all_app = 2131886491;
    public static final int all_app_title = 2131886492;
    public static final int all_bonds_of_the_same_subject = 2131886493;
    public static final int all_content_search = 2131886494;
    public static final int all_etfs = 2131886495;
    public static final int all_filter = 2131886496;
    public static final int all_kinds = 2131886497;
    public static final int all_palte = 2131886498;
    public static final int all_quotations_of_the_same_issuer = 2131886499;
    public static final int all_report = 2131886500;
    public static final int all_report_picture = 2131886501;
    public static final int all_transaction = 2131886502;
    public static final int allow_activation_location_tip_msg = 2131886503;
    public static final int already_add = 2131886504;
    public static final int already_add_to = 2131886505;
    public static final int already_bind_wind = 2131886506;
    public static final int already_have_add = 2131886507;
    public static final int already_not_in_myapp = 2131886508;
    public static final int already_quit_voice = 2131886509;
    public static final int already_registered_hint = 2131886510;
    public static final int already_registered_re_upload_card = 2131886511;
    public static final int already_registered_tologin = 2131886512;
    public static final int already_remove = 2131886513;
    public static final int alter_voice_speed = 2131886514;
    public static final int amount = 2131886515;
    public static final int amount_100m = 2131886516;
    public static final int amount_trading_amount_rate_label = 2131886517;
    public static final int androidx_startup = 2131886518;
    public static final int announcement_of_the_previous_day = 2131886519;
    public static final int announcements = 2131886520;
    public static final int annual_report = 2131886521;
    public static final int annualized_return = 2131886522;
    public static final int app_cast_screen = 2131886523;
    public static final int app_downloading = 2131886524;
    public static final int app_edit_name = 2131886525;
    public static final int app_name;
    public static final int app_not_permited_in_root_device = 2131886527;
    public static final int app_share_disk = 2131886528;
    public static final int app_title_alice_box = 2131886529;
    public static final int app_update_fail = 2131886530;
    /**
     * This is the highest value shown. 2147483647 minus 2131886531 leaves 15,597,116 below
     * Integer.MAX_VALUE, so continuing the sequence by one per name stays within int range for any
     * realistic number of new entries.
     */
    public static final int app_will_quit_tip = 2131886531;
    public static final int cancel;
    public static final int continue_use;
    public static final int copied;
    public static final int current_sky = 2131886930;
    /**
     * From here on, fields with a literal are constant expressions, so javac copies the number
     * into every class that reads them. If one of these numbers changes, classes compiled against
     * the old value keep using the old number until they are recompiled too. The blank finals do
     * not have this problem because callers read them at run time.
     */
    public static final int current_page_refreshed = 2131886927;
    public static final int confirm;
    /**
     * Each field given a value here is a compile-time constant, so Java copies the number into
     * every class that reads it, and the field can serve as a switch case label. Changing a number
     * here does not reach callers that are already compiled until they are rebuilt as well. These
     * three fields sit outside the name-sorted run that follows, and their values descend
     * (2131886872, 2131886868, 2131886864). Those values still fall inside the range of that run.
     * For example, 2131886868 lies between confirm_new_password (2131886867) and confirm_replace
     * (2131886869). A lookup that scans only the sorted run for a given value would miss these
     * three.
     */
    public static final int confirm_yes = 2131886872;
    public static final int confirm_no = 2131886868;
    public static final int confirm_join = 2131886864;
    /**
     * From here down, fields are ordered by name in character-code order, and their values rise
     * with that order. Uppercase letters sort before '_', and '_' sorts before lowercase letters.
     * So bbq_SSE_Auction comes before bbq_best_quotation, bidWinning before bid_1_ytm, and
     * daily_Decl before daily_briefing. The largest value shown, 2131886976, is below
     * Integer.MAX_VALUE (2147483647), so every value here is a positive int.
     */
    public static final int appbar_scrolling_view_behavior = 2131886532;
    public static final int appelt_text_share = 2131886533;
    public static final int application_sync_failed = 2131886534;
    public static final int apply_for_trial_permission = 2131886535;
    public static final int applying_rules = 2131886536;
    public static final int artificial_news = 2131886537;
    public static final int ask_1_ytm = 2131886538;
    public static final int asset_allocation = 2131886539;
    public static final int asset_liability_ratio = 2131886540;
    public static final int asset_size = 2131886541;
    public static final int asset_under_management = 2131886542;
    public static final int association_tip1 = 2131886543;
    public static final int association_tip2 = 2131886544;
    public static final int association_tip3 = 2131886545;
    public static final int async_opt = 2131886546;
    public static final int at_leaest_3indicators = 2131886547;
    public static final int attachment = 2131886548;
    public static final int attention = 2131886549;
    public static final int attention_num = 2131886550;
    public static final int auction_concept_sector_increase_list = 2131886551;
    public static final int auction_indices = 2131886552;
    public static final int auction_individual_stock = 2131886553;
    public static final int auction_theme_industry_increase_list = 2131886554;
    public static final int auth_enterprise_title = 2131886555;
    public static final int authorization_fail = 2131886556;
    public static final int auto_login_failed_and_to_login = 2131886557;
    public static final int auto_login_tip = 2131886558;
    public static final int automatically_obtained_according_to_the_business_card = 2131886559;
    public static final int auxiliary_manage_tip = 2131886560;
    public static final int avatar_collected = 2131886561;
    public static final int average = 2131886562;
    public static final int average_down = 2131886563;
    public static final int average_up = 2131886564;
    public static final int averaging_setting = 2131886565;
    public static final int award_winning_situation = 2131886566;
    public static final int back_home = 2131886567;
    public static final int back_main_page = 2131886568;
    public static final int back_step;
    public static final int back_to_homepage = 2131886570;
    public static final int balance = 2131886571;
    public static final int balance_100m = 2131886572;
    public static final int balanced = 2131886573;
    public static final int barrage_entrust = 2131886574;
    public static final int barrage_fengban = 2131886575;
    public static final int barrage_tip_tractor = 2131886576;
    public static final int base_info = 2131886577;
    public static final int basic_conditions = 2131886578;
    public static final int basic_info = 2131886579;
    public static final int bbq_SSE_Auction = 2131886580;
    public static final int bbq_SSE_FIP = 2131886581;
    public static final int bbq_SZSE = 2131886582;
    public static final int bbq_best_quotation = 2131886583;
    public static final int bbq_clause = 2131886584;
    public static final int bbq_cross = 2131886585;
    public static final int bbq_floating = 2131886586;
    public static final int bbq_general = 2131886587;
    public static final int bbq_special = 2131886588;
    public static final int bbq_trade_detail = 2131886589;
    public static final int bbq_trade_rank = 2131886590;
    public static final int bcr_goon_download = 2131886591;
    public static final int bcr_sure_exit = 2131886592;
    public static final int bearish = 2131886593;
    public static final int beeline = 2131886594;
    public static final int belong_industry = 2131886595;
    public static final int benchmark_debentures_bonds_total = 2131886596;
    public static final int benchmark_rate_bonds = 2131886597;
    public static final int benchmark_rate_bonds_total = 2131886598;
    public static final int best_analyst = 2131886599;
    public static final int best_ask = 2131886600;
    public static final int best_bid = 2131886601;
    public static final int between_and = 2131886602;
    public static final int biased = 2131886603;
    public static final int bidWinning = 2131886604;
    public static final int bid_1_ytm = 2131886605;
    public static final int bid_valuation = 2131886606;
    public static final int biddingNow = 2131886607;
    public static final int biddingdate = 2131886608;
    public static final int big_event = 2131886609;
    public static final int bill_error = 2131886610;
    public static final int billion_for_c52 = 2131886611;
    public static final int bind_unknown_error = 2131886612;
    public static final int blank_space = 2131886613;
    public static final int board = 2131886614;
    public static final int board_day = 2131886615;
    public static final int board_month = 2131886616;
    public static final int board_no_service_tip = 2131886617;
    public static final int board_sentiment = 2131886618;
    public static final int board_supervision = 2131886619;
    public static final int board_year = 2131886620;
    public static final int bond_balance_divided_gdp = 2131886621;
    public static final int bond_balance_gdp = 2131886622;
    public static final int bond_balance_ten_year_change = 2131886623;
    public static final int bond_bbq_broker = 2131886624;
    public static final int bond_biased = 2131886625;
    public static final int bond_bond_number_prop = 2131886626;
    public static final int bond_company = 2131886627;
    public static final int bond_custody = 2131886628;
    public static final int bond_important_news = 2131886629;
    public static final int bond_local_for_c52 = 2131886630;
    public static final int bond_market_home_cnex = 2131886631;
    public static final int bond_market_home_cnex_capital_cfic = 2131886632;
    public static final int bond_market_home_cnex_divergence = 2131886633;
    public static final int bond_market_home_credit_ask = 2131886634;
    public static final int bond_market_home_credit_bid = 2131886635;
    public static final int bond_market_home_credit_bid_and_ask = 2131886636;
    public static final int bond_market_home_credit_gvn = 2131886637;
    public static final int bond_market_home_credit_high_ytm = 2131886638;
    public static final int bond_market_home_credit_high_ytm_tab_title = 2131886639;
    public static final int bond_market_home_credit_index = 2131886640;
    public static final int bond_market_home_credit_index_and_spread = 2131886641;
    public static final int bond_market_home_credit_title = 2131886642;
    public static final int bond_market_home_credit_tkn = 2131886643;
    public static final int bond_market_home_credit_tkn_and_gvn = 2131886644;
    public static final int bond_market_opinion = 2131886645;
    public static final int bond_market_quotation = 2131886646;
    public static final int bond_market_value = 2131886647;
    /**
     * These suffixes are part of the names and are used as they stand. The three values are
     * consecutive (2131886648 to 2131886650) in textual order of the suffix.
     */
    public static final int bond_market_watch_339473 = 2131886648;
    public static final int bond_market_watch_340133 = 2131886649;
    public static final int bond_market_watch_340134 = 2131886650;
    public static final int bond_name = 2131886651;
    public static final int bond_rate = 2131886652;
    public static final int bond_rating = 2131886653;
    public static final int bond_screener = 2131886654;
    public static final int bond_stock_distribution = 2131886655;
    public static final int bond_transaction = 2131886656;
    public static final int bond_warning = 2131886657;
    public static final int bond_watchlist_tip = 2131886658;
    public static final int bot_bounce = 2131886659;
    public static final int bottom_sheet_behavior = 2131886660;
    public static final int bottomsheet_action_expand_halfway = 2131886661;
    public static final int brief_index_institute_analysis_str = 2131886662;
    public static final int brin_width = 2131886663;
    public static final int broker = 2131886664;
    public static final int broker_gold_stocks = 2131886665;
    public static final int broker_gold_stocks_portfolio_detail = 2131886666;
    public static final int broker_gold_stocks_portfolio_perform = 2131886667;
    public static final int broker_viewpoints = 2131886668;
    public static final int browse_open = 2131886669;
    /**
     * The values skip from 2131886669 to 2131886672, so the run is not dense. An ID cannot be
     * worked out as a neighbour's value plus its distance in this list. Further skips follow at
     * 2131886708 to 2131886710, 2131886859 to 2131886861 and 2131886926 to 2131886928.
     */
    public static final int bsc_empty_plan_tip_message = 2131886672;
    public static final int bt_financial_engineering = 2131886673;
    public static final int bt_fixed_income = 2131886674;
    public static final int bt_macro_economy = 2131886675;
    public static final int bt_strategy = 2131886676;
    public static final int bt_strategy_research = 2131886677;
    public static final int btn_jump_to_detail = 2131886678;
    public static final int btn_reset = 2131886679;
    public static final int bulletin_content = 2131886680;
    public static final int bulletin_createsub_tip_message = 2131886681;
    public static final int bulletin_type = 2131886682;
    public static final int business_card_download = 2131886683;
    public static final int business_card_number_tip = 2131886684;
    public static final int business_card_share_tip = 2131886685;
    public static final int business_card_share_wechat_tip = 2131886686;
    public static final int business_experience = 2131886687;
    public static final int bussiness_categories = 2131886688;
    public static final int bussiness_categories_cloud = 2131886689;
    public static final int buy_and_type = 2131886690;
    public static final int buy_in_outperformed_stocks = 2131886691;
    public static final int buy_price1 = 2131886692;
    public static final int buy_price1_1 = 2131886693;
    public static final int buy_ytm = 2131886694;
    public static final int cal_back_to_today = 2131886695;
    public static final int cal_text_msg = 2131886696;
    public static final int calendar = 2131886697;
    public static final int calendar_access_description = 2131886698;
    public static final int calendar_access_title = 2131886699;
    public static final int calendar_alarm = 2131886700;
    public static final int calendar_title = 2131886701;
    public static final int calender_nodata_prompt = 2131886702;
    public static final int call_times_exceeded = 2131886703;
    public static final int camera_access_description = 2131886704;
    public static final int camera_access_title = 2131886705;
    public static final int camera_permission_denied = 2131886706;
    public static final int camera_permission_tip = 2131886707;
    public static final int camera_scan_permission_tip = 2131886708;
    /**
     * The value 2131886709 does not appear among the shown fields, so this field follows
     * camera_scan_permission_tip (2131886708) with a step of two.
     */
    public static final int cancel_attention = 2131886710;
    public static final int cancel_login_fail_mes = 2131886711;
    public static final int cancel_login_success_mes = 2131886712;
    public static final int cancel_poly_line = 2131886713;
    public static final int cannot_access_to_the_card_you_upload = 2131886714;
    public static final int cannot_open_excel_tip = 2131886715;
    public static final int cannot_open_html_tip = 2131886716;
    public static final int cannot_open_pdf_tip = 2131886717;
    public static final int cannot_open_ppt_tip = 2131886718;
    public static final int cannot_open_word_tip = 2131886719;
    public static final int cap_gps_allow_alert_tip_msg = 2131886720;
    public static final int cap_location_tip_msg = 2131886721;
    public static final int capital_flow_in_and_out_month = 2131886722;
    public static final int car_date = 2131886723;
    public static final int car_tittle = 2131886724;
    public static final int catalog_name_hk = 2131886725;
    public static final int catalog_name_sh = 2131886726;
    public static final int catalog_name_us = 2131886727;
    public static final int catalogue = 2131886728;
    public static final int category = 2131886729;
    public static final int category_all = 2131886730;
    public static final int category_apk = 2131886731;
    public static final int category_document = 2131886732;
    public static final int category_favorite = 2131886733;
    public static final int category_music = 2131886734;
    public static final int category_other = 2131886735;
    public static final int category_picture = 2131886736;
    public static final int category_theme = 2131886737;
    public static final int category_video = 2131886738;
    public static final int category_zip = 2131886739;
    public static final int central_bank_bills = 2131886740;
    public static final int change = 2131886741;
    public static final int change_account = 2131886742;
    public static final int change_mobile_number = 2131886743;
    public static final int change_of_AUM = 2131886744;
    public static final int change_range = 2131886745;
    public static final int change_range_of_net_profit = 2131886746;
    public static final int channel_line = 2131886747;
    public static final int character_counter_content_description = 2131886748;
    public static final int character_counter_overflowed_content_description = 2131886749;
    public static final int character_counter_pattern = 2131886750;
    public static final int check_latest_version = 2131886751;
    public static final int chg_one_month_before_recommended = 2131886752;
    public static final int chg_to_today = 2131886753;
    public static final int chief_researcher = 2131886754;
    public static final int china_bond = 2131886755;
    public static final int china_mobile = 2131886756;
    public static final int china_telecom = 2131886757;
    public static final int china_unicom = 2131886758;
    public static final int chinabond_pldg = 2131886759;
    public static final int chinese = 2131886760;
    public static final int chinese_board = 2131886761;
    public static final int chinese_keybord = 2131886762;
    public static final int chinext_market = 2131886763;
    public static final int chip_text = 2131886764;
    public static final int choose = 2131886765;
    public static final int choose_9_files_at_most = 2131886766;
    public static final int choose_emailbox = 2131886767;
    public static final int choose_image = 2131886768;
    public static final int choose_role = 2131886769;
    public static final int choose_role_subtitle = 2131886770;
    public static final int choose_role_title = 2131886771;
    public static final int choose_time = 2131886772;
    public static final int city = 2131886773;
    public static final int clear = 2131886774;
    public static final int clear_3c_cache = 2131886775;
    public static final int clear_3c_recording = 2131886776;
    public static final int clear_browse_record = 2131886777;
    public static final int clear_cache_finish_tip = 2131886778;
    public static final int clear_cache_success_tip = 2131886779;
    public static final int clear_cache_title = 2131886780;
    public static final int clear_compare_record = 2131886781;
    public static final int clear_iwind = 2131886782;
    public static final int clear_iwind_cache = 2131886783;
    public static final int clear_report_cache = 2131886784;
    public static final int clear_search_history = 2131886785;
    public static final int clear_search_record = 2131886786;
    public static final int clear_sky_and_speed = 2131886787;
    public static final int clear_speed_cache = 2131886788;
    public static final int clear_text_end_icon_content_description = 2131886789;
    public static final int clearance = 2131886790;
    public static final int clert_history_search = 2131886791;
    public static final int clert_report = 2131886792;
    public static final int click_add_first_optional_stock = 2131886793;
    public static final int click_to_add_the_first_indicator = 2131886794;
    public static final int click_to_ask_again = 2131886795;
    public static final int click_to_commit = 2131886796;
    public static final int close = 2131886797;
    public static final int close_alice_chat_deep_seek = 2131886798;
    public static final int close_alice_full_screen = 2131886799;
    public static final int close_before_tip = 2131886800;
    public static final int close_face_setting_tip = 2131886801;
    public static final int close_intelligent_view = 2131886802;
    public static final int close_price_original_currency = 2131886803;
    public static final int close_push_tip = 2131886804;
    public static final int close_status = 2131886805;
    public static final int cmcc_service_name = 2131886806;
    public static final int cmty_major_industry_indices = 2131886807;
    public static final int cn_concept_only = 2131886808;
    /**
     * cny_100m comes before cny_10k because '0' sorts before 'k'. The values follow that order:
     * 2131886809, then 2131886810.
     */
    public static final int cny_100m = 2131886809;
    public static final int cny_10k = 2131886810;
    public static final int code = 2131886811;
    public static final int collect_to_alice = 2131886812;
    public static final int column_edit = 2131886813;
    public static final int committee_cSRCIndustry = 2131886814;
    public static final int committee_companyName = 2131886815;
    public static final int committee_ipoBoard = 2131886816;
    public static final int committee_mainProductAndBusiness = 2131886817;
    public static final int committee_meetingDate = 2131886818;
    public static final int committee_meetingNo = 2131886819;
    public static final int committee_meetingYear = 2131886820;
    public static final int committee_noOfIssueCapsEstimated = 2131886821;
    public static final int committee_planCollectMoney = 2131886822;
    public static final int committee_planIssueNumber = 2131886823;
    public static final int committee_province = 2131886824;
    public static final int committee_registerCaptal = 2131886825;
    public static final int committee_result = 2131886826;
    public static final int committee_temporaryCode = 2131886827;
    public static final int committee_tradeBoard = 2131886828;
    public static final int committee_type = 2131886829;
    public static final int commodity_futures = 2131886830;
    public static final int commodity_indices = 2131886831;
    public static final int commodity_indices_title = 2131886832;
    public static final int commodity_quotation = 2131886833;
    public static final int common_seat_type = 2131886834;
    public static final int company_authenticate = 2131886835;
    public static final int company_name = 2131886836;
    public static final int company_profile = 2131886837;
    public static final int compare_asset_debt_radio = 2131886838;
    public static final int compare_average = 2131886839;
    public static final int compare_fix = 2131886840;
    public static final int compare_highest = 2131886841;
    public static final int compare_income = 2131886842;
    public static final int compare_profit = 2131886843;
    public static final int compare_roe = 2131886844;
    public static final int compare_total_assets = 2131886845;
    public static final int compare_total_debt = 2131886846;
    public static final int compare_year_begin = 2131886847;
    public static final int comparison_of_representative_fund = 2131886848;
    public static final int complete = 2131886849;
    public static final int complete_draw_line = 2131886850;
    public static final int complete_poly_line = 2131886851;
    public static final int completed = 2131886852;
    public static final int compound_growth_rate_of_total_income_over_past_three_years = 2131886853;
    public static final int compound_growth_rate_over_past_three_years = 2131886854;
    public static final int computing_method = 2131886855;
    public static final int concept_dynamics = 2131886856;
    public static final int concept_temperature = 2131886857;
    public static final int condition_alert = 2131886858;
    public static final int conduct_financial_transactions = 2131886859;
    /**
     * Five values in the confirm_* run are taken by fields outside it. 2131886864, 2131886868 and
     * 2131886872 belong to the fields declared at the top of the class, so this run steps over
     * them. 2131886860 and 2131886873 do not appear among the shown fields.
     */
    public static final int confirm_delete = 2131886861;
    public static final int confirm_delete_sub = 2131886862;
    public static final int confirm_delete_tip = 2131886863;
    public static final int confirm_login_fail_mes = 2131886865;
    public static final int confirm_login_success_mes = 2131886866;
    public static final int confirm_new_password = 2131886867;
    public static final int confirm_replace = 2131886869;
    public static final int confirm_revoke = 2131886870;
    public static final int confirm_submit_and_review_process = 2131886871;
    public static final int contact_open_title = 2131886874;
    public static final int contact_open_title_explain = 2131886875;
    public static final int contact_service = 2131886876;
    public static final int contact_to_sales_email = 2131886877;
    public static final int content = 2131886878;
    public static final int continue_do = 2131886879;
    /**
     * The value 2131886880 does not appear among the shown fields, so continuous_reminding follows
     * continue_do (2131886879) with a step of two.
     */
    public static final int continuous_reminding = 2131886881;
    public static final int contracts = 2131886882;
    public static final int control_flfg = 2131886883;
    public static final int control_jghj = 2131886884;
    public static final int control_wgal = 2131886885;
    public static final int convert_bond_title = 2131886886;
    public static final int convertible_bond_indices = 2131886887;
    public static final int convertible_bond_issuance = 2131886888;
    public static final int convertible_bond_issuance_des = 2131886889;
    public static final int cooled_fail_pwd = 2131886890;
    public static final int cooled_fail_sms = 2131886891;
    /**
     * The value 2131886892 does not appear among the shown fields, so copy follows cooled_fail_sms
     * (2131886891) with a step of two.
     */
    public static final int copy = 2131886893;
    public static final int copy_clipboard_success = 2131886894;
    public static final int copy_link = 2131886895;
    public static final int copy_text = 2131886896;
    public static final int copy_text_to_clipboard = 2131886897;
    public static final int corporate_bond = 2131886898;
    public static final int corporate_rating = 2131886899;
    public static final int correct_business_card_info = 2131886900;
    public static final int cost_price = 2131886901;
    public static final int cost_price_illegality = 2131886902;
    public static final int count_result_text = 2131886903;
    public static final int coupon = 2131886904;
    public static final int cp_scp_bond = 2131886905;
    public static final int cqy_mess_tip = 2131886906;
    public static final int create_matter_alert_setting_title = 2131886907;
    public static final int create_matter_desc = 2131886908;
    public static final int create_matter_need_date = 2131886909;
    public static final int create_matter_need_title = 2131886910;
    public static final int create_matter_time_hint = 2131886911;
    public static final int create_matter_title_hint = 2131886912;
    public static final int create_new_plate = 2131886913;
    public static final int create_plate_failed = 2131886914;
    public static final int create_plate_success = 2131886915;
    public static final int create_subscription = 2131886916;
    public static final int created_successfully_to_view_results_in_my_subscription = 2131886917;
    public static final int credit_bond_stock = 2131886918;
    public static final int critical_data = 2131886919;
    public static final int currency = 2131886920;
    public static final int currency_change_hint = 2131886921;
    public static final int currency_single_selection = 2131886922;
    public static final int currency_single_selection_tip = 2131886923;
    public static final int currency_unit = 2131886924;
    public static final int current_display_type = 2131886925;
    public static final int current_net_error = 2131886926;
    public static final int current_phone_number_login = 2131886928;
    public static final int current_popularity = 2131886929;
    /**
     * The value 2131886930 does not appear among the shown fields, so this field follows
     * current_popularity (2131886929) with a step of two. This is the last skip in the run shown.
     */
    public static final int custody_balance_proportion = 2131886931;
    public static final int custody_increase = 2131886932;
    public static final int custody_increase_shangqing = 2131886933;
    public static final int custody_increase_zhongzhai = 2131886934;
    public static final int custom_tab_complete_alert = 2131886935;
    public static final int custom_tab_ok = 2131886936;
    public static final int custom_tab_title = 2131886937;
    public static final int customer_manager_title = 2131886938;
    public static final int cycle_four = 2131886939;
    public static final int cycle_number = 2131886940;
    public static final int cycle_one = 2131886941;
    public static final int cycle_three = 2131886942;
    public static final int cycle_two = 2131886943;
    public static final int daily_Decl = 2131886944;
    public static final int daily_briefing = 2131886945;
    public static final int daily_briefing_hint = 2131886946;
    public static final int daily_briefing_view_detail = 2131886947;
    public static final int daily_excess_return = 2131886948;
    public static final int daily_fall = 2131886949;
    public static final int daily_increases = 2131886950;
    public static final int daily_limit_focus = 2131886951;
    public static final int daily_limit_focus_des = 2131886952;
    public static final int daily_up = 2131886953;
    /**
     * The numeric suffixes sort as text, not as numbers. 14605 follows 116783, and 18344 follows
     * 147453, because comparison goes character by character. The values still rise by one per
     * line in this textual order, from 2131886954 to 2131886976.
     */
    public static final int data_explorer_ind_src_103786 = 2131886954;
    public static final int data_explorer_ind_src_116783 = 2131886955;
    public static final int data_explorer_ind_src_14605 = 2131886956;
    public static final int data_explorer_ind_src_147165 = 2131886957;
    public static final int data_explorer_ind_src_147166 = 2131886958;
    public static final int data_explorer_ind_src_147169 = 2131886959;
    public static final int data_explorer_ind_src_147170 = 2131886960;
    public static final int data_explorer_ind_src_147174 = 2131886961;
    public static final int data_explorer_ind_src_147177 = 2131886962;
    public static final int data_explorer_ind_src_147178 = 2131886963;
    public static final int data_explorer_ind_src_147181 = 2131886964;
    public static final int data_explorer_ind_src_147451 = 2131886965;
    public static final int data_explorer_ind_src_147452 = 2131886966;
    public static final int data_explorer_ind_src_147453 = 2131886967;
    public static final int data_explorer_ind_src_18344 = 2131886968;
    public static final int data_explorer_ind_src_20021 = 2131886969;
    public static final int data_explorer_ind_src_20024 = 2131886970;
    public static final int data_explorer_ind_src_20855 = 2131886971;
    public static final int data_explorer_ind_src_23334 = 2131886972;
    public static final int data_explorer_ind_src_31714 = 2131886973;
    public static final int data_explorer_ind_src_32061 = 2131886974;
    public static final int data_explorer_ind_src_32351 = 2131886975;
    public static final int data_explorer_ind_src_32392 = 2131886976;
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
    public static final int deleted_failure = 2131887064;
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
    public static final int disclaimers = 2131887105;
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
    public static final int disk_upload_failed = 2131887154;
    @StringRes
    public static final int disk_upload_file = 2131887155;
    @StringRes
    public static final int disk_upload_success = 2131887156;
    @StringRes
    public static final int disk_upload_tips = 2131887157;
    @StringRes
    public static final int disk_upload_unsupport = 2131887158;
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
    public static final int download_faield = 2131887169;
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
    public static final int download_wechat_toast = 2131887181;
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
    public static final int easy_up_last_version = 2131887199;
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
    public static final int email_body_tip = 2131887291;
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
    public static final int email_subscription_bind_email_first = 2131887298;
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
    /**
     * Every value is the one before it plus one, in the sorted order of the names. The run goes from
     * 2131887426 here to 2131887862 at the end, which is 437 entries with no gaps and no repeats.
     * Each field is a static final int set from a literal, so Java treats it as a compile-time
     * constant and copies the number into every class that reads it. A changed value here reaches
     * those classes only when they are recompiled.
     */
    public static final int find_3c_meeting = 2131887426;
    public static final int find_3c_meeting_tab = 2131887427;
    public static final int find_ams_tab = 2131887428;
    public static final int find_calendar_tab = 2131887429;
    public static final int find_comparison_main = 2131887430;
    public static final int find_comparison_main_company = 2131887431;
    public static final int find_comparison_main_fund = 2131887432;
    public static final int find_comparison_main_manager = 2131887433;
    public static final int find_debt_calendar_tab = 2131887434;
    public static final int find_debt_tab = 2131887435;
    public static final int find_economic_calendar_tab = 2131887436;
    public static final int find_edb_tab = 2131887437;
    public static final int find_enterprise_tab = 2131887438;
    public static final int find_fund_trade_tab = 2131887439;
    public static final int find_hot_bulletin = 2131887440;
    public static final int find_hot_info = 2131887441;
    public static final int find_hot_report = 2131887442;
    public static final int find_hot_word = 2131887443;
    public static final int find_ima_bond_tab = 2131887444;
    public static final int find_iwind_login = 2131887445;
    public static final int find_monitor_tab = 2131887446;
    public static final int find_na_tab = 2131887447;
    public static final int find_no_camera_tip = 2131887448;
    public static final int find_no_limits_tip = 2131887449;
    public static final int find_no_optional_tip = 2131887450;
    public static final int find_pms_tab = 2131887451;
    public static final int find_publish = 2131887452;
    public static final int find_reconnection_retry = 2131887453;
    public static final int find_report_tab = 2131887454;
    public static final int find_scan_tab = 2131887455;
    public static final int find_subject_tab = 2131887456;
    /**
     * The numbering does not break between name groups. find_subject_tab is 2131887456 and
     * finger_add_mes is 2131887457, so a shared prefix marks no numeric boundary.
     */
    public static final int finger_add_mes = 2131887457;
    public static final int finger_auth_success = 2131887458;
    public static final int finger_auth_title = 2131887459;
    public static final int finger_auth_update_error = 2131887460;
    public static final int finger_auth_update_net_error = 2131887461;
    public static final int finger_check_auth_fail = 2131887462;
    public static final int finger_check_auth_success = 2131887463;
    public static final int finger_check_pw_error = 2131887464;
    public static final int finger_dialog_exit = 2131887465;
    public static final int finger_dialog_retry = 2131887466;
    public static final int finger_dialog_title = 2131887467;
    public static final int finger_not_add_mes = 2131887468;
    public static final int finger_not_support_mes = 2131887469;
    public static final int finger_not_userid = 2131887470;
    public static final int finger_setting_pw_mes = 2131887471;
    public static final int finger_sys_version_error = 2131887472;
    /**
     * No two names share a value. A switch over these ids therefore has distinct case labels; a
     * repeated value would make such a switch fail to compile.
     */
    public static final int finish = 2131887473;
    public static final int finish_name = 2131887474;
    public static final int first_branch = 2131887475;
    public static final int first_face_auth_tip_text = 2131887476;
    public static final int first_face_auth_toast_text = 2131887477;
    public static final int first_quarterly_report = 2131887478;
    public static final int first_quotation_of_the_day = 2131887479;
    public static final int first_reminding = 2131887480;
    public static final int fitting_fund_performance = 2131887481;
    /**
     * The underscore (95) sorts before 'd' (100), so five_to_ten_year takes 2131887482, just ahead
     * of fiveday_rise at 2131887483.
     */
    public static final int five_to_ten_year = 2131887482;
    public static final int fiveday_rise = 2131887483;
    public static final int fivetodays = 2131887484;
    public static final int fixed_income = 2131887485;
    public static final int flash_fail = 2131887486;
    public static final int flickr = 2131887487;
    public static final int float_full_tip = 2131887488;
    public static final int folder_name_empty_error = 2131887489;
    public static final int follow_system = 2131887490;
    public static final int forecast_value = 2131887491;
    public static final int format_calendar = 2131887492;
    public static final int founder = 2131887493;
    public static final int founder_company = 2131887494;
    public static final int four_quarterly_report = 2131887495;
    public static final int foursquare = 2131887496;
    public static final int fourth_branch = 2131887497;
    public static final int fourth_quarterly_report = 2131887498;
    public static final int free_trial = 2131887499;
    public static final int frequent_regain_later = 2131887500;
    public static final int fri = 2131887501;
    public static final int friday = 2131887502;
    public static final int from_date = 2131887503;
    public static final int full_text = 2131887504;
    public static final int function = 2131887505;
    public static final int function_point_jump = 2131887506;
    public static final int function_zd = 2131887507;
    /**
     * The order follows character codes, not case-blind alphabetical order. Capital 'Y' (89) sorts
     * before 'a' (97), so fund_YTD and fund_YTD_Chg come before fund_amu and take the two lower
     * numbers.
     */
    public static final int fund_YTD = 2131887508;
    public static final int fund_YTD_Chg = 2131887509;
    public static final int fund_amu = 2131887510;
    public static final int fund_annual_return = 2131887511;
    public static final int fund_annualized_return = 2131887512;
    public static final int fund_asset_allocation = 2131887513;
    public static final int fund_auth_tip = 2131887514;
    public static final int fund_basic_info = 2131887515;
    public static final int fund_bond_type = 2131887516;
    public static final int fund_buy_0_yuan = 2131887517;
    public static final int fund_buy_from = 2131887518;
    public static final int fund_buy_min = 2131887519;
    public static final int fund_buy_start = 2131887520;
    public static final int fund_company = 2131887521;
    public static final int fund_company_compare_report = 2131887522;
    public static final int fund_company_index = 2131887523;
    public static final int fund_company_name = 2131887524;
    public static final int fund_company_size_overview = 2131887525;
    public static final int fund_compare_coefficient_matrix = 2131887526;
    public static final int fund_compare_manager_tenure = 2131887527;
    public static final int fund_compare_report = 2131887528;
    public static final int fund_comparison_performance = 2131887529;
    public static final int fund_comparison_return = 2131887530;
    public static final int fund_compasion_ratio = 2131887531;
    public static final int fund_compasion_size = 2131887532;
    public static final int fund_data = 2131887533;
    public static final int fund_factsheet_asset_alloc = 2131887534;
    /**
     * fund_factsheet_assets_mix and fund_factsheet_assets_mix2 are separate entries with separate
     * values, 2131887535 and 2131887536. The suffix creates no link between them.
     */
    public static final int fund_factsheet_assets_mix = 2131887535;
    public static final int fund_factsheet_assets_mix2 = 2131887536;
    public static final int fund_factsheet_assets_year = 2131887537;
    public static final int fund_factsheet_avg_assets = 2131887538;
    public static final int fund_factsheet_avg_products = 2131887539;
    public static final int fund_factsheet_avg_year = 2131887540;
    public static final int fund_factsheet_fund_number = 2131887541;
    public static final int fund_factsheet_fund_ranking = 2131887542;
    public static final int fund_factsheet_fundmanager_number = 2131887543;
    public static final int fund_factsheet_industry_average = 2131887544;
    public static final int fund_factsheet_longest_year = 2131887545;
    public static final int fund_factsheet_new_number = 2131887546;
    public static final int fund_factsheet_number_recent_year = 2131887547;
    public static final int fund_factsheet_off_one_year = 2131887548;
    public static final int fund_factsheet_product_mix = 2131887549;
    public static final int fund_factsheet_profermance = 2131887550;
    public static final int fund_fee = 2131887551;
    public static final int fund_fitted_performance = 2131887552;
    public static final int fund_holder_structure = 2131887553;
    public static final int fund_inception_day = 2131887554;
    public static final int fund_information = 2131887555;
    public static final int fund_invest_type = 2131887556;
    public static final int fund_investment_portfolio = 2131887557;
    public static final int fund_issuance = 2131887558;
    public static final int fund_length_service = 2131887559;
    public static final int fund_management_company = 2131887560;
    public static final int fund_manager_average_year = 2131887561;
    public static final int fund_manager_compare_report = 2131887562;
    public static final int fund_manager_degree = 2131887563;
    public static final int fund_manager_details = 2131887564;
    public static final int fund_manager_index = 2131887565;
    public static final int fund_manager_maximum_year = 2131887566;
    public static final int fund_manager_name = 2131887567;
    public static final int fund_manager_number = 2131887568;
    public static final int fund_manager_specialization = 2131887569;
    public static final int fund_manager_tenure = 2131887570;
    public static final int fund_managers = 2131887571;
    public static final int fund_market_development = 2131887572;
    public static final int fund_month_six = 2131887573;
    public static final int fund_month_three = 2131887574;
    public static final int fund_name = 2131887575;
    public static final int fund_nav = 2131887576;
    public static final int fund_new_product_amu = 2131887577;
    public static final int fund_new_product_scale = 2131887578;
    public static final int fund_num = 2131887579;
    public static final int fund_product_name = 2131887580;
    public static final int fund_product_structure = 2131887581;
    public static final int fund_purchase_redemption = 2131887582;
    public static final int fund_purchase_tip = 2131887583;
    public static final int fund_ranking = 2131887584;
    public static final int fund_rating = 2131887585;
    public static final int fund_report_type = 2131887586;
    public static final int fund_retreat = 2131887587;
    public static final int fund_risk_level = 2131887588;
    public static final int fund_search_record = 2131887589;
    public static final int fund_sector_breakdown = 2131887590;
    public static final int fund_shareholding = 2131887591;
    public static final int fund_size = 2131887592;
    public static final int fund_size_change_10y = 2131887593;
    public static final int fund_status = 2131887594;
    /**
     * The years 2014 to 2020 take 2131887595 to 2131887601. As the values stand, year y matches
     * 2131887595 + (y - 2014); for example, 2017 gives 2131887598. Adding a name that sorts between
     * these entries would shift every later value and break that relation.
     */
    public static final int fund_time_filter_2014 = 2131887595;
    public static final int fund_time_filter_2015 = 2131887596;
    public static final int fund_time_filter_2016 = 2131887597;
    public static final int fund_time_filter_2017 = 2131887598;
    public static final int fund_time_filter_2018 = 2131887599;
    public static final int fund_time_filter_2019 = 2131887600;
    public static final int fund_time_filter_2020 = 2131887601;
    /**
     * fund_time_filter_now continues the run at 2131887602. The range and period filters after it
     * sort by their wording, so one_month, one_year and six_months are not in order of length.
     */
    public static final int fund_time_filter_now = 2131887602;
    public static final int fund_time_filter_one_month = 2131887603;
    public static final int fund_time_filter_one_year = 2131887604;
    public static final int fund_time_filter_six_months = 2131887605;
    public static final int fund_time_filter_three_months = 2131887606;
    public static final int fund_time_filter_three_years = 2131887607;
    public static final int fund_time_filter_two_years = 2131887608;
    public static final int fund_time_filter_year_to_now = 2131887609;
    public static final int fund_top5_stock_holder_details = 2131887610;
    public static final int fund_top_holder_stocks = 2131887611;
    public static final int fund_top_holdings = 2131887612;
    public static final int fund_type = 2131887613;
    public static final int fund_up_to_date = 2131887614;
    /**
     * fund_year_one, fund_year_three and fund_year_to_date sort by their wording, not by period
     * length. The one-year entry is 2131887615 and the three-year entry is 2131887616.
     */
    public static final int fund_year_one = 2131887615;
    public static final int fund_year_three = 2131887616;
    public static final int fund_year_to_date = 2131887617;
    public static final int funds_flow = 2131887618;
    public static final int funds_performance = 2131887619;
    public static final int funds_top_stock = 2131887620;
    public static final int future_close_price = 2131887621;
    public static final int future_company_position = 2131887622;
    /**
     * The four CNY10K names keep their capitals inside their groups. Those capitals come late in
     * each name, so each one sorts among its long, net or short neighbours by the earlier lower-case
     * part.
     */
    public static final int future_long_amount_CNY10K = 2131887623;
    public static final int future_long_position = 2131887624;
    public static final int future_long_profit_CNY10K = 2131887625;
    public static final int future_net_amount_CNY10K = 2131887626;
    public static final int future_net_position = 2131887627;
    public static final int future_net_profit_CNY10K = 2131887628;
    public static final int future_oi_amount = 2131887629;
    public static final int future_position_opening = 2131887630;
    public static final int future_position_ranking = 2131887631;
    public static final int future_seasonalchart = 2131887632;
    public static final int future_short_amount_CNY10K = 2131887633;
    public static final int future_short_position = 2131887634;
    public static final int future_short_profit_CNY10K = 2131887635;
    public static final int future_sunk_capital = 2131887636;
    public static final int future_vol = 2131887637;
    public static final int futures_contracts = 2131887638;
    public static final int futures_market_news = 2131887639;
    public static final int fx_indices = 2131887640;
    public static final int fx_quotes = 2131887641;
    public static final int gain = 2131887642;
    public static final int gain_mail_code = 2131887643;
    public static final int ganggu = 2131887644;
    public static final int general_comparison = 2131887645;
    public static final int general_manager = 2131887646;
    public static final int get_data_error = 2131887647;
    public static final int get_data_failed = 2131887648;
    public static final int get_industry_info_failed = 2131887649;
    public static final int get_location_tip = 2131887650;
    public static final int get_long_photo = 2131887651;
    public static final int get_market_info_failed = 2131887652;
    public static final int getting_started = 2131887653;
    public static final int gi_dgi = 2131887654;
    public static final int gi_england = 2131887655;
    public static final int gi_french = 2131887656;
    public static final int gi_germany = 2131887657;
    public static final int gi_italy = 2131887658;
    public static final int gi_ixic = 2131887659;
    public static final int gi_ray = 2131887660;
    public static final int gi_russ = 2131887661;
    public static final int gi_spx = 2131887662;
    public static final int gi_vix = 2131887663;
    public static final int give_up_account_init_tip = 2131887664;
    public static final int go_album = 2131887665;
    public static final int go_back_today = 2131887666;
    public static final int go_to_authenticate = 2131887667;
    public static final int go_to_purchase = 2131887668;
    public static final int gold = 2131887669;
    public static final int gold_analyst = 2131887670;
    public static final int gold_stock = 2131887671;
    public static final int gold_stock_index = 2131887672;
    /**
     * google_plus_client_inavailable sorts before googleplus because '_' (95) is lower than 'p'
     * (112). The two names therefore sit next to each other at 2131887673 and 2131887674.
     */
    public static final int google_plus_client_inavailable = 2131887673;
    public static final int googleplus = 2131887674;
    public static final int goto_set = 2131887675;
    public static final int gov_bonds = 2131887676;
    public static final int gov_mobile = 2131887677;
    public static final int gps_allow_alert_no = 2131887678;
    public static final int gps_allow_alert_tip_msg = 2131887679;
    public static final int gps_allow_alert_yes = 2131887680;
    public static final int gps_positioning_shutdown = 2131887681;
    public static final int grand_total = 2131887682;
    public static final int graphical_analysis = 2131887683;
    public static final int group_not_disturb = 2131887684;
    public static final int group_setting_receive_all = 2131887685;
    public static final int group_setting_receive_message = 2131887686;
    public static final int group_setting_receive_none = 2131887687;
    public static final int group_setting_receive_part = 2131887688;
    public static final int growth = 2131887689;
    public static final int gt_one_login_auth_btn = 2131887690;
    public static final int gt_one_login_back = 2131887691;
    public static final int gt_one_login_checked = 2131887692;
    public static final int gt_one_login_slogan_cm = 2131887693;
    public static final int gt_one_login_slogan_ct = 2131887694;
    public static final int gt_one_login_slogan_cu = 2131887695;
    public static final int gt_one_login_switch_account = 2131887696;
    public static final int gt_one_login_term_agree = 2131887697;
    public static final int gt_one_login_term_connect_1 = 2131887698;
    public static final int gt_one_login_term_connect_2 = 2131887699;
    public static final int gt_one_login_term_connect_3 = 2131887700;
    public static final int gt_one_login_term_connect_4 = 2131887701;
    public static final int gt_one_login_term_disagree = 2131887702;
    public static final int gt_one_login_term_guidelines = 2131887703;
    public static final int gt_one_login_term_name_cm = 2131887704;
    public static final int gt_one_login_term_name_ct = 2131887705;
    public static final int gt_one_login_term_name_cu = 2131887706;
    public static final int gt_one_login_terms_unchecked_toast = 2131887707;
    public static final int gt_one_login_unchecked = 2131887708;
    public static final int guid_start_login = 2131887709;
    public static final int guid_start_try = 2131887710;
    public static final int guide_text_scan = 2131887711;
    public static final int guide_text_share = 2131887712;
    public static final int guide_text_wm = 2131887713;
    public static final int haiwai = 2131887714;
    public static final int half_line = 2131887715;
    public static final int half_quarter = 2131887716;
    public static final int half_year = 2131887717;
    public static final int has_no_data = 2131887718;
    public static final int heavy_held = 2131887719;
    public static final int hedge_fund = 2131887720;
    public static final int hello = 2131887721;
    public static final int hide_bottom_view_on_scroll_behavior = 2131887722;
    public static final int high = 2131887723;
    public static final int high_fall = 2131887724;
    public static final int high_frequency_refresh = 2131887725;
    public static final int high_frequency_refresh_battery_tip = 2131887726;
    public static final int high_label = 2131887727;
    public static final int high_risk = 2131887728;
    public static final int high_seat_type = 2131887729;
    public static final int higher_than_current_amount = 2131887730;
    public static final int higher_than_current_decl = 2131887731;
    public static final int higher_than_current_price = 2131887732;
    public static final int higher_than_current_vol = 2131887733;
    public static final int hint_add_home = 2131887734;
    public static final int hint_cannot_compare_two_identical_fund = 2131887735;
    public static final int hint_cannot_compare_two_identical_fund_companies = 2131887736;
    public static final int hint_cannot_compare_two_identical_fund_managers = 2131887737;
    public static final int hint_choose_another = 2131887738;
    public static final int hint_compare_fund = 2131887739;
    public static final int hint_compare_fund_company = 2131887740;
    public static final int hint_compare_fund_manager = 2131887741;
    public static final int hint_edittext_email = 2131887742;
    public static final int hint_gold_stock_foot = 2131887743;
    public static final int hint_please_input_file_name = 2131887744;
    public static final int hint_please_input_folder_name = 2131887745;
    public static final int hint_region_search = 2131887746;
    public static final int hk_dragon_ranking = 2131887747;
    public static final int hk_stock_announcements = 2131887748;
    public static final int hk_stock_net_flow = 2131887749;
    public static final int hk_stock_transaction = 2131887750;
    public static final int hk_update_fail = 2131887751;
    public static final int hk_update_success = 2131887752;
    public static final int hk_us_update_fail = 2131887753;
    public static final int hk_us_update_success = 2131887754;
    public static final int hms_apk_not_installed_hints = 2131887755;
    public static final int hms_bindfaildlg_message = 2131887756;
    public static final int hms_bindfaildlg_title = 2131887757;
    public static final int hms_confirm = 2131887758;
    public static final int hms_is_spoof = 2131887759;
    public static final int hms_push_channel = 2131887760;
    public static final int hms_spoof_hints = 2131887761;
    /**
     * hold_amount, hold_amount2 and hold_amount3 are three unrelated entries at 2131887762,
     * 2131887763 and 2131887764. A digit sorts before a letter, so hold_to_talk follows them.
     */
    public static final int hold_amount = 2131887762;
    public static final int hold_amount2 = 2131887763;
    public static final int hold_amount3 = 2131887764;
    public static final int hold_to_talk = 2131887765;
    public static final int holder_ratio = 2131887766;
    public static final int holding_glance = 2131887767;
    public static final int holding_view_account = 2131887768;
    public static final int holding_view_all_market = 2131887769;
    public static final int holding_view_change_qu = 2131887770;
    public static final int holding_view_number = 2131887771;
    public static final int holding_view_top10_rate = 2131887772;
    public static final int home_amount_trading_amount_rate = 2131887773;
    public static final int home_app_intelligence_recommendation = 2131887774;
    public static final int home_app_intelligence_recommendation_hint = 2131887775;
    public static final int home_c52_issue_title = 2131887776;
    public static final int home_c53_bond_bhmk_title = 2131887777;
    public static final int home_c55_bondfuture_title = 2131887778;
    public static final int home_capital_market_title = 2131887779;
    public static final int home_component_fuse = 2131887780;
    public static final int home_component_fuse_resume = 2131887781;
    public static final int home_component_no_permission = 2131887782;
    public static final int home_component_open_fuse = 2131887783;
    public static final int home_component_title = 2131887784;
    public static final int home_dragon_title = 2131887785;
    public static final int home_financing_buy_amount = 2131887786;
    public static final int home_global_market_title = 2131887787;
    public static final int home_margin_sell_amount = 2131887788;
    public static final int home_new_scheme = 2131887789;
    public static final int home_sino_us_spreads = 2131887790;
    public static final int home_us_treasury_securities_title = 2131887791;
    public static final int home_widgets_description = 2131887792;
    public static final int home_widgets_title = 2131887793;
    public static final int hong_kong = 2131887794;
    public static final int horizontal_line = 2131887795;
    public static final int hot_3c = 2131887796;
    public static final int hot_3c_ended = 2131887797;
    public static final int hot_3c_live = 2131887798;
    public static final int hot_3c_pending = 2131887799;
    public static final int hot_3c_title = 2131887800;
    public static final int hot_bond = 2131887801;
    public static final int hot_bonds_title_name = 2131887802;
    public static final int hot_commodity = 2131887803;
    public static final int hot_concept_tab = 2131887804;
    public static final int hot_degree = 2131887805;
    public static final int hot_etf_title = 2131887806;
    public static final int hot_fund = 2131887807;
    public static final int hot_fund_12hour = 2131887808;
    public static final int hot_fund_1hour = 2131887809;
    public static final int hot_fund_1week = 2131887810;
    public static final int hot_funds = 2131887811;
    public static final int hot_index_title = 2131887812;
    public static final int hot_industrial_chain = 2131887813;
    public static final int hot_industry_perspective = 2131887814;
    public static final int hot_industry_tab = 2131887815;
    public static final int hot_level = 2131887816;
    public static final int hot_line_text = 2131887817;
    public static final int hot_recommend = 2131887818;
    /**
     * hot_research_0 to hot_research_7 take 2131887819 to 2131887826, so hot_research_k equals
     * hot_research_0 + k for k from 0 to 7. The relation holds only while no other name sorts among
     * them.
     */
    public static final int hot_research_0 = 2131887819;
    public static final int hot_research_1 = 2131887820;
    public static final int hot_research_2 = 2131887821;
    public static final int hot_research_3 = 2131887822;
    public static final int hot_research_4 = 2131887823;
    public static final int hot_research_5 = 2131887824;
    public static final int hot_research_6 = 2131887825;
    public static final int hot_research_7 = 2131887826;
    public static final int hot_scheme = 2131887827;
    public static final int hot_search = 2131887828;
    public static final int hot_seat_type = 2131887829;
    public static final int hot_stock_tab = 2131887830;
    public static final int hot_stock_this_month = 2131887831;
    public static final int hot_stock_title = 2131887832;
    public static final int hot_topic_des = 2131887833;
    public static final int hot_type = 2131887834;
    public static final int hot_value = 2131887835;
    public static final int hotwords = 2131887836;
    public static final int hour = 2131887837;
    public static final int how_to_use_the_mobile_ede = 2131887838;
    public static final int hundred_million_unit = 2131887839;
    public static final int hushen = 2131887840;
    public static final int i_know = 2131887841;
    public static final int icon_content_description = 2131887842;
    /**
     * This field is named id, but it is a string entry like the others, with its own value
     * 2131887843. It does not hold an identifier for this class.
     */
    public static final int id = 2131887843;
    public static final int im_chat_temp118 = 2131887844;
    public static final int image_note = 2131887845;
    public static final int impending_event = 2131887846;
    /**
     * These sort by character, so durations do not rise with the value. in1year (2131887848) lies
     * between in1month and in3month, and in6month is last at 2131887851.
     */
    public static final int in1month = 2131887847;
    public static final int in1year = 2131887848;
    public static final int in3month = 2131887849;
    public static final int in3year = 2131887850;
    public static final int in6month = 2131887851;
    public static final int incentive_title = 2131887852;
    public static final int inception_date = 2131887853;
    public static final int incr_pos = 2131887854;
    public static final int increase_price = 2131887855;
    public static final int increased_percent = 2131887856;
    public static final int ind_label = 2131887857;
    public static final int index_agent_title = 2131887858;
    public static final int index_alphabet_initial = 2131887859;
    public static final int index_auto_change = 2131887860;
    public static final int index_cn_change = 2131887861;
    /**
     * This is the highest value in the run, 2131887862. The class is final and holds only constants,
     * so nothing here changes these numbers at run time.
     */
    public static final int index_contact = 2131887862;
    /**
     * Every initialized field here is a compile-time constant, so javac copies its number into each
     * class that reads it. A class built against an older value keeps that old number until it is
     * recompiled too.
     */
    public static final int index_custom = 2131887863;
    /**
     * The ordinal suffixes sort by spelling, not by count: first is 2131887864, fourth 2131887865,
     * second 2131887866, third 2131887867. Code that steps from first by adding 1 reaches fourth,
     * not second.
     */
    public static final int index_custom_first = 2131887864;
    public static final int index_custom_fourth = 2131887865;
    public static final int index_custom_second = 2131887866;
    public static final int index_custom_third = 2131887867;
    public static final int index_fund_new = 2131887868;
    public static final int index_fund_old = 2131887869;
    public static final int index_fund_purchase_percent = 2131887870;
    public static final int index_fund_purchasefee = 2131887871;
    public static final int index_fund_selection_title = 2131887872;
    public static final int index_fund_tab_atrack_title = 2131887873;
    public static final int index_fund_tab_manager_title = 2131887874;
    public static final int index_fund_tab_performance_title = 2131887875;
    public static final int index_info = 2131887876;
    public static final int index_introduction = 2131887877;
    public static final int index_market_a_share = 2131887878;
    public static final int index_market_monthly_number = 2131887879;
    public static final int index_market_the_proportion = 2131887880;
    public static final int index_market_wac_index = 2131887881;
    public static final int index_myfund_positions_all_earning = 2131887882;
    public static final int index_myfund_positions_analysis_btn = 2131887883;
    public static final int index_myfund_positions_fullaccount_title = 2131887884;
    public static final int index_myfund_positions_hold_earning = 2131887885;
    public static final int index_myfund_positions_no_buy = 2131887886;
    public static final int index_myfund_positions_overview = 2131887887;
    public static final int index_myfund_positions_title = 2131887888;
    public static final int index_myfund_positions_trading_alert = 2131887889;
    public static final int index_myfund_positions_upload = 2131887890;
    public static final int index_myfund_positions_upload_btn = 2131887891;
    public static final int index_myfund_positions_watch_btn = 2131887892;
    public static final int index_myfund_positions_watch_earning = 2131887893;
    public static final int index_myfund_positions_watch_wind_earning = 2131887894;
    public static final int index_myfund_positions_watch_wind_watch_deal = 2131887895;
    public static final int index_myfund_positions_windaccount_title = 2131887896;
    public static final int index_mypos_today_earn = 2131887897;
    public static final int index_mypos_today_earn_updated = 2131887898;
    public static final int index_mypos_yesterday_earn = 2131887899;
    public static final int index_name = 2131887900;
    public static final int index_no_data_contact = 2131887901;
    public static final int index_overview_title = 2131887902;
    public static final int index_research = 2131887903;
    public static final int index_research_content = 2131887904;
    public static final int index_trend = 2131887905;
    public static final int index_trend_tip = 2131887906;
    public static final int index_uro_change = 2131887907;
    public static final int index_usa_change = 2131887908;
    public static final int indicator_description = 2131887909;
    public static final int indicator_setting = 2131887910;
    public static final int individual_stock = 2131887911;
    public static final int individual_stock_capital_inflows_list = 2131887912;
    public static final int industrial_chan = 2131887913;
    public static final int industrial_chan_hint = 2131887914;
    public static final int industrial_chan_plat = 2131887915;
    public static final int industrial_columns = 2131887916;
    public static final int industrial_company = 2131887917;
    public static final int industrial_history = 2131887918;
    public static final int industrial_hot = 2131887919;
    public static final int industrial_record = 2131887920;
    public static final int industry = 2131887921;
    public static final int industry_chain_format = 2131887922;
    public static final int industry_economy = 2131887923;
    /**
     * The number words sort by spelling, so four (2131887924) has a lower value than one
     * (2131887932). After one, the next value is 2131887933, industry_region_change, not
     * industry_two. Look each one up by name rather than by offset from another.
     */
    public static final int industry_four = 2131887924;
    public static final int industry_hot_rpp = 2131887925;
    public static final int industry_hotspots = 2131887926;
    public static final int industry_index = 2131887927;
    public static final int industry_list_style = 2131887928;
    public static final int industry_multi_selection = 2131887929;
    public static final int industry_news = 2131887930;
    public static final int industry_notes = 2131887931;
    public static final int industry_one = 2131887932;
    public static final int industry_region_change = 2131887933;
    public static final int industry_rotation = 2131887934;
    public static final int industry_rotation_style = 2131887935;
    public static final int industry_temperature = 2131887936;
    public static final int industry_three = 2131887937;
    public static final int industry_two = 2131887938;
    public static final int info_alice_open;
    public static final int info_art_half_a_year = 2131887940;
    public static final int info_art_one_month = 2131887941;
    public static final int info_art_one_week = 2131887942;
    public static final int info_art_one_year = 2131887943;
    public static final int info_art_three_month = 2131887944;
    public static final int info_art_title = 2131887945;
    public static final int info_art_today = 2131887946;
    public static final int info_collection = 2131887947;
    public static final int info_name = 2131887948;
    public static final int info_tips = 2131887949;
    public static final int info_usage = 2131887950;
    public static final int information_reminder = 2131887951;
    public static final int infrequent_use = 2131887952;
    public static final int input_bond_code_hint = 2131887953;
    public static final int input_code = 2131887954;
    public static final int input_company_name = 2131887955;
    public static final int input_end_date = 2131887956;
    public static final int input_message = 2131887957;
    public static final int input_news_search = 2131887958;
    public static final int input_password_error = 2131887959;
    public static final int input_start_date = 2131887960;
    /**
     * Values only rise from one line to the next and are not always exactly one apart.
     * input_start_date is 2131887960 and this one is 2131887962, so counting entries does not give a
     * value.
     */
    public static final int input_w_account_login = 2131887962;
    public static final int inst_increased = 2131887963;
    public static final int inst_item_chain_value = 2131887964;
    public static final int inst_item_earnings_value = 2131887965;
    public static final int inst_item_market_value = 2131887966;
    public static final int inst_scale = 2131887967;
    public static final int inst_subtract = 2131887968;
    public static final int instagram = 2131887969;
    public static final int instagram_client_inavailable = 2131887970;
    public static final int institution = 2131887971;
    public static final int institution_count_percent = 2131887972;
    public static final int institution_holdings_glance = 2131887973;
    public static final int institution_name = 2131887974;
    public static final int institution_research = 2131887975;
    public static final int institution_research_statistic = 2131887976;
    public static final int institution_seat_type = 2131887977;
    public static final int institution_trend = 2131887978;
    public static final int institution_viewpoints = 2131887979;
    public static final int institutional_factions = 2131887980;
    public static final int institutional_percent_investors = 2131887981;
    public static final int institutional_viewpoints = 2131887982;
    public static final int intelligence_recommendation = 2131887983;
    public static final int intelligence_recommendation_hint = 2131887984;
    public static final int intelligence_recommendation_tips = 2131887985;
    public static final int intelligent4bond = 2131887986;
    public static final int intelligent4fund = 2131887987;
    public static final int intelligent4stock = 2131887988;
    public static final int intelligent_name = 2131887989;
    public static final int intelligent_tip1 = 2131887990;
    public static final int intelligent_tip2 = 2131887991;
    public static final int intelligent_tip_header = 2131887992;
    public static final int intention_dead;
    public static final int interbank_stock_orders = 2131887994;
    public static final int interest_catalog = 2131887995;
    public static final int interest_rate_bond_stock = 2131887996;
    public static final int interpretation = 2131887997;
    public static final int introduction_combination = 2131887998;
    public static final int invalid_company_email = 2131887999;
    public static final int invalid_data = 2131888000;
    public static final int invalid_input_parameter = 2131888001;
    public static final int invest_motto = 2131888002;
    public static final int investment_strategy = 2131888003;
    public static final int investment_style = 2131888004;
    public static final int investment_well_known_list_dialog_content = 2131888005;
    public static final int investor_focus = 2131888006;
    public static final int invite_friends_terminal = 2131888007;
    public static final int issueMoney = 2131888008;
    public static final int issue_unit = 2131888009;
    public static final int issue_unit_cloud = 2131888010;
    public static final int issuing_date = 2131888011;
    public static final int italy = 2131888012;
    public static final int item_5d = 2131888013;
    public static final int item_view_role_description = 2131888014;
    public static final int iwind_go_cert = 2131888015;
    public static final int iwind_group_by_user = 2131888016;
    public static final int iwind_ignore = 2131888017;
    public static final int iwind_login_failure = 2131888018;
    public static final int iwind_market_info_settings = 2131888019;
    public static final int iwind_safe_init = 2131888020;
    public static final int iwind_service_failure = 2131888021;
    public static final int iwindsetting_newssub = 2131888022;
    public static final int iwindsetting_pconline = 2131888023;
    public static final int iwindsetting_suggest = 2131888024;
    public static final int jijin = 2131888025;
    public static final int kaixin = 2131888026;
    public static final int ke_tip_title = 2131888027;
    public static final int keyword = 2131888028;
    public static final int kline_config_index = 2131888029;
    public static final int kline_config_personalise = 2131888030;
    public static final int label_click_reload = 2131888031;
    public static final int label_no_of_limitup = 2131888032;
    public static final int label_sector_direction_amt = 2131888033;
    public static final int label_sector_direction_down = 2131888034;
    public static final int label_sector_direction_mom = 2131888035;
    public static final int label_sector_direction_up = 2131888036;
    public static final int language = 2131888037;
    public static final int language_notice;
    public static final int large = 2131888039;
    public static final int large_banks_rating = 2131888040;
    public static final int largest = 2131888041;
    public static final int last_deal = 2131888042;
    public static final int last_update = 2131888043;
    public static final int lastest_aum = 2131888044;
    public static final int latest = 2131888045;
    public static final int latest_announcement = 2131888046;
    public static final int latest_quote = 2131888047;
    public static final int latest_search = 2131888048;
    public static final int latest_update = 2131888049;
    public static final int latest_upload = 2131888050;
    public static final int learn_more = 2131888051;
    public static final int legal_level = 2131888052;
    public static final int legal_level_cloud = 2131888053;
    public static final int legal_representative = 2131888054;
    public static final int legal_structure = 2131888055;
    public static final int lending = 2131888056;
    public static final int less_than_one_year = 2131888057;
    public static final int letter_type = 2131888058;
    public static final int letter_type_cloud = 2131888059;
    /**
     * The level2 help strings pair a _title with a _content or _rule_content. They sit apart in
     * value because the sort puts rule_content before title, as with money_game_content 2131888061,
     * money_game_rule_content 2131888062 and money_game_title 2131888063.
     */
    public static final int level2_chips_help_content = 2131888060;
    public static final int level2_index_help_money_game_content = 2131888061;
    public static final int level2_index_help_money_game_rule_content = 2131888062;
    public static final int level2_index_help_money_game_title = 2131888063;
    public static final int level2_index_help_order_content = 2131888064;
    public static final int level2_index_help_order_rule_content = 2131888065;
    public static final int level2_index_help_order_title = 2131888066;
    public static final int level2_index_help_rule_title = 2131888067;
    public static final int level2_index_help_trade_will_content = 2131888068;
    public static final int level2_index_help_trade_will_rule_content = 2131888069;
    public static final int level2_index_help_trade_will_title = 2131888070;
    public static final int level2_position_help_title = 2131888071;
    public static final int level2_position_help_title_content = 2131888072;
    public static final int level2_quene_help_title = 2131888073;
    public static final int level2_quene_help_title_content = 2131888074;
    public static final int level2_weaves_help_content = 2131888075;
    public static final int lgt_dragon_ranking = 2131888076;
    public static final int licai = 2131888077;
    public static final int lifecycleflag = 2131888078;
    public static final int lilv = 2131888079;
    public static final int limit_add_component_tip = 2131888080;
    public static final int limit_bind_email = 2131888081;
    public static final int limit_bind_phone = 2131888082;
    /**
     * Each _explain entry is followed directly by its _explain_title, one value higher:
     * buy_times_explain is 2131888083 and buy_times_explain_title is 2131888084. Renaming either
     * side of a pair can move it away from its partner in the sorted order.
     */
    public static final int limit_main_buy_times_explain = 2131888083;
    public static final int limit_main_buy_times_explain_title = 2131888084;
    public static final int limit_main_cancel_buy_explain = 2131888085;
    public static final int limit_main_cancel_buy_explain_title = 2131888086;
    public static final int limit_main_cancel_sell_explain = 2131888087;
    public static final int limit_main_cancel_sell_explain_title = 2131888088;
    public static final int limit_main_cost_explain = 2131888089;
    public static final int limit_main_cost_explain_title = 2131888090;
    public static final int limit_main_divergence_explain = 2131888091;
    public static final int limit_main_divergence_explain_title = 2131888092;
    public static final int limit_main_in_explain = 2131888093;
    public static final int limit_main_in_explain_title = 2131888094;
    public static final int limit_main_profit_explain = 2131888095;
    public static final int limit_main_profit_explain_title = 2131888096;
    public static final int limit_main_sell_times_explain = 2131888097;
    public static final int limit_main_sell_times_explain_title = 2131888098;
    public static final int limit_main_strength_explain = 2131888099;
    public static final int limit_main_strength_explain_title = 2131888100;
    public static final int limit_main_super_diff_explain = 2131888101;
    public static final int limit_main_super_diff_explain_title = 2131888102;
    public static final int limit_main_time_explain = 2131888103;
    public static final int limit_main_time_explain_title = 2131888104;
    public static final int limit_stock_amt_of = 2131888105;
    public static final int limit_stock_concept = 2131888106;
    public static final int limit_stock_daily_chg = 2131888107;
    public static final int limit_stock_last_chg = 2131888108;
    public static final int limit_stock_low_price = 2131888109;
    public static final int limit_stock_main_power_in = 2131888110;
    public static final int limit_stock_nego_mv = 2131888111;
    public static final int limit_stock_now_chg = 2131888112;
    public static final int limit_stock_num_open = 2131888113;
    public static final int limit_stock_optional = 2131888114;
    public static final int limit_stock_price = 2131888115;
    public static final int limit_stock_reason = 2131888116;
    public static final int limit_stock_small_plate = 2131888117;
    public static final int limit_stock_status = 2131888118;
    public static final int limit_stock_time = 2131888119;
    public static final int limit_stock_time_open = 2131888120;
    public static final int limit_stock_trend = 2131888121;
    public static final int limit_stock_turnover = 2131888122;
    public static final int limit_up_bar_value_one = 2131888123;
    public static final int limit_up_bar_value_two = 2131888124;
    public static final int limit_up_live_title = 2131888125;
    public static final int limit_up_seize = 2131888126;
    /**
     * Here the tab numbers and the values run in the same direction, tab1 2131888127 up to tab3
     * 2131888129, because single digits sort in counting order. That would stop holding at tab10,
     * which sorts before tab2.
     */
    public static final int limit_up_sentiment_data2_tab1 = 2131888127;
    public static final int limit_up_sentiment_data2_tab2 = 2131888128;
    public static final int limit_up_sentiment_data2_tab3 = 2131888129;
    public static final int limit_up_sentiment_data2_title = 2131888130;
    public static final int limit_up_sentiment_data3_title = 2131888131;
    /**
     * data4 has two tabs, and its title comes right after them at 2131888134, again because tab
     * sorts before title.
     */
    public static final int limit_up_sentiment_data4_tab1 = 2131888132;
    public static final int limit_up_sentiment_data4_tab2 = 2131888133;
    public static final int limit_up_sentiment_data4_title = 2131888134;
    public static final int limit_up_sentiment_data5_title = 2131888135;
    public static final int limit_up_sentiment_top = 2131888136;
    public static final int limit_up_stock_name = 2131888137;
    public static final int limit_up_theme = 2131888138;
    public static final int limit_up_title = 2131888139;
    public static final int line_segment = 2131888140;
    public static final int linkedin = 2131888141;
    public static final int listen = 2131888142;
    public static final int listen_words = 2131888143;
    public static final int listview_footer_failure = 2131888144;
    public static final int listview_footer_normal = 2131888145;
    public static final int listview_footer_result = 2131888146;
    public static final int listview_header_hint_normal = 2131888147;
    public static final int listview_header_hint_ready = 2131888148;
    public static final int listview_header_last_time = 2131888149;
    public static final int listview_loading = 2131888150;
    public static final int live_chat = 2131888151;
    public static final int live_hot_news = 2131888152;
    public static final int loading = 2131888153;
    public static final int loading_data = 2131888154;
    public static final int loading_data_tip = 2131888155;
    public static final int loading_more = 2131888156;
    public static final int loading_text = 2131888157;
    public static final int loading_try_again = 2131888158;
    public static final int local_bond = 2131888159;
    public static final int local_city_debt = 2131888160;
    public static final int local_debt = 2131888161;
    public static final int local_debt_remaining = 2131888162;
    public static final int local_gov_debt = 2131888163;
    /**
     * The counted suffixes sort by spelling: five 2131888164, four 2131888165, one 2131888166, then
     * outstanding 2131888167 before six 2131888168. So one + 1 gives outstanding, not two, which is
     * 2131888171.
     */
    public static final int local_gov_debt_five = 2131888164;
    public static final int local_gov_debt_four = 2131888165;
    public static final int local_gov_debt_one = 2131888166;
    public static final int local_gov_debt_outstanding = 2131888167;
    public static final int local_gov_debt_six = 2131888168;
    public static final int local_gov_debt_three = 2131888169;
    public static final int local_gov_debt_total_outstanding = 2131888170;
    public static final int local_gov_debt_two = 2131888171;
    /**
     * The uppercase CSRC suffix does not break the ordering, since local_office_ comes before
     * location_ whatever follows the underscore.
     */
    public static final int local_office_of_CSRC = 2131888172;
    public static final int local_office_of_CSRC_cloud = 2131888173;
    public static final int location_information_description = 2131888174;
    public static final int location_information_title = 2131888175;
    public static final int location_permission_request_h5 = 2131888176;
    public static final int location_request_timeout = 2131888177;
    public static final int location_tip_ignore = 2131888178;
    public static final int location_tip_msg = 2131888179;
    public static final int location_tip_msg_new = 2131888180;
    public static final int location_tip_setting = 2131888181;
    public static final int login = 2131888182;
    public static final int login_acc_or_pass_error = 2131888183;
    public static final int login_accept_user_protocol_hint = 2131888184;
    public static final int login_accept_user_protocol_hint2 = 2131888185;
    public static final int login_account_basic_expired = 2131888186;
    public static final int login_account_basic_expired_call = 2131888187;
    public static final int login_account_basic_expired_dialog_content = 2131888188;
    public static final int login_account_disabled_by_bigdata = 2131888189;
    public static final int login_account_disabled_by_binding = 2131888190;
    public static final int login_account_disabled_by_compliance = 2131888191;
    public static final int login_account_disabled_by_resignation = 2131888192;
    public static final int login_account_init_tip = 2131888193;
    public static final int login_account_not_exist = 2131888194;
    public static final int login_after_bing_phone_number = 2131888195;
    public static final int login_after_sometimes = 2131888196;
    public static final int login_after_three_minutes_tip = 2131888197;
    public static final int login_agreement_agreetxt = 2131888198;
    public static final int login_agreement_and_end = 2131888199;
    public static final int login_agreement_and_start = 2131888200;
    public static final int login_agreement_and_start1 = 2131888201;
    public static final int login_agreement_service = 2131888202;
    public static final int login_agreement_tips_content = 2131888203;
    public static final int login_anonymous_not_supported = 2131888204;
    public static final int login_anonymous_register_failed = 2131888205;
    public static final int login_area_unsupport = 2131888206;
    public static final int login_auto_register = 2131888207;
    public static final int login_auto_register_not_allowed = 2131888208;
    public static final int login_auxiliary_non_work_time_only = 2131888209;
    public static final int login_auxiliary_work_time_restricted = 2131888210;
    public static final int login_backend_session_create_failed = 2131888211;
    public static final int login_backend_unknown_error = 2131888212;
    public static final int login_bind_title = 2131888213;
    public static final int login_cache_write_failed = 2131888214;
    public static final int login_cancel = 2131888215;
    public static final int login_change_account = 2131888216;
    public static final int login_check_phone = 2131888217;
    public static final int login_cloud_or_blacklist_ip = 2131888218;
    public static final int login_cloud_or_blacklist_ip2 = 2131888219;
    public static final int login_cloud_or_blacklist_ip3 = 2131888220;
    public static final int login_competitor_ip = 2131888221;
    public static final int login_dedicated_line_not_set = 2131888222;
    public static final int login_device_verify = 2131888223;
    public static final int login_dialog_leave = 2131888224;
    public static final int login_dialog_title = 2131888225;
    public static final int login_duplicate_register = 2131888226;
    public static final int login_email_verify_name = 2131888227;
    public static final int login_error_group_account = 2131888228;
    public static final int login_error_version_too_old = 2131888229;
    public static final int login_forget_pwd = 2131888230;
    public static final int login_group_account_ip_restricted = 2131888231;
    public static final int login_group_account_proxy_not_allowed = 2131888232;
    public static final int login_group_user_auxiliary_disabled = 2131888233;
    public static final int login_hardware_blacklisted = 2131888234;
    public static final int login_hint = 2131888235;
    public static final int login_hint_phone = 2131888236;
    public static final int login_hint_pwd = 2131888237;
    /**
     * The hk entries sort after hint entries because k follows i. The mainland_ip_hk entry further
     * down sorts under m, not with these.
     */
    public static final int login_hk_connection_over_limit = 2131888238;
    public static final int login_hk_network_timeout = 2131888239;
    public static final int login_input_email_or_verify_code_error = 2131888240;
    public static final int login_input_phone_or_verify_code_error = 2131888241;
    public static final int login_invalid_phone_segment = 2131888242;
    public static final int login_ip_whitelist_restricted = 2131888243;
    public static final int login_kit = 2131888244;
    public static final int login_kit_psd_changed = 2131888245;
    public static final int login_list_end_tip = 2131888246;
    public static final int login_local_mobile = 2131888247;
    public static final int login_local_mobile_agreement = 2131888248;
    public static final int login_login = 2131888249;
    public static final int login_mainland_ip_hk_denied = 2131888250;
    public static final int login_mobile_code_empty = 2131888251;
    public static final int login_mobile_empty = 2131888252;
    public static final int login_mobile_get_phone_by_account_failed = 2131888253;
    public static final int login_mobile_get_phone_failed = 2131888254;
    public static final int login_mobile_invalid_param = 2131888255;
    public static final int login_mobile_num = 2131888256;
    public static final int login_mobile_register_failed = 2131888257;
    public static final int login_mobile_verify_code_error = 2131888258;
    /**
     * The 1 and 2 suffixes give neighbouring values, 2131888259 and 2131888260, and nothing else
     * sorts between them.
     */
    public static final int login_network_connection_failed1 = 2131888259;
    public static final int login_network_connection_failed2 = 2131888260;
    public static final int login_network_slow = 2131888261;
    public static final int login_new_account_version_limit = 2131888262;
    public static final int login_new_deviceve_verify_tips = 2131888263;
    public static final int login_new_phone_auth_limit = 2131888264;
    public static final int login_new_pwd_not_valid = 2131888265;
    public static final int login_next_step = 2131888266;
    public static final int login_no_dedicated_line_permission = 2131888267;
    public static final int login_no_experience_station_permission = 2131888268;
    public static final int login_no_network = 2131888269;
    public static final int login_no_security_init_non_master = 2131888270;
    public static final int login_nw_agree = 2131888271;
    public static final int login_nw_agree_login = 2131888272;
    public static final int login_nw_disagree = 2131888273;
    public static final int login_onekey_unavailable = 2131888274;
    public static final int login_other_login = 2131888275;
    /**
     * login_password is the prefix of the entries after it, and a shorter name sorts before any name
     * that extends it. So it takes the lowest value of the login_password group, 2131888276.
     */
    public static final int login_password = 2131888276;
    public static final int login_password_continuous_error = 2131888277;
    public static final int login_password_hint = 2131888278;
    public static final int login_password_incorrect = 2131888279;
    public static final int login_permission_list_failed = 2131888280;
    public static final int login_phone_hint = 2131888281;
    public static final int login_phone_not_exist = 2131888282;
    public static final int login_phone_number_invalid = 2131888283;
    public static final int login_phone_verify_name = 2131888284;
    public static final int login_privacy_first_hint_former = 2131888285;
    /**
     * Each value packs three fields in the Android 0xPPTTEEEE layout: package 0x7f, type 0x12 and a
     * 16-bit entry index. Here the entry is 0x089e, which is 2206. Each following constant is
     * exactly one higher, so a constant's place in this list fixes its value.
     */
    public static final int login_proxy_auth_failed = 0x7f12089e;
    /**
     * Every field here is a compile-time constant, so javac copies the number into each class that
     * reads it. A changed value reaches a caller only once that caller is recompiled. Being
     * constants also lets these ids serve as case labels in a switch.
     */
    public static final int login_proxy_connection_failed = 0x7f12089f;
    /**
     * A value is tied to its position, so adding or dropping a name earlier in the order shifts
     * every later value by one. A number read from here is only meaningful against the resource
     * table it was built with. Passing an id that table lacks to Resources.getString throws
     * Resources.NotFoundException.
     */
    public static final int login_proxy_other_failed = 0x7f1208a0;
    public static final int login_proxy_version_too_low = 0x7f1208a1;
    public static final int login_proxy_wind_access_denied = 0x7f1208a2;
    public static final int login_ps_choose_other_login = 0x7f1208a3;
    public static final int login_ps_input_code = 0x7f1208a4;
    public static final int login_ps_input_correct = 0x7f1208a5;
    public static final int login_ps_input_email = 0x7f1208a6;
    public static final int login_ps_input_empty = 0x7f1208a7;
    public static final int login_ps_input_new_pwd = 0x7f1208a8;
    public static final int login_ps_input_new_pwd_again = 0x7f1208a9;
    public static final int login_ps_input_phone_number = 0x7f1208aa;
    public static final int login_ps_input_pwd_hint = 0x7f1208ab;
    public static final int login_ps_input_verify_code = 0x7f1208ac;
    /**
     * A name that is a prefix of another sorts first: login_ps_input_verify_code (0x7f1208ac) comes
     * before login_ps_input_verify_code2 (0x7f1208ad).
     */
    public static final int login_ps_input_verify_code2 = 0x7f1208ad;
    public static final int login_ps_select_agreemnet = 0x7f1208ae;
    public static final int login_public_mode_non_bound_device = 0x7f1208af;
    public static final int login_pwd_be_contain_s = 0x7f1208b0;
    public static final int login_pwd_be_less_than_six = 0x7f1208b1;
    public static final int login_pwd_be_more_than_20 = 0x7f1208b2;
    public static final int login_pwd_be_only_number = 0x7f1208b3;
    public static final int login_pwd_error_lock = 0x7f1208b4;
    public static final int login_pwd_error_tip = 0x7f1208b5;
    public static final int login_pwd_not_same_tips = 0x7f1208b6;
    public static final int login_pwd_register_tip = 0x7f1208b7;
    public static final int login_pwd_set_not_same = 0x7f1208b8;
    public static final int login_pwd_set_rule = 0x7f1208b9;
    public static final int login_pwd_strength_3 = 0x7f1208ba;
    public static final int login_pwd_type = 0x7f1208bb;
    public static final int login_qrcode_server_mismatch = 0x7f1208bc;
    public static final int login_quick_register = 0x7f1208bd;
    public static final int login_register = 0x7f1208be;
    public static final int login_register_account_exist = 0x7f1208bf;
    public static final int login_register_hint_pwd = 0x7f1208c0;
    public static final int login_register_hint_pwd_confirm = 0x7f1208c1;
    public static final int login_register_tip = 0x7f1208c2;
    public static final int login_request_contacts_login = 0x7f1208c3;
    public static final int login_reset_code_wrong = 0x7f1208c4;
    public static final int login_reset_one_freeze_format = 0x7f1208c5;
    public static final int login_reset_pwd_action = 0x7f1208c6;
    public static final int login_reset_pwd_confirm = 0x7f1208c7;
    public static final int login_reset_pwd_fail = 0x7f1208c8;
    public static final int login_reset_pwd_next_step = 0x7f1208c9;
    public static final int login_reset_pwd_success = 0x7f1208ca;
    public static final int login_reset_pwd_title_1 = 0x7f1208cb;
    public static final int login_reset_pwd_title_2 = 0x7f1208cc;
    public static final int login_reset_pwd_verify_fail = 0x7f1208cd;
    public static final int login_reset_pwd_waiting = 0x7f1208ce;
    public static final int login_rest_pwd_tips = 0x7f1208cf;
    public static final int login_safe_verify_tips = 0x7f1208d0;
    public static final int login_search = 0x7f1208d1;
    public static final int login_select_countrycode = 0x7f1208d2;
    public static final int login_send_authsms = 0x7f1208d3;
    public static final int login_send_device_check_sms_error = 0x7f1208d4;
    public static final int login_send_sms_or_email_verifycode_fail = 0x7f1208d5;
    public static final int login_send_verifycode_success = 0x7f1208d6;
    public static final int login_server_node_list_failed = 0x7f1208d7;
    public static final int login_server_unavailable = 0x7f1208d8;
    public static final int login_session_expired = 0x7f1208d9;
    public static final int login_set_pwd = 0x7f1208da;
    public static final int login_sky_algorithm_negotiation_failed = 0x7f1208db;
    public static final int login_sky_auth_failed = 0x7f1208dc;
    public static final int login_sky_over_limit = 0x7f1208dd;
    public static final int login_sms_countdown = 0x7f1208de;
    public static final int login_sms_send_success = 0x7f1208df;
    public static final int login_sms_ticket_exhausted = 0x7f1208e0;
    public static final int login_sso_access_denied = 0x7f1208e1;
    public static final int login_sso_auth_failed = 0x7f1208e2;
    public static final int login_success = 0x7f1208e3;
    public static final int login_sure = 0x7f1208e4;
    public static final int login_terminal_mode_not_exist = 0x7f1208e5;
    public static final int login_terminal_type_empty = 0x7f1208e6;
    public static final int login_terminal_type_not_allowed = 0x7f1208e7;
    public static final int login_terminal_type_not_synced = 0x7f1208e8;
    public static final int login_tip_agree_terms = 0x7f1208e9;
    public static final int login_tip_empty_pwd = 0x7f1208ea;
    public static final int login_tip_empty_sms_code = 0x7f1208eb;
    public static final int login_tip_login_failed = 0x7f1208ec;
    public static final int login_tip_wrong_phone = 0x7f1208ed;
    public static final int login_title_register = 0x7f1208ee;
    public static final int login_trial_account_time_limited = 0x7f1208ef;
    public static final int login_uname_or_pw_empty = 0x7f1208f0;
    public static final int login_unknown_error = 0x7f1208f1;
    public static final int login_unknown_weixin = 0x7f1208f2;
    public static final int login_unsafe = 0x7f1208f3;
    public static final int login_user_agree_agreement_tips = 0x7f1208f4;
    public static final int login_user_agreement_dialog_title = 0x7f1208f5;
    public static final int login_user_agreement_title = 0x7f1208f6;
    public static final int login_user_agreement_update_dialog_title = 0x7f1208f7;
    public static final int login_user_input_error = 0x7f1208f8;
    public static final int login_user_privacy = 0x7f1208f9;
    public static final int login_user_privacy_title = 0x7f1208fa;
    public static final int login_username_hint = 0x7f1208fb;
    public static final int login_verify_code_hint_code = 0x7f1208fc;
    public static final int login_verify_code_type = 0x7f1208fd;
    public static final int login_verify_error = 0x7f1208fe;
    public static final int login_version_info_empty = 0x7f1208ff;
    /**
     * The entry index carries into the next byte here. The line above holds 0x08ff (2303) and this
     * one holds 0x0900 (2304), so the step is still exactly one.
     */
    public static final int login_version_too_low = 0x7f120900;
    public static final int login_wind_investment_terminal_limited = 0x7f120901;
    public static final int login_wx_login = 0x7f120902;
    /**
     * The order is by character code, not by dictionary rules. logining comes after every login_
     * name because '_' (0x5F) sorts below 'i' (0x69).
     */
    public static final int logining = 0x7f120903;
    public static final int logo_descri_line1 = 0x7f120904;
    public static final int logo_descri_line1_format = 0x7f120905;
    public static final int logo_descri_line2 = 0x7f120906;
    public static final int logoff_tip = 0x7f120907;
    public static final int long_capture_tip_message = 0x7f120908;
    public static final int long_graph_error_tip = 0x7f120909;
    public static final int long_graph_title = 0x7f12090a;
    public static final int low = 0x7f12090b;
    public static final int low_risk = 0x7f12090c;
    public static final int lower_than_current_price = 0x7f12090d;
    public static final int lower_than_current_rise = 0x7f12090e;
    public static final int lower_than_current_turnover = 0x7f12090f;
    /**
     * The m3_, material_ and mtrl_ names are numbered in the same sequence as the app's own strings.
     * They sit among them only because of name order, so inserting a name here shifts these ids as
     * well.
     */
    public static final int m3_ref_typeface_brand_display_regular = 0x7f120910;
    public static final int m3_ref_typeface_brand_medium = 0x7f120911;
    public static final int m3_ref_typeface_brand_regular = 0x7f120912;
    public static final int m3_ref_typeface_plain_medium = 0x7f120913;
    public static final int m3_ref_typeface_plain_regular = 0x7f120914;
    public static final int m3_sys_motion_easing_accelerated = 0x7f120915;
    public static final int m3_sys_motion_easing_decelerated = 0x7f120916;
    public static final int m3_sys_motion_easing_emphasized = 0x7f120917;
    public static final int m3_sys_motion_easing_linear = 0x7f120918;
    public static final int m3_sys_motion_easing_standard = 0x7f120919;
    public static final int m3_sys_typescale_body_large_font = 0x7f12091a;
    public static final int m3_sys_typescale_body_medium_font = 0x7f12091b;
    public static final int m3_sys_typescale_body_small_font = 0x7f12091c;
    public static final int m3_sys_typescale_display_large_font = 0x7f12091d;
    public static final int m3_sys_typescale_display_medium_font = 0x7f12091e;
    public static final int m3_sys_typescale_display_small_font = 0x7f12091f;
    public static final int m3_sys_typescale_headline_large_font = 0x7f120920;
    public static final int m3_sys_typescale_headline_medium_font = 0x7f120921;
    public static final int m3_sys_typescale_headline_small_font = 0x7f120922;
    public static final int m3_sys_typescale_label_large_font = 0x7f120923;
    public static final int m3_sys_typescale_label_medium_font = 0x7f120924;
    public static final int m3_sys_typescale_label_small_font = 0x7f120925;
    public static final int m3_sys_typescale_title_large_font = 0x7f120926;
    public static final int m3_sys_typescale_title_medium_font = 0x7f120927;
    public static final int m3_sys_typescale_title_small_font = 0x7f120928;
    /**
     * ma_cycle_1 through ma_cycle_5 run from 0x7f120929 to 0x7f12092d, four steps apart.
     * Single-digit suffixes sort in numeric order, but the next case shows that multi-digit ones do
     * not.
     */
    public static final int ma_cycle_1 = 0x7f120929;
    public static final int ma_cycle_2 = 0x7f12092a;
    public static final int ma_cycle_3 = 0x7f12092b;
    public static final int ma_cycle_4 = 0x7f12092c;
    public static final int ma_cycle_5 = 0x7f12092d;
    public static final int macroeconomic_data = 0x7f12092e;
    public static final int madia_analysis = 0x7f12092f;
    public static final int madia_name = 0x7f120930;
    public static final int main_rating_reduced_bond = 0x7f120931;
    public static final int main_rating_reduced_enterprise = 0x7f120932;
    public static final int major_event = 0x7f120933;
    public static final int make_sure_that_the_business_card_has_been_uploaded_and_the_mobile_number_has_been_filled_in_correctly = 0x7f120934;
    public static final int management_default_all = 0x7f120935;
    public static final int management_default_all_des = 0x7f120936;
    public static final int manager_stability = 0x7f120937;
    public static final int mandatory_offline_tip = 0x7f120938;
    public static final int manual = 0x7f120939;
    public static final int marginInt = 0x7f12093a;
    public static final int marginMultiples = 0x7f12093b;
    public static final int mark_best_stock_plan = 0x7f12093c;
    public static final int mark_monitor_change = 0x7f12093d;
    public static final int mark_strength_analysis = 0x7f12093e;
    public static final int mark_strength_analysis_note = 0x7f12093f;
    /**
     * These three sort in numeric order only because the suffixes have the same length: 400 at
     * 0x7f120940, 500 at 0x7f120941, 600 at 0x7f120942.
     */
    public static final int mark_strength_wind_400 = 0x7f120940;
    public static final int mark_strength_wind_500 = 0x7f120941;
    public static final int mark_strength_wind_600 = 0x7f120942;
    public static final int mark_strength_wind_a_shares = 0x7f120943;
    public static final int mark_strength_wind_innovation_entrepreneurship = 0x7f120944;
    public static final int mark_strength_wind_main_board = 0x7f120945;
    /**
     * market follows all the mark_ names because '_' (0x5F) sorts below 'e' (0x65). The one-letter
     * difference in the prefix still moves it past the whole mark_ group.
     */
    public static final int market = 0x7f120946;
    public static final int market_alerts_description = 0x7f120947;
    public static final int market_alerts_title = 0x7f120948;
    public static final int market_announcements = 0x7f120949;
    public static final int market_cap_100million_cny = 0x7f12094a;
    public static final int market_change_ratio = 0x7f12094b;
    public static final int market_china = 0x7f12094c;
    public static final int market_dimension = 0x7f12094d;
    public static final int market_dimension_all = 0x7f12094e;
    public static final int market_dimension_buyer = 0x7f12094f;
    public static final int market_f5_title = 0x7f120950;
    public static final int market_hk = 0x7f120951;
    public static final int market_maker = 0x7f120952;
    public static final int market_multi_selection = 0x7f120953;
    public static final int market_multi_selection_tip = 0x7f120954;
    public static final int market_other = 0x7f120955;
    public static final int market_overview = 0x7f120956;
    public static final int market_review = 0x7f120957;
    public static final int market_status = 0x7f120958;
    public static final int market_temp_a_change = 0x7f120959;
    public static final int market_temp_add_open_num = 0x7f12095a;
    public static final int market_temp_alla = 0x7f12095b;
    public static final int market_temp_two_financial_institutions = 0x7f12095c;
    public static final int market_tw = 0x7f12095d;
    public static final int market_us = 0x7f12095e;
    public static final int market_value = 0x7f12095f;
    public static final int market_value_change = 0x7f120960;
    public static final int market_value_preview = 0x7f120961;
    public static final int market_vane = 0x7f120962;
    public static final int marketing_report = 0x7f120963;
    public static final int material_clock_display_divider = 0x7f120964;
    public static final int material_clock_toggle_content_description = 0x7f120965;
    public static final int material_hour_selection = 0x7f120966;
    public static final int material_hour_suffix = 0x7f120967;
    public static final int material_minute_selection = 0x7f120968;
    public static final int material_minute_suffix = 0x7f120969;
    public static final int material_motion_easing_accelerated = 0x7f12096a;
    public static final int material_motion_easing_decelerated = 0x7f12096b;
    public static final int material_motion_easing_emphasized = 0x7f12096c;
    public static final int material_motion_easing_linear = 0x7f12096d;
    public static final int material_motion_easing_standard = 0x7f12096e;
    public static final int material_slider_range_end = 0x7f12096f;
    public static final int material_slider_range_start = 0x7f120970;
    public static final int material_timepicker_am = 0x7f120971;
    public static final int material_timepicker_clock_mode_description = 0x7f120972;
    public static final int material_timepicker_hour = 0x7f120973;
    public static final int material_timepicker_minute = 0x7f120974;
    public static final int material_timepicker_pm = 0x7f120975;
    public static final int material_timepicker_select_time = 0x7f120976;
    public static final int material_timepicker_text_input_mode_description = 0x7f120977;
    public static final int mcx_imoex = 0x7f120978;
    public static final int medium = 0x7f120979;
    public static final int medium_risk = 0x7f12097a;
    public static final int meeting_3c = 0x7f12097b;
    public static final int meeting_3c_title = 0x7f12097c;
    public static final int meeting_detail = 0x7f12097d;
    public static final int meeting_video_back;
    public static final int meeting_video_pause;
    public static final int meeting_video_pip_start_failed;
    public static final int meeting_video_pip_unavailable;
    public static final int meeting_video_play;
    public static final int meeting_video_start_failed;
    public static final int meigu = 0x7f120984;
    public static final int menu_done = 0x7f120985;
    public static final int menu_edit = 0x7f120986;
    public static final int messenger = 0x7f120987;
    public static final int method_baidu_pan = 0x7f120988;
    public static final int method_collect_url = 0x7f120989;
    public static final int method_image_video = 0x7f12098a;
    public static final int method_jinshan_file = 0x7f12098b;
    public static final int method_local_upload = 0x7f12098c;
    public static final int method_three_files = 0x7f12098d;
    public static final int method_wx_file = 0x7f12098e;
    public static final int microphone_access_description = 0x7f12098f;
    public static final int microphone_access_title = 0x7f120990;
    public static final int midstream = 0x7f120991;
    public static final int mine = 0x7f120992;
    public static final int mine_account_init_tip = 0x7f120993;
    public static final int mine_notice = 0x7f120994;
    public static final int mine_third_sdk_list = 0x7f120995;
    public static final int mine_third_sdk_title = 0x7f120996;
    public static final int mine_user_info_list = 0x7f120997;
    public static final int mingdao = 0x7f120998;
    public static final int mingdao_share_content = 0x7f120999;
    public static final int minute = 0x7f12099a;
    public static final int mmq_amount = 0x7f12099b;
    public static final int mmq_chat = 0x7f12099c;
    public static final int mobile_and_verification_login = 0x7f12099d;
    public static final int mobile_call = 0x7f12099e;
    public static final int mobile_code_error = 0x7f12099f;
    public static final int mon = 0x7f1209a0;
    public static final int monday = 0x7f1209a1;
    public static final int money_billion_name = 0x7f1209a2;
    public static final int money_flow_change_hand_rate = 0x7f1209a3;
    public static final int money_flow_market_stock = 0x7f1209a4;
    public static final int money_flow_market_value = 0x7f1209a5;
    public static final int money_flow_market_value_all = 0x7f1209a6;
    public static final int money_flow_net_inflow_days = 0x7f1209a7;
    public static final int money_flow_net_inflow_rate = 0x7f1209a8;
    public static final int money_flow_net_inflow_value = 0x7f1209a9;
    public static final int money_flow_new_price = 0x7f1209aa;
    public static final int money_flow_pb = 0x7f1209ab;
    public static final int money_flow_pe = 0x7f1209ac;
    public static final int money_flow_range = 0x7f1209ad;
    public static final int money_flow_rise = 0x7f1209ae;
    public static final int money_flow_total_amount = 0x7f1209af;
    public static final int money_flow_volume = 0x7f1209b0;
    public static final int money_label_buy_day_num = 0x7f1209b1;
    public static final int money_label_buy_rate_value = 0x7f1209b2;
    /**
     * Numeric suffixes sort as text, not as numbers. value20 (0x7f1209b3) comes before value5
     * (0x7f1209b4) and value60 (0x7f1209b5). Code that steps through these ids by adding one meets
     * them in that order, not 5, 20, 60.
     */
    public static final int money_label_buy_rate_value20 = 0x7f1209b3;
    public static final int money_label_buy_rate_value5 = 0x7f1209b4;
    public static final int money_label_buy_rate_value60 = 0x7f1209b5;
    public static final int money_label_buy_value = 0x7f1209b6;
    public static final int money_label_buy_value20 = 0x7f1209b7;
    /**
     * The same text order applies to the non-rate group: value20 (0x7f1209b7), value5 (0x7f1209b8),
     * value60 (0x7f1209b9). The plain money_label_buy_value (0x7f1209b6) comes first because it is a
     * prefix of the other three.
     */
    public static final int money_label_buy_value5 = 0x7f1209b8;
    public static final int money_label_buy_value60 = 0x7f1209b9;
    public static final int money_label_change = 0x7f1209ba;
    public static final int money_label_name = 0x7f1209bb;
    public static final int money_market_quote = 0x7f1209bc;
    public static final int month = 0x7f1209bd;
    public static final int month_chg = 0x7f1209be;
    public static final int monthly_chg = 0x7f1209bf;
    public static final int monthly_cited = 0x7f1209c0;
    public static final int monthly_gold_stocks = 0x7f1209c1;
    public static final int monthly_quotation = 0x7f1209c2;
    public static final int more = 0x7f1209c3;
    public static final int more_announcment = 0x7f1209c4;
    public static final int more_arrow = 0x7f1209c5;
    public static final int more_component_title = 0x7f1209c6;
    public static final int more_of_myapp = 0x7f1209c7;
    public static final int more_than_ten_year = 0x7f1209c8;
    public static final int morning_repay = 0x7f1209c9;
    public static final int most_counts_15 = 0x7f1209ca;
    public static final int move_from_myapp = 0x7f1209cb;
    public static final int moving_average = 0x7f1209cc;
    public static final int moving_average_setting = 0x7f1209cd;
    public static final int msg_res_downloading = 0x7f1209ce;
    public static final int mtn_bond = 0x7f1209cf;
    public static final int mtrl_badge_numberless_content_description = 0x7f1209d0;
    public static final int mtrl_chip_close_icon_content_description = 0x7f1209d1;
    public static final int mtrl_exceed_max_badge_number_content_description = 0x7f1209d2;
    public static final int mtrl_exceed_max_badge_number_suffix = 0x7f1209d3;
    public static final int mtrl_picker_a11y_next_month = 0x7f1209d4;
    public static final int mtrl_picker_a11y_prev_month = 0x7f1209d5;
    public static final int mtrl_picker_announce_current_selection = 0x7f1209d6;
    public static final int mtrl_picker_cancel = 0x7f1209d7;
    public static final int mtrl_picker_confirm = 0x7f1209d8;
    public static final int mtrl_picker_date_header_selected = 0x7f1209d9;
    public static final int mtrl_picker_date_header_title = 0x7f1209da;
    public static final int mtrl_picker_date_header_unselected = 0x7f1209db;
    public static final int mtrl_picker_day_of_week_column_header = 0x7f1209dc;
    public static final int mtrl_picker_invalid_format = 0x7f1209dd;
    public static final int mtrl_picker_invalid_format_example = 0x7f1209de;
    public static final int mtrl_picker_invalid_format_use = 0x7f1209df;
    public static final int mtrl_picker_invalid_range = 0x7f1209e0;
    public static final int mtrl_picker_navigate_to_year_description = 0x7f1209e1;
    public static final int mtrl_picker_out_of_range = 0x7f1209e2;
    public static final int mtrl_picker_range_header_only_end_selected = 0x7f1209e3;
    public static final int mtrl_picker_range_header_only_start_selected = 0x7f1209e4;
    public static final int mtrl_picker_range_header_selected = 0x7f1209e5;
    public static final int mtrl_picker_range_header_title = 0x7f1209e6;
    public static final int mtrl_picker_range_header_unselected = 0x7f1209e7;
    public static final int mtrl_picker_save = 0x7f1209e8;
    public static final int mtrl_picker_text_input_date_hint = 0x7f1209e9;
    public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f1209ea;
    public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f1209eb;
    public static final int mtrl_picker_text_input_day_abbr = 0x7f1209ec;
    public static final int mtrl_picker_text_input_month_abbr = 0x7f1209ed;
    public static final int mtrl_picker_text_input_year_abbr = 0x7f1209ee;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f1209ef;
    public static final int mtrl_picker_toggle_to_day_selection = 0x7f1209f0;
    public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f1209f1;
    public static final int mtrl_picker_toggle_to_year_selection = 0x7f1209f2;
    public static final int mtrl_timepicker_confirm = 0x7f1209f3;
    public static final int multi_asset_indices = 0x7f1209f4;
    public static final int mutual_fund_manager = 0x7f1209f5;
    public static final int mutual_funds = 0x7f1209f6;
    public static final int my_alert_tips = 0x7f1209f7;
    public static final int my_app = 0x7f1209f8;
    public static final int my_app_title = 0x7f1209f9;
    public static final int my_arbitrage = 0x7f1209fa;
    public static final int my_bond = 0x7f1209fb;
    public static final int my_combo_alert = 0x7f1209fc;
    public static final int my_common_indicators = 0x7f1209fd;
    public static final int my_company = 0x7f1209fe;
    public static final int my_convertible_bond = 0x7f1209ff;
    public static final int my_customer_service = 0x7f120a00;
    public static final int my_disk = 0x7f120a01;
    public static final int my_favorites = 0x7f120a02;
    public static final int my_file = 0x7f120a03;
    public static final int my_file_update_time = 0x7f120a04;
    public static final int my_fund_heavy_store_stock = 0x7f120a05;
    public static final int my_fund_recent_event = 0x7f120a06;
    public static final int my_fund_title_name = 0x7f120a07;
    public static final int my_hot_rpp = 0x7f120a08;
    public static final int my_recent_use_app = 0x7f120a09;
    public static final int my_rights = 0x7f120a0a;
    public static final int my_risk_top_title = 0x7f120a0b;
    public static final int my_rpp_dynamic = 0x7f120a0c;
    public static final int my_services = 0x7f120a0d;
    public static final int my_watchlist = 0x7f120a0e;
    public static final int name = 0x7f120a0f;
    /**
     * Uppercase letters sort before lowercase ones in this order. That is why name_SP_500
     * (0x7f120a10) precedes name_ftse_100 (0x7f120a11), even though 's' would come after 'f' if case
     * were ignored.
     */
    public static final int name_SP_500 = 0x7f120a10;
    public static final int name_ftse_100 = 0x7f120a11;
    public static final int name_gzhy_10y = 0x7f120a12;
    public static final int name_has_in_use_error = 0x7f120a13;
    public static final int name_london_sp = 0x7f120a14;
    public static final int name_of_fund_manager = 0x7f120a15;
    public static final int name_suffix = 0x7f120a16;
    public static final int name_text = 0x7f120a17;
    public static final int name_ust_10y = 0x7f120a18;
    public static final int name_wti_crude = 0x7f120a19;
    public static final int nano_high = 0x7f120a1a;
    public static final int nano_low = 0x7f120a1b;
    public static final int nano_middle = 0x7f120a1c;
    public static final int nano_non = 0x7f120a1d;
    public static final int national_bond = 0x7f120a1e;
    public static final int native_skip = 0x7f120a1f;
    public static final int navigtionbar_complete = 0x7f120a20;
    public static final int ncd = 0x7f120a21;
    public static final int need_calendar_permission = 0x7f120a22;
    public static final int need_notification_permission = 0x7f120a23;
    public static final int need_notification_permission_open = 0x7f120a24;
    public static final int need_storage_perssion = 2131888677;
    public static final int need_upload_card_first = 0x7f120a26;
    public static final int negative_monitor_title = 0x7f120a27;
    public static final int negative_news = 0x7f120a28;
    public static final int negative_opinion_title = 0x7f120a29;
    public static final int negative_proportion = 0x7f120a2a;
    public static final int negative_public_opinion_trend = 0x7f120a2b;
    public static final int net_assets = 0x7f120a2c;
    public static final int net_disconnect_tip = 0x7f120a2d;
    public static final int net_err_msg = 0x7f120a2e;
    public static final int net_error = 0x7f120a2f;
    public static final int net_profit_100million_cny = 0x7f120a30;
    public static final int net_profit_10k = 0x7f120a31;
    public static final int net_status_tip = 0x7f120a32;
    /**
     * netassets comes after every net_ name because '_' sorts below 'a'. The two are separate
     * constants with separate values: net_assets is 0x7f120a2c and netassets is 0x7f120a33.
     */
    public static final int netassets = 0x7f120a33;
    public static final int netconnect_error = 0x7f120a34;
    public static final int neteasemicroblog = 0x7f120a35;
    public static final int network_bad_tip = 0x7f120a36;
    public static final int network_connect_timeout = 0x7f120a37;
    /**
     * Each constant initialised with a literal is a compile-time constant, so the Java compiler
     * copies its value into every class that uses it. If a value here changes, the classes that
     * read it must be recompiled too, or they keep the old number.
     */
    public static final int network_connection_failed = 2131888696;
    /**
     * This is a blank final. It must be assigned exactly once in a static initializer of this
     * class, or the class does not compile. Because it is not a constant expression, it is read at
     * run time instead of being copied into callers. It also cannot be used as a case label in a
     * switch statement.
     */
    public static final int network_error = 2131888697;
    public static final int network_error_please_try_later = 2131888698;
    public static final int network_error_tip = 2131888699;
    public static final int network_exception = 2131888700;
    public static final int network_in_connection = 2131888701;
    public static final int network_relogin = 2131888702;
    public static final int network_timeout = 2131888703;
    public static final int neutral = 2131888704;
    public static final int neutral_percent = 2131888705;
    public static final int newZealand = 2131888706;
    public static final int new_alert_access = 2131888707;
    public static final int new_bond_issues = 2131888708;
    public static final int new_bonds_label_new = 2131888709;
    public static final int new_bonds_label_new_amount = 2131888710;
    public static final int new_bonds_legend_amount = 2131888711;
    public static final int new_bonds_no_issue_today = 2131888712;
    public static final int new_bonds_statistics = 2131888713;
    public static final int new_bonds_unit_a_hundred_million = 2131888714;
    public static final int new_bonds_unit_a_hundred_million_with_label = 2131888715;
    public static final int new_bonds_unit_num = 2131888716;
    public static final int new_bonds_unit_num_with_label = 2131888717;
    public static final int new_create_plate = 2131888718;
    /**
     * There is a jump from 2131888718 to 2131888720 here. No literal in this class uses
     * 2131888719.
     */
    public static final int new_financial_report = 2131888720;
    public static final int new_financial_report_des = 2131888721;
    public static final int new_group = 2131888722;
    public static final int new_info_tip = 2131888723;
    public static final int new_login_password = 2131888724;
    public static final int new_no_update_tip = 2131888725;
    /**
     * There is a jump from 2131888725 to 2131888727 here. No literal in this class uses
     * 2131888726.
     */
    public static final int new_pos = 2131888727;
    public static final int new_price = 2131888728;
    public static final int new_price2 = 2131888729;
    public static final int new_refresh_complete_tip = 2131888730;
    public static final int new_refresh_tip = 2131888731;
    public static final int new_stock_buy = 2131888732;
    public static final int new_stock_calendar = 2131888733;
    public static final int new_stock_express = 2131888734;
    public static final int new_stock_in_market = 2131888735;
    public static final int new_stock_notifications_description = 2131888736;
    public static final int new_stock_notifications_title = 2131888737;
    public static final int new_subscription = 2131888738;
    public static final int new_version = 2131888739;
    public static final int new_version_cn = 2131888740;
    public static final int news_IC_info = 2131888741;
    public static final int news_detail_video_url = 2131888742;
    public static final int news_early_warning = 2131888743;
    public static final int news_early_warning_all = 2131888744;
    public static final int news_early_warning_bond = 2131888745;
    public static final int news_early_warning_fund = 2131888746;
    public static final int news_early_warning_industry = 2131888747;
    public static final int news_early_warning_no_standard = 2131888748;
    public static final int news_early_warning_stock = 2131888749;
    public static final int news_history = 2131888750;
    public static final int news_hot = 2131888751;
    public static final int news_import_news = 2131888752;
    public static final int news_important_test_prefix = 2131888753;
    public static final int news_important_test_prefix_tab = 2131888754;
    public static final int news_live = 2131888755;
    public static final int news_macroscopic = 2131888756;
    public static final int news_not_play = 2131888757;
    public static final int news_recommend = 2131888758;
    public static final int news_recommendation_open = 2131888759;
    public static final int news_recommendation_tips = 2131888760;
    public static final int news_report = 2131888761;
    public static final int news_simple_report = 2131888762;
    public static final int news_subject = 2131888763;
    public static final int news_subscribe = 2131888764;
    public static final int news_subscribe_title = 2131888765;
    public static final int news_title = 2131888766;
    public static final int news_year_study_report = 2131888767;
    public static final int next = 2131888768;
    public static final int nm_FuturesMarketOverview_des = 2131888769;
    public static final int nm_net_disconnect = 2131888770;
    public static final int no_account_exists = 2131888771;
    public static final int no_accounts_show = 2131888772;
    public static final int no_add_component_tips = 2131888773;
    public static final int no_announcement = 2131888774;
    public static final int no_auth_allow_message = 2131888775;
    public static final int no_available_mailbox_app = 2131888776;
    public static final int no_browse_record = 2131888777;
    public static final int no_camera_perssion_message = 2131888778;
    public static final int no_comment = 2131888779;
    public static final int no_contracts = 2131888780;
    public static final int no_data = 2131888781;
    public static final int no_data_later_retry = 2131888782;
    public static final int no_data_this_item = 2131888783;
    public static final int no_date = 2131888784;
    public static final int no_latest_data_today = 2131888785;
    public static final int no_latest_public_opinion_today = 2131888786;
    public static final int no_mes = 2131888787;
    /**
     * This is a blank final, like network_error, so it is assigned once in a static initializer
     * and read at run time. A switch that compares against the other constants cannot list this
     * one as a case label.
     */
    public static final int no_net_toast = 2131888788;
    public static final int no_network = 2131888789;
    public static final int no_new_deal_today = 2131888790;
    public static final int no_new_risks_today = 2131888791;
    public static final int no_of_bonds = 2131888792;
    public static final int no_of_deal = 2131888793;
    public static final int no_of_deal_bond = 2131888794;
    public static final int no_of_quote_bond = 2131888795;
    public static final int no_operator = 2131888796;
    public static final int no_optional_stock_tip = 2131888797;
    public static final int no_parameter_in_indicator = 2131888798;
    public static final int no_permission = 2131888799;
    public static final int no_permission_disk_tip = 2131888800;
    public static final int no_permission_for_module = 2131888801;
    public static final int no_permission_load_data = 2131888802;
    public static final int no_perssion_3c_message = 2131888803;
    public static final int no_perssion_wind_net_disk = 2131888804;
    public static final int no_product = 2131888805;
    public static final int no_profit_and_loss_data = 2131888806;
    public static final int no_reminder = 2131888807;
    public static final int no_review_data = 2131888808;
    public static final int no_show = 2131888809;
    public static final int no_subscriptions = 2131888810;
    public static final int no_voice_permission = 2131888811;
    public static final int no_voice_tip = 2131888812;
    public static final int no_wifi_tip = 2131888813;
    public static final int nodata = 2131888814;
    public static final int nodata_moment = 2131888815;
    public static final int nodata_trade = 2131888816;
    public static final int nodata_try_again = 2131888817;
    public static final int noget_Trade_url = 2131888818;
    public static final int noget_wftvideo_url = 2131888819;
    public static final int non_monetary_fund = 2131888820;
    public static final int nonsupport_type_jump_tip = 2131888821;
    public static final int north_flow = 2131888822;
    public static final int north_inflow_close_tip = 2131888823;
    public static final int northbound_inflow = 2131888824;
    public static final int not_alert_at_night = 2131888825;
    public static final int not_allow_search = 2131888826;
    public static final int not_available = 2131888827;
    public static final int not_collected = 2131888828;
    public static final int not_have_email = 2131888829;
    /**
     * This is a blank final, but the constants next to it have literals. Code that uses
     * not_have_email and not_have_weixin as case labels cannot handle this field in the same
     * switch.
     */
    public static final int not_have_weibo = 2131888830;
    public static final int not_have_weixin = 2131888831;
    public static final int not_initialize_to_get_initial_password = 2131888832;
    /**
     * Of the five not_open_*_alert_message constants, only the html one has a literal. The excel,
     * pdf, ppt and word variants are blank finals assigned in a static initializer, so only the
     * html constant is inlined into callers.
     */
    public static final int not_open_excel_alert_message;
    public static final int not_open_html_alert_message = 2131888834;
    /**
     * This is a blank final. Its value is set in a static initializer, not here.
     */
    public static final int not_open_pdf_alert_message;
    /**
     * This is a blank final. Its value is set in a static initializer, not here.
     */
    public static final int not_open_ppt_alert_message;
    /**
     * This is a blank final. Its value is set in a static initializer, not here.
     */
    public static final int not_open_word_alert_message;
    public static final int not_receive_message = 2131888838;
    public static final int not_replied = 2131888839;
    public static final int not_save = 2131888840;
    public static final int not_show_no_daily_report = 2131888841;
    public static final int not_show_no_permission = 2131888842;
    public static final int not_show_official_account = 2131888843;
    /**
     * The numbering continues from 2131888843 to 2131888844 across the blank line above, so the
     * blank line does not mark a separate range.
     */
    public static final int not_support_operation = 2131888844;
    /**
     * not_uploaded, not_use_exit and not_use_temporarily are all blank finals, each assigned once
     * in a static initializer. The next literal, 2131888848 on note__bar_title, keeps counting up
     * from there.
     */
    public static final int not_uploaded = 2131888845;
    public static final int not_use_exit = 2131888846;
    public static final int not_use_temporarily = 2131888847;
    public static final int note__bar_title = 2131888848;
    public static final int note_detail = 2131888849;
    public static final int note_edit = 2131888850;
    public static final int note_input = 2131888851;
    public static final int note_search_hint = 2131888852;
    public static final int note_title = 2131888853;
    public static final int note_update_time = 2131888854;
    public static final int notifications_description = 2131888855;
    public static final int notifications_title = 2131888856;
    public static final int now_add = 2131888857;
    public static final int now_compare = 2131888858;
    public static final int num_risk = 2131888859;
    public static final int number = 2131888860;
    public static final int number_of_4_star_funds = 2131888861;
    public static final int number_of_5_star_funds = 2131888862;
    public static final int number_of_company_tenure_as_fund_manager = 2131888863;
    public static final int number_of_fund_under_management = 2131888864;
    public static final int number_of_prize_awarded = 2131888865;
    public static final int number_of_prize_awarded_to_fund = 2131888866;
    public static final int number_of_recommended_shares = 2131888867;
    /**
     * The nw_ constants carry on in the same sequence from 2131888868. Their names are sorted
     * case-sensitively, so uppercase names such as nw_AUM_100M come before lowercase ones.
     */
    public static final int nw_1M = 2131888868;
    public static final int nw_1W = 2131888869;
    public static final int nw_1Y = 2131888870;
    public static final int nw_2Y = 2131888871;
    public static final int nw_30Days_list = 2131888872;
    public static final int nw_3M = 2131888873;
    public static final int nw_3Y = 2131888874;
    public static final int nw_6M = 2131888875;
    public static final int nw_AUM_100M = 2131888876;
    public static final int nw_AbsoluteReturn = 2131888877;
    public static final int nw_AddlocalCalendarReminderornot = 2131888878;
    public static final int nw_Advisor = 2131888879;
    public static final int nw_AirFreight__Logistics = 2131888880;
    public static final int nw_AirportServices = 2131888881;
    public static final int nw_All = 2131888882;
    public static final int nw_All1 = 2131888883;
    public static final int nw_AllFilings = 2131888884;
    public static final int nw_AllIndustry = 2131888885;
    public static final int nw_AllMarket = 2131888886;
    public static final int nw_AllTheme = 2131888887;
    public static final int nw_Anhui = 2131888888;
    public static final int nw_AnnReturn = 2131888889;
    public static final int nw_AnnVol = 2131888890;
    public static final int nw_Announced = 2131888891;
    public static final int nw_Announcements = 2131888892;
    public static final int nw_AnnualizedRateofReturn = 2131888893;
    public static final int nw_AnnualizedReturn = 2131888894;
    public static final int nw_AreaDistribution = 2131888895;
    public static final int nw_Asset_backedSecurities = 2131888896;
    public static final int nw_Average = 2131888897;
    public static final int nw_AveragePB = 2131888898;
    public static final int nw_AveragePE = 2131888899;
    public static final int nw_AverageROE = 2131888900;
    public static final int nw_AverageTurnoverRate = 2131888901;
    public static final int nw_Balance = 2131888902;
    public static final int nw_Barometer = 2131888903;
    public static final int nw_BarometerDetail = 2131888904;
    public static final int nw_BasicChemicals = 2131888905;
    public static final int nw_Beijing = 2131888906;
    public static final int nw_Bid = 2131888907;
    public static final int nw_Bond = 2131888908;
    public static final int nw_BondBalance = 2131888909;
    public static final int nw_BondType = 2131888910;
    public static final int nw_BuildingMaterials = 2131888911;
    public static final int nw_BulletinTime = 2131888912;
    public static final int nw_Business_and_professional_services = 2131888913;
    public static final int nw_Buy = 2131888914;
    public static final int nw_CSI300TotalReturn = 2131888915;
    public static final int nw_CSRCIndustries = 2131888916;
    public static final int nw_CSRCIndustries_2012 = 2131888917;
    public static final int nw_Cannot_add_published_events_to_local_calendar_reminders = 2131888918;
    public static final int nw_CapitalFlow = 2131888919;
    public static final int nw_CashPrincipal = 2131888920;
    public static final int nw_CateringServices = 2131888921;
    public static final int nw_CentralSOEs = 2131888922;
    public static final int nw_Change = 2131888923;
    public static final int nw_Chongqing = 2131888924;
    public static final int nw_ClearSearchHistory = 2131888925;
    public static final int nw_CoalandConsumableFuels = 2131888926;
    public static final int nw_CommercialPapers = 2131888927;
    public static final int nw_CompanyProfile = 2131888928;
    public static final int nw_Composite = 2131888929;
    public static final int nw_ComprehensiveIndustry = 2131888930;
    public static final int nw_Computer__ElectronicsRetail = 2131888931;
    public static final int nw_Concept = 2131888932;
    public static final int nw_Construction = 2131888933;
    public static final int nw_ConstructionProducts = 2131888934;
    public static final int nw_ConstructionandEngineering = 2131888935;
    public static final int nw_Consumer_goods = 2131888936;
    public static final int nw_CorporateBonds = 2131888937;
    public static final int nw_Country_Region = 2131888938;
    public static final int nw_CultureSportsEntertainment = 2131888939;
    public static final int nw_CurrentSituation = 2131888940;
    public static final int nw_CurrentValue = 2131888941;
    public static final int nw_DailyWinningRate = 2131888942;
    public static final int nw_DefaultBonds = 2131888943;
    public static final int nw_DefaultBondsRepayment = 2131888944;
    public static final int nw_DefaultDetails = 2131888945;
    public static final int nw_DefaultNumber = 2131888946;
    public static final int nw_DefaultStatistics = 2131888947;
    public static final int nw_DefaultValue = 2131888948;
    public static final int nw_Delete_local_Calendar_Reminder = 2131888949;
    public static final int nw_DelinquencyRateOfOutstanding = 2131888950;
    public static final int nw_Education = 2131888951;
    public static final int nw_Electricity_and_PublicUtility = 2131888952;
    public static final int nw_Energy = 2131888953;
    public static final int nw_EnterpriseBonds = 2131888954;
    public static final int nw_EnterprisesStatistics = 2131888955;
    public static final int nw_Environmental__FacilityServices = 2131888956;
    public static final int nw_Filter = 2131888957;
    public static final int nw_FilterHistory = 2131888958;
    public static final int nw_Finacial = 2131888959;
    public static final int nw_Finance = 2131888960;
    public static final int nw_FinancialBonds = 2131888961;
    public static final int nw_FinancialSummary = 2131888962;
    public static final int nw_Financial_Report = 2131888963;
    public static final int nw_FoodProcessingandMeat = 2131888964;
    public static final int nw_ForecaseValue = 2131888965;
    public static final int nw_FormerValue = 2131888966;
    public static final int nw_Fri = 2131888967;
    public static final int nw_Fujian = 2131888968;
    public static final int nw_Fund = 2131888969;
    public static final int nw_FundCompany = 2131888970;
    public static final int nw_FundManager = 2131888971;
    public static final int nw_FundManagers = 2131888972;
    public static final int nw_FundResearchNoData = 2131888973;
    public static final int nw_FundScreener = 2131888974;
    public static final int nw_Funds = 2131888975;
    public static final int nw_Gansu = 2131888976;
    public static final int nw_Gas = 2131888977;
    public static final int nw_GlobalEconCalendar = 2131888978;
    public static final int nw_GlobalEconomicCalendarAreaSelection = 2131888979;
    public static final int nw_GlobalFinancialAffairs = 2131888980;
    public static final int nw_GlobalMarketReminder = 2131888981;
    public static final int nw_Guangdong = 2131888982;
    public static final int nw_Guangxi = 2131888983;
    public static final int nw_Guizhou = 2131888984;
    public static final int nw_HKStocks = 2131888985;
    public static final int nw_Hainan = 2131888986;
    public static final int nw_HarborsandRelatedServices = 2131888987;
    public static final int nw_Health_and_Social_Work = 2131888988;
    public static final int nw_Heavily_loaded_bonds = 2131888989;
    public static final int nw_Heavily_loaded_stocks = 2131888990;
    public static final int nw_Hebei = 2131888991;
    public static final int nw_Heilongjiang = 2131888992;
    public static final int nw_Henan = 2131888993;
    public static final int nw_High_winning_seats = 2131888994;
    public static final int nw_HighestEducation = 2131888995;
    public static final int nw_HistoricalQuotation = 2131888996;
    public static final int nw_Hot_money_involved = 2131888997;
    public static final int nw_Hot_money_withdraw = 2131888998;
    public static final int nw_Hot_spot_concept = 2131888999;
    public static final int nw_Hubei = 2131889000;
    public static final int nw_Hunan = 2131889001;
    public static final int nw_IR = 2131889002;
    public static final int nw_ITConsulting__OtherServices = 2131889003;
    public static final int nw_Index = 2131889004;
    public static final int nw_IndividualsSlots = 2131889005;
    public static final int nw_Industrials = 2131889006;
    public static final int nw_Industry = 2131889007;
    public static final int nw_Industry1 = 2131889008;
    public static final int nw_IndustryDistribution = 2131889009;
    public static final int nw_IndustryPreference = 2131889010;
    public static final int nw_IndustrySector = 2131889011;
    public static final int nw_Industrycannotbeempty = 2131889012;
    public static final int nw_InformationTechnology = 2131889013;
    public static final int nw_InformationTechnologyServices = 2131889014;
    public static final int nw_InnerMongolia = 2131889015;
    public static final int nw_Institutional_withdrawal = 2131889016;
    public static final int nw_Institutions_involved = 2131889017;
    public static final int nw_InterestPayment = 2131889018;
    public static final int nw_Intra_day = 2131889019;
    public static final int nw_InvestmentOpportunities = 2131889020;
    public static final int nw_InvestmentStrategy = 2131889021;
    public static final int nw_IssuerRepayment__GuarantorRepayment = 2131889022;
    public static final int nw_Jiangsu = 2131889023;
    public static final int nw_Jiangxi = 2131889024;
    public static final int nw_Jilin = 2131889025;
    public static final int nw_LHRanking = 2131889026;
    public static final int nw_LastSize_100M = 2131889027;
    public static final int nw_Leasing = 2131889028;
    public static final int nw_Liaoning = 2131889029;
    public static final int nw_ListedCompany = 2131889030;
    public static final int nw_ListedMarket = 2131889031;
    public static final int nw_LocalSOEs = 2131889032;
    public static final int nw_MTD = 2131889033;
    public static final int nw_Manager_year = 2131889034;
    public static final int nw_Manufacturing = 2131889035;
    public static final int nw_Market = 2131889036;
    public static final int nw_MarketValue = 2131889037;
    public static final int nw_Matter = 2131889038;
    public static final int nw_MaxDD = 2131889039;
    public static final int nw_MaxDaysofContinousDecrease = 2131889040;
    public static final int nw_MaxDaysofContinousIncrease = 2131889041;
    public static final int nw_Medium_termNotes = 2131889042;
    public static final int nw_Metal__GlassContainers = 2131889043;
    public static final int nw_Metal__Nonmetal = 2131889044;
    public static final int nw_Mining = 2131889045;
    public static final int nw_Mon = 2131889046;
    public static final int nw_MonthlyWinningRate = 2131889047;
    public static final int nw_More = 2131889048;
    public static final int nw_NatureoftheFirm = 2131889049;
    public static final int nw_NewDefault = 2131889050;
    public static final int nw_NewPrice = 2131889051;
    public static final int nw_Ningxia = 2131889052;
    public static final int nw_No_more_data = 2131889053;
    public static final int nw_Non_daily_consumer_goods = 2131889054;
    public static final int nw_NumberOfDefaultIssuers = 2131889055;
    public static final int nw_NumberofDefaultBonds = 2131889056;
    public static final int nw_Ofr = 2131889057;
    public static final int nw_Optional_Shares = 2131889058;
    public static final int nw_OrderRatio = 2131889059;
    public static final int nw_Others = 2131889060;
    public static final int nw_OutstandingOfDefaultBonds_CNY100M = 2131889061;
    public static final int nw_OverallRating = 2131889062;
    public static final int nw_OverdueInterestofDefaultBonds = 2131889063;
    public static final int nw_OverduePrincipalofDefaultBonds = 2131889064;
    public static final int nw_OverseasShares = 2131889065;
    public static final int nw_PMS = 2131889066;
    public static final int nw_PMS_new = 2131889067;
    public static final int nw_PaymentDate = 2131889068;
    public static final int nw_Period = 2131889069;
    public static final int nw_Please_select_at_least_one_area = 2131889070;
    public static final int nw_Please_select_the_stock_first = 2131889071;
    public static final int nw_Power_of_money = 2131889072;
    public static final int nw_PreviousPeriodValue = 2131889073;
    /**
     * This is a blank final. Its value is set in a static initializer, unlike the
     * nw_Privacy_setting constant that follows it.
     */
    public static final int nw_Privacy_policy = 2131889074;
    public static final int nw_Privacy_setting = 2131889075;
    public static final int nw_PrivateEnterprises = 2131889076;
    public static final int nw_PrivateFund = 2131889077;
    public static final int nw_PrivateManagers = 2131889078;
    public static final int nw_PrivatePlacementNotes_PPN = 2131889079;
    public static final int nw_Province_Municipality = 2131889080;
    public static final int nw_PurchaseFee = 2131889081;
    public static final int nw_Push_mute = 2131889082;
    public static final int nw_Push_mute_hint = 2131889083;
    public static final int nw_QTD = 2131889084;
    public static final int nw_Qinghai = 2131889085;
    public static final int nw_Rank = 2131889086;
    public static final int nw_Ranking = 2131889087;
    public static final int nw_RatioofDefaultIssuers = 2131889088;
    public static final int nw_Raw_material = 2131889089;
    public static final int nw_RealEstate = 2131889090;
    public static final int nw_RecentNews = 2131889091;
    public static final int nw_Region = 2131889092;
    public static final int nw_RelatedExchange = 2131889093;
    public static final int nw_RelativeReturn = 2131889094;
    public static final int nw_RepaymentProgress = 2131889095;
    public static final int nw_Report = 2131889096;
    public static final int nw_ResidentialServices = 2131889097;
    public static final int nw_Restaurant = 2131889098;
    public static final int nw_Retailing = 2131889099;
    public static final int nw_SSE_SZSE_Index = 2131889100;
    public static final int nw_SSE_SZSE_Stocks = 2131889101;
    public static final int nw_SWSIndustry = 2131889102;
    public static final int nw_SamePeriodLastYear = 2131889103;
    public static final int nw_Sat = 2131889104;
    public static final int nw_ScientificTechnology = 2131889105;
    public static final int nw_Screening_conditions = 2131889106;
    public static final int nw_Search = 2131889107;
    public static final int nw_Search1 = 2131889108;
    public static final int nw_SearchAllContents = 2131889109;
    public static final int nw_SearchHistory = 2131889110;
    public static final int nw_Seat_analysis = 2131889111;
    public static final int nw_Sector = 2131889112;
    public static final int nw_Securities = 2131889113;
    public static final int nw_SemiconductorProducts = 2131889114;
    /**
     * This is a blank final. Its value is set in a static initializer. It is the last constant
     * without a literal in this block.
     */
    public static final int nw_Service_agreement = 2131889115;
    public static final int nw_Shaanxi = 2131889116;
    public static final int nw_Shandong = 2131889117;
    public static final int nw_Shanghai = 2131889118;
    /**
     * Each constant is a compile-time int, so code that reads it gets the number copied in when
     * that code is compiled. Changing a value here has no effect on already-compiled callers until
     * they are rebuilt. Names run in ASCII order, with capitals before lower case, and the values
     * rise in the same order. That is why nw_Zhejiang (2131889169) comes directly before
     * nw_accum_excess (2131889170).
     */
    public static final int nw_Shanxi = 2131889119;
    public static final int nw_Shareholderdetails = 2131889120;
    public static final int nw_ShortName = 2131889121;
    public static final int nw_Sichuan = 2131889122;
    public static final int nw_Since_All = 2131889123;
    public static final int nw_Since_Inception = 2131889124;
    public static final int nw_Since_serving = 2131889125;
    public static final int nw_Sino_foreignJointVenture = 2131889126;
    public static final int nw_Size = 2131889127;
    public static final int nw_StockStyle = 2131889128;
    public static final int nw_Strategy = 2131889129;
    public static final int nw_Sun = 2131889130;
    public static final int nw_TaiwanStocks = 2131889131;
    public static final int nw_Telecommunication_business = 2131889132;
    public static final int nw_The_price_cannot_be_empty = 2131889133;
    public static final int nw_The_quantity_cannot_be_empty = 2131889134;
    public static final int nw_Theme = 2131889135;
    public static final int nw_This_year = 2131889136;
    public static final int nw_Thur = 2131889137;
    public static final int nw_Tianjin = 2131889138;
    public static final int nw_Tibet = 2131889139;
    public static final int nw_Total = 2131889140;
    public static final int nw_TotalReturn = 2131889141;
    public static final int nw_Trade = 2131889142;
    public static final int nw_Trade_Alert = 2131889143;
    public static final int nw_TradingSystem = 2131889144;
    public static final int nw_TransportationWarehousing = 2131889145;
    public static final int nw_Tues = 2131889146;
    public static final int nw_Type = 2131889147;
    public static final int nw_TypeofAbnormalTransaction = 2131889148;
    public static final int nw_TypeofDefault = 2131889149;
    public static final int nw_TypeofIndustry = 2131889150;
    public static final int nw_Unannounced = 2131889151;
    /**
     * nw_Unit and nw_unit (2131889241) differ only by case but are separate ids. Merging or
     * renaming one changes which entry a caller resolves.
     */
    public static final int nw_Unit = 2131889152;
    public static final int nw_Utilities = 2131889153;
    public static final int nw_Value = 2131889154;
    /**
     * nw_WTD and nw_YTD are separate ids (2131889155 and 2131889164). Keep each suffix as it
     * stands when adding a new period.
     */
    public static final int nw_WTD = 2131889155;
    public static final int nw_Watchlist = 2131889156;
    public static final int nw_Water_conservancy = 2131889157;
    public static final int nw_WealthManagementProducts = 2131889158;
    public static final int nw_Wed = 2131889159;
    public static final int nw_WeeklyMaxDD = 2131889160;
    public static final int nw_WeeklyWinningRate = 2131889161;
    public static final int nw_WindIndustries = 2131889162;
    public static final int nw_Xinjiang = 2131889163;
    public static final int nw_YTD = 2131889164;
    public static final int nw_YearsSinceInception = 2131889165;
    public static final int nw_YearsStatistics = 2131889166;
    public static final int nw_Yield = 2131889167;
    public static final int nw_Yunnan = 2131889168;
    public static final int nw_Zhejiang = 2131889169;
    /**
     * In the ASCII ordering, every capitalised nw_ name sorts before the lower-case ones. A new
     * lower-case nw_ entry goes after this line, not among the capitalised ones.
     */
    public static final int nw_accum_excess = 2131889170;
    public static final int nw_accum_rtn = 2131889171;
    public static final int nw_add_bond_hint = 2131889172;
    public static final int nw_add_edit_hint = 2131889173;
    public static final int nw_agree = 2131889174;
    public static final int nw_alpha = 2131889175;
    public static final int nw_amount = 2131889176;
    public static final int nw_and = 2131889177;
    public static final int nw_annual_rtn = 2131889178;
    public static final int nw_annual_volatility = 2131889179;
    public static final int nw_annualized_return = 2131889180;
    public static final int nw_award_bond = 2131889181;
    public static final int nw_award_cow = 2131889182;
    public static final int nw_award_number = 2131889183;
    public static final int nw_balance = 2131889184;
    public static final int nw_blankSpace = 2131889185;
    public static final int nw_bondTransaction = 2131889186;
    public static final int nw_bond_rate = 2131889187;
    public static final int nw_bond_start = 2131889188;
    public static final int nw_calmar = 2131889189;
    public static final int nw_compare_Fund = 2131889190;
    public static final int nw_daily_excess = 2131889191;
    public static final int nw_date = 2131889192;
    public static final int nw_debt_rate = 2131889193;
    public static final int nw_disagree = 2131889194;
    public static final int nw_downSideRisk = 2131889195;
    public static final int nw_down_risk = 2131889196;
    public static final int nw_excess = 2131889197;
    public static final int nw_excess_return = 2131889198;
    public static final int nw_filings = 2131889199;
    public static final int nw_fundName = 2131889200;
    public static final int nw_fund_research = 2131889201;
    public static final int nw_fund_search_hint = 2131889202;
    public static final int nw_fundmanager_experience = 2131889203;
    public static final int nw_hisMaxDownSide = 2131889204;
    public static final int nw_holding_debt = 2131889205;
    public static final int nw_holding_stock = 2131889206;
    public static final int nw_investment_managers = 2131889207;
    public static final int nw_jcyc = 2131889208;
    public static final int nw_jcyj = 2131889209;
    public static final int nw_jjyj = 2131889210;
    public static final int nw_jjyj_yzcc = 2131889211;
    public static final int nw_keywords = 2131889212;
    public static final int nw_level = 2131889213;
    public static final int nw_market_news = 2131889214;
    public static final int nw_market_news_hint = 2131889215;
    /**
     * nw_max_dd (2131889216) and nw_max_drawdown (2131889217) are distinct entries. Code that
     * looks one up does not get the other.
     */
    public static final int nw_max_dd = 2131889216;
    public static final int nw_max_drawdown = 2131889217;
    public static final int nw_medical_care = 2131889218;
    public static final int nw_my_portfolio = 2131889219;
    public static final int nw_need_input_words = 2131889220;
    public static final int nw_net_assets = 2131889221;
    public static final int nw_new_stocks_remind = 2131889222;
    public static final int nw_new_stocks_remind_hint = 2131889223;
    public static final int nw_next_page = 2131889224;
    public static final int nw_nlmy = 2131889225;
    public static final int nw_num = 2131889226;
    public static final int nw_number_of_fund_under_management = 2131889227;
    public static final int nw_overdue_interest = 2131889228;
    public static final int nw_overdue_principle = 2131889229;
    public static final int nw_personalization = 2131889230;
    public static final int nw_portfolio = 2131889231;
    public static final int nw_save_failed = 2131889232;
    public static final int nw_save_successfully = 2131889233;
    public static final int nw_sharpe = 2131889234;
    public static final int nw_sortino = 2131889235;
    public static final int nw_stock_name = 2131889236;
    public static final int nw_stock_rate = 2131889237;
    public static final int nw_stocks = 2131889238;
    public static final int nw_style = 2131889239;
    public static final int nw_tracking_error = 2131889240;
    /**
     * See nw_Unit: this lower-case name is its own entry with a higher id, 2131889241 against
     * 2131889152.
     */
    public static final int nw_unit = 2131889241;
    public static final int nw_volatility = 2131889242;
    public static final int nw_wan_rmb = 2131889243;
    public static final int nw_worst_month_return = 2131889244;
    public static final int obtain_again_after_seconds = 2131889245;
    public static final int off = 2131889246;
    public static final int offer_wide_financial_data = 2131889247;
    public static final int ok = 2131889248;
    public static final int on = 2131889249;
    public static final int once_per_day = 2131889250;
    public static final int one_component = 2131889251;
    public static final int one_hour_hot = 2131889252;
    public static final int one_hundred_million = 2131889253;
    public static final int one_month_before_recommended = 2131889254;
    public static final int one_sheet_financial_report = 2131889255;
    public static final int one_tap_enable_description = 2131889256;
    public static final int one_tap_enable_title = 2131889257;
    public static final int one_to_three_year = 2131889258;
    public static final int one_year_market_performance = 2131889259;
    /**
     * The six numbered error ids here happen to be consecutive, 2131889260 through 2131889265. So
     * error n equals 2131889259 + n only for n from 1 to 6. Mapping a code to its message by
     * arithmetic would hold only while nothing sorts between them.
     */
    public static final int onekey_login_error_1 = 2131889260;
    public static final int onekey_login_error_2 = 2131889261;
    public static final int onekey_login_error_3 = 2131889262;
    public static final int onekey_login_error_4 = 2131889263;
    public static final int onekey_login_error_5 = 2131889264;
    public static final int onekey_login_error_6 = 2131889265;
    public static final int online_service = 2131889266;
    public static final int only_bank = 2131889267;
    public static final int only_watchlist = 2131889268;
    public static final int open_album_tip_msg = 2131889269;
    public static final int open_alice_chat_deep_seek = 2131889270;
    public static final int open_alice_full_screen = 2131889271;
    public static final int open_brower_failed = 2131889272;
    public static final int open_browser_error = 2131889273;
    public static final int open_deep_seek_tip = 2131889274;
    public static final int open_face_success_tip = 2131889275;
    public static final int open_file_failed;
    public static final int open_group_tip = 2131889277;
    public static final int open_in_Wind_AI_Text_explorer = 2131889278;
    public static final int open_in_original_web_page = 2131889279;
    public static final int open_intelligent_view = 2131889280;
    public static final int open_status = 2131889281;
    public static final int open_user_tips_more = 2131889282;
    public static final int open_user_tips_ok = 2131889283;
    public static final int open_user_tips_on_news = 2131889284;
    public static final int open_user_tips_on_self_stock = 2131889285;
    public static final int open_user_tips_to_go = 2131889286;
    public static final int operating_profit = 2131889287;
    public static final int operating_revenue = 2131889288;
    public static final int operation_failure;
    public static final int operation_too_frequently_please_try_later = 2131889290;
    public static final int opinion = 2131889291;
    public static final int option_all_inst = 2131889292;
    public static final int option_chinese_inst = 2131889293;
    public static final int option_overseas_inst = 2131889294;
    /**
     * The list_value and value series each hold three ids in a row, 2131889295 to 2131889297 and
     * 2131889298 to 2131889300. The two series interleave by name, not by suffix.
     */
    public static final int option_well_known_list_value1 = 2131889295;
    public static final int option_well_known_list_value2 = 2131889296;
    public static final int option_well_known_list_value3 = 2131889297;
    public static final int option_well_known_value1 = 2131889298;
    public static final int option_well_known_value2 = 2131889299;
    public static final int option_well_known_value3 = 2131889300;
    public static final int optional_bond_get_fail = 2131889301;
    public static final int optional_combination_alert = 2131889302;
    public static final int optional_default_plate = 2131889303;
    public static final int optional_down = 2131889304;
    public static final int optional_event_filter = 2131889305;
    public static final int optional_event_filter_title = 2131889306;
    public static final int optional_index_setting_mes = 2131889307;
    public static final int optional_management = 2131889308;
    public static final int optional_news_filter = 2131889309;
    public static final int optional_notice_filter = 2131889310;
    public static final int optional_plate_counts_limit = 2131889311;
    public static final int optional_stock_init_failed = 2131889312;
    public static final int optional_stop_title = 2131889313;
    public static final int optional_up = 2131889314;
    public static final int order_payment = 2131889315;
    public static final int ordtype = 2131889316;
    public static final int org_acc_auth = 2131889317;
    public static final int org_acc_auth_intro = 2131889318;
    public static final int org_acc_intro = 2131889319;
    public static final int org_high_auth = 2131889320;
    public static final int org_high_auth_intro = 2131889321;
    public static final int org_vip_auth = 2131889322;
    public static final int org_vip_auth_intro = 2131889323;
    public static final int organization_holder_ratio = 2131889324;
    public static final int organize_name = 2131889325;
    public static final int other = 2131889326;
    public static final int others = 2131889327;
    public static final int out_of_the_condition_setting_range = 2131889328;
    public static final int out_tip_message = 2131889329;
    public static final int out_tip_title = 2131889330;
    public static final int outright = 2131889331;
    public static final int over_max_date = 2131889332;
    public static final int overall_index = 2131889333;
    public static final int overdue_interest_10k = 2131889334;
    public static final int overdue_principal_100m = 2131889335;
    public static final int overnight = 2131889336;
    public static final int overseas_bonds_quotes = 2131889337;
    public static final int overseas_investment_holdings_dialog_content = 2131889338;
    public static final int overseas_investment_holdings_dialog_title = 2131889339;
    public static final int overview = 2131889340;
    public static final int overview_scale = 2131889341;
    public static final int ownership = 2131889342;
    /**
     * page1to5 and page6to20 are adjacent (2131889343, 2131889344), but pagemore20 sorts much
     * later (2131889369). The three page-range ids do not form a contiguous block.
     */
    public static final int page1to5 = 2131889343;
    public static final int page6to20 = 2131889344;
    public static final int pageNum = 2131889345;
    public static final int pageSearch = 2131889346;
    public static final int page_bkgn_title = 2131889347;
    public static final int page_bpph_title = 2131889348;
    public static final int page_cjje_title = 2131889349;
    public static final int page_dfb_title = 2131889350;
    public static final int page_fdfp_title = 2131889351;
    public static final int page_fzfp_title = 2131889352;
    public static final int page_ggth_title = 2131889353;
    public static final int page_hgt_title = 2131889354;
    public static final int page_hsdp_title = 2131889355;
    public static final int page_hslb_title = 2131889356;
    public static final int page_hyzd_title = 2131889357;
    public static final int page_mzsc_title = 2131889358;
    public static final int page_news_search = 2131889359;
    public static final int page_ofzd_title = 2131889360;
    public static final int page_rmbwh_title = 2131889361;
    public static final int page_rmbzjj_title = 2131889362;
    public static final int page_ytsc_title = 2131889363;
    public static final int page_zdfp_title = 2131889364;
    public static final int page_zfb_title = 2131889365;
    public static final int page_ztsc_title = 2131889366;
    public static final int page_zywh_title = 2131889367;
    public static final int page_zzfp_title = 2131889368;
    public static final int pagemore20 = 2131889369;
    public static final int parameter = 2131889370;
    public static final int parameter_ex_tip = 2131889371;
    public static final int parameter_setting = 2131889372;
    public static final int password = 2131889373;
    public static final int password_cannot_be_empty = 2131889374;
    /**
     * The three length and content password entries are consecutive, 2131889375 to 2131889377. Any
     * check that reports them chooses among these ids by name.
     */
    public static final int password_could_not_be_less_than_six = 2131889375;
    public static final int password_could_not_be_more_than_twenty = 2131889376;
    public static final int password_could_not_contain_only_digits = 2131889377;
    public static final int password_error = 2131889378;
    public static final int password_tip = 2131889379;
    public static final int password_toggle_content_description = 2131889380;
    public static final int path_password_eye = 2131889381;
    public static final int path_password_eye_mask_strike_through = 2131889382;
    public static final int path_password_eye_mask_visible = 2131889383;
    public static final int path_password_strike_through = 2131889384;
    public static final int payment_failed = 2131889385;
    public static final int payment_success = 2131889386;
    public static final int pc_login_confirm = 2131889387;
    public static final int pc_unlock_confirm = 2131889388;
    public static final int pc_unlock_times = 2131889389;
    public static final int pdf_chart = 2131889390;
    public static final int pdf_image = 2131889391;
    public static final int pdf_intelligent_reading = 2131889392;
    public static final int pdf_open = 2131889393;
    public static final int pdf_picture = 2131889394;
    public static final int pdf_table = 2131889395;
    public static final int penalty_type = 2131889396;
    public static final int per_capita_aum = 2131889397;
    public static final int per_capita_product = 2131889398;
    public static final int percent_change_index = 2131889399;
    public static final int percentage = 2131889400;
    public static final int performance = 2131889401;
    public static final int performance_change = 2131889402;
    public static final int performance_distribution = 2131889403;
    /**
     * performance_month_3 and performance_month_6 are adjacent ids, 2131889404 and 2131889405. The
     * suffix is part of the name and not an offset from a base value.
     */
    public static final int performance_month_3 = 2131889404;
    public static final int performance_month_6 = 2131889405;
    public static final int performance_name = 2131889406;
    public static final int performance_profit = 2131889407;
    public static final int performance_projection_chart_title = 2131889408;
    public static final int performance_projection_data_detail = 2131889409;
    public static final int performance_projection_option_all = 2131889410;
    public static final int performance_projection_option_cl = 2131889411;
    public static final int performance_projection_option_cs = 2131889412;
    public static final int performance_projection_option_fl = 2131889413;
    public static final int performance_projection_option_pa = 2131889414;
    public static final int performance_projection_option_pm = 2131889415;
    public static final int performance_projection_option_si = 2131889416;
    public static final int performance_projection_option_sr = 2131889417;
    public static final int performance_projection_option_tl = 2131889418;
    public static final int performance_projection_option_un = 2131889419;
    public static final int performance_projection_statistical_overview = 2131889420;
    public static final int performance_total_yield = 2131889421;
    /**
     * The year suffixes are 1, 2, 3 and 5, with ids 2131889422 to 2131889425. year_5 directly
     * follows year_3, so a year count cannot be turned into an id by adding it to a base.
     */
    public static final int performance_year_1 = 2131889422;
    public static final int performance_year_2 = 2131889423;
    public static final int performance_year_3 = 2131889424;
    public static final int performance_year_5 = 2131889425;
    public static final int periodic_return = 2131889426;
    public static final int permanently_delete = 2131889427;
    /**
     * The permission_ ids run from 2131889428 to 2131889468 in name order. A new permission_ entry
     * placed by name shifts the position of every id sorted after it, if the numbers are assigned
     * in sequence.
     */
    public static final int permission_3cservice_alert_tip = 2131889428;
    public static final int permission_abox_storage_refuse = 2131889429;
    public static final int permission_allow_alert_tip_msg1 = 2131889430;
    public static final int permission_allow_alert_tip_msg2 = 2131889431;
    public static final int permission_allow_alert_tip_msg3 = 2131889432;
    public static final int permission_audiorecord_alert_tip = 2131889433;
    public static final int permission_camera_alert_tip = 2131889434;
    public static final int permission_camera_scan_alert_tip = 2131889435;
    public static final int permission_cancel = 2131889436;
    public static final int permission_downloadfile_alert_tip = 2131889437;
    public static final int permission_file_alert_tip = 2131889438;
    public static final int permission_headimage_alert_tip = 2131889439;
    public static final int permission_headimage_file_alert_tip = 2131889440;
    public static final int permission_location_alert_tip = 2131889441;
    public static final int permission_noteservice_alert_tip = 2131889442;
    public static final int permission_notifications_alert_tip = 2131889443;
    public static final int permission_picture_alert_tip = 2131889444;
    public static final int permission_picture_storage_refuse = 2131889445;
    public static final int permission_rationale_ask_again = 2131889446;
    public static final int permission_rationale_calendar = 2131889447;
    public static final int permission_rationale_call = 2131889448;
    public static final int permission_rationale_camera = 2131889449;
    public static final int permission_rationale_camera_storage = 2131889450;
    public static final int permission_rationale_contact = 2131889451;
    public static final int permission_rationale_contact_new = 2131889452;
    public static final int permission_rationale_crm = 2131889453;
    public static final int permission_rationale_exit = 2131889454;
    public static final int permission_rationale_location = 2131889455;
    public static final int permission_rationale_microphone;
    public static final int permission_rationale_storage = 2131889457;
    public static final int permission_record_audio_tip;
    public static final int permission_savepicservice_alert_tip = 2131889459;
    public static final int permission_setting = 2131889460;
    public static final int permission_shareservice_alert_tip = 2131889461;
    public static final int permission_upload_personcard_album = 2131889462;
    public static final int permission_upload_personcard_alert_tip = 2131889463;
    public static final int permission_upload_personcard_camera = 2131889464;
    public static final int permission_uploadfile_alert_tip = 2131889465;
    public static final int permission_uploadpic_alert_tip = 2131889466;
    public static final int permission_video_alert_tip = 2131889467;
    public static final int permission_voice_alert_tip = 2131889468;
    public static final int personal_center = 2131889469;
    public static final int personalized_recommendations_description = 2131889470;
    public static final int personalized_recommendations_title = 2131889471;
    public static final int perspetive_view = 2131889472;
    /**
     * The ids skip here: perspetive_view is 2131889472 and this entry is 2131889474, with
     * phone_memory at 2131889476 next. Ids are not contiguous, so neighbouring ids must not be
     * derived by adding or subtracting one.
     */
    public static final int phone_device_model = 2131889474;
    public static final int phone_memory = 2131889476;
    public static final int phone_number = 2131889477;
    public static final int phone_support = 2131889478;
    public static final int phone_verification_code = 2131889479;
    public static final int photo_library_description = 2131889480;
    public static final int photo_library_title = 2131889481;
    public static final int pickerview_cancel;
    /**
     * pickerview_submit is 2131889483, and the id just below it belongs to no initialised constant
     * in this class.
     */
    public static final int pickerview_submit = 2131889483;
    public static final int picture_read_failed = 2131889484;
    public static final int picture_save_failed = 2131889485;
    public static final int picture_save_in = 2131889486;
    public static final int piece = 2131889487;
    public static final int pinterest = 2131889488;
    public static final int pinterest_client_inavailable = 2131889489;
    public static final int plan_intro = 2131889490;
    public static final int plate_editing = 2131889491;
    public static final int plate_name_cannot_be = 2131889492;
    public static final int plate_name_exist = 2131889493;
    public static final int plate_name_illegal = 2131889494;
    public static final int plate_name_length_limit = 2131889495;
    public static final int plate_name_null = 2131889496;
    public static final int plate_name_repeat = 2131889497;
    public static final int plate_rename_failed = 2131889498;
    public static final int plate_rename_success = 2131889499;
    public static final int plate_renaming = 2131889500;
    public static final int plate_sofe_failed = 2131889501;
    public static final int plate_soft_success = 2131889502;
    public static final int player_newest = 2131889503;
    public static final int please_agree_accept;
    public static final int please_browse_attachment = 2131889505;
    /**
     * please_browse_attachment, please_browse_attachment2 and please_browse_the_attachment are
     * three distinct ids, 2131889505 to 2131889507. Each caller gets the entry for the exact name
     * it uses.
     */
    public static final int please_browse_attachment2 = 2131889506;
    public static final int please_browse_the_attachment = 2131889507;
    public static final int please_camera_permission_tip = 2131889508;
    public static final int please_camera_permission_tip2 = 2131889509;
    public static final int please_choose = 2131889510;
    public static final int please_contact_us_via_other_contact_information = 2131889511;
    public static final int please_enter_correct_account = 2131889512;
    public static final int please_enter_correct_verification_code = 2131889513;
    public static final int please_enter_phone_number = 2131889514;
    public static final int please_enter_your_mobile = 2131889515;
    public static final int please_enter_your_password = 2131889516;
    public static final int please_go_to_the_pc_terminal_to_view_the_results = 2131889517;
    public static final int please_input_file_link = 2131889518;
    public static final int please_location_permission_tip = 2131889519;
    public static final int please_location_permission_tip2 = 2131889520;
    public static final int please_select_stock = 2131889521;
    public static final int please_try_later_or_ask_for_help = 2131889522;
    public static final int pledging = 2131889523;
    public static final int plus = 2131889524;
    public static final int pm_repayment = 2131889525;
    /**
     * The pms_ ids rise with the name through 2131889554 at pms_history_back, the last and largest
     * value in this class. Anything added by name after it takes a higher number.
     */
    public static final int pms_aud = 2131889526;
    public static final int pms_balance_item = 2131889527;
    public static final int pms_bank_sec_financing = 2131889528;
    public static final int pms_bond = 2131889529;
    public static final int pms_bond_back = 2131889530;
    public static final int pms_bottom_change_list = 2131889531;
    public static final int pms_bottom_change_order = 2131889532;
    public static final int pms_bottom_change_table = 2131889533;
    public static final int pms_bottom_search = 2131889534;
    public static final int pms_bottom_trade_now = 2131889535;
    public static final int pms_broker_sec_financing = 2131889536;
    public static final int pms_cash = 2131889537;
    public static final int pms_cny = 2131889538;
    public static final int pms_company = 2131889539;
    public static final int pms_crash_b = 2131889540;
    public static final int pms_date = 2131889541;
    public static final int pms_debt_financing = 2131889542;
    public static final int pms_dollar = 2131889543;
    public static final int pms_entrust_product = 2131889544;
    public static final int pms_eur = 2131889545;
    public static final int pms_float_gain = 2131889546;
    public static final int pms_float_gain_yield = 2131889547;
    public static final int pms_foreign = 2131889548;
    public static final int pms_fund = 2131889549;
    public static final int pms_futures = 2131889550;
    public static final int pms_group_edit_title = 2131889551;
    public static final int pms_group_manager = 2131889552;
    public static final int pms_group_name = 2131889553;
    public static final int pms_history_back = 2131889554;
    /**
     * Each field given a value here is a compile-time constant, so Java copies the number into
     * every class that reads it at build time. Changing a value here has no effect on those
     * classes until they are recompiled too. Constants are listed in byte order of their names,
     * and the values rise in that same order. This first entry holds the lowest value shown,
     * 2131889555, and setting_index at the end holds the highest, 2131890026.
     */
    public static final int pms_history_back_detail = 2131889555;
    /**
     * This ID is exactly one above pms_history_back_detail (2131889555 + 1 = 2131889556). Most
     * neighbours differ by one, but the list shows larger steps too, so never derive an ID by
     * adding an offset to another one.
     */
    public static final int pms_hkd = 2131889556;
    public static final int pms_hold_amount = 2131889557;
    public static final int pms_holding = 2131889558;
    public static final int pms_income_gain = 2131889559;
    public static final int pms_income_gain_yield = 2131889560;
    public static final int pms_index = 2131889561;
    public static final int pms_inter_income = 2131889562;
    public static final int pms_interest_rate = 2131889563;
    public static final int pms_jpy = 2131889564;
    public static final int pms_my_followed = 2131889565;
    public static final int pms_my_group = 2131889566;
    public static final int pms_net_b_price = 2131889567;
    public static final int pms_no_data = 2131889568;
    public static final int pms_no_report = 2131889569;
    public static final int pms_options = 2131889570;
    public static final int pms_other = 2131889571;
    public static final int pms_pay_back = 2131889572;
    public static final int pms_perf_benchmark = 2131889573;
    public static final int pms_perf_benchmark_300 = 2131889574;
    public static final int pms_pound = 2131889575;
    public static final int pms_pro_cash = 2131889576;
    public static final int pms_profit_and_loss = 2131889577;
    public static final int pms_prompt_goods = 2131889578;
    public static final int pms_realized = 2131889579;
    public static final int pms_recent_no_data = 2131889580;
    /**
     * Names are ordered by character code, not case-insensitively or numerically. "pms_return_1Y"
     * and "pms_return_3Y" come before "pms_return_toYear" because digits have lower codes than
     * lowercase letters.
     */
    public static final int pms_return_1Y = 2131889581;
    public static final int pms_return_3Y = 2131889582;
    public static final int pms_return_toYear = 2131889583;
    public static final int pms_sgd = 2131889584;
    public static final int pms_standard_back = 2131889585;
    public static final int pms_stock = 2131889586;
    public static final int pms_stock_derivative = 2131889587;
    public static final int pms_sunny_private = 2131889588;
    public static final int pms_today_no_data = 2131889589;
    public static final int pms_total_back = 2131889590;
    public static final int pms_total_group = 2131889591;
    public static final int pms_total_group_suffix = 2131889592;
    public static final int pms_twd = 2131889593;
    public static final int pms_warrants = 2131889594;
    public static final int pms_weight = 2131889595;
    public static final int policy_bank_bond = 2131889596;
    public static final int policy_moves = 2131889597;
    public static final int poly_line = 2131889598;
    public static final int pop_alert_btn_open = 2131889599;
    public static final int pop_up_add = 2131889600;
    public static final int pop_up_over_size_delete = 2131889601;
    public static final int pop_up_size_big = 2131889602;
    public static final int popular_index = 2131889603;
    public static final int popularity_title_name = 2131889604;
    public static final int portfolio_chg = 2131889605;
    public static final int portfolio_name = 2131889606;
    public static final int portrait = 2131889607;
    public static final int positive = 2131889608;
    public static final int post_date = 2131889609;
    public static final int precision = 2131889610;
    public static final int predicted_increase_to_date = 2131889611;
    public static final int preview_fail = 2131889612;
    public static final int preview_not_file = 2131889613;
    public static final int preview_unable_open = 2131889614;
    public static final int previous = 2131889615;
    public static final int previous_value = 2131889616;
    public static final int price_alert_tip = 2131889617;
    public static final int price_break = 2131889618;
    public static final int price_fall = 2131889619;
    public static final int price_rp = 2131889620;
    public static final int privacy_first_hint_former;
    public static final int privacy_first_hint_latter;
    public static final int privacy_policy = 2131889623;
    public static final int privacy_second_hint_former;
    public static final int privacy_second_hint_latter;
    public static final int privacy_terms_notice_change;
    public static final int privacy_tip;
    public static final int private_equity_firm = 2131889628;
    public static final int processor = 2131889629;
    public static final int product = 2131889630;
    public static final int product_num = 2131889631;
    public static final int product_number = 2131889632;
    public static final int product_number1 = 2131889633;
    public static final int product_recommand = 2131889634;
    public static final int products_details = 2131889635;
    public static final int products_num_under_management = 2131889636;
    public static final int products_under_management = 2131889637;
    public static final int professional_investor_updates = 2131889638;
    public static final int profit_and_loss = 2131889639;
    public static final int progress_point_out = 2131889640;
    public static final int public_monitor_title = 2131889641;
    public static final int public_opinion = 2131889642;
    public static final int public_opinion_treasure = 2131889643;
    public static final int publish_date = 2131889644;
    public static final int pull_to_refresh = 2131889645;
    public static final int pull_to_refresh_pull_label = 2131889646;
    /**
     * The trailing "1" only makes the name distinct. This ID (2131889647) is one above
     * pull_to_refresh_pull_label only because the two names sort next to each other; it is not the
     * base ID plus the suffix.
     */
    public static final int pull_to_refresh_pull_label1 = 2131889647;
    public static final int pull_to_refresh_refreshing_label = 2131889648;
    public static final int pull_to_refresh_refreshing_label1 = 2131889649;
    public static final int pull_to_refresh_release_label = 2131889650;
    public static final int pull_to_refresh_release_label1 = 2131889651;
    public static final int pull_to_refresh_tap_label = 2131889652;
    public static final int punishment_agency = 2131889653;
    public static final int punishment_agency_cloud = 2131889654;
    public static final int punishment_objects = 2131889655;
    public static final int purchase_change = 2131889656;
    public static final int purchase_consultation = 2131889657;
    public static final int purchase_guide = 2131889658;
    public static final int purchase_limit = 2131889659;
    public static final int purchase_ratio = 2131889660;
    public static final int purchase_tip = 2131889661;
    public static final int pure_buy_money = 2131889662;
    public static final int pure_buy_percent = 2131889663;
    public static final int push_account_get_tip = 2131889664;
    public static final int push_cat_body = 2131889665;
    public static final int push_cat_head = 2131889666;
    public static final int push_login_immediate_tip = 2131889667;
    public static final int push_look_immediate_tip = 2131889668;
    public static final int push_look_immediate_tip2 = 2131889669;
    public static final int push_settings_title = 2131889670;
    public static final int qihuo = 2131889671;
    public static final int qiquan = 2131889672;
    public static final int qq = 2131889673;
    public static final int qq_client_inavailable = 2131889674;
    public static final int qr_error_message = 2131889675;
    public static final int qr_invalid_date = 2131889676;
    public static final int qr_login_title = 2131889677;
    public static final int qr_open_location = 2131889678;
    public static final int qr_rescan = 2131889679;
    public static final int qr_scan_fail = 2131889680;
    /**
     * The "400" is part of the name and is not encoded in the value. This entry is 2131889681, and
     * its 401 and 402 siblings follow at 2131889682 and 2131889683.
     */
    public static final int qr_scan_fail_400 = 2131889681;
    public static final int qr_scan_fail_401 = 2131889682;
    public static final int qr_scan_fail_402 = 2131889683;
    public static final int qr_scan_process = 2131889684;
    public static final int qr_unlock = 2131889685;
    public static final int quanzheng = 2131889686;
    public static final int quarter = 2131889687;
    public static final int quarterly_report = 2131889688;
    public static final int query_matching_account_failed = 2131889689;
    public static final int quick_search = 2131889690;
    public static final int quick_search_hint = 2131889691;
    public static final int quit_really = 2131889692;
    public static final int quit_tip;
    public static final int quotation = 2131889694;
    public static final int quote_reminder = 2131889695;
    public static final int qzone = 2131889696;
    public static final int rank_changes = 2131889697;
    public static final int rate = 2131889698;
    public static final int rating_outlook_negative_enterprise = 2131889699;
    public static final int ratio = 2131889700;
    public static final int ratio_to_net_value = 2131889701;
    public static final int reading_ranking = 2131889702;
    public static final int real_time = 2131889703;
    public static final int receive_push = 2131889704;
    public static final int receiving_push = 2131889705;
    public static final int recent_browse = 2131889706;
    public static final int recent_in_3_month = 2131889707;
    public static final int recent_no_permission_load_data = 2131889708;
    public static final int recent_one_week_profit = 2131889709;
    public static final int recent_one_year_adjust = 2131889710;
    public static final int recent_three_year_profit = 2131889711;
    public static final int recently_no_info = 2131889712;
    public static final int recently_used_app = 2131889713;
    public static final int recommend_app2friends = 2131889714;
    public static final int recommend_reason = 2131889715;
    public static final int recommend_report = 2131889716;
    public static final int recommend_researcher = 2131889717;
    public static final int recommended_times = 2131889718;
    public static final int recording_without_permission;
    public static final int reduction_percent = 2131889720;
    public static final int refresh = 2131889721;
    public static final int refresh_footer_release = 2131889722;
    public static final int refresh_frequency = 2131889723;
    public static final int refresh_header_failed = 2131889724;
    public static final int refresh_header_finish = 2131889725;
    public static final int refresh_header_lasttime = 2131889726;
    public static final int refresh_header_loading = 2131889727;
    public static final int refresh_header_refreshing = 2131889728;
    public static final int refresh_header_release = 2131889729;
    public static final int refuse_push_tip = 2131889730;
    public static final int regist_read_and_agreed = 2131889731;
    public static final int register = 2131889732;
    public static final int register_before_tip = 2131889733;
    public static final int register_verify_get_code = 2131889734;
    public static final int register_verify_get_phone_code = 2131889735;
    public static final int register_verify_hint = 2131889736;
    public static final int register_verify_refill_phone = 2131889737;
    public static final int register_verify_reget_code = 2131889738;
    public static final int registered = 2131889739;
    public static final int registered_capital = 2131889740;
    public static final int regulatory_news = 2131889741;
    public static final int related = 2131889742;
    /**
     * "related_IC_info" sorts between "related" and "related_options" because uppercase "I" has a
     * lower character code than "o".
     */
    public static final int related_IC_info = 2131889743;
    public static final int related_options = 2131889744;
    public static final int relaunch_app_message;
    public static final int release_refresh = 2131889746;
    public static final int remeber_password = 2131889747;
    public static final int reminder_method = 2131889748;
    public static final int remove_optional_error = 2131889749;
    public static final int rename = 2131889750;
    public static final int renren = 2131889751;
    public static final int repayments = 2131889752;
    public static final int replace_applet = 2131889753;
    public static final int replace_success = 2131889754;
    public static final int replay_date = 2131889755;
    public static final int replay_loading_tip = 2131889756;
    public static final int replay_setting_name_cy = 2131889757;
    public static final int replay_setting_name_hs300 = 2131889758;
    public static final int replay_setting_name_hy = 2131889759;
    public static final int replay_setting_name_sz = 2131889760;
    public static final int replay_setting_name_sz50 = 2131889761;
    public static final int replay_setting_name_zz1000 = 2131889762;
    public static final int replay_setting_name_zz500 = 2131889763;
    public static final int replied = 2131889764;
    public static final int report_data_over_fuse = 2131889765;
    /**
     * The values jump from 2131889765 to 2131889767 here, so no field initialized in this list
     * uses 2131889766. Code that walks a numeric range of IDs must not assume every number maps to
     * a field.
     */
    public static final int report_link = 2131889767;
    public static final int report_market = 2131889768;
    public static final int report_more_filter = 2131889769;
    public static final int report_more_selected = 2131889770;
    public static final int report_pageNum = 2131889771;
    public static final int report_page_name1 = 2131889772;
    public static final int report_page_name2 = 2131889773;
    public static final int report_page_name3 = 2131889774;
    public static final int report_ranking = 2131889775;
    public static final int report_search_hint = 2131889776;
    public static final int report_search_tip = 2131889777;
    public static final int report_source = 2131889778;
    public static final int report_time = 2131889779;
    public static final int report_time_ago_month = 2131889780;
    public static final int report_time_custom = 2131889781;
    public static final int report_time_last_month = 2131889782;
    public static final int report_time_last_week = 2131889783;
    public static final int report_title = 2131889784;
    public static final int report_type = 2131889785;
    public static final int request_again = 2131889786;
    public static final int request_data = 2131889787;
    public static final int request_error_please_try_later = 2131889788;
    public static final int request_format_error = 2131889789;
    public static final int required_permission = 2131889790;
    public static final int research_IC_info = 2131889791;
    public static final int research_company_performance = 2131889792;
    public static final int research_detail = 2131889793;
    public static final int research_detail_format = 2131889794;
    public static final int research_dynamics = 2131889795;
    public static final int research_list = 2131889796;
    public static final int research_report_viewpoints = 2131889797;
    public static final int research_thermometer = 2131889798;
    public static final int research_weathercock = 2131889799;
    public static final int researcher = 2131889800;
    public static final int resend_code = 2131889801;
    public static final int reset = 2131889802;
    public static final int reset_default = 2131889803;
    public static final int reset_password = 2131889804;
    public static final int reset_password_immediately = 2131889805;
    public static final int reset_password_successsfully_auto_login = 2131889806;
    public static final int reset_password_timeout = 2131889807;
    public static final int reset_password_timeout_retry_or_not = 2131889808;
    public static final int restore = 2131889809;
    public static final int restore_default = 2131889810;
    public static final int retrieve_password = 2131889811;
    public static final int retry = 2131889812;
    public static final int return_on_net_assets = 2131889813;
    public static final int return_text = 2131889814;
    public static final int reupload = 2131889815;
    public static final int reupload_tip = 2131889816;
    public static final int revoke_privacy_info = 2131889817;
    public static final int revoke_privacy_policy_description = 2131889818;
    public static final int revoke_privacy_policy_title = 2131889819;
    public static final int revoke_privacy_success = 2131889820;
    public static final int revoke_privacy_success_tip = 2131889821;
    public static final int right_13f_report_date = 2131889822;
    public static final int rise_num = 2131889823;
    public static final int risk_and_efficiency = 2131889824;
    public static final int risk_control = 2131889825;
    public static final int risk_count_unit = 2131889826;
    public static final int risk_num_0 = 2131889827;
    public static final int sacn_login_message = 2131889828;
    public static final int sacn_need_gps_permission_mes = 2131889829;
    public static final int sanban = 2131889830;
    public static final int sat = 2131889831;
    public static final int saturday = 2131889832;
    public static final int save = 2131889833;
    public static final int save2album = 2131889834;
    public static final int save2album_failed;
    public static final int save_image = 2131889836;
    public static final int save_is_successful = 2131889837;
    public static final int save_note_or_not = 2131889838;
    public static final int save_photos = 2131889839;
    public static final int save_picture = 2131889840;
    public static final int save_subscription = 2131889841;
    public static final int saving_conditions = 2131889842;
    public static final int scale_rank = 2131889843;
    public static final int scale_under_management = 2131889844;
    public static final int scan_account_activation_title = 2131889845;
    public static final int scan_account_error_mes = 2131889846;
    public static final int scan_auth_title = 2131889847;
    public static final int scan_cancel_fail_mes = 2131889848;
    public static final int scan_certification_error_mes = 2131889849;
    public static final int scan_certification_fail_mes = 2131889850;
    public static final int scan_confirm_fail_mes = 2131889851;
    public static final int scan_confirm_success_mes = 2131889852;
    public static final int scan_get_pos_timeout = 2131889853;
    /**
     * Another gap: scan_get_pos_timeout is 2131889853 and this entry is 2131889855, skipping
     * 2131889854.
     */
    public static final int scan_login_perssion_tip = 2131889855;
    public static final int scan_login_perssion_tip_new = 2131889856;
    public static final int scan_need_location_permission_mes = 2131889857;
    public static final int scan_notice_mes = 2131889858;
    public static final int scan_overlimit_need_location_mes = 2131889859;
    public static final int scan_overlimit_retry_mes = 2131889860;
    public static final int scan_overlimit_title = 2131889861;
    public static final int scan_parse_error = 2131889862;
    public static final int scan_proxy_timeout_mes = 2131889863;
    public static final int scan_request_permission_tip = 2131889864;
    public static final int scan_result = 2131889865;
    public static final int scan_result_empty_title = 2131889866;
    public static final int scan_result_title = 2131889867;
    public static final int scan_safe_auth_timeout = 2131889868;
    public static final int scan_setting = 2131889869;
    public static final int scan_upload_tip = 2131889870;
    public static final int scaning_tip = 2131889871;
    public static final int screen_display = 2131889872;
    public static final int screen_failed = 2131889873;
    public static final int screen_failed_restart = 2131889874;
    public static final int screen_login_tip = 2131889875;
    public static final int screen_pc_failed_tip = 2131889876;
    public static final int screen_pc_tip = 2131889877;
    public static final int screen_success = 2131889878;
    public static final int sd_card = 2131889879;
    public static final int sdcard_dismiss_visited = 2131889880;
    public static final int search = 2131889881;
    /**
     * This camel-case name comes before every "search_" name because "B" (code 66) sorts below "_"
     * (code 95).
     */
    public static final int searchByKeywordOrCode = 2131889882;
    public static final int search_bj_a = 2131889883;
    public static final int search_bulletin = 2131889884;
    public static final int search_by_filename = 2131889885;
    public static final int search_capability = 2131889886;
    public static final int search_clear_history_tip = 2131889887;
    public static final int search_content = 2131889888;
    public static final int search_data_loading = 2131889889;
    public static final int search_economicdata = 2131889890;
    public static final int search_enterprise = 2131889891;
    public static final int search_function = 2131889892;
    public static final int search_history = 2131889893;
    public static final int search_hu_a = 2131889894;
    public static final int search_hu_b = 2131889895;
    public static final int search_in_audio = 2131889896;
    public static final int search_in_collect = 2131889897;
    public static final int search_in_doc = 2131889898;
    public static final int search_in_file = 2131889899;
    public static final int search_in_image = 2131889900;
    public static final int search_in_recent = 2131889901;
    public static final int search_in_recycle = 2131889902;
    public static final int search_in_video = 2131889903;
    public static final int search_inception_date = 2131889904;
    public static final int search_keywords = 2131889905;
    public static final int search_letter = 2131889906;
    public static final int search_menu_title = 2131889907;
    public static final int search_more_financial_data = 2131889908;
    public static final int search_news = 2131889909;
    public static final int search_no_data_tips = 2131889910;
    public static final int search_no_history = 2131889911;
    public static final int search_no_more = 2131889912;
    public static final int search_private_fund = 2131889913;
    public static final int search_researchreport = 2131889914;
    public static final int search_result = 2131889915;
    /**
     * "search_result_US_stocks" precedes "search_result_coupon" because uppercase letters sort
     * before lowercase ones in character-code order.
     */
    public static final int search_result_US_stocks = 2131889916;
    public static final int search_result_coupon = 2131889917;
    public static final int search_result_foreign_stocks = 2131889918;
    public static final int search_result_futures = 2131889919;
    public static final int search_result_huA = 2131889920;
    public static final int search_result_huB = 2131889921;
    public static final int search_result_index = 2131889922;
    public static final int search_result_medium = 2131889923;
    public static final int search_result_options_compass = 2131889924;
    public static final int search_result_private_fund = 2131889925;
    public static final int search_result_shenA = 2131889926;
    public static final int search_result_shenB = 2131889927;
    public static final int search_result_spot = 2131889928;
    public static final int search_result_trust = 2131889929;
    public static final int search_result_tw_stocks = 2131889930;
    public static final int search_result_warrants_compass = 2131889931;
    public static final int search_reuslt_sanban = 2131889932;
    public static final int search_select = 2131889933;
    public static final int search_shen_a = 2131889934;
    public static final int search_shen_b = 2131889935;
    public static final int search_stack = 2131889936;
    public static final int search_tips = 2131889937;
    public static final int search_title = 2131889938;
    public static final int search_title_collect = 2131889939;
    public static final int search_title_file = 2131889940;
    public static final int search_title_recent = 2131889941;
    public static final int search_title_recycle = 2131889942;
    public static final int season = 2131889943;
    public static final int secends_relogin = 2131889944;
    public static final int second = 2131889945;
    public static final int second_branch = 2131889946;
    public static final int second_quarterly_report = 2131889947;
    public static final int secondary_plates_delete_confirm = 2131889948;
    public static final int seconds_regain_later = 2131889949;
    public static final int sector_decline = 2131889950;
    public static final int sector_direction_check_chg = 2131889951;
    public static final int sector_direction_check_dist = 2131889952;
    public static final int sector_direction_check_heat = 2131889953;
    public static final int sector_direction_decent_10d = 2131889954;
    public static final int sector_direction_dialog_quotes = 2131889955;
    public static final int sector_direction_title_chg_dist = 2131889956;
    public static final int sector_direction_title_limit_up_heat = 2131889957;
    public static final int sector_direction_title_vol_chg = 2131889958;
    public static final int sector_list = 2131889959;
    public static final int sector_rise = 2131889960;
    public static final int sector_turnover = 2131889961;
    public static final int securities_popularity_search_hint = 2131889962;
    public static final int security_name = 2131889963;
    public static final int see_all_industry = 2131889964;
    public static final int select = 2131889965;
    public static final int select_0_industry = 2131889966;
    public static final int select_benchmark = 2131889967;
    public static final int select_company = 2131889968;
    public static final int select_contracts = 2131889969;
    public static final int select_currency = 2131889970;
    public static final int select_end_date = 2131889971;
    public static final int select_from_images = 2131889972;
    public static final int select_group = 2131889973;
    public static final int select_number_industry = 2131889974;
    public static final int select_one_currency = 2131889975;
    public static final int select_one_industry = 2131889976;
    public static final int select_one_market = 2131889977;
    public static final int selected = 2131889978;
    public static final int selected_all = 2131889979;
    public static final int selected_filter = 2131889980;
    public static final int selected_industry = 2131889981;
    public static final int selected_market = 2131889982;
    public static final int selected_no_data = 2131889983;
    public static final int selected_none = 2131889984;
    public static final int selected_number = 2131889985;
    public static final int self_DEBT = 2131889986;
    public static final int self_my_default_bond_name = 2131889987;
    public static final int self_selected_plate = 2131889988;
    public static final int sell_percent = 2131889989;
    public static final int sell_price1 = 2131889990;
    public static final int sell_price1_1 = 2131889991;
    public static final int sell_ytm = 2131889992;
    public static final int send_ANR_log_failed = 2131889993;
    public static final int send_code = 2131889994;
    public static final int send_code_success = 2131889995;
    /**
     * send_code_success is 2131889995 and this entry is 2131889998, leaving 2131889996 and
     * 2131889997 unused by the fields listed here.
     */
    public static final int send_log_help = 2131889998;
    /**
     * The step from send_log_help (2131889998) to this entry is two, leaving 2131889999 unassigned
     * in this list.
     */
    public static final int send_qqfriend_success = 2131890000;
    public static final int send_qqspack_success = 2131890001;
    public static final int send_sina_failed = 2131890002;
    public static final int send_sina_success = 2131890003;
    public static final int send_weixin_success = 2131890004;
    public static final int send_weixinmoments_success = 2131890005;
    public static final int senior_certification = 2131890006;
    public static final int serial_num = 2131890007;
    public static final int server_connection_failed = 2131890008;
    public static final int server_copy_success = 2131890009;
    public static final int server_error = 2131890010;
    public static final int server_info_title = 2131890011;
    public static final int server_login_failed = 2131890012;
    public static final int service_agreement = 2131890013;
    public static final int service_agreement_second = 2131890014;
    public static final int service_and_feedback;
    public static final int session_expired = 2131890017;
    public static final int set_password = 2131890018;
    /**
     * set_range_200 precedes set_range_fu100 because "2" sorts below "f". fu100 precedes fu10000
     * because a name that is a prefix of a longer one comes first.
     */
    public static final int set_range_200 = 2131890019;
    public static final int set_range_fu100 = 2131890020;
    public static final int set_range_fu10000 = 2131890021;
    public static final int set_valid_password;
    public static final int setted_to_add = 2131890023;
    public static final int setting = 2131890024;
    public static final int setting_copy = 2131890025;
    /**
     * This is the largest value in the list and still 15593621 below Integer.MAX_VALUE
     * (2147483647), so it fits in a Java int as a positive number without wrapping.
     */
    public static final int setting_index = 2131890026;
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
    public static final int sys_version_low_tip;
    /**
     * Each value here is a compile-time constant, so Java copies the number into every class that
     * reads it. After a value changes, every class that uses it must be recompiled, or it keeps
     * the old number.
     */
    public static final int support_recycler_more_not = 2131890475;
    /**
     * From wap_network (2131890935) through zz_wind_code (2131891129), the values rise by exactly
     * one per name in alphabetical order. That run includes warm_tip, whose 2131890937 is assigned
     * in the static block and sits between warm_reminder and warrants_and_options. Because the run
     * has no gaps, a new name placed inside it cannot take a number that still fits the ordering.
     * It would have to go after 2131891129 or the later values would shift.
     */
    public static final int sure = 2131890476;
    public static final int switch_font_size_text1 = 2131890477;
    public static final int switch_font_size_text2 = 2131890478;
    public static final int switch_font_size_text3 = 2131890479;
    public static final int switch_font_size_text4 = 2131890480;
    public static final int switch_font_size_tip = 2131890481;
    public static final int switch_industry = 2131890482;
    public static final int switch_multscreen_relaunch_app_message = 2131890483;
    /**
     * Values are not always consecutive. This one is 2131890485, while the one above is
     * 2131890483. An id therefore cannot be worked out by adding an offset to a neighbour's value;
     * each must be read from its own field.
     */
    public static final int system_default_channel = 2131890485;
    public static final int system_error = 2131890486;
    public static final int system_not_support = 2131890487;
    public static final int ta_wind_home = 2131890488;
    public static final int tab_13f_market_performance = 2131890489;
    public static final int tab_13f_mkt_cap = 2131890490;
    public static final int tab_all_report = 2131890491;
    public static final int tab_best_team = 2131890492;
    public static final int tab_bond = 2131890493;
    public static final int tab_cash = 2131890494;
    public static final int tab_chinext = 2131890495;
    public static final int tab_commodity = 2131890496;
    public static final int tab_consult_title = 2131890497;
    public static final int tab_continuous_net_inflow = 2131890498;
    public static final int tab_continuous_net_outflow = 2131890499;
    public static final int tab_feature_app = 2131890500;
    public static final int tab_five_day = 2131890501;
    public static final int tab_focus_news = 2131890502;
    public static final int tab_foreign_exchange = 2131890503;
    public static final int tab_fund = 2131890504;
    public static final int tab_hot_events = 2131890505;
    public static final int tab_institute = 2131890506;
    public static final int tab_live_broadcast = 2131890507;
    public static final int tab_lujiazui_financial_breakfast = 2131890508;
    public static final int tab_macr = 2131890509;
    public static final int tab_mangement = 2131890510;
    public static final int tab_mine_report = 2131890511;
    public static final int tab_my_favorite = 2131890512;
    public static final int tab_my_subscriber = 2131890513;
    public static final int tab_name_all = 2131890514;
    public static final int tab_name_ecnomic_calendar = 2131890515;
    public static final int tab_name_event = 2131890516;
    public static final int tab_name_news = 2131890517;
    public static final int tab_name_notice = 2131890518;
    public static final int tab_name_price_alert = 2131890519;
    public static final int tab_name_research = 2131890520;
    public static final int tab_optional = 2131890521;
    public static final int tab_personal = 2131890522;
    public static final int tab_playback = 2131890523;
    public static final int tab_playlist = 2131890524;
    public static final int tab_profit = 2131890525;
    public static final int tab_recommand = 2131890526;
    public static final int tab_risk_mangement = 2131890527;
    public static final int tab_sh_a = 2131890528;
    public static final int tab_shsz = 2131890529;
    public static final int tab_size = 2131890530;
    public static final int tab_star = 2131890531;
    public static final int tab_stock = 2131890532;
    public static final int tab_sz_a = 2131890533;
    public static final int tab_today_real_time = 2131890534;
    public static final int tab_value = 2131890535;
    public static final int tag = 2131890536;
    public static final int tag_industry_name = 2131890537;
    public static final int tag_institution = 2131890538;
    public static final int tag_large_households = 2131890539;
    public static final int tag_main_force = 2131890540;
    public static final int tag_medium_households = 2131890541;
    public static final int tag_retail_investors = 2131890542;
    public static final int taigu = 2131890543;
    public static final int taiwan = 2131890544;
    public static final int take_photo = 2131890545;
    public static final int take_photo1 = 2131890546;
    public static final int target_price_CNY_left = 2131890547;
    public static final int tbond_pldg = 2131890548;
    public static final int teamMembers_IC_info = 2131890549;
    public static final int teamView_IC_info = 2131890550;
    public static final int ten_million = 2131890551;
    public static final int ten_s_review = 2131890552;
    public static final int ten_thousand = 2131890553;
    /**
     * ten_thousand and ten_thousand1 are separate fields with different values, 2131890553 and
     * 2131890554. A reader of one never gets the other.
     */
    public static final int ten_thousand1 = 2131890554;
    public static final int ten_years_change_of_AUM = 2131890555;
    public static final int tencentweibo = 2131890556;
    public static final int tenderEnds = 2131890557;
    public static final int tentodays = 2131890558;
    public static final int tenure_year = 2131890559;
    public static final int term = 2131890560;
    /**
     * Term names are ordered as text, not by length of term. term_14d (2131890561) comes before
     * term_1m (2131890562), which comes before term_21d (2131890563).
     */
    public static final int term_14d = 2131890561;
    public static final int term_1m = 2131890562;
    public static final int term_21d = 2131890563;
    public static final int term_6m = 2131890564;
    public static final int term_7d = 2131890565;
    public static final int term_overnight = 2131890566;
    public static final int terminate_service;
    public static final int terminal_account_tip = 2131890567;
    public static final int text_btn_cancel = 2131890569;
    public static final int text_cancel = 2131890570;
    public static final int text_confirm_delete = 2131890571;
    public static final int text_default = 2131890572;
    public static final int text_delete = 2131890573;
    public static final int text_delete_deadline = 2131890574;
    public static final int text_dialog_cancel = 2131890575;
    public static final int text_download_denied = 2131890576;
    public static final int text_edit = 2131890577;
    public static final int text_edit_sort = 2131890578;
    public static final int text_loading = 2131890579;
    public static final int text_long_press_to_reorder = 2131890580;
    public static final int text_menu = 2131890581;
    public static final int text_menu_edit = 2131890582;
    public static final int text_move_to_this_dir = 2131890583;
    public static final int text_name = 2131890584;
    public static final int text_net_err = 2131890585;
    public static final int text_new_folder = 2131890586;
    public static final int text_no_my_app = 2131890587;
    public static final int text_no_recent_app_history = 2131890588;
    public static final int text_recently_used = 2131890589;
    public static final int text_remove = 2131890590;
    public static final int text_retry = 2131890591;
    public static final int text_save = 2131890592;
    public static final int text_search_application = 2131890593;
    public static final int text_share_ad = 2131890594;
    public static final int text_share_denied = 2131890595;
    public static final int text_sort = 2131890596;
    public static final int text_success = 2131890597;
    public static final int text_sure = 2131890598;
    public static final int text_title_add = 2131890599;
    public static final int text_top = 2131890600;
    public static final int text_upload_to_this_dir = 2131890601;
    public static final int the_account_cannot_be_found_please_re_enter = 2131890602;
    public static final int the_account_is_not_bound_to_email_or_phone = 2131890603;
    public static final int the_card_has_not_been_uploaded = 2131890604;
    public static final int the_parameter_is_invalid = 2131890605;
    public static final int the_past_one_year_asset_under_management = 2131890606;
    public static final int the_past_ten_year_asset_under_management = 2131890607;
    public static final int the_same_subscription_name_already_exists_failed_to_create = 2131890608;
    public static final int the_two_passwords_does_not_match = 2131890609;
    public static final int the_verification_code_was_sent = 2131890610;
    public static final int the_verification_code_was_sent_successfully = 2131890611;
    public static final int the_verification_code_was_sent_to_email = 2131890612;
    public static final int the_verification_code_was_sent_to_mobile = 2131890613;
    public static final int the_verification_code_was_sent_to_mobile_and_email = 2131890614;
    public static final int thematic_data_title = 2131890615;
    public static final int theme = 2131890616;
    public static final int theme_description = 2131890617;
    public static final int theme_description1 = 2131890618;
    /**
     * The numbered theme descriptions follow text order, so a numeric suffix does not predict the
     * value. theme_description10 is 2131890619, while theme_description2 is 2131890622. Code that
     * loops over these by adding to theme_description1 would reach 10, 11 and 12 before 2.
     */
    public static final int theme_description10 = 2131890619;
    public static final int theme_description11 = 2131890620;
    public static final int theme_description12 = 2131890621;
    public static final int theme_description2 = 2131890622;
    public static final int theme_description3 = 2131890623;
    public static final int theme_description4 = 2131890624;
    public static final int theme_description5 = 2131890625;
    public static final int theme_description6 = 2131890626;
    public static final int theme_description7 = 2131890627;
    public static final int theme_description8 = 2131890628;
    public static final int theme_description9 = 2131890629;
    public static final int theme_name = 2131890630;
    public static final int think_again;
    public static final int third_branch = 2131890632;
    public static final int third_party_reading = 2131890633;
    public static final int third_party_service = 2131890634;
    public static final int third_quarterly_report = 2131890635;
    public static final int third_sdk_info_detail = 2131890636;
    public static final int this_month = 2131890637;
    public static final int this_week = 2131890638;
    public static final int this_week_fastest_growing = 2131890639;
    public static final int three_files_url = 2131890640;
    public static final int three_mistakes_tip = 2131890641;
    public static final int three_quarterly_report = 2131890642;
    public static final int three_to_five_year = 2131890643;
    public static final int thu = 2131890644;
    public static final int thursday = 2131890645;
    public static final int time = 2131890646;
    public static final int time_cycle = 2131890647;
    public static final int time_first = 2131890648;
    public static final int time_horizon = 2131890649;
    public static final int time_hours_ago = 2131890650;
    public static final int time_label = 2131890651;
    public static final int time_minutes_ago = 2131890652;
    public static final int time_nearly_a_month = 2131890653;
    public static final int time_nearly_a_week = 2131890654;
    public static final int time_nearly_three_days = 2131890655;
    public static final int time_picker_hour = 2131890656;
    public static final int time_picker_min = 2131890657;
    public static final int time_since_this_year = 2131890658;
    /**
     * Ordering is by text here too: times_1, times_10, times_3, times_30. Stepping from times_1 by
     * one gives times_10 (2131890661), not times_3.
     */
    public static final int times_1 = 2131890660;
    public static final int times_10 = 2131890661;
    public static final int times_3 = 2131890662;
    public static final int times_30 = 2131890663;
    public static final int tip;
    public static final int tip_bcr_download_mobile_net = 2131890665;
    public static final int tip_bcr_question_res_cancel = 2131890666;
    public static final int tip_bcr_res_cancel = 2131890667;
    public static final int tip_bcr_res_failed = 2131890668;
    public static final int tip_bcr_title = 2131890669;
    public static final int tip_face_recognizing = 2131890670;
    public static final int tip_line_lock_fail = 2131890671;
    public static final int tip_line_locked = 2131890672;
    public static final int tip_line_unlock_fail = 2131890673;
    public static final int tip_line_unlocked = 2131890674;
    public static final int tip_no_table_permission = 2131890676;
    public static final int tip_permission_album = 2131890677;
    public static final int tip_permission_album_card = 2131890678;
    public static final int tip_permission_calendar = 2131890679;
    public static final int tip_permission_camera_upload = 2131890680;
    public static final int tip_permission_storage = 2131890681;
    public static final int tip_prepare_secure_face = 2131890682;
    public static final int tip_recommend_gifts = 2131890683;
    public static final int tip_risk_evaluation = 2131890684;
    public static final int tip_security_confrim = 2131890685;
    public static final int tips;
    public static final int tips_calendar = 2131890687;
    public static final int tips_calendar_add = 2131890688;
    public static final int tips_calendar_delete = 2131890689;
    public static final int tips_calendar_grant = 2131890690;
    public static final int tips_fund_compare = 2131890691;
    public static final int tips_investment_reminder = 2131890692;
    public static final int tipstr_bond_opt = 2131890693;
    public static final int tipstr_opt = 2131890694;
    public static final int title = 2131890695;
    public static final int title_13f_holding_details = 2131890696;
    public static final int title_13f_holding_overview = 2131890697;
    public static final int title_13f_industry_distribution = 2131890698;
    public static final int title_13f_intro_and_holdings = 2131890699;
    public static final int title_activity_my_fund = 2131890700;
    public static final int title_alice_disk = 2131890701;
    public static final int title_broad_based_indicies = 2131890702;
    public static final int title_committee = 2131890703;
    public static final int title_concept_indices = 2131890704;
    public static final int title_dragon_active_participant = 2131890705;
    public static final int title_dragon_active_stocks = 2131890706;
    public static final int title_dragon_latest_listing = 2131890707;
    public static final int title_event_count = 2131890708;
    public static final int title_financial_calendar = 2131890709;
    public static final int title_fragment_fund_heat = 2131890710;
    public static final int title_fragment_fund_income = 2131890711;
    public static final int title_fragment_fund_new_date = 2131890712;
    public static final int title_fragment_fund_new_price = 2131890713;
    public static final int title_fragment_fund_new_rate = 2131890714;
    public static final int title_fragment_fund_ranking = 2131890715;
    public static final int title_fragment_holdings_price = 2131890716;
    public static final int title_fragment_holdings_total = 2131890717;
    public static final int title_fragment_holdings_updown = 2131890718;
    public static final int title_high_risk = 2131890719;
    public static final int title_index_institute = 2131890720;
    public static final int title_index_topics = 2131890721;
    public static final int title_low_risk = 2131890722;
    public static final int title_medium_risk = 2131890723;
    public static final int title_money_flow = 2131890724;
    public static final int title_move_to_alice_box = 2131890725;
    public static final int title_public_opinion = 2131890726;
    public static final int title_recommend_indices = 2131890727;
    public static final int title_regional_indices = 2131890728;
    public static final int title_related_risk = 2131890729;
    public static final int title_search = 2131890730;
    public static final int title_style_indices = 2131890731;
    public static final int title_wind_area_index = 2131890732;
    public static final int title_wind_asset_index = 2131890733;
    public static final int title_wind_broad_based_index = 2131890734;
    public static final int title_wind_concept_index = 2131890735;
    public static final int title_wind_debt_index = 2131890736;
    public static final int title_wind_fund_index = 2131890737;
    public static final int title_wind_goods_index = 2131890738;
    public static final int title_wind_industry_index = 2131890739;
    public static final int title_wind_style_index = 2131890740;
    public static final int to_date = 2131890741;
    public static final int to_update = 2131890742;
    public static final int toast_log_close = 2131890743;
    public static final int toast_log_open = 2131890744;
    public static final int today_fastest_growing = 2131890745;
    public static final int today_first_quotation = 2131890746;
    public static final int today_gain = 2131890747;
    public static final int today_gain_str = 2131890748;
    public static final int today_in_history = 2131890749;
    public static final int today_info_remind = 2131890750;
    public static final int today_no_info = 2131890751;
    public static final int today_per_title = 2131890752;
    public static final int today_price_remind = 2131890753;
    public static final int today_remind = 2131890754;
    public static final int today_value = 2131890755;
    public static final int today_view_times = 2131890756;
    public static final int tomorrow = 2131890757;
    public static final int top_cr_bond = 2131890758;
    public static final int top_ir_bond = 2131890759;
    public static final int top_issuer = 2131890760;
    public static final int top_sector = 2131890761;
    public static final int top_three = 2131890762;
    public static final int topic_fixed_column_tip = 2131890763;
    public static final int topic_num_4_tip = 2131890764;
    public static final int topic_num_s4_tip = 2131890765;
    public static final int total_asset_str = 2131890766;
    public static final int total_assets = 2131890767;
    public static final int total_assets_yuan = 2131890768;
    public static final int total_gain = 2131890769;
    public static final int total_liabilities = 2131890770;
    public static final int total_market_cap = 2131890771;
    public static final int total_market_value = 2131890772;
    public static final int total_number_of_dispatch = 2131890773;
    public static final int total_profit = 2131890774;
    public static final int total_return = 2131890775;
    public static final int total_revenue_100million_cny = 2131890776;
    public static final int total_size = 2131890777;
    public static final int total_stock_bond_market = 2131890778;
    public static final int touch_up_tip = 2131890779;
    public static final int trade_detail_bid_rate = 2131890780;
    public static final int trade_name = 2131890781;
    public static final int trading = 2131890782;
    public static final int traffic_alert_message = 2131890783;
    public static final int transaction_conditions = 2131890784;
    public static final int transaction_information = 2131890785;
    public static final int transaction_monitoring_des = 2131890786;
    public static final int transaction_reminder = 2131890787;
    public static final int trend_down = 2131890788;
    public static final int trend_line = 2131890789;
    public static final int trend_shake = 2131890790;
    public static final int trend_up = 2131890791;
    public static final int trial_invalid_acc = 2131890792;
    public static final int trial_not_sample = 2131890793;
    public static final int trillions = 2131890794;
    public static final int try_account_error_id = 2131890795;
    public static final int try_account_num_id = 2131890796;
    public static final int tue = 2131890797;
    public static final int tuesday = 2131890798;
    public static final int tumblr = 2131890799;
    public static final int turn_on_notifications = 2131890800;
    public static final int turnover_exc = 2131890801;
    public static final int turnover_per = 2131890802;
    public static final int twelve_hour_hot = 2131890803;
    public static final int twitter = 2131890804;
    public static final int two_quarterly_report = 2131890805;
    public static final int two_quarterly_reports = 2131890806;
    public static final int txt_ip_connect = 2131890807;
    public static final int txt_ip_hint = 2131890808;
    public static final int txt_ip_set = 2131890809;
    public static final int txt_port_hint = 2131890810;
    public static final int txt_sky_detail = 2131890811;
    public static final int txt_speed_detail = 2131890812;
    public static final int txt_update_complete = 2131890813;
    public static final int txt_update_failed = 2131890814;
    public static final int txt_wfc_test_update = 2131890815;
    public static final int type_ = 2131890816;
    public static final int type_all = 2131890817;
    public static final int type_of_violation = 2131890818;
    public static final int type_of_violation_cloud = 2131890819;
    public static final int unable_to_send_blank_message;
    public static final int unable_to_send_message_above_5000;
    public static final int underwriting = 2131890822;
    public static final int unit = 2131890823;
    /**
     * unit_1000B and unit_1000b differ only in letter case. Java names are case-sensitive, so they
     * are two fields with two values, 2131890824 and 2131890825. Renaming either to match the
     * other will not compile while both exist.
     */
    public static final int unit_1000B = 2131890824;
    public static final int unit_1000b = 2131890825;
    /**
     * unit_100M, unit_100_M and unit_100m are three separate ids, 2131890826 to 2131890828.
     * Swapping one for another changes which entry a caller gets.
     */
    public static final int unit_100M = 2131890826;
    public static final int unit_100_M = 2131890827;
    public static final int unit_100m = 2131890828;
    /**
     * unit_10K, unit_10_K and unit_10k likewise hold three separate values, 2131890829 to
     * 2131890831.
     */
    public static final int unit_10K = 2131890829;
    public static final int unit_10_K = 2131890830;
    public static final int unit_10k = 2131890831;
    public static final int unit_rate = 2131890832;
    public static final int unit_yi_yuan = 2131890833;
    public static final int unit_yuan = 2131890834;
    public static final int unit_zhi = 2131890835;
    public static final int unknown_error = 2131890836;
    public static final int unknown_network = 2131890837;
    public static final int unrecognized = 2131890838;
    public static final int unsafe_login = 2131890839;
    public static final int unsafe_tips = 2131890840;
    public static final int up_from_day_low = 2131890841;
    public static final int updateLogs = 2131890842;
    public static final int update_alert_file_has_download = 2131890843;
    public static final int update_alert_item_size = 2131890844;
    public static final int update_alert_traffic_size = 2131890845;
    public static final int update_date = 2131890846;
    public static final int update_month = 2131890847;
    public static final int update_on = 2131890848;
    public static final int update_tip = 2131890849;
    public static final int updated_share = 2131890850;
    public static final int upgrade_new_version = 2131890851;
    public static final int upgrade_now = 2131890852;
    public static final int upload_business_card = 2131890853;
    public static final int upload_cancel = 2131890854;
    public static final int upload_card = 2131890855;
    public static final int upload_card_to_unlock = 2131890856;
    public static final int upload_card_unlock = 2131890857;
    public static final int upload_fail_hint = 2131890858;
    public static final int upload_file_oversize;
    public static final int upload_log_content;
    public static final int upload_picture = 2131890861;
    public static final int upload_redo = 2131890862;
    public static final int uploaded_and_unlock_apps = 2131890863;
    public static final int upstream = 2131890864;
    public static final int us = 2131890865;
    public static final int us_bond = 2131890866;
    public static final int us_stock_announcements = 2131890867;
    public static final int us_stock_transaction = 2131890868;
    public static final int us_update_fail = 2131890869;
    public static final int us_update_success = 2131890870;
    public static final int use_agreement = 2131890871;
    public static final int use_camera_permission_message = 2131890872;
    public static final int user_feedback;
    public static final int user_info_basic = 2131890874;
    public static final int user_info_basic_download = 2131890875;
    public static final int user_info_desc = 2131890876;
    public static final int user_info_download = 2131890877;
    public static final int user_info_download_success = 2131890878;
    public static final int user_info_email_authentication = 2131890879;
    public static final int user_info_nickname = 2131890880;
    public static final int user_info_phone_authentication = 2131890881;
    public static final int user_info_title = 2131890882;
    public static final int user_login_invalid = 2131890883;
    public static final int user_one_click_download = 2131890884;
    public static final int user_privacy_label = 2131890885;
    public static final int user_third_sdk_list = 2131890886;
    public static final int ust_10_y = 2131890887;
    public static final int ust_1_y = 2131890888;
    public static final int ust_2_y = 2131890889;
    public static final int ust_30_y = 2131890890;
    public static final int ust_3_mth = 2131890891;
    public static final int ust_5_y = 2131890892;
    public static final int util = 2131890893;
    public static final int valuation_ofr = 2131890894;
    public static final int value = 2131890895;
    public static final int value_added_services = 2131890896;
    public static final int variety_research = 2131890897;
    public static final int various_performance = 2131890898;
    public static final int verification_code = 2131890899;
    public static final int verification_code_error_re_enter = 2131890900;
    public static final int verify = 2131890901;
    public static final int verify_identity_information = 2131890902;
    public static final int verifycode_error = 2131890903;
    public static final int verifycode_expired = 2131890904;
    public static final int version_code = 2131890905;
    public static final int view_indicator_percent_A = 2131890906;
    public static final int view_indicator_percent_H = 2131890907;
    public static final int view_indicator_percent_empty = 2131890908;
    public static final int view_indicator_percent_finance = 2131890909;
    public static final int view_indicator_percent_interest = 2131890910;
    public static final int view_indicator_percent_trend = 2131890911;
    public static final int view_indicator_percent_withdrawal = 2131890912;
    public static final int view_more = 2131890913;
    public static final int view_report = 2131890914;
    public static final int view_times = 2131890915;
    public static final int visa_auth_login_fail = 2131890916;
    public static final int visa_openid_unbound = 2131890917;
    public static final int visit_url = 2131890918;
    public static final int vkontakte = 2131890919;
    public static final int voice_button = 2131890920;
    public static final int voice_button_name = 2131890921;
    public static final int voice_continue_tip = 2131890922;
    public static final int voice_mes_tip = 2131890923;
    public static final int voice_romote_control = 2131890924;
    public static final int voice_search_error = 2131890925;
    public static final int voice_time_out = 2131890926;
    public static final int voice_tip = 2131890927;
    public static final int voice_touch_tip = 2131890928;
    public static final int vol_chart = 2131890929;
    public static final int vol_exceed = 2131890930;
    public static final int volatility = 2131890931;
    public static final int waigu = 2131890932;
    public static final int waihui = 2131890933;
    public static final int wait_for_download_picture = 2131890934;
    public static final int wap_network = 2131890935;
    public static final int warm_reminder = 2131890936;
    public static final int warm_tip;
    public static final int warrants_and_options = 2131890938;
    public static final int way_of_warehouse = 2131890939;
    public static final int wb_not_install = 2131890940;
    public static final int webshell_choose_album = 2131890941;
    public static final int webshell_choose_image = 2131890942;
    public static final int webshell_permission_picture_storage_refuse = 2131890943;
    public static final int webshell_permission_rationale_camera = 2131890944;
    public static final int webshell_permission_rationale_camera_storage = 2131890945;
    public static final int webshell_permission_rationale_storage = 2131890946;
    public static final int webshell_take_photo = 2131890947;
    public static final int website = 2131890948;
    public static final int webview_render_process_gone = 2131890949;
    public static final int wechat = 2131890950;
    public static final int wechat_client_inavailable = 2131890951;
    public static final int wechatfavorite = 2131890952;
    public static final int wechatmoments = 2131890953;
    public static final int wed = 2131890954;
    public static final int wednesday = 2131890955;
    public static final int week = 2131890956;
    public static final int week_finance_live = 2131890957;
    public static final int week_friday = 2131890958;
    public static final int week_hot = 2131890959;
    public static final int week_monday = 2131890960;
    public static final int week_saturday = 2131890961;
    public static final int week_sunday = 2131890962;
    public static final int week_thursday = 2131890963;
    public static final int week_tuesday = 2131890964;
    public static final int week_wednesday = 2131890965;
    public static final int weibo = 2131890966;
    public static final int weibo_oauth_regiseter = 2131890967;
    public static final int weibo_upload_content = 2131890968;
    public static final int well_known_inst = 2131890969;
    public static final int wellknown_inst_executives = 2131890970;
    public static final int wellknown_inst_search = 2131890971;
    public static final int wfc_logo_descri_line1_format = 2131890972;
    public static final int wft_trial_account_message = 2131890973;
    public static final int wft_trial_account_qequest = 2131890974;
    public static final int whether_log_out = 2131890975;
    public static final int whether_open_web = 2131890976;
    public static final int whether_save_edit = 2131890977;
    public static final int white_page_tip = 2131890978;
    public static final int wind_all_china_Index = 2131890979;
    public static final int wind_app_name = 2131890980;
    public static final int wind_bind_export_data = 2131890981;
    public static final int wind_card_error_edit = 2131890982;
    public static final int wind_card_get_error = 2131890983;
    public static final int wind_card_upload = 2131890984;
    public static final int wind_card_upload_failure = 2131890985;
    public static final int wind_card_upload_success = 2131890986;
    public static final int wind_choose_country = 2131890987;
    public static final int wind_code_empty_tip = 2131890988;
    public static final int wind_code_error = 2131890989;
    public static final int wind_connect_error = 2131890990;
    public static final int wind_convertible = 2131890991;
    public static final int wind_date_custom = 2131890992;
    public static final int wind_email_binding_check = 2131890993;
    public static final int wind_email_binding_error = 2131890994;
    public static final int wind_email_binding_success = 2131890995;
    public static final int wind_email_cert = 2131890996;
    public static final int wind_email_cert_error = 2131890997;
    public static final int wind_email_cert_tip = 2131890998;
    public static final int wind_email_check_error = 2131890999;
    public static final int wind_email_code_right_tip = 2131891000;
    public static final int wind_email_code_send_error = 2131891001;
    public static final int wind_email_code_send_success = 2131891002;
    public static final int wind_email_error = 2131891003;
    public static final int wind_email_fix = 2131891004;
    public static final int wind_email_replace_tip = 2131891005;
    public static final int wind_email_retry_limits = 2131891006;
    public static final int wind_email_right_tip = 2131891007;
    public static final int wind_esg = 2131891008;
    public static final int wind_esg_level = 2131891009;
    public static final int wind_esg_rate_distribution = 2131891010;
    public static final int wind_financial_calendar = 2131891011;
    public static final int wind_financial_calendar_guide = 2131891012;
    public static final int wind_financial_terminal = 2131891013;
    public static final int wind_friend = 2131891014;
    public static final int wind_funds = 2131891015;
    public static final int wind_hot_esg = 2131891016;
    public static final int wind_icon_upload_failure = 2131891017;
    public static final int wind_icon_upload_success = 2131891018;
    public static final int wind_industry = 2131891019;
    public static final int wind_industry_des = 2131891020;
    public static final int wind_info_checking_tip = 2131891021;
    public static final int wind_level2 = 2131891022;
    public static final int wind_microphone = 2131891023;
    public static final int wind_microphone_send_repeat = 2131891024;
    public static final int wind_moment_unbind = 2131891025;
    public static final int wind_overseas_investment_holdings = 2131891026;
    public static final int wind_overseas_investment_hot_list = 2131891027;
    public static final int wind_overseas_investment_top = 2131891028;
    public static final int wind_overseas_investment_top_name1 = 2131891029;
    public static final int wind_overseas_investment_top_name2 = 2131891030;
    public static final int wind_overseas_investment_top_name3 = 2131891031;
    public static final int wind_password_empty_tip = 2131891032;
    public static final int wind_password_or_code_error = 2131891033;
    public static final int wind_personal_cart = 2131891034;
    public static final int wind_personal_get_error = 2131891035;
    public static final int wind_personal_info = 2131891036;
    public static final int wind_phone_binding_check = 2131891037;
    public static final int wind_phone_binding_error = 2131891038;
    public static final int wind_phone_cert = 2131891039;
    public static final int wind_phone_cert_error = 2131891040;
    public static final int wind_phone_cert_tip = 2131891041;
    public static final int wind_phone_check_error = 2131891042;
    public static final int wind_phone_code_send_error = 2131891043;
    public static final int wind_phone_code_send_success = 2131891044;
    public static final int wind_phone_replace_tip = 2131891045;
    public static final int wind_phone_right_tip = 2131891046;
    public static final int wind_rating_3_year = 2131891047;
    public static final int wind_recommend_title = 2131891048;
    public static final int wind_retry_timeout = 2131891049;
    public static final int wind_search = 2131891050;
    public static final int wind_search_tip = 2131891051;
    public static final int wind_search_well_known_investment = 2131891052;
    public static final int wind_securities_popularity_list = 2131891053;
    public static final int wind_stock = 2131891054;
    public static final int wind_util = 2131891055;
    public static final int wind_well_known_investment = 2131891056;
    public static final int windinfo_agreed = 2131891057;
    public static final int windinfo_agreed_content = 2131891058;
    public static final int windinfo_call = 2131891059;
    public static final int windinfo_unregist = 2131891060;
    public static final int work_alert_day = 2131891061;
    public static final int work_alert_end = 2131891062;
    public static final int work_alert_setting_end_time = 2131891063;
    public static final int work_alert_setting_rate = 2131891064;
    public static final int work_alert_setting_title = 2131891065;
    public static final int work_alert_week = 2131891066;
    public static final int work_detail_matter = 2131891067;
    public static final int work_detail_status = 2131891068;
    public static final int work_detail_title = 2131891069;
    public static final int workbench = 2131891070;
    public static final int workbench_calender_alert = 2131891071;
    public static final int workbench_create_matter = 2131891072;
    public static final int workbench_my_work = 2131891073;
    public static final int workbench_read_all = 2131891074;
    public static final int wtts = 2131891075;
    public static final int wtts_warehouse = 2131891076;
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
    public static final int wx_friend = 2131891095;
    public static final int wx_friends = 2131891096;
    public static final int wx_friends1 = 2131891097;
    public static final int wx_report = 2131891098;
    public static final int wx_share_app_name = 2131891099;
    public static final int wx_share_app_name_stock = 2131891100;
    public static final int wx_share_tips = 2131891101;
    public static final int wx_share_tips_right1 = 2131891102;
    public static final int wx_share_tips_right2 = 2131891103;
    public static final int wx_share_tips_stock = 2131891104;
    public static final int x_recycler_click_load_more = 2131891105;
    public static final int x_recycler_data_empty = 2131891106;
    public static final int x_recycler_load_error = 2131891107;
    public static final int x_recycler_load_more_message = 2131891108;
    public static final int x_recycler_more_not = 2131891109;
    public static final int xianhuo = 2131891110;
    public static final int year = 2131891111;
    public static final int year_news = 2131891112;
    public static final int year_report = 2131891113;
    public static final int yes_mes = 2131891114;
    public static final int yesterday = 2131891115;
    public static final int yixin = 2131891116;
    public static final int yixin_client_inavailable = 2131891117;
    public static final int yixinmoments = 2131891118;
    public static final int youdao = 2131891119;
    public static final int ytd = 2131891120;
    public static final int ytd_chg = 2131891121;
    public static final int yuan = 2131891122;
    public static final int zg_short_name = 2131891123;
    public static final int zg_wind_code = 2131891124;
    public static final int zhaiquan = 2131891125;
    public static final int zhishu = 2131891126;
    public static final int zhonggai = 2131891127;
    public static final int zz_short_name = 2131891128;
    /**
     * This is the largest value in the listing, 2131891129. It still fits an int with 15592518 to
     * spare below Integer.MAX_VALUE (2147483647). An int literal larger than that maximum would
     * not compile.
     */
    public static final int zz_wind_code = 2131891129;

    static {
        // Class initialization runs this block before any code outside StringIds can read one of
        // these fields. Callers therefore always see the assigned numbers, never the default 0.
        // Only code running inside this initializer, before a given assignment, could observe a 0.
        // The assignments depend on nothing but literals, so their order does not matter to the
        // result. They are kept in the same alphabetical order as the declarations so a missing or
        // duplicate name is easy to spot.
        // Values here are not always one apart. alice_account_continue is 2131886364 and
        // alice_account_enterprise_detail is 2131886366. A name's number therefore cannot be
        // worked out from its neighbour's by adding one.
        // This is the first assignment for the blank finals declared after the constant run that
        // ends with email_subscription_bind_email_first (2131887298). It also shows that the blank
        // finals are not confined to the low range: external_share_file_unreadable is 2131887380,
        // larger than every constant declared before it.
        // operation_failure through user_feedback are blank finals of this class too. They follow
        // the same exactly-once rule as the fields listed at the top. Removing one of these lines
        // stops the class from compiling, just as it would for any other blank final.
        // The name of this field is its only link to the text it stands for. If the field is
        // renamed, every reference to it must change in the same build, or those references stop
        // compiling.
        // warm_tip is the only blank final whose value falls inside the consecutive run of
        // constants, between warm_reminder (2131890936) and warrants_and_options (2131890938). If
        // it is turned into a literal-initialized constant, this assignment must be removed at the
        // same time. If it stays a blank final, this line must stay, because it is the field's
        // only assignment.
        add_stock_error_toast = 2131886277;
        adf_ensure = 2131886297;
        alice_account_choose_subtitle = 2131886361;
        alice_account_choose_title = 2131886362;
        alice_account_code_required = 2131886363;
        alice_account_continue = 2131886364;
        alice_account_enterprise_detail = 2131886366;
        alice_account_enterprise_title = 2131886367;
        alice_account_personal_detail = 2131886369;
        alice_account_personal_title = 2131886370;
        alice_account_phone = 2131886371;
        alice_account_query_failed = 2131886372;
        alice_account_selected = 2131886373;
        alice_account_unselected = 2131886374;
        alice_agreement_login_content = 2131886377;
        alice_agreement_terms = 2131886379;
        alice_analysis_again = 2131886380;
        alice_analysis_fail = 2131886381;
        alice_card_share_cancelled = 2131886386;
        alice_card_share_failed = 2131886387;
        alice_card_share_in_progress = 2131886388;
        alice_card_share_send_failed = 2131886389;
        alice_card_share_sent = 2131886390;
        alice_card_share_wechat_unavailable = 2131886391;
        alice_download_save_album = 2131886397;
        alice_download_save_failed = 2131886398;
        alice_download_save_file = 2131886399;
        alice_download_save_unavailable = 2131886400;
        alice_download_saved = 2131886401;
        alice_drawer_close = 2131886402;
        alice_file_analysis = 2131886404;
        alice_file_input_cache_full = 2131886405;
        alice_file_success = 2131886406;
        alice_file_uploading = 2131886408;
        alice_folder_upload_file_size_one_big = 2131886419;
        alice_folder_upload_file_size_too_big = 2131886420;
        alice_home_tab_assistant = 2131886425;
        alice_home_tab_customer = 2131886426;
        alice_home_tab_files = 2131886427;
        alice_home_tab_market = 2131886428;
        alice_home_tab_meeting = 2131886429;
        alice_home_tab_mine = 2131886430;
        alice_home_tab_placeholder = 2131886431;
        alice_home_tab_tasks = 2131886432;
        alice_home_tab_tools = 2131886433;
        alice_home_tab_work = 2131886434;
        alice_image_decode_failed = 2131886436;
        alice_notification_permission_message = 2131886443;
        alice_privacy_permission_album = 2131886447;
        alice_privacy_permission_camera = 2131886448;
        alice_privacy_permission_disabled = 2131886449;
        alice_privacy_permission_location = 2131886450;
        alice_privacy_permission_open_settings = 2131886451;
        alice_privacy_permission_reason = 2131886453;
        alice_privacy_permission_recording = 2131886454;
        alice_privacy_permission_settings_reason = 2131886456;
        alice_privacy_permission_unavailable = 2131886457;
        alice_record_cancel = 2131886458;
        alice_record_hold = 2131886459;
        alice_record_release = 2131886460;
        alice_record_too_short = 2131886461;
        alice_send_voice_again = 2131886465;
        alice_stock_page_failed = 2131886466;
        alice_stock_page_loading = 2131886467;
        alice_stock_page_retry = 2131886468;
        alice_upload_again = 2131886470;
        alice_upload_camera_or_video = 2131886471;
        alice_upload_choose_file = 2131886472;
        alice_upload_fail = 2131886473;
        alice_upload_failed = 2131886474;
        alice_upload_failed_network = 2131886475;
        alice_upload_photo_library = 2131886477;
        alice_upload_record_video = 2131886479;
        alice_upload_source_title = 2131886480;
        alice_upload_take_photo = 2131886482;
        alice_voice_finished = 2131886485;
        alice_voice_please_speak = 2131886486;
        alice_voice_tap_to_speak = 2131886488;
        app_name = 2131886526;
        cancel = 2131886709;
        continue_use = 2131886880;
        copied = 2131886892;
        confirm = 2131886860;
        back_step = 2131886569;
        external_share_file_unreadable = 2131887380;
        info_alice_open = 2131887939;
        intention_dead = 2131887993;
        language_notice = 2131888038;
        meeting_video_back = 2131888510;
        meeting_video_pause = 2131888511;
        meeting_video_pip_start_failed = 2131888512;
        meeting_video_pip_unavailable = 2131888513;
        meeting_video_play = 2131888514;
        meeting_video_start_failed = 2131888515;
        not_open_excel_alert_message = 2131888833;
        not_open_pdf_alert_message = 2131888835;
        not_open_ppt_alert_message = 2131888836;
        not_open_word_alert_message = 2131888837;
        open_file_failed = 2131889276;
        operation_failure = 2131889289;
        permission_rationale_microphone = 2131889456;
        permission_record_audio_tip = 2131889458;
        pickerview_cancel = 2131889482;
        please_agree_accept = 2131889504;
        privacy_first_hint_former = 2131889621;
        privacy_first_hint_latter = 2131889622;
        privacy_second_hint_former = 2131889624;
        privacy_second_hint_latter = 2131889625;
        privacy_terms_notice_change = 2131889626;
        privacy_tip = 2131889627;
        quit_tip = 2131889693;
        recording_without_permission = 2131889719;
        relaunch_app_message = 2131889745;
        save2album_failed = 2131889835;
        service_and_feedback = 2131890015;
        set_valid_password = 2131890022;
        settings_debug_close = 2131890039;
        settings_debug_open = 2131890040;
        settings_deleted = 2131890041;
        settings_email_error = 2131890045;
        settings_hide_option = 2131890059;
        settings_log_dismiss = 2131890067;
        settings_log_file_missing = 2131890068;
        settings_net_error = 2131890072;
        settings_upload_crash = 2131890101;
        settings_upload_log = 2131890102;
        settings_wait_refresh = 2131890106;
        share_failed = 2131890120;
        share_failure_toast = 2131890121;
        share_news_sinaweibo = 2131890127;
        share_success_toast = 2131890133;
        success_save2album = 2131890467;
        sys_version_low_tip = 2131890484;
        terminate_service = 2131890568;
        think_again = 2131890631;
        tip = 2131890664;
        tips = 2131890686;
        unable_to_send_blank_message = 2131890820;
        unable_to_send_message_above_5000 = 2131890821;
        upload_file_oversize = 2131890859;
        upload_log_content = 2131890860;
        user_feedback = 2131890873;
        warm_tip = 2131890937;
    }
}
