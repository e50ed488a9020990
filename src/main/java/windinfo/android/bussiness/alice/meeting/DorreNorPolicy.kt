/*
 * Rules for the meeting panel: which request kinds are accepted, which methods each kind may call,
 * and how tall the sheet may be. buildRequest returns a normalized request or null to reject.
 * validate returns null to accept or a message string to reject. computeLayout turns a content
 * height and window measurements into pixel values for DorreNorPanel.layoutSheet. Each method logs
 * any throwable and returns null.
 */
package windinfo.android.bussiness.alice.meeting

import com.alibaba.fastjson.JSONObject
import com.selmetix.log.log1.Logger
import kotlin.math.min

object DorreNorPolicy {
    /**
     * Methods accepted for kinds other than date; the file- methods are further limited to upload.
     */
    val allowedMethods = setOf(
        "snapshot", "create-ai", "retry", "cancel", "dismiss", "acknowledge-unknown",
        "view-records", "view-links", "created", "file-begin", "file-chunk", "file-end", "file-abort"
    )

    fun buildRequest(id: String, data: JSONObject): JSONObject? {
        try {
            // The kind must be a String equal to ai, upload or date; a missing, non-string or
            // other value rejects the request.
            val kind = (data.get("kind") as? String)?.takeIf { it in setOf("ai", "upload", "date") }
                ?: return null
            return JSONObject().apply {
                put("requestId", id)
                put("kind", kind)
                // Only the exact value en-US is kept; anything else, including a missing value,
                // becomes zh-CN.
                put("language", if (data.get("language") == "en-US") "en-US" else "zh-CN")
                // True only for a Boolean true; the string "true" gives false.
                put("uploadOnly", data.get("uploadOnly") == true)
                if (kind == "date") {
                    val start = data.get("startDate") as? String ?: ""
                    val end = data.get("endDate") as? String ?: ""
                    // Missing dates become empty strings, and a date over 128 characters rejects
                    // the whole request.
                    if (start.length > 128 || end.length > 128) return null
                    put("startDate", start)
                    put("endDate", end)
                }
            }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.meeting.DorreNorPolicy", e)
            return null
        }
    }

    fun validate(kind: String, method: String, payload: JSONObject): String? {
        try {
            // The date kind has its own method set, snapshot and apply-date; allowedMethods is not
            // used for it.
            if (kind == "date") {
                return when (method) {
                    "snapshot" -> null
                    "apply-date" -> if (payload.get("startDate") is String && payload.get("endDate") is String &&
                        (payload.get("startDate") as String).length <= 128 && (payload.get("endDate") as String).length <= 128
                    ) null else "日期结果无效"
                    else -> "日期面板不支持此操作"
                }
            }
            if (method !in allowedMethods) return "不支持的会议操作"
            if (method.startsWith("file-") && kind != "upload") return "会议类型不匹配"
            return null
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.meeting.DorreNorPolicy", e)
            return null
        }
    }

    /**
     * Pixel values for the sheet: its height, its bottom margin, and the bottom padding inside it.
     */
    data class Layout(val height: Int, val bottom: Int, val padding: Int)

    fun computeLayout(
        content: Double, density: Float, screen: Int, root: Int, top: Int, ime: Int, navigation: Int,
    ): Layout? {
        try {
            // Usable root height above the keyboard, never below 1; e.g. with root 2400, screen
            // 2400 and IME 900 it is 1500.
            val metric = min(root, screen - ime).coerceAtLeast(1)
            // The part of the navigation bar that lies inside the root, kept only while no
            // keyboard is shown; e.g. nav 126 with root equal to screen gives 126.
            val bottom = (navigation - (screen - root)).coerceAtLeast(0).takeIf { ime <= 0 } ?: 0
            val preferredPx = content * density + bottom
            // Capped at 88% of the screen and at the usable height below the status bar; e.g.
            // screen 2400, metric 2400 and top 80 give min(2112, 2320) = 2112.
            val maxPx = min(screen * 0.88, (metric - top).coerceAtLeast(1).toDouble())
            // Example: content 420 at density 3 plus bottom 126 gives 1386, which is within 1 to
            // 2112, so the height is 1386.
            val height = preferredPx.coerceIn(1.0, maxPx).toInt()
            // Padding is kept below the height so at least 1 px is left for content.
            val padding = bottom.coerceAtMost(height - 1)
            // The margin lifts the sheet above the keyboard, e.g. 2400 - 1500 = 900 with the IME
            // open and 0 without it.
            return Layout(height, (root - metric).coerceAtLeast(0), padding)
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.meeting.DorreNorPolicy", e)
            return null
        }
    }
}
