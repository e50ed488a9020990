/*
 * Decides from repeated probe codes when drawer content counts as ready: 2 passes at once, 1
 * (present but empty) must persist emptyConfirmMs, and any code passes once timeoutMs have elapsed
 * since reset.
 */
package windinfo.android.bussiness.alice.panel.drawer

import com.selmetix.log.log1.Logger

class AssistantDrawerContentGate(
    private val emptyConfirmMs: Long = 1000L,
    private val timeoutMs: Long = 12_000L
) {
    private var lastResetAt = 0L
    private var emptySince: Long? = null

    /**
     * With reset at 0 and code 1 first seen at 200, now 1100 gives false and 1200 gives true; a 0
     * in between restarts the empty timer.
     */
    fun isContentReady(result: Int, now: Long): Boolean = runCatching {
        when (result) {
            1 -> if (emptySince == null) emptySince = now
            2 -> return true
            else -> emptySince = null
        }
        val confirmedEmpty = emptySince?.let { now - it >= emptyConfirmMs } == true
        val timedOut = now - lastResetAt >= timeoutMs
        confirmedEmpty || timedOut
    }.getOrElse {
        Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.panel.drawer.AssistantDrawerContentGate", it)
        false
    }

    fun reset(now: Long) = runCatching {
        lastResetAt = now
        emptySince = null
    }.onFailure {
        Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.panel.drawer.AssistantDrawerContentGate", it)
    }.getOrElse { }

    companion object {
        /**
         * Null, blank or non-numeric probe output becomes 0.
         */
        fun parseInt(value: String?): Int = runCatching {
            value?.trim()?.toIntOrNull() ?: 0
        }.getOrElse {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.panel.drawer.AssistantDrawerContentGate\$Companion", it)
            0
        }
    }
}
