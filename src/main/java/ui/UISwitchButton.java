/*
 * Draws a toggle switch itself: a rounded track whose fill follows the checked state, with a white
 * round knob at the left or right end. A tap reaches toggle through the click listener set in the
 * constructor. toggle flips the state, redraws and reports the new state to the listener.
 * setChecked only stores the state and redraws, so restoring a saved value does not fire the
 * listener. The colour setters each store a colour and redraw, and onDraw reads all of them on
 * every pass.
 */
package ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.common.ConvertUtils2;

/**
 * 开关控件：圆角轨道加白色圆形滑块。点击切换开关状态并回调 OnCheckedChangeListener；
 * setChecked 只改状态不回调（用于回显已保存的设置）。
 */
public class UISwitchButton extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean checked;
    private int backgroundColor = 0xFFDDDDDD;
    private int checkedColor = 0xFF007EE8;
    private int unCheckedColor = 0xFFDDDDDD;
    private OnCheckedChangeListener onCheckedChangeListener;

    public UISwitchButton(Context context) {
        this(context, null);
    }

    public UISwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(v -> toggle());
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(UISwitchButton view, boolean isChecked);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }

    /**
     * The user's tap: flips the state and reports the new one.
     */
    public void toggle() {
        checked = !checked;
        invalidate();
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, checked);
        }
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    /** Colour of the track's border, drawn under the state colour. */
    public void setSwitchBackgroundColor(int color) {
        backgroundColor = color;
        invalidate();
    }

    public void setSwitchCheckedColor(int color) {
        checkedColor = color;
        invalidate();
    }

    public void setSwitchUnCheckedColor(int color) {
        unCheckedColor = color;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no constraint the switch asks for 51 by 31 dp. resolveSize lets an EXACTLY spec
        // override that size and caps it at an AT_MOST size.
        setMeasuredDimension(resolveSize(ConvertUtils2.dpToPx(51), widthMeasureSpec),
                resolveSize(ConvertUtils2.dpToPx(31), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        float radius = height / 2f;
        // The border is one sixteenth of the height and at least one pixel, so a 93 px tall view
        // gets a 5 px border.
        int border = Math.max(1, height / 16);

        paint.setColor(backgroundColor);
        track.set(0, 0, width, height);
        canvas.drawRoundRect(track, radius, radius, paint);

        paint.setColor(checked ? checkedColor : unCheckedColor);
        // The state colour fills the track shrunk by border on each side, so backgroundColor is
        // left showing as a ring of that width.
        track.inset(border, border);
        canvas.drawRoundRect(track, radius - border, radius - border, paint);

        // 开启时滑块在右侧，关闭时在左侧
        float knobRadius = radius - border * 2;
        // The knob centre sits one radius from the chosen end, so it is concentric with that
        // rounded end. At 93 px height the radius is 46.5, the inner fill radius is 41.5 and the
        // knob radius is 36.5, leaving a gap of one border inside the state fill.
        float cx = checked ? width - radius : radius;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, radius, knobRadius, paint);
    }
}
