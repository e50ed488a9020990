/*
 * Keeps the current session (user identity and site) behind a single lock. refreshSession rebuilds
 * the session from the two providers, and clearSession drops it. Each of these calls bumps
 * generation, so two reads of getGeneration differ whenever a refresh or clear happened between
 * them. clearSession(logout = true) makes userId return null even while identityProvider still
 * reports someone, until a refresh finds an identity. getValidUserId checks the stored session
 * against the live providers instead of trusting it.
 */
package windinfo.android.bussiness.alice.tab

import com.selmetix.log.log1.Logger

/**
 * 登录会话屏障: 记录当前登录用户与 site, 并用 generation 标记会话的每次变化.
 */
class AliceMenuLoginGate(
    /** 返回当前登录标识; 未登录时为 null 或空. */
    private val identityProvider: () -> String?,
    /** 返回当前 site. */
    private val siteProvider: () -> String
) {

    /** 一次已建立的会话: 用户标识与建立时的 site. */
    internal class Session(val userId: String, val site: String) {
        /**
         * Only userId and site take part in equality, and hashCode below mixes the same two
         * fields, so equal sessions hash equally.
         */
        override fun equals(other: Any?): Boolean = try {
            when {
                this === other -> true
                other !is Session -> false
                userId != other.userId -> false
                site != other.site -> false
                else -> true
            }
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog(Session::class.java.name, t)
            false
        }

        override fun hashCode(): Int = try {
            var result = userId.hashCode()
            result = 31 * result + site.hashCode()
            result
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog(Session::class.java.name, t)
            0
        }

        override fun toString(): String = try {
            "Session(userId=$userId, site=$site)"
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog(Session::class.java.name, t)
            ""
        }
    }

    /**
     * This is null after clearSession or when the last refresh found no identity.
     */
    private var session: Session? = null
    /**
     * The counter only ever increases and is never reset, so a stale value never matches again.
     */
    private var generation = 0L
    /**
     * Only clearSession(logout = true) sets it, and only a refresh that builds a session clears
     * it.
     */
    private var loggedOut = false
    private val lock = Any()

    /** 当前登录标识; 已登出或标识为空时返回 null. */
    val userId: String?
        get() = try {
            // A blank identity counts as logged out, so "  " yields null.
            synchronized(lock) {
                (if (loggedOut) null else identityProvider()).takeIf { !it.isNullOrBlank() }
            }
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog(AliceMenuLoginGate::class.java.name, t)
            null
        }

    /**
     * 按当前登录标识与 site 重建会话, 并递增 generation.
     *
     * @return 当前是否已登录 (会话不为 null).
     */
    fun refreshSession(): Boolean = try {
        synchronized(lock) {
            generation += 1
            // Blank and null identities both leave the session null, so a session with userId ""
            // is never built.
            val identity = identityProvider().takeIf { !it.isNullOrBlank() }
            session = identity?.let { Session(userId = it, site = siteProvider()) }
            // A refresh that finds no identity leaves loggedOut unchanged, so an explicit logout
            // survives it.
            if (session != null) loggedOut = false
            session != null
        }
    } catch (t: Throwable) {
        Logger.getInstance().tryCatchLog(AliceMenuLoginGate::class.java.name, t)
        false
    }

    /** 当前 generation; 每次刷新或清除会话都会递增. 异常时返回 0. */
    fun getGeneration(): Long = try {
        synchronized(lock) { generation }
    } catch (t: Throwable) {
        Logger.getInstance().tryCatchLog(AliceMenuLoginGate::class.java.name, t)
        0L
    }

    /** 清空会话并递增 generation; [logout] 为 true 时标记为已登出, 直到下次成功刷新. */
    fun clearSession(logout: Boolean = false) {
        try {
            synchronized(lock) {
                generation += 1
                session = null
                if (logout) loggedOut = true
            }
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog(AliceMenuLoginGate::class.java.name, t)
        }
    }

    /**
     * 会话仍与当前登录标识和 site 一致时返回其用户标识, 否则返回 null.
     * 异常时同样返回 null.
     */
    fun getValidUserId(): String? = try {
        synchronized(lock) {
            // The check compares against the live providers, not the loggedOut flag. If the
            // identity moves from "a" to "b" or the site changes after a refresh, this returns
            // null until refreshSession runs again.
            session?.takeIf { it.userId == identityProvider() && it.site == siteProvider() }?.userId
        }
    } catch (t: Throwable) {
        Logger.getInstance().tryCatchLog(AliceMenuLoginGate::class.java.name, t)
        null
    }
}
