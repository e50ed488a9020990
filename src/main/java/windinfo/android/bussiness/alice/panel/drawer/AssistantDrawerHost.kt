/*
 * Runs a second WebView inside the host's panel and relays messages between it and the main page.
 * Bridge messages are parsed on the main thread and routed by role: main-page messages set the
 * argument, identity and enabled state or ask for an open, and drawer messages become actionEvent
 * notifications, dialogs, panel layout changes or meeting syncs. An open runs load and then
 * attachContent, and it waits in pendingOpen while the page is not visible. Two runnables poll
 * JavaScript every 200 ms, one before a preload and one until the drawer content is ready.
 */
package windinfo.android.bussiness.alice.panel.drawer

import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.HapticFeedbackConstants
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity

import com.selmetix.log.log1.Logger
import com.selmetix.shell.ShellWebView
import com.selmetix.shell.delegate.AnnotationDelegate

import app.panel.PanelCallbacks
import app.panel.PanelDriver
import windinfo.android.bussiness.alice.bridge.AssistantDrawerJsInterface
import windinfo.android.bussiness.alice.bridge.JsCaller
import windinfo.android.bussiness.alice.bridge.WebViewBridges
import windinfo.android.bussiness.alice.page.WebViewSetup

/**
 * 原生业务抽屉：主页面发来 open 时，在宿主的抽屉面板里打开第二个 WebView（…?container=drawer&tab=<id>#/native-*-drawer），
 * 抽屉页的动作以 config.actionEvent 事件交回主页面。内容就绪前盖骨架屏；宿主没有面板时让主页面打开自己的内联菜单。
 * 桥接消息可能来自 JS 线程，一律切到主线程处理。
 */
class AssistantDrawerHost(
    private val activity: FragmentActivity,
    private val config: AssistantDrawerConfig,
    private val webView: ShellWebView,
    private val host: () -> PanelDriver?,
    private val caller: () -> JsCaller?,
    private val visible: () -> Boolean,
) : AssistantDrawerState {

    /**
     * All posts, probe retries and bridge work go through this main-looper handler, so destroy
     * cancels them with one removeCallbacksAndMessages.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val contentGate = AssistantDrawerContentGate()
    private val mainReadyGate = AssistantDrawerMainReadyGate()
    private val invalidation = MeetingDrawerInvalidation()
    private val renameDialog = AssistantRenameDialog(activity)
    private val deleteDialog = WorkDeleteDialog(activity)

    /**
     * Created on first use by createDrawer and kept across drawer reloads; holds the drawer
     * WebView with the skeleton above it.
     */
    private var container: FrameLayout? = null
    private var skeleton: AssistantDrawerSkeletonView? = null
    private var drawerView: ShellWebView? = null
    private var drawerCaller: JsCaller? = null
    private var panel: PanelDriver? = null

    /**
     * Seeded from the main view's current URL and kept current by onUrlChanged and onPageFinished,
     * because buildDrawerUrl derives the drawer address from it.
     */
    private var mainUrl: String? = webView.url
    private var argument = ""
    private var identity: AssistantDrawerIdentity? = null
    private var enabled = true
    /**
     * URL last passed to loadUrl; null means the next load must call loadUrl again, and it stops
     * the preload probe once set.
     */
    private var loadedUrl: String? = null
    /**
     * Set when probeContent's gate accepts; cleared on each new load and each drawer page start.
     */
    private var contentReady = false
    /**
     * True after the drawer sends MeetingDrawerReady for the current load; until then
     * syncMeetingScopes sends nothing.
     */
    private var drawerReady = false
    /**
     * Lets hide ask the panel to hide only while the drawer is on screen.
     */
    private var showing = false
    /**
     * An open the main page asked for that waits until visible() is true and the host is not
     * destroyed.
     */
    private var pendingOpen = false
    private var destroyed = false

    /**
     * Polls config.contentProbe in the drawer. A result from a replaced view, or one that arrives
     * after readiness, is dropped. Otherwise it retries every PROBE_INTERVAL_MS until the gate,
     * given the parsed value and current uptime, reports ready.
     */
    private val probeContent = object : Runnable {
        override fun run() {
            val view = drawerView ?: return
            view.evaluateJavascript(config.contentProbe) { result ->
                if (drawerView !== view || contentReady) return@evaluateJavascript
                if (contentGate.isContentReady(AssistantDrawerContentGate.parseInt(result), SystemClock.uptimeMillis())) {
                    contentReady = true
                    skeleton?.setShowing(false)
                } else {
                    handler.postDelayed(this, PROBE_INTERVAL_MS)
                }
            }
        }
    }

    /**
     * Runs only while nothing is loaded, and it checks again inside the JS callback because a load
     * may happen while the evaluation is pending.
     */
    private val probeMainReady = object : Runnable {
        override fun run() {
            if (destroyed || loadedUrl != null) return
            webView.evaluateJavascript(config.mainReadyProbe) { result ->
                if (destroyed || loadedUrl != null) return@evaluateJavascript
                // The evaluation result is the script value as JSON text, so only the literal true
                // counts as ready; the gate can also pass on its timeout.
                if (mainReadyGate.isReadyOrTimedOut(result == "true", SystemClock.uptimeMillis())) {
                    load()
                } else {
                    handler.postDelayed(this, PROBE_INTERVAL_MS)
                }
            }
        }
    }

    /**
     * Handed to the panel on attach. They pause and resume the drawer WebView with the panel's
     * visibility, and onBack consumes back only when the drawer page has history.
     */
    private val callbacks = object : PanelCallbacks {
        override fun onShown() {
            showing = true
            drawerView?.onResume()
        }

        override fun onHidden() {
            showing = false
            drawerView?.onPause()
        }

        override fun onDismissed() {
            // A dialog does not stay up over a dismissed panel; a later show starts fresh.
            renameDialog.dismiss()
            deleteDialog.dismiss()
        }

        override fun onBack(): Boolean {
            val view = drawerView ?: return false
            if (!view.canGoBack()) return false
            view.goBack()
            return true
        }
    }

    /**
     * The drawer view gets the same call with true as its second argument in createDrawer.
     */
    init {
        // 主页面的 webkit 消息桥与能力标记在文档开始时注入，对之后的每次加载都生效。
        AssistantDrawerScripts.injectJSBridge(webView, false, config.capability, config === AssistantDrawerConfig.COLLABORATION)
    }

    /** 主页面上承接 aliceAssistantDrawer.message 的委托。 */
    fun createCompatDelegate(): AnnotationDelegate = AssistantDrawerDelegate(webView, AssistantDrawerRole.MAIN, this)

    /**
     * May run on any thread. Work is posted to the main handler and dropped after destroy or when
     * json is null, and parse failures are logged with the via channel.
     */
    override fun handleBridgeMessage(role: AssistantDrawerRole, pageUrl: String?, json: String?, via: String) {
        handler.post {
            if (destroyed || json == null) return@post
            val message = AssistantDrawerMessage.parse(config, role, pageUrl, json) { reason ->
                Logger.getInstance().writeLog(config.logTag, "$reason | via=$via")
            } ?: return@post
            if (role == AssistantDrawerRole.MAIN) onMainMessage(message) else onDrawerMessage(message)
        }
    }

    private fun onMainMessage(message: AssistantDrawerMessage) {
        when (message) {
            is AssistantDrawerMessage.Open -> {
                // An Open without an argument keeps the previous one.
                message.argument?.let { argument = it }
                pendingOpen = true
                resumePendingOpen()
            }
            is AssistantDrawerMessage.State -> {
                argument = message.value
                identity = message.identity
                enabled = message.enabled
                // Disabling hides without animation, but the state and config scripts below still
                // reach the drawer so it matches the new argument.
                if (!enabled) hideDrawerState()
                drawerView?.evaluateJavascript(AssistantDrawerScripts.buildUrlStateScript(config, argument, identity), null)
                drawerView?.evaluateJavascript(AssistantDrawerScripts.buildConfigScript(config, argument), null)
            }
            is AssistantDrawerMessage.InvalidateMeeting -> setScopes(message.scopes)
            is AssistantDrawerMessage.Person -> drawerCaller?.notifyEvent(config.actionEvent, message.detail)
            else -> Unit
        }
    }

    private fun onDrawerMessage(message: AssistantDrawerMessage) {
        // Interaction messages need the container; before the first drawer is created they are
        // dropped.
        val content = container
        when (message) {
            AssistantDrawerMessage.Close -> hide(true)
            is AssistantDrawerMessage.Action -> {
                // caller() is read per message, so the host's current main-page caller is used; a
                // null caller drops the event, and close hides the panel either way.
                caller()?.notifyEvent(config.actionEvent, message.detail)
                if (message.close) hide(true)
            }
            is AssistantDrawerMessage.Person -> caller()?.notifyEvent(config.actionEvent, message.detail)
            is AssistantDrawerMessage.Interaction -> if (content != null) when (message.name) {
                "search-mode" -> panel?.onLayoutChanged(content, message.value, false) {}
                "history-menu" -> panel?.onLayoutChanged(content, false, message.value) {}
                "dialog-overlay" -> panel?.onScrimChanged(content, if (message.value) OVERLAY_SCRIM else PANEL_SCRIM, message.value)
                "haptic" -> content.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
            }
            is AssistantDrawerMessage.Rename -> renameDialog.show(message.request) { confirmed, title ->
                replyToDrawer("rename-dialog-result", message.request.toResultMap(confirmed, title))
            }
            is AssistantDrawerMessage.Delete -> deleteDialog.show(message.request) { confirmed ->
                replyToDrawer("delete-dialog-result", message.request.toResultMap(confirmed))
            }
            // Scopes marked before readiness are sent now, once the drawer can take them.
            AssistantDrawerMessage.MeetingDrawerReady -> {
                drawerReady = true
                syncMeetingScopes()
            }
            is AssistantDrawerMessage.MeetingApplied -> {
                // The dirty flag is cleared only when dirtyPayload is null after the applied
                // revision is marked synced.
                invalidation.markSynced(message.revision)
                if (invalidation.dirtyPayload() == null) invalidation.clearDirtyFlag()
            }
            else -> Unit
        }
    }

    private fun replyToDrawer(action: String, result: Map<String, Any?>?) {
        // A null result sends nothing; the map is copied so adding the action key leaves the
        // request's own map unchanged.
        val detail = HashMap<String, Any?>(result ?: return)
        detail["action"] = action
        drawerCaller?.notifyEvent(config.actionEvent, detail)
    }

    /** 会议：标记失效的范围，抽屉已就绪时立即同步，否则等它发来 meeting-drawer-ready。 */
    fun setScopes(scopes: Set<String>) {
        // The dirty state persists, so if the drawer is not ready yet the scopes go out on its
        // next MeetingDrawerReady.
        invalidation.markDirty(scopes)
        invalidation.flagDirty()
        syncMeetingScopes()
    }

    private fun syncMeetingScopes() {
        if (!drawerReady) return
        // With no dirty payload nothing is sent.
        val payload = invalidation.dirtyPayload() ?: return
        drawerCaller?.notifyEvent(config.refreshEvent, payload)
    }

    /** 主页面重新加载：收起抽屉，未完成的打开作废，抽屉页下次打开时重新加载。 */
    fun onMainPageReload() {
        // Clearing loadedUrl makes the next load call loadUrl even for an unchanged address, and
        // resetting the gate restarts its timeout from now.
        pendingOpen = false
        hide(false)
        loadedUrl = null
        mainReadyGate.reset(SystemClock.uptimeMillis())
    }

    fun onUrlChanged(url: String) {
        mainUrl = url
    }

    /** 主页面加载完成：预加载的抽屉等主页面就绪（或超时）后加载。 */
    fun onPageFinished(url: String?) {
        if (url != null) mainUrl = url
        // Preloads only until something is loaded; removing first keeps one probe chain when the
        // main page finishes several times.
        if (config.preload && loadedUrl == null) {
            handler.removeCallbacks(probeMainReady)
            handler.post(probeMainReady)
        }
        resumePendingOpen()
    }

    /** 页面回到前台：补上此前因不可见而搁置的打开。 */
    fun onActivated() {
        resumePendingOpen()
    }

    fun resumePendingOpen() {
        // pendingOpen is cleared before open, so an open that falls back to the inline menu is not
        // retried on the next activation.
        if (!pendingOpen || destroyed || !visible()) return
        pendingOpen = false
        open()
    }

    /** 不带动画收起抽屉。 */
    fun hideDrawerState() {
        hide(false)
    }

    /**
     * Unlike onMainPageReload it keeps loadedUrl, so the drawer page is not reloaded, but it drops
     * all meeting invalidation state.
     */
    fun onReset() {
        pendingOpen = false
        hide(false)
        invalidation.reset()
    }

    fun destroy() {
        // A second call returns at once; hide runs while the panel and container are still set.
        if (destroyed) return
        hide(false)
        destroyed = true
        // Pending probes and posted bridge work are dropped, and messages that arrive later see
        // destroyed and stop.
        handler.removeCallbacksAndMessages(null)
        renameDialog.dismiss()
        deleteDialog.dismiss()
        container?.let { panel?.onDetached(it) }
        (container?.parent as? ViewGroup)?.removeView(container)
        releaseDrawer()
        container = null
        skeleton = null
        panel = null
    }

    /**
     * Attach comes only after load succeeded, because load creates the container on first use.
     */
    private fun open() {
        val driver = host()
        // 没有面板或抽屉地址时，交回主页面自己的内联菜单。
        if (driver == null || !load()) {
            webView.evaluateJavascript(config.fallbackToInline, null)
            return
        }
        val content = container ?: return
        panel = driver
        driver.attachContent(content, callbacks)
        showing = true
    }

    /** 按当前参数加载抽屉页；已是同一地址时只刷新当前模式。 */
    private fun load(): Boolean {
        // Null when no drawer URL can be built from the main URL, config, argument and identity,
        // and open then falls back to the inline menu.
        val url = AssistantDrawerUrl.buildDrawerUrl(mainUrl, config, argument, identity) ?: return false
        val view = drawerView ?: createDrawer()
        // For the same URL the page is not reloaded; only the config script with the current
        // argument is run.
        if (url == loadedUrl) {
            view.evaluateJavascript(AssistantDrawerScripts.buildConfigScript(config, argument), null)
            return true
        }
        loadedUrl = url
        contentReady = false
        drawerReady = false
        // The skeleton covers the old content until probeContent finds the new page ready.
        skeleton?.setShowing(true)
        contentGate.reset(SystemClock.uptimeMillis())
        view.loadUrl(url)
        return true
    }

    private fun createDrawer(): ShellWebView {
        val content = container ?: FrameLayout(activity).also { container = it }
        val view = WebViewSetup.createWebView(activity)
        view.setBackgroundColor(Color.WHITE)
        // -1 is MATCH_PARENT, so drawer and skeleton fill the container.
        content.addView(view, FrameLayout.LayoutParams(-1, -1))
        val cover = skeleton ?: AssistantDrawerSkeletonView(activity, config.skeleton).also {
            skeleton = it
            content.addView(it, FrameLayout.LayoutParams(-1, -1))
        }
        // The skeleton may be left from an earlier drawer view, and a newly added view would
        // otherwise cover it.
        cover.bringToFront()
        drawerView = view
        // Scripts run through loadUrl on this view; releaseDrawer disables this caller.
        drawerCaller = JsCaller.create({ script -> view.loadUrl(script) }, true)
        // Each lambda checks drawerView === view, so callbacks from a released view change
        // nothing. A page start clears readiness and stops probing, and a finish starts probing
        // unless the content is ready. URL changes, errors and interception are not used here.
        WebViewSetup.bindCallbacks(view, {
            if (drawerView === view) {
                contentReady = false
                handler.removeCallbacks(probeContent)
            }
        }, {}, {
            if (drawerView === view && !contentReady) {
                handler.removeCallbacks(probeContent)
                handler.post(probeContent)
            }
        }, null, { null }, {
            // 渲染进程退出后 WebView 已被移除并销毁，下次打开时重建。
            if (drawerView === view) {
                // drawerView is nulled first, so releaseDrawer skips stopping and destroying the
                // view, which is already destroyed, but still disables the caller and stops the
                // probe.
                drawerView = null
                loadedUrl = null
                releaseDrawer()
                hide(false)
            }
        })
        WebViewSetup.addJsInterface(view, AssistantDrawerJsInterface(config.logTag))
        AssistantDrawerScripts.injectJSBridge(view, true, config.capability, config === AssistantDrawerConfig.COLLABORATION)
        view.addDelegate(AssistantDrawerDelegate(view, AssistantDrawerRole.DRAWER, this))
        return view
    }

    /**
     * The order is: detach the JS interface, stop loading, remove from the parent, then destroy.
     */
    private fun releaseDrawer() {
        handler.removeCallbacks(probeContent)
        drawerCaller?.disable()
        drawerCaller = null
        val view = drawerView ?: return
        drawerView = null
        loadedUrl = null
        WebViewBridges.detach(view)
        view.stopLoading()
        (view.parent as? ViewGroup)?.removeView(view)
        view.destroy()
    }

    private fun hide(animated: Boolean) {
        // Without a container nothing was ever shown.
        val content = container ?: return
        if (showing) panel?.hideContent(content, animated)
    }

    private companion object {
        const val PROBE_INTERVAL_MS = 200L
        /**
         * ARGB colour with alpha 0x52 used while no overlay dialog is open; OVERLAY_SCRIM uses
         * alpha 0x99 for dialog overlays.
         */
        const val PANEL_SCRIM = 0x52000000
        const val OVERLAY_SCRIM = 0x99000000.toInt()
    }
}
