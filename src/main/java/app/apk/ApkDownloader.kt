/*
 * Downloads one update package at a time. download and registerCallback only store the job and
 * listener, while execute hands both to a single daemon thread and clears them. So each stored job
 * runs once, and a later execute without a new download does nothing. The listener is called on
 * that thread, and failures are counted by FailureLimiter and logged.
 */
package app.apk

import com.selmetix.bravofen.service.donwloader.DownloadManager
import com.selmetix.bravofen.util.AppContextHolder
import com.selmetix.bravofen.util.BravoFenLogger
import com.selmetix.bravofen.util.FailureLimiter
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException
import java.util.concurrent.Executors

/**
 * 更新包下载：download 设定地址、大小和 MD5，registerCallback 设定回调，execute 在下载线程上开始下载。
 * 文件存到 filesDir/BravoFen/Download，成功后按 MD5 记入 DownloadManager；大小和 MD5 由使用方校验。
 */
object ApkDownloader {
    private class Job(val url: String, val size: Long, val md5: String)

    private val client = OkHttpClient()
    /**
     * One worker thread, so queued downloads run one after another, and as a daemon it does not
     * keep the process alive.
     */
    private val executor = Executors.newSingleThreadExecutor { runnable ->
        Thread(runnable, "BravoFen-Download").apply { isDaemon = true }
    }
    private var job: Job? = null
    private var callback: DownloadCallback? = null

    @JvmStatic
    @Synchronized
    fun download(url: String, size: Long, md5: String) {
        job = Job(url, size, md5)
    }

    @JvmStatic
    @Synchronized
    fun registerCallback(callback: DownloadCallback) {
        this.callback = callback
    }

    @JvmStatic
    @Synchronized
    fun execute() {
        // Snapshot and clear under the lock, so a download or registerCallback arriving afterwards
        // belongs to the next execute.
        val current = job ?: return
        val listener = callback
        job = null
        callback = null
        executor.execute { run(current, listener) }
    }

    private fun run(job: Job, listener: DownloadCallback?) {
        val context = AppContextHolder.getContext()
        if (context == null) {
            listener?.onFailed(-1, "BravoFen is not initialized")
            return
        }
        val dir = File(context.filesDir, "BravoFen/Download").apply { mkdirs() }
        // The time stamp in the name gives each download its own file.
        val file = File(dir, "download-${System.currentTimeMillis()}")
        try {
            client.newCall(Request.Builder().url(job.url).build()).execute().use { response ->
                val body = response.body
                if (!response.isSuccessful || body == null) {
                    fail(listener, response.code, "download failed: HTTP ${response.code}")
                    return
                }
                // Only reached on a 2xx reply with a body, so on other replies no file is opened
                // and nothing is left behind.
                file.outputStream().use { out -> body.byteStream().copyTo(out) }
            }
        } catch (e: IOException) {
            // A copy cut short by an IOException leaves a partial file, so it is removed before
            // reporting code -1.
            file.delete()
            fail(listener, -1, e.message ?: e.javaClass.simpleName)
            return
        }
        // The record is keyed by the job's MD5, and the expected size is only logged next to the
        // actual length.
        DownloadManager.saveRecord(job.md5, file)
        BravoFenLogger.info("ApkDownloader", "Downloaded", "bytes=${file.length()}", "expected=${job.size}")
        listener?.onSucceeded(file.absolutePath)
    }

    private fun fail(listener: DownloadCallback?, code: Int, message: String) {
        FailureLimiter.recordFailure()
        BravoFenLogger.warn("ApkDownloader", message)
        listener?.onFailed(code, message)
    }
}
