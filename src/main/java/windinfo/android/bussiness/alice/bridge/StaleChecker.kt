package windinfo.android.bussiness.alice.bridge

/**
 * A file-input cache folder is stale when no live instance owns it and it has not been touched
 * for an hour (a folder left behind by a closed instance or an earlier process).
 */
object StaleChecker {
    private const val STALE_AFTER_MS = 60 * 60 * 1000L

    @JvmStatic
    fun isStale(lastModified: Long, now: Long, active: Boolean): Boolean = !active && now - lastModified > STALE_AFTER_MS
}
