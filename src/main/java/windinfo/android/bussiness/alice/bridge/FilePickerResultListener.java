package windinfo.android.bussiness.alice.bridge;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.selmetix.log.log1.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

import app.filepicker.FilePickerCallback;

public class FilePickerResultListener implements FilePickerCallback {
    public final FilePickerDelegate owner;
    public final String requestTag;

    public FilePickerResultListener(FilePickerDelegate owner, String requestTag) {
        this.owner = owner;
        this.requestTag = requestTag;
    }

    /**
     * Cancel sends nothing back, unlike onError, which always notifies.
     */
    @Override
    public void onCanceled() {
    }

    @Override
    public void onUrisPicked(@NonNull Uri[] uris) {
        try {
            FilePickerDelegate.accessDoUploadUris(owner, uris, requestTag);
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate$5", e);
        }
    }

    @Override
    public void onError(@NonNull String result) {
        try {
            // The task is built from a null URI and carries requestTag, as on the upload paths. The
            // error JSON is wrapped in an array and sent through the same notifyArray path as results.
            FilePickerDelegate.UploadTask task = FilePickerDelegate.accessBuildTaskFromUri(owner, null);
            if (task != null) {
                task.requestId = requestTag;
            }
            JSONObject object = FilePickerDelegate.accessBuildFailedTaskJson(owner, task, result);
            JSONArray array = FilePickerDelegate.accessWrapInArray(owner, object);
            FilePickerDelegate.accessNotifyArrayToWeb(owner, array);
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.FilePickerDelegate$5", e);
        }

    }
}
