/*
 * Hosts one panel at a time in a push drawer, mounting each tab's content view into a shared frame
 * and showing only the active one. Tabs drive it through a PanelDriver from getPanel, whose calls
 * are ignored unless they name the currently opened content. The drawer listener forwards closing,
 * closed and opened events to that content's callbacks. The single opened record is the shared
 * state: close clears it, resets drawer layout and searchBack, makes every mounted child visible
 * and reports onHidden. Going to background or destroying the activity hides the panel without
 * animation.
 */
package windinfo.android.bussiness.alice.panel

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.core.view.doOnLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.panel.PanelCallbacks
import app.panel.PanelDriver
import app.resources.ViewIds
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils

/**
 * root defaults to the activity's decor view; the drawer and the mount frame are looked up under
 * it once, at construction.
 */
class PanelController(
    private val activity: FragmentActivity,
    private val root: View = activity.window.decorView
) {
    /**
     * Pairs the content with the tab that opened it, so closeIfTabChanged can tell which tab owns
     * the panel.
     */
    private class Opened(
        val tabId: String,
        val content: View,
        val callbacks: PanelCallbacks
    )

    private val drawer = root.findViewById<PushDrawerLayout>(ViewIds.alice_drawer)
    val panelMount = root.findViewById<FrameLayout>(ViewIds.alice_panel_mount)
    /**
     * Null means no panel is open; driver calls compare content by identity against this.
     */
    private var opened: Opened? = null

    private val appStatusListener = object : Utils.OnAppStatusChangedListener {
        override fun onForeground(activity: Activity) = Unit
        override fun onBackground(activity: Activity) { hideOnBackground() }
    }

    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) { release() }
    }

    init {
        drawer.listener = object : PushDrawerLayout.Listener {
            override fun onClosing() {
                opened?.callbacks?.onDismissed()
            }

            // close returns early when opened is already null, so onHidden does not fire twice if
            // hide already cleaned up.
            override fun onClosed() {
                close()
            }

            override fun onOpened() {
                opened?.callbacks?.onShown()
            }
        }
        AppUtils.registerAppStatusChangedListener(appStatusListener)
        activity.lifecycle.addObserver(lifecycleObserver)
    }

    fun hideOnBackground() {
        if (opened != null) hide(animated = false)
    }

    private fun hide(animated: Boolean) {
        drawer.close(animated = animated)
        // If the drawer still reports open after close, cleanup is left to the listener's
        // onClosed; otherwise it runs here.
        if (!drawer.isOpen()) close()
    }

    fun isOnBackPressedHandled(): Boolean {
        // Returning false lets the activity handle back; once a panel is open, the press is
        // consumed either by onBack or by an animated hide.
        if (opened == null || !drawer.isOpen()) return false
        if (opened?.callbacks?.onBack() == true) return true
        hide(animated = true)
        return true
    }

    private fun close() {
        val state = opened ?: return
        // Cleared before onHidden, so a hide triggered from that callback returns early.
        opened = null
        drawer.setLayoutMode(stable = false, overlay = false)
        drawer.configure(fullWidth = false, dragBlocked = false)
        drawer.searchBack = null
        for (index in 0 until panelMount.childCount) {
            panelMount.getChildAt(index).visibility = View.VISIBLE
        }
        state.callbacks.onHidden()
    }

    /**
     * Runs from the onDestroy observer; hides first, then drops both hooks.
     */
    fun release() {
        hideOnBackground()
        AppUtils.unregisterAppStatusChangedListener(appStatusListener)
        activity.lifecycle.removeObserver(lifecycleObserver)
    }

    private fun mountIfDetached(content: View) {
        if (content.parent != null) return
        panelMount.addView(content, FrameLayout.LayoutParams(-1, -1))
        // A view re-added while another panel is open stays hidden so it does not cover the active
        // content.
        if (opened != null) content.visibility = View.INVISIBLE
    }

    private fun open(openerTabId: String, content: View, callbacks: PanelCallbacks) {
        val current = opened
        // Other content is hidden first, so its onHidden fires before the new callbacks replace
        // it; reopening the same view skips this.
        if (current != null && current.content !== content) hide(animated = false)
        if (content.parent !== panelMount) {
            (content.parent as? ViewGroup)?.removeView(content)
            panelMount.addView(content, FrameLayout.LayoutParams(-1, -1))
        }
        for (index in 0 until panelMount.childCount) {
            val child = panelMount.getChildAt(index)
            child.visibility = if (child === content) View.VISIBLE else View.INVISIBLE
        }
        opened = Opened(openerTabId, content, callbacks)
        // The scrim is reset on every open, overriding any color a previous panel set through
        // onScrimChanged.
        drawer.setScrim(0x52000000, work = false)
        drawer.searchBack = null
        activity.getSystemService(InputMethodManager::class.java)
            ?.hideSoftInputFromWindow(drawer.windowToken, 0)
        drawer.open()
    }

    fun closeIfTabChanged(tabId: String) {
        val state = opened ?: return
        if (state.tabId != tabId) hide(animated = false)
    }

    /**
     * Each driver only captures tabId; all state lives in the controller.
     */
    fun getPanel(tabId: String): PanelDriver = object : PanelDriver {
        override fun attachContent(content: View, callbacks: PanelCallbacks) = open(tabId, content, callbacks)

        override fun onPrepare(
            content: View,
            action: () -> Unit
        ) {
            if (opened?.content === content) {
                drawer.searchBack = action
            }
        }

        override fun onLayoutChanged(
            content: View,
            fullWidth: Boolean,
            dragBlocked: Boolean,
            ready: () -> Unit
        ) {
            if (opened?.content !== content) return
            drawer.configure(fullWidth, dragBlocked)
            // ready waits for the next layout and rechecks identity, since the panel may have been
            // replaced in between.
            drawer.doOnLayout {
                if (opened?.content === content) ready()
            }
        }

        override fun onStableChanged(
            content: View,
            stable: Boolean,
            overlay: Boolean,
            ready: () -> Unit
        ) {
            if (opened?.content !== content) return
            drawer.setLayoutMode(stable = stable, overlay = overlay)
            drawer.doOnLayout {
                if (opened?.content === content) ready()
            }
        }

        override fun onScrimChanged(content: View, scrimColor: Int, drawerOwned: Boolean) {
            if (opened?.content === content) {
                drawer.setScrim(scrimColor, drawerOwned)
            }
        }

        override fun onDetached(content: View) {
            mountIfDetached(content)
        }

        override fun hideContent(
            content: View,
            animated: Boolean
        ) {
            if (opened?.content === content) hide(animated = animated)
        }
    }
}
