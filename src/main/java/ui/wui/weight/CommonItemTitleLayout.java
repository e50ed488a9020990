/*
 * Builds a section header row from XML attributes: a title, an optional subtitle, a "more" view, a
 * share icon, two expand/collapse buttons and a slot on the right for a caller's view. The
 * constructor reads the attributes into final fields first and then inflates and binds the child
 * views, so every setter relies on initLayout having found them. Both expand buttons flip one
 * shared expandedState flag, report it to a single ITitleExpandedListener and redraw themselves
 * from getExpandedDrawable. Icons are picked through SkinManager from paired resource ids.
 */
package ui.wui.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.selmetix.log.log1.Logger;

import app.skin.SkinManager;

import app.resource.DrawableIds;
import app.resources.ViewIds;
import app.strings.LayoutRes2;
import app.strings.StyleableIds2;

import app.common.RepeatGuard;

public class CommonItemTitleLayout extends LinearLayout {

    protected ImageView expandedBtn;
    protected ImageView expandedBtn2;
    private LinearLayout titleLayout;
    private View leftDivView;
    private View rightMoreView;
    protected TextView titleView;
    protected TextView subTitleView;
    private View bottomLineView;
    private FrameLayout rightContainer;
    /**
     * Title, subtitle and the more-button flag are read from XML attributes once, in the
     * constructor, and applied in initLayout.
     */
    private final String itemTitle;
    private final String itemSubTitle;
    private final boolean showMoreBtn;
    private ImageView ivShare;//分享按钮
    public TextView getTitleView() {
        try {
            return titleView;
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("ui.wui.weight.CommonItemTitleLayout", e);
            return null;
        }
    }

    /**
     * Shared by both expand buttons and both state setters; true selects the open icon, false the
     * closed one.
     */
    private boolean expandedState = true;
    public CommonItemTitleLayout(Context context) {
        this(context, null);
    }

    public CommonItemTitleLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CommonItemTitleLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The attributes are read and the TypedArray is recycled before initLayout runs, because
        // initLayout reads itemTitle, itemSubTitle and showMoreBtn.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds2.CommonItemTitleLayout);
        itemTitle = typedArray.getString(StyleableIds2.CommonItemTitleLayout_itemTitle);
        itemSubTitle = typedArray.getString(StyleableIds2.CommonItemTitleLayout_itemSubTitle);
        // When the attribute is absent, the more view is shown.
        showMoreBtn = typedArray.getBoolean(StyleableIds2.CommonItemTitleLayout_showMoreBtn, true);
        typedArray.recycle();
        initLayout();
    }

    private void initLayout() {
        try {
            setOrientation(LinearLayout.VERTICAL);
            //设置垂直方向
            LayoutInflater.from(getContext()).inflate(LayoutRes2.wui_item_title_layout, this);
            titleLayout = findViewById(ViewIds.layout_title);
            expandedBtn = findViewById(ViewIds.expandedBtn);
            expandedBtn2 = findViewById(ViewIds.expandedBtn2);
            leftDivView = findViewById(ViewIds.leftView);
            rightMoreView = findViewById(ViewIds.more_id);
            titleView = findViewById(ViewIds.textView_title);
            subTitleView = findViewById(ViewIds.textView_subtitle);
            bottomLineView = findViewById(ViewIds.lineView);
            rightContainer = findViewById(ViewIds.rightContainer);

            rightMoreView.setVisibility(showMoreBtn ? VISIBLE : GONE);
            ivShare = findViewById(ViewIds.iv_share);//分享
            titleView.setText(itemTitle);
            subTitleView.setText(itemSubTitle);
            // The subtitle view is only switched to VISIBLE here when the attribute has text;
            // nothing in this class hides it again.
            if (!TextUtils.isEmpty(itemSubTitle)) {
                subTitleView.setVisibility(VISIBLE);
            }
            ivShare.setImageDrawable(SkinManager.getThemedDrawable(getResources(),
                    DrawableIds.wui_share_b,
                    DrawableIds.wui_share_w));//分享
            // The more view gets the themed icon only when the inflated view is an ImageView.
            if (rightMoreView instanceof ImageView) {
                Drawable drawable = SkinManager.getThemedDrawable(getResources(),
                        DrawableIds.wui_group_more,
                        DrawableIds.wui_group_more_white);
                ((ImageView) rightMoreView).setImageDrawable(drawable);
            }
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("ui.wui.weight.CommonItemTitleLayout", e);
        }
    }

    public LinearLayout getTitleLayout() {
        try {
            return titleLayout;
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("ui.wui.weight.CommonItemTitleLayout", e);
            return null;
        }
    }

    public void setExpandedListener(ITitleExpandedListener listener) {
        try {
            // Each click flips the flag first, then reports the new value, then redraws only the
            // clicked button; e.g. starting from true, the first click sends false and shows the
            // closed icon. If the listener throws, the flag stays flipped but the icon is not
            // redrawn.
            expandedBtn.setOnClickListener(v -> {
                try {
                    expandedState = !expandedState;
                    listener.onExpanded(expandedState);
                    int resId = getExpandedDrawable();
                    expandedBtn.setBackground(SkinManager.getThemedDrawable(getResources(), resId, resId));
                } catch (Throwable e) {
                    Logger.getInstance().tryCatchLog("ui.wui.weight.CommonItemTitleLayout", e);
                }

            });

            // Both buttons share one flag, so a click here also changes what a later click on
            // expandedBtn sends, while expandedBtn keeps its old icon until it is redrawn.
            expandedBtn2.setOnClickListener(v -> {
                try {
                    expandedState = !expandedState;
                    listener.onExpanded(expandedState);
                    int resId = getExpandedDrawable();
                    expandedBtn2.setBackground(SkinManager.getThemedDrawable(getResources(), resId, resId));
                } catch (Throwable e) {
                    Logger.getInstance().tryCatchLog("ui.wui.weight.CommonItemTitleLayout", e);
                }
            });
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("ui.wui.weight.CommonItemTitleLayout", e);
        }
    }

    /**
     * Sets the flag without notifying any listener, redraws the left button and makes it visible.
     */
    public void setExpandedState(boolean expandedState) {
        try {
            this.expandedState = expandedState;
            int resId = getExpandedDrawable();
            // getExpandedDrawable has already picked between the two icon variants, so the same id
            // fills both slots.
            expandedBtn.setBackground(SkinManager.getThemedDrawable(getResources(), resId, resId));
            expandedBtn.setVisibility(VISIBLE);
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("ui.wui.weight.CommonItemTitleLayout", e);
        }
    }

    /**
     * Works like setExpandedState but for expandedBtn2; both write the same flag, so the last call
     * decides what the next click toggles from.
     */
    public void setRightExpandedState(boolean expandedState) {
        try {
            this.expandedState = expandedState;
            int resId = getExpandedDrawable();
            expandedBtn2.setBackground(SkinManager.getThemedDrawable(getResources(), resId, resId));
            expandedBtn2.setVisibility(VISIBLE);
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("ui.wui.weight.CommonItemTitleLayout", e);
        }
    }

    private int getExpandedDrawable() {
        try {
            return expandedState ?
                    SkinManager.selectDrawableRes(DrawableIds.wui_group_open, DrawableIds.wui_group_open_white)
                    : SkinManager.selectDrawableRes(DrawableIds.wui_group_close, DrawableIds.wui_group_close_white);
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("ui.wui.weight.CommonItemTitleLayout", e);
            return 0;
        }
    }

    /**
     * Empty or null text is ignored, leaving the earlier text and visibility in place.
     */
    public void setItemSubTitle(String text) {
        try {
            if (!TextUtils.isEmpty(text)) {
                subTitleView.setVisibility(VISIBLE);
                subTitleView.setText(text);
            }
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("ui.wui.weight.CommonItemTitleLayout", e);
        }
    }

    public void setItemTitle(String text) {
        try {
            titleView.setText(text);
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("ui.wui.weight.CommonItemTitleLayout", e);
        }
    }

    /**
     * Replaces any earlier listener on the more view; unlike the share button, these clicks do not
     * go through RepeatGuard.
     */
    public void setMoreClickListener(OnClickListener listener) {
        try {
            rightMoreView.setOnClickListener(listener);
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("ui.wui.weight.CommonItemTitleLayout", e);
        }
    }

    /**
     * 分享按钮
     *
     * @param listener
     */
    public void setOnShareClickListener(OnClickListener listener) {
        try {
            // The click is dropped when RepeatGuard reports a repeated click, and a null listener
            // is tolerated; the listener is always handed ivShare as the clicked view.
            ivShare.setOnClickListener(v -> {
                try {
                    if (!RepeatGuard.isRepeatedClick()) {
                        if (listener != null) {
                            listener.onClick(ivShare);
                        }
                    }
                } catch (Throwable e) {
                    Logger.getInstance().tryCatchLog("ui.wui.weight.CommonItemTitleLayout", e);
                }
            });
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("ui.wui.weight.CommonItemTitleLayout", e);
        }
    }

    public void setRightView(View view) {
        try {
            // Any earlier right view is removed first, so the container holds at most one child
            // added by these methods.
            rightContainer.setVisibility(VISIBLE);
            rightContainer.removeAllViews();
            rightContainer.addView(view);
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("ui.wui.weight.CommonItemTitleLayout", e);
        }
    }

    public View setRightView(int layoutId){
        try {
            rightContainer.setVisibility(VISIBLE);
            rightContainer.removeAllViews();
            // Inflating with a null parent means the layout root's layout_ attributes are not
            // applied; the view is added with the container's default layout params.
            View view = LayoutInflater.from(getContext()).inflate(layoutId, null);
            rightContainer.addView(view);
            return view;
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("ui.wui.weight.CommonItemTitleLayout", e);
            // Callers get null here if inflating or adding the view fails.
            return null;
        }

    }

    public void showBottomLineView(boolean show) {
        try {
            bottomLineView.setVisibility(show ? VISIBLE : GONE);
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("ui.wui.weight.CommonItemTitleLayout", e);
        }
    }

    public void showDividerView(boolean show) {
        try {
            leftDivView.setVisibility(show ? VISIBLE : GONE);
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("ui.wui.weight.CommonItemTitleLayout", e);
        }
    }

    public void showMoreBtn(boolean show) {
        try {
            rightMoreView.setVisibility(show ? VISIBLE : GONE);
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("ui.wui.weight.CommonItemTitleLayout", e);
        }
    }

    /**
     * 分享按钮
     *
     * @param show
     */
    public void showShareButton(boolean show) {
        try {
            // Hiding uses INVISIBLE rather than GONE, so the icon keeps its space in the row,
            // unlike the other show methods.
            ivShare.setVisibility(show ? VISIBLE : INVISIBLE);
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("ui.wui.weight.CommonItemTitleLayout", e);
        }
    }
}
