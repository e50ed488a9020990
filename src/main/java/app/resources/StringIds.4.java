package app.resources;

// String resource identifiers.
public final class StringIds {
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
}
