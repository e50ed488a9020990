package windinfo.android.bussiness.alice

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import alicechat.AliceChatConfig
import com.selmetix.log.log1.Logger
import com.selmetix.shell.ShellWebView
import java.util.ArrayDeque
import windinfo.android.bussiness.alice.page.WebViewSetup
import windinfo.android.bussiness.alice.navigation.AliceAssistantDelivery
import windinfo.android.bussiness.alice.navigation.AliceAssistantRequest
import windinfo.android.bussiness.alice.navigation.AlicePageRequest
import windinfo.android.bussiness.alice.share.ExternalShareDelivery

/**
 * Alice 助理页：一个 ShellWebView 承载 Alice H5 主页面（助理 Tab、悬浮助理、直播页内嵌）。
 *
 * 参数：`tabRootUrl` 根地址（缺省为 [AliceChatConfig.getRootUrl]），`alice.floatingAssistant` 是否为悬浮助理，
 * `alice.floatingPayload` 打开后交给助理页的 remake 数据。
 * 页面事件由 [AliceChatFragment$MainWebViewClient] 写进这里的页面状态；脚本在页面就绪前排队。
 */
class AliceChatFragment : Fragment() {

    lateinit var webView: ShellWebView

    private var pageState = PageState(null, null)
    private val scriptQueue = ScriptQueue()
    private val pageReadyFlag = PageReadyFlag()
    private val loadMonitor = LoadMonitor()
    private val assistantDelivery = AliceAssistantDelivery()
    private var shareDelivery: ExternalShareDelivery? = null
    private var active = false

    /** 悬浮助理或内嵌页时页面历史不同步给页面句柄。 */
    private val floatingAssistant: Boolean
        get() = arguments?.getBoolean(ARG_FLOATING, false) == true

    private fun rootUrl(): String =
        arguments?.getString(ARG_ROOT_URL)?.takeIf { AlicePageRequest.isSafeUrl(it) } ?: AliceChatConfig.getRootUrl()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        webView = WebViewSetup.createWebView(requireContext())
        shareDelivery = ExternalShareDelivery(this, { if (::webView.isInitialized) webView else null }) { files ->
            // The page took the item. The native upload of its files belongs to the file picker,
            // which this fragment does not host yet, so only the hand-over is logged.
            Logger.getInstance().writeLog("AliceChat", "分享文件已交给页面 | count=${files.size}")
        }
        return webView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null || !restoreWebState(savedInstanceState)) loadRoot()
        arguments?.getString(ARG_PAYLOAD)?.let { payload ->
            // The remake payload is consumed once; a recreated fragment does not deliver it again.
            arguments?.remove(ARG_PAYLOAD)
            AliceAssistantRequest.fromPayload(com.alibaba.fastjson.JSON.parseObject(payload), rootUrl())
                ?.let { sendAssistantRequest(it) { isAdded } }
        }
    }

    private fun restoreWebState(state: Bundle): Boolean =
        state.getBundle(KEY_WEB_STATE)?.let { webView.restoreState(it) != null } == true

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (::webView.isInitialized) outState.putBundle(KEY_WEB_STATE, Bundle().also { webView.saveState(it) })
    }

    override fun onResume() {
        super.onResume()
        if (!isHidden) activate()
    }

    override fun onPause() {
        deactivate()
        super.onPause()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) onPageDeactivated() else if (isResumed) activate()
    }

    override fun onDestroyView() {
        shareDelivery?.reset()
        shareDelivery = null
        assistantDelivery.reset()
        scriptQueue.clear()
        pageReadyFlag.reset()
        (webView.parent as? ViewGroup)?.removeView(webView)
        webView.destroy()
        super.onDestroyView()
    }

    private fun loadRoot() {
        val url = rootUrl()
        pageState = PageState(null, null)
        webView.loadUrl(url)
    }

    /** 当前主页面地址：优先已完成加载的地址。 */
    fun currentPageUrl(): String? =
        pageState.finishedUrl ?: pageState.startedUrl ?: if (::webView.isInitialized) webView.url else null

    /** 页面历史可后退时后退并返回 true。 */
    fun goBack(): Boolean {
        if (!::webView.isInitialized || !webView.canGoBack()) return false
        webView.goBack()
        return true
    }

    fun handleBackPressed(): Boolean = goBack()

    /** 页面可见且处于前台：投递排队的助理请求与分享内容。 */
    fun activate() {
        active = true
        // A page that failed or lost its renderer is loaded again when it comes back.
        if (::webView.isInitialized && loadMonitor.needsReload()) loadRoot()
        if (pageReadyFlag.isReady) assistantDelivery.armDelivery(::evaluate)
        shareDelivery?.start()
    }

    fun deactivate() {
        active = false
        assistantDelivery.disarm()
        shareDelivery?.stop()
    }

    fun resumeSession() {
        if (::webView.isInitialized) webView.onResume()
    }

    fun pauseSession() {
        if (::webView.isInitialized) webView.onPause()
    }

    fun onPageHidden() = pauseSession()

    fun onPageShown() = resumeSession()

    fun onPageDeactivated() = deactivate()

    fun onPageActivated() = activate()

    /** 身份变化：丢弃待投递的请求与脚本，按根地址重新加载。 */
    fun resetStockState() {
        assistantDelivery.reset()
        shareDelivery?.reset()
        scriptQueue.clear()
        if (::webView.isInitialized) loadRoot()
    }

    /** 以新根地址（如切换后的股票详情页）重新加载。 */
    fun reloadRootUrl(url: String) {
        arguments = (arguments ?: Bundle()).apply { putString(ARG_ROOT_URL, url) }
        scriptQueue.clear()
        if (::webView.isInitialized) loadRoot()
    }

    /** 入口直达：在主页面打开 Alice 路由。 */
    fun openRoute(mainUrl: String) {
        if (!AlicePageRequest.isSafeUrl(mainUrl) || !::webView.isInitialized) return
        webView.loadUrl(mainUrl)
    }

    /**
     * 助理交接或 remake：页面就绪且仍在前台时注入；[isActive] 在投递时再判断一次（null 视为否）。
     */
    fun sendAssistantRequest(request: AliceAssistantRequest, isActive: () -> Boolean?) {
        assistantDelivery.setPending(request, { active && isActive() == true }, ::evaluate)
        if (active && pageReadyFlag.isReady) assistantDelivery.armDelivery(::evaluate)
    }

    fun shareFile(uri: Uri) = shareContent(listOf(uri), null)

    fun shareContent(files: List<Uri>, text: String?) {
        shareDelivery?.enqueue(files, text)
    }

    /** 页面就绪后执行，否则排队到下次就绪。 */
    fun evaluate(script: String) {
        if (pageReadyFlag.isReady && ::webView.isInitialized) webView.evaluateJavascript(script, null)
        else scriptQueue.add(script)
    }

    /** 主页面的加载状态：开始与完成的地址。 */
    data class PageState(val startedUrl: String?, val finishedUrl: String?) {
        fun withStarted(url: String?) = PageState(url, null)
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
            while (scripts.isNotEmpty()) run(scripts.removeFirst())
        }
    }

    class PageReadyFlag {
        var isReady = false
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
        private var failed = false

        fun markStarted() {
            failed = false
        }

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

        // 以下供 AliceChatFragment$MainWebViewClient 读写页面状态。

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
        fun getPageReadyFlag(fragment: AliceChatFragment): PageReadyFlag = fragment.pageReadyFlag

        @JvmStatic
        fun isFromWeChatOpenUrl(fragment: AliceChatFragment): Boolean =
            fragment.activity?.intent?.getStringExtra("jumpFrom") == "weixin"

        /** 主页面加载完成：页面已就绪时投递排队的助理请求。 */
        @JvmStatic
        fun onMainPageFinished(fragment: AliceChatFragment, url: String?) {
            if (fragment.active && AlicePageRequest.isSafeUrl(url)) fragment.assistantDelivery.armDelivery(fragment::evaluate)
        }

        /** 渲染进程退出：WebView 已被移除销毁，换一个新的并重新加载。 */
        @JvmStatic
        fun handleRenderProcessGone(fragment: AliceChatFragment, crashed: Boolean) {
            Logger.getInstance().writeLog("AliceChat", "主页面重建 | crashed=$crashed")
            fragment.pageReadyFlag.reset()
            fragment.scriptQueue.clear()
            // Detach and attach rebuild the view, so onCreateView makes a new WebView that loads the root.
            if (fragment.isAdded) {
                fragment.parentFragmentManager.beginTransaction().detach(fragment).attach(fragment).commitAllowingStateLoss()
            }
        }
    }
}
