package windinfo.android.bussiness.login

import app.common.PrefsHelper
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject

/**
 * 登录的账户类型：个人或企业。terminal 是登录请求里的终端类型（terminal_type）。
 */
enum class LoginAccountType(val code: Int, val terminal: String) {
    PERSONAL(1, "Alice.M_Android"),
    ENTERPRISE(2, "AliceEnterprise.M_Android");

    companion object {
        private const val KEY_LAST_TYPE = "alice_last_login_account_type"

        /**
         * The terminal of the type with this code; PERSONAL's for an unknown code.
         */
        @JvmStatic
        fun fromCode(code: Int): String = (values().firstOrNull { it.code == code } ?: PERSONAL).terminal

        /**
         * The terminal to log in with: the type last logged in with, else PERSONAL.
         */
        @JvmStatic
        fun terminalForLogin(appType: Int): String {
            val saved = PrefsHelper.getInstance().getString(KEY_LAST_TYPE, "")
            return (values().firstOrNull { it.name == saved } ?: PERSONAL).terminal
        }

        @JvmStatic
        fun saveLastType(type: LoginAccountType) {
            PrefsHelper.getInstance().putString(KEY_LAST_TYPE, type.name)
        }

        /**
         * A mainland mobile number as 11 digits: "+86" or "0086" and spaces dropped. Null when the
         * rest is not 11 digits starting with 1.
         */
        @JvmStatic
        fun fromPhone(phone: String?): String? {
            val digits = phone?.replace(" ", "")?.removePrefix("+86")?.removePrefix("0086") ?: return null
            return if (Regex("1[0-9]{10}").matches(digits)) digits else null
        }

        /**
         * The carrier's masked number (e.g. "138****5678") trimmed; null when blank.
         */
        @JvmStatic
        fun normalizeSecurityPhone(securityPhone: String?): String? = securityPhone?.trim()?.ifEmpty { null }

        /**
         * The enterprise-account query's answer: "data" as true/false, or an object with
         * "exists". Null when the reply says neither.
         */
        @JvmStatic
        fun parseResult(body: String): Boolean? = try {
            when (val data = JSON.parseObject(body)?.get("data")) {
                is Boolean -> data
                is JSONObject -> data.getBoolean("exists")
                else -> null
            }
        } catch (e: Exception) {
            null
        }
    }
}
