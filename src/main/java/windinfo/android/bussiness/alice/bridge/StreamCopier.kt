package windinfo.android.bussiness.alice.bridge

import java.io.InputStream
import java.io.OutputStream

/**
 * Copies a picked file into the chooser cache. Stops quietly as soon as keepGoing says no; a
 * source longer than maxBytes (the 100 MiB batch limit) fails with FileChooserLimitException.
 */
class StreamCopier(private val maxBytes: Long = 104857600L) {

    fun copy(source: InputStream, target: OutputStream, keepGoing: () -> Boolean): Long {
        val buffer = ByteArray(64 * 1024)
        var total = 0L
        while (keepGoing()) {
            val read = source.read(buffer)
            if (read < 0) break
            total += read
            if (total > maxBytes) throw FileChooserLimitException(FileChooserLimitException.Kind.BATCH)
            target.write(buffer, 0, read)
        }
        target.flush()
        return total
    }
}
