/*
 * Describes a request to open an Alice page and checks every URL that enters it. fromJson turns a
 * JSON payload into a request: it checks field types, the theme and present-type values and
 * lengths, and passes mainUrl through isSafeUrl. The other URL helpers also start from isSafeUrl
 * and then read the query or fragment with java.net.URI. normalizeUrl instead reduces any URL to
 * scheme, host, path and route, without validating it.
 */
package windinfo.android.bussiness.alice.navigation

import alice.h5.AliceHostWhitelist
import com.alibaba.fastjson.JSON
import java.net.URI

/**
 * 页面入口 payload
 *
 * - mainUrl        页面完整 URL（含 fragment 路由）
 * - mainTitle      页面标题
 * - whiteThemeMark 主题标记，取值 "0" 或 "1"
 * - presentType    取值 ""、"1"、"2"，或 "3"（需 contentType="4"，表示直播/会议）
 * - contentType    配合 presentType="3" 判定会议，取值 "4"
 */
data class AlicePageRequest(
    val mainUrl: String,
    val mainTitle: String = "",
    val whiteThemeMark: String = "0",
    val presentType: String = "",
    val contentType: String = "",
    val stockCodes: List<String> = emptyList(),
    val stockIndex: Int = 0,
) {
    /**
     * True only for the pair presentType "3" with contentType "4"; "3" alone is not a meeting.
     */
    val isLiveMeeting: Boolean
        get() = presentType == "3" && contentType == "4"

    companion object {
        private val VALID_THEME_MARKS = setOf("0", "1")
        private const val MAX_URL_LENGTH = 16384
        private const val MAX_TITLE_LENGTH = 256

        fun isSafeUrl(url: String?): Boolean {
            // Null, blank or over-long URLs (above 16384 chars) fail before any parsing.
            if (url.isNullOrBlank() || url.length > MAX_URL_LENGTH) return false
            // 拒绝空白、控制字符及反斜杠
            if (url.any { it <= ' ' || it == '\\' }) return false
            return try {
                val uri = URI(url)
                uri.scheme.equals("https", ignoreCase = true) &&
                    AliceHostWhitelist.isAliceHost(uri.host) &&
                    uri.rawUserInfo == null &&
                    uri.port in setOf(-1, 443)
            } catch (_: Exception) {
                // Any parse error counts as unsafe instead of propagating.
                false
            }
        }

        /**
         * A safe Alice URL shown in a visible container; the drawer's second WebView
         * (`container=drawer`) does not count.
         */
        fun isVisibleAliceContainerUrl(url: String?): Boolean =
            isSafeUrl(url) && URI(url!!).rawQuery.orEmpty().split('&').none { it == "container=drawer" }

        fun isLiveMeetingUrl(url: String?): Boolean {
            if (!isSafeUrl(url)) return false
            // isSafeUrl has already rejected null, so the !! cannot throw; the route's own query
            // is cut off, so "#/meeting/live:abc?x=1" gives "/meeting/live:abc".
            val fragment = URI(url!!).fragment.orEmpty().substringBefore('?')
            // A bare "/meeting/live:" with nothing after the colon fails the length check.
            return fragment.startsWith("/meeting/live:") && fragment.length > "/meeting/live:".length
        }

        fun normalizeUrl(url: String?): String {
            return try {
                val uri = URI(url.orEmpty())
                "${uri.scheme}://${uri.host}${uri.rawPath.orEmpty()}#${uri.rawFragment.orEmpty().substringBefore('?')}"
            } catch (_: Exception) {
                "invalidUrl"
            }
        }

        /**
         * 解析 JSON 字符串为 AlicePageRequest。
         * 字段缺失时使用默认值；字段类型不匹配或取值非法时返回 null。
         */
        fun fromJson(json: String?): AlicePageRequest? {
            // Payloads over 32768 chars are refused before parsing.
            if (json.isNullOrBlank() || json.length > 32768) return null
            // Both a parse error and a null parse result return null.
            val obj = try { JSON.parseObject(json) } catch (_: Exception) { return null } ?: return null
            val stringKeys = listOf("mainUrl", "mainTitle", "whiteThemeMark", "presentType", "contentType")
            for (key in stringKeys) {
                // Any key that is present must hold a real string, so {"mainUrl":123} is rejected
                // instead of being read as text by getString.
                if (obj.containsKey(key) && obj[key] !is String) return null
            }
            val mainUrl = obj.getString("mainUrl") ?: return null
            if (!isSafeUrl(mainUrl)) return null
            val mainTitle = obj.getString("mainTitle") ?: ""
            val whiteThemeMark = obj.getString("whiteThemeMark") ?: "0"
            if (whiteThemeMark !in VALID_THEME_MARKS) return null
            val presentType = obj.getString("presentType") ?: ""
            val contentType = obj.getString("contentType") ?: ""
            // presentType "3" is accepted only together with contentType "4"; any other value
            // besides "", "1" and "2" rejects the payload.
            if (presentType !in setOf("", "1", "2") &&
                !(presentType == "3" && contentType == "4")
            ) return null
            if (mainTitle.length > MAX_TITLE_LENGTH || contentType.length > 64) return null
            // stockCodes and stockIndex are not read from JSON and keep their empty defaults.
            return AlicePageRequest(
                mainUrl = mainUrl,
                mainTitle = mainTitle,
                whiteThemeMark = whiteThemeMark,
                presentType = presentType,
                contentType = contentType,
            )
        }
    }
}
