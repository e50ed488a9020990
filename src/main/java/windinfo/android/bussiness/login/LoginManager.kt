package windinfo.android.bussiness.login

import android.content.Context
import com.blankj.utilcode.util.ActivityUtils
import com.selmetix.init.config.AppSwitches
import com.selmetix.init.config.BaseConfig
import com.selmetix.log.log1.Logger
import com.selmetix.login.agreement.AgreementStats
import com.selmetix.login.ui.LoginJumpParam
import com.selmetix.sky.SkyProcessor
import com.selmetix.sky.api.data.AuthData
import com.selmetix.sky.loginhelper.LoginCallback
import core.AppHolder
import loginkit.LoginManager2
import session.login.AuthDataListener

/**
 * 应用侧的登录管理：启动时把 LoginPageHelper 登记为登录组件的 LoginBridge、把
 * AliceAgreementDialogBuilder 登记为协议弹窗；用记住的账号自动登录；没有登录时打开登录页。
 */
object LoginManager {
    private const val TAG = "LoginManager"

    fun init(context: Context, config: BaseConfig, uiConfig: LoginUIConfig) {
        LoginManager2.init(context, uiConfig, LoginPageHelper())
        AgreementStats.dialogFactory = AliceAgreementDialogBuilder()
    }

    /**
     * With remembered credentials and no session yet, logs in in the background.
     */
    fun start() {
        if (LoginManager2.canAutoLogin() && SkyProcessor.isNotLoggedIn()) {
            val request = SkyProcessor.getInstance().getCachedLoginRequest() ?: return
            SkyProcessor.getInstance().autoSafeLoginAtStart(request, CallbackListener(null))
        }
    }

    /**
     * The agreement comes from the login component's dialog (AgreementStats) instead of the
     * splash's own privacy dialog; the hidden switch "loginFlow" in SystemProps.json turns it on.
     */
    fun isLoginFlowEnabled(): Boolean = AppSwitches.getSystemBoolean("loginFlow", false)

    /**
     * Logs in again with the remembered credentials; without them the callback gets code -1.
     */
    fun autoLogin(callback: LoginCallback?) {
        val request = SkyProcessor.getInstance().getCachedLoginRequest()
        if (request == null) {
            callback?.onError(-1, "no remembered login")
            return
        }
        SkyProcessor.getInstance().safeLogin(request, CallbackListener(callback))
    }

    /**
     * A page that needs a session: logs in with remembered credentials, else opens the login page.
     */
    fun checkLogin() {
        if (SkyProcessor.isLoggedIn()) {
            return
        }
        if (LoginManager2.canAutoLogin()) {
            autoLogin(null)
        } else {
            LoginManager2.startManualLogin(ActivityUtils.getTopActivity() ?: AppHolder.getAppContext(), LoginJumpParam())
        }
    }

    /**
     * Logs out: the session ends and the remembered account is forgotten, so the next start opens
     * the login page.
     */
    fun logout() {
        SkyProcessor.getInstance().logout(0, 0)
    }

    private class CallbackListener(private val callback: LoginCallback?) : AuthDataListener {
        override fun onAuthData(authData: AuthData?) {
            Logger.getInstance().writeLog(TAG, "auto login done, session=" + (authData?.sessionId != null))
            callback?.onSuccess(authData)
        }

        override fun onError(i: Int) {
            Logger.getInstance().writeLog(TAG, "auto login failed, code=$i")
            callback?.onError(i, "")
        }
    }
}
