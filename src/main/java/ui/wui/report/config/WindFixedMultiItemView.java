package ui.wui.report.config;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.AppResources;
import app.strings.ColorRes2;
import ui.wui.report.model.ReportCell;

/**
 * Report cell of two lines: the cell's text over its extra value, both right aligned. Subclasses
 * colour the lines.
 */
public class WindFixedMultiItemView extends LinearLayout {

    /**
     * Both colours are resolved once per view, when it is constructed. Subclasses can use them to
     * recolour either line.
     */
    protected final int NORMAL_COLOR = AppResources.getColorByStyle(ColorRes2.wind_neutral_normal_text_color_black, ColorRes2.wind_neutral_normal_text_color_white);
    protected final int LITE_COLOR = AppResources.getColorByStyle(ColorRes2.wind_neutral_second_text_color_black, ColorRes2.wind_neutral_second_text_color_white);

    protected final TextView oneTextView;
    protected final TextView twoTextView;

    public WindFixedMultiItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        oneTextView = new TextView(context);
        oneTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        oneTextView.setTextColor(NORMAL_COLOR);
        twoTextView = new TextView(context);
        twoTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        twoTextView.setTextColor(LITE_COLOR);
        addView(oneTextView);
        addView(twoTextView);
    }

    /**
     * A null cell, or one without an extra value, shows "--".
     */
    protected void bindReportCell(ReportCell cell) {
        oneTextView.setText(cell != null ? cell.displayText() : "--");
        String extra = cell != null ? cell.getExtraValue() : null;
        // Only a null extra becomes "--", and an empty string is shown as it is.
        twoTextView.setText(extra != null ? extra : "--");
    }
}
