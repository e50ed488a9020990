package com.geetest.onelogin;

import com.geetest.onelogin.config.AuthRegisterViewConfig;
import com.geetest.onelogin.config.OneLoginThemeConfig;
import com.geetest.onelogin.listener.AbstractOneLoginListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Geetest OneLogin (one-tap sign-in with the carrier's number), a vendor SDK that no
 * registry serves and that needs a SIM and the carrier's network. Only the members the app calls.
 * Here no carrier token is ever available: the SDK never finishes its init or pre-fetch, so the
 * login page falls back to SMS or password sign-in as the app is written to.
 */
public final class OneLoginHelper {
    private static final OneLoginHelper INSTANCE = new OneLoginHelper();

    private OneLoginHelper() {
    }

    public static OneLoginHelper with() {
        return INSTANCE;
    }

    public boolean isInitSuccess() {
        return false;
    }

    public boolean isPreGetTokenResultValidate() {
        return false;
    }

    public void setLogEnable(boolean enable) {
    }

    /**
     * Answers at once with the SDK's failure shape: status 500 and the reason.
     */
    public void requestToken(OneLoginThemeConfig themeConfig, AbstractOneLoginListener listener) {
        JSONObject result = new JSONObject();
        try {
            result.put("status", 500);
            result.put("msg", "no carrier token available here");
        } catch (JSONException e) {
            // keys and values above are always valid
        }
        listener.onResult(result);
    }

    public void setProtocolCheckState(boolean checked) {
    }

    public void addOneLoginRegisterViewConfig(String id, AuthRegisterViewConfig config) {
    }

    public void dismissAuthActivity() {
    }

    public void stopLoading() {
    }

    /**
     * The masked number of the SIM; none here.
     */
    public String getSecurityPhone() {
        return null;
    }
}
