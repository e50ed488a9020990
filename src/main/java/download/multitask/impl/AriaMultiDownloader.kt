/*
 * Downloads a list of URLs as one Aria download group and reports group progress to an
 * IMultiTaskResult listener. startDownload registers this object with Aria, builds session headers
 * and creates the group in the cache directory. It keeps the returned id, which pauseDownload and
 * cancelDownload use. Aria then calls the annotated methods: the group-level ones write status
 * into the shared TaskBatch and forward it to the listener, and stop, cancel, fail and complete
 * unregister this receiver. On completion each sub-entity is copied into the batch's results.
 */
package download.multitask.impl

import download.singletask.impl.AriaSingleDownloader.ContentLengthAdapter as HttpFileLenAdapters
import app.task.TaskBatch
import com.arialyy.annotations.DownloadGroup
import com.arialyy.aria.core.Aria
import com.arialyy.aria.core.common.HttpOption
import com.arialyy.aria.core.download.DownloadEntity
import com.arialyy.aria.core.task.DownloadGroupTask
import com.selmetix.log.log1.Logger
import com.selmetix.sky.SkyProcessor
import app.common.CollectionUtils
import download.multitask.IMultiTaskResult
import download.multitask.IMultiTasksDownloader
import download.multitask.MultiDownloadItem
import download.singletask.SingleTaskResult
import app.filepicker.FileHelper
import java.io.FileNotFoundException

class AriaMultiDownloader : IMultiTasksDownloader {

    val TAG = "AriaMultiDownloader"

    /**
     * Set by startDownload; every callback uses a safe call, so events arriving before the first
     * start only reach the log.
     */
    var mListener: IMultiTaskResult? = null

    /**
     * Group id returned by Aria's create; it is -1 before the first start and after
     * cancelDownload, and both pauseDownload and cancelDownload load the group by this id.
     */
    var mTaskID = -1L

    /**
     * Replaced on each startDownload, so every group gets its own status field and results list.
     */
    var mResult: TaskBatch = TaskBatch()

    /**
     * Number of URLs in the current group; it is only assigned and written to the log.
     */
    var count = 0

    override fun pauseDownload() {
        try {
            Logger.getInstance().writeLog(TAG, "pauseDownload taskId:${mTaskID}")
            // Unlike cancelDownload, stopping leaves mTaskID unchanged, so the same group id can
            // be loaded again.
            Aria.download(this).loadGroup(mTaskID).stop()
        } catch (e: Exception) {
            Logger.getInstance().writeLog(TAG, "pauseDownload taskId:${mTaskID} error:$e")
        }
    }

    override fun cancelDownload() {
        try {
            Logger.getInstance().writeLog(TAG, "cancelDownload taskId:${mTaskID}")
            // After a successful cancel the id is reset to -1; if cancel throws, the old id is
            // kept and only logged.
            Aria.download(this).loadGroup(mTaskID).cancel(true)
            mTaskID = -1
        } catch (e: Exception) {
            Logger.getInstance().writeLog(TAG, "cancelDownload taskId:${mTaskID} error:$e")
        }
    }

    /**
     * 组任务预处理
     *
     * @param task 任务详情
     */
    @DownloadGroup.onPre
    fun onPre(task: DownloadGroupTask) {
    }

    /**
     * 组任务开始下载
     */
    @DownloadGroup.onTaskPre
    fun onTaskPre(task: DownloadGroupTask) {
        try {
            // Status 0 marks the start; running later overwrites it with the group percentage.
            mResult.status = 0
            mListener?.onStart(mResult)
        } catch (e: Exception) {
            Logger.getInstance().writeLog(TAG, "taskId:${mTaskID} onTaskPre error:$e")
        }
    }

    /**
     * 子任务开始下载
     *
     * @param groupTask 任务详情
     * @param subEntity 子任务实体
     */
    @DownloadGroup.onSubTaskPre
    fun onSubTaskPre(groupTask: DownloadGroupTask?, subEntity: DownloadEntity?) {}

    /**
     * 任务下载中
     *
     * @param task 任务详情
     */
    @DownloadGroup.onTaskRunning
    fun running(task: DownloadGroupTask?) {
        if (task == null) return
        try {
            // Status carries the whole group's percent as Aria reports it, not a per-file value.
            mResult.status = task.percent
            mListener?.onProgress(mResult)
        } catch (e: Exception) {
            Logger.getInstance().writeLog(TAG, "taskId:${mTaskID} group running error:$e")
        }
    }


    /**
     * 子任务下载中
     *
     * @param groupTask 任务详情
     * @param subEntity 子任务实体
     */
    @DownloadGroup.onSubTaskRunning
    fun onSubTaskRunning(groupTask: DownloadGroupTask?, subEntity: DownloadEntity?) {
        // 子任务下载中

    }


    /**
     * 任务开始下载
     *
     * @param task 任务详情
     */
    @DownloadGroup.onTaskStart
    fun taskStart(task: DownloadGroupTask?) {
        Logger.getInstance().writeLog(TAG, "taskId:${mTaskID} taskStart")
    }

    /**
     * 子任务开始下载
     *
     * @param groupTask 任务详情
     * @param subEntity 子任务实体
     */
    @DownloadGroup.onSubTaskStart
    fun onSubTaskStart(groupTask: DownloadGroupTask?, subEntity: DownloadEntity?) {}

    /**
     * 任务停止下载事件
     *
     * @param task 任务详情
     */
    @DownloadGroup.onTaskStop
    fun taskStop(task: DownloadGroupTask?) {
        try {
            Logger.getInstance().writeLog(TAG, "taskId:${mTaskID} taskStop")
            // Unregistering stops callback delivery to this object; startDownload registers it
            // again for the next group.
            Aria.download(this).unRegister()
        } catch (e: Exception) {
            Logger.getInstance().writeLog(TAG, "taskId:${mTaskID} taskStop error:$e")
        }
    }

    /**
     * 任务取消事件
     *
     * @param task 任务详情
     */
    @DownloadGroup.onTaskCancel
    fun taskCancel(task: DownloadGroupTask?) {
        try {
            Logger.getInstance().writeLog(TAG, "taskId:${mTaskID} taskCancel")
            Aria.download(this).unRegister()
        } catch (e: Exception) {
            Logger.getInstance().writeLog(TAG, "taskId:${mTaskID} taskCancel error:$e")
        }
    }

    /**
     * 任务停止下载事件
     *
     * @param groupTask 任务详情
     * @param subEntity 子任务实体
     */
    @DownloadGroup.onSubTaskStop
    fun onSubTaskStop(groupTask: DownloadGroupTask?, subEntity: DownloadEntity?) {}

    /**
     * 任务恢复下载事件
     *
     * @param task 任务详情
     */
    @DownloadGroup.onTaskResume
    fun taskResume(task: DownloadGroupTask?) {}

    /**
     * 任务失败事件
     *
     * @param task 任务详情
     */
    @DownloadGroup.onTaskFail
    fun taskFail(task: DownloadGroupTask?) {
        try {
            Logger.getInstance().writeLog(TAG, "taskId:${mTaskID} taskFail")
            // onError is sent only when Aria passes a task, but the receiver is unregistered
            // either way; the error is always a new FileNotFoundException, whatever the cause.
            task?.let {
                mListener?.onError(mResult, FileNotFoundException())
            }
            Aria.download(this).unRegister()
        } catch (e: Exception) {
            Logger.getInstance().writeLog(TAG, "taskId:${mTaskID} taskFail error:$e")
        }

    }

    /**
     * 子任务失败事件
     *
     * @param groupTask 任务详情
     * @param subEntity 子任务实体
     */
    @DownloadGroup.onSubTaskFail
    fun onSubTaskFail(groupTask: DownloadGroupTask?, subEntity: DownloadEntity?) {
        try {
            Logger.getInstance().writeLog(TAG, "onSubTaskFail taskId:${mTaskID} url:${subEntity?.url}")
            // Each failing sub-task reports onError on its own, so one group can produce several
            // error calls in addition to taskFail; exceptions thrown here are dropped without
            // logging.
            mListener?.onError(mResult, FileNotFoundException())
        } catch (e: Exception) {

        }
    }

    /**
     * 任务完成事件
     *
     * @param task 任务详情
     */
    @DownloadGroup.onTaskComplete
    fun taskComplete(task: DownloadGroupTask?) {
        try {
            Logger.getInstance().writeLog(TAG, "taskId:${mTaskID} taskComplete")

            // Each sub-entity is appended to mResult.results, which holds only this group's
            // entries.
            task?.let {
                val entity = task.entity
                // A null entity or an empty sub-entity list leaves results unchanged, yet status
                // still becomes 100 and onCompleted still fires.
                if (CollectionUtils.isCollectionNotEmpty(entity?.subEntities)) {
                    val mutableList = task.entity.subEntities
                    mutableList.forEach {
                        // Each sub-entity maps to one SingleTaskResult with name, path and URL; a
                        // group of three URLs adds three entries.
                        val item = SingleTaskResult()
                        item.fileName = it.fileName
                        item.filePath = it.filePath
                        item.url = it.url
                        CollectionUtils.addItem(mResult.results, item)
                    }
                }
            }

            mResult.status = 100
            mListener?.onCompleted(mResult)
            Aria.download(this).unRegister()
        } catch (e: Exception) {
            Logger.getInstance().writeLog(TAG, "taskId:${mTaskID} taskComplete error:$e")
        }
    }

    /**
     * 子任务完成事件
     *
     * @param groupTask 任务详情
     * @param subEntity 子任务实体
     */
    @DownloadGroup.onSubTaskComplete
    fun onSubTaskComplete(groupTask: DownloadGroupTask?, subEntity: DownloadEntity?) {
    }

    /**
     * 任务等待事件
     *
     * @param task 任务详情
     */
    @DownloadGroup.onWait
    fun taskWait(task: DownloadGroupTask) {
    }


    /**
     * 开始下载多任务
     */
    override fun startDownload(downloadItem: MultiDownloadItem, listener: IMultiTaskResult) {
        try {
            // An empty list only logs and returns: the listener gets no callback and nothing is
            // registered with Aria.
            if (CollectionUtils.isCollectionEmpty(downloadItem.urls)) {
                Logger.getInstance().writeLog(TAG, "startDownload error: Download List is Empty !")
                return
            }
            // Registering before create lets the annotated methods of this object receive the new
            // group's events.
            Aria.download(this)
                    .register()
            mListener = listener
            mResult = TaskBatch()
            count = downloadItem.urls.size
            //创建一个任务
            val urls = ArrayList<String>()
            urls.addAll(downloadItem.urls)
            // Stays empty; it is passed unchanged to setSubFileName.
            val subFileNames = ArrayList<String>()


            //下载文件
            val sessionID = SkyProcessor.getInstance().sessionID
            val option = HttpOption()
            // The session id from SkyProcessor is sent under both header names, and the length
            // adapter is the single downloader's ContentLengthAdapter under a local alias.
            option.addHeader("windsessionid", sessionID)
                    .addHeader("wind.sessionid", sessionID)
                    .setFileLenAdapter(HttpFileLenAdapters)
            Logger.getInstance().writeLog(TAG, "startDownload taskId:$mTaskID task count: $count")

            val group = FileHelper.instance.getCacheDirPath()
            // The id returned by create replaces the previous one, so pause and cancel always act
            // on the most recent group.
            mTaskID = Aria.download(this)
                    .loadGroup(urls)//要下载的文件的地址
                    .setDirPath(group)//文件保存路径,必须是文件夹路径
                    .setSubFileName(subFileNames)
                    .ignoreTaskOccupy()
                    .ignoreCheckPermissions()
                    .ignoreFilePathOccupy()
                    .option(option)
                    .unknownSize()
                    .create()
        } catch (e: Exception) {
            Logger.getInstance().writeLog(TAG, "startDownload taskId:$mTaskID error:$e")
            // The error goes to the listener argument directly, since mListener is still unset if
            // register threw.
            listener.onError(mResult, e)
        }
    }
}
