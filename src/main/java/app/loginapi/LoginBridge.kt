/*
 * Defines the contract a login module implements so the host can start one-tap login, open the
 * login dialog, settings, account and agreement pages, report events, force the displayed wording
 * and show the login fragment. performLogin and onLoginSuccess both receive a JumpCallback as
 * helper, so results are passed back through that callback. Only isLoginSupported,
 * shouldInterceptLogin and addLoginFragmentView have defaults; every other member has to be
 * implemented.
 */
package app.loginapi

import android.content.Context
import android.os.Bundle
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import com.selmetix.login.agreement.AgreementMeta
import com.selmetix.login.ui.LoginJumpParam
import com.selmetix.sky.api.data.AuthData
import java.util.HashMap

interface LoginBridge {
    /**
     * 唤起一键登录
     */
    fun performLogin(helper: JumpCallback, loginType: Int, loginParams: LoginJumpParam)

    /**
     * 跳转到设置中心
     */
    fun openSettingsPage(context: Context, extras: Bundle?)

    /**
     * 上报
     */
    fun reportEvent(funKey: String, map: HashMap<String, String>)

    /**
     * 强制修改话术
     */
    fun setLocale(locale: String)

    /**
     * 唤起登录弹窗
     */
    fun startLoginActivity(context: Context, isForResult: Boolean, reqCode: Int, extras: LoginJumpParam?)

    /**
     * 登录支持
     */
    fun isLoginSupported(context: Context): Boolean {
        // Unless overridden, login is reported as unsupported for every context.
        return false
    }

    /**
     * 是否拦截登录
     */
    fun shouldInterceptLogin(loginParams: LoginJumpParam?): Boolean {
        // Unless overridden, no login request is intercepted, including when the parameters are
        // null.
        return false
    }

    /**
     * 用户协议弹窗
     */
    fun showAgreement(context: Context, meta: AgreementMeta, beforeLogin: Boolean, extras: Bundle?): Boolean

    /**
     * 打开个人信息页面
     */
    fun openAccountPage(context: Context, extras: Bundle?)

    /**
     * 登录回调结果.
     */
    fun onLoginSuccess(helper: JumpCallback, loginType: Int, authData: AuthData?, otherParams: LoginJumpParam?)

    /**
     * 提供给外部的容器,用来承载统一登录分发的片段.
     */
    fun addLoginFragmentView(fragmentType: Int, parentView: LinearLayout) {}

    /**
     * 展示登录fragment
     */
    fun showLoginFragment(loginActivity: FragmentActivity, extras: Bundle?)
}
