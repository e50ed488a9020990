package downloader

import download.singletask.SingleTaskResult

/**
 * Outcome of a DownloadManager download, called on the main thread.
 */
interface DownloadListener {
    fun onComplete(taskResult: SingleTaskResult)
    fun onError(taskResult: SingleTaskResult, e: Throwable?)
}
