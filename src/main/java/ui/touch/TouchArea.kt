package ui.touch

import android.graphics.Rect
import android.view.MotionEvent
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.SizeUtils

/**
 * Touch delegate of a parent view that lets small children take touches from a wider area around
 * them. A gesture goes to the child whose widened area holds its first touch.
 */
class TouchArea(private val parent: View) : TouchDelegate(Rect(), parent) {

    private val areas = ArrayList<Pair<View, Int>>()
    private var target: View? = null

    /**
     * Widens view's touch area by dp on every side.
     */
    fun expand(view: View, dp: Int) {
        areas.add(view to SizeUtils.dp2px(dp.toFloat()))
    }

    private fun hitRect(view: View, extra: Int): Rect {
        val rect = Rect()
        view.getDrawingRect(rect)
        (parent as? ViewGroup)?.offsetDescendantRectToMyCoords(view, rect)
        rect.inset(-extra, -extra)
        return rect
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            target = areas.firstOrNull { (view, extra) ->
                view.isShown && hitRect(view, extra).contains(event.x.toInt(), event.y.toInt())
            }?.first
        }
        val view = target ?: return false
        if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
            target = null
        }
        // The child sees the gesture at its centre, so a touch in the widened margin still counts
        // as inside it.
        val childEvent = MotionEvent.obtain(event)
        childEvent.setLocation(view.width / 2f, view.height / 2f)
        val handled = view.dispatchTouchEvent(childEvent)
        childEvent.recycle()
        return handled
    }
}
