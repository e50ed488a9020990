package session.login

import com.selmetix.sky.api.data.AuthData

/**
 * The outcome of a login: the account, or the error code (a login base error, or -1 when no
 * server could be reached).
 */
interface AuthDataListener {
    fun onAuthData(authData: AuthData?)

    fun onError(errorCode: Int)
}
