/*
 * print splits the texts into a tag and a message, then writes to logcat at the given level or,
 * when a LogPrinter is set, to its method for that level.
 */
package com.selmetix.bravofen.util

import android.util.Log

/**
 * BravoFen 日志。只有一段时它是消息，标签为 "BravoFen"；多段时第一段是标签，其余以 ", " 连接。
 * 未设置 LogPrinter 时输出到 logcat。
 */
object BravoFenLogger {
    private const val TAG = "BravoFen"

    @Volatile
    private var printer: LogPrinter? = null

    @JvmStatic
    fun setLogPrinter(printer: LogPrinter?) {
        this.printer = printer
    }

    @JvmStatic
    fun d(vararg texts: String) = print(Log.DEBUG, texts)

    @JvmStatic
    fun log(vararg texts: String) = print(Log.DEBUG, texts)

    @JvmStatic
    fun info(vararg texts: String) = print(Log.INFO, texts)

    @JvmStatic
    fun warn(vararg texts: String) = print(Log.WARN, texts)

    @JvmStatic
    fun error(vararg texts: String) = print(Log.ERROR, texts)

    private fun print(level: Int, texts: Array<out String>) {
        val tag = if (texts.size > 1) texts[0] else TAG
        // Example: warn("Runner", "No handler", "taskId=3") gives tag Runner and message "No
        // handler, taskId=3"; no texts at all give tag BravoFen and an empty message.
        val msg = texts.drop(if (texts.size > 1) 1 else 0).joinToString(", ")
        val out = printer
        when {
            out == null -> Log.println(level, tag, msg)
            // WARN and ERROR both go to e; d and log both end in d.
            level >= Log.WARN -> out.e(tag, msg)
            level == Log.INFO -> out.i(tag, msg)
            else -> out.d(tag, msg)
        }
    }
}
