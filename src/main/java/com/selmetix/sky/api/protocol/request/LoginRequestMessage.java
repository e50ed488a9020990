/*
 * Builds and parses the login request body: makeBody writes the fields with SkyDataBuilder in the
 * same order that unSerializeBody reads them with SkyDataBuffer, so the two must change together.
 * The extras map travels as one fastjson JSON text.
 */
package com.selmetix.sky.api.protocol.request;

import com.alibaba.fastjson.JSON;
import com.selmetix.sky.api.data.SkyDataBuffer;
import com.selmetix.sky.api.data.SkyDataBuilder;
import com.selmetix.sky.api.data.SkyMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * Login 10/1. Body: int32 loginType, string account, string secret (password hash for 5, SMS code
 * for 1, token for 20, session id for 6), string appId, string version, string deviceId,
 * HugeString extras (JSON object). The reply is a LoginResponseMessage.
 */
public class LoginRequestMessage extends SkyMessage {
    /**
     * 10 << 20 is 10485760, so the value is 10485761; LoginResponseMessage is created with this
     * same command.
     */
    public static final int COMMAND = (10 << 20) + 1;

    public int loginType;
    public String account = "";
    public String secret = "";
    public String appId = "";
    public String version = "";
    public String deviceId = "";
    public Map<String, String> extras = new HashMap<>();

    public LoginRequestMessage() {
        super(COMMAND);
    }

    @Override
    protected byte[] makeBody() {
        SkyDataBuilder out = new SkyDataBuilder();
        out.writeInt(loginType);
        out.writeString(account);
        out.writeString(secret);
        out.writeString(appId);
        out.writeString(version);
        out.writeString(deviceId);
        out.writeHugeString(JSON.toJSONString(extras));
        return out.toBytes();
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean unSerializeBody(byte[] data, int offset, int length) {
        try {
            SkyDataBuffer in = new SkyDataBuffer(data, offset, length, false);
            loginType = in.readInt();
            account = in.readString();
            secret = in.readString();
            appId = in.readString();
            version = in.readString();
            deviceId = in.readString();
            Map<String, String> map = JSON.parseObject(in.readHugeString(), Map.class);
            // A body whose JSON parses to null still leaves extras as an empty map.
            extras = map == null ? new HashMap<>() : map;
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
