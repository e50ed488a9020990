package com.selmetix.process.data;

import java.io.Serializable;

/**
 * The answer to a RemoteRequest: its result as text, if any.
 */
public class RemoteResponse implements Serializable {
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
