package com.selmetix.login.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ViewModelProvider
import app.common.ToastHelper
import app.login.LoginInfo
import app.loginapi.JumpCallback
import app.loginhost.LoginHost
import app.resources.ViewIds
import app.strings.LayoutRes2
import com.selmetix.login.ui.fragement.LoginBaseFragment
import com.selmetix.login.ui.fragement.LoginDeviceCheckFragment
import com.selmetix.login.ui.fragement.LoginPasswordFragment
import com.selmetix.login.ui.fragement.LoginPhoneVerifyCodeFragment
import com.selmetix.login.ui.fragement.LoginRestStepOneFragment
import com.selmetix.login.ui.fragement.LoginRestStepTwoFragment
import com.selmetix.login.ui.viewmodel.LoginViewModel
import java.util.WeakHashMap
import loginkit.LoginManager2

/**
 * 登录页的页面调度：登录页 Activity 把自己交给它，它铺好布局（主容器与覆盖层容器），
 * 打开第一个登录方式页面（参数里的 fragmentType，默认一键登录），之后按页面的要求切换。
 * 主容器放第一个页面，切换出的页面放在覆盖层上，返回键先关覆盖层。
 */
abstract class BaseLoginProxy : LoginHost {
    private var activity: FragmentActivity? = null
    private var jumpParam = LoginJumpParam()

    /**
     * Called before the activity's super.onCreate.
     */
    open fun attach(activity: FragmentActivity) {
        this.activity = activity
        synchronized(hosts) { hosts[activity] = this }
        activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                synchronized(hosts) { hosts.remove(activity) }
            }
        })
    }

    open fun onCreate(activity: FragmentActivity, savedInstanceState: Bundle?) {
        activity.setContentView(LayoutRes2.login_activity)
        jumpParam = LoginJumpParam.fromArguments(savedInstanceState ?: activity.intent.extras)
        if (savedInstanceState == null) {
            switchFragment(firstType(), true, jumpParam)
        }
        getLoginViewModel()?.authEvent?.observe(activity) { onAuthResult(activity, it) }
    }

    /**
     * The server's answer to a login sent from the page shown (same login type; a page of another
     * type, such as the new-device check, finishes its login itself): accepted, the login
     * component finishes it and the host opens its main page; refused, the page stays and shows
     * why.
     */
    private fun onAuthResult(activity: FragmentActivity, info: LoginInfo) {
        hideLoading()
        if (currentPage()?.getLoginType() != info.type) {
            return
        }
        if (!info.enabled) {
            if (info.token.isNotEmpty()) {
                ToastHelper.showText(info.token)
            }
            return
        }
        LoginManager2.loginWithAuthData(object : JumpCallback {
            override fun onJump(jumpParam: LoginJumpParam) {
                LoginManager2.openLoginPage(activity, jumpParam.targetUrl)
            }

            override fun onJumpResult(extras: LoginJumpParam, code: Int) = hideLoading()
        }, info.type, info.authData, jumpParam)
    }

    /**
     * The page on top: the one over the first page when shown, else the first.
     */
    private fun currentPage(): LoginBaseFragment? {
        val host = activity ?: return null
        val overlay = host.findViewById<View>(ViewIds.login_frag_container_overlay)
        val manager = host.supportFragmentManager
        val top = if (overlay?.visibility == View.VISIBLE) manager.findFragmentById(ViewIds.login_frag_container_overlay) else null
        return (top ?: manager.findFragmentById(ViewIds.login_frag_container)) as? LoginBaseFragment
    }

    /**
     * The page for a login type: 1 SMS code, 5 password, 100 new-device check, 103 and 104 the
     * password reset's two steps; others get the password page.
     */
    open fun createFragment(loginType: Int): LoginBaseFragment {
        val fragment = when (loginType) {
            1 -> LoginPhoneVerifyCodeFragment()
            100 -> LoginDeviceCheckFragment()
            103 -> LoginRestStepOneFragment()
            104 -> LoginRestStepTwoFragment()
            else -> LoginPasswordFragment()
        }
        fragment.setLoginConfig(jumpParam)
        return fragment
    }

    abstract fun showLoading()

    abstract fun hideLoading()

    private fun firstType(): Int = if (jumpParam.fragmentType > 0) jumpParam.fragmentType else DEFAULT_TYPE

    override fun getHostActivity(): FragmentActivity? = activity

    override fun getLoginViewModel(): LoginViewModel? =
        activity?.let { ViewModelProvider(it)[LoginViewModel::class.java] }

    /**
     * A page started a login: the page is busy.
     */
    override fun refreshPage() = showLoading()

    /**
     * The login ended without leaving the page.
     */
    override fun resetPage() = hideLoading()

    /**
     * Opens the page for fragmentType: as the first page (clearing any page over it) when
     * clearCurrentPageHistory or no page is shown yet, else over the current page.
     */
    override fun switchFragment(fragmentType: Int, clearCurrentPageHistory: Boolean, params: LoginJumpParam?) {
        val host = activity ?: return
        val fragment = createFragment(fragmentType)
        fragment.arguments = (params ?: jumpParam).toBundle()
        val manager = host.supportFragmentManager
        val overlay = host.findViewById<View>(ViewIds.login_frag_container_overlay)
        val first = clearCurrentPageHistory || manager.findFragmentById(ViewIds.login_frag_container) == null
        val transaction = manager.beginTransaction()
        if (first) {
            manager.findFragmentById(ViewIds.login_frag_container_overlay)?.let { transaction.remove(it) }
            transaction.replace(ViewIds.login_frag_container, fragment)
            overlay?.visibility = View.GONE
        } else {
            transaction.replace(ViewIds.login_frag_container_overlay, fragment)
            overlay?.visibility = View.VISIBLE
        }
        transaction.commitAllowingStateLoss()
    }

    override fun closePage() {
        activity?.finish()
    }

    /**
     * Results reach the fragment that asked for them; nothing is left for the proxy.
     */
    open fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean = false

    /**
     * Back closes the page shown over the first one; with none, the activity handles it.
     */
    open fun handleBackPressed(): Boolean {
        val host = activity ?: return false
        val overlay = host.findViewById<View>(ViewIds.login_frag_container_overlay)
        val top = host.supportFragmentManager.findFragmentById(ViewIds.login_frag_container_overlay)
        if (overlay == null || overlay.visibility != View.VISIBLE || top == null) {
            return false
        }
        host.supportFragmentManager.beginTransaction().remove(top).commitAllowingStateLoss()
        overlay.visibility = View.GONE
        return true
    }

    open fun handleKeyDown(keyCode: Int, event: KeyEvent?): Boolean =
        keyCode == KeyEvent.KEYCODE_BACK && handleBackPressed()

    /**
     * A new login request while the page is open: its page is shown as the first one.
     */
    open fun onNewIntent(intent: Intent?) {
        val param = LoginJumpParam.fromArguments(intent?.extras)
        if (param.fragmentType > 0) {
            jumpParam = param
            switchFragment(param.fragmentType, true, param)
        }
    }

    open fun onSaveInstanceState(outState: Bundle) {
        outState.putAll(jumpParam.toBundle())
    }

    companion object {
        /**
         * One-tap first; it falls back to the SMS page where no carrier token is available.
         */
        const val DEFAULT_TYPE = 2

        private val hosts = WeakHashMap<Activity, BaseLoginProxy>()

        @JvmStatic
        fun hostOf(activity: Activity): BaseLoginProxy =
            synchronized(hosts) { hosts[activity] } ?: throw IllegalStateException("no login proxy attached to $activity")
    }
}
