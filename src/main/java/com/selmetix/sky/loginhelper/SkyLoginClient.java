/*
 * Turns the login page's actions into Sky requests. Each login method fills a new LoginMeta's
 * LoginParams with a login type and credentials, merges extras and the country code through
 * putExtras, and passes the meta with the caller's listener to SkyProcessor.safeLogin. Each
 * account-service method hands post an anonymous RequestBundle typed by its reply, a command id, a
 * log name and the request arguments in order. The error-text methods turn codes into localized
 * messages through LoginErrors.
 */
package com.selmetix.sky.loginhelper;

import com.selmetix.sky.SkyLog;
import com.selmetix.sky.SkyProcessor;
import com.selmetix.sky.api.data.LoginErrors;
import com.selmetix.sky.loginhelper.data.AccountExistResponse;
import com.selmetix.sky.loginhelper.data.BaseResponse;
import com.selmetix.sky.loginhelper.data.CheckVerifyCodeResponse;
import com.selmetix.sky.loginhelper.data.MobileVerifyModel;
import com.selmetix.sky.loginhelper.data.ResetPwdRequest;
import com.selmetix.sky.loginhelper.data.ResetPwdSmsMessage;
import com.selmetix.sky.loginhelper.data.ResetPwdVerifyRequest;
import com.selmetix.sky.loginhelper.data.SendSMSMessage;
import com.selmetix.sky.loginhelper.data.SmsMessage28236;
import com.selmetix.sky.loginhelper.data.wx.ThirdResponse;
import com.selmetix.sky.loginhelper.data.wx.WxAuthStateResponse;
import com.selmetix.sky.loginhelper.data.wx.WxBindingRequest;
import com.selmetix.sky.protocol.processor.IRequestCall;
import com.selmetix.sky.protocol.processor.RequestBundle;

import java.util.HashMap;
import java.util.Map;

import app.auth.LoginMeta;
import app.common.JsonUtils;
import loginparams.LoginParams;
import session.login.AuthDataListener;

/**
 * 登录页的 Sky 请求：各种方式的登录走 SkyProcessor 的登录流程（密码 5、验证码 1、第三方与本机号码
 * 20）；验证码、账号查询、重置密码与微信绑定是登录前经白名单通道发出的账号服务请求（应用 1005）。
 */
public class SkyLoginClient {
    /** The account service's requests (app class 1005) by command. */
    static final int APP_ACCOUNT = 1005;
    /**
     * Only this command lies outside the 601 to 612 range the others use.
     */
    static final int CMD_SEND_CODE = 28236;
    static final int CMD_SEND_SMS = 601;
    static final int CMD_ACCOUNT_EXIST = 602;
    static final int CMD_RESET_PWD_SMS = 603;
    static final int CMD_VERIFY_MOBILE_CODE = 604;
    static final int CMD_RESET_PWD = 605;
    static final int CMD_CHECK_RESET_CODE = 606;
    static final int CMD_WX_AUTH_STATE = 610;
    static final int CMD_THIRD_AUTH = 611;
    static final int CMD_WX_BINDING = 612;

    /**
     * The class has no instance fields, so the single instance only gives the request methods a
     * receiver.
     */
    private static final SkyLoginClient INSTANCE = new SkyLoginClient();

    public static SkyLoginClient getInstance() {
        return INSTANCE;
    }

    // ---------------------------------------------------------------- error texts

    /**
     * The text for a login's error code; the same texts serve every login type. A code of 0 or
     * below is a connection failure.
     */
    public static String getLoginErrorMessage(int loginType, int errorCode) {
        // loginType is not read. The code goes through resolveErrorCode before the lookup, whereas
        // getErrorMessage looks the code up as it is.
        return LoginErrors.getLocalizedErrorMessage(LoginErrors.resolveErrorCode(errorCode));
    }

    public static String getErrorMessage(int errorCode) {
        return LoginErrors.getLocalizedErrorMessage(errorCode);
    }

    public static String getErrorMessage(short errorCode) {
        // The short widens with its sign, so (short) -1 is looked up as -1, not 65535.
        return getErrorMessage((int) errorCode);
    }

    /**
     * The text for a third-party (WeChat) login's error code.
     */
    public static String getThirdErrorMessage(int errorCode) {
        // The text comes from the same resolve-then-lookup path as getLoginErrorMessage.
        return getLoginErrorMessage(LoginParams.TYPE_THIRD_PARTY, errorCode);
    }

    // ---------------------------------------------------------------- logins

    public void loginByPassword(String countryCode, String userName, String passwordMd5, Map<String, String> extras,
                                AuthDataListener listener) {
        LoginMeta meta = new LoginMeta();
        LoginParams params = meta.getLoginParam();
        params.setLoginType(LoginParams.TYPE_PASSWORD);
        // Only this login sets rememberPassword; the others leave it as a new LoginParams holds
        // it.
        params.setRememberPassword(true);
        params.setUserName(userName);
        params.setPassword(passwordMd5);
        putExtras(params, extras, countryCode);
        // The result reaches the caller only through listener; this method returns nothing.
        SkyProcessor.getInstance().safeLogin(meta, listener);
    }

    public void loginByVerifyCode(String countryCode, String verifyCode, String phone, Map<String, String> extras,
                                  AuthDataListener listener) {
        LoginMeta meta = new LoginMeta();
        LoginParams params = meta.getLoginParam();
        params.setLoginType(LoginParams.TYPE_SMS);
        params.setUserName(phone);
        params.setVerifyCode(verifyCode);
        putExtras(params, extras, countryCode);
        SkyProcessor.getInstance().safeLogin(meta, listener);
    }

    /**
     * Logs in with a third-party token for the user it was issued to.
     */
    public void loginByThirdToken(String token, String userId, String countryCode, Map<String, String> extras,
                                  AuthDataListener listener) {
        LoginMeta meta = new LoginMeta();
        LoginParams params = meta.getLoginParam();
        params.setLoginType(LoginParams.TYPE_THIRD_PARTY);
        // userId goes in as the user name and the token as the credential; requestLogin passes
        // userId empty.
        params.setUserName(userId);
        params.setToken(token);
        putExtras(params, extras, countryCode);
        SkyProcessor.getInstance().safeLogin(meta, listener);
    }

    /**
     * The one-tap login: the carrier's token for this phone, with the code of the page's login
     * request.
     */
    public void requestLogin(String carrierToken, String authCode, AuthDataListener listener) {
        Map<String, String> extras = new HashMap<>();
        // The token goes with authType "carrier" in extras; a null authCode is left out rather
        // than stored as null.
        extras.put("authType", "carrier");
        if (authCode != null) {
            extras.put("authCode", authCode);
        }
        // With an empty country code, putExtras adds no countryCode key, so at most the two
        // entries above reach the login.
        loginByThirdToken(carrierToken, "", "", extras, listener);
    }

    private static void putExtras(LoginParams params, Map<String, String> extras, String countryCode) {
        if (extras != null) {
            // putAll copies the caller's entries, so changing that map later does not touch the
            // login's extras.
            params.getExtras().putAll(extras);
        }
        // This runs after the copy, so a non-empty countryCode argument replaces a countryCode key
        // from extras; a null or empty argument keeps it.
        if (countryCode != null && !countryCode.isEmpty()) {
            params.getExtras().put("countryCode", countryCode);
        }
    }

    // ---------------------------------------------------------------- account service

    /**
     * Request 28236: a code by SMS or email; the reply is 1 when it was sent.
     */
    public void sendSms28236(SmsMessage28236 message, String captchaTicket, IRequestCall<? super Object> callback) {
        // The data is the message, then the ticket. A null ticket is sent as an empty string, so
        // the request always has both parts.
        post(new RequestBundle<Short>() {
        }, CMD_SEND_CODE, "发送验证码", callback, message, captchaTicket == null ? "" : captchaTicket);
    }

    /**
     * The older SMS code request; the reply is 0 when it was sent.
     */
    public void sendSms(SendSMSMessage message, IRequestCall<? super Object> callback) {
        post(new RequestBundle<Short>() {
        }, CMD_SEND_SMS, "发送短信验证码", callback, message);
    }

    public void checkAccountExist(String account, String terminalType, IRequestCall<? super AccountExistResponse> callback) {
        // A null terminal type is sent as an empty string, so the request keeps its two parts.
        post(new RequestBundle<AccountExistResponse>() {
        }, CMD_ACCOUNT_EXIST, "查找账号", callback, account, terminalType == null ? "" : terminalType);
    }

    public void sendResetPwdSms(ResetPwdSmsMessage message, IRequestCall<? super BaseResponse> callback) {
        post(new RequestBundle<BaseResponse>() {
        }, CMD_RESET_PWD_SMS, "重置密码验证码", callback, message);
    }

    public void verifyMobileCode(String sendTo, String verifyCode, IRequestCall<? super MobileVerifyModel> callback) {
        post(new RequestBundle<MobileVerifyModel>() {
        }, CMD_VERIFY_MOBILE_CODE, "校验验证码", callback, sendTo, verifyCode);
    }

    public void resetPassword(ResetPwdRequest request, IRequestCall<? super BaseResponse> callback) {
        post(new RequestBundle<BaseResponse>() {
        }, CMD_RESET_PWD, "重置密码", callback, request);
    }

    public void checkResetVerifyCode(ResetPwdVerifyRequest request, IRequestCall<? super CheckVerifyCodeResponse> callback) {
        post(new RequestBundle<CheckVerifyCodeResponse>() {
        }, CMD_CHECK_RESET_CODE, "校验重置密码验证码", callback, request);
    }

    public void getWxAuthState(String appId, String body, IRequestCall<? super WxAuthStateResponse> callback) {
        post(new RequestBundle<WxAuthStateResponse>() {
        }, CMD_WX_AUTH_STATE, "微信授权 state", callback, appId, body);
    }

    /**
     * Exchanges a WeChat code, with its extra fields (state, bizType), for the account's token;
     * retCode 2 means the WeChat account is bound to none yet.
     */
    public void thirdAuthWithState(String appId, String code, Map<String, String> fields,
                                   IRequestCall<? super ThirdResponse> callback) {
        // A null fields map is sent as the JSON of an empty map, so the request always has three
        // parts: appId, code and the JSON text.
        post(new RequestBundle<ThirdResponse>() {
        }, CMD_THIRD_AUTH, "微信授权", callback, appId, code, JsonUtils.toJson(fields == null ? new HashMap<>() : fields));
    }

    public void thirdAuth(String appId, String code, IRequestCall<? super ThirdResponse> callback) {
        // Sends the same request with no extra fields, which become an empty JSON object.
        thirdAuthWithState(appId, code, null, callback);
    }

    public void bindWxAccount(WxBindingRequest request, IRequestCall<? super ThirdResponse> callback) {
        post(new RequestBundle<ThirdResponse>() {
        }, CMD_WX_BINDING, "微信绑定", callback, request);
    }

    /**
     * The raw IRequestCall lets every public method pass its IRequestCall<? super X> whatever the
     * bundle's type. The compiler therefore no longer checks that the callback accepts the
     * bundle's reply type, so each caller above must keep the two matching.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T> void post(RequestBundle<T> bundle, int commandId, String name, IRequestCall callback,
                                 Object... data) {
        // Every account-service request goes to app class 1005 and is sent with
        // postRequestBeforeLogin instead of postRequest. The varargs array becomes the request
        // data, with its parts in argument order.
        bundle.setAppClass(APP_ACCOUNT)
                .setCommandId(commandId)
                .setSkyLog(new SkyLog(name))
                .setRequestData(data)
                .setListener(callback)
                .postRequestBeforeLogin();
    }
}
