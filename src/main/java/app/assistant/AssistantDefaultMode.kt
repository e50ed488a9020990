/*
 * Connects DefaultModeSync to a live WebView through a DefaultModePage built here. Its mode is
 * read from shared preferences, its blank-chat check runs a JavaScript probe in the page, and its
 * apply step runs DefaultModeScripts.SCRIPT. The WebView is fetched from the provider on each
 * call, so a missing view turns apply into a no-op and makes the probe report false. Logging is
 * wrapped in runCatching, so a failing logger cannot break these callbacks.
 */
package app.assistant

import android.webkit.WebView
import app.common.PrefsHelper
import com.selmetix.log.log1.Logger
import kotlin.jvm.JvmStatic
import windinfo.android.bussiness.alice.bridge.SharedStateKey

/**
 * 默认对话模式在其他页面修改后，私人助理页面的同步处理。
 */
internal object AssistantDefaultMode {

    /**
     * 创建承载默认模式同步逻辑的执行体。
     */
    @JvmStatic
    fun createSyncPage(webViewProvider: () -> WebView?): DefaultModeSync {
        return DefaultModeSync(object : DefaultModePage {
            override fun applyDefaultMode() {
                // Without a WebView, nothing runs and nothing is logged.
                val webView = webViewProvider() ?: return
                webView.evaluateJavascript(DefaultModeScripts.SCRIPT, null)
                logSafely("默认对话模式已在其他页面修改，私人助理停在空白新对话，按新模式新建对话")
            }

            override fun readMode(): String? {
                return PrefsHelper.getInstance()
                    .getString(SharedStateKey.build("WindSearch.MobileWeb", "defaultConversationMode"), "")
            }

            override fun queryIsNewChat(result: (Boolean) -> Unit) {
                val webView = webViewProvider()
                if (webView == null) {
                    result(false)
                    return
                }
                // The probe is true only on the chat route hash with the new-home element present
                // and no expert intro card, and only when every textarea is blank after whitespace
                // is stripped; any typed draft makes it false.
                webView.evaluateJavascript(
                    """
                    (function () {
                      if (location.hash !== '#/windGPT/true') return false;
                      if (!document.querySelector('.chat-index-new-home')) return false;
                      if (document.querySelector('.chat-expert-intro-card')) return false;
                      var inputs = document.querySelectorAll('textarea');
                      for (var i = 0; i < inputs.length; i++) {
                        if (String(inputs[i].value || '').replace(/\s/g, '') !== '') return false;
                      }
                      return true;
                    })()
                    """.trimIndent()
                ) { probe ->
                    if (probe != "true") {
                        logSafely("默认对话模式已在其他页面修改，私人助理不在空白新对话，不打断 | probe=$probe")
                    }
                    // evaluateJavascript hands back the JSON-encoded result, so only the exact
                    // string "true" counts; null, "false" or any other value gives false.
                    result(probe == "true")
                }
            }
        })
    }

    private fun logSafely(message: String) {
        runCatching {
            writeLog(message)
        }
    }

    private fun writeLog(message: String) {
        Logger.getInstance().writeLog("AliceDefaultMode", message)
    }
}
