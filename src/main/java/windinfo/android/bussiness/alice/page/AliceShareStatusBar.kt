/*
 * Hides the status bar while share-image fullscreen is owned, driven by the ownership changes of
 * fullscreenState, and shows it again afterwards only if it was visible on entry.
 */
package windinfo.android.bussiness.alice.page

import android.view.Window

import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

import com.selmetix.log.log1.Logger

/** 分享图片全屏只改变状态栏，不改变导航栏。 */
internal class AliceShareStatusBar(
    private val window: Window,
    private val onChanged: (Boolean) -> Unit
) {
    private var statusBarVisible = true
    val fullscreenState = AliceShareFullscreenState { visible -> applyFullscreen(visible) }

    private fun applyFullscreen(visible: Boolean) {
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        if (visible) {
            // Missing root insets count as visible, so the bar is shown again on exit.
            statusBarVisible = ViewCompat.getRootWindowInsets(window.decorView)
                ?.isVisible(WindowInsetsCompat.Type.statusBars()) ?: true
            controller.hide(WindowInsetsCompat.Type.statusBars())
        } else if (statusBarVisible) {
            controller.show(WindowInsetsCompat.Type.statusBars())
        }
        onChanged(visible)
        // This runs after onChanged so that views re-read their insets with the new bar state.
        ViewCompat.requestApplyInsets(window.decorView)
        Logger.getInstance().writeLog("AliceShareStatusBar", "op=shareImageFullscreen visible=$visible")
    }
}
