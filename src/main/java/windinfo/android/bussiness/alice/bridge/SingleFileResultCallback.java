/*
 * Receives one picked file and wraps its URI in a one-element array, so single picks reach
 * FilePickerDelegate.accessDoUploadUris with the request tag just as multi-select picks do.
 * Cancelling does nothing, and errors are logged rather than rethrown.
 */
package windinfo.android.bussiness.alice.bridge;

import android.net.Uri;

import com.selmetix.log.log1.Logger;

import app.filepicker.MediaPickerCallback;

/**
 * 文件单选回调
 */
public class SingleFileResultCallback implements MediaPickerCallback {
    public final FilePickerDelegate owner;
    public final String requestTag;

    public SingleFileResultCallback(FilePickerDelegate owner, String requestTag) {
        this.owner = owner;
        this.requestTag = requestTag;
    }

    @Override
    public void onCanceled() {
    }

    @Override
    public void onPicked(Uri uri) {
        try {
            // A null uri is not checked and would be wrapped and passed on as the array's only
            // element.
            Uri[] uris = new Uri[1];
            uris[0] = uri;
            FilePickerDelegate.accessDoUploadUris(owner, uris, requestTag);
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate$4", e);
        }

    }


}
