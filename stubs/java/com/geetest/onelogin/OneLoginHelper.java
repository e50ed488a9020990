package com.geetest.onelogin;

import com.geetest.onelogin.config.AuthRegisterViewConfig;
import com.geetest.onelogin.config.OneLoginThemeConfig;
import com.geetest.onelogin.listener.AbstractOneLoginListener;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.blankj.utilcode.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * Stand-in for Geetest OneLogin (one-tap sign-in with the carrier's number), a vendor SDK that no
 * registry serves and that needs a SIM and the carrier's network. Only the members the app calls.
 * The carrier is played by the device's SIM: without a ready SIM that knows its number no token is
 * available, and the login page falls back to SMS or password sign-in as the app is written to.
 * With one, a token request answers at once (as if the user confirmed on the SDK's page, which
 * does not open here) with the token "carrier-" + the number, which the Sky stand-in takes for the
 * carrier's word on that number. When a login with it does not go through, the SDK's page would wait
 * for the user; here the user closes it, which the SDK reports as a back-button click.
 */
public final class OneLoginHelper {
    private static final OneLoginHelper INSTANCE = new OneLoginHelper();

    /** The listener of the auth page that stands open (from requestToken to dismissAuthActivity). */
    private AbstractOneLoginListener pageListener;

    private OneLoginHelper() {
    }

    public static OneLoginHelper with() {
        return INSTANCE;
    }

    public boolean isInitSuccess() {
        return true;
    }

    public boolean isPreGetTokenResultValidate() {
        return simNumber() != null;
    }

    public void setLogEnable(boolean enable) {
    }

    /**
     * Answers at once: status 200 with the token, or the SDK's failure shape (status 500 and the
     * reason) without a SIM number.
     */
    public void requestToken(OneLoginThemeConfig themeConfig, AbstractOneLoginListener listener) {
        String number = simNumber();
        JSONObject result = new JSONObject();
        try {
            if (number == null) {
                result.put("status", 500);
                result.put("msg", "no carrier token available here");
            } else {
                result.put("status", 200);
                result.put("token", "carrier-" + number);
                result.put("process_id", UUID.randomUUID().toString());
                result.put("authcode", UUID.randomUUID().toString());
            }
        } catch (JSONException e) {
            // keys and values above are always valid
        }
        pageListener = number == null ? null : listener;
        listener.onResult(result);
    }

    public void setProtocolCheckState(boolean checked) {
    }

    public void addOneLoginRegisterViewConfig(String id, AuthRegisterViewConfig config) {
    }

    public void dismissAuthActivity() {
        pageListener = null;
    }

    /**
     * The page's login button stops loading: the login did not go through and the page waits for
     * the user, who closes it (after the app's own answer on the main thread).
     */
    public void stopLoading() {
        AbstractOneLoginListener listener = pageListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (pageListener == listener) {
                    listener.onBackButtonClick();
                }
            });
        }
    }

    /**
     * The masked number of the SIM (138****0000), or null without one.
     */
    public String getSecurityPhone() {
        String number = simNumber();
        return number == null || number.length() < 7 ? number
                : number.substring(0, 3) + "****" + number.substring(number.length() - 4);
    }

    /** The number of a ready SIM, or null. */
    private static String simNumber() {
        try {
            TelephonyManager phone = (TelephonyManager) Utils.getApp().getSystemService(Context.TELEPHONY_SERVICE);
            if (phone == null || phone.getSimState() != TelephonyManager.SIM_STATE_READY) {
                return null;
            }
            String number = phone.getLine1Number();
            return number == null || number.isEmpty() ? null : number;
        } catch (RuntimeException e) {
            // no app yet, or no permission to read the number
            return null;
        }
    }
}
