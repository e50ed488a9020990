package ui;

import android.app.Dialog;
import android.content.Context;

import app.strings.LayoutRes2;

/**
 * 加载中转圈的对话框（布局 loading_dialog：ll_bg 里的 progressBar1 与 progress_bar_text）。
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(LayoutRes2.loading_dialog);
    }

    /**
     * Whether a touch outside closes the dialog; back still does.
     */
    public void setOnTouchOutsideCancel(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
    }
}
