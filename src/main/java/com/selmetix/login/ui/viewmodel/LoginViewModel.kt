/*
 * Runs the login screens' flows: password login, SMS or email code sending, code login, password
 * reset, Wechat sign-in and binding, and password-strength checks. Each public method builds a
 * request from its arguments and from `countryCode`, then calls `loginRepository` asynchronously.
 * The callback turns the reply into a `LoginInfo` or `VerifyState` and posts it to one of several
 * `UniqueObserverLiveData` streams. `accountMatch`, `lastMatchedKey`, `ticketIndex`, `fetchCount`
 * and `maxFetchCount` carry reset tickets from one `checkAccountAndSendCode` call to the next.
 * Reset runs `checkAccountAndSendCode`, then `checkResetVerifyCode` (which yields a ticket), then
 * `resetPassword`; Wechat runs `loginWithWechat`, an optional state fetch, third-party auth, and
 * finally `loginByThirdToken`.
 */
package com.selmetix.login.ui.viewmodel

import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import appconfig.AppConfig
import app.pair.TextPair
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.StringUtils
import app.resources.StringIds as ErrorStrings
import com.selmetix.sky.SkyProcessor
import com.selmetix.sky.api.SkyInitApi
import core.AppHolder
import com.selmetix.sky.api.data.AuthData
import com.selmetix.sky.loginhelper.SkyLoginClient
import com.selmetix.sky.loginhelper.SkyLoginClient as SkyLoginHelper
import com.selmetix.sky.loginhelper.data.AccountExistResponse
import com.selmetix.sky.loginhelper.data.BaseResponse
import com.selmetix.sky.loginhelper.data.CheckVerifyCodeResponse
import com.selmetix.sky.loginhelper.data.MobileVerifyModel
import com.selmetix.sky.loginhelper.data.ResetPwdRequest
import com.selmetix.sky.loginhelper.data.ResetPwdSmsMessage
import com.selmetix.sky.loginhelper.data.ResetPwdVerifyRequest
import com.selmetix.sky.loginhelper.data.SendSMSMessage
import com.selmetix.sky.loginhelper.data.SmsMessage28236
import com.selmetix.sky.loginhelper.data.wx.ThirdResponse
import com.selmetix.sky.loginhelper.data.wx.WxAuthStateResponse
import com.selmetix.sky.loginhelper.data.wx.WxBindingRequest
import com.selmetix.sky.protocol.processor.IRequestCall
import app.common.DeviceInfo
import language.AppLanguage
import app.livedata.UniqueObserverLiveData
import util.Logger2
import app.loginhost.LoginHost
import loginkit.LoginManager2 as LoginManager
import app.resources.StringIds as LoginStringRes
import app.login.LoginInfo
import app.login.VerifyState
import app.login.*
import session.login.AuthDataListener
import app.common.LiteCache
import app.common.StringDecryptor
import java.util.HashMap

/**
 * 登录ViewModel - 处理所有登录相关的业务逻辑
 */
class LoginViewModel(
    private val loginRepository: SkyLoginClient = SkyLoginClient.getInstance()
) : ViewModel() {

    // ==================== 导航事件 ====================

    val navigationEvent = UniqueObserverLiveData<Pair<Int, Bundle>>()
    /**
     * Final outcome of every login path; the code sets type 5 for password login, 1 for code login
     * (and for code-plus-Wechat failures that happen before binding) and 20 for third-party paths.
     * On failure, `mode` holds the error code and `token` holds the message text.
     */
    val authEvent = UniqueObserverLiveData<LoginInfo>()

    // ==================== 通用属性 ====================

    private val countryCode = MutableLiveData(LiteCache.getString("country_code") ?: "0086")

    /**
     * Exposes the same `MutableLiveData` as `countryCode`, so a value the UI writes here is what
     * `getNormalizedCountryCode`, `isChinaRegion`, `buildSendTo` and `isChinaMobile` read next.
     */
    val countryCodeLive: MutableLiveData<String>
        get() = countryCode

    /**
     * Strips a leading "+" and extra zeros; the checks run from most to least specific, so "+0086"
     * is caught before the bare "+" rule would leave "0086". Examples: "+0086" and "+086" give
     * "86", "+44" gives "44", "0086" and "086" give "86". "0044" matches no rule and is returned
     * unchanged. A null value is read as "0086", which gives "86".
     */
    fun getNormalizedCountryCode(): String {
        val code = countryCode.value ?: "0086"
        return when {
            code.startsWith("+0086") -> code.replaceFirst("+00", "")
            code.startsWith("+086") -> code.replaceFirst("+0", "")
            code.startsWith("+") -> code.replaceFirst("+", "")
            code.startsWith("0086") -> code.replaceFirst("00", "")
            code.startsWith("086") -> code.replaceFirst("0", "")
            else -> code
        }
    }

    /**
     * Index of the next unused entry in `accountMatch.tickets`. It is set to 0 on each fresh
     * account match and advanced by `sendResetCodeForMatch` before the send request completes.
     */
    private var ticketIndex = 0
    /**
     * Incremented only when `checkAccountExist` answers with code 0, and never reset in this
     * class, so it counts across the whole ViewModel lifetime.
     */
    private var fetchCount = 0                         // 已获取账号匹配的次数
    /**
     * `isTicketExhausted` checks `maxFetchCount > 0`, so a negative value also means no limit.
     */
    private var maxFetchCount = 0                      // 最大允许获取次数（0=不限）
    /**
     * Set by `setHost` and dropped in `onCleared`; this class only stores and returns it.
     */
    private var host: LoginHost? = null

    /**
     * Sent as the verify type in reset-code requests when `isEmailMode` is true; `smsVerifyType`
     * below is used otherwise.
     */
    private val emailVerifyType = 2
    private val smsVerifyType = 1

    fun getHost(): LoginHost? = host
    /**
     * Compares the raw stored value exactly, without normalizing: "0086", "086" and "86" count as
     * the China region, but "+86" and "+0086" do not.
     */
    fun isChinaRegion(): Boolean {
        val code = countryCode.value ?: "0086"
        return code == "0086" || code == "086" || code == "86"
    }

    /**
     * Returns false when no account match is cached. Otherwise it returns true once `ticketIndex`
     * has reached the ticket count, where a null list counts as 0. Example: with 2 tickets it is
     * false after one send (index 1) and true after two (index 2).
     */
    fun hasMoreTickets(): Boolean {
        val m = accountMatch ?: return false
        return ticketIndex >= (m.tickets?.size ?: 0)
    }

    /** 设置最大获取账号匹配次数 */
    fun setRetryLimit(limit: Int) {
        // Only changes the limit; `fetchCount` keeps its value, so lowering the limit can make
        // `isTicketExhausted` true at once.
        maxFetchCount = limit
    }

    /** 已用尽所有允许的 Ticket（获取次数达到上限且当前账号无剩余Ticket） */
    fun isTicketExhausted(): Boolean {
        // All three must hold. Example: with a limit of 3, `fetchCount` 3 and every cached ticket
        // used, the result is true. With a limit of 0, or after only 2 fetches, it is false and a
        // new account match is allowed.
        return hasMoreTickets() && maxFetchCount > 0 && fetchCount >= maxFetchCount
    }

    // ==================== 1. 密码登录 ====================

    private val passwordEvent = UniqueObserverLiveData<VerifyState>()
    /**
     * Read-only view of `passwordEvent`; only `submitNewPassword` posts to it.
     */
    val getPasswordEvent: UniqueObserverLiveData<VerifyState>
        get() = passwordEvent

    /**
     * 用户名/密码登录
     * @param inputPhoneNumber 输入的手机号
     * @param passwordMd5 已加密的密码MD5
     */
    fun loginByPassword(inputPhoneNumber: String, passwordMd5: String, otherParam: Map<String, String>) {
        // Example: a stored "+44" normalizes to "44". If the account options ask for the country
        // code and the region is not China, input "12345" becomes user name "4412345"; otherwise
        // the raw input is sent. The normalized code is passed separately in either case.
        val userNameCountryCode = getNormalizedCountryCode()
        val userName = if (LoginManager.getLoginOptions().getAccountOptions().isAppendCountryCode() && !isChinaRegion())
            userNameCountryCode + inputPhoneNumber else inputPhoneNumber
        loginRepository.loginByPassword(userNameCountryCode, userName, passwordMd5, otherParam, object : AuthDataListener {
            override fun onAuthData(authData: AuthData?) {
                // A null `authData` and a null `sessionId` both count as failure, posted with mode
                // -1 and an empty message.
                if (authData?.sessionId == null) {
                    authEvent.postValue(LoginInfo().apply {
                        setType(5)
                        setEnabled(false)
                        setMode(-1)
                        setToken("")
                    })
                } else authEvent.postValue(LoginInfo().apply {
                    setType(5)
                    setEnabled(true)
                    setAuthData(authData)
                    setPending(false)
                    setAccount(authData.sessionId)
                })
            }

            // Transport or server failure: the repository's error code becomes the mode, and the
            // message is looked up for login type 5.
            override fun onError(errorCode: Int) {
                authEvent.postValue(LoginInfo().apply {
                    setType(5)
                    setEnabled(false)
                    setMode(errorCode)
                    setToken(SkyLoginClient.getLoginErrorMessage(5, errorCode))
                })
            }
        })
    }

    // ==================== 2. 验证码发送 ====================

    fun setHost(host: LoginHost) {
        // Only stored here; read back through `getHost` and cleared in `onCleared`.
        this.host = host
    }

    /**
     * Shared by every send path in this class and by `PwdRegisterSendSmsCallback`. Observers tell
     * requests apart only by the `phoneOrEmail` and `emailMode` fields each posting sets.
     */
    private val sendCodeEvent = UniqueObserverLiveData<VerifyState>()
    /**
     * Shared by `verifyResetCode` and `checkResetVerifyCode`; the latter posts without
     * `phoneOrEmail`.
     */
    private val verifyEvent = UniqueObserverLiveData<VerifyState>()

    val getSendCodeEvent: UniqueObserverLiveData<VerifyState>
        get() = sendCodeEvent

    val getVerifyEvent: UniqueObserverLiveData<VerifyState>
        get() = verifyEvent

    /**
     * 发送验证码逻辑
     */
    fun sendVerifyCode(
        isEmailMode: Boolean,
        phoneOrEmail: String,
        isFromAuthData: Boolean,
        verifyCondition: TextPair?,
        firstUserType: String?
    ) {
        // 使用28236接口
        val msg28236 = SmsMessage28236()
        // This method always builds the 28236 message and ignores `getEnable28236`, unlike
        // `sendLoginSms` and `sendResetCodeForMatch`.
        msg28236.verifyCodeType = "02" // 新设备验证
        msg28236.verifyCodeLength = LoginManager.getSmsConfig().getVerifyCodeLength()

        if (isEmailMode) {
            msg28236.sendType = 2 // 邮箱
            msg28236.templateCode =
                AppLanguage.select(
                    LoginManager.getSmsConfig().getEmailTypeCn(),
                    LoginManager.getSmsConfig().getEmailTypeEn()
                )
        } else {
            msg28236.sendType = 1 // 短信
            msg28236.templateCode =
                AppLanguage.select(
                    LoginManager.getSmsConfig().getSmsTypeCn(),
                    LoginManager.getSmsConfig().getSmsTypeEn()
                )
        }

        // Here `isFromAuthData` selects the auth-data rule in `buildSendTo`, which adds "00" to
        // numbers that are not shaped like a China mobile.
        msg28236.sendTo = buildSendTo(isEmailMode, phoneOrEmail, isFromAuthData)
        // A non-null `firstUserType` overrides the configured terminal type.
        msg28236.terminalType =
            firstUserType ?: AppHolder.getConfig().getTerminalType()
        msg28236.templateParams = "{}"
        // The pair is split: `second` goes into the message body and `first` is passed to
        // `sendSms28236` on its own. A null pair sends null for both.
        msg28236.captchaParams = verifyCondition?.second
        // The extra user id is the text form of the current link status from `SkyProcessor`.
        msg28236.setExtraUserId(SkyProcessor.getInstance().getLinkStatus().toString())

        loginRepository.sendSms28236(msg28236, verifyCondition?.first, object : IRequestCall<Any> {
            override fun call(result: Any) {
                val resultCode = (result as Number).toShort()
                // The 28236 request reports success as 1, whereas the legacy `sendSms` request in
                // `sendLoginSms` reports success as 0.
                if (resultCode.toInt() == 1) {
                    sendCodeEvent.postValue(VerifyState().apply {
                        setSuccess(true)
                        setErrorCode(0)
                        setEmailMode(isEmailMode)
                        setPhoneOrEmail(phoneOrEmail)
                        setResponseMsg(StringDecryptor.getString(LoginStringRes.login_sms_send_success))
                    })
                } else {
                    // Only the failure path logs, and the log records the recipient, code, error
                    // text and captcha token.
                    SkyInitApi.printSMSLog("新设备验证失败: phone=$phoneOrEmail errorCode=$resultCode msg=${SkyLoginHelper.getErrorMessage(resultCode)} resultToken=${verifyCondition?.second}")
                    sendCodeEvent.postValue(VerifyState().apply {
                        setSuccess(false)
                        setErrorCode(resultCode.toInt())
                        setEmailMode(isEmailMode)
                        setPhoneOrEmail(phoneOrEmail)
                        setResponseMsg(StringDecryptor.getString(LoginStringRes.login_send_sms_or_email_verifycode_fail))
                    })
                }
            }

            // A transport error is posted with the fixed code -9999, not the `errorCode` received,
            // so observers cannot tell network failures apart here.
            override fun error(errorCode: Int, serialNum: Int) {
                sendCodeEvent.postValue(VerifyState().apply {
                    setSuccess(false)
                    setErrorCode(-9999)
                    setEmailMode(isEmailMode)
                    setPhoneOrEmail(phoneOrEmail)
                    setResponseMsg(StringDecryptor.getString(LoginStringRes.login_send_sms_or_email_verifycode_fail))
                })
            }
        })
    }

    /**
     * 短信登录发送验证码
     */
    fun sendLoginSms(
        mobile: String,
        isFromAuthData: Boolean,
        captchaParams: TextPair,
        firstUserType: String?
    ) {
        // 根据配置选择接口版本
        if (LoginManager.getSmsConfig().getEnable28236()) {
            // 使用28236接口
            val msg28236 = SmsMessage28236()
            // Login code request; the recipient goes through `buildSendTo` with `isFromAuthData`
            // false, so any non-China number gets the "00"-prefixed country code.
            msg28236.verifyCodeType = "00" // 00：登录
            msg28236.verifyCodeLength = LoginManager.getSmsConfig().getVerifyCodeLength()
            msg28236.sendType = 1 // 1 - 短信
            msg28236.sendTo = buildSendTo(false, mobile, isFromAuthData)
            // Without `firstUserType`, the terminal type comes from `getTerminalForLogin(1)`, not
            // `getTerminalType()` as in `sendVerifyCode`.
            msg28236.terminalType =
                firstUserType ?: AppHolder.getConfig().getTerminalForLogin(1)
            Logger2.log("短信登录发验证码 terminalType: ${msg28236.terminalType}")

            msg28236.templateCode =
                AppLanguage.select(
                    LoginManager.getSmsConfig().getSmsTypeCn(),
                    LoginManager.getSmsConfig().getSmsTypeEn()
                )
            // This path sends the placeholder template params "{verifycode}"; the other 28236
            // senders in this class send "{}".
            msg28236.templateParams = "{verifycode}"
            msg28236.captchaParams = captchaParams.second

            loginRepository.sendSms28236(msg28236, captchaParams.first, object : IRequestCall<Any> {
                override fun call(result: Any) {
                    val resultCode = (result as Number).toShort()
                    if (resultCode.toInt() == 1) {
                        // The success state sets only the recipient and the flag; no message or
                        // email mode is attached.
                        sendCodeEvent.postValue(VerifyState().apply {
                            setPhoneOrEmail(mobile)
                            setSuccess(true)
                        })
                    } else {
                        SkyInitApi.printSMSLog("发送验证码: phone=${msg28236.sendTo} errorCode=$resultCode msg=${SkyLoginHelper.getErrorMessage(resultCode)} resultToken=${captchaParams.second}")
                        sendCodeEvent.postValue(VerifyState().apply {
                            setSuccess(false)
                            setErrorCode(resultCode.toInt())
                            setResponseMsg(StringDecryptor.getString(LoginStringRes.login_send_sms_or_email_verifycode_fail))
                            setPhoneOrEmail(mobile)
                        })
                    }
                }

                override fun error(errorCode: Int, serialNum: Int) {
                    sendCodeEvent.postValue(VerifyState().apply {
                        setSuccess(false)
                        setErrorCode(errorCode)
                        setResponseMsg(StringDecryptor.getString(LoginStringRes.login_send_sms_or_email_verifycode_fail))
                        setPhoneOrEmail(mobile)
                    })
                }
            })
        } else {
            // 使用旧接口
            val message = SendSMSMessage()
            // The legacy request carries the normalized country code and the raw mobile number as
            // separate fields, instead of one combined string from `buildSendTo`.
            message.intAreaCode = getNormalizedCountryCode()
            message.sendTo = mobile
            message.terminalType =
                firstUserType ?: AppHolder.getConfig().getTerminalForLogin(1)

            // 设置验证码长度
            message.verifyCodeLength = LoginManager.getSmsConfig().getVerifyCodeLength()
            // `keys` and `values` are parallel arrays. The captcha entry is added only when the
            // token is non-empty, and `TextUtils.isEmpty` treats null as empty as well.
            if (TextUtils.isEmpty(captchaParams.second)) {
                message.keys = arrayOf<String>("templatecode", "content")
                message.values = arrayOf<String>(
                    AppLanguage.select(
                        LoginManager.getSmsConfig().getSmsTypeCn(),
                        LoginManager.getSmsConfig().getSmsTypeEn()
                    ),
                    AppLanguage.select(
                        LoginManager.getSmsConfig().getSmsLoginContentCn(),
                        LoginManager.getSmsConfig().getSmsLoginContentEn()
                    )
                )
            } else {
                message.keys = arrayOf<String>("templatecode", "content", "captchaParams")
                message.values = arrayOf<String?>(
                    AppLanguage.select(
                        LoginManager.getSmsConfig().getSmsTypeCn(),
                        LoginManager.getSmsConfig().getSmsTypeEn()
                    ),
                    AppLanguage.select(
                        LoginManager.getSmsConfig().getSmsLoginContentCn(),
                        LoginManager.getSmsConfig().getSmsLoginContentEn()
                    ), captchaParams.second
                )
            }


            loginRepository.sendSms(
                message,
                object : IRequestCall<Any> {
                    override fun call(result: Any) {
                        val resultCode = (result as Number).toShort()
                        // Legacy success is code 0; any other numeric code is posted as a failure
                        // with that code.
                        if (resultCode.toInt() == 0) {
                            sendCodeEvent.postValue(VerifyState().apply {
                                setPhoneOrEmail(mobile)
                                setSuccess(true)
                            })
                        } else {
                            sendCodeEvent.postValue(VerifyState().apply {
                                setSuccess(false)
                                setErrorCode(resultCode.toInt())
                                setResponseMsg(StringDecryptor.getString(LoginStringRes.login_send_sms_or_email_verifycode_fail))
                                setPhoneOrEmail(mobile)
                            })
                        }
                    }

                    // The legacy transport error forwards `errorCode` with an empty message,
                    // unlike the 28236 branch, which supplies the failure string.
                    override fun error(errorCode: Int, serialNum: Int) {
                        sendCodeEvent.postValue(VerifyState().apply {
                            setSuccess(false)
                            setErrorCode(errorCode)
                            setResponseMsg("")
                            setPhoneOrEmail(mobile)
                        })
                    }
                })
        }
    }

    /** 缓存账号匹配响应，同一用户名多Ticket轮转用 */
    private var accountMatch: AccountExistResponse? = null
    /**
     * Holds "isEmailMode|recipient" from the last code-0 match. Cached tickets are reused only
     * while the next request produces the same key; it starts as "", so the first call never
     * reuses.
     */
    private var lastMatchedKey: String = ""

    /**
     * 发送手机/邮箱验证码
     * 先校验账号是否存在，成功后自动发送验证码
     */
    fun checkAccountAndSendCode(isEmailMode: Boolean, sendTo: String, isLockPhone: Boolean, captchaParams: TextPair?, firstUserType: String?) {
        // Builds the lookup recipient. It is unchanged for email, the China region or input
        // already starting "00". With the double-zero config, a locked phone gets "00" + input; a
        // normalized code containing "00" (such as "0044") is prefixed as is; otherwise "00" +
        // code is added, e.g. "+44" and "123" give "0044123". Without that config the result is
        // "44:123".
        val cvTo = if (isEmailMode || isChinaRegion() || sendTo.startsWith("00")) sendTo
        else if (AppConfig.getInstance().isDoubleZeroPrefix()) {
            if (isLockPhone) "00$sendTo"
            else if (getNormalizedCountryCode().contains("00")) "${getNormalizedCountryCode()}$sendTo"
            else "00${getNormalizedCountryCode()}$sendTo"
        } else "${getNormalizedCountryCode()}:$sendTo"

        val currentKey = "$isEmailMode|$cvTo"
        // Reuse path: if the same recipient still has an unused cached ticket, it sends with that
        // ticket and skips both the account lookup and the exhaustion check. `fetchCount` does not
        // grow here.
        accountMatch?.let { m ->
            if (ticketIndex < (m.tickets?.size ?: 0) && currentKey == lastMatchedKey) {
                sendResetCodeForMatch(isEmailMode, sendTo, isLockPhone, captchaParams, m, ticketIndex)
                return
            }
        }

        // Reached only once the cached tickets are used up or the recipient changed. If the fetch
        // limit is also hit, it posts failure with the exhausted message and no error code, and
        // makes no request.
        if (isTicketExhausted()) {
            sendCodeEvent.postValue(VerifyState().apply {
                setSuccess(false)
                setEmailMode(isEmailMode)
                setPhoneOrEmail(sendTo)
                setResponseMsg(StringDecryptor.getString(LoginStringRes.login_sms_ticket_exhausted))
            })
            return
        }

        loginRepository.checkAccountExist(cvTo, firstUserType, object : IRequestCall<AccountExistResponse> {
            override fun call(data: AccountExistResponse) {
                when (data.code) {
                    // A fresh match replaces the cache, restarts at ticket 0 and counts one fetch.
                    // Example: with 2 tickets and a limit of 1, this call sends ticket 0 and the
                    // next sends ticket 1. The call after that finds the tickets used up and the
                    // limit reached, so it stops at the exhaustion check.
                    0 -> {
                        accountMatch = data
                        lastMatchedKey = currentKey
                        ticketIndex = 0
                        fetchCount++
                        val tickets = data.tickets
                        Logger2.log("查找匹配账号: 票据数量=${tickets?.size ?: 0}, 索引=$ticketIndex, 获取次数=$fetchCount")
                        sendResetCodeForMatch(isEmailMode, sendTo, isLockPhone, captchaParams, data, 0)
                    }
                    // Code 2 is reported with the phone-not-exist message and its code;
                    // `PwdRegisterSendSmsCallback` treats the same code as permission to register.
                    2 -> {
                        sendCodeEvent.postValue(VerifyState().apply {
                            setSuccess(false)
                            setEmailMode(isEmailMode)
                            setErrorCode(data.code)
                            setPhoneOrEmail(sendTo)
                            setResponseMsg(StringDecryptor.getString(LoginStringRes.login_phone_not_exist))
                        })
                    }
                    else -> {
                        // Any other code is logged and posted as a generic send failure carrying
                        // that code.
                        Logger2.log("账号验证错误码 code=${data.code}")
                        sendCodeEvent.postValue(VerifyState().apply {
                            setSuccess(false)
                            setEmailMode(isEmailMode)
                            setPhoneOrEmail(sendTo)
                            setErrorCode(data.code)
                            setResponseMsg(StringDecryptor.getString(LoginStringRes.login_send_sms_or_email_verifycode_fail))
                        })
                    }
                }
            }

            // Transport errors post the repository's `errorCode` with the generic failure message.
            override fun error(errorCode: Int, serialNum: Int) {
                sendCodeEvent.postValue(VerifyState().apply {
                    setSuccess(false)
                    setEmailMode(isEmailMode)
                    setPhoneOrEmail(sendTo)
                    setErrorCode(errorCode)
                    setResponseMsg(StringDecryptor.getString(LoginStringRes.login_send_sms_or_email_verifycode_fail))
                })
            }
        })
    }

    /** 发送重置密码验证码 （通过AccountMatch获取到的票据） */
    private fun sendResetCodeForMatch(
        isEmailMode: Boolean,
        sendTo: String,
        isLockPhone: Boolean,
        captchaParams: TextPair?,
        match: AccountExistResponse,
        index: Int
    ) {
        // An index past the end, or a null ticket list, falls back to an empty ticket and the
        // request is still sent.
        val ticket = match.tickets?.getOrNull(index) ?: ""
        // Both callers reach this point with `accountMatch` set, so the index always advances,
        // before the reply arrives. A failed send therefore still uses up its ticket.
        if (accountMatch != null) {
            ticketIndex++
        }

        // 根据配置选择接口版本
        if (LoginManager.getSmsConfig().getEnable28236()) {
            val message = SmsMessage28236()
            message.verifyCodeType = "03" // 03：重置密码
            message.verifyCodeLength = LoginManager.getSmsConfig().getVerifyCodeLength()

            if (isEmailMode) {
                message.sendType = 2 // 2 - 邮箱
                message.templateCode = LoginManager.getSmsConfig().getRestPasswordEmailType()
            } else {
                message.sendType = 1 // 1 - 短信
                message.templateCode = LoginManager.getSmsConfig().getRestPasswordSmsType()
            }
            message.sendTo = buildSendTo(isEmailMode, sendTo, isLockPhone)
            // Unlike the other senders, this ignores `firstUserType` and always uses the
            // configured terminal type.
            message.terminalType = AppHolder.getConfig().getTerminalType()
            message.templateParams = "{}"
            message.captchaParams = captchaParams?.second
            // The account id and the chosen ticket travel as extra fields, which links this code
            // to the matched account.
            message.setExtraTicket(match.accountId.toString(), ticket)

            loginRepository.sendSms28236(message, captchaParams?.first, object : IRequestCall<Any> {
                override fun call(result: Any) {
                    val resultCode = (result as Number).toShort()
                    // The success state carries `accountId` and `ticket`, the values
                    // `checkResetVerifyCode` needs as its next step.
                    if (resultCode.toInt() == 1) {
                        sendCodeEvent.postValue(VerifyState().apply {
                            setSuccess(true)
                            setErrorCode(0)
                            setEmailMode(isEmailMode)
                            setPhoneOrEmail(sendTo)
                            setAccountId(match.accountId)
                            setTicket(ticket)
                            setResponseMsg(StringDecryptor.getString(LoginStringRes.login_sms_send_success))
                        })
                    } else {
                        SkyInitApi.printSMSLog("重置密码短信: phone=${message.sendTo} errorCode=$resultCode msg=${SkyLoginHelper.getErrorMessage(resultCode)} resultToken=${captchaParams?.second}")
                        sendCodeEvent.postValue(VerifyState().apply {
                            setSuccess(false)
                            setEmailMode(isEmailMode)
                            setPhoneOrEmail(sendTo)
                            setErrorCode(resultCode.toInt())
                            setResponseMsg(StringDecryptor.getString(LoginStringRes.login_send_sms_or_email_verifycode_fail))
                        })
                    }
                }

                override fun error(errorCode: Int, serialNum: Int) {
                    sendCodeEvent.postValue(VerifyState().apply {
                        setSuccess(false)
                        setEmailMode(isEmailMode)
                        setPhoneOrEmail(sendTo)
                        setErrorCode(errorCode)
                        setResponseMsg(StringDecryptor.getString(LoginStringRes.login_send_sms_or_email_verifycode_fail))
                    })
                }
            })
        } else {
            // 使用旧接口（重置密码短信）
            val message = ResetPwdSmsMessage()
            // The legacy reset request names the account by id only; the recipient string is used
            // just for the posted state. An absent captcha token is sent as "".
            message.accountId = match.accountId
            message.setVerifyTicket(ticket, captchaParams?.second ?: "")
            message.sendVerifyType = if (isEmailMode) emailVerifyType else smsVerifyType

            loginRepository.sendResetPwdSms(message, object : IRequestCall<BaseResponse> {
                override fun call(response: BaseResponse) {
                    // Legacy success is code 0, and the ticket is read back from the message that
                    // carried it.
                    if (response.code == 0) {
                        sendCodeEvent.postValue(VerifyState().apply {
                            setSuccess(true)
                            setErrorCode(0)
                            setEmailMode(isEmailMode)
                            setPhoneOrEmail(sendTo)
                            setAccountId(message.accountId)
                            setTicket(message.getTicket())
                            setResponseMsg(StringDecryptor.getString(LoginStringRes.login_sms_send_success))
                        })
                    } else {
                        sendCodeEvent.postValue(VerifyState().apply {
                            setSuccess(false)
                            setEmailMode(isEmailMode)
                            setPhoneOrEmail(sendTo)
                            setErrorCode(response.code)
                            setResponseMsg(StringDecryptor.getString(LoginStringRes.login_send_sms_or_email_verifycode_fail))
                        })
                    }
                }

                override fun error(errorCode: Int, serialNum: Int) {
                    sendCodeEvent.postValue(VerifyState().apply {
                        setSuccess(false)
                        setEmailMode(isEmailMode)
                        setPhoneOrEmail(sendTo)
                        setErrorCode(errorCode)
                        setResponseMsg(StringDecryptor.getString(LoginStringRes.login_send_sms_or_email_verifycode_fail))
                    })
                }
            })
        }
    }

    /**
     * 验证码登录
     */
    fun loginByVerifyCode(phoneNumber: String, verifyCode: String, otherParam: Map<String, String>) {
        loginRepository.loginByVerifyCode(getNormalizedCountryCode(), verifyCode, phoneNumber, otherParam, object : AuthDataListener{
            override fun onAuthData(authData: AuthData?) {
                // `setMode(-1)` must run before `setToken`, because the message is looked up from
                // `getMode()`, i.e. for code -1 with login type 1.
                if (authData == null || authData.sessionId == null) {
                    authEvent.postValue(LoginInfo().apply {
                        setType(1)
                        setEnabled(false)
                        setMode(-1)
                        setToken(SkyLoginClient.getLoginErrorMessage(1, getMode()))
                    })
                } else authEvent.postValue(LoginInfo().apply {
                    setType(1)
                    setEnabled(true)
                    setAuthData(authData)
                    // Code login marks the result as pending, which differs from password login.
                    setPending(true)
                    setAccount(authData.sessionId)
                })
            }

            override fun onError(errorCode: Int) {
                authEvent.postValue(LoginInfo().apply {
                    setType(1)
                    setEnabled(false)
                    setMode(errorCode)
                    setToken(SkyLoginClient.getLoginErrorMessage(1, errorCode))
                })
            }
        })
    }

    /**
     * 验证重置密码验证码
     */
    fun verifyResetCode(
        isEmailMode: Boolean,
        phoneOrEmail: String,
        isFromAuthData: Boolean,
        verifyCode: String
    ) {
        // Unlike `buildSendTo`, this never adds "00". Other numbers get the normalized code in
        // front, e.g. "+44" and "123" give "44123". An auth-data number shaped like a China
        // mobile, "1" followed by 10 more digits, is sent unchanged.
        val newSentTo = if (isEmailMode || isChinaRegion() || phoneOrEmail.startsWith("00")
                ) phoneOrEmail else if (isFromAuthData &&isChinaMobile(phoneOrEmail)) phoneOrEmail else getNormalizedCountryCode() + phoneOrEmail
        loginRepository.verifyMobileCode(newSentTo, verifyCode, object :
            IRequestCall<MobileVerifyModel> {
            override fun call(mobileVerifyModel: MobileVerifyModel) {
                // Verification success is `retCode` 1; any other value is posted as a failure with
                // the reset-verify message.
                if (mobileVerifyModel.retCode == 1) {
                    verifyEvent.postValue(VerifyState().apply {
                        setSuccess(true)
                        setErrorCode(0)
                        setEmailMode(isEmailMode)
                        setPhoneOrEmail(phoneOrEmail)
                        setResponseMsg("")
                    })
                } else {
                    verifyEvent.postValue(VerifyState().apply {
                        setSuccess(false)
                        setErrorCode(mobileVerifyModel.retCode)
                        setEmailMode(isEmailMode)
                        setPhoneOrEmail(phoneOrEmail)
                        setResponseMsg(StringDecryptor.getString(LoginStringRes.login_reset_pwd_verify_fail))
                    })
                }
            }

            override fun error(errorCode: Int, serialNum: Int) {
                verifyEvent.postValue(VerifyState().apply {
                    setSuccess(false)
                    setErrorCode(errorCode)
                    setEmailMode(isEmailMode)
                    setPhoneOrEmail(phoneOrEmail)
                    setResponseMsg(StringDecryptor.getString(LoginStringRes.login_reset_pwd_verify_fail))
                })
            }
        })
    }

    // ==================== 4. 重置密码流程 ====================

    private val resetPwdEvent = UniqueObserverLiveData<VerifyState>()
    private val bindPhoneEvent = UniqueObserverLiveData<VerifyState>()
    val getBindPhoneEvent : UniqueObserverLiveData<VerifyState>
        get() = bindPhoneEvent
    val getResetPwdEvent: UniqueObserverLiveData<VerifyState>
        get() = resetPwdEvent

    /**
     * 提交重置密码
     */
    fun resetPassword(accountId: Long, ticket: String, pwdMd5: String) {

        // Success echoes `pwdMd5` back in the state; failures carry only the code, with no message
        // text.
        var resetPwdRequest = ResetPwdRequest()
        resetPwdRequest.accountId = accountId
        resetPwdRequest.ticket = ticket
        resetPwdRequest.password = pwdMd5
        loginRepository.resetPassword(resetPwdRequest, object : IRequestCall<BaseResponse> {
            override fun call(response: BaseResponse) {
                Logger2.log("重置密码 res= ${response.code}, msg=${response.message}")
                when (response.code) {
                    0 -> resetPwdEvent.postValue(VerifyState().apply {
                        setSuccess(true)
                        setPasswordMd5(pwdMd5)
                    })
                    else -> resetPwdEvent.postValue(VerifyState().apply {
                        setErrorCode(response.code)
                        setSuccess(false)
                    })
                }
            }

            override fun error(errorCode: Int, serialNum: Int) {
                resetPwdEvent.postValue(VerifyState().apply {
                    setErrorCode(errorCode)
                    setSuccess(false)
                })
            }
        })

    }

    /** 校验重置密码验证码，成功时返回重置票据 */
    fun checkResetVerifyCode(isEmailMode: Boolean, accountId: Long, verifyCode: String) {
        // Verifies the code against the account id from the earlier send and posts the ticket
        // needed by `resetPassword`.
        var resetPwdVerifyRequest = ResetPwdVerifyRequest()
        resetPwdVerifyRequest.accountId = accountId
        resetPwdVerifyRequest.verifyCode = verifyCode
        resetPwdVerifyRequest.verifyType = if (isEmailMode) emailVerifyType else smsVerifyType
        loginRepository.checkResetVerifyCode(resetPwdVerifyRequest, object : IRequestCall<CheckVerifyCodeResponse> {
            override fun call(data: CheckVerifyCodeResponse) {
                when (data.code) {
                    0 -> verifyEvent.postValue(VerifyState().apply {
                        setSuccess(true)
                        setErrorCode(0)
                        setAccountId(accountId)
                        setEmailMode(isEmailMode)
                        // Prefers `pwdTicket`, falling back to `skyTicket` when `pwdTicket` is
                        // null or empty.
                        setTicket(if (!TextUtils.isEmpty(data.pwdTicket)) data.pwdTicket else data.skyTicket)
                        setResponseMsg("")
                    })
                    // Code 1 gets the wrong-code message; every other non-zero code gets the
                    // general verify-failure message.
                    1 -> verifyEvent.postValue(VerifyState().apply {
                        setSuccess(false)
                        setErrorCode(data.code)
                        setEmailMode(isEmailMode)
                        setResponseMsg(StringDecryptor.getString(LoginStringRes.login_reset_code_wrong))
                    })
                    else -> verifyEvent.postValue(VerifyState().apply {
                        setSuccess(false)
                        setErrorCode(data.code)
                        setEmailMode(isEmailMode)
                        setResponseMsg(StringDecryptor.getString(LoginStringRes.login_reset_pwd_verify_fail))
                    })
                }
            }

            override fun error(errorCode: Int, serialNum: Int) {
                verifyEvent.postValue(VerifyState().apply {
                    setSuccess(false)
                    setEmailMode(isEmailMode)
                    setErrorCode(errorCode)
                    setResponseMsg(StringDecryptor.getString(LoginStringRes.login_reset_pwd_verify_fail))
                })
            }
        })
    }

    /**
     * Builds the recipient for 28236 requests. It is unchanged for email, the China region or
     * input starting "00". With `isFromAuthData`, a number shaped like a China mobile stays as is
     * and anything else gets "00". Otherwise the normalized code gets "00" if needed, e.g. "+86"
     * (not the China region by `isChinaRegion`) gives "0086" + input, and "0044" stays "0044" +
     * input.
     */
    fun buildSendTo(
        isEmailMode: Boolean,
        sendTo: String,
        isFromAuthData: Boolean
    ): String {
        return if (isEmailMode || isChinaRegion() || sendTo.startsWith("00")) sendTo
        else if (isFromAuthData) if (!isChinaMobile(sendTo)) "00$sendTo" else  sendTo
        else {
            var cvTo = getNormalizedCountryCode()
            if (!cvTo.startsWith("00")) cvTo = "00$cvTo"
            cvTo + sendTo
        }
    }


    /**
     * True only for 11 characters starting with "1", while the stored country code is not exactly
     * "1". The comparison is null-safe; "+1" does not equal "1", so it does not rule a number out.
     */
    fun isChinaMobile(
        sendTo: String
    ): Boolean {
        return sendTo.startsWith("1") && sendTo.length == 11 && !StringUtils.equals(countryCode.value ,"1")
    }

    val wxEvent = UniqueObserverLiveData<VerifyState>()


    /**
     * Code 2 means a phone must be bound first. It posts to `bindPhoneEvent` with the `thirdCode`,
     * so the observer gets the code along with the result. Code 0 requires a token and then logs
     * in with `loginByThirdToken`. Any other code becomes a type-20 failure with the third-party
     * error text.
     */
    private fun handleThirdResponseData(b: ThirdResponse, thirdCode: String) {
        when(b.retCode){
            2 -> bindPhoneEvent.postValue(VerifyState().apply {
                setSuccess(false)
                setThirdCode(thirdCode)
                setErrorCode(2)
                setResponseMsg(StringDecryptor.getString(LoginStringRes.login_after_bing_phone_number))
            })
            // A missing `retValue` or a missing token is posted as error -1.
            0 -> {
                // 成功
                if (null == b.getRetValue() || null == b.getRetValue()?.token) {
                    postAuthError(-1, SkyLoginClient.getErrorMessage(-1))
                    return
                }
                val uid = b.getRetValue()!!.windUserId
                // The user id is sent as a string, together with an empty third argument and an
                // empty parameter map.
                loginRepository.loginByThirdToken(b.getRetValue()!!.token,uid.toString(), "",
                    HashMap(),
                    object : AuthDataListener {
                        override fun onAuthData(authData: AuthData?) {
                            // Success takes the account and auth info from the third-party reply;
                            // the `authData` returned by this login is only null-checked, not
                            // stored.
                            if (null != authData) {
                                authEvent.postValue(
                                    LoginInfo().apply {
                                        setType(20)
                                        setEnabled(true)
                                        setPending(false)
                                        setThirdAuthInfo(b.getRetValue())
                                        setAccount(b.getRetValue()?.sessionId?:"")
                                    }
                                )
                            } else postAuthError(-1, "")
                        }

                        // Errors are looked up with login type 3, even though the posted type is
                        // 20.
                        override fun onError(errorCode: Int) {
                            postAuthError(
                                errorCode,
                                SkyLoginClient.getLoginErrorMessage(3, errorCode)
                            )
                        }
                    })
            }
            else -> postAuthError(b.retCode, SkyLoginClient.getThirdErrorMessage(b.retCode))
        }
    }

    /**
     * Common type-20 failure post; a null message becomes "".
     */
    private fun postAuthError(errorCode: Int, errorMsg: String?) {
        authEvent.postValue(LoginInfo().apply {
            setType(20)
            setEnabled(false)
            setMode(errorCode)
            setToken(errorMsg ?: "")
        })
    }

    /**
     *  微信登录
     */
    fun loginWithWechat(wxAppId: String, thirdCode: String) {
        // With state enabled, it first requests a state using an empty JSON object ("{}"), and
        // only a non-empty state continues to `fetchThirdAuthState`. Without it, it goes straight
        // to `fetchThirdAuth`.
        if (LoginManager.getLoginOptions().getWechatOptions().isStateEnabled()) {
            loginRepository.getWxAuthState(
                wxAppId,
                JSONObject().toJSONString(),
                object : IRequestCall<WxAuthStateResponse> {
                    override fun call(b: WxAuthStateResponse) {
                        // A non-zero `retCode` stops here, passing along the server's own message.
                        if (b.retCode != 0) {
                            postAuthError(b.retCode, b.msg)
                            return
                        }
                        // A null or empty state is posted as -1 with the server message.
                        if (b.getState() != null && b.getState()!!.length != 0) fetchThirdAuthState(wxAppId, thirdCode, b.getState()!!)
                        else postAuthError(-1 , b.msg)
                    }

                    override fun error(errorCode: Int, serialNum: Int) {
                        postAuthError(errorCode, SkyLoginClient.getErrorMessage(errorCode))
                    }
                })
            return
        } else {
            fetchThirdAuth(wxAppId, thirdCode)
        }
    }

    /**
     * Sends the fetched state and the fixed business type with the code; the reply takes the same
     * handling as the path without state.
     */
    private fun fetchThirdAuthState(wxAppId: String, thirdCode: String, state: String) {
        val hashMap = HashMap<String,String>()
        hashMap.put("state", state)
        hashMap.put("bizType", "APPlogin")
        loginRepository.thirdAuthWithState(wxAppId, thirdCode,hashMap,object : IRequestCall<ThirdResponse> {
            override fun call(b: ThirdResponse) {
                handleThirdResponseData(b, thirdCode)
            }

            override fun error(errorCode: Int, serialNum: Int) {
                postAuthError(errorCode, SkyLoginClient.getErrorMessage(errorCode))
            }
        })

    }

    /**
     * Public entry for the flow without state; it also runs when state is disabled.
     */
    fun fetchThirdAuth(wxAppId: String, thirdCode: String) {
        loginRepository.thirdAuth(wxAppId, thirdCode,object : IRequestCall<ThirdResponse> {
            override fun call(b: ThirdResponse) {
               handleThirdResponseData(b, thirdCode)
            }

            override fun error(errorCode: Int, serialNum: Int) {
                postAuthError(errorCode, SkyLoginClient.getErrorMessage(errorCode))
            }
        })

    }

    /**
     * 第三方账号绑定已登录用户
     */
    fun bindWxAccount(appId: String, wxCode: String, authData: AuthData) {
        // Builds the bind request from an already logged-in session: the session id as login name,
        // the account id as text in the password field, plus device IP, fingerprint, disk id and
        // terminal type.
        val wxBindingRequest = WxBindingRequest()
        wxBindingRequest.appId = appId
        wxBindingRequest.code = wxCode
        wxBindingRequest.authLoginName = authData.sessionId
        wxBindingRequest.authPwd = authData.AccountID.toString() + ""
        wxBindingRequest.fromIp = NetworkUtils.getIPAddress(true)
        wxBindingRequest.authType = 2
        val json = JSONObject()
        json.put(
            "deviceFingerprint", DeviceInfo.getFingerprint(LoginManager.getContext(), 20)
        )
        wxBindingRequest.params = json.toJSONString()
        wxBindingRequest.diskId = DeviceInfo.getDiskId(LoginManager.getContext())
        wxBindingRequest.terminalType = AppHolder.getConfig().getTerminalType()
        loginRepository.bindWxAccount(wxBindingRequest, object : IRequestCall<ThirdResponse> {
            override fun call(b: ThirdResponse) {
                // `setMode` runs before `setToken`, which reads `getMode()`, so the message
                // matches `retCode`.
                if (b.retCode != 0) {
                    authEvent.postValue(LoginInfo().apply {
                        setType(20)
                        setEnabled(false)
                        setMode(b.retCode)
                        setToken(SkyLoginClient.getThirdErrorMessage(getMode()))
                    })
                    return
                }
                val retValue = b.getRetValue()
                // A null reply value or a null session id is posted as failure -1 with an empty
                // message.
                if (null == retValue?.sessionId) {
                    authEvent.postValue(LoginInfo().apply {
                        setType(20)
                        setEnabled(false)
                        setMode(-1)
                        setToken("")
                    })
                    return
                }
                // Success attaches the caller's `authData` together with the third-party info and
                // is marked pending.
                authEvent.postValue(LoginInfo().apply {
                    setType(20)
                    setEnabled(true)
                    setAuthData(authData)
                    setPending(true)
                    setAccount(b.getRetValue()?.sessionId?:"")
                    setThirdAuthInfo(b.getRetValue())
                })
            }

            override fun error(errorCode: Int, serialNum: Int) {
                authEvent.postValue(LoginInfo().apply {
                    setType(20)
                    setEnabled(false)
                    setMode(errorCode)
                    setToken(SkyLoginClient.getErrorMessage(errorCode))
                })
            }

        })
    }

    /**
     * 验证码登录并且第三方绑定
     */
    fun loginByVerifyCodeAndWx(
        appId: String,
        wxCode: String,
        phoneNumber: String,
        verifyCode: String,
        otherParam: Map<String, String>
    ) {
        // Any non-null `authData` goes on to `bindWxAccount`, which alone posts the final type-20
        // result. Failures before binding are posted as type 1.
        loginRepository.loginByVerifyCode(getNormalizedCountryCode(), verifyCode, phoneNumber, otherParam, object : AuthDataListener {
            override fun onAuthData(authData: AuthData?) {
                if (authData != null) {
                    bindWxAccount(appId, wxCode, authData)
                    return
                }
                authEvent.postValue(LoginInfo().apply {
                    setType(1)
                    setEnabled(false)
                    setMode(-1)
                    setToken("")
                })
            }
            override fun onError(errorCode: Int) {
                authEvent.postValue(LoginInfo().apply {
                    setType(1)
                    setEnabled(false)
                    setMode(errorCode)
                    setToken(SkyLoginClient.getLoginErrorMessage(1, errorCode))
                })
            }
        })
    }

    private val registerEvent = UniqueObserverLiveData<VerifyState>()
    fun getResisterEvent(): UniqueObserverLiveData<VerifyState> {
        return registerEvent
    }

    // ==================== 密码校验Password Submit事件 ====================

    fun submitNewPassword(password: String, passwordMd5: String, ticket: String) {

        // The reply's code and message are passed straight through with the MD5 and ticket, and no
        // success flag is set, so observers decide from the error code. A transport error becomes
        // -999 with the network-failure string.
        PasswordStrengthChecker.checkPasswordStrength(
            password,
            LoginManager.getLoginOptions().getAccountOptions().getPasswordRule(),
            object : IRequestCall<BaseResponse> {
                override fun call(res: BaseResponse) {
                    passwordEvent.postValue(VerifyState().apply {
                        setErrorCode(res.code)
                        setResponseMsg(res.message)
                        setPasswordMd5(passwordMd5)
                        setTicket(ticket)
                    })
                }

                override fun error(errorCode: Int, serialNum: Int) {
                    passwordEvent.postValue(VerifyState().apply {
                        setErrorCode(-999)
                        setResponseMsg(AppLanguage.getString(ErrorStrings.network_connection_failed))
                    })
                }
            })
    }

    // ==================== 清理 ====================

    override fun onCleared() {
        // Drops the host reference so this ViewModel no longer holds it after clearing.
        super.onCleared()
        host = null
    }
}
