package download.singletask

/**
 * What to download: the URL, the name to save it under (empty: taken from the URL, or from the
 * server when the URL gives no usable name) and whether a progress dialog shows.
 */
class SingleDownloadItem {
    var url: String = ""
    var fileName: String = ""
    var isShowProgress: Boolean = false
}
