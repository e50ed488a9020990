/*
 * Remembers the last non-blank identity and reports LOGGED_IN, LOGGED_OUT or NONE for each
 * observation. Seeding it with the initial identity means observing that same user first yields
 * NONE. Any exception yields null rather than a change.
 */
package windinfo.android.bussiness.alice.tab

import com.selmetix.log.log1.Logger

/**
 * 登录身份微状态机(纯逻辑,便于 JUnit 测试).
 *
 * 追踪"上一次观测到的登录标识".
 * 仅当身份**实际变化**时才通知外界(返回 [LoginIdentityChange]):
 * - 空 -> 非空 且 != 上一次记录的身份: 登入 / 切换账号 -> `LOGGED_IN`
 * - 空/非空 -> 同一个身份: 去重,不触发
 * - 非空 -> 空: 登出 -> `LOGGED_OUT`,并清空已记录身份
 */
class LoginIdentityTracker(initialIdentity: String?) {
    /**
     * A blank initial identity counts as no identity.
     */
    private var lastIdentity: String? = initialIdentity?.takeIf { it.isNotBlank() }

    /** 根据当前身份判断变化; 当前身份为空时, 若之前有记录则视为登出。 */
    fun trackIdentity(currentIdentity: String?): LoginIdentityChange? = try {
        when {
            !currentIdentity.isNullOrBlank() -> trackLogin(currentIdentity)
            // For example, last "a" and current "" give LOGGED_OUT and reset the record, so a
            // later "a" reports LOGGED_IN again.
            lastIdentity != null -> {
                lastIdentity = null
                LoginIdentityChange.LOGGED_OUT
            }
            else -> LoginIdentityChange.NONE
        }
    } catch (t: Throwable) {
        Logger.getInstance().tryCatchLog(LoginIdentityTracker::class.java.name, t)
        null
    }

    /** 登录失败时不产生变化; 成功时按 [trackLogin] 判断. */
    fun trackLoginResult(
        success: Boolean,
        currentIdentity: String?
    ): LoginIdentityChange? = try {
        // A failed login leaves lastIdentity untouched.
        if (!success) {
            LoginIdentityChange.NONE
        } else {
            trackLogin(currentIdentity)
        }
    } catch (t: Throwable) {
        Logger.getInstance().tryCatchLog(LoginIdentityTracker::class.java.name, t)
        null
    }

    fun trackLogin(currentIdentity: String?): LoginIdentityChange? = try {
        // Going directly from "a" to "b" yields LOGGED_IN with no LOGGED_OUT first. Blank input
        // returns NONE here without clearing lastIdentity, unlike trackIdentity.
        if (!currentIdentity.isNullOrBlank() && currentIdentity != lastIdentity) {
            lastIdentity = currentIdentity
            LoginIdentityChange.LOGGED_IN
        } else {
            LoginIdentityChange.NONE
        }
    } catch (t: Throwable) {
        Logger.getInstance().tryCatchLog(LoginIdentityTracker::class.java.name, t)
        null
    }
}
