package com.selmetix.sky.api.protocol.response;

import com.alibaba.fastjson.JSON;
import com.selmetix.sky.api.data.AuthData;
import com.selmetix.sky.api.data.SkyDataBuffer;
import com.selmetix.sky.api.data.SkyDataBuilder;
import com.selmetix.sky.api.data.SkyMessage;
import com.selmetix.sky.api.protocol.request.LoginRequestMessage;

/**
 * Reply to a login. Body: int32 retCode (0, else the login base error LoginErrors maps), string
 * errMsg, HugeString authData (JSON, empty on failure), byte cryptoFlag, string desKey (empty: no
 * cipher), int32 socketHandle (the server's handle of this socket; replies carry it).
 */
public class LoginResponseMessage extends SkyMessage {
    public int retCode = -1;
    public String errMsg = "";
    public String authJson = "";
    public byte cryptoFlag;
    public String desKey = "";
    public int socketHandle;

    public LoginResponseMessage() {
        super(LoginRequestMessage.COMMAND);
    }

    /**
     * The account of a successful login; null when the reply carries none.
     */
    public AuthData getAuthData() {
        return authJson == null || authJson.isEmpty() ? null : JSON.parseObject(authJson, AuthData.class);
    }

    @Override
    protected byte[] makeBody() {
        SkyDataBuilder out = new SkyDataBuilder();
        out.writeInt(retCode);
        out.writeString(errMsg);
        out.writeHugeString(authJson);
        out.writeByte(cryptoFlag);
        out.writeString(desKey);
        out.writeInt(socketHandle);
        return out.toBytes();
    }

    @Override
    public boolean unSerializeBody(byte[] data, int offset, int length) {
        try {
            SkyDataBuffer in = new SkyDataBuffer(data, offset, length, false);
            retCode = in.readInt();
            errMsg = in.readString();
            authJson = in.readHugeString();
            cryptoFlag = in.readByte();
            desKey = in.readString();
            socketHandle = in.readInt();
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
