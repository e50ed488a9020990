package ui.label;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text label whose colour can come from the skin's font styles (ThemeColorResolver).
 */
public class UICustomLabel extends AppCompatTextView {

    public UICustomLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
