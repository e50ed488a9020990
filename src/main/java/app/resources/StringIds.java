package app.resources;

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

}
