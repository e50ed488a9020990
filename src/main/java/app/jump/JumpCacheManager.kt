/*
 * Caches the extras of incoming jump intents for up to two minutes so the main page can carry out
 * the jump later. saveJumpMeta tags an intent with a generated key and metadata, then stores a
 * copy of its extras under that key. When an activity receives a new intent,
 * JumpLifecycleCallbacks (installed by register) passes the extras to onIntentJump, which takes
 * the cached bundle out by key and dispatches on its jumpFrom value. getLatestBundle and
 * consumeCache read or drop entries without dispatching, and every access to the shared map locks
 * on the map itself.
 */
package app.jump

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.os.SystemClock
import page.BeforeMainPage
import app.trace.JumpTracer
import app.jumpagree.JumpAgreeManager
import com.selmetix.init.component.ActivityInterceptor
import com.selmetix.init.component.ActivityLifecycle
import com.selmetix.log.log1.Logger

object JumpCacheManager {
    /**
     * Lifetime in elapsedRealtime milliseconds, so 120000 is two minutes; an age at or above it
     * counts as expired in both checks.
     */
    private const val CACHE_TIMEOUT = 120000
    private const val KEY_JUMP_INTENT = "jump_intent"
    private const val KEY_SAVE_TIME = "jump_save_time"
    private const val KEY_JUMP_ACTION = "jump_action"
    private const val KEY_JUMP_DATA = "jump_data"
    private const val KEY_JUMP_FROM = "jumpFrom"
    private const val KEY_INTENT_TYPE = "intent_type"
    private const val KEY_PUSH_TYPE = "pushType"

    // key 为 jumpIntentKey
    private val pendingBundles = mutableMapOf<String, Bundle>()

    /**
     * Drops every pending jump, unexpired ones included.
     */
    fun clear() {
        synchronized(pendingBundles) {
            pendingBundles.clear()
        }
    }

    /**
     * The prefix plus the intent's hashCode serves both as the map key and as the value written
     * into the jump_intent extra.
     */
    private fun buildJumpKey(intent: Intent): String {
        return (JumpCacheManager.KEY_JUMP_INTENT + intent.hashCode())
    }

    /**
     * 获取最新保存的跳转参数
     */
    fun getLatestBundle(): Bundle? {
        // One pass prunes expired entries and keeps the newest live one; for example, entries
        // saved at 0 and 50000 and read at 125000 have ages 125000 and 75000, so the first is
        // removed and a copy of the second is returned.
        val currentTime = SystemClock.elapsedRealtime()
        var resultBundle: Bundle? = null
        var resultTime = -1L

        synchronized(pendingBundles) {
            // An explicit iterator lets expired entries be removed during the loop without a
            // ConcurrentModificationException.
            val iterator = pendingBundles.entries.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next()
                val bundle = entry.value
                // A bundle with no save time defaults to now, giving age 0, so it never expires.
                val timestamp = bundle.getLong(JumpCacheManager.KEY_SAVE_TIME, currentTime)

                // 跳转过期时间已经超过2分钟以上 则判断为过期
                val ageMs = currentTime - timestamp
                // A negative age, meaning a save time later than now, also counts as expired.
                val isExpired = ageMs >= JumpCacheManager.CACHE_TIMEOUT || ageMs < 0L
                // 判断是否过期
                if (!isExpired) {
                    if (resultBundle == null || timestamp > resultTime) {
                        resultTime = timestamp
                        // The copy keeps callers' changes out of the cached bundle, which stays in
                        // the map.
                        resultBundle = Bundle(bundle) // 返回一个拷贝
                    }
                    Logger.getInstance()
                        .writeLog("push", "getLatestBundle: time=$timestamp, ageMs=$ageMs")
                } else {
                    iterator.remove()
                    Logger.getInstance()
                        .writeLog("push", "getLatestBundle: expired key=${entry.key}, ageMs=$ageMs")
                    JumpTracer.log(
                        "JumpCacheManager.getLatestBundle.expired",
                        "key=${entry.key}, ageMs=$ageMs"
                    )
                }
            }
        }

        return resultBundle
    }

    /**
     * 监听 onNewIntent
     */
    class JumpLifecycleCallbacks : ActivityInterceptor {
        /**
         * Only onActivityNewIntent does any work; the other callbacks are empty.
         */
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityResumed(activity: Activity) {

        }

        override fun onActivityStopped(activity: Activity) {

        }

        /**
         * The return value of onIntentJump is ignored here.
         */
        override fun onActivityNewIntent(activity: Activity, intent: Intent) {

            // 处理新的 Intent
            onIntentJump(activity, intent.extras)
        }

    }

    /**
     * 命中未过期的跳转缓存时分发跳转，返回是否已处理
     */
    fun onIntentJump(activity: Activity?, bundle: Bundle?): Boolean {
        Logger.getInstance()
            .writeLog("push", "${bundle != null},${activity != null}")
        JumpTracer.log(
            "JumpCacheManager.onIntentJump.entry",
            "activity=${activity?.javaClass?.name}, bundle=${JumpTracer.bundleToString(bundle)}"
        )

        // Only a main BeforeMainPage activity proceeds; any other activity, or a null bundle,
        // returns false and leaves the cache entry in place.
        bundle?.takeIf {
            activity != null && activity is BeforeMainPage && activity.isMainActivity()

        }?.run {
            // takeIf above admitted only a non-null activity.
            val activity = activity!!
            // 走intent唤起另外的id进行缓存找
            val jumpIntentKey = getString(JumpCacheManager.KEY_JUMP_INTENT)

            if (jumpIntentKey != null) {
                // The entry is removed before its age is checked, so a timed-out or dispatched
                // jump cannot be picked up again; a key with no entry falls through to the miss
                // log below, the same as a missing key.
                synchronized(pendingBundles) {
                    pendingBundles.remove(jumpIntentKey)
                }?.run {
                    // jumpFrom comes from the cached bundle and was set by saveJumpMeta unless the
                    // intent already carried it; when it is absent the empty string takes the
                    // generic dispatch branch.
                    val jumpType = getString(KEY_JUMP_FROM, "")
                    Logger.getInstance().writeLog("push", "jumpType=$jumpType")
                    JumpTracer.log(
                        "JumpCacheManager.onIntentJump.cacheHit",
                        "key=$jumpIntentKey, jumpType=$jumpType, cached=${
                            JumpTracer.bundleToString(
                                this
                            )
                        }"
                    )
                    // 加上时间过期进行校验
                    if (SystemClock.elapsedRealtime() - this@run.getLong(
                            JumpCacheManager.KEY_SAVE_TIME,
                            SystemClock.elapsedRealtime()
                        ) < JumpCacheManager.CACHE_TIMEOUT
                    ) {
                        when (jumpType) {
                            "widget" -> JumpDispatcher.tryWidget(
                                activity,
                                this@run
                            )

                            "shortcut" -> JumpDispatcher.tryShortcut(
                                activity,
                                this@run
                            )

                            "weixin" -> JumpDispatcher.tryWeixin(
                                activity,
                                this@run
                            )

                            "other_share" -> JumpDispatcher.tryFileShare(
                                activity,
                                this@run
                            )

                            "wftapp" -> JumpAgreeManager.getInstance().jump(activity)

                            "pushType" -> {
                                // This branch reads the push type from the incoming bundle rather
                                // than the cached one; when it is absent nothing is dispatched,
                                // yet true is still returned.
                                val pushKey = bundle.getString(KEY_PUSH_TYPE)
                                pushKey?.let {
                                    PushJumpHandler.jumpToPage(activity, pushKey, this@run)
                                }
                            }

                            else -> {
                                JumpDispatcher.dispatch(activity, this@run)
                            }
                        }
                        return true
                    } else {
                        // 缓存已超时，不产生跳转
                        Logger.getInstance().writeLog("push", "jump timeout")
                        JumpTracer.log(
                            "JumpCacheManager.onIntentJump.timeout",
                            "key=$jumpIntentKey"
                        )
                        return false
                    }

                }
            }
            Logger.getInstance().writeLog("push", "jumpIntentKey is empty")
            JumpTracer.log("JumpCacheManager.onIntentJump.miss", "jumpIntentKey is empty")
        }

        return false
    }

    /**
     * 消费微信开放标签传入的跳转缓存。
     *
     * @return true 代表 bundle 中命中了已保存的跳转缓存
     */
    fun consumeCache(bundle: Bundle?): Boolean {
        // A null or empty key returns false without touching the map.
        val jumpIntentKey = bundle?.getString(KEY_JUMP_INTENT)
        if (jumpIntentKey.isNullOrEmpty()) {
            Logger.getInstance().writeLog(
                "push",
                "微信开放标签跳转缓存无需移除 | biz=WeChatOpenUrl, result=cacheKeyMissing"
            )
            return false
        }
        // Removing the entry without dispatching it means later onIntentJump or getLatestBundle
        // calls no longer see it; the result is true only if an entry existed.
        val removed = synchronized(pendingBundles) {
            pendingBundles.remove(jumpIntentKey) != null
        }

        Logger.getInstance().writeLog(
            "push",
            "微信开放标签跳转缓存已消费 | biz=WeChatOpenUrl, result=cacheConsumed, jumpKey=$jumpIntentKey, removed=$removed"
        )

        return removed
    }

    /**
     * 保存跳转参数
     */
    fun saveJumpMeta(type: String, intent: Intent) {

        // These metadata extras are written only when absent, so values already on the intent
        // survive; only the save time is always overwritten.
        if (intent.action != null && intent.getStringExtra(KEY_JUMP_ACTION) == null) intent.putExtra(
            KEY_JUMP_ACTION, intent.action
        )
        // The map entry is always stored under this freshly built key, while the jump_intent extra
        // below keeps any value the intent already carried.
        val key = buildJumpKey(intent)
        // The intent's data Uri is copied into the jump_data extra so it travels inside the cached
        // bundle.
        if (intent.getParcelableExtra<Parcelable>(KEY_JUMP_DATA) == null) intent.putExtra(
            KEY_JUMP_DATA, intent.data
        )
        if (intent.getStringExtra(KEY_JUMP_INTENT) == null) {
            intent.putExtra(KEY_JUMP_INTENT, key)
        }

        if (intent.getStringExtra(KEY_JUMP_FROM) == null) intent.putExtra(
            KEY_JUMP_FROM, type
        )

        if (intent.getStringExtra(KEY_INTENT_TYPE) == null) intent.putExtra(
            KEY_INTENT_TYPE, intent.type
        )
        // elapsedRealtime is the same clock that both expiry checks read.
        intent.putExtra(KEY_SAVE_TIME, SystemClock.elapsedRealtime())

        // The extras are copied after all metadata is added, so the cached entry holds the key,
        // type and time, and later additions to the intent's extras do not appear in it.
        val saveBundle = Bundle()
        intent.extras?.let {
            saveBundle.putAll(it)
        }
        synchronized(pendingBundles) {
            // Saving again under the same key replaces the earlier entry.
            pendingBundles[key] = saveBundle
        }
        Logger.getInstance().writeLog("push", "saveJumpMeta: type${type},key${key}")
        JumpTracer.log(
            "JumpCacheManager.saveJumpMeta",
            "type=$type, key=$key, bundle=${JumpTracer.bundleToString(saveBundle)}"
        )

    }

    /**
     * 注册生命周期监听
     */
    fun register() {
        // Without this registration, new intents reaching activities are never passed to
        // onIntentJump.
        ActivityLifecycle.Companion.getInstance().addInterceptor(
            JumpLifecycleCallbacks()
        )
    }
}
