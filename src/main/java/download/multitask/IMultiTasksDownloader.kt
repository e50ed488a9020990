package download.multitask

/**
 * Downloads several files as one task, reporting the batch to an IMultiTaskResult.
 */
interface IMultiTasksDownloader {
    fun startDownload(downloadItem: MultiDownloadItem, listener: IMultiTaskResult)
    fun pauseDownload()
    fun cancelDownload()
}
