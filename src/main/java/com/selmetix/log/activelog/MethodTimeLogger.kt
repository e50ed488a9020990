/*
 * Keeps no state of its own: enablePrintLog reads and writes the inverse of
 * WLog2.ENABLE_OPTIMIZE_LOG.
 */
package com.selmetix.log.activelog

import com.selmetix.log.log2.WLog2

/**
 * 测试日志开关（隐藏设置里的 isEnableTestLog）：打开后日志不再排队、当场写入文件，与启动时读到该开关的做法相同。
 */
object MethodTimeLogger {
    @JvmStatic
    var enablePrintLog: Boolean
        get() = !WLog2.ENABLE_OPTIMIZE_LOG
        set(value) {
            WLog2.ENABLE_OPTIMIZE_LOG = !value
        }
}
