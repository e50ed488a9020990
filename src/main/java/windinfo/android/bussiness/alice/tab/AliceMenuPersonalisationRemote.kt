/*
 * Fetches and saves a user's menu order over an HTTP transport and reports results through
 * callbacks. fetchOrder sends a GET and passes the parsed order, or null, to its callback.
 * saveOrder validates the local order and POSTs it as JSON under "aliceMenuOrder". Its callback
 * gets true only when the server returns the same validated order. Both methods read the reply
 * through parseResponse, which checks status, size, JSON shape, business code and order validity,
 * and logs a tagged reason before it returns null.
 */
package windinfo.android.bussiness.alice.tab

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.selmetix.log.log1.Logger

internal class AliceMenuPersonalisationRemote(
    private val urlProvider: () -> String,
    private val transport: AliceMenuHttpClient,
    private val logger: (String) -> Unit
) : AliceMenuRemoteDataSource {
    override fun fetchOrder(userId: String, callback: (List<String>?) -> Unit) {
        try {
            // The URL is read from urlProvider again on every fetch.
            val request = AliceMenuHttpRequest(userId, urlProvider(), "GET")
            // If send throws, the outer catch logs it and the caller gets null.
            transport.send(request) { response ->
                try {
                    // parseResponse returns null on its own failures, so the catch below only sees
                    // an exception thrown by the callback, and the callback is not called again.
                    callback(parseResponse(response, "fetch"))
                } catch (exception: Throwable) {
                    Logger.getInstance()
                        .tryCatchLog("windinfo.android.bussiness.alice.tab.AliceMenuPersonalisationRemote", exception)
                }
            }
        } catch (exception: Throwable) {
            Logger.getInstance()
                .tryCatchLog("windinfo.android.bussiness.alice.tab.AliceMenuPersonalisationRemote", exception)
            // runCatching keeps a throwing callback from escaping fetchOrder.
            runCatching { callback(null) }
        }
    }

    override fun saveOrder(
        userId: String,
        order: List<String>,
        callback: (Boolean) -> Unit
    ) {
        try {
            // An order the validator rejects is never sent, and the callback gets false before any
            // network call.
            val validatedOrder = AliceMenuOrderValidator.validateOrder(order)
            if (validatedOrder == null) {
                logger("菜单上传未发送 | biz=AliceMenuLayout, op=save, result=invalidLocalOrder, success=false")
                callback(false)
                return
            }

            // An order of "a" then "b" is sent as {"aliceMenuOrder":["a","b"]}.
            val body = JSON.toJSONString(mapOf("aliceMenuOrder" to validatedOrder))

            val request = AliceMenuHttpRequest(userId, urlProvider(), "POST", body)
            transport.send(request) { response ->
                try {
                    // With allowDefault off, a null server order is logged as "unconfirmedOrder"
                    // instead of "notConfigured"; in both cases the result is null.
                    val returnedOrder = parseResponse(response, "save", allowDefault = false)
                    // List equality checks each element in order, so a reply of ["b","a"] for a
                    // request of ["a","b"] is an orderMismatch and reports false.
                    val confirmed = returnedOrder == validatedOrder
                    val state = when {
                        confirmed -> "saveConfirmed"
                        returnedOrder != null -> "orderMismatch"
                        else -> "saveFailed"
                    }
                    logger(
                        "菜单保存结果 | biz=AliceMenuLayout, op=save, " +
                            "result=$state, success=$confirmed, httpStatus=${response?.status ?: 0}, " +
                            "requestedOrder=$validatedOrder, returnedOrder=${returnedOrder ?: "unavailable"}"
                    )
                    callback(confirmed)
                } catch (exception: Throwable) {
                    Logger.getInstance()
                        .tryCatchLog("windinfo.android.bussiness.alice.tab.AliceMenuPersonalisationRemote", exception)
                }
            }
        } catch (exception: Throwable) {
            Logger.getInstance()
                .tryCatchLog("windinfo.android.bussiness.alice.tab.AliceMenuPersonalisationRemote", exception)
            runCatching { callback(false) }
        }
    }

    /**
     * 解析服务端响应，返回校验后的菜单顺序；响应不被接受时记录原因并返回 null
     */
    fun parseResponse(
        response: AliceMenuHttpResponse?,
        op: String,
        allowDefault: Boolean = true
    ): List<String>? {
        try {
            var responseCode: Int? = null
            // The helper logs the HTTP status and the business code read so far; responseCode
            // stays unset until the JSON root is parsed.
            fun rejected(result: String): List<String>? {
                try {
                    logger(
                        "菜单接口未接受 | biz=AliceMenuLayout, op=$op, result=$result, success=false, " +
                            "httpStatus=${response?.status ?: 0}, bizCode=${responseCode ?: "unavailable"}"
                    )
                } catch (exception: Throwable) {
                    Logger.getInstance()
                        .tryCatchLog("windinfo.android.bussiness.alice.tab.AliceMenuPersonalisationRemote", exception)
                }
                return null
            }

            // A null response or any status outside 200..299, such as 304, is rejected before the
            // body is read.
            if (response == null || response.status !in 200..299) return rejected("httpFailed")
            val body = response.body ?: return rejected("emptyBody")
            // Bodies over 65536 characters are rejected without being parsed.
            if (body.length > 65536) return rejected("oversize")
            val root = try {
                // A parse error, or valid JSON that is not an object (such as an array), becomes
                // invalidJson.
                JSON.parse(body) as? JSONObject
            } catch (exception: Exception) {
                null
            } ?: return rejected("invalidJson")
            responseCode = (root["code"] as? Number)?.toInt()
            // A missing code fails the check against 0, while a missing success flag passes; only
            // an explicit false rejects.
            if (root["code"] != 0 || root["success"] == false) return rejected("businessFailed")
            val data = root["data"] as? JSONObject ?: return rejected("invalidData")
            // An absent key is reported as missingField, and an explicit null value is handled
            // separately below.
            if (!data.containsKey("aliceMenuOrder")) return rejected("missingField")
            // The whole list is rejected if any element is not a string or if the validator
            // returns null.
            val serverOrder = when (val rawOrder = data["aliceMenuOrder"]) {
                null -> return rejected(if (allowDefault) "notConfigured" else "unconfirmedOrder")

                is List<*> -> rawOrder.takeIf { items -> items.all { it is String } }
                    ?.map { it as String }
                    ?.let(AliceMenuOrderValidator::validateOrder)
                    ?: return rejected("invalidOrder")

                else -> return rejected("invalidOrder")
            }
            // Fetch replies are tagged fetchSucceeded, and replies to any other op are tagged
            // responseAccepted.
            logger(
                "菜单接口配置已解析 | biz=AliceMenuLayout, op=$op, result=${if (op == "fetch") "fetchSucceeded" else "responseAccepted"}, httpStatus=${response.status}, bizCode=$responseCode, source=server, orderCount=${serverOrder.size}, order=$serverOrder"
            )
            return serverOrder
        } catch (exception: Throwable) {
            Logger.getInstance()
                .tryCatchLog("windinfo.android.bussiness.alice.tab.AliceMenuPersonalisationRemote", exception)
            // An unexpected throw returns null without writing the rejection log line.
            return null
        }
    }
}
