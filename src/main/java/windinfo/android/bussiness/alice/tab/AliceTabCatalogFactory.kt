/*
 * Builds a fixed catalog of nine main tabs from one base URL. Each tab pairs a title string and an
 * icon drawable with a root URL and a menu id. Root URLs come from TabRootUrl.buildTabUrl, which
 * gets the tab id and, for every tab except assistant, a path suffix. Only the assistant tab sets
 * isDefault explicitly. Any throwable during the build is logged and yields a null catalog, so
 * callers must handle null.
 */
package windinfo.android.bussiness.alice.tab

import app.resources.DrawableRes2
import app.resources.StringIds

/**
 * Holds no state, and each createCatalog call constructs a new catalog.
 */
internal object AliceTabCatalogFactory {
    /**
     * baseUrl is passed unchanged to every buildTabUrl call, and TabRootUrl decides how it is
     * joined with the id and path.
     */
    fun createCatalog(baseUrl: String): AliceTabCatalog? {
        return try {
            // Ids, titles and icons are paired independently: the work tab uses the customer title
            // and icon, and the collaboration tab uses the work title. The mine tab's menu id 205
            // is in neither AliceMenuIds list, while the other eight ids match those lists.
            AliceTabCatalog(
            listOf(
                MainTab(
                    id = "market",
                    titleResId = StringIds.alice_home_tab_market,
                    rootUrl = TabRootUrl.buildTabUrl(baseUrl, "market", "/stockHome"),
                    iconResId = DrawableRes2.alice_tab_ios_market,
                    menuId = "202",
                ),
                MainTab(
                    id = "assistant",
                    titleResId = StringIds.alice_home_tab_assistant,
                    rootUrl = TabRootUrl.buildTabUrl(baseUrl, "assistant"),
                    iconResId = DrawableRes2.alice_tab_ios_assistant,
                    isDefault = true,
                    menuId = "210",
                ),
                MainTab(
                    id = "work",
                    titleResId = StringIds.alice_home_tab_customer,
                    rootUrl = TabRootUrl.buildTabUrl(baseUrl, "work", "/link"),
                    iconResId = DrawableRes2.alice_tab_ios_customer,
                    menuId = "220",
                ),
                MainTab(
                    id = "meeting",
                    titleResId = StringIds.alice_home_tab_meeting,
                    rootUrl = TabRootUrl.buildTabUrl(baseUrl, "meeting", "/meeting"),
                    iconResId = DrawableRes2.alice_tab_ios_meeting,
                    menuId = "221",
                ),
                MainTab(
                    id = "collaboration",
                    titleResId = StringIds.alice_home_tab_work,
                    rootUrl = TabRootUrl.buildTabUrl(baseUrl, "collaboration", "/work"),
                    iconResId = DrawableRes2.alice_tab_ios_collaboration,
                    menuId = "230",
                ),
                MainTab(
                    id = "files",
                    titleResId = StringIds.alice_home_tab_files,
                    rootUrl = TabRootUrl.buildTabUrl(baseUrl, "files", "/files?aliceFilesEntry=tab"),
                    iconResId = DrawableRes2.alice_tab_ios_files,
                    menuId = "231",
                ),
                MainTab(
                    id = "tasks",
                    titleResId = StringIds.alice_home_tab_tasks,
                    rootUrl = TabRootUrl.buildTabUrl(baseUrl, "tasks", "/scheduledTasks?aliceTasksEntry=tab"),
                    iconResId = DrawableRes2.alice_tab_ios_tasks,
                    menuId = "232",
                ),
                MainTab(
                    id = "marketTools",
                    titleResId = StringIds.alice_home_tab_tools,
                    rootUrl = TabRootUrl.buildTabUrl(baseUrl, "marketTools", "/tools-market"),
                    iconResId = DrawableRes2.alice_tab_ios_tools,
                    menuId = "233",
                ),
                MainTab(
                    id = "mine",
                    titleResId = StringIds.alice_home_tab_mine,
                    rootUrl = TabRootUrl.buildTabUrl(baseUrl, "mine", "/my"),
                    iconResId = DrawableRes2.alice_tab_ios_mine,
                    menuId = "205",
                ),
            ),
        )
        } catch (t: Throwable) { com.selmetix.log.log1.Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.tab.AliceTabCatalogFactory", t); null }
    }
}
