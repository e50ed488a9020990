/*
 * Validates an incoming share Intent and rewrites its extras into normalized keys that the Bundle
 * extension functions read back later. prepareShare first clears any earlier normalized extras,
 * then gathers URIs from EXTRA_STREAM and ClipData and checks counts, text length, URI scheme and
 * file type. On failure it tags the intent with a reason through rejectShare; on success it writes
 * the file list, the text, the first URI and a rebuilt ClipData with a read grant. A WeChat
 * article link in the text can replace missing or image-only attachments. Most functions catch
 * Throwable and log it rather than propagating it.
 */
package windinfo.android.bussiness.alice.share

import android.content.ClipData
import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import com.selmetix.log.log1.Logger
import com.selmetix.log.log2.WLog2
import core.AppHolder

object AliceExternalShareHelper {

    /**
     * Keys written by prepareShare and read by the Bundle extensions; EXTRA_SHARE_REJECT_REASON is
     * set only when a share was refused.
     */
    const val EXTRA_SHARE_FILES = "ALICE_SHARE_FILES"
    const val EXTRA_SHARE_TEXT = "ALICE_SHARE_TEXT"
    const val EXTRA_SHARE_REJECT_REASON = "SHARE_REJECT_REASON"
    /**
     * The same cap applies to an EXTRA_STREAM list, to the ClipData item count and to the merged
     * set of unique URIs.
     */
    const val MAX_SHARE_FILES = 10

    /**
     * 65,536 characters; longer shared text rejects the whole share as shareTooLarge.
     */
    private const val MAX_SHARE_TEXT_LENGTH = 64 * 1024
    /**
     * Default cut length for log fields in rejectShare; extension and scheme use 16 instead.
     */
    private const val MAX_UNENCODED_FIELD_LENGTH = 80

    /**
     * Consulted only when the file name yields a non-empty extension; otherwise SHARE_MIME_TYPES
     * decides.
     */
    val SHARE_FILE_EXTENSIONS = setOf(
        "pdf", "doc", "docx", "txt", "rtf", "md",
        "xls", "xlsx", "csv", "tsv", "json", "xml",
        "ppt", "pptx",
        "jpg", "jpeg", "png", "gif", "webp", "bmp", "svg", "heic", "heif"
    )

    val SHARE_MIME_TYPES = setOf(
        "application/pdf",
        "application/msword",
        "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
        "application/vnd.ms-excel",
        "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
        "application/vnd.ms-powerpoint",
        "application/vnd.openxmlformats-officedocument.presentationml.presentation",
        "text/plain",
        "text/markdown",
        "text/rtf",
        "application/rtf",
        "text/csv",
        "text/tab-separated-values",
        "application/json",
        "application/xml",
        "text/xml",
        "image/jpeg",
        "image/png",
        "image/gif",
        "image/webp",
        "image/bmp",
        "image/svg+xml",
        "image/heic",
        "image/heif",
    )

    /**
     * Returns the lowercase text after the last dot, or "" when there is no dot, e.g. "Report.PDF"
     * gives "pdf" and "README" gives ""; a null name throws inside the try and yields null after
     * logging.
     */
    fun getExtension(fileName: String?): String? {
        return try {
            fileName!!.substringAfterLast('.', "").lowercase()
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.share.AliceExternalShareHelper", e)
            null
        }
    }

    /**
     * Prefers the normalized list; without it, wraps the single URI from the other keys, and gives
     * an empty list rather than null when neither exists, so null means an exception occurred.
     */
    fun Bundle.getShareFiles(): List<Uri>? {
        return try {
            getParcelableArrayList<Uri>(EXTRA_SHARE_FILES) ?: getShareUri()?.let { listOf(it) }.orEmpty()
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.share.AliceExternalShareHelper", e)
            null
        }
    }

    fun Bundle.getRejectReason(): String? {
        return try {
            getString(EXTRA_SHARE_REJECT_REASON)
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.share.AliceExternalShareHelper", e)
            null
        }
    }

    fun Bundle.getShareText(): String? {
        return try {
            getString(EXTRA_SHARE_TEXT)
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.share.AliceExternalShareHelper", e)
            null
        }
    }

    /**
     * Single-URI keys are tried in order image, video, then FILE_EXTRA_STREAM, which prepareShare
     * also fills with the first accepted URI.
     */
    fun Bundle.getShareUri(): Uri? {
        return try {
            val byImage = getParcelable<Uri>("SHARE_IMAGE_BY_URI")

            val videoUri = getParcelable<Uri>("SHARE_VIDEO_BY_URI")

            val fileUri = getParcelable<Uri>("FILE_EXTRA_STREAM")

            val byImage2 = (byImage ?: videoUri ?: fileUri)
            byImage2
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.share.AliceExternalShareHelper", e)
            null
        }
    }

    /**
     * Mutates the intent in place and returns nothing, so callers learn the outcome by reading
     * EXTRA_SHARE_REJECT_REASON or EXTRA_SHARE_FILES from the same intent afterwards.
     */
    fun prepareShare(type: String?, intent: Intent?) {
        if (intent == null) {
            return
        }

        val mimeType = try {
            // Clears the results of an earlier call, so a reused intent does not keep stale files,
            // text or a stale reject reason.
            intent.removeExtra("FILE_EXTRA_STREAM")
            intent.removeExtra(EXTRA_SHARE_REJECT_REASON)
            intent.removeExtra(EXTRA_SHARE_FILES)
            intent.removeExtra(EXTRA_SHARE_TEXT)
            type?.lowercase().orEmpty()
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.share.AliceExternalShareHelper", e)
            return
        }
        // A missing type rejects even when files are attached, because the type is the fallback
        // for the per-file checks.
        if (mimeType.isEmpty()) {
            rejectShare(intent, "mimeTypeMissing", mimeType, "", "")
            return
        }

        val uris = linkedSetOf<Uri>()
        try {
            // Reading raw extras with get lets wrong types be caught: a stream that is neither Uri
            // nor list, or text that is not a CharSequence, fails require and rejects as
            // invalidPayload, and blank text becomes null.
            val payload = runCatching {
                val streamValue = intent.extras?.get(Intent.EXTRA_STREAM)
                require(streamValue == null || streamValue is Uri || streamValue is ArrayList<*>)
                val textValue = intent.extras?.get(Intent.EXTRA_TEXT)
                require(textValue == null || textValue is CharSequence)
                streamValue to (textValue as? CharSequence)?.toString()?.takeIf { it.isNotBlank() }
            }.getOrElse {
                rejectShare(intent, "invalidPayload", mimeType, "", "")
                return
            }
            val streamValue = payload.first
            streamValue.let { value ->
                if (value is ArrayList<*>) {
                    // Counted before the Uri check, so a list of 11 entries rejects as
                    // tooManyFiles even if some entries are not Uri.
                    if (value.size > MAX_SHARE_FILES) {
                        rejectShare(intent, "tooManyFiles", mimeType, "", "")
                        return
                    }
                    if (value.any { it !is Uri }) {
                        rejectShare(intent, "invalidFiles", mimeType, "", "")
                        return
                    }
                    value.filterIsInstance<Uri>().forEach { uri ->
                        uris.add(uri)
                    }
                } else {
                    (value as? Uri)?.let(uris::add)
                }
            }
            // ClipData URIs go into the same LinkedHashSet, so a URI present in both places counts
            // once and order follows first appearance.
            intent.clipData?.let { clipData ->
                if (clipData.itemCount > MAX_SHARE_FILES) {
                    rejectShare(intent, "tooManyFiles", mimeType, "", "")
                    return
                }
                for (index in 0 until clipData.itemCount) {
                    clipData.getItemAt(index).uri?.let(uris::add)
                }
            }
            // The raw extras are removed once read, so consumers see only the normalized keys.
            intent.removeExtra(Intent.EXTRA_STREAM)
            var sharedText = payload.second
            intent.removeExtra(Intent.EXTRA_TEXT)

            // After merging, the set can exceed the cap that each source passed alone, e.g. 6
            // stream URIs plus 6 different ClipData URIs gives 12 and rejects here.
            if (uris.size > MAX_SHARE_FILES || sharedText != null && sharedText.length > MAX_SHARE_TEXT_LENGTH) {
                rejectShare(intent, "shareTooLarge", mimeType, "", "")
                return
            }
            // Without files, text is accepted only under text/plain or text/html; text sent as
            // image/jpeg with no URI rejects as fileUriMissing.
            if (uris.isEmpty() && sharedText?.let { mimeType in setOf("text/plain", "text/html") } != true) {
                rejectShare(intent, "fileUriMissing", mimeType, "", "")
                return
            }

            // Starts true only when files exist, and the first non-image file clears it.
            var allImages = uris.isNotEmpty()
            uris.forEach { uri ->
                val fileName = getFileName(uri)
                val extension = getExtension(fileName)
                // Falls back to the intent's MIME type when the provider reports none
                val contentType = runCatching { AppHolder.getContext().contentResolver.getType(uri) }
                    .getOrNull()?.lowercase() ?: mimeType
                // Only content URIs pass; a non-empty extension decides on its own, so "setup.exe"
                // is refused whatever the provider reports, while a name without an extension
                // falls back to the resolved MIME type.
                val allowed = uri.scheme == ContentResolver.SCHEME_CONTENT && when {
                    extension!!.isNotEmpty() -> extension in SHARE_FILE_EXTENSIONS
                    else -> contentType in SHARE_MIME_TYPES
                }
                if (!allowed) {
                    rejectShare(intent, "unsupportedFileType", contentType, extension.toString(), uri.scheme.orEmpty())
                    return
                }
                // isImageFile also lets the extension win over the MIME type, matching the rule
                // above.
                allImages = allImages && WeChatArticleShare.isImageFile(extension!!, contentType)
            }
            // A WeChat article link replaces the attachments when there are none or only images
            var articleUrl = WeChatArticleShare.extractWeChatArticleUrl(sharedText)
            // E.g. text holding an mp.weixin.qq.com link plus two JPEGs drops the images and keeps
            // only the link; with a PDF attached, the link is ignored and the full text is kept.
            if (articleUrl != null && (uris.isEmpty() || allImages)) {
                uris.clear()
                intent.clipData = null
            } else {
                articleUrl = null
            }
            // A chosen link replaces the whole shared text, not just part of it.
            sharedText = articleUrl ?: sharedText
            // The list is written even when empty, so getShareFiles returns it instead of falling
            // back to the single-URI keys.
            intent.putParcelableArrayListExtra(EXTRA_SHARE_FILES, ArrayList(uris))
            sharedText?.let { intent.putExtra(EXTRA_SHARE_TEXT, it) }
            uris.firstOrNull()?.let { intent.putExtra("FILE_EXTRA_STREAM", it) }
            if (uris.isNotEmpty()) {
                // ClipData is rebuilt from the accepted set, so the read grant flag covers exactly
                // these URIs.
                val clipData = ClipData.newRawUri("Alice share", uris.first())
                uris.drop(1).forEach { clipData.addItem(ClipData.Item(it)) }
                intent.clipData = clipData
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            log(
                WLog2.LogLevel.M_INFO,
                "外部分享已接收 | biz=ExternalFileShare, result=prepared, count=${uris.size}, hasText=${sharedText != null}"
            )
            return
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.share.AliceExternalShareHelper", e)
            return
        }
    }

    /**
     * For content URIs it asks the provider for DISPLAY_NAME; if the query throws, the column is
     * missing or the cursor is empty, it uses the last path segment, giving "" rather than null
     * when neither exists.
     */
    fun getFileName(uri: Uri): String? {
        return try {
            if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
                try {
                    AppHolder.getContext().contentResolver.query(
                        uri,
                        arrayOf(OpenableColumns.DISPLAY_NAME),
                        null,
                        null,
                        null
                    )?.use { cursor ->
                        val index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                        if (index >= 0 && cursor.moveToFirst()) {
                            // Returns straight out of getFileName, skipping the path-segment
                            // fallback.
                            return cursor.getString(index).orEmpty()
                        }
                    }
                } catch (e: Exception) {
                    // Falls back to the last path segment below
                }
            }
            uri.lastPathSegment.orEmpty()
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.share.AliceExternalShareHelper", e)
            null
        }
    }

    /**
     * Only tags the intent and logs; each caller must return afterwards, since nothing here stops
     * further processing.
     */
    fun rejectShare(
        intent: Intent,
        reason: String,
        mimeType: String,
        extension: String,
        scheme: String,
    ) {
        try {
            intent.putExtra(EXTRA_SHARE_REJECT_REASON, reason)
            log(
                WLog2.LogLevel.WARN,
                "外部文件分享已拒绝 | biz=ExternalFileShare, result=rejected, reason=$reason, mimeType=${mimeType.truncateField()}, extension=${extension.truncateField(16)}, scheme=${scheme.truncateField(16)}"
            )
            return
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.share.AliceExternalShareHelper", e)
            return
        }
    }

    // Keeps a field from breaking the comma and pipe separated log line
    fun String.truncateField(limit: Int = MAX_UNENCODED_FIELD_LENGTH): String {
        // E.g. "a,b|c" becomes "a_b_c"; the cut happens after the replacements, so the limit
        // applies to the cleaned text.
        return replace(',', '_').replace('|', '_').take(limit)
    }

    /**
     * Appends to the AliceChat.txt log with a leading newline and the [external-share] tag.
     */
    fun log(level: WLog2.LogLevel, message: String) {
        try {
            WLog2.log(AppHolder.getContext(), level, "AliceChat.txt", "\n[external-share] $message")
            return
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.share.AliceExternalShareHelper", e)
            return
        }
    }
}
