/*
 * Turns entry extras into a launch decision. extractMainUrl and extractScheduledUrl check the
 * jump-source key and gate the other methods. resolveLaunch tries the main URL, then the scheduled
 * URL, then shared content, and only after that falls back on login state.
 */
package windinfo.android.bussiness.alice.entry

import net.norvilor.UrlValidator
import windinfo.android.bussiness.alice.entry.NavTarget.BackTarget
import windinfo.android.bussiness.alice.entry.NavTarget.DirectAlice
import windinfo.android.bussiness.alice.entry.NavTarget.ExitTarget
import windinfo.android.bussiness.alice.entry.NavTarget.JumpCacheTarget
import windinfo.android.bussiness.alice.entry.NavTarget.NoneTarget
import windinfo.android.bussiness.alice.entry.NavTarget.SharedContent
import windinfo.android.bussiness.alice.entry.NavTarget.SharedFile

/**
 * 入口意图分派：从 EntryExtras 中解析直达 URL、调度推送 URL 与分享内容，
 * 并给出启动目标。
 */
internal class EntryIntentDispatcher<T : Any>(
    private val jumpFromKey: String,
    private val wechatSource: String,
    private val scheduledSource: String = "pushType",
    private val validateScheduledUrl: (String) -> String? = AliceScheduledPush::rejectReason,
    private val validateDirectUrl: (String) -> String?,
) {
    /**
     * 直达 mainUrl：validateDirectUrl 通过且 UrlValidator 未给出问题时才返回。
     */
    fun resolveDirectUrl(extras: EntryExtras<T>?): String? {
        val candidate = extras?.let { extractMainUrl(it) } ?: return null
        // Null extras, or extras with no extracted main URL, return null before either check runs.
        return if (validateDirectUrl(candidate) != null && UrlValidator.validateUrl(candidate) == null) candidate else null
    }

    /**
     * 入口是否带着直达 URL 或调度推送 URL。
     */
    fun hasTarget(extras: EntryExtras<T>?): Boolean = extras?.let { extractMainUrl(it) ?: extractScheduledUrl(it) } != null

    /**
     * 根据入口意图给出启动目标。
     */
    fun resolveLaunch(extras: EntryExtras<T>?, loggedIn: () -> Boolean): NavTarget<T> =
        when {
            extras == null -> BackTarget
            else -> {
                // The validator result travels inside DirectAlice instead of being acted on here.
                // The elvis order makes a main URL win over a scheduled one.
                extractMainUrl(extras)?.let { DirectAlice(it, validateDirectUrl(it)) }
                    ?: extractScheduledUrl(extras)?.let { DirectAlice(it, validateScheduledUrl(it)) }
                    ?: when {
                        extras.hasKey("FROM_SHARE") -> {
                            // take(11) keeps just enough to detect an over-limit share: 15
                            // distinct items become 11, and 11 > 10 rejects it.
                            val items = extras.asList().orEmpty().distinct().take(11)
                            // Fallback text that is blank or longer than 64 * 1024 = 65,536
                            // characters counts as no fallback.
                            val fallback = extras.getFallback()?.takeIf { it.isNotBlank() && it.length <= 64 * 1024 }
                            // A lone item without fallback becomes SharedFile. Any other accepted
                            // share, such as no items plus a fallback, becomes SharedContent.
                            if (items.size > 10 || items.isEmpty() && fallback == null) {
                                if (loggedIn()) NoneTarget else ExitTarget
                            } else if (items.size == 1 && fallback == null) SharedFile(items.single()) else SharedContent(items, fallback)
                        }

                        // loggedIn is only invoked for a rejected share or when there is no URL
                        // and no share.
                        loggedIn() -> JumpCacheTarget

                        else -> ExitTarget // 未登录且没有可直达的目标
                    }
            }
        }

    fun extractMainUrl(extras: EntryExtras<T>): String? = if (extras.getString(jumpFromKey) == wechatSource && extras.getString("page") == "FuncIdJump") extras.getString("mainUrl").takeIf { it?.isNotEmpty() == true } else null
    /**
     * Unlike extractMainUrl, this returns an empty scheduled URL as is, so hasTarget still counts
     * it.
     */
    fun extractScheduledUrl(extras: EntryExtras<T>): String? = if (extras.getString(jumpFromKey) == scheduledSource) extras.getString("alice_scheduled_url") else null
}
