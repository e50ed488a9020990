/*
 * Checks and builds news-share links. isWindShare accepts a payload only if it is under the size
 * cap, passes isSafeJson, parses, has type wind and has a siteright value that reads as a positive
 * long. isSameUrl compares two URLs by their parsed parts. buildShareUrl assembles an https news
 * page URL from a configured base and an item id. Each method catches any throwable, logs it and
 * returns false or null.
 */
package windinfo.android.bussiness.alice.info

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.parser.Feature
import com.selmetix.log.log1.Logger
import windinfo.android.bussiness.alice.navigation.AliceAssistantRequest
import java.net.URI
import java.net.URLEncoder

object AliceNewsShareProtocol {
    fun isWindShare(raw: String?): Boolean {
        return try {
            if (raw == null || raw.length > 8192 || !AliceAssistantRequest.isSafeJson(raw)) {
                false
            } else {
                val json = try {
                    JSON.parseObject(raw, Feature.DisableSpecialKeyDetect)
                } catch (e: Throwable) {
                    null
                } ?: return false
                // siteright may be a string, a number or a one-element array, and toText turns
                // each into text. A missing, empty, non-numeric or zero value falls back to 0 and
                // is rejected, while ["12"] gives 12 and passes.
                json["type"] == "wind" && (toText(json["siteright"])?.toLongOrNull() ?: 0L) > 0L
            }
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.info.AliceNewsShareProtocol", t)
            false
        }
    }

    fun isSameUrl(url: String?, expected: String): Boolean {
        return try {
            // Unparsable URLs simply do not match.
            runCatching {
                // runCatching is inline, so this return exits isSameUrl itself with false.
                if (url == null) return false
                val actual = URI(url)
                val reference = URI(expected)
                // The query is not compared, so URLs that differ only in their parameters still
                // match, and any user info on the actual URL fails the match.
                actual.scheme == reference.scheme && actual.host == reference.host && actual.port == reference.port && actual.path == reference.path && actual.rawUserInfo == null && actual.fragment == reference.fragment
            }.getOrDefault(false)
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.info.AliceNewsShareProtocol", t)
            false
        }
    }

    fun buildShareUrl(
        configuredUrl: String,
        infoId: String,
        englishLanguage: Boolean,
        version: String,
        newsOpenStyle: String,
    ): String? {
        return try {
            runCatching {
                if (!AliceInfoProtocol.isValidId(infoId)) return null
                val base = URI(configuredUrl)
                // Only https bases with a host and no user info are accepted. The raw authority is
                // reused as is, so a port in the configured URL carries into the result.
                if (base.scheme != "https" || base.host.isNullOrBlank() || base.rawUserInfo != null) return null
                // Any open style other than wind becomes original. Only the version is
                // URL-encoded, and infoId goes into the fragment as it is once isValidId accepts
                // it.
                val openStyle = if (newsOpenStyle == "wind") "wind" else "original"
                val language = if (englishLanguage) "en" else "cn"
                "${base.scheme}://${base.rawAuthority}/mobwftweb/M/news.html?newsopenstyle=$openStyle&lan=$language&device=android&fontsize=normal&related=true&version=${URLEncoder.encode(version, "UTF-8")}&skin=#/$infoId"
            }.getOrNull()
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.info.AliceNewsShareProtocol", t)
            null
        }
    }

    fun toText(value: Any?): String? {
        return try {
            when (value) {
                is String -> value
                is Number -> value.toString()
                is JSONArray -> if (value.size == 1) toText(value.firstOrNull()) else ""
                else -> ""
            }
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.info.AliceNewsShareProtocol", t)
            null
        }
    }
}
