/*
 * Launches a WeChat Pay request from a JSON parameter string and reports a JSON result string to
 * the caller's completion. startPay validates the parameters, stores the completion, order id and
 * a fresh token, and arms a five-minute timeout plus a foreground/background listener. Whichever
 * comes first (the SDK response in handleResponse, the timeout, a return to the foreground with no
 * response, a replacing startPay or a failed send) calls finishWith. finishWith clears all shared
 * state before invoking the stored completion. Stale timers and listeners compare their token with
 * requestToken by identity and do nothing once it has changed.
 */
package app.wxpay

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import core.AppHolder
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.json.JSONObject

object WxPayManager {
    private const val WX_APP_ID = "WX_APP_ID_PLACEHOLDER"
    private const val PAYMENT_TIMEOUT_MILLIS = 5 * 60 * 1000L
    /**
     * Grace period after coming back from WeChat: if no response arrives within 2 s of returning
     * to the foreground, the request ends as "returned" with needQuery true.
     */
    private const val CANCEL_RACE_BUFFER_MILLIS = 2 * 1000L
    private val mainHandler = Handler(Looper.getMainLooper())

    private var api: IWXAPI? = null
    private var callback: ((String) -> Unit)? = null
    /**
     * A new Any() per request. It also serves as the token of every message posted on mainHandler,
     * so removeCallbacksAndMessages(token) cancels both timers at once.
     */
    private var requestToken: Any? = null
    private var currentOrderId: String = ""
    private var isInBackground = false

    private class AppStatusListener(private val requestId: Any) :
        Utils.OnAppStatusChangedListener {

        override fun onForeground(activity: Activity) {
            if (requestToken !== requestId || !isInBackground) return
            isInBackground = false
            // 从微信切回后稍等片刻，若仍未收到支付回调则按已返回处理
            mainHandler.postAtTime(
                { onReturnTimeout(requestId) },
                requestId,
                SystemClock.uptimeMillis() + CANCEL_RACE_BUFFER_MILLIS
            )
        }

        override fun onBackground(activity: Activity) {
            if (requestToken === requestId) isInBackground = true
        }

        companion object {
            private fun onReturnTimeout(requestId: Any) {
                // Checked again when the timer fires: a response, or another trip to the
                // background in the meantime, prevents the "returned" result.
                if (requestToken === requestId && !isInBackground) {
                    finishWith(buildResult(-1006, "returned", "", true))
                }
            }
        }
    }

    private var statusListener: Utils.OnAppStatusChangedListener? = null

    @JvmStatic
    fun handleResponse(response: BaseResp): Boolean {
        if (response !is PayResp) return false

        val state: String
        val message: String
        // Code 0 maps to "returned", not success, and needQuery is true for each mapped code, so
        // the server's order status decides the outcome; e.g. -2 gives "cancelled".
        when (response.errCode) {
            0 -> {
                state = "returned"
                message = "微信已返回，请查询服务端订单状态"
            }

            -2 -> {
                state = "cancelled"
                message = "用户取消微信支付"
            }

            else -> {
                state = "failed"
                message = response.errStr.takeIf { !it.isNullOrBlank() } ?: "微信支付返回失败"
            }
        }
        finishWith(buildResult(response.errCode, state, message, true))
        return true
    }

    @JvmStatic
    fun startPay(parametersJson: String, completion: (String) -> Unit) {
        // Re-posts itself to the main looper so the shared fields are only touched on the main
        // thread, where mainHandler's timers also run.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Handler(Looper.getMainLooper()).post { startPay(parametersJson, completion) }
            return
        }

        val parameters = runCatching { JSONObject(parametersJson) }.getOrNull() ?: run {
            completion(buildResult(-1000, "invalidParameters", "微信支付参数格式错误", false, "").toString())
            return
        }
        // Each field accepts several key spellings, and the first non-blank one wins; e.g.
        // {"prepay_id":"x"} fills prepayId.
        val appId = parameters.firstString("appid", "appId")
        val partnerId = parameters.firstString("partnerid", "partnerId", "mch_id", "mchId")
        val prepayId = parameters.firstString("prepayid", "prepayId", "prepay_id")
        val packageValue = parameters.firstString("package")
        val nonceStr = parameters.firstString("noncestr", "nonceStr", "nonce_str")
        val timeStamp = parameters.firstString("timestamp", "timeStamp")
        val sign = parameters.firstString("sign")
        val orderId = parameters.firstString("out_trade_no", "outTradeNo", "order_id", "orderId")

        val validationError = when {
            partnerId.isEmpty() || prepayId.isEmpty() || packageValue.isEmpty() ||
                nonceStr.isEmpty() || timeStamp.isEmpty() || sign.isEmpty() ->
                "微信支付参数不完整"
            packageValue != "Sign=WXPay" -> "package 必须为 Sign=WXPay"
            nonceStr.length > 32 -> "nonceStr 不能超过 32 个字符"
            // Must be exactly ten digits and within 1..4294967295; a 13-digit millisecond value
            // fails the regex, and "0000000000" matches but is out of range.
            !timeStamp.matches(Regex("^[0-9]{10}$")) || timeStamp.toLongOrNull() == null ||
                timeStamp.toLong() !in 1L..4294967295L ->
                "timeStamp 必须为 10 位秒级 Unix 时间戳"
            else -> ""
        }
        if (validationError.isNotEmpty()) {
            deliverError(completion, -1000, "invalidParameters", validationError, false, orderId)
            return
        }
        // The appid is optional, but when given it must equal WX_APP_ID; the request itself is
        // always sent with WX_APP_ID.
        if (appId.isNotEmpty() && appId != WX_APP_ID) {
            deliverError(completion, -1000, "invalidParameters", "微信支付应用编号与当前客户端不一致，请重新创建订单", false, orderId)
            return
        }

        val wxApi = getApi()
        if (!wxApi.isWXAppInstalled) {
            deliverError(completion, -1002, "notInstalled", "未安装微信，无法发起支付", false, orderId)
            return
        }
        if (wxApi.wxAppSupportAPI < 570425345) {
            deliverError(completion, -1003, "unsupported", "当前微信版本不支持 OpenSDK 支付", false, orderId)
            return
        }

        val request = PayReq().apply {
            this.appId = WX_APP_ID
            this.partnerId = partnerId
            this.prepayId = prepayId
            this.packageValue = packageValue
            this.nonceStr = nonceStr
            this.timeStamp = timeStamp
            this.sign = sign
        }

        // A request still in progress ends as "replaced" with its own order id and completion
        // before the new one takes over the shared fields.
        if (callback != null) {
            finishWith(buildResult(-1004, "replaced", "", true))
        }
        currentOrderId = orderId
        callback = completion
        val token = Any()
        requestToken = token
        // The timer and listener are armed before sendReq so that a failed send below can cancel
        // them through finishWith.
        startTimeout(token)
        if (!wxApi.sendReq(request)) {
            finishWith(buildResult(-1005, "launchFailed", "微信支付请求发送失败", false))
        }
    }

    private fun deliverError(
        completion: (String) -> Unit,
        code: Int,
        status: String,
        message: String,
        needQuery: Boolean,
        orderId: String,
    ) {
        completion(buildResult(code, status, message, needQuery, orderId).toString())
    }

    private fun getApi(): IWXAPI {
        val existing = api
        if (existing != null) return existing

        val created = WXAPIFactory.createWXAPI(
            AppHolder.instance.getContext(),
            WX_APP_ID,
            true
        )
        created.registerApp(WX_APP_ID)
        api = created
        return created
    }

    private fun startTimeout(requestId: Any) {
        isInBackground = false
        val listener = AppStatusListener(requestId)
        statusListener = listener
        AppUtils.registerAppStatusChangedListener(listener)
        mainHandler.postAtTime(
            { onTimeout(requestId) },
            requestId,
            SystemClock.uptimeMillis() + PAYMENT_TIMEOUT_MILLIS
        )
    }

    private fun JSONObject.firstString(vararg keys: String): String {
        for (key in keys) {
            val value = opt(key)
            // JSON null and blank text count as missing, so the next key is tried; a numeric value
            // is accepted as its decimal string.
            if (value == null || value === JSONObject.NULL) continue
            val text = value.toString().trim()
            if (text.isNotEmpty()) return text
        }
        return ""
    }

    private fun onTimeout(requestId: Any) {
        if (requestToken === requestId) {
            finishWith(buildResult(-1007, "timeout", "微信支付回调超时，请查询订单状态", true))
        }
    }

    /**
     * paymentConfirmed is always false, and errMessage is empty only for code 0. outTradeNo is
     * added only when an order id is known; e.g. a timeout with an empty currentOrderId has
     * orderNo "" and no outTradeNo.
     */
    private fun buildResult(
        code: Int,
        status: String,
        message: String,
        needQuery: Boolean,
        orderId: String = currentOrderId,
    ): JSONObject =
        JSONObject()
            .put("code", code)
            .put("status", status)
            .put("message", message)
            .put("errMessage", if (code == 0) "" else message)
            .put("needQuery", needQuery)
            .put("paymentConfirmed", false)
            .put("orderNo", orderId)
            .apply {
                if (orderId.isNotEmpty()) put("outTradeNo", orderId)
            }

    /**
     * Takes the completion first, then clears the timers, listener and request fields, and only
     * then invokes it, so a completion that calls startPay again starts from a clean state.
     */
    private fun finishWith(result: JSONObject) {
        val completion = callback
        requestToken?.let(mainHandler::removeCallbacksAndMessages)
        statusListener?.let(AppUtils::unregisterAppStatusChangedListener)
        statusListener = null
        requestToken = null
        isInBackground = false
        callback = null
        currentOrderId = ""
        completion?.invoke(result.toString())
    }
}
