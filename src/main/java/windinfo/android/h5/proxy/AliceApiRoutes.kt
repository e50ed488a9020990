/*
 * Decides which upstream hosts an in-app web page may reach and maps a request path to the base
 * URL it is forwarded to. isAllowedRequest checks the host against a fixed set, with one exception
 * for the speech-flow path on the staging host. resolveTargetHost picks a scheme and host by
 * testing path rules in a fixed order. On any thrown error, every method logs it and returns its
 * deny value, false or null.
 */
package windinfo.android.h5.proxy

import com.selmetix.log.log1.Logger

object AliceApiRoutes {
    private val allowedPathPrefixes = listOf(
        "/wfgft",
        "/wstock_share/market/",
        "/Mob.WFT.Web/",
        "/MobWFTAppWeb/api/instResearch/"
    )

    private val allowedHosts = setOf(
        "funds.example",
        "share.example",
        "mobile.example",
        "203.0.113.45"
    )

    @JvmStatic
    fun isAllowedRequest(host: String?, path: String?): Boolean {
        return try {
            if (host.isNullOrEmpty()) {
                false
            } else if (allowedHosts.contains(host.lowercase())) {
                true
            } else {
                // Hosts outside the set pass only in this case: host "STAGING.example" with path
                // "/mdadapter/HQAPP/speechflow" is allowed, but the same host with any other path
                // is not.
                path == "/mdadapter/HQAPP/speechflow" && host.equals(
                    "staging.example",
                    ignoreCase = true
                )
            }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.h5.proxy.AliceApiRoutes", e)
            false
        }
    }

    @JvmStatic
    fun resolveTargetHost(path: String?, sourceHost: String?): String? {
        try {
            if (path.isNullOrEmpty()) return null
            // The speech flow is served from the staging host only when the page itself came from there.
            if (path == "/mdadapter/HQAPP/speechflow") {
                // A null or different sourceHost falls through to the mobile host.
                return if (sourceHost.equals("staging.example", ignoreCase = true)) {
                    "https://staging.example"
                } else {
                    "https://mobile.example"
                }
            }
            if (path.startsWith("/wfgft")) return "https://funds.example"
            // The exact company-info path must be tested before the generic "/Mob.WFT.Web/" prefix
            // below; otherwise it would resolve to the mobile host instead of the share host.
            if (path.startsWith("/wstock_share/market/") ||
                path == "/Mob.WFT.Web/api/f5CompanyInfo/queryINTGStockCompanyInfos"
            ) {
                return "https://share.example"
            }
            if (path.startsWith("/Mob.WFT.Web/")) return "https://mobile.example"
            if (path.startsWith("/MobWFTAppWeb/api/instResearch/")) return "https://203.0.113.45"
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.h5.proxy.AliceApiRoutes", e)
        }
        return null
    }

    fun getAllowedPathPrefixes(): List<String>? {
        return try {
            allowedPathPrefixes
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.h5.proxy.AliceApiRoutes", e)
            null
        }
    }
}
