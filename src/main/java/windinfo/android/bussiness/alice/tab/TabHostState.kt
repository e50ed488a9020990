/*
 * Tracks the current main tab, the tabs already created, and the primary and secondary tabs
 * derived from the tab list, and reports switches to a TabLifecycleListener. Until activate runs,
 * selecting a tab only records its id. After activation, a switch reports the old tab as removed
 * and the new one as selected, with a first-creation flag. Navigation targets and tab list updates
 * both use this switching logic, and a stamp from the millisecond clock debounces reselection.
 */
package windinfo.android.bussiness.alice.tab

import windinfo.android.bussiness.alice.entry.NavTarget

class TabHostState(
    initialTabs: List<MainTab>,
    val container: TabLifecycleListener,
    restoredCurrent: String? = null,
    restoredCreated: Set<String> = emptySet(),
    private val clock: () -> Long = { System.nanoTime() / 1_000_000 }
) {
    var tabs: List<MainTab> = initialTabs.toList()
        private set
    var tabsById: Map<String, MainTab> = tabs.associateBy { it.id }
        private set
    private val createdIds: MutableSet<String> = restoredCreated.toMutableSet()
    // An empty initial list makes first() throw, so at least one tab must be supplied.
    var primaryTab: MainTab = tabs.firstOrNull { it.isDefault } ?: tabs.first()
        private set
    var secondaryTab: MainTab = tabs.firstOrNull { it.isEntryTarget } ?: primaryTab
        private set
    // A restored id that is not in the list falls back to the primary tab.
    var currentTabId: String = if (restoredCurrent != null && tabsById.containsKey(restoredCurrent)) restoredCurrent else primaryTab.id
        private set
    var lastSwitchTime: Long? = null
        private set
    private var active: Boolean = false

    fun handleNavigation(target: NavTarget<*>): Boolean {
        return when (target) {
            is NavTarget.DirectAlice,
            is NavTarget.SharedFile,
            is NavTarget.SharedContent -> if (target is NavTarget.DirectAlice && target.rejectReason != null) false else syncToSecondary()
            NavTarget.NoneTarget,
            NavTarget.BackTarget,
            NavTarget.ExitTarget,
            NavTarget.JumpCacheTarget -> false
        }
    }

    fun syncToSecondary(): Boolean {
        if (currentTabId != secondaryTab.id) {
            selectTab(secondaryTab.id)
        }
        // Returns true even when the secondary tab was already current.
        return true
    }

    fun activate() {
        // Runs only once and reports the current tab as selected, whether it was restored or
        // chosen before activation.
        if (active) {
            return
        }
        active = true
        notifyCreated(tabsById.getValue(currentTabId))
    }

    fun selectTab(id: String): Boolean {
        val next = tabsById[id] ?: return false
        if (!active) {
            currentTabId = id
            return true
        }
        if (id == currentTabId) {
            // Reselecting is ignored for 300 ms after a switch.
            val lastSwitchTime = lastSwitchTime
            if (lastSwitchTime == null || clock() - lastSwitchTime >= 300) {
                // For example, after a switch at 1000 ms, a reselect at 1200 is ignored and one at
                // 1300 reaches onTabAdded.
                container.onTabAdded(next)
            }
            return true
        }
        // The old tab is reported as removed before currentTabId changes, and only then is the new
        // tab reported as selected.
        val removeFrom = tabsById.getValue(currentTabId)
        container.onTabRemoved(removeFrom)
        currentTabId = id
        lastSwitchTime = clock()
        notifyCreated(next)
        return true
    }

    fun removeCreated(tabId: String) {
        // Lets the next selection of this tab report it as newly created again.
        createdIds.remove(tabId)
    }

    fun updateTabs(nextTabs: List<MainTab>, fallbackId: String): Boolean {
        // Rejects an empty list or repeated ids and leaves all state unchanged.
        if (nextTabs.isEmpty() || nextTabs.map { it.id }.toSet().size != nextTabs.size) {
            return false
        }
        val nextMap = nextTabs.associateBy { it.id }
        val nextPrimary = nextTabs.firstOrNull { it.isDefault } ?: nextTabs.first()
        val nextSecondary = nextTabs.firstOrNull { it.isEntryTarget } ?: nextPrimary
        val previous = tabsById[currentTabId]
        // The current tab stays if it is still listed. Otherwise fallbackId is used if present,
        // and failing that the new primary tab.
        val nextCurrentId = when {
            nextMap.containsKey(currentTabId) -> currentTabId
            nextMap.containsKey(fallbackId) -> fallbackId
            else -> nextPrimary.id
        }
        tabs = nextTabs.toList()
        tabsById = nextMap
        primaryTab = nextPrimary
        secondaryTab = nextSecondary
        // Callbacks fire only when the host is active and the current tab actually changes.
        // Otherwise only the id is updated.
        if (active && nextCurrentId != currentTabId) {
            previous?.let(container::onTabRemoved)
            currentTabId = nextCurrentId
            lastSwitchTime = clock()
            notifyCreated(nextMap.getValue(nextCurrentId))
        } else {
            currentTabId = nextCurrentId
        }
        return true
    }

    private fun notifyCreated(tab: MainTab) {
        // createdIds.add returns true only the first time an id is added, so the flag marks first
        // creation since construction or since removeCreated.
        container.onTabSelected(tab, createdIds.add(tab.id))
    }
}
