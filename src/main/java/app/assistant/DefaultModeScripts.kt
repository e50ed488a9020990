/*
 * Holds the script that AssistantDefaultMode runs in the WebView to start a new conversation in
 * the default mode.
 */
package app.assistant

import windinfo.android.bussiness.alice.bridge.AliceBridge
import windinfo.android.bussiness.alice.panel.drawer.AssistantDrawerConfig

/**
 * 构造按默认模式新建对话的脚本：派发 action 为 'new' 的事件，
 * 仅当此举新增了浏览器历史（history.length 增加）时才回退一格。
 */
internal object DefaultModeScripts {

    /**
     * The event name is JSON-encoded, so it lands in the script as a quoted string literal.
     */
    val SCRIPT =
        """
        (function () {
          var before = history.length;
          window.dispatchEvent(new CustomEvent(${AliceBridge.toJson(AssistantDrawerConfig.ASSISTANT.actionEvent)}, { detail: { action: 'new' } }));
          if (history.length > before) history.back();
        })()
        """.trimIndent()
}
