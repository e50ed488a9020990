/*
 * Pulls an openable Alice chat route out of a scheduled-push JSON payload. extractRoute checks the
 * payload's size and JSON shape, parses it with fastjson and hands the tree to findRoute.
 * findRoute walks nested objects and JSON held inside strings up to a fixed depth, passing down
 * whether an outer level already marked the push as scheduled. A mainUrl is returned only when
 * rejectReason accepts it; otherwise a contextId alone is turned into a chat route built on the
 * root page. Each method logs and swallows exceptions.
 */
package windinfo.android.bussiness.alice.entry

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.parser.Feature
import com.alibaba.fastjson.util.Base64
import com.selmetix.log.log1.Logger

import java.net.URI
import java.net.URLEncoder
import java.util.Locale

import windinfo.android.bussiness.alice.navigation.AliceAssistantRequest
import windinfo.android.bussiness.alice.navigation.AlicePageRequest

/**
 * 定时推送载荷解析器：从推送 JSON 中提取可直接打开的 Alice 路由。
 *
 * 解析范围：明确标注 `scheduledPush`、载荷内含 contextId，或来源链接带有该标识的推送，
 * 并且最终路由本身满足 Alice 路由白名单。
 */
internal object AliceScheduledPush {
    private const val SCHEDULED_FROM = "scheduledPush"
    /**
     * Upper bound on payload length in characters (131072). It applies to the top-level payload
     * and, through isJsonPayload, to every nested JSON string.
     */
    private const val MAX_PAYLOAD_COUNT = 128 * 1024
    /**
     * findRoute returns null once depth exceeds 6. Each string re-parse and each child key adds
     * one level.
     */
    private const val MAX_NESTING_DEPTH = 6
    /**
     * Both the mainUrl check in rejectReason and the contextId fallback require the URI path to
     * equal this exactly.
     */
    private const val ROUTE_HASH_PATH = "/Wind.A2A.AliceChat.App/"

    @JvmStatic
    fun extractRoute(raw: String?, root: String): String? {
        try {
            if (raw != null && !raw.isBlank() && raw.length <= MAX_PAYLOAD_COUNT && isJsonPayload(raw)) {
                return runCatching {
                    // Parse errors become null through runCatching. The search starts with
                    // inherited=false at depth 0.
                    findRoute(JSON.parse(raw, Feature.DisableSpecialKeyDetect), root, false, 0)
                }.getOrNull()
            }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.entry.AliceScheduledPush", e)
        }
        return null
    }

    /** 返回路由被拒绝的原因；路由允许打开时返回 null。 */
    @JvmStatic
    fun rejectReason(url: String?): String? {
        try {
            if (!AlicePageRequest.isSafeUrl(url)) {
                return "scheduled-untrusted-url"
            }
            return runCatching {
                // A URI syntax error is caught by getOrElse and yields scheduled-invalid-url
                // instead of reaching the outer catch.
                val uri = URI(url!!)
                val route = (uri.fragment ?: "").substringBefore('?')
                // Acceptance requires the exact path, no query before the '#', and a fragment
                // whose part before '?' is /windGPT or /windGPT/true. A fragment of
                // #/windGPT/true?contextId=x passes, while #/other or any query on the path is
                // rejected.
                if (uri.path == ROUTE_HASH_PATH && uri.rawQuery == null && setOf("/windGPT/true", "/windGPT").contains(route)) {
                    null
                } else {
                    "scheduled-route-not-allowed"
                }
            }.getOrElse { "scheduled-invalid-url" }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.entry.AliceScheduledPush", e)
            return null
        }
    }

    fun isJsonPayload(value: String): Boolean {
        try {
            // The length is checked again here because nested strings reach this check through
            // findRoute without passing extractRoute.
            return value.length <= MAX_PAYLOAD_COUNT && AliceAssistantRequest.isSafeJson(value)
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.entry.AliceScheduledPush", e)
            return false
        }
    }

    /** 递归查找推送载荷中的路由；[inherited] 表示外层已判定为定时推送。 */
    fun findRoute(value: Any?, root: String, inherited: Boolean, depth: Int): String? {
        if (depth > MAX_NESTING_DEPTH) {
            return null
        }
        try {
            // A string value is treated as embedded JSON: it is parsed and searched one level
            // deeper with the same inherited flag.
            if (value is String) {
                if (!isJsonPayload(value)) {
                    return null
                }
                return runCatching {
                    findRoute(JSON.parse(value, Feature.DisableSpecialKeyDetect), root, inherited, depth + 1)
                }.getOrNull()
            }
            // Arrays, numbers and other non-object values end the search on this branch.
            val json = value as? JSONObject ?: return null

            // A contextId counts only if it is non-blank, at most 512 chars long and free of ISO
            // control characters; otherwise it is treated as absent.
            val contextId = (json["contextId"] as? String)?.takeIf { id ->
                !id.isBlank() && id.length <= 512 && id.none { Character.isISOControl(it) }
            }
            val mainUrl = json["mainUrl"] as? String
            // Once this flag is true, it is passed to every child search, so a nested mainUrl
            // needs no scheduled marker of its own.
            val scheduled = inherited ||
                json["from"] == SCHEDULED_FROM ||
                contextId != null ||
                (mainUrl != null && mainUrl.contains("from=$SCHEDULED_FROM"))
            if (scheduled && mainUrl != null && rejectReason(mainUrl) == null) {
                return mainUrl
            }

            // Keys are tried in this fixed order, and the first non-null route wins.
            for (key in listOf("redictMobileContent", "mobileRedictContent", "data")) {
                val route = findRoute(json[key], root, scheduled, depth + 1)
                if (route != null) {
                    return route
                }
            }

            val items = json["Items"] as? String
            if (items != null) {
                // The type is the text before the first colon, matched without regard to case. For
                // FUNCTION64:abc:rest only abc is Base64-decoded as UTF-8. For FUNCTION:...
                // everything after the first colon is used unchanged.
                val type = items.substringBefore(':').uppercase(Locale.ROOT)
                val decoded = when (type) {
                    "FUNCTION64" -> runCatching {
                        String(Base64.decodeFast(items.substringAfter(':').substringBefore(':')), Charsets.UTF_8)
                    }.getOrNull()
                    "FUNCTION" -> items.substringAfter(':')
                    else -> null
                }
                if (decoded != null) {
                    val route = findRoute(decoded, root, scheduled, depth + 1)
                    if (route != null) {
                        return route
                    }
                    // On the retry, the text after the last colon is dropped. If there is no
                    // colon, the retry gets an empty string and finds nothing.
                    if (type == "FUNCTION") {
                        // 去掉末尾的一段后缀再试一次。
                        val trimmedRoute = findRoute(decoded.substringBeforeLast(':', ""), root, scheduled, depth + 1)
                        if (trimmedRoute != null) {
                            return trimmedRoute
                        }
                    }
                }
            }

            // 只有 contextId 时，基于根页面拼出对话路由。
            if (contextId != null && AlicePageRequest.isSafeUrl(root) && URI(root).path == ROUTE_HASH_PATH) {
                // Any existing fragment of root is replaced. For contextId "a b", URLEncoder gives
                // a+b, and the replace turns it into a%20b, giving
                // root#/windGPT/true?contextId=a%20b&from=scheduledPush.
                return root.substringBefore('#') + "#/windGPT/true?contextId=" +
                    URLEncoder.encode(contextId, "UTF-8").replace("+", "%20") +
                    "&from=$SCHEDULED_FROM"
            }
            return null
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.entry.AliceScheduledPush", e)
            return null
        }
    }
}
