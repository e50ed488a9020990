package windinfo.android.bussiness.alice.bridge

/**
 * 跨 Tab 事件。
 *
 * @param sourceTabId 发出方 Tab 标识，可为空。
 * @param name 事件名。
 * @param data 事件数据。
 */
data class CrossTabEvent(val sourceTabId: String?, val name: String, val data: Any?)
