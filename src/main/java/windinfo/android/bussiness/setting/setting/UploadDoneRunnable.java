/*
 * Finishes a log upload on the UI thread: stores the current server-clock time as the last upload
 * time, hides the activity's progress indicator, refreshes the upload row and shows a success or
 * failure toast.
 */
package windinfo.android.bussiness.setting.setting;

import android.text.TextUtils;

import app.resources.StringIds;

import app.common.AppResources;
import app.common.PrefsHelper;
import app.common.ServerClock;
import app.common.ToastHelper;

public class UploadDoneRunnable implements Runnable {
    public final boolean success;
    public final UploadResultCallback callback;

    public UploadDoneRunnable(UploadResultCallback callback, boolean success) {
        this.callback = callback;
        this.success = success;
    }

    @Override
    public void run() {
        // The time is stored whether or not the upload succeeded.
        String tip = ServerClock.getInstance().formatNowWith("yyyy-MM-dd HH:mm");
        PrefsHelper.getInstance().putString("log_update_time", tip);
        callback.activity.hideProgressMum();
        // The not-uploaded fallback applies only if formatting the time yields an empty string.
        if (!TextUtils.isEmpty(tip)) {
            if (callback.activity.uploadLogItem != null) {
                callback.activity.uploadLogItem.setRightText(tip);
            }
        } else {
            if (callback.activity.uploadLogItem != null) {
                callback.activity.uploadLogItem.setRightText(AppResources.getString(StringIds.not_uploaded));
            }

        }

        // Only the toast depends on the upload result.
        if (success) {
            ToastHelper.showResId(StringIds.disk_upload_success);
        } else {
            ToastHelper.showResId(StringIds.disk_upload_failed);
        }
    }
}
