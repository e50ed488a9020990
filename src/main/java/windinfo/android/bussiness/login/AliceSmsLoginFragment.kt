/*
 * Only the login type differs from the parent; everything else is inherited.
 */
package windinfo.android.bussiness.login

/**
 * 验证码登录页（登录方式 1）：手机号加短信验证码，页面与流程见 AlicePrototypeLoginFragment。
 */
class AliceSmsLoginFragment : AlicePrototypeLoginFragment() {
    override fun getLoginType(): Int = 1
}
