/*
 * Turns an incoming launch Intent into an action on the Alice chat screen or another viewer.
 * handleEntryIntent wraps the Intent in an EntryExtras adapter and first asks the dispatcher for a
 * jumpFrom=weixin direct URL. Otherwise it gets a NavTarget from resolveLaunch, reports it through
 * onEntrySelected and acts on its type. Direct Alice routes go through handleDirectAlice and
 * dispatchAliceRoute to the fragment from fragmentProvider; shared files and text go to the same
 * fragment, and jump-cache targets go to JumpCacheManager. The boolean results tell the caller
 * whether the Intent was consumed, and exceptions are logged and reported as false.
 */
package windinfo.android.bussiness.alice.entry

import android.app.Activity
import android.content.Intent
import android.net.Uri

import com.selmetix.log.log1.Logger
import com.selmetix.sky.SkyProcessor

import app.jump.JumpCacheManager
import app.trace.JumpTracer
import net.norvilor.UrlUtils

import windinfo.android.bussiness.alice.AliceChatFragment
import windinfo.android.bussiness.alice.navigation.AliceExternalWebActivity
import windinfo.android.bussiness.alice.navigation.AlicePageRequest

/**
 * Alice 启动 Intent 处理器。
 *
 * 接住外部投递的 Intent，交给 [EntryIntentDispatcher] 解析，然后分派：
 * 1. [EntryIntentDispatcher.resolveDirectUrl] 处理 `jumpFrom=weixin` 独立链接，作为首个分支，交给 [AliceExternalWebActivity]；
 * 2. [EntryIntentDispatcher.resolveLaunch] 返回 [NavTarget]，按类型投递给 [AliceChatFragment]；
 * 3. 跳转缓存交给 [JumpCacheManager] 处理。
 */
class EntryIntentHandler(
    private val activity: Activity,
    private val fragmentProvider: () -> AliceChatFragment?,
    private val onEntrySelected: (NavTarget<Uri>) -> Unit
) {
    private val dispatcher = EntryIntentDispatcher<Uri>("jumpFrom", "weixin", validateDirectUrl = { url ->
        // An Alice page is routed in the app; any other link gets a reject reason and so goes to
        // the external viewer.
        if (AlicePageRequest.isSafeUrl(url)) null else "direct-not-alice-url"
    })

    /**
     * 处理 Intent。
     * @return 是否消费了该 Intent。
     */
    fun handleEntryIntent(intent: Intent?, source: String): Boolean {
        try {
            // The trace comes before the null check, so a null Intent is still recorded.
            JumpTracer.log("IndexActivity.handleEntryIntent.before", "source=$source, intent=${JumpTracer.describeIntent(intent)}")
            if (intent == null) {
                JumpTracer.log("IndexActivity.handleEntryIntent.after", "source=$source, handled=false, reason=intent-null")
                return false
            }

            // 微信独立链接优先处理。
            dispatcher.resolveDirectUrl(extras(intent))?.let { regularUrl ->
                val handled = AliceExternalWebActivity.tryOpen(activity, regularUrl)
                // Only an opened link consumes the jump cache and clears these routing extras, so
                // a rejected link leaves the Intent as it was.
                if (handled) {
                    JumpCacheManager.consumeCache(intent.extras)
                    intent.removeExtra("page")
                    intent.removeExtra("mainUrl")
                    intent.removeExtra("jumpFrom")
                    intent.removeExtra("jump_intent")
                }
                Logger.getInstance().writeLog(
                    "IndexActivity",
                    "微信通用链接独立打开 | biz=WeChatOpenUrl, result=${if (handled) "opened" else "rejected"}, source=$source"
                )
                // Once a direct URL has been resolved, this branch returns even when opening
                // failed, so resolveLaunch is never consulted for that Intent.
                return handled
            }

            // Login state is passed as a function reference, so resolveLaunch decides whether and
            // when to query it.
            val target = dispatcher.resolveLaunch(extras(intent), SkyProcessor::isLoggedIn)
            // The listener sees every resolved target, including NoneTarget and BackTarget, before
            // any handling happens.
            onEntrySelected(target)
            when (target) {
                // NoneTarget falls through to the final check and yields false.
                NavTarget.NoneTarget -> {}
                NavTarget.BackTarget -> return false
                is NavTarget.DirectAlice -> {
                    // A failed dispatch returns false. A success falls through to the final check,
                    // which yields true because the target is not NoneTarget.
                    if (!handleDirectAlice(target, intent, source)) return false
                }
                is NavTarget.SharedFile -> {
                    // Without a fragment, the method returns false before any extras are removed,
                    // so a later call on the same Intent can still share the file.
                    val fragment = fragmentProvider() ?: return false
                    fragment.shareFile(target.uri)
                    // 共享文件只消费一次。
                    intent.removeExtra("FROM_SHARE")
                    intent.removeExtra("SHARE_FILE_URI")
                    intent.removeExtra("ALICE_SHARE_FILES")
                    JumpTracer.log("IndexActivity.handleEntryIntent.after", "source=$source, handled=true, mode=shareFile")
                }
                is NavTarget.SharedContent -> {
                    // As with SharedFile, a missing fragment leaves the share extras in place.
                    val fragment = fragmentProvider() ?: return false
                    fragment.shareContent(target.files, target.text)
                    // 共享内容只消费一次。
                    intent.removeExtra("FROM_SHARE")
                    intent.removeExtra("ALICE_SHARE_FILES")
                    intent.removeExtra("ALICE_SHARE_TEXT")
                    intent.removeExtra("SHARE_FILE_URI")
                }
                NavTarget.ExitTarget -> {
                    // ExitTarget is traced as a skipped jump cache for a user who is not logged
                    // in, and the Intent is reported as not consumed.
                    JumpTracer.log("IndexActivity.handleEntryIntent.jumpCache", "source=$source, skipped=not-login")
                    JumpTracer.log("IndexActivity.handleEntryIntent.after", "source=$source, handled=false, mode=jumpCache")
                    return false
                }
                is NavTarget.JumpCacheTarget -> {
                    // JumpCacheManager's own result decides whether the Intent counts as consumed.
                    val handled = JumpCacheManager.onIntentJump(activity, intent.extras)
                    JumpTracer.log(
                        "IndexActivity.handleEntryIntent.jumpCache",
                        "source=$source, handled=$handled, extras=${JumpTracer.bundleToString(intent.extras)}"
                    )
                    JumpTracer.log("IndexActivity.handleEntryIntent.after", "source=$source, handled=$handled, mode=jumpCache")
                    return handled
                }
            }

            // Reached by NoneTarget (false) and by successfully handled DirectAlice, SharedFile
            // and SharedContent targets (true).
            val handled = target != NavTarget.NoneTarget
            return handled
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.entry.EntryIntentHandler", e)
            return false
        }
    }

    /**
     * A target carrying a rejectReason is logged and never dispatched; otherwise its URL goes to
     * dispatchAliceRoute. That single result decides both whether the jump cache is consumed and
     * what is returned.
     */
    fun handleDirectAlice(target: NavTarget.DirectAlice, intent: Intent, source: String): Boolean {
        try {
            val rawUrl = target.url
            // The masked form is used only for traces and logs; the fragment still receives the
            // unmasked URL.
            val traceRawUrl = UrlUtils.mask(rawUrl)
            JumpTracer.log(
                "IndexActivity.handleEntryIntent.directAlice",
                "source=$source, page=FuncIdJump, mainUrl=$traceRawUrl"
            )
            Logger.getInstance().writeLog(
                "IndexActivity",
                "Alice 主页路由已接收 | biz=AliceEntry, result=directRouteReceived, source=$source, page=FuncIdJump, url=$traceRawUrl"
            )
            val dispatched = when {
                target.rejectReason != null -> {
                    JumpTracer.log("IndexActivity.dispatchAliceRoute.skip", "source=$source, reason=${target.rejectReason}")
                    Logger.getInstance().writeLog(
                        "IndexActivity",
                        "Alice 主页路由已拒绝 | biz=AliceEntry, result=rejected, reason=${target.rejectReason}, url=$traceRawUrl"
                    )
                    false
                }
                else -> dispatchAliceRoute(rawUrl, source)
            }
            // 只有路由投递成功后才消耗缓存。
            if (dispatched) JumpCacheManager.consumeCache(intent.extras)
            JumpTracer.log("IndexActivity.handleEntryIntent.after", "source=$source, handled=$dispatched, mode=directAlice")
            Logger.getInstance().writeLog(
                "IndexActivity",
                "Alice 主页路由处理结束 | biz=AliceEntry, result=${if (dispatched) "dispatched" else "dispatchFailed"}, source=$source"
            )
            return dispatched
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.entry.EntryIntentHandler", e)
            return false
        }
    }

    /**
     * Returns true when a fragment exists and openRoute returns normally. An exception thrown by
     * openRoute is logged and gives false.
     */
    fun dispatchAliceRoute(mainUrl: String, source: String): Boolean {
        try {
            JumpTracer.log("IndexActivity.dispatchAliceRoute.page/mainUrl", "source=$source, page=FuncIdJump, mainUrl=${UrlUtils.mask(mainUrl)}")
            // The provider is asked on every call, so a fragment that becomes available later is
            // used by the next attempt.
            val fragment = fragmentProvider()
            if (fragment == null) {
                JumpTracer.log("IndexActivity.dispatchAliceRoute.skip", "source=$source, reason=fragment-null")
                Logger.getInstance().writeLog("IndexActivity", "Alice 主页路由投递失败 | biz=AliceEntry, result=fragmentMissing, source=$source")
                return false
            }
            fragment.openRoute(mainUrl)
            Logger.getInstance().writeLog(
                "IndexActivity",
                "Alice 主页路由已投递 H5 | biz=AliceEntry, result=h5RouteDispatched, source=$source, url=${UrlUtils.mask(mainUrl)}"
            )
            return true
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.entry.EntryIntentHandler", e)
            return false
        }
    }

    /** 判断 Intent 是否带有可分派的入口目标。 */
    fun isAliceEntry(intent: Intent): Boolean {
        try {
            // Each call builds a fresh adapter over the Intent, so the dispatcher sees the extras
            // as they are at call time.
            return dispatcher.hasTarget(extras(intent))
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.entry.EntryIntentHandler", e)
            return false
        }
    }

    /** Android Intent 到入口接口的适配层。 */
    fun extras(intent: Intent): EntryExtras<Uri> = object : EntryExtras<Uri> {
        // Presence is read as a boolean extra, so a key stored as false or as a non-boolean value
        // counts as absent.
        override fun hasKey(key: String): Boolean = try {
            intent.getBooleanExtra(key, false)
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.entry.EntryIntentHandler\$extras\$1", e)
            false
        }

        override fun getString(key: String): String? = try {
            intent.getStringExtra(key)
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.entry.EntryIntentHandler\$extras\$1", e)
            null
        }

        // The fallback is always the shared-text extra, whatever key the dispatcher is working
        // with.
        override fun getFallback(): String? = try {
            intent.getStringExtra("ALICE_SHARE_TEXT")
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.entry.EntryIntentHandler\$extras\$1", e)
            null
        }

        override fun getValue(): Uri? = try {
            getShareFileUri()
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.entry.EntryIntentHandler\$extras\$1", e)
            null
        }

        // Gives an empty list, not null, when neither extra is present; null appears only after an
        // exception.
        override fun asList(): List<Uri>? = try {
            // 优先读取多文件列表；没有时退化为单个 Uri 的列表。
            intent.getParcelableArrayListExtra<Uri>("ALICE_SHARE_FILES")
                ?: getShareFileUri()?.let { listOf(it) }
                ?: emptyList()
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.entry.EntryIntentHandler\$extras\$1", e)
            null
        }

        // Used by both getValue and asList, so both read the same single-file extra.
        fun getShareFileUri(): Uri? = try {
            intent.getParcelableExtra<Uri>("SHARE_FILE_URI")
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.entry.EntryIntentHandler\$extras\$1", e)
            null
        }
    }

}
