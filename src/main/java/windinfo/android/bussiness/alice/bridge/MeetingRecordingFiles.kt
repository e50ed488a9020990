/*
 * Lets a live-meeting web page pick one audio or video recording, copies it into the app cache,
 * and gives the page a one-time aliceapp URL that the WebView later fetches. pickRecording takes a
 * snapshot of the generation counter and the page URL. The copy runs on the cpu pool, and the
 * result returns on the UI thread, where isCurrent decides whether it still applies. Leases map
 * random ids to cached files. serveRecording removes a lease on its first lookup. reset and
 * dispose bump the generation so work still in flight drops its result.
 */
package windinfo.android.bussiness.alice.bridge

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.WebResourceResponse
import androidx.fragment.app.Fragment
import app.common.ThreadHelper
import app.filepicker.FilePicker
import app.filepicker.FilePickerCallback
import com.selmetix.log.log1.Logger
import com.selmetix.shell.ShellWebView
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.Locale
import java.util.UUID
import windinfo.android.bussiness.alice.navigation.AlicePageRequest

/**
 * 会议助理录音文件的选择、短期登记和 `aliceapp` 一次性回传。
 *
 * 本类把请求绑定到当前 generation 与页面 URL；复制/校验在 cpu-pool 中进行，
 * 登记的 lease 只在短时间内有效，且只能被读取一次。
 */
class MeetingRecordingFiles(
    private val fragment: Fragment,
    private val webView: ShellWebView
) {
    private data class Lease(val file: File, val mime: String, val origin: String, val expires: Long)

    /**
     * Used from the cpu pool for the content resolver and the cache directory.
     */
    private val appContext: Context = webView.context.applicationContext
    /**
     * Every read and write of this map happens inside synchronized(leases).
     */
    private val leases = mutableMapOf<String, Lease>()

    /**
     * Each request keeps the value it started with; a later mismatch marks that request as
     * superseded, stops its copy loop and turns finish into a no-op.
     */
    @Volatile
    private var generation = 0L
    /**
     * requestId of the single picker request in flight; it is cleared only by finish or reset.
     */
    private var pendingId: String? = null

    @Volatile
    private var disposed = false

    /**
     * disposed is set first so that the copy loop's check and isCurrent fail from here on;
     * afterwards pickRecording returns silently and registerFile throws.
     */
    fun dispose() {
        disposed = true
        reset()
    }

    /**
     * Clearing pendingId here sends no event for the abandoned request; its callback later sees
     * the changed generation and discards its result.
     */
    fun reset() {
        generation++
        pendingId = null
        synchronized(leases) {
            leases.values.forEach { it.file.delete() }
            leases.clear()
        }
    }

    fun hasPendingRequest(): Boolean = pendingId != null

    /**
     * A disposed state, a page that is not a live meeting, or a requestId failing namePattern,
     * such as "a b", is ignored with no event. A repeat of the pending id is also ignored; a
     * different id gets an error event.
     */
    fun pickRecording(requestId: String) {
        val url = webView.url
        if (disposed || !AlicePageRequest.isLiveMeetingUrl(url) || !namePattern.matches(requestId)) return
        if (pendingId != null) {
            if (pendingId != requestId) sendResult(requestId, mapOf("error" to "已有文件选择正在进行"))
            return
        }
        val activity = fragment.activity
        if (activity == null) {
            sendResult(requestId, mapOf("error" to "页面不可用"))
            return
        }
        // Shadows the field; callbacks compare this copy with the field to detect a reset in
        // between.
        val generation = this.generation
        pendingId = requestId
        val origin = Uri.parse(url).let { "${it.scheme}://${it.encodedAuthority}" }
        try {
            FilePicker.pickFile(
                activity,
                "请选择录音文件",
                "*/*",
                AUDIO_MIME_TYPES,
                object : FilePickerCallback {
                    override fun onUrisPicked(uris: Array<Uri>) {
                        // Zero URIs and several URIs both end here.
                        val sourceUri = uris.singleOrNull()
                        if (sourceUri == null) {
                            finish(requestId, generation, url, mapOf("error" to "请选择一个录音文件"))
                            return
                        }
                        // Copy/validation runs on cpu-pool.
                        ThreadHelper.runOnCpuPool {
                            // Declared outside runCatching so that both the failure path and the
                            // stale path can delete a partial copy.
                            var temporary: File? = null
                            val prepared = runCatching {
                                // Only content URIs pass; anything else becomes the generic error
                                // event.
                                require(sourceUri.scheme == "content")
                                val resolver = appContext.contentResolver
                                var displayName = "recording"
                                var declaredSize: Long? = null
                                resolver.query(
                                    sourceUri,
                                    arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE),
                                    null,
                                    null,
                                    null
                                )?.use { cursor ->
                                    if (cursor.moveToFirst()) {
                                        val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                                        val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
                                        // A null name becomes empty; names are cut to 255
                                        // characters.
                                        if (nameIndex >= 0) displayName = cursor.getString(nameIndex).orEmpty().take(255)
                                        declaredSize = if (sizeIndex >= 0 && !cursor.isNull(sizeIndex)) {
                                            cursor.getLong(sizeIndex)
                                        } else null
                                    }
                                }
                                // With no dot, the whole name is used, so "recording" yields
                                // "recording", which matches no listed extension.
                                val extension = displayName.substringAfterLast('.').lowercase(Locale.ROOT)
                                val reportedType = resolver.getType(sourceUri).orEmpty()
                                // For example, type "application/octet-stream" with name
                                // "talk.M4A" still passes through "m4a".
                                require(
                                    reportedType.startsWith("video/") ||
                                        reportedType.startsWith("audio/") ||
                                        AUDIO_EXTENSIONS.contains(extension)
                                )
                                // Applies only when the provider reports a size, and rejects a
                                // reported 0; the copy loop enforces the upper limit in every
                                // case.
                                declaredSize?.let { require(it in 1..MAX_BYTES) }
                                val directory = File(appContext.cacheDir, "alice-meeting-recordings").apply { mkdirs() }
                                // Removes recording- files older than 24 hours, such as copies
                                // whose lease was never served.
                                directory.listFiles()
                                    ?.filter { it.name.startsWith("recording-") && it.lastModified() < System.currentTimeMillis() - 24L * 60 * 60 * 1000 }
                                    ?.forEach { it.delete() }
                                temporary = File.createTempFile("recording-", ".tmp", directory)
                                var copied = 0L
                                val input = resolver.openInputStream(sourceUri) ?: error("unreadable")
                                input.use { source ->
                                    FileOutputStream(temporary!!).use { output ->
                                        val buffer = ByteArray(64 * 1024)
                                        // Checked before each read, so reset or dispose stops the
                                        // copy within one 64 KiB chunk; the IllegalStateException
                                        // becomes a failure in runCatching.
                                        while (true) {
                                            // Abort the copy once the request is disposed or superseded.
                                            check(
                                                !disposed &&
                                                    this@MeetingRecordingFiles.generation == generation
                                            )
                                            val read = source.read(buffer)
                                            if (read < 0) break
                                            copied += read
                                            // Counts bytes actually read, so a provider that
                                            // under-reports its size still stops past 512 MiB.
                                            require(copied <= MAX_BYTES)
                                            output.write(buffer, 0, read)
                                        }
                                    }
                                }
                                // An empty stream is rejected.
                                require(copied > 0)
                                // Falls back to octet-stream when the provider reports no type,
                                // even though the extension check passed.
                                Triple(displayName, copied, reportedType.ifEmpty { "application/octet-stream" })
                            }
                            ThreadHelper.runOnUiThread {
                                // The result is stale if the generation changed, another request
                                // took over, the fragment detached or the WebView navigated away;
                                // the copy is deleted and nothing is sent.
                                if (!isCurrent(generation, requestId, url)) {
                                    temporary?.delete()
                                    return@runOnUiThread
                                }
                                prepared.fold(
                                    onSuccess = { (name, size, type) ->
                                        val id = UUID.randomUUID().toString()
                                        synchronized(leases) {
                                            // Only one lease is kept: every earlier lease,
                                            // including those from registerFile, is deleted with
                                            // its file.
                                            leases.values.forEach { it.file.delete() }
                                            leases.clear()
                                            leases[id] = Lease(
                                                temporary!!, type, origin,
                                                System.currentTimeMillis() + 10 * 60 * 1000
                                            )
                                        }
                                        finish(
                                            requestId,
                                            generation,
                                            url,
                                            mutableMapOf<String, Any>(
                                                "url" to "aliceapp://localhost/__meeting_recording_file__/$id",
                                                "name" to name,
                                                "type" to type
                                            ).apply { put("size", size) }
                                        )
                                    },
                                    onFailure = {
                                        temporary?.delete()
                                        finish(requestId, generation, url, mapOf("error" to "录音不可读取或格式/大小不受支持"))
                                    }
                                )
                            }
                        }
                    }

                    // The picker's message is not forwarded; the page gets fixed text.
                    override fun onError(message: String) {
                        finish(requestId, generation, url, mapOf("error" to "选择录音失败"))
                    }

                    override fun onCanceled() {
                        finish(requestId, generation, url, mapOf("cancelled" to true))
                    }
                }
            )
        } catch (e: Exception) {
            // A launch failure still goes through finish so that pendingId is cleared.
            finish(requestId, generation, url, mapOf("error" to "无法打开录音选择器"))
        }
    }

    /**
     * Returns null for other paths so they can be handled elsewhere; for recording paths it always
     * answers, with 404 when the id is unknown, expired or from another origin.
     */
    fun serveRecording(uri: Uri?): WebResourceResponse? {
        val path = uri?.path ?: return null
        if (!path.startsWith("/__meeting_recording_file__/")) return null
        val id = path.removePrefix("/__meeting_recording_file__/")
        // Removed before validation, so a second fetch of the same id finds nothing.
        val lease = synchronized(leases) { leases.remove(id) } ?: return notFoundResponse()
        if (System.currentTimeMillis() > lease.expires || uri.scheme + "://" + uri.encodedAuthority != lease.origin) {
            lease.file.delete()
            return notFoundResponse()
        }
        return try {
            val body = FileInputStream(lease.file)
            // Deleting the file after opening it leaves the open stream readable under Linux
            // unlink semantics, while the cache entry disappears.
            lease.file.delete()
            WebResourceResponse(lease.mime, null, 200, "OK", mapOf("Cache-Control" to "no-store"), body)
        } catch (e: Exception) {
            lease.file.delete()
            notFoundResponse()
        }
    }

    private fun notFoundResponse(): WebResourceResponse {
        return WebResourceResponse(
            "application/json",
            "UTF-8",
            404,
            "Not Found",
            mapOf("Cache-Control" to "no-store"),
            "{}".byteInputStream()
        )
    }

    /**
     * Throws IllegalStateException when disposed or when page is not a live meeting URL; unlike a
     * picked recording, it leaves other leases in place.
     */
    fun registerFile(file: File, mime: String, page: String): String {
        check(!disposed && AlicePageRequest.isLiveMeetingUrl(page))
        val uri = Uri.parse(page)
        val id = UUID.randomUUID().toString()
        synchronized(leases) {
            leases[id] = Lease(
                file, mime, "${uri.scheme}://${uri.encodedAuthority}",
                System.currentTimeMillis() + 10 * 60 * 1000
            )
        }
        return "aliceapp://localhost/__meeting_recording_file__/$id"
    }

    /**
     * Stale results are dropped silently, so the page gets at most one event per current request.
     */
    private fun finish(requestId: String, generation: Long, url: String?, result: Map<String, Any?>) {
        if (!isCurrent(generation, requestId, url)) return
        pendingId = null
        sendResult(requestId, result)
    }

    /**
     * All five conditions must hold; any reset, takeover, detach or navigation makes the result
     * stale.
     */
    private fun isCurrent(generation: Long, requestId: String, url: String?): Boolean {
        return generation == this.generation &&
            pendingId == requestId &&
            !disposed &&
            fragment.isAdded &&
            webView.url == url
    }

    /**
     * requestId is added so the page can match the event; if buildEventScript returns null,
     * nothing is sent or logged.
     */
    private fun sendResult(id: String, result: Map<String, Any?>) {
        val js = AliceBridge.buildEventScript(
            "aliceMeetingRecordingFileSelected",
            result + ("requestId" to id)
        ) ?: return
        webView.evaluateJavascript(js.removePrefix("javascript:"), null)
        // Logs only whether the request was cancelled or failed, not the file name or type.
        Logger.getInstance().writeLog(
            "AliceMeetingRecording",
            "录音选择完成 | cancelled=${result["cancelled"] == true}, failed=${result.containsKey("error")}"
        )
    }

    private companion object {
        /**
         * 512 MiB, that is 536,870,912 bytes.
         */
        private const val MAX_BYTES = 512L * 1024 * 1024
        /**
         * Must match the whole id: 1 to 160 ASCII letters, digits, underscores or hyphens.
         */
        private val namePattern = Regex("[A-Za-z0-9_-]{1,160}")

        /**
         * Filter passed to the picker; the later check also accepts video types and the listed
         * extensions.
         */
        private val AUDIO_MIME_TYPES = arrayOf("audio/*", "application/ogg")

        /**
         * 本地音频扩展名集合：
         * MIME 类型不是音频/视频时，按扩展名补充判断格式
         */
        private val AUDIO_EXTENSIONS = setOf(
            "mp3", "wav", "m4a", "aac", "flac", "ogg", "wma"
        )
    }
}
