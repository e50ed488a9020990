/*
 * Draws a vertical wheel of adapter items centred on currentItem, with two lines bracketing the
 * middle row and rows fading with distance from it. While the finger moves, a touch drag adds up a
 * pixel offset that shifts all rows. On release the offset is rounded to whole rows and turned
 * into a target index, which is clamped unless the wheel is cyclic. The target then goes to
 * setCurrentItem, which wraps or drops out-of-range indices and tells the changing listeners about
 * real changes. Scroll listeners hear when a drag starts and ends. With no adapter or no items
 * nothing is drawn and the selection never changes.
 */
package ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.common.ConvertUtils2;
import ui.adapter.NumericPickerAdapter;
import ui.listener.OnPickerChangedListenerEx;

/**
 * Wheel picker: the current item sits in the middle row with its neighbours above and below. A
 * drag moves the wheel and, on release, stops on the nearest item; a cyclic wheel wraps from the
 * last item to the first.
 */
public class WheelViewEx extends View {

    public interface OnPickerScrollListener {
        void onScrollingStarted(WheelViewEx wheel);

        void onScrollingFinished(WheelViewEx wheel);
    }

    private NumericPickerAdapter adapter;
    private int currentItem = 0;
    private int visibleItems = 5;
    private boolean cyclic = false;
    private String label = "";
    private final List<OnPickerChangedListenerEx> changingListeners = new ArrayList<>();
    private final List<OnPickerScrollListener> scrollingListeners = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Row height in pixels, fixed at 36 dp; measuring, drawing and snapping all step by this
     * amount.
     */
    private final int itemHeight = ConvertUtils2.dpToPx(36);
    private float lastY;
    /**
     * Pixels the rows are dragged from their rest position, positive downwards; it is reset to
     * zero on each release or cancel.
     */
    private float offset;

    public WheelViewEx(Context context) {
        this(context, null);
    }

    public WheelViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(ConvertUtils2.dpToPx(16));
        paint.setColor(0xFF333333);
    }

    /**
     * Sets the preferred height (visibleItems rows) and how many rows onDraw paints; the count is
     * used as given.
     */
    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public void setAdapter(NumericPickerAdapter adapter) {
        this.adapter = adapter;
        invalidate();
    }

    public NumericPickerAdapter getAdapter() {
        return adapter;
    }

    public void setLabel(String label) {
        this.label = label == null ? "" : label;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * An index outside the items wraps on a cyclic wheel and is ignored otherwise. A change is
     * reported to the changing listeners.
     */
    public void setCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            // Floor modulo keeps negative indices in range: with 12 items, -1 becomes ((-1 % 12) +
            // 12) % 12 = 11, and 12 becomes 0.
            index = ((index % count) + count) % count;
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            // Listeners are called on a copy of the list, so a listener that registers another one
            // during the callback does not disturb the loop.
            for (OnPickerChangedListenerEx listener : new ArrayList<>(changingListeners)) {
                listener.onChanged(this, old, currentItem);
            }
            invalidate();
        }
    }

    public void addChangingListener(OnPickerChangedListenerEx listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnPickerScrollListener listener) {
        scrollingListeners.add(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height defaults to visibleItems rows, for example 5 × 36 dp; width is the size the
        // parent's spec gives.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(itemHeight * visibleItems, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) {
            return;
        }
        float centerY = getHeight() / 2f;
        // Ascent is negative, so half of ascent plus descent is the offset from the baseline to
        // the text's vertical centre. Subtracting it from y centres each item's text on its row.
        float baseline = (paint.descent() + paint.ascent()) / 2;
        // One extra row is drawn beyond each visible half, so rows sliding in during a drag are
        // already painted; with 5 visible items i runs from -3 to 3.
        int half = visibleItems / 2 + 1;
        paint.setAlpha(255);
        // Both lines use the text paint at full alpha, half a row above and below centre,
        // bracketing the selected row.
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= count) {
                if (!cyclic) {
                    continue;
                }
                index = ((index % count) + count) % count;
            }
            float y = centerY + i * itemHeight + offset;
            // Rows fade with their distance from the middle row.
            float distance = Math.min(1f, Math.abs(y - centerY) / (itemHeight * half));
            // Alpha falls linearly from 255 at the centre to 76 at half rows or more. With half =
            // 3 and 100 px rows, a row 100 px from centre gets (int)(255 × (1 − 0.333 × 0.7)) =
            // 195.
            paint.setAlpha((int) (255 * (1 - distance * 0.7f)));
            // The index is always in range here, either from the bounds check or from wrapping;
            // the label is appended to every item.
            canvas.drawText(adapter.getItem(index) + label, getWidth() / 2f, y - baseline, paint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Keeps a scrolling parent from taking over the gesture, so vertical moves stay
                // with the wheel.
                getParent().requestDisallowInterceptTouchEvent(true);
                for (OnPickerScrollListener listener : scrollingListeners) {
                    listener.onScrollingStarted(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The offset follows the finger: dragging down makes it positive and shifts the
                // rows down.
                offset += event.getY() - lastY;
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Dragging up by one row moves to the next item.
                int target = currentItem - Math.round(offset / itemHeight);
                offset = 0;
                int count = adapter == null ? 0 : adapter.getItemsCount();
                // A non-cyclic wheel clamps here, so an overshooting drag lands on the first or
                // last item instead of being ignored by setCurrentItem.
                if (!cyclic && count > 0) {
                    target = Math.max(0, Math.min(count - 1, target));
                }
                setCurrentItem(target);
                invalidate();
                for (OnPickerScrollListener listener : scrollingListeners) {
                    listener.onScrollingFinished(this);
                }
                break;
            default:
                break;
        }
        // Returning true for every action keeps the rest of the gesture coming after ACTION_DOWN.
        return true;
    }
}
