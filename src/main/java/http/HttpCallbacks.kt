package http

import okhttp3.Call
import okhttp3.Response

/**
 * 一次 HTTP 请求的回调：onParseResponse 在网络线程把应答转成结果，结果再交给主线程的
 * onResponse；请求失败（连接失败或非 2xx 应答）交给 onFailure。
 */
abstract class HttpCallbacks {
    abstract fun onParseResponse(call: Call, response: Response?): Any?

    abstract fun onFailure(call: Call?, e: Exception?)

    abstract fun onResponse(response: Any?)

    /**
     * A callback that wants the response body as text.
     */
    open class HttpCallback : HttpCallbacks() {
        override fun onParseResponse(call: Call, response: Response?): Any? = response?.body?.string()

        override fun onFailure(call: Call?, e: Exception?) {
        }

        final override fun onResponse(response: Any?) = onResponse(response as String?)

        open fun onResponse(response: String?) {
        }
    }

    /**
     * A callback that gets the response as a value that the request makes of it (e.g. a decoded
     * bitmap), on the main thread; onFailure gets any failed request.
     */
    abstract class ResponseCallback<T> {
        abstract fun onResponse(response: T)

        abstract fun onFailure(call: Call?, e: Exception)
    }
}
