/*
 * Copies a string map and adds the channel under a fixed key, by default the distribution channel
 * or an empty string when none is known; returns null after logging if that fails.
 */
package windinfo.android.bussiness.login

import app.distribution.AppDistribution
import com.selmetix.log.log1.Logger

object AppChannelParams {
    private const val AUTHENTICATION_CHANNEL_KEY = "app_channel"

    fun withAppChannel(
        existing:Map<String,String>,
        channel: String = AppDistribution.info?.channel.orEmpty()
    ):HashMap<String,String>?{
        try {
            return HashMap(existing).apply { put(AUTHENTICATION_CHANNEL_KEY, channel) }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog(
                "windinfo.android.bussiness.login.AppChannelParams",
                e
            )
            return null
        }
    }
}
