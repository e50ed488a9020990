package com.selmetix.init.component

import android.view.MotionEvent
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Hands each touch event of the pages (RootWindActivity.dispatchTouchEvent) to the added listeners.
 */
object TouchDispatcher {

    private val listeners = CopyOnWriteArrayList<TouchListener>()

    fun addListener(listener: TouchListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeListener(listener: TouchListener) {
        listeners.remove(listener)
    }

    fun dispatchTouchEvent(event: MotionEvent) {
        listeners.forEach { it.onTouch(event) }
    }
}
