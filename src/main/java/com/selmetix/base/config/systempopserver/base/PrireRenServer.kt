/*
 * Maps each PopServer entry point onto an abstract method: show and close become addPopView and
 * removePopView, and the page and app lifecycle callbacks become the notify methods, so an
 * implementation supplies only these; onActivityReady and onActivityDestroyed keep their empty
 * defaults.
 */
package com.selmetix.base.config.systempopserver.base

import android.app.Activity

/**
 * 管着已创建的悬浮视图的服务：把 PopServer 的调用转成对各视图的通知，显示即创建并加上视图，
 * 关闭即移除。
 */
interface PrireRenServer : PopServer {
    fun addPopView(intent: PopIntent)

    fun removePopView(tagClass: Class<out AbsPopView>)

    fun notifyEnterForeground()

    fun notifyEnterBackground()

    fun notifyActivityCreated(activity: Activity)

    /**
     * Creation reaches the views once per page.
     */
    fun notifyActivityCreatedOnce(activity: Activity)

    fun notifyActivityResume(activity: Activity)

    fun notifyActivityPause(activity: Activity)

    override fun show(intent: PopIntent) = addPopView(intent)

    override fun close(tagClass: Class<out AbsPopView>) = removePopView(tagClass)

    /**
     * Page creation goes through the once-per-page variant; these defaults never call
     * notifyActivityCreated.
     */
    override fun onActivityCreated(activity: Activity) = notifyActivityCreatedOnce(activity)

    override fun onActivityResumed(activity: Activity) = notifyActivityResume(activity)

    override fun onActivityPaused(activity: Activity) = notifyActivityPause(activity)

    override fun onAppForeground() = notifyEnterForeground()

    override fun onAppBackground() = notifyEnterBackground()
}
