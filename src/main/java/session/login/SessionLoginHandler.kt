/*
 * Logs a SkyClient in with a cached session id. checkStatus picks the cached login meta,
 * preferring the plugin's version. handleLogin tries each server block in order, and checkRetry
 * makes one attempt against the current block. Results are int codes: 0 means success, -1 failure
 * or missing data, -2 no network and -100009 termination; other values come from loginWrapper or
 * the plugin check. On success, handleLogin saves the auth data, encryption flag and server block
 * to loginCache.
 */
package session.login

import app.login2.LoginChecker
import com.selmetix.sky.login.plug.SkyPluginSet
import com.selmetix.sky.utils.SkyNetUtils
import app.auth.LoginMeta
import login.meta.SessionInfo
import server.ServerManager
import sky.client.SkyClient

class SessionLoginHandler(
    private val loginCache: LoginCache,
    private val loginWrapper: LoginWrapper
) : LoginChecker {

    /**
     * Returns -1 when no meta is cached. A plugin meta has retryTimes forced to 1, allowing one
     * nested retry in handleLogin.
     */
    override fun checkStatus(client: SkyClient): Int {
        val loginMeta = loginCache.loginMeta
        if (loginMeta != null) {
            val metaOfPluginLogin =
                SkyPluginSet.getInstance().getPluginMeta(loginMeta)
            return if (metaOfPluginLogin != null) {
                metaOfPluginLogin.loginParam.retryTimes = 1
                handleLogin(client, metaOfPluginLogin)
            } else {
                handleLogin(client, loginMeta)
            }
        }
        return -1
    }

    override fun handleLogin(client: SkyClient, loginMeta: LoginMeta): Int {
        val serverBlockIterator = ServerManager.getServerList()
        ReleaseItem.logger.debug("[站点管理]-Session登录列表顺序:$serverBlockIterator")

        val sessionInfo = loginMeta.getExtra(
            SessionInfo::class.java
        )
        // Without a SessionInfo extra, no server is tried.
        if (sessionInfo == null) {
            ReleaseItem.logger.info("WebSessionLogin sessionInfo == null")
            return -1
        } else {
            // The session id goes into both the client and the cached auth data before the loop,
            // so every server attempt carries it.
            sessionInfo.isActive = true
            client.sessionId = sessionInfo.sessionId
            loginCache.authData?.sessionId = sessionInfo.sessionId
            client.setAuthData(loginCache.authData)
        }

        var code = -1
        // Only -1 moves on to the next block; any other code, success or a server error, ends the
        // loop.
        while (code == -1 && serverBlockIterator.hasNext()) {
            val serverBlock = serverBlockIterator.next()
            client.setServerBlock(serverBlock)
            code = loginWrapper.login(client, loginMeta.loginParam)
            val blackServer =
                ServerManager.isBlackServer(serverBlock)
            // For blacklisted blocks the plugin check is skipped and the raw login code is kept.
            if (!blackServer && code == 0) {
                code = SkyPluginSet.getInstance()
                    .checkLogin(client, loginWrapper, loginMeta)
            }

            // Checked after each attempt; termination returns -100009 whatever the code was.
            if (client.isTerminated()) {
                ReleaseItem.logger.info("当前登录被终止\u05b9")
                ReleaseItem.logger.end("VisaLogin-safeLogin", 0)
                return -100009
            }
        }

        if (code == 0) {
            // AccountID and UserID both take the client's user id; the session id is replaced only
            // when the client's is non-empty.
            client.getAuthData()?.run {
                AccountID = client.getUserId()
                UserID = client.getUserId()
                if (client.sessionId.isNotEmpty()) {
                    sessionId = client.sessionId
                }
            }
            loginCache.saveEncryptFlag(client.getEncryptFlag())
            loginCache.saveLoginInfo(client.getAuthData(), client.getServerBlock())
            ReleaseItem.logger.info("登录成功")
        } else {
            // Example: code 5 with retryTimes 1 calls handleLogin again with the plugin meta at
            // retryTimes 0, which cannot retry further; 100006 never retries. Without a plugin
            // meta the positive code is returned unchanged, and a failed retry becomes -1.
            if (code > 0 && code != 100006
                && loginMeta.loginParam.retryTimes > 0
            ) {
                val plgMeta =
                    SkyPluginSet.getInstance().getPluginMeta(loginMeta)
                if (plgMeta != null) {
                    plgMeta.loginParam.retryTimes = loginMeta.loginParam.retryTimes - 1
                    val retryCode = handleLogin(client, plgMeta)
                    code = if (retryCode == 0) retryCode else -1
                }
            }
        }
        return code
    }

    override fun checkRetry(client: SkyClient): Int {
        ReleaseItem.logger.begin("autoSessionLogin", 0)

        // Without network it returns -2 before reading any cached state.
        if (!SkyNetUtils.isNetworkAvailable(3000)) {
            ReleaseItem.logger.info("网络不可用")
            ReleaseItem.logger.end("autoSessionLogin", 0)
            return -2
        }

        val serverBlock =
            ServerManager.getCurrentBlock() ?: return -1

        val sessionId = loginCache.sessionId
        var loginResult = -1

        // A missing cached session id leaves the result at -1.
        if (sessionId != null) {
            val loginMeta = LoginMeta()
            loginMeta.setupSession {
                configureSession(sessionId, it)
            }
            client.sessionId = sessionId
            client.setAuthData(loginCache.authData)
            client.setServerBlock(serverBlock)
            // Unlike handleLogin, only one block is tried, no plugin check runs, and success saves
            // only the encryption flag.
            loginResult = loginWrapper.login(client, loginMeta.loginParam)
            if (loginResult == 0) {
                loginCache.saveEncryptFlag(client.getEncryptFlag())
            }
        } else {
            ReleaseItem.logger.info("缓存Session已不在")
        }
        ReleaseItem.logger.end("autoSessionLogin", 0)
        return loginResult
    }

    /**
     * Sets the same fields handleLogin sets on a cached SessionInfo.
     */
    private fun configureSession(sessionId: String, info: SessionInfo) {
        info.isActive = true
        info.sessionId = sessionId
    }
}
