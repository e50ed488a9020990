/*
 * Receives BravoFenLogger output: e gets warnings and errors, i gets info and d gets the rest.
 */
package com.selmetix.bravofen.util

/**
 * BravoFen 日志输出，由宿主通过 BravoFenLogger.setLogPrinter 设置。
 */
interface LogPrinter {
    fun d(tag: String, msg: String)

    fun e(tag: String, msg: String)

    fun i(tag: String, msg: String)
}
