/*
 * Extension functions giving VerifyState and LoginInfo setX-style calls, each a single assignment
 * with no checks. Only setAuthData and setThirdAuthInfo accept null; the other parameters are
 * non-null, so a Java caller passing null fails at the call.
 */
package app.login

import app.pair.TextPair
import com.selmetix.sky.api.data.AuthData
import com.selmetix.sky.loginhelper.data.wx.ThirdResponse

/*
 * Setter calls for the login state holders, in the form the login view model and helpers write
 * them (setX(value)); each sets the property of that name.
 */

fun VerifyState.setThirdCode(value: String) { thirdCode = value }
fun VerifyState.setSuccess(value: Boolean) { isSuccess = value }
fun VerifyState.setEmailMode(value: Boolean) { isEmailMode = value }
fun VerifyState.setErrorCode(value: Int) { errorCode = value }
fun VerifyState.setResponseMsg(value: String) { responseMsg = value }
fun VerifyState.setAccountId(value: Long) { accountId = value }
fun VerifyState.setTicket(value: String) { ticket = value }
fun VerifyState.setPhoneOrEmail(value: String) { phoneOrEmail = value }
fun VerifyState.setPasswordMd5(value: String) { passwordMd5 = value }
fun VerifyState.setAuthInfo(value: TextPair) { authInfo = value }

fun LoginInfo.setEnabled(value: Boolean) { enabled = value }
fun LoginInfo.setType(value: Int) { type = value }
fun LoginInfo.setMode(value: Int) { mode = value }
/**
 * The one getter here, for callers that read mode in the same getX form the setters write it in.
 */
fun LoginInfo.getMode(): Int = mode
fun LoginInfo.setAuthData(value: AuthData?) { authData = value }
fun LoginInfo.setPending(value: Boolean) { pending = value }
fun LoginInfo.setThirdAuthInfo(value: ThirdResponse.ThirdAuthInfo?) { thirdAuthInfo = value }
fun LoginInfo.setToken(value: String) { token = value }
fun LoginInfo.setAccount(value: String) { account = value }
