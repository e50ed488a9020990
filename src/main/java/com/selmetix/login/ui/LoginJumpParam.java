package com.selmetix.login.ui;

import android.os.Bundle;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 登录页之间传递的参数：登录方式、要打开的登录页、账号、国家码、令牌与授权码、登录后的目标页，
 * 以及随登录请求一起发出的附加参数。可放进 Intent / Fragment 参数（toBundle / fromArguments）。
 */
public class LoginJumpParam implements Serializable {
    private static final String KEY_PARAM = "login_jump_param";

    private int loginType;
    private int fragmentType;
    private String account;
    private String countryCode;
    private String token;
    private String authCode;
    private String targetUrl;
    private String loginSource;
    private HashMap<String, String> extras = new HashMap<>();
    /** The password reset: verify by email rather than SMS, how many code checks may fail. */
    private boolean emailMode;
    private int retryLimit;
    /** The password reset: the account the code was checked for, its reset ticket and the phone or mail. */
    private long accountId;
    private String ticket;
    private String phoneOrEmail;

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    /**
     * The login page to open first; 0 lets the login page choose.
     */
    public int getFragmentType() {
        return fragmentType;
    }

    public void setFragmentType(int fragmentType) {
        this.fragmentType = fragmentType;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    /**
     * The one-tap carrier token.
     */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    /**
     * The page to open once logged in, null for the main page.
     */
    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    /**
     * Extra fields sent with the login request (terminal type, app channel, carrier process id).
     * Never null; setting null keeps an empty map.
     */
    public HashMap<String, String> getExtras() {
        return extras;
    }

    public void setExtras(HashMap<String, String> extras) {
        this.extras = extras == null ? new HashMap<>() : new HashMap<>(extras);
    }

    /**
     * Where the login was started from, passed on from page to page.
     */
    public String getLoginSource() {
        return loginSource;
    }

    public void setLoginSource(String loginSource) {
        this.loginSource = loginSource;
    }

    public boolean getEmailMode() {
        return emailMode;
    }

    public int getRetryLimit() {
        return retryLimit;
    }

    public long getAccountId() {
        return accountId;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public String getPhoneOrEmail() {
        return phoneOrEmail;
    }

    public void setPhoneOrEmail(String phoneOrEmail) {
        this.phoneOrEmail = phoneOrEmail;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_PARAM, this);
        return bundle;
    }

    /**
     * The parameters stored by toBundle, or empty ones when there are none.
     */
    public static LoginJumpParam fromArguments(Bundle arguments) {
        Object param = arguments == null ? null : arguments.getSerializable(KEY_PARAM);
        return param instanceof LoginJumpParam ? (LoginJumpParam) param : new LoginJumpParam();
    }
}
