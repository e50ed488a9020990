package com.selmetix.sky;

import com.selmetix.sky.api.data.SkyMessage;

/**
 * Sink for Sky request timing records, bound in the app config (bindProvider(ISkyLogger.class)).
 */
public interface ISkyLogger {
    void clearRecord();

    void postRecordAfterLogin(String account);

    void recordRequestInfo(int id, long reqTime, String account, int serialNum, int reqSize);

    void recordResponseInfo(SkyMessage msg, int serialNum);

    void setSite(String site);
}
