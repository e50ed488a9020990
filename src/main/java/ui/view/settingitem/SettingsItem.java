/*
 * Builds a settings row in code as a RelativeLayout. A SettingModel, taken from XML attributes or
 * passed to setModel, drives build. Build adds an optional icon, a left label, a right value text,
 * an optional arrow and tip badge, and a switch, and picks one of three layouts by comparing the
 * label with two localized strings. Colors follow the global CommonValue.styleType, which is
 * copied into isWhiteStyle before each repaint. Taps reach the IListener through onTouchEvent,
 * while switch rows report their checked state through the listener that setListener installs, and
 * the static helpers restyle the SettingsItem views found in a view tree.
 */
package ui.view.settingitem;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selmetix.init.config.CommonValue;
import com.selmetix.init.config.UIScreen;
import com.selmetix.log.log1.Logger;

import app.strings.ColorRes2;
import resource.DimenRes;
import app.resources.DrawableRes2;
import app.strings.ViewIds;
import app.resources.StringIds;
import app.strings.StyleableIds2;

import app.common.AppResources;
import app.common.ConvertUtils2;

import ui.UISwitchButton;
import ui.UITextView;

/**
 * All children are created in code; layout XML only supplies the attributes read by the
 * two-argument constructor. Every method catches Throwable and logs it, so failures never
 * propagate, and the chaining setters then return null instead of this, which makes a chained call
 * after a failure throw.
 */
public class SettingsItem extends RelativeLayout {
    /**
     * These views stay null until build creates them; detail_textView exists only in the two
     * special layouts.
     */
    UITextView left_textView;
    UITextView detail_textView;
    UITextView right_textView;
    /**
     * Created only in the generic layout, and only when isTips is set and leftText is non-null.
     */
    UITextView tip_textView;
    UISwitchButton cb_switch;
    ImageView iv_left_icon;
    /**
     * Created only in the not-disturb layout, where it is placed to the right of the label.
     */
    ImageView noDistrbuteImageView;
    /**
     * Null when isShow was false at build time, so every use checks for null first.
     */
    ImageView iv_right_arrow;
    /**
     * Receives row taps from onTouchEvent and, for switch rows, checked changes; when it is null,
     * taps are still consumed but nothing is reported.
     */
    IListener listener;
    /**
     * Null after the one-argument constructor until setModel runs; build and setListener read it
     * without a null check, so calling them first only logs an exception.
     */
    SettingModel model;
    /**
     * When false, onTouchEvent returns false without consuming the touch; build clears it for
     * switch rows.
     */
    boolean canClick = true;
    /**
     * Selects the gray label color in the reset methods; a change shows only after the next
     * resetStyle or resetWhiteStyle.
     */
    boolean textGray = false;
    /**
     * Copied from CommonValue.styleType in onTouchEvent and in both reset methods, and read by
     * getBg to pick the light or the dark background.
     */
    boolean isWhiteStyle = false;
    /**
     * Must be set before build runs, because build decides from it whether to create the arrow at
     * all.
     */
    boolean isShow = true; //是否显示箭头
    /**
     * Set when a drag leaves the view's bounds so that the following ACTION_UP does not fire the
     * listener; cleared on each ACTION_DOWN.
     */
    private boolean isCancel;

    /**
     * Only this constructor builds the view. It collects attributes into a new SettingModel: the
     * isSwitch flag maps to type 2 and anything else to type 1, and a missing icon becomes -1, the
     * value build treats as no icon.
     */
    public SettingsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With null attributes, as from the one-argument constructor, nothing is built and
        // setModel has to be called later.
        if (attrs != null) {
            SettingModel model = new SettingModel();
            TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds2.settings);
            if (typedArray != null){
            model.leftText = typedArray.getString(StyleableIds2.settings_leftText);
            model.rightText = typedArray.getString(StyleableIds2.settings_rightText);
            model.icon = typedArray.getResourceId(StyleableIds2.settings_icon, -1);
            model.type = typedArray.getBoolean(StyleableIds2.settings_isSwitch, false) ? 2 : 1;
            model.tipText = typedArray.getString(StyleableIds2.settings_tipText);
            model.isTips = typedArray.getBoolean(StyleableIds2.settings_isTips, false);
            // Read before setModel below, because build consults isShow when it decides whether to
            // add the arrow.
            isShow = typedArray.getBoolean(StyleableIds2.settings_isShowRightArrow, true);
            }
            // Builds immediately, so all children exist when the constructor returns; the typed
            // array is recycled only after its values have been copied into the model.
            setModel(model);
            //必须调用recycle来回收资源
            if (typedArray != null) {
                typedArray.recycle();
            }
        }
    }

    public SettingsItem(Context context) {
        this(context, null);
    }

    /**
     * Returns the light background when isWhiteStyle is set, and otherwise a dark fill with a gray
     * stroke and 10dp corners. The model's background type is passed through, or 0 when no model
     * exists. On failure it returns null, which clears the background.
     */
    private Drawable getBg() {
        try {
            if (isWhiteStyle) {
                return getWhiteBg();
            }
            int color = AppResources.getColor(ColorRes2.bg_black_color);
            int corner = ConvertUtils2.dpToPx(10);
            int stroke = 0xff434343;
            return SettingItemView.getShape("", color, "", stroke, corner, model != null ? model.getBgType() : 0);
        } catch (Throwable ignored) {
            Logger.getInstance().tryCatchLog("ui.view.settingitem.SettingsItem", ignored);
        }
        return null;
    }

    /**
     * Same shape and corners as the dark background, but with the white fill color and a lighter
     * gray stroke.
     */
    private Drawable getWhiteBg() {
        try {
            int color = AppResources.getColor(ColorRes2.bg_white_color);
            int corner = ConvertUtils2.dpToPx(10);
            int stroke = 0xffc9c9c9;
            return SettingItemView.getShape("", color, "", stroke, corner, model != null ? model.getBgType() : 0);
        } catch (Throwable ignored) {
            Logger.getInstance().tryCatchLog("ui.view.settingitem.SettingsItem", ignored);
        }
        return null;
    }

    /**
     * Walks the tree depth-first and calls resetStyle on each SettingsItem. It does not look
     * inside items, but it does descend into any other ViewGroup. Items do not repaint by
     * themselves when the global style changes, so this walk is how a whole screen is recolored.
     */
    public static void resetItemStyle(ViewGroup viewGroup) {
        try {
            if (viewGroup == null) {
                return;
            }
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                if (child instanceof SettingsItem) {
                    SettingsItem item = (SettingsItem) child;
                    item.resetStyle();
                } else if (child instanceof ViewGroup) {
                    resetItemStyle((ViewGroup) child);
                }
            }
        } catch (Throwable ignored) {
            Logger.getInstance().tryCatchLog("ui.view.settingitem.SettingsItem", ignored);
        }
    }

    /**
     * Same walk as resetItemStyle, but it calls resetWhiteStyle, which performs the same steps.
     */
    public static void resetItemWhiteStyle(ViewGroup viewGroup) {
        try {
            if (viewGroup == null) {
                return;
            }
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                if (child instanceof SettingsItem) {
                    SettingsItem item = (SettingsItem) child;
                    item.resetWhiteStyle();
                } else if (child instanceof ViewGroup) {
                    resetItemWhiteStyle((ViewGroup) child);
                }
            }
        } catch (Throwable ignored) {
            Logger.getInstance().tryCatchLog("ui.view.settingitem.SettingsItem", ignored);
        }
    }

    /**
     * Adds all children for the current model and ends with resetStyle. Each call adds a new set
     * of children without removing earlier ones. A null model makes the first check throw; that is
     * caught and logged, and nothing is added.
     */
    public void build() {
        try {
            // -1 means no icon. The icon is 20dp square and sits 15dp from the left, so labels are
            // given a larger left margin when it exists.
            if (model.icon != -1) {
                iv_left_icon = new ImageView(getContext());
                LayoutParams layoutParams = new LayoutParams(ConvertUtils2.dpToPx(20), ConvertUtils2.dpToPx(20));
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                layoutParams.setMargins(ConvertUtils2.dpToPx(15), 0, 0, 0);
                addView(iv_left_icon, layoutParams);
                iv_left_icon.setBackgroundResource(model.icon);
            }

            // The layout is chosen by exact equality with the localized string, so it depends on
            // the current locale's text. The not-disturb row gets a label, a small icon after it,
            // a detail line below and a right value.
            if (model.leftText != null && model.leftText.equals(AppResources.getString(StringIds.group_not_disturb))) {
                left_textView = getUIText(true);
                left_textView.setGravity(Gravity.LEFT);
                LayoutParams a = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                // Plain numbers such as this 25 are pixels, because setMargins takes pixels; only
                // the dpToPx values scale with screen density.
                a.setMargins(iv_left_icon==null?ConvertUtils2.dpToPx(15):ConvertUtils2.dpToPx(60), 25, 0, 0);
                addView(left_textView, a);

                noDistrbuteImageView = new ImageView(getContext());
                noDistrbuteImageView.setBackgroundResource(DrawableRes2.iwind_group_no_distrbute);
                LayoutParams c = new LayoutParams(ConvertUtils2.dpToPx(13), ConvertUtils2.dpToPx(13));
                // The label needs an id before the RIGHT_OF rule below can refer to it.
                left_textView.setId(ViewIds.settings_left_textView);
                c.setMargins(9, 35, 0, 0);
                c.addRule(RelativeLayout.RIGHT_OF, left_textView.getId());
                addView(noDistrbuteImageView, c);

                detail_textView = getUIText(true);
                detail_textView.setTextSize(13f);
                detail_textView.setGravity(Gravity.LEFT);
                LayoutParams d = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                // The 95 pixel top margin places the detail text under the label, which starts at
                // 25 pixels.
                d.setMargins(iv_left_icon==null?ConvertUtils2.dpToPx(15):ConvertUtils2.dpToPx(60), 95, ConvertUtils2.dpToPx(20), 0);
                addView(detail_textView, d);
                detail_textView.setText(AppResources.getString(StringIds.open_group_tip));

                right_textView = getUIText(false);
                right_textView.setTextColor(Color.parseColor("#999999"));
                right_textView.setGravity(Gravity.RIGHT);
                // With no alignment rule the value starts at the left edge, so with right gravity
                // it ends 40dp short of a full screen width. For example, a 1080 pixel screen at
                // density 3 gives 1080 - 120 = 960 pixels.
                LayoutParams b = new LayoutParams(UIScreen.getScreenWidth(getContext()) - ConvertUtils2.dpToPx(40), LayoutParams.MATCH_PARENT);
                b.setMargins(0, 25, 0, 0);
                addView(right_textView, b);
                if (isShow) {
                    iv_right_arrow = new ImageView(getContext());
                    if (CommonValue.styleType == CommonValue.StyleType.STYLE_BLACK) {
                        iv_right_arrow.setImageResource(DrawableRes2.ic_more_home_b);
                    } else {
                        iv_right_arrow.setImageResource(DrawableRes2.ic_more_home_w);
                    }
                    // This arrow gets no id because nothing in these two layouts is positioned
                    // against it.
                    LayoutParams lp2 = new LayoutParams(ConvertUtils2.dpToPx(18), ConvertUtils2.dpToPx(18));
                    lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    lp2.setMargins(0, 30, ConvertUtils2.dpToPx(12), 0);
                    addView(iv_right_arrow, lp2);
                }
            }else if (model.leftText != null && model.leftText.equals(AppResources.getString(StringIds.receiving_push))) {
                left_textView = getUIText(true);
                left_textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                LayoutParams a = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                a.setMargins(iv_left_icon==null?ConvertUtils2.dpToPx(15):ConvertUtils2.dpToPx(60), 25, 0, 0);
                addView(left_textView, a);

                detail_textView = getUIText(true);
                detail_textView.setTextSize(13f);
                LayoutParams c = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                c.setMargins(iv_left_icon==null?ConvertUtils2.dpToPx(15):ConvertUtils2.dpToPx(60), 0, 0, ConvertUtils2.dpToPx(5));
                c.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                c.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                addView(detail_textView, c);
                detail_textView.setText(AppResources.getString(StringIds.refuse_push_tip));

                right_textView = getUIText(false);
                right_textView.setTextColor(Color.parseColor("#999999"));
                right_textView.setGravity(Gravity.RIGHT);
                LayoutParams b = new LayoutParams(UIScreen.getScreenWidth(getContext()) - ConvertUtils2.dpToPx(40), LayoutParams.MATCH_PARENT);
                b.setMargins(0, 25, 0, 0);
                addView(right_textView, b);
                if (isShow) {
                    iv_right_arrow = new ImageView(getContext());
                    if (CommonValue.styleType == CommonValue.StyleType.STYLE_BLACK) {
                        iv_right_arrow.setImageResource(DrawableRes2.ic_more_home_b);
                    } else {
                        iv_right_arrow.setImageResource(DrawableRes2.ic_more_home_w);
                    }
                    LayoutParams lp2 = new LayoutParams(ConvertUtils2.dpToPx(18), ConvertUtils2.dpToPx(18));
                    lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    lp2.setMargins(0, 30, ConvertUtils2.dpToPx(12), 0);
                    addView(iv_right_arrow, lp2);
                }
            } else {
                left_textView = getUIText(true);
                left_textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                LayoutParams a = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                // In the generic layout the label sits 40dp in when an icon exists, compared with
                // 60dp in the two special layouts.
                a.setMargins(iv_left_icon==null?ConvertUtils2.dpToPx(15):ConvertUtils2.dpToPx(40), 0, 0, 0);
                addView(left_textView, a);
                left_textView.setId(ViewIds.settings_left_textView);
                // The badge is added only when leftText is non-null, so tip_textView can stay null
                // even when isTips is set.
                if (model.isTips) {
                    String lftText = model.leftText;
                    if (lftText != null) {
                        Paint p = new Paint();
                        //设置画笔字体大小
                        p.setTextSize(ConvertUtils2.dpToPx(18));
                        Rect bounds = new Rect();
                        //计算字符串长度
                        p.getTextBounds(lftText, 0, lftText.length(), bounds);
                        int width = bounds.width();
                        left_textView.setText(model.leftText);
                        tip_textView = getTipText();
                        tip_textView.setGravity(Gravity.CENTER_VERTICAL);
                        LayoutParams drawable = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                        // No left margin; the RIGHT_OF placement already puts the badge at the
                        // label end.
                        drawable.setMargins(0, 10, 0, 0);
                        // Aligned to the parent top with a 10 pixel offset rather than centered,
                        // so the badge sits above the label's vertical middle.
                        drawable.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        drawable.addRule(RelativeLayout.RIGHT_OF, left_textView.getId());
                        addView(tip_textView, drawable);

                    }
                }
                right_textView = getUIText(false);
                right_textView.setTextColor(Color.parseColor("#999999"));
                right_textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                if (isShow) {
                    iv_right_arrow = new ImageView(getContext());
                    // A generated id lets the value text below be placed LEFT_OF the arrow.
                    iv_right_arrow.setId(View.generateViewId());
                    if (CommonValue.styleType == CommonValue.StyleType.STYLE_BLACK) {
                        iv_right_arrow.setImageResource(DrawableRes2.ic_more_home_b);
                    } else {
                        iv_right_arrow.setImageResource(DrawableRes2.ic_more_home_w);
                    }
                    LayoutParams lp2 = new LayoutParams(ConvertUtils2.dpToPx(18), ConvertUtils2.dpToPx(18));
                    lp2.addRule(RelativeLayout.CENTER_VERTICAL);
                    lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    lp2.setMargins(0, 0, ConvertUtils2.dpToPx(12), 0);
                    addView(iv_right_arrow, lp2);
                }
                // The value text fills the gap between the label and the arrow, or reaches the
                // right edge with a 20dp margin when there is no arrow.
                LayoutParams b = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                if (isShow && iv_right_arrow != null) {
                    b.addRule(RelativeLayout.LEFT_OF, iv_right_arrow.getId());
                    b.setMargins(ConvertUtils2.dpToPx(8), 0, ConvertUtils2.dpToPx(8), 0);
                } else {
                    b.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    b.setMargins(ConvertUtils2.dpToPx(8), 0, ConvertUtils2.dpToPx(20), 0);
                }
                b.addRule(RelativeLayout.CENTER_VERTICAL);
                b.addRule(RelativeLayout.RIGHT_OF, left_textView.getId());
                // Caps the value width at two thirds of the screen, for example 720 pixels on a
                // 1080 pixel screen.
                right_textView.setMaxWidth(UIScreen.getScreenWidth(getContext())*2/3);
                addView(right_textView, b);
            }

            // A switch is created for every row, right-aligned 5dp from the edge, with colors that
            // depend on the current style; it is hidden afterwards only for type 1.
            cb_switch = new UISwitchButton(getContext());
            cb_switch.setSwitchBackgroundColor(AppResources.getColorByStyle(ColorRes2.wind_three_bg_color_black, ColorRes2.wind_two_bg_color_white));
            cb_switch.setSwitchCheckedColor(AppResources.getColorByStyle(ColorRes2.color_txt_blue_b, ColorRes2.color_txt_blue_w));
            cb_switch.setSwitchUnCheckedColor(AppResources.getColorByStyle(ColorRes2.wind_three_bg_color_black, ColorRes2.wind_two_bg_color_white));
            LayoutParams e = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            e.addRule(RelativeLayout.CENTER_VERTICAL);
            e.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            e.setMargins(0, 0, ConvertUtils2.dpToPx(5), 0);

            addView(cb_switch, e);

            //添加文本
            left_textView.setText(model.leftText);
            // Set after the branches because every branch creates both left_textView and
            // right_textView.
            right_textView.setText(model.rightText);
            // tip_textView is only created in the generic branch with a non-null leftText;
            // otherwise the tip text is skipped.
            if (model.isTips && tip_textView != null)
                tip_textView.setText(model.tipText);
            // Type 1 hides the switch. Type 2 hides the arrow and disables row clicks, so the
            // switch alone takes input. Any other type leaves both the switch and the arrow
            // visible.
            if (model.type == 1) {
                cb_switch.setVisibility(View.GONE);
            } else if (model.type == 2) {
                hideRightArrow();
                this.setCanClick(false);
            }

            //设置样式背景
            resetStyle();

        } catch (Throwable ignored) {
            Logger.getInstance().tryCatchLog("ui.view.settingitem.SettingsItem", ignored);
        }
    }

    public SettingModel getModel() {
        try {
            return model;
        } catch (Throwable ignored) {
            Logger.getInstance().tryCatchLog("ui.view.settingitem.SettingsItem", ignored);
        }
        return null;
    }

    /**
     * Badge text at 10sp on a red rounded background; its text color is set later by the reset
     * methods.
     */
    public UITextView getTipText() {
        try {
            UITextView a = new UITextView(getContext());
            a.setTextSize(10f);
            a.setBackgroundResource(DrawableRes2.shape_tip_round_red);
            a.getPaint().setFakeBoldText(false); //false为非粗体，true为粗体
            return a;
        } catch (Throwable ignored) {
            Logger.getInstance().tryCatchLog("ui.view.settingitem.SettingsItem", ignored);
        }
        return null;
    }

    /**
     * The size is applied in pixel units, so the dimension value is used as pixels without further
     * scaling.
     */
    public UITextView getUIText(boolean isRight) {
        try {
            UITextView a = new UITextView(getContext());
            a.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppResources.getDimension2(DimenRes.text_size_17_l));
            a.getPaint().setFakeBoldText(false); //false为非粗体，true为粗体
            return a;
        } catch (Throwable ignored) {
            Logger.getInstance().tryCatchLog("ui.view.settingitem.SettingsItem", ignored);
        }
        return null;
    }

    /**
     * Does nothing when no arrow was created, and returns this for chaining.
     */
    public SettingsItem hideRightArrow() {
        try {
            if (iv_right_arrow != null)
                iv_right_arrow.setVisibility(GONE);
            return this;
        } catch (Throwable ignored) {
            Logger.getInstance().tryCatchLog("ui.view.settingitem.SettingsItem", ignored);
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            // This only updates the flag; the background is not redrawn until a reset method runs.
            if (CommonValue.styleType == CommonValue.StyleType.STYLE_WHITE) {
                isWhiteStyle = true;
            } else if (CommonValue.styleType == CommonValue.StyleType.STYLE_BLACK) {
                isWhiteStyle = false;
            }
            if (!canClick)
                return false;
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                isCancel = false;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                if (!isCancel) {
                    if (listener != null) {
                        IListener.Event event1 = new IListener.Event();
                        event1.value = model;
                        event1.view = this;
                        listener.perform(event1);
                    }
                }
                // Restores the arrow image for the current style at the end of the gesture.
                if (iv_right_arrow != null) {
                    if (CommonValue.styleType == CommonValue.StyleType.STYLE_BLACK) {
                        iv_right_arrow.setImageResource(DrawableRes2.ic_more_home_b);
                    } else {
                        iv_right_arrow.setImageResource(DrawableRes2.ic_more_home_w);
                    }
                }
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                if (iv_right_arrow != null) {
                    if (CommonValue.styleType == CommonValue.StyleType.STYLE_BLACK) {
                        iv_right_arrow.setImageResource(DrawableRes2.ic_more_home_b);
                    } else {
                        iv_right_arrow.setImageResource(DrawableRes2.ic_more_home_w);
                    }
                }
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // Coordinates are relative to this view; on a 300 pixel wide row, for example, x =
                // -5 or x = 310 cancels the tap.
                if (event.getX() < 0 || event.getX() > getWidth() || event.getY() < 0 || event.getY() > getHeight()) {
                    isCancel = true;
                    if (iv_right_arrow != null) {
                        if (CommonValue.styleType == CommonValue.StyleType.STYLE_BLACK) {
                            iv_right_arrow.setImageResource(DrawableRes2.ic_more_home_b);
                        } else {
                            iv_right_arrow.setImageResource(DrawableRes2.ic_more_home_w);
                        }

                    }
                }
            }
            return true;
        } catch (Throwable ignored) {
            Logger.getInstance().tryCatchLog("ui.view.settingitem.SettingsItem", ignored);
        }
        return false;
    }

    /**
     * Copies the global style into isWhiteStyle, colors the label and badge dark, or gray when
     * textGray is set, and rebuilds the background. It needs left_textView from build; without it
     * the exception is logged and the background stays unchanged.
     */
    public void resetStyle() {
        try {
            if (CommonValue.styleType == CommonValue.StyleType.STYLE_WHITE) {
                isWhiteStyle = true;
            } else if (CommonValue.styleType == CommonValue.StyleType.STYLE_BLACK) {
                isWhiteStyle = false;
            }
            if (!textGray) {
                left_textView.setTextColor(Color.parseColor("#17171b"));
                if (tip_textView != null)
                    tip_textView.setTextColor(Color.parseColor("#17171b"));

            } else {
                left_textView.setTextColor(Color.parseColor("#999999"));
                if (tip_textView != null)
                    tip_textView.setTextColor(Color.parseColor("#999999"));
            }
            setBackgroundDrawable(getBg());
        } catch (Throwable ignored) {
            Logger.getInstance().tryCatchLog("ui.view.settingitem.SettingsItem", ignored);
        }
    }

    /**
     * Performs the same steps as resetStyle, so the background still follows the global style
     * rather than always turning white.
     */
    public void resetWhiteStyle() {
        try {
            if (CommonValue.styleType == CommonValue.StyleType.STYLE_WHITE) {
                isWhiteStyle = true;
            } else if (CommonValue.styleType == CommonValue.StyleType.STYLE_BLACK) {
                isWhiteStyle = false;
            }
            if (!textGray) {
                left_textView.setTextColor(Color.parseColor("#17171b"));
                if (tip_textView != null)
                    tip_textView.setTextColor(Color.parseColor("#17171b"));
            } else {
                left_textView.setTextColor(Color.parseColor("#999999"));
                if (tip_textView != null)
                    tip_textView.setTextColor(Color.parseColor("#999999"));
            }
            setBackgroundDrawable(getBg());
        } catch (Throwable ignored) {
            Logger.getInstance().tryCatchLog("ui.view.settingitem.SettingsItem", ignored);
        }
    }

    /**
     * Takes effect on the next touch. Build clears this flag for switch rows, so setting it true
     * afterwards re-enables row taps.
     */
    public SettingsItem setCanClick(boolean canClick) {
        try {
            this.canClick = canClick;
            return this;
        } catch (Throwable ignored) {
            Logger.getInstance().tryCatchLog("ui.view.settingitem.SettingsItem", ignored);
        }
        return null;
    }

    /**
     * Changes only the displayed label; model.leftText, and the layout chosen from it, stay as
     * built.
     */
    public SettingsItem setLeftText(String leftStr) {
        try {
            left_textView.setText(leftStr);
            return this;
        } catch (Throwable ignored) {
            Logger.getInstance().tryCatchLog("ui.view.settingitem.SettingsItem", ignored);
        }
        return null;
    }

    /**
     * Row taps carry the model as the event value. For type 2 rows, whose row taps build disables,
     * it also installs a switch listener that sends the checked state as a Boolean. It needs the
     * model and the switch from build, so it must run after setModel.
     */
    public SettingsItem setListener(IListener iListener) {
        try {
            listener = iListener;
            if (model.type == 2) {
                cb_switch.setOnCheckedChangeListener(new UISwitchButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(UISwitchButton viewGroup, boolean checkedId) {
                        try {
                            if (listener != null && viewGroup != null) {
                                IListener.Event event1 = new IListener.Event();
                                event1.value = checkedId;
                                event1.view = SettingsItem.this;
                                listener.perform(event1);
                            }
                        } catch (Throwable ignored) {
                            Logger.getInstance().tryCatchLog("ui.view.settingitem.SettingsItem$1", ignored);
                        }
                    }
                });
            }
            return this;
        } catch (Throwable ignored) {
            Logger.getInstance().tryCatchLog("ui.view.settingitem.SettingsItem", ignored);
        }
        return null;
    }

    /**
     * Stores the model and builds at once; a second call adds a second set of children on top of
     * the first.
     */
    public SettingsItem setModel(SettingModel model) {
        try {
            this.model = model;
            build();
            return this;
        } catch (Throwable ignored) {
            Logger.getInstance().tryCatchLog("ui.view.settingitem.SettingsItem", ignored);
        }
        return null;
    }

    public SettingsItem setRightText(String rightStr) {
        try {
            right_textView.setText(rightStr);
            return this;
        } catch (Throwable ignored) {
            Logger.getInstance().tryCatchLog("ui.view.settingitem.SettingsItem", ignored);
        }
        return null;
    }

    /**
     * The line count is clamped to at least 1, so 0 or a negative value shows a single line.
     */
    public SettingsItem setRightText(String rightStr, TextUtils.TruncateAt textGravity, int lines) {
        try {
            right_textView.setText(rightStr);
            right_textView.setEllipsize(textGravity);
            right_textView.setMaxLines(Math.max(lines, 1));
            return this;
        } catch (Throwable ignored) {
            Logger.getInstance().tryCatchLog("ui.view.settingitem.SettingsItem", ignored);
        }
        return null;
    }

    /**
     * Updates the switch even when it is hidden on type 1 rows.
     */
    public SettingsItem setSwitchValue(boolean b) {
        try {
            cb_switch.setChecked(b);
            return this;
        } catch (Throwable ignored) {
            Logger.getInstance().tryCatchLog("ui.view.settingitem.SettingsItem", ignored);
        }
        return null;
    }

    /**
     * Only records the flag; call resetStyle afterwards to repaint the label.
     */
    public SettingsItem setTextGray(boolean b) {
        try {
            textGray = b;
            return this;
        } catch (Throwable ignored) {
            Logger.getInstance().tryCatchLog("ui.view.settingitem.SettingsItem", ignored);
        }
        return null;
    }
}
