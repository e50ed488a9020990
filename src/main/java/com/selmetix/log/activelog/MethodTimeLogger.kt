package com.selmetix.log.activelog

import app.common.PrefsHelper

/**
 * 方法耗时日志的开关：隐藏设置里的“测试日志”勾选，存于偏好 isEnableTestLog。
 */
object MethodTimeLogger {
    @JvmStatic
    var enablePrintLog: Boolean = PrefsHelper.getInstance().getBoolean("isEnableTestLog", false)
}
