/*
 * Shows a toast from either literal text or a string resource id, with -1 meaning no resource.
 * Empty text with no resource shows nothing. Text takes precedence over the resource, any toast
 * already showing is cancelled first, and a length of 1 selects the long duration while any other
 * value gives the short one.
 */
package app.common;

import android.text.TextUtils;

import androidx.annotation.StringRes;

import com.blankj.utilcode.util.ToastUtils;

public class ToastHelper {
    public static void showResId(@StringRes int resId) {
        showResIdDuration(resId, 0);
    }

    public static void showResIdDuration(@StringRes int resId, int length) {
        showMessage(null, resId, length);
    }

    public static void showText(String text) {
        showTextDuration(text, 0);
    }

    public static void showTextDuration(String text, int length) {
        showMessage(text, -1, length);
    }

    public static void showMessage(String text, @StringRes int resId, int length) {
        if (TextUtils.isEmpty(text) && resId == -1) {
            return;
        }
        displayToast(text, resId, length);
    }

    public static void displayToast(String text, @StringRes int resId, int length) {
        if (TextUtils.isEmpty(text)) {
            if (resId == -1) {
                return;
            }
            text = StringDecryptor.getStringRes(resId);
        }
        ToastUtils.cancel();
        if (length == 1) {
            ToastUtils.showLong(text);
        } else {
            ToastUtils.showShort(text);
        }
    }
}
