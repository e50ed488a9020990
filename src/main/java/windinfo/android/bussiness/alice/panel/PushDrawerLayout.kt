/*
 * Hosts a home view and a drawer panel in one FrameLayout and moves both according to a single
 * open fraction, slideOffset, where 0 is closed and 1 is fully open. Touches arrive in
 * dispatchTouchEvent and become a drag, which handleDrag feeds into applyOffset. open, close and
 * the scrim click go through settle, which animates the fraction and calls onSettled to finish and
 * notify the Listener. slideOffset, targetOpen and animator are shared by the touch path and the
 * animation path, and every animation end checks animator so a replaced animation cannot overwrite
 * newer state. onFinishInflate must run bindChildren before any layout or configuration call,
 * because the lateinit child views are only assigned there. When fullWidth is set and searchBack
 * is present, a reverse swipe leaves the drawer open, animates dragProgress instead and may invoke
 * searchBack.
 */
package windinfo.android.bussiness.alice.panel

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import app.resources.StringIds
import app.resources.ViewIds
import com.selmetix.log.log1.Logger
import kotlin.math.roundToInt

/**
 * Expects to be inflated with the home view as its first child and a descendant whose id is
 * ViewIds.alice_panel_mount as the drawer.
 */
class PushDrawerLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs){
    private lateinit var homeView:View
    private lateinit var drawerView:View
    var listener:Listener?=null
    /**
     * Kept within 0..1 because applyOffset clamps it, and every change to the offset goes through
     * applyOffset.
     */
    private var slideOffset = 0f
    private var animator:ValueAnimator?=null
    /**
     * settle sets this to the side being animated toward and onSettled clears it back to null, so
     * a non-null value means a settle is still in progress.
     */
    private var targetOpen:Boolean?=null
    /**
     * Starts hidden and transparent; applyOffset sets its alpha and visibility, and a tap closes
     * the drawer only when dragging is not blocked.
     */
    private val scrim = View(context).apply {
        setBackgroundColor(Color.BLACK)
        alpha = 0f
        visibility = GONE
        contentDescription = context.getString(StringIds.alice_drawer_close)
        setOnClickListener {
            try {
                if(!dragBlocked){
                    close(true)
                }
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog(LOG_TAG, e)
            }
        }
    }
    private var downX = 0f
    private var downY = 0f
    private var dragging = false
    private var canDrag = false
    private var dragStartX = 0f
    /**
     * Holds the offset when the drag began; it is the base for drag progress and for the release
     * and cancel decisions.
     */
    private var dragStartOffset = 0f
    private var velocityTracker: VelocityTracker? = null
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop.toFloat()
    /** 56dp，作为 computeFrame 的边距参数。 */
    private val edgeWidth = 56f * resources.displayMetrics.density
    private var fullWidth = false
    private var stableMode = false
    /** true 时面板裁剪区取整个宽度，遮罩不提到最前。 */
    private var overlay = false
    private var dragBlocked = false
    private var workMode = false
    private var dragReversed = false
    /**
     * Used only by the reversed swipe. In workMode with fullWidth it shrinks the frame width: a
     * 1000px drawer at progress 1 gives 1000 × 0.85 = 850.
     */
    private var dragProgress = 0f
    /**
     * A one-shot flag: onSettled reads it and clears it, so the haptic fires at most once per
     * settle.
     */
    private var gestureHaptic = false
    private val clipRect = Rect()
    /**
     * A change to fullWidth resets dragProgress and asks for a new measure. Blocking the drag
     * during a drag ends the gesture and snaps the drawer fully open at once.
     */
    fun configure(fullWidth:Boolean, dragBlocked:Boolean){
        try {
            if(this.fullWidth != fullWidth){
                this.fullWidth = fullWidth
                dragProgress = 0f
                requestLayout()
            }
            this.dragBlocked = dragBlocked
            if(dragBlocked){
                canDrag = false
                recycleVelocityTracker()
                if(dragging){
                    resetDrag()
                    settle(true, animated = false)
                }
            }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog(LOG_TAG, e)
        }
    }
    /**
     * Raises the drawer above the home view first. The scrim is then raised over it only when
     * overlay is off, so the call order decides the stacking.
     */
    fun setLayoutMode(stable:Boolean, overlay:Boolean){
        try {
            stableMode = stable
            this.overlay = overlay
            // In stable mode the background is 0, which is transparent; otherwise the panel is
            // painted white.
            drawerView.setBackgroundColor(if(stable) 0 else Color.WHITE)
            drawerView.bringToFront()
            if(!overlay) scrim.bringToFront()
            requestLayout()
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog(LOG_TAG, e)
        }
    }
    /**
     * The color applies at once. A change to work requests layout because onMeasure and
     * applyOffset size the drawer differently in workMode.
     */
    fun setScrim(color:Int, work:Boolean){
        try {
            scrim.setBackgroundColor(color)
            if(workMode != work){
                workMode = work
                requestLayout()
            }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog(LOG_TAG, e)
        }
    }
    /**
     * targetOpen is cleared before applyOffset, so visibility then depends only on the final
     * offset. After a close this hides the scrim and the drawer.
     */
    private fun onSettled(open:Boolean){
        try {
            val haptic = gestureHaptic
            gestureHaptic = false
            targetOpen = null
            applyOffset(if(open) 1f else 0f)
            if(haptic && workMode) performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)
            listener?.let { if(open) it.onOpened() else it.onClosed() }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog(LOG_TAG, e)
        }
    }
    /**
     * This is true while an opening animation is still at offset 0, because targetOpen is true. It
     * also stays true during a closing animation until the offset reaches 0.
     */
    fun isOpen() : Boolean = try {
        slideOffset > 0f || targetOpen == true
    } catch (e: Throwable) {
        Logger.getInstance().tryCatchLog(LOG_TAG, e)
        false
    }
    /**
     * Once dragging is set, dispatchTouchEvent sends every later event to handleDrag. The parent
     * is also told not to steal the gesture.
     */
    fun startDrag(x:Float){
        try {
            dragging = true
            dragStartX = x
            dragStartOffset = slideOffset
            parent?.requestDisallowInterceptTouchEvent(true)
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog(LOG_TAG, e)
        }
    }
    override fun onFinishInflate() {
        try {
            super.onFinishInflate()
            bindChildren()
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog(LOG_TAG, e)
        }
    }
    /**
     * While dragging, events are consumed here and never reach the children.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        try {
            if(dragging){
                handleDrag(ev)
                return true
            }
            when(ev.actionMasked){
                MotionEvent.ACTION_DOWN -> {
                    // 动画中（展开/关闭）不接管拖拽。
                    canDrag = !dragBlocked && slideOffset >= 1f && targetOpen == null && animator == null
                    // 顶部 72dp（加状态栏高度）内按下不接管拖拽。
                    if(fullWidth && searchBack != null){
                        val homeEdgeHeight = 72f * resources.displayMetrics.density
                        val statusInset = rootWindowInsets?.systemWindowInsetTop ?: 0
                        if(ev.y < statusInset + homeEdgeHeight){
                            canDrag = false
                        }
                    }
                    if(canDrag){
                        downX = ev.x
                        downY = ev.y
                        trackVelocity(ev, reset = true)
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    if(canDrag){
                        trackVelocity(ev)
                        val reversed = fullWidth && searchBack != null
                        // Both swipe tests use the offset from the down point and the touch slop.
                        // The direction that counts depends on whether the reverse mode applies.
                        if(if(reversed) DrawerMotion.isReverseSwipe(ev.x - downX, ev.y - downY, touchSlop)
                            else DrawerMotion.isLeftSwipe(ev.x - downX, ev.y - downY, touchSlop)
                        ){
                            // 认领手势，并给子 View 发送 CANCEL。
                            dragReversed = reversed
                            startDrag(ev.x)
                            // A reversed drag measures from the original down point, so the
                            // distance already travelled before the slop was passed counts toward
                            // the progress.
                            if(reversed) dragStartX = downX
                            // The children get a CANCEL copy so they drop any pressed or tracking
                            // state; the original event is then consumed.
                            val cancel = MotionEvent.obtain(ev)
                            cancel.action = MotionEvent.ACTION_CANCEL
                            super.dispatchTouchEvent(cancel)
                            cancel.recycle()
                            return true
                        }
                    }
                }
                // A gesture that ends without claiming a drag clears the candidate state and frees
                // the tracker.
                MotionEvent.ACTION_UP,MotionEvent.ACTION_CANCEL -> {
                    canDrag = false
                    recycleVelocityTracker()
                }
            }
            return super.dispatchTouchEvent(ev)
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog(LOG_TAG, e)
            // If an exception was caught and logged, the event is reported as not handled.
            return false
        }
    }
    /**
     * Returns early when the drawer is already closed with no settle and no drag pending, so no
     * onClosing or onClosed is sent.
     */
    fun close(animated:Boolean){
        try {
            if(slideOffset == 0f && targetOpen == null && !dragging) return
            settle(open = false, animated = animated)
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog(LOG_TAG, e)
        }
    }
    /**
     * Child 0 is read before the scrim is added. The scrim is appended last, which places it above
     * the existing children.
     */
    fun bindChildren(){
        try {
            homeView = getChildAt(0)
            drawerView = findViewById(ViewIds.alice_panel_mount)
            addView(scrim, LayoutParams(-1, -1))
            // Starts closed, with the drawer invisible and the scrim gone.
            applyOffset(0f)
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog(LOG_TAG, e)
        }
    }
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        try {
            super.onLayout(changed, left, top, right, bottom)
            // The offset is applied again after layout because the drawer and container widths it
            // uses may have changed.
            applyOffset(slideOffset)
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog(LOG_TAG, e)
        }
    }
    /**
     * Sets the drawer width before the children are measured. Example: in workMode with w = 1080,
     * the drawer gets (1080 × 0.85).toInt() = 918.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        try {
            val w = MeasureSpec.getSize(widthMeasureSpec)
            val drawerWidth = when {
                fullWidth || stableMode -> w
                workMode -> (w * 0.85f).toInt()
                else -> DrawerMotion.drawerWidthFor(w)
            }
            drawerView.layoutParams.width = drawerWidth
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog(LOG_TAG, e)
        }
    }
    private fun applyOffset(value:Float){
        try {
            slideOffset = value.coerceIn(0f, 1f)
            // Before the first layout the drawer width is 0, so the width set in onMeasure is used
            // instead.
            val drawerWidth = drawerView.width.takeIf { it > 0 } ?: drawerView.layoutParams.width
            val frameWidth = when {
                stableMode && !fullWidth -> DrawerMotion.drawerWidthFor(width)
                workMode && fullWidth -> (drawerWidth * (1f - dragProgress * 0.15f)).toInt()
                else -> drawerWidth
            }
            // When computeFrame returns null, slideOffset has already been updated but the views
            // keep their previous placement.
            val frame = DrawerMotion.computeFrame(slideOffset, frameWidth, edgeWidth) ?: return
            homeView.translationX = frame.homeOffset
            scrim.translationX = frame.homeOffset
            // The frame alpha is scaled by 1/0.32: a scrimAlpha of 0.16 gives a view alpha of 0.5.
            scrim.alpha = frame.scrimAlpha / 0.32f
            val clipWidth = if(overlay) width else frame.revealWidth.roundToInt()
            clipRect.set(0, 0, clipWidth, drawerView.height)
            drawerView.clipBounds = clipRect
            // The panel's children are shifted, not the panel itself, so its clip bounds stay
            // anchored at the left.
            val panelView = drawerView as? ViewGroup
            if(panelView != null){
                for(i in 0 until panelView.childCount){
                    panelView.getChildAt(i).translationX = frame.panelOffset
                }
            }
            // targetOpen == true makes the drawer visible at offset 0, so an opening animation
            // shows from its first frame.
            val shouldVisible = slideOffset > 0f || targetOpen == true
            // 关闭态隐藏遮罩和面板。
            scrim.visibility = if(shouldVisible) VISIBLE else GONE
            // The drawer is made INVISIBLE rather than GONE, so it keeps its layout and a measured
            // width for the next opening.
            drawerView.visibility = if(shouldVisible) VISIBLE else INVISIBLE
            // 开启时 Home 树对无障碍不可见。
            homeView.importantForAccessibility = if(shouldVisible) IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
                else IMPORTANT_FOR_ACCESSIBILITY_AUTO
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog(LOG_TAG, e)
        }
    }
    /**
     * The tracker is created on first use and cleared on ACTION_DOWN, so its velocity covers only
     * the current gesture.
     */
    private fun trackVelocity(ev:MotionEvent, reset:Boolean = false) {
        try {
            var tracker = velocityTracker
            if(tracker == null){
                tracker = VelocityTracker.obtain()
                velocityTracker = tracker
            }
            if(reset) tracker.clear()
            // 用事件拷贝并换成屏幕坐标记录速度。
            MotionEvent.obtain(ev).let {
                // Positions are recorded in screen coordinates on a copy, so the original event is
                // left unchanged for dispatch.
                it.setLocation(ev.rawX, ev.rawY)
                tracker!!.addMovement(it)
                it.recycle()
            }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog(LOG_TAG, e)
        }
    }
    /**
     * Calling this again is harmless because the field is null after the first call.
     */
    private fun recycleVelocityTracker() {
        try {
            velocityTracker?.recycle()
            velocityTracker = null
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog(LOG_TAG, e)
        }
    }
    /**
     * In reversed mode slideOffset stays at 1 while dragProgress follows the finger. On release,
     * all measurements are converted from pixels to dp before the swipe test.
     */
    private fun handleDrag(ev:MotionEvent) {
        try {
            trackVelocity(ev)
            if(dragReversed){
                val dx = ev.x - dragStartX
                dragProgress = DrawerMotion.dragFraction(dx, width)
                applyOffset(1f)
                if(ev.actionMasked == MotionEvent.ACTION_UP || ev.actionMasked == MotionEvent.ACTION_CANCEL){
                    // With 1000 as the unit, xVelocity is in pixels per second; it is then divided
                    // by density to get dp per second.
                    velocityTracker?.computeCurrentVelocity(1000)
                    val density = resources.displayMetrics.density
                    // A CANCEL never commits; only an ACTION_UP that passes the swipe test does.
                    val commit = ev.actionMasked == MotionEvent.ACTION_UP
                            && DrawerMotion.isSwipeGesture(
                        dx/density, (ev.y - downY)/density, width/density, (velocityTracker?.xVelocity ?: 0f)/density
                    )
                    // searchBack is captured now and invoked later only if it is still the same
                    // callback and fullWidth is still set.
                    val callback = searchBack
                    resetDrag()
                    val target = if(commit) 1f else 0f
                    // Animates dragProgress to 1 on commit or back to 0 otherwise. While it runs,
                    // animator is non-null, which stops a new drag at ACTION_DOWN.
                    animator = ValueAnimator.ofFloat(dragProgress, target).apply {
                        duration = 220L
                        addUpdateListener {
                            try {
                                dragProgress = it.animatedValue as Float
                                applyOffset(1f)
                            } catch (e: Throwable) {
                                Logger.getInstance().tryCatchLog(LOG_TAG, e)
                            }
                        }
                        addListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                try {
                                    // An animation that has been replaced ends without touching
                                    // state.
                                    if(animator != animation) return
                                    animator = null
                                    if(commit && callback != null && searchBack == callback && fullWidth){
                                        callback.invoke()
                                        if(workMode && !fullWidth) performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)
                                    }
                                } catch (e: Throwable) {
                                    Logger.getInstance().tryCatchLog(
                                        "windinfo.android.bussiness.alice.panel.PushDrawerLayout\$onDragEvent\$1\$2", e)
                                }
                            }
                        })
                        start()
                    }
                }
                return
            }
            when(ev.actionMasked){
                MotionEvent.ACTION_MOVE -> {
                    // A normal drag maps the finger's distance from dragStartX onto the drawer
                    // width, starting from the offset at drag start.
                    applyOffset(DrawerMotion.dragProgress(dragStartOffset, ev.x - dragStartX, drawerView.width))
                }
                MotionEvent.ACTION_UP -> {
                    val rawProgress = DrawerMotion.dragProgress(dragStartOffset, ev.x - dragStartX, drawerView.width)
                    applyOffset(rawProgress)
                    velocityTracker?.computeCurrentVelocity(1000)
                    val velocityX = (velocityTracker?.xVelocity ?: 0f) / resources.displayMetrics.density
                    resetDrag()
                    // If computeRelease returns null, no settle starts and the drawer stays at the
                    // raw drag offset.
                    val release = DrawerMotion.computeRelease(dragStartOffset, slideOffset, velocityX) ?: return
                    // Outside workMode the haptic fires at release. In workMode it is left to
                    // onSettled through gestureHaptic, so it fires when the animation ends.
                    if(release.haptic && !workMode) performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)
                    settle(open = release.open, animated = true, animatedHaptic = workMode && release.haptic)
                }
                MotionEvent.ACTION_CANCEL -> {
                    resetDrag()
                    // A cancelled drag returns to the side nearer its starting offset: above 0.5
                    // it opens, otherwise it closes.
                    settle(open = dragStartOffset > 0.5f, animated = true, animatedHaptic = false)
                }
            }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog(LOG_TAG, e)
        }
    }
    private fun resetDrag() {
        try {
            dragging = false
            dragReversed = false
            canDrag = false
            recycleVelocityTracker()
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog(LOG_TAG, e)
        }
    }
    fun open(){
        try {
            settle(open = true, animated = true)
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog(LOG_TAG, e)
        }
    }
    private fun showDrawer(){
        try {
            if(drawerView.visibility != VISIBLE) drawerView.visibility = VISIBLE
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog(LOG_TAG, e)
        }
    }
    /**
     * The previous animator is detached and its listeners removed before it is cancelled, so its
     * end callback cannot settle to the wrong side.
     */
    private fun settle(open:Boolean, animated:Boolean, animatedHaptic:Boolean = false){
        try {
            animator?.apply { animator = null; removeAllListeners(); cancel() }
            val wasTarget = targetOpen
            gestureHaptic = animatedHaptic
            targetOpen = open
            if(open){
                showDrawer()
            }else{
                // onClosing fires only when the previous target was not already a close, so
                // repeated close calls report it once.
                if(wasTarget != false) listener?.onClosing()
            }
            val end = if(open) 1f else 0f
            // When no animation is needed, or the offset is already at its end value, the drawer
            // settles at once and the listener is still notified.
            if(!animated || slideOffset == end){
                onSettled(open)
                return
            }
            animator = ValueAnimator.ofFloat(slideOffset, end).apply {
                duration = 360L
                // Opening and closing use different easing curves over the same 360 ms.
                interpolator = if(open) openInterpolator else closeInterpolator
                addUpdateListener {
                    try {
                        applyOffset(it.animatedValue as Float)
                    } catch (e: Throwable) {
                        Logger.getInstance().tryCatchLog(LOG_TAG, e)
                    }
                }
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        try {
                            if(animator != animation) return //被新动画取代，不在中间值定终态
                            animator = null
                            onSettled(open)
                        } catch (e: Throwable) {
                            Logger.getInstance().tryCatchLog(
                                "windinfo.android.bussiness.alice.panel.PushDrawerLayout\$settle\$2\$2", e)
                        }
                    }
                })
                start()
            }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog(LOG_TAG, e)
        }
    }
    /**
     * onClosing comes from settle when a close starts; onOpened and onClosed come from onSettled
     * when the final state is reached.
     */
    interface Listener{
        fun onClosed()
        fun onClosing()
        fun onOpened()
    }
    /**
     * When set in fullWidth mode, it turns on the top-band exclusion and the reverse swipe, and is
     * invoked after a committed reverse swipe finishes animating.
     */
    var searchBack:(()->Unit)? = null
    companion object{
        private const val LOG_TAG = "windinfo.android.bussiness.alice.panel.PushDrawerLayout"
        private val openInterpolator = PathInterpolator(0.215f, 0.61f, 0.355f, 1f)
        private val closeInterpolator = PathInterpolator(0.645f, 0f, 0.785f, 0.39f)
    }
}
