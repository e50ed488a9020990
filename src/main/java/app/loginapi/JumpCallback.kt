/*
 * Callback with two no-op default hooks: jump parameters, and jump result code.
 */
package app.loginapi

import com.selmetix.login.ui.LoginJumpParam

interface JumpCallback {
    /**
     * 跳转参数提供者
     */
    fun onJump(jumpParam: LoginJumpParam) {}

    /**
     * 登录或协议同意回调
     */
    fun onJumpResult(extras: LoginJumpParam, code: Int) {}
}
