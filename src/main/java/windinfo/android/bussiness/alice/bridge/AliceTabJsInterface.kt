package windinfo.android.bussiness.alice.bridge

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import app.common.ThreadHelper
import com.selmetix.log.log1.Logger
import com.selmetix.shell.handler.ReactHandler
import windinfo.android.bussiness.alicechat.AliceImChatInputMenu
import windinfo.android.bussiness.alicechat.UrlTagListener

/**
 * 侧滑工作台 Tab 页专属 JS 接口。
 *
 * 继承 [AlicePageJsInterface]，额外暴露几条 Tab 间通道，均经 shellProxy 转发：
 * - [postResult]：投递某个 Tab 页完成的结果。
 * - [setSharedState]：写入 Tab 间共享状态。
 * - [setTabBarVisible]：设置 TabBar 可见性。
 * - [switchTab]：请求切换 Tab。
 */
open class AliceTabJsInterface @JvmOverloads constructor(
    menu: AliceImChatInputMenu?,
    listener: UrlTagListener? = null,
    menuBridge: AliceMenuBridge? = null
) : AlicePageJsInterface(menu, listener, menuBridge) {

    @Volatile
    private var shellProxy: ReactHandler? = null

    override fun setShellProxy(converter: ReactHandler) {
        // Call super first so the base class keeps its own proxy. This copy is the one the
        // aliceTab.* actions dispatch through.
        super.setShellProxy(converter)
        shellProxy = converter
    }

    /** 有 callback 时以 `callback` 字段附带给主壳，否则不带附加字段。 */
    fun dispatch(action: String, json: String, callback: String? = null) {
        // A null callback sends no "callback" key at all, rather than one with an empty value.
        dispatch(action, json, if (callback == null) emptyMap() else mapOf("callback" to callback))
    }

    fun dispatch(action: String, json: String, extras: Map<String, String>, urgent: Boolean = false) {
        // Until setShellProxy has been called, shellProxy is null and is passed on as null.
        shellProxy.dispatch(action, json, extras, urgent)
    }

    /**
     * 以 `aliceTab.postResult` 转发某个 Tab 页完成的结果。
     *
     * @param json 完整的 payload JSON
     */
    @JavascriptInterface
    fun postResult(json: String) {
        // All four aliceTab.* actions use urgent = false.
        dispatch("aliceTab.postResult", json)
    }

    /**
     * 以 `aliceTab.setSharedState` 转发共享状态写入。
     *
     * @param json 共享状态 JSON
     */
    @JavascriptInterface
    fun setSharedState(json: String) {
        dispatch("aliceTab.setSharedState", json)
    }

    /**
     * 以 `aliceTab.setTabBarVisible` 转发 TabBar 可见性设置。
     */
    @JavascriptInterface
    fun setTabBarVisible(json: String) {
        dispatch("aliceTab.setTabBarVisible", json)
    }

    /**
     * 以 `aliceTab.switchTab` 请求切换 Tab。
     *
     * @param json 切换请求 JSON
     */
    @JavascriptInterface
    fun switchTab(json: String) {
        dispatch("aliceTab.switchTab", json)
    }
}

private val mainHandler by lazy {
    try {
        Handler(Looper.getMainLooper())
    } catch (e: Throwable) {
        Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.AliceTabJsInterfaceKt", e)
        null
    }
}

/**
 * Does nothing when the receiver is null. A null jsonData is sent as an empty string. Extras are
 * added afterwards, so an extra named "jsonData" replaces it.
 */
fun ReactHandler?.dispatch(
    action: String,
    jsonData: String?,
    extras: Map<String, String>,
    urgent: Boolean,
) {
    val handler = this ?: return
    try {
        val params = hashMapOf<String, String?>("jsonData" to jsonData.orEmpty())
        params.putAll(extras)
        val task = Runnable {
            // Failures inside the action are logged here, so they do not surface on the main
            // thread.
            try {
                handler.execute(action, params)
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.AliceTabJsInterfaceKt", e)
            }
        }
        // urgent actions jump ahead of everything already queued on the main thread
        if (urgent) mainHandlerOrNull()!!.postAtFrontOfQueue(task) else ThreadHelper.runOnUiThread(task)
    } catch (e: Throwable) {
        Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.AliceTabJsInterfaceKt", e)
    }
}

private fun mainHandlerOrNull(): Handler? =
    try {
        mainHandler
    } catch (e: Throwable) {
        Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.AliceTabJsInterfaceKt", e)
        null
    }
