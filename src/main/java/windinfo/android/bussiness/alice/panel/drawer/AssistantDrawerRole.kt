/*
 * Two-value tag passed as the first argument to AssistantDrawerState.handleBridgeMessage.
 */
package windinfo.android.bussiness.alice.panel.drawer

/** 消息来自哪个 WebView：主页面，或抽屉页面。 */
enum class AssistantDrawerRole {
    MAIN,
    DRAWER
}
