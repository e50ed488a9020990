/*
 * Copies the downloaded file into the URI the user picked, on an IO thread, and reports the
 * outcome with a toast. The URI is opened in mode "wt", so an existing document is truncated
 * before writing. On any failure the document is deleted before the error is rethrown, so onFail
 * runs and logs it under AliceFileDownload.
 */
package windinfo.android.bussiness.alicechat;

import android.net.Uri;
import android.provider.DocumentsContract;

import app.common.AppResources;
import app.common.ToastHelper;
import app.resources.StringIds;

import com.blankj.utilcode.util.ThreadUtils;
import com.selmetix.log.log1.Logger;

import core.AppHolder;

public class SaveFileTask extends ThreadUtils.SimpleTask<Boolean> {
    public final SaveFileResultListener listener;
    public final Uri uri;
    public SaveFileTask(final SaveFileResultListener listener, final Uri uri){
        this.listener = listener;
        this.uri = uri;
    }
    @Override
    public Boolean doInBackground() throws Throwable {
        try {
            listener.owner.copyDownloadedFile(listener.file, AppHolder.getContext().getContentResolver()
                    .openOutputStream(uri, "wt"));
            return true;
        } catch (Exception e) {
            // Deletion is best effort; its own failure is logged and the original error is still
            // rethrown.
            try {
                DocumentsContract.deleteDocument(AppHolder.getContext().getContentResolver(), uri);
            } catch (Exception deleteException) {
                Logger.getInstance().saveThrowableLog("AliceFileDownload", deleteException);
            }
            throw e;
        }
    }

    /**
     * Runs only after a successful copy; result is always true here.
     */
    @Override
    public void onSuccess(Boolean result) {
        try {
            ToastHelper.showText(AppResources.getString(StringIds.alice_download_saved));
        } catch (Throwable tr) {
            Logger.getInstance().tryCatchLog(ConfigSettingsJsInterface.class.getName() + "$2$1", tr);
        }
    }

    @Override
    public void onFail(Throwable throwable) {
        try {
            Logger.getInstance().saveThrowableLog("AliceFileDownload", throwable);
            ToastHelper.showText(AppResources.getString(StringIds.alice_download_save_failed));
        } catch (Throwable tr) {
            Logger.getInstance().tryCatchLog(ConfigSettingsJsInterface.class.getName() + "$2$1", tr);
        }
    }
}
