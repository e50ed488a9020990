/*
 * Custom toolbar for applet pages that inflates its own layout into this RelativeLayout and
 * colours it by the current style. Every click and the long press on close pass through this view,
 * which works out which child was touched and calls the matching NavigationActionListener method.
 * With no listener set, taps are dropped. The title area holds the built-in title view as its
 * first child. setTitle and setCustomTitleView strip every later child before showing either the
 * text title or one custom view. The right-hand option container can be hidden and replaced by an
 * extra icon added directly to this layout.
 */
package com.selmetix.base.config.appelt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.selmetix.init.config.CommonValue;
import com.selmetix.init.config.UIScreen;

import app.skin.ThemeUtils;
import app.strings.ColorRes2;
import app.resources.DrawableRes2;
import app.strings.LayoutRes2;
import app.strings.ViewIds;

import app.common.AppResources;

public class TopNavigationWidget extends RelativeLayout implements View.OnClickListener, View.OnLongClickListener {

    public View moreButton, closeButton, backButton, optContainer, leftContainer;
    public ImageView secondIcon;
    public TextView titleView;
    public RelativeLayout titleContainer;
    public NavigationActionListener listener;

    public TopNavigationWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TopNavigationWidget(Context context) {
        super(context);
        initViews();
    }

    public final void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated children to the widget, so the
        // findViewById calls below only work after this line.
        inflater.inflate(LayoutRes2.top_navigation_widget, this);

        setBackgroundColor(AppResources.getColorByStyle(ColorRes2.windinfo_toolbar_bg, ColorRes2.windinfo_toolbar_bg_w));

        titleView = findViewById(ViewIds.adf_appelt_title_tv);
        int screenWidth = UIScreen.getScreenWidth(getContext(), true);
        // The title is capped at screen width minus 156dp, which leaves room for the left and
        // right controls.
        titleView.setMaxWidth(screenWidth - SizeUtils.dp2px(156));

        optContainer = findViewById(ViewIds.adf_opt_contain);
        optContainer.setBackgroundResource(ThemeUtils.pickIntByStyle(DrawableRes2.icon_applet_btn_b, DrawableRes2.icon_applet_btn_w));

        titleView.setTextColor(ThemeUtils.getColorByStyle(getResources(), ColorRes2.wind_neutral_normal_text_color_black, ColorRes2.wind_neutral_normal_text_color_white));

        titleContainer = findViewById(ViewIds.adf_appelt_title_contain);
        moreButton = findViewById(ViewIds.adf_appelt_more);
        leftContainer =  findViewById(ViewIds.nav_left_con);
        backButton = findViewById(ViewIds.nav_back);
        closeButton = findViewById(ViewIds.adf_appelt_close);
        secondIcon = findViewById(ViewIds.nav_left_second_icon);

        // The back button gets no listener of its own; back taps reach onLeftClick through
        // leftContainer.
        titleView.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        leftContainer.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // Only the close button has a long-click handler, so onLongClick never sees any other
        // view.
        closeButton.setOnLongClickListener(this);
        secondIcon.setOnClickListener(this);

        backButton.setBackgroundResource(ThemeUtils.pickIntByStyle(DrawableRes2.icon_back_b, DrawableRes2.icon_back_w));
    }

    public void notifyLongClickClose(View view) {
        if (listener != null) listener.onLongClickCloseBtn(view);
    }

    public void addRightNavIcon(int resourceId, OnClickListener listener) {
        // The option container is hidden first, so the new icon takes its place on the right
        // instead of overlapping it.
        setRightNavHide(true);

        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(resourceId);
        // addView without params gives the child RelativeLayout's default LayoutParams, so the
        // cast to LayoutParams below succeeds.
        addView(imageView);

        LayoutParams layoutParams = (LayoutParams) imageView.getLayoutParams();
        layoutParams.rightMargin = SizeUtils.dp2px(15);
        layoutParams.addRule(ALIGN_PARENT_RIGHT);
        layoutParams.addRule(CENTER_IN_PARENT);
        imageView.setLayoutParams(layoutParams);
        imageView.setOnClickListener(listener);
    }

    public void setTitle(String title) {
        int count = titleContainer.getChildCount();

        // Children from index 1 upward are removed from last to first, keeping child 0. For
        // example, a count of 3 removes index 2 and then index 1.
        if (count > 1) {
            for (int i = count; i > 1; i--) {
                titleContainer.removeViewAt(i - 1);
            }
        }

        if (titleView.getVisibility() != VISIBLE) titleView.setVisibility(VISIBLE);
        titleView.setText(title);
    }

    public void setCustomTitleView(View view) {
        if(view == null) return;
        int count = titleContainer.getChildCount();
        if (count > 1) {
            for (int i = count; i > 1; i--) {
                titleContainer.removeViewAt(i - 1);
            }
        }

        // The text title is hidden but kept as child 0, so a later setTitle can remove the custom
        // view and show it again.
        if (titleView.getVisibility() != View.GONE) titleView.setVisibility(View.GONE);
        titleContainer.addView(view);
    }

    public String getTitle() {
        return titleView.getText().toString();
    }

    public View getOptContain() {
        return optContainer;
    }

    public void setRightNavHide(boolean hide) {
        optContainer.setVisibility(hide ? GONE : VISIBLE);
    }

    public void setOptListener(NavigationActionListener listener) {
        this.listener = listener;
    }

    public void setSecondIcon(int resId) {
        if (secondIcon != null) {
            secondIcon.setImageResource(resId);
            secondIcon.setVisibility(VISIBLE);
        }
    }

    public void reset() {

    }

    @Override
    public void onClick(View v) {
        // With no listener every tap is ignored, and nothing is queued for a listener set later.
        if (listener == null) {
            return;
        }

        if (v == moreButton) {
            listener.onClickMoreBtn(moreButton);
        } else if (v == closeButton) {
            listener.onCloseClick();
        } else if (v == leftContainer) {
            listener.onLeftClick();
        } else if (v == titleView) {
            listener.onTitleClick();
        } else if(v == secondIcon) {
            listener.onSecondIconClick();
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (v == closeButton) {
            notifyLongClickClose(v);
            // A long press on close is consumed even when no listener is set, so it never also
            // triggers a normal click.
            return true;
        }
        return false;
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
    }

    public void setBackgroundWithStyle(CommonValue.StyleType style) {
        // A null or black style leaves the colours set in initViews unchanged; any other style
        // switches to the white-style background, back icon and black title text.
        if (style == null || style == CommonValue.StyleType.STYLE_BLACK) {
            return;
        }
        int color = AppResources.getColor(ColorRes2.windinfo_toolbar_bg_w);
        setBackgroundColor(color);
        // Hidden back button and title are skipped, so making them visible later keeps their
        // earlier styling.
        if (backButton != null && backButton.getVisibility() == View.VISIBLE) {
            backButton.setBackgroundResource(DrawableRes2.icon_back_w);
        }

        if(titleView != null && titleView.getVisibility() == View.VISIBLE) {
            titleView.setTextColor(AppResources.getColor(ColorRes2.color_black));
        }
    }

    public interface NavigationActionListener {
        void onLeftClick();

        void onClickMoreBtn(View button);

        void onCloseClick();

        void onLongClickCloseBtn(View view);

        void onTitleClick();

        void onSecondIconClick();
    }
}
