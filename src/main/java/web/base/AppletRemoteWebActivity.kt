/*
 * Abstract web-page activity whose menu and app-management actions are answered by a remote
 * processor rather than computed locally. Every call goes through sendRequest, which stamps the
 * subclass's processor name on a RemoteRequest and sends it through CallbackRegistry. Setup is
 * posted from onPostCreate: it first syncs user state and, outside the main process,
 * floating-window state, then hands over to onInitialized. On destroy, a non-main process sends
 * its floating-window state back.
 */
package web.base

import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast
import com.selmetix.base.config.appelt.AppeltActivity
import com.selmetix.base.config.appelt.AppeltFloating
import com.selmetix.eagle.useraction.UserActionReporter
import com.selmetix.interfaces.popwindow.IPopWindService
import com.selmetix.process.data.RemoteRequest
import com.selmetix.process.data.RemoteResponse
import app.common.AppResources
import app.common.ToastHelper
import core.AppHolder
import ipc.CallbackRegistry
import app.remote.FloatWindowSync
import app.strings.StringIds
import process.ProcessUtils
import web.data.UserStatusCache

/**
 * 远程Web页面
 */
abstract class AppletRemoteWebActivity : AppeltActivity() {

    var webUrl: String = ""

    abstract fun getProcessorName(): String

    abstract fun onInitialized()

    /**
     * Static entry point that lets the lambda posted in onPostCreate start initialize for a given
     * instance.
     */
    companion object {
        @JvmStatic
        fun runInitialize(activity: AppletRemoteWebActivity) {
            activity.initialize()
        }
    }

    /**
     * Builds the menu from the application type the processor reports; a missing response or
     * result gives -1. For example, with a non-empty functionId and type 1 the list is
     * add-to-desktop, move-from-my-app, more, add-to-float, share; with type 0 only more and share
     * remain.
     */
    override fun getPopupItems(): ArrayList<String> {
        val items: ArrayList<String> = ArrayList()
        val response = sendRequest(RemoteRequest("reqGetApplicationType", functionId))
        val type = response?.result?.toInt() ?: -1
        // An empty functionId drops every app-specific entry, so only more and share are offered.
        if (!TextUtils.isEmpty(functionId)) {
            if (type != 0) {
                items.add(AppeltActivity.addToDesktopLabel)
            }

            if (1 == type) {
                items.add(AppeltActivity.moveFromMyAppLabel)
            } else if (2 == type) {
                items.add(AppeltActivity.addToMyAppLabel)
            }
        }

        items.add(AppeltActivity.moreOfMyAppLabel)

        if (!TextUtils.isEmpty(functionId) && type != 0) {
            items.add(AppeltActivity.addToFloatLabel)
        }

        items.add(AppeltActivity.shareToOthersLabel)
        return items
    }

    override fun removeApp() {
        UserActionReporter.report("APPELT_CANCEL_2_INDEX")

        val request = RemoteRequest("reqRemoveApp", functionId)
        sendRequest(request)
    }

    override fun addApp() {
        UserActionReporter.report("APPELT_ADD_2_MY_APP")
        UserActionReporter.report("APPELT_ADD_2_INDEX")

        val request = RemoteRequest("reqAddApp", functionId)
        sendRequest(request)
    }

    /**
     * Returns silently when the service is unavailable, and shows a toast when this functionId
     * already has a floating view. Otherwise an empty title is filled from the navigation widget
     * before the floating item is built, so the item carries a title whenever one can be found.
     */
    override fun addToFloating() {
        val popWindService = AppHolder.getService(IPopWindService::class.java)
            ?: return
        if (popWindService.getFloatV(functionId) != null) {
            ToastHelper.showTextDuration(AppResources.getString(StringIds.adf_already_floating), Toast.LENGTH_SHORT)
            return
        }

        if (TextUtils.isEmpty(this.title)) {
            val navigationWidget = this.navigationWidget
            if (navigationWidget != null) {
                this.title = navigationWidget.getTitle()
            }
        }

        val floatItem: AppeltFloating = AppeltFloating(this.functionId, this.title)
        popWindService.addFloatV(floatItem)
        onFloatingAdded()
    }

    /**
     * Subclasses reach onInitialized only after the synced state has been applied.
     */
    open fun initialize() {
        syncInitialState()
        onInitialized()
    }

    open fun sendRequest(request: RemoteRequest): RemoteResponse? {
        request.setProcessorName(getProcessorName())
        return CallbackRegistry.send(request)
    }

    open fun syncInitialState() {
        val resp = sendRequest(RemoteRequest("reqInitSync"))
        UserStatusCache.parseAndApplyCache(resp)

        // Only non-main processes restore floating state; an absent result is passed on as an
        // empty string.
        if (!ProcessUtils.isMainProcess(this)) {
            val floatStatus = sendRequest(RemoteRequest("reqGetFloatStatus"))
            FloatWindowSync.restoreFloatState(floatStatus?.result ?: "")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        CallbackRegistry.post { AppletRemoteWebActivity.runInitialize(this) }
    }

    override fun onDestroy() {
        // Mirrors syncInitialState: only non-main processes report floating state back, and they
        // do so before super.onDestroy runs.
        if (!ProcessUtils.isMainProcess(this)) {
            this.sendRequest(FloatWindowSync.buildSyncRequest())
        }
        super.onDestroy()
    }
}
