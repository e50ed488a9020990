/*
 * Sends one JSON POST to the netdisk service and routes the outcome to a DiskErrorCallback.
 * requestPostJson takes the base URL from server config, or a fixed fallback host, and gives
 * HttpClient a callback object. On that object, onParseResponse decrypts the body and decodes it
 * into the caller's class, and onResponse passes the result to handle. Transport failures and null
 * results reach the caller as -1, a false result flag as -2. Exceptions are logged at each step
 * rather than thrown.
 */
package windinfo.android.bussiness.netdisk.httpserver

import android.text.TextUtils
import app.common.JsonUtils
import com.selmetix.log.log1.Logger
import com.selmetix.sky.ServerConfig2
import okhttp3.Call
import okhttp3.Response
import crypto.CryptoUtils
import http.HttpCallbacks
import http.HttpClient

object DiskServerHelper {

    /**
     * T is bound to ResponseData so that handle can read result, errorCode and errorMessage. clazz
     * must describe T, because the decoded body is later cast to T. The method returns at once,
     * and the outcome arrives later through callback.
     */
    @JvmStatic
    fun <T:ResponseData> requestPostJson(reqData: RequestData, callback: DiskErrorCallback<T>, clazz: Class<T>) {
        try {
            var baseUrl:String? = null
            // The configured address is used only when it is non-empty; otherwise a fixed fallback
            // host is used.
            if (!TextUtils.isEmpty(ServerConfig2.getInstance().getServerAddress("windcloudnote"))) {
                baseUrl = ServerConfig2.getInstance().getServerAddress("windcloudnote")
            }else {
                baseUrl = "203.0.113.45"
            }

            if (baseUrl != null) {
                // The service path is appended to the base as it is, so a trailing slash on the
                // base would produce a double slash.
                val url:String = "$baseUrl/WindJCloudFileWeb/OpenApi/SecureServiceAPI"

                Logger.getInstance().writeLog("NetDisk", "requestPostJson start url=$url req=${JsonUtils.toJson(reqData)}")

                val urlPath = baseUrl

                HttpClient.post(url,
                    JsonUtils.toJson(reqData),
                    object : HttpCallbacks() {
                        // Unchecked cast: nothing here checks that t was built from clazz.
                        @Suppress("UNCHECKED_CAST")
                        override fun onResponse(t: Any?) {
                            try {
                                handle(t as T?)
                            } catch (throwable: Throwable) {
                                Logger.getInstance().tryCatchLog("windinfo.android.bussiness.netdisk.httpserver.DiskServerHelper\$requestPostJson\$1\$1", throwable)
                            }
                        }

                        // Transport failures reach the caller as code -1, the same code handle
                        // uses for a null or unparseable body.
                        override fun onFailure(call: Call?, e: Exception?) {
                            try {
                                Logger.getInstance().writeLog("NetDisk", "requestPostJson failure url=$url error=${e?.message}")
                                callback.onError(-1, " net error ")
                                e?.printStackTrace()
                            } catch (throwable: Throwable) {
                                Logger.getInstance().tryCatchLog("windinfo.android.bussiness.netdisk.httpserver.DiskServerHelper\$requestPostJson\$1\$1", throwable)
                            }
                        }

                        override fun onParseResponse(call: Call, response: Response?): Any? {
                            try {
                                return parse(call, response)
                            } catch (throwable: Throwable) {
                                Logger.getInstance().tryCatchLog("windinfo.android.bussiness.netdisk.httpserver.DiskServerHelper\$requestPostJson\$1\$1", throwable)
                                return null
                            }
                        }

                        // Any failure inside, such as a missing response or body, a decryption
                        // error or a JSON error, is caught by the inner catch and logged with the
                        // URL. The result is then null, which handle reports as error -1.
                        fun parse(call: Call, response: Response?): T? {
                            try {
                                var jsonResponse: T? = null
                                try {
                                    // Both !! checks throw into the inner catch when the response
                                    // or its body is absent.
                                    val body = response!!.body!!
                                    // The literal "\\n" is a backslash followed by n, so this
                                    // removes those two-character pairs, not real line breaks,
                                    // before decryption.
                                    val result = body.string().replace("\\n", "")
                                    val jsonStr = CryptoUtils.decrypt(result, "YOUR_KEY")

                                    Logger.getInstance().writeLog("NetDisk", "requestPostJson parse success url=$url response=$jsonStr")

                                    jsonResponse = JsonUtils.fromJson(jsonStr, clazz)

                                } catch (e: Exception) {
                                    Logger.getInstance().writeLog("disk", "urlPath + $urlPath + \n $e")
                                    Logger.getInstance().writeLog("NetDisk", "requestPostJson parse fail url=$url error=${e.message}")
                                }
                                return jsonResponse
                            } catch (throwable: Throwable) {
                                Logger.getInstance().tryCatchLog("windinfo.android.bussiness.netdisk.httpserver.DiskServerHelper\$requestPostJson\$1\$1", throwable)
                                return null
                            }
                        }

                        // Maps a null value to onError(-1), result true to call, and result false
                        // to onError(-2) with the server's errorMessage. Exactly one callback
                        // method is invoked for each value handled.
                        fun handle(responseData: T?) {
                            try {
                                if (responseData == null) {
                                    Logger.getInstance().writeLog("NetDisk", "requestPostJson response null url=$url")
                                    callback.onError(-1, " net error ")
                                } else if (responseData.result) {
                                    callback.call(responseData)
                                } else {
                                    Logger.getInstance().writeLog("NetDisk", "requestPostJson business error url=$url errorCode=${responseData.errorCode} errorMessage=${responseData.errorMessage}")
                                    callback.onError(-2, responseData.errorMessage)
                                }
                            } catch (throwable: Throwable) {
                                Logger.getInstance().tryCatchLog("windinfo.android.bussiness.netdisk.httpserver.DiskServerHelper\$requestPostJson\$1\$1", throwable)
                            }
                        }
                    })
            }
        } catch (throwable: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.netdisk.httpserver.DiskServerHelper", throwable)
        }
    }
}
