/*
 * Uploads the app's log directory when a task arrives and blocks the calling thread until
 * LogUploader's callback answers or sixty seconds pass, returning the callback's flag. The latch
 * and the atomic flag are the state shared between the callback and the waiting thread; a missing
 * directory, timeout, interrupt or exception all give false.
 */
package app.bravofen;

import androidx.annotation.NonNull;

import com.selmetix.log.crash.CrashReportBack;
import com.selmetix.log.log1.Logger;
import com.selmetix.log.log2.WLog2;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import core.AppHolder;
import logupload.LogUploader;
import app.task2.ReceiptTask;
import app.task2.TaskFilter;

public final class LogUploadTask implements TaskFilter {

    @Override
    public boolean accept(@NonNull ReceiptTask taskReceipt) {
        try {
            // A count of one means the single onResponse call releases the wait.
            CountDownLatch latch = new CountDownLatch(1);
            AtomicBoolean success = new AtomicBoolean(false);
            try {
                // Runs before the directory is looked up and the upload starts.
                WLog2.notifyAppWillExitSync();
                File logDir = WLog2.getLogTopDir(AppHolder.getContext());
                if (logDir == null || !logDir.exists()) {
                    Logger.getInstance().writeLog("BravoFenLogUploadTask", "日志目录不存在");
                    return false;
                }
                LogUploader.upload("info", logDir, new CrashReportBack() {
                    @Override
                    public void onResponse(boolean flag) {
                        try {
                            success.set(flag);
                            latch.countDown();
                        } catch (Throwable throwable) {
                            Logger.getInstance().tryCatchLog("windinfo.android.bravofen.BravoFenLogUploadTaskHandler$1", throwable);
                        }
                    }
                });
                // Wait for the upload callback, at most one minute
                if (!latch.await(60, TimeUnit.SECONDS)) {
                    // A callback arriving after the timeout still sets success, but nothing reads
                    // it any more.
                    Logger.getInstance().writeLog("BravoFenLogUploadTask", "日志上报回调超时");
                    return false;
                }
                return success.get();
            } catch (InterruptedException e) {
                // Restores the interrupt flag that await cleared, so code up the stack can still
                // see it.
                Thread.currentThread().interrupt();
                Logger.getInstance().writeLog("BravoFenLogUploadTask", "日志上报被中断");
                return false;
            } catch (Throwable throwable) {
                Logger.getInstance().saveThrowableLog("BravoFenLogUploadTask", throwable);
                return false;
            }
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bravofen.BravoFenLogUploadTaskHandler", e);
            return false;
        }
    }
}
