/*
 * Hosts one web page in a fragment under IndexActivity's page controller. onCreateView picks the
 * outer layout: a stock swipe layout, a push drawer for the scheduled-tasks route, or the plain
 * container. It then restores the stock session before createWebContent builds the ShellWebView
 * with its bridges, delegates and optional meeting or drawer pieces; destroyWebContent tears them
 * down again. Every WebView callback first checks that its view is still the current webView, so a
 * replaced view goes quiet. setActive pauses or resumes the WebView and file picker as the page
 * gains or loses the top. An invalidated stock session makes the page enqueue a Close operation
 * instead of showing content.
 */
package windinfo.android.bussiness.alice.navigation

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.selmetix.messagechannel.processor.MessageChannel
import com.selmetix.messagechannel.processor.Receiver
import com.selmetix.messagechannel.util.ThreadType
import com.selmetix.shell.ShellWebView
import java.net.URI
import app.resources.ViewIds
import app.lantara.FullscreenHost
import app.lantara.WebVideoFullscreen
import windinfo.android.bussiness.alice.IndexActivity
import windinfo.android.bussiness.alice.bridge.ActivityDelegate
import windinfo.android.bussiness.alice.bridge.AliceMenuBridge
import windinfo.android.bussiness.alice.bridge.AlicePageJsInterface
import windinfo.android.bussiness.alice.bridge.AlicePrivacyPermissionsHost
import windinfo.android.bussiness.alice.bridge.AliceTaskPageJsInterface
import windinfo.android.bussiness.alice.bridge.FilePickerDelegate
import windinfo.android.bussiness.alice.bridge.JsCaller
import windinfo.android.bussiness.alice.bridge.MeetingPageJsInterface
import windinfo.android.bussiness.alice.bridge.ShareDelegate
import windinfo.android.bussiness.alice.bridge.TabContainerDelegate
import windinfo.android.bussiness.alice.bridge.WebFileChooserClient
import windinfo.android.bussiness.alice.bridge.WebViewBridges
import windinfo.android.bussiness.alice.lantara.LantaRaHost
import windinfo.android.bussiness.alice.page.AliceOverlayMaskHost
import windinfo.android.bussiness.alice.page.WebViewSetup
import windinfo.android.bussiness.alice.panel.PanelController
import windinfo.android.bussiness.alice.panel.PushDrawerLayout
import windinfo.android.bussiness.alice.panel.drawer.AssistantDrawerConfig
import windinfo.android.bussiness.alice.panel.drawer.AssistantDrawerHost
import windinfo.android.bussiness.netdisk.api.UploadResult
import windinfo.android.h5.AliceH5ProcessInit

/**
 * Independent Alice page lifecycle owner.
 */
open class AlicePageFragment : Fragment() {

    /**
     * Current WebView. Each callback registered in createWebContent compares its own view with
     * this field, so setting it to null or to a newer view silences the old view's events.
     */
    @JvmField
    @Volatile
    var webView: ShellWebView? = null
    /**
     * These per-content helpers are assigned together in createWebContent and released, then set
     * to null, in destroyWebContent, so they are null whenever no web content exists.
     */
    var pageBridge: PageHandle? = null
    var menuBridge: AliceMenuBridge? = null
    var tracker: JsCaller? = null
    var filePicker: FilePickerDelegate? = null
    var shellDelegate: ShareDelegate? = null
    var webViewController: WebFileChooserClient? = null

    /**
     * Fullscreen video handler for the current content; while isFullscreen is true, stock
     * switching, meeting fullscreen support and drawer activation are all refused.
     */
    @JvmField
    internal var pageGuard: WebVideoFullscreen? = null

    /**
     * Set only when the loaded URL is a meeting URL; released and cleared on render-process exit
     * and in destroyWebContent.
     */
    @JvmField
    var lantaRa: LantaRaHost? = null
    /**
     * Created only when panelController exists, that is, on the scheduled-tasks layout.
     */
    var drawer: AssistantDrawerHost? = null
    /**
     * Outlives individual WebViews: it is reset on every page start and teardown, and notified
     * when an active page finishes loading or becomes visible.
     */
    private val backHandler = AliceFilesPage()

    /**
     * Set only in onCreateView for the scheduled-tasks route; it also decides which JS interface
     * class is bound.
     */
    private var panelController: PanelController? = null
    /**
     * active is the last state given to setActive. loaded marks the first error-free page finish
     * of the current content. loadFailed is set by the error callback and cleared at the next page
     * start.
     */
    private var active = false
    private var loaded = false
    private var loadFailed = false

    /**
     * Container that receives each new WebView at index 0; it is kept across stock switches and
     * retries so content can be rebuilt in place.
     */
    private var frameLayout: FrameLayout? = null
    private var swipeLayout: AliceStockSwipeLayout? = null
    private var swipeHelper: AliceStockPageLoader? = null
    /**
     * Current stock request; null for non-stock pages or once the session is invalidated.
     */
    private var stockRequest: AlicePageRequest? = null
    /**
     * Controller identity captured when the stock session was accepted; switching and retrying
     * need it to still equal controller.getIdentity().
     */
    private var stockIdentity: Pair<String?, Long>? = null
    private var stockInvalidated = false
    /**
     * True once enqueue accepted a Close for this page, so scheduleInvalidation does not queue it
     * twice; resetStockState clears it.
     */
    private var panelAttached = false

    /**
     * Null when the fragment is detached or its activity is not IndexActivity, and callers then
     * return early.
     */
    fun getPageController(): AlicePageController? {
        return (activity as? IndexActivity)?.getPageController()
    }

    /**
     * Also handed to AliceStockSwipeLayout as its gate. Every check must pass: the session is
     * valid, the fragment is added, resumed, active and on top, the controller is resumed, state
     * is not saved, the identity is unchanged, no video is fullscreen, and the WebView still shows
     * the current request.
     */
    private fun canSwitchStock(): Boolean {
        val request = stockRequest ?: return false
        val controller = getPageController() ?: return false
        return !stockInvalidated && isAdded && isResumed && active && controller.isTopPage(tag) && controller.isResumed() &&
            !parentFragmentManager.isStateSaved && stockIdentity == controller.getIdentity() &&
            pageGuard?.isFullscreen != true &&
            AliceStockDetailRequest.matchesRequest(webView?.url, request)
    }

    /**
     * Replaces the web content with the adjacent stock in the same container. If
     * getAdjacentRequest returns null, the method returns before anything is torn down.
     */
    private fun switchStock(direction: Int) {
        if (!canSwitchStock()) return
        val current = stockRequest ?: return
        val next = AliceStockDetailRequest.getAdjacentRequest(current, direction) ?: return
        val controller = getPageController() ?: return
        val pageTag = tag ?: return
        val container = frameLayout ?: return
        // Deactivating first pauses the WebView and hides the panel before destroyWebContent
        // releases it.
        setActive(false)
        destroyWebContent()
        stockRequest = next
        // Writes the new index into the arguments so restoreStockState can fall back to it when no
        // saved state holds an index.
        requireArguments().putInt("alice.page.stockIndex", next.stockIndex)
        swipeLayout?.pendingRequest = next
        // Theme "1" gives a light grey of 248,248,248; any other value, including null, gives
        // white. onCreateView and retryStockPage apply the same rule.
        val background = if (requireArguments().getString("alice.page.theme") == "1") Color.rgb(248, 248, 248) else Color.WHITE
        createWebContent(container, controller, pageTag, next.mainUrl, background, null)
        AlicePageLog.log("D", "证券详情已切换 | biz=AlicePage, op=switchStock, dataId=$pageTag, index=${next.stockIndex}, count=${next.stockCodes.size}")
    }

    fun isPanelShowingSafely(): Boolean = panelController?.isOnBackPressedHandled() == true

    // Asks the host to act on this page once the stock session has been invalidated.
    fun scheduleInvalidation() {
        // Enqueues only while this page is on top. panelAttached stores enqueue's result, so a
        // rejected enqueue lets a later call try again. The lambda lets the controller read
        // stockInvalidated when the operation runs.
        val controller = getPageController() ?: return
        val pageTag = tag ?: return
        if (!panelAttached && controller.isTopPage(pageTag)) {
            panelAttached = controller.enqueue(pageTag, AlicePageOperation.Close) { stockInvalidated }
        }
    }

    /**
     * Builds and wires a new WebView, then loads either the saved state or the url. Callers
     * destroy any previous content first, because every helper field is overwritten here.
     */
    fun createWebContent(frame: FrameLayout, host: AlicePageController, pageTag: String, url: String, background: Int, savedWeb: Bundle?) {
        val view = WebViewSetup.createWebView(requireContext())
        view.setBackgroundColor(background)
        frame.addView(view, 0, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        webView = view
        // Reset so the first successful finish of this new content is logged and marks it loaded.
        loaded = false
        val bridge = host.createBridge(pageTag, true)
        pageBridge = bridge
        val menu = AliceMenuBridge(host.getMenu(), TabContainerDelegate.Companion::log)
        menuBridge = menu
        // The tracker runs its scripts through loadUrl on this specific view.
        tracker = JsCaller.create({ script -> view.loadUrl(script) }, true)
        val picker = FilePickerDelegate(this, view, true)
        filePicker = picker
        picker.setNavigationListener(bridge)
        shellDelegate = ShareDelegate(requireActivity(), view, true)
        val guard = WebVideoFullscreen(requireActivity(), { onExit -> host.tryExitPage(pageTag, onExit) }, { host.dismissTabPage(pageTag) })
        pageGuard = guard
        val chooser = WebFileChooserClient(requireActivity(), WebViewSetup.chromeClient(view), guard)
        webViewController = chooser
        chooser.install(view)
        // Callbacks in order: page started, URL changed, page finished, load error, request
        // interception, render process gone, and a last one that only refreshes swipe state.
        WebViewSetup.bindCallbacks(view, { startedUrl ->
            if (webView === view) {
                // A new document start resets all per-document helpers and exits fullscreen before
                // the bridge and menu trust are pointed at the new URL.
                drawer?.onMainPageReload()
                panelController?.hideOnBackground()
                filePicker?.onReload()
                webViewController?.reset()
                backHandler.reset()
                pageGuard?.exitFullscreen()
                lantaRa?.stopSessions()
                loadFailed = false
                swipeHelper?.startLoading(view)
                bridge.loadDocument(startedUrl)
                menu.updateTrust(startedUrl)
                refreshSwipeState()
            }
        }, { changedUrl ->
            if (webView === view) {
                lantaRa?.onPageLoaded(changedUrl)
                filePicker?.onReload()
                drawer?.onUrlChanged(changedUrl)
                AlicePageHistory.injectHistoryScript(view)
                refreshSwipeState()
            }
        }, {
            if (webView === view) {
                drawer?.onPageFinished(view.url)
                AlicePageHistory.injectHistoryScript(view)
                // Only the first finish without an error after creation marks the page loaded;
                // later finishes still inject history and update the menu.
                if (!loaded && !loadFailed) {
                    filePicker?.onReload()
                    loaded = true
                    AlicePageLog.log("D", "独立页面加载完成 | biz=AlicePage, result=loaded, dataId=$pageTag, route=${AlicePageRequest.normalizeUrl(view.url).substringAfter('#')}")
                }
                // Menu visibility is reapplied on every finish because the new document starts
                // without it.
                tracker?.setMenuVisible(active)
                if (active) backHandler.notifyVisible(view)
                refreshSwipeState()
            }
        }, {
            if (webView === view) {
                loadFailed = true
                swipeHelper?.abortLoading()
                AlicePageLog.log("E", "独立页面加载失败 | biz=AlicePage, result=loadFailed, dataId=$pageTag, route=${AlicePageRequest.normalizeUrl(view.url).substringAfter('#')}")
                refreshSwipeState()
            }
        }, { uri ->
            if (webView === view) picker.shouldInterceptRequest(uri) else null
        }, { didCrash ->
            if (webView === view) {
                // The renderer is gone, so everything bound to it is released and webView is set
                // to null before the page decides what to do next.
                webViewController?.destroy()
                lantaRa?.release()
                lantaRa = null
                pageGuard?.exitFullscreen()
                bridge.dispose()
                menu.reset()
                panelController?.hideOnBackground()
                drawer?.destroy()
                drawer = null
                webView = null
                AlicePageLog.log("E", "独立页面渲染进程退出 | biz=AlicePage, result=renderGone, dataId=$pageTag, didCrash=$didCrash")
                refreshSwipeState()
                // A stock page stays and releases its remaining helpers, then aborts the loader,
                // which was built with retryStockPage. Any other page asks the host to clear its
                // tag.
                if (isStockPage()) {
                    destroyWebContent()
                    swipeHelper?.abortLoading()
                } else {
                    host.requestClearTag(pageTag)
                }
            }
        }, {
            if (webView === view) refreshSwipeState()
        })
        AliceH5ProcessInit.clearWebViewCache(view)
        // Meeting pages get a LantaRaHost. Its fullscreen support mirrors the active-and-on-top
        // conditions and is refused while the video guard is already fullscreen.
        val isMeeting = AliceMeetingPageInvalidation.isMeetingUrl(url)
        if (isMeeting) {
            val video = LantaRaHost(requireActivity(), view, requireNotNull(tracker), object : FullscreenHost {
                override fun isSupported(): Boolean =
                    isAdded && isResumed && active && host.isTopPage(pageTag) && !guard.isFullscreen

                override fun requestFullscreen(onExitRequested: () -> Unit): Boolean =
                    host.tryExitPage(pageTag, onExitRequested)

                override fun exit() {
                    host.dismissTabPage(pageTag)
                }

                override fun restore() {
                    host.closePagesAbove(pageTag)
                }
            })
            lantaRa = video
            view.addDelegate(video.createDelegate())
        }
        // The meeting check comes before the panel check, so a meeting URL on the tasks layout
        // still gets MeetingPageJsInterface.
        val jsInterface: AlicePageJsInterface = when {
            isMeeting -> MeetingPageJsInterface(menu)
            panelController != null -> AliceTaskPageJsInterface(menu)
            else -> AlicePageJsInterface(null, menuBridge = menu)
        }
        jsInterface.bindPageBridge(bridge)
        jsInterface.bindOverlayMask(view.getTag(ViewIds.alice_overlay_mask_host) as? AliceOverlayMaskHost)
        jsInterface.bindPrivacyPermissions(view.getTag(ViewIds.alice_privacy_permissions_host) as? AlicePrivacyPermissionsHost)
        WebViewSetup.addJsInterface(view, jsInterface)
        WebViewSetup.setPageDelegate(view, this, AlicePageDelegate(requireActivity(), view, bridge))
        // filePicker and shellDelegate were assigned earlier in this same call.
        view.addDelegate(filePicker!!)
        view.addDelegate(shellDelegate!!)
        view.addDelegate(ActivityDelegate(requireActivity()))
        if (panelController != null) {
            // The last lambda is the drawer's activation gate. It requires the page to be active,
            // added, resumed and on top, the host to be resumed, and no video to be fullscreen.
            val drawerHost = AssistantDrawerHost(
                requireActivity(), AssistantDrawerConfig.TASKS, view,
                { panelController?.getPanel(pageTag) },
                { tracker },
                { active && isAdded && isResumed && host.isTopPage(pageTag) && host.isResumed() && !guard.isFullscreen })
            view.addDelegate(drawerHost.createCompatDelegate())
            drawer = drawerHost
        }
        // History and document-start scripts are installed before any load, so they apply to the
        // first document.
        AlicePageHistory.installScript(view, pageTag)
        AlicePageScripts.injectDocumentStartScript(view)
        swipeHelper?.startLoading(view)
        // When restoreState succeeds, nothing is reloaded; the bridge and menu trust are pointed
        // at the restored URL instead.
        if (savedWeb != null && view.restoreState(savedWeb) != null) {
            bridge.loadDocument(view.url)
            menu.updateTrust(view.url)
        } else {
            view.loadUrl(url)
        }
        // The view starts paused, and setActive resumes it only if this page is on top and the
        // host is resumed.
        view.onPause()
        setActive(host.isTopPage(tag) && host.isResumed())
    }

    /**
     * Goes back only when the previous history entry's URL passes isSafeUrl; at the first entry
     * that URL is null, and isSafeUrl decides.
     */
    open fun goBack(): Boolean {
        val view = webView ?: return false
        val history = view.copyBackForwardList()
        val previousUrl = if (history.currentIndex > 0) history.getItemAtIndex(history.currentIndex - 1)?.url else null
        if (view.canGoBack() && AlicePageRequest.isSafeUrl(previousUrl)) {
            view.goBack()
            return true
        }
        return false
    }

    open fun currentUrl(): String? = webView?.url

    open fun handleBackPress(isCurrent: () -> Boolean, dismissPage: () -> Unit): Boolean {
        val view = webView ?: return false
        // backHandler rechecks, when it acts, that this view is still current and active. It calls
        // dismissPage when it does not handle the press.
        return backHandler.handleBack(view, { webView === view && active && isCurrent() }, onNotHandled = dismissPage)
    }

    fun isStockPage(): Boolean = arguments?.getBoolean("alice.page.stock", false) == true

    /**
     * Helpers that may still call into the view are released first. webView is set to null early
     * so late callbacks from this view are ignored. Last, the view is detached from its bridges,
     * stopped, removed from its parent and destroyed. A repeated call finds nulls and does nothing
     * more.
     */
    fun destroyWebContent() {
        swipeHelper?.cancelLoading()
        panelController?.hideOnBackground()
        drawer?.destroy()
        drawer = null
        val view = webView
        webView = null
        backHandler.reset()
        lantaRa?.release()
        lantaRa = null
        pageGuard?.exitFullscreen()
        pageGuard = null
        pageBridge?.dispose()
        menuBridge?.reset()
        tracker?.disable()
        filePicker?.reset()
        shellDelegate?.release()
        webViewController?.destroy()
        if (view != null) {
            WebViewBridges.detach(view)
            view.stopLoading()
            (view.parent as? ViewGroup)?.removeView(view)
            view.destroy()
        }
        pageBridge = null
        menuBridge = null
        tracker = null
        filePicker = null
        shellDelegate = null
        webViewController = null
        webView = null
    }

    /**
     * Owner comes from saved state, else from the arguments. The session is invalid if it was
     * already invalid, the saved flag says so, or a recorded owner differs from identity.first,
     * with null read as "". Example: owner "u1" and identity ("u2", 5) invalidate the session and
     * drop the stock codes.
     */
    fun restoreStockState(state: Bundle?, identity: Pair<String?, Long>) {
        if (!isStockPage()) return
        val args = requireArguments()
        val owner = state?.getString("alice.page.stockOwner") ?: args.getString("alice.page.stockOwner")
        stockInvalidated = stockInvalidated || state?.getBoolean(STATE_SESSION_INVALIDATED, false) == true ||
            (owner != null && owner != (identity.first ?: ""))
        if (!stockInvalidated) {
            // The saved index wins over the argument index. A null request from the builder also
            // invalidates the session.
            stockRequest = AliceStockDetailRequest.buildStockDetailRequest(
                args.getString("alice.page.url"),
                args.getStringArrayList("alice.page.stockCodes"),
                if (state != null && state.containsKey("alice.page.stockIndex")) state.getInt("alice.page.stockIndex") else args.getInt("alice.page.stockIndex"))
            stockInvalidated = stockRequest == null
        }
        if (stockInvalidated) {
            args.remove("alice.page.stockCodes")
            stockRequest = null
            stockIdentity = null
        } else {
            stockIdentity = identity
            // Records the accepting identity as owner, so a later restore under another identity
            // invalidates the session.
            args.putString("alice.page.stockOwner", identity.first ?: "")
        }
    }

    fun retryStockPage() {
        val controller = getPageController() ?: return
        val request = stockRequest ?: return
        val container = frameLayout ?: return
        val pageTag = tag ?: return
        // Uses the same gate as canSwitchStock without the fullscreen and URL checks, then
        // rebuilds the current request from its main URL with no saved state.
        if (isAdded && isResumed && active && !stockInvalidated && controller.isTopPage(pageTag) && controller.isResumed() &&
            !parentFragmentManager.isStateSaved && stockIdentity == controller.getIdentity()) {
            setActive(false)
            destroyWebContent()
            val background = if (requireArguments().getString("alice.page.theme") == "1") Color.rgb(248, 248, 248) else Color.WHITE
            createWebContent(container, controller, pageTag, request.mainUrl, background, null)
            AlicePageLog.log("D", "证券详情重新加载 | biz=AlicePage, op=retryStock, dataId=$pageTag, index=${request.stockIndex}")
        }
    }

    open fun resetStockState() {
        panelController?.hideOnBackground()
        drawer?.onReset()
        filePicker?.onReload()
        webViewController?.reset()
        // For stock pages this ends the session for good. The request, identity and stock codes
        // are dropped, the bridge document is cleared with null, and panelAttached is reset so the
        // Close can be enqueued again.
        if (isStockPage()) {
            panelAttached = false
            stockInvalidated = true
            stockRequest = null
            stockIdentity = null
            arguments?.remove("alice.page.stockCodes")
            pageBridge?.loadDocument(null)
            refreshSwipeState()
            scheduleInvalidation()
        }
    }

    open fun setActive(next: Boolean, hostPaused: Boolean = false) {
        // An invalidated page never becomes active; activation just schedules the Close.
        if (next && stockInvalidated) {
            scheduleInvalidation()
            return
        }
        // With an unchanged state, a repeated deactivation still pauses the file picker unless the
        // host itself paused.
        if (active == next) {
            if (!next && !hostPaused) {
                filePicker?.onPause()
            }
            refreshSwipeState()
            return
        }
        active = next
        if (!next) {
            panelController?.hideOnBackground()
        } else {
            drawer?.onActivated()
        }
        when {
            // hostPaused chooses onStop over onPause for the picker when the page is leaving
            // because its host paused.
            next -> filePicker?.onResume()
            hostPaused -> filePicker?.onStop()
            else -> filePicker?.onPause()
        }
        val view = webView
        if (view == null) {
            refreshSwipeState()
            return
        }
        if (next) view.onResume() else view.onPause()
        tracker?.setMenuVisible(next)
        if (next) backHandler.notifyVisible(view)
        refreshSwipeState()
    }

    /**
     * Called after nearly every state change, so the swipe layout can cancel a gesture that the
     * gate would now refuse.
     */
    fun refreshSwipeState() {
        swipeLayout?.cancelIfBlocked()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are forwarded so the file chooser can complete a pending upload or picker
        // request.
        webViewController?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Throws unless hosted by IndexActivity, and requires a tag, because every page operation
        // is keyed by that tag.
        val controller = getPageController() ?: throw IllegalArgumentException("AlicePageFragment requires IndexActivity page host")
        val pageTag = requireNotNull(tag)
        val colorFlag = if (requireArguments().getString("alice.page.theme") == "1") Color.rgb(248, 248, 248) else Color.WHITE
        val webContainer = FrameLayout(requireContext())
        webContainer.setBackgroundColor(colorFlag)
        frameLayout = webContainer
        active = false
        restoreStockState(savedInstanceState, controller.getIdentity())
        // Every stock page gets the loader overlay, while only more than one code adds the swipe
        // layout: 3 codes swipe, 1 code does not.
        if (isStockPage()) {
            swipeHelper = AliceStockPageLoader(webContainer, ::retryStockPage)
        }
        val host: FrameLayout = if ((stockRequest?.stockCodes?.size ?: 0) > 1) {
            AliceStockSwipeLayout(requireContext(), ::canSwitchStock, ::switchStock).also { layout ->
                layout.setBackgroundColor(colorFlag)
                swipeLayout = layout
                layout.pendingRequest = stockRequest
                layout.addView(webContainer, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            }
        } else if (URI(requireArguments().getString("alice.page.url").orEmpty()).fragment?.substringBefore('?') == "/scheduledTasks") {
            PushDrawerLayout(requireContext()).also { drawerLayout ->
                drawerLayout.id = ViewIds.alice_drawer
                drawerLayout.addView(webContainer, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                val mount = FrameLayout(requireContext())
                mount.id = ViewIds.alice_panel_mount
                mount.isClickable = true
                drawerLayout.addView(mount, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                drawerLayout.bindChildren()
                panelController = PanelController(requireActivity(), drawerLayout)
            }
        } else {
            webContainer
        }
        // Registers the @Receiver method below; it is unregistered in onDestroyView.
        MessageChannel.getDefault().register(this)
        // An invalidated stock session gets no web content, only the scheduled Close.
        if (stockInvalidated) {
            scheduleInvalidation()
            return host
        }
        // The stock request's URL takes precedence over the argument URL, and an empty string is
        // the last fallback.
        createWebContent(webContainer, controller, pageTag, stockRequest?.mainUrl ?: requireArguments().getString("alice.page.url") ?: "", colorFlag,
            savedInstanceState?.getBundle(STATE_WEB))
        return host
    }

    override fun onDestroyView() {
        // The panel and drawer are released before the web content, and the message channel is
        // left before teardown so no upload result reaches a released picker.
        panelController?.release()
        drawer?.destroy()
        drawer = null
        panelController = null
        MessageChannel.getDefault().unregister(this)
        destroyWebContent()
        swipeLayout = null
        swipeHelper = null
        frameLayout = null
        active = false
        AlicePageLog.log("D", "独立页面已销毁 | biz=AlicePage, result=destroyed, dataId=$tag")
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        refreshSwipeState()
    }

    override fun onResume() {
        super.onResume()
        refreshSwipeState()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        if (isStockPage()) {
            // The index falls back to 0 when no request exists; the owner and invalidation flag
            // travel with it for restoreStockState.
            outState.putInt("alice.page.stockIndex", stockRequest?.stockIndex ?: 0)
            outState.putString("alice.page.stockOwner", arguments?.getString("alice.page.stockOwner").orEmpty())
            outState.putBoolean(STATE_SESSION_INVALIDATED, stockInvalidated)
        }
        webView?.let {
            val state = Bundle()
            it.saveState(state)
            outState.putBundle(STATE_WEB, state)
        }
        super.onSaveInstanceState(outState)
    }

    @Receiver(threadType = ThreadType.MAIN)
    fun refreshUploadResult(result: UploadResult) {
        filePicker?.let { picker -> if (picker.hasOwnership(result)) picker.refreshUploadResult(result) }
    }

    companion object {
        private const val STATE_WEB = "alice.page.webState"
        private const val STATE_SESSION_INVALIDATED = "alice.page.stockInvalidated"

        fun create(request: AlicePageRequest): AlicePageFragment {
            // Live-meeting requests get an AliceAdvertisementFragment. The stock keys are written
            // only for non-empty code lists, and isStockPage depends on the "alice.page.stock"
            // flag set here.
            val fragment = if (request.isLiveMeeting) AliceAdvertisementFragment() else AlicePageFragment()
            val bundle = Bundle()
            bundle.putString("alice.page.url", request.mainUrl)
            bundle.putString("alice.page.theme", request.whiteThemeMark)
            bundle.putString("alice.page.title", request.mainTitle)
            bundle.putString("alice.page.presentType", request.presentType)
            bundle.putString("alice.page.contentType", request.contentType)
            if (request.stockCodes.isNotEmpty()) {
                bundle.putBoolean("alice.page.stock", true)
                bundle.putStringArrayList("alice.page.stockCodes", ArrayList(request.stockCodes))
                bundle.putInt("alice.page.stockIndex", request.stockIndex)
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}
