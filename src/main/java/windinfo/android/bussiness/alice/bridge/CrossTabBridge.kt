/*
 * Validates cross-tab requests from a tab page and forwards them to a TabHost, tagged with this
 * tab's id. Each entry point parses the JSON through requestJson, checks its own fields, then
 * calls broadcastEvent, respond or sendData on the port, and any rejection is logged through
 * logSink with action, tab and reason. Every public method catches all throwables, so a bad
 * request from a page returns quietly instead of throwing.
 */
package windinfo.android.bussiness.alice.bridge

import com.alibaba.fastjson.JSONObject
import com.selmetix.log.log1.Logger
import windinfo.android.bussiness.alice.tab.TabHost

/**
 * 跨 Tab 桥接的共享实现：[postEvent]、[postResult]、[setSharedState]
 * 统一解析、校验请求，并在拒绝时记录原因。
 */
class CrossTabBridge(
    private val tabId: String,
    private val port: TabHost,
    private val logSink: (message: String) -> Unit
) {

    /**
     * 跨 Tab 桥一次调用的统一管线：解析 + 校验，失败原因经 [reject] 记录。
     */
    private fun requestJson(action: String, pageUrl: String, json: String, maxKeyLength: Int = 8192): JSONObject? =
        try {
            // Returns null either when parseRequest rejects the input, reporting the reason
            // through this callback, or when it throws; callers stop on null.
            AliceBridgeRequest.parseRequest(pageUrl, json, maxKeyLength) { reason ->
                reject(action, reason)
            }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog(TAG, e)
            null
        }

    /** 跨 Tab 桥拒绝诊断日志。 */
    private fun reject(action: String, reason: String) {
        try {
            // A throwing logSink is caught here so a rejection never escapes into the caller.
            logSink("跨 Tab 桥接已拒绝 | action=$action, tab=$tabId, reason=$reason")
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog(TAG, e)
        }
    }

    /** 校验事件名与数据大小后经 [port] 广播事件。 */
    fun postEvent(pageUrl: String, json: String) {
        try {
            // postEvent passes a limit of 24576, three times the 8192 default used by postResult
            // and setSharedState.
            val obj = requestJson("postEvent", pageUrl, json, 24576)
                ?: return
            val name = obj["name"] as? String
            if (name.isNullOrEmpty()) {
                reject("postEvent", "name 不是非空字符串")
                return
            }
            val data = obj["data"]
            if (!isPayloadSizeOk(data)) {
                reject("postEvent", "data 编码后超过 16KB")
                return
            }
            port.broadcastEvent(sourceTabId = tabId, name = name, data = data)
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog(TAG, e)
        }
    }

    /** 校验 requestId 后把结果交给 [port]。 */
    fun postResult(pageUrl: String, json: String) {
        try {
            val obj = requestJson("postResult", pageUrl, json) ?: return
            val resultRequestId = obj["requestId"] as? String
            if (resultRequestId.isNullOrEmpty()) {
                reject("postResult", "requestId 不是非空字符串")
                return
            }
            // data may be null or any JSON type; only requestId is checked.
            port.respond(requestId = resultRequestId, data = obj["data"])
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog(TAG, e)
        }
    }

    /** 共享状态写入：直接调 [TabHost.sendData]。 */
    fun setSharedState(pageUrl: String, json: String) {
        try {
            val obj = requestJson("setSharedState", pageUrl, json) ?: return
            val module = obj["module"] as? String
            val key = obj["key"] as? String
            if (module.isNullOrEmpty() || key.isNullOrEmpty()) {
                reject("setSharedState", "module/key 不是非空字符串")
                return
            }
            val raw = obj["value"]
            // Null passes and reaches sendData as a null value; a number such as 42 or an object
            // is rejected.
            if (raw != null && raw !is String) {
                reject("setSharedState", "value 不是字符串")
                return
            }
            val value: String? = raw as? String
            port.sendData(sourceTabId = tabId, module = module, key = key, value = value)
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog(TAG, e)
        }
    }

    /** 跨 Tab 投递数据体大小收口：紧凑编码后不超过 16384 个字符。 */
    private fun isPayloadSizeOk(data: Any?): Boolean {
        if (data == null) return true
        return try {
            // Compact JSON of exactly 16384 characters passes and 16385 fails; an encoding error
            // also returns false, so postEvent logs the size reason for it too.
            AliceBridge.toJson(data).length <= 16384
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog(TAG, e)
            false
        }
    }

    companion object {
        private const val TAG = "windinfo.android.bussiness.alice.bridge.CrossTabBridge"
    }
}
