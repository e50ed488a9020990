/*
 * Runs one download at a time through the Aria engine, reports to a SingleTaskCallback, and can
 * show a loading dialog with a percentage. startDownload registers this object with Aria and
 * stores the item and callback. It then either reuses a stored Aria entity for the same URL
 * (reporting it, resuming it, restarting it or leaving it alone, depending on its state) or
 * creates a new task. Aria then calls the DownloadTaskListener methods, which act only on tasks
 * whose key equals the stored URL and copy progress and sizes into the shared resultItem before
 * calling the callback. When the name taken from the URL fails validation, completion parses the
 * Content-Disposition header and renames the file on disk and in Aria's record before success is
 * reported.
 */
package download.singletask.impl

import android.content.DialogInterface
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.download.SingleTaskCallback
import app.filepicker.FileHelper
import app.resources.DrawableRes2
import app.strings.StringIds
import app.resources.StyleIds as Style
import app.strings.ViewIds
import validation.FileNameChecker
import com.arialyy.aria.core.Aria
import com.arialyy.aria.core.common.HttpOption
import com.arialyy.aria.core.download.DownloadEntity
import com.arialyy.aria.core.download.DownloadTaskListener
import com.arialyy.aria.core.processor.IHttpFileLenAdapter
import com.arialyy.aria.core.task.DownloadTask
import com.arialyy.aria.util.ALog
import com.arialyy.aria.util.RecordUtil
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ThreadUtils
import com.selmetix.log.log1.LogHelper
import com.selmetix.log.log1.Logger
import com.selmetix.sky.SkyProcessor
import download.singletask.ISingleTaskDownloader
import download.singletask.SingleDownloadItem
import download.singletask.SingleTaskResult
import app.common.AppResources
import app.common.CollectionUtils
import ui.LoadingDialog
import java.io.File
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.util.Locale

/**
 * 基于Aria下载器的封装
 */
class AriaSingleDownloader : ISingleTaskDownloader, DownloadTaskListener {
    /**
     * Tag used for every ALog and Logger entry written by this class.
     */
    val TAG = "AriaSingleDownloader"

    // 下载任务ID
    private var mTaskId: Long = -1
    /**
     * Created once by showProgress on the UI thread. Its dismiss listener clears mListener and
     * unregisters this object from Aria, so after a dismiss no later event reaches the callback.
     */
    private var mProgressDialog: LoadingDialog? = null
    /**
     * Set by startDownload. Its url is compared with each task's key, so events for other
     * downloads are filtered out.
     */
    private var downloadParams: SingleDownloadItem? = null
    /**
     * One result object for the whole lifetime of this downloader. It is filled by createTask or
     * from a stored entity, then updated by the event handlers, and the same instance is passed to
     * every callback.
     */
    private var resultItem =  SingleTaskResult()
    /**
     * Set in startDownload and cleared by the dialog's dismiss listener, so every call site checks
     * it for null first.
     */
    private var mListener: SingleTaskCallback? = null
    /**
     * This and the layout below are looked up from the dialog on the first visible progress update
     * and then reused.
     */
    private var mProgressText: TextView? = null
    private var mLinearLayout: LinearLayout? = null
    /**
     * Set to true when startDownload resumes a stored task. onTaskFail reads it and clears it, so
     * only the first failure after a resume turns into a fresh download instead of an error
     * report.
     */
    private var isResume = false
    /**
     * Set when the name taken from the URL fails FileNameChecker. It makes onTaskComplete go
     * through handleContentDisposition instead of reporting success at once.
     */
    private var useServerFileName = false
    /**
     * Shared by createTask and resumeTask. useServerFileName(true), once set on it in createTask,
     * stays set for every later task this instance creates or resumes.
     */
    private val option = HttpOption()

    init {
        val sessionId = SkyProcessor.getInstance().sessionID
        // Sends the same session ID under two header names and installs ContentLengthAdapter, so
        // Aria takes the file length from that header.
        option.addHeader("windsessionid", sessionId)
            .addHeader("wind.sessionid", sessionId)
            .setFileLenAdapter(ContentLengthAdapter)
    }

    /**
     * Returns the first Content-Length value as a Long, or -1 when the header is missing or its
     * list is empty. For example, ["2048"] gives 2048.
     */
    object ContentLengthAdapter : IHttpFileLenAdapter {
        override fun handleFileLen(headers: Map<String, List<String>>): Long {
            val values = headers["Content-Length"]
            return if (CollectionUtils.isCollectionEmpty(values)) -1 else values!![0].toLong()
        }
    }

    // 去掉文件路径末尾的 .temp 后缀
    private fun removeTempSuffix(filePath: String?): String {
        // A null or empty path gives "". "a.apk.temp" gives "a.apk", and any other path is
        // returned unchanged.
        return when {
            filePath.isNullOrEmpty() -> ""
            else -> when {
                filePath.endsWith(".temp") -> filePath.substring(0, filePath.length - ".temp".length)
                else -> filePath
            }
        }
    }

    /**
     * Reduces a Content-Disposition-style string to a bare file name in this order: cut after the
     * filename parameter, strip the RFC 5987 charset prefix, drop quotes and trailing parameters,
     * drop directories, URL-decode, then replace reserved characters. Null or blank input, or any
     * exception, gives "". For example, attachment; filename="a%20b.pdf"; size=3 gives a b.pdf.
     */
    fun extractFileName(input: String?): String {
        try {
            val defaultName = ""
            if (input != null) {
                // 预处理 input
                if (input.trim { it <= ' ' }.isEmpty()) return defaultName
                // The trim predicate it <= ' ' removes control characters as well as spaces from
                // both ends.
                var processedInput = input.trim { it <= ' ' }

                // 处理可能的参数化文件名，截取参数名之后的部分
                val prefixes = arrayOf("filename*=", "filename=", "FileName=", "FILENAME=")
                // The match ignores case, so the later entries repeat "filename=". Because
                // "filename*=" is tried first, an encoded parameter wins when both are present:
                // attachment; filename*=UTF-8''x.txt leaves UTF-8''x.txt.
                for (prefix in prefixes) {
                    if (processedInput.lowercase(Locale.getDefault()).contains(prefix.lowercase(Locale.getDefault()))) {
                        val start = processedInput.lowercase(Locale.getDefault())
                            .indexOf(prefix.lowercase(Locale.getDefault())) + prefix.length
                        // When the prefix ends the string, nothing is cut and the loop tries the
                        // next prefix.
                        if (start < processedInput.length) {
                            processedInput = processedInput.substring(start)
                            break
                        }
                    }
                }

                // 处理RFC 5987编码格式 (UTF-8''encoded_filename)
                val decodedFileName = if (processedInput.contains("UTF-8''") || processedInput.contains("utf-8''")) {
                    // Keeps the text after the first two single quotes. For example,
                    // UTF-8''a%20b.txt becomes a%20b.txt, and the URL decoding below then gives a
                    // b.txt. Only the exact spellings UTF-8 and utf-8 are recognised here.
                    processedInput.substring(processedInput.indexOf("''") + 2)
                } else {
                    processedInput
                }

                // 移除引号
                val withoutQuotes = decodedFileName
                    .replace("^\"|\"$".toRegex(), "")  // 移除首尾双引号
                    .replace("^'|'$".toRegex(), "")    // 移除首尾单引号

                // 移除可能的参数部分
                val withoutParams = if (withoutQuotes.contains(";")) {
                    // Keeps only the text before the first ';', without surrounding quotes.
                    withoutQuotes.substring(0, withoutQuotes.indexOf(";")).trim().trim('"', '\'')
                } else {
                    withoutQuotes
                }

                // 移除路径部分
                val fileName = if (withoutParams.contains("/") || withoutParams.contains("\\")) {
                    // Uses whichever separator comes last, so dir\sub/name.txt gives name.txt.
                    val lastSlash = maxOf(withoutParams.lastIndexOf("/"), withoutParams.lastIndexOf("\\"))
                    withoutParams.substring(lastSlash + 1)
                } else {
                    withoutParams
                }

                // URL解码处理
                val decodedName = try {
                    // URLDecoder turns %XX escapes into characters and '+' into a space. A
                    // malformed escape such as 100%.txt throws, and the undecoded name is kept.
                    URLDecoder.decode(fileName, "UTF-8")
                } catch (e: Exception) {
                    fileName
                }

                // 清理文件名
                val cleanedFileName = decodedName
                    .replace("[\\\\/:*?\"<>|]".toRegex(), "_")  // 替换非法字符为下划线
                    .trim { it <= ' ' }

                // 如果文件名为空，返回默认名称
                return if (cleanedFileName.isEmpty()) defaultName
                else cleanedFileName
            }
        } catch (e: Exception) {
            // An unexpected exception is only printed to stderr. Control then falls through to the
            // empty result below.
            System.err.println("Error extracting filename: ${e.message}")
        }
        // Reached for null input or after a caught exception.
        return ""
    }

    /**
     * Returns true when any non-null search string occurs in input, and false for null input or on
     * an exception. With ignoreCase both sides are lowercased in the default locale, so
     * "Attachment; FILENAME=x" matches "filename=".
     */
    fun containsAny(input: String?, searchStrings: Array<out String?>, ignoreCase: Boolean): Boolean {
        if (input == null) return false
        return try {
            if (ignoreCase) searchStrings.any { it != null && input.lowercase(Locale.getDefault()).contains(it.lowercase(Locale.getDefault())) }
            else searchStrings.any { it != null && input.contains(it) }
        } catch (e: Exception) {
            System.err.println("Error checking string: ${e.message}")
            false
        }
    }


    /**
     * 创建下载任务
     */
    private fun createTask() {
        // Does nothing until startDownload has stored both the item and the listener.
        if (this.downloadParams != null && this.mListener != null) {
            var fileName = this.downloadParams!!.fileName

            if (TextUtils.isEmpty(fileName)) {
                // Used only when the item has no name. An invalid derived name is still used for
                // the cache path, and the server's name is applied on completion.
                fileName = FileHelper.fileNameFromUrl(this.downloadParams!!.url)

                if (!FileNameChecker.isValidFileName(fileName)) {
                    this.option.useServerFileName(true)
                    this.useServerFileName = true
                }
            }

            val filePath = FileHelper.buildCachePath(this.downloadParams!!.url, fileName)
            // create() returns the new task id. It is stored for cancel, pause, resume and
            // restart, and it replaces any id from an earlier task.
            this.mTaskId = Aria.download(this)
                .load(this.downloadParams!!.url)
                .setFilePath(filePath)
                .option(this.option)
                .ignoreCheckPermissions()
                .ignoreFilePathOccupy()
                .create()
            // Resets the reported id, URL, name and path, so callbacks after a restart describe
            // the new task.
            this.resultItem.taskID = this.mTaskId
            this.resultItem.url = this.downloadParams!!.url
            this.resultItem.fileName = fileName
            this.resultItem.filePath = filePath

            Logger.getInstance().writeLog(this.TAG, "创建下载任务:" + this.mTaskId + "," + this.downloadParams!!.url)
        }
    }

    /**
     * 取消下载
     */
    override fun cancelDownload() {
        // -1 means no task has been created or loaded yet, so the call is ignored.
        if (this.mTaskId != -1L) {
            Aria.download(this).load(this.mTaskId).cancel(true)
            Logger.getInstance().writeLog(this.TAG, "取消下载:" + this.mTaskId)
        }
    }

    // 处理 Content-Disposition 头
    @Throws(UnsupportedEncodingException::class)
    private fun handleContentDisposition(disposition: String, mEntity: DownloadEntity) {
        // A header without ';' has no parameters, so success is reported with the name chosen at
        // creation.
        if (disposition.contains(";")) {
            // dropLastWhile removes empty pieces left by a trailing ';'.
            val segments = disposition.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val prefixes = arrayOf("filename*=", "filename=", "FileName=", "FILENAME=")
            when {
                // Compared exactly, so only a lowercase, unpadded attachment first segment enters
                // this branch. Other spellings go to the generic else branch.
                segments[0] == "attachment" -> {
                    for (s in segments.map { it.trim() }) {
                        // Only text between the first and second '=' is used. For example,
                        // filename="a%20b.pdf" decodes to "a b.pdf", and the quotes are then
                        // removed.
                        if (!s.startsWith("filename") || !s.contains("=")) continue
                        val parts = s.split("=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        if (parts.size > 1) {
                            var fileName = URLDecoder.decode(parts[1], "utf-8")
                            fileName = fileName.replace("\"".toRegex(), "")
                            renameFile(fileName, mEntity)
                            // The first filename parameter with a value wins.
                            break
                        }
                    }
                }
                // For form-data only the third segment is read, as in form-data; name=f;
                // filename=x.txt, which gives x.txt.
                segments[0] == "form-data" && segments.size > 2 -> {
                    val s = segments[2]
                    val parts = s.split("=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    if (parts.size > 1) {
                        val fileName = URLDecoder.decode(parts[1], "utf-8").replace("\"".toRegex(), "")
                        renameFile(fileName, mEntity)
                    }
                }
                else -> {
                    // 检查是否包含任一前缀
                    val prefixFound = containsAny(disposition, prefixes, true)

                    // 如果包含任一关键字，提取文件名
                    if (prefixFound) {
                        // An empty extracted name skips renameFile.
                        val fileName = extractFileName(disposition)
                        if (!TextUtils.isEmpty(fileName)) {
                            renameFile(fileName, mEntity)
                        }
                    } else {
                        ALog.w(TAG, "不识别的Content-Disposition参数")
                        // An unrecognised header still counts as success, reported with the name
                        // chosen at creation.
                        if (this.mListener != null) this.mListener!!.onTaskSuccess(this.resultItem)
                    }
                }
            }
        } else {
            if (this.mListener != null) this.mListener!!.onTaskSuccess(this.resultItem)
        }
    }

    // 重命名文件
    private fun renameFile(newName: String, mEntity: DownloadEntity) {
        // Success is reported only from the end of this method. An early return or a caught
        // exception leaves the callback uncalled.
        try {
            if (TextUtils.isEmpty(newName)) {
                ALog.w(TAG, "重命名失败【服务器返回的文件名为空】")
                return
            }

            // Keeps only the part after the last '/' or '\', so the new name stays in the old
            // directory. For example, ../x/a.apk gives a.apk. The results "", "." and ".." are
            // rejected.
            val baseName = newName.substring(maxOf(newName.lastIndexOf('/'), newName.lastIndexOf('\\')) + 1).trim()
            if (baseName.isEmpty() || baseName == "." || baseName == "..") {
                ALog.w(TAG, "重命名失败【服务器返回的文件名无效】")
                return
            }

            ALog.d(TAG, String.format("文件重命名为：%s", baseName))
            val file = File(mEntity.filePath)
            val newPath = file.parent + "/" + baseName

            // The rename happens only if the downloaded file exists, and its result is only
            // logged. The entity, the record and resultItem are moved to the new path either way.
            if (file.exists()) {
                val isSuccess = file.renameTo(File(newPath))
                ALog.d(TAG, String.format("文件重命名%s", (if (isSuccess) "成功" else "失败")))
            }

            mEntity.fileName = baseName
            mEntity.filePath = newPath

            ALog.d(TAG, String.format("文件新路径%s", newPath))

            // Moves Aria's stored record from the old path to the new one, so later lookups of
            // this entity see the renamed file.
            RecordUtil.modifyTaskRecord(file.path, newPath, mEntity.taskType)
            this.resultItem.filePath = newPath
            this.resultItem.fileName = baseName

            // The callback runs only after the entity, the record and the result all carry the new
            // name.
            if (this.mListener != null)
                this.mListener!!.onTaskSuccess(this.resultItem)
        } catch (e: Exception) {
            // Any exception is only logged.
            ALog.e(TAG, "删除旧文件时发生异常: " + e.message)
        }
    }

    /**
     * 重新下载
     */
    private fun restartTask() {
        // Removes the old record, then createTask makes a task with a new id. The listener and
        // item must still be set, so nothing happens after the dialog has been dismissed.
        if (this.mTaskId != -1L && this.downloadParams != null && this.mListener != null) {
            Aria.download(this).load(this.mTaskId).removeRecord()
            createTask()

            Logger.getInstance().writeLog(this.TAG, "重新下载：" + this.mTaskId + "," + this.downloadParams!!.url)
        }
    }

    /**
     * 恢复下载
     */
    private fun resumeTask() {
        // Passes the shared option again, so the session headers and the length adapter apply to
        // the resumed request.
        if (this.mTaskId != -1L) {
            Aria.download(this).load(this.mTaskId).option(this.option).resume()
            Logger.getInstance().writeLog(this.TAG, "恢复下载：" + this.mTaskId)
        }
    }

    /**
     * 设置进度条
     */
    private fun setProgress(progress: Int) {
        // Posts to the UI thread because Android views may only be changed there. The text changes
        // only while the dialog is showing. The first such call caches the views, enables cancel
        // on outside touch, shows the text and sets the background.
        ThreadUtils.runOnUiThread(object :Runnable {
            override fun run() {
                if (this@AriaSingleDownloader.mProgressDialog != null) {
                    if ((this@AriaSingleDownloader.mProgressDialog as LoadingDialog).isShowing) {
                        if (this@AriaSingleDownloader.mProgressText == null) {
                            this@AriaSingleDownloader.mProgressText =
                                (this@AriaSingleDownloader.mProgressDialog as LoadingDialog).findViewById<TextView>(ViewIds.progress_bar_text)
                            this@AriaSingleDownloader.mLinearLayout =
                                (this@AriaSingleDownloader.mProgressDialog as LoadingDialog).findViewById<LinearLayout>(ViewIds.ll_bg)
                            (this@AriaSingleDownloader.mProgressDialog as LoadingDialog).setOnTouchOutsideCancel(
                                true
                            )
                            if (null != this@AriaSingleDownloader.mProgressText) this@AriaSingleDownloader.mProgressText!!.visibility =
                                View.VISIBLE
                            if (null != this@AriaSingleDownloader.mLinearLayout) this@AriaSingleDownloader.mLinearLayout!!.background =
                                AppResources.getDrawable(DrawableRes2.bg_rect_loading)
                        }

                        // Builds the label plus a newline and the percentage. Only values above
                        // 100 go through normalizeProgress, so 250 shows 83%, while negative
                        // values are shown as they are.
                        val loading = AppResources.getString(StringIds.loading)
                        var pro =
                            if ((progress > 100))
                                this@AriaSingleDownloader.normalizeProgress(progress)
                            else progress

                        val text = "$loading\n${pro}%"

                        if (this@AriaSingleDownloader.mProgressText != null)
                            this@AriaSingleDownloader.mProgressText!!.text = text
                    }
                }
            }
        })
    }

    /**
     * 显示下载进度
     */
    private fun showProgress() {
        // Shows the dialog over the top activity. A dismiss, including one from an outside touch,
        // clears the callback and unregisters this object, so later Aria events no longer reach
        // it.
        ThreadUtils.runOnUiThread(object : Runnable{
            override fun run() {
                if(mProgressDialog == null) {
                    mProgressDialog = LoadingDialog(ActivityUtils.getTopActivity(), Style.CustomProgressDialog)
                    mProgressDialog?.setOnTouchOutsideCancel(true)

                    if (mProgressDialog != null) {
                        mProgressDialog!!.setOnDismissListener(DialogInterface.OnDismissListener { dialog ->
                            mListener = null
                            Aria.download(this@AriaSingleDownloader).unRegister()
                        })
                    }
                }

                // Showing only when the dialog is hidden keeps repeated calls from showing it
                // twice.
                if(mProgressDialog != null && !mProgressDialog!!.isShowing) {
                    if (mProgressDialog != null) {
                        mProgressDialog!!.show()
                    }
                }
            }
        })
    }

    /**
     * 隐藏下载进度
     */
    private fun hideProgress() {
        // Dismissing also runs the dismiss listener set in showProgress. Because each handler
        // calls the callback before this posted dismiss, the callback is delivered before
        // mListener is cleared.
        ThreadUtils.runOnUiThread(object : Runnable {
            override fun run() {
                if (this@AriaSingleDownloader.mProgressDialog != null) {
                    if (this@AriaSingleDownloader.mProgressDialog!!.isShowing) {
                        mProgressDialog!!.dismiss()
                    }
                }
            }
        })
    }

    /**
     * Maps any value into 0..100. For values above 100 it divides by the number of hundreds,
     * rounded up: 250 gives hundreds = 3 and 250 / 3 = 83, and 101 gives hundreds = 2 and
     * 101 / 2 = 50.
     */
    private fun normalizeProgress(progress: Int): Int {
        return if (progress <= 0) 0
        else if (progress <= 100) progress
        else {
            val hundreds = (progress - 1) / 100 + 1
            progress * 100 / (hundreds * 100)
        }
    }

    /**
     * Ignores failures of tasks with other keys. The first failure after a resume restarts the
     * download without notifying the callback, and only later failures are reported.
     */
    override fun onTaskFail(task: DownloadTask?, e: Exception?) {
        try {
            if(TextUtils.equals(this.downloadParams?.url, task?.key)) {
                if (this.isResume) {
                    this.isResume = false
                    this.restartTask() //恢复下载失败后应该重新下载
                    Logger.getInstance().writeLog(TAG, this.mTaskId.toString() + "恢复下载失败，重新下载")
                } else {
                    // Copies the server's response code into the result before the error is
                    // reported.
                    this.resultItem.netcode = task!!.entity.netCode
                    if (this.mListener != null) {
                        this.mListener!!.onTaskError(this.resultItem, e)
                    }

                    this.hideProgress()
                    Logger.getInstance().writeLog(TAG, "taskId:" + this.mTaskId + " onTaskFail:" + (e?.toString()) + " ")
                }
            }
        } catch (e1: Exception) {

            // An exception thrown while handling the failure is reported in place of the original
            // one.
            if (this.mListener != null) {
                this.mListener!!.onTaskError(this.resultItem, e1)
            }

            this.hideProgress()
            Logger.getInstance().writeLog(this.TAG, "taskId:" + this.mTaskId + " onTaskFail:" + e1 + " ")
        }
    }

    /**
     * For the matching task with a non-empty path, progress is set to 100. The result is then
     * reported directly, or after the server-name rename when useServerFileName is set. An empty
     * path reports nothing but still hides the dialog.
     */
    override fun onTaskComplete(task: DownloadTask?) {
        try {
            if (task != null && TextUtils.equals(this.downloadParams?.url, task.key)) {
                if (task.entity != null) {
                    val path = task.entity.filePath
                    if (path != null && path.length != 0) {
                        this.resultItem.progress = 100
                        if (useServerFileName) {
                            handleContentDisposition(task.entity.disposition, task.entity)
                        } else {
                            if (this.mListener != null) {
                                this.mListener!!.onTaskSuccess(this.resultItem)
                            }
                        }
                    }
                }

                // Hidden after the callback, so the dismiss listener does not clear mListener
                // first.
                this.hideProgress()
                Logger.getInstance().writeLog(this.TAG, "onTaskComplete " + this.mTaskId)
            } else {
                // A completion event for any other key also hides this downloader's dialog.
                this.hideProgress()
                Logger.getInstance().writeLog(this.TAG, "taskId:" + this.mTaskId + " onTaskComplete error: Task not found")
            }
        } catch (e: Exception) {


            if (this.mListener != null) {
                this.mListener!!.onTaskError(this.resultItem, e)
            }

            this.hideProgress()
            Logger.getInstance().writeLog(this.TAG, "taskId:" + this.mTaskId + " onTaskComplete error:" + e)
        }
    }

    /**
     * On each progress event for the matching task, updates the dialog and the result, then passes
     * the result to the callback's onTaskFinish.
     */
    override fun onTaskRunning(task: DownloadTask?) {
        if (task != null) {
            try {
                if (TextUtils.equals(this.downloadParams?.url, task.key)) {
                    val entity = task.entity
                    this.setProgress(entity.percent)
                    this.resultItem.currentSize = entity.currentProgress
                    this.resultItem.progress = task.entity.percent


                    if (this.mListener != null) {
                        this.mListener!!.onTaskFinish(this.resultItem)
                    }
                }
            } catch (e: Exception) {


                if (this.mListener != null) {
                    this.mListener!!.onTaskError(this.resultItem, e)
                }

                this.hideProgress()
                Logger.getInstance().writeLog(this.TAG, "taskId:" + this.mTaskId + " onTaskRunning error:" + e)
            }
        }
    }

    /**
     * On start of the matching task, records percent, current size and total size, then passes the
     * result to the callback's onTaskCancel.
     */
    override fun onTaskStart(task: DownloadTask?) {
        if (task != null) {
            try {
                if (TextUtils.equals(this.downloadParams?.url, task.key)
                ) {
                    val entity = task.entity
                    this.resultItem.progress = entity.percent
                    this.resultItem.currentSize = task.entity.currentProgress
                    this.resultItem.fileSize = task.entity.fileSize


                    if (this.mListener != null) {
                        this.mListener!!.onTaskCancel(this.resultItem)
                    }

                    Logger.getInstance().writeLog(
                        this.TAG,
                        "taskId:" + this.mTaskId + ",fileName:" + entity.fileName + ",size:" + task.convertFileSize
                    )
                }
            } catch (e: Exception) {

                if (this.mListener != null) {
                    this.mListener!!.onTaskError(this.resultItem, e)
                }

                this.hideProgress()
                Logger.getInstance().writeLog(this.TAG, "onTaskStart error:" + e)
            }
        }
    }

    // Aria calls the listener it registered (DownloadTaskListener) for every task event; these go unused.
    override fun onWait(task: DownloadTask?) {}
    override fun onPre(task: DownloadTask?) {}
    override fun onTaskPre(task: DownloadTask?) {}
    override fun onTaskResume(task: DownloadTask?) {}
    override fun onTaskStop(task: DownloadTask?) {}
    override fun onTaskCancel(task: DownloadTask?) {}
    override fun onNoSupportBreakPoint(task: DownloadTask?) {}

    /**
     * 开始下载
     */
    override fun startDownload(downloadItem: SingleDownloadItem, listener: SingleTaskCallback) {
        // A blank URL is only logged, and the callback is not called.
        try {
            if (TextUtils.isEmpty(downloadItem.url)) {
                Logger.getInstance().writeLog(this.TAG, "下载地址为空")
            } else {
                // Registers before any task is created or resumed, so this object receives its
                // events.
                Aria.download(this).register()
                downloadParams = downloadItem
                mListener = listener
                var downloadEntity: DownloadEntity? = null

                // Among the stored entities for this URL, the last one whose url matches exactly
                // is reused.
                if (Aria.download(this).getDownloadEntity(downloadParams!!.url) != null && !Aria.download(
                        this
                    ).getDownloadEntity(downloadParams!!.url).isNullOrEmpty()
                ) {
                    val entityList =
                        Aria.download(this).getDownloadEntity(downloadParams!!.url)
                    for (entity in entityList) {
                        if (TextUtils.equals(downloadParams!!.url, entity.url)) {
                            LogHelper.i(this.TAG, "存在历史任务:" + downloadParams!!.url)
                            downloadEntity = entity
                        }
                    }
                }

                // The dialog is shown before any task work, so progress from a stored entity can
                // be displayed at once.
                if (downloadParams!!.isShowProgress) {
                    showProgress()
                }

                // Restores the stored task's id, path, name and sizes, so callbacks describe it
                // instead of a new task.
                if (downloadEntity != null) {
                    val entity = downloadEntity
                    mTaskId = entity.id
                    resultItem.taskID = mTaskId
                    resultItem.url = downloadParams!!.url
                    resultItem.filePath = entity.filePath
                    resultItem.fileName = entity.fileName
                    resultItem.progress = entity.percent
                    resultItem.fileSize = entity.fileSize
                    resultItem.currentSize = entity.currentProgress

                    if (downloadParams!!.isShowProgress)
                        setProgress(entity.percent)

                    val state = entity.state
                    // State 1 is treated as finished: if its file exists, success is reported with
                    // no download, otherwise the task is restarted. State 4 is left alone. State 2
                    // and every other value resume with isResume set.
                    when (state) {
                        1 -> {
                            val file = File(resultItem.filePath)
                            if (file.exists()) {
                                resultItem.progress = 100
                                if (mListener != null) {
                                    mListener!!.onTaskSuccess(resultItem)
                                }
                                hideProgress()
                                Logger.getInstance().writeLog(
                                    this.TAG,
                                    "任务:" + this.mTaskId + "已存在，文件" + file.name + "已存在，不需要重复下载"
                                )
                            } else {
                                // The file is gone, so the record is dropped and a new task
                                // downloads it again.
                                this.restartTask()
                            }
                        }
                        2 -> {
                            this.isResume = true
                            this.resumeTask()
                        }
                        // 任务正在进行，无需处理
                        4 -> {
                        }
                        else -> {
                            isResume = true
                            resumeTask()
                        }
                    }
                } else {
                    // No stored entity matched the URL, so a new task is created.
                    this.createTask()
                }
            }
        } catch (e: Exception) {


            // Any exception during setup is reported as an error, and the dialog is hidden.
            if (this.mListener != null) {
                this.mListener!!.onTaskError(this.resultItem, e)
            }

            this.hideProgress()
            Logger.getInstance().writeLog(this.TAG, "startDownload:" + this.mTaskId + "  error:" + e)
        }
    }

    /**
     * 暂停下载
     */
    override fun pauseDownload() {
        // Stops the loaded task, and does nothing while no task id is known.
        if (this.mTaskId != -1L) {
            Aria.download(this).load(this.mTaskId).ignoreCheckPermissions().stop()
            Logger.getInstance().writeLog(this.TAG, "暂停下载:" + this.mTaskId)
        }
    }

}
