package com.selmetix.process.data;

import java.io.Serializable;

/**
 * A request between the app's processes: what is asked (requestId), its text parameters, the
 * serial that matches a later reply to it and the processor (page process) that asks.
 */
public class RemoteRequest implements Serializable {
    private String requestId;
    private String[] requestParams;
    private short serialNum;
    private String processorName;

    public RemoteRequest() {
    }

    public RemoteRequest(String requestId, String... requestParams) {
        this.requestId = requestId;
        this.requestParams = requestParams;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String[] getRequestParams() {
        return requestParams;
    }

    public void setRequestParams(String[] requestParams) {
        this.requestParams = requestParams;
    }

    public short getSerialNum() {
        return serialNum;
    }

    public void setSerialNum(short serialNum) {
        this.serialNum = serialNum;
    }

    public String getProcessorName() {
        return processorName;
    }

    public void setProcessorName(String processorName) {
        this.processorName = processorName;
    }
}
