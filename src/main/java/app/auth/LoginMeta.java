package app.auth;

import java.util.HashMap;
import java.util.Map;

import callback.Callback;
import login.meta.SessionInfo;
import loginparams.AutoLoginInfo;
import loginparams.LoginParams;

/**
 * One login attempt: its LoginParams and extras by type (AutoLoginInfo for a cached account,
 * SessionInfo for a session login).
 */
public class LoginMeta {
    private LoginParams loginParam;
    private final Map<Class<?>, Object> extras = new HashMap<>();

    public boolean hasParams() {
        return loginParam != null;
    }

    public Object getParams() {
        return loginParam;
    }

    public <T> T getParams(Class<T> type) {
        return type.isInstance(loginParam) ? type.cast(loginParam) : null;
    }

    /**
     * The params, created empty on first use.
     */
    public LoginParams getLoginParam() {
        if (loginParam == null) {
            loginParam = new LoginParams();
        }
        return loginParam;
    }

    public void configureParams(Callback<LoginParams> block) {
        block.call(getLoginParam());
    }

    public boolean isAutoLogin() {
        return loginParam != null && loginParam.isAutoLogin();
    }

    public void putExtra(Object extra) {
        extras.put(extra.getClass(), extra);
    }

    public <T> T getExtra(Class<T> type) {
        Object extra = extras.get(type);
        return type.isInstance(extra) ? type.cast(extra) : null;
    }

    public boolean hasAutoLoginInfo() {
        return extras.containsKey(AutoLoginInfo.class);
    }

    /**
     * Makes this a session login (type 6) with the SessionInfo the block fills in.
     */
    public void setupSession(Callback<SessionInfo> block) {
        SessionInfo info = getExtra(SessionInfo.class);
        if (info == null) {
            info = new SessionInfo();
            putExtra(info);
        }
        block.call(info);
        LoginParams params = getLoginParam();
        params.setLoginType(LoginParams.TYPE_SESSION);
        params.setSessionId(info.getSessionId());
    }
}
