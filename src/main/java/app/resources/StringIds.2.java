package app.resources;

/** String resource identifiers. */
public final class StringIds {
    public static final int cancel;
    public static final int continue_use;
    public static final int copied;
    public static final int current_sky;
    public static final int current_page_refreshed;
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
}
