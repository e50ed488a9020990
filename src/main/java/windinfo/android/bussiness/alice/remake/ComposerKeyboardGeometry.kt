/*
 * Works out how much of the root view an inset covers and how tall a bottom panel may be. create
 * returns null for non-positive sizes, takes the larger of the navigation and keyboard bottoms as
 * the inset, and measures it against the root view. From that it derives the visible viewport and
 * caps the panel height.
 */
package windinfo.android.bussiness.alice.remake

import kotlin.math.max
import kotlin.math.min

internal data class ComposerKeyboardGeometry(
    val width: Int,
    val height: Int,
    val viewportHeight: Int,
    val overlap: Int,
    val panelHeight: Double,
    val bottomMargin: Int,
) {
    companion object {
        fun create(
            width: Int,
            windowHeight: Int,
            rootHeight: Int,
            navigationBottom: Int,
            keyboardBottom: Int,
            safeTop: Int,
        ): ComposerKeyboardGeometry? {
            if (width <= 0 || windowHeight <= 0 || rootHeight <= 0) return null
            val measuredImeBottom = max(0, max(navigationBottom, keyboardBottom))
            // Part of the window that lies outside the root view
            val rootOffset = (windowHeight - rootHeight).coerceAtLeast(0)
            // With window 2000, root 1900 and keyboard 800, rootOffset is 100 and overlap is 700;
            // the rootHeight - 1 cap keeps viewportHeight at least 1.
            val overlap = (measuredImeBottom - rootOffset).coerceIn(0, rootHeight - 1)
            val viewportHeight = rootHeight - overlap
            val maximumPanel = (viewportHeight - safeTop.coerceAtLeast(0)).coerceAtLeast(0)
            // The overlap field is measured against the whole window, while bottomMargin keeps the
            // root-relative overlap. With viewport 1200 in a 2000 window, overlap is 800 and
            // bottomMargin is 700. The panel is min(1140, 1200 - safeTop).
            return ComposerKeyboardGeometry(
                width = width,
                height = windowHeight,
                viewportHeight = viewportHeight,
                overlap = (windowHeight - viewportHeight).coerceAtLeast(0),
                panelHeight = min(windowHeight * 0.57, maximumPanel.toDouble()),
                bottomMargin = overlap,
            )
        }
    }
}
