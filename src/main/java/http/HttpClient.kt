/*
 * Builds OkHttp GET and POST requests and queues them on the client from HttpClientConfig. One
 * enqueue path sends every request: a failed connection, a non-2xx status or an exception while
 * parsing goes to onFailure. Otherwise onParseResponse turns the response into a result on
 * OkHttp's thread, and onResponse gets that result through ThreadHelper.runOnUiThread.
 */
package http

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.common.JsonUtils
import app.common.ThreadHelper
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException

/**
 * 应用的 HTTP 请求，经共用的 OkHttp 客户端（HttpClientConfig）异步发出。
 */
object HttpClient {
    private val JSON = "application/json; charset=utf-8".toMediaType()

    /**
     * GET url.
     */
    @JvmStatic
    fun request(url: String, callback: HttpCallbacks) {
        enqueue(Request.Builder().url(url).get().build(), callback)
    }

    /**
     * GET url with the query parameters (none when null) and the headers.
     */
    @JvmStatic
    fun request(url: String, params: Map<String, String>?, headers: Map<String, String>, callback: HttpCallbacks) {
        // toHttpUrl throws IllegalArgumentException for a malformed URL, and this happens on the
        // calling thread before anything is queued.
        val httpUrl = url.toHttpUrl().newBuilder()
        // addQueryParameter percent-encodes each name and value and appends it after any query the
        // URL already has.
        params?.forEach { (name, value) -> httpUrl.addQueryParameter(name, value) }
        val request = Request.Builder().url(httpUrl.build())
        // header replaces any earlier value with the same name, so each map entry gives exactly
        // one header.
        headers.forEach { (name, value) -> request.header(name, value) }
        enqueue(request.get().build(), callback)
    }

    /**
     * POST the JSON text body to url.
     */
    @JvmStatic
    fun post(url: String, body: String, callback: HttpCallbacks) {
        enqueue(Request.Builder().url(url).post(body.toRequestBody(JSON)).build(), callback)
    }

    /**
     * POST the fields to url as an HTML form (application/x-www-form-urlencoded).
     */
    @JvmStatic
    fun post(url: String, form: Map<String, String>, callback: HttpCallbacks) {
        val body = FormBody.Builder()
        // FormBody encodes each field, so callers pass raw values.
        for ((key, value) in form) {
            body.add(key, value)
        }
        enqueue(Request.Builder().url(url).post(body.build()).build(), callback)
    }

    /**
     * POST the entity, as JSON, to url.
     */
    @JvmStatic
    fun postJson(url: String, entity: Any, callback: HttpCallbacks) {
        post(url, JsonUtils.toJson(entity), callback)
    }

    /**
     * GET url with the headers and decode the body as a bitmap; a body that is no image gives
     * null.
     */
    @JvmStatic
    fun downloadBitmap(url: String, headers: Map<String, String>, callback: HttpCallbacks.ResponseCallback<Bitmap?>) {
        val request = Request.Builder().url(url)
        headers.forEach { (name, value) -> request.header(name, value) }
        enqueue(request.get().build(), object : HttpCallbacks() {
            // use closes the stream after decoding. decodeStream returns null for a body that is
            // not an image, and that null reaches onResponse instead of onFailure.
            override fun onParseResponse(call: Call, response: Response?): Any? =
                response?.body?.byteStream()?.use { BitmapFactory.decodeStream(it) }

            // ResponseCallback takes a non-null exception, so a missing one is replaced with a
            // generic IOException.
            override fun onFailure(call: Call?, e: Exception?) = callback.onFailure(call, e ?: IOException("download failed"))

            override fun onResponse(response: Any?) = callback.onResponse(response as Bitmap?)
        })
    }

    private fun enqueue(request: Request, callback: HttpCallbacks) {
        HttpClientConfig.instance.getClient().newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                ThreadHelper.runOnUiThread { callback.onFailure(call, e) }
            }

            override fun onResponse(call: Call, response: Response) {
                // use closes the response when this block ends, including on the early returns, so
                // onParseResponse must read the body here; onResponse only gets the parsed result.
                response.use {
                    // A 4xx or 5xx status reaches onFailure as an IOException that names the code
                    // and URL, and onParseResponse is never called.
                    if (!it.isSuccessful) {
                        val error = IOException("HTTP " + it.code + " for " + request.url)
                        ThreadHelper.runOnUiThread { callback.onFailure(call, error) }
                        return
                    }
                    // Parsing runs on OkHttp's thread. Any exception it throws goes to onFailure,
                    // so onResponse only runs after a successful parse.
                    val result = try {
                        callback.onParseResponse(call, it)
                    } catch (e: Exception) {
                        ThreadHelper.runOnUiThread { callback.onFailure(call, e) }
                        return
                    }
                    ThreadHelper.runOnUiThread { callback.onResponse(result) }
                }
            }
        })
    }
}
