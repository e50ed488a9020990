/*
 * Builds the one-entry "via" map, using "wdobject" when via is null; returns null only if building
 * throws.
 */
package windinfo.android.bussiness.alice.bridge

import com.selmetix.log.log1.Logger

internal object AssistantDrawerBridgeActions {

    fun createViaMap(via: String?): Map<String, String>? =
        try {
            mapOf("via" to (via ?: "wdobject"))
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.AssistantDrawerBridgeActions", e)
            null
        }
}
