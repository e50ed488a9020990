/*
 * Hosts the Alice main tabs, one fragment per tab in the container, each found by a tag built from
 * its tab id. The catalog is sorted by the menu repository's order, and TabHostState picks the
 * current tab and calls back through TabLifecycleListener, where this class creates, shows or
 * hides fragments with synchronous commits. Tab pages call in through TabHost for navigation,
 * badges, bar visibility, fullscreen, shared state, and request/response pairs kept in
 * PendingResultRegistry and delivered through NativeEventHub. TabBarState and TabFullscreenState
 * answer through TabBarPort and FullscreenHost, fed by a keyboard sample on each global layout.
 * Registrations made in init are undone in onDestroy, and identity changes bump a generation that
 * older snapshots no longer match.
 */
package windinfo.android.bussiness.alice.tab

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import alicechat.AliceChatConfig
import app.common.PrefsHelper
import app.panel.PanelDriver
import app.resources.ViewIds
import com.selmetix.log.log1.Logger
import com.selmetix.messagechannel.processor.MessageChannel
import windinfo.android.bussiness.alice.AliceChatFragment
import windinfo.android.bussiness.alice.bridge.CrossTabEvent
import windinfo.android.bussiness.alice.bridge.JsCaller
import windinfo.android.bussiness.alice.bridge.NativeEventHub
import windinfo.android.bussiness.alice.bridge.PendingResultRegistry
import windinfo.android.bussiness.alice.bridge.SharedStateChangedEvent
import windinfo.android.bussiness.alice.bridge.SharedStateKey
import windinfo.android.bussiness.alice.entry.NavTarget
import windinfo.android.bussiness.alice.navigation.AliceAssistantRequest
import windinfo.android.bussiness.alice.navigation.ScopeCallback
import windinfo.android.bussiness.alice.page.AliceShareStatusBar
import windinfo.android.bussiness.alice.page.BusinessDrawerTabFragment
import windinfo.android.bussiness.alice.page.H5TabFragment
import windinfo.android.bussiness.alice.page.MeetingTabFragment
import windinfo.android.bussiness.alice.page.PlaceholderTabFragment
import windinfo.android.bussiness.alice.panel.drawer.AssistantDrawerConfig

/**
 * Alice 主页 Tab 宿主：目录 -> 底栏 -> 每个 Tab 一个 Fragment（挂在 alice_container 里）。
 *
 * 职责：
 *   Tab 选中 / 重选（[TabHostState]），底栏与角标（[MainTabBarView]、[TabBadgeState]），
 *   键盘与全屏下的底栏显隐（[TabBarState]、[TabFullscreenState]），
 *   返回键：退出全屏 -> 页面历史 -> 默认 Tab -> 两秒内再按一次退出（[TabBackHandler]），
 *   菜单顺序（[AliceMenuRepository]），跨 Tab 事件与结果回传，登录身份变化后的刷新。
 *
 * @param isAliceEntry 启动 Intent 是否带入口目标；是则首个 Tab 取入口目标 Tab。
 * @param currentMenuIdentity 当前菜单身份（登录用户）；身份变化时代数加一。
 * @param registerTabClickCallback 为 true 时底栏点击先交给 [setTabRequestHandler] 的处理器。
 * @param refreshMenu 回到前台或登录成功后同步菜单。
 */
class TabHostController(
    private val activity: FragmentActivity,
    savedState: Bundle?,
    intent: Intent?,
    isAliceEntry: (Intent) -> Boolean,
    private val menuRepository: AliceMenuRepository?,
    private val currentMenuIdentity: () -> String?,
    private val registerTabClickCallback: Boolean,
    private val refreshMenu: () -> Unit,
) : TabHost, TabLifecycleListener, TabBarPort {

    private val fragmentManager = activity.supportFragmentManager
    private val container: View = activity.findViewById(ViewIds.alice_container)
    private val tabBar: MainTabBarView = activity.findViewById(ViewIds.alice_tab_bar)
    /**
     * The !! makes construction fail if the factory returns null; both the initial ordering and
     * each reload sort this one list.
     */
    private val catalog: List<MainTab> = AliceTabCatalogFactory.createCatalog(AliceChatConfig.getRootUrl())!!.tabs

    /**
     * Reads back the keys saveState writes; with no saved state it gets a null current tab and an
     * empty created set.
     */
    private val state = TabHostState(
        orderTabs(currentOrder()),
        this,
        restoredCurrent = savedState?.getString(KEY_CURRENT_TAB),
        restoredCreated = savedState?.getStringArrayList(KEY_CREATED_TABS)?.toSet().orEmpty(),
    )
    /**
     * Bar state starts on the tab TabHostState settled on, and the keyboard threshold is converted
     * to pixels through dp.
     */
    private val barState = TabBarState(this, state.currentTabId, dp(KEYBOARD_THRESHOLD_DP))
    private val badgeState = TabBadgeState()
    private val fullscreenState = TabFullscreenState(object : FullscreenHost {
        override fun setHostFullscreen(on: Boolean) = applyHostFullscreen(on)
    })
    private val shareStatusBar = AliceShareStatusBar(activity.window) { ViewCompat.requestApplyInsets(container) }
    private val identityTracker = LoginIdentityTracker(currentMenuIdentity())
    /**
     * Mirrors the identity the tracker starts with, with null read as empty; after that, only
     * onIdentityChange changes it.
     */
    private var identity = currentMenuIdentity().orEmpty()
    /**
     * Counts identity changes since construction, starting at 0.
     */
    private var generation = 0L

    /** 各 Tab 页面登记的 JS 出口，按登记顺序广播；跨 Tab 事件与共享状态变化经消息通道到达。 */
    private val eventHub = NativeEventHub()
    /**
     * dispatchRequest adds an entry, respond takes one out, and closeTab drops every entry from a
     * tab.
     */
    private val pendingResults = PendingResultRegistry()
    private var identityChangedCallback: (() -> Unit)? = null
    private var tabRequestHandler: ((String) -> Boolean)? = null
    /**
     * True between onResume and onPause; fullscreen requests pass it as hostForeground.
     */
    private var resumed = false
    /**
     * Set in init from the repository's addListener; stays null when there is no repository.
     */
    private var removeMenuListener: (() -> Unit)? = null

    /**
     * Answers TabBackHandler from the fullscreen state, TabHostState and the current tab's page.
     */
    private val backPort = object : BackPressPort {
        override fun exitFullscreen(): Boolean = fullscreenState.exitFullscreen()

        // The tab host mounts no side panel of its own, so there is never one to close.
        override fun isPanelOpen(): Boolean = false

        // The default tab is TabHostState's primary tab, which switchToDefaultTab selects by id.
        override fun isOnDefaultTab(): Boolean = state.currentTabId == state.primaryTab.id

        override fun switchToDefaultTab() {
            state.selectTab(state.primaryTab.id)
        }

        // TabPage.canGoBack steps the page back when it has history.
        override fun popPage(): Boolean = currentPage()?.canGoBack() == true

        // With no current page this returns false, and neither callback is passed on.
        override fun handleBackPress(onUnhandled: () -> Unit, onHandled: () -> Unit): Boolean =
            currentPage()?.handleBack(onUnhandled, onHandled) == true
    }

    private val menuLayout = object : AliceMenuLayout {
        override val order: List<String>
            get() = currentOrder()

        /** 打开菜单项：有对应 Tab 时切过去并返回 true。 */
        override fun isMenuEnabled(menuId: String): Boolean {
            // An unknown menu id gives false; otherwise the result is whatever selectTab reports.
            val tab = state.tabs.firstOrNull { it.menuId == menuId } ?: return false
            return state.selectTab(tab.id)
        }

        // Without a repository the new order is refused with false.
        override fun updateOrder(order: List<String>): Boolean = menuRepository?.updateOrder(order) == true
    }

    /**
     * Runs on every global layout of the container's tree, so each relayout, including one after
     * the bar is shown or hidden, yields a fresh keyboard sample.
     */
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener { sampleKeyboard() }

    private val lifecycleObserver = object : DefaultLifecycleObserver {
        // Identity is checked on each resume, so a change made while the host was in the
        // background refreshes pages and reloads tabs before refreshMenu runs.
        override fun onResume(owner: LifecycleOwner) {
            guard {
                resumed = true
                pages().forEach { it.resumeTab() }
                onIdentityChange(identityTracker.trackIdentity(currentMenuIdentity()))
                refreshMenu()
            }
        }

        override fun onPause(owner: LifecycleOwner) {
            guard {
                resumed = false
                pages().forEach { it.pauseTab() }
            }
        }

        override fun onStop(owner: LifecycleOwner) {
            guard { pages().forEach { it.stop() } }
        }

        // Undoes, one for one, the registrations made in init; the observer removes itself last.
        override fun onDestroy(owner: LifecycleOwner) {
            guard {
                removeMenuListener?.invoke()
                removeMenuListener = null
                container.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
                fullscreenState.reset()
                MessageChannel.getDefault().unregister(eventHub)
                activity.lifecycle.removeObserver(this)
            }
        }
    }

    init {
        // A launch with an entry target starts on the entry tab; a recreated activity keeps its tab.
        if (savedState == null && intent != null && isAliceEntry(intent)) state.syncToSecondary()
        // Fragments restored by the FragmentManager lost their host reference with the old activity.
        state.tabs.forEach { tab -> (fragmentOf(tab.id) as? TabPage)?.attach(tab.id, this) }
        TabBackHandler(activity, backPort, returnToDefaultTab = true)
        // Posting defers reloadTabs to the container's queue, so its repository read through
        // currentOrder happens after the listener has returned, not inside it.
        removeMenuListener = menuRepository?.addListener {
            // Repository listeners run on the caller's thread with its lock held.
            container.post { guard { reloadTabs() } }
        }
        container.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        MessageChannel.getDefault().register(eventHub)
        activity.lifecycle.addObserver(lifecycleObserver)
    }

    override val tabs: List<MainTab>
        get() = state.tabs

    override val menu: AliceMenuLayout
        get() = menuLayout

    /**
     * 按当前菜单顺序重建 Tab 列表与底栏，并在首次调用时显示当前 Tab。
     */
    fun reloadTabs() = guard {
        // Re-sorts the catalog by menu position while keeping the current tab id. Tabs missing
        // from the order keep catalog order at the end, because sortedBy is stable. For example,
        // order [b, a] over catalog [a, b, mine] gives keys 1, 0 and Int.MAX_VALUE, so the result
        // is [b, a, mine].
        state.updateTabs(orderTabs(currentOrder()), state.currentTabId)
        tabBar.setTabs(state.tabs, ::onTabClicked)
        tabBar.setSelectedTab(state.currentTabId)
        // Reapplies the stored badges to the tabs just set on the bar.
        refreshBadges()
        state.activate()
    }

    fun getCurrentTabId(): String = state.currentTabId

    /** 助理交接：切到助理 Tab，由助理页在就绪且身份未变时注入请求。 */
    fun handleChatRequest(request: AliceAssistantRequest, identity: Pair<String, Long>) = guard {
        // Selecting first gives TabHostState the chance to bring up the assistant page; if no page
        // is found after that, the request is dropped.
        state.selectTab(TAB_ASSISTANT)
        // The check runs when the page calls it, so an identity change after the caller took its
        // snapshot makes it false.
        getChatFragment()?.sendAssistantRequest(request) { identity == identitySnapshot() }
    }

    /** 助理 Tab 的页面；尚未创建时为 null。 */
    fun getChatFragment(): AliceChatFragment? = fragmentOf(TAB_ASSISTANT) as? AliceChatFragment

    /** 身份与代数；身份变化（登录、登出、切换账号）后代数加一，旧快照随之失效。 */
    fun identitySnapshot(): Pair<String, Long> = identity to generation

    /** 入口目标：分享、直达等切到入口目标 Tab。 */
    fun onTargetChanged(target: NavTarget<*>) = guard {
        state.handleNavigation(target)
    }

    /**
     * 会议缓存失效：交给会议 Tab 的页面。
     * @return true 表示已派发，false 表示会议页面不存在。
     */
    fun dispatchMeetingScope(sourceUrl: String?, destScopes: Set<String>): Boolean = guard(false) {
        // If the meeting tab has no page, or its page is not a ScopeCallback, nothing is
        // dispatched and false is returned.
        val page = fragmentOf(TAB_MEETING) as? ScopeCallback
        page?.onScopesChanged(destScopes)
        log("会议缓存失效派发 | result=${if (page != null) "delivered" else "ignored"}, source=$sourceUrl, scopeCount=${destScopes.size}")
        page != null
    }

    /** 按 [badgeState] 重新画所有角标。 */
    fun refreshBadges() = guard {
        val badges = badgeState.snapshot()
        // Tabs with no stored badge are drawn with TabBadge.Dot, the same default setTabBadge uses
        // for null.
        state.tabs.forEach { tab -> tabBar.setBadge(tab.id, badges[tab.id] ?: TabBadge.Dot) }
    }

    /** 分享图片全屏：由同一个 owner 负责进入与退出，只隐藏状态栏。 */
    fun setOwnerVisibility(owner: Any?, visible: Boolean) = guard {
        shareStatusBar.fullscreenState.setFullscreenOwner(owner, visible)
    }

    fun saveState(outState: Bundle) = guard {
        outState.putString(KEY_CURRENT_TAB, state.currentTabId)
        // Only tabs whose fragment exists are saved: with pages for assistant and mine but not
        // meeting, this stores [assistant, mine].
        outState.putStringArrayList(KEY_CREATED_TABS, ArrayList(state.tabs.map { it.id }.filter { fragmentOf(it) != null }))
    }

    /** Sky 登录结果：0 为成功，成功且身份变化时刷新页面并同步菜单。 */
    fun onMenuResult(respCode: Int) = guard {
        // A failed result still goes through the tracker; only respCode 0 triggers refreshMenu.
        onIdentityChange(identityTracker.trackLoginResult(respCode == 0, currentMenuIdentity()))
        if (respCode == 0) refreshMenu()
    }

    fun setIdentityChangedCallback(callback: (() -> Unit)?) {
        identityChangedCallback = callback
    }

    fun setTabRequestHandler(handler: ((String) -> Boolean)?) {
        tabRequestHandler = handler
    }

    /** 退出 Tab 全屏（如有）；true 表示确实退出了。 */
    fun canGoBack(): Boolean = guard(false) { fullscreenState.exitFullscreen() }

    /** 独立页面请求宿主全屏；退出时回调 [onExitRequested]。 */
    fun handlePageBack(pageTag: String, onExitRequested: () -> Unit): Boolean = guard(false) {
        // hostForeground comes from resumed; the same pageTag must later reach clearPageState to
        // exit.
        fullscreenState.enter(pageTag, isCurrentTab = true, hostForeground = resumed, onExitRequested = onExitRequested)
    }

    /** 独立页面自己退出了全屏。 */
    fun clearPageState(pageTag: String) = guard {
        fullscreenState.exit(pageTag)
    }

    /** 独立页面栈盖住 / 露出 Tab。 */
    fun setCovered(covered: Boolean) = guard {
        // Nothing happens while the current tab has no page.
        val page = currentPage() ?: return@guard
        if (covered) page.onPageHide() else page.onPageShow()
    }

    // ---- TabHost：Tab 页面调用 ----

    override fun getTabView(tabId: String): PanelDriver? = null

    override fun loadUrl(tabId: String, url: String?) = guard {
        // A false from selectTab stops here, so the URL is never opened in a tab that did not
        // become current.
        if (!state.selectTab(tabId)) return@guard
        // A null URL only switches tabs.
        if (url != null) (fragmentOf(tabId) as? TabPage)?.openUrl(url)
    }

    override fun setTabVisible(tabId: String, visible: Boolean) = guard {
        // Bar-level visibility; page-level requests reach TabBarState through
        // onTabVisibilityChanged instead.
        barState.setBarTabVisible(tabId, visible)
    }

    override fun setTabBadge(tabId: String, badge: TabBadge?) = guard {
        // Null is stored as TabBadge.Dot, and the stored value is what refreshBadges redraws
        // later.
        val next = badge ?: TabBadge.Dot
        badgeState.setBadge(tabId, next)
        tabBar.setBadge(tabId, next)
    }

    override fun closeTab(tabId: String) = guard {
        // Drops the tab's JS caller and its outstanding requests, so a later respond for one of
        // them finds nothing.
        eventHub.unregister(tabId)
        pendingResults.removeBySource(tabId)
    }

    override fun dispatchRequest(requestId: String, sourceTabId: String?, callback: String?): Boolean = guard(false) {
        // A request missing a source tab or a callback is rejected with false; otherwise the
        // registry's add decides.
        sourceTabId != null && callback != null && pendingResults.add(requestId, sourceTabId, callback)
    }

    override fun respond(requestId: String, data: Any?) = guard {
        // take removes the entry, so a second respond with the same id does nothing.
        val entry = pendingResults.take(requestId) ?: return@guard
        eventHub.invokeCallback(entry.sourceTabId, entry.callback, requestId, data)
    }

    override fun sendData(sourceTabId: String?, module: String, key: String, value: String?) = guard {
        // If SharedStateKey.build yields null, nothing is stored or posted.
        val prefKey = SharedStateKey.build(module, key) ?: return@guard
        // A null value removes the preference instead of storing null.
        if (value == null) PrefsHelper.getInstance().removePref(prefKey) else PrefsHelper.getInstance().putString(prefKey, value)
        // Posted after the write, carrying the source tab id.
        MessageChannel.getDefault().post(SharedStateChangedEvent(sourceTabId, module, key))
    }

    override fun broadcastEvent(sourceTabId: String?, name: String, data: Any?) = guard {
        // Goes out on the default MessageChannel, where eventHub is registered.
        MessageChannel.getDefault().post(CrossTabEvent(sourceTabId, name, data))
    }

    override fun attachBridgeCaller(tabId: String, caller: JsCaller) = guard {
        eventHub.register(tabId, caller)
    }

    /** Tab 页面退出了全屏。 */
    override fun onTabSelected(tabId: String) = guard {
        fullscreenState.exit(tabId)
    }

    /** 页面层（遮罩等）要求隐藏 / 恢复底栏。 */
    override fun onTabVisibilityChanged(tabId: String, visible: Boolean) = guard {
        // Page-level visibility, kept apart from the bar-level flag that setTabVisible sets.
        barState.setPageTabVisible(tabId, visible)
    }

    /** 渲染进程退出：丢掉该 Tab 的页面，下次选中时重建；当前 Tab 立即重建。 */
    override fun onTabCrashed(tabId: String, didCrash: Boolean) = guard {
        log("Tab 渲染进程退出 | tab=$tabId, didCrash=$didCrash")
        eventHub.unregister(tabId)
        // Removing the tab from the created set makes its next selection a first-time one.
        state.removeCreated(tabId)
        // The current tab is rebuilt at once with firstTime true, which removes the dead fragment
        // and adds a new page in one transaction.
        if (tabId == state.currentTabId) state.tabsById[tabId]?.let { onTabSelected(it, true) }
    }

    /** Tab 页面请求宿主全屏：只有前台的当前 Tab 可以，同一时间只有一个。 */
    override fun handleBackRequest(tabId: String?, onExitRequested: () -> Unit): Boolean = guard(false) {
        // A null tab id is refused; otherwise fullscreenState is told whether the tab is current
        // and whether the host is resumed.
        tabId != null && fullscreenState.enter(tabId, tabId == state.currentTabId, resumed, onExitRequested)
    }

    // ---- TabLifecycleListener：来自 TabHostState ----

    /** 重选当前 Tab。 */
    override fun onTabAdded(tab: MainTab) = guard {
        (fragmentOf(tab.id) as? TabPage)?.onReselected()
    }

    /** 切走的 Tab：隐藏其页面。 */
    override fun onTabRemoved(tab: MainTab) = guard {
        // A tab that never got a page has nothing to hide.
        val fragment = fragmentOf(tab.id) ?: return@guard
        (fragment as? TabPage)?.onPageHide()
        // The fragment is hidden, not removed, so the page keeps its state for the next selection.
        fragmentManager.beginTransaction().hide(fragment).commitNowAllowingStateLoss()
    }

    /** 切到的 Tab：首次选中（或崩溃后）新建页面，否则显示已有页面。 */
    override fun onTabSelected(tab: MainTab, firstTime: Boolean) = guard {
        val tag = tagOf(tab.id)
        val existing = fragmentOf(tab.id)
        val transaction = fragmentManager.beginTransaction()
        // A page is built when none exists or on a first-time selection; in the second case the
        // old fragment is removed in the same transaction.
        val fragment = if (existing == null || firstTime) {
            existing?.let(transaction::remove)
            createTabFragment(tab).also { created ->
                // attach runs before the page builds its view, which reads the tab id and host.
                (created as? TabPage)?.attach(tab.id, this)
                // Added under the tab's tag, so fragmentOf finds it by tab id, including after the
                // FragmentManager restores it.
                transaction.add(ViewIds.alice_container, created, tag)
            }
        } else {
            existing
        }
        // commitNowAllowingStateLoss applies the transaction synchronously and does not throw
        // after state is saved, so fragmentOf sees the result right away and onPageShow runs on a
        // shown fragment.
        transaction.show(fragment).commitNowAllowingStateLoss()
        tabBar.setSelectedTab(tab.id)
        barState.selectTab(tab.id)
        fullscreenState.exitIfTabChanged(tab.id)
        (fragment as? TabPage)?.onPageShow()
    }

    // ---- TabBarPort：来自 TabBarState ----

    /** @return true 表示底栏显隐确实变了（随后的布局会带来新的键盘采样）。 */
    override fun onVisibilityChanged(visible: Boolean): Boolean = guard(false) {
        // Fullscreen wins: while fullscreenState is active, the bar stays GONE even when visible
        // is requested.
        val target = if (visible && !fullscreenState.isActive) View.VISIBLE else View.GONE
        // No change is reported when the bar already has the target visibility.
        if (tabBar.visibility == target) return@guard false
        tabBar.visibility = target
        true
    }

    override fun onHeightChanged(tabId: String, height: Int) = guard {
        (fragmentOf(tabId) as? TabPage)?.onBarHeightChanged(height)
    }

    // ---- 内部 ----

    /** Tab 页面：助理 Tab 是 Alice 助理页，会议与带抽屉的业务 Tab 有各自的页面，其余是 H5 页；没有地址的 Tab 是占位页。 */
    private fun createTabFragment(tab: MainTab): Fragment {
        val rootUrl = tab.rootUrl
        return when {
            // Check order matters: the assistant tab gets its chat page even without a URL, and an
            // empty URL turns any other tab, meeting included, into a placeholder.
            tab.id == TAB_ASSISTANT -> AliceChatFragment.create(rootUrl)
            rootUrl.isNullOrEmpty() -> PlaceholderTabFragment.createInstance(tab.titleResId)
            tab.id == TAB_MEETING -> MeetingTabFragment.createInstance(rootUrl)
            AssistantDrawerConfig.findByTabId(tab.id) != null -> BusinessDrawerTabFragment.createInstance(tab.id, rootUrl)
            else -> H5TabFragment.newInstance(rootUrl)
        }
    }

    private fun onTabClicked(tabId: String) = guard {
        // With the callback registered, a handler that takes the click keeps the current tab.
        if (registerTabClickCallback && tabRequestHandler?.invoke(tabId) == true) return@guard
        state.selectTab(tabId)
    }

    private fun applyHostFullscreen(on: Boolean) = guard {
        val controller = WindowCompat.getInsetsController(activity.window, activity.window.decorView)
        if (on) controller.hide(WindowInsetsCompat.Type.systemBars()) else controller.show(WindowInsetsCompat.Type.systemBars())
        // After the system bars are toggled, the tab bar is recomputed from barState, and
        // onVisibilityChanged combines that with fullscreenState.
        onVisibilityChanged(barState.shouldShowBar())
    }

    private fun onIdentityChange(change: LoginIdentityChange?) {
        // null and NONE leave identity, generation and pages unchanged.
        if (change == null || change == LoginIdentityChange.NONE) return
        identity = currentMenuIdentity().orEmpty()
        // For example, a snapshot (u1, 2) taken before a logout stops matching: the logout makes
        // the generation 3, and logging back in as u1 makes it 4.
        generation++
        log("登录身份变化 | change=$change, generation=$generation")
        identityChangedCallback?.invoke()
        // Pages refresh before reloadTabs re-sorts the tabs by the new identity's menu order.
        pages().forEach { it.refresh() }
        reloadTabs()
    }

    /** 菜单顺序；没有仓库时用默认顺序。 */
    private fun currentOrder(): List<String> =
        menuRepository?.loadState(currentMenuIdentity())?.config?.order ?: AliceMenuIds.priorityTabIds

    /** 菜单中的 Tab 按菜单顺序在前，其余（如"我的"）保持目录顺序排在后面。 */
    private fun orderTabs(order: List<String>): List<MainTab> =
        catalog.sortedBy { tab -> order.indexOf(tab.menuId).takeIf { it >= 0 } ?: Int.MAX_VALUE }

    private fun sampleKeyboard() = guard {
        val decor = activity.window.decorView
        // Without root insets, for example before the view is attached, no sample is taken.
        val insets = ViewCompat.getRootWindowInsets(decor) ?: return@guard
        val location = IntArray(2)
        decor.getLocationOnScreen(location)
        // The window's screen y is read before location is reused for the container.
        val windowTop = location[1]
        container.getLocationOnScreen(location)
        // Content bottom is the container's screen top plus its height; a null from fromScreen
        // skips this sample.
        val sample = LayoutSample.fromScreen(
            windowTop = windowTop,
            windowHeight = decor.height,
            keyboardInset = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom,
            contentBottomOnScreen = location[1] + container.height,
        ) ?: return@guard
        barState.onKeyboardSample(sample)
    }

    private fun fragmentOf(tabId: String): Fragment? = fragmentManager.findFragmentByTag(tagOf(tabId))

    private fun currentPage(): TabPage? = fragmentOf(state.currentTabId) as? TabPage

    private fun pages(): List<TabPage> = state.tabs.mapNotNull { fragmentOf(it.id) as? TabPage }

    /**
     * Tags look like alice.tab.meeting; saved ids and every fragment lookup here rely on this one
     * format.
     */
    private fun tagOf(tabId: String) = "alice.tab.$tabId"

    /**
     * Rounds to the nearest pixel: at density 2.75, 100 dp becomes 100 * 2.75 + 0.5 = 275.5, which
     * truncates to 275.
     */
    private fun dp(value: Int): Int = (value * activity.resources.displayMetrics.density + 0.5f).toInt()

    private fun log(message: String) {
        Logger.getInstance().writeLog("AliceTabHost", message)
    }

    /**
     * Any Throwable from the block is logged under the class name and not passed to the caller;
     * return@guard leaves only the block.
     */
    private inline fun guard(block: () -> Unit) {
        try {
            block()
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.tab.TabHostController", e)
        }
    }

    /**
     * Value form: on any Throwable it logs the error and returns fallback, which is false for the
     * Boolean entry points.
     */
    private inline fun <T> guard(fallback: T, block: () -> T): T = try {
        block()
    } catch (e: Throwable) {
        Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.tab.TabHostController", e)
        fallback
    }

    companion object {
        private const val KEY_CURRENT_TAB = "alice.tabs.current"
        private const val KEY_CREATED_TABS = "alice.tabs.created"
        private const val TAB_MEETING = "meeting"
        private const val TAB_ASSISTANT = "assistant"
        /** 底部 inset 超过该值才算键盘弹出。 */
        private const val KEYBOARD_THRESHOLD_DP = 100
    }
}
