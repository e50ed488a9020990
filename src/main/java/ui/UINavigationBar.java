package ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmetix.init.config.CommonValue;

import app.resources.DrawableRes2;
import ui.listener.TouchEventListener;

/**
 * A page's top bar: the back button, the app logo (at the start or in the middle) and the
 * background colour, in the page's style.
 */
public class UINavigationBar extends LinearLayout {
    /**
     * The bar's height in px, which windows placed under it start from.
     */
    public static final int DEF_BAR_HEIGHT = 144;

    /**
     * The back button was pressed.
     */
    public interface OnBackListener {
        void onBack();
    }

    private final ImageView back;
    private final ImageView logo;
    private final TextView middleLogo;
    private OnBackListener onBackListener;
    private TouchEventListener touchListener;

    public UINavigationBar(Context context) {
        this(context, null);
    }

    public UINavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        int margin = (int) (12 * getResources().getDisplayMetrics().density);
        back = new ImageView(context);
        LayoutParams backParams = new LayoutParams(size, size);
        backParams.setMarginStart(margin);
        addView(back, backParams);
        back.setOnClickListener(v -> {
            if (onBackListener != null) {
                onBackListener.onBack();
            }
        });
        logo = new ImageView(context);
        LayoutParams logoParams = new LayoutParams(size, size);
        logoParams.setMarginStart(margin);
        addView(logo, logoParams);
        middleLogo = new TextView(context);
        middleLogo.setGravity(Gravity.CENTER);
        addView(middleLogo, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        setDefaultBack();
    }

    public void setOnBackListener(OnBackListener listener) {
        this.onBackListener = listener;
    }

    public void setBackGroundColor(int color) {
        setBackgroundColor(color);
    }

    public void setDefaultBack() {
        back.setImageResource(DrawableRes2.back_btn_normal);
        back.setVisibility(VISIBLE);
    }

    /**
     * The back button as the way home (for pages opened over the main screen).
     */
    public void setDefaultHome() {
        setDefaultBack();
    }

    public void setDefaultHome(boolean show, CommonValue.StyleType style) {
        setDefaultBack();
        back.setColorFilter(style == CommonValue.StyleType.STYLE_BLACK ? Color.WHITE : Color.BLACK);
    }

    public void resetBackView() {
        back.clearColorFilter();
        setDefaultBack();
    }

    public void showDefaultLogo(boolean show) {
        logo.setImageResource(DrawableRes2.icon_logo);
        logo.setVisibility(show ? VISIBLE : GONE);
    }

    public void showDefaultLogo(boolean show, CommonValue.StyleType style) {
        showDefaultLogo(show);
    }

    public void showMiddleLogo(boolean show) {
        middleLogo.setVisibility(show ? VISIBLE : INVISIBLE);
    }

    /**
     * Shows the text as the page title in the middle of the bar.
     */
    public void setTitle(String title) {
        middleLogo.setText(title);
        middleLogo.setVisibility(VISIBLE);
    }

    public String getTitle() {
        return middleLogo.getText().toString();
    }

    /**
     * The bar's height in px.
     */
    public int getBarHeight() {
        return DEF_BAR_HEIGHT;
    }

    /**
     * Hears the touches on the views set with setLeftView (tag 100) and setRightView (tag 300).
     */
    public void setListener(TouchEventListener listener) {
        this.touchListener = listener;
    }

    /**
     * The view takes the back button's place.
     */
    public void setLeftView(View view, int width, int height) {
        back.setVisibility(GONE);
        logo.setVisibility(GONE);
        view.setTag(100);
        view.setOnTouchListener(this::onBarTouch);
        addView(view, 0, new LayoutParams(width, height));
    }

    /**
     * A text button at the end of the bar.
     */
    public void setRightView(String text) {
        TextView right = new TextView(getContext());
        right.setText(text);
        right.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        right.setPadding(padding, 0, padding, 0);
        right.setTag(300);
        right.setOnTouchListener(this::onBarTouch);
        addView(right, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    private boolean onBarTouch(View view, MotionEvent event) {
        if (touchListener != null) {
            touchListener.touchEvent(view, event);
        }
        return true;
    }

    /**
     * The view that shows the title.
     */
    public TextView getTitleView() {
        return middleLogo;
    }

    /**
     * The bar is done with: it lets go of its listener.
     */
    public void dispose() {
        onBackListener = null;
        back.setOnClickListener((View.OnClickListener) null);
    }
}
