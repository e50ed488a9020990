/*
 * Downloads a list of URLs one after another through a single AriaSingleDownloader and shows a
 * loading dialog with the overall percentage. startDownload resets the URL list, the counters and
 * the TaskBatch, opens the dialog and starts the first file. Each success appends its result,
 * advances index and starts the next URL, until the last one triggers onCompleted. Progress
 * combines the count of finished files with the current file's share. Dismissing the dialog drops
 * the listener and pauses the downloader.
 */
package download.multitask.impl

import android.annotation.SuppressLint
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.task.TaskBatch
import app.download.SingleTaskCallback
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ThreadUtils
import app.common.AppResources
import app.common.CollectionUtils
import download.multitask.IMultiTaskResult
import download.multitask.IMultiTasksDownloader
import download.multitask.MultiDownloadItem
import download.singletask.SingleDownloadItem
import download.singletask.SingleTaskResult
import download.singletask.impl.AriaSingleDownloader as SingleDownloaderOnly
import app.resources.DrawableRes2
import app.strings.StringIds
import app.resources.StyleIds as Style
import app.strings.ViewIds
import ui.LoadingDialog

class AriaMultiDownloader2 : IMultiTasksDownloader {

    val TAG = "AriaMultiDownloader"

    var mListener: IMultiTaskResult? = null

    var mResult: TaskBatch = TaskBatch()

    /**
     * Created on the first showProgress and reused for later batches.
     */
    private var mProgressDialog: LoadingDialog? = null

    /**
     * Looked up on the first setProgress call while the dialog is showing, then kept.
     */
    private var mProgressText: TextView? = null

    private var mLinearLayout: LinearLayout? = null

    private fun hideProgress() {
        ThreadUtils.runOnUiThread {
            if (mProgressDialog == null) return@runOnUiThread
            mProgressDialog?.let {
                if (it.isShowing) {
                    it.dismiss()
                }
            }
        }
    }


    var count: Int = 0

    /**
     * Position of the file being downloaded; after each success it equals the number of files
     * already done.
     */
    var index: Int = 0

    @SuppressLint("SetTextI18n")
    private fun setProgress(progress: Int) {
        ThreadUtils.runOnUiThread {
            mProgressDialog?.let {
                if (it.isShowing) {
                    // The views are set up once, the first time progress arrives while the dialog
                    // shows: the text is made visible and the background replaced.
                    if (mProgressText == null) {
                        mProgressDialog?.let {
                            mProgressText = it.findViewById(ViewIds.progress_bar_text)
                            mLinearLayout = it.findViewById(ViewIds.ll_bg)
                            mProgressDialog?.setOnTouchOutsideCancel(true)
                            mProgressText?.visibility = View.VISIBLE
                            mLinearLayout?.background = AppResources.getDrawable(DrawableRes2.bg_rect_loading)
                        }
                    }
                    // With progress 37 the text is the loading string, a line break, then 37%.
                    val text = StringBuffer()
                            .append(AppResources.getString(StringIds.loading))
                            .append("\n")
                            .append(progress)
                            .append("%")
                            .toString()
                    mProgressText?.text = text
                }
            }


        }
    }

    private fun showProgress() {
        ThreadUtils.runOnUiThread {
            if (mProgressDialog == null) {
                // The dialog uses the current top activity as its context.
                mProgressDialog = LoadingDialog(ActivityUtils.getTopActivity(), Style.CustomProgressDialog)
                mProgressDialog?.setOnTouchOutsideCancel(true)
                // Closing the dialog detaches the listener, so later callbacks no longer reach the
                // caller, and pauses the shared single downloader.
                mProgressDialog?.setOnDismissListener {
                    mListener = null
                    downloader.pauseDownload()
                }
            }
            mProgressDialog?.let {
                if (!it.isShowing) {
                    it.show()
                }
            }
        }
    }


    /**
     * One downloader serves every file; only one file is in progress at a time.
     */
    val downloader = SingleDownloaderOnly()

    override fun pauseDownload() {
        try {
            downloader.pauseDownload()
            hideProgress()
        } catch (e: Exception) {
            hideProgress()
            mListener?.onError(mResult, e)
        }
    }

    override fun cancelDownload() {
        try {
            downloader.cancelDownload()
            hideProgress()
        } catch (e: Exception) {
            hideProgress()
            mListener?.onError(mResult, e)
        }
    }


    var urls: MutableList<String> = ArrayList()

    /**
     * Starts one URL; the success callback calls this method again with the next URL, so the list
     * is walked through chained callbacks.
     */
    fun downloadSingleFile(url: String) {
        val item = SingleDownloadItem()
        item.url = url
        downloader.startDownload(item, object : SingleTaskCallback {
            override fun onTaskSuccess(taskResult: SingleTaskResult) {
                try {
                    index++
                    CollectionUtils.addItem(mResult.results, taskResult)

                    // When index reaches count, every URL has succeeded.
                    if (index < count) {
                        // With count 4, after the first file index is 1 and this gives 25.
                        val progress = (100.0 / (count) * index).toInt()
                        setProgress(progress)
                        mResult.status = progress
                        downloadSingleFile(urls[index])
                    } else {
                        // onCompleted runs before hideProgress, whose dismiss handler sets
                        // mListener to null.
                        mListener?.onCompleted(mResult)
                        setProgress(100)
                        hideProgress()
                    }
                } catch (e: Exception) {
                    hideProgress()
                    mListener?.onError(mResult, e)
                }
            }

            override fun onTaskFinish(taskResult: SingleTaskResult) {
                try {
                    // p2 is the share of files already done and p1 the current file's share scaled
                    // by its own progress: with count 4, index 1 and file progress 50, p1 is 12.5
                    // and p2 is 25, giving 37 after truncation.
                    val p1 = 100.0 / count * (taskResult.progress / 100.0)
                    val p2 = 100.0 / count * index
                    val progress = (p1 + p2).toInt()
                    setProgress(progress)
                    mResult.status = progress
                    mListener?.onProgress(mResult)
                } catch (e: Exception) {
                    hideProgress()
                    mListener?.onError(mResult, e)
                }
            }

            override fun onTaskCancel(taskResult: SingleTaskResult) {
            }

            // A failing file ends the batch, because the remaining URLs are never started.
            override fun onTaskError(taskResult: SingleTaskResult, e: Throwable?) {
                hideProgress()
                mListener?.onError(mResult, e)
            }
        })
    }

    /**
     * 开始下载多任务
     */
    override fun startDownload(downloadItem: MultiDownloadItem, listener: IMultiTaskResult) {
        try {
            // An empty list returns with no callback and no dialog.
            if (CollectionUtils.isCollectionEmpty(downloadItem.urls)) {
                return
            }
            mListener = listener
            count = CollectionUtils.sizeOfCollection(downloadItem.urls)
            urls.clear()
            urls.addAll(downloadItem.urls)
            // Resetting index and results lets the same instance run a new batch after an earlier
            // one.
            index = 0
            mResult = TaskBatch()
            showProgress()
            // Only the first URL is started here; the later ones are started from onTaskSuccess.
            downloadSingleFile(urls[index])
            mResult.status = 0
        } catch (e: Exception) {
            hideProgress()
            mListener?.onError(mResult, e)
        }
    }


}
