/*
 * Adds no behaviour to AppCompatTextView; both constructors pass straight to the superclass, so
 * the caller must apply any styling.
 */
package ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 应用内统一使用的文本控件（设置项的标题、说明、提示角标等），样式由调用方设置。
 */
public class UITextView extends AppCompatTextView {

    public UITextView(Context context) {
        super(context);
    }

    public UITextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
