/*
 * Lets a page in a WebView read and change a few app settings: getSettings and setSetting answer
 * with JSON strings built from the host's settings interface, and onSettingsChanged pushes change
 * notices into the page through a JsCaller. A page qualifies at onPageStarted only if its URL
 * passes AliceHostWhitelist. It must then call getSettings with a non-empty id before writes or
 * notifications are allowed. Reads and writes hold AliceSettingsHub.lock, and close() shuts the
 * bridge down for good.
 */
package windinfo.android.bussiness.alice.bridge

import alice.h5.AliceHostWhitelist
import android.webkit.WebView
import com.alibaba.fastjson.JSON
import com.selmetix.log.log1.LogHelper
import com.selmetix.log.log1.Logger
import java.lang.ref.WeakReference
import java.util.concurrent.Executor
import windinfo.android.bussiness.alicechat.ConfigSettingsJsInterface
import windinfo.android.bussiness.shell.WindJsInterface

internal class AliceSettingsBridge(
    view: WebView,
    settingsInterface: ConfigSettingsJsInterface,
    mainThread: Executor? = null
) {
    /**
     * Held weakly, so the bridge does not keep the interface or WebView alive; once the interface
     * is collected, reads and writes are rejected.
     */
    private val settingsInterface: WeakReference<ConfigSettingsJsInterface> = WeakReference(settingsInterface)
    private val webViewRef: WeakReference<WebView> = WeakReference(view)
    /**
     * Both branches send scripts to WebView.loadUrl on the weakly held view, so nothing loads once
     * the view is gone.
     */
    val caller: JsCaller? = if (mainThread == null) {
        JsCaller.create({ script -> webViewRef.get()?.loadUrl(script) }, true)
    } else {
        JsCaller({ script -> webViewRef.get()?.loadUrl(script) }, true, mainThread)
    }
    /**
     * Volatile because onSettingsChanged and onPageStarted read or write these flags without
     * taking AliceSettingsHub.lock.
     */
    @Volatile
    private var trusted = false
    @Volatile
    private var closed = false
    @Volatile
    private var lastId: String? = null

    fun onPageStarted(url: String?) {
        runCatching {
            // Every navigation clears the id, so each new page must register again; once closed is
            // set, trusted stays false whatever the URL.
            lastId = null
            // Only whitelisted Alice pages may read or change settings.
            trusted = !closed && AliceHostWhitelist.isAliceUrl(url)
        }.onFailure { error -> Logger.getInstance().tryCatchLog(AliceSettingsBridge::class.java.name, error) }
    }

    fun getSettings(id: String?): String? = runCatching {
        synchronized(AliceSettingsHub.lock) {
            // Rejects null ids, ids over 128 chars and whitespace-only ids such as "  ". An empty
            // id "" passes and gets the payload without recording lastId. Because runCatching and
            // synchronized are inline, these returns exit getSettings itself.
            if (!trusted || closed || settingsInterface.get() == null || id == null || id.length > 128 || (id.isNotEmpty() && id.isBlank())) return rejectSettings("get")
            if (id.isNotEmpty()) lastId = id
            JSON.toJSONString(buildSettingsPayload())
        }
    }.getOrElse { error ->
        Logger.getInstance().tryCatchLog(AliceSettingsBridge::class.java.name, error)
        null
    }

    fun setSetting(key: String?, value: String?): String? = runCatching {
        synchronized(AliceSettingsHub.lock) {
            val wji: WindJsInterface = settingsInterface.get() ?: return rejectSettings("set")
            if (!trusted || closed || lastId == null || value == null) return rejectSettings("set")
            // Only two keys are writable, each with a fixed value set, and a write counts only if
            // the host confirms it: setAppLanguage must echo the value and saveData must return 1.
            // For example, value "5" for the conversation mode fails the set check and gives
            // {"ok":false}.
            val ok = when (key) {
                "i18n.locale" -> setOf("zh-CN", "en-US").contains(value) && wji.setAppLanguage(value) == value
                "alice.defaultConversationMode" -> setOf("0", "2", "12").contains(value) && wji.saveData("WindSearch.MobileWeb", "defaultConversationMode", value) == 1
                else -> false
            }
            if (!ok) return rejectSettings("set")
            JSON.toJSONString(buildSettingsPayload())
        }
    }.getOrElse { error ->
        Logger.getInstance().tryCatchLog(AliceSettingsBridge::class.java.name, error)
        null
    }

    fun capability(write: Boolean): Map<String, Boolean>? = runCatching {
        mapOf("read" to true, "write" to write, "hot" to false)
    }.getOrElse { error ->
        Logger.getInstance().tryCatchLog(AliceSettingsBridge::class.java.name, error)
        null
    }

    fun onSettingsChanged(event: AliceSettingsChanged) {
        runCatching {
            // The page's onAliceSettingsChanged receives the registered id, the revision and a
            // one-element key list.
            val id = lastId ?: return
            if (!trusted || closed) return
            caller?.callFunction("onAliceSettingsChanged", id, event.revision, listOf(event.key))
        }.onFailure { error -> Logger.getInstance().tryCatchLog(AliceSettingsBridge::class.java.name, error) }
    }

    private fun buildSettingsPayload(): Map<String, Any?>? = runCatching {
        val wji: WindJsInterface = checkNotNull(settingsInterface.get())
        // Falls back to the "MoblieWeb" store when the primary value is empty; unknown modes read as "0".
        val conversationMode = wji.getData("WindSearch.MobileWeb", "defaultConversationMode").orEmpty().ifEmpty { wji.getData("WindSearch.MoblieWeb", "defaultConversationMode").orEmpty() }.let { if (it in setOf("0", "2", "12")) it else "" }
        // Theme reads dark only when getskin returns "black", and upDownColor turns anything but
        // "1" into "0". Any failure here, including checkNotNull on a collected interface, yields
        // null.
        mapOf("ok" to true, "schemaVersion" to 1, "revision" to AliceSettingsHub.getRevision(), "values" to mapOf(
            "i18n.locale" to wji.getAppLanguage(),
            "alice.defaultConversationMode" to conversationMode.ifEmpty { "0" },
            "appearance.effectiveTheme" to if (wji.getskin() == "black") "dark" else "light",
            "appearance.upDownColor" to if (wji.getUpDownColorSetting() == "1") "1" else "0"
        ), "capabilities" to mapOf(
            "i18n.locale" to capability(true),
            "alice.defaultConversationMode" to capability(true),
            "appearance.effectiveTheme" to capability(false),
            "appearance.upDownColor" to capability(false)
        ))
    }.getOrElse { error ->
        Logger.getInstance().tryCatchLog(AliceSettingsBridge::class.java.name, error)
        null
    }

    private fun rejectSettings(operation: String): String? = runCatching {
        LogHelper.i("AliceSettings", "settings rejected | operation=$operation, trusted=$trusted, closed=$closed")
        "{\"ok\":false}"
    }.getOrElse { error ->
        Logger.getInstance().tryCatchLog(AliceSettingsBridge::class.java.name, error)
        null
    }

    fun close() {
        runCatching {
            // closed is never reset, so after this onPageStarted cannot set trusted again.
            closed = true
            trusted = false
            lastId = null
            caller?.disable()
        }.onFailure { error -> Logger.getInstance().tryCatchLog(AliceSettingsBridge::class.java.name, error) }
    }

}
