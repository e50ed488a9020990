/*
 * One method receives each bridge message with its sender role, page URL, raw JSON and a via
 * string.
 */
package windinfo.android.bussiness.alice.panel.drawer

/** 抽屉状态的持有方：主页面与抽屉页面的桥接消息都交给它。 */
interface AssistantDrawerState {
    fun handleBridgeMessage(role: AssistantDrawerRole, pageUrl: String?, json: String?, via: String)
}
