package com.selmetix.log.activelog

import android.os.SystemClock
import com.selmetix.log.log1.Logger

/**
 * 启动阶段的活跃日志：每条带首次记录以来的毫秒数，便于看启动各步的耗时。
 */
object ActiveLogger {
    private val startedAt = SystemClock.elapsedRealtime()

    /**
     * Writes "<step> <phase> +<ms since first use>" under the tag, e.g. "appLauncher:
     * WindStartAppSplash onCreate start +12ms".
     */
    fun log(tag: String, step: String, phase: String) {
        Logger.getInstance().writeLog(tag, "$step $phase +${SystemClock.elapsedRealtime() - startedAt}ms")
    }
}
