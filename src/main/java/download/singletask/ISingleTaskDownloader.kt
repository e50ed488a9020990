package download.singletask

import app.download.SingleTaskCallback

/**
 * Downloads one file: startDownload reports to the callback until the task ends, pause and cancel
 * act on the task it started.
 */
interface ISingleTaskDownloader {
    fun startDownload(downloadItem: SingleDownloadItem, listener: SingleTaskCallback)
    fun pauseDownload()
    fun cancelDownload()
}
