package app.startup

import com.blankj.utilcode.util.ThreadUtils
import com.selmetix.log.log1.Logger

import java.util.concurrent.Executor

/**
 * 闸门回调块。
 *
 * - run() 在 **UI 线程** 执行（通过 ThreadUtils.runOnUiThread 投递）。
 * - 放任何需要 Activity/View/UI 上下文的工作。
 * - 重 IO/解压请走 ThreadUtils 的 global/io 线程池，仅把 UI 动作投递回这里。
 */
object AppStartupGate {

    /**
     * 启动闸门，放行后回调在 UI 线程执行。
     */
    @JvmField
    val executor: StartupGate = StartupGate(Executor { command ->
        postToMain(command)
    })

    /**
     * 将 Runnable 投递到 **主线程**，异常只记录日志。
     */
    private fun postToMain(command: Runnable) {
        try {
            // Runs inline when already on the main thread, otherwise posts it.
            ThreadUtils.runOnUiThread(command)
        } catch (tr: Throwable) {
            // Failures are logged, not rethrown, so callers of the executor never see them.
            Logger.getInstance().tryCatchLog("windinfo.android.startup.AppStartupGate", tr)
        }
    }
}
