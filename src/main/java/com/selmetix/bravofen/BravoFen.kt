/*
 * Checks for app updates and turns the result into a dialog, a callback result or a silent
 * background APK download. After init stores the collector and builds the task runner, queryUpdate
 * goes through queryWithCache, then queryByItem, then queryUpdateInfo. On the way back,
 * RecordCallback keeps only the first newer APK and DialogCallback decides whether to show a
 * dialog. The fields cachedUpdateInfo and queryInProgress are shared between these paths. A
 * finished auto-download fills cachedUpdateInfo, so the next query answers from memory instead of
 * the network.
 */
package com.selmetix.bravofen

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.apk.ApkDownloader
import app.apk.DownloadCallback
import app.callback.AppInfoProvider
import app.callback.ConditionCheck
import app.callback.ResultCallback
import app.task2.TaskFilter
import app.update2.UpdateRequest
import app.version.SubVersionProvider
import app.version.UpdateCache
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.selmetix.bravofen.constant.ProdCode
import com.selmetix.bravofen.constant.RecordStatus
import com.selmetix.bravofen.constant.ResultCode
import com.selmetix.bravofen.impl.DefaultUpdateAlertDialog
import com.selmetix.bravofen.plugin.PluginApi
import com.selmetix.bravofen.service.donwloader.DownloadManager
import com.selmetix.bravofen.service.donwloader.UpdateRecordStore
import com.selmetix.bravofen.service.donwloader.model.UpdateSubmitRecord
import com.selmetix.bravofen.service.wrapper.UpdatableItem
import com.selmetix.bravofen.service.wrapper.UpdateInfoWrapper
import com.selmetix.bravofen.task.internal.TaskManager
import com.selmetix.bravofen.task.internal.UpdateTaskRunner
import com.selmetix.bravofen.util.AppContextHolder
import com.selmetix.bravofen.util.BravoFenLogger
import com.selmetix.bravofen.util.ExtraParams
import com.selmetix.bravofen.util.FailureLimiter
import com.selmetix.bravofen.util.NetworkPolicy
import com.selmetix.bravofen.util.UpdatableItemFactory
import com.selmetix.bravofen.util.UpdatePolicy
import com.selmetix.bravofen.util.VersionComparator
import bravofen.store.UpdateStore

@SuppressLint("StaticFieldLeak")
object BravoFen {

    /**
     * Must be set by init before any query or record handling; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var collector: AppInfoProvider
    var updateClient: UpdateTaskRunner? = null

    /**
     * Set only by a successful auto-download; while non-null, queryWithCache never queries the
     * network.
     */
    @JvmField
    var cachedUpdateInfo: UpdateInfoWrapper? = null
    @Volatile
    internal var applicationId: String? = null
    /**
     * Blocks repeated non-disturb queries; in the code shown, only setPromptType clears it.
     */
    @JvmField
    var queryInProgress = false
    private var dialogClass: Class<out DefaultUpdateAlertDialog> = DefaultUpdateAlertDialog::class.java

    private val taskManager = TaskManager()

    @JvmStatic
    fun init(context: Context, collector: AppInfoProvider) {
        // Assigned first because handleSubmitRecord, reached at the end of init, reads the
        // collector's debug flag.
        this.collector = collector
        AppContextHolder.init(context)
        PluginApi.initialize(context)

        val client = UpdateTaskRunner.create(context, taskManager, UpdateStore.getStore())
        // The previous runner is released before being replaced, so calling init twice does not
        // leave two runners active.
        updateClient?.release()
        updateClient = client
        DownloadManager.restore()
        // The latest stored submit record is copied into UpdateStore and, in debug mode, reported
        // with a toast.
        UpdateRecordStore.latest()?.let { record ->
            UpdateStore.saveRecord(record)
            handleSubmitRecord(collector, record)
        }
    }

    @JvmStatic
    fun registerTaskHandler(taskType: String, handler: TaskFilter) {
        taskManager.register(taskType, handler)
    }

    @JvmStatic
    fun setDialogClass(clz: Class<out DefaultUpdateAlertDialog>) {
        dialogClass = clz
    }

    @JvmStatic
    fun setPromptType(type: Int) {
        UpdateStore.savePromptType(type)
        queryInProgress = false
    }

    @JvmStatic
    fun queryUpdate(
        prodCode: ProdCode, disturb: Boolean,
        upgradeMode: Int, callback: ResultCallback<MutableList<UpdateInfoWrapper>>?,
    ) {
        queryWithCache(prodCode.code, disturb, upgradeMode, callback)
    }

    private fun showApkUpdateSuccess(updateRecord: UpdateSubmitRecord) {
        ToastUtils.showLong("Apk包更新成功，版本 = ${updateRecord.newVersion}")
    }

    private fun showPatchUpdateSuccess(updateRecord: UpdateSubmitRecord) {
        ToastUtils.showLong("补丁包应用成功，tinkerId = ${updateRecord.newVersion}")
    }

    /**
     * Debug builds only: downloadType 1 shows an APK-success toast and 2 a patch-success toast,
     * each after 10000 ms; other types show nothing.
     */
    fun handleSubmitRecord(collector: AppInfoProvider, updateRecord: UpdateSubmitRecord) {
        if (collector.isDebugMode()) {
            if (updateRecord.downloadType == 1) {
                ThreadUtils.runOnUiThreadDelayed({ showApkUpdateSuccess(updateRecord) }, 10000)
            }
            if (updateRecord.downloadType == 2) {
                ThreadUtils.runOnUiThreadDelayed({ showPatchUpdateSuccess(updateRecord) }, 10000)
            }
        }
    }

    /**
     * Requires a non-empty URL, a non-empty checksum and a positive size. Any failure, including
     * one thrown by ApkDownloader, is only logged, so the callback is never notified.
     */
    fun downloadApk(updateInfo: UpdateInfoWrapper, callback: DownloadCallback) {
        try {
            val downloadUrl = updateInfo.downloadUrl
            if (downloadUrl.isEmpty()) {
                throw RuntimeException("请传入正确的下载地址")
            }
            val size = updateInfo.size
            val md5 = updateInfo.verifyValue
            if (md5.isEmpty()) {
                throw RuntimeException("请传入合法的校验字段")
            }
            if (size <= 0) {
                throw RuntimeException("请传入正确的下载大小")
            }
            // The callback is registered after download() is configured and before execute()
            // starts the work.
            ApkDownloader.download(downloadUrl, size, md5)
            ApkDownloader.registerCallback(callback)
            ApkDownloader.execute()
        } catch (e: Exception) {
            BravoFenLogger.error(e.message ?: "Silence download error")
        }
    }

    private class AutoDownloadCallback(val wrapper: UpdateInfoWrapper) : DownloadCallback() {
        override fun onSucceeded(resultPath: String) {
            cachedUpdateInfo = wrapper
        }
    }

    /**
     * Downloads only when upgradeAction is 2, the network policy allows it, Wi-Fi is connected and
     * no download record exists for this update.
     */
    fun autoDownload(apk: UpdateInfoWrapper) {
        if (apk.upgradeAction != 2) {
            return
        }
        if (NetworkPolicy.isAllowed() && NetworkUtils.isWifiConnected() && DownloadManager.findRecord(
                apk
            ) == null
        ) {
            downloadApk(apk, AutoDownloadCallback(apk))
        }
    }

    fun queryByItem(prodItem: UpdatableItem, callback: ResultCallback<MutableList<UpdateInfoWrapper>>) {
        queryUpdateInfo(prodItem, RecordCallback(prodItem, callback))
    }

    /**
     * Reduces the server list to the first entry of type 1 whose latestVersion is newer than the
     * item's version, and passes only that entry on. If none matches, the wrapped callback gets no
     * call at all.
     */
    private class RecordCallback(
        val item: UpdatableItem,
        val callback: ResultCallback<MutableList<UpdateInfoWrapper>>
    ) : ResultCallback<MutableList<UpdateInfoWrapper>> {
        override fun onSuccess(data: MutableList<UpdateInfoWrapper>): Boolean {
            if (data.isNotEmpty()) {
                val apk = data.firstOrNull {
                    it.type == 1 &&
                            VersionComparator.isNewer(it.latestVersion, item.version)
                }
                apk?.let {
                    val r = UpdateSubmitRecord()
                    r.userId = collector.getLinkStatus()
                    r.terminalId = collector.getDeviceId()
                    r.oldVersion = AppUtils.getAppVersionName()
                    r.newVersion = it.latestVersion
                    r.identifyValue = it.verifyValue
                    r.enableTimestamp = System.currentTimeMillis()
                    r.strategyId = it.strategyId
                    r.downloadType = it.type
                    // The record starts as not downloaded, with result code E401, and is stored
                    // before the caller hears about the update.
                    r.status = RecordStatus.NOT_DOWNLOAD
                    r.resultCode = ResultCode.E401
                    UpdateRecordStore.save(r)
                    callback.onSuccess(arrayListOf(it))
                }
                // The full list is cached and checked for plugins whether or not a newer APK was
                // found. The wrapped callback's return value is ignored and true is always
                // returned.
                UpdateCache.save(data)
                PluginApi.checkPlugin(data, item.prodId.toIntOrNull())
            }
            return true
        }

        override fun onFailed(errorCode: Int, errorMessage: String): Boolean {
            return callback.onFailed(errorCode, errorMessage)
        }
    }

    fun queryWithCache(
        productCode: String, disturb: Boolean, upgradeMode: Int,
        callback: ResultCallback<MutableList<UpdateInfoWrapper>>?,
    ) {
        val cache = cachedUpdateInfo
        // A true return from the callback means it consumed the cached update; otherwise the
        // dialog is shown with disturb false, so the prompt-interval rule applies.
        if (cache != null) {
            if (callback != null && callback.onSuccess(arrayListOf(cache))) {
                return
            }
            showUpdateDialog(cachedUpdateInfo!!, false)
            return
        }
        // Disturb queries are never deduplicated; others return early while a previous non-disturb
        // query is still flagged.
        if (!disturb) {
            if (queryInProgress) {
                return
            }
            queryInProgress = true
        }
        // Query update information
        queryByItem(UpdatableItemFactory.create(UpdatableItem(productCode).also {
            it.upgradeMode = upgradeMode
        }), DialogCallback(callback, disturb))
    }

    /**
     * A dialog is shown for data[0] only when the list is non-empty and the caller's callback is
     * absent or returns false.
     */
    private class DialogCallback(
        val callback: ResultCallback<MutableList<UpdateInfoWrapper>>?,
        val disturb: Boolean
    ) : ResultCallback<MutableList<UpdateInfoWrapper>> {
        override fun onSuccess(data: MutableList<UpdateInfoWrapper>): Boolean {
            var consumed = false
            if (data.isNotEmpty()) {
                consumed = callback?.onSuccess(data) ?: false
            }
            if (!consumed && data.isNotEmpty()) {
                showUpdateDialog(data[0], disturb)
            }
            return true
        }

        override fun onFailed(errorCode: Int, errorMessage: String): Boolean {
            // A failure the caller does not handle shows the easy_up_last_version toast, but only
            // for disturb queries. Both methods always return true.
            if (callback?.onFailed(errorCode, errorMessage) != true) {
                if (disturb) {
                    ToastUtils.showShort(StringUtils.getString(R.string.easy_up_last_version))
                }
            }
            return true
        }
    }

    fun queryUpdateInfo(prodItem: UpdatableItem, callback: ResultCallback<MutableList<UpdateInfoWrapper>>) {
        // Without an application context, the query is dropped silently and the callback is never
        // called.
        if (AppContextHolder.getContext() == null) return
        // Any running update task is cancelled before the new request is built.
        updateClient?.cancel()
        // The package name comes from applicationId if set, then the context's packageName, then
        // an empty string.
        val pkg = applicationId ?: AppContextHolder.getContext()?.packageName ?: ""
        val builder = UpdateRequest.create(hashMapOf<String, Any>(
            "userId" to collector.getLinkStatus(),
            "terminalId" to collector.getDeviceId(),
            "applicationId" to pkg,
            "mobile" to collector.getMobile(),
            "windAccount" to collector.getLoginName(),
            "debug" to if (collector.isDebugMode()) 1 else 0,
            "subVersion" to (SubVersionProvider.subVersion ?: ""),
        ).apply {
            // ExtraParams are added after the built-in keys, so an extra entry with the same key
            // replaces the built-in value.
            putAll(ExtraParams.params)
        }).addItem(prodItem)
        // The runner's running state is passed in, and the lambda hands any returned tasks to the
        // runner with the current user and device ids.
        UpdateStore.query(builder, updateClient?.isRunning ?: false, { tasks ->
            updateClient?.submit(tasks, collector.getLinkStatus(), collector.getDeviceId())
        }, callback)
    }

    fun showUpdateDialog(updateInfo: UpdateInfoWrapper, disturb: Boolean) {
        val top = ActivityUtils.getTopActivity()
        // Nothing happens unless the top activity is a FragmentActivity.
        if (top != null && top is FragmentActivity) {
            // disturb bypasses the prompt-interval check, but the daily failure limit still
            // applies. If the interval blocks the prompt, the update is only considered for
            // auto-download.
            if (disturb || UpdatePolicy.canPrompt(updateInfo.strategyId, 6)) {
                if (FailureLimiter.isLimited()) {
                    BravoFenLogger.info("当天失败超过限制，不再提醒")
                    return
                }
                try {
                    val bundle = Bundle()
                    bundle.putSerializable("updateInfoData", updateInfo)

                    // The dialog class is created by reflection, so any class given to
                    // setDialogClass needs a public no-argument constructor. Reflection failures
                    // are only printed.
                    val dialog = dialogClass.getConstructor().newInstance()
                    dialog.setActionListener(DialogActionListener(disturb, updateInfo))
                    dialog.show(top, bundle)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                autoDownload(updateInfo)
                BravoFenLogger.info("6小时已提醒过，不再提醒")
            }
        }
    }

    private class DialogActionListener(
        val disturb: Boolean,
        val updateInfo: UpdateInfoWrapper,
    ) : ConditionCheck {
        override fun isSupported(): Boolean {
            return false
        }

        /**
         * For non-disturb prompts, this records the prompt time for the strategy, then attempts an
         * auto-download. It always returns false.
         */
        override fun isEnabled(): Boolean {
            if (!disturb) {
                UpdatePolicy.markPrompted(updateInfo.strategyId)
            }
            autoDownload(updateInfo)
            return false
        }
    }
}
