/*
 * Implements the LoginBridge hooks that the login module calls to open app pages, report events
 * and finish a login. The page methods build Intents for the agreement page, LoginActivity, the
 * account page and IndexActivity, adding FLAG_ACTIVITY_NEW_TASK where the Context is not an
 * Activity. After a login, onLoginSuccess may start an enterprise-account check, lets the WeChat
 * flow go first for WeChat logins, then runs runLoginCallback. runLoginCallback jumps onward and,
 * when the auth data asks for it, sends the new-device confirmation request. Each hook catches
 * every Throwable and logs it, returning a default value instead of passing the failure to the
 * login module.
 */
package windinfo.android.bussiness.login

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import app.common.AppResources
import app.common.ToastHelper
import app.loginapi.JumpCallback
import app.loginapi.LoginBridge
import app.resources.StringIds
import app.jump.JumpCacheManager
import com.blankj.utilcode.util.ActivityUtils
import com.selmetix.eagle.useraction.UserActionReporter
import com.selmetix.eagle.useraction.SkyUserAction
import com.selmetix.init.component.ComponentManager
import com.selmetix.init.iface.IReInitConfig
import com.selmetix.log.log1.LogHelper
import com.selmetix.log.log1.Logger
import com.selmetix.login.agreement.AgreementMeta
import com.selmetix.login.constant.dialog.DialogListener
import com.selmetix.login.constant.dialog.DialogUtils
import com.selmetix.login.ui.LoginJumpParam
import com.selmetix.sky.SkyLog
import com.selmetix.sky.api.data.AuthData
import com.selmetix.util.AppLanguageUtils
import language.AppLanguage
import core.AppHolder
import windinfo.android.bussiness.alice.IndexActivity
import java.util.HashMap

class LoginPageHelper : LoginBridge {

    /**
     * Keeps the LoginBridge default answer; reports false if that default throws.
     */
    override fun isLoginSupported(context: Context) = try {
        super.isLoginSupported(context)
    } catch (t: Throwable) {
        Logger.getInstance().tryCatchLog(LoginPageHelper::class.java.name, t)
        false
    }

    override fun showAgreement(
        context: Context,
        meta: AgreementMeta,
        beforeLogin: Boolean,
        extras: Bundle?,
    ) = try {
        // The agreement opens in the login's own agreement page, PrivacyWebViewActivity; the
        // extras may ask it for its "cancel agreement" button (isShowCancelAgree).
        context.startActivity(Intent(context, PrivacyWebViewActivity::class.java).apply {
            // The agreement URL first passes through AliceAgreements.buildAgreementUrl; caller
            // extras are added after the two fixed keys, so an extra with the same key replaces
            // them.
            putExtra("stock_commom_url", AliceAgreements.buildAgreementUrl(meta.urlWithLang))
            putExtra("stock_commom_name", meta.name)
            extras?.let { putExtras(it) }
            // Starting an activity from a non-Activity Context needs FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        })
        // True tells the caller the page was launched; false means the launch threw.
        true
    } catch (t: Throwable) {
        Logger.getInstance().tryCatchLog(LoginPageHelper::class.java.name, t)
        false
    }

    override fun startLoginActivity(
        context: Context,
        isForResult: Boolean,
        reqCode: Int,
        loginJumpParam: LoginJumpParam?,
    ) {
        try {
            val intent = Intent(context, LoginActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // Android honors FLAG_ACTIVITY_CLEAR_TASK only together with NEW_TASK, which is added
            // above for non-Activity contexts; in that case the task is cleared before
            // LoginActivity starts.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            loginJumpParam?.let { intent.putExtras(it.toBundle()) }
            // A result is requested only when the caller is an Activity and asked for one;
            // otherwise reqCode is not used.
            if (context is Activity && isForResult) {
                context.startActivityForResult(intent, reqCode)
            } else {
                context.startActivity(intent)
            }
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog(LoginPageHelper::class.java.name, t)
        }
    }

    /**
     * The locale argument is not read: the top activity, if there is one, shows a restart dialog
     * that switches between Chinese and English.
     */
    override fun setLocale(locale: String) = try {
        ActivityUtils.getTopActivity()?.changeLanguage()
        Unit
    } catch (t: Throwable) {
        Logger.getInstance().tryCatchLog(LoginPageHelper::class.java.name, t)
    }

    override fun reportEvent(funKey: String, map: HashMap<String, String>) {
        try {
            LogHelper.d("reportFunction", "$funKey == $map")
            // Each map entry becomes one ParamItem, so an empty map reports funKey with no
            // parameters.
            val params = map.map { (key, value) -> SkyUserAction.ParamItem(key, value) }
            UserActionReporter.report(funKey, *params.toTypedArray())
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog(LoginPageHelper::class.java.name, t)
        }
    }

    override fun shouldInterceptLogin(loginJumpParam: LoginJumpParam?) = try {
        super.shouldInterceptLogin(loginJumpParam)
    } catch (t: Throwable) {
        Logger.getInstance().tryCatchLog(LoginPageHelper::class.java.name, t)
        false
    }

    override fun openAccountPage(context: Context, extras: Bundle?) = try {
        context.startActivity(Intent(context, LogoSettingActivity::class.java).apply {
            extras?.let { putExtras(it) }
        })
        Unit
    } catch (t: Throwable) {
        Logger.getInstance().tryCatchLog(LoginPageHelper::class.java.name, t)
    }

    /**
     * Shows no fragment itself; it routes to openSettingsPage, which opens IndexActivity and
     * finishes the given activity.
     */
    override fun showLoginFragment(loginActivity: FragmentActivity, extras: Bundle?) {
        try {
            openSettingsPage(loginActivity, extras)
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog(LoginPageHelper::class.java.name, t)
        }
    }

    override fun addLoginFragmentView(id: Int, layout: LinearLayout) = try {
        super.addLoginFragmentView(id, layout)
    } catch (t: Throwable) {
        Logger.getInstance().tryCatchLog(LoginPageHelper::class.java.name, t)
    }

    override fun openSettingsPage(context: Context, extras: Bundle?) {
        try {
            val intent = Intent(context, IndexActivity::class.java).apply {
                // REORDER_TO_FRONT brings an existing IndexActivity forward instead of stacking a
                // new one.
                addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                putExtra("showWelcome", false)
                // The latest cached jump bundle goes with the intent so the home page can resume
                // the route that was pending before login; it is added after showWelcome, so a
                // showWelcome key in the bundle wins.
                val latestJumpBundle = JumpCacheManager.getLatestBundle()
                if (latestJumpBundle != null) {
                    putExtras(latestJumpBundle)
                    if ("weixin" == latestJumpBundle.getString("jumpFrom") && "FuncIdJump" == latestJumpBundle.getString("page")) {
                        Logger.getInstance().writeLog("WeiXin", "微信开放标签登录后恢复主页路由 | biz=WeChatOpenUrl, result=loginRouteRestored, url=${latestJumpBundle.getString("mainUrl")}")
                    }
                }
            }
            context.startActivity(intent)
            // The calling activity is finished so Back does not return to it; IndexActivity is
            // spared because it is the target.
            if (context is Activity && context !is IndexActivity) {
                context.finish()
            }
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog(LoginPageHelper::class.java.name, t)
        }
    }

    override fun onLoginSuccess(helper: JumpCallback, loginType: Int, loginParam: AuthData?, loginRequireField: LoginJumpParam?) {
        try {
            // Type 2 starts an asynchronous enterprise-account check for the phone in the auth
            // data; it does not delay the rest of this method.
            if (loginType == 2) {
                EnterpriseAccountQuery.checkEnterpriseAccount(loginParam?.UserPhone)
            }
            // Wrapped in a lambda so it can run here or be handed to the WeChat flow.
            val runLogin = {
                runLoginCallback(helper, loginRequireField, loginParam, this)
            }
            // 1 为微信登录，先交给微信登录流程处理
            if (loginParam == null || loginType != 1 || !AliceWechatLogin.startLogin(AliceLoginSdkBridge.getSdkToken(), loginParam, runLogin) { showWeChatBindFailed() }) {
                runLogin.invoke()
            }
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog(LoginPageHelper::class.java.name, t)
        }
    }

    override fun performLogin(helper: JumpCallback, loginType: Int, loginParam: LoginJumpParam) {
        try {
            // Channel parameters are merged into the extras before LoginAccountSelector receives
            // the request.
            loginParam.setExtras(AppChannelParams.withAppChannel(loginParam.getExtras()))
            LoginAccountSelector.handleLoginRequest(helper, loginType, loginParam)
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog(LoginPageHelper::class.java.name, t)
        }
    }

    fun sendConfirmDeviceRequest(uid: Int) {
        try {
            // Posts the new-device confirmation for uid off the main thread; DeviceConfirmListener
            // receives the reply.
            DeviceConfirmRequestBuilder()
                .setAppClass(1005)
                .setCommandId(624)
                .resend(3)
                .setOnMainThread(false)
                .setRequestData(uid)
                .setListener(DeviceConfirmListener())
                .isListResponse(false)
                .setSkyLog(SkyLog("确认新设备登录接口"))
                .postRequest()
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog(LoginPageHelper::class.java.name, t)
        }
    }

    private fun runLoginCallback(helper: JumpCallback, loginRequireField: LoginJumpParam?, loginParam: AuthData?, loginHelper: LoginPageHelper) {
        try {
            // The jump always happens, with an empty LoginJumpParam when none was given, before
            // any device confirmation is sent.
            helper.onJump(loginRequireField ?: LoginJumpParam())
            // The confirmation request goes out only for non-null auth data that
            // needsDeviceConfirm accepts.
            loginParam?.takeIf { loginHelper.needsDeviceConfirm(it) }?.let {
                loginHelper.sendConfirmDeviceRequest(it.UserID)
            }
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog(LoginPageHelper::class.java.name, t)
        }
    }

    private fun showWeChatBindFailed() {
        try {
            ToastHelper.showText(AppLanguage.translate("微信绑定失败，请点击登录重试；授权过期后需重新授权", "Unable to link WeChat. Tap Sign in to retry, or authorize again after expiry."))
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog(LoginPageHelper::class.java.name, t)
        }
    }

    fun needsDeviceConfirm(authData: AuthData?): Boolean = try {
        // Case-insensitive substring match on otherInfo: e.g. "a;loginmachinetype:1;b" gives true,
        // while null authData or null otherInfo gives false.
        authData?.otherInfo?.contains("LoginMachineType:1", true) == true
    } catch (e: Exception) {
        // Exceptions are logged in detail and read as no confirmation needed.
        e.printStackTrace()
        Logger.getInstance().saveThrowableLog(LoginPageHelper::class.java.name, e)
        Logger.getInstance().writeLog("loginPage", "不需要新设备确认")
        false
    } catch (t: Throwable) {
        Logger.getInstance().tryCatchLog(LoginPageHelper::class.java.name, t)
        false
    }

    fun openUrl(context: Context, url: String) {
        try {
            // Exceptions from AliceAgreements.openAgreement are only printed, while other
            // throwables go to the log.
            AliceAgreements.openAgreement(context, url)
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog(LoginPageHelper::class.java.name, t)
        }
    }

    private fun Activity.changeLanguage() {
        try {
            DialogUtils.showDialog(
                this,
                true,
                AppResources.getString(StringIds.tips),
                AppResources.getString(StringIds.relaunch_app_message),
                AppResources.getString(StringIds.cancel),
                AppResources.getString(StringIds.adf_ensure),
                object : DialogListener {
                    override fun onConfirm(dialog: DialogInterface) {
                        try {
                            // Toggles the language: a Chinese locale switches to English, and any
                            // other locale switches to Chinese.
                            val changedType = if (AppLanguageUtils.isChineseLocale()) {
                                AppLanguageUtils.LanguageType.ENGLISH
                            } else {
                                AppLanguageUtils.LanguageType.CHINESE
                            }
                            try {
                                // The new language is applied to the base context and initialized
                                // first; only then are the IReInitConfig implementations
                                // dispatched by AppHolder reinitialized and the components
                                // reloaded.
                                AppLanguageUtils.wrapContext(AppHolder.app.baseContext, changedType)
                                AppLanguageUtils.initLanguage(AppHolder.app.baseContext)
                                AppHolder.dispatch(IReInitConfig::class.java) { iReInitConfig ->
                                    try {
                                        // A throw from one reInitConfig is caught inside the
                                        // lambda, so it does not stop the dispatch or the
                                        // component reload below.
                                        iReInitConfig.reInitConfig()
                                    } catch (t: Throwable) {
                                        Logger.getInstance().tryCatchLog("windinfo.android.bussiness.login.LoginPageHelper\$changeLanguage\$1", t)
                                    }
                                }
                                ComponentManager.getInstance().reload()
                            } catch (e: Exception) {
                                e.printStackTrace()
                                Logger.getInstance().saveThrowableLog(javaClass.name, e)
                            }
                        } catch (t: Throwable) {
                            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.login.LoginPageHelper\$changeLanguage\$1", t)
                        }
                    }
                },
            )
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog(LoginPageHelper::class.java.name, t)
        }
    }
}
