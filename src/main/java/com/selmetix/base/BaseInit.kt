/*
 * Base-layer initializer that declares SkyInit and ShellInit as dependencies and supports every
 * process. attach stores the config and its version in AppInfo, queues the ARouter and skin tasks,
 * and refreshes stored classes in CommDao. It also starts the popup, server and report services,
 * registers three remote request handlers and adds a header provider. onCreate queues the MMKV
 * task, sets the default theme, registers dialogs with the config and initializes modules. The
 * nested tasks read the companion's context, which is copied from AppHolder.
 */
package com.selmetix.base

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import app.common.ConvertUtils2
import app.input.PopupManager
import app.remote.AppManageHandler
import app.remote.ClientStatusHandler
import app.remote.SkyPostHandler
import app.skin.ColorThemeManager
import app.skin.ThemeHelper
import appinfo.AppInfo
import com.alibaba.android.arouter.launcher.ARouter
import com.selmetix.base.cache.MMkvLocalCache
import com.selmetix.base.config.news.ICommTitleModel
import com.selmetix.base.config.news.NewsTitleModel
import com.selmetix.base.config.popserver.PopWindowManager
import com.selmetix.base.config.report.SimpleDocumentInfo
import com.selmetix.base.config.xml.Picture
import com.selmetix.db.CommDao
import com.selmetix.init.component.InitTask
import com.selmetix.init.config.ConfigCallback
import com.selmetix.init.iface.Initializer
import com.selmetix.init.iface.ProcessSet
import com.selmetix.shell.ShellInit
import com.selmetix.sky.SkyInit
import com.selmetix.sky.api.data.AuthData
import http.HeaderProvider
import http.HttpClientConfig
import modules.ModuleRegistry
import report.Reporter
import rpc.RemoteRequestHandler
import core.AppHolder
import server.ServerRegistry
import ui.wui.dialog.DialogProvider

class BaseInit : Initializer {

    /**
     * 获得依赖项集合
     */
    override fun dependencies(): List<Class<out Initializer>> {
        return mutableListOf<Class<out Initializer>>(SkyInit::class.java, ShellInit::class.java)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
    }

    override fun onCreate() {
        AppHolder.run {
            addTask(MmkvCacheComponent())

            application.setTheme(ThemeHelper.defaultTheme())
            DialogProvider.register(BaseInit.config)

            ModuleRegistry.instance.init()

            PopupManager.release()
        }
    }

    override fun onTerminate() {

    }

    override fun setSupportProcesses(processSet: ProcessSet) {
        // true marks this initializer for all processes, not a chosen subset.
        processSet.setSupportAllProcess(true)
    }

    override fun attach(ctx: Context, cfg: ConfigCallback): BaseInit {
        AppInfo.config = cfg
        AppInfo.version = cfg.getVersion()
        AppHolder.run {
            addTask(ARouterComponent())
            ThemeHelper.init()
            addTask(SkinFileComponent())
            CommDao.getInstance().refreshClassChangedObject(AuthData::class.java, NewsTitleModel::class.java, SimpleDocumentInfo::class.java, ICommTitleModel::class.java, Picture::class.java)
            PopWindowManager.initRegisterServer()
            ServerRegistry.Companion.instance.start()
            // Handlers are keyed by name, so common, SKY and APPLET each map to their own handler.
            RemoteRequestHandler.Companion.register("common", ClientStatusHandler())
            RemoteRequestHandler.Companion.register("SKY", SkyPostHandler())
            RemoteRequestHandler.Companion.register("APPLET", AppManageHandler())
            Reporter.Companion.instance.start()
            HttpClientConfig.Companion.instance.addHeaderProvider(DumpHeaderProvider())
        }

        return this
    }

    class ARouterComponent : InitTask("ARouterInit", 1) {

        override fun execute() {
            // Logging and debug mode are switched on only when AppHolder reports a debug build,
            // and before init so they apply from the start.
            if (AppHolder.isDebug()) {
                ARouter.openLog()
                ARouter.openDebug()
            }

            // Reading BaseInit.context triggers the companion init if it has not run yet.
            ARouter.init(BaseInit.context)

        }
    }

    class SkinFileComponent : InitTask("SkinFileInit", 1) {

        override fun execute() {
            ColorThemeManager.ensureLoaded(BaseInit.context)
        }
    }

    class DumpHeaderProvider : HeaderProvider {

        /**
         * 根据请求路径提供自定义 Header。
         */
        override fun headersFor(url: String): Map<String, String> {
            val headers = mutableMapOf<String, String>()
            // Only URLs matching eaglec/uploadDumpFile get the header. A dump upload URL yields a
            // one-entry map with wind.level set to warn, and any other URL yields an empty map.
            if (ConvertUtils2.containsText(url, "eaglec/uploadDumpFile", true)) {
                headers["wind.level"] = "warn"
            }
            return headers
        }
    }

    class MmkvCacheComponent : InitTask("mmkvLocalCacheInt", 1) {

        override fun execute() {
            MMkvLocalCache.registerServer()
        }
    }

    companion object {

        /**
         * Set in the companion init below from AppHolder. Both fields are vars, so a later
         * assignment replaces the value for every reader.
         */
        @JvmStatic
        var context: Application

        @JvmStatic
        var config: ConfigCallback

        /**
         * Runs on first access to the companion, so AppHolder must already hold the application
         * and config at that point.
         */
        init {
            context = AppHolder.application
            config = AppHolder.getConfig()
        }
    }
}
