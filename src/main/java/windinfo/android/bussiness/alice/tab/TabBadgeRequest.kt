/*
 * Turns a loosely typed JSON request into a tab name and a badge. It returns null whenever the tab
 * or the badge value is not accepted, and the companion's code-to-name table drives the tab
 * lookup.
 */
package windinfo.android.bussiness.alice.tab

import com.alibaba.fastjson.JSONObject
import java.math.BigInteger

data class TabBadgeRequest(
        val tabId: String,
        val badge: TabBadge,
) {
    companion object {
        val tabNames = mapOf(
                "210" to "assistant",
                "202" to "market",
                "220" to "work",
                "221" to "meeting",
                "230" to "collaboration",
                "231" to "files",
                "232" to "tasks",
                "233" to "marketTools",
                "205" to "mine"
        )

        fun parse(request: JSONObject): TabBadgeRequest? {
            // The tab may be given either as a numeric code or as one of the known tab names.
            val rawTab = request["tab"] as? String ?: return null
            // A code is mapped to its name and a known name passes through unchanged, so tabId is
            // always a name. For example, "210" and "assistant" both give "assistant", while "999"
            // gives null.
            val tabId = tabNames[rawTab] ?: rawTab.takeIf { tabNames.values.contains(it) }
                    ?: return null
            val badge = when (val rawBadge = request["badge"]) {
                null, "" -> TabBadge.Dot
                "dot" -> TabBadge.Hidden
                is Int, is Long, is BigInteger -> {
                    // Widening every integer type to BigInteger lets one sign check and one clamp
                    // handle all of them. For example, 5000000000L becomes Count(2147483647), 0
                    // becomes Dot and -3 rejects the whole request.
                    val count = BigInteger(rawBadge.toString())
                    when {
                        count.signum() < 0 -> return null
                        count.signum() == 0 -> TabBadge.Dot
                        else -> TabBadge.Count(count.min(BigInteger.valueOf(Int.MAX_VALUE.toLong())).toInt())
                    }
                }
                else -> return null
            }
            return TabBadgeRequest(tabId, badge)
        }
    }
}
