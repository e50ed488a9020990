package windinfo.android.bussiness.alice.bridge

/**
 * A web file-input selection broke a size limit: one file over 50 MiB, a batch over 100 MiB, or
 * the chooser's cache quota full.
 */
class FileChooserLimitException(val kind: Kind) : Exception("File chooser limit: $kind") {
    enum class Kind { FILE, BATCH, CACHE }
}
