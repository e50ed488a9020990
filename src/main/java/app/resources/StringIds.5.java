package app.resources;

// String resource ID constants.
public final class StringIds {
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
}
