/*
 * Copies files picked through a WebView file chooser into a private cache folder and hands the web
 * page content URIs for the copies, which are registered with AliceFileInputProvider. It also
 * creates empty capture files that a camera can write into. `open` starts a `ReadRequest` and runs
 * the copy on a pool of at most two threads, and the copy posts its result to the main thread
 * through the request. A 60-second timeout, `cancelAll` and `close` cancel the request by closing
 * its open streams. `ByteQuota` reservations bound the disk space in use, and `close` deletes the
 * whole cache folder once no request is still running.
 */
package windinfo.android.bussiness.alice.bridge

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import android.webkit.ValueCallback
import com.selmetix.log.log1.Logger
import app.common.ToastHelper
import app.resources.StringIds
import server.ServerManager
import java.io.Closeable
import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Each instance owns one folder named with a random UUID under cacheDir/alice_file_input. The
 * folder name is recorded in the shared `activeDirs`, so that another instance's stale-folder
 * sweep leaves it alone.
 */
class WebFileChooserFiles(context: Context) {
    private val context = context.applicationContext
    private val cacheDir = File(this.context.cacheDir, "alice_file_input/${UUID.randomUUID()}")
    /**
     * There are no idle core threads, at most two workers, and a SynchronousQueue that holds
     * nothing. A third selection submitted while two are still copying is rejected at once rather
     * than queued.
     */
    private val chooserExecutor = ThreadPoolExecutor(0, 2, 30, TimeUnit.SECONDS, SynchronousQueue())
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Bytes are reserved here before any file is written. Each reservation is given back when its
     * files are deleted or when the work fails.
     */
    private val quota = ByteQuota()
    private val activeRequests = ConcurrentHashMap.newKeySet<ReadRequest>()
    /**
     * Maps each capture URI to its file so that `releaseUri` can find the folder to delete. A URI
     * not in this map is ignored, so its quota is never released twice.
     */
    private val uriFiles = ConcurrentHashMap<Uri, File>()
    @Volatile
    private var closed = false

    init {
        // The folder is registered before the sweep is queued, so the sweep on the shared
        // single-thread `ioExecutor` treats this instance's own folder as active.
        activeDirs.add(cacheDir.absolutePath)
        ioExecutor.execute { cleanStaleDirs(this) }
    }

    @Synchronized
    fun open(uris: Array<Uri>?, accept: Array<String>, current: ActiveCheck, callback: ValueCallback<Array<Uri>?>) {
        runCatching {
            // A closed instance or an empty selection still answers the callback with null right
            // away, so the WebView chooser is never left waiting.
            if (closed || uris.isNullOrEmpty()) {
                callback.onReceiveValue(null)
                return
            }
            val request = ReadRequest(current, callback)
            activeRequests.add(request)
            // The timeout is armed before the copy is submitted. A copy that blocks on a slow
            // provider is therefore cancelled after 60 seconds and the page gets null.
            request.timeoutFuture = timeoutScheduler.schedule(Runnable { timeoutRequest(request) }, 60L, TimeUnit.SECONDS)
            try {
                chooserExecutor.execute { processSelection(this, uris, accept, request) }
            } catch (error: RejectedExecutionException) {
                activeRequests.remove(request)
                request.postResult(null, error)
            }
        }.getOrElse { error -> Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.WebFileChooserFiles", error) }
    }

    @Synchronized
    fun createCaptureUri(video: Boolean): Uri? = runCatching {
        try {
            check(!closed)
            quota.reserve(52428800L)
            // Each capture gets its own UUID folder, because `cleanupBatch` later deletes the
            // file's parent folder as a whole.
            val generation = File(cacheDir, "captures/${UUID.randomUUID()}")
            val suffix = if (video) "mp4" else "jpg"
            val mimeType = if (video) "video/mp4" else "image/jpeg"
            val file = File(generation, "capture.$suffix")
            try {
                check(generation.mkdirs())
                check(file.createNewFile())
                val uri = checkNotNull(AliceFileInputProvider.registerFile(context, file, file.name, mimeType, true))
                uriFiles[uri] = file
                uri
            } catch (error: Exception) {
                // Only the reservation is undone here. The folders that were already created stay
                // until the cache folder is deleted.
                quota.release(52428800L)
                throw error
            }
        } catch (error: Exception) {
            notifyFailure(error)
            null
        }
    }.getOrElse { error ->
        Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.WebFileChooserFiles", error)
        null
    }

    fun releaseUri(uri: Uri) {
        runCatching {
            val file = uriFiles.remove(uri) ?: return
            // The deletion and the quota release happen off the calling thread, on the shared IO
            // thread.
            ioExecutor.execute { cleanupBatch(file, this) }
        }.getOrElse { error -> Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.WebFileChooserFiles", error) }
    }

    @Synchronized
    fun close() {
        runCatching {
            // A second call does nothing, so the cancel, the shutdown and the cleanup each happen
            // once.
            if (closed) return
            closed = true
            cancelAll()
            chooserExecutor.shutdown()
            // When requests are still running, the cache folder is kept. The last
            // `copySelectedFiles` to finish sees `closed` and schedules the deletion itself.
            if (activeRequests.isEmpty()) scheduleCleanup(this)
        }.getOrElse { error -> Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.WebFileChooserFiles", error) }
    }

    private fun processSelection(files: WebFileChooserFiles, uris: Array<Uri>, accept: Array<String>, request: ReadRequest) =
        runCatching { files.copySelectedFiles(uris, accept, request) }.getOrElse { failure -> Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.WebFileChooserFiles", failure) }

    /**
     * Copies every selected URI into a new batch folder, one UUID subfolder per file. A single
     * failure or cancellation discards the whole batch, and the page then gets null.
     */
    private fun copySelectedFiles(uris: Array<Uri>, accept: Array<String>, request: ReadRequest) {
        runCatching {
            val batch = File(cacheDir, UUID.randomUUID().toString())
            val copier = StreamCopier()
            // Tracks the bytes still held for this batch. Whatever is not handed over with the
            // result is released in `finally`.
            var reserved = 0L
            var delivered = false
            try {
                val selectedUris = ArrayList<Uri>(uris.size)
                var total = 0L
                for (uri in uris) {
                    if (!request.isActive()) throw IllegalStateException("Selection canceled")
                    // Reserve the batch maximum per file; the unused part is given back once the size is known.
                    quota.reserve(104857600L)
                    // Example: a file whose final output is 30 MiB first holds 100 MiB. After the
                    // copy, 70 MiB goes back and 30 MiB stays counted in `reserved`.
                    reserved += 104857600L
                    val directory = File(batch, UUID.randomUUID().toString())
                    check(directory.mkdirs())
                    // The name is used both for MIME detection and for the accept check. The name
                    // and the descriptor are both read with the request's signal, so cancelling
                    // can interrupt them.
                    val originalName = resolveFileName(uri, request.signal)
                    val mimeType = context.contentResolver.getType(uri)
                        ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(originalName.substringAfterLast('.', missingDelimiterValue = "").lowercase()) ?: "application/octet-stream"
                    require(FilePickerRules.matchesAccept(accept, originalName, mimeType)) { "Selected file does not match accept" }
                    val raw = File(directory, FilePickerRules.safeFileName(originalName, "file"))
                    val descriptor = context.contentResolver.openAssetFileDescriptor(uri, "r", request.signal)
                        ?: throw IllegalStateException("Unreadable selection")
                    // Every open handle is registered, so that `cancel` from the timeout or from
                    // `close` can close it and unblock the copy.
                    request.register(descriptor)
                    descriptor.use { input ->
                        input.createInputStream().use { source ->
                            request.register(source)
                            FileOutputStream(raw).use { target ->
                                request.register(target)
                                // The copier polls `isActive`, so a cancelled copy can stop before
                                // the stream ends.
                                copier.copy(source, target) { request.isActive() }
                            }
                        }
                    }
                    if (!request.isActive()) throw IllegalStateException("Selection canceled")
                    // Images and HEIC files are replaced by the compressed result. A null result
                    // fails the whole batch instead of sending the raw file.
                    val output = if (mimeType.startsWith("image/") || ImageCompressPolicy.isHeicFormat(originalName, mimeType)) ImageCompressPolicy.compressForUpload(raw, mimeType, ServerManager.shouldCompress()) ?: throw IllegalStateException("Image conversion failed") else raw
                    // Both limits are checked on the size after compression, not on the size the
                    // provider reported.
                    if (output.length() > 52428800L) {
                        throw FileChooserLimitException(FileChooserLimitException.Kind.FILE)
                    }
                    total += output.length()
                    // The running total covers every file already accepted in this batch.
                    if (total > 104857600L) throw FileChooserLimitException(FileChooserLimitException.Kind.BATCH)
                    val converted = output != raw
                    if (converted) raw.delete()
                    // A converted image is announced as PNG only when its extension is png.
                    // Otherwise it is announced as JPEG, and its name is taken from the converted
                    // file.
                    val replacementMime = if (converted) if (output.extension.equals("png", true)) "image/png" else "image/jpeg" else mimeType
                    val replacementName = if (converted) output.name else originalName
                    val unused = 104857600L - output.length()
                    quota.release(unused)
                    reserved -= unused
                    selectedUris += checkNotNull(AliceFileInputProvider.registerFile(context, output, replacementName, replacementMime, false))
                }
                val selected = selectedUris.toTypedArray()
                // The page may have gone away during the last copy. In that case nothing is
                // delivered, and `finally` deletes the batch.
                if (request.isActive()) {
                    val bytes = reserved
                    reserved = 0L
                    // The bytes move into the release callback and `reserved` drops to zero, so
                    // `finally` does not free them a second time. The callback runs only if the
                    // result is refused on the main thread.
                    request.postResult(selected) { scheduleBatchRelease(this, batch, bytes) }
                    delivered = true
                }
            } catch (error: Exception) {
                // The error is reported only if the request is still active. A cancelled or
                // timed-out request already received its answer.
                if (request.isActive()) request.postResult(null, error)
            } finally {
                request.timeoutFuture?.cancel(false)
                request.openHandles.clear()
                activeRequests.remove(request)
                if (!delivered) {
                    deleteBatch(batch)
                    if (reserved > 0) quota.release(reserved)
                    // This covers every path that did not deliver. If the request already posted
                    // an answer, the `completed` guard turns this call into a no-op.
                    request.postResult(null, null)
                }
                if (closed && activeRequests.isEmpty()) scheduleCleanup(this)
            }
        }.getOrElse { error -> Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.WebFileChooserFiles", error) }
    }

    fun cancelAll() {
        runCatching {
            // Each request is cancelled and then answered with null. The copy thread will see the
            // request as inactive and clean up its own batch.
            activeRequests.forEach { request -> request.cancel(); request.postResult(null, null) }
        }.getOrElse { error -> Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.WebFileChooserFiles", error) }
    }

    interface ActiveCheck { fun isActive(): Boolean }

    /**
     * Each request ties one chooser callback to one copy. `completed` makes sure the callback
     * fires at most once, even when timeout, cancellation and the copy thread all post.
     */
    inner class ReadRequest(private val activeCheck: ActiveCheck, private val callback: ValueCallback<Array<Uri>?>) {
        val signal = android.os.CancellationSignal()
        private val cancelled = AtomicBoolean()
        private val completed = AtomicBoolean()
        val openHandles = ConcurrentHashMap.newKeySet<Closeable>()
        var timeoutFuture: ScheduledFuture<*>? = null

        /**
         * A request counts as active only while the instance is open, the request is not
         * cancelled, and the caller's own check still passes. Any error in that check counts as
         * inactive.
         */
        fun isActive(): Boolean = runCatching { !closed && !cancelled.get() && activeCheck.isActive() }
            .getOrElse { error ->
                Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.WebFileChooserFiles\$ReadRequest", error)
                false
            }

        fun cancel() {
            runCatching {
                // Only the first cancel acts. Closing runs on `closeExecutor`, so a handle blocked
                // in a read cannot stall the thread that cancels.
                if (!cancelled.compareAndSet(false, true)) return
                closeExecutor.execute { runCatching { signal.cancel() } }
                openHandles.forEach { handle -> closeExecutor.execute { runCatching { handle.close() } } }
            }.getOrElse { error -> Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.WebFileChooserFiles\$ReadRequest", error) }
        }

        fun register(handle: Closeable) = runCatching {
            openHandles += handle
            // This handles a handle opened just after `cancel` went through `openHandles`: it is
            // closed at once, so the copy cannot block on it.
            if (!isActive()) closeExecutor.execute { runCatching { handle.close() } }
        }.getOrElse { error -> Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.WebFileChooserFiles\$ReadRequest", error) }

        // onRejected runs when the result is not handed to the callback.
        fun postResult(result: Array<Uri>?, error: Throwable? = null, onRejected: () -> Unit = {}) {
            runCatching {
                mainHandler.post {
                    runCatching {
                        // The first post to run on the main thread wins. Every later post only
                        // runs its `onRejected` action, which lets a late batch result free its
                        // files.
                        if (completed.compareAndSet(false, true)) {
                            timeoutFuture?.cancel(false)
                            if (error != null && !closed && activeCheck.isActive()) notifyFailure(error)
                            val active = isActive()
                            // An inactive page still receives null, so the chooser is always
                            // answered, and the prepared batch is released.
                            if (!active) onRejected()
                            callback.onReceiveValue(result.takeIf { active })
                        } else {
                            onRejected()
                        }
                    }.getOrElse { throwable -> Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.WebFileChooserFiles\$ReadRequest", throwable) }
                }
            }.getOrElse { throwable -> Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.WebFileChooserFiles\$ReadRequest", throwable) }
        }
    }

    companion object {
        /**
         * This set is shared by every instance in the process. It lists the cache folders that are
         * live, so the stale sweep keeps them.
         */
        private val activeDirs = ConcurrentHashMap.newKeySet<String>()
        /**
         * A single thread runs all deletions and sweeps one at a time, so a sweep and a batch
         * delete never overlap.
         */
        private val ioExecutor = Executors.newSingleThreadExecutor()
        private val closeExecutor = Executors.newCachedThreadPool()
        private val timeoutScheduler = Executors.newSingleThreadScheduledExecutor()

        // Deletes the subfolders that StaleChecker reports as stale.
        private fun deleteStaleSubdirs(parent: File) {
            runCatching {
                val now = System.currentTimeMillis()
                // `StaleChecker` decides on the folder's last-modified time, the current time and
                // whether the folder is live. A missing parent folder makes `listFiles` return
                // null, and nothing is deleted.
                parent.listFiles()?.filter { it.isDirectory && StaleChecker.isStale(it.lastModified(), now, activeDirs.contains(it.absolutePath)) }?.forEach { directory ->
                    AliceFileInputProvider.clearDirectory(directory)
                    directory.deleteRecursively()
                }
            }.getOrElse { error -> Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.WebFileChooserFiles\$Companion", error) }
        }

        private fun cleanStaleDirs(files: WebFileChooserFiles) = runCatching {
            deleteStaleSubdirs(File(files.context.cacheDir, "alice_file_input"))
        }.getOrElse { error -> Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.WebFileChooserFiles", error) }

        private fun scheduleCleanup(files: WebFileChooserFiles) {
            runCatching { ioExecutor.execute { deleteCacheDir(files) } }
                .getOrElse { error -> Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.WebFileChooserFiles", error) }
        }
        private fun deleteCacheDir(files: WebFileChooserFiles) = runCatching {
            AliceFileInputProvider.clearDirectory(files.cacheDir)
            files.cacheDir.deleteRecursively()
            // The folder leaves `activeDirs` only after it has been deleted, so no sweep can run
            // over it while it is being removed.
            activeDirs.remove(files.cacheDir.absolutePath)
        }.getOrElse { error -> Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.WebFileChooserFiles", error) }

        private fun scheduleBatchRelease(files: WebFileChooserFiles, batch: File, bytes: Long) {
            runCatching { ioExecutor.execute { releaseBatch(files, batch, bytes) } }
                .getOrElse { error -> Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.WebFileChooserFiles", error) }
        }
        private fun releaseBatch(files: WebFileChooserFiles, batch: File, bytes: Long) = runCatching {
            files.deleteBatch(batch)
            files.quota.release(bytes)
        }.getOrElse { error -> Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.WebFileChooserFiles", error) }

        private fun cleanupBatch(batch: File, files: WebFileChooserFiles) = runCatching {
            // Deletes the capture's UUID folder, the parent of the file, and then gives back the
            // fixed 52428800 bytes reserved by `createCaptureUri`.
            batch.parentFile?.let { directory ->
                AliceFileInputProvider.clearDirectory(directory)
                directory.deleteRecursively()
            }
            files.quota.release(52428800L)
        }.getOrElse { error -> Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.WebFileChooserFiles", error) }

        private fun timeoutRequest(request: ReadRequest) = runCatching {
            // Closing the streams first unblocks a copy stuck in a read. The TimeoutException then
            // leads to a toast if the page is still active.
            request.cancel()
            request.postResult(null, TimeoutException("File-input provider read timeout"))
        }.getOrElse { error -> Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.WebFileChooserFiles", error) }
    }

    fun deleteBatch(batch: File) { runCatching { AliceFileInputProvider.clearDirectory(batch); batch.deleteRecursively() }.getOrElse { error -> Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.WebFileChooserFiles", error) } }

    fun notifyFailure(error: Throwable) {
        runCatching {
            Logger.getInstance().writeLog("AliceFileInput", "File preparation failed | type=${error.javaClass.simpleName}")
            // Limit errors get their own message for file, batch or cache. Any other exception
            // shows the generic open-failure text.
            val resource = when ((error as? FileChooserLimitException)?.kind) {
                FileChooserLimitException.Kind.FILE -> StringIds.upload_file_oversize
                FileChooserLimitException.Kind.BATCH -> StringIds.alice_folder_upload_file_size_too_big
                FileChooserLimitException.Kind.CACHE -> StringIds.alice_file_input_cache_full
                null -> StringIds.open_file_failed
            }
            mainHandler.post { resource.showToast() }
        }.getOrElse { throwable -> Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.WebFileChooserFiles", throwable) }
    }

    private fun Int.showToast() = runCatching { ToastHelper.showResId(this) }.getOrElse { error -> Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.WebFileChooserFiles", error) }

    private fun resolveFileName(uri: Uri, signal: android.os.CancellationSignal?): String {
        if (uri.scheme == ContentResolver.SCHEME_FILE) return File(uri.path ?: "").name.ifEmpty { "file" }
        return context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null, signal)?.use {
            if (it.moveToFirst()) it.getString(0)?.takeIf { value -> value.isNotEmpty() } else null
        } ?: "file"
    }
}
