/*
 * Handles a camera capture result for a web upload request. A picked URI is wrapped in a
 * one-element array and passed with requestTag to FilePickerDelegate.accessDoUploadUris, and a
 * permission denial shows the camera rationale text in an alert. Cancelling does nothing, and any
 * error thrown in either handler is logged rather than rethrown.
 */
package windinfo.android.bussiness.alice.bridge;

import android.net.Uri;

import com.selmetix.log.log1.Logger;
import com.selmetix.util.alertutil.AlertUtils;

import app.strings.StringIds;
import app.common.AppResources;

import java.util.List;

import app.filepicker.FileSelectCallback;

public class CameraPermissionListener implements FileSelectCallback {
    public final FilePickerDelegate owner;
    public final String requestTag;

    public CameraPermissionListener(FilePickerDelegate owner, String requestTag) {
        this.owner = owner;
        this.requestTag = requestTag;
    }

    @Override
    public void onCanceled() {
    }

    @Override
    public void onPicked(Uri uri, String realPath) {
        try {
            // realPath is ignored; only the URI goes to the shared upload path used by the other
            // picker callbacks.
            Uri[] uris = new Uri[1];
            uris[0] = uri;
            FilePickerDelegate.accessDoUploadUris(owner, uris, requestTag);
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate$6", e);
        }

    }

    @Override
    public void onDenied(List<String> grantedList, List<String> deniedList) {
        try {
            // Both permission lists are ignored, so any denial shows the same fixed text.
            String permission = AppResources.getString(StringIds.permission_rationale_camera);
            AlertUtils.INSTANCE.showAlert(permission);
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate$6", e);
        }

    }
}
