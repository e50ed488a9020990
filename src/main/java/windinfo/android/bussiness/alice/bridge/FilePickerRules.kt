package windinfo.android.bussiness.alice.bridge

import android.webkit.MimeTypeMap
import java.util.Locale

/**
 * Accept-type and file-name rules shared by the H5 file pickers (FilePickerDelegate and
 * WebFileChooserClient). Accept entries are MIME types ("image/png" or a wildcard such as "video/" plus a star), extensions
 * (".pdf") or, on old pages, one of the words "camera", "image" and "file".
 */
object FilePickerRules {

    enum class InputKind { DEFAULT, FILE, IMAGE, VIDEO, MEDIA, PHOTO_CAPTURE, VIDEO_CAPTURE }

    enum class LegacyUploadKind { CAMERA, IMAGE, FILE, NONE }

    enum class PictureKind { IMAGE, VIDEO, IMAGE_VIDEO }

    private fun entries(types: Array<String>?): List<String> = types.orEmpty()
        .flatMap { it.split(',') }
        .map { it.trim().lowercase(Locale.ROOT) }
        .filter { it.isNotEmpty() }

    /** An old page asks for a source by a single word instead of a type. */
    @JvmStatic
    fun legacyUploadKind(types: Array<String>?): LegacyUploadKind = when (entries(types).singleOrNull()) {
        "camera" -> LegacyUploadKind.CAMERA
        "image" -> LegacyUploadKind.IMAGE
        "file" -> LegacyUploadKind.FILE
        else -> LegacyUploadKind.NONE
    }

    /**
     * Lower-case MIME types; extensions go through mimeFn, unknown ones are dropped. An empty
     * result (also for "*&#47;*") means any type.
     */
    @JvmStatic
    fun normalizeAcceptTypes(types: Array<String>?, mimeFn: (String) -> String?): Array<String> {
        val result = LinkedHashSet<String>()
        for (entry in entries(types)) {
            if (entry == "*/*") return emptyArray()
            if (entry.contains('/')) result += entry
            else mimeFn(entry.removePrefix("."))?.lowercase(Locale.ROOT)?.let { result += it }
        }
        return result.toTypedArray()
    }

    @JvmStatic
    fun inputKind(types: Array<String>, capture: Boolean): InputKind {
        if (types.isEmpty()) return InputKind.DEFAULT
        val images = types.all { it.startsWith("image/") }
        val videos = types.all { it.startsWith("video/") }
        val media = types.all { it.startsWith("image/") || it.startsWith("video/") }
        return when {
            images -> if (capture) InputKind.PHOTO_CAPTURE else InputKind.IMAGE
            videos -> if (capture) InputKind.VIDEO_CAPTURE else InputKind.VIDEO
            media -> if (capture) InputKind.PHOTO_CAPTURE else InputKind.MEDIA
            else -> InputKind.FILE
        }
    }

    /** Some raw entry had no known MIME type, so only the document picker can offer it. */
    @JvmStatic
    fun needsFileChooser(raw: Array<String>, accepted: Array<String>): Boolean {
        val rawEntries = entries(raw)
        if (rawEntries.isEmpty() || rawEntries.contains("*/*")) return false
        return accepted.isEmpty() || rawEntries.any { entry ->
            !entry.contains('/') && MimeTypeMap.getSingleton().getMimeTypeFromExtension(entry.removePrefix(".")) == null
        }
    }

    @JvmStatic
    fun supportsCapture(raw: Array<String>, name: String, mime: String): Boolean = matchesAccept(raw, name, mime)

    @JvmStatic
    fun matchesAccept(accept: Array<String>, name: String, mime: String): Boolean {
        val list = entries(accept)
        if (list.isEmpty()) return true
        val lowerName = name.lowercase(Locale.ROOT)
        val lowerMime = mime.lowercase(Locale.ROOT)
        return list.any { entry ->
            when {
                entry == "*/*" -> true
                entry.endsWith("/*") -> lowerMime.startsWith(entry.dropLast(1))
                entry.contains('/') -> lowerMime == entry
                else -> lowerName.endsWith("." + entry.removePrefix("."))
            }
        }
    }

    /** The last path segment with characters no file system takes replaced by '_'. */
    @JvmStatic
    fun safeFileName(name: String?, fallback: String): String {
        val base = name.orEmpty().substringAfterLast('/').substringAfterLast('\\')
            .replace(Regex("[\\u0000-\\u001f:*?\"<>|]"), "_").trim()
        if (base.isEmpty() || base == "." || base == "..") return fallback
        if (base.length <= 200) return base
        val ext = base.substringAfterLast('.', "")
        return if (ext.isEmpty() || ext.length > 20) base.take(200) else base.take(199 - ext.length) + "." + ext
    }

    @JvmStatic
    fun generateFileName(fileName: String?, fallback: String): String = safeFileName(fileName, fallback)

    @JvmStatic
    fun parseMultiple(raw: String?, defaultValue: Boolean): Boolean = when (raw?.trim()?.lowercase(Locale.ROOT)) {
        "true", "1" -> true
        "false", "0" -> false
        else -> defaultValue
    }

    /** The lower-case extension of the name, else the one the MIME type maps to, else "". */
    @JvmStatic
    fun resolveFileType(fileName: String?, mimeType: String?): String {
        val extension = fileName.orEmpty().substringAfterLast('.', "").lowercase(Locale.ROOT)
        if (extension.isNotEmpty()) return extension
        if (mimeType.isNullOrEmpty()) return ""
        return MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType) ?: ""
    }

    /** filterType "image" / "video" / "all" decides; otherwise the accept types do. */
    @JvmStatic
    fun resolvePictureKind(filterType: String?, accept: String?, mimeFn: (String) -> String?): PictureKind {
        when (filterType?.trim()?.lowercase(Locale.ROOT)) {
            "image" -> return PictureKind.IMAGE
            "video" -> return PictureKind.VIDEO
            "all", "image_video", "media" -> return PictureKind.IMAGE_VIDEO
        }
        val types = normalizeAcceptTypes(accept?.let { arrayOf(it) }, mimeFn)
        val image = types.any { it.startsWith("image/") }
        val video = types.any { it.startsWith("video/") }
        return when {
            image && video -> PictureKind.IMAGE_VIDEO
            video -> PictureKind.VIDEO
            else -> PictureKind.IMAGE
        }
    }
}
