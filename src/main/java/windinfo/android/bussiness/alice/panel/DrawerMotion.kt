/*
 * Pure drawer gesture math: a horizontal finger movement becomes an open progress between 0 and 1,
 * that progress becomes per-frame offsets and scrim alpha, and on release it decides whether the
 * drawer settles open and whether to give haptic feedback. Progress is the shared value:
 * dragProgress produces it, computeFrame renders it, and computeRelease judges it against the 0.5
 * threshold. The swipe predicates classify raw movement before dragging starts. Most functions
 * catch any Throwable, log it and return a neutral fallback (0f, null or false); isReverseSwipe
 * does not.
 */
package windinfo.android.bussiness.alice.panel

import com.selmetix.log.log1.Logger
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

object DrawerMotion {
    /**
     * Dividing dx by the drawer width means dragging one full drawer width moves progress by 1.
     * For example, start 0.2, dx 450 and width 900 give 0.7. A non-positive width only clamps the
     * start value, so there is no division by zero.
     */
    fun dragProgress(startProgress: Float, dx: Float, drawerWidth: Int): Float =
        try {
            if (drawerWidth <= 0) {
                startProgress.coerceIn(0f, 1f)
            } else {
                (startProgress + dx / drawerWidth).coerceIn(0f, 1f)
            }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.panel.DrawerMotion", e)
            0f
        }

    /**
     * The result is truncated to an Int. For example, a 1080px container gives a 900px drawer.
     */
    fun drawerWidthFor(containerWidth: Int): Int = (containerWidth * DRAWER_RATIO).toInt()

    /**
     * homeOffset and revealWidth grow together with progress. The panel starts shifted left by a
     * parallax capped at 15% of the drawer width and slides to 0 at p = 1. For example, p 0.4,
     * width 900 and maxParallax 100 give home 360, reveal 360, parallax min(100, 135) = 100,
     * panelOffset -60 and scrim 0.128.
     */
    fun computeFrame(progress: Float, drawerWidth: Int, maxParallaxPx: Float): Frame? = try {
        val p = progress.coerceIn(0f, 1f)
        Frame(
            homeOffset = drawerWidth * p,
            revealWidth = drawerWidth * p,
            panelOffset = -(min(maxParallaxPx, drawerWidth * 0.15f) * (1 - p)),
            scrimAlpha = MAX_SCRIM_ALPHA * p,
        )
    } catch (e: Throwable) {
        Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.panel.DrawerMotion", e)
        null
    }

    /**
     * A fling faster than 400 dp/s decides by direction alone, where positive velocity opens the
     * drawer. Otherwise the position past 0.5 decides. For example, start 0.2, progress 0.45 and
     * velocity 600 give open = true, and because the start was closed, haptic = true.
     */
    fun computeRelease(startProgress: Float, progress: Float, velocityDpPerSecond: Float): Release? = try {
        val open = if (abs(velocityDpPerSecond) > VELOCITY_DP_PER_SECOND) {
            velocityDpPerSecond > 0f
        } else {
            progress > OPEN_THRESHOLD
        }
        Release(open = open, haptic = open != (startProgress > OPEN_THRESHOLD))
    } catch (e: Throwable) {
        Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.panel.DrawerMotion", e)
        null
    }

    /**
     * dx must exceed 1.5 times dy, and then either cover 8% of the width or reach 12dp at more
     * than 120 speed. For example, at a width of 360dp the first bar is 28.8dp, so dx 15, dy 5 and
     * velocity 200 pass only through the second branch.
     */
    fun isSwipeGesture(dx: Float, dy: Float, widthDp: Float, velocityDp: Float): Boolean = try {
        abs(dx) > abs(dy) * SWIPE_HORIZONTAL_RATIO &&
            (abs(dx) >= widthDp * HORIZONTAL_THRESHOLD_WIDTH_RATIO ||
                (abs(dx) >= HORIZONTAL_THRESHOLD_DP &&
                    abs(velocityDp) > 120f))
    } catch (e: Throwable) {
        Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.panel.DrawerMotion", e)
        false
    }

    /** 抽屉跟随手指的 0~1 进度（拖过宽度的 18% 即跑满） */
    fun dragFraction(dx: Float, width: Int): Float =
        try {
            (abs(dx) / max(1f, width * 0.18f)).coerceIn(0f, 1f)
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.panel.DrawerMotion", e)
            0f
        }

    /** 是否为超过 touchSlop 的向左水平滑动 */
    fun isLeftSwipe(dx: Float, dy: Float, touchSlop: Float): Boolean =
        if (dx < -touchSlop) {
            // This is reached only for leftward movement beyond the slop, and it then also
            // requires more horizontal than vertical travel.
            try {
                abs(dx) > abs(dy)
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.panel.DrawerMotion", e)
                false
            }
        } else {
            false
        }

    /** 是否为超过 touchSlop 的向右水平滑动（isLeftSwipe 的反向） */
    fun isReverseSwipe(dx: Float, dy: Float, touchSlop: Float): Boolean =
        dx > touchSlop && abs(dx) > abs(dy)

    /** 是否为水平拖拽 */
    fun isHorizontalDrag(dx: Float, dy: Float, touchSlop: Float): Boolean =
        try {
            // This works in either direction and is stricter on angle than the swipe checks. For
            // example, dx 12 and dy 10 fail because 12 is not greater than 12.
            abs(dx) > touchSlop && abs(dx) > abs(dy) * 1.2f
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.panel.DrawerMotion", e)
            false
        }

    /** @param haptic 释放后的开合状态与起始状态（以 0.5 为界）不同时为 true。 */
    data class Release(val open: Boolean, val haptic: Boolean)

    /**
     * The offsets are in the same units as the drawerWidth passed to computeFrame, and scrimAlpha
     * runs from 0 to 0.32.
     */
    data class Frame(
        val homeOffset: Float,
        val revealWidth: Float,
        val panelOffset: Float,
        val scrimAlpha: Float,
    )

    private const val DRAWER_RATIO = 0.83333334f
    private const val MAX_SCRIM_ALPHA = 0.32f
    /**
     * Above this speed, computeRelease ignores position entirely.
     */
    private const val VELOCITY_DP_PER_SECOND = 400f
    private const val HORIZONTAL_THRESHOLD_DP = 12f
    private const val HORIZONTAL_THRESHOLD_WIDTH_RATIO = 0.08f
    private const val SWIPE_HORIZONTAL_RATIO = 1.5f
    /**
     * This threshold is shared by the open decision and by the starting state used for haptic.
     */
    private const val OPEN_THRESHOLD = 0.5f
}
