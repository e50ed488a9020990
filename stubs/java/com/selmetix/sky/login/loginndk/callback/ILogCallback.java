package com.selmetix.sky.login.loginndk.callback;

/**
 * Part of the native login SDK stand-in: where the SDK writes its log lines.
 */
public interface ILogCallback {
    void onLog(int level, String message);
}
