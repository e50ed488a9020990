/*
 * Opens a file picker for a web view's file input and hands the chosen URIs back through the
 * WebView ValueCallback. open forwards to openChooser with an empty MIME type array. openChooser
 * wraps the callback so that whichever of pick, cancel or error comes first is delivered once, and
 * later results are dropped. It returns false only when the callback is null or an unexpected
 * throwable escapes, and true once the request has been taken.
 */
package windinfo.android.bussiness.alice.share;

import android.app.Activity;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import androidx.annotation.NonNull;

import app.filepicker.FilePicker;
import app.filepicker.FilePickerCallback;

import com.selmetix.log.log1.Logger;

import java.util.concurrent.atomic.AtomicBoolean;

import ui.wui.dialog.PermissionDialogHelper;

public final class AliceWebFilePicker {
    public static boolean open(Activity activity, WebChromeClient.FileChooserParams params, ValueCallback<Uri[]> callback) {
        try {
            return openChooser(activity, params, new String[0], callback);
        } catch (Throwable throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.share.AliceWebFilePicker", throwable);
            return false;
        }
    }

    public static boolean openChooser(Activity activity, WebChromeClient.FileChooserParams params, String[] mimeTypes, ValueCallback<Uri[]> callback) {
        try {
            if (callback == null) {
                // With no callback, no result could reach the page, so no picker is opened.
                return false;
            }
            // One flag shared by all three result paths. compareAndSet lets only the first of them
            // call onReceiveValue, even if a cancel follows an error.
            final AtomicBoolean delivered = new AtomicBoolean(false);
            final FilePickerCallback filePickerCallback = new FilePickerCallback() {
                @Override
                public void onUrisPicked(@NonNull Uri[] uris) {
                    try {
                        this.deliver(uris);
                    } catch (Throwable throwable) {
                        Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.share.AliceWebFilePicker$1", throwable);
                    }
                }

                @Override
                public void onCanceled() {
                    try {
                        // Null tells the web view that no file was chosen, so the pending input
                        // still gets an answer.
                        this.deliver(null);
                    } catch (Throwable throwable) {
                        Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.share.AliceWebFilePicker$1", throwable);
                    }
                }

                @Override
                public void onError(@NonNull String message) {
                    try {
                        // Errors are treated like a cancel: the message is dropped and the web
                        // view gets null.
                        this.deliver(null);
                    } catch (Throwable throwable) {
                        Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.share.AliceWebFilePicker$1", throwable);
                    }
                }

                // Hands the result to the web view only once.
                public final void deliver(Uri[] uris) {
                    try {
                        if (delivered.compareAndSet(false, true)) {
                            callback.onReceiveValue(uris);
                        }
                    } catch (Throwable throwable) {
                        Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.share.AliceWebFilePicker$1", throwable);
                    }
                }
            };
            // A finishing or destroyed activity cannot show a picker, so the request is answered
            // at once with a cancel. It still returns true because the callback has been served.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                filePickerCallback.onCanceled();
                return true;
            }
            try {
                // Null params fall back to a single-file pick.
                if (params != null && params.getMode() == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE) {
                    // Multiple mode is used only when params explicitly asks for it. Storage
                    // permission and the extra MIME types are passed the same way in both
                    // branches.
                    FilePicker.INSTANCE.pickMultiple(activity, PermissionDialogHelper.PERMISSION_STORAGE, "*/*", mimeTypes, filePickerCallback);
                } else {
                    FilePicker.INSTANCE.pickFile(activity, PermissionDialogHelper.PERMISSION_STORAGE, "*/*", mimeTypes, filePickerCallback);
                }
                return true;
            } catch (RuntimeException throwable) {
                filePickerCallback.onError("Unable to open file picker");
                return true;
            }
        } catch (Throwable throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.share.AliceWebFilePicker", throwable);
            return false;
        }
    }
}
