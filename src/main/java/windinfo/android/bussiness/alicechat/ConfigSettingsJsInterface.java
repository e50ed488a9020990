package windinfo.android.bussiness.alicechat;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.StringIds;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.selmetix.log.log1.LogHelper;
import com.selmetix.log.log1.Logger;
import com.selmetix.log.log2.WLog2;
import com.selmetix.login.ui.LoginJumpParam;
import com.selmetix.sky.SkyProcessor;
import com.selmetix.speech.ISpeechEngine;
import com.selmetix.speech.SpeechApi;
import com.selmetix.util.permission.PermissionRequester;

import loginkit.LoginManager2;

import app.common.AppResources;
import app.common.JsonUtils;
import app.common.PrefsHelper;
import app.common.ToastHelper;

import app.filepicker.FileHelper;
import app.filepicker.FileValidator;

import app.jump.RouteJumper;

import launcher.ActivityLauncher;
import launcher.ActivityResultCallback;

import core.AppHolder;

import executor.MainThreadExecutor;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;

import ui.wui.dialog.PermissionDialogHelper;

import windinfo.android.bussiness.alice.bridge.AlicePrivacyPermissionsHost;
import windinfo.android.bussiness.alice.bridge.AliceSettingsBridge;
import windinfo.android.bussiness.alice.page.AliceOverlayMaskHost;
import windinfo.android.bussiness.login.LoginManager;
import windinfo.android.bussiness.shell.WindJsInterface;
import windinfo.android.bussiness.shell.model.AliceBoxFilesStatusModel;
import windinfo.android.bussiness.shell.model.AliceRecordOptions;
import windinfo.android.bussiness.shell.model.VibrateType;

/**
 * Holds the native chat input menu given at construction; postFavorHtmlUrlListener is set only by
 * the two-argument constructor.
 */
public class ConfigSettingsJsInterface extends WindJsInterface {

    /**
     * Preference key checked by getDeviceInfo: a stored int of 1, which is also the default when
     * nothing is stored, makes getDeviceInfo return null.
     */
    public static final String ALICE_CHAT_DEEP_SEEK_VALUE = "ALICE_CHAT_DEEP_SEEK_VALUE_NEW";

    /**
     * volatile makes a newly bound host visible to bridge calls running on another thread; readers
     * copy it into a local so the null check and the use see the same object.
     */
    @Nullable
    private volatile AlicePrivacyPermissionsHost privacyPermissions;
    /**
     * When unbound, setAliceSetting and getAliceSettings answer with fixed JSON whose "ok" is
     * false.
     */
    @Nullable
    private AliceSettingsBridge aliceSettingsBridge;
    /**
     * May stay null, in which case showMask flags only reach the input menu.
     */
    @Nullable
    private AliceOverlayMaskHost overlayMask;
    /**
     * Driven by most UI methods; it may be null, so every use checks it, and getRecordAuth then
     * falls back to the top activity's context.
     */
    private final AliceImChatInputMenu chatInputMenu;
    /**
     * Null when the one-argument constructor was used, in which case postFavorHtmlUrl does
     * nothing.
     */
    private UrlTagListener postFavorHtmlUrlListener;

    public ConfigSettingsJsInterface(AliceImChatInputMenu inputMenu) {
        this.chatInputMenu = inputMenu;
    }

    public ConfigSettingsJsInterface(AliceImChatInputMenu inputMenu, UrlTagListener postFavorHtmlUrlListener) {
        this.chatInputMenu = inputMenu;
        this.postFavorHtmlUrlListener = postFavorHtmlUrlListener;
    }

    /**
     * Attaches the host consulted by getPrivacyPermission and setPrivacyPermission; passing null
     * detaches it.
     */
    public void bindPrivacyPermissions(@Nullable AlicePrivacyPermissionsHost permissions) {
        try {
            this.privacyPermissions = permissions;
        } catch (Throwable tr) {
            Logger.getInstance().tryCatchLog(ConfigSettingsJsInterface.class.getName(), tr);
        }
    }

    /**
     * Attaches the bridge that setAliceSetting and getAliceSettings forward to; passing null
     * detaches it.
     */
    public void bindAliceSettingsBridge(@Nullable AliceSettingsBridge bridge) {
        try {
            this.aliceSettingsBridge = bridge;
        } catch (Throwable tr) {
            Logger.getInstance().tryCatchLog(ConfigSettingsJsInterface.class.getName(), tr);
        }
    }

    /**
     * Attaches the host that showMask forwards overlay and voice flags to; passing null detaches
     * it.
     */
    public void bindOverlayMask(@Nullable AliceOverlayMaskHost host) {
        try {
            this.overlayMask = host;
        } catch (Throwable tr) {
            Logger.getInstance().tryCatchLog(ConfigSettingsJsInterface.class.getName(), tr);
        }
    }

    /**
     * Only "1" shows and "0" hides the whole input menu; any other value, null included, leaves
     * visibility unchanged. The change is posted to the main thread because bridge calls arrive on
     * another thread.
     */
    private void showNativeBottom(String nativeBottomStatus) {
        try {
            MainThreadExecutor.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (null == chatInputMenu) {
                            return;
                        }

                        if ("1".equals(nativeBottomStatus)) {
                            chatInputMenu.setVisibility(View.VISIBLE);
                        } else if ("0".equals(nativeBottomStatus)) {
                            chatInputMenu.setVisibility(View.GONE);
                        }

                    } catch (Throwable tr) {
                        Logger.getInstance().tryCatchLog(ConfigSettingsJsInterface.class.getName(), tr);
                    }
                }
            });
        } catch (Throwable tr) {
            Logger.getInstance().tryCatchLog(ConfigSettingsJsInterface.class.getName(), tr);
        }
    }

    /**
     * Same "1"/"0" protocol as showNativeBottom, applied to the send button and the text field
     * together; disabling also hides the keyboard, while enabling does not reopen it.
     */
    private void setSendMessageEnable(String sendMessageEnable) {
        try {
            MainThreadExecutor.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (null == chatInputMenu) {
                            return;
                        }

                        if (null == chatInputMenu.getPrimaryMenu()) {
                            return;
                        }

                        // Fetched again after the null check; the enable and disable branches both
                        // act on this one reference.
                        AliceImChatPrimaryMenu primaryMenu = chatInputMenu.getPrimaryMenu();

                        if ("1".equals(sendMessageEnable)) {
                            primaryMenu.setSendButtonEnable(true);
                            primaryMenu.getEditText().setEnabled(true);
                        } else if ("0".equals(sendMessageEnable)) {
                            primaryMenu.setSendButtonEnable(false);
                            primaryMenu.getEditText().setEnabled(false);
                            primaryMenu.hideKeyboard();
                        }

                    } catch (Throwable tr) {
                        Logger.getInstance().tryCatchLog(ConfigSettingsJsInterface.class.getName(), tr);
                    }
                }
            });
        } catch (Throwable tr) {
            Logger.getInstance().tryCatchLog(ConfigSettingsJsInterface.class.getName(), tr);
        }
    }

    /**
     * Hands the parsed model to the primary menu on the main thread; if the menu or its primary
     * menu is missing the update is dropped without notice.
     */
    private void setAliceInputFilesStatus(final AliceBoxFilesStatusModel boxFilesStatusModel) {
        try {
            MainThreadExecutor.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (null == chatInputMenu) {
                            return;
                        }

                        if (null == chatInputMenu.getPrimaryMenu()){
                            return;
                        }

                        chatInputMenu.getPrimaryMenu().setBoxFilesStatus(boxFilesStatusModel);

                    } catch (Throwable tr) {
                        Logger.getInstance().tryCatchLog(ConfigSettingsJsInterface.class.getName(), tr);
                    }
                }
            });
        } catch (Throwable tr) {
            Logger.getInstance().tryCatchLog(ConfigSettingsJsInterface.class.getName(), tr);
        }
    }

    /**
     * Posts the parsed vibration type to the primary menu on the main thread; dropped if either
     * menu is missing.
     */
    private void setVibrateType(final VibrateType type) {
        try {
            MainThreadExecutor.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (null == chatInputMenu) {
                            return;
                        }

                        if (null == chatInputMenu.getPrimaryMenu()){
                            return;
                        }

                        chatInputMenu.getPrimaryMenu().setVibrateType(type);

                    } catch (Throwable tr) {
                        Logger.getInstance().tryCatchLog(ConfigSettingsJsInterface.class.getName(), tr);
                    }
                }
            });
        } catch (Throwable tr) {
            Logger.getInstance().tryCatchLog(ConfigSettingsJsInterface.class.getName(), tr);
        }
    }

    /**
     * Uses the strings "visible" and "hide", unlike the "1"/"0" of the other toggles; any other
     * value is ignored.
     */
    private void showAddFileButton(String addFileBtnStatus) {
        try {
            MainThreadExecutor.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (null == chatInputMenu) {
                            return;
                        }

                        if (null == chatInputMenu.getPrimaryMenu()){
                            return;
                        }

                        if ("visible".equals(addFileBtnStatus)) {
                            chatInputMenu.getPrimaryMenu().setAddFileVisible(true);
                        } else if ("hide".equals(addFileBtnStatus)) {
                            chatInputMenu.getPrimaryMenu().setAddFileVisible(false);
                        }

                    } catch (Throwable tr) {
                        Logger.getInstance().tryCatchLog(ConfigSettingsJsInterface.class.getName(), tr);
                    }
                }
            });
        } catch (Throwable tr) {
            Logger.getInstance().tryCatchLog(ConfigSettingsJsInterface.class.getName(), tr);
        }
    }

    /**
     * Writes logContent at DEBUG level to the AliceChat.txt log via WLog2, prefixed by a newline;
     * callers add their own leading newline as well.
     */
    private void write2Log(String logContent) {
        try {
            WLog2.log(AppHolder.getContext(), WLog2.LogLevel.DEBUG, "AliceChat.txt", "\n" + logContent);
        } catch (Throwable tr) {
            Logger.getInstance().tryCatchLog(ConfigSettingsJsInterface.class.getName(), tr);
        }
    }

    /**
     * Returns true only when RECORD_AUDIO is already granted. Otherwise it shows the explanatory
     * dialog and, on approval, starts the system request, but returns false at once without
     * waiting for either, so a caller such as startSpeechRecognition has to be invoked again after
     * the grant. A missing context or any exception also gives false.
     */
    @JavascriptInterface
    public boolean getRecordAuth() {
        try {
            // A page without the native input menu asks on the activity on top.
            Context context = null != chatInputMenu ? chatInputMenu.getContext() : ActivityUtils.getTopActivity();
            {
                // With neither the menu nor a top activity there is nothing to show a dialog on,
                // so the answer is false.
                if (null == context) {
                    return false;
                }
                final boolean allowed = PermissionRequester.hasPermission(context, Manifest.permission.RECORD_AUDIO);
                if (allowed) {
                    return true;
                }
                String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO};
                String msg = AppResources.getString(StringIds.permission_record_audio_tip);
                // approve comes from the custom dialog; declining ends the flow with no request
                // and no toast.
                PermissionDialogHelper.showCustomizePermissionDialog(context, permissions, msg, approve -> {
                    if (approve) {
                        try {
                            PermissionRequester.requestPermissions(context, permissions, new PermissionRequester.PermissionCallback() {
                                // A grant needs no action here; the page only learns of it by
                                // asking again.
                                @Override
                                public void onPermissionGot() {

                                }

                                // Both denial paths show the same microphone rationale toast.
                                @Override
                                public void onPermissionDenied(String permission) {
                                    try {
                                        ToastHelper.showText(AppResources.getString(StringIds.permission_rationale_microphone));
                                    } catch (Throwable tr) {
                                        Logger.getInstance().tryCatchLog(ConfigSettingsJsInterface.class.getName() + "$5", tr);
                                    }
                                }

                                @Override
                                public void onPermissionDeniedAndNeverAskAgain() {
                                    try {
                                        ToastHelper.showText(AppResources.getString(StringIds.permission_rationale_microphone));
                                    } catch (Throwable tr) {
                                        Logger.getInstance().tryCatchLog(ConfigSettingsJsInterface.class.getName() + "$5", tr);
                                    }
                                }

                            }, AppResources.getString(StringIds.permission_rationale_microphone));
                        } catch (Throwable tr) {
                            Logger.getInstance().tryCatchLog(ConfigSettingsJsInterface.class.getName(), tr);
                        }
                    }
                });
            }
        } catch (Throwable tr) {
            Logger.getInstance().tryCatchLog(ConfigSettingsJsInterface.class.getName(), tr);
        }
        return false;
    }

    /**
     * Maps a normalised type name to a runtime check. "album", "file" and "saveimage" are reported
     * false without any check, and an unknown, empty or null key also falls through to false.
     * "location" counts as granted when either coarse or fine location is held.
     */
    private boolean hasPrivacyPermission(String permissionType) {
        try {
            String key = normalizePermissionType(permissionType);
            if ("recording".equals(key)) {
                return PermissionUtils.isGranted(Manifest.permission.RECORD_AUDIO);
            }
            if ("camera".equals(key)) {
                return PermissionUtils.isGranted(Manifest.permission.CAMERA);
            }
            if ("album".equals(key)) {
                return false;
            }
            if ("location".equals(key)) {
                return PermissionUtils.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)
                        || PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if ("file".equals(key)
                || "saveimage".equals(key)) {
                return false;
            }
            if ("notification".equals(key)) {
                return PermissionUtils.isGranted(Manifest.permission.POST_NOTIFICATIONS);
            }
        } catch (Throwable tr) {
            Logger.getInstance().tryCatchLog(ConfigSettingsJsInterface.class.getName() ,tr);
        }
        return false;
    }

    /**
     * Trims and lower-cases, then strips one pair of matching surrounding quotes, so  "Camera"
     * with spaces becomes camera. Empty or null input gives "". A lone quote character starts and
     * ends with itself, so substring(1, 0) throws, which is caught and gives null; no caller's
     * equals check matches null.
     */
    private String normalizePermissionType(String permissionType) {
        try {
            if (TextUtils.isEmpty(permissionType)) {
                return "";
            }
            String value = permissionType.trim().toLowerCase();
            if ((value.startsWith("\"") && value.endsWith("\""))
                    || (value.startsWith("'") && value.endsWith("'"))) {
                return value.substring(1, value.length() - 1);
            }
            return value;
        } catch (Throwable tr) {
            Logger.getInstance().tryCatchLog(ConfigSettingsJsInterface.class.getName(), tr);
        }
        return null;
    }

    /**
     * Accepts the same keys as hasPrivacyPermission; the types that are reported false without a
     * check ("album", "file", "saveimage") request nothing here either. Requests go through
     * PermissionUtils without a callback, so no result is reported back.
     */
    private void requestPrivacyPermission(String permissionType) {
        try {
            String key = normalizePermissionType(permissionType);
            if ("recording".equals(key)) {
                PermissionUtils.permission(Manifest.permission.RECORD_AUDIO).request();
                return;
            }
            if ("camera".equals(key)) {
                PermissionUtils.permission(Manifest.permission.CAMERA).request();
                return;
            }
            if ("album".equals(key)) {
                return;
            }
            if ("location".equals(key)) {
                PermissionUtils.permission(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION).request();
                return;
            }
            if ("file".equals(key)
                    || "saveimage".equals(key)) {
                return;
            }
            if ("notification".equals(key)) {
                PermissionUtils.permission(Manifest.permission.POST_NOTIFICATIONS).request();
            }
        } catch (Throwable tr) {
            Logger.getInstance().tryCatchLog(ConfigSettingsJsInterface.class.getName() ,tr);
        }
    }

    /**
     * Builds a JSON object of seven booleans from the local checks, then lets a bound host add or
     * overwrite entries through putAll, so the host's value wins on any shared key. Keys keep
     * their reported case, such as "saveImage", and are lower-cased only for matching. A result
     * looks like {"recording":true,"camera":false,...}; null comes back only if building fails.
     */
    @JavascriptInterface
    public String getPrivacyPermission() {
        try {
            JSONObject result = new JSONObject();
            result.put("recording", hasPrivacyPermission("recording"));
            result.put("camera", hasPrivacyPermission("camera"));
            result.put("album", hasPrivacyPermission("album"));
            result.put("location", hasPrivacyPermission("location"));
            result.put("file", hasPrivacyPermission("file"));
            result.put("saveImage", hasPrivacyPermission("saveImage"));
            result.put("notification", hasPrivacyPermission("notification"));
            // Read once so a concurrent rebind cannot swap the host between the null check and
            // putAll.
            AlicePrivacyPermissionsHost host = privacyPermissions;
            if (host != null) {
                result.putAll(host.buildStateJson());
            }
            return result.toString();
        } catch (Throwable tr) {
            Logger.getInstance().tryCatchLog(ConfigSettingsJsInterface.class.getName() ,tr);
        }
        return null;
    }

    /**
     * A type the bound host supports goes to the host as {"permission": type}. Any other type, or
     * no host at all, opens this app's system details settings page on the UI thread instead, and
     * when that page returns, the host captured at call time, if any, receives an empty JSON
     * request.
     */
    @JavascriptInterface
    public void setPrivacyPermission(String type) {
        try {
            AlicePrivacyPermissionsHost host = privacyPermissions;
            if (host != null && host.isSupportedPermission(type)) {
                JSONObject request = new JSONObject();
                request.put("permission", type);
                host.onJsPermissionRequest(request);
                return;
            }
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // Settings are launched from the top activity; a missing, finishing or
                        // destroyed one skips the launch.
                        Activity activity = ActivityUtils.getTopActivity();
                        if (null == activity || activity.isFinishing() || activity.isDestroyed()) {
                            return;
                        }
                        // The package URI points the details screen at this app.
                        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                        ActivityLauncher.getInstance().launch(activity, intent, new ActivityResultCallback() {
                            @Override
                            public void handleResult(int resultCode, Intent data) {
                                try {
                                    // host is the value read when setPrivacyPermission was called,
                                    // so a host bound later is not notified.
                                    if (host != null) {
                                        host.onJsPermissionRequest(new JSONObject());
                                    }
                                } catch (Throwable tr) {
                                    Logger.getInstance().tryCatchLog(ConfigSettingsJsInterface.class.getName() + "$4", tr);
                                }
                            }
                        });
                    } catch (Throwable tr) {
                        Logger.getInstance().tryCatchLog(ConfigSettingsJsInterface.class.getName() ,tr);
                    }
                }
            });
        } catch (Throwable tr) {
            Logger.getInstance().tryCatchLog(ConfigSettingsJsInterface.class.getName() ,tr);
        }
    }

    /**
     * Pushes interim text from the page into the primary menu on the main thread; dropped if
     * either menu is missing.
     */
    @JavascriptInterface
    public void iFlyWebSocketPushText(String resultTextTemp) {
        try {
            String text = "resultTextTemp:" + resultTextTemp;
            MainThreadExecutor.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if(null == chatInputMenu){
                            return;
                        }
                        if (null == chatInputMenu.getPrimaryMenu()){
                            return;
                        }
                        chatInputMenu.getPrimaryMenu().setIfyText(resultTextTemp);
                    } catch (Throwable tr) {
                        Logger.getInstance().tryCatchLog(ConfigSettingsJsInterface.class.getName(), tr);
                    }
                }
            });
        } catch (Throwable tr) {
            Logger.getInstance().tryCatchLog(ConfigSettingsJsInterface.class.getName() ,tr);
        }
    }

    /**
     * Bridge entry for setSendMessageEnable; expects "1" or "0".
     */
    @JavascriptInterface
    public void setAliceChatCanSendMessage(String sendMessageEnable) {
        try {
            setSendMessageEnable(sendMessageEnable);
        } catch (Throwable tr) {
            Logger.getInstance().tryCatchLog(ConfigSettingsJsInterface.class.getName() ,tr);
        }
    }

    /**
     * Returns the bridge's JSON reply as is; without a bridge it returns {"ok":false}, and null if
     * the bridge throws.
     */
    @JavascriptInterface
    public String setAliceSetting(String key, String value) {
        try {
            AliceSettingsBridge host = aliceSettingsBridge;
            if (host == null) {
                return "{\"ok\":false}";
            }
            return host.setSetting(key, value);
        } catch (Throwable tr) {
            Logger.getInstance().tryCatchLog(ConfigSettingsJsInterface.class.getName() ,tr);
        }
        return null;
    }

    /**
     * keys is passed through unparsed; unlike setAliceSetting's fallback, the reply without a
     * bridge also carries "unsupported":true.
     */
    @JavascriptInterface
    public String getAliceSettings(String keys) {
        try {
            AliceSettingsBridge host = aliceSettingsBridge;
            if (host == null) {
                return "{\"ok\":false,\"unsupported\":true}";
            }
            return host.getSettings(keys);
        } catch (Throwable tr) {
            Logger.getInstance().tryCatchLog(ConfigSettingsJsInterface.class.getName() ,tr);
        }
        return null;
    }

    /**
     * Bridge entry for showAddFileButton; expects "visible" or "hide".
     */
    @JavascriptInterface
    public void showAddFilesButton(String addFileBtnStatus) {
        try {
            showAddFileButton(addFileBtnStatus);
        } catch (Throwable tr) {
            Logger.getInstance().tryCatchLog(ConfigSettingsJsInterface.class.getName(), tr);
        }
    }

    /**
     * Downloads downUrl and then offers ways to save the result. An empty URL gives the failure
     * toast at once. The whole flow starts on the main thread, and a missing, finishing or
     * destroyed top activity cancels it before any download.
     */
    @JavascriptInterface
    public void downAliceFile(String fileName, String downUrl) {
        try {
            MainThreadExecutor.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (TextUtils.isEmpty(downUrl)) {
                            ToastHelper.showText(AppResources.getString(StringIds.download_faield));
                            return;
                        }
                        // Captured now and reused when the download finishes;
                        // showDownloadedFileActions checks again that it is still alive.
                        Activity activity = ActivityUtils.getTopActivity();
                        if (null == activity || activity.isFinishing() || activity.isDestroyed()) {
                            return;
                        }
                        String targetName = null;
                        // Only the last path segment of fileName is kept, after backslashes become
                        // slashes, so docs\sub\report.pdf gives report.pdf; an empty name passes
                        // null as the target name.
                        if (!TextUtils.isEmpty(fileName)) {
                            targetName = new File(fileName.replace('\\', '/')).getName();
                        }
                        FileHelper.INSTANCE.downloadFile(downUrl, targetName, new FileValidator() {
                            @Override
                            public void onFailure(@Nullable Exception exception) {
                                try {
                                    LogHelper.i("AliceChat", "downAliceFile failed: " + (exception == null ? "" : exception.getMessage()));
                                    ToastHelper.showText(AppResources.getString(StringIds.download_faield));
                                } catch (Throwable tr) {
                                    Logger.getInstance().tryCatchLog(ConfigSettingsJsInterface.class.getName() + "$1", tr);
                                }
                            }

                            // Returns true to accept the file and posts the save choice to the
                            // main thread with the activity captured at request time; false only
                            // if posting throws.
                            @Override
                            public boolean isAcceptable(@NonNull String filePath, @NonNull String mimeType) {
                                try {
                                    MainThreadExecutor.getInstance().post(() -> openDownloadedFile(activity, filePath));
                                    return true;
                                } catch (Throwable tr) {
                                    Logger.getInstance().tryCatchLog(ConfigSettingsJsInterface.class.getName() + "$1", tr);
                                }
                                return false;
                            }

                            private void openDownloadedFile(Activity activity, String path) {
                                try {
                                    showDownloadedFileActions(activity, new File(path));
                                } catch (Throwable tr) {
                                    Logger.getInstance().tryCatchLog(ConfigSettingsJsInterface.class.getName() + "$1", tr);
                                }
                            }
                        });
                    } catch (Throwable tr) {
                        Logger.getInstance().tryCatchLog(ConfigSettingsJsInterface.class.getName(), tr);
                    }
                }
            });
        } catch (Throwable tr) {
            Logger.getInstance().tryCatchLog(ConfigSettingsJsInterface.class.getName(), tr);
        }
    }

    /**
     * Images get a two-item dialog titled with the file name, where index 0 saves to the album and
     * any other index saves through the file picker; every other file goes straight to the file
     * picker. A finishing or destroyed activity gets nothing.
     */
    private void showDownloadedFileActions(@NonNull Activity activity, File file) {
        try {
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            // With inJustDecodeBounds only the header is read and no pixels are allocated;
            // outMimeType stays null when the file cannot be decoded as an image.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), options);
            String mimeType = options.outMimeType;
            if (mimeType != null && mimeType.startsWith("image/")) {
                new AlertDialog.Builder(activity)
                        .setTitle(file.getName())
                        .setItems(new String[]{
                                AppResources.getString(StringIds.alice_download_save_album),
                                AppResources.getString(StringIds.alice_download_save_file)
                        }, (dialog, which) -> {
                            try {
                                if (which == 0) {
                                    // The MIME type found by the bounds decode is reused for the
                                    // MediaStore row.
                                    saveDownloadedImage(file, options.outMimeType);
                                } else {
                                    saveDownloadedFile(activity, file);
                                }
                            } catch (Throwable tr) {
                                Logger.getInstance().tryCatchLog(ConfigSettingsJsInterface.class.getName(), tr);
                            }
                        })
                        .show();
                return;
            }
            saveDownloadedFile(activity, file);
        } catch (Throwable tr) {
            Logger.getInstance().tryCatchLog(ConfigSettingsJsInterface.class.getName(), tr);
        }
    }

    /**
     * Below Android 10 (API 29, Q) the album copy is not used; the image goes through the
     * create-document picker on the current top activity instead, skipped if that activity is
     * gone.
     */
    private void saveDownloadedImage(File file, String mimeType) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                Activity activity = ActivityUtils.getTopActivity();
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    saveDownloadedFile(activity, file);
                }
            } else {
                saveDownloadedImageToAlbum(file, mimeType);
            }
        } catch (Throwable tr) {
            Logger.getInstance().tryCatchLog(ConfigSettingsJsInterface.class.getName(), tr);
        }
    }

    /**
     * Runs the MediaStore copy on an IO thread; the result toast comes from the task callbacks,
     * and failures are also logged under AliceImageDownload.
     */
    private void saveDownloadedImageToAlbum(File file, String mimeType) {
        try {
            ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Uri>() {
                @Override
                public Uri doInBackground() throws Throwable {
                    return copyDownloadedImageToAlbum(file, mimeType);
                }

                @Override
                public void onSuccess(Uri result) {
                    try {
                        ToastHelper.showText(AppResources.getString(StringIds.success_save2album));
                    } catch (Throwable tr) {
                        Logger.getInstance().tryCatchLog(ConfigSettingsJsInterface.class.getName() + "$3", tr);
                    }
                }

                @Override
                public void onFail(Throwable throwable) {
                    try {
                        Logger.getInstance().saveThrowableLog("AliceImageDownload", throwable);
                        ToastHelper.showText(AppResources.getString(StringIds.save2album_failed));
                    } catch (Throwable tr) {
                        Logger.getInstance().tryCatchLog(ConfigSettingsJsInterface.class.getName() + "$3", tr);
                    }
                }
            });
        } catch (Throwable tr) {
            Logger.getInstance().tryCatchLog(ConfigSettingsJsInterface.class.getName(), tr);
        }
    }

    /**
     * Inserts a pending row into external images under Pictures/WindAlice, streams the file into
     * it, then clears IS_PENDING to publish it. While IS_PENDING is 1 the entry stays hidden from
     * other apps. If copying or publishing fails, the row is deleted and the error rethrown, so no
     * half-written image is left. The version check repeats the caller's guard because
     * RELATIVE_PATH and IS_PENDING exist only from Q.
     */
    private Uri copyDownloadedImageToAlbum(File file, String mimeType) throws IOException {
        Context context = AppHolder.getContext();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            throw new IOException("Android 8\u30019 \u8bf7\u4f7f\u7528\u7cfb\u7edf\u6587\u4ef6\u9009\u62e9\u5668\u4fdd\u5b58");
        }
        ContentValues values = new ContentValues();
        values.put(android.provider.MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(android.provider.MediaStore.MediaColumns.MIME_TYPE, mimeType);
        values.put(android.provider.MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/WindAlice");
        values.put(android.provider.MediaStore.MediaColumns.IS_PENDING, 1);
        Uri uri = context.getContentResolver()
                .insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // A null URI means the provider refused the insert, so there is nothing to write to or
        // delete.
        if (uri == null) {
            throw new IOException("\u65e0\u6cd5\u521b\u5efa\u76f8\u518c\u6587\u4ef6");
        }
        try {
            copyDownloadedFile(file, context.getContentResolver().openOutputStream(uri));
            values.clear();
            values.put(android.provider.MediaStore.MediaColumns.IS_PENDING, 0);
            // Exactly one row must change; any other count is a failure and leads to the delete
            // below.
            if (context.getContentResolver().update(uri, values, null, null) != 1) {
                throw new IOException("\u65e0\u6cd5\u53d1\u5e03\u76f8\u518c\u6587\u4ef6");
            }
            return uri;
        } catch (Exception e) {
            context.getContentResolver().delete(uri, null, null);
            throw e;
        }
    }

    /**
     * Guesses the MIME type from the file extension, so report.PDF gives pdf and application/pdf,
     * and an unknown extension falls back to application/octet-stream. The system create-document
     * picker is then opened with the file name as the suggested title, and SaveFileResultListener
     * writes the bytes to the chosen URI.
     */
    private void saveDownloadedFile(Activity activity, File file) {
        try {
            String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.ROOT));
            Intent createDocument = new Intent(Intent.ACTION_CREATE_DOCUMENT)
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .setType(mimeType == null ? "application/octet-stream" : mimeType)
                    .putExtra(Intent.EXTRA_TITLE, file.getName());
            // With no app able to handle ACTION_CREATE_DOCUMENT, a toast is shown instead of
            // launching.
            if (createDocument.resolveActivity(activity.getPackageManager()) == null) {
                ToastHelper.showText(AppResources.getString(StringIds.alice_download_save_unavailable));
                return;
            }
            ActivityLauncher.getInstance().launch(activity, createDocument, new SaveFileResultListener(this, file));
        } catch (Throwable tr) {
            Logger.getInstance().tryCatchLog(ConfigSettingsJsInterface.class.getName(), tr);
        }
    }

    /**
     * Package-private and final; SaveFileTask calls it on its owner. Copies sourceFile into
     * outputStream in 8 KB chunks, and try-with-resources closes both streams, including the one
     * passed in, on success or failure. A null stream is rejected with IOException before the
     * source is opened.
     */
    final void copyDownloadedFile(File sourceFile, OutputStream outputStream) throws IOException {
        if (outputStream == null) {
            throw new IOException("\u65e0\u6cd5\u6253\u5f00\u4fdd\u5b58\u4f4d\u7f6e");
        }
        try (OutputStream target = outputStream) {
            try (FileInputStream inputStream = new FileInputStream(sourceFile)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = inputStream.read(buffer)) != -1) {
                    target.write(buffer, 0, read);
                }
            }
        }
    }

    /**
     * "0" hides and "1" shows the history entry of the primary menu; other values do nothing.
     */
    @JavascriptInterface
    public void showHistoryQAButton(String status) {
        try {
            try {
                if (null == chatInputMenu){
                    return;
                }
                if (null == chatInputMenu.getPrimaryMenu()){
                    return;
                }

                if(TextUtils.equals(status, "0")){
                    chatInputMenu.getPrimaryMenu().setHistoryQaVisible(false);
                }else if(TextUtils.equals(status, "1")){
                    chatInputMenu.getPrimaryMenu().setHistoryQaVisible(true);
                }
            } catch (Exception e) {
                Logger.getInstance().saveThrowableLog(getClass().getName(), e);
            }
        } catch (Throwable tr) {
            Logger.getInstance().tryCatchLog(ConfigSettingsJsInterface.class.getName(), tr);
        }
    }

    /**
     * Logs the raw JSON, parses it into AliceBoxFilesStatusModel and passes it on; empty input or
     * a parse giving null is ignored.
     */
    @JavascriptInterface
    public void inputBoxFilesStatus(String json) {
        try {
            try {
                LogHelper.d("AliceChat", "inputBoxFilesStatus json=" + json);

                if (!TextUtils.isEmpty(json)) {
                    AliceBoxFilesStatusModel boxFilesStatusModel = JsonUtils.fromJson(json, AliceBoxFilesStatusModel.class);
                    if(null == boxFilesStatusModel){
                        return;
                    }
                    setAliceInputFilesStatus(boxFilesStatusModel);
                }

            }catch (Exception e) {
                Logger.getInstance().saveThrowableLog(getClass().getName(), e);
            }
        } catch (Throwable tr) {
            Logger.getInstance().tryCatchLog(ConfigSettingsJsInterface.class.getName(), tr);
        }
    }

    /**
     * Parses the JSON into a VibrateType and forwards it; empty JSON or a null parse does nothing.
     */
    @JavascriptInterface
    public void vibrateShort(String json) {
        try {
            try {
                if (!TextUtils.isEmpty(json)) {
                    VibrateType vibrateType = JsonUtils.fromJson(json, VibrateType.class);
                    if(null == vibrateType){
                        return;
                    }
                    setVibrateType(vibrateType);
                }
            }catch (Exception e) {
                Logger.getInstance().saveThrowableLog(getClass().getName(), e);
            }
        } catch (Throwable tr) {
            Logger.getInstance().tryCatchLog(ConfigSettingsJsInterface.class.getName(), tr);
        }
    }


    /**
     * Answers "1" or "0" as a string for the page, or null if the login check throws.
     */
    @Nullable
    @JavascriptInterface
    public String isloginApp() {
        try {
            boolean login = SkyProcessor.isLoggedIn();
            return login ? "1" : "0";
        } catch (Throwable tr) {
            Logger.getInstance().tryCatchLog(ConfigSettingsJsInterface.class.getName(), tr);
        }
        return null;
    }

    /**
     * Starts manual login from the top activity on the main thread with default jump parameters;
     * nothing happens if the top activity is missing or finishing.
     */
    @JavascriptInterface
    public void gotoLogin() {
        try {
            MainThreadExecutor.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        Activity topActivity = ActivityUtils.getTopActivity();
                        if (null == topActivity || topActivity.isFinishing()) {
                            return;
                        }
                        LoginJumpParam loginJumpParam = new LoginJumpParam();
                        LoginManager2.INSTANCE.startManualLogin(topActivity, loginJumpParam);
                    } catch (Throwable tr) {
                        Logger.getInstance().tryCatchLog(ConfigSettingsJsInterface.class.getName(), tr);
                    }
                }
            });

        } catch (Throwable tr) {
            Logger.getInstance().tryCatchLog(ConfigSettingsJsInterface.class.getName(), tr);
        }
    }

    /**
     * Runs the logout on the main thread; the page gets no result.
     */
    @JavascriptInterface
    public void logout() {
        try {
            MainThreadExecutor.getInstance().post(() -> {
                try {
                    LoginManager.INSTANCE.logout();
                } catch (Throwable tr) {
                    Logger.getInstance().tryCatchLog(ConfigSettingsJsInterface.class.getName(), tr);
                }
            });
        } catch (Throwable tr) {
            Logger.getInstance().tryCatchLog(ConfigSettingsJsInterface.class.getName(), tr);
        }
    }

    /**
     * Otherwise returns JSON with the lower-cased Build.MANUFACTURER and the fixed os value
     * Android, or null if building fails.
     */
    @JavascriptInterface
    public String getDeviceInfo() {

        try {
            if(PrefsHelper.getInstance().getInt(ALICE_CHAT_DEEP_SEEK_VALUE,1) == 1){
                return null;
            }
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("manufacturer", Build.MANUFACTURER.toLowerCase());
                jsonObject.put("os", "Android");
                return jsonObject.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable tr) {
            Logger.getInstance().tryCatchLog(ConfigSettingsJsInterface.class.getName(), tr);
        }
        return null;
    }

    /**
     * Reads liveId from the JSON and, when it is positive and the input menu exists, navigates the
     * fixed route using the menu's context, with liveId added as a string extra. A missing liveId
     * reads as 0 and does nothing.
     */
    @JavascriptInterface
    public void joinLive( String liveJson,String neverRepeat) {

        try {
            try {

                JSONObject jsonObject = JSON.parseObject(liveJson);
                if(null != jsonObject){
                    int liveId = jsonObject.getIntValue("liveId");
                    if(liveId > 0 && null != chatInputMenu){
                        RouteJumper.INSTANCE.functionRoute("922601750003", postcard -> {
                            try {
                                postcard.withString("liveId", String.valueOf(liveId));
                            } catch (Throwable tr) {
                                Logger.getInstance().tryCatchLog(ConfigSettingsJsInterface.class.getName(), tr);
                            }
                        }).navigate(chatInputMenu.getContext());
                    }
                }
            }catch (Exception e) {
                Logger.getInstance().saveThrowableLog(getClass().getName(), e);
            }

        } catch (Throwable tr) {
            Logger.getInstance().tryCatchLog(ConfigSettingsJsInterface.class.getName(), tr);
        }
    }

    /**
     * Logs, then posts stopRecording to the primary menu on the main thread; ignored if either
     * menu is missing.
     */
    @JavascriptInterface
    public void stopRecord() {
        try {
            try {
                LogHelper.d("AliceChat", "inputBoxFilesStatus json=");
                Logger.getInstance().writeLog("AliceChat", "stopRecord=");

                MainThreadExecutor.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if(null == chatInputMenu){
                                return;
                            }
                            if (null == chatInputMenu.getPrimaryMenu()){
                                return;
                            }
                            chatInputMenu.getPrimaryMenu().stopRecording();
                        } catch (Throwable tr) {
                            Logger.getInstance().tryCatchLog(ConfigSettingsJsInterface.class.getName(), tr);
                        }
                    }
                });

            } catch (Exception e) {
                Logger.getInstance().saveThrowableLog(getClass().getName(), e);
            }

        }catch (Throwable tr) {
            Logger.getInstance().tryCatchLog(ConfigSettingsJsInterface.class.getName(), tr);
        }
    }

    /**
     * Parses AliceRecordOptions from the page JSON and hands them to the private overload; empty
     * JSON or a null parse starts nothing.
     */
    @JavascriptInterface
    public void startRecord(String json) {
        try {
            try {
                LogHelper.d("AliceChat", "startRecord json=" + json);
                Logger.getInstance().writeLog("AliceChat", "startRecord json=" + json);
                if (!TextUtils.isEmpty(json)) {
                    AliceRecordOptions aliceRecordOptions = JsonUtils.fromJson(json, AliceRecordOptions.class);
                    if(null == aliceRecordOptions){
                        return;
                    }
                    startRecord(aliceRecordOptions);
                }
            }catch (Exception e) {
                Logger.getInstance().saveThrowableLog(getClass().getName(), e);
            }

        }catch (Throwable tr) {
            Logger.getInstance().tryCatchLog(ConfigSettingsJsInterface.class.getName(), tr);
        }
    }

    /**
     * Asks the primary menu on the main thread to start recording audio with the given options;
     * dropped if either menu is missing.
     */
    private void startRecord(AliceRecordOptions aliceRecordOptions) {
        try {
            MainThreadExecutor.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if(null == chatInputMenu){
                            return;
                        }
                        if (null == chatInputMenu.getPrimaryMenu()){
                            return;
                        }
                        chatInputMenu.getPrimaryMenu().requestRecordAudio(aliceRecordOptions);
                    } catch (Throwable tr) {
                        Logger.getInstance().tryCatchLog(ConfigSettingsJsInterface.class.getName(), tr);
                    }
                }
            });
        } catch (Throwable tr) {
            Logger.getInstance().tryCatchLog(ConfigSettingsJsInterface.class.getName(), tr);
        }

    }

    /**
     * The recognised text goes back to the page that asked (window.onSpeechRecognitionResult), and
     * to the native voice input when the page has one.
     */
    private final ISpeechEngine.Callback speechCallback = new ISpeechEngine.Callback() {
        @Override
        public void onFinalResult(String text) {
            if (chatInputMenu != null && chatInputMenu.getPrimaryMenu() != null) {
                chatInputMenu.getPrimaryMenu().setIfyText(text);
            }
            callPage("onSpeechRecognitionResult", text);
        }

        // Errors are only written to the AliceChat log; the page is not told.
        @Override
        public void onError(int code, String message) {
            write2Log("\n speech error " + code + ": " + message);
        }

        @Override
        public void onRecordingStopped() {
        }
    };

    /**
     * Starts recording only if getRecordAuth reports the permission already granted, so a first
     * call that shows the permission dialog does not start and the page has to call again after
     * the grant. The callback is set before each start so results go to speechCallback.
     */
    @JavascriptInterface
    public void startSpeechRecognition() {
        try {
            boolean recordAuth = getRecordAuth();
            write2Log("\n startSpeechRecognition \u5f00\u59cb\u8bc6\u522b");
            if (recordAuth) {
                SpeechApi.INSTANCE.setCallback(speechCallback);
                SpeechApi.INSTANCE.startRecording();
            } else {
                write2Log("\n startSpeechRecognition \u6ca1\u6743\u9650");
            }
        } catch (Exception e) {
            write2Log("\n stopSpeechRecognition \u5f02\u5e38: " + e.getMessage());
        } catch (Throwable tr) {
            Logger.getInstance().tryCatchLog(ConfigSettingsJsInterface.class.getName(), tr);
        }
    }

    /**
     * Stops recording through SpeechApi and logs the stop; an Exception is logged to the AliceChat
     * log instead.
     */
    @JavascriptInterface
    public void stopSpeechRecognition() {
        try {
            SpeechApi.INSTANCE.stopRecording();
            write2Log("\n stopSpeechRecognition \u505c\u6b62\u8bc6\u522b");
        } catch (Exception e) {
            write2Log("\n stopSpeechRecognition \u5f02\u5e38: " + e.getMessage());
        } catch (Throwable tr) {
            Logger.getInstance().tryCatchLog(ConfigSettingsJsInterface.class.getName(), tr);
        }
    }

    /**
     * Cancels through SpeechApi.cancel and logs it separately from a stop.
     */
    @JavascriptInterface
    public void cancelSpeechRecognition() {
        try {
            SpeechApi.INSTANCE.cancel();
            write2Log("\n cancelSpeechRecognition \u5f3a\u5236\u53d6\u6d88");
        } catch (Exception e) {
            write2Log("\n cancelSpeechRecognition \u5f02\u5e38: " + e.getMessage());
        } catch (Throwable tr) {
            Logger.getInstance().tryCatchLog(ConfigSettingsJsInterface.class.getName(), tr);
        }
    }

    /**
     * Values starting with "overlay:" go, whole string included, only to the overlay host and
     * never reach the input menu. Any other non-null value goes to the host as a voice flag and
     * then, when it is "0" or "1", toggles the primary menu. For example "overlay:1" only posts an
     * overlay flag, while "1" posts a voice flag and calls notifyMenuToggled(true).
     */
    @JavascriptInterface
    public void showMask(String status) {
        try {
            try {
                if (status != null && status.startsWith("overlay:")) {
                    AliceOverlayMaskHost host = overlayMask;
                    if (host != null) {
                        host.postOverlayFlag(status);
                    }
                    return;
                }
                AliceOverlayMaskHost host = overlayMask;
                if (host != null && status != null) {
                    host.postVoiceFlag(status);
                }
                if (null == chatInputMenu) {
                    return;
                }

                if (null == chatInputMenu.getPrimaryMenu()){
                    return;
                }

                if(TextUtils.equals(status, "0")){
                    chatInputMenu.getPrimaryMenu().notifyMenuToggled(false);
                }else if(TextUtils.equals(status, "1")) {
                    chatInputMenu.getPrimaryMenu().notifyMenuToggled(true);
                }
            } catch (Exception e) {
                Logger.getInstance().saveThrowableLog(getClass().getName(), e);
            }
        } catch (Throwable tr) {
            Logger.getInstance().tryCatchLog(ConfigSettingsJsInterface.class.getName(), tr);
        }
    }

    /**
     * Bridge entry that forwards to showNativeBottom.
     */
    @JavascriptInterface
    public void aliceChatroomShowBottom(String nativeBottomStatus) {
        try {
            showNativeBottom(nativeBottomStatus);
        } catch (Throwable tr) {
            Logger.getInstance().tryCatchLog(ConfigSettingsJsInterface.class.getName(), tr);
        }
    }

    /**
     * Forwards url and logo to the listener on the main thread; does nothing when no listener was
     * given.
     */
    @JavascriptInterface
    public void postFavorHtmlUrl(String url, String logo) {
        try {
            LogUtils.d("jsmith-html","postFavorHtmlUrl");
            MainThreadExecutor.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if(null != postFavorHtmlUrlListener){
                            postFavorHtmlUrlListener.accept(url, logo);
                        }
                    } catch (Throwable tr) {
                        Logger.getInstance().tryCatchLog(ConfigSettingsJsInterface.class.getName(), tr);
                    }
                }
            });
        } catch (Throwable tr) {
            Logger.getInstance().tryCatchLog(ConfigSettingsJsInterface.class.getName(), tr);
        }
    }
}
