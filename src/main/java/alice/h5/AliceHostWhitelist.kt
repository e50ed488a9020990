/*
 * Decides whether a host or an https URL belongs to a fixed set of trusted hosts, and builds the
 * https origins for that set. isAliceUrl extracts the host from the URL by hand and passes it to
 * isAliceHost, which lowercases it and checks for exact membership in HOSTS. Each public method
 * catches any Throwable, logs it through Logger, and returns the negative result: false or an
 * empty set.
 */
package alice.h5

import com.selmetix.log.log1.Logger
import java.util.LinkedHashSet
import java.util.Locale

/**
 * Alice H5 受信 host 名单。
 *
 * host 转为小写后与名单严格相等才算命中，不做子串、不做正则。
 */
object AliceHostWhitelist {

    /** 受信 host 清单（小写）。 */
    val HOSTS: Set<String> = setOf(
        "portal.example",
        "portal-mirror.example",
        "portal-preview.example",
        "staging.example",
    )

    /** host 判定主函数。 */
    @JvmStatic
    fun isAliceHost(host: String?): Boolean {
        return try {
            if (host.isNullOrEmpty()) return false
            HOSTS.contains(host.lowercase(Locale.ROOT))
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.h5.AliceHostWhitelist", t)
            false
        }
    }

    /** URL 判定。解析 scheme=https 且 host 命中白名单。 */
    @JvmStatic
    fun isAliceUrl(url: String?): Boolean {
        return try {
            if (url == null || !url.startsWith("https://", ignoreCase = true)) return false
            val rest = url.substring(8)
            val sto = rest.indexOfAny(charArrayOf('/', '?', '#', '\\'))
            val authority = if (sto >= 0) rest.substring(0, sto) else rest
            val atIdx = authority.lastIndexOf('@')
            val afterAt = if (atIdx >= 0) authority.substring(atIdx + 1) else authority
            val host = afterAt.substringBefore(':')
            isAliceHost(host)
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.h5.AliceHostWhitelist", t)
            false
        }
    }

    /** 名单中各 host 对应的 https origin 集合。 */
    @JvmStatic
    fun getHttpsOrigins(): Set<String> = try {
        // LinkedHashSet keeps the origins in the same order as HOSTS.
        HOSTS.mapTo(LinkedHashSet()) { "https://$it" }
    } catch (t: Throwable) {
        Logger.getInstance().tryCatchLog("windinfo.android.h5.AliceHostWhitelist", t)
        emptySet()
    }
}
