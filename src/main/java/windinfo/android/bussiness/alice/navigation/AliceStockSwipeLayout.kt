/*
 * Wraps a stock detail page and turns a one-finger horizontal swipe that starts near the top into
 * onSwitch(1) or onSwitch(-1). onInterceptTouchEvent watches the gesture and claims it only when
 * the horizontal move is clear and AliceStockDetailRequest.getAdjacentRequest finds a neighbour of
 * pendingRequest in that direction. onTouchEvent then receives the rest of the gesture and decides
 * on release. canSwitch is checked on down, on each move and on release, and cancelIfBlocked lets
 * the owner abort a gesture in progress.
 */
package windinfo.android.bussiness.alice.navigation

import android.content.Context
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.ViewConfiguration
import android.widget.FrameLayout
import com.selmetix.log.log1.Logger
import kotlin.math.abs

/**
 * 个股详情页左右滑切换手势层。仅在顶部触发区按下且横向位移明确后才拦截，避免把普通点击误判为滑动。
 */
internal class AliceStockSwipeLayout(
    context: Context,
    private val canSwitch: () -> Boolean,
    private val onSwitch: (Int) -> Unit
) : FrameLayout(context) {
    private val viewConfig = ViewConfiguration.get(context)
    private var downX = 0f
    private var downY = 0f
    private var edgeStart = false // 从顶部触发区开始，避免误拦截页面主体横向滚动
    private var dragging = false
    private var velocityTracker: VelocityTracker? = null

    /**
     * The owner must set this before any swipe can be claimed. While it is null, every horizontal
     * swipe passes through to the page.
     */
    var pendingRequest: AlicePageRequest? = null

    fun cancelIfBlocked() {
        try {
            if (!canSwitch()) resetSwipe()
        } catch (throwable: Throwable) {
            Logger.getInstance().tryCatchLog(AliceStockSwipeLayout::class.java.name, throwable)
        }
    }

    private fun resetSwipe() {
        try {
            edgeStart = false
            dragging = false
            // The tracker is recycled and cleared on every reset. A new one is obtained only on a
            // down that qualifies.
            velocityTracker?.recycle()
            velocityTracker = null
        } catch (throwable: Throwable) {
            Logger.getInstance().tryCatchLog(AliceStockSwipeLayout::class.java.name, throwable)
        }
    }

    override fun onDetachedFromWindow() {
        try {
            resetSwipe()
            super.onDetachedFromWindow()
        } catch (throwable: Throwable) {
            Logger.getInstance().tryCatchLog(AliceStockSwipeLayout::class.java.name, throwable)
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return try {
            when (ev.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    resetSwipe()
                    downX = ev.x
                    downY = ev.y
                    edgeStart = canSwitch() && ev.pointerCount == 1 &&
                        ev.y <= 200 * resources.displayMetrics.density
                    if (edgeStart) {
                        velocityTracker = VelocityTracker.obtain().also { it.addMovement(ev) }
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    if (!edgeStart || !canSwitch() || ev.pointerCount != 1) {
                        resetSwipe()
                        return false
                    }
                    velocityTracker?.addMovement(ev)
                    val dx = ev.x - downX
                    val dy = ev.y - downY
                    // The threshold is three times the system touch slop. With an 8 px slop,
                    // either direction must move more than 24 px before a branch below fires;
                    // until then, dragging stays false.
                    val slop = viewConfig.scaledTouchSlop * 3f
                    // 纵向已成立时放行整个手势，避免后续横向漂移把竖向阅读截走
                    if (abs(dy) > slop && abs(dy) >= abs(dx)) {
                        resetSwipe()
                        return false
                    }
                    // 只有方向已命中真实切换链路才接管事件；不能切换的边缘沼泽也放行
                    if (abs(dx) > slop && abs(dx) > abs(dy) * 1.5f) {
                        val direction = if (dx < 0) 1 else -1
                        val request = pendingRequest
                        // Without a neighbour the gesture is left to the page, but edgeStart stays
                        // set, so later moves are checked again.
                        if (request == null ||
                            AliceStockDetailRequest.getAdjacentRequest(request, direction) == null
                        ) return false
                        dragging = true
                        return true
                    }
                }
                MotionEvent.ACTION_POINTER_DOWN -> resetSwipe() // 多指触控时放弃手势
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> resetSwipe()
            }
            dragging
        } catch (throwable: Throwable) {
            Logger.getInstance().tryCatchLog(AliceStockSwipeLayout::class.java.name, throwable)
            false
        }
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return try {
            // Only a claimed gesture is consumed here. Otherwise the touch is declined and goes
            // elsewhere.
            if (!dragging) return false
            velocityTracker?.addMovement(ev)
            when (ev.actionMasked) {
                MotionEvent.ACTION_MOVE -> Unit
                MotionEvent.ACTION_UP -> {
                    // Velocity is measured in pixels per second. detectSwipeDirection gets the
                    // total offsets, the x velocity, a 48 dp distance threshold and the system
                    // minimum fling velocity, and a result of 0 means no switch.
                    velocityTracker?.computeCurrentVelocity(1000)
                    val direction = if (canSwitch() && ev.pointerCount == 1) AliceStockSwitchGesture.detectSwipeDirection(
                        ev.x - downX, ev.y - downY,
                        velocityTracker?.xVelocity ?: 0f,
                        48 * resources.displayMetrics.density,
                        viewConfig.scaledMinimumFlingVelocity.toFloat()
                    ) else 0
                    // State is reset before onSwitch runs, so whatever the switch does starts from
                    // a clean gesture.
                    resetSwipe()
                    if (direction != 0) onSwitch(direction)
                }
                MotionEvent.ACTION_POINTER_DOWN, MotionEvent.ACTION_CANCEL -> resetSwipe()
            }
            // Returns true for every event of a claimed gesture, including the release and the
            // cancel that reset it.
            true
        } catch (throwable: Throwable) {
            Logger.getInstance().tryCatchLog(AliceStockSwipeLayout::class.java.name, throwable)
            false
        }
    }
}
