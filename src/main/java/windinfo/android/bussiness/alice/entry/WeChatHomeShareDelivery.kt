/*
 * Tracks one pending share URL and builds JavaScript that sets or removes a global route fragment.
 * prepareDelivery clears the old route and stores a validated URL. deliverIfMatches injects once a
 * matching page loads, and clearScriptIfNotMatching drops the route on other navigation.
 * buildClearScript resets all three fields together. Deletes only act while the global still holds
 * that same fragment.
 */
package windinfo.android.bussiness.alice.entry

import com.selmetix.log.log1.Logger
import java.net.URI
import windinfo.android.bussiness.alice.bridge.AliceBridge

/**
 * 维护微信首页分享路由的投递状态，生成注入 / 清除 window.__aliceWechatHomeShareRoute 的脚本。
 */
internal class WeChatHomeShareDelivery(
        private val validator: (String?) -> String?
) {
    private var pendingUri: URI? = null
    private var routeFragment: String? = null
    /**
     * True between prepareDelivery and the first matching deliverIfMatches call, so the route is
     * injected again only once.
     */
    private var awaitingDelivery = false

    fun buildClearScript(): String? {
        try {
            val fragment = routeFragment
            pendingUri = null
            routeFragment = null
            awaitingDelivery = false
            return fragment?.let {
                "if(window.__aliceWechatHomeShareRoute===${AliceBridge.toJson(it)})delete window.__aliceWechatHomeShareRoute;"
            }
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.entry.WeChatHomeShareDelivery", t)
            return null
        }
    }

    fun deliverIfMatches(url: String?): String? {
        try {
            if (!awaitingDelivery || !matchesPendingUrl(url)) return null
            awaitingDelivery = false
            routeFragment = "#${URI(url!!).rawFragment}"
            return buildInjectScript()
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.entry.WeChatHomeShareDelivery", t)
            return null
        }
    }

    /**
     * AliceBridge.toJson quotes the fragment as a JS literal; the page's pagehide handler removes
     * the global once, only if it still equals this route.
     */
    fun buildInjectScript(): String? {
        try {
            return "(function(r){window.__aliceWechatHomeShareRoute=r;window.addEventListener('pagehide',function(){if(window.__aliceWechatHomeShareRoute===r)delete window.__aliceWechatHomeShareRoute;},{once:true});})(" +
                    AliceBridge.toJson(routeFragment) + ");"
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.entry.WeChatHomeShareDelivery", t)
            return null
        }
    }

    /** 判断 url 是否与待投递的地址一致，缺省端口按 443 处理。 */
    fun matchesPendingUrl(url: String?): Boolean {
        try {
            val expected = pendingUri ?: return false
            val actual = runCatching { URI(url.orEmpty()) }.getOrNull() ?: return false
            if (!expected.scheme.equals(actual.scheme, ignoreCase = true)) return false
            if (!expected.host.equals(actual.host, ignoreCase = true)) return false
            if (actual.rawUserInfo != null) return false
            val actualPort = if (actual.port == -1) 443 else actual.port
            val expectedPort = if (expected.port != -1) expected.port else 443
            if (actualPort != expectedPort) return false
            // Query and path compare as raw, still-encoded text, while the fragment compares
            // decoded.
            if (actual.rawQuery != expected.rawQuery) return false
            if (actual.rawPath?.trimEnd(*charArrayOf()) != expected.rawPath?.trimEnd(*charArrayOf())) return false
            return actual.fragment == expected.fragment
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.entry.WeChatHomeShareDelivery", t)
            return false
        }
    }

    fun clearScriptIfNotMatching(url: String?): String? {
        try {
            pendingUri ?: return null
            // A non-matching URL ends the pending delivery and returns the clear script.
            if (!matchesPendingUrl(url)) return buildClearScript()
            return null
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.entry.WeChatHomeShareDelivery", t)
            return null
        }
    }

    fun prepareDelivery(url: String?): String? {
        try {
            val clearPreviousRoute = buildClearScript().orEmpty()
            // The validator returning null means accepted; any non-null result, or a null url,
            // only clears.
            if (url != null && validator(url) == null) {
                val target = runCatching { URI(url) }.getOrNull()
                // A URL without a fragment, or one that fails to parse, leaves nothing pending;
                // takeIf turns an empty clear script into null.
                val fragment = target?.rawFragment ?: return clearPreviousRoute.takeIf { it.isNotEmpty() }
                pendingUri = target
                routeFragment = "#$fragment"
                awaitingDelivery = true
                return clearPreviousRoute + buildInjectScript()
            } else {
                return clearPreviousRoute.takeIf { it.isNotEmpty() }
            }
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.entry.WeChatHomeShareDelivery", t)
            return null
        }
    }
}
