/*
 * Uploads a batch of audio files to a conversion service as one multipart POST and reports the
 * outcome through an optional callback. Files at or above the size limit are dropped, each
 * remaining file becomes a form part named "files", the current session ID is sent in two headers,
 * and the call runs on a shared OkHttp client. The result arrives asynchronously, and a non-2xx
 * status is reported as an IOException carrying the code.
 */
package com.selmetix.speech

import com.selmetix.log.log1.Logger
import com.selmetix.sky.ServerConfig2
import com.selmetix.sky.SkyProcessor
import java.io.File
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.Response

object WavFileUploader {
    private val httpClient = OkHttpClient()
    /**
     * 20 * 1024 * 1024 = 20,971,520 bytes. The filter uses strict less-than, so a file of exactly
     * this size is rejected.
     */
    private const val MAX_FILE_SIZE: Int = 20 * 1024 * 1024 // 20MB

    private const val TAG = "WSpeech.FileUploader"

    interface UploadCallback {
        fun onSuccess(responseBody: String?)
        fun onFailure(e: Exception)
    }

    fun uploadAudioFiles(audioFiles: List<File>, callback: UploadCallback? = null) {
        // An empty list returns without invoking the callback at all, whereas a list where every
        // file is oversized reports onFailure.
        if (audioFiles.isEmpty()) {
            Logger.getInstance().writeLog(TAG, "【文件_上传】文件列表为空，跳过上传逻辑")
            return
        }

        // 过滤掉超过大小限制的文件
        val validFiles = audioFiles.filter { file ->
            file.length() < MAX_FILE_SIZE
        }

        if (validFiles.isEmpty()) {
            val errorMessage = "所有待上传文件均超过大小限制 ($MAX_FILE_SIZE 字节)"
            Logger.getInstance().writeLog(TAG, "【文件_上传】错误: $errorMessage")
            callback?.onFailure(IOException(errorMessage))
            return
        }

        Logger.getInstance().writeLog(TAG, "【文件_上传】开始上传: 文件数量=${validFiles.size}")

        val baseUrl = ServerConfig2.getInstance().getServerUrl(ServerConfig2.CONVERSION_SERVICE)
        val url = "${baseUrl}/conversionservice/api/file/upload-multiple"

        val multipartBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)

        // Every part shares the field name "files" and keeps its own file name.
        validFiles.forEach { file ->
            multipartBuilder.addFormDataPart(
                "files",
                file.name,
                file.asRequestBody("application/octet-stream".toMediaTypeOrNull())
            )
        }

        val requestBody = multipartBuilder.build()

        val sessionId = SkyProcessor.getInstance().sessionID

        val request = Request.Builder()
            .url(url)
            .post(requestBody)
            .addHeader("wind.sessionid", sessionId)
            .addHeader("windsessionid", sessionId)
            .build()

        // enqueue returns at once, so callers must not expect the outcome when uploadAudioFiles
        // returns.
        httpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                callback?.onFailure(e)
            }

            override fun onResponse(call: Call, response: Response) {
                // use closes the response on both branches; the body is read into a string before
                // it closes.
                response.use {
                    if (it.isSuccessful) {
                        callback?.onSuccess(it.body?.string())
                    } else {
                        callback?.onFailure(IOException("HTTP ${it.code}"))
                    }
                }
            }
        })
    }


}
