/*
 * Keeps a stack of independent page fragments above the tab host and runs every navigation request
 * through one main-thread queue. enqueue records each operation with its requesting source and a
 * tab-identity snapshot. drainQueue runs only while the activity is resumed with unsaved fragment
 * state: it performs any pending full or per-tag clear, then drops operations whose source is no
 * longer on top or whose identity changed. openPage and closePages keep transactions, the pages
 * list and the state derived in updateVisibility in step. Named events and badge requests skip the
 * queue through postPublish, and saveState preserves the stack across recreation.
 */
package windinfo.android.bussiness.alice.navigation

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.resources.ViewIds
import java.util.ArrayDeque
import java.util.UUID
import windinfo.android.bussiness.alice.IndexActivity
import windinfo.android.bussiness.alice.floating.AliceFloatingActivity
import windinfo.android.bussiness.alice.floating.AliceFloatingManager
import windinfo.android.bussiness.alice.tab.AliceMenuLayout
import windinfo.android.bussiness.alice.tab.TabBadgeRequest
import windinfo.android.bussiness.alice.tab.TabHostController

/** Owns the independent page stack and dispatches raw events to Tabs. */
class AlicePageController(
    private val activity: FragmentActivity,
    private val tabs: TabHostController,
    savedState: Bundle?,
) : AliceNavigationHandler {

    /**
     * Drains and publishes are posted here so they run on the main thread after the current call
     * returns; onDestroy removes everything still posted.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Read without a lock by postPublish and drainQueue, but set inside the pending lock so
     * enqueue cannot add work after teardown.
     */
    @Volatile private var destroyed = false
    /**
     * Set only by the lifecycle observer; a newly opened or revealed top page is activated with
     * this value, so pages opened while paused stay inactive.
     */
    private var resumed = false
    /**
     * Bottom-to-top stack. On recreation it is rebuilt from saved tags, and a tag whose fragment
     * the FragmentManager no longer holds is skipped.
     */
    private val pages = mutableListOf<AlicePageFragment>().also { list ->
        savedState?.getStringArrayList(KEY_PAGE_TAGS)?.forEach { tag ->
            (activity.supportFragmentManager.findFragmentByTag(tag) as? AlicePageFragment)?.let(list::add)
        }
    }
    /**
     * Tags to close on the next drain; saveState does not write these.
     */
    private val clearTags = mutableSetOf<String>()
    /**
     * A full clear that has not run yet; it is saved, so a clear requested while state was saved
     * still runs after recreation.
     */
    private var clearPending = savedState?.getBoolean(KEY_CLEAR_PENDING, false) ?: false
    /**
     * Copy of pages.size refreshed by updateVisibility; volatile so enqueue can check the depth
     * limit from any thread without touching the list.
     */
    @Volatile private var depth = pages.size
    /**
     * FIFO of queued operations; every access is synchronized on the deque itself.
     */
    private val pending = ArrayDeque<Pending>()
    /**
     * Makes the deferred-drain log appear once per blocked stretch; cleared when a drain gets to
     * run.
     */
    private var drainDeferred = false

    /**
     * source is the page tag or "tab:<id>" that asked, isCurrent is rerun at drain time, and
     * identity is the tab identity at enqueue time.
     */
    data class Pending(
        val source: String,
        val operation: AlicePageOperation,
        val isCurrent: () -> Boolean,
        val identity: Pair<String, Long>,
    )

    /**
     * Enabled only while pages exist (updateVisibility keeps this in step), so back presses reach
     * other handlers when no page is open.
     */
    private val backCallback = object : OnBackPressedCallback(pages.isNotEmpty()) {
        override fun handleOnBackPressed() {
            val top = pages.lastOrNull() ?: return
            val tag = top.tag ?: return
            // The press is queued as a Dismiss from the top page's own tag, so it passes the
            // drain's source check only if that page is still on top.
            enqueue(tag, AlicePageOperation.Dismiss) { true }
        }
    }

    init {
        tabs.setIdentityChangedCallback { resetPages() }
        tabs.setTabRequestHandler(::handleTabRequest)
        activity.onBackPressedDispatcher.addCallback(activity, backCallback)
        updateVisibility()
        if (pages.isNotEmpty()) AlicePageLog.log("D", "独立页面栈已恢复 | biz=AlicePage, op=restore, depth=$depth")
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                resumed = true
                // Posted so the drain runs after the resume callback finishes; the top page is
                // then activated with resumed as it stands at that moment, which is false if a
                // pause came first.
                handler.post {
                    drainOnResume()
                    pages.lastOrNull()?.setActive(resumed)
                }
            }

            override fun onPause(owner: LifecycleOwner) {
                resumed = false
                pages.lastOrNull()?.setActive(false, true)
            }

            override fun onDestroy(owner: LifecycleOwner) {
                tabs.setTabRequestHandler(null)
                tabs.setIdentityChangedCallback(null)
                // Setting the flag and clearing under the same lock as enqueue means nothing can
                // be added in between.
                synchronized(pending) {
                    destroyed = true
                    pending.clear()
                }
                handler.removeCallbacksAndMessages(null)
            }
        })
    }

    fun dismissTabPage(pageTag: String) { tabs.clearPageState(pageTag) }

    /**
     * When tabs.canGoBack() returns true, or the top page shows a panel, nothing else happens.
     * Otherwise the page may handle the press itself, with callbacks to check it is still on top
     * and to close itself; if it declines, popPage runs.
     */
    private fun handleBack() {
        if (tabs.canGoBack()) return
        val top = pages.lastOrNull() ?: return
        if (top.isPanelShowingSafely()) return
        if (!top.handleBackPress(isCurrent = { isTopPageCurrent(top) }, dismissPage = { closeTopPage(top) })) popPage(top)
    }

    private fun isTopPageCurrent(fragment: AlicePageFragment): Boolean = canRunNavigation() && pages.lastOrNull() === fragment

    private fun closeTopPage(fragment: AlicePageFragment) { popPage(fragment) }

    private fun drainOnPost() { drainQueue() }

    private fun drainOnResume() { drainQueue() }

    /**
     * commitNow must not run after state is saved or once the manager is destroyed, so every
     * navigation step is gated on this check.
     */
    private fun canRunNavigation(): Boolean = resumed && !destroyed && !activity.isFinishing &&
        !activity.supportFragmentManager.isDestroyed && !activity.supportFragmentManager.isStateSaved

    /**
     * Discards queued operations and marks a full clear, which runs on the next drain that can
     * proceed or after the next resume.
     */
    fun requestClearPages() {
        synchronized(pending) { pending.clear() }
        clearPending = true
        handler.post { drainOnPost() }
    }

    fun createBridge(source: String, independent: Boolean = false): PageHandle =
        PageHandle(
            source,
            this,
            independent,
            tabs::identitySnapshot,
            AlicePageLog::log,
        )

    /**
     * Short-circuit order means the tab host is consulted only for the top page while navigation
     * can run.
     */
    fun tryExitPage(pageTag: String, onExitRequested: () -> Unit): Boolean =
        isTopPage(pageTag) && canRunNavigation() && tabs.handlePageBack(pageTag, onExitRequested)

    fun getMenu(): AliceMenuLayout? = tabs.menu

    fun getIdentity(): Pair<String, Long> = tabs.identitySnapshot()

    fun isResumed(): Boolean = resumed

    /**
     * With an empty stack this compares null with tag, so isTopPage(null) is then true.
     */
    fun isTopPage(tag: String?): Boolean = pages.lastOrNull()?.tag == tag

    private fun isAlwaysCurrent(): Boolean = true

    fun requestClearTag(tag: String) { clearTags.add(tag); handler.post { drainOnPostTag() } }

    private fun drainOnPostTag() { drainQueue() }

    /**
     * The current top becomes the source, so the drain accepts the request only if the stack top
     * is unchanged; with no pages the source is "tab:<id>".
     */
    fun enqueueMenuRequest(request: AliceMenuCommand): Boolean {
        val source = pages.lastOrNull()?.tag ?: "tab:${tabs.getCurrentTabId()}"
        return enqueue(source, AlicePageOperation.OpenMenu(request)) { isAlwaysCurrentTab() }
    }

    private fun isAlwaysCurrentTab(): Boolean = true

    /**
     * Tab sources are passed as bare ids; page tags have no such prefix and pass unchanged.
     */
    private fun dispatchToTabs(source: String, name: String, data: Any?) { tabs.broadcastEvent(source.removePrefix("tab:"), name, data) }

    /**
     * Identity is captured now and checked later; true means only that the publish was posted, not
     * that it will run.
     */
    fun postPublish(source: String, isCurrent: () -> Boolean, publish: () -> Unit): Boolean {
        if (destroyed) return false
        val identity = tabs.identitySnapshot()
        handler.post { publishIfCurrent(identity, isCurrent, source, publish) }
        return true
    }

    private fun publishIfCurrent(identity: Pair<String, Long>?, isCurrent: () -> Boolean, source: String, publish: () -> Unit) {
        if (destroyed || activity.isFinishing || activity.isDestroyed ||
            identity != tabs.identitySnapshot() || !isCurrent()
        ) return
        // A page source must still be somewhere on the stack, not necessarily on top; tab sources
        // skip this check.
        if (!source.startsWith("tab:") && pages.none { it.tag == source }) return
        publish()
    }

    fun openPage(source: String, request: AlicePageRequest) {
        // With 8 pages already open, a ninth open is logged and dropped.
        if (pages.size >= MAX_PAGE_DEPTH) {
            AlicePageLog.log("W", "导航操作已丢弃 | biz=AlicePage, op=open, result=overflow, source=$source, depth=$depth")
            return
        }
        tabs.canGoBack()
        val top = pages.lastOrNull()
        top?.setActive(false)
        val fragment = AlicePageFragment.create(request)
        // This random tag is what saveState stores and what sources and clearTags are matched
        // against.
        val pageTag = "alice.page.${UUID.randomUUID()}"
        val tx = activity.supportFragmentManager.beginTransaction()
        // The previous top is hidden in the same transaction that adds the new page, so only the
        // top page is shown.
        top?.let(tx::hide)
        // The page is pushed and depth updated before commitNow, so the logged depth already
        // includes it.
        pages.add(fragment)
        updateVisibility()
        tx.add(ViewIds.alice_page_mount, fragment, pageTag).commitNow()
        fragment.setActive(resumed)
        AlicePageLog.log(
            "D",
            "独立页面已打开 | biz=AlicePage, op=open, result=opened, dataId=$pageTag, parent=$source, depth=$depth" +
                ", route=${AlicePageRequest.normalizeUrl(request.mainUrl).substringAfter('#')}, presentType=${request.presentType}",
        )
    }

    /**
     * The argument must be a copy (toList, filter, drop), because this.pages is modified inside
     * the loop. Afterwards, whatever remains on top is shown and reactivated.
     */
    fun closePages(pages: List<AlicePageFragment>) {
        if (pages.isEmpty()) return
        val tx = activity.supportFragmentManager.beginTransaction()
        pages.forEach { fragment ->
            fragment.setActive(false)
            this.pages.remove(fragment)
            tx.remove(fragment)
            // Logs the size after each removal; closing two of three pages logs 2 then 1.
            AlicePageLog.log("D", "独立页面已关闭 | biz=AlicePage, op=close, result=closed, dataId=${fragment.tag}, depth=${this.pages.size}")
        }
        // The new top was hidden by openPage when covered, so it must be shown again in this
        // transaction.
        this.pages.lastOrNull()?.let(tx::show)
        tx.commitNow()
        updateVisibility()
        this.pages.lastOrNull()?.setActive(resumed)
    }

    /**
     * Stack [A,B,C,D] with B gives index 1, and drop(2) closes C and D; an unknown tag does
     * nothing.
     */
    fun closePagesAbove(pageTag: String) {
        val index = pages.indexOfFirst { it.tag == pageTag }
        if (index < 0) return
        closePages(pages.drop(index + 1))
        pages.lastOrNull()?.setActive(resumed)
    }
    fun scheduleDrain() { handler.post { drainOnFlush() } }

    private fun drainOnFlush() { drainQueue() }

    /**
     * Runs on a tab identity change. Queued operations would fail their identity check anyway and
     * are discarded, while open pages stay open and only reset their stock state.
     */
    private fun resetPages() {
        (activity as? IndexActivity)?.getRemakeTransfers()?.clearAll()
        synchronized(pending) { pending.clear() }
        pages.forEach(AlicePageFragment::resetStockState)
    }

    /** A tab click while pages are open empties the stack; false lets the tab host switch to the tab. */
    private fun handleTabRequest(@Suppress("UNUSED_PARAMETER") tabId: String): Boolean {
        if (pages.isNotEmpty()) requestClearPages()
        return false
    }

    private fun dispatchTabRequest(request: TabBadgeRequest) { tabs.setTabBadge(request.tabId, request.badge) }

    fun saveState(outState: Bundle) {
        outState.putStringArrayList(KEY_PAGE_TAGS, ArrayList(pages.mapNotNull { it.tag }))
        outState.putBoolean(KEY_CLEAR_PENDING, clearPending)
    }

    /**
     * depth and everything derived from it change only here: mount visibility, back callback, tab
     * cover and a floating refresh. Call it after each change to pages.
     */
    private fun updateVisibility() {
        AliceFloatingManager.scheduleRefresh()
        depth = pages.size
        activity.findViewById<View>(ViewIds.alice_page_mount).visibility = if (depth == 0) View.GONE else View.VISIBLE
        backCallback.isEnabled = depth > 0
        tabs.setCovered(depth > 0)
    }

    /**
     * A page that can go back in its own history stays open; otherwise it is closed.
     */
    private fun popPage(top: AlicePageFragment) {
        if (top.goBack()) AlicePageLog.log("D", "独立页面历史返回 | biz=AlicePage, op=back, result=historyBack, dataId=${top.tag}, depth=$depth")
        else closePages(listOf(top))
    }

    private fun drainOnEnqueue() { drainQueue() }

    override fun handle(source: String, operation: AlicePageOperation, isCurrent: () -> Boolean): Boolean =
        enqueue(source, operation, isCurrent)

    /**
     * Callable from any thread. It rejects when destroyed, when 32 operations wait, or for an Open
     * at depth 8. Because depth ignores opens still queued, openPage repeats the limit check.
     */
    fun enqueue(source: String, operation: AlicePageOperation, isCurrent: () -> Boolean): Boolean {
        synchronized(pending) {
            val queueFull = pending.size >= MAX_PENDING_OPERATIONS
            val depthOverflow = operation is AlicePageOperation.Open && depth >= MAX_PAGE_DEPTH
            if (destroyed || queueFull || depthOverflow) return false
            pending.addLast(Pending(source, operation, isCurrent, tabs.identitySnapshot()))
        }
        // Each accepted operation posts its own drain; a drain finding the queue empty does
        // nothing.
        handler.post { drainOnEnqueue() }
        return true
    }

    override fun interceptNamed(source: String, name: String, data: Any?, isCurrent: () -> Boolean): Boolean =
        postPublish(source, isCurrent) { dispatchToTabs(source, name, data) }

    override fun interceptRequest(source: String, request: TabBadgeRequest, isCurrent: () -> Boolean): Boolean =
        postPublish(source, isCurrent) { dispatchTabRequest(request) }

    private fun drainQueue() {
        if (destroyed) return
        // While blocked, everything stays queued; the resume observer posts the next drain.
        if (!canRunNavigation()) {
            if (!drainDeferred && (clearPending || clearTags.isNotEmpty() || synchronized(pending) { pending.isNotEmpty() })) {
                drainDeferred = true
                AlicePageLog.log("D", "导航操作已延后 | biz=AlicePage, op=drain, result=deferred, depth=$depth")
            }
            return
        }
        drainDeferred = false
        if (clearPending) {
            clearPending = false
            closePages(pages.toList())
            AlicePageLog.log("D", "独立页面栈已清理 | biz=AlicePage, op=clear, depth=$depth")
        }
        if (clearTags.isNotEmpty()) {
            val matched = pages.filter { it.tag in clearTags }
            closePages(matched); clearTags.clear()
        }
        // Rechecked before each item so the loop stops once navigation becomes blocked, leaving
        // the rest queued.
        while (canRunNavigation()) {
            val next = synchronized(pending) { if (pending.isEmpty()) null else pending.removeFirst() } ?: break
            // Recomputed per item: if two Opens are queued from page P, the first opens Q, and the
            // second now sees Q as the expected source and is dropped as stale.
            val source = pages.lastOrNull()?.tag ?: "tab:${tabs.getCurrentTabId()}"
            if (!next.isCurrent() || next.source != source || next.identity != tabs.identitySnapshot()) {
                AlicePageLog.log("W", "导航操作已丢弃 | biz=AlicePage, op=drain, result=stale, source=${next.source}, depth=$depth")
                continue
            }
            when (val operation = next.operation) {
                is AlicePageOperation.Open -> openPage(next.source, operation.request)
                is AlicePageOperation.OpenMenu -> {
                    // A menu request empties the whole stack before opening the menu's page, if
                    // any, under source "menu:<tag>".
                    closePages(pages.toList())
                    operation.request.page?.let { openPage("menu:${operation.request.tag}", it) }
                        ?: run { tabs.menu.isMenuEnabled(operation.request.tag) }
                }
                is AlicePageOperation.OpenAssistant -> {
                    // isFresh is checked only at drain time, so a request that aged in the queue
                    // is skipped silently.
                    if (next.identity != tabs.identitySnapshot() || !operation.request.isFresh()) continue
                    tabs.canGoBack()
                    // A remake request launches the floating activity and leaves the stack alone;
                    // otherwise the stack is emptied and the tab host takes the request.
                    if (operation.request.remake) {
                        AliceFloatingActivity.launch(activity, null, operation.request.payload)
                    } else {
                        closePages(pages.toList())
                        tabs.handleChatRequest(operation.request, next.identity)
                    }
                    AlicePageLog.log("D", "助理交接已受理 | biz=AliceAssistant, result=accepted")
                }
                is AlicePageOperation.InvalidateMeeting -> {
                    // Passes the top page's current URL, or null with no pages; the result only
                    // selects the log wording.
                    val handled = tabs.dispatchMeetingScope(pages.lastOrNull()?.currentUrl(), operation.request.scopes)
                    AlicePageLog.log(
                        "D",
                        "独立会议页缓存通知 | biz=AliceMeeting, result=${if (handled) "delivered" else "ignored"}" +
                            ", scopeCount=${operation.request.scopes.size}",
                    )
                }
                // Dismiss goes through the full back logic, while Back and Close remove the top
                // page without asking it.
                AlicePageOperation.Dismiss -> handleBack()
                AlicePageOperation.Back, AlicePageOperation.Close -> pages.lastOrNull()?.let { closePages(listOf(it)) }
            }
        }
    }

    companion object {
        /**
         * Bundle keys shared by the constructor and saveState.
         */
        private const val KEY_PAGE_TAGS = "alice.independentPages"
        private const val KEY_CLEAR_PENDING = "alice.independentPages.clearPending"
        private const val MAX_PAGE_DEPTH = 8
        private const val MAX_PENDING_OPERATIONS = 32
    }
}
