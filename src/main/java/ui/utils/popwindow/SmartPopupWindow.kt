/*
 * Shows a focusable popup next to an anchor view, placed from the anchor's on-screen rectangle and
 * the popup's measured size. Builder holds the requested width and height (pixels, MATCH_PARENT or
 * WRAP_CONTENT) and creates the window. showAtAnchorView then measures the content against the
 * screen, turns AUTO into ABOVE or BELOW, and works out the top and left edges. It clamps only the
 * left edge into the screen before showing the popup at those absolute coordinates. Positions are
 * plain int codes from the two nested objects, and an unknown code falls through to the centred
 * case.
 */
package ui.utils.popwindow

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

/**
 * 相对锚点控件定位的弹窗
 *
 * 用法：`SmartPopupWindow.Builder.build(activity, view).setSize(w, h).createPopupWindow()
 * .showAtAnchorView(anchor, VerticalPosition.AUTO, HorizontalPosition.SCREEN_CENTER)`。
 * 点击弹窗外部关闭；水平位置超出屏幕时收回屏幕内。
 */
class SmartPopupWindow private constructor(contentView: View, width: Int, height: Int) :
        PopupWindow(contentView, width, height, true) {

    /**
     * Codes for the vertical placement. CENTER, like any unlisted value, centres the popup on the
     * anchor's height. ALIGN_TOP and ALIGN_BOTTOM line up the popup's top or bottom edge with the
     * anchor's.
     */
    object VerticalPosition {
        const val CENTER = 0
        /** 在锚点上方 */
        const val ABOVE = 1
        /** 在锚点下方 */
        const val BELOW = 2
        const val ALIGN_TOP = 3
        const val ALIGN_BOTTOM = 4
        /** 锚点在屏幕上半部分时在其下方，否则在其上方（与 AlertPopView 的箭头方向一致） */
        const val AUTO = 5
    }

    /**
     * Codes for the horizontal placement. CENTER, like any unlisted value, centres the popup on
     * the anchor's width. SCREEN_CENTER ignores the anchor's x entirely.
     */
    object HorizontalPosition {
        const val CENTER = 0
        /** 在锚点左侧 */
        const val LEFT = 1
        /** 在锚点右侧 */
        const val RIGHT = 2
        const val ALIGN_LEFT = 3
        const val ALIGN_RIGHT = 4
        /** 屏幕水平居中 */
        const val SCREEN_CENTER = 5
    }

    /**
     * The window is created focusable (true in the constructor). With a background set and outside
     * touches enabled as well, a touch outside the popup closes it.
     */
    init {
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isOutsideTouchable = true
    }

    /**
     * 按位置显示在锚点旁，x、y 为在此基础上的偏移（像素）。
     */
    @JvmOverloads
    fun showAtAnchorView(anchor: View, verticalPos: Int, horizontalPos: Int, x: Int = 0, y: Int = 0) {
        val metrics = anchor.resources.displayMetrics
        val screenWidth = metrics.widthPixels
        val screenHeight = metrics.heightPixels
        // The popup has not been laid out yet, so it is measured here to get the size that ABOVE,
        // LEFT, the ALIGN_* cases and centring subtract.
        contentView.measure(measureSpec(width, screenWidth), measureSpec(height, screenHeight))
        val popWidth = contentView.measuredWidth
        val popHeight = contentView.measuredHeight

        val location = IntArray(2)
        anchor.getLocationOnScreen(location)
        val anchorX = location[0]
        val anchorY = location[1]

        var vertical = verticalPos
        if (vertical == VerticalPosition.AUTO) {
            // Example: with screenHeight 2000, an anchorY of 600 is below 1000 and gives BELOW,
            // while 1200 gives ABOVE. An anchor exactly at 1000 goes ABOVE.
            vertical = if (anchorY < screenHeight / 2) VerticalPosition.BELOW else VerticalPosition.ABOVE
        }
        // Example for CENTER: an anchor 100px high and a popup 40px high give anchorY + 30.
        val top = when (vertical) {
            VerticalPosition.ABOVE -> anchorY - popHeight
            VerticalPosition.BELOW -> anchorY + anchor.height
            VerticalPosition.ALIGN_TOP -> anchorY
            VerticalPosition.ALIGN_BOTTOM -> anchorY + anchor.height - popHeight
            else -> anchorY + (anchor.height - popHeight) / 2
        }
        // Example for ALIGN_RIGHT: anchorX 500, anchor width 200 and popWidth 300 give 500 + 200 -
        // 300 = 400.
        val left = when (horizontalPos) {
            HorizontalPosition.LEFT -> anchorX - popWidth
            HorizontalPosition.RIGHT -> anchorX + anchor.width
            HorizontalPosition.ALIGN_LEFT -> anchorX
            HorizontalPosition.ALIGN_RIGHT -> anchorX + anchor.width - popWidth
            HorizontalPosition.SCREEN_CENTER -> (screenWidth - popWidth) / 2
            else -> anchorX + (anchor.width - popWidth) / 2
        }
        // Example: with screenWidth 1080 and popWidth 400, a left + x of 900 becomes 680 and -50
        // becomes 0. When the popup is wider than the screen, maxOf keeps the range at 0..0,
        // because coerceIn throws when min exceeds max.
        val fittedLeft = (left + x).coerceIn(0, maxOf(0, screenWidth - popWidth))
        // The y offset is added after the vertical case is chosen and is passed on without
        // clamping.
        showAtLocation(anchor, Gravity.NO_GRAVITY, fittedLeft, top + y)
    }

    /**
     * MATCH_PARENT fills the screen exactly, and WRAP_CONTENT lets the content size itself up to
     * the screen size. Any other value is taken as an exact pixel size.
     */
    private fun measureSpec(size: Int, screenSize: Int): Int = when (size) {
        ViewGroup.LayoutParams.MATCH_PARENT -> View.MeasureSpec.makeMeasureSpec(screenSize, View.MeasureSpec.EXACTLY)
        ViewGroup.LayoutParams.WRAP_CONTENT -> View.MeasureSpec.makeMeasureSpec(screenSize, View.MeasureSpec.AT_MOST)
        else -> View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
    }

    class Builder private constructor(private val contentView: View) {
        private var width = ViewGroup.LayoutParams.WRAP_CONTENT
        private var height = ViewGroup.LayoutParams.WRAP_CONTENT

        /** 宽高：像素值或 MATCH_PARENT / WRAP_CONTENT，默认 WRAP_CONTENT */
        fun setSize(width: Int, height: Int): Builder {
            this.width = width
            this.height = height
            return this
        }

        /**
         * Each call creates a new window from the current size.
         */
        fun createPopupWindow(): SmartPopupWindow = SmartPopupWindow(contentView, width, height)

        companion object {
            @JvmStatic
            fun build(activity: Activity, contentView: View): Builder = Builder(contentView)
        }
    }
}
