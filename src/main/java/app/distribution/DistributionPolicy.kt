/*
 * Builds a DistributionInfo after validating its inputs, and logs and returns null instead of
 * throwing when a check fails.
 */
package app.distribution

import com.selmetix.log.log1.Logger

object DistributionPolicy {
    fun create(
        channel: String?,
        group: String,
        allowedChannels: Set<String>,
        fallbackChannel: String,
        agreementSource: String,
    ) = runCatching {
        require(fallbackChannel in allowedChannels) {
            "Fallback channel must belong to the base package"
        }
        require(agreementSource in setOf("remote", "bundled"))
        // A null or unlisted channel falls back; for example, allowed {official, x} with channel y
        // gives official.
        val resolvedChannel = channel?.takeIf { it in allowedChannels } ?: fallbackChannel
        DistributionInfo(resolvedChannel, group, agreementSource)
    }.getOrElse {
        Logger.getInstance().tryCatchLog("windinfo.android.distribution.DistributionPolicy", it)
        null
    }
}
