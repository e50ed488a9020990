/*
 * Holds the state of one title exchange with a news page. bindUrl keeps a URL only if parseNewsId
 * recognises it as an https news page on an allowed host, and creates a random nonce for it.
 * buildTitleScript embeds that nonce in a getNewsInfo call. extractTitle accepts a reply only
 * while the URL is still bound and the reply has the same nonce and type title, and it stores the
 * cleaned text for getTitle. Rebinding replaces the nonce and clears the title, so replies meant
 * for an earlier page are ignored.
 */
package windinfo.android.bussiness.alice.info

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.parser.Feature
import com.selmetix.log.log1.Logger
import windinfo.android.bussiness.alice.navigation.AliceAssistantRequest
import java.net.URI
import java.util.Locale
import java.util.UUID

class AliceNewsTitleProtocol(private val configuredUrl: String) {
    private var boundUrl: String? = null
    /**
     * This is a random UUID for each binding, not the id parsed from the URL, and it is null
     * whenever boundUrl is null.
     */
    private var newsId: String? = null
    private var title: String? = null

    fun bindUrl(url: String?) {
        try {
            // A URL that is not a recognised news page unbinds, and isBoundUrl then fails for
            // every URL.
            boundUrl = url?.takeIf { parseNewsId(it) != null }
            newsId = boundUrl?.let { UUID.randomUUID().toString() }
            title = null
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.info.AliceNewsTitleProtocol", t)
        }
    }

    fun isBoundUrl(url: String?): Boolean {
        return try {
            // This uses exact string equality, so the same page with a different query or fragment
            // counts as unbound.
            boundUrl != null && boundUrl == url
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.info.AliceNewsTitleProtocol", t)
            false
        }
    }

    fun parseNewsId(url: String): String? {
        return try {
            runCatching {
                val parsed = URI(url)
                val rawHost = parsed.host ?: return null
                val configuredHost = runCatching { URI(configuredUrl).host }.getOrNull()
                // The host is matched case-insensitively against a fixed name or the configured
                // URL's host. If the configured URL cannot be parsed, only the fixed name remains.
                val validHost = "t.news.example".equals(rawHost, true) || rawHost.equals(configuredHost, true)
                // Only the default port or an explicit 443 passes.
                val validPort = parsed.port == -1 || parsed.port == 443
                // The path is lowercased so that case variants of either accepted path match.
                val rawPath = parsed.path.lowercase(Locale.ROOT)
                val assistantPath = setOf("/mobwftweb/m/news.html", "/mob.wft.web/m/news.html").contains(rawPath)
                if (
                    !"https".equals(parsed.scheme, true)
                    || parsed.rawUserInfo != null
                    || !validPort
                    || !validHost
                    || !assistantPath
                ) return null
                // The id is the fragment with one leading slash removed, so #/abc gives abc if
                // isValidId accepts it. A missing fragment gives null.
                parsed.rawFragment?.removePrefix("/")?.takeIf { AliceInfoProtocol.isValidId(it) }
            }.getOrNull()
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.info.AliceNewsTitleProtocol", t)
            null
        }
    }

    fun parseJson(raw: String?): JSONObject? {
        return try {
            // Payloads over 8192 characters or rejected by isSafeJson are dropped before parsing,
            // and parse errors also become null.
            if (raw == null || raw.length > 8192 || !AliceAssistantRequest.isSafeJson(raw)) {
                null
            } else {
                try {
                    JSON.parseObject(raw, Feature.DisableSpecialKeyDetect)
                } catch (e: Throwable) {
                    null
                }
            }
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.info.AliceNewsTitleProtocol", t)
            null
        }
    }

    fun isContentFinished(raw: String?): Boolean {
        return try {
            parseJson(raw)?.containsKey("webcontentfinished") == true
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.info.AliceNewsTitleProtocol", t)
            false
        }
    }

    fun buildTitleScript(url: String?): String? {
        return try {
            // The nonce is placed inside a quoted JS string, and the page echoes it back as newsid
            // in its webcontent reply.
            if (!isBoundUrl(url)) null else "if(typeof getNewsInfo==='function'){getNewsInfo('$newsId', 'title');}"
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.info.AliceNewsTitleProtocol", t)
            null
        }
    }

    fun extractTitle(url: String?, raw: String?): String? {
        return try {
            if (!isBoundUrl(url)) return null
            val json = parseJson(raw) ?: return null
            // Matching the nonce ties the reply to the script built for the current binding.
            if (json["newsid"] != newsId || json["type"] != "title") return null
            (json["content"] as? String)?.trim()
                ?.takeIf { it.isNotEmpty() && it.length <= 1024 && it.none(Char::isISOControl) }
                ?.also { title = it }
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.info.AliceNewsTitleProtocol", t)
            null
        }
    }

    fun getTitle(): String? {
        return try {
            title
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.info.AliceNewsTitleProtocol", t)
            null
        }
    }
}
