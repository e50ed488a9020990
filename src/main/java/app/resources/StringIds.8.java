package app.resources;

// String resource ids.
public final class StringIds {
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
    public static final int nw_agree;
    public static final int nw_alpha = 2131889175;
    public static final int nw_amount = 2131889176;
    public static final int nw_and;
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
    public static final int nw_disagree;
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
    public static final int nw_level;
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
    public static final int open_browser_error;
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
}
