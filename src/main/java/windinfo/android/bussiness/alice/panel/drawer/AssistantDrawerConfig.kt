/*
 * Holds fixed settings for each business drawer shown in its own WebView: the hash route and
 * argument it opens, its action and refresh event names, its log tag, two JavaScript probes, a
 * script that falls back to an inline drawer, and an optional capability snippet. The content
 * probes yield 0, 1 or 2, the codes AssistantDrawerContentGate.isContentReady reads. A main-ready
 * probe of "true" treats the host page as ready at once. Three configs come from the shared create
 * template.
 */
package windinfo.android.bussiness.alice.panel.drawer

import com.selmetix.log.log1.Logger

/**
 * Not a data class, so equality is identity; AssistantDrawerUrl and AssistantDrawerScripts test
 * config === a companion instance, so a copy holding the same values would not get their special
 * handling.
 */
class AssistantDrawerConfig(
    val tabId: String,
    val route: String,
    val argumentName: String,
    val actionEvent: String,
    val refreshEvent: String,
    val logTag: String,
    val mainReadyProbe: String,
    val contentProbe: String,
    val fallbackToInline: String,
    val skeleton: DrawerSkeleton,
    val sourceRoute: String? = null,
    val capability: String = "",
    val preload: Boolean = true
) {
    companion object {
        /**
         * Work drawer: its content probe returns only 2 or 0, never 1, so the content gate opens
         * on the drawer element or on timeout. The fallback clears __aliceWorkDrawer, deletes the
         * aliceWorkDrawer handler only when it carries the __wdAndroid mark of the injected shim,
         * then clicks the work navigation button.
         */
        @JvmField
        val COLLABORATION = AssistantDrawerConfig(
            tabId = "collaboration",
            route = "/native-work-drawer",
            argumentName = "projectId",
            actionEvent = "work:drawer-action",
            refreshEvent = "work:drawer-refresh",
            logTag = "AliceWorkDrawer",
            mainReadyProbe = "true",
            contentProbe = "document.querySelector('[class*=work-drawer],.alice-work-state')?2:0",
            fallbackToInline = "(function(){window.__aliceWorkDrawer=false;var h=window.webkit&&window.webkit.messageHandlers;if(h&&h.aliceWorkDrawer&&h.aliceWorkDrawer.__wdAndroid)delete h.aliceWorkDrawer;var b=document.querySelector('button[aria-label=\"打开工作导航\"]');if(b)b.click();})();",
            skeleton = DrawerSkeleton.MEETING_MENU,
            sourceRoute = "/work",
            capability = "window.__aliceWorkDrawer=true;",
            preload = false
        )

        /**
         * Files, tasks and market tools differ only in tab id, source route, drawer route, event
         * prefix, content flag name and content selector.
         */
        @JvmField
        val FILES = create("files", "/files", "/native-files-drawer", "files", "__aliceFilesDrawer", ".alice-files-drawer")

        /**
         * Tasks is the only create-built tab whose capability also sets __aliceTasksWebHeader.
         */
        @JvmField
        val TASKS = create("tasks", "/scheduledTasks", "/native-tasks-drawer", "tasks", "__aliceTasksDrawer", ".task-drawer")

        @JvmField
        val MARKET_TOOLS = create("marketTools", "/tools-market", "/native-tools-market-drawer", "tools-market", "__aliceToolsMarketDrawer", ".tools-market__standalone")

        /**
         * Session drawer: the main page is ready once the header menu button exists; the content
         * probe gives 0 without the session page, 1 when it holds neither items nor a skeleton, 2
         * otherwise. It keeps the defaults, so preload is true and no capability is injected.
         */
        @JvmField
        val ASSISTANT = AssistantDrawerConfig(
            tabId = "assistant",
            route = "/native-session-drawer",
            argumentName = "contextId",
            actionEvent = "alice:drawer-action",
            refreshEvent = "alice:session-refreshed",
            logTag = "AliceAssistantDrawer",
            mainReadyProbe = "!!document.querySelector('.app-header-menu-btn')",
            contentProbe = "(function(){var p=document.querySelector('.session-page-v2');if(!p)return 0;return p.querySelector('.sp-item,[class*=adm-skeleton]')?2:1;})()",
            fallbackToInline = "(function(){var k=window.webkit,h=k&&k.messageHandlers;if(h&&h.aliceAssistantDrawer&&h.aliceAssistantDrawer.__wdAndroid)delete h.aliceAssistantDrawer;if(typeof window.clickMenuIcon==='function')window.clickMenuIcon();})();",
            skeleton = DrawerSkeleton.SESSION_LIST
        )

        /**
         * Meeting probes skip detail pages via :not(.meeting-page--detail); the fallback removes
         * the aliceAssistantDrawer handler, the name the session drawer also uses, then clicks the
         * button the main-ready probe looks for.
         */
        @JvmField
        val MEETING = AssistantDrawerConfig(
            tabId = "meeting",
            route = "/native-meeting-drawer",
            argumentName = "scope",
            actionEvent = "meeting:drawer-action",
            refreshEvent = "meeting:drawer-refresh",
            logTag = "AliceMeetingDrawer",
            mainReadyProbe = "!!document.querySelector('.meeting-page:not(.meeting-page--detail) .route-app-header-left-action,.meeting-page:not(.meeting-page--detail) .meeting-fallback-header>button')",
            contentProbe = "(function(){var p=document.querySelector('.meeting-native-drawer');if(!p)return 0;return p.querySelector('.meeting-drawer__group')?2:1;})()",
            fallbackToInline = "(function(){var k=window.webkit,h=k&&k.messageHandlers;if(h&&h.aliceAssistantDrawer&&h.aliceAssistantDrawer.__wdAndroid)delete h.aliceAssistantDrawer;var b=document.querySelector('.meeting-page:not(.meeting-page--detail) .route-app-header-left-action,.meeting-page:not(.meeting-page--detail) .meeting-fallback-header>button');if(b)b.click();})();",
            skeleton = DrawerSkeleton.MEETING_MENU
        )

        private fun create(tabId: String, sourceRoute: String, route: String, readyEventPrefix: String, contentReadyGlobalName: String, contentReadySelector: String): AssistantDrawerConfig {
            // The fallback clears the content flag, adds aliceDrawerInline=1 to the hash unless
            // present ("#/files" becomes "#/files?aliceDrawerInline=1"), then clicks a
            // tab-specific menu button two animation frames later. The capability sets the flag
            // true only while that marker is absent, so an inline page keeps it false on reload.
            return AssistantDrawerConfig(
                tabId = tabId,
                route = route,
                argumentName = "scope",
                actionEvent = "$readyEventPrefix:drawer-action",
                refreshEvent = "$readyEventPrefix:drawer-refresh",
                logTag = "AliceBusinessDrawer",
                mainReadyProbe = "true",
                contentProbe = "document.querySelector('$contentReadySelector')?2:0",
                fallbackToInline = "(function(){window.$contentReadyGlobalName=false;var h=location.hash;if(h.indexOf('aliceDrawerInline=1')<0)location.replace(h+(h.indexOf('?')<0?'?':'&')+'aliceDrawerInline=1');requestAnimationFrame(function(){requestAnimationFrame(function(){var b=document.querySelector('${if (tabId == "files") ".alice-files button[aria-label=\"打开文件夹\"]" else if (tabId == "tasks") ".scheduled-tasks-container .route-app-header-left-action,.scheduled-tasks-menu" else ".tools-market__menu-button"}');if(b)b.click();});});})();",
                skeleton = DrawerSkeleton.MEETING_MENU,
                sourceRoute = sourceRoute,
                capability = (if (tabId == "tasks") "window.__aliceTasksWebHeader=true;" else "") + "window.$contentReadyGlobalName=!/[?&]aliceDrawerInline=1(?:&|$)/.test(location.hash);",
                preload = false
            )
        }

        /**
         * Resolves only the collaboration, files and tasks ids; any other id, MARKET_TOOLS,
         * ASSISTANT and MEETING included, gives null, as does a logged failure.
         */
        fun findByTabId(tabId: String): AssistantDrawerConfig? {
            return runCatching {
                when (tabId) {
                    COLLABORATION.tabId -> COLLABORATION
                    FILES.tabId -> FILES
                    TASKS.tabId -> TASKS
                    else -> null
                }
            }.onFailure {
                Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.panel.drawer.AssistantDrawerConfig\$Companion", it)
            }.getOrNull()
        }
    }
}
