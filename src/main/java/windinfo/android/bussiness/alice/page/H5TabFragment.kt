/*
 * Hosts one tab's web page inside a Fragment. onCreateView builds a white FrameLayout holding a
 * ShellWebView and wires per-page helpers to it: diagnostics, menu bridge, page handle, JsCaller,
 * file picker, share delegate, fullscreen video and file chooser client. It then registers load
 * callbacks, the JS interface and the delegates, and finally creates a TabPageState. The TabHost
 * must call attach first so that tabId and tabManager exist. Requests that arrive before pageState
 * exists are queued in PendingTabRequests and replayed once it is built. onDestroyView and
 * recycleWebView tear the helpers down, and a renderer exit hands the rebuild to the host.
 */
package windinfo.android.bussiness.alice.page

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceResponse
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.selmetix.messagechannel.processor.MessageChannel
import com.selmetix.messagechannel.processor.Receiver
import com.selmetix.messagechannel.util.ThreadType
import com.selmetix.shell.ShellWebView
import app.lantara.WebVideoFullscreen
import app.panel.PanelDriver
import app.resources.ViewIds
import windinfo.android.bussiness.alice.IndexActivity
import windinfo.android.bussiness.alice.bridge.AliceMenuBridge
import windinfo.android.bussiness.alice.bridge.AlicePrivacyPermissionsHost
import windinfo.android.bussiness.alice.bridge.AliceSettingsHub
import windinfo.android.bussiness.alice.bridge.AliceTabJsInterface
import windinfo.android.bussiness.alice.bridge.ActivityDelegate
import windinfo.android.bussiness.alice.bridge.CrossTabBridge
import windinfo.android.bussiness.alice.bridge.CrossTabDelegate
import windinfo.android.bussiness.alice.bridge.FilePickerDelegate
import windinfo.android.bussiness.alice.bridge.JsCaller
import windinfo.android.bussiness.alice.bridge.ShareDelegate
import windinfo.android.bussiness.alice.bridge.TabContainerBridge
import windinfo.android.bussiness.alice.bridge.TabContainerDelegate
import windinfo.android.bussiness.alice.bridge.WebFileChooserClient
import windinfo.android.bussiness.alice.navigation.PageHandle
import windinfo.android.bussiness.alice.navigation.AliceFilesPage
import windinfo.android.bussiness.alice.tab.PendingTabRequests
import windinfo.android.bussiness.alice.tab.TabHost
import windinfo.android.bussiness.alice.tab.TabPage
import windinfo.android.bussiness.alice.tab.TabPageState
import windinfo.android.bussiness.alice.tab.TabWebView
import windinfo.android.bussiness.netdisk.api.UploadResult
import windinfo.android.bussiness.shell.delegate.WindInfoShellDelegate
import windinfo.android.h5.AliceH5ProcessInit

/**
 * 单 Tab 页面 Fragment：承载一个 [ShellWebView]，并挂接文件选择、跨 Tab 通信、页面导航等委托。
 */
@Suppress("SpellCheckingInspection")
open class H5TabFragment : Fragment(), TabPage, VisibilityListener {
    /** 当前承载的 [ShellWebView]，[onDestroyView] 时置空。 */
    var webView: ShellWebView? = null

    /** 跟踪页面导航与渲染进程退出。 */
    private var shellDelegate: AliceTabDiagnostics? = null

    /** 页面加载与显示状态。 */
    var pageState: TabPageState? = null

    /** 文件选择与上传结果处理。 */
    private var filePickerDelegate: FilePickerDelegate? = null

    /**
     * Holds the ShareDelegate added to the WebView; released and cleared in onDestroyView.
     */
    private var lifecycleDelegate: ShareDelegate? = null

    /**
     * File chooser client installed on the WebView. It is reset on refresh, destroy and page
     * finish, receives onActivityResult, and is destroyed on view teardown or renderer exit.
     */
    private var webHandler: WebFileChooserClient? = null

    /** 全屏视频与返回处理。 */
    private var backHandler: WebVideoFullscreen? = null

    /** 向 H5 调用函数、派发事件。 */
    private var jsBridge: JsCaller? = null

    /**
     * Created in attach. TabContainerDelegate reads it through a lambda, so it always sees the
     * current value rather than the one present at onCreateView.
     */
    private var pageBridge: TabContainerBridge? = null

    /**
     * Created in attach and handed to CrossTabDelegate lazily through getTabBridgeOf.
     */
    private var tabBridge: CrossTabBridge? = null

    /** 当前 Tab 的标识。 */
    private var tabId: String? = null

    /** 承载本 Tab 的宿主。 */
    private var tabManager: TabHost? = null

    /**
     * Menu bridge built from the host's menu. Trust is updated on each finished load, and it is
     * reset on teardown and renderer exit.
     */
    private var pageMenu: AliceMenuBridge? = null

    /**
     * Obtained from IndexActivity.openPage("tab:<tabId>"), so it is null when the activity is not
     * an IndexActivity. Every use is null-safe.
     */
    private var tabNavigator: PageHandle? = null

    /** 页面当前是否可见。 */
    private var visible = false

    /**
     * Starts true. When the page is hidden, setVisible uses it to choose filePickerDelegate.onStop
     * (tab paused) over onPause (tab still resumed).
     */
    private var paused = true

    /** 页面状态创建前暂存的请求。 */
    private val tabSession = PendingTabRequests()

    /**
     * First handler consulted on back presses; reset on each finished load and on view
     * destruction.
     */
    private val backInterceptor = AliceFilesPage()

    /**
     * Must run before onCreateView. Otherwise the JsCaller is not registered with the host, and
     * the bridges read by the delegates stay null. Both bridges report through
     * TabContainerDelegate.log.
     */
    override fun attach(tabId: String, port: TabHost) {
        this.tabId = tabId
        tabManager = port
        pageBridge = TabContainerBridge(tabId, port) { message ->
            TabContainerDelegate.log(message)
        }
        tabBridge = CrossTabBridge(tabId, port) { message ->
            TabContainerDelegate.log(message)
        }
    }

    /**
     * The interceptor gets the first chance. Its onNotHandled fallback and the direct path both
     * use canGoBack, which actually performs the history step. Returns false when no WebView
     * exists.
     */
    override fun handleBack(
        onUnhandled: () -> Unit,
        onHandled: () -> Unit,
    ): Boolean {
        val hybridWebView = webView ?: return false
        if (backInterceptor.handleBack(
                webView = hybridWebView,
                isCurrent = { isCurrentView(hybridWebView) },
                onHandled = onHandled,
                onNotHandled = {
                    if (canGoBack()) {
                        onHandled()
                    } else {
                        onUnhandled()
                    }
                },
            )
        ) {
            return true
        }
        val handled = canGoBack()
        if (handled) {
            onHandled()
        }
        return handled
    }

    /**
     * Has a side effect: when history allows, it goes back one entry and then tells pageBridge
     * whether the page is now at the root, meaning no earlier entry remains.
     */
    override fun canGoBack(): Boolean {
        val hybridWebView = webView ?: return false
        if (!hybridWebView.canGoBack()) return false
        hybridWebView.goBack()
        pageBridge?.resetIfAtRoot(!hybridWebView.canGoBack())
        return true
    }

    override fun openUrl(url: String) {
        // With no pageState yet, the elvis stores the URL as pending, to be loaded when
        // dispatchPending runs in onCreateView.
        pageState?.loadUrl(url) ?: tabSession.setPendingUrl(url)
    }

    /**
     * Records background state both locally, for setVisible, and in tabSession, so that it can be
     * replayed if pageState is created later.
     */
    override fun pauseTab() {
        paused = true
        tabSession.setForeground(false)
        pageState?.onHidden()
    }

    override fun resumeTab() {
        paused = false
        tabSession.setForeground(true)
        pageState?.onShown()
    }

    /**
     * The file picker is paused before the page state is deselected. Shown state is recorded for
     * later replay.
     */
    override fun onPageHide() {
        filePickerDelegate?.onPause()
        tabSession.setShown(false)
        pageState?.deselect()
    }

    override fun onPageShow() {
        tabSession.setShown(true)
        pageState?.select()
    }

    override fun onReselected() {
        jsBridge?.callFunction("onTabReselected")
    }

    /**
     * Per-page picker and chooser state is cleared first. If pageState is null, or
     * loadIfInitialized yields null, the reload is queued in tabSession instead.
     */
    override fun refresh() {
        filePickerDelegate?.onReload()
        webHandler?.reset()
        pageState?.loadIfInitialized() ?: tabSession.requestReload()
    }

    override fun stop() {
        jsBridge?.notifyEvent("alice:menu-order-changed", null)
    }

    /**
     * Clears picker and chooser state only; the WebView itself is destroyed in onDestroyView.
     */
    override fun destroy() {
        filePickerDelegate?.onReload()
        webHandler?.reset()
    }

    override fun onBarHeightChanged(height: Int) {
        val hybridWebView = webView
        if (hybridWebView != null) {
            val parent = hybridWebView.parent as? View
            if (parent != null) {
                // Example: a parent 2000 px tall with a 600 px bar gives 1400. A height of 0
                // restores MATCH_PARENT, and a bar at least as tall as the parent (800 over 500)
                // is clamped to 1 px.
                val targetHeight = if (height > 0) maxOf(1, parent.height - height) else ViewGroup.LayoutParams.MATCH_PARENT
                // Layout params are only reassigned on a real change, since assigning them
                // requests a new layout pass.
                if (hybridWebView.layoutParams.height != targetHeight) {
                    hybridWebView.layoutParams = hybridWebView.layoutParams.apply {
                        this.height = targetHeight
                    }
                }
            }
        }
        // H5 is told the height as a string even when there is no WebView to resize.
        jsBridge?.callFunction("onKeyBoardHeightChange", mapOf("height" to height.toString()))
    }

    override fun onVisibilityChanged(visible: Boolean) {
        // Nothing is forwarded until attach has set a tab id.
        val currentTabId = tabId ?: return
        tabManager?.onTabVisibilityChanged(currentTabId, visible)
    }

    private fun isCurrentView(blinkWebView: ShellWebView): Boolean {
        // Compares by identity, so a WebView that has since been replaced or recycled never counts
        // as current.
        return webView === blinkWebView && visible
    }

    private fun logPageMessage(message: String) {
        TabContainerDelegate.log(message)
    }

    private fun getTabBridgeOf(): CrossTabBridge? = tabBridge

    private fun reloadTabOf() {
        reloadTab()
    }

    private fun tryHandleBack(onExit: () -> Unit): Boolean {
        return handleBackRequest(onExit)
    }

    private fun loadUrlOn(blinkWebView: ShellWebView, url: String) {
        blinkWebView.loadUrl(url)
    }

    private fun onPageFinished(
        blinkWebView: ShellWebView,
        shellDelegate: AliceTabDiagnostics,
        filePickerDelegate: FilePickerDelegate,
        pageMenu: AliceMenuBridge,
        tabNavigator: PageHandle?,
        url: String,
    ) {
        // Drops callbacks from a WebView that is no longer this fragment's current one, such as
        // after recycleWebView cleared it.
        if (webView !== blinkWebView) return
        // Per-page state (picker, chooser, interceptor, fullscreen, menu trust, page handle,
        // container bridge) is reset for the new URL before the subclass hook onPageReady runs
        // last.
        AliceSettingsHub.notifyUrlChanged(blinkWebView, url)
        shellDelegate.onNavigationStarted()
        filePickerDelegate.onReload()
        webHandler?.reset()
        backInterceptor.reset()
        backHandler?.exitFullscreen()
        pageMenu.updateTrust(url)
        tabNavigator?.loadDocument(url)
        pageBridge?.resetIfNotWhitelisted(url)
        onPageReady()
    }

    private fun onPageUrlChanged(
        blinkWebView: ShellWebView,
        filePickerDelegate: FilePickerDelegate,
        url: String,
    ) {
        // Same stale-WebView guard. Picker state is torn down before subclasses see the new URL.
        if (webView !== blinkWebView) return
        filePickerDelegate.onDestroy()
        onTabUrlLoaded(url)
    }

    private fun onPageCommitted(
        blinkWebView: ShellWebView,
        shellDelegate: AliceTabDiagnostics,
        filePickerDelegate: FilePickerDelegate,
    ) {
        // Marks the page state as loaded. Subclasses then receive the WebView's current URL, which
        // may be null.
        if (webView !== blinkWebView) return
        shellDelegate.onNavigationFinished()
        pageState?.onLoaded()
        filePickerDelegate.onDestroy()
        onPageCommitUrl(blinkWebView.url)
    }

    private fun interceptRequest(uri: Uri): WebResourceResponse? {
        // Returns null when no picker exists, leaving the request to normal WebView loading.
        return filePickerDelegate?.shouldInterceptRequest(uri)
    }

    private fun onPageVisibilityChanged(blinkWebView: ShellWebView, didCrash: Boolean) {
        // Only the current WebView may trigger recycling; didCrash separates a crash from a system
        // kill.
        if (webView === blinkWebView) {
            recycleWebView(didCrash)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The white background on both the container and the WebView keeps the area white before
        // content paints.
        val root = FrameLayout(requireContext()).apply { setBackgroundColor(Color.WHITE) }
        val blinkWebView = WebViewSetup.createWebView(requireContext())
        blinkWebView.setBackgroundColor(Color.WHITE)
        root.addView(
            blinkWebView,
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            ),
        )
        // Assigned before any callback is bound, so the identity guards in the callbacks match
        // this instance.
        webView = blinkWebView

        // 初始化单个页面的处理器集
        val shellDelegate = AliceTabDiagnostics(blinkWebView, tabId, false)
        this.shellDelegate = shellDelegate
        val pageMenu = AliceMenuBridge(tabManager?.menu, ::logPageMessage)
        this.pageMenu = pageMenu
        val tabNavigator = (activity as? IndexActivity)?.openPage("tab:$tabId")
        this.tabNavigator = tabNavigator
        // The !! throws if JsCaller.create returns null. URLs it emits are loaded into this page's
        // WebView.
        val jsCaller = JsCaller.create({ url -> loadUrlOn(blinkWebView, url) }, true)!!
        jsBridge = jsCaller
        // 把本页的 JsCaller 登记到宿主，作为跨 Tab 事件出口
        val currentTabId = tabId
        val manager = tabManager
        // Registration needs both attach values; without them only a log line is written and
        // cross-tab events have no outlet for this page.
        if (currentTabId != null && manager != null) {
            manager.attachBridgeCaller(currentTabId, jsCaller)
        } else {
            TabContainerDelegate.log("跨 Tab 事件出口未登记：attachTabBridge 尚未绑定宿主 | fragment=H5TabFragment")
        }
        // Gets the page handle as its navigation listener and becomes the source for request
        // interception and upload results.
        val filePickerDelegate = FilePickerDelegate(this, blinkWebView, true)
        filePickerDelegate.setNavigationListener(tabNavigator)
        val shareDelegate = ShareDelegate(requireActivity(), blinkWebView, true)
        this.filePickerDelegate = filePickerDelegate
        lifecycleDelegate = shareDelegate
        // Fullscreen handling is given this fragment's back path (handleBackRequest) and reload
        // path (reloadTab).
        val backHandler = WebVideoFullscreen(requireActivity(), ::tryHandleBack, ::reloadTabOf)
        this.backHandler = backHandler
        webHandler = WebFileChooserClient(requireActivity(), WebViewSetup.chromeClient(blinkWebView), backHandler)
        webHandler?.install(blinkWebView)

        // 注册页面加载回调
        WebViewSetup.bindCallbacks(
            blinkWebView,
            { url -> onPageFinished(blinkWebView, shellDelegate, filePickerDelegate, pageMenu, tabNavigator, url) },
            { url -> onPageUrlChanged(blinkWebView, filePickerDelegate, url) },
            { onPageCommitted(blinkWebView, shellDelegate, filePickerDelegate) },
            null,
            { uri -> interceptRequest(uri) },
            { didCrash -> onPageVisibilityChanged(blinkWebView, didCrash) },
        )

        AliceH5ProcessInit.clearWebViewCache(blinkWebView)

        // 注册 JsInterface，并绑定页面导航桥
        val jsInterface = createJsInterface()
        jsInterface.bindPageBridge(tabNavigator)
        // Either tag may be absent, in which case the safe cast passes null to the binding.
        jsInterface.bindOverlayMask(blinkWebView.getTag(ViewIds.alice_overlay_mask_host) as? AliceOverlayMaskHost)
        jsInterface.bindPrivacyPermissions(blinkWebView.getTag(ViewIds.alice_privacy_permissions_host) as? AlicePrivacyPermissionsHost)
        WebViewSetup.addJsInterface(blinkWebView, jsInterface)
        AliceSettingsHub.attach(blinkWebView, jsInterface)

        WebViewSetup.setPageDelegate(blinkWebView, this, WindInfoShellDelegate(requireActivity(), blinkWebView))

        // 最后注册委托
        blinkWebView.addDelegate(filePickerDelegate)
        blinkWebView.addDelegate(shareDelegate)
        blinkWebView.addDelegate(ActivityDelegate(requireActivity()))
        // The lambdas let both delegates read the bridges created in attach at call time.
        blinkWebView.addDelegate(TabContainerDelegate(blinkWebView) { pageBridge })
        blinkWebView.addDelegate(CrossTabDelegate(blinkWebView) { getTabBridgeOf() })
        onBridgeAttached(blinkWebView, jsCaller)

        // Enables delivery of UploadResult to refreshUploadResult on the main thread; undone in
        // onDestroyView.
        MessageChannel.getDefault().register(this)

        // 页面加载状态管理
        val blinkJsCaller = jsCaller
        // Adapter through which TabPageState drives this WebView. Its reload resets the container
        // bridge to home, then loads the "tabRootUrl" argument, or "" when absent.
        pageState = TabPageState(object : TabWebView {
            override fun reload() {
                pageBridge?.navigateHome()
                blinkWebView.loadUrl(requireArguments().getString("tabRootUrl", ""))
            }

            override fun loadUrl(url: String) {
                blinkWebView.loadUrl(url)
            }

            override fun pause() {
                blinkWebView.onPause()
            }

            override fun resume() {
                blinkWebView.onResume()
            }

            override fun setVisible(visible: Boolean) {
                shellDelegate.onVisibilityChanged(visible)
                if (visible) {
                    filePickerDelegate.onResume()
                } else if (paused) {
                    filePickerDelegate.onStop()
                } else {
                    filePickerDelegate.onPause()
                }
                this@H5TabFragment.visible = visible
                blinkJsCaller.setMenuVisible(visible)
                if (visible) backInterceptor.notifyVisible(blinkWebView)
            }
        }).also { tabSession.dispatchPending(it) }
        return root
    }

    /**
     * Forwards picker results to the file chooser client; ignored once it has been destroyed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        webHandler?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * 页面销毁时解除全部注册与副作用，并销毁 WebView。
     */
    override fun onDestroyView() {
        // Teardown order: helpers are released, the tab is closed with the host, the JS caller is
        // disabled, and finally the WebView is detached, stopped, removed from its parent and
        // destroyed.
        shellDelegate?.release()
        shellDelegate = null
        backInterceptor.resetSafely()
        visible = false
        backHandler?.exitFullscreen()
        backHandler = null
        tabNavigator?.dispose()
        tabNavigator = null
        pageMenu?.reset()
        pageMenu = null
        MessageChannel.getDefault().unregister(this)
        tabId?.let { tabManager?.closeTab(it) }
        jsBridge?.disable()
        jsBridge = null
        filePickerDelegate?.reset()
        lifecycleDelegate?.release()
        webHandler?.destroy()
        filePickerDelegate = null
        lifecycleDelegate = null
        webHandler = null
        pageState = null
        webView?.apply {
            AliceSettingsHub.detach(this)
            stopLoading()
            (parent as? ViewGroup)?.removeView(this)
            destroy()
        }
        webView = null
        super.onDestroyView()
    }

    /**
     * h5界面渲染进程已经崩溃或被系统结束
     */
    fun recycleWebView(didCrash: Boolean) {
        // Helpers are released before the null check. A second call after webView has been cleared
        // therefore only repeats those steps and returns early.
        webHandler?.destroy()
        shellDelegate?.onRendererGone(didCrash)
        shellDelegate = null
        if (webView == null) return
        pageMenu?.reset()
        tabNavigator?.dispose()
        // Clearing the reference makes later callbacks from the dead WebView fail their identity
        // guards.
        webView = null
        val currentTabId = tabId
        val manager = tabManager
        if (currentTabId != null && manager != null) {
            // The host decides how to rebuild the tab, given whether the renderer crashed.
            manager.onTabCrashed(currentTabId, didCrash)
        } else {
            TabContainerDelegate.log("渲染进程退出但页面未绑定宿主，无法重建 | fragment=H5TabFragment")
        }
    }

    /**
     * 上传结果回传：仅当结果属于本页的文件选择器时处理。
     */
    @Receiver(threadType = ThreadType.MAIN)
    fun refreshUploadResult(result: UploadResult) {
        // Results are ignored when there is no picker or when the result belongs to another page's
        // picker.
        val picker = filePickerDelegate ?: return
        if (picker.hasOwnership(result)) picker.refreshUploadResult(result)
    }

    /**
     * 页面 URL 变化后的回调，供子类覆写。
     */
    open fun onTabUrlLoaded(pageUrl: String) {}

    /**
     * Subclass hook called after commit with the WebView's current URL, which may be null.
     */
    open fun onPageCommitUrl(resolvedUrl: String?) {}

    /**
     * 页面加载完成后的回调，供子类覆写。
     */
    open fun onPageReady() {}

    /**
     * 把返回请求交给宿主处理。
     */
    fun handleBackRequest(onExitRequested: () -> Unit): Boolean {
        // Returns false when the tab is not attached, and when the host is missing or answers
        // false.
        val currentTabId = tabId ?: return false
        return tabManager?.handleBackRequest(currentTabId, onExitRequested) == true
    }

    /**
     * Used as the fullscreen handler's reload callback. It asks the host to run onTabSelected for
     * this tab and does nothing before attach.
     */
    fun reloadTab() {
        tabId?.let { tabManager?.onTabSelected(it) }
    }

    fun requestTabClose() {
        // Asks the host to load a null URL for this tab; does nothing before attach.
        tabId?.let { tabManager?.loadUrl(it, null) }
    }

    /**
     * 是否处于全屏状态。
     */
    fun isNavigationLocked(): Boolean = backHandler?.isFullscreen == true

    /** [JsCaller] 就绪后的回调，供子类覆写。 */
    open fun onBridgeAttached(blinkWebView: ShellWebView, jsCaller: JsCaller) {}

    /** 当前页面的菜单桥。 */
    fun getPageMenu(): AliceMenuBridge? = pageMenu

    /** 创建注入到页面的 JsInterface。 */
    open fun createJsInterface(): AliceTabJsInterface {
        // When called from onCreateView, pageMenu has already been assigned, so the interface
        // receives the live menu bridge.
        return AliceTabJsInterface(null, menuBridge = pageMenu)
    }

    /**
     * Returns null until attach has set a tab id.
     */
    fun getTabState(): PanelDriver? {
        val currentTabId = tabId ?: return null
        return tabManager?.getTabView(currentTabId)
    }

    companion object {
        /**
         * Stores the root URL under "tabRootUrl", which the TabWebView reload reads back through
         * requireArguments.
         */
        fun newInstance(rootUrl: String) = H5TabFragment().apply {
            arguments = Bundle().apply { putString("tabRootUrl", rootUrl) }
        }
    }
}
