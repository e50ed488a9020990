/*
 * Turns a raw JSON string into a CustomerCardSharePayload, checking in order for blank input,
 * total length, JSON syntax, and then the required path and title keys. Each rejection returns
 * Invalid with a short reason code. Null is returned only when an unexpected Throwable escapes and
 * is logged. The optional cover image never causes a rejection; it is dropped when it fails its
 * checks.
 */
package windinfo.android.bussiness.alice.share.customer

import com.alibaba.fastjson.JSON
import com.selmetix.log.log1.Logger
import kotlin.jvm.JvmStatic

internal object CustomerCardSharePayloadParser {

    internal sealed class ParseResult {
        class Valid(val payload: CustomerCardSharePayload) : ParseResult()
        class Invalid(val reason: String) : ParseResult()
    }

    /**
     * Both limits count string characters, not bytes.
     */
    private const val MAX_JSON_LENGTH = 220_000
    private const val MAX_JPEG_DATA_URL_LENGTH = 140_000
    private const val JPEG_PREFIX = "data:image/jpeg;base64,"

    @JvmStatic
    fun parse(raw: String?): ParseResult? {
        try {
            if (raw.isNullOrBlank()) {
                return ParseResult.Invalid("blank_json")
            }
            // A 220,001-character string is refused here before any parsing is attempted.
            if (raw.length > MAX_JSON_LENGTH) {
                return ParseResult.Invalid("payload_too_large")
            }

            val jsonObject = try {
                JSON.parseObject(raw)
            } catch (ex: Throwable) {
                return ParseResult.Invalid("bad_json")
            } ?: return ParseResult.Invalid("bad_json")

            // In fastjson, getString returns the text form of a non-string value, so a numeric
            // path 5 is accepted as "5".
            val path = jsonObject.getString("path")
                ?: return ParseResult.Invalid("missing_path")

            val title = jsonObject.getString("title")
                ?: return ParseResult.Invalid("missing_title")

            val coverUrl = jsonObject.getString("coverUrl")

            // Unlike the fields above, this uses a cast, so a non-string value becomes null
            // instead of text.
            val rawImageData = jsonObject.get("coverImageData") as? String
            // For example, a 150,000-character value or a PNG data URL becomes null while the
            // payload stays Valid.
            val coverImageData = rawImageData?.takeIf {
                it.length <= MAX_JPEG_DATA_URL_LENGTH && it.startsWith(JPEG_PREFIX)
            }

            return ParseResult.Valid(
                CustomerCardSharePayload(
                    path = path,
                    title = title,
                    coverUrl = coverUrl,
                    coverImageData = coverImageData
                )
            )
        } catch (e: Throwable) {
            Logger.getInstance()
                .tryCatchLog("windinfo.android.bussiness.alice.share.customer.CustomerCardSharePayloadParser", e)
            return null
        }
    }
}
