/*
 * Turns login failure codes into detailed codes and message text. resolveErrorCode maps a base
 * error reported by login to one detailed code between 101 and 815, passing non-positive values
 * through. The two message methods then turn a detailed code into text: getErrorMessage returns
 * fixed Chinese descriptions held in the code, while getLocalizedErrorMessage fetches text through
 * StringDecryptor using ErrorStrings keys. Resolve first, then ask for a message, since both
 * message methods switch on detailed codes, not base codes. All methods are static and the class
 * holds no fields, so calls share no state and can be made in any order.
 */
package com.selmetix.sky.api.data;

import com.selmetix.sky.ErrorStrings;

import java.util.ArrayList;
import java.util.List;

import app.common.StringDecryptor;

/**
 * Both message methods cover exactly the same detailed codes (101–106, 201–205, 301–305, 401–408,
 * 501–514, 601–608, 701–705, 801–815), so a new code needs a case in each to keep them matched.
 */
public class LoginErrors {
    /**
     * 将登录基础错误转换为详细错误码
     * @param wErrorBase 基础错误
     * @return 详细错误码，未匹配时返回 802
     */
    public static int resolveErrorCode(final int wErrorBase) {

        // Zero and negative values come back unchanged rather than mapped: 0 returns 0 and -3
        // returns -3, never 802.
        if (wErrorBase <= 0) {
            return wErrorBase;
        }

        // A matching case fills this list with candidate detailed codes, but only the entry at
        // index 0 becomes the result, so the order of the adds within a case decides which code is
        // returned.
        List<Integer> errorCodeList = new ArrayList<Integer>();

        // Base codes are not contiguous: 11, 14 to 18 and many others have no case, fall to the
        // default and end as 802.
        switch (wErrorBase) {
            // Base 1 yields 101, the first of its three adds.
            case 1:
                errorCodeList.add(101);
                errorCodeList.add(102);
                errorCodeList.add(106);
                break;
            case 2:
                errorCodeList.add(103);
                break;
            // Base 3 adds 202 before 201, so the result is 202, not the numerically lowest code in
            // the group.
            case 3:
                errorCodeList.add(202);
                errorCodeList.add(201);
                errorCodeList.add(203);
                errorCodeList.add(204);
                errorCodeList.add(205);
                break;
            case 4:
                errorCodeList.add(301);
                break;
            // Base 5 maps to 603 and base 6 to 302, so base order does not follow detailed-code
            // order.
            case 5:
                errorCodeList.add(603);
                break;
            case 6:
                errorCodeList.add(302);
                break;
            // Base 7 resolves to 304; 305, 604 and 605 follow it in the list.
            case 7:
                errorCodeList.add(304);
                errorCodeList.add(305);
                errorCodeList.add(604);
                errorCodeList.add(605);
                break;
            case 8:
                errorCodeList.add(401);
                errorCodeList.add(402);
                break;
            case 9:
                errorCodeList.add(502);
                errorCodeList.add(503);
                errorCodeList.add(511);
                errorCodeList.add(512);
                errorCodeList.add(513);
                break;
            // Base 10 puts 608 ahead of 408, giving 608.
            case 10:
                errorCodeList.add(608);
                errorCodeList.add(408);
                break;
            case 12:
                errorCodeList.add(601);
                break;
            case 13:
                errorCodeList.add(602);
                break;
            case 19:
                errorCodeList.add(801);
                break;
            // Base 20 maps explicitly to 802, the same value the fallback at the end returns, so a
            // caller cannot tell base 20 from an unmapped base by the result alone.
            case 20:
                errorCodeList.add(802);
                break;
            case 26:
                errorCodeList.add(105);
                break;
            case 30:
                errorCodeList.add(504);
                break;
            // Base 32 resolves to 806 because it is added before 805.
            case 32:
                errorCodeList.add(806);
                errorCodeList.add(805);
                break;
            case 33:
                errorCodeList.add(501);
                break;
            case 36:
                errorCodeList.add(403);
                break;
            case 37:
                errorCodeList.add(404);
                break;
            // Base 39 resolves to 405; 514 follows it in the list.
            case 39:
                errorCodeList.add(405);
                errorCodeList.add(514);
                break;
            // Bases 407 and 510 map to themselves, as does 808 below.
            case 407:
                errorCodeList.add(407);
                break;
            case 510:
                errorCodeList.add(510);
                break;
            // Base 701 maps down to 104; the detailed code 701 comes only from base 10044.
            case 701:
                errorCodeList.add(104);
                break;
            // Bases 801 to 807 overlap the detailed-code range but are shifted, e.g. 801 gives 811
            // and 803 gives 809, so feeding a detailed code back into this method changes it;
            // resolve each base value only once.
            case 801:
                errorCodeList.add(811);
                break;
            case 802:
                errorCodeList.add(812);
                break;
            case 803:
                errorCodeList.add(809);
                break;
            case 804:
                errorCodeList.add(810);
                break;
            case 805:
                errorCodeList.add(813);
                break;
            case 806:
                errorCodeList.add(814);
                break;
            // Base 807 resolves to 815, not 807.
            case 807:
                errorCodeList.add(815);
                errorCodeList.add(807);
                break;
            case 808:
                errorCodeList.add(808);
                break;
            // Bases 10034 to 10048 are also accepted; 10044 to 10048 map in order onto 701 to 705.
            case 10034:
                errorCodeList.add(803);
                break;
            // Several of these bases map to codes whose texts mark a local error, such as 10035 to
            // 505 and 10037 to 506.
            case 10035:
                errorCodeList.add(505);
                break;
            case 10036:
                errorCodeList.add(607);
                break;
            case 10037:
                errorCodeList.add(506);
                break;
            case 10038:
                errorCodeList.add(406);
                break;
            case 10039:
                errorCodeList.add(507);
                break;
            case 10040:
                errorCodeList.add(804);
                break;
            case 10041:
                errorCodeList.add(508);
                break;
            case 10042:
                errorCodeList.add(509);
                break;
            case 10043:
                errorCodeList.add(606);
                break;
            case 10044:
                errorCodeList.add(701);
                break;
            case 10045:
                errorCodeList.add(702);
                break;
            case 10046:
                errorCodeList.add(703);
                break;
            case 10047:
                errorCodeList.add(704);
                break;
            case 10048:
                errorCodeList.add(705);
                break;
            // Any other positive base, such as 11 or 40, leaves the list empty.
            default:
                break;
        }

        if (!errorCodeList.isEmpty()) {
            return errorCodeList.get(0);
        }

        // Reached only when no case matched, so for positive input the result is always one of the
        // listed detailed codes or 802.
        return 802;
    }

    /**
     * 根据错误码获取错误消息
     * @param wErrorCode 错误码
     * @return 错误消息文本
     */
    public static String getErrorMessage(final int wErrorCode) {
        // Codes outside 101 to 815, or gaps inside it such as 107 or 206, fall to the default
        // text, so passing a raw base code such as 3 here gives the unknown-code message instead
        // of a description.
        switch (wErrorCode) {
            // 1xx 用户错误
            case 101:
                return "用户的账户输入错误";
            case 102:
                return "用户使用扫码登录，二维码展示服务器与用户登录服务器不一致，后台账户没有同步";
            case 103:
                return "用户输入的密码不正确";
            case 104:
                return "连续密码错误，1分钟内不能再登录";
            case 105:
                return "一般情况是手机号登录时没有账号，需要自动注册账号，但该产品不允许自动注册";
            case 106:
                return "匿名注册失败";

            // 2xx 账号状态错误
            case 201:
                return "大数据判定账号异常，禁用了";
            case 202:
                return "合规判定账号异常，禁用了";
            case 203:
                return "因手机/邮箱绑定了其他账号，被停用了";
            case 204:
                return "因联系人离职被停用";
            case 205:
                return "sky超限（已废弃，几乎不会遇到）";

            case 301:
                return "账号基础包到期";
            case 302:
                return "专线登录时，没有专线权限";
            case 303:
                return "体验站登录时，没有体验站权限";
            case 304:
                return "用户账号不允许登录该终端类型，如open账号登PC";
            case 305:
                return "产品不支持匿名登录";

            case 401:
                return "公用机模式/不允许安全认证的账号在非绑定设备上登录";
            case 402:
                return "未进行安全初始化的账号在非主机上登录（强制安全认证的账号未做安全初始化也允许辅机登录）";
            case 403:
                return "试用账号受限只能在指定的时间使用，需确认是否还使用";
            case 404:
                return "集体用户辅机登录关闭";
            case 405:
                return "主辅机绑定模式，辅机只能在非工作时间段登录(该错误码和8 DiskIDError区分开)";
            case 406:
                return "SSO认证不通过";
            case 407:
                return "新手机一个月内不能认证新电脑";
            case 408:
                return "Acme投资终端试用受限，不适用于Acme金融终端";

            case 501:
                return "硬件信息被加入了黑名单";
            case 502:
            // 502, 503 and 504 share one description here, while the localized method uses a
            // separate key for each.
            case 503:
            case 504:
                return "终端在云端登录或大数据黑名单IP";
            case 505:
                return "权限列表获取失败(本地错误码)";
            case 506:
                return "SKY连接过程中算法协商失败;(本地错误码)";
            case 507:
                return "您无法访问贵司的SSO认证地址，请在贵司允许的环境下使用Acme或联系贵司IT开通授权";
            case 508:
                return "网络连接失败(10041:40001001)";
            case 509:
                return "网络连接失败(10042:192.168.1.1)";
            case 510:
                return "专线未设置";
            case 511:
                return "集团账号，IP号段登录限制";
            case 512:
                return "部分公司和个人有设置登录白名单IP，如果不是白名单则不允许登录";
            case 513:
                return "竞争对手IP";
            case 514:
                return "主机绑定模式下，辅机不允许工作时间段内登录";

            case 601:
                return "终端版本低于最低允许登录的版本";
            case 602:
                return "版本信息为空";
            case 603:
                return "登录的终端模式不存在";
            case 604:
                return "终端类型为空";
            case 605:
                return "服务端没有同步终端类型或者没有配置互登";
            case 606:
                return "您的账号是集团账号，不允许使用代理登录，请在设置页面取消勾选\"使用代理服务器\"";
            case 607:
                return "登录返回信息写入缓存失败(多由于返回包消息超过设置大小)";
            case 608:
                return "新注册账号最低登录版本限制(只能登录账号注册发布之前的一个月的版本)";

            // 7xx 代理服务器错误
            case 701:
                return "代理服务器连接失败(10044)";
            case 702:
                return "代理服务器连接失败，原因是代理服务器版本太低(10045)";
            case 703:
                return "代理服务器连接失败，原因是代理服务器账号或密码错误(10046)";
            case 704:
                return "代理服务器连接失败，原因是代理服务器无法访问Acme网络，请联系贵司IT开通访问Acme的权限(10046)";
            case 705:
                // The %s in this text is returned as-is; this method substitutes nothing into it.
                return "其他原因导致的连接代理服务器失败；%s 为所连接服务器的IP地址；";

            case 801:
                return "后台创建session失败";
            // 802 is the value resolveErrorCode falls back to, so unmapped base codes end up with
            // this generic failure text.
            case 802:
                return "登录失败，未知错误";
            case 803:
                return "Sky服务器认证失败(本地错误码)";
            case 804:
                return "未获取serverNodeList[新申请产品终端未配置分组]、系统繁忙，请稍后再试(10040)";
            case 805:
                return "海外登录香港站点，但连接数超限，不允许登录";
            case 806:
                return "大陆ip不允许登录香港站点";
            case 807:
                return "香港站网络能够连接，登录超时";
            case 808:
                return "服务器不可用";
            case 809:
                return "移动端注册新账号失败";
            case 810:
                return "移动端一键登录获取手机号失败";
            case 811:
                return "移动端登录验证码错误";
            case 812:
                return "移动端无效的参数";
            case 813:
                return "无效的手机号段";
            case 814:
                return "重复注册";
            case 815:
                return "移动端通过账号获取手机号失败";

            default:
                // Unknown codes get the number appended, e.g. 999 yields the prefix followed by
                // 999, so this method never returns null.
                return "未知错误码：" + wErrorCode;
        }
    }

    /**
     * 根据错误码获取本地化的错误消息
     * @param wErrorCode 错误码
     * @return 本地化的错误消息文本
     */
    public static String getLocalizedErrorMessage(final int wErrorCode) {
        // Mirrors getErrorMessage case for case, but each branch asks StringDecryptor for the text
        // under an ErrorStrings key at call time, so the wording comes from that lookup rather
        // than from literals here; this method keeps no copy of the result.
        switch (wErrorCode) {
            // 1xx 用户错误
            case 101:
                return StringDecryptor.getString(ErrorStrings.login_user_input_error);
            case 102:
                return StringDecryptor.getString(ErrorStrings.login_qrcode_server_mismatch);
            case 103:
                return StringDecryptor.getString(ErrorStrings.login_password_incorrect);
            case 104:
                return StringDecryptor.getString(ErrorStrings.login_password_continuous_error);
            case 105:
                return StringDecryptor.getString(ErrorStrings.login_auto_register_not_allowed);
            case 106:
                return StringDecryptor.getString(ErrorStrings.login_anonymous_register_failed);

            // 2xx 账号状态错误
            case 201:
                return StringDecryptor.getString(ErrorStrings.login_account_disabled_by_bigdata);
            case 202:
                return StringDecryptor.getString(ErrorStrings.login_account_disabled_by_compliance);
            case 203:
                return StringDecryptor.getString(ErrorStrings.login_account_disabled_by_binding);
            case 204:
                return StringDecryptor.getString(ErrorStrings.login_account_disabled_by_resignation);
            case 205:
                return StringDecryptor.getString(ErrorStrings.login_sky_over_limit);

            case 301:
                return StringDecryptor.getString(ErrorStrings.login_account_basic_expired);
            case 302:
                return StringDecryptor.getString(ErrorStrings.login_no_dedicated_line_permission);
            case 303:
                return StringDecryptor.getString(ErrorStrings.login_no_experience_station_permission);
            case 304:
                return StringDecryptor.getString(ErrorStrings.login_terminal_type_not_allowed);
            case 305:
                return StringDecryptor.getString(ErrorStrings.login_anonymous_not_supported);

            case 401:
                return StringDecryptor.getString(ErrorStrings.login_public_mode_non_bound_device);
            case 402:
                return StringDecryptor.getString(ErrorStrings.login_no_security_init_non_master);
            case 403:
                return StringDecryptor.getString(ErrorStrings.login_trial_account_time_limited);
            case 404:
                return StringDecryptor.getString(ErrorStrings.login_group_user_auxiliary_disabled);
            case 405:
                return StringDecryptor.getString(ErrorStrings.login_auxiliary_non_work_time_only);
            case 406:
                return StringDecryptor.getString(ErrorStrings.login_sso_auth_failed);
            case 407:
                return StringDecryptor.getString(ErrorStrings.login_new_phone_auth_limit);
            case 408:
                return StringDecryptor.getString(ErrorStrings.login_wind_investment_terminal_limited);

            case 501:
                return StringDecryptor.getString(ErrorStrings.login_hardware_blacklisted);
            // Each of 502, 503 and 504 has its own key here.
            case 502:
                return StringDecryptor.getString(ErrorStrings.login_cloud_or_blacklist_ip);
            case 503:
                return StringDecryptor.getString(ErrorStrings.login_cloud_or_blacklist_ip2);
            case 504:
                return StringDecryptor.getString(ErrorStrings.login_cloud_or_blacklist_ip3);
            case 505:
                return StringDecryptor.getString(ErrorStrings.login_permission_list_failed);
            case 506:
                return StringDecryptor.getString(ErrorStrings.login_sky_algorithm_negotiation_failed);
            case 507:
                return StringDecryptor.getString(ErrorStrings.login_sso_access_denied);
            case 508:
                return StringDecryptor.getString(ErrorStrings.login_network_connection_failed1);
            case 509:
                return StringDecryptor.getString(ErrorStrings.login_network_connection_failed2);
            case 510:
                return StringDecryptor.getString(ErrorStrings.login_dedicated_line_not_set);
            case 511:
                return StringDecryptor.getString(ErrorStrings.login_group_account_ip_restricted);
            case 512:
                return StringDecryptor.getString(ErrorStrings.login_ip_whitelist_restricted);
            case 513:
                return StringDecryptor.getString(ErrorStrings.login_competitor_ip);
            case 514:
                return StringDecryptor.getString(ErrorStrings.login_auxiliary_work_time_restricted);

            case 601:
                return StringDecryptor.getString(ErrorStrings.login_version_too_low);
            case 602:
                return StringDecryptor.getString(ErrorStrings.login_version_info_empty);
            case 603:
                return StringDecryptor.getString(ErrorStrings.login_terminal_mode_not_exist);
            case 604:
                return StringDecryptor.getString(ErrorStrings.login_terminal_type_empty);
            case 605:
                return StringDecryptor.getString(ErrorStrings.login_terminal_type_not_synced);
            case 606:
                return StringDecryptor.getString(ErrorStrings.login_group_account_proxy_not_allowed);
            case 607:
                return StringDecryptor.getString(ErrorStrings.login_cache_write_failed);
            case 608:
                return StringDecryptor.getString(ErrorStrings.login_new_account_version_limit);

            // 7xx 代理服务器错误
            case 701:
                return StringDecryptor.getString(ErrorStrings.login_proxy_connection_failed);
            case 702:
                return StringDecryptor.getString(ErrorStrings.login_proxy_version_too_low);
            case 703:
                return StringDecryptor.getString(ErrorStrings.login_proxy_auth_failed);
            case 704:
                return StringDecryptor.getString(ErrorStrings.login_proxy_wind_access_denied);
            case 705:
                return StringDecryptor.getString(ErrorStrings.login_proxy_other_failed);

            case 801:
                return StringDecryptor.getString(ErrorStrings.login_backend_session_create_failed);
            // 802, the fallback of resolveErrorCode, maps to the generic unknown-failure key.
            case 802:
                return StringDecryptor.getString(ErrorStrings.login_backend_unknown_error);
            case 803:
                return StringDecryptor.getString(ErrorStrings.login_sky_auth_failed);
            case 804:
                return StringDecryptor.getString(ErrorStrings.login_server_node_list_failed);
            case 805:
                return StringDecryptor.getString(ErrorStrings.login_hk_connection_over_limit);
            case 806:
                return StringDecryptor.getString(ErrorStrings.login_mainland_ip_hk_denied);
            case 807:
                return StringDecryptor.getString(ErrorStrings.login_hk_network_timeout);
            case 808:
                return StringDecryptor.getString(ErrorStrings.login_server_unavailable);
            case 809:
                return StringDecryptor.getString(ErrorStrings.login_mobile_register_failed);
            case 810:
                return StringDecryptor.getString(ErrorStrings.login_mobile_get_phone_failed);
            case 811:
                return StringDecryptor.getString(ErrorStrings.login_mobile_verify_code_error);
            case 812:
                return StringDecryptor.getString(ErrorStrings.login_mobile_invalid_param);
            case 813:
                return StringDecryptor.getString(ErrorStrings.login_invalid_phone_segment);
            case 814:
                return StringDecryptor.getString(ErrorStrings.login_duplicate_register);
            case 815:
                return StringDecryptor.getString(ErrorStrings.login_mobile_get_phone_by_account_failed);

            default:
                // 对于无法国际化的错误码，返回带格式化的字符串
                return String.format(StringDecryptor.getString(ErrorStrings.login_unknown_error), wErrorCode);
        }
    }
};
