/*
 * Event naming the changed module and key, with an optional source tab id.
 */
package windinfo.android.bussiness.alice.bridge

data class SharedStateChangedEvent(
    val sourceTabId: String?,
    val module: String,
    val key: String,
)
