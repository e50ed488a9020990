package com.selmetix.init.component

import android.view.MotionEvent

/**
 * Receives every touch a page dispatches through TouchDispatcher.
 */
interface TouchListener {
    fun onTouch(event: MotionEvent)
}
