package download.multitask

/**
 * The URLs of one batch download.
 */
class MultiDownloadItem {
    var urls: MutableList<String> = arrayListOf()
}
