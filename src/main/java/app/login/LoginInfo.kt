/*
 * Mutable login state holder: enable and pending flags, type and mode codes, auth data,
 * third-party auth info, token and account.
 */
package app.login

import com.selmetix.sky.api.data.AuthData
import com.selmetix.sky.loginhelper.data.wx.ThirdResponse

class LoginInfo {
    var enabled = false
    var type = 0
    var mode = 0
    var authData: AuthData? = null
    var pending = false
    var thirdAuthInfo: ThirdResponse.ThirdAuthInfo? = null
    var token = ""
    var account: String = ""
}
