package app.panel

import android.view.View

/**
 * Defines how a panel's content view is attached, hidden and adjusted. Only attachContent and
 * hideContent must be implemented, and the other hooks do nothing by default, so they never call
 * their ready callbacks.
 */
interface PanelDriver {
    fun attachContent(content: View, callbacks: PanelCallbacks)

    fun hideContent(content: View, animate: Boolean)

    fun onPrepare(content: View, ready: () -> Unit) {}

    fun onLayoutChanged(
        content: View,
        immersive: Boolean,
        dragActive: Boolean,
        ready: () -> Unit
    ) {}

    fun onScrimChanged(content: View, color: Int, resetState: Boolean) {}

    fun onStableChanged(
        content: View,
        stable: Boolean,
        immediate: Boolean,
        ready: () -> Unit
    ) {}

    fun onDetached(content: View) {}
}
