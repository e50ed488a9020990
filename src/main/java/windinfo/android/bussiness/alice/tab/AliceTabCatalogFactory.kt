package windinfo.android.bussiness.alice.tab

import app.resources.DrawableRes2
import app.resources.StringIds

/**
 * Builds the fixed main-tab list from one base URL. Each tab's id is passed to
 * TabRootUrl.buildTabUrl along with its path.
 */
internal object AliceTabCatalogFactory {
    /**
     * Returns null instead of throwing if building any tab fails, after logging the error. Tabs
     * appear in the order listed here.
     */
    fun createCatalog(baseUrl: String): AliceTabCatalog? {
        return try {
            // The menuId values match AliceMenuIds.tabIds, except "205" for the mine tab, which
            // that list lacks. Only the assistant tab sets isDefault, and it is also the only
            // devOnly tab.
            AliceTabCatalog(
            listOf(
                MainTab(
                    id = "market",
                    label = StringIds.alice_home_tab_market,
                    url = TabRootUrl.buildTabUrl(baseUrl, "market", "/stockHome"),
                    icon = DrawableRes2.alice_tab_ios_market,
                    menuId = "202",
                ),
                MainTab(
                    id = "assistant",
                    label = StringIds.alice_home_tab_assistant,
                    url = TabRootUrl.buildTabUrl(baseUrl, "assistant"),
                    icon = DrawableRes2.alice_tab_ios_assistant,
                    devOnly = true,
                    isDefault = true,
                    menuId = "210",
                ),
                MainTab(
                    id = "work",
                    label = StringIds.alice_home_tab_customer,
                    url = TabRootUrl.buildTabUrl(baseUrl, "work", "/link"),
                    icon = DrawableRes2.alice_tab_ios_customer,
                    menuId = "220",
                ),
                MainTab(
                    id = "meeting",
                    label = StringIds.alice_home_tab_meeting,
                    url = TabRootUrl.buildTabUrl(baseUrl, "meeting", "/meeting"),
                    icon = DrawableRes2.alice_tab_ios_meeting,
                    menuId = "221",
                ),
                MainTab(
                    id = "collaboration",
                    label = StringIds.alice_home_tab_work,
                    url = TabRootUrl.buildTabUrl(baseUrl, "collaboration", "/work"),
                    icon = DrawableRes2.alice_tab_ios_collaboration,
                    menuId = "230",
                ),
                MainTab(
                    id = "files",
                    label = StringIds.alice_home_tab_files,
                    url = TabRootUrl.buildTabUrl(baseUrl, "files", "/files?aliceFilesEntry=tab"),
                    icon = DrawableRes2.alice_tab_ios_files,
                    menuId = "231",
                ),
                MainTab(
                    id = "tasks",
                    label = StringIds.alice_home_tab_tasks,
                    url = TabRootUrl.buildTabUrl(baseUrl, "tasks", "/scheduledTasks?aliceTasksEntry=tab"),
                    icon = DrawableRes2.alice_tab_ios_tasks,
                    menuId = "232",
                ),
                MainTab(
                    id = "marketTools",
                    label = StringIds.alice_home_tab_tools,
                    url = TabRootUrl.buildTabUrl(baseUrl, "marketTools", "/tools-market"),
                    icon = DrawableRes2.alice_tab_ios_tools,
                    menuId = "233",
                ),
                MainTab(
                    id = "mine",
                    label = StringIds.alice_home_tab_mine,
                    url = TabRootUrl.buildTabUrl(baseUrl, "mine", "/my"),
                    icon = DrawableRes2.alice_tab_ios_mine,
                    menuId = "205",
                ),
            ),
        )
        } catch (t: Throwable) { com.selmetix.log.log1.Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.tab.AliceTabCatalogFactory", t); null }
    }
}
