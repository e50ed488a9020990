package com.selmetix.sky.login.loginndk;

import com.selmetix.sky.login.loginndk.callback.ILogCallback;

/**
 * Stand-in for the native login SDK (a JNI library built for devices only). It keeps the log
 * level and the objects the app initialises it with, and answers the init through the log
 * callback; it logs nobody in.
 */
public final class IWindLoginNdk {
    private static int logLevel;
    private static Object skyRequest;
    private static Object cosmosRequest;
    private static ILogCallback logCallback;

    private IWindLoginNdk() {
    }

    public static void SetLogLevel(int level) {
        logLevel = level;
    }

    public static void WindLoginInit(Object sky, Object cosmos, ILogCallback log) {
        skyRequest = sky;
        cosmosRequest = cosmos;
        logCallback = log;
        if (log != null) {
            log.onLog(logLevel, "WindLoginInit: stand-in, no native library");
        }
    }
}
