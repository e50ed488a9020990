/*
 * Keeps request bodies keyed by id for a short time, so one call can store a body and a later call
 * can take it out once. Storage is bounded by entry count, size per body, total bytes and age. put
 * and remove are synchronized and both drop expired entries before doing their work. currentBytes
 * tracks the summed size of the stored bodies.
 */
package windinfo.android.h5.proxy

import com.selmetix.log.log1.Logger
import java.util.Base64

/**
 * The defaults are 32 entries, 2 MiB per body, 8 MiB in total and 30 s of life. clock supplies the
 * time in milliseconds.
 */
internal class ProxyBodyStore(
    private val maxEntries: Int = 32,
    private val maxBodyBytes: Int = 2 * 1024 * 1024,
    private val maxTotalBytes: Int = 8 * 1024 * 1024,
    private val ttlMillis: Long = 30_000L,
    private val clock: () -> Long
) {
    class Entry(
        val body: ByteArray,
        val storedAt: Long
    )

    companion object {
        /**
         * Ids must be 1 to 64 letters, digits, "_" or "-"; matches requires the whole string to
         * fit.
         */
        private val idPattern = Regex("[A-Za-z0-9_-]{1,64}")
    }

    private val entries = LinkedHashMap<String, Entry>()
    /**
     * Every add, remove and eviction adjusts this value so it stays equal to the sum of all body
     * sizes.
     */
    private var currentBytes = 0

    @Synchronized
    fun put(id: String?, body: String?, encoding: String?): Boolean {
        return try {
            if (id == null || !id.matches(idPattern)) return false
            // A null body is stored as empty, and an unknown encoding or bad base64 makes put
            // return false.
            val bytes = encodeBody(body ?: "", encoding) ?: return false
            if (bytes.size > maxBodyBytes) return false
            evictExpired()
            // A duplicate id is refused, not overwritten; because the check runs after eviction,
            // an expired id can be reused.
            if (entries.containsKey(id)) return false
            if (entries.size >= maxEntries) return false
            // For example, with 7 MiB already held, a 1.5 MiB body is refused because 8.5 MiB
            // exceeds the 8 MiB cap.
            if (currentBytes + bytes.size > maxTotalBytes) return false

            entries[id] = Entry(bytes, clock())
            currentBytes += bytes.size
            true
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.h5.proxy.ProxyBodyStore", e)
            false
        }
    }

    @Synchronized
    fun remove(id: String): ByteArray? {
        return try {
            evictExpired()
            // Each body can be taken only once, so a second remove with the same id returns null.
            val entry = entries.remove(id) ?: return null
            currentBytes -= entry.body.size
            entry.body
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.h5.proxy.ProxyBodyStore", e)
            null
        }
    }

    fun encodeBody(body: String, encoding: String?): ByteArray? {
        return try {
            // A null or empty encoding means UTF-8 text, "base64" uses the standard decoder, and
            // anything else gives null.
            when (encoding) {
                "", null -> body.toByteArray(Charsets.UTF_8)
                "base64" -> try {
                    Base64.getDecoder().decode(body)
                } catch (ignored: IllegalArgumentException) {
                    null
                }
                else -> null
            }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.h5.proxy.ProxyBodyStore", e)
            null
        }
    }

    fun evictExpired() {
        try {
            val now = clock()
            val iterator = entries.values.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next()
                // Expiry is strictly after the TTL: an entry stored at 1000 with a 30000 TTL
                // survives at 31000 and is dropped at 31001.
                if (now - entry.storedAt > ttlMillis) {
                    currentBytes -= entry.body.size
                    iterator.remove()
                }
            }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.h5.proxy.ProxyBodyStore", e)
        }
    }
}
