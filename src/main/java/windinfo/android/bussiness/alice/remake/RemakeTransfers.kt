/*
 * Keeps a short-lived, in-memory registry of file batches under random UUID ids, each bound to an
 * identity object and a normalized site URL. put checks and registers a batch, and take hands the
 * files once to a caller whose identity and site match. remove, evictExpired and clearAll drop
 * entries and delete their files. Instance methods are synchronized, and put and take evict
 * expired entries first. Companion helpers prune old files and check names.
 */
package windinfo.android.bussiness.alice.remake

import com.selmetix.log.log1.Logger
import java.io.File
import java.net.URI
import java.util.LinkedHashMap
import java.util.UUID

class RemakeTransfers(private val clock: () -> Long = System::currentTimeMillis) {
    data class Entry(val files: List<File>, val identity: Any, val site: String?, val expires: Long)
    companion object {
        fun deleteStaleFiles(directory: File, now: Long = System.currentTimeMillis()) {
            try {
                // Anything modified more than 24 hours before now qualifies; a remake- directory
                // has its plain files deleted before itself, because a non-empty directory can't
                // be deleted.
                directory.listFiles().orEmpty().filter { now - it.lastModified() > 24 * 60 * 60 * 1000 }.forEach {
                    if (it.isDirectory && it.name.startsWith("remake-")) {
                        it.listFiles().orEmpty().filter(File::isFile).forEach(File::delete)
                        it.delete()
                    } else if (it.isFile && it.name.startsWith("sheet-")) it.delete()
                }
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.remake.RemakeTransfers\$Companion", e)
            }
        }
        fun deleteFiles(files: List<File>) {
            try {
                files.forEach {
                    it.delete()
                    // The delete of a remake- parent only succeeds once it is empty, so the
                    // batch's last file takes the directory with it.
                    it.parentFile?.takeIf { p -> p.name.startsWith("remake-") }?.delete()
                }
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.remake.RemakeTransfers\$Companion", e)
            }
        }
        fun isValidName(name: String): Boolean = try {
            name.length in 1..255 && name !in setOf(".", "..") && name.none { c -> c.isISOControl() || c in "/\\:" }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.remake.RemakeTransfers\$Companion", e)
            false
        }
    }
    private val entries = LinkedHashMap<String, Entry>()
    @Synchronized fun put(files: List<File>, identity: Any, baseUrl: String): String? = try {
        evictExpired()
        // A failed require throws and put returns null. Limits: fewer than 4 existing entries, 1
        // to 10 files, each 1 byte to 30 MiB, and 100 MiB in total; an entry expires two minutes
        // after put.
        require(entries.size < 4 && files.size in 1..10 && files.all { it.isFile && it.length() in 1..30L * 1024 * 1024 })
        require(files.sumOf { it.length() } <= 100L * 1024 * 1024)
        UUID.randomUUID().toString().also { entries[it] = Entry(files.toList(), identity, normalizeUrl(baseUrl), clock() + 2 * 60 * 1000) }
    } catch (e: Throwable) {
        Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.remake.RemakeTransfers", e)
        null
    }
    @Synchronized fun take(id: String, identity: Any, baseUrl: String): List<File>? = try {
        // On a match the entry is removed but its files stay on disk for the caller; a wrong
        // identity or site returns null and leaves the entry in place.
        evictExpired(); entries[id]?.takeIf { it.identity == identity && it.site == normalizeUrl(baseUrl) }?.also { entries.remove(id) }?.files
    } catch (e: Throwable) {
        Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.remake.RemakeTransfers", e)
        null
    }
    @Synchronized fun remove(id: String) {
        try {
            entries.remove(id)?.files?.let { deleteFiles(it) }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.remake.RemakeTransfers", e)
        }
    }
    @Synchronized fun evictExpired() {
        try {
            entries.filterValues { clock() >= it.expires }.keys.toList().forEach { remove(it) }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.remake.RemakeTransfers", e)
        }
    }
    @Synchronized fun clearAll() {
        try {
            entries.values.forEach { deleteFiles(it.files) }; entries.clear()
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.remake.RemakeTransfers", e)
        }
    }
    private fun normalizeUrl(value: String): String? = try {
        val u = URI(value); "${u.scheme}://${u.host}:${u.port}${u.rawPath}"
    } catch (e: Throwable) {
        Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.remake.RemakeTransfers", e)
        null
    }
}
