package com.selmetix.sky.listener;

import skydata.ResponseData;

/**
 * The result of a Sky data request: the decoded reply, or the error code with the request's
 * serial.
 */
public interface ISkyDataListenerEx {
    void OnSkyCallback(ResponseData data);

    void OnSkyError(int errorCode, int serialNum);
}
