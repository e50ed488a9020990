/*
 * Tracks outstanding requests by id, remembering which tab raised each one and which callback name
 * belongs to it. take removes the entry, so an id can be taken at most once until it is added
 * again, and removeBySource drops every request raised by a given tab.
 */
package windinfo.android.bussiness.alice.bridge

import com.selmetix.log.log1.Logger

class PendingResultRegistry(val capacity: Int = 32) {
    data class Entry(val sourceTabId: String, val callback: String)

    private val pending = linkedMapOf<String, Entry>()

    val size: Int
        get() = pending.size

    fun add(requestId: String, sourceTabId: String, callback: String): Boolean = runCatching {
        if (requestId.isBlank() || sourceTabId.isBlank() || callback.isBlank()) return false
        // When full, only an already registered request id may be replaced.
        if (pending.size >= capacity && !pending.containsKey(requestId)) return false
        pending[requestId] = Entry(sourceTabId, callback)
        true
    }.getOrElse { error ->
        Logger.getInstance().tryCatchLog(PendingResultRegistry::class.java.name, error)
        false
    }

    fun take(requestId: String): Entry? = runCatching {
        pending.remove(requestId)
    }.getOrElse { error ->
        Logger.getInstance().tryCatchLog(PendingResultRegistry::class.java.name, error)
        null
    }

    fun removeBySource(sourceTabId: String) {
        runCatching {
            pending.entries.removeIf { entry -> entry.value.sourceTabId == sourceTabId }
        }.onFailure { error -> Logger.getInstance().tryCatchLog(PendingResultRegistry::class.java.name, error) }
    }
}
