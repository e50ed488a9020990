package windinfo.android.bussiness.alice.tab

/**
 * [TabHostState] 的回调：重选当前 Tab 报 [onTabAdded]，切走的 Tab 报 [onTabRemoved]，
 * 切到的 Tab 报 [onTabSelected]（firstTime 表示自恢复或 removeCreated 以来首次选中）。
 */
interface TabLifecycleListener {
    fun onTabAdded(tab: MainTab)
    fun onTabRemoved(tab: MainTab)
    fun onTabSelected(tab: MainTab, firstTime: Boolean)
}
