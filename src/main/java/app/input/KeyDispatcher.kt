/*
 * Keeps an ordered list of key listeners with no duplicates, and offers each key event to them in
 * registration order until one returns true.
 */
package app.input

import android.view.KeyEvent
import androidx.annotation.MainThread
import com.blankj.utilcode.util.ThreadUtils

/**
 * 系统按键分发器
 */
object KeyDispatcher {
    private val listeners = mutableListOf<KeyListener>()

    private fun addListenerNow(listener: KeyListener) {
        if (listeners.contains(listener)) return
        listeners.add(listener)
    }

    private fun removeListenerNow(listener: KeyListener) {
        listeners.remove(listener)
    }

    @MainThread
    fun addListener(listener: KeyListener) {
        // The list is only changed on the UI thread, where dispatch also runs.
        ThreadUtils.runOnUiThread { addListenerNow(listener) }
    }

    @MainThread
    fun removeListener(listener: KeyListener) {
        ThreadUtils.runOnUiThread { removeListenerNow(listener) }
    }

    /**
     * 依次分发给监听器，有监听器处理时返回true
     */
    @MainThread
    fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Loops over a snapshot, so listeners may add or remove listeners inside onInput.
        for (listener in listeners.toList()) if (listener.onInput(event)) return true
        return false
    }
}
