/*
 * Draws a vertical wheel of text items centred on the selected one, with rows fading by distance.
 * Dragging moves the rows, and releasing snaps to the nearest item. setItems fills the adapter and
 * wraps the listener. Each assignment of selectedItemPosition resets the drag offset, redraws and
 * reports the item.
 */
package ui.filterview.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.skin.SkinManager
import app.strings.ColorRes2
import com.blankj.utilcode.util.SizeUtils
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * 滚轮选择器：选中项居中，上下各显示 preferredMaxOffsetItemCount 项；拖动后停在最近的一项并回调
 */
class PickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    interface PickerItem {
        val text: String?
    }

    /**
     * Holds the items the wheel draws. setItems replaces them.
     */
    class Adapter {
        var items: List<PickerItem> = emptyList()
        val itemCount: Int
            get() = items.size

        fun getItem(index: Int): PickerItem = items[index]
    }

    val adapter = Adapter()
    private var onSelected: ((Int) -> Unit)? = null
    private var preferredMaxOffsetItemCount = 3
    /**
     * Row height in pixels, fixed at 40dp. Measuring, drawing and snapping all use it.
     */
    private val itemHeight = SizeUtils.dp2px(40f)
    private var lastY = 0f
    /**
     * How far the rows are dragged from where they rest, in pixels. Positive values move them
     * down.
     */
    private var offsetY = 0f

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = SizeUtils.sp2px(16f).toFloat()
        color = SkinManager.getThemedColor(
            context.resources,
            ColorRes2.wind_neutral_normal_text_color_black,
            ColorRes2.wind_neutral_normal_text_color_white
        )
    }

    /**
     * Setting it, even to the same position, moves the wheel there and reports that item.
     */
    var selectedItemPosition = 0
        set(value) {
            // Clamped to the item range: with 5 items, 7 becomes 4, and with no items the value is
            // 0.
            field = value.coerceIn(0, (adapter.itemCount - 1).coerceAtLeast(0))
            offsetY = 0f
            invalidate()
            // An empty wheel reports nothing, because there is no item to pass.
            if (adapter.itemCount > 0) {
                onSelected?.invoke(field)
            }
        }

    fun setPreferredMaxOffsetItemCount(count: Int) {
        preferredMaxOffsetItemCount = count
        // The measured height depends on this count, so layout runs again.
        requestLayout()
    }

    fun <T : PickerItem> setItems(items: List<T>?, listener: (T) -> Unit) {
        val list = items ?: emptyList()
        adapter.items = list
        // The listener is set before position 0 is assigned, so a non-empty list reports its first
        // item at once.
        onSelected = { listener(list[it]) }
        selectedItemPosition = 0
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Example: a count of 3 gives 7 rows, or 280dp, unless the parent's spec limits it.
        val height = itemHeight * (preferredMaxOffsetItemCount * 2 + 1)
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            resolveSize(height, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        val centerY = height / 2f
        val lineY = itemHeight / 2f
        paint.alpha = 255
        // Two lines bracket the centre row.
        canvas.drawLine(0f, centerY - lineY, width.toFloat(), centerY - lineY, paint)
        canvas.drawLine(0f, centerY + lineY, width.toFloat(), centerY + lineY, paint)
        // Half of ascent plus descent, subtracted from y, centres the text vertically on its row.
        val baseline = (paint.descent() + paint.ascent()) / 2
        for (i in 0 until adapter.itemCount) {
            val y = centerY + (i - selectedItemPosition) * itemHeight + offsetY
            val distance = abs(y - centerY) / itemHeight
            // Example with count 3: a row 2 rows away gets alpha 255 * (1 - 2/4) = 127. Rows more
            // than 4 rows away are skipped.
            if (distance > preferredMaxOffsetItemCount + 1) continue
            // Rows fade out with their distance from the centre.
            paint.alpha = (255 * (1 - distance / (preferredMaxOffsetItemCount + 1))).toInt().coerceIn(0, 255)
            canvas.drawText(adapter.getItem(i).text ?: "", width / 2f, y - baseline, paint)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastY = event.y
                // Keeps a scrolling parent from taking over the drag.
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                offsetY += event.y - lastY
                lastY = event.y
                invalidate()
            }
            // Rounding snaps to the nearest row: an offset of -1.4 rows moves the position forward
            // by 1, and the setter then clears the offset.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Dragging up by one row height selects the next item.
                selectedItemPosition -= (offsetY / itemHeight).roundToInt()
            }
        }
        // Returning true keeps the move and up events coming to this view.
        return true
    }
}
