/*
 * Zips a log directory into the app cache dir and posts it as a multipart form with fields type
 * and file to the HTTP host from ServerConfig2 plus PATH, on the shared client from
 * HttpClientConfig. The callback gets false for a missing directory, a failed zip or a network
 * failure. Otherwise it gets whether the response status was successful. The upload is enqueued,
 * so the network outcome is reported on an OkHttp dispatcher thread.
 */
package logupload

import com.blankj.utilcode.util.ZipUtils
import com.selmetix.log.crash.CrashReportBack
import com.selmetix.log.log1.Logger
import com.selmetix.sky.ServerConfig2
import core.AppHolder
import http.HttpClientConfig
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.Response
import java.io.File
import java.io.IOException

/**
 * 日志上报：把日志目录打成 zip，以 multipart 上传到日志服务（HTTP 主机的 /eaglec/uploadDumpFile），
 * 结束时回调是否成功。
 */
object LogUploader {
    private const val PATH = "/eaglec/uploadDumpFile"

    @JvmStatic
    fun upload(type: String, logDir: File?, callback: CrashReportBack) {
        if (logDir == null || !logDir.exists()) {
            callback.onResponse(false)
            return
        }
        // The type and the current time in milliseconds go into the name, so uploads of different
        // types or at different moments write different files.
        val zip = File(AppHolder.getAppContext().cacheDir, "log_${type}_${System.currentTimeMillis()}.zip")
        val zipped = try {
            ZipUtils.zipFile(logDir, zip)
        } catch (e: IOException) {
            Logger.getInstance().saveThrowableLog("LogUploader", e)
            false
        }
        // Both a false return from zipFile and an IOException end here.
        if (!zipped) {
            callback.onResponse(false)
            return
        }
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("type", type)
            .addFormDataPart("file", zip.name, zip.asRequestBody("application/zip".toMediaType()))
            .build()
        val url = ServerConfig2.getInstance().getServerUrl(ServerConfig2.KEY_HTTP_HOST) + PATH
        HttpClientConfig.instance.getClient().newCall(Request.Builder().url(url).post(body).build())
            .enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    zip.delete()
                    Logger.getInstance().writeLog("LogUploader", "upload failed: $e")
                    callback.onResponse(false)
                }

                override fun onResponse(call: Call, response: Response) {
                    // isSuccessful only reads the status code, so closing the body first does not
                    // affect it; the zip is deleted on success and failure alike.
                    response.close()
                    zip.delete()
                    callback.onResponse(response.isSuccessful)
                }
            })
    }
}
