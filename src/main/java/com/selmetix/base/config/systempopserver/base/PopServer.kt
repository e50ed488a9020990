package com.selmetix.base.config.systempopserver.base

import android.app.Activity

/**
 * 悬浮视图的服务：显示、关闭与查找视图，并接收应用前后台与页面的生命周期。
 */
interface PopServer {
    fun show(intent: PopIntent)

    fun close(tagClass: Class<out AbsPopView>)

    fun findPopView(tag: String): AbsPopView?

    /**
     * A page is ready for the views (it resumed after the user agreed to the policies).
     */
    fun onActivityReady(activity: Activity) {}

    fun onActivityCreated(activity: Activity) {}

    fun onActivityResumed(activity: Activity) {}

    fun onActivityPaused(activity: Activity) {}

    fun onActivityDestroyed(activity: Activity) {}

    fun onAppForeground() {}

    fun onAppBackground() {}
}
