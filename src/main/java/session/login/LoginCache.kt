package session.login

import app.auth.LoginMeta
import app.common.JsonUtils
import app.common.LiteCache
import app.common.PrefsHelper
import com.alibaba.fastjson.JSONObject
import com.selmetix.init.config.SkyServerBlock
import com.selmetix.sky.api.data.AuthData
import login.meta.SessionInfo
import loginparams.AutoLoginInfo
import loginparams.LoginParams

/**
 * The session store: the last login's meta, the account it returned and the session, kept in the
 * app preferences so that the next start can log in again by itself (getAutoLoginMeta).
 */
class LoginCache {
    private val prefs get() = PrefsHelper.getInstance()

    @Volatile
    var loginMeta: LoginMeta? = null
        get() = field ?: getAutoLoginMeta()

    @Volatile
    var authData: AuthData? = null
        get() {
            if (field == null) {
                field = JsonUtils.parseObject(prefs.getString(KEY_AUTH, ""), AuthData::class.java)
            }
            return field
        }
        set(value) {
            field = value
            prefs.putString(KEY_AUTH, if (value == null) "" else JsonUtils.toJson(value))
        }

    val sessionId: String?
        get() = prefs.getString(KEY_SESSION, "").takeUnless { it.isNullOrEmpty() }

    fun getSessionToken(): String? = sessionId

    /**
     * The user id of the stored account, 0 without one.
     */
    fun getLinkStatus(): Int = authData?.UserID ?: 0

    fun saveEncryptFlag(flag: Byte) {
        prefs.putInt(KEY_CRYPTO, flag.toInt())
    }

    fun getEncryptFlag(): Byte = prefs.getInt(KEY_CRYPTO, 0).toByte()

    fun saveLoginInfo(data: AuthData?, block: SkyServerBlock?) {
        authData = data
        prefs.putString(KEY_SESSION, data?.sessionId ?: "")
        prefs.putString(KEY_BLOCK, if (block == null) "" else JsonUtils.toJson(block))
    }

    fun getServerBlock(): SkyServerBlock? =
        JsonUtils.parseObject(prefs.getString(KEY_BLOCK, ""), SkyServerBlock::class.java)

    /**
     * Keeps the meta of a successful login; an account login with "remember password" is also
     * stored for the automatic login at the next start.
     */
    fun saveLoginMeta(meta: LoginMeta) {
        loginMeta = meta
        val params = meta.getParams(LoginParams::class.java) ?: return
        if (params.loginType == LoginParams.TYPE_PASSWORD && params.isRememberPassword) {
            val json = JSONObject()
            json["account"] = params.userName
            json["password"] = params.password
            LiteCache.putString(KEY_ACCOUNT, json.toJSONString())
        } else if (params.loginType != LoginParams.TYPE_SESSION) {
            LiteCache.remove(KEY_ACCOUNT)
        }
    }

    /**
     * The login to run at start: the remembered account, else the stored session, else null.
     */
    fun getAutoLoginMeta(): LoginMeta? {
        val account = JsonUtils.parseObject(LiteCache.getString(KEY_ACCOUNT) ?: "")
        if (account != null && !account.getString("account").isNullOrEmpty()) {
            val meta = LoginMeta()
            meta.putExtra(AutoLoginInfo(account.getString("account"), account.getString("password")))
            meta.configureParams { it.userName = account.getString("account") }
            return meta
        }
        val session = sessionId ?: return null
        val meta = LoginMeta()
        meta.setupSession { info: SessionInfo ->
            info.sessionId = session
            info.isActive = true
        }
        meta.configureParams { it.userName = authData?.loginName }
        return meta
    }

    /**
     * Drops the session and the account it returned; the remembered account stays.
     */
    fun clearSession() {
        authData = null
        loginMeta = null
        prefs.putString(KEY_SESSION, "")
    }

    /**
     * Logout: nothing is kept.
     */
    fun clearAll() {
        clearSession()
        LiteCache.remove(KEY_ACCOUNT)
        prefs.putString(KEY_BLOCK, "")
    }

    companion object {
        private const val KEY_AUTH = "SKY_AUTH_DATA"
        private const val KEY_SESSION = "SKY_SESSION_ID"
        /**
         * The remembered account, in the app's LiteCache under the key the start reads
         * (loginkit.LoginManager2.canAutoLogin, the splash).
         */
        private const val KEY_ACCOUNT = "AUTO_LOGIN_INFO_KEY"
        private const val KEY_BLOCK = "SKY_SERVER_BLOCK"
        private const val KEY_CRYPTO = "SKY_ENCRYPT_FLAG"
    }
}
