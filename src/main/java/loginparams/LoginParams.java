/*
 * A mutable holder for the values of one Sky login, whose meaningful fields depend on loginType.
 * Every string field starts empty and its setter turns null into an empty string, so no string
 * getter returns null. extras is a live map that the caller fills through getExtras().
 */
package loginparams;

import java.util.HashMap;
import java.util.Map;

/**
 * What a Sky login sends. loginType: 5 account and password (the password as Base64 of its MD5),
 * 1 phone and SMS code, 20 third-party token, 6 session id. extras go along as JSON.
 */
public class LoginParams {
    public static final int TYPE_SMS = 1;
    public static final int TYPE_PASSWORD = 5;
    public static final int TYPE_SESSION = 6;
    public static final int TYPE_THIRD_PARTY = 20;

    /**
     * Defaults to TYPE_PASSWORD, so a LoginParams whose type was never set goes out as an
     * account-and-password login.
     */
    private int loginType = TYPE_PASSWORD;
    private boolean autoLogin;
    private boolean rememberPassword;
    private String userName = "";
    private String password = "";
    private String verifyCode = "";
    private String token = "";
    private String sessionId = "";
    /**
     * Starts at 0 and changes only through setRetryTimes.
     */
    private int retryTimes;
    private final Map<String, String> extras = new HashMap<>();

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public boolean isAutoLogin() {
        return autoLogin;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public boolean isRememberPassword() {
        return rememberPassword;
    }

    public void setRememberPassword(boolean rememberPassword) {
        this.rememberPassword = rememberPassword;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName == null ? "" : userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password == null ? "" : password;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode == null ? "" : verifyCode;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token == null ? "" : token;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId == null ? "" : sessionId;
    }

    public int getRetryTimes() {
        return retryTimes;
    }

    public void setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
    }

    /**
     * Returns the map itself, not a copy, so the caller's puts land directly in this login's
     * extras; the field is final, so it is the same map for the object's whole life.
     */
    public Map<String, String> getExtras() {
        return extras;
    }
}
