package downloader

import app.filepicker.FileHelper
import com.blankj.utilcode.util.ThreadUtils
import download.singletask.SingleTaskResult
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.IOException

/**
 * Plain HTTP(S) download of one file into the app cache (FileHelper.buildCachePath): the file is
 * written under a ".part" name and renamed when complete.
 */
object DownloadManager {
    private val client by lazy { OkHttpClient() }

    @JvmStatic
    fun startDownload(url: String, fileName: String?, listener: DownloadListener) {
        val result = SingleTaskResult()
        result.url = url
        result.filePath = FileHelper.buildCachePath(url, fileName)
        result.fileName = File(result.filePath).name
        val request = try {
            Request.Builder().url(url).build()
        } catch (e: IllegalArgumentException) {
            ThreadUtils.runOnUiThread { listener.onError(result, e) }
            return
        }
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                ThreadUtils.runOnUiThread { listener.onError(result, e) }
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    response.use { save(it, result) }
                    ThreadUtils.runOnUiThread { listener.onComplete(result) }
                } catch (e: IOException) {
                    ThreadUtils.runOnUiThread { listener.onError(result, e) }
                }
            }
        })
    }

    private fun save(response: Response, result: SingleTaskResult) {
        result.netcode = response.code
        if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
        val body = response.body ?: throw IOException("Empty response")
        val target = File(result.filePath)
        target.parentFile?.mkdirs()
        val part = File(target.path + ".part")
        body.byteStream().use { input -> part.outputStream().use { input.copyTo(it) } }
        if (target.exists()) target.delete()
        if (!part.renameTo(target)) throw IOException("Cannot move ${part.name}")
        result.fileSize = target.length()
        result.currentSize = result.fileSize
        result.progress = 100
    }
}
