/*
 * Builds a white placeholder of rounded grey blocks in one of two layouts chosen by
 * DrawerSkeleton, and pulses the content column's alpha while the view is shown. Row line widths
 * are fractions of the drawer width from DrawerMotion, so the placeholders fit the drawer rather
 * than the whole screen. The animator runs only when the view is both visible and attached:
 * onAttachedToWindow and setShowing start it under those conditions, while detaching or hiding
 * cancels it. The builders and helpers log exceptions, so a failed block leaves a partial layout
 * instead of a crash.
 */
package windinfo.android.bussiness.alice.panel.drawer

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.selmetix.log.log1.Logger

import windinfo.android.bussiness.alice.panel.DrawerMotion

class AssistantDrawerSkeletonView(context: Context, style: DrawerSkeleton) : FrameLayout(context) {
    /**
     * Used by toPx to turn the dp literals below into pixels.
     */
    private val density = resources.displayMetrics.density
    /**
     * This uses the screen width rather than this view's measured width, because the layouts are
     * built in init before any layout pass. For example, a 1080px screen gives 900px.
     */
    private val drawerWidth = DrawerMotion.drawerWidthFor(resources.displayMetrics.widthPixels)
    /**
     * Every block and row is added here, so alphaAnimator dims them together while the white
     * background stays opaque.
     */
    private val contentLayout = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }

    // 占位内容的透明度往返闪烁
    private val alphaAnimator = ObjectAnimator.ofFloat(contentLayout, View.ALPHA, 1f, 0.45f).apply {
        // Each direction takes 800 ms, and REVERSE with INFINITE gives a continuous 1 → 0.45 → 1
        // cycle until it is cancelled.
        duration = 800
        repeatMode = ValueAnimator.REVERSE
        repeatCount = ValueAnimator.INFINITE
    }

    init {
        setBackgroundColor(Color.WHITE)
        // Being clickable consumes taps on the skeleton so they do not fall through to views
        // beneath it.
        isClickable = true
        when (style) {
            DrawerSkeleton.SESSION_LIST -> buildSessionList()
            DrawerSkeleton.MEETING_MENU -> buildMeetingMenu()
        }
        // The column is added once it is filled: MATCH_PARENT (-1) wide and WRAP_CONTENT (-2)
        // tall.
        addView(contentLayout, LayoutParams(-1, -2))
    }

    private fun buildSessionList() {
        try {
            contentLayout.setPadding(0, 24.toPx(), 0, 0)
            contentLayout.addView(createBlock(56.toPx(), 20.toPx(), 4.toPx()), createMarginParams(56.toPx(), 20.toPx(), 16.toPx(), 4.toPx(), 0, 16.toPx()))
            // A width of 0 gives the drawable no intrinsic size, so the -1 layout params stretch
            // it to the row.
            contentLayout.addView(createBlock(0, 46.toPx(), 12.toPx()), createMarginParams(-1, 46.toPx(), 16.toPx(), 4.toPx(), 16.toPx(), 8.toPx()))
            contentLayout.addView(createBlock(48.toPx(), 12.toPx(), 3.toPx()), createMarginParams(48.toPx(), 12.toPx(), 16.toPx(), 17.toPx(), 0, 9.toPx()))
            // Subtracts the row's 16dp + 16dp padding, the 20dp icon and the 12dp margin (64dp in
            // total). For example, 900px at density 3 leaves 708px, and ratio 0.86 makes a 608px
            // line.
            val lineMaxWidth = drawerWidth - 64.toPx()
            // Produces one row per ratio, so the array length sets the number of rows.
            SESSION_LINE_RATIOS.forEach { ratio ->
                val row = LinearLayout(context).apply {
                    orientation = LinearLayout.HORIZONTAL
                    setPadding(16.toPx(), 12.toPx(), 16.toPx(), 12.toPx())
                    addView(createBlock(20.toPx(), 20.toPx(), 6.toPx()), LinearLayout.LayoutParams(20.toPx(), 20.toPx()))
                    addView(createBlock(0, 14.toPx(), 4.toPx()), LinearLayout.LayoutParams((lineMaxWidth * ratio).toInt(), 14.toPx()).apply {
                        leftMargin = 12.toPx()
                        topMargin = 3.toPx()
                    })
                }
                contentLayout.addView(row, LinearLayout.LayoutParams(-1, -2))
            }
        } catch (e: Throwable) {
            Logger.getInstance()
                .tryCatchLog("windinfo.android.bussiness.alice.panel.drawer.AssistantDrawerSkeletonView", e)
        }
    }

    private fun buildMeetingMenu() {
        try {
            contentLayout.setPadding(0, 20.toPx(), 0, 0)
            contentLayout.addView(createBlock(56.toPx(), 10.toPx(), 3.toPx()), createMarginParams(56.toPx(), 10.toPx(), 15.toPx(), 1.toPx(), 0, 0))
            contentLayout.addView(createBlock(72.toPx(), 20.toPx(), 4.toPx()), createMarginParams(72.toPx(), 20.toPx(), 15.toPx(), 10.toPx(), 0, 0))
            contentLayout.addView(createBlock(0, 42.toPx(), 8.toPx()), createMarginParams(-1, 42.toPx(), 15.toPx(), 14.toPx(), 15.toPx(), 8.toPx()))
            // Subtracts the row's 24dp + 15dp padding, the 7dp dot and the 8dp margin (54dp in
            // total).
            val lineMaxWidth = drawerWidth - 54.toPx()
            MEETING_LINE_RATIOS.forEach { ratio ->
                val row = LinearLayout(context).apply {
                    orientation = LinearLayout.HORIZONTAL
                    setPadding(24.toPx(), 29.toPx(), 15.toPx(), 11.toPx())
                    addView(createBlock(7.toPx(), 7.toPx(), 4.toPx()), LinearLayout.LayoutParams(7.toPx(), 7.toPx()).apply { topMargin = 4.toPx() })
                    addView(createBlock(0, 14.toPx(), 4.toPx()), LinearLayout.LayoutParams((lineMaxWidth * ratio).toInt(), 14.toPx()).apply { leftMargin = 8.toPx() })
                }
                contentLayout.addView(row, LinearLayout.LayoutParams(-1, -2))
            }
        } catch (e: Throwable) {
            Logger.getInstance()
                .tryCatchLog("windinfo.android.bussiness.alice.panel.drawer.AssistantDrawerSkeletonView", e)
        }
    }

    private fun createBlock(width: Int, height: Int, radius: Int): View? = try {
        View(context).apply {
            background = GradientDrawable().apply {
                setColor(SKELETON_BLOCK_COLOR)
                cornerRadius = radius.toFloat()
                // Only fixed-width blocks get an intrinsic size, and the zero-width blocks rely on
                // their layout params.
                if (width > 0) setSize(width, height)
            }
        }
    } catch (e: Throwable) {
        Logger.getInstance()
            .tryCatchLog("windinfo.android.bussiness.alice.panel.drawer.AssistantDrawerSkeletonView", e)
        null
    }

    private fun createMarginParams(width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int): LinearLayout.LayoutParams? = try {
        LinearLayout.LayoutParams(width, height).apply { setMargins(left, top, right, bottom) }
    } catch (e: Throwable) {
        Logger.getInstance()
            .tryCatchLog("windinfo.android.bussiness.alice.panel.drawer.AssistantDrawerSkeletonView", e)
        null
    }

    /**
     * The result is truncated, not rounded. For example, 17dp at density 2.75 gives 46.75, which
     * becomes 46px.
     */
    private fun Int.toPx(): Int = try {
        (toFloat() * density).toInt()
    } catch (e: Throwable) {
        Logger.getInstance()
            .tryCatchLog("windinfo.android.bussiness.alice.panel.drawer.AssistantDrawerSkeletonView", e)
        0
    }

    override fun onAttachedToWindow() {
        try {
            super.onAttachedToWindow()
            // The visibility check keeps a hidden skeleton from animating after it is reattached.
            if (visibility == View.VISIBLE) alphaAnimator.start()
        } catch (e: Throwable) {
            Logger.getInstance()
                .tryCatchLog("windinfo.android.bussiness.alice.panel.drawer.AssistantDrawerSkeletonView", e)
        }
    }

    override fun onDetachedFromWindow() {
        try {
            // Cancels so the infinite animation does not keep running off-window, and
            // onAttachedToWindow restarts it.
            alphaAnimator.cancel()
            super.onDetachedFromWindow()
        } catch (e: Throwable) {
            Logger.getInstance()
                .tryCatchLog("windinfo.android.bussiness.alice.panel.drawer.AssistantDrawerSkeletonView", e)
        }
    }

    fun setShowing(showing: Boolean) {
        try {
            visibility = if (showing) View.VISIBLE else View.GONE
            // While the view is detached, starting waits for onAttachedToWindow, which then checks
            // visibility itself.
            if (showing && isAttachedToWindow) alphaAnimator.start()
            else if (!showing) alphaAnimator.cancel()
        } catch (e: Throwable) {
            Logger.getInstance()
                .tryCatchLog("windinfo.android.bussiness.alice.panel.drawer.AssistantDrawerSkeletonView", e)
        }
    }

    companion object {
        /**
         * The literal is a Long because it exceeds Int.MAX_VALUE, so toInt keeps the ARGB bits for
         * setColor.
         */
        private val SKELETON_BLOCK_COLOR = 0xFFF2F3F5.toInt()
        /**
         * Each value is one row's line width as a fraction of lineMaxWidth.
         */
        private val SESSION_LINE_RATIOS = floatArrayOf(0.86f, 0.68f, 0.78f, 0.58f, 0.72f, 0.64f)
        private val MEETING_LINE_RATIOS = floatArrayOf(0.32f, 0.36f, 0.3f)
    }
}
