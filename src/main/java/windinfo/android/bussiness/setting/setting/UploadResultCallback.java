/*
 * Receives LogUploader's boolean result, logs it, and hands it to UploadDoneRunnable on the UI
 * thread, since the uploader may call back from any thread.
 */
package windinfo.android.bussiness.setting.setting;

import com.selmetix.log.crash.CrashReportBack;
import com.selmetix.log.log1.Logger;

import app.common.ThreadHelper;

/**
 * Holds a reference to the activity so UploadDoneRunnable can update its progress indicator and
 * upload row.
 */
public class UploadResultCallback implements CrashReportBack {
    public final CustomerServiceActivity activity;

    public UploadResultCallback(CustomerServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(boolean b) {
        Logger.getInstance().saveThrowableLog("上传日志："+b);
        // The result is passed on unchanged; true gives the success toast.
        ThreadHelper.runOnUiThread(new UploadDoneRunnable(this, b));
    }

}
