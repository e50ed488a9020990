package loginkit

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import app.common.LiteCache
import app.loginapi.JumpCallback
import app.loginapi.LoginBridge
import com.selmetix.log.log1.Logger
import com.selmetix.login.agreement.AgreementMeta
import com.selmetix.login.constant.model.LoginConfig
import com.selmetix.login.ui.LoginJumpParam
import com.selmetix.sky.SkyProcessor
import com.selmetix.sky.api.data.AuthData
import com.selmetix.util.AppLanguageUtils

/**
 * 登录组件的入口：宿主在启动时登记配置与 LoginBridge，之后打开登录页、发起登录、
 * 登录成功后的跳转、打开协议都经由 LoginBridge 交给宿主完成。
 */
object LoginManager2 {
    private const val TAG = "LoginManager2"

    /**
     * Written by the login once it succeeded with remembered credentials; its presence means a
     * start can log in without the login page.
     */
    const val KEY_AUTO_LOGIN_INFO = "AUTO_LOGIN_INFO_KEY"

    private var bridge: LoginBridge? = null
    private lateinit var appContext: Context

    lateinit var config: LoginConfig
        private set

    fun init(context: Context, config: LoginConfig, bridge: LoginBridge) {
        this.appContext = context.applicationContext
        this.config = config
        this.bridge = bridge
        Logger.getInstance().writeLog(TAG, "init, supported=" + bridge.isLoginSupported(context))
    }

    private fun bridge(): LoginBridge =
        bridge ?: throw IllegalStateException("LoginManager2.init has not registered a LoginBridge")

    /**
     * Remembered credentials, or the session of the last login, exist.
     */
    fun canAutoLogin(): Boolean = !TextUtils.isEmpty(LiteCache.getString(KEY_AUTO_LOGIN_INFO))
            || SkyProcessor.getInstance().getLoginManager().getSessionStore().getSessionToken() != null

    /**
     * Opens the login page; the host may intercept it.
     */
    fun startManualLogin(context: Context, param: LoginJumpParam) {
        if (bridge().shouldInterceptLogin(param)) {
            return
        }
        bridge().startLoginActivity(context, false, 0, param)
    }

    /**
     * Logs in the way loginType names (1 SMS, 2 one-tap, 5 password, 20 WeChat); the callback gets
     * the jump once logged in, or the result code when not.
     */
    fun login(callback: JumpCallback, loginType: Int, param: LoginJumpParam) {
        bridge().performLogin(callback, loginType, param)
    }

    /**
     * The server accepted the login: the host finishes it (bindings, device check) and jumps.
     */
    fun loginWithAuthData(callback: JumpCallback, loginType: Int, authData: AuthData?, param: LoginJumpParam?) {
        bridge().onLoginSuccess(callback, loginType, authData, param)
    }

    /**
     * The host's account page for the login (its login settings).
     */
    fun openAccountPage(context: Context, extras: Bundle?) {
        bridge().openAccountPage(context, extras)
    }

    fun openAgreement(context: Context, meta: AgreementMeta, extras: Bundle?) {
        bridge().showAgreement(context, meta, false, extras ?: Bundle())
    }

    /**
     * After a login from the login page: the host opens its main page, at targetUrl when given
     * (extra "mainUrl").
     */
    fun openLoginPage(activity: Activity, targetUrl: String?) {
        val extras = Bundle()
        if (!TextUtils.isEmpty(targetUrl)) {
            extras.putString("mainUrl", targetUrl)
        }
        bridge().showLoginFragment(activity as FragmentActivity, extras)
    }

    /**
     * The user picked "en" or "cn" on a login page. The app context follows the saved language;
     * when the page has not redrawn itself (applied false) the host is asked to relaunch.
     */
    fun setLanguage(language: String, applied: Boolean, context: Context) {
        AppLanguageUtils.initLanguage(context)
        if (!applied) {
            bridge().setLocale(language)
        }
    }

    fun getContext(): Context = appContext

    fun getSmsConfig(): LoginConfig.SmsConfig = config.getSmsConfig()

    fun getLoginOptions(): LoginConfig.LoginOptions = config.getLoginOptions()

    fun getAgreementConfig(): LoginConfig.AgreementConfig = config.getAgreementConfig()

    fun getColors(): LoginConfig.Colors = config.getColors()

    fun getMeta(): LoginConfig.ThemeMeta = config.getThemeMeta()

    fun getVerifyConfig(): LoginConfig.VerifyConfig = config.getVerifyConfig()

    fun isAccountInfoEnabled(): Boolean = config.getVerifyConfig().isAccountInfoEnabled()

    fun getRegisterConfig(): LoginConfig.RegisterConfig = config.getRegisterConfig()

    /**
     * True when the register page is not to be opened: registration is not offered.
     */
    fun checkRegisterAllowed(context: Context): Boolean = !getRegisterConfig().isEnabled

    /**
     * The host's own views for a login page of the type go into the container.
     */
    fun addLoginFragmentView(fragmentType: Int, container: LinearLayout) {
        bridge().addLoginFragmentView(fragmentType, container)
    }

    /**
     * A login page event for the host's statistics.
     */
    fun reportEvent(event: String, params: HashMap<String, String>) {
        bridge().reportEvent(event, params)
    }
}
