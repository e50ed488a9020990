/*
 * Receives the URIs of a multi-select file pick and passes the whole array, with the request tag,
 * to FilePickerDelegate.accessDoUploadUris. Cancelling does nothing, and any error thrown is
 * logged instead of propagating.
 */
package windinfo.android.bussiness.alice.bridge;

import android.net.Uri;

import com.selmetix.log.log1.Logger;

import app.filepicker.UriPickCallback;

/**
 * 文件多选回调
 */
public class MultiFileResultCallback implements UriPickCallback {
    public final FilePickerDelegate owner;
    public final String requestTag;

    public MultiFileResultCallback(FilePickerDelegate owner, String requestTag) {
        this.owner = owner;
        this.requestTag = requestTag;
    }

    @Override
    public void onCanceled() {
    }

    @Override
    public void onUrisSelected(Uri[] uris) {
        try {
            // The array goes on as received, with no null or empty check here.
            FilePickerDelegate.accessDoUploadUris(owner, uris, requestTag);
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate$3", e);
        }

    }
}
