package windinfo.android.bussiness.netdisk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.resources.StringIds;

/**
 * Net-disk tip with a title, a message, a cancel button and a confirm button. Cancel closes it;
 * what confirm does is up to the confirm listener (it does not close the dialog by itself).
 */
public class DiskTipsDialog extends Dialog {
    private final TextView titleView;
    private final TextView contentView;
    private final Button confirmButton;
    private int confirmColor;
    private int textSize;

    public DiskTipsDialog(Activity activity) {
        super(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, activity.getResources().getDisplayMetrics());
        root.setPadding(padding, padding, padding, padding);
        titleView = new TextView(activity);
        titleView.setGravity(Gravity.CENTER);
        contentView = new TextView(activity);
        LinearLayout buttons = new LinearLayout(activity);
        buttons.setGravity(Gravity.END);
        Button cancelButton = new Button(activity);
        cancelButton.setText(StringIds.cancel);
        cancelButton.setOnClickListener(v -> cancel());
        confirmButton = new Button(activity);
        confirmButton.setText(StringIds.sure);
        buttons.addView(cancelButton);
        buttons.addView(confirmButton);
        root.addView(titleView);
        root.addView(contentView);
        root.addView(buttons);
        setContentView(root);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setContent(CharSequence content) {
        contentView.setText(content);
    }

    public void setConfirmColor(int color) {
        confirmColor = color;
    }

    /** In sp, for the message. */
    public void setTextSize(int size) {
        textSize = size;
    }

    /** Applies the confirm colour and the text size set before. */
    public void applyStyle() {
        if (confirmColor != 0) {
            confirmButton.setTextColor(confirmColor);
        }
        if (textSize > 0) {
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
    }

    public void setConfirmListener(View.OnClickListener listener) {
        confirmButton.setOnClickListener(listener);
    }
}
