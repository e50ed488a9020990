/*
 * Wraps an AlertDialog in a DialogFragment. The factories store the title and message in the
 * arguments, and the setters keep button texts and listeners in fields that must be set before the
 * dialog is created. onCreateDialog adds a button only for a text that was set, with a null
 * listener. onStart, once the buttons exist, rebinds their clicks so the caller's listener runs
 * first and the fragment then dismisses itself.
 */
package ui.wui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.selmetix.log.log1.Logger;

import app.common.AppResources;

/**
 * 通用提示框：标题、内容，确认与取消两个按钮。按钮文字与点击回调在显示前设置；
 * 没有设置的按钮不显示。点击任一按钮先回调，再关闭对话框。
 */
public class CommonAlertDialog extends DialogFragment {
    /**
     * Argument keys shared by createDialog and onCreateDialog.
     */
    private static final String KEY_TITLE = "title";
    private static final String KEY_MESSAGE = "message";

    /**
     * A null text leaves that button out of the dialog.
     */
    private String confirmText;
    private View.OnClickListener confirmListener;
    private String cancelText;
    private View.OnClickListener cancelListener;
    private DialogInterface.OnDismissListener dismissListener;
    /**
     * Set by the caller's button listeners to the choice the user made; read when the dialog
     * is dismissed.
     */
    public boolean isOk;

    /**
     * Both ids are resolved to strings immediately, before the arguments are built.
     */
    public static CommonAlertDialog createDialog(int titleId, int messageId) {
        return createDialog(AppResources.getString(titleId), AppResources.getString(messageId));
    }

    public static CommonAlertDialog createDialog(String title, String message) {
        CommonAlertDialog dialog = new CommonAlertDialog();
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putString(KEY_MESSAGE, message);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * The text is resolved when this is called. It affects the dialog only if called before
     * onCreateDialog adds the buttons.
     */
    public void setConformListener(int textId, View.OnClickListener listener) {
        confirmText = AppResources.getString(textId);
        confirmListener = listener;
    }

    public void setCancelListener(int textId, View.OnClickListener listener) {
        cancelText = AppResources.getString(textId);
        cancelListener = listener;
    }

    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
    }

    /**
     * Shows the dialog over the activity; an activity that hosts no fragments, or one already
     * saving its state, shows nothing.
     */
    public void showDialog(Activity activity) {
        if (!(activity instanceof FragmentActivity) || activity.isFinishing()) {
            return;
        }
        // show throws IllegalStateException once the activity has saved its state. The exception
        // is logged and no dialog appears.
        try {
            show(((FragmentActivity) activity).getSupportFragmentManager(), "CommonAlertDialog");
        } catch (IllegalStateException e) {
            Logger.getInstance().saveThrowableLog(CommonAlertDialog.class.getName(), e);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Without arguments, an empty bundle yields null title and message, so neither is shown.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setTitle(args.getString(KEY_TITLE))
                .setMessage(args.getString(KEY_MESSAGE));
        if (confirmText != null) {
            // The real click handling is attached in onStart, because getButton returns the
            // buttons only after the dialog is shown.
            builder.setPositiveButton(confirmText, null);
        }
        if (cancelText != null) {
            builder.setNegativeButton(cancelText, null);
        }
        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        AlertDialog dialog = (AlertDialog) getDialog();
        if (dialog == null) {
            return;
        }
        bindButton(dialog.getButton(AlertDialog.BUTTON_POSITIVE), confirmListener);
        bindButton(dialog.getButton(AlertDialog.BUTTON_NEGATIVE), cancelListener);
    }

    private void bindButton(Button button, View.OnClickListener listener) {
        // getButton gives null for a button that onCreateDialog did not add.
        if (button == null) {
            return;
        }
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
            // Allowing state loss keeps a click that arrives after the state is saved from
            // throwing.
            dismissAllowingStateLoss();
        });
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The fragment's own dismissal runs before the caller's listener.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }
}
