/*
 * Parses a meeting cache invalidation message from a JSON text body and decides which page URLs it
 * applies to. parse enforces size and nesting limits before calling fastjson, requires a fixed
 * action value and hands scope extraction to MeetingDrawerInvalidation.parseScopes. isMeetingUrl
 * matches meeting routes in the URL fragment, and isSameMeetingPage builds on it to compare a
 * meeting page with a target root by host and path. Each method returns null or false on failure
 * and logs unexpected throwables.
 */
package windinfo.android.bussiness.alice.navigation

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.parser.Feature
import com.selmetix.log.log1.Logger

import java.net.URI

import windinfo.android.bussiness.alice.panel.drawer.MeetingDrawerInvalidation

/**
 * 会议页面的缓存失效消息。
 */
data class AliceMeetingPageInvalidation(val scopes: Set<String>) {
    companion object {
        fun parse(body: String?): AliceMeetingPageInvalidation? {
            return try {
            when {
                // Blank bodies and bodies longer than 2048 characters are rejected before any
                // parsing.
                body.isNullOrBlank() || body.length > 2048 -> null
                // Counts every '{' and '[', including those inside string values; for example
                // {"a":[[[[]]]]} has five openers and is rejected even though it is valid JSON.
                body.count { it == '{' || it == '[' } > 4 -> null
                else -> try {
                    // DisableSpecialKeyDetect turns off fastjson's handling of special keys such
                    // as $ref and @type, and a null parse result makes parse itself return null.
                    val json = JSON.parseObject(body, Feature.DisableSpecialKeyDetect) ?: return null
                    // Only the exact string value matches; a missing action or one of another type
                    // is rejected.
                    if (json["action"] != "invalidate-meeting-cache") return null
                    // If parseScopes returns null the whole message is null; otherwise the scopes
                    // are wrapped as they are.
                    MeetingDrawerInvalidation.parseScopes(json["scopes"])?.let(::AliceMeetingPageInvalidation)
                } catch (e: Exception) {
                    null
                }
            }
        } catch (error: Throwable) {
            Logger.getInstance()
                .tryCatchLog("windinfo.android.bussiness.alice.navigation.AliceMeetingPageInvalidation\$Companion", error)
            null
        }
        }

        /**
         * 匹配 fragment 为 `/meeting` 或非空 `/meeting/{id}` 子路由的页面。
         */
        fun isMeetingUrl(url: String?): Boolean {
            return try {
            if (!AlicePageRequest.isSafeUrl(url)) return false
            val fragment = URI(url!!).fragment.orEmpty().substringBefore('?')
            // "/meeting/" on its own is excluded by the length check, while "/meeting/42" matches
            // and "/meetings" does not.
            fragment == "/meeting" || (fragment.startsWith("/meeting/") && fragment.length > "/meeting/".length)
        } catch (error: Throwable) {
            Logger.getInstance()
                .tryCatchLog("windinfo.android.bussiness.alice.navigation.AliceMeetingPageInvalidation\$Companion", error)
            false
        }
        }

        /**
         * 比较来源与目标的 host（忽略大小写）和原始 path。
         */
        fun isSameMeetingPage(sourceUrl: String?, targetRoot: String?): Boolean = try {
            // Only the source must be a meeting route; the target root only has to pass isSafeUrl.
            if (!isMeetingUrl(sourceUrl) || !AlicePageRequest.isSafeUrl(targetRoot)) {
                false
            } else {
                val source = URI(sourceUrl!!)
                val target = URI(targetRoot!!)
                source.host.equals(target.host, ignoreCase = true) &&
                    source.rawPath == target.rawPath
            }
        } catch (error: Throwable) {
            Logger.getInstance()
                .tryCatchLog("windinfo.android.bussiness.alice.navigation.AliceMeetingPageInvalidation\$Companion", error)
            false
        }
    }
}
