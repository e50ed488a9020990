package windinfo.android.bussiness.alice.navigation

import windinfo.android.bussiness.alice.tab.TabBadgeRequest

interface AliceNavigationHandler {
    /**
     * 用来处理页面导航请求
     * @param source 请求来源
     * @param operation 导航操作
     * @param isCurrent 返回此次请求是否仍为当前请求
     */
    fun handle(source: String, operation: AlicePageOperation, isCurrent: () -> Boolean): Boolean
    /**
     * 用来处理按名称的页面导航请求
     * @param source 请求来源
     * @param name 导航名称
     * @param data 导航数据
     * @param isCurrent 返回此次请求是否仍为当前请求
     */
    fun interceptNamed(source: String, name: String, data: Any?, isCurrent: () -> Boolean): Boolean {
        return false
    }
    /**
     * Same default: false means this handler does not take the badge request.
     */
    fun interceptRequest(source: String, request: TabBadgeRequest, isCurrent: () -> Boolean): Boolean {
        return false
    }
}
