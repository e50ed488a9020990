/*
 * Handles the account-existence reply during registration and decides whether to send a login
 * code. Code 0 (account exists) and code 99 are posted as failures to the view model's send-code
 * event. Code 2 and any other code go on to `sendLoginSms`.
 */
package com.selmetix.login.ui.viewmodel

import app.pair.TextPair
import com.selmetix.sky.loginhelper.data.AccountExistResponse
import com.selmetix.sky.protocol.processor.IRequestCall
import app.resources.StringIds as LoginStringRes
import app.login.*
import app.common.StringDecryptor

class PwdRegisterSendSmsCallback(
    private val viewModel: LoginViewModel,
    private val phone: String,
    private val captchaParams: TextPair,
    private val firstUserType: String?
) : IRequestCall<AccountExistResponse> {
    override fun call(data: AccountExistResponse) {
        // Code 2 and unlisted codes both call `sendLoginSms` with `isFromAuthData` false, so the
        // number gets the "00" country prefix rule.
        when (data.code) {
            2 -> viewModel.sendLoginSms(phone, false, captchaParams, firstUserType)
            0 -> viewModel.getSendCodeEvent.postValue(VerifyState().apply {
                setSuccess(false)
                setErrorCode(data.code)
                setResponseMsg(StringDecryptor.getString(LoginStringRes.login_register_account_exist))
                setPhoneOrEmail(phone)
            })
            99 -> viewModel.getSendCodeEvent.postValue(VerifyState().apply {
                setSuccess(false)
                setErrorCode(data.code)
                setPhoneOrEmail(phone)
                setResponseMsg(StringDecryptor.getString(LoginStringRes.login_send_sms_or_email_verifycode_fail))
            })
            else -> viewModel.sendLoginSms(phone, false, captchaParams, firstUserType)
        }
    }

    /**
     * Transport errors post the received code with the generic send-failure message.
     */
    override fun error(errorCode: Int, serialNum: Int) {
        viewModel.getSendCodeEvent.postValue(VerifyState().apply {
            setSuccess(false)
            setErrorCode(errorCode)
            setResponseMsg(StringDecryptor.getString(LoginStringRes.login_send_sms_or_email_verifycode_fail))
            setPhoneOrEmail(phone)
        })
    }
}
