/*
 * Tints the host window's status and navigation bars with a shade and can restore their earlier
 * look. A static weak map keeps one entry per window, holding the owning mask instance and the bar
 * state captured before any mask was applied. applyMask takes ownership of that entry but keeps
 * the captured state if another instance held it, and restoreBars acts only for the current owner.
 */
package windinfo.android.bussiness.alice.page

import android.graphics.Color
import android.os.Build
import android.view.Window

import androidx.core.graphics.ColorUtils
import androidx.core.view.WindowCompat

import java.lang.ref.WeakReference
import java.util.WeakHashMap

/**
 * 页面本地系统栏蒙板。
 *
 * 该对象只作用于承载窗口，并可恢复应用蒙板之前的系统栏状态。
 */
internal class AliceSystemBarMask(private val window: Window) {

    fun applyMask(
        shade: Int,
        bottomSurface: Int? = null,
        preserveStatus: Boolean = false
    ) {
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        val previous = masksByWindow[window]
        // Reusing the colours from an entry owned by another or collected instance keeps the
        // restore target at the state before the first mask, not at an already tinted one.
        val appearance = previous?.takeIf { it.owner.get() === this } ?: Appearance(
            owner = WeakReference(this),
            statusColor = previous?.statusColor ?: window.statusBarColor,
            navigationColor = previous?.navigationColor ?: window.navigationBarColor,
            lightStatus = previous?.lightStatus ?: controller.isAppearanceLightStatusBars,
            lightNavigation = previous?.lightNavigation ?: controller.isAppearanceLightNavigationBars,
            contrastEnforced = previous?.contrastEnforced ?: (
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                    window.isNavigationBarContrastEnforced
                )
        )
        masksByWindow[window] = appearance
        // The base colour is first made opaque over white and then the shade is laid on top. For
        // example, a half-transparent black shade over a white bar gives roughly mid grey, whose
        // luminance of about 0.22 makes the check below set isAppearanceLightStatusBars to false.
        val statusColor = ColorUtils.compositeColors(
            shade,
            blendWithWhite(appearance.statusColor)
        )
        // A given bottomSurface is used unchanged, with no shade or blending.
        val navigationColor = bottomSurface
            ?: ColorUtils.compositeColors(shade, blendWithWhite(appearance.navigationColor))
        window.statusBarColor = if (preserveStatus) appearance.statusColor else statusColor
        window.navigationBarColor = navigationColor
        controller.isAppearanceLightStatusBars = if (preserveStatus) {
            appearance.lightStatus
        } else {
            ColorUtils.calculateLuminance(statusColor) > 0.5
        }
        controller.isAppearanceLightNavigationBars =
            ColorUtils.calculateLuminance(navigationColor) > 0.5
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
        }
    }

    fun restoreBars() {
        // A mask that has lost ownership to another instance does nothing here, so that instance's
        // entry stays intact.
        val appearance = masksByWindow[window]?.takeIf { it.owner.get() === this } ?: return
        masksByWindow.remove(window)
        window.statusBarColor = appearance.statusColor
        window.navigationBarColor = appearance.navigationColor
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        controller.isAppearanceLightStatusBars = appearance.lightStatus
        controller.isAppearanceLightNavigationBars = appearance.lightNavigation
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = appearance.contrastEnforced
        }
    }

    /** 把颜色叠加到白色背景上，得到不透明的颜色。 */
    private fun blendWithWhite(color: Int): Int = ColorUtils.compositeColors(color, Color.WHITE)

    private class Appearance(
        val owner: WeakReference<AliceSystemBarMask>,
        val statusColor: Int,
        val navigationColor: Int,
        val lightStatus: Boolean,
        val lightNavigation: Boolean,
        val contrastEnforced: Boolean
    )

    private companion object {
        /** 每个窗口只保留一份当前所有者和原始系统栏样式。 */
        val masksByWindow = WeakHashMap<Window, Appearance>()
    }
}
