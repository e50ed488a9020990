package session.login

import com.selmetix.sky.api.SkyInitApi
import com.selmetix.sky.api.protocol.request.LoginRequestMessage
import com.selmetix.sky.api.protocol.response.LoginResponseMessage
import com.selmetix.sky.utils.DesUtils
import loginparams.LoginParams
import sky.client.SkyClient
import java.nio.charset.StandardCharsets

/**
 * One login exchange on the block the client is set to: connect, send the login (10/1), wait for
 * the reply. 0 on success (the client then holds the account, the session and its cipher), the
 * server's error code on refusal, -1 when the block cannot be reached or does not answer (the
 * caller tries the next one), -100009 when the client was terminated meanwhile.
 */
class LoginWrapper {

    fun login(client: SkyClient, params: LoginParams): Int {
        if (client.isTerminated) return -100009
        if (client.getSocketStatus() != 0) {
            AppLog.i("[登录管理] 连接失败: ${client.getServerBlock()}")
            return -1
        }
        val config = SkyInitApi.getConfig()
        val request = LoginRequestMessage().apply {
            loginType = params.loginType
            account = params.userName
            secret = when (params.loginType) {
                LoginParams.TYPE_SMS -> params.verifyCode
                LoginParams.TYPE_THIRD_PARTY -> params.token
                LoginParams.TYPE_SESSION -> params.sessionId.ifEmpty { client.sessionId }
                else -> params.password
            }
            appId = config.appId.orEmpty()
            version = config.version.orEmpty()
            deviceId = config.deviceId.orEmpty()
            extras = HashMap(params.extras)
        }
        val reply = client.sendMessageSync(request, TIMEOUT, false)
        if (client.isTerminated) return -100009
        if (reply == null) {
            AppLog.i("[登录管理] 登录无应答: ${client.getServerBlock()}")
            return -1
        }
        val response = LoginResponseMessage()
        if (!response.unSerialize(reply.serializedData, reply.length)) return -1
        if (response.retCode != 0) {
            AppLog.i("[登录管理] 登录失败 code=${response.retCode} ${response.errMsg}")
            return response.retCode
        }
        val auth = response.getAuthData() ?: return -1
        client.setAuthData(auth)
        client.setUserId(auth.UserID)
        client.sessionId = auth.sessionId.orEmpty()
        // SkyClient keeps the session token as its "server address" (getServerAddress).
        client.setServerIp(auth.sessionId)
        client.setSocketHandle(response.socketHandle)
        val key = response.desKey
        client.setCipher(if (key.isNullOrEmpty()) null else DesUtils(key.toByteArray(StandardCharsets.UTF_8)), response.cryptoFlag)
        client.setLoggedIn(true)
        return 0
    }

    companion object {
        const val TIMEOUT = 10000L
    }
}
