/*
 * A LinearLayout fixed to horizontal orientation at construction, so its children line up side by
 * side.
 */
package ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 页面底部的工具栏：横向排列的按钮容器（布局 main_ui 的 toolbar）。
 */
public class UIToolBarView extends LinearLayout {

    public UIToolBarView(Context context) {
        this(context, null);
    }

    public UIToolBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }
}
