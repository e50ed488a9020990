package com.selmetix.sky.api.data;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.selmetix.init.iface.IData;

import java.util.ArrayList;
import java.util.List;

/**
 * The account a Sky login returns, as the server sends it (JSON, field names as on the wire).
 * otherInfo carries "InitState=..|Level=..|InitPhone=..|InitMail=..|TerminalType=.." (parsed by
 * SkyProcessor.parseOtherInfo).
 */
public class AuthData implements IData {
    public String sessionId;
    public int UserID;
    public int AccountID;
    public String loginName;
    public String UserName;
    public String UserPhone;
    public String email;
    public String mobile;
    public String otherInfo;
    public List<String> productRights = new ArrayList<>();
    public AccountManagerInfo AMInfo = new AccountManagerInfo();
    public String requestToken;

    /**
     * The account manager who looks after this account.
     */
    public static class AccountManagerInfo implements IData {
        public String Mobile;
        public String Email;
        public String Name;
    }

    @JSONField(serialize = false)
    public String getEmail() {
        return email == null ? "" : email;
    }

    /**
     * The bound mobile, else the phone given at registration.
     */
    @JSONField(serialize = false)
    public String getMobile() {
        if (!TextUtils.isEmpty(mobile)) {
            return mobile;
        }
        return UserPhone == null ? "" : UserPhone;
    }

    @JSONField(serialize = false)
    public String getRequestToken() {
        return requestToken == null ? "" : requestToken;
    }
}
