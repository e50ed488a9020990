/*
 * Response message for a cast-screen request: after the base SkyMessage has parsed its part, the
 * same bytes are read again to fill result and errorMessage.
 */
package com.selmetix.base.config.castscreen;

import com.selmetix.init.iface.IData;
import com.selmetix.log.log1.Logger;
import com.selmetix.sky.api.data.SkyDataBuffer;
import com.selmetix.sky.api.data.SkyMessage;

/**
 * 投屏的响应
 */

public class CastScreenResponse extends SkyMessage implements IData {

    public int serialNum;
    public byte result;
    public String errorMessage;

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public boolean unSerializeBody(byte[] return_data, int offset, int length) {
        super.unSerializeBody(return_data, offset, length);
        SkyDataBuffer mta_in = new SkyDataBuffer(return_data, offset, length, false);
        try {
            // The first body byte is read and discarded; result is taken from the second byte.
            mta_in.readByte();
            result = mta_in.readByte();
            // The error text is length-prefixed: readLength gives the count that readString
            // consumes.
            errorMessage = mta_in.readString(mta_in.readLength());
        } catch (Exception e) {
            e.printStackTrace();
            Logger.getInstance().saveThrowableLog(this.getClass().getName(), e);
            // Any read failure, such as a body shorter than these fields, is logged and reported
            // as false, and fields read before the failure keep their new values.
            return false;
        } finally {
            // The buffer is closed whether parsing succeeded or failed.
            mta_in.close();
        }
        return true;
    }
}
