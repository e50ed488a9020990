/*
 * Holds callbacks until the set of named startup steps is empty, then runs them through the
 * injected Executor. doneNames and pending are both guarded by lock; dispatch decides under the
 * lock but executes outside it.
 */
package app.startup

import com.selmetix.log.log1.Logger

import java.util.concurrent.Executor

/**
 * 启动门：
 * - 其他业务用 [StartupGate.dispatch] 投递回调，在全部初始化完成后才执行
 * - 回调通过构造时传入的 Executor 执行。
 */
class StartupGate(private val executor: Executor) {

    private val lock = Any()
    private val doneNames = LinkedHashSet<String>()
    private val pending = ArrayList<Runnable>()

    /**
     * Returns a copy taken under the lock, so callers can iterate it while others write; returns
     * null only if copying throws.
     */
    fun snapshot(): Set<String>? {
        return try {
            synchronized(lock) {
                LinkedHashSet<String>(doneNames)
            }
        } catch (tr: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.startup.StartupGate", tr)
            null
        }
    }

    /**
     * 在所有任务都结束后才会执行回调块，支持异步
     */
    fun dispatch(callback: Runnable) {
        try {
            var ready: Boolean
            synchronized(lock) {
                ready = doneNames.isEmpty()
                if (!ready) {
                    pending.add(callback)
                }
            }
            if (ready) {
                executor.execute(callback)
            }
        } catch (tr: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.startup.StartupGate", tr)
        }
    }
}
