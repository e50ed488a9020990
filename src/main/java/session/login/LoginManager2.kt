package session.login

import app.auth.LoginMeta
import app.login2.LoginListener
import com.blankj.utilcode.util.ThreadUtils
import com.selmetix.init.config.ConfigCallback
import com.selmetix.sky.SkyManager
import com.selmetix.sky.SkyProcessor
import com.selmetix.sky.api.SkyInitApi
import loginparams.LoginParams
import server.ServerManager
import sky.client.SkyClient

/**
 * The login state machine of SkyProcessor. A login runs on the Sky thread against a fresh
 * SkyClient, trying the server blocks in turn until one answers (LoginWrapper), and reports to the
 * LoginListener and the caller's AuthDataListener. The awake switch is on from a successful login
 * until logout or a kick-out; while it is on, dropped sessions are brought back (reconnectLogin:
 * the stored session first, then the cached account).
 */
class LoginManager2(private val listener: LoginListener) {
    private val cache = LoginCache()
    private val wrapper = LoginWrapper()
    private val sessionHandler = SessionLoginHandler(cache, wrapper)

    @Volatile
    private var awakeSwitch = false

    @Volatile
    private var loggedOut = false

    @Volatile
    private var safeLogging = false

    fun getSessionStore(): LoginCache = cache

    fun isAwakeSwitchOn(): Boolean = awakeSwitch

    fun isLoggedOut(): Boolean = loggedOut

    fun isSafeLogging(): Boolean = safeLogging

    fun getToken(): String = cache.getSessionToken() ?: ""

    /**
     * A login the user asked for.
     */
    fun startSafeLogin(client: SkyClient, meta: LoginMeta, receiver: AuthDataListener?): Int =
        login(client, meta, receiver, true)

    /**
     * The login at start with the cached account or session.
     */
    fun startAutoLogin(meta: LoginMeta, client: SkyClient, receiver: AuthDataListener?): Int =
        login(client, meta, receiver, true)

    /**
     * Logs in again with the cached account (not the session), reported as a background login.
     */
    fun silentLogin(client: SkyClient): Int {
        val meta = cache.getAutoLoginMeta()?.takeIf { it.hasAutoLoginInfo() } ?: cache.loginMeta
        if (meta == null) {
            AppLog.i("[登录管理] 静默登录: 无缓存账号")
            listener.onLoginError(false, -1, LoginMeta())
            return -1
        }
        applyAutoLoginInfo(meta)
        return login(client, meta, null, false)
    }

    /**
     * Brings a dropped session back: the stored session on the current block, else a login with
     * the cached meta on the list. -2 when there is no network.
     */
    fun reconnectLogin(client: SkyClient): Int {
        safeLogging = true
        var code: Int
        var meta = cache.loginMeta
        try {
            code = sessionHandler.checkRetry(client)
            if (code != 0 && code != -2 && meta != null && !client.isTerminated) {
                applyAutoLoginInfo(meta)
                code = loginOnBlocks(client, meta)
            }
        } finally {
            safeLogging = false
        }
        if (code == 0) {
            onLoggedIn(client, meta ?: LoginMeta(), null, false)
        } else {
            onFailed(client, code, meta ?: LoginMeta(), null, false)
        }
        return code
    }

    private fun applyAutoLoginInfo(meta: LoginMeta) {
        val info = meta.getExtra(loginparams.AutoLoginInfo::class.java) ?: return
        meta.configureParams { params ->
            params.loginType = LoginParams.TYPE_PASSWORD
            params.isAutoLogin = true
            params.isRememberPassword = true
            params.userName = info.account
            params.password = info.password
        }
    }

    private fun login(client: SkyClient, meta: LoginMeta, receiver: AuthDataListener?, first: Boolean): Int {
        safeLogging = true
        val code = try {
            if (meta.getLoginParam().loginType == LoginParams.TYPE_SESSION) {
                sessionHandler.handleLogin(client, meta)
            } else {
                loginOnBlocks(client, meta)
            }
        } finally {
            safeLogging = false
        }
        if (code == 0) {
            onLoggedIn(client, meta, receiver, first)
        } else {
            onFailed(client, code, meta, receiver, first)
        }
        return code
    }

    /**
     * Tries the blocks in list order until one answers: -1 moves on, anything else ends the pass.
     */
    private fun loginOnBlocks(client: SkyClient, meta: LoginMeta): Int {
        val blocks = ServerManager.getServerList()
        var code = -1
        while (code == -1 && blocks.hasNext()) {
            if (client.isTerminated) return -100009
            client.setServerBlock(blocks.next())
            code = wrapper.login(client, meta.getLoginParam())
        }
        if (code == 0) {
            cache.saveEncryptFlag(client.getEncryptFlag())
            cache.saveLoginInfo(client.getAuthData(), client.getServerBlock())
        }
        return code
    }

    private fun onLoggedIn(client: SkyClient, meta: LoginMeta, receiver: AuthDataListener?, first: Boolean) {
        val auth = client.getAuthData() ?: cache.authData
        loggedOut = false
        awakeSwitch = true
        if (auth != null && meta.getLoginParam().userName.isNullOrEmpty()) {
            // a token login (one-tap) names no account: the server's answer does
            meta.configureParams { it.userName = auth.loginName }
        }
        cache.saveLoginMeta(meta)
        if (auth != null) {
            SkyProcessor.getInstance().updateAuthData(auth)
        }
        ServerManager.setCurrentBlock(client.getServerBlock())
        SkyManager.getInstance().setLinkStatus(client.getUserId())
        (SkyInitApi.getConfig() as? ConfigCallback)?.bindValue("SKY_USER_ID", client.getUserId().toString())
        client.heartbeat.start()
        AppLog.i("[登录管理] 登录成功 userId=${client.getUserId()} ${client.getServerBlock()}")
        if (auth != null) {
            listener.onLoginSuccess(first, auth, meta)
        }
        receiver?.onAuthData(auth)
        if (first) {
            ThreadUtils.runOnUiThread { SkyManager.getInstance().interceptFirstLogin(true, 0) }
        }
    }

    private fun onFailed(client: SkyClient, code: Int, meta: LoginMeta, receiver: AuthDataListener?, first: Boolean) {
        AppLog.i("[登录管理] 登录失败 code=$code")
        client.terminate()
        listener.onLoginError(first, code, meta)
        receiver?.onError(code)
    }

    /**
     * Ends the logged-in state (kick-out, interrupted login): the session is dropped, the
     * remembered account stays.
     */
    fun clearSession() {
        awakeSwitch = false
        cache.clearSession()
    }

    /**
     * Logout: nothing is kept and no reconnect runs until the next login.
     */
    fun logout() {
        loggedOut = true
        awakeSwitch = false
        cache.clearAll()
        listener.onLogout()
    }
}
