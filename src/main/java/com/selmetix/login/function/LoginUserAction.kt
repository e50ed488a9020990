package com.selmetix.login.function

import loginkit.LoginManager2

/**
 * 登录页的埋点：事件名加参数，经 LoginManager2 交给宿主上报（LoginBridge.reportEvent）。
 */
object LoginUserAction {
    @JvmStatic
    val instance: LoginUserAction
        get() = this

    @JvmStatic
    fun record(event: String) = trackEvent(event)

    @JvmStatic
    fun trackEvent(event: String, vararg params: Pair<String, String>) {
        LoginManager2.reportEvent(event, HashMap(params.toMap()))
    }

    /**
     * A login page of the type was shown.
     */
    @JvmStatic
    fun onPageShow(pageType: Int) = trackEvent("loginPageShow", "type" to pageType.toString())

    @JvmStatic
    fun track(pageType: Int) = onPageShow(pageType)

    /**
     * Another login way, of the type, was picked on a page.
     */
    fun recordLoginClick(type: Int) = trackEvent("otherLoginClick", "type" to type.toString())
}
