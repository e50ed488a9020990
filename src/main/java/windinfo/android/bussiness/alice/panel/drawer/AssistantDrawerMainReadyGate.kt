/*
 * Lets the host page count as ready once its probe succeeds or timeoutMs have passed since reset.
 */
package windinfo.android.bussiness.alice.panel.drawer

import com.selmetix.log.log1.Logger

class AssistantDrawerMainReadyGate(
    private val timeoutMs: Long = 4_000L
) {
    private var lastResetAt = 0L

    /**
     * With reset at 1000, a false probe at 4999 gives false and at 5000 gives true.
     */
    fun isReadyOrTimedOut(ready: Boolean, now: Long): Boolean = runCatching {
        ready || now - lastResetAt >= timeoutMs
    }.getOrElse {
        Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.panel.drawer.AssistantDrawerMainReadyGate", it)
        false
    }

    fun reset(now: Long) = runCatching {
        lastResetAt = now
        Unit
    }.getOrElse {
        Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.panel.drawer.AssistantDrawerMainReadyGate", it)
    }
}
