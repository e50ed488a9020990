/*
 * Validates a JSON request string arriving from a web bridge and turns it into an OpenRequest.
 * parseJson caps the length and parses with fastjson, parseRequest checks each field and fills
 * defaults, and isHttpUrl checks the media address. isValidRequest and getRequestId are thin
 * wrappers over the same parsing. Every public method returns false or null instead of throwing.
 * Malformed JSON or URI text is a quiet rejection, while other failures are logged.
 */
package app.lantara

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.parser.Feature
import com.selmetix.log.log1.Logger
import java.net.URI
import java.util.Locale

/**
 * 文件用途：校验 JS Bridge 传入的会议视频请求 JSON。
 * 核心方法：解析字段，拒绝未知模式、非 HTTP 地址和非法的时间值。
 * 依赖关系：fastjson 解析 JSON，JDK URI 校验地址；使用 wind.log 记录异常。
 */
object LantaRaRequest {
    private const val TAG = "windinfo.android.bussiness.alice.lantara.LantaRaRequest"
    private const val MAX_PAYLOAD_BYTES = 16 * 1024
    /**
     * Only these three mode strings pass parseRequest, and matching is exact, so "Fullscreen" or
     * "pip" is rejected.
     */
    val modes = setOf("inlineFullscreen", "fullscreen", "pictureInPicture")

    fun isValidRequest(json: String?): Boolean {
        return runCatching { parseRequest(json) != null }.getOrElse { error ->
            Logger.getInstance().tryCatchLog(TAG, error)
            false
        }
    }

    fun isHttpUrl(url: String?): Boolean {
        return runCatching {
            if (url == null) return@runCatching false
            val uri = URI(url)
            (uri.scheme?.lowercase(Locale.ROOT) in setOf("http", "https")) &&
                !uri.host.isNullOrEmpty() &&
                uri.userInfo == null
        }.getOrElse { error ->
            // 地址格式异常属于正常的校验失败，只记录其他错误
            if (error !is Exception) {
                Logger.getInstance().tryCatchLog(TAG, error)
            }
            false
        }
    }

    /**
     * Reads only requestId and does not validate the other fields. Unlike parseRequest it accepts
     * a whitespace-only id, and it returns null for a non-string or empty value.
     */
    fun getRequestId(json: String?): String? {
        return runCatching {
            val value = parseJson(json)?.get("requestId")
            (value as? String)?.takeIf { it.isNotEmpty() }
        }.getOrElse { error ->
            Logger.getInstance().tryCatchLog(TAG, error)
            null
        }
    }

    fun parseRequest(json: String?): OpenRequest? {
        return runCatching {
            val root = parseJson(json) ?: return@runCatching null
            val requestId = root["requestId"] as? String
            val mode = root["mode"] as? String
            val mediaUrl = root["mediaUrl"] as? String
            val currentTimeValue = root["currentTime"]
            val playingValue = root["playing"]
            // mode !in modes also rejects a null mode, which is why mode!! below cannot fail.
            if (requestId.isNullOrBlank() || mode !in modes || mediaUrl == null || !isHttpUrl(mediaUrl)) {
                return@runCatching null
            }
            if (currentTimeValue != null && currentTimeValue !is Number) return@runCatching null
            // When present, currentTime must be numeric and playing must be boolean or numeric. A
            // string such as "5" rejects the whole request instead of being coerced.
            if (playingValue != null && playingValue !is Boolean && playingValue !is Number) return@runCatching null

            // A missing currentTime becomes 0.0. NaN, infinities, negatives and values above the
            // fixed upper bound are rejected.
            val currentTime = (currentTimeValue as? Number)?.toDouble() ?: 0.0
            if (!currentTime.isFinite() || currentTime < 0.0 || currentTime > 9.223372036854776E15) {
                return@runCatching null
            }
            // playing is true for true or any non-zero number such as 2 or 0.5, and false for 0,
            // false or absence. pageUrl and title default to empty strings when missing or not
            // strings.
            OpenRequest(
                requestId,
                mode!!,
                mediaUrl,
                root["pageUrl"] as? String ?: "",
                root["title"] as? String ?: "",
                currentTime,
                when (val playing = playingValue) {
                    is Boolean -> playing
                    is Number -> playing.toDouble() != 0.0
                    else -> false
                },
            )
        }.getOrElse { error ->
            Logger.getInstance().tryCatchLog(TAG, error)
            null
        }
    }

    fun parseJson(json: String?): JSONObject? {
        // The 16 * 1024 limit is checked on the string length before any parsing. Input that is
        // not a JSON object makes parseObject throw, which becomes null.
        if (json == null || json.isEmpty() || json.length > MAX_PAYLOAD_BYTES) return null
        return runCatching {
            JSON.parseObject(json, Feature.DisableSpecialKeyDetect)
        }.getOrElse { error ->
            // 解析失败视为无效请求，只记录其他错误
            if (error !is Exception) {
                Logger.getInstance().tryCatchLog(TAG, error)
            }
            null
        }
    }
}
