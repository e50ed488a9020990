package ui;

import android.app.Dialog;
import android.content.Context;

/**
 * The dialog that shows a document download's progress.
 */
public class DownLoadingDialog extends Dialog {

    public DownLoadingDialog(Context context) {
        super(context);
    }

    /**
     * Whether a touch outside closes the dialog; back still does.
     */
    public void setOnTouchOutsideCancel(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
    }
}
