/*
 * Collects drawer scopes that need refreshing and hands them out as a payload stamped with a
 * revision counter. markDirty adds scopes and flagDirty arms the payload; both must have run
 * before dirtyPayload returns anything. markSynced clears the scopes only when the acknowledged
 * revision is still current, so scopes added after the payload was taken survive.
 */
package windinfo.android.bussiness.alice.panel.drawer

import com.selmetix.log.log1.Logger

internal class MeetingDrawerInvalidation {
    /**
     * Keeps insertion order and drops duplicates, so repeated marks of the same scope appear once
     * in the payload.
     */
    private val scopes = linkedSetOf<String>()
    /**
     * Bumped by markDirty, clearDirtyFlag and reset, each of which makes any earlier payload
     * revision stale.
     */
    private var revision: Long = 0
    private var dirty = false

    fun markSynced(syncedRevision: Long) {
        try {
            // For example, a payload taken at revision 3 followed by markDirty moves the revision
            // to 4, so markSynced(3) keeps the scopes.
            if (dirty && syncedRevision == revision) {
                scopes.clear()
            }
        } catch (throwable: Throwable) {
            Logger.getInstance().tryCatchLog(MeetingDrawerInvalidation::class.java.name, throwable)
        }
    }

    fun dirtyPayload(): Map<String, Any>? {
        try {
            return if (dirty && scopes.isNotEmpty()) mapOf("scopes" to scopes.toList(), "revision" to revision) else null
        } catch (throwable: Throwable) {
            Logger.getInstance().tryCatchLog(MeetingDrawerInvalidation::class.java.name, throwable)
            return null
        }
    }

    fun clearDirtyFlag() {
        try {
            dirty = false
            revision += 1
        } catch (throwable: Throwable) {
            Logger.getInstance().tryCatchLog(MeetingDrawerInvalidation::class.java.name, throwable)
        }
    }

    fun reset() {
        try {
            scopes.clear()
            dirty = false
            revision += 1
        } catch (throwable: Throwable) {
            Logger.getInstance().tryCatchLog(MeetingDrawerInvalidation::class.java.name, throwable)
        }
    }

    // An empty set invalidates every known scope
    fun markDirty(newScopes: Set<String>) {
        try {
            scopes += newScopes.ifEmpty { DEFAULT_SCOPES }
            revision += 1
        } catch (throwable: Throwable) {
            Logger.getInstance().tryCatchLog(MeetingDrawerInvalidation::class.java.name, throwable)
        }
    }

    fun flagDirty() {
        try {
            dirty = true
        } catch (throwable: Throwable) {
            Logger.getInstance().tryCatchLog(MeetingDrawerInvalidation::class.java.name, throwable)
        }
    }

    companion object {
        val DEFAULT_SCOPES = setOf("uploads", "mine", "booked", "favorites", "ai", "history", "all", "network")

        fun parseScopes(value: Any?): Set<String>? {
            try {
                // Rejects the whole value if it is not a list, has more than 32 entries, or holds
                // any non-String or unknown scope. Duplicates collapse, and an empty list gives an
                // empty set, which markDirty expands to all default scopes.
                return (value as? List<*>)
                    ?.takeIf { list -> list.size <= 32 && list.all { it is String && it in DEFAULT_SCOPES } }
                    ?.filterIsInstance<String>()
                    ?.toSet()
            } catch (throwable: Throwable) {
                Logger.getInstance().tryCatchLog(MeetingDrawerInvalidation.Companion::class.java.name, throwable)
                return null
            }
        }
    }
}
