package download.singletask

/**
 * State and outcome of one file download, filled in by the downloader as the task runs.
 */
class SingleTaskResult {
    var taskID: Long = -1
    var url: String = ""
    var fileName: String = ""
    var filePath: String = ""
    /** HTTP status of the last response, 0 before one arrived. */
    var netcode: Int = 0
    /** Percent, 0 to 100. */
    var progress: Int = 0
    var currentSize: Long = 0
    var fileSize: Long = 0
}
