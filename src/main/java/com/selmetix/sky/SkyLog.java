package com.selmetix.sky;

/**
 * What a request is for, in words, for the request logs and the circuit breaker's topic.
 */
public class SkyLog {
    public String tag = "";
    public String cmdName = "";

    public SkyLog() {
    }

    public SkyLog(String tag) {
        this.tag = tag == null ? "" : tag;
    }

    @Override
    public String toString() {
        return cmdName.isEmpty() ? tag : tag + "(" + cmdName + ")";
    }
}
