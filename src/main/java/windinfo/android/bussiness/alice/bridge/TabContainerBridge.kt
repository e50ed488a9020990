/*
 * Receives tab-container calls from Alice pages, validates each JSON request and drives the
 * TabHost port. Every handler runs parseRequest first. Each failed check is logged through
 * rejectCall and returns before the port is touched. Visibility calls always target originTabId,
 * while switchTab targets a tab looked up from the request.
 */
package windinfo.android.bussiness.alice.bridge

import alice.h5.AliceHostWhitelist
import com.alibaba.fastjson.JSONObject
import windinfo.android.bussiness.alice.tab.MainTab
import windinfo.android.bussiness.alice.tab.TabBadgeRequest
import windinfo.android.bussiness.alice.tab.TabHost

/**
 * Tab 容器的桥接：承接 setTabBadge、setTabBarVisible、switchTab 等调用，
 * 被拒绝的调用通过 log 记录原因。
 */
internal class TabContainerBridge(
    private val originTabId: String,
    private val port: TabHost,
    private val log: (String) -> Unit,
) {
    /**
     * Handlers stop on null, and any reason the shared parser reports is logged under the given
     * action.
     */
    fun parseRequest(action: String, pageUrl: String, json: String): JSONObject? = AliceBridgeRequest.parseRequest(pageUrl, json) { reason -> rejectCall(action, reason) }

    fun resetToRoot() {
        // This is the same port call that handleSetTabBarVisible makes, so it undoes an earlier
        // setTabBarVisible with false.
        port.setTabVisible(originTabId, true)
    }

    // 按 request 中的 tab 查找目标 Tab，未知时拒绝。
    fun findTab(action: String, request: JSONObject): MainTab? { val id = request["tab"] as? String; return port.tabs.firstOrNull { it.id == id }.also { tab -> if (tab == null) rejectCall(action, "未知 Tab") } }

    /**
     * These reset when the whitelist rejects the URL, on going home, or when the caller reports
     * being at root.
     */
    fun resetIfNotWhitelisted(url: String?) { if (!AliceHostWhitelist.isAliceUrl(url)) resetToRoot() }
    fun navigateHome() = resetToRoot()
    fun resetIfAtRoot(atRoot: Boolean) { if (atRoot) resetToRoot() }

    fun rejectCall(action: String, reason: String) = log("Tab 桥接已拒绝 | action=$action, tab=$originTabId, reason=$reason")

    fun handleSetTabBadge(pageUrl: String, json: String) {
        val request = parseRequest("setTabBadge", pageUrl, json) ?: return
        val target = TabBadgeRequest.parse(request)
        if (target == null) { rejectCall("setTabBadge", "目标或角标无效"); return }
        port.setTabBadge(target.tabId, target.badge)
    }
    fun handleSetTabBarVisible(pageUrl: String, json: String) {
        val request = parseRequest("setTabBarVisible", pageUrl, json) ?: return
        val visible = request["visible"] as? Boolean
        if (visible == null) { rejectCall("setTabBarVisible", "visible 不是布尔值"); return }
        port.setTabVisible(originTabId, visible)
    }
    fun handleSwitchTab(pageUrl: String, json: String) {
        val request = parseRequest("switchTab", pageUrl, json) ?: return
        val tab = findTab("switchTab", request) ?: return
        // 切换附带的 URL：不是字符串或不在白名单内时直接拒绝。
        val requestedUrl = when (val raw = request["url"]) {
            // An absent url and an empty url both mean no URL. The return inside run is non-local
            // and aborts the whole switch.
            null, "" -> null
            is String -> raw.takeIf(AliceHostWhitelist::isAliceUrl) ?: run { rejectCall("switchTab", "url 不在 Alice 白名单"); return }
            else -> { rejectCall("switchTab", "url 不是字符串"); return }
        }
        val requestId = request["requestId"] as? String
        val callback = request["callback"] as? String
        // requestId 与 callback 要么都缺省，要么都非空且 callback 是合法标识符
        if (!(requestId == null && callback == null || !requestId.isNullOrEmpty() && !callback.isNullOrEmpty() && AliceBridge.isValidIdentifier(callback))) {
            rejectCall("switchTab", "requestId/callback 缺失或 callback 不是合法标识符")
            return
        }
        // This dispatch runs before loading and only after every check has passed, so a rejected
        // call never registers a pending request.
        if (requestId != null && callback != null) port.dispatchRequest(requestId, originTabId, callback)
        // 占位 Tab（没有 rootUrl）忽略附带的 url。
        val targetUrl = if (requestedUrl != null && tab.rootUrl.isNullOrEmpty()) {
            log("Tab 桥接切换到占位 Tab，忽略 url | tab=${tab.id}")
            null
        } else requestedUrl
        port.loadUrl(tab.id, targetUrl)
    }
}
