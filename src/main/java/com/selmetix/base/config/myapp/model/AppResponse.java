package com.selmetix.base.config.myapp.model;

import com.selmetix.sky.api.data.SkyDataBuffer;
import com.selmetix.sky.api.data.SkyMessage;

/**
 * The reply of the app config and default apps requests (app class 1059): an int32 result code,
 * a string result text and a HugeString output parameter (JSON).
 */
public class AppResponse extends SkyMessage {
    public int resultCode = -1;
    public String resultInfo = "";
    public String outputParam = "";

    @Override
    public boolean unSerialize(byte[] data, int length) {
        if (!super.unSerialize(data, length)) {
            return false;
        }
        try {
            SkyDataBuffer in = new SkyDataBuffer(getBodyBytes());
            resultCode = in.readInt();
            resultInfo = in.readString();
            outputParam = in.readHugeString();
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    @Override
    public String toString() {
        return "AppResponse{resultCode=" + resultCode + ", resultInfo=" + resultInfo + "}";
    }
}
