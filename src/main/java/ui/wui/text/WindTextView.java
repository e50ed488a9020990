package ui.wui.text;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

/**
 * Text view of report rows. Long text folds to largeTextLine lines and a tap unfolds or folds it
 * again (-1: never folded). An optional button drawable sits on one side of the text; a tap on it
 * goes to the drawable click listener instead of the view.
 */
public class WindTextView extends AppCompatTextView {
    public static final int SITE_LEFT = 0;
    public static final int SITE_TOP = 1;
    public static final int SITE_RIGHT = 2;
    public static final int SITE_BOTTOM = 3;

    private int largeTextLine = -1;
    private boolean expanded;

    private Drawable buttonDrawable;
    private int buttonImageSite = SITE_RIGHT;
    private int buttonImageWidth;
    private int buttonImageHeight;
    private View.OnClickListener drawableClickListener;

    public WindTextView(Context context) {
        super(context);
    }

    public WindTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WindTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Folds the text to lines lines (ellipsized), unfolding on a tap; -1 shows every line.
     */
    public void setLargeTextLine(int lines) {
        largeTextLine = lines;
        expanded = false;
        if (lines > 0) {
            setOnClickListener(v -> {
                expanded = !expanded;
                applyLines();
            });
        } else {
            setOnClickListener(null);
            setClickable(false);
        }
        applyLines();
    }

    /**
     * Folds the text again (for new text).
     */
    public void resetExpandState() {
        expanded = false;
        applyLines();
    }

    public boolean isExpanded() {
        return expanded;
    }

    private void applyLines() {
        if (largeTextLine > 0 && !expanded) {
            setMaxLines(largeTextLine);
            setEllipsize(TextUtils.TruncateAt.END);
        } else {
            setMaxLines(Integer.MAX_VALUE);
            setEllipsize(null);
        }
    }

    public void setButtonImageSite(int site) {
        buttonImageSite = site;
        applyButtonDrawable();
    }

    /** Width in px; 0 keeps the drawable's own width. */
    public void setButtonImageWidth(int width) {
        buttonImageWidth = width;
        applyButtonDrawable();
    }

    /** Height in px; 0 keeps the drawable's own height. */
    public void setButtonImageHeight(int height) {
        buttonImageHeight = height;
        applyButtonDrawable();
    }

    public void setBtnDrawablePadding(int padding) {
        setCompoundDrawablePadding(padding);
    }

    public void setButtonDrawable(int resId) {
        setButtonDrawable(resId == 0 ? null : ContextCompat.getDrawable(getContext(), resId));
    }

    /**
     * null removes the button.
     */
    public void setButtonDrawable(Drawable drawable) {
        buttonDrawable = drawable;
        applyButtonDrawable();
    }

    public void setDrawableClickListener(View.OnClickListener listener) {
        drawableClickListener = listener;
    }

    private void applyButtonDrawable() {
        Drawable[] drawables = new Drawable[4];
        if (buttonDrawable != null) {
            int width = buttonImageWidth > 0 ? buttonImageWidth : buttonDrawable.getIntrinsicWidth();
            int height = buttonImageHeight > 0 ? buttonImageHeight : buttonDrawable.getIntrinsicHeight();
            buttonDrawable.setBounds(0, 0, Math.max(width, 0), Math.max(height, 0));
            drawables[buttonImageSite >= 0 && buttonImageSite < 4 ? buttonImageSite : SITE_RIGHT] = buttonDrawable;
        }
        setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (drawableClickListener != null && isOnButton(event.getX(), event.getY())) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                drawableClickListener.onClick(this);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * The strip of the view the button takes, padding and drawable padding included.
     */
    private boolean isOnButton(float x, float y) {
        if (buttonDrawable == null) {
            return false;
        }
        switch (buttonImageSite) {
            case SITE_LEFT:
                return x <= getCompoundPaddingLeft();
            case SITE_TOP:
                return y <= getCompoundPaddingTop();
            case SITE_BOTTOM:
                return y >= getHeight() - getCompoundPaddingBottom();
            default:
                return x >= getWidth() - getCompoundPaddingRight();
        }
    }
}
