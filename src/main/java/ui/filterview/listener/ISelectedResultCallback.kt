/*
 * Receives the chosen values keyed by filter key, on selection and on initialisation.
 */
package ui.filterview.listener

/**
 * 筛选结果回调，map 为 key 到所选值（OptionUtil.getSelectedValue）
 */
interface ISelectedResultCallback {
    fun onSelectedCallback(map: Map<String, String?>?, needRequest: Boolean)

    fun onInitCallback(map: Map<String, String?>?)
}
