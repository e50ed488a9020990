/*
 * Handles a rollback task for the H5 assets. When AliceH5LoadPolicy reports an effective mode
 * other than ASSETS, the task is logged and reported handled; otherwise
 * H5AssetsManager.rollbackForTask runs with a summary of the task id and two task parameters, and
 * its result is returned after the resulting asset state is logged. Any exception yields false.
 */
package app.bravofen;

import androidx.annotation.NonNull;

import com.selmetix.log.log1.Logger;

import alice.h5.H5AssetsManager;
import app.task2.ReceiptTask;
import app.task2.TaskFilter;
import windinfo.android.h5.AliceH5LoadPolicy;

public final class AliceH5RollbackTask implements TaskFilter {

    @Override
    public boolean accept(@NonNull ReceiptTask taskReceipt) {
        try {
            // A missing parameter shows up as an empty field in the summary rather than as null.
            String reason = truncateText(taskReceipt.getTaskParam("reason"));
            String ticket = truncateText(taskReceipt.getTaskParam("ticket"));
            String summary = "taskId=" + taskReceipt.getTaskId() + ", ticket=" + ticket + ", reason=" + reason;
            try {
                if (AliceH5LoadPolicy.getEffectiveMode() != AliceH5LoadPolicy.EffectiveMode.ASSETS) {
                    Logger.getInstance().writeLog("EasyUpAliceH5RollbackTask", "Alice H5 回退任务无需执行 | biz=AliceH5RollbackTask, result=ignoredUrlMode, " + summary);
                    // Outside ASSETS mode rollbackForTask is never called, yet true is returned so
                    // the task counts as accepted.
                    return true;
                }
                boolean accepted = H5AssetsManager.rollbackForTask(summary);
                // Source and versions are read after the rollback, so the log shows the state it
                // left behind.
                Logger.getInstance().writeLog("EasyUpAliceH5RollbackTask", "Alice H5 回退任务执行结束 | biz=AliceH5RollbackTask, result=" + (accepted ? "success" : "failed") + ", " + summary + ", assetsVersion=" + H5AssetsManager.getAssetsVersion() + ", activeSource=" + H5AssetsManager.getActiveSource() + ", activeVersion=" + H5AssetsManager.getActiveVersion());
                return accepted;
            } catch (Throwable throwable) {
                Logger.getInstance().writeLog("EasyUpAliceH5RollbackTask", "Alice H5 回退任务执行异常 | biz=AliceH5RollbackTask, result=exception, " + summary + ", errorType=" + throwable.getClass().getSimpleName());
                Logger.getInstance().saveThrowableLog("EasyUpAliceH5RollbackTask", throwable);
                return false;
            }
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bravofen.BravoFenAliceH5RollbackTaskHandler", e);
            return false;
        }
    }

    /** Flattens line breaks, trims and caps the text at 128 characters. */
    public static String truncateText(String value) {
        // Same steps as AliceH5PluginBridge.truncate, so fields logged by both classes are
        // flattened and capped alike.
        try {
            if (value == null) {
                return "";
            }
            String singleLine = value.replace('\r', ' ').replace('\n', ' ').trim();
            if (singleLine.length() > 128) {
                return singleLine.substring(0, 128);
            }
            return singleLine;
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bravofen.BravoFenAliceH5RollbackTaskHandler", e);
            return null;
        }
    }
}
