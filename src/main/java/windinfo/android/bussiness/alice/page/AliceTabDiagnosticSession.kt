/*
 * Tracks one tab's diagnostic lifecycle as flags plus a counter that begin, finish, terminate and
 * each real foreground change increment. It hands out the counter as a ticket so that callers can
 * later check that nothing changed in between. Once begin has run, recordEvent, finish,
 * setForeground and clearLoading do nothing and no ticket is issued. The companion turns a
 * diagnostics JSON string into a one-line summary.
 */
package windinfo.android.bussiness.alice.page

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.parser.Feature

import windinfo.android.bussiness.alice.navigation.AliceAssistantRequest

/** 标签页诊断会话：各阶段的变化共用一个递增序号。 */
internal class AliceTabDiagnosticSession {
    private var started = false
    private var foreground = false
    private var terminated = false
    private var loading = false
    private var finished = false
    private var sequence = 0L
    private val pendingEvents = linkedSetOf<String>()

    fun recordEvent(event: String): Boolean {
        if (started) return false
        return pendingEvents.add(event)
    }

    fun begin() {
        sequence += 1
        started = true
        foreground = false
    }

    fun finish() {
        if (started) return
        sequence += 1
        finished = true
        loading = true
        pendingEvents.clear()
    }

    fun terminate() {
        sequence += 1
        terminated = true
        loading = false
    }

    fun setForeground(value: Boolean): Boolean {
        if (started || foreground == value) return false
        foreground = value
        sequence += 1
        return true
    }

    /**
     * A ticket needs finish followed by clearLoading while in the foreground. For example, finish
     * sets the counter to 1, setForeground(true) sets it to 2, and clearLoading then gives ticket
     * 2. Going to the background and back moves the counter to 4, so matchesTicket(2) then fails.
     */
    fun currentTicket(): Long? =
        sequence.takeIf { !started && foreground && finished && !loading && !terminated }

    fun matchesTicket(ticket: Long): Boolean = currentTicket() == ticket

    fun clearLoading() {
        if (!started) loading = false
    }

    val isStarted: Boolean get() = started

    val isForeground: Boolean get() = foreground

    val isTerminated: Boolean get() = terminated

    val state: String
        get() = when {
            terminated -> "terminated"
            loading -> "loading"
            finished -> "finished"
            else -> "created"
        }

    companion object {
        /**
         * Non-numbers, NaN and infinities give -1. Other values are clamped to -1..1000000 and
         * truncated, so 3.9 gives 3 and 2.5e7 gives 1000000.
         */
        fun readClampedCount(obj: JSONObject, key: String): Int =
            (obj[key] as? Number)
                ?.toDouble()
                ?.takeIf(Double::isFinite)
                ?.coerceIn(-1.0, 1_000_000.0)
                ?.toInt() ?: -1

        /** 把诊断 JSON 汇总成一行文本；输入无效或解析失败时返回 null。 */
        fun summarizeDiagnostics(raw: String?): String? = runCatching {
            if (raw == null || raw.length > 4096 || !AliceAssistantRequest.isSafeJson(raw)) return@runCatching null
            val parsed = JSON.parse(raw, Feature.DisableSpecialKeyDetect)
            // A parsed JSON string is treated as encoded once more and parsed again as an object,
            // under the same length and isSafeJson checks. Any parse exception becomes null
            // through runCatching.
            val obj = when (parsed) {
                is JSONObject -> parsed
                is String -> if (parsed.length <= 4096 && AliceAssistantRequest.isSafeJson(parsed)) {
                    JSON.parseObject(parsed, Feature.DisableSpecialKeyDetect)
                } else {
                    null
                }
                else -> null
            } ?: return@runCatching null
            val ready = (obj["ready"] as? String)
                ?.takeIf { it in setOf("loading", "interactive", "complete") }
                ?: "unknown"
            val root = obj["root"] == true
            "ready=$ready root=$root rootChildren=${readClampedCount(obj, "rootChildren")} " +
                "bodyChildren=${readClampedCount(obj, "bodyChildren")} " +
                "viewport=${readClampedCount(obj, "viewportWidth")}x${readClampedCount(obj, "viewportHeight")} " +
                "errors=${readClampedCount(obj, "errors")} " +
                "rejections=${readClampedCount(obj, "rejections")}"
        }.getOrNull()
    }
}
