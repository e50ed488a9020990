package windinfo.android.bussiness.alice.panel.drawer

/**
 * 业务抽屉 WebView 的生命周期抽象。
 */
internal interface AssistantDrawerView {
    fun create(): Boolean

    fun loadUrl(url: String)

    fun evaluateScript(script: String)

    fun injectScript(script: String)

    fun dispatchEvent(detail: Map<String, Any>)

    fun show(): Boolean

    fun hideWithAnimation(animated: Boolean)

    fun pause()

    fun resume()

    fun destroy()

    fun setTouchEnabled(enabled: Boolean)

    fun isShowing(): Boolean

    fun getCurrentUrl(): String

    /**
     * This and the other members with bodies do nothing by default, so an implementation overrides
     * only the hooks it supports.
     */
    fun setVisible(visible: Boolean) {}

    /**
     * 设置搜索与菜单的显示状态。默认无操作。
     */
    fun setChromeVisibility(showSearch: Boolean, showMenu: Boolean) {}

    /**
     * 默认无操作。
     */
    fun onClose() {}

    /**
     * 默认无操作。
     */
    fun onOpen() {}

    /**
     * 处理 Web 端重命名请求，结果通过 complete() 回传。
     * @return true 表示已接管此回调，默认返回 false
     */
    fun handlePermissionRequest(request: AssistantRenameRequest, complete: (Boolean, String?) -> Unit): Boolean = false

    /**
     * 处理 Web 端删除确认请求，结果通过 complete() 回传。
     * @return true 表示已接管此回调，默认返回 false
     */
    fun handleConfirmRequest(request: WorkDeleteRequest, complete: (Boolean) -> Unit): Boolean = false

    fun onDetach() {}
}
