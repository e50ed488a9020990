/*
 * Receives login success with auth data, logout, and login errors with an error code.
 */
package app.login2

import app.auth.LoginMeta
import com.selmetix.sky.api.data.AuthData

interface LoginListener {
    fun onLoginSuccess(isFirstLogin: Boolean, data: AuthData, loginMeta: LoginMeta)
    fun onLogout()
    fun onLoginError(isFirst: Boolean, errorCode: Int, loginMeta: LoginMeta)
}
