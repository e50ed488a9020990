package downloader

import app.download.SingleTaskCallback
import com.arialyy.aria.core.Aria
import core.AppHolder
import download.singletask.SingleDownloadItem
import download.singletask.SingleTaskResult
import download.singletask.impl.AriaSingleDownloader

/**
 * Downloads one file into the app cache (FileHelper.buildCachePath) with the app's Aria downloader
 * (AriaSingleDownloader), one downloader per file, so several run at once. A downloader leaves Aria
 * once its file is done, so a later download of the same URL is not reported to it again.
 */
object DownloadManager {

    @JvmStatic
    fun startDownload(url: String, fileName: String?, listener: DownloadListener) {
        Aria.init(AppHolder.getAppContext())
        val item = SingleDownloadItem()
        item.url = url
        item.fileName = fileName ?: ""
        val downloader = AriaSingleDownloader()
        downloader.startDownload(item, object : SingleTaskCallback {
            override fun onTaskSuccess(taskResult: SingleTaskResult) {
                Aria.download(downloader).unRegister()
                listener.onComplete(taskResult)
            }

            override fun onTaskError(taskResult: SingleTaskResult, e: Throwable?) {
                Aria.download(downloader).unRegister()
                listener.onError(taskResult, e)
            }

            override fun onTaskCancel(taskResult: SingleTaskResult) {
            }

            override fun onTaskFinish(taskResult: SingleTaskResult) {
            }
        })
    }
}
