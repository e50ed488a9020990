package com.selmetix.sky.login.loginndk.impl

import com.selmetix.log.log1.Logger
import com.selmetix.sky.login.loginndk.callback.ILogCallback

/**
 * The login SDK's log lines go to the app's log.
 */
class LogCallbackImpl : ILogCallback {
    override fun onLog(level: Int, message: String) {
        Logger.getInstance().writeLog("LoginNdk", "[$level] $message")
    }
}
