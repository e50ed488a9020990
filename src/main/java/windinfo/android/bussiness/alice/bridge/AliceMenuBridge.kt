/*
 * Lets a web page reorder, read and check Alice menu items only while the page is trusted and the
 * bridge is open. updateTrust sets the trust flag from the page URL, and reset closes the bridge
 * for good. Every public call first goes through isAllowed, which sends a rejection line to the
 * injected log function when the check fails. Input that passes is handed to the AliceMenuLayout
 * port. An unexpected exception is sent to Logger and the call returns null instead of "error".
 */
package windinfo.android.bussiness.alice.bridge

import alice.h5.AliceHostWhitelist
import com.alibaba.fastjson.JSON
import com.selmetix.log.log1.Logger
import windinfo.android.bussiness.alice.tab.AliceMenuIds
import windinfo.android.bussiness.alice.tab.AliceMenuOrderValidator
import windinfo.android.bussiness.alice.tab.AliceMenuLayout

/**
 * Alice 页面使用的菜单桥接。
 *
 * 方法：
 * - String setAliceMenuOrder(String json) - 返回 "ok" / "error"
 * - String getAliceMenuOrder() - 未通过校验时返回 "[]"
 * - String openAliceMenuItem(String id) - 返回 "ok" / "error"
 *
 * 规则：
 * - 仅在页面通过 AliceHostWhitelist.isAliceUrl 校验且未关闭时处理
 * - 否则按 ERROR 处理并打日志
 */
class AliceMenuBridge(
    @Volatile private var port: AliceMenuLayout?,
    private val log: (String) -> Unit
) {
    /**
     * Recomputed on each updateTrust call, and false until a URL passes the check.
     */
    @Volatile private var allowed = false
    /**
     * Once reset sets this, nothing in this class clears it.
     */
    @Volatile private var closed = false

    fun updateTrust(url: String?) {
        try {
            // Because closed is read first, a closed bridge stays untrusted whatever URL arrives,
            // and any URL failing isAliceUrl revokes trust that was granted earlier.
            allowed = !closed && AliceHostWhitelist.isAliceUrl(url)
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.AliceMenuBridge", e)
        }
    }

    fun reset() {
        try {
            // Any one of these three writes is enough to make isAllowed fail, so a call running at
            // the same time is refused after the first of them.
            closed = true
            allowed = false
            port = null
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.AliceMenuBridge", e)
        }
    }

    /**
     * All three failure causes are logged under the same reason, "untrustedOrClosed".
     */
    fun isAllowed(action: String): Boolean {
        try {
            if (closed || !allowed || port == null) {
                reject(action, "untrustedOrClosed")
                return false
            }
            return true
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.AliceMenuBridge", e)
            return false
        }
    }

    fun setAliceMenuOrder(json: String?): String? {
        try {
            if (!isAllowed("setAliceMenuOrder")) return "error"
            // The limit is 64 * 64 = 4096 characters, and whitespace-only text such as "  " is
            // refused before any parsing.
            if (json.isNullOrBlank() || json.length > 64 * 64) {
                reject("setAliceMenuOrder", "emptyOrOversize")
                return "error"
            }
            // A parse exception, an array with a non-string item such as ["a", 1], and a null from
            // the validator all end as null here; an empty array passes the string check and
            // reaches the validator.
            val validated = try {
                JSON.parseArray(json)
                    ?.takeIf { array -> array.all { item -> item is String } }
                    ?.let { array -> AliceMenuOrderValidator.validateOrder(array.map { item -> item as String }) }
            } catch (e: Exception) {
                null
            }
            if (validated == null) {
                reject("setAliceMenuOrder", "invalidOrder")
                return "error"
            }
            // port is read again, so if reset ran after isAllowed this returns "error" without
            // logging a rejection.
            return if (port?.updateOrder(validated) == true) "ok" else "error"
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.AliceMenuBridge", e)
            return null
        }
    }

    fun getAliceMenuOrder(): String? {
        try {
            // A refused call returns the same text as an empty order.
            if (!isAllowed("getAliceMenuOrder")) return "[]"
            return JSON.toJSONString(port?.order ?: emptyList<String>())
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.AliceMenuBridge", e)
            return null
        }
    }

    fun openAliceMenuItem(id: String?): String? {
        try {
            if (!isAllowed("openAliceMenuItem")) return "error"
            // An id is accepted if it is in AliceMenuIds.tabIds or is exactly "205"; a null id is
            // refused.
            if (id == null || (!AliceMenuIds.tabIds.contains(id) && id != "205")) {
                reject("openAliceMenuItem", "unknownMenu")
                return "error"
            }
            // This method only asks the port whether the item is enabled, and "ok" reflects that
            // answer.
            return if (port?.isMenuEnabled(id) == true) "ok" else "error"
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.AliceMenuBridge", e)
            return null
        }
    }

    fun reject(action: String, reason: String) {
        try {
            log("菜单桥接已拒绝 | biz=AliceMenuLayout, op=bridge, result=rejected, action=$action, reason=$reason")
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.AliceMenuBridge", e)
        }
    }
}
