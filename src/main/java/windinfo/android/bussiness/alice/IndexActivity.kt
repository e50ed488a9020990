/*
 * Hosts the Alice shell: onCreate applies the theme, hides the toolbar, inflates the layout and
 * checks login, then builds TabHostController and AlicePageController (in that order) before
 * routing the launch intent. Menu commands travel as the "alice.native.menuCommand" Intent extra:
 * handleIntent parses it, holds it while logged out, hands it to the page controller's queue, and
 * removes the extra only once it is accepted, so onSkyLoginResp can replay it. Intents without a
 * command fall through to EntryIntentHandler, whose callback may clear pages and then updates the
 * tabs. Nearly every method runs inside safeCall or safeCallUnit, which log exceptions and yield
 * null, false or nothing.
 */
package windinfo.android.bussiness.alice

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import app.strings.LayoutRes2
import app.resources.StyleIds
import app.resources.ViewIds
import com.selmetix.base.MainUIActivity
import com.selmetix.log.log1.Logger
import com.selmetix.sky.SkyProcessor
import com.selmetix.util.AppLanguageUtils
import app.trace.JumpTracer
import share.ShareFacade
import page.BeforeMainPage
import windinfo.android.bussiness.alice.entry.EntryIntentHandler
import windinfo.android.bussiness.alice.entry.NavTarget
import windinfo.android.bussiness.alice.entry.NotificationPermissionGuide
import windinfo.android.bussiness.alice.floating.AliceFloatingManager
import windinfo.android.bussiness.alice.navigation.AlicePageController
import windinfo.android.bussiness.alice.navigation.AliceMenuCommand
import windinfo.android.bussiness.alice.navigation.PageHandle
import windinfo.android.bussiness.alice.page.OwnerVisibilityListener
import windinfo.android.bussiness.alice.remake.RemakeTransfers
import windinfo.android.bussiness.alice.tab.AliceMenuDataFactory
import windinfo.android.bussiness.alice.tab.TabHostController
import windinfo.android.bussiness.login.LoginManager

/**
 * Alice 原生主壳 Activity。
 *
 * 职责：
 *   登录校验 -> [EntryIntentHandler]（入口 Intent 分发）
 *   -> [TabHostController]（Tab 栏）
 *   -> [AlicePageController]（页面栈）
 */
class IndexActivity : MainUIActivity(), BeforeMainPage, OwnerVisibilityListener {

    /**
     * Assigned only in onCreate, so several callers check ::tabHost.isInitialized, because
     * safeCallUnit can swallow a failure in onCreate before this is set.
     */
    private lateinit var tabHost: TabHostController
    /**
     * Null until onCreate builds it after tabHost; callers use ?. so requests before then do
     * nothing or return false.
     */
    private var pageController: AlicePageController? = null
    private val remakeTransfers = RemakeTransfers()
    /**
     * Main-looper handler used only for the delayed eviction; onDestroy drops all of its pending
     * callbacks.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Built at construction time, but its lambdas read tabHost only when invoked; a call before
     * onCreate throws inside safeCall, so fragmentProvider then yields null.
     */
    private val entryIntentHandler = EntryIntentHandler(
        activity = this,
        fragmentProvider = { safeCall { tabHost.getChatFragment() } },
        onEntrySelected = { target ->
            safeCallUnit {
                // 以下入口目标需先清空已打开的页面
                if (target is NavTarget.DirectAlice && target.rejectReason == null ||
                    target is NavTarget.SharedFile ||
                    target is NavTarget.SharedContent
                ) {
                    // && binds tighter than ||, so only DirectAlice targets without a reject reason
                    // clear pages. Shared files and content always clear: these are the targets
                    // that switch to the entry tab.
                    pageController?.requestClearPages()
                }
                // Runs for every entry target, after any page clearing.
                tabHost.onTargetChanged(target)
            }
        },
    )

    /**
     * 当前菜单身份，供 [TabHostController] 读取。
     */
    private fun currentMenuIdentity(): String? = safeCall {
        AliceMenuDataFactory.getIdentity()
    }

    /**
     * 将菜单指令写入当前 Intent 并立即处理。
     */
    fun handleMenuCommand(raw: String?): Boolean = safeCall {
        // Writes onto the activity's current intent rather than a new one, so a command held back
        // while logged out stays there for the replay in onSkyLoginResp.
        intent.putExtra("alice.native.menuCommand", raw)
        handleIntent(intent)
    } ?: false

    /**
     * Null unless tabs exist, the user is logged in and the snapshot's first element is non-blank.
     */
    fun getCurrentTab(): Pair<String, Long>? = safeCall {
        if (::tabHost.isInitialized && SkyProcessor.isLoggedIn()) {
            val tab = tabHost.identitySnapshot()
            if (tab.first.isNotBlank()) tab else null
        } else null
    }

    fun checkLogin() = safeCallUnit {
        LoginManager.checkLogin()
    }

    fun handleIntent(intent: Intent): Boolean = safeCall {
        // Returning false here (no parsable command) is what lets onCreate and onNewIntent fall
        // back to EntryIntentHandler.
        val command = AliceMenuCommand.parse(intent.getStringExtra("alice.native.menuCommand")) ?: return@safeCall false
        // Logged out: reports the command as handled, so entry handling is skipped, while the
        // extra stays on the intent for replay after login.
        if (!SkyProcessor.isLoggedIn()) return@safeCall true
        // If the page controller is missing or rejects the request, the result is false and the
        // extra is kept.
        handleNavigation(command) || return@safeCall false
        // Removed only after acceptance, so a later handleIntent on the same intent does not
        // enqueue it again. Example: logged out gives true with the extra kept; a login response
        // of 0 reruns this, the request is enqueued, and the extra is removed.
        intent.removeExtra("alice.native.menuCommand")
        true
    } ?: false

    /**
     * 打开页面入口。
     * @return 页面句柄，或 null
     */
    fun openPage(source: String): PageHandle? = safeCall {
        // Null while pageController has not been created.
        pageController?.createBridge(source)
    }

    /**
     * 获取页面控制器。
     */
    fun getPageController(): AlicePageController? = safeCall { pageController }

    /**
     * 获取 RemakeTransfers 实例。
     */
    fun getRemakeTransfers(): RemakeTransfers? = safeCall { remakeTransfers }

    /**
     * 按 sourceUrl 与 destScope 集合，将请求派发到对应 Tab。
     *
     * @return true 表示已成功派发，false 表示 Tab 栏未初始化或派发失败。
     */
    fun routeToTab(
        sourceUrl: String?,
        destScopes: Set<String>
    ): Boolean = safeCall {
        ::tabHost.isInitialized && tabHost.dispatchMeetingScope(
            sourceUrl = sourceUrl,
            destScopes = destScopes
        )
    } ?: false

    /**
     * 页面挂载区不可见且当前选中 assistant Tab 时返回 true。
     */
    fun isAssistantShowing(): Boolean = safeCall {
        if (!::tabHost.isInitialized) return@safeCall false
        // A missing mount view counts as not visible, because null never equals View.VISIBLE.
        val isPageMountVisible = findViewById<View>(
            ViewIds.alice_page_mount
        )?.visibility == View.VISIBLE
        val isAssistantTabSelected = tabHost.getCurrentTabId() == "assistant"
        !isPageMountVisible && isAssistantTabSelected
    } ?: false

    /**
     * 将菜单请求交给 [AlicePageController] 处理。
     *
     * @param request 由 [handleIntent] 解析得到的结构化请求。
     * @return true 表示已接受该菜单指令；false 表示当前无法处理该指令。
     */
    fun handleNavigation(request: AliceMenuCommand): Boolean = safeCall {
        // Null pageController gives false, meaning the command is not accepted.
        pageController?.enqueueMenuRequest(request) ?: false
    } ?: false

    /**
     * 刷新 Tab 红点。
     */
    fun refreshTabHost() = safeCallUnit {
        if (::tabHost.isInitialized) tabHost.refreshBadges()
    }

    /**
     * 两分钟后触发一次 RemakeTransfers 检查。
     */
    fun scheduleRemakeCheck() = safeCallUnit {
        // 120000 ms is two minutes; each call posts another independent callback, and all are
        // cancelled in onDestroy.
        handler.postDelayed({ safeCallUnit { remakeTransfers.evictExpired() } }, 120000L)
    }

    override fun attachBaseContext(newBase: Context?) = safeCallUnit {
        // Wraps the base context with the saved language before super, so resources resolve in
        // that locale.
        super.attachBaseContext(AppLanguageUtils.wrapWithSavedLanguage(newBase))
    }

    override fun isMainActivity(): Boolean = true
    override fun shouldInterceptBack(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) = safeCallUnit {
        // Set before super.onCreate so that any views the base class builds use this theme.
        setTheme(StyleIds.AppTheme_white)
        super.onCreate(savedInstanceState)

        JumpTracer.logIntent("IndexActivity.onCreate.intent", intent)

        toolbar.visibility = View.GONE
        line.visibility = View.GONE

        // 顶部不再预留 Toolbar 高度，使内容区从最顶部开始延伸
        (homeBody.layoutParams as? RelativeLayout.LayoutParams)?.let {
            it.addRule(RelativeLayout.ABOVE, 0)  // 清除 ABOVE 规则，使内容区占满
            it.height = RelativeLayout.LayoutParams.MATCH_PARENT
            homeBody.layoutParams = it
        }

        // Inflated into homeBody after its layout params are widened to full height.
        LayoutInflater.from(this).inflate(LayoutRes2.activity_index, homeBody, true)
        applyDefaultStatusBar()

        checkLogin()

        tabHost = TabHostController(
            activity = this,
            savedState = savedInstanceState,
            intent = intent,
            isAliceEntry = entryIntentHandler::isAliceEntry,
            menuRepository = AliceMenuDataFactory.sharedRepository,
            currentMenuIdentity = ::currentMenuIdentity,
            registerTabClickCallback = false,
            refreshMenu = AliceMenuDataFactory::refreshIfOnline,
        )
        // Created after tabHost because it takes the tab controller as input.
        pageController = AlicePageController(
            activity = this,
            tabs = tabHost,
            savedState = savedInstanceState,
        )
        AliceFloatingManager.attach(this)

        // Only on a fresh start; on restore, the controllers rebuild from savedInstanceState and
        // the intent is not processed again.
        if (savedInstanceState == null && !handleIntent(intent)) {
            entryIntentHandler.handleEntryIntent(intent, "onCreate")
        }

        // Runs after the intent has been routed.
        tabHost.reloadTabs()
        NotificationPermissionGuide(this).requestIfNeeded()
    }

    override fun onNewIntent(intent: Intent) = safeCallUnit {
        super.onNewIntent(intent)
        // Replaces the stored intent so that handleIntent and the later replay in onSkyLoginResp
        // read this one.
        setIntent(intent)
        JumpTracer.logIntent("IndexActivity.onNewIntent.intent", intent)
        checkLogin()
        if (!handleIntent(intent)) {
            entryIntentHandler.handleEntryIntent(intent, "onNewIntent")
        }
    }

    override fun onPostResume() = safeCallUnit {
        super.onPostResume()

        // Asks the page controller to schedule its drain once resume has fully completed.
        pageController?.scheduleDrain()
    }

    override fun onResume() = safeCallUnit {
        super.onResume()
        JumpTracer.logIntent("IndexActivity.onResume.intent", intent)
        try {
            // Has its own catch so that a failure is logged under "IndexActivity" and the rest of
            // onResume is unaffected.
            ShareFacade.setDoNotDisturb(false)
        } catch (e: Exception) {
            Logger.getInstance().saveThrowableLog("IndexActivity", e)
        }
    }

    override fun onOwnerVisibilityChanged(owner: Any?, visible: Boolean) = safeCallUnit {
        if (::tabHost.isInitialized) {
            tabHost.setOwnerVisibility(owner, visible)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) = safeCallUnit {
        // Controllers save their state before super writes the base state.
        tabHost.saveState(outState)
        pageController?.saveState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onDestroy() = safeCallUnit {
        // Pending delayed checks are cancelled first so none runs against the cleared transfers.
        handler.removeCallbacksAndMessages(null)
        remakeTransfers.clearAll()
        super.onDestroy()
    }

    override fun onSkyLoginResp(respCode: Int) = safeCallUnit {
        if (::tabHost.isInitialized) {
            tabHost.onMenuResult(respCode)
        }
        // 登录成功后重新处理当前 Intent 中的菜单指令
        if (respCode == 0) {
            // Posted to the decor view so handleIntent runs in a later main-thread pass, after
            // this callback has returned.
            window.decorView.post { safeCallUnit { handleIntent(intent) } }
        }
    }

    /**
     * 执行 [block]，异常时记录日志并返回 null。
     */
    private inline fun <T> safeCall(block: () -> T): T? = try {
        block()
    } catch (e: Throwable) {
        // Catches Throwable, so Errors are logged and turned into null as well.
        Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.IndexActivity", e)
        null
    }

    /**
     * 执行 [block]，异常时记录日志。
     */
    private inline fun safeCallUnit(block: () -> Unit) {
        try {
            block()
        } catch (e: Throwable) {
            // Same handling as safeCall, for blocks without a result.
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.IndexActivity", e)
        }
    }
}
