package com.geetest.onelogin.listener;

import android.app.Activity;

import org.json.JSONObject;

/**
 * Stand-in for Geetest OneLogin's listener (see OneLoginHelper): the result of a token request and
 * the events of the SDK's auth page, which never opens here.
 */
public abstract class AbstractOneLoginListener {

    public abstract void onResult(JSONObject result);

    public void onAuthActivityCreate(Activity activity) {
    }

    public void onAuthWebActivityCreate(Activity activity) {
    }

    public void onBackButtonClick() {
    }

    public void onLoginButtonClick() {
    }

    public void onSwitchButtonClick() {
    }
}
