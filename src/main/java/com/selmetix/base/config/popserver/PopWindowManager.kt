/*
 * Keeps the floating items keyed by float id in insertion order and rebuilds the window on the top
 * activity after every add, remove or expand change. showHideFloatView first detaches the current
 * layout, then reattaches it only when some item is not hidden and a top activity with a content
 * frame exists. When collapsed, it shows only the first visible item. One instance becomes the
 * service through initRegisterServer.
 */
package com.selmetix.base.config.popserver

import android.app.Activity
import android.view.ViewGroup
import com.selmetix.init.component.ComponentManager
import com.selmetix.interfaces.popwindow.FloatV
import com.selmetix.interfaces.popwindow.IPopWindService
import core.AppHolder

/**
 * 应用页面上的浮窗服务：按浮窗 id 管着浮窗里的项，有可见的项时在当前页面上显示浮窗，否则移走。
 */
class PopWindowManager private constructor() : IPopWindService {
    private var floatVMap: MutableMap<String, FloatV> = LinkedHashMap()
    private val factories = HashMap<String, Class<out FloatV>>()
    private var layout: FloatLayoutView? = null
    private var expanded = false

    @Synchronized
    fun getFloatVMap(): Map<String, FloatV> = LinkedHashMap(floatVMap)

    /**
     * Replaces the items, as another process last had them.
     */
    @Synchronized
    fun setFloatVMap(map: Map<String, FloatV>) {
        floatVMap = LinkedHashMap(map)
    }

    override fun registerFactory(name: String, factory: Class<out FloatV>) {
        factories[name] = factory
    }

    override fun addFloatV(floatView: FloatV): Boolean {
        synchronized(this) {
            // An item with the same float id replaces the earlier one and keeps its place in the
            // order; unlike removeFloatV, the replaced item is not closed.
            floatVMap[floatView.floatId] = floatView
        }
        showHideFloatView()
        return true
    }

    override fun removeFloatV(name: String) {
        synchronized(this) {
            floatVMap.remove(name)?.close()
        }
        showHideFloatView()
    }

    @Synchronized
    override fun getFloatV(name: String): FloatV? = floatVMap[name]

    override fun expandLayout() {
        expanded = true
        showHideFloatView()
    }

    override fun unExpandLayout() {
        expanded = false
        showHideFloatView()
    }

    override fun showHideFloatView() {
        val visible = getFloatVMap().values.filter { !it.isHide }
        val activity: Activity? = ComponentManager.getInstance().getTopActivity()
        layout?.let { (it.parent as? ViewGroup)?.removeView(it) }
        if (visible.isEmpty() || activity == null) {
            return
        }
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        // The layout is reused only if it was built for this same activity; otherwise a new one is
        // made and kept.
        val view = layout?.takeIf { it.context === activity } ?: FloatLayoutView(activity).also { layout = it }
        view.bind(if (expanded) visible else visible.take(1))
        content.addView(view, view.frameParams())
    }

    companion object {
        private val INSTANCE = PopWindowManager()

        /**
         * Makes this the app's floating window service.
         */
        @JvmStatic
        fun initRegisterServer() {
            AppHolder.registerService(IPopWindService::class.java, INSTANCE)
        }
    }
}
