package com.selmetix.sky.api.protocol.response;

import com.selmetix.sky.api.data.SkyDataBuffer;
import com.selmetix.sky.api.data.SkyMessage;

/**
 * A reply that only says whether the request worked: int32 retCode, 0 for success.
 */
public class CommonResponseMessage extends SkyMessage {
    private int retCode = -1;

    public int getRetCode() {
        return retCode;
    }

    @Override
    public boolean unSerializeBody(byte[] data, int offset, int length) {
        try {
            retCode = new SkyDataBuffer(data, offset, length, false).readInt();
            return true;
        } catch (IndexOutOfBoundsException e) {
            return false;
        }
    }
}
