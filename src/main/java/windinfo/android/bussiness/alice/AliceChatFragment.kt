/*
 * Hosts one ShellWebView that loads the Alice root page and connects it to native callers.
 * onCreateView builds the view and, through bindPage, attaches the web client, JS interface,
 * settings hub and shell delegates. AliceChatWebViewClient writes load progress back through the
 * companion accessors into pageState, LoadMonitor and PageReadyFlag. Scripts passed to evaluate
 * run at once only while the page is ready; otherwise they wait in ScriptQueue until the client
 * drains it. Assistant requests and shared content go out only while the fragment is active,
 * meaning resumed and not hidden. onDestroyView releases every helper before destroying the view.
 */
package windinfo.android.bussiness.alice

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceResponse
import androidx.fragment.app.Fragment
import alicechat.AliceChatConfig
import app.assistant.AssistantDefaultMode
import app.resources.ViewIds
import com.selmetix.log.log1.Logger
import com.selmetix.messagechannel.processor.MessageChannel
import com.selmetix.messagechannel.processor.Receiver
import com.selmetix.messagechannel.util.ThreadType
import com.selmetix.shell.ShellWebView
import java.util.ArrayDeque
import windinfo.android.bussiness.alice.bridge.ActivityDelegate
import windinfo.android.bussiness.alice.bridge.AliceMenuBridge
import windinfo.android.bussiness.alice.bridge.AlicePageJsInterface
import windinfo.android.bussiness.alice.bridge.AlicePrivacyPermissionsHost
import windinfo.android.bussiness.alice.bridge.AliceSettingsHub
import windinfo.android.bussiness.alice.bridge.FilePickerDelegate
import windinfo.android.bussiness.alice.bridge.ShareDelegate
import windinfo.android.bussiness.alice.bridge.TabContainerDelegate
import windinfo.android.bussiness.alice.floating.AliceFloatingActivity
import windinfo.android.bussiness.alice.floating.AliceFloatingContent
import windinfo.android.bussiness.alice.navigation.PageHandle
import windinfo.android.bussiness.alice.page.AliceOverlayMaskHost
import windinfo.android.bussiness.alice.page.AliceTabDiagnostics
import windinfo.android.bussiness.alice.page.WebViewSetup
import windinfo.android.bussiness.alice.navigation.AliceAssistantDelivery
import windinfo.android.bussiness.alice.navigation.AliceAssistantRequest
import windinfo.android.bussiness.alice.navigation.AlicePageRequest
import windinfo.android.bussiness.alice.share.ExternalShareDelivery
import windinfo.android.bussiness.netdisk.api.UploadResult
import windinfo.android.bussiness.shell.delegate.WindInfoShellDelegate

/**
 * Alice 助理页：一个 ShellWebView 承载 Alice H5 主页面（助理 Tab、悬浮助理、直播页内嵌）。
 *
 * 参数：`tabRootUrl` 根地址（缺省为 [AliceChatConfig.getRootUrl]），`alice.floatingAssistant` 是否为悬浮助理，
 * `alice.floatingPayload` 打开后交给助理页的 remake 数据。
 * 页面事件由 [AliceChatWebViewClient] 写进这里的页面状态；脚本在页面就绪前排队。
 * 页面以 `wdobject` 调用 [AlicePageJsInterface]（页面句柄、菜单桥、设置桥），文件选择、分享和壳动作经 WebView 的委托到原生。
 */
class AliceChatFragment : Fragment() {

    /**
     * Public so AliceChatWebViewClient can compare each callback's view against it. It is
     * reassigned each time onCreateView runs, including the rebuild after a render-process loss.
     */
    lateinit var webView: ShellWebView

    /**
     * Replaced as a whole, never mutated. loadRoot resets it to (null, null), and the client moves
     * it forward through setPageState.
     */
    private var pageState = PageState(null, null)
    /**
     * Cleared on every page start, identity reset, root reload, view destruction and
     * render-process loss, so queued scripts never outlive the page they were meant for.
     */
    private val scriptQueue = ScriptQueue()
    /**
     * Set only by the client's onPageFinished for the view's current URL when that URL passes
     * AlicePageRequest.isSafeUrl. Every onPageStarted resets it.
     */
    private val pageReadyFlag = PageReadyFlag()
    /**
     * A fragment field, so a failure recorded before a view rebuild is still seen by the next
     * activate.
     */
    private val loadMonitor = LoadMonitor()
    /**
     * Holds the pending assistant request until armDelivery is called while the fragment is active
     * and the page is ready.
     */
    private val assistantDelivery = AliceAssistantDelivery()
    /**
     * Exists only between onCreateView and onDestroyView; shareContent calls outside that window
     * do nothing.
     */
    private var shareDelivery: ExternalShareDelivery? = null
    /**
     * True only between activate and deactivate, and read again when a delivery fires.
     */
    private var active = false
    /**
     * Null for the floating assistant or when the host activity is not an IndexActivity; in those
     * cases no history reaches a page handle.
     */
    private var pageHandle: PageHandle? = null
    private var menuBridge: AliceMenuBridge? = null
    private var filePicker: FilePickerDelegate? = null
    private var shellDelegate: ShareDelegate? = null
    private var resourceInterceptor: ResourceInterceptor? = null
    private var pageTracker: PageTracker? = null
    /**
     * Non-null only inside AliceFloatingActivity; onViewCreated also uses it to leave payload
     * delivery to the floating content.
     */
    private var readyHandler: ReadyHandler? = null
    /** 默认对话模式在其他页面修改后，回到助理页时的同步。 */
    private val defaultModeSync = AssistantDefaultMode.createSyncPage { if (::webView.isInitialized) webView else null }

    /** 悬浮助理或内嵌页时页面历史不同步给页面句柄。 */
    private val floatingAssistant: Boolean
        get() = arguments?.getBoolean(ARG_FLOATING, false) == true

    /**
     * The argument is used only if AlicePageRequest.isSafeUrl accepts it. A missing, null or
     * rejected value falls back to AliceChatConfig.getRootUrl().
     */
    private fun rootUrl(): String =
        arguments?.getString(ARG_ROOT_URL)?.takeIf { AlicePageRequest.isSafeUrl(it) } ?: AliceChatConfig.getRootUrl()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        webView = WebViewSetup.createWebView(requireContext())
        // Binding happens before the view is returned, so the client and bridges are in place
        // before onViewCreated starts any load.
        bindPage(webView)
        // The view supplier returns null until webView is assigned, so the delivery never touches
        // an uninitialised field.
        shareDelivery = ExternalShareDelivery(this, { if (::webView.isInitialized) webView else null }) { files ->
            // The page took the item; its files are uploaded by the page's file picker.
            Logger.getInstance().writeLog("AliceChat", "分享文件已交给页面 | count=${files.size}")
            filePicker?.uploadSelectedUris(files)
        }
        return webView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        defaultModeSync.start()
        // A saved bundle is used only if restoreState returns non-null; a first launch or a failed
        // restore loads the root URL instead.
        if (savedInstanceState == null || !restoreWebState(savedInstanceState)) loadRoot()
        arguments?.getString(ARG_PAYLOAD)?.let { payload ->
            // The remake payload is consumed once; a recreated fragment does not deliver it again.
            arguments?.remove(ARG_PAYLOAD)
            // The floating panel hands it to its page once loaded (AliceFloatingContent).
            if (readyHandler != null) return
            // The payload is parsed with fastjson. If fromPayload returns null, nothing is sent.
            // The isAdded check is repeated at delivery time, so a detached fragment drops the
            // request.
            AliceAssistantRequest.fromPayload(com.alibaba.fastjson.JSON.parseObject(payload), rootUrl())
                ?.let { sendAssistantRequest(it) { isAdded } }
        }
    }

    /**
     * 主页面的客户端与桥：助理 Tab 有页面句柄（历史同步）和页面诊断，悬浮面板里的页面有浮层内容。
     */
    private fun bindPage(view: ShellWebView) {
        // Null when hosted by any other activity; the page handle and the menu's controller are
        // then null as well.
        val index = activity as? IndexActivity
        val handle = if (floatingAssistant) null else index?.openPage("tab:assistant")
        pageHandle = handle
        val menu = AliceMenuBridge(index?.getPageController()?.getMenu(), TabContainerDelegate.Companion::log)
        menuBridge = menu
        val picker = FilePickerDelegate(this, view, true)
        picker.setNavigationListener(handle)
        filePicker = picker
        // The overlay host comes from a view tag and is null when no such tag is set.
        resourceInterceptor = ResourceInterceptor(picker, view.getTag(ViewIds.alice_overlay_mask_host) as? AliceOverlayMaskHost)
        pageTracker = if (floatingAssistant) null else PageTracker(AliceTabDiagnostics(view, "assistant", true))
        // bindPage runs in onCreateView, before onViewCreated removes ARG_PAYLOAD, so the floating
        // content still receives the payload string here.
        readyHandler = if (activity is AliceFloatingActivity) ReadyHandler(AliceFloatingContent(view, arguments?.getString(ARG_PAYLOAD))) else null
        // The client shares this menu bridge and handle, so trust updates and history loads from
        // client callbacks reach the same objects the page bridge uses.
        view.webViewClient = AliceChatWebViewClient(this, view, menu, handle)
        val jsInterface = AlicePageJsInterface(null, menuBridge = menu)
        jsInterface.bindPageBridge(handle)
        jsInterface.bindOverlayMask(view.getTag(ViewIds.alice_overlay_mask_host) as? AliceOverlayMaskHost)
        jsInterface.bindPrivacyPermissions(view.getTag(ViewIds.alice_privacy_permissions_host) as? AlicePrivacyPermissionsHost)
        WebViewSetup.addJsInterface(view, jsInterface)
        // Detached again in onDestroyView before the view is destroyed.
        AliceSettingsHub.attach(view, jsInterface)
        WebViewSetup.setPageDelegate(view, this, WindInfoShellDelegate(requireActivity(), view))
        val share = ShareDelegate(requireActivity(), view, true)
        shellDelegate = share
        view.addDelegate(picker)
        view.addDelegate(share)
        view.addDelegate(ActivityDelegate(requireActivity()))
        // Registration lets refreshUploadResult receive UploadResult messages; onDestroyView
        // unregisters.
        MessageChannel.getDefault().register(this)
    }

    /** 上传结果回传：只处理本页文件选择器的结果。 */
    @Receiver(threadType = ThreadType.MAIN)
    fun refreshUploadResult(result: UploadResult) {
        val picker = filePicker ?: return
        // Results owned by other pickers are ignored, so several Alice pages can coexist without
        // taking each other's uploads.
        if (picker.hasOwnership(result)) picker.refreshUploadResult(result)
    }

    private fun restoreWebState(state: Bundle): Boolean =
        state.getBundle(KEY_WEB_STATE)?.let { webView.restoreState(it) != null } == true

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Skipped when the view was never created, which leaves KEY_WEB_STATE absent and makes the
        // next creation load the root.
        if (::webView.isInitialized) outState.putBundle(KEY_WEB_STATE, Bundle().also { webView.saveState(it) })
    }

    override fun onResume() {
        super.onResume()
        // Together with onHiddenChanged, this keeps active true only while the fragment is both
        // resumed and visible.
        if (!isHidden) activate()
    }

    override fun onPause() {
        deactivate()
        // Deactivation happens first, so nothing is delivered into the page while the picker
        // pauses.
        filePicker?.onPause()
        super.onPause()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Showing a fragment that is not resumed does nothing; onResume activates it later.
        if (hidden) onPageDeactivated() else if (isResumed) activate()
    }

    override fun onDestroyView() {
        // Pending shares, the assistant request and queued scripts are dropped before the view
        // goes away, so nothing evaluates against a destroyed WebView.
        shareDelivery?.reset()
        shareDelivery = null
        assistantDelivery.reset()
        scriptQueue.clear()
        pageReadyFlag.reset()
        MessageChannel.getDefault().unregister(this)
        pageTracker?.release()
        pageHandle?.dispose()
        menuBridge?.reset()
        filePicker?.reset()
        shellDelegate?.release()
        AliceSettingsHub.detach(webView)
        (webView.parent as? ViewGroup)?.removeView(webView)
        webView.destroy()
        super.onDestroyView()
    }

    private fun loadRoot() {
        val url = rootUrl()
        // Until the client reports progress, currentPageUrl falls back to webView.url.
        pageState = PageState(null, null)
        defaultModeSync.restart()
        webView.loadUrl(url)
    }

    /** 当前主页面地址：优先已完成加载的地址。 */
    fun currentPageUrl(): String? =
        pageState.finishedUrl ?: pageState.startedUrl ?: if (::webView.isInitialized) webView.url else null

    /** 页面历史可后退时后退并返回 true。 */
    fun goBack(): Boolean {
        if (!::webView.isInitialized || !webView.canGoBack()) return false
        webView.goBack()
        // A false return leaves the back press to the caller.
        return true
    }

    fun handleBackPressed(): Boolean = goBack()

    /** 页面可见且处于前台：投递排队的助理请求与分享内容。 */
    fun activate() {
        active = true
        // A page that failed or lost its renderer is loaded again when it comes back.
        if (::webView.isInitialized && loadMonitor.needsReload()) loadRoot()
        // Picks up default-mode changes made on other pages while this one was in the background.
        defaultModeSync.checkForChange()
        // When the page is not ready yet, onMainPageFinished arms the delivery once loading
        // finishes.
        if (pageReadyFlag.isReady) assistantDelivery.armDelivery(::evaluate)
        shareDelivery?.start()
    }

    fun deactivate() {
        active = false
        assistantDelivery.disarm()
        shareDelivery?.stop()
    }

    fun resumeSession() {
        // Pauses and resumes the WebView itself; this is separate from the active flag that gates
        // delivery.
        if (::webView.isInitialized) webView.onResume()
    }

    fun pauseSession() {
        if (::webView.isInitialized) webView.onPause()
    }

    /**
     * Hidden and shown map to WebView pause and resume, while deactivated and activated map to the
     * delivery gate.
     */
    fun onPageHidden() = pauseSession()

    fun onPageShown() = resumeSession()

    fun onPageDeactivated() = deactivate()

    fun onPageActivated() = activate()

    /** 身份变化：丢弃待投递的请求与脚本，按根地址重新加载。 */
    fun resetStockState() {
        // Shares and scripts meant for the previous identity are dropped before reloading, so none
        // of them reach the new page.
        assistantDelivery.reset()
        shareDelivery?.reset()
        scriptQueue.clear()
        if (::webView.isInitialized) loadRoot()
    }

    /** 以新根地址（如切换后的股票详情页）重新加载。 */
    fun reloadRootUrl(url: String) {
        // Writing the argument means rootUrl and a recreated fragment both use the new address. A
        // URL that fails isSafeUrl still falls back to the configured root.
        arguments = (arguments ?: Bundle()).apply { putString(ARG_ROOT_URL, url) }
        scriptQueue.clear()
        if (::webView.isInitialized) loadRoot()
    }

    /** 入口直达：在主页面打开 Alice 路由。 */
    fun openRoute(mainUrl: String) {
        // URLs rejected by isSafeUrl, and calls made before the view exists, are ignored silently.
        if (!AlicePageRequest.isSafeUrl(mainUrl) || !::webView.isInitialized) return
        webView.loadUrl(mainUrl)
    }

    /**
     * 助理交接或 remake：页面就绪且仍在前台时注入；[isActive] 在投递时再判断一次（null 视为否）。
     */
    fun sendAssistantRequest(request: AliceAssistantRequest, isActive: () -> Boolean?) {
        // The predicate combines the fragment's active flag at delivery time with the caller's
        // check; a null from the caller counts as false.
        assistantDelivery.setPending(request, { active && isActive() == true }, ::evaluate)
        // Arms at once only when both conditions hold; otherwise activate or onMainPageFinished
        // arms it later.
        if (active && pageReadyFlag.isReady) assistantDelivery.armDelivery(::evaluate)
    }

    fun shareFile(uri: Uri) = shareContent(listOf(uri), null)

    fun shareContent(files: List<Uri>, text: String?) {
        shareDelivery?.enqueue(files, text)
    }

    /** 页面就绪后执行，否则排队到下次就绪。 */
    fun evaluate(script: String) {
        // Results are discarded through the null callback. A queued script runs after the next
        // matching onPageFinished, or is lost if another page start clears the queue first.
        if (pageReadyFlag.isReady && ::webView.isInitialized) webView.evaluateJavascript(script, null)
        else scriptQueue.add(script)
    }

    /** 主页面的本地资源：文件选择器登记的本地文件与会议录音；页面就绪后补注遮罩能力脚本。 */
    class ResourceInterceptor(private val picker: FilePickerDelegate, private val overlay: AliceOverlayMaskHost?) {
        /**
         * Called on each main-page start so the picker can react to the reload.
         */
        fun onPageLoadStarted() = picker.onReload()

        fun onPageReady() {
            overlay?.injectScript()
        }

        /**
         * Returns null for anything the picker does not serve, letting the client try the factory
         * next.
         */
        fun intercept(uri: Uri?): WebResourceResponse? = picker.shouldInterceptRequest(uri)
    }

    /** 助理 Tab 的网页诊断。 */
    class PageTracker internal constructor(private val diagnostics: AliceTabDiagnostics) {
        /**
         * Receives main-page events only; the client returns early for any other view.
         */
        fun trackPageStarted() = diagnostics.onNavigationStarted()

        /** 首帧可见时探测一次根节点。 */
        fun trackCommitVisible(url: String?) = diagnostics.evaluateProbe("commit_visible")

        fun trackPageFinished(url: String?) = diagnostics.onNavigationFinished()

        fun release() = diagnostics.release()
    }

    /** 悬浮助理页就绪：补注浮层样式并交付一次 remake 数据。 */
    class ReadyHandler(private val content: AliceFloatingContent) {
        /**
         * Runs on every main-page onPageFinished, reloads included.
         */
        fun handleReady() = content.sendRemakePayload()
    }

    /**
     * 助理页没有的部件：进度条、页面脚本桥、历史记录、加载回调与完成通知。页面客户端在它们存在时调用，
     * 这里的取值恒为 null。
     */
    fun interface ProgressBar { fun startProgress() }

    /**
     * The companion getters for this interface and the four beside it always return null, so the
     * client's matching branches never run here.
     */
    interface JsBridge {
        fun onWebPageStarted()
        fun onWebPageFinished(view: ShellWebView)
    }

    fun interface HistoryRecord { fun record(url: String?) }

    fun interface LoadedCallback { fun onLoaded() }

    fun interface FinishNotifier { fun notifyFinished() }

    /** 主页面的加载状态：开始与完成的地址。 */
    data class PageState(val startedUrl: String?, val finishedUrl: String?) {
        /**
         * Starting a load clears the finished URL. Example: ("a","a").withStarted("b") gives ("b",
         * null).
         */
        fun withStarted(url: String?) = PageState(url, null)
        /**
         * Keeps an existing started URL. Example: (null,null).withFinished("u") gives ("u","u"),
         * while ("a",null).withFinished("b") gives ("a","b").
         */
        fun withFinished(url: String?) = PageState(startedUrl ?: url, url)
    }

    /** 页面就绪前排队的脚本。 */
    class ScriptQueue {
        private val scripts = ArrayDeque<String>()

        fun add(script: String) {
            scripts.addLast(script)
        }

        fun clear() = scripts.clear()

        fun drain(run: (String) -> Unit) {
            // Runs scripts in insertion order, removing each before it runs, and leaves the queue
            // empty.
            while (scripts.isNotEmpty()) run(scripts.removeFirst())
        }
    }

    class PageReadyFlag {
        var isReady = false
            /**
             * The private setter means only reset and setReady change it.
             */
            private set

        fun reset() {
            isReady = false
        }

        fun setReady() {
            isReady = true
        }
    }

    /** 主页面最近一次加载的结果。 */
    class LoadMonitor {
        /**
         * Example: a main-frame error followed by onPageFinished leaves this true, because
         * markFinished does not clear it, so the next activate reloads the root.
         */
        private var failed = false

        fun markStarted() {
            failed = false
        }

        /**
         * Intentionally does nothing; only markStarted clears a failure.
         */
        fun markFinished() = Unit

        fun markError(http: Boolean, code: Int) {
            failed = true
            Logger.getInstance().writeLog("AliceChat", "主页面加载失败 | http=$http, code=$code")
        }

        fun markRenderGone(crashed: Boolean) {
            failed = true
            Logger.getInstance().writeLog("AliceChat", "主页面渲染进程退出 | crashed=$crashed")
        }

        fun needsReload(): Boolean = failed
    }

    companion object {
        private const val ARG_FLOATING = "alice.floatingAssistant"
        private const val ARG_ROOT_URL = "tabRootUrl"
        private const val ARG_PAYLOAD = "alice.floatingPayload"
        private const val KEY_WEB_STATE = "alice.chat.webState"

        /** 助理 Tab 的页面。 */
        @JvmStatic
        fun create(rootUrl: String?): AliceChatFragment =
            AliceChatFragment().apply { arguments = Bundle().apply { putString(ARG_ROOT_URL, rootUrl) } }

        // 以下供 AliceChatWebViewClient 读写页面状态。

        @JvmStatic
        fun getPageState(fragment: AliceChatFragment): PageState = fragment.pageState

        @JvmStatic
        fun setPageState(fragment: AliceChatFragment, state: PageState) {
            fragment.pageState = state
        }

        @JvmStatic
        fun isHistorySyncEnabled(fragment: AliceChatFragment): Boolean = !fragment.floatingAssistant

        @JvmStatic
        fun getLoadMonitor(fragment: AliceChatFragment): LoadMonitor = fragment.loadMonitor

        @JvmStatic
        fun getScriptQueue(fragment: AliceChatFragment): ScriptQueue = fragment.scriptQueue

        @JvmStatic
        fun getResourceInterceptor(fragment: AliceChatFragment): ResourceInterceptor? = fragment.resourceInterceptor

        @JvmStatic
        fun getPageTracker(fragment: AliceChatFragment): PageTracker? = fragment.pageTracker

        @JvmStatic
        fun getReadyHandler(fragment: AliceChatFragment): ReadyHandler? = fragment.readyHandler

        @JvmStatic
        fun getProgressBar(fragment: AliceChatFragment): ProgressBar? = null

        @JvmStatic
        fun getJsBridge(fragment: AliceChatFragment): JsBridge? = null

        @JvmStatic
        fun getHistoryRecord(fragment: AliceChatFragment): HistoryRecord? = null

        @JvmStatic
        fun getLoadedCallback(fragment: AliceChatFragment): LoadedCallback? = null

        @JvmStatic
        fun getFinishNotifier(fragment: AliceChatFragment): FinishNotifier? = null

        @JvmStatic
        fun getPageReadyFlag(fragment: AliceChatFragment): PageReadyFlag = fragment.pageReadyFlag

        /**
         * A null activity or intent yields false.
         */
        @JvmStatic
        fun isFromWeChatOpenUrl(fragment: AliceChatFragment): Boolean =
            fragment.activity?.intent?.getStringExtra("jumpFrom") == "weixin"

        /** 主页面加载完成：页面已就绪时投递排队的助理请求。 */
        @JvmStatic
        fun onMainPageFinished(fragment: AliceChatFragment, url: String?) {
            // The client calls this before it sets the ready flag. If armDelivery evaluates at
            // once, the script is queued and then run by the drain that follows in the same
            // onPageFinished.
            if (fragment.active && AlicePageRequest.isSafeUrl(url)) fragment.assistantDelivery.armDelivery(fragment::evaluate)
        }

        /** 渲染进程退出：WebView 已被移除销毁，换一个新的并重新加载。 */
        @JvmStatic
        fun handleRenderProcessGone(fragment: AliceChatFragment, crashed: Boolean) {
            Logger.getInstance().writeLog("AliceChat", "主页面重建 | crashed=$crashed")
            // Resetting the flag and clearing the queue first makes later evaluate calls queue
            // instead of reaching the dead view.
            fragment.pageReadyFlag.reset()
            fragment.scriptQueue.clear()
            // Detach and attach rebuild the view, so onCreateView makes a new WebView that loads the root.
            if (fragment.isAdded) {
                // The isAdded check skips the rebuild for a detached fragment, and
                // commitAllowingStateLoss lets it run even after state has been saved.
                fragment.parentFragmentManager.beginTransaction().detach(fragment).attach(fragment).commitAllowingStateLoss()
            }
        }
    }
}
