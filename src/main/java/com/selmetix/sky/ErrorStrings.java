/*
 * Gathers error message ids in one class by copying each id from StringIds under the same name, so
 * callers refer to ErrorStrings rather than to the resource class. The constants are sorted
 * alphabetically, so the login-prefixed ids sit between location_request_timeout and
 * network_connection_failed. The class holds no logic and cannot be instantiated.
 */
package com.selmetix.sky;

import app.resources.StringIds;

/**
 * String ids of the Sky and login error texts, read through StringDecryptor.getString.
 */
public final class ErrorStrings {
    /**
     * Whether these fields are compile-time constants depends on StringIds. If its fields are
     * constants, the values are inlined into every caller, and a change there takes effect only
     * once those callers are recompiled.
     */
    public static final int data_format_error = StringIds.data_format_error;
    public static final int data_parsing_error = StringIds.data_parsing_error;
    public static final int data_request_timeout = StringIds.data_request_timeout;
    /**
     * gps_positioning_shutdown and location_request_timeout sit among the general ids because of
     * the alphabetical order, not because of any grouping by topic.
     */
    public static final int gps_positioning_shutdown = StringIds.gps_positioning_shutdown;
    public static final int invalid_data = StringIds.invalid_data;
    public static final int location_request_timeout = StringIds.location_request_timeout;
    /**
     * The login ids run from here to login_wind_investment_terminal_limited. Each name matches its
     * StringIds source, so renaming a resource id means renaming the field here too, or this class
     * no longer compiles.
     */
    public static final int login_account_basic_expired = StringIds.login_account_basic_expired;
    public static final int login_account_disabled_by_bigdata = StringIds.login_account_disabled_by_bigdata;
    public static final int login_account_disabled_by_binding = StringIds.login_account_disabled_by_binding;
    public static final int login_account_disabled_by_compliance = StringIds.login_account_disabled_by_compliance;
    public static final int login_account_disabled_by_resignation = StringIds.login_account_disabled_by_resignation;
    public static final int login_anonymous_not_supported = StringIds.login_anonymous_not_supported;
    /**
     * login_anonymous_not_supported and login_anonymous_register_failed are separate ids, so a
     * caller must pick the exact one it means.
     */
    public static final int login_anonymous_register_failed = StringIds.login_anonymous_register_failed;
    public static final int login_auto_register_not_allowed = StringIds.login_auto_register_not_allowed;
    public static final int login_auxiliary_non_work_time_only = StringIds.login_auxiliary_non_work_time_only;
    public static final int login_auxiliary_work_time_restricted = StringIds.login_auxiliary_work_time_restricted;
    public static final int login_backend_session_create_failed = StringIds.login_backend_session_create_failed;
    public static final int login_backend_unknown_error = StringIds.login_backend_unknown_error;
    public static final int login_cache_write_failed = StringIds.login_cache_write_failed;
    /**
     * The unsuffixed id and its 2 and 3 variants are three separate entries in StringIds, so a
     * caller must name the exact one it means.
     */
    public static final int login_cloud_or_blacklist_ip = StringIds.login_cloud_or_blacklist_ip;
    public static final int login_cloud_or_blacklist_ip2 = StringIds.login_cloud_or_blacklist_ip2;
    public static final int login_cloud_or_blacklist_ip3 = StringIds.login_cloud_or_blacklist_ip3;
    public static final int login_competitor_ip = StringIds.login_competitor_ip;
    /**
     * login_dedicated_line_not_set here and login_no_dedicated_line_permission further down are
     * two separate ids, sorted apart by the alphabet.
     */
    public static final int login_dedicated_line_not_set = StringIds.login_dedicated_line_not_set;
    public static final int login_duplicate_register = StringIds.login_duplicate_register;
    public static final int login_group_account_ip_restricted = StringIds.login_group_account_ip_restricted;
    public static final int login_group_account_proxy_not_allowed = StringIds.login_group_account_proxy_not_allowed;
    public static final int login_group_user_auxiliary_disabled = StringIds.login_group_user_auxiliary_disabled;
    public static final int login_hardware_blacklisted = StringIds.login_hardware_blacklisted;
    /**
     * The two login_hk_ ids are separate entries and sort next to each other only through their
     * shared prefix.
     */
    public static final int login_hk_connection_over_limit = StringIds.login_hk_connection_over_limit;
    public static final int login_hk_network_timeout = StringIds.login_hk_network_timeout;
    public static final int login_invalid_phone_segment = StringIds.login_invalid_phone_segment;
    public static final int login_ip_whitelist_restricted = StringIds.login_ip_whitelist_restricted;
    public static final int login_mainland_ip_hk_denied = StringIds.login_mainland_ip_hk_denied;
    public static final int login_mobile_get_phone_by_account_failed = StringIds.login_mobile_get_phone_by_account_failed;
    public static final int login_mobile_get_phone_failed = StringIds.login_mobile_get_phone_failed;
    public static final int login_mobile_invalid_param = StringIds.login_mobile_invalid_param;
    public static final int login_mobile_register_failed = StringIds.login_mobile_register_failed;
    public static final int login_mobile_verify_code_error = StringIds.login_mobile_verify_code_error;
    /**
     * login_network_connection_failed1 and login_network_connection_failed2 are separate from the
     * general network_connection_failed further down, so switching from one to the other changes
     * which string is shown.
     */
    public static final int login_network_connection_failed1 = StringIds.login_network_connection_failed1;
    public static final int login_network_connection_failed2 = StringIds.login_network_connection_failed2;
    public static final int login_new_account_version_limit = StringIds.login_new_account_version_limit;
    public static final int login_new_phone_auth_limit = StringIds.login_new_phone_auth_limit;
    public static final int login_no_dedicated_line_permission = StringIds.login_no_dedicated_line_permission;
    public static final int login_no_experience_station_permission = StringIds.login_no_experience_station_permission;
    public static final int login_no_security_init_non_master = StringIds.login_no_security_init_non_master;
    public static final int login_password_continuous_error = StringIds.login_password_continuous_error;
    public static final int login_password_incorrect = StringIds.login_password_incorrect;
    public static final int login_permission_list_failed = StringIds.login_permission_list_failed;
    /**
     * The five login_proxy_ ids are listed together only because of their shared prefix, and each
     * maps to its own StringIds entry.
     */
    public static final int login_proxy_auth_failed = StringIds.login_proxy_auth_failed;
    public static final int login_proxy_connection_failed = StringIds.login_proxy_connection_failed;
    public static final int login_proxy_other_failed = StringIds.login_proxy_other_failed;
    public static final int login_proxy_version_too_low = StringIds.login_proxy_version_too_low;
    public static final int login_proxy_wind_access_denied = StringIds.login_proxy_wind_access_denied;
    public static final int login_public_mode_non_bound_device = StringIds.login_public_mode_non_bound_device;
    public static final int login_qrcode_server_mismatch = StringIds.login_qrcode_server_mismatch;
    public static final int login_server_node_list_failed = StringIds.login_server_node_list_failed;
    public static final int login_server_unavailable = StringIds.login_server_unavailable;
    /**
     * The three login_sky_ ids are separate login entries and are not related to the general
     * server and data ids at the end.
     */
    public static final int login_sky_algorithm_negotiation_failed = StringIds.login_sky_algorithm_negotiation_failed;
    public static final int login_sky_auth_failed = StringIds.login_sky_auth_failed;
    public static final int login_sky_over_limit = StringIds.login_sky_over_limit;
    public static final int login_sso_access_denied = StringIds.login_sso_access_denied;
    public static final int login_sso_auth_failed = StringIds.login_sso_auth_failed;
    /**
     * The four login_terminal_ ids follow the same rule, with one StringIds entry for each name.
     */
    public static final int login_terminal_mode_not_exist = StringIds.login_terminal_mode_not_exist;
    public static final int login_terminal_type_empty = StringIds.login_terminal_type_empty;
    public static final int login_terminal_type_not_allowed = StringIds.login_terminal_type_not_allowed;
    public static final int login_terminal_type_not_synced = StringIds.login_terminal_type_not_synced;
    public static final int login_trial_account_time_limited = StringIds.login_trial_account_time_limited;
    public static final int login_unknown_error = StringIds.login_unknown_error;
    public static final int login_user_input_error = StringIds.login_user_input_error;
    public static final int login_version_info_empty = StringIds.login_version_info_empty;
    public static final int login_version_too_low = StringIds.login_version_too_low;
    public static final int login_wind_investment_terminal_limited = StringIds.login_wind_investment_terminal_limited;
    /**
     * After the login block the general ids resume: network, data and server errors plus
     * unknown_error.
     */
    public static final int network_connection_failed = StringIds.network_connection_failed;
    public static final int network_in_connection = StringIds.network_in_connection;
    public static final int no_data = StringIds.no_data;
    public static final int request_format_error = StringIds.request_format_error;
    public static final int server_connection_failed = StringIds.server_connection_failed;
    public static final int server_error = StringIds.server_error;
    /**
     * server_login_failed lacks the login_ prefix, so a search by that prefix misses it.
     */
    public static final int server_login_failed = StringIds.server_login_failed;
    public static final int unknown_error = StringIds.unknown_error;

    /**
     * Private and empty: only the static fields are meant to be used.
     */
    private ErrorStrings() {
    }
}
