/*
 * Keeps weak references to registered views and redraws every live one when the theme style
 * LiveData emits.
 */
package ui.chart.utils

import android.view.View
import app.skin.ThemeUtils
import java.lang.ref.WeakReference

/**
 * 记录图表视图，主题（黑/白风格）切换时让它们重绘，重绘时各画笔按新风格取色
 */
object ThemeSubscriber {
    private val refs = mutableListOf<WeakReference<View>>()
    private var observing = false

    @JvmStatic
    @Synchronized
    fun registerRef(view: View) {
        // Each registration drops the references whose views are gone.
        refs.removeAll { it.get() == null }
        refs.add(WeakReference(view))
        // The observer is added only once, on the first registration.
        if (!observing) {
            observing = true
            ThemeUtils.styleLiveData.observeForever { notifyThemeChanged() }
        }
    }

    @Synchronized
    private fun notifyThemeChanged() {
        refs.forEach { it.get()?.postInvalidate() }
    }
}
