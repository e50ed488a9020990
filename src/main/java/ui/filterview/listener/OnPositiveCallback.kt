/*
 * Called when the user confirms the choice in a filter view.
 */
package ui.filterview.listener

/**
 * 筛选视图确认选择
 */
interface OnPositiveCallback {
    fun onPositive()
}
