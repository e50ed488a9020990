package app.resources;

// String resource id constants covering login, market and general app text.
public final class StringIds {
  /**
   * Each value packs three fields in the Android 0xPPTTEEEE layout: package 0x7f, type 0x12 and a
   * 16-bit entry index. Here the entry is 0x089e, which is 2206. Each following constant is
   * exactly one higher, so a constant's place in this list fixes its value.
   */
  public static final int login_proxy_auth_failed=0x7f12089e;
  /**
   * Every field here is a compile-time constant, so javac copies the number into each class that
   * reads it. A changed value reaches a caller only once that caller is recompiled. Being
   * constants also lets these ids serve as case labels in a switch.
   */
  public static final int login_proxy_connection_failed=0x7f12089f;
  /**
   * A value is tied to its position, so adding or dropping a name earlier in the order shifts
   * every later value by one. A number read from here is only meaningful against the resource
   * table it was built with. Passing an id that table lacks to Resources.getString throws
   * Resources.NotFoundException.
   */
  public static final int login_proxy_other_failed=0x7f1208a0;
  public static final int login_proxy_version_too_low=0x7f1208a1;
  public static final int login_proxy_wind_access_denied=0x7f1208a2;
  public static final int login_ps_choose_other_login=0x7f1208a3;
  public static final int login_ps_input_code=0x7f1208a4;
  public static final int login_ps_input_correct=0x7f1208a5;
  public static final int login_ps_input_email=0x7f1208a6;
  public static final int login_ps_input_empty=0x7f1208a7;
  public static final int login_ps_input_new_pwd=0x7f1208a8;
  public static final int login_ps_input_new_pwd_again=0x7f1208a9;
  public static final int login_ps_input_phone_number=0x7f1208aa;
  public static final int login_ps_input_pwd_hint=0x7f1208ab;
  public static final int login_ps_input_verify_code=0x7f1208ac;
  /**
   * A name that is a prefix of another sorts first: login_ps_input_verify_code (0x7f1208ac) comes
   * before login_ps_input_verify_code2 (0x7f1208ad).
   */
  public static final int login_ps_input_verify_code2=0x7f1208ad;
  public static final int login_ps_select_agreemnet=0x7f1208ae;
  public static final int login_public_mode_non_bound_device=0x7f1208af;
  public static final int login_pwd_be_contain_s=0x7f1208b0;
  public static final int login_pwd_be_less_than_six=0x7f1208b1;
  public static final int login_pwd_be_more_than_20=0x7f1208b2;
  public static final int login_pwd_be_only_number=0x7f1208b3;
  public static final int login_pwd_error_lock=0x7f1208b4;
  public static final int login_pwd_error_tip=0x7f1208b5;
  public static final int login_pwd_not_same_tips=0x7f1208b6;
  public static final int login_pwd_register_tip=0x7f1208b7;
  public static final int login_pwd_set_not_same=0x7f1208b8;
  public static final int login_pwd_set_rule=0x7f1208b9;
  public static final int login_pwd_strength_3=0x7f1208ba;
  public static final int login_pwd_type=0x7f1208bb;
  public static final int login_qrcode_server_mismatch=0x7f1208bc;
  public static final int login_quick_register=0x7f1208bd;
  public static final int login_register=0x7f1208be;
  public static final int login_register_account_exist=0x7f1208bf;
  public static final int login_register_hint_pwd=0x7f1208c0;
  public static final int login_register_hint_pwd_confirm=0x7f1208c1;
  public static final int login_register_tip=0x7f1208c2;
  public static final int login_request_contacts_login=0x7f1208c3;
  public static final int login_reset_code_wrong=0x7f1208c4;
  public static final int login_reset_one_freeze_format=0x7f1208c5;
  public static final int login_reset_pwd_action=0x7f1208c6;
  public static final int login_reset_pwd_confirm=0x7f1208c7;
  public static final int login_reset_pwd_fail=0x7f1208c8;
  public static final int login_reset_pwd_next_step=0x7f1208c9;
  public static final int login_reset_pwd_success=0x7f1208ca;
  public static final int login_reset_pwd_title_1=0x7f1208cb;
  public static final int login_reset_pwd_title_2=0x7f1208cc;
  public static final int login_reset_pwd_verify_fail=0x7f1208cd;
  public static final int login_reset_pwd_waiting=0x7f1208ce;
  public static final int login_rest_pwd_tips=0x7f1208cf;
  public static final int login_safe_verify_tips=0x7f1208d0;
  public static final int login_search=0x7f1208d1;
  public static final int login_select_countrycode=0x7f1208d2;
  public static final int login_send_authsms=0x7f1208d3;
  public static final int login_send_device_check_sms_error=0x7f1208d4;
  public static final int login_send_sms_or_email_verifycode_fail=0x7f1208d5;
  public static final int login_send_verifycode_success=0x7f1208d6;
  public static final int login_server_node_list_failed=0x7f1208d7;
  public static final int login_server_unavailable=0x7f1208d8;
  public static final int login_session_expired=0x7f1208d9;
  public static final int login_set_pwd=0x7f1208da;
  public static final int login_sky_algorithm_negotiation_failed=0x7f1208db;
  public static final int login_sky_auth_failed=0x7f1208dc;
  public static final int login_sky_over_limit=0x7f1208dd;
  public static final int login_sms_countdown=0x7f1208de;
  public static final int login_sms_send_success=0x7f1208df;
  public static final int login_sms_ticket_exhausted=0x7f1208e0;
  public static final int login_sso_access_denied=0x7f1208e1;
  public static final int login_sso_auth_failed=0x7f1208e2;
  public static final int login_success=0x7f1208e3;
  public static final int login_sure=0x7f1208e4;
  public static final int login_terminal_mode_not_exist=0x7f1208e5;
  public static final int login_terminal_type_empty=0x7f1208e6;
  public static final int login_terminal_type_not_allowed=0x7f1208e7;
  public static final int login_terminal_type_not_synced=0x7f1208e8;
  public static final int login_tip_agree_terms=0x7f1208e9;
  public static final int login_tip_empty_pwd=0x7f1208ea;
  public static final int login_tip_empty_sms_code=0x7f1208eb;
  public static final int login_tip_login_failed=0x7f1208ec;
  public static final int login_tip_wrong_phone=0x7f1208ed;
  public static final int login_title_register=0x7f1208ee;
  public static final int login_trial_account_time_limited=0x7f1208ef;
  public static final int login_uname_or_pw_empty=0x7f1208f0;
  public static final int login_unknown_error=0x7f1208f1;
  public static final int login_unknown_weixin=0x7f1208f2;
  public static final int login_unsafe=0x7f1208f3;
  public static final int login_user_agree_agreement_tips=0x7f1208f4;
  public static final int login_user_agreement_dialog_title=0x7f1208f5;
  public static final int login_user_agreement_title=0x7f1208f6;
  public static final int login_user_agreement_update_dialog_title=0x7f1208f7;
  public static final int login_user_input_error=0x7f1208f8;
  public static final int login_user_privacy=0x7f1208f9;
  public static final int login_user_privacy_title=0x7f1208fa;
  public static final int login_username_hint=0x7f1208fb;
  public static final int login_verify_code_hint_code=0x7f1208fc;
  public static final int login_verify_code_type=0x7f1208fd;
  public static final int login_verify_error=0x7f1208fe;
  public static final int login_version_info_empty=0x7f1208ff;
  /**
   * The entry index carries into the next byte here. The line above holds 0x08ff (2303) and this
   * one holds 0x0900 (2304), so the step is still exactly one.
   */
  public static final int login_version_too_low=0x7f120900;
  public static final int login_wind_investment_terminal_limited=0x7f120901;
  public static final int login_wx_login=0x7f120902;
  /**
   * The order is by character code, not by dictionary rules. logining comes after every login_
   * name because '_' (0x5F) sorts below 'i' (0x69).
   */
  public static final int logining=0x7f120903;
  public static final int logo_descri_line1=0x7f120904;
  public static final int logo_descri_line1_format=0x7f120905;
  public static final int logo_descri_line2=0x7f120906;
  public static final int logoff_tip=0x7f120907;
  public static final int long_capture_tip_message=0x7f120908;
  public static final int long_graph_error_tip=0x7f120909;
  public static final int long_graph_title=0x7f12090a;
  public static final int low=0x7f12090b;
  public static final int low_risk=0x7f12090c;
  public static final int lower_than_current_price=0x7f12090d;
  public static final int lower_than_current_rise=0x7f12090e;
  public static final int lower_than_current_turnover=0x7f12090f;
  /**
   * The m3_, material_ and mtrl_ names are numbered in the same sequence as the app's own strings.
   * They sit among them only because of name order, so inserting a name here shifts these ids as
   * well.
   */
  public static final int m3_ref_typeface_brand_display_regular=0x7f120910;
  public static final int m3_ref_typeface_brand_medium=0x7f120911;
  public static final int m3_ref_typeface_brand_regular=0x7f120912;
  public static final int m3_ref_typeface_plain_medium=0x7f120913;
  public static final int m3_ref_typeface_plain_regular=0x7f120914;
  public static final int m3_sys_motion_easing_accelerated=0x7f120915;
  public static final int m3_sys_motion_easing_decelerated=0x7f120916;
  public static final int m3_sys_motion_easing_emphasized=0x7f120917;
  public static final int m3_sys_motion_easing_linear=0x7f120918;
  public static final int m3_sys_motion_easing_standard=0x7f120919;
  public static final int m3_sys_typescale_body_large_font=0x7f12091a;
  public static final int m3_sys_typescale_body_medium_font=0x7f12091b;
  public static final int m3_sys_typescale_body_small_font=0x7f12091c;
  public static final int m3_sys_typescale_display_large_font=0x7f12091d;
  public static final int m3_sys_typescale_display_medium_font=0x7f12091e;
  public static final int m3_sys_typescale_display_small_font=0x7f12091f;
  public static final int m3_sys_typescale_headline_large_font=0x7f120920;
  public static final int m3_sys_typescale_headline_medium_font=0x7f120921;
  public static final int m3_sys_typescale_headline_small_font=0x7f120922;
  public static final int m3_sys_typescale_label_large_font=0x7f120923;
  public static final int m3_sys_typescale_label_medium_font=0x7f120924;
  public static final int m3_sys_typescale_label_small_font=0x7f120925;
  public static final int m3_sys_typescale_title_large_font=0x7f120926;
  public static final int m3_sys_typescale_title_medium_font=0x7f120927;
  public static final int m3_sys_typescale_title_small_font=0x7f120928;
  /**
   * ma_cycle_1 through ma_cycle_5 run from 0x7f120929 to 0x7f12092d, four steps apart.
   * Single-digit suffixes sort in numeric order, but the next case shows that multi-digit ones do
   * not.
   */
  public static final int ma_cycle_1=0x7f120929;
  public static final int ma_cycle_2=0x7f12092a;
  public static final int ma_cycle_3=0x7f12092b;
  public static final int ma_cycle_4=0x7f12092c;
  public static final int ma_cycle_5=0x7f12092d;
  public static final int macroeconomic_data=0x7f12092e;
  public static final int madia_analysis=0x7f12092f;
  public static final int madia_name=0x7f120930;
  public static final int main_rating_reduced_bond=0x7f120931;
  public static final int main_rating_reduced_enterprise=0x7f120932;
  public static final int major_event=0x7f120933;
  public static final int make_sure_that_the_business_card_has_been_uploaded_and_the_mobile_number_has_been_filled_in_correctly=0x7f120934;
  public static final int management_default_all=0x7f120935;
  public static final int management_default_all_des=0x7f120936;
  public static final int manager_stability=0x7f120937;
  public static final int mandatory_offline_tip=0x7f120938;
  public static final int manual=0x7f120939;
  public static final int marginInt=0x7f12093a;
  public static final int marginMultiples=0x7f12093b;
  public static final int mark_best_stock_plan=0x7f12093c;
  public static final int mark_monitor_change=0x7f12093d;
  public static final int mark_strength_analysis=0x7f12093e;
  public static final int mark_strength_analysis_note=0x7f12093f;
  /**
   * These three sort in numeric order only because the suffixes have the same length: 400 at
   * 0x7f120940, 500 at 0x7f120941, 600 at 0x7f120942.
   */
  public static final int mark_strength_wind_400=0x7f120940;
  public static final int mark_strength_wind_500=0x7f120941;
  public static final int mark_strength_wind_600=0x7f120942;
  public static final int mark_strength_wind_a_shares=0x7f120943;
  public static final int mark_strength_wind_innovation_entrepreneurship=0x7f120944;
  public static final int mark_strength_wind_main_board=0x7f120945;
  /**
   * market follows all the mark_ names because '_' (0x5F) sorts below 'e' (0x65). The one-letter
   * difference in the prefix still moves it past the whole mark_ group.
   */
  public static final int market=0x7f120946;
  public static final int market_alerts_description=0x7f120947;
  public static final int market_alerts_title=0x7f120948;
  public static final int market_announcements=0x7f120949;
  public static final int market_cap_100million_cny=0x7f12094a;
  public static final int market_change_ratio=0x7f12094b;
  public static final int market_china=0x7f12094c;
  public static final int market_dimension=0x7f12094d;
  public static final int market_dimension_all=0x7f12094e;
  public static final int market_dimension_buyer=0x7f12094f;
  public static final int market_f5_title=0x7f120950;
  public static final int market_hk=0x7f120951;
  public static final int market_maker=0x7f120952;
  public static final int market_multi_selection=0x7f120953;
  public static final int market_multi_selection_tip=0x7f120954;
  public static final int market_other=0x7f120955;
  public static final int market_overview=0x7f120956;
  public static final int market_review=0x7f120957;
  public static final int market_status=0x7f120958;
  public static final int market_temp_a_change=0x7f120959;
  public static final int market_temp_add_open_num=0x7f12095a;
  public static final int market_temp_alla=0x7f12095b;
  public static final int market_temp_two_financial_institutions=0x7f12095c;
  public static final int market_tw=0x7f12095d;
  public static final int market_us=0x7f12095e;
  public static final int market_value=0x7f12095f;
  public static final int market_value_change=0x7f120960;
  public static final int market_value_preview=0x7f120961;
  public static final int market_vane=0x7f120962;
  public static final int marketing_report=0x7f120963;
  public static final int material_clock_display_divider=0x7f120964;
  public static final int material_clock_toggle_content_description=0x7f120965;
  public static final int material_hour_selection=0x7f120966;
  public static final int material_hour_suffix=0x7f120967;
  public static final int material_minute_selection=0x7f120968;
  public static final int material_minute_suffix=0x7f120969;
  public static final int material_motion_easing_accelerated=0x7f12096a;
  public static final int material_motion_easing_decelerated=0x7f12096b;
  public static final int material_motion_easing_emphasized=0x7f12096c;
  public static final int material_motion_easing_linear=0x7f12096d;
  public static final int material_motion_easing_standard=0x7f12096e;
  public static final int material_slider_range_end=0x7f12096f;
  public static final int material_slider_range_start=0x7f120970;
  public static final int material_timepicker_am=0x7f120971;
  public static final int material_timepicker_clock_mode_description=0x7f120972;
  public static final int material_timepicker_hour=0x7f120973;
  public static final int material_timepicker_minute=0x7f120974;
  public static final int material_timepicker_pm=0x7f120975;
  public static final int material_timepicker_select_time=0x7f120976;
  public static final int material_timepicker_text_input_mode_description=0x7f120977;
  public static final int mcx_imoex=0x7f120978;
  public static final int medium=0x7f120979;
  public static final int medium_risk=0x7f12097a;
  public static final int meeting_3c=0x7f12097b;
  public static final int meeting_3c_title=0x7f12097c;
  public static final int meeting_detail=0x7f12097d;
  public static final int meeting_video_back;
  public static final int meeting_video_pause;
  public static final int meeting_video_pip_start_failed;
  public static final int meeting_video_pip_unavailable;
  public static final int meeting_video_play;
  public static final int meeting_video_start_failed;
  public static final int meigu=0x7f120984;
  public static final int menu_done=0x7f120985;
  public static final int menu_edit=0x7f120986;
  public static final int messenger=0x7f120987;
  public static final int method_baidu_pan=0x7f120988;
  public static final int method_collect_url=0x7f120989;
  public static final int method_image_video=0x7f12098a;
  public static final int method_jinshan_file=0x7f12098b;
  public static final int method_local_upload=0x7f12098c;
  public static final int method_three_files=0x7f12098d;
  public static final int method_wx_file=0x7f12098e;
  public static final int microphone_access_description=0x7f12098f;
  public static final int microphone_access_title=0x7f120990;
  public static final int midstream=0x7f120991;
  public static final int mine=0x7f120992;
  public static final int mine_account_init_tip=0x7f120993;
  public static final int mine_notice=0x7f120994;
  public static final int mine_third_sdk_list=0x7f120995;
  public static final int mine_third_sdk_title=0x7f120996;
  public static final int mine_user_info_list=0x7f120997;
  public static final int mingdao=0x7f120998;
  public static final int mingdao_share_content=0x7f120999;
  public static final int minute=0x7f12099a;
  public static final int mmq_amount=0x7f12099b;
  public static final int mmq_chat=0x7f12099c;
  public static final int mobile_and_verification_login=0x7f12099d;
  public static final int mobile_call=0x7f12099e;
  public static final int mobile_code_error=0x7f12099f;
  public static final int mon=0x7f1209a0;
  public static final int monday=0x7f1209a1;
  public static final int money_billion_name=0x7f1209a2;
  public static final int money_flow_change_hand_rate=0x7f1209a3;
  public static final int money_flow_market_stock=0x7f1209a4;
  public static final int money_flow_market_value=0x7f1209a5;
  public static final int money_flow_market_value_all=0x7f1209a6;
  public static final int money_flow_net_inflow_days=0x7f1209a7;
  public static final int money_flow_net_inflow_rate=0x7f1209a8;
  public static final int money_flow_net_inflow_value=0x7f1209a9;
  public static final int money_flow_new_price=0x7f1209aa;
  public static final int money_flow_pb=0x7f1209ab;
  public static final int money_flow_pe=0x7f1209ac;
  public static final int money_flow_range=0x7f1209ad;
  public static final int money_flow_rise=0x7f1209ae;
  public static final int money_flow_total_amount=0x7f1209af;
  public static final int money_flow_volume=0x7f1209b0;
  public static final int money_label_buy_day_num=0x7f1209b1;
  public static final int money_label_buy_rate_value=0x7f1209b2;
  /**
   * Numeric suffixes sort as text, not as numbers. value20 (0x7f1209b3) comes before value5
   * (0x7f1209b4) and value60 (0x7f1209b5). Code that steps through these ids by adding one meets
   * them in that order, not 5, 20, 60.
   */
  public static final int money_label_buy_rate_value20=0x7f1209b3;
  public static final int money_label_buy_rate_value5=0x7f1209b4;
  public static final int money_label_buy_rate_value60=0x7f1209b5;
  public static final int money_label_buy_value=0x7f1209b6;
  public static final int money_label_buy_value20=0x7f1209b7;
  /**
   * The same text order applies to the non-rate group: value20 (0x7f1209b7), value5 (0x7f1209b8),
   * value60 (0x7f1209b9). The plain money_label_buy_value (0x7f1209b6) comes first because it is a
   * prefix of the other three.
   */
  public static final int money_label_buy_value5=0x7f1209b8;
  public static final int money_label_buy_value60=0x7f1209b9;
  public static final int money_label_change=0x7f1209ba;
  public static final int money_label_name=0x7f1209bb;
  public static final int money_market_quote=0x7f1209bc;
  public static final int month=0x7f1209bd;
  public static final int month_chg=0x7f1209be;
  public static final int monthly_chg=0x7f1209bf;
  public static final int monthly_cited=0x7f1209c0;
  public static final int monthly_gold_stocks=0x7f1209c1;
  public static final int monthly_quotation=0x7f1209c2;
  public static final int more=0x7f1209c3;
  public static final int more_announcment=0x7f1209c4;
  public static final int more_arrow=0x7f1209c5;
  public static final int more_component_title=0x7f1209c6;
  public static final int more_of_myapp=0x7f1209c7;
  public static final int more_than_ten_year=0x7f1209c8;
  public static final int morning_repay=0x7f1209c9;
  public static final int most_counts_15=0x7f1209ca;
  public static final int move_from_myapp=0x7f1209cb;
  public static final int moving_average=0x7f1209cc;
  public static final int moving_average_setting=0x7f1209cd;
  public static final int msg_res_downloading=0x7f1209ce;
  public static final int mtn_bond=0x7f1209cf;
  public static final int mtrl_badge_numberless_content_description=0x7f1209d0;
  public static final int mtrl_chip_close_icon_content_description=0x7f1209d1;
  public static final int mtrl_exceed_max_badge_number_content_description=0x7f1209d2;
  public static final int mtrl_exceed_max_badge_number_suffix=0x7f1209d3;
  public static final int mtrl_picker_a11y_next_month=0x7f1209d4;
  public static final int mtrl_picker_a11y_prev_month=0x7f1209d5;
  public static final int mtrl_picker_announce_current_selection=0x7f1209d6;
  public static final int mtrl_picker_cancel=0x7f1209d7;
  public static final int mtrl_picker_confirm=0x7f1209d8;
  public static final int mtrl_picker_date_header_selected=0x7f1209d9;
  public static final int mtrl_picker_date_header_title=0x7f1209da;
  public static final int mtrl_picker_date_header_unselected=0x7f1209db;
  public static final int mtrl_picker_day_of_week_column_header=0x7f1209dc;
  public static final int mtrl_picker_invalid_format=0x7f1209dd;
  public static final int mtrl_picker_invalid_format_example=0x7f1209de;
  public static final int mtrl_picker_invalid_format_use=0x7f1209df;
  public static final int mtrl_picker_invalid_range=0x7f1209e0;
  public static final int mtrl_picker_navigate_to_year_description=0x7f1209e1;
  public static final int mtrl_picker_out_of_range=0x7f1209e2;
  public static final int mtrl_picker_range_header_only_end_selected=0x7f1209e3;
  public static final int mtrl_picker_range_header_only_start_selected=0x7f1209e4;
  public static final int mtrl_picker_range_header_selected=0x7f1209e5;
  public static final int mtrl_picker_range_header_title=0x7f1209e6;
  public static final int mtrl_picker_range_header_unselected=0x7f1209e7;
  public static final int mtrl_picker_save=0x7f1209e8;
  public static final int mtrl_picker_text_input_date_hint=0x7f1209e9;
  public static final int mtrl_picker_text_input_date_range_end_hint=0x7f1209ea;
  public static final int mtrl_picker_text_input_date_range_start_hint=0x7f1209eb;
  public static final int mtrl_picker_text_input_day_abbr=0x7f1209ec;
  public static final int mtrl_picker_text_input_month_abbr=0x7f1209ed;
  public static final int mtrl_picker_text_input_year_abbr=0x7f1209ee;
  public static final int mtrl_picker_toggle_to_calendar_input_mode=0x7f1209ef;
  public static final int mtrl_picker_toggle_to_day_selection=0x7f1209f0;
  public static final int mtrl_picker_toggle_to_text_input_mode=0x7f1209f1;
  public static final int mtrl_picker_toggle_to_year_selection=0x7f1209f2;
  public static final int mtrl_timepicker_confirm=0x7f1209f3;
  public static final int multi_asset_indices=0x7f1209f4;
  public static final int mutual_fund_manager=0x7f1209f5;
  public static final int mutual_funds=0x7f1209f6;
  public static final int my_alert_tips=0x7f1209f7;
  public static final int my_app=0x7f1209f8;
  public static final int my_app_title=0x7f1209f9;
  public static final int my_arbitrage=0x7f1209fa;
  public static final int my_bond=0x7f1209fb;
  public static final int my_combo_alert=0x7f1209fc;
  public static final int my_common_indicators=0x7f1209fd;
  public static final int my_company=0x7f1209fe;
  public static final int my_convertible_bond=0x7f1209ff;
  public static final int my_customer_service=0x7f120a00;
  public static final int my_disk=0x7f120a01;
  public static final int my_favorites=0x7f120a02;
  public static final int my_file=0x7f120a03;
  public static final int my_file_update_time=0x7f120a04;
  public static final int my_fund_heavy_store_stock=0x7f120a05;
  public static final int my_fund_recent_event=0x7f120a06;
  public static final int my_fund_title_name=0x7f120a07;
  public static final int my_hot_rpp=0x7f120a08;
  public static final int my_recent_use_app=0x7f120a09;
  public static final int my_rights=0x7f120a0a;
  public static final int my_risk_top_title=0x7f120a0b;
  public static final int my_rpp_dynamic=0x7f120a0c;
  public static final int my_services=0x7f120a0d;
  public static final int my_watchlist=0x7f120a0e;
  public static final int name=0x7f120a0f;
  /**
   * Uppercase letters sort before lowercase ones in this order. That is why name_SP_500
   * (0x7f120a10) precedes name_ftse_100 (0x7f120a11), even though 's' would come after 'f' if case
   * were ignored.
   */
  public static final int name_SP_500=0x7f120a10;
  public static final int name_ftse_100=0x7f120a11;
  public static final int name_gzhy_10y=0x7f120a12;
  public static final int name_has_in_use_error=0x7f120a13;
  public static final int name_london_sp=0x7f120a14;
  public static final int name_of_fund_manager=0x7f120a15;
  public static final int name_suffix=0x7f120a16;
  public static final int name_text=0x7f120a17;
  public static final int name_ust_10y=0x7f120a18;
  public static final int name_wti_crude=0x7f120a19;
  public static final int nano_high=0x7f120a1a;
  public static final int nano_low=0x7f120a1b;
  public static final int nano_middle=0x7f120a1c;
  public static final int nano_non=0x7f120a1d;
  public static final int national_bond=0x7f120a1e;
  public static final int native_skip=0x7f120a1f;
  public static final int navigtionbar_complete=0x7f120a20;
  public static final int ncd=0x7f120a21;
  public static final int need_calendar_permission=0x7f120a22;
  public static final int need_notification_permission=0x7f120a23;
  public static final int need_notification_permission_open=0x7f120a24;
  public static final int need_storage_perssion;
  public static final int need_upload_card_first=0x7f120a26;
  public static final int negative_monitor_title=0x7f120a27;
  public static final int negative_news=0x7f120a28;
  public static final int negative_opinion_title=0x7f120a29;
  public static final int negative_proportion=0x7f120a2a;
  public static final int negative_public_opinion_trend=0x7f120a2b;
  public static final int net_assets=0x7f120a2c;
  public static final int net_disconnect_tip=0x7f120a2d;
  public static final int net_err_msg=0x7f120a2e;
  public static final int net_error=0x7f120a2f;
  public static final int net_profit_100million_cny=0x7f120a30;
  public static final int net_profit_10k=0x7f120a31;
  public static final int net_status_tip=0x7f120a32;
  /**
   * netassets comes after every net_ name because '_' sorts below 'a'. The two are separate
   * constants with separate values: net_assets is 0x7f120a2c and netassets is 0x7f120a33.
   */
  public static final int netassets=0x7f120a33;
  public static final int netconnect_error=0x7f120a34;
  public static final int neteasemicroblog=0x7f120a35;
  public static final int network_bad_tip=0x7f120a36;
  public static final int network_connect_timeout=0x7f120a37;
}
