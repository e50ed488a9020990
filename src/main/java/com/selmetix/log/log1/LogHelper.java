/*
 * Static logging front end: d and i write only to logcat, while w and the e overloads go through
 * Logger, so their lines also land in a file under the WLog2 log directory. The e overloads that
 * take extra arguments all funnel into the two base e methods, and join builds d's space-separated
 * message.
 */
package com.selmetix.log.log1;

import android.util.Log;

/**
 * 开发日志：输出到 logcat；w/e 同时经 {@link Logger} 写入日志文件。
 */
public final class LogHelper {

    private static final String DEFAULT_TAG = "LogHelper";

    private LogHelper() {
    }

    public static void d(String tag, Object... msgs) {
        Log.d(tag, join(msgs));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    /**
     * Goes only through Logger.writeLog, which logs at info level to logcat and appends to the Log
     * file.
     */
    public static void w(String tag, String msg) {
        Logger.getInstance().writeLog(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
        Logger.getInstance().saveThrowableLog("[" + tag + "] " + msg);
    }

    public static void e(String tag, Throwable t, String msg) {
        Log.e(tag, msg, t);
        Logger.getInstance().saveThrowableLog(tag + " " + msg, t);
    }

    public static void e(String tag, String msg, Throwable t) {
        e(tag, t, msg);
    }

    /**
     * The two messages joined by a space, as d joins them.
     */
    public static void e(String tag, String msg, String more) {
        e(tag, join(msg, more));
    }

    public static void e(String msg) {
        e(DEFAULT_TAG, msg);
    }

    public static void print(String msg) {
        d(DEFAULT_TAG, msg);
    }

    /**
     * Null elements come out as "null"; e.g. join("a", null, 3) gives "a null 3".
     */
    private static String join(Object... msgs) {
        StringBuilder sb = new StringBuilder();
        for (Object msg : msgs) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(msg);
        }
        return sb.toString();
    }
}
