/*
 * Keeps one pending WeChat login in shared static fields: a caller stores pendingState and
 * callback before starting authorization, and the response later passed to handleResponse is
 * completed against them. A matching response clears both fields and turns the error code into
 * exactly one onSuccess, onCancel or onError call.
 */
package windinfo.android.bussiness.login

import app.callback.LoginCallback
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.selmetix.log.log1.Logger
import com.selmetix.share.config.PlatformName
import kotlin.jvm.JvmStatic

/** Correlates a WeChat authorization response with the pending login request. */
object WechatAuthorization {
    @JvmField
    var pendingState: String? = null
    @JvmField
    var callback: LoginCallback? = null

    /**
     * Returns true when the response is a WeChat authorization response and a callback is waiting.
     *
     * Responses whose state does not match the pending request complete nothing.
     */
    @JvmStatic
    fun handleResponse(response: BaseResp?): Boolean {
        try {
            // Without a waiting callback the response is not handled and false is returned.
            val loginCallback = callback ?: return false
            if (response?.type != ConstantsAPI.COMMAND_SENDAUTH) return false
            val authResponse = response as? SendAuth.Resp ?: return false
            val state = pendingState
            // A null pendingState never matches, so nothing completes until a state has been
            // stored.
            if (state != null && authResponse.state == state) {
                // Clearing before calling back means a repeated response with the same state finds
                // no callback and returns false, and the fields are reset even if the callback
                // throws.
                clear()
                when (authResponse.errCode) {
                    BaseResp.ErrCode.ERR_OK -> {
                        if (authResponse.code.isNullOrBlank()) {
                            loginCallback.onError(PlatformName.WeChat, IllegalStateException("Empty WeChat authorization"))
                        } else {
                            // The code is passed under the WX_CODE key; a blank code counts as an
                            // error.
                            loginCallback.onSuccess(PlatformName.WeChat, hashMapOf("WX_CODE" to authResponse.code))
                        }
                    }
                    BaseResp.ErrCode.ERR_USER_CANCEL -> loginCallback.onCancel(PlatformName.WeChat)
                    else -> loginCallback.onError(PlatformName.WeChat, IllegalStateException("WeChat authorization failed"))
                }
            }
            return true
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog(
                "windinfo.android.bussiness.login.AliceWechatAuthorization",
                e
            )
            return false
        }
    }

    fun clear() {
        try {
            pendingState = null
            callback = null
            return
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog(
                "windinfo.android.bussiness.login.AliceWechatAuthorization",
                e
            )
            return
        }
    }
}
