/*
 * Singleton that sends each message to logcat and appends it through WLog2. writeLog lines go to
 * the Log file, or to a file the caller names, and saveThrowableLog lines, with full stack traces,
 * go to the Exception file. The application context is fetched from AppContextHolder on every
 * call; when it is unavailable, WLog2 still writes if an earlier call has already set its
 * directory.
 */
package com.selmetix.log.log1;

import android.content.Context;
import android.util.Log;

import com.selmetix.log.log2.WLog2;

import java.io.PrintWriter;
import java.io.StringWriter;

import app.context.AppContextHolder;

/**
 * 应用日志：普通日志写入 Log.txt，异常写入 Exception.txt（均在 WLog2 日志目录下），同时输出到 logcat。
 */
public final class Logger {

    private static final Logger INSTANCE = new Logger();

    private Logger() {
    }

    public static Logger getInstance() {
        return INSTANCE;
    }

    public void writeLog(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
        WLog2.log(context(), WLog2.LogLevel.M_INFO, "Log", "[" + tag + "] " + msg);
    }

    /** fileName 为日志文件名。 */
    public void writeLog_new(String fileName, String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
        WLog2.log(context(), WLog2.LogLevel.M_INFO, fileName, "[" + tag + "] " + msg);
    }

    /** 被 catch 住的异常：记录来源与堆栈。 */
    public void tryCatchLog(String where, Throwable t) {
        saveThrowableLog(where, t);
    }

    public void saveThrowableLog(String tag, Throwable t) {
        Log.w(tag, t);
        WLog2.log(context(), WLog2.LogLevel.ERROR, "Exception", "[" + tag + "] " + stackTrace(t));
    }

    public void saveThrowableLog(Throwable t) {
        saveThrowableLog("Logger", t);
    }

    public void saveThrowableLog(String msg) {
        Log.w("Logger", String.valueOf(msg));
        WLog2.log(context(), WLog2.LogLevel.ERROR, "Exception", msg);
    }

    public void printStackTrace(Throwable t) {
        saveThrowableLog("Logger", t);
    }

    /**
     * Renders the whole trace, causes included, as printStackTrace prints it; a null throwable
     * yields the text null.
     */
    public static String stackTrace(Throwable t) {
        if (t == null) {
            return "null";
        }
        StringWriter writer = new StringWriter();
        t.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    /** 应用 Context 未设置时返回 null，此时只写 logcat。 */
    private static Context context() {
        try {
            return AppContextHolder.INSTANCE.getCurrentContext();
        } catch (RuntimeException notSet) {
            return null;
        }
    }
}
