/*
 * Collects the app module's layout resource ids as public static final int fields, each named
 * exactly like its R.layout entry and filled from it when the class is first initialized. Code can
 * name a layout from here without importing that R. There are no methods and no state beyond these
 * ids.
 */
package app.strings;

import cn.com.selmetix.alice.R;

/**
 * Layout ids, read from the app's R so they match the packaged resources.
 */
public final class LayoutRes2 {

    /**
     * Entries are sorted alphabetically by name. Keeping each name identical to its R.layout entry
     * means a renamed or removed layout breaks compilation here rather than at inflation time.
     */
    public static final int activity_alice_askanswer = R.layout.activity_alice_askanswer;
    /**
     * Each value is only the id that setContentView or LayoutInflater.inflate takes. The view tree
     * itself is built by those calls, not by this class.
     */
    public static final int activity_hide_net_work_speed_test = R.layout.activity_hide_net_work_speed_test;
    public static final int activity_hide_sendcrash = R.layout.activity_hide_sendcrash;
    public static final int activity_hw_trans = R.layout.activity_hw_trans;
    public static final int activity_index = R.layout.activity_index;
    public static final int activity_logo_hide = R.layout.activity_logo_hide;
    public static final int activity_mask = R.layout.activity_mask;
    public static final int activity_shell_web_view = R.layout.activity_shell_web_view;
    public static final int adf_network_tips = R.layout.adf_network_tips;
    public static final int adf_view_appelt_floating_hint = R.layout.adf_view_appelt_floating_hint;
    public static final int alice_im_widget_chat_input_menu = R.layout.alice_im_widget_chat_input_menu;
    public static final int alice_im_widget_chat_primary_menu = R.layout.alice_im_widget_chat_primary_menu;
    public static final int alice_login_agreement_dialog = R.layout.alice_login_agreement_dialog;
    public static final int alice_mask = R.layout.alice_mask;
    public static final int base_layout = R.layout.base_layout;
    public static final int capture_window_content_view = R.layout.capture_window_content_view;
    public static final int common_view_empty = R.layout.common_view_empty;
    public static final int config_preference_item = R.layout.config_preference_item;
    public static final int date_picker_view_layout = R.layout.date_picker_view_layout;
    public static final int dialog_keyboard_input = R.layout.dialog_keyboard_input;
    public static final int dialog_limit_function_tip = R.layout.dialog_limit_function_tip;
    public static final int dialog_oneshare_entrance = R.layout.dialog_oneshare_entrance;
    public static final int dialog_replace_applet = R.layout.dialog_replace_applet;
    public static final int fragment_home_guide = R.layout.fragment_home_guide;
    public static final int index_ad_normal_view = R.layout.index_ad_normal_view;
    public static final int item_popwindow_alert = R.layout.item_popwindow_alert;
    public static final int item_simple_dropdown = R.layout.item_simple_dropdown;
    public static final int layout_appelt_recent_use_app = R.layout.layout_appelt_recent_use_app;
    public static final int layout_http_test = R.layout.layout_http_test;
    public static final int layout_multiply_trend = R.layout.layout_multiply_trend;
    public static final int layout_single_datepicker = R.layout.layout_single_datepicker;
    public static final int loading_dialog = R.layout.loading_dialog;
    /**
     * The login layouts form one alphabetical run: the activity layout and its fragment layouts,
     * with the two reset layouts named step1 and step2. This class records no order or link
     * between them.
     */
    public static final int login_activity = R.layout.login_activity;
    public static final int login_fragment_check_device = R.layout.login_fragment_check_device;
    public static final int login_fragment_password = R.layout.login_fragment_password;
    public static final int login_fragment_phone = R.layout.login_fragment_phone;
    public static final int login_fragment_reset_pwd_step1 = R.layout.login_fragment_reset_pwd_step1;
    public static final int login_fragment_reset_pwd_step2 = R.layout.login_fragment_reset_pwd_step2;
    public static final int main_ui = R.layout.main_ui;
    public static final int phonecallview = R.layout.phonecallview;
    public static final int privacy_terms_dialog = R.layout.privacy_terms_dialog;
    public static final int share_icon_item = R.layout.share_icon_item;
    public static final int top_navigation_widget = R.layout.top_navigation_widget;
    public static final int view_appelt = R.layout.view_appelt;
    public static final int view_bottom_hint = R.layout.view_bottom_hint;
    public static final int view_monitor_content = R.layout.view_monitor_content;
    public static final int wait_login_activity = R.layout.wait_login_activity;
    public static final int webview_ssl_error_layout = R.layout.webview_ssl_error_layout;
    /**
     * The wui_ entries sit at the end of the list only because of the sort order. Their prefix is
     * part of the resource name and forms no group in this class.
     */
    public static final int wui_alert_item_view = R.layout.wui_alert_item_view;
    public static final int wui_alert_pop = R.layout.wui_alert_pop;
    public static final int wui_cv_item_month_view = R.layout.wui_cv_item_month_view;
    public static final int wui_cv_week_bar = R.layout.wui_cv_week_bar;
    public static final int wui_filter_grid_item_option = R.layout.wui_filter_grid_item_option;
    public static final int wui_filter_item_multilevel_option = R.layout.wui_filter_item_multilevel_option;
    public static final int wui_filter_item_option = R.layout.wui_filter_item_option;
    public static final int wui_item_title_layout = R.layout.wui_item_title_layout;

    /**
     * A private constructor, so the holder is used only through its static fields and never
     * instantiated.
     */
    private LayoutRes2() {
    }
}
