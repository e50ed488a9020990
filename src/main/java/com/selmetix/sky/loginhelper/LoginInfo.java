/*
 * Holds one user's login credentials and turns them into and out of a fastjson string. toJson
 * writes every field except isSessionLogin, and fromJson reads them back through the setters, so
 * isSessionLogin is false on any instance fromJson returns. The has* checks decide which kind of
 * credential can be used from loginType plus non-empty fields, and hasValidCredentials accepts any
 * one of them.
 */
package com.selmetix.sky.loginhelper;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import app.common.JsonUtils;

/**
 * 描述: 用户登录信息
 */
public class LoginInfo {

    public int loginType = 0;

    public String authToken = "";
    public String authUserId = "";
    public String pwdMd5 = "";
    public String loginName = "";
    public boolean algorithmEnable = true;
    public boolean keepAlive = true;
    public String sessionId = "";
    public boolean isSessionLogin = false;

    /**
     * Extra string pairs carried with the login; addOthers merges into it, so an existing key is
     * overwritten by the incoming value.
     */
    public final HashMap<String, String> others = new HashMap<>();

    @NonNull
    public static String toJson(@NonNull LoginInfo loginInfo) {
        JSONObject obj = new JSONObject();
        obj.put("loginType", loginInfo.loginType);
        obj.put("authToken", loginInfo.authToken);
        obj.put("authUserId", loginInfo.authUserId);
        obj.put("pwdMd5", loginInfo.pwdMd5);
        obj.put("loginName", loginInfo.loginName);
        obj.put("algorithmEnable", loginInfo.algorithmEnable);
        obj.put("keepAlive", loginInfo.keepAlive);
        obj.put("sessionId", loginInfo.sessionId);
        obj.put("others", loginInfo.others);
        return obj.toJSONString();
    }

    @NonNull
    public static LoginInfo fromJson(@Nullable String json) {
        final LoginInfo loginInfo = new LoginInfo();
        final JSONObject obj = JsonUtils.parseJsonObject(json);
        // When parsing yields no object, the caller gets a fresh instance with the defaults: empty
        // strings, type 0 and both flags true.
        if (obj == null) return loginInfo;
        // getIntValue gives 0 for a missing key, so an absent type reads as 0 and fails every has*
        // check.
        loginInfo.setLoginType(obj.getIntValue("loginType"));
        // getString returns null for a missing key, so string fields can end up null instead of
        // the "" defaults; the getters are marked nullable for this reason.
        loginInfo.setLoginName(obj.getString("loginName"));
        loginInfo.setPwdMd5(obj.getString("pwdMd5"));
        loginInfo.setAuthToken(obj.getString("authToken"));
        loginInfo.setAuthUserId(obj.getString("authUserId"));
        // A missing key gives null, which is not Boolean.FALSE, so the flag stays true; only an
        // explicit false turns it off. The same holds for keepAlive.
        loginInfo.setAlgorithmEnable(!Boolean.FALSE.equals(obj.getBoolean("algorithmEnable")));
        loginInfo.setKeepAlive(!Boolean.FALSE.equals(obj.getBoolean("keepAlive")));
        loginInfo.setSessionId(obj.getString("sessionId"));
        final JSONObject othersObj = obj.getJSONObject("others");
        if (othersObj != null) {
            for (Map.Entry<String, Object> entry : othersObj.entrySet()) {
                // Non-string values are dropped: {"a":1,"b":"x"} keeps only "b".
                if (entry.getValue() instanceof String) {
                    loginInfo.others.put(entry.getKey(), (String) entry.getValue());
                }
            }
        }
        return loginInfo;
    }

    public void addOthers(Map<String, String> map) {
        others.putAll(map);
    }

    @Nullable
    public String getAuthToken() {
        return authToken;
    }

    @Nullable
    public String getAuthUserId() {
        return authUserId;
    }

    @Nullable
    public String getLoginName() {
        return loginName;
    }

    /**
     * Returns the live map, so changes made by the caller change this instance.
     */
    public HashMap<String, String> getOthers() {
        return others;
    }

    @Nullable
    public String getPwdMd5() {
        return pwdMd5;
    }

    @Nullable
    public String getSessionId() {
        return sessionId;
    }

    public boolean hasValidCredentials() {
        return hasNamePwd() || hasAuthToken() || hasSession();
    }

    public boolean hasNamePwd() {
        // TextUtils.isEmpty treats null as empty, so nulls left by fromJson fail this check.
        return loginType == 5 && !TextUtils.isEmpty(loginName) && !TextUtils.isEmpty(pwdMd5);
    }

    public boolean hasSession() {
        // isSessionLogin must be set directly, because fromJson never restores it.
        return isSessionLogin && loginType == 6 && !TextUtils.isEmpty(sessionId);
    }

    public boolean hasAuthToken() {
        // Type 5 also appears in hasNamePwd, so a type-5 login is valid with either a name and
        // password or a token and user id.
        return (loginType == 4 ||
                loginType == 3 ||
                loginType == 2 ||
                loginType == 20 ||
                loginType == 1 ||
                loginType == 5
        ) && !TextUtils.isEmpty(authToken) && !TextUtils.isEmpty(authUserId);
    }

    public void setAlgorithmEnable(boolean enable) {
        algorithmEnable = enable;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public void setAuthUserId(String authUserId) {
        this.authUserId = authUserId;
    }

    public void setKeepAlive(boolean keep) {
        keepAlive = keep;
    }

    public void setLoginType(int type) {
        loginType = type;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setPwdMd5(String pwdMd5) {
        this.pwdMd5 = pwdMd5;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
