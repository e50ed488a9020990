package windinfo.android.bussiness.alice.bridge

/**
 * Bytes a WebFileChooserFiles instance may hold in its cache folder at once. A reservation past
 * the limit throws FileChooserLimitException(CACHE) and reserves nothing.
 */
class ByteQuota(private val limit: Long = 268435456L) {
    private var used = 0L

    @Synchronized
    fun reserve(bytes: Long) {
        if (used + bytes > limit) throw FileChooserLimitException(FileChooserLimitException.Kind.CACHE)
        used += bytes
    }

    @Synchronized
    fun release(bytes: Long) {
        used = (used - bytes).coerceAtLeast(0L)
    }
}
