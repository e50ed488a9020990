package app.resources;

// This excerpt is one part of the StringIds class. It holds the string resource ID constants
// for the app's UI text, plus a static block that assigns the IDs declared without values.
// Members declared in other parts that this code uses:
// public static final int operation_failure;
// public static final int permission_rationale_microphone;
// public static final int permission_record_audio_tip;
// public static final int pickerview_cancel;
// public static final int please_agree_accept;
// public static final int privacy_first_hint_former;
// public static final int privacy_first_hint_latter;
// public static final int privacy_second_hint_former;
// public static final int privacy_second_hint_latter;
// public static final int privacy_terms_notice_change;
// public static final int privacy_tip;
// public static final int quit_tip;
// public static final int recording_without_permission;
// public static final int relaunch_app_message;
// public static final int save2album_failed;
// public static final int service_and_feedback;
// public static final int set_valid_password;
// public static final int settings_debug_close;
// public static final int settings_debug_open;
// public static final int settings_deleted;
// public static final int settings_email_error;
// public static final int settings_hide_option;
// public static final int settings_log_dismiss;
// public static final int settings_log_file_missing;
// public static final int settings_net_error;
// public static final int settings_upload_crash;
// public static final int settings_upload_log;
// public static final int settings_wait_refresh;
// public static final int share_failed;
// public static final int share_failure_toast;
// public static final int share_news_sinaweibo;
// public static final int share_success_toast;
// public static final int success_save2album;
// public static final int sys_version_low_tip;
// public static final int terminate_service;
// public static final int think_again;
// public static final int tip;
// public static final int tips;
// public static final int unable_to_send_blank_message;
// public static final int unable_to_send_message_above_5000;
// public static final int upload_file_oversize;
// public static final int upload_log_content;
// public static final int user_feedback;
public final class StringIds {
    /**
     * The fields take two forms. Those with a literal initializer are compile-time constants.
     * Those without one are blank finals, and Java accepts them only if the static block below
     * assigns each of them exactly once. Adding a field without a value therefore means adding its
     * assignment in that block as well. Leaving it out, or assigning it twice, is a compile error.
     */
    public static final int add_stock_error_toast;
    public static final int adf_ensure;
    public static final int alice_account_choose_subtitle;
    public static final int alice_account_choose_title;
    public static final int alice_account_code_required;
    public static final int alice_account_continue;
    public static final int alice_account_enterprise_detail;
    public static final int alice_account_enterprise_title;
    public static final int alice_account_personal_detail;
    public static final int alice_account_personal_title;
    public static final int alice_account_phone;
    public static final int alice_account_query_failed;
    public static final int alice_account_selected;
    public static final int alice_account_unselected;
    public static final int alice_agreement_login_content;
    public static final int alice_agreement_terms;
    public static final int alice_analysis_again;
    public static final int alice_analysis_fail;
    public static final int alice_card_share_cancelled;
    public static final int alice_card_share_failed;
    public static final int alice_card_share_in_progress;
    public static final int alice_card_share_send_failed;
    public static final int alice_card_share_sent;
    public static final int alice_card_share_wechat_unavailable;
    public static final int alice_download_save_album;
    public static final int alice_download_save_failed;
    public static final int alice_download_save_file;
    public static final int alice_download_save_unavailable;
    public static final int alice_download_saved;
    public static final int alice_drawer_close;
    public static final int alice_file_analysis;
    public static final int alice_file_input_cache_full;
    public static final int alice_file_success;
    public static final int alice_file_uploading;
    public static final int alice_folder_upload_file_size_one_big;
    public static final int alice_folder_upload_file_size_too_big;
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
    public static final int alice_image_decode_failed;
    public static final int alice_notification_permission_message;
    public static final int alice_privacy_permission_album;
    public static final int alice_privacy_permission_camera;
    public static final int alice_privacy_permission_disabled;
    public static final int alice_privacy_permission_location;
    public static final int alice_privacy_permission_open_settings;
    public static final int alice_privacy_permission_reason;
    public static final int alice_privacy_permission_recording;
    public static final int alice_privacy_permission_settings_reason;
    public static final int alice_privacy_permission_unavailable;
    public static final int alice_record_cancel;
    public static final int alice_record_hold;
    public static final int alice_record_release;
    public static final int alice_record_too_short;
    public static final int alice_send_voice_again;
    public static final int alice_stock_page_failed;
    public static final int alice_stock_page_loading;
    public static final int alice_stock_page_retry;
    public static final int alice_upload_again;
    public static final int alice_upload_camera_or_video;
    public static final int alice_upload_choose_file;
    public static final int alice_upload_fail;
    public static final int alice_upload_failed;
    public static final int alice_upload_failed_network;
    public static final int alice_upload_photo_library;
    public static final int alice_upload_record_video;
    public static final int alice_upload_source_title;
    public static final int alice_upload_take_photo;
    public static final int alice_voice_finished;
    public static final int alice_voice_please_speak;
    public static final int alice_voice_tap_to_speak;
    public static final int app_name;
    public static final int back_step;
    public static final int cancel;
    public static final int confirm;
    public static final int continue_use;
    public static final int copied;
    /**
     * From here on, fields with a literal are constant expressions, so javac copies the number
     * into every class that reads them. If one of these numbers changes, classes compiled against
     * the old value keep using the old number until they are recompiled too. The blank finals do
     * not have this problem because callers read them at run time.
     */
    public static final int current_page_refreshed = 2131886927;
    public static final int current_sky = 2131886930;
    public static final int deleted_failure = 2131887064;
    public static final int disclaimers = 2131887105;
    public static final int disk_upload_failed = 2131887154;
    public static final int disk_upload_success = 2131887156;
    public static final int disk_upload_tips = 2131887157;
    public static final int disk_upload_unsupport = 2131887158;
    public static final int download_faield = 2131887169;
    public static final int download_wechat_toast = 2131887181;
    public static final int easy_up_last_version = 2131887199;
    public static final int email_body_tip = 2131887291;
    public static final int email_subscription_bind_email_first = 2131887298;
    /**
     * Declarations switch back to blank finals here and alternate between the two forms further
     * down. Moving a name between the forms changes more than its declaration: a blank final needs
     * its assignment in the static block, and a constant must not have one there. A blank final is
     * not a constant expression, so it cannot serve as a switch case label or as an annotation
     * value. Only the literal-initialized fields can be used in those places.
     */
    public static final int external_share_file_unreadable;
    public static final int info_alice_open;
    public static final int intention_dead;
    public static final int language_notice;
    public static final int meeting_video_back;
    public static final int meeting_video_pause;
    public static final int meeting_video_pip_start_failed;
    public static final int meeting_video_pip_unavailable;
    public static final int meeting_video_play;
    public static final int meeting_video_start_failed;
    public static final int need_storage_perssion = 2131888677;
    public static final int network_error = 2131888697;
    public static final int no_net_toast = 2131888788;
    public static final int not_have_weibo = 2131888830;
    /**
     * These four are blank finals even though the constants on either side of them are not. Their
     * values come from the static block, 2131888833 to 2131888837, with 2131888834 not used by any
     * field here.
     */
    public static final int not_open_excel_alert_message;
    public static final int not_open_pdf_alert_message;
    public static final int not_open_ppt_alert_message;
    public static final int not_open_word_alert_message;
    public static final int not_uploaded = 2131888845;
    public static final int not_use_exit = 2131888846;
    public static final int not_use_temporarily = 2131888847;
    public static final int nw_Privacy_policy = 2131889074;
    public static final int nw_Service_agreement = 2131889115;
    public static final int nw_agree = 2131889174;
    public static final int nw_and = 2131889177;
    public static final int nw_disagree = 2131889194;
    public static final int nw_level = 2131889213;
    public static final int open_browser_error = 2131889273;
    public static final int open_file_failed;
    /**
     * From wap_network (2131890935) through zz_wind_code (2131891129), the values rise by exactly
     * one per name in alphabetical order. That run includes warm_tip, whose 2131890937 is assigned
     * in the static block and sits between warm_reminder and warrants_and_options. Because the run
     * has no gaps, a new name placed inside it cannot take a number that still fits the ordering.
     * It would have to go after 2131891129 or the later values would shift.
     */
    public static final int sure = 2131890476;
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
        add_stock_error_toast = 2131886277;
        adf_ensure = 2131886297;
        alice_account_choose_subtitle = 2131886361;
        alice_account_choose_title = 2131886362;
        alice_account_code_required = 2131886363;
        alice_account_continue = 2131886364;
        // Values here are not always one apart. alice_account_continue is 2131886364 and
        // alice_account_enterprise_detail is 2131886366. A name's number therefore cannot be
        // worked out from its neighbour's by adding one.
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
        back_step = 2131886569;
        cancel = 2131886709;
        confirm = 2131886860;
        continue_use = 2131886880;
        copied = 2131886892;
        // This is the first assignment for the blank finals declared after the constant run that
        // ends with email_subscription_bind_email_first (2131887298). It also shows that the blank
        // finals are not confined to the low range: external_share_file_unreadable is 2131887380,
        // larger than every constant declared before it.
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
        // operation_failure through user_feedback are blank finals of this class too. They follow
        // the same exactly-once rule as the fields listed at the top. Removing one of these lines
        // stops the class from compiling, just as it would for any other blank final.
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
        // The name of this field is its only link to the text it stands for. If the field is
        // renamed, every reference to it must change in the same build, or those references stop
        // compiling.
        unable_to_send_message_above_5000 = 2131890821;
        upload_file_oversize = 2131890859;
        upload_log_content = 2131890860;
        user_feedback = 2131890873;
        // warm_tip is the only blank final whose value falls inside the consecutive run of
        // constants, between warm_reminder (2131890936) and warrants_and_options (2131890938). If
        // it is turned into a literal-initialized constant, this assignment must be removed at the
        // same time. If it stays a blank final, this line must stay, because it is the field's
        // only assignment.
        warm_tip = 2131890937;
    }
}
