/*
 * Receives the result of a log upload started from the login settings screen: it logs the outcome,
 * hides that screen's progress indicator and shows a success or failure toast.
 */
package windinfo.android.bussiness.login;

import app.resources.StringIds;

import app.common.ToastHelper;

import com.selmetix.log.crash.CrashReportBack;
import com.selmetix.log.log1.Logger;

public class LogUploadCallback implements CrashReportBack {

    public final LogoSettingActivity activity;

    public LogUploadCallback(LogoSettingActivity pActivity) {

        this.activity = pActivity;
    }

    @Override
    public void onResponse(final boolean pSuccess) {
        try {
            Logger.getInstance().saveThrowableLog("上传日志：" + pSuccess);

            // Progress is hidden before either toast, so the indicator clears whatever the
            // outcome.
            activity.hideProgressMum();
            if (pSuccess) {
                ToastHelper.showResId(StringIds.disk_upload_success);
            } else {
                ToastHelper.showResId(StringIds.disk_upload_failed);
            }
        } catch (Throwable tr) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.login.LogoSettingActivity$4", tr);
        }
    }
}
