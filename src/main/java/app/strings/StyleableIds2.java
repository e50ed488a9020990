/*
 * Holds the app module's styleable arrays and attribute indexes for reading XML attributes through
 * obtainStyledAttributes. Each field is copied from the R.styleable entry of the same name when
 * the class is first initialized.
 */
package app.strings;

import cn.com.selmetix.alice.R;

/**
 * Styleable attribute arrays and their indexes, read from the app's R.
 */
public final class StyleableIds2 {

    /**
     * Each int[] lists one group's attribute ids, and each int named Group_attr is an index into
     * the TypedArray built from that array. For example, CommonItemTitleLayout_itemTitle is only
     * valid with CommonItemTitleLayout. An array field refers to R's own array object, so writing
     * into it changes it for every reader.
     */
    public static final int[] CommonItemTitleLayout = R.styleable.CommonItemTitleLayout;
    public static final int CommonItemTitleLayout_itemSubTitle = R.styleable.CommonItemTitleLayout_itemSubTitle;
    public static final int CommonItemTitleLayout_itemTitle = R.styleable.CommonItemTitleLayout_itemTitle;
    public static final int CommonItemTitleLayout_showMoreBtn = R.styleable.CommonItemTitleLayout_showMoreBtn;
    public static final int[] ConfigPreferenceView = R.styleable.ConfigPreferenceView;
    public static final int ConfigPreferenceView_configClickEvent = R.styleable.ConfigPreferenceView_configClickEvent;
    public static final int ConfigPreferenceView_configKey = R.styleable.ConfigPreferenceView_configKey;
    public static final int ConfigPreferenceView_configLargeTextLine = R.styleable.ConfigPreferenceView_configLargeTextLine;
    public static final int ConfigPreferenceView_configName = R.styleable.ConfigPreferenceView_configName;
    public static final int ConfigPreferenceView_configValue = R.styleable.ConfigPreferenceView_configValue;
    public static final int[] customUIAttrs = R.styleable.customUIAttrs;
    public static final int customUIAttrs_textColor = R.styleable.customUIAttrs_textColor;
    public static final int[] settings = R.styleable.settings;
    public static final int settings_icon = R.styleable.settings_icon;
    public static final int settings_isShowRightArrow = R.styleable.settings_isShowRightArrow;
    public static final int settings_isSwitch = R.styleable.settings_isSwitch;
    public static final int settings_isTips = R.styleable.settings_isTips;
    public static final int settings_leftText = R.styleable.settings_leftText;
    public static final int settings_rightText = R.styleable.settings_rightText;
    public static final int settings_tipText = R.styleable.settings_tipText;

    /**
     * Private constructor: the class is only a set of static ids.
     */
    private StyleableIds2() {
    }
}
