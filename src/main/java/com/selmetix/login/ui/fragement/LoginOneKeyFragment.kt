/*
 * Shows a blank frame while the one-tap login SDK presents its own page. When the SDK is not
 * initialised, has no valid pre-fetched token result, or answers with a status other than 200, the
 * page switches to the SMS code page with the same parameters.
 */
package com.selmetix.login.ui.fragement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.geetest.onelogin.OneLoginHelper
import com.geetest.onelogin.config.OneLoginThemeConfig
import com.geetest.onelogin.listener.AbstractOneLoginListener
import org.json.JSONObject

/**
 * 登录组件自带的本机号码一键登录页：运营商的登录页由 SDK 弹出，这里只是空白的底；取不到运营商
 * 令牌（SDK 没准备好或返回失败）时转到短信验证码登录页。
 */
class LoginOneKeyFragment : LoginBaseFragment() {

    override fun getLoginType(): Int = 2

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context)

    override fun initViews(rootView: View) {
        val helper = OneLoginHelper.with()
        // If either check fails, the token request is skipped and the SMS page opens at once.
        if (!helper.isInitSuccess() || !helper.isPreGetTokenResultValidate()) {
            toSmsPage()
            return
        }
        helper.requestToken(OneLoginThemeConfig.Builder().build(), object : AbstractOneLoginListener() {
            override fun onResult(result: JSONObject) {
                if (result.optInt("status") != 200) {
                    toSmsPage()
                }
            }
        })
    }

    private fun toSmsPage() {
        // The SDK answer can arrive after the page is gone. loginHost needs an attached activity,
        // so a detached page does nothing here.
        if (isAdded) {
            loginHost.switchFragment(1, true, loginConfig)
        }
    }
}
