/*
 * Produces cover image bytes for sharing, capped at MAX_BYTES, from three sources: an HTTPS
 * download, a JPEG data URL or a bundled default resource. load hands one callback per source to
 * CoverFallbackChain, which decides which of them run. Each source does its decoding or encoding
 * on the CPU pool and delivers its bytes on the UI thread. Downloaded and default bitmaps are
 * written as PNG and then passed through ImageCompressor, while data URLs are validated and
 * re-encoded as JPEG at falling quality. The default cover's bytes are cached in two volatile
 * fields, and throwables are logged and swallowed at almost every entry point.
 */
package windinfo.android.bussiness.alice.share

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import alice.h5.AliceHostWhitelist
import app.common.ThreadHelper
import com.selmetix.log.log1.Logger
import com.selmetix.sky.SkyProcessor
import http.HttpCallbacks
import http.HttpClient
import share.impl.ImageCompressor
import okhttp3.Call
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.net.URL

/**
 * A null context makes toPngBytes and decodeDefaultResource return null, so both the download and
 * default paths deliver null.
 */
internal class DefaultCoverLoader(
    private val context: Context?,
    private val defaultCoverResId: Int
) : CoverLoader {
    /**
     * Written after cachedBytes on a pool thread and read on later pool runs; being volatile, a
     * true value here means the bytes written before it are visible too.
     */
    @Volatile
    private var cacheReady = false
    @Volatile
    private var cachedBytes: ByteArray? = null

    /**
     * MAX_BYTES is passed to the chain as the size cap; the other arguments are this class's
     * wrapped source methods.
     */
    override fun load(coverUrl: String?, coverImageData: String?, callback: (ByteArray?) -> Unit) {
        try {
            CoverFallbackChain(MAX_BYTES).loadCover(
                coverUrl = coverUrl,
                coverImageData = coverImageData,
                isHttpsUrl = { value -> isHttpsUrl(value) },
                download = { url, next -> downloadCoverSafely(url, next) },
                decodeH5 = { value, next -> decodeDataUrlSafely(value, next) },
                loadDefault = { next -> loadDefaultSafely(next) },
                callback = callback
            )
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.share.DefaultCoverLoader", t)
            return
        }
    }

    /**
     * Same as load with no data URL, so only the URL and default sources are available to the
     * chain.
     */
    override fun download(coverUrl: String?, callback: (ByteArray?) -> Unit) {
        try {
            load(coverUrl, null, callback)
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.share.DefaultCoverLoader", t)
            return
        }
    }

    /**
     * Bridges HttpClient's bitmap response to the byte callback: a null bitmap or a failure gives
     * null, otherwise the bitmap is PNG-encoded off the response thread.
     */
    private class DownloadCallback(
        private val callback: (ByteArray?) -> Unit,
        private val loader: DefaultCoverLoader
    ) : HttpCallbacks.ResponseCallback<Bitmap?>() {
        private companion object {
            private fun encodeAndDeliver(
                loader: DefaultCoverLoader,
                bitmap: Bitmap,
                callback: (ByteArray?) -> Unit
            ) {
                try {
                    val bytes = try {
                        // An encoding failure becomes null here, so the callback is still called
                        // instead of being skipped by the outer catch.
                        loader.runSafelyReturn { loader.toPngBytes(bitmap) }
                    } catch (t: Throwable) {
                        null
                    }
                    callback(bytes)
                } catch (t: Throwable) {
                    Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.share.DefaultCoverLoader\$download\$1", t)
                    return
                }
            }
        }

        override fun onResponse(bitmap: Bitmap?) {
            try {
                if (bitmap == null) {
                    callback(null)
                    return
                }
                ThreadHelper.runOnCpuPool {
                    encodeAndDeliver(loader, bitmap, callback)
                }
            } catch (t: Throwable) {
                Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.share.DefaultCoverLoader\$download\$1", t)
                return
            }
        }

        override fun onFailure(call: Call?, e: Exception) {
            try {
                callback(null)
            } catch (t: Throwable) {
                Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.share.DefaultCoverLoader\$download\$1", t)
                return
            }
        }
    }

    private fun runSafely(block: () -> Unit) {
        try {
            block()
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.share.DefaultCoverLoader", t)
            return
        }
    }

    private fun loadDefaultSafely(callback: (ByteArray?) -> Unit) {
        try {
            loadDefault(callback)
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.share.DefaultCoverLoader", t)
            return
        }
    }

    private fun decodeDataUrlSafely(coverImageData: String, callback: (ByteArray?) -> Unit) {
        try {
            decodeDataUrlAsync(coverImageData, callback)
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.share.DefaultCoverLoader", t)
            return
        }
    }

    private fun downloadCoverSafely(coverUrl: String, callback: (ByteArray?) -> Unit) {
        try {
            downloadCover(coverUrl) { bytes -> runOnMainThread { runSafely { callback(bytes) } } }
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.share.DefaultCoverLoader", t)
            return
        }
    }

    /**
     * Inline, so a bare return null inside a block passed here exits the calling function, as
     * decodeDefaultResource and decodeDataUrl do.
     */
    private inline fun <T> runSafelyReturn(block: () -> T?): T? {
        return try {
            block()
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.share.DefaultCoverLoader", t)
            null
        }
    }

    private fun decodeDefaultResource(): ByteArray? {
        return runSafelyReturn {
            val appCtx = context ?: return null
            val bitmap = BitmapFactory.decodeResource(appCtx.resources, defaultCoverResId) ?: return null
            toPngBytes(bitmap)
        }
    }

    /**
     * The bitmap goes through a temp PNG file in cacheDir because ImageCompressor takes a file;
     * its output is kept only if non-empty and at most MAX_BYTES. The file is deleted in finally
     * on every path, including the early return when compress reports false.
     */
    private fun toPngBytes(bitmap: Bitmap): ByteArray? {
        val appCtx = context ?: return null
        val cacheDir = appCtx.cacheDir ?: return null
        val tempFile = File.createTempFile("creative_cover_", ".png", cacheDir)
        try {
            val compressed = FileOutputStream(tempFile).use { stream ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
            }
            if (!compressed) return null
            val compressedBytes = ImageCompressor.compressFile(tempFile)
            return compressedBytes?.takeIf { it.isNotEmpty() && it.size <= MAX_BYTES }
        } finally {
            tempFile.delete()
        }
    }

    /**
     * Runs on the CPU pool even when the cache is ready, so the callback always arrives later on
     * the UI thread, never synchronously.
     */
    private fun loadDefault(callback: (ByteArray?) -> Unit) {
        try {
            ThreadHelper.runOnCpuPool {
                // The default cover is decoded once and reused afterwards, even when decoding failed.
                val bytes = if (cacheReady) {
                    cachedBytes
                } else {
                    runCatching { decodeDefaultResource() }.getOrNull().also {
                        cachedBytes = it
                        cacheReady = true
                    }
                }
                runOnMainThread { runSafely { callback(bytes) } }
            }
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.share.DefaultCoverLoader", t)
            return
        }
    }

    private fun isHttpsUrl(value: String): Boolean {
        return try {
            val url = URL(value)
            url.protocol == "https" && url.userInfo == null && url.host.isNotBlank()
        } catch (t: Throwable) {
            false
        }
    }

    /**
     * No request is made without a non-blank session token, even for hosts that would not receive
     * it; the callback then gets null immediately, on the calling thread.
     */
    private fun downloadCover(coverUrl: String, callback: (ByteArray?) -> Unit) {
        try {
            val token = SkyProcessor.getInstance().getCurrentToken()
            if (token.isNullOrBlank()) {
                callback(null)
                return
            }
            // The session goes only to the service's own hosts; a cover elsewhere is fetched
            // without it.
            HttpClient.downloadBitmap(
                coverUrl,
                if (AliceHostWhitelist.isAliceUrl(coverUrl)) hashMapOf(
                    "wind.sessionid" to token,
                    "windsessionid" to token
                ) else hashMapOf(),
                DownloadCallback(callback, this)
            )
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.share.DefaultCoverLoader", t)
            return
        }
    }

    /**
     * Decoding and re-encoding run on the CPU pool; a throw there becomes null, and the result is
     * posted to the UI thread.
     */
    private fun decodeDataUrlAsync(coverImageData: String, callback: (ByteArray?) -> Unit) {
        try {
            ThreadHelper.runOnCpuPool {
                val bytes = runCatching { decodeDataUrl(coverImageData) }.getOrNull()
                runOnMainThread { runSafely { callback(bytes) } }
            }
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.share.DefaultCoverLoader", t)
            return
        }
    }

    /**
     * Cheap string and size checks run before any bitmap is decoded, so oversized or malformed
     * input is rejected early. The clock starts at entry so that the later deadline covers the
     * whole decode.
     */
    private fun decodeDataUrl(coverImageData: String): ByteArray? {
        return runSafelyReturn {
            val startedAtMs = System.currentTimeMillis()
            if (coverImageData.length > MAX_DATA_URL_LENGTH) return null
            if (!coverImageData.startsWith("data:image/jpeg;base64,")) return null
            val rawBase64 = coverImageData.substring("data:image/jpeg;base64,".length)
            // Base64 without line breaks comes in whole 4-character groups, so any other length is
            // rejected before decoding.
            if (rawBase64.isEmpty() || rawBase64.length % 4 != 0) return null
            // Decoded size derived from the Base64 length minus the padding characters.
            val estimatedSize = rawBase64.length / 4 * 3 - rawBase64.takeLast(2).count { it == '=' }
            if (estimatedSize > MAX_BYTES) return null
            val decoded = Base64.decode(rawBase64, Base64.NO_WRAP)
            // Require the JPEG start-of-image and end-of-image markers.
            if (
                decoded.size != estimatedSize ||
                decoded.size < 4 ||
                decoded[0] != 0xFF.toByte() ||
                decoded[1] != 0xD8.toByte() ||
                decoded[decoded.size - 2] != 0xFF.toByte() ||
                decoded[decoded.size - 1] != 0xD9.toByte()
            ) {
                return null
            }
            // A bounds-only pass reads the dimensions without allocating pixels, so the size rules
            // apply before a full decode.
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeByteArray(decoded, 0, decoded.size, bounds)
            val width = bounds.outWidth
            val height = bounds.outHeight
            // Width must be 400 to 1600, height 320 to 1280 and the ratio exactly 5:4. For
            // example, 800x640 passes since 800 * 4 = 640 * 5, while 800x600 fails.
            if (width !in 400..1600 || height !in 320..1280 || width * 4 != height * 5) return null
            val original = BitmapFactory.decodeByteArray(decoded, 0, decoded.size) ?: return null
            try {
                // Qualities are tried from highest to lowest, and the first non-empty result
                // within MAX_BYTES is returned. Each attempt also checks the deadline, measured
                // from entry, after compressing.
                intArrayOf(85, 75, 65, 55, 45).forEach { quality ->
                    val output = ByteArrayOutputStream()
                    // The bitmap is recycled before every exit, and the catch below recycles
                    // before rethrowing.
                    if (!original.compress(Bitmap.CompressFormat.JPEG, quality, output)) {
                        original.recycle()
                        return null
                    }
                    val bytes = output.toByteArray()
                    if (System.currentTimeMillis() - startedAtMs > DATA_URL_DECODE_DEADLINE_MS) {
                        original.recycle()
                        return null
                    }
                    if (bytes.isNotEmpty() && bytes.size <= MAX_BYTES) {
                        original.recycle()
                        return bytes
                    }
                }
            } catch (t: Throwable) {
                original.recycle()
                throw t
            }
            // Reached when even quality 45 produced more than MAX_BYTES.
            original.recycle()
            null
        }
    }

    /**
     * The block is wrapped in runSafely, so a throw on the UI thread is logged instead of
     * propagating.
     */
    private fun runOnMainThread(block: () -> Unit) {
        try {
            ThreadHelper.runOnUiThread { runSafely(block) }
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.share.DefaultCoverLoader", t)
            return
        }
    }

    companion object {
        /**
         * The upper bound for every byte array this class delivers, from any of the three sources.
         */
        private const val MAX_BYTES = 102400
        /**
         * Compared against the full data URL string, prefix included, before any decoding.
         */
        private const val MAX_DATA_URL_LENGTH = 140000
        private const val DATA_URL_DECODE_DEADLINE_MS = 1500L
    }
}
