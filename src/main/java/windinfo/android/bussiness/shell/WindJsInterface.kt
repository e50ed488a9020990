/*
 * Bridges JavaScript running in a WebView to native app behaviour: each @JavascriptInterface
 * method either forwards a named command with string parameters to the injected ReactHandler, or
 * reads preferences, language settings and device info directly. The shell must call setShellProxy
 * before the page uses any handler-backed method, and setShellView before callPage can reach the
 * page. Bridge calls arrive off the main thread, so work that touches activities or the WebView is
 * posted to the UI thread. saveData and setAppLanguage take the same AliceSettingsHub lock and
 * report a changed setting to that hub only when the stored value actually changes.
 */
package windinfo.android.bussiness.shell

import android.content.Intent
import android.webkit.JavascriptInterface
import app.resources.StringIds
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ThreadUtils
import com.selmetix.init.component.BaseApplication
import com.selmetix.init.iface.IReInitConfig
import com.selmetix.log.crash.CrashReportBack
import com.selmetix.log.log1.LogHelper
import com.selmetix.log.log1.Logger
import com.selmetix.log.log2.WLog2
import com.selmetix.shell.constant.ParamsKey
import com.selmetix.shell.handler.ReactHandler
import com.selmetix.shell.handler.ShellCommandHandler
import com.selmetix.shell.jsintf.IWindJsInterface
import com.selmetix.util.AppLanguageUtils
import logupload.LogUploader
import app.common.PrefsHelper
import app.common.ThreadHelper
import app.common.ToastHelper
import app.common.DeviceInfo
import core.AppHolder
import app.context.AppContextHolder
import windinfo.android.bussiness.alice.bridge.AliceSettingsHub
import windinfo.android.bussiness.login.AliceAgreements
import windinfo.android.bussiness.setting.about.HideSettingActivity
import windinfo.android.bussiness.setting.setting.CustomerServiceActivity
import java.lang.ref.WeakReference
import java.util.Locale
import android.webkit.WebView
import windinfo.android.bussiness.alice.bridge.AliceBridge

/**
 * Open so a subclass can override refreshSession and call the protected callPage helper; most
 * methods only translate nullable JS arguments into empty-string defaults before dispatch.
 */
open class WindJsInterface : IWindJsInterface {
    /**
     * Set only through setShellProxy; any handler-backed bridge call made before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var handler: ReactHandler

    /**
     * Maps the app's English/non-English switch to the tag the page receives, "en-US" or "zh-CN".
     */
    private fun currentLocale(): String {
        return if (AppLanguageUtils.isEnglishSetting()) LOCALE_EN_US else LOCALE_ZH_CN
    }

    /**
     * Example: " EN-us " trims and lowercases to "en-us" and yields "en-US". An unknown value such
     * as "fr", or null, falls back to the current locale, which makes setAppLanguage return early
     * without changing anything.
     */
    private fun normalizeLocale(locale: String?): String {
        return when (locale?.trim()?.lowercase(Locale.ROOT)) {
            "en", "en-us" -> LOCALE_EN_US
            "zh", "zh-cn" -> LOCALE_ZH_CN
            else -> currentLocale()
        }
    }

    @JavascriptInterface
    fun addAppFromWebWithFunctionId(functionId: String?) {
        handler.execute("addAppFromWebWithFunctionId", ParamsKey.map(functionId ?: ""))
    }

    @JavascriptInterface
    fun addstocks(windcodeList: Array<String?>?, callback: String?) {
        // The whole array is flattened into one string under "arrayString", and the callback name
        // is passed under its own key.
        handler.execute("addStock", hashMapOf("arrayString" to ParamsKey.arrayAnyToString(windcodeList),
            "callback" to (callback ?: "")) )
    }

    @JavascriptInterface
    fun callPayResult(status: String?) {
        handler.execute("callPayResult", ParamsKey.map(status ?: ""))
    }

    @JavascriptInterface
    fun castScreenAction(cmdId: String?) {
        handler.execute("castScreenAction", hashMapOf("id" to (cmdId ?: "")));
    }

    @JavascriptInterface
    fun checkFundPrivacyPolicy() {
        handler.execute("checkFundPrivacyPolicy")
    }

    @JavascriptInterface
    fun closeLandScape() {
        handler.execute("closeLandScape")
    }

    @JavascriptInterface
    fun closeWeb() {
        handler.execute("closeWeb")
    }

    /**
     * Sends "closeWebview", while the lowercase closeWebview below sends "closeWeb", so the two JS
     * names reach different handler commands.
     */
    @JavascriptInterface
    fun closeWebView() {
        handler.execute("closeWebview")
    }

    @JavascriptInterface
    fun closeWebview() {
        handler.execute("closeWeb")
    }

    /**
     * Answered without the handler, so it works even before setShellProxy has run.
     */
    @JavascriptInterface
    fun getAliceAgreementHtml(page: String?): String? {
        return AliceAgreements.resolvePage(page)
    }

    /**
     * Returns the BCP-47 style tag; localLanguage below returns the short "en"/"cn" form for the
     * same setting.
     */
    @JavascriptInterface
    fun getAppLanguage(): String {
        return currentLocale()
    }

    @JavascriptInterface
    fun getAuthAMInfo(): String {
        // A null handler result becomes "", so the page always receives a string.
        val ret = handler.execute("authAmInfo") as String?
        return ret ?: ""
    }

    @JavascriptInterface
    fun getData(moduleName: String?, key: String?): String {
        // Reads the same "<module>_<key>" key that saveData writes, e.g. ("Search", "hist") ->
        // "Search_hist". A null part is concatenated as the text "null", and a missing entry reads
        // as "".
        return PrefsHelper.getInstance().getString(moduleName + "_" + key, "")
    }

    @JavascriptInterface
    fun getDeviceToken(): String? {
        return handler.execute("getDeviceToken") as String?
    }

    @JavascriptInterface
    fun getFundAuthStatus(): Boolean {
        // Any non-Boolean result, null included, is reported as true. getOpenFundStatus below uses
        // the same fallback.
        val result = handler.execute("getFundAuthStatus")
        if (result is Boolean) {
            return result
        }
        return true
    }

    @JavascriptInterface
    fun getOpenFundStatus(): Boolean {
        val result = handler.execute("getOpenFundStatus")
        if (result is Boolean) {
            return result
        }
        return true
    }

    @JavascriptInterface
    fun getPricePrecise(windCode: String?): String {
        // Falls back to "2" when the handler has no answer for this code.
        val ret = handler.execute("getPricePrecise", ParamsKey.map(windCode ?: "")) as String?
        return ret ?: "2"
    }

    @JavascriptInterface
    fun getStockType(windcode: String?): Int {
        return handler.execute("getStockType", ParamsKey.map(windcode ?: "")) as Int
    }

    @JavascriptInterface
    fun getUpDownColorSetting(): String {
        val ret = handler.execute("getUpDownColorSetting") as String?
        return ret ?: ""
    }

    @JavascriptInterface
    fun getWDID(): String? {
        // Read directly from DeviceInfo with the application context, with no handler involved.
        return DeviceInfo.getDeviceId(BaseApplication.getInstance())
    }

    @JavascriptInterface
    fun getdevicetoken(): String? {
        return handler.execute("getDeviceToken") as String?
    }

    @JavascriptInterface
    fun getinfo(keys: String?): String? {
        return handler.execute("getUserInfo", ParamsKey.map(keys ?: "")) as String?
    }

    @JavascriptInterface
    fun getphone(): String? {
        return handler.execute("getPhone") as String?
    }

    @JavascriptInterface
    fun getsessionid(): String? {
        return handler.execute("getSession") as String?
    }

    @JavascriptInterface
    fun getskin(): String? {
        return handler.execute("getSkin") as String?
    }

    @JavascriptInterface
    fun getsnapshot(): String {
        // Any non-String result is replaced with "", so the page never receives another type.
        val ret = handler.execute("getsnapshot")
        return if (ret is String) {
            ret
        } else ""
    }

    @JavascriptInterface
    fun gettoken(): String {
        val ret = handler.execute("gettoken") as String?
        return ret ?: ""
    }

    @JavascriptInterface
    fun getuserid(): String? {
        return handler.execute("getUserId") as String?
    }

    /**
     * Must run before any handler-backed bridge method is called; it replaces any previously set
     * handler.
     */
    override fun setShellProxy(converter: ReactHandler) {
        this.handler = converter
    }

    /**
     * Held weakly, so the bridge does not keep a destroyed WebView alive; callPage silently does
     * nothing once it has been collected.
     */
    private var shellView: WeakReference<WebView>? = null

    override fun setShellView(view: WebView) {
        shellView = WeakReference(view)
    }

    /**
     * Calls a function of the page this bridge is on (when the page has it), on the main thread.
     */
    protected fun callPage(function: String, vararg args: Any?) {
        // Nothing to call if no view was set or it has already been collected.
        val view = shellView?.get() ?: return
        // A null script from AliceBridge means no call is made.
        val script = AliceBridge.buildCall(function, *args) ?: return
        // evaluateJavascript takes bare script and must run on the WebView's thread, so the
        // URL-style prefix is stripped and the call is posted to the view.
        view.post { view.evaluateJavascript(script.removePrefix("javascript:"), null) }
    }

    @JavascriptInterface
    fun hideTopBarButton(hide: Int) {
        handler.execute("hideTopBarButton", ParamsKey.map(hide.toString()))
    }

    @JavascriptInterface
    fun initImageTransfer(chunks: Int) {
        handler.execute("initImageTransfer", ParamsKey.map(chunks.toString()))
    }

    @JavascriptInterface
    fun isNetworkAvailable(): Int {
        // Uses the command key "isNetworkAvailabel" as written. A non-Int result reports 0, and
        // isWifiAvailable below does the same.
        val ret = handler.execute("isNetworkAvailabel")
        return if (ret is Int) {
            ret
        } else 0
    }

    @JavascriptInterface
    fun isWifiAvailable(): Int {
        val ret = handler.execute("isWifiAvailable")
        return if (ret is Int) {
            ret
        } else 0
    }

    @JavascriptInterface
    fun isonymous(): Boolean {
        // Defaults to true when the handler does not return a Boolean.
        val ret = handler.execute("isOnymous")
        return if (ret is Boolean) {
            ret
        } else true
    }

    @JavascriptInterface
    fun localLanguage(): String {
        return if (AppLanguageUtils.isEnglishSetting()) "en" else "cn"
    }

    @JavascriptInterface
    fun logWeb(tag: String?, message: String?) {
        // Tags are prefixed with "WebLog_", so page logs can be told apart from native logs.
        Logger.getInstance().writeLog("WebLog_$tag", message)
    }

    @JavascriptInterface
    fun login(callback: String?) {
        // Reuses the "openApp" command, but passes only a "callback" entry, whereas openapp passes
        // the scheme through ParamsKey.map.
        handler.execute("openApp", hashMapOf("callback" to (callback ?: "")))
    }

    @JavascriptInterface
    fun messageDispatcher(msg: String?) {
        handler.execute("messageDispatcher", ParamsKey.map(msg ?: ""))
    }

    @JavascriptInterface
    fun openHideSetting() {
        // Starting an activity needs the main thread and a foreground activity; with no top
        // activity the call is skipped, and any failure is logged instead of being thrown back
        // into the bridge.
        ThreadUtils.runOnUiThread {
            try {
                val activity = ActivityUtils.getTopActivity() ?: return@runOnUiThread
                activity.startActivity(
                    Intent(
                        activity,
                        HideSettingActivity::class.java
                    )
                )
            } catch (e: Throwable) {
                Logger.getInstance().writeLog("WindJsInterface", "openHideSetting 失败: " + e.message)
            }
        }
    }

    /** 打开键盘输入弹窗；输入的文字以 callback(text) 交回页面。 */
    @JavascriptInterface
    fun showKeyboardInput(callback: String?) {
        handler.execute("showKeyboardInput", hashMapOf("callback" to (callback ?: "")))
    }

    @JavascriptInterface
    fun openCustomerService() {
        // Same pattern as openHideSetting: UI thread, top activity required, and failures are only
        // logged.
        ThreadUtils.runOnUiThread {
            try {
                val activity = ActivityUtils.getTopActivity() ?: return@runOnUiThread
                activity.startActivity(Intent(activity, CustomerServiceActivity::class.java))
            } catch (e: Throwable) {
                Logger.getInstance().writeLog("WindJsInterface", "openCustomerService 失败: " + e.message)
            }
        }
    }

    @JavascriptInterface
    fun openLandScape() {
        handler.execute("openLandScape")
    }

    @JavascriptInterface
    fun openapp(scheme: String?) {
        handler.execute("openApp", ParamsKey.map(scheme ?: ""))
    }

    @JavascriptInterface
    fun poproot() {
        handler.execute("popvc_root")
    }

    @JavascriptInterface
    fun popvc() {
        handler.execute("popvc")
    }

    @JavascriptInterface
    fun qrcodeContent(): String? {
        return handler.execute("qrcodeContent") as String?
    }

    @JavascriptInterface
    fun receiveImageChunk(chunk: String?, index: Int) {
        // The index goes along as text with the chunk; initImageTransfer sends its chunk count to
        // the handler the same way.
        handler.execute("receiveImageChunk", ParamsKey.map(chunk ?: "", index.toString()))
    }

    @JavascriptInterface
    fun refresh() {
        handler.execute("refresh")
    }

    @JavascriptInterface
    fun refreshFundPosition() {
        handler.execute("refreshFundPosition")
    }

    @JavascriptInterface
    open fun refreshSession() {
        handler.execute("refreshSession")
    }

    @JavascriptInterface
    fun relogin() {
        handler.execute("relogin")
    }

    @JavascriptInterface
    fun requestGps(callback: String?) {
        handler.execute("requestGps", hashMapOf("callback" to (callback ?: "")))
    }

    @JavascriptInterface
    fun revokeLocalMapping(fileId: String?) {
        handler.execute("revokeLocalMapping", ParamsKey.map(fileId ?: ""))
    }

    @JavascriptInterface
    fun routingToAllApps() {
        handler.execute("routingToAllApps")
    }

    @JavascriptInterface
    fun saveClawbotSupportQr(requestId: String?, pngDataUrl: String?) {
        handler.execute("saveClawbotSupportQr", ParamsKey.map(requestId ?: "", pngDataUrl ?: ""))
    }

    @JavascriptInterface
    fun saveData(moduleName: String?, key: String?, value: String?): Int {
        // return 1=成功 0=失败。
        if (moduleName == "WindSearch.MobileWeb" && key == "defaultConversationMode") {
            // Shares AliceSettingsHub.lock with setAppLanguage, so the read, write and change
            // notification happen as one step.
            synchronized(AliceSettingsHub.lock) {
                // Only the strings "0", "2" and "12" are accepted for this key; anything else,
                // null included, returns 0 and leaves the stored value untouched.
                if (value !in setOf("0", "2", "12")) {
                    return 0
                }

                // Writes through the raw SharedPreferences with a synchronous commit, so a failed
                // write can be reported to the page as 0.
                val prefs = PrefsHelper.getInstance().prefs
                val prefKey = "${moduleName}_${key}"
                val previousValue = prefs.getString(prefKey, "")
                if (!prefs.edit().putString(prefKey, value).commit()) {
                    LogHelper.e(
                        "AliceSettings",
                        "settings commit failed | key=alice.defaultConversationMode"
                    )
                    return 0
                }

                // Saving the same value again returns 1 without notifying the hub.
                if (previousValue != value) {
                    AliceSettingsHub.commit("alice.defaultConversationMode")
                }
                return 1
            }
        }
        // Every other module/key pair is stored unvalidated and always reports 1.
        PrefsHelper.getInstance().putString("${moduleName}_${key}", value)
        return 1
    }

    @JavascriptInterface
    fun sendELogFile() {
        // Runs off the bridge thread because flushing and uploading logs is slow.
        ThreadHelper.runOnCpuPool {
            try {
                // Flushes pending log output first so the upload includes the latest entries.
                WLog2.notifyAppWillExitSync()
                val dir =
                    WLog2.getLogTopDir(AppHolder.getContext())
                LogUploader.upload("info", dir, object : CrashReportBack{
                    override fun onResponse(success: Boolean) {
                        Logger.getInstance()
                            .saveThrowableLog("上传日志：$success")
                        // The upload callback may arrive on any thread, so the toast is posted to
                        // the UI thread.
                        ThreadHelper.runOnUiThread {
                            if (success) {
                                ToastHelper.showResId(
                                    StringIds.disk_upload_success
                                )
                            } else {
                                ToastHelper.showResId(
                                    StringIds.disk_upload_failed
                                )
                            }
                        }
                    }
                })
            } catch (e: Exception) {
                // A failure before the upload starts still shows the failure toast, so the user
                // gets feedback either way.
                e.printStackTrace()
                Logger.getInstance().saveThrowableLog(
                    WindJsInterface::class.java.name, e)
                ThreadHelper.runOnUiThread {
                    ToastHelper.showResId(StringIds.disk_upload_failed)
                }
            }
        }
    }

    @JavascriptInterface
    fun sendPrivacyPolicyResult(result: String?) {
            // The result is only logged; the handler receives a plain "closeWeb" with no
            // parameters.
            LogHelper.d("WebView", "result = $result")
            handler.execute("closeWeb")
    }

    @JavascriptInterface
    fun setAppLanguage(locale: String?): String {
        // Holds the settings lock for the whole switch, so it cannot interleave with saveData's
        // notification.
        synchronized(AliceSettingsHub.lock) {
            val nextLocale = normalizeLocale(locale)
            val previousLocale = currentLocale()
            // Also covers unrecognised input, because normalizeLocale maps that to the current
            // locale.
            if (nextLocale == previousLocale) {
                return previousLocale
            }

            val nextLanguageType =
                if (nextLocale == LOCALE_EN_US) AppLanguageUtils.LanguageType.ENGLISH else AppLanguageUtils.LanguageType.CHINESE
            try {
                // Applies the new language to the base context, then rebuilds the resource context
                // from it; both must happen before listeners re-read configuration.
                AppLanguageUtils.wrapContext(BaseApplication.getInstance().baseContext, nextLanguageType)
                val newContext = AppLanguageUtils.initLanguage(BaseApplication.getInstance().baseContext)
                AppContextHolder.initResContext(newContext)
                // Each IReInitConfig receiver runs inside runCatching, so a receiver that throws
                // is logged and does not abort the rest of the switch.
                AppHolder.dispatch(
                    IReInitConfig::class.java,
                    { config ->
                        runCatching {
                            config.reInitConfig()
                        }.onFailure {
                            Logger.getInstance()
                                .tryCatchLog(
                                    WindJsInterface::class.java.name,
                                    it
                                )
                        }
                    }
                )
                // Recreating the top activity makes visible screens reload strings in the new
                // language; it needs the UI thread.
                ThreadUtils.runOnUiThread {
                    runCatching {
                        val activity = ActivityUtils.getTopActivity()
                        activity?.recreate()
                    }.onFailure {
                        Logger.getInstance()
                            .tryCatchLog(
                                WindJsInterface::class.java.name,
                                it
                            )
                    }
                }
            } catch (e: Exception) {
                LogHelper.e("WindJsInterface", "setAppLanguage failed: ${e.message}")
            }
            // Reads the language back rather than trusting nextLocale, so an exception part-way
            // still returns and reports whatever setting is actually in effect. The hub is told
            // only when it really changed.
            val committedLocale = currentLocale()
            if (committedLocale != previousLocale) {
                AliceSettingsHub.commit("i18n.locale")
            }
            return committedLocale
        }
    }

    @JavascriptInterface
    fun setFundAuthStatus(authStatus: String?) {
        handler.execute("setFundAuthStatus", ParamsKey.map(authStatus ?: ""))
    }

    @JavascriptInterface
    fun setOpenFundStatus(openStatus: String?) {
        handler.execute("setOpenFundStatus", ParamsKey.map(openStatus ?: ""))
    }

    @JavascriptInterface
    fun setSearchKeywords(item: String?) {
        handler.execute("setSearchKeywords", ParamsKey.map(item ?: ""))
    }

    @JavascriptInterface
    fun setShowMenuIcon(show: String?) {
        handler.execute("setShowMenuIcon", ParamsKey.map(show ?: ""))
    }

    @JavascriptInterface
    fun setWindSearchMoreInfoWithIndex(detailValue: String?) {
        handler.execute("setWindSearchMoreInfoWithIndex", ParamsKey.map(detailValue ?: ""))
    }

    @JavascriptInterface
    fun setWindSearchScrollWithIndex(index: String?) {
        handler.execute("WindSearchScroll", ParamsKey.map(index ?: ""))
    }

    @JavascriptInterface
    fun setWindSearchTabWithIndex(index: String?) {
        handler.execute("setWindSearchTabWithIndex", ParamsKey.map(index ?: ""))
    }

    @JavascriptInterface
    fun setWindSearchUnscrollWithIndex(index: String?) {
        handler.execute("WindSearchUnscroll", ParamsKey.map(index ?: ""))
    }

    @JavascriptInterface
    fun setmultiplepagetitle(mainTitle: String?, subTitle: String?) {
        handler.execute("setMultiplePageTitle", ParamsKey.map(mainTitle ?: "", subTitle ?: ""))
    }

    @JavascriptInterface
    fun setpagetitle(title: String?) {
        handler.execute("setPageTitle", ParamsKey.map(title ?: ""))
    }

    @JavascriptInterface
    fun settoken(token: String?) {
        handler.execute("settoken", ParamsKey.map(token ?: ""))
    }

    @JavascriptInterface
    fun shareContent(id: Int, moduleName: String?, type: Int, data: String?) {
        LogHelper.d(
            "分享触发",
            "data=" + data + " id=" + id + " module=" + moduleName + " type=" + type
        )
        handler.execute(
            "shareContent",
            ParamsKey.map(
                id.toString(),
                moduleName ?: "",
                type.toString(),
                data ?: ""
            )
        )
    }

    @JavascriptInterface
    fun shareImage(type: String?) {
        // A null type reaches the handler as the text "null", since toString is called on the
        // nullable value.
        handler.execute("shareImage", ParamsKey.map(type.toString()))
        LogHelper.d("AliceChat", "type======" + type)
    }

    @JavascriptInterface
    fun sharePreparedCustomerContent(payload: String?): Boolean {
        // Blank or null payloads are rejected before dispatch and return false.
        if (payload.isNullOrBlank()) {
            LogHelper.d(
                "CustomerCardShare",
                "bridge rejected: blank payload"
            )
            return false
        }
        // The result counts as accepted only when the handler returns Boolean true; a non-Boolean
        // result or an exception yields false.
        val accepted = try {
            handler.execute(
                "sharePreparedCustomerContent",
                ParamsKey.map(payload)
            ) as? Boolean ?: false
        } catch (throwable: Exception) {
            LogHelper.d(
                "CustomerCardShare",
                "bridge dispatch error: ${throwable::class.java.simpleName}"
            )
            false
        }
        LogHelper.d(
            "CustomerCardShare",
            "bridge dispatch customer-card accepted=$accepted"
        )
        return accepted
    }

    @JavascriptInterface
    fun shell_Req(str: String?): String {
        // Alias for shellreq under another JS name; null becomes "".
        return shellreq(str ?: "")
    }

    @JavascriptInterface
    fun shellreq(jsondata: String?): String {
        // ShellCommandHandler parses the JSON into a command with a sync flag, params and a reply
        // message; a null result means nothing is executed and "" is returned.
        val command = ShellCommandHandler.handleCmd(handler, jsondata ?: "")
        command?.let { cmd ->
            if (cmd.isSync) {
                // Sync commands run on the bridge thread, and the handler's own string result is
                // returned instead of the command message.
                val ret = handler.execute(cmd.command, cmd.params) as String?
                return ret ?: ""
            } else {
                // Async commands are posted to the UI thread, and the page receives the command's
                // message at once rather than the result.
                ThreadUtils.runOnUiThread {
                    runCatching {
                        if (cmd.command == "shellExtraOperate") {
                            val params = cmd.params
                            // "shellExtraOperate" wraps another command: its "command" param names
                            // the real handler command, and only "jsonData" and "callback" are
                            // forwarded.
                            val inside = params["command"] ?: ""
                            handler.execute(inside,
                                hashMapOf("jsonData" to (params["jsonData"] ?: ""),
                                    "callback" to (params["callback"] ?: ""))
                            )
                        } else {
                            handler.execute(cmd.command, cmd.params)
                        }
                    }.onFailure {
                        Logger.getInstance()
                            .tryCatchLog(
                                WindJsInterface::class.java.name,
                                it
                            )
                    }
                }
            }
        }
        return command?.message?:""
    }

    @JavascriptInterface
    fun showFilterOpenFilePicker(jsonStr: String?) {
        handler.execute("showFilterOpenFilePicker", ParamsKey.map(jsonStr ?: ""))
    }

    @JavascriptInterface
    fun showFilterPhotoPicker(jsonStr: String?) {
        handler.execute("showFilterPhotoPicker", ParamsKey.map(jsonStr ?: ""))
    }

    @JavascriptInterface
    fun showFilterPicturesPicker(jsonStr: String?) {
        handler.execute("showFilterPicturesPicker", ParamsKey.map(jsonStr ?: ""))
    }

    @JavascriptInterface
    fun tel(number: String?, remindMsg: String?) {
        // Routed as "phoneCall" with the number and the reminder text as two positional
        // parameters.
        handler.execute("phoneCall", ParamsKey.map(number ?: "", remindMsg ?: ""))
    }

    @JavascriptInterface
    fun useraction(id: String?) {
        handler.execute("userAction", hashMapOf("id" to (id ?: "")))
    }

    @JavascriptInterface
    fun webShare(
        type: Int,
        title: String?,
        content: String?,
        url: String?,
        imageType: Int,
    ) {
        handler.execute(
            "webShare",
            ParamsKey.map(type.toString(), title ?: "", content ?: "", url ?: "", imageType.toString())
        )
    }

    /**
     * Two-argument form of useraction: same "userAction" command, with the extra JSON under
     * "jsonData".
     */
    @JavascriptInterface
    fun useraction(funId: String?, jsonParams: String?) {
        handler.execute("userAction", hashMapOf("id" to (funId ?: ""), "jsonData" to (jsonParams ?: "")))
    }

    companion object {
        /**
         * Only these two tags are ever returned by currentLocale, getAppLanguage and
         * setAppLanguage.
         */
        private const val LOCALE_ZH_CN = "zh-CN"
        private const val LOCALE_EN_US = "en-US"
    }
}
