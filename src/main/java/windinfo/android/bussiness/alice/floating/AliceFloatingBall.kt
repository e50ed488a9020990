/*
 * A draggable floating button: a fixed-size image button sits inside a FrameLayout and is placed
 * by two stored fractions within safe bounds. Those bounds are derived from the system-bar and
 * keyboard insets. A press that moves past the touch slop drags the ball, and on release it glides
 * to the nearer left or right edge, keeps its vertical fraction and reports both fractions through
 * onMoved. A press released without dragging calls performClick, which runs onOpen. Layout
 * re-places the ball from the fractions except during a drag, and every step logs and swallows its
 * exceptions.
 */
package windinfo.android.bussiness.alice.floating

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.resources.DrawableRes2
import com.selmetix.log.log1.Logger
import kotlin.math.abs

/**
 * 可拖动悬浮球，松手后吸附到左右边缘。
 * 异常均记录到日志。
 */
class AliceFloatingBall(
    context: Context,
    snapFractionX: Float,
    snapFractionY: Float,
    private val onMoved: (fractionX: Float, fractionY: Float) -> Unit,
    private val onOpen: () -> Unit,
) : FrameLayout(context) {

    /**
     * Ball width and height in pixels, computed once at construction, for example 88 at density
     * 2.0.
     */
    private val ballSizePx = toPx(44)
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    /**
     * Raw screen coordinates of the press, so move deltas don't depend on the ball's own shifting
     * position.
     */
    private var downRawX = 0f
    private var downRawY = 0f
    /**
     * Ball position at press time; during a drag the finger delta is added to it.
     */
    private var startX = 0f
    private var startY = 0f
    /**
     * Set once movement passes the slop; it blocks layout repositioning and the click on release.
     */
    private var dragging = false
    /**
     * Fractions in the range 0 to 1 across the drag bounds. After a drag, X is exactly 0 or 1.
     */
    private var snapFractionX = snapFractionX
    private var snapFractionY = snapFractionY

    private val ballButton: ImageButton = ImageButton(context).apply {
        setImageResource(DrawableRes2.alice_floating_ball)
        background = null
        setPadding(0, 0, 0, 0)
        contentDescription = "打开 Wind Alice 对话，可拖动调整位置"
        setOnClickListener {
            try {
                onOpen()
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.floating.AliceFloatingBall", e)
            }
        }
        // The listener consumes every handled event, so a tap reaches the click listener only
        // through performClick in handleTouch.
        setOnTouchListener { pressedView, event -> handleTouch(pressedView, event) }
    }

    init {
        // Only ballButton handles input; the container takes no clicks or focus.
        isClickable = false
        isFocusable = false
        addView(
            ballButton,
            LayoutParams(ballSizePx, ballSizePx)
        )
    }

    fun show() {
        try {
            visibility = VISIBLE
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.floating.AliceFloatingBall", e)
        }
    }

    fun hide() {
        try {
            // Cancels any running snap so it cannot move the ball after hiding.
            ballButton.animate().cancel()
            visibility = GONE
            dragging = false
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.floating.AliceFloatingBall", e)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        try {
            super.onLayout(changed, left, top, right, bottom)
            // Skipped during a drag so a relayout doesn't pull the ball away from the finger.
            if (!dragging) {
                val bounds = resolveDragBounds()!!
                // For example, bounds 24..968 and fraction 1 give x 968.
                ballButton.x = bounds[0] + ((bounds[2] - bounds[0]) * snapFractionX)
                ballButton.y = bounds[1] + ((bounds[3] - bounds[1]) * snapFractionY)
            }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.floating.AliceFloatingBall", e)
        }
    }

    override fun onDetachedFromWindow() {
        try {
            ballButton.animate().cancel()
            super.onDetachedFromWindow()
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.floating.AliceFloatingBall", e)
        }
    }

    private fun handleTouch(
        pressedView: View,
        event: MotionEvent,
    ): Boolean {
        return try {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    // Stops a pending snap so startX records where the ball actually is now.
                    ballButton.animate().cancel()
                    downRawX = event.rawX
                    downRawY = event.rawY
                    startX = ballButton.x
                    startY = ballButton.y
                    dragging = false
                    true
                }

                MotionEvent.ACTION_MOVE -> {
                    val deltaX = event.rawX - downRawX
                    val deltaY = event.rawY - downRawY
                    // Once set, dragging stays true until up or cancel.
                    if (!dragging && (abs(deltaX) > touchSlop || abs(deltaY) > touchSlop)) {
                        dragging = true
                    }
                    if (dragging) {
                        val bounds = resolveDragBounds()!!
                        ballButton.x = (startX + deltaX).coerceIn(bounds[0], bounds[2])
                        ballButton.y = (startY + deltaY).coerceIn(bounds[1], bounds[3])
                    }
                    true
                }

                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> {
                    if (dragging) {
                        val bounds = resolveDragBounds()!!
                        // Uses integer halves of the ball size and the width. For example, x 600
                        // gives a center of 644, which is at least 540 for width 1080, so the ball
                        // goes right.
                        val centerX = ballButton.x + ballSizePx / 2
                        if (centerX < width / 2) {
                            snapFractionX = 0f
                        } else {
                            snapFractionX = 1f
                        }
                        // Vertical position as a fraction of the bounds height, or 1 when the
                        // bounds collapse to one row.
                        snapFractionY = if (bounds[3] > bounds[1]) {
                            (ballButton.y - bounds[1]) / (bounds[3] - bounds[1])
                        } else {
                            1f
                        }
                        // Reported before the animation starts, so the caller gets the target
                        // position, not the current one.
                        onMoved(snapFractionX, snapFractionY)
                        // Only x animates; y already sits where the finger released it.
                        ballButton.animate()
                            .x(bounds[0] + ((bounds[2] - bounds[0]) * snapFractionX))
                            .setDuration(220L)
                            .start()
                    } else if (event.actionMasked == MotionEvent.ACTION_UP) {
                        // A cancel without a drag triggers nothing.
                        pressedView.performClick()
                    }
                    dragging = false
                    true
                }

                else -> false
            }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.floating.AliceFloatingBall", e)
            false
        }
    }

    /**
     * Returns left, top, right and bottom limits for the ball's top-left corner; right and bottom
     * never drop below left and top. Returns null on failure.
     */
    fun resolveDragBounds(): FloatArray? {
        return try {
            val rootInsets = ViewCompat.getRootWindowInsets(this@AliceFloatingBall)
            val systemInsets = rootInsets?.getInsets(WindowInsetsCompat.Type.systemBars())
            val imeInsets = rootInsets?.getInsets(WindowInsetsCompat.Type.ime())
            val imeBottom = if (rootInsets != null && imeInsets != null) imeInsets.bottom else 0
            val safeLeft = (systemInsets?.left ?: 0) + toPx(12)
            val safeTop = (systemInsets?.top ?: 0) + toPx(12)
            val safeRight = width - (systemInsets?.right ?: 0) - toPx(12) - ballSizePx
            // The bottom reserves the larger of the system-bar inset plus 49dp or the keyboard
            // height, then a 12dp margin and the ball size. Example: height 2000, bar 100, density
            // 2 gives 2000 - 198 - 24 - 88 = 1690.
            val safeBottom = height - maxOf(
                (systemInsets?.bottom ?: 0) + toPx(49),
                imeBottom
            ) - toPx(12) - ballSizePx
            floatArrayOf(
                safeLeft.toFloat(),
                safeTop.toFloat(),
                maxOf(safeRight, safeLeft).toFloat(),
                maxOf(safeBottom, safeTop).toFloat()
            )
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.floating.AliceFloatingBall", e)
            null
        }
    }

    /**
     * Truncates toward zero, and returns 0 if resources can't be read.
     */
    fun toPx(dp: Int): Int {
        return try {
            (dp * resources.displayMetrics.density).toInt()
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.floating.AliceFloatingBall", e)
            0
        }
    }
}
