/*
 * Builds the relationship and digital-human identity pair from an untyped map, returning null
 * rather than a partial object when either field fails validation. fromMap requires both keys,
 * readString applies the per-value checks, and both log and swallow any Throwable.
 */
package windinfo.android.bussiness.alice.panel.drawer

import com.selmetix.log.log1.Logger

data class AssistantDrawerIdentity(
    val relationshipId: String,
    val digitalHumanId: String,
) {
    companion object {
        fun fromMap(value: Any?): AssistantDrawerIdentity? = try {
            // Any non-map input, including null, yields null.
            val data = value as? Map<*, *> ?: return null
            val relationshipId = data.readString("relationshipId") ?: return null
            val digitalHumanId = data.readString("digitalHumanId") ?: return null
            AssistantDrawerIdentity(relationshipId, digitalHumanId)
        } catch (e: Throwable) {
            Logger.getInstance()
                .tryCatchLog("windinfo.android.bussiness.alice.panel.drawer.AssistantDrawerIdentity\$Companion", e)
            null
        }

        private fun Map<*, *>.readString(key: String): String? = try {
            val value = get(key) as? String ?: return null
            // Rejects blank text, text over 512 characters, or text containing any ISO control
            // character such as a newline or tab. Accepted text is returned untrimmed.
            value.takeIf { text ->
                text.isNotBlank() && text.length <= 512 && text.none(Char::isISOControl)
            }
        } catch (e: Throwable) {
            Logger.getInstance()
                .tryCatchLog("windinfo.android.bussiness.alice.panel.drawer.AssistantDrawerIdentity\$Companion", e)
            null
        }
    }
}
