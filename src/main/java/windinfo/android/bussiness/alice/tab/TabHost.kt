/*
 * Contract for a container of tabs keyed by string id: page lookup, URL loading, visibility,
 * badges, closing, request routing between tabs, data and event broadcast, and JS bridge
 * attachment. Only menu and the selection, visibility and back hooks have default bodies.
 */
package windinfo.android.bussiness.alice.tab

import app.panel.PanelDriver
import windinfo.android.bussiness.alice.bridge.JsCaller

/**
 * TabHost - 标签宿主接口
 */
interface TabHost {
  val tabs: List<MainTab>
  val menu: AliceMenuLayout?
    get() = null

  fun getTabView(tabId: String): PanelDriver?
  fun loadUrl(tabId: String, url: String?)
  fun setTabVisible(tabId: String, visible: Boolean)
  fun setTabBadge(tabId: String, badge: TabBadge?)
  fun closeTab(tabId: String)
  fun dispatchRequest(requestId: String, sourceTabId: String?, callback: String?): Boolean
  fun respond(requestId: String, data: Any?)
  fun sendData(sourceTabId: String?, module: String, key: String, value: String?)
  fun broadcastEvent(sourceTabId: String?, name: String, data: Any?)
  fun attachBridgeCaller(tabId: String, caller: JsCaller)
  fun onTabSelected(tabId: String) {}
  fun onTabVisibilityChanged(tabId: String, visible: Boolean) {}
  fun onTabCrashed(tabId: String, didCrash: Boolean)
  /**
   * The default body returns false and never invokes onExitRequested.
   */
  fun handleBackRequest(tabId: String?, onExitRequested: () -> Unit): Boolean = false
}
