package ui;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import app.resources.StyleIds;
import app.resources.ViewIds;

/**
 * The waiting dialog of a page: a spinner with an optional line of text.
 */
public class UIProgressBar {
    private final LoadingDialog dialog;

    public UIProgressBar(Activity activity) {
        dialog = new LoadingDialog(activity, StyleIds.CustomProgressDialog);
    }

    /**
     * The text beside the spinner; an empty one hides it.
     */
    public void setRightTextView(String text) {
        TextView view = dialog.findViewById(ViewIds.progress_bar_text);
        if (view != null) {
            view.setText(text);
            view.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    public void openProgressDialog() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void closeProgress() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
    }
}
