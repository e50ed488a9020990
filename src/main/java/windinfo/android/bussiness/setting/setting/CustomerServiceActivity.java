/*
 * Builds the customer-service settings screen and runs three log actions from its rows and dialog.
 * Upload hands the log directory to LogUploader on the CPU pool, and the result comes back through
 * UploadResultCallback and UploadDoneRunnable on the UI thread. Share-to-others zips the logs with
 * a password and posts a Message that handleMessage turns into a WeChat share. The share row zips
 * the logs without a password and offers them through a system share intent. The logZipFile and
 * dbZipFile fields are written on pool threads and read later on the UI thread, so each is only
 * valid after its zip step has finished.
 */
package windinfo.android.bussiness.setting.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import archive.LogZipper;
import app.resources.StringIds;
import app.strings.ColorRes2;
import resource.DimenRes;
import app.sharing.LinkShareBuilder;
import app.skin.ThemeUtils;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ZipUtils;
import com.selmetix.eagle.useraction.UserActionReporter;
import com.selmetix.log.log1.LogHelper;
import com.selmetix.log.log1.Logger;
import com.selmetix.log.log2.WLog2;
import com.selmetix.sky.SkyProcessor;
import com.selmetix.sky.api.data.AuthData;
import com.selmetix.sky.utils.Assist;
import com.selmetix.util.WindFileUtil;

import logupload.LogUploader;

import share.impl.ShareHelper;
import share.model.ShareListener;
import com.selmetix.app.share.ShareChannelEnum;

import app.common.AppResources;
import app.common.PrefsHelper;
import app.common.ServerClock;
import app.common.ThreadHelper;
import app.common.ToastHelper;

import app.format.NumberFormatUtils;

import ui.view.settingitem.IListener;
import ui.view.settingitem.SettingModel;
import ui.view.settingitem.SettingsItem;
import ui.wui.dialog.CommonAlertDialog;

import app.constants.AppConstants;

import core.AppHolder;

import handler.MainHandlers;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.Date;
import java.util.Random;

import windinfo.android.WindInfoInit;
import windinfo.android.common.BaseActivity4WindInfo;

import app.netinfo.NetworkUtils2;

/**
 * Acts as the MainHandlers message and password callback; compressLogs results arrive in
 * handleMessage, and onPasswordEntered starts an upload.
 */
public class CustomerServiceActivity extends BaseActivity4WindInfo implements MainHandlers.Callback, MainHandlers.PasswordCallback {
    /**
     * Root vertical container; applyTheme restyles every item added to it.
     */
    public LinearLayout contentLayout;
    /**
     * Kept as a field so handleMessage and UploadDoneRunnable can refresh its right-hand text with
     * the last upload time.
     */
    public SettingsItem shareLogItem;
    public SettingsItem uploadLogItem;
    /**
     * Set by uploadDatabase just before zipping, and read by the share call once the zip succeeds.
     */
    public File dbZipFile;
    /**
     * Set by compressLogs on the pool thread; handleMessage relies on it when message what is 0.
     */
    public File logZipFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.navigationBar.setTitle(getString(StringIds.service_and_feedback));
        this.contentLayout = new LinearLayout(this);
        this.contentLayout.setOrientation(LinearLayout.VERTICAL);
        this.contentLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        setContentView(this.contentLayout);
        // An empty TextView 15dp high adds a gap above the first row.
        View tmpView = new TextView(this);
        this.contentLayout.addView(tmpView, new ViewGroup.LayoutParams(-1, com.blankj.utilcode.util.SizeUtils.dp2px(15)));
        ViewGroup.LayoutParams listItemParams = new ViewGroup.LayoutParams(-1, getResources().getDimensionPixelSize(DimenRes.dp_50));
        // Action id 4 opens the upload/share dialog rather than uploading directly.
        uploadLogItem = createSettingItem(getString(StringIds.settings_upload_log), new SettingActionListener(4));
        //上次日志上传时间
        String tip = PrefsHelper.getInstance().getString("log_update_time", "");
        // The stored value is whatever the last upload completion or compressLogs share wrote;
        // with nothing stored, the row shows the not-uploaded text.
        if (!TextUtils.isEmpty(tip)) {
            uploadLogItem.setRightText(tip);
        } else {
            uploadLogItem.setRightText(AppResources.getString(StringIds.not_uploaded));
        }
        contentLayout.addView(uploadLogItem, listItemParams);
        // Action id 6 zips without a password and shares through the system chooser.
        shareLogItem = createSettingItem("分享日志", new SettingActionListener(6));
        contentLayout.addView(shareLogItem, listItemParams);

        applyTheme();
    }

    /**
     * Zips the encrypted database file with the log password and shares the archive to WeChat; if
     * the file does not exist, nothing further happens.
     */
    public final void uploadDatabase() {
        try {
            showProgressMum();
            // Zipping runs off the UI thread; the outer catch only covers failures when scheduling
            // the task.
            ThreadHelper.runOnCpuPool(new Runnable() {
                @Override
                public void run() {
                    try {
                        File file = getDatabasePath("WindInfo_Encrypted.db");
                        if (null != file && file.exists()) {
                            WLog2.notifyAppWillExitSync();

                            // Named "W_RZ" plus an eight-digit day, so every zip made on the same
                            // day, database or log, targets the same cache file.
                            String zipName = "W_RZ" + TimeUtils.date2String(new Date(), "yyyyMMdd") + ".zip";
                            File directory = WindFileUtil.getCacheDirectory();
                            dbZipFile = new File(directory, zipName);

                            LogZipper logZipper = new LogZipper();
                            // LogZipper returns 0 on success; any other code is treated as
                            // failure.
                            int ret = logZipper.zip(file.getAbsolutePath(), dbZipFile.getAbsolutePath(), "YOUR_LOG_ZIP_PASSWORD");
                            hideProgressMum();
                            if (ret == 0) { //压缩成功
                                // The share must start from the UI thread, so it is posted there.
                                ThreadHelper.runOnUiThread(() -> ShareHelper.shareParamsToWeChat(CustomerServiceActivity.this, new LinkShareBuilder().withPath(dbZipFile.getAbsolutePath()).getRequest(), shareCallback));
                            } else {
                                ToastHelper.showTextDuration(AppResources.getString(StringIds.operation_failure), Toast.LENGTH_SHORT);
                            }
                        }
                    } catch (Exception ex2) {
                        ex2.printStackTrace();
                        Logger.getInstance().saveThrowableLog(getClass().getName(), ex2);
                    }
                }
            });
        } catch (Exception ex1) {
            ex1.printStackTrace();
            Logger.getInstance().saveThrowableLog(getClass().getName(), ex1);
        }
    }

    /**
     * Static listener shared by all WeChat shares; only failure is handled, with a toast.
     */
    public static final ShareListener shareCallback = new ShareListener() {

        @Override
        public void onShareFailed(String message, String msg, ShareChannelEnum shareSource) {
            ToastHelper.showTextDuration(AppResources.getString(StringIds.share_failed), Toast.LENGTH_SHORT);
        }

    };

    /**
     * Builds a row with the given label on the left, routing taps to the listener.
     */
    public SettingsItem createSettingItem(String s, IListener listener) {
        SettingsItem item = new SettingsItem(this);
        SettingModel model = new SettingModel(2);
        model.leftText = s;
        item.setModel(model);
        item.setListener(listener);
        return item;
    }

    /**
     * Picks the background color for the current theme style, then resets the style of the rows
     * inside contentLayout.
     */
    public void applyTheme() {
        contentLayout.setBackgroundColor(ThemeUtils.getColorByStyle(getResources(), ColorRes2.windinfo_toolbar_bg, ColorRes2.windinfo_toolbar_bg_w));
        SettingsItem.resetItemStyle(contentLayout);
    }

    /**
     * Receives compressLogs results posted via postMessage; the progress indicator is hidden
     * before either branch runs.
     */
    @Override
    public void handleMessage(Message msg) {
        LogHelper.d("handleMessage", "handleMessage === " + msg.what);
        hideProgressMum();
        // On success, shares the password-protected zip and records the current server-clock time
        // as the last upload time, both in prefs and on the row.
        if (msg.what == 0) {
            ShareHelper.shareParamsToWeChat(this, new LinkShareBuilder().withPath(logZipFile.getAbsolutePath()).getRequest(), shareCallback);
            String tip = ServerClock.getInstance().formatNowWith("yyyy-MM-dd HH:mm");
            PrefsHelper.getInstance().putString("log_update_time", tip);
            uploadLogItem.setRightText(tip);
        } else {
            ToastHelper.showText(getString(StringIds.settings_log_file_missing));
        }
    }

    @Override
    public boolean onPasswordEntered(String s) {
        if (TextUtils.isEmpty(s)) {
            ToastHelper.showText(AppResources.getString(StringIds.set_valid_password));
        } else if (NumberFormatUtils.matchesRegex(s.toUpperCase(), "^[A-Za-z0-9]+$")) {
            startUploadLogs(s);
        } else {
            ToastHelper.showTextDuration(AppResources.getString(StringIds.set_valid_password), Toast.LENGTH_SHORT);
        }
        // Returns false on every path.
        return false;

    }

    /**
     * Maps a numeric action id to a row behavior; ids not in the switch do nothing.
     */
    public class SettingActionListener implements IListener {
        public int actionId;

        public SettingActionListener(int anInt) {
            this.actionId = anInt;
        }

        @Override
        public void perform(Event event) {
            switch (this.actionId) {
                case 0:
                    UserActionReporter.report("MINE_PRIVACY_CUSTOMER");
                    break;
                case 2:
                    UserActionReporter.report(AppConstants.HOTLINE_EVENT);
                    callHotline();
                    break;
                case 3:
                    sendFeedbackEmail();
                    break;
                // The dialog's confirm button uploads, and its cancel button shares the
                // password-protected zip instead.
                case 4:
                    CommonAlertDialog dialog = CommonAlertDialog.createDialog(StringIds.tips, StringIds.upload_log_content);
                    dialog.setConformListener(StringIds.settings_upload_log, view -> onUploadLogClick(view));
                    dialog.setCancelListener(StringIds.share_to_others, view -> onShareLogClick(view));
                    dialog.setCancelable(true);
                    dialog.showDialog(CustomerServiceActivity.this);
                    break;
                case 5:
                    uploadDatabase();
                    break;
                case 6:
                    startZipAndShareLogs();
                    break;

            }
        }

        public void callHotline() {
            dialHotline();
        }

        /**
         * Opens a mail composer with a subject and body describing the app, device and user for
         * support.
         */
        public void sendFeedbackEmail() {
            UserActionReporter.report(AppConstants.FEEDBACK_EVENT, null);
            Intent intent = new Intent("android.intent.action.SENDTO");
            StringBuilder subjectBuilder = new StringBuilder();
            // Subject is the app name with "version.versionCode" in corner brackets, then the
            // feedback label and an ideographic space.
            subjectBuilder.append("【").append(AppResources.getString(StringIds.wind_financial_terminal)).append(WindInfoInit.getConfig().getVersion()).append(".").append(WindInfoInit.getConfig().getConfigInfo().getVersionCode()).append("】").append(AppResources.getString(StringIds.user_feedback)).append("　");
            String current = Assist.getCurDate("yyyyMMddHHmmss");
            int random = (new Random()).nextInt(100);
            // Pads the 0–99 random number to two digits: 7 becomes "07" and 42 stays "42", so the
            // subject suffix is the 14-digit timestamp plus two digits.
            if (random < 10) {
                current = current + "0";
            }

            subjectBuilder.append(current).append(random);
            String Android_sys = "Android".concat(Build.VERSION.RELEASE);
            String android_model = android.os.Build.MODEL;
            String net_info = NetworkUtils2.getCarrierName(CustomerServiceActivity.this);
            DisplayMetrics mWindowInfo = new DisplayMetrics();
            CustomerServiceActivity.this.getWindowManager().getDefaultDisplay().getMetrics(mWindowInfo);
            int windowWidth = mWindowInfo.widthPixels;
            int windowHeight = mWindowInfo.heightPixels;
            String surroundingDesc = AppResources.getString(StringIds.email_body_tip);
            // Six blank lines leave room for the user's text, followed by a
            // "release#model#widthxheight#carrier" line.
            String content = "\n" + "\n" + "\n" + "\n" + "\n" + "\n" + surroundingDesc + "\n" + Android_sys + "#" + android_model + "#" + windowWidth + "x" + windowHeight + '#' + net_info;
            AuthData authData = SkyProcessor.getInstance().getAuthData();
            // Login and user names fall back to "--" when missing, so the body always has both
            // lines.
            String loginName = null == authData ? "--" : authData.loginName;
            content = content + "\n" + loginName;
            String userName = SkyProcessor.getInstance().getUserName();
            userName = null == userName ? "--" : userName;
            content = content + "\n" + userName;
            // URLEncoder writes spaces as "+", which mailto does not decode, so they are replaced
            // with %20.
            intent.setData(Uri.parse(String.format("mailto:feedback@helpdesk.example,contact@helpdesk.example?subject=%s&body=%s", new Object[]{URLEncoder.encode(subjectBuilder.toString()).replace("+", "%20"), URLEncoder.encode(content).replace("+", "%20")})));

            try {
                // Failures such as having no mail app are caught and logged instead of crashing
                // the screen.
                CustomerServiceActivity.this.startActivity(intent);
            } catch (Exception ex2) {
                ex2.printStackTrace();
                Logger.getInstance().saveThrowableLog(getClass().getName(), ex2);
            }
        }

        public final void onUploadLogClick(View view) {
            startUploadLogs("YOUR_LOG_ZIP_PASSWORD");
        }

        /**
         * Despite the share label, this goes through compressLogs and handleMessage, which shares
         * to WeChat.
         */
        public final void onShareLogClick(View view) {
            exportLogs();
        }
    }

    public final void exportLogs() {

        compressLogs("YOUR_LOG_ZIP_PASSWORD");
    }

    /**
     * Zips the log directory on the CPU pool with the given password and posts the result code: 0
     * on success, 1 otherwise, including when the log directory does not exist or zipping throws.
     */
    public final void compressLogs(String password) {
        // Shown here and hidden in handleMessage once the posted result arrives.
        showProgressMum(true);
        try {
            ThreadHelper.runOnCpuPool(new Runnable() {
                @Override
                public void run() {
                    try {
                        File topDir = WLog2.getLogTopDir(CustomerServiceActivity.this);
                        // Each path below posts exactly one message, so handleMessage always runs
                        // and clears the progress indicator.
                        if (topDir.exists()) {
                            WLog2.notifyAppWillExitSync();
                            String zipName = "W_RZ" + TimeUtils.date2String(new Date(), "yyyyMMdd") + ".zip";
                            File directory = WindFileUtil.getCacheDirectory();
                            logZipFile = new File(directory, zipName);
                            LogZipper logZipper = new LogZipper();
                            int ret = logZipper.zip(topDir.getAbsolutePath(), logZipFile.getAbsolutePath(), password);
                            Message message = new Message();
                            if (ret == 0) { //压缩成功
                                message.obj = "compress_success";
                                message.what = 0;
                            } else {  //压缩失败
                                message.obj = "compress_failed";
                                message.what = 1;
                            }
                            postMessage(message);
                        } else {
                            Message message = new Message();
                            message.obj = "compress_failed";
                            message.what = 1;
                            postMessage(message);
                        }
                    } catch (Exception ex2) {
                        ex2.printStackTrace();
                        Logger.getInstance().saveThrowableLog(getClass().getName(), ex2);
                        Message message = new Message();
                        message.obj = "compress_failed";
                        message.what = 1;
                        postMessage(message);
                    }
                }
            });
        } catch (Exception ex2) {
            ex2.printStackTrace();
            Logger.getInstance().saveThrowableLog(getClass().getName(), ex2);
        }
    }

    /**
     * Routes the result to handleMessage on the main thread through this activity's handler.
     */
    public final void postMessage(Message message) {
        MainHandlers.forActivity(this).sendMessage(message);
    }

    /**
     * Schedules uploadLogs on the CPU pool.
     */
    public final void startUploadLogs(String password) {
        ThreadHelper.runOnCpuPool(() -> uploadLogs());
    }

    /**
     * Progress is shown before dispatch and hidden by whichever UI-thread handler the worker
     * posts.
     */
    public final void startZipAndShareLogs() {
        showProgressMum(true);
        ThreadHelper.runOnCpuPool(() -> zipAndShareLogs());
    }

    /**
     * Runs on the CPU pool, so every outcome is posted back to the UI thread to hide the progress
     * indicator and report.
     */
    public final void zipAndShareLogs() {
        //压缩日志
        try {
            File topDir = WLog2.getLogTopDir(this);
            if (topDir.exists()) {
                WLog2.notifyAppWillExitSync();
                String zipName = "W_RZ" + TimeUtils.date2String(new Date(), "yyyyMMdd") + ".zip";
                File directory = WindFileUtil.getCacheDirectory();
                File logFile = new File(directory, zipName);
                // ZipUtils packs the directory with no password, unlike compressLogs.
                boolean ret = ZipUtils.zipFile(topDir, logFile);
                //分享
                ThreadHelper.runOnUiThread(() -> shareZipFile(ret, logFile));
            } else {
                // With no log directory there is nothing to share, so the user only gets a failure
                // toast.
                ThreadHelper.runOnUiThread(() -> showOperationFailure());
            }

        } catch (IOException e) {
            // IO errors and other exceptions both end in the same hide-and-toast result.
            ThreadHelper.runOnUiThread(() -> handleZipIoError());
            e.printStackTrace();
            Logger.getInstance().saveThrowableLog(getClass().getName(), e);
        } catch (Exception ex2) {
            ThreadHelper.runOnUiThread(() -> handleZipError());
            ex2.printStackTrace();
            Logger.getInstance().saveThrowableLog(getClass().getName(), ex2);
        }
    }

    public final void handleZipError() {
        hideProgressMum();
        ToastHelper.showTextDuration(AppResources.getString(StringIds.operation_failure), Toast.LENGTH_SHORT);
    }

    public final void handleZipIoError() {
        hideProgressMum();
        ToastHelper.showTextDuration(AppResources.getString(StringIds.operation_failure), Toast.LENGTH_SHORT);
    }

    /**
     * Shares the zip through a content URI, since a raw file path cannot be opened by other apps.
     */
    public final void shareZipFile(boolean ret, File logFile) {
        hideProgressMum();
        if (ret) {
            Intent shareIntent = new Intent("android.intent.action.SEND");
            // FileProvider throws if the authority does not match a declared provider or the file
            // lies outside its configured paths.
            Uri uri = FileProvider.getUriForFile(CustomerServiceActivity.this, getPackageName() + ".file.provider", logFile);
            shareIntent.putExtra("output", uri);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            // The receiving app can then open the content URI.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // The wildcard type lets any receiving app appear in the chooser.
            shareIntent.setDataAndType(uri, "*/*");
            CustomerServiceActivity.this.startActivity(shareIntent);
        } else {
            ToastHelper.showTextDuration(AppResources.getString(StringIds.operation_failure), Toast.LENGTH_SHORT);
        }
    }

    public final void showOperationFailure() {
        hideProgressMum();
        ToastHelper.showTextDuration(AppResources.getString(StringIds.operation_failure), Toast.LENGTH_SHORT);
    }

    /**
     * Hands the whole log directory to LogUploader; completion is reported to
     * UploadResultCallback.
     */
    public final void uploadLogs() {
        showProgressMum();
        try {
            WLog2.notifyAppWillExitSync();
            LogUploader.upload("info", WLog2.getLogTopDir(AppHolder.getContext()), new UploadResultCallback(this));
        } catch (Exception ex2) {
            ex2.printStackTrace();
        }


    }


    /**
     * ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
     * needed.
     */
    public final void dialHotline() {
        try {
            startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:4000000000")));
        } catch (Exception ex2) {
            ex2.printStackTrace();
        }
    }


}
