/*
 * Builds the URL a drawer WebView loads from the host page URL, and the hash fragment that
 * AssistantDrawerScripts also writes into history.
 */
package windinfo.android.bussiness.alice.panel.drawer

import com.selmetix.log.log1.Logger

import java.net.URLEncoder

object AssistantDrawerUrl {
    fun buildDrawerUrl(rootUrl: String?, config: AssistantDrawerConfig, argument: String, identity: AssistantDrawerIdentity?): String? = runCatching {
        if (rootUrl.isNullOrBlank()) return null
        val base = rootUrl.substringBefore('#')
        val separator = if (base.contains('?')) '&' else '?'
        "$base${separator}container=drawer&tab=${config.tabId}${buildUrlFragment(config, argument, identity)}"
    }.onFailure {
        Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.panel.drawer.AssistantDrawerUrl", it)
    }.getOrNull()

    // 按 RFC 3986 编码：空格为 %20，* 编码为 %2A，~ 保持原样
    fun encodeParam(value: String?): String? = runCatching {
        // "a b*~" becomes "a+b*%7E" from URLEncoder, then "a%20b%2A~"; null input fails in
        // URLEncoder and returns null after logging.
        URLEncoder.encode(value, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~")
    }.onFailure {
        Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.panel.drawer.AssistantDrawerUrl", it)
    }.getOrNull()

    fun buildUrlFragment(config: AssistantDrawerConfig, argument: String, identity: AssistantDrawerIdentity?): String? = runCatching {
        buildString {
            append('#').append(config.route)
            append('?').append(config.argumentName).append('=').append(encodeParam(argument))
            // Identity parameters are added only for the session drawer, and only when an identity
            // is given.
            if (config === AssistantDrawerConfig.ASSISTANT && identity != null) {
                append("&digitalHuman=").append(encodeParam(identity.relationshipId))
                append("&digitalHumanId=").append(encodeParam(identity.digitalHumanId))
            }
        }
    }.onFailure {
        Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.panel.drawer.AssistantDrawerUrl", it)
    }.getOrNull()
}
