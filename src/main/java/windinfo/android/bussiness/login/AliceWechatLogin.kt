/*
 * Runs a WeChat login as a chain of asynchronous steps and keeps a pending WeChat code so it can
 * be bound to an account later. loginWithCode fetches a state, and ExchangeCallback,
 * ThirdResponseCallback, JumpCallback and TokenCallback then pass the result along. If the server
 * answers that the WeChat account is not yet bound, the code and site are cached. startLogin and
 * sendBindingRequest later send that cached code together with a session's AuthData. Each attempt
 * takes a new operationId, and callbacks holding an older number drop their result. The loading
 * flag blocks a second binding request while one is still running.
 */
package windinfo.android.bussiness.login

import androidx.lifecycle.MutableLiveData
import core.AppHolder
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ThreadUtils
import com.selmetix.login.ui.LoginJumpParam
import com.selmetix.sky.api.data.AuthData
import com.selmetix.sky.loginhelper.SkyLoginClient
import com.selmetix.sky.loginhelper.data.wx.ThirdResponse
import com.selmetix.sky.loginhelper.data.wx.WxAuthStateResponse
import com.selmetix.sky.loginhelper.data.wx.WxBindingRequest
import com.selmetix.sky.protocol.processor.IRequestCall
import app.common.DeviceInfo
import org.json.JSONObject
import session.login.AuthDataListener

/**
 * 微信登录管理器
 */
object AliceWechatLogin {

    /**
     * Filled only when the server replies retCode 2; an empty value means no code is waiting to be
     * bound.
     */
    private var authCode: String = ""
    /**
     * Epoch milliseconds, set to the time of caching plus 180000.
     */
    private var expireTime: Long = 0
    private var loading: Boolean = false
    /**
     * Base URL that was in use when the code was cached; needsRefresh and the bind reply both
     * compare it with the current one.
     */
    private var site: String = ""
    private var authData: AuthData? = null
    private var successCallback: (() -> Unit)? = null
    private var failureCallback: (() -> Unit)? = null
    /**
     * Each attempt pre-increments this and its callbacks keep the value; a callback whose value no
     * longer matches ignores its result, so bumping it cancels in-flight work.
     */
    private var operationId: Int = 0

    private val loadingState = MutableLiveData<Boolean>(false)

    /**
     * [检查缓存的auth_code是否已过期或站点已变化]
     */
    fun needsRefresh(): Boolean {
        if (authCode.isEmpty()) {
            return false
        }
        // Example: a code cached at time t expires at t+180000, and at exactly t+180000 the >=
        // check already reports stale; switching to another site also makes it stale.
        return System.currentTimeMillis() >= expireTime ||
               site != EnterpriseAccountQuery.getBaseUrl()
    }

    /**
     * [重置所有状态，并使进行中的请求失效]
     */
    @JvmStatic
    fun resetAll() {
        // The id is bumped first so pending callbacks see a mismatch and stay silent; only then is
        // the cached data wiped.
        nextAttempt()
        clearState()
    }

    /**
     * [用缓存的auth_code开始微信登录]
     *
     * @param appId         微信AppId
     * @param authData      包含认证信息的会话数据
     * @param onSuccess     登录成功回调
     * @param onFailure     登录失败回调
     * @return 如果登录已启动，返回true
     */
    fun startLogin(
        appId: String,
        authData: AuthData,
        onSuccess: () -> Unit,
        onFailure: () -> Unit
    ): Boolean {
        // Without a cached code nothing is sent, and false lets the caller take another path.
        if (authCode.isEmpty()) {
            return false
        }
        this.authData = authData
        this.successCallback = onSuccess
        this.failureCallback = onFailure
        // The request can still stop early (already loading, no data, or stale code), yet true is
        // returned anyway.
        sendBindingRequest(appId)
        return true
    }

    /**
     * [用微信授权码登录]：先向服务端取 state，再用授权码换账号的 token 并登录（登录类型 20）；
     * 微信号还没有绑定账号时缓存授权码（3 分钟），等验证码登录后绑定（onNeedBinding）。
     *
     * @param current   这次登录是否仍由发起它的页面等着
     */
    fun loginWithCode(
        appId: String,
        code: String,
        current: () -> Boolean,
        onFailure: () -> Unit,
        onNeedBinding: () -> Unit,
        onSuccess: (AuthData, LoginJumpParam) -> Unit
    ) {
        setLoading(true)
        // The incremented value is what the whole callback chain carries and compares against.
        val operation = ++operationId
        getLoginHelper().getWxAuthState(
            appId,
            JSONObject().toString(),
            ExchangeCallback(
                operation, current, onFailure, appId, code,
                EnterpriseAccountQuery.getBaseUrl().orEmpty(), onNeedBinding, onSuccess
            )
        )
    }

    fun getLoadingState(): MutableLiveData<Boolean> = loadingState

    fun isLoading(): Boolean = loading

    private fun getLoginHelper(): SkyLoginClient {
        return SkyLoginClient.getInstance()
    }

    /**
     * Unlike clearState, this keeps authCode, site and expireTime, so the cached code can still be
     * bound later.
     */
    fun clearCallbacks() {
        authData = null
        successCallback = null
        failureCallback = null
    }

    fun clearState() {
        authCode = ""
        site = ""
        expireTime = 0
        authData = null
        successCallback = null
        failureCallback = null
    }

    /**
     * LiveData.setValue must run on the main thread, so callers of this method are expected to be
     * there.
     */
    private fun setLoading(value: Boolean) {
        loading = value
        loadingState.value = value
    }

    /**
     * Cancels whatever is in flight and clears the spinner state, but leaves the cached code in
     * place.
     */
    fun nextAttempt() {
        operationId++
        setLoading(false)
    }

    fun sendBindingRequest(appId: String) {
        if (loading) {
            return
        }
        val currentAuthData = authData
        if (currentAuthData == null) {
            return
        }
        // A stale code reports failure through the stored callback; the cached state is not
        // cleared here.
        if (needsRefresh()) {
            failureCallback?.invoke()
            return
        }

        setLoading(true)
        val currentOperationId = ++operationId
        (ActivityUtils.getTopActivity() as? LoginActivity)?.showProgressMum(false)

        val bindingReq = WxBindingRequest()
        bindingReq.appId = appId
        bindingReq.code = authCode
        bindingReq.terminalType = LoginAccountType.fromCode(1)
        bindingReq.authLoginName = currentAuthData.sessionId
        bindingReq.authPwd = currentAuthData.AccountID.toString()
        bindingReq.authType = 2
        bindingReq.fromIp = ""
        // Device details are read from the application context and sent with the bind request.
        bindingReq.diskId = DeviceInfo.getDiskId(AppHolder.getAppContext())
        bindingReq.params =
            JSONObject()
                .put("deviceFingerprint", DeviceInfo.getFingerprint(AppHolder.getAppContext(), 20))
                .toString()

        getLoginHelper().bindWxAccount(
            bindingReq,
            RetryBindingCallback(currentOperationId)
        )
    }

    /**
     * An attempt counts only if no newer attempt has started, the caller still waits, and the base
     * URL is unchanged since the attempt began.
     */
    private fun isCurrentAttempt(
        operation: Int,
        current: () -> Boolean,
        attemptSite: String
    ): Boolean = operation == operationId &&
        current() &&
        attemptSite == EnterpriseAccountQuery.getBaseUrl()

    /**
     * Only the current operation may clear loading; the failure callback runs only if the caller
     * still waits, otherwise loading just ends quietly.
     */
    private fun completeAttempt(
        operation: Int,
        current: () -> Boolean,
        onFailure: () -> Unit
    ) {
        if (operation != operationId) {
            return
        }
        setLoading(false)
        if (current()) {
            onFailure()
        }
    }

    /**
     * Despite its name, this always posts to the UI thread and runs the action as a failure
     * through completeAttempt.
     */
    private fun runIfCurrent(
        operation: Int,
        current: () -> Boolean,
        action: () -> Unit
    ) = ThreadUtils.runOnUiThread {
        completeAttempt(operation, current, action)
    }

    /**
     * Handles the reply to a bind request and reports through the stored success and failure
     * callbacks, not through lambdas captured in the object.
     */
    private class RetryBindingCallback(
        private val operation: Int
    ) : IRequestCall<Any> {
        override fun error(errCode: Int, serialNum: Int) = fail()

        override fun call(value: Any) {
            val res = value as ThirdResponse
            ThreadUtils.runOnUiThread {
                if (operation != operationId) {
                    return@runOnUiThread
                }
                // The site is checked again at reply time, so a bind that finishes after a site
                // switch counts as failed.
                val ok = res.retCode == 0 && site == EnterpriseAccountQuery.getBaseUrl()
                if (!ok) {
                    fail()
                    return@runOnUiThread
                }

                setLoading(false)
                (ActivityUtils.getTopActivity() as? LoginActivity)?.hideProgressMum()
                // The callback is read before clearState sets it to null, and it is invoked only
                // after the state has been cleared.
                val cb = successCallback
                clearState()
                cb?.invoke()
            }
        }

        private fun fail() = ThreadUtils.runOnUiThread {
            if (operation != operationId) {
                return@runOnUiThread
            }
            setLoading(false)
            (ActivityUtils.getTopActivity() as? LoginActivity)?.hideProgressMum()
            failureCallback?.invoke()
        }
    }

    /**
     * First step of loginWithCode: receives the state and passes the captured code and site on to
     * the third-party auth call.
     */
    private class ExchangeCallback(
        private val operation: Int,
        private val current: () -> Boolean,
        private val onFailure: () -> Unit,
        private val appId: String,
        private val authCode: String,
        private val site: String,
        private val onNeedBinding: () -> Unit,
        private val onSuccess: (AuthData, LoginJumpParam) -> Unit
    ) : IRequestCall<Any> {
        override fun error(errCode: Int, serialNum: Int) {
            runIfCurrent(operation, current, onFailure)
        }

        override fun call(value: Any) {
            val res = value as WxAuthStateResponse
            if (!isCurrentAttempt(operation, current, site) ||
                res.retCode != 0 ||
                res.state.isNullOrBlank()
            ) {
                runIfCurrent(operation, current, onFailure)
                return
            }

            // state is non-blank here because of the check above.
            getLoginHelper().thirdAuthWithState(
                appId,
                authCode,
                mapOf("state" to res.state!!, "bizType" to "APPlogin"),
                ThirdResponseCallback(
                    operation, current, onFailure, authCode, site,
                    onNeedBinding, onSuccess
                )
            )
        }
    }

    private class ThirdResponseCallback(
        private val operation: Int,
        private val current: () -> Boolean,
        private val onFailure: () -> Unit,
        private val authCode: String,
        private val site: String,
        private val onNeedBinding: () -> Unit,
        private val onSuccess: (AuthData, LoginJumpParam) -> Unit
    ) : IRequestCall<Any> {
        override fun error(errCode: Int, serialNum: Int) {
            runIfCurrent(operation, current, onFailure)
        }

        override fun call(value: Any) {
            val res = value as ThirdResponse
            ThreadUtils.runOnUiThread {
                // For a stale operation this does nothing; if only the page has gone, loading is
                // cleared without a callback.
                if (!isCurrentAttempt(operation, current, site)) {
                    runIfCurrent(operation, current, onFailure)
                    return@runOnUiThread
                }

                // 2 表示需要先绑定账号
                if (res.retCode == 2) {
                    AliceWechatLogin.authCode = authCode
                    AliceWechatLogin.site = site
                    // 3 * 60 * 1000 = 180000 ms. The operationId is not bumped, so a later
                    // startLogin can still use this code.
                    AliceWechatLogin.expireTime = System.currentTimeMillis() + 3 * 60 * 1000L
                    setLoading(false)
                    onNeedBinding.invoke()
                    return@runOnUiThread
                }

                if (res.retCode != 0) {
                    runIfCurrent(operation, current, onFailure)
                    return@runOnUiThread
                }

                val info = try {
                    JSONObject(res.retValue)
                } catch (e: Exception) {
                    // A retValue that is not valid JSON ends the attempt as a failure.
                    runIfCurrent(operation, current, onFailure)
                    return@runOnUiThread
                }

                val token = info.optString("token")
                // accountID falls back to windUserId and then to 0; 0 is rejected below.
                val accountId = info.optLong("accountID", info.optLong("windUserId"))
                // If userType is empty, the terminal is read from otherInfo. For example,
                // "a;TerminalType:PC|b" gives "PC": the key is matched without case and the value
                // ends at ';' or '|'.
                val terminal = info.optString("userType").ifEmpty {
                    Regex(
                        "(?:^|[;|])TerminalType:([^;|]+)",
                        RegexOption.IGNORE_CASE
                    ).find(info.optString("otherInfo"))?.groupValues?.get(1).orEmpty()
                }
                // The terminal must equal the terminal field of a LoginAccountType entry,
                // otherwise the attempt fails.
                val loginType = LoginAccountType.values().firstOrNull { it.terminal == terminal }

                if (loginType == null || token.isBlank() || accountId <= 0L) {
                    runIfCurrent(operation, current, onFailure)
                    return@runOnUiThread
                }

                // The type is saved before the SDK login has finished, so it stays saved even if
                // later steps fail.
                LoginAccountType.saveLastType(loginType)

                val jumpParam = LoginJumpParam().apply {
                    setLoginType(20)
                    setExtras(
                        hashMapOf(
                            "terminal_type" to terminal,
                            "specificusertype" to terminal
                        )
                    )
                }

                // The bridge reports back through JumpCallback; the jump parameter it hands back
                // is what gets used from then on.
                AliceLoginSdkBridge.loginWithCallback(
                    JumpCallback(
                        operation, current, onFailure, token, accountId,
                        site, onSuccess
                    ),
                    20,
                    jumpParam
                )
            }
        }

        private class JumpCallback(
            private val operation: Int,
            private val current: () -> Boolean,
            private val onFailure: () -> Unit,
            private val token: String,
            private val accountId: Long,
            private val site: String,
            private val onSuccess: (AuthData, LoginJumpParam) -> Unit
        ) : app.loginapi.JumpCallback {
            /**
             * Exchanges the token for AuthData, passing along the extras of the parameter the
             * bridge returned.
             */
            override fun onJump(param: LoginJumpParam) {
                if (!isCurrentAttempt(operation, current, site)) {
                    runIfCurrent(operation, current, onFailure)
                    return
                }
                getLoginHelper().loginByThirdToken(
                    token,
                    accountId.toString(),
                    "",
                    param.extras,
                    TokenCallback(
                        operation, current, onFailure, onSuccess, param, site
                    )
                )
            }

            override fun onJumpResult(param: LoginJumpParam, errorCode: Int) {
                // Any jump result, whatever its errorCode, ends the attempt as a failure.
                runIfCurrent(operation, current, onFailure)
            }
        }

        private class TokenCallback(
            private val operation: Int,
            private val current: () -> Boolean,
            private val onFailure: () -> Unit,
            private val onSuccess: (AuthData, LoginJumpParam) -> Unit,
            private val jumpParam: LoginJumpParam,
            private val site: String
        ) : AuthDataListener {
            /**
             * Last step: a non-null AuthData on an unchanged site gives success; otherwise failure
             * is reported if the caller still waits.
             */
            override fun onAuthData(authData: AuthData?) {
                ThreadUtils.runOnUiThread {
                    if (operation != operationId) {
                        return@runOnUiThread
                    }
                    setLoading(false)
                    if (authData != null && isCurrentAttempt(operation, current, site)) {
                        onSuccess(authData, jumpParam)
                    } else if (current()) {
                        onFailure()
                    }
                }
            }

            override fun onError(errorCode: Int) {
                runIfCurrent(operation, current, onFailure)
            }
        }
    }
}
