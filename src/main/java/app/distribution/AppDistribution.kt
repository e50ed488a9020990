/*
 * Works out, once per process, which distribution channel this build belongs to by reading two
 * JSON files from the application's assets and checking them against hard-coded defaults. The base
 * file must repeat the default group, fallback channel and agreement source, and must list the
 * allowed channels. The channel file names the package's channel, which has to be in that list
 * before DistributionPolicy builds the result. A read or validation error inside the try gives the
 * defaults, and the result is cached for later reads.
 */
package app.distribution

import app.context.AppContextHolder
import com.selmetix.log.log1.Logger
import org.json.JSONObject

object AppDistribution {
    /**
     * Holds the resolved result and is written only inside the synchronized getter, so the assets
     * are read again only while this is still null.
     */
    @Volatile
    private var cachedInfo: DistributionInfo? = null

    @get:JvmStatic
    val info
        get() = runCatching {
            synchronized(this) {
                cachedInfo?.let { return@synchronized it }
                val defaultInfo = DistributionInfo(
                    channel = "official",
                    group = "wind_alice",
                    agreementSource = "remote",
                )
                // With no application available, the defaults are returned without being cached,
                // so a later read tries the assets again.
                val application = runCatching { AppContextHolder.application }.getOrNull()
                    ?: return@synchronized defaultInfo

                val resolvedInfo = try {
                    val baseJson = JSONObject(
                        application.assets.open("distribution/base.json")
                            .bufferedReader()
                            .use { it.readText() }
                    )
                    // Each require throws IllegalArgumentException on a mismatch, and the catch
                    // below turns that into the defaults; for example, a base group other than
                    // wind_alice yields channel official.
                    require(baseJson.getString("group") == defaultInfo.group) {
                        "Base group mismatch"
                    }
                    require(baseJson.getString("defaultChannel") == defaultInfo.channel) {
                        "Base fallback mismatch"
                    }
                    require(baseJson.getString("agreementSource") == defaultInfo.agreementSource) {
                        "Base agreement source mismatch"
                    }
                    val allowedArray = baseJson.getJSONArray("allowedChannels")
                    val allowedChannels = buildSet {
                        for (index in 0 until allowedArray.length()) {
                            add(allowedArray.getString(index))
                        }
                    }
                    val channelConfig = application.assets.open("distribution/channel.json")
                        .bufferedReader()
                        .use { it.readText() }
                    val packageChannel = JSONObject(channelConfig).getString("channel")
                    require(packageChannel in allowedChannels) {
                        "Channel does not belong to the base package"
                    }
                    // create returns null instead of throwing when the fallback channel is missing
                    // from allowedChannels or the agreement source is neither remote nor bundled.
                    DistributionPolicy.create(
                        channel = packageChannel,
                        group = defaultInfo.group,
                        allowedChannels = allowedChannels,
                        fallbackChannel = defaultInfo.channel,
                        agreementSource = defaultInfo.agreementSource,
                    )
                } catch (exception: Exception) {
                    Logger.getInstance().writeLog(
                        "AppDistribution",
                        "渠道配置读取失败，使用组内默认渠道 | result=fallback, group=${defaultInfo.group}, channel=${defaultInfo.channel}, error=${exception.javaClass.simpleName}"
                    )
                    defaultInfo
                }

                // A null from create is stored as well, which leaves the cache empty so the next
                // read resolves again.
                cachedInfo = resolvedInfo
                // 策略校验失败返回 null 时在此抛出，由外层记录
                Logger.getInstance().writeLog(
                    "AppDistribution",
                    "渠道配置已确定 | result=resolved, group=${resolvedInfo!!.group}, channel=${resolvedInfo.channel}, agreementSource=${resolvedInfo.agreementSource}"
                )
                resolvedInfo
            }
        }.getOrElse {
            // Any throwable escaping the lock, including that null case, is logged here and the
            // property yields null.
            Logger.getInstance().tryCatchLog("windinfo.android.distribution.AppDistribution", it)
            null
        }
}
