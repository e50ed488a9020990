package app.resources;

/**
 * Generated string resource identifiers.
 */
public final class StringIds {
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
}
