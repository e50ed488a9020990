/*
 * Finds a WeChat article link in shared text and classifies attachments as images for the share
 * helper. extractWeChatArticleUrl scans URL-like tokens in order and returns the first one whose
 * host is mp.weixin.qq.com or a subdomain of it and which carries no user info, while isImageFile
 * applies the same extension-first rule that the helper uses.
 */
package windinfo.android.bussiness.alice.share

import com.selmetix.log.log1.Logger
import java.net.URI
import kotlin.text.Regex
import kotlin.text.RegexOption

internal object WeChatArticleShare {
    private val urlPattern = Regex("""https?://[^\s<>"']+""", RegexOption.IGNORE_CASE)
    private val imageExtensions = setOf(
        "jpg", "jpeg", "png", "gif", "webp", "bmp", "svg", "heic", "heif"
    )

    fun extractWeChatArticleUrl(text: String?): String? {
        try {
            // The same 64 KiB bound as the helper's text limit.
            if (text.isNullOrBlank() || text.length > 64 * 1024) return null
            return urlPattern.findAll(text)
                .map { it.value.trimEnd('。', '，', '！', '？', '、', '；', ')', ']', '}') }
                .firstNotNullOfOrNull { value ->
                    val uri = runCatching { URI(value) }.getOrNull() ?: return@firstNotNullOfOrNull null
                    val host = uri.host?.lowercase() ?: return@firstNotNullOfOrNull null
                    value.takeIf {
                        uri.rawUserInfo == null &&
                            (host == "mp.weixin.qq.com" || host.endsWith(".mp.weixin.qq.com"))
                    }
                }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.share.WeChatArticleShare", e)
            return null
        }
    }

    fun isImageFile(extension: String, mime: String): Boolean {
        try {
            return if (extension.isNotEmpty()) extension.lowercase() in imageExtensions
            else mime.startsWith("image/")
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.share.WeChatArticleShare", e)
            return false
        }
    }
}
