/*
 * Coordinates an AliceMenuLoginGate, which derives the online session from Sky's current user id
 * and the Alice root URL, with one lazily built AliceMenuRepository. The login, logout and
 * site-change callbacks first clear the gate session and reset the repository. They then reload
 * repository state only when the gate reports an online user, or with a null user after logout.
 * The remote client reads the user id and generation from the gate at each call, so it follows
 * session changes without being rebuilt. Every public method catches and logs any Throwable, so
 * none of them throws to its caller.
 */
package windinfo.android.bussiness.alice.tab

import alicechat.AliceChatConfig
import com.selmetix.log.log1.Logger
import com.selmetix.sky.SkyProcessor
import kotlin.jvm.JvmStatic

/**
 * Alice 菜单布局在线会话与依赖组装。
 *
 * userId 只能来自 Sky 当前在线登录态。登录、退出和站点切换都会显式刷新或清除菜单会话状态。
 */
object AliceMenuDataFactory {

    private val gate = AliceMenuLoginGate(
        identityProvider = { getUserId() },
        siteProvider = AliceChatConfig::getRootUrl
    )

    /** Sky 登录回调入口。 */
    @JvmStatic
    fun onSkyLogin() {
        try {
            // Clearing and resetting before the refresh means that a failed identity lookup leaves
            // both the gate and the repository empty rather than holding the previous user.
            gate.clearSession()
            sharedRepository!!.reset()
            val online = gate.refreshSession()
            if (!online) {
                logState("op=login, result=identityUnavailable, trigger=WindInfoInit.onSkyLoginResp")
                return
            }
            logState("op=login, result=onlineReady, trigger=WindInfoInit.onSkyLoginResp")
            // State is loaded for the user id the gate has just accepted, and only then refreshed.
            sharedRepository!!.loadState(getIdentity())
            sharedRepository!!.refresh()
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.tab.AliceMenuDataFactory", e)
        }
    }

    /** 在线会话不可用时清空会话与仓库状态。 */
    @JvmStatic
    fun onLoginChanged(reason: String) {
        try {
            // Only the exact reason "logout" sets logout=true; other reasons such as "siteChanged"
            // clear the session without it.
            gate.clearSession(logout = reason == "logout")
            sharedRepository!!.reset()
            // For any other reason the repository stays reset with no state loaded.
            if (reason == "logout") {
                // 登出后回到无用户状态。
                sharedRepository!!.loadState(null)
            }
            logState("op=login, result=onlineUnavailable, reason=$reason")
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.tab.AliceMenuDataFactory", e)
        }
    }

    /** 切站时已有在线会话则保留，否则按会话不可用处理。 */
    @JvmStatic
    fun onSiteChanged() {
        try {
            // A user id that is still valid keeps the session; otherwise the change is handled as
            // onLoginChanged("siteChanged").
            if (gate.getValidUserId() != null) {
                return
            }
            onLoginChanged("siteChanged")
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.tab.AliceMenuDataFactory", e)
        }
    }

    /** Sky 当前登录的 userId；非正数时返回 null。 */
    fun getUserId(): String? {
        try {
            // The link status is used as the user id only when it is positive: 12345 gives
            // "12345", while 0 or -1 gives null.
            return SkyProcessor.getInstance().getLinkStatus()
                .takeIf { it > 0 }
                ?.toString()
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.tab.AliceMenuDataFactory", e)
            return null
        }
    }

    fun getIdentity(): String? {
        try {
            return gate.userId
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.tab.AliceMenuDataFactory", e)
            return null
        }
    }

    /** 共享的菜单仓库，首次访问时创建。 */
    val sharedRepository: AliceMenuRepository? by lazy {
        try {
            SharedPreferencesAliceMenuStore.createRepository(
                AliceMenuHttpRemoteFactory.create(
                    userIdProvider = { gate.getValidUserId().orEmpty() },
                    generationProvider = gate::getGeneration
                )
            )
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.tab.AliceMenuDataFactory", e)
            null
        }
    }

    fun getRepository(): AliceMenuRepository? {
        try {
            return sharedRepository
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.tab.AliceMenuDataFactory", e)
            return null
        }
    }

    /**
     * syncNow runs only while the gate reports a valid user; otherwise the call does nothing.
     */
    fun refreshIfOnline() {
        try {
            if (gate.getValidUserId() != null) {
                sharedRepository!!.syncNow()
            }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.tab.AliceMenuDataFactory", e)
        }
    }

    /**
     * The fields are appended after the fixed biz tag in a single log line under the AliceMenuSync
     * tag.
     */
    fun logState(fields: String) {
        try {
            Logger.getInstance().writeLog(
                "AliceMenuSync",
                "菜单在线会话状态 | biz=AliceMenuLayout, $fields"
            )
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.tab.AliceMenuDataFactory", e)
        }
    }
}
