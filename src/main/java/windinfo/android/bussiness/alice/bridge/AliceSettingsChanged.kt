/*
 * Carries the key and new revision of one settings change to
 * AliceSettingsBridge.onSettingsChanged.
 */
package windinfo.android.bussiness.alice.bridge

data class AliceSettingsChanged(
    val key: String,
    val revision: Long
)
