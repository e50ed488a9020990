package com.selmetix.process.data;

import java.io.Serializable;

/**
 * A request between the app's processes: what is asked (requestId), its text parameters and the
 * serial that matches a later reply to it.
 */
public class RemoteRequest implements Serializable {
    private String requestId;
    private String[] requestParams;
    private short serialNum;

    public RemoteRequest() {
    }

    public RemoteRequest(String requestId, String... requestParams) {
        this.requestId = requestId;
        this.requestParams = requestParams;
    }

    public String getRequestId() {
        return requestId;
    }

    public String[] getRequestParams() {
        return requestParams;
    }

    public short getSerialNum() {
        return serialNum;
    }

    public void setSerialNum(short serialNum) {
        this.serialNum = serialNum;
    }
}
