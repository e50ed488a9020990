/*
 * Backs a login settings screen whose controls write straight to shared preferences and, for the
 * log and account switches, to the matching AppSwitches flags as well. Two spinners map their
 * positions through parallel arrays: the site spinner stores a forced site id, and the server-type
 * spinner turns a position into a sky tag, then clears the file cache and reloads the server
 * manager. Static helpers read the stored values back with defaults, so other code can query them
 * without an instance. Log upload runs on a CPU pool thread and reports through LogUploadCallback,
 * which hides the progress shown here. The handlers catch Throwable and log it, so a failing
 * control leaves the screen open.
 */
package windinfo.android.bussiness.login;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.strings.LayoutRes2;
import app.resources.DrawableRes2;
import app.resources.StringIds;
import app.resources.ViewIds;

import app.common.AppResources;
import app.common.ConvertUtils2;
import app.common.PrefsHelper;
import app.common.ThreadHelper;
import app.common.ToastHelper;

import app.config.IpConfigFlagUtils;
import app.config.SkyConfigLoader;

import app.cache.FileCacheManager;
import share.ShareFacade;
import core.AppHolder;
import logupload.LogUploader;
import server.ServerManager;
import share.model.ShareListener;

import com.blankj.utilcode.util.AppUtils;
import com.selmetix.init.config.AppSwitches;
import com.selmetix.log.log1.Logger;
import com.selmetix.log.log2.WLog2;
import com.selmetix.sky.ServerConfig2;

import com.selmetix.app.share.ShareChannelEnum;

import java.io.File;

import windinfo.android.common.BaseActivity4WindInfo;

public class LogoSettingActivity extends BaseActivity4WindInfo {
    /**
     * Parallel to forceSiteIds: the spinner shows the name at a position and the id at the same
     * position is what gets stored, e.g. position 3 stores id 4.
     */
    public static final String[] forceSiteNames;
    public static final int[] forceSiteIds;
    /**
     * Sky tag for each server-type spinner position; 3 is absent, so position 3 maps to tag 4, and
     * getSkyTag treats a stored 3 as invalid.
     */
    public static final int[] skyTagValues;
    public static final String[] serverTypeNames;
    public static final String[] serverTypeSuffixes;
    /**
     * Shared static listener that reacts only to share failures, with a short toast; the catch
     * keeps a toast error from reaching the caller of onShareFailed.
     */
    public static ShareListener shareCallback;

    static {
        forceSiteNames = new String[]{"自动分配", "南京电信", "上海电信", "海外"};
        forceSiteIds = new int[]{0, 1, 2, 4};
        serverTypeNames = new String[]{"主站", "测试站", "开发站", "体验站"};
        serverTypeSuffixes = new String[]{"", " #test", " #dev", " #exp"};
        skyTagValues = new int[]{0, 1, 2, 4};
        shareCallback = new ShareListener() {
            @Override
            public void onShareFailed(String text, String text2, ShareChannelEnum what) {
                try {
                    ToastHelper.showTextDuration(AppResources.getString(StringIds.share_failed), Toast.LENGTH_SHORT);
                } catch (Throwable tr) {
                    Logger.getInstance().tryCatchLog("windinfo.android.bussiness.login.LogoSettingActivity$5", tr);
                }
            }
        };
    }

    public CheckBox reqLogCheckBox;
    public Spinner forceSiteSpinner;
    public CheckBox accountInitCheckBox;
    public CheckBox versionActiveCheckBox;
    /**
     * Last force-site position applied; the spinner listener compares against it to ignore reports
     * for the current selection.
     */
    public int forceSitePosition;
    /**
     * Counts title taps toward revealing the hidden settings section; set to -100 once it is
     * revealed.
     */
    public int tapCount = 0;
    /**
     * Set to true whenever either spinner applies a new value.
     */
    public boolean siteChanged = false;
    public Spinner serverTypeSpinner;
    /**
     * Spinner position of the current sky tag, compared the same way as forceSitePosition.
     */
    public int serverTypeIndex;

    /**
     * The app logo, which the configuration reports as its logo.
     */
    public static int getLogoResId() {
        return DrawableRes2.icon_logo;
    }

    /**
     * Accepts only a stored 0, 1, 2 or 4; anything else, including 3, negatives or values above 4,
     * yields 0, as does a failure reading preferences. For example a stored 7 returns 0 and a
     * stored 4 returns 4.
     */
    public static int getSkyTag() {
        try {
            int skyTag = PrefsHelper.getInstance().getInt("sky_tag", 0);
            if ((skyTag != 3) && (skyTag <= 4) && (skyTag >= 0)) {
                return skyTag;
            }
            return 0;
        } catch (Throwable tr) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.login.LogoSettingActivity", tr);
            return 0;
        }
    }

    /**
     * Returns the stored forced site id, 0 when unset or when reading fails; no range check is
     * made here.
     */
    public static int getForceSiteId() {
        try {
            return PrefsHelper.getInstance().getInt("forceSiteID", 0);
        } catch (Throwable tr) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.login.LogoSettingActivity", tr);
            return 0;
        }
    }

    /**
     * Linear search of skyTagValues giving the spinner position for a tag; an unlisted tag falls
     * back to position 0, e.g. 4 gives 3 and 3 gives 0.
     */
    public static int indexOfSkyTag(int skyTag) {
        try {
            for (int i = 0; i < skyTagValues.length; i++) {
                if (skyTagValues[i] == skyTag) return i;
            }
            return 0;
        } catch (Throwable tr) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.login.LogoSettingActivity", tr);
            return 0;
        }
    }

    @Override
    public boolean isBeforeMainActivity() {
        return true;
    }

    @Override
    public void onBack() {
        try {
            super.onBack();
        } catch (Throwable tr) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.login.LogoSettingActivity", tr);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // The layout has to be set before initViews, which looks every control up by id.
            setContentView(LayoutRes2.activity_logo_hide);
            this.navigationBar.setTitle("登录设置");
            this.initViews();
        } catch (Throwable tr) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.login.LogoSettingActivity", tr);
        }
    }

    private void initViews() {
        try {
            TextView appVerView = (TextView) this.findViewById(ViewIds.app_ver);
            appVerView.setText("version: " + AppUtils.getAppVersionName());
            this.versionActiveCheckBox = (CheckBox) this.findViewById(ViewIds.version_active_check);
            this.reqLogCheckBox = ((CheckBox) this.findViewById(ViewIds.cb_req_log));
            // The checkbox starts from the in-memory switch, not the preference; the listener is
            // attached after setChecked, so setting the initial state does not fire it.
            this.reqLogCheckBox.setChecked(AppSwitches.switchLogo);
            this.reqLogCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> LogoSettingActivity.this.onLogSwitchChanged(buttonView, isChecked));
            CheckBox netCompatibleCheckBox = (CheckBox) this.findViewById(ViewIds.cb_net_compatible);
            // 网络兼容代码
            if (netCompatibleCheckBox != null) {
                // Preference value "1" means compatible mode is on; a missing value defaults to
                // "3", which leaves the box unchecked.
                String ipConfigFlag = PrefsHelper.getInstance().getString("IP_CONFIG_FLAG_V2", "3");
                if (ConvertUtils2.isSameText(ipConfigFlag,"1")) {
                    netCompatibleCheckBox.setChecked(true);
                }
                netCompatibleCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> LogoSettingActivity.this.onNetCompatibleChanged(buttonView, isChecked));
            }
            findViewById(ViewIds.app_version_update).setOnClickListener(v -> onAppVersionUpdateClick(v));
            findViewById(ViewIds.login_upload_log).setOnClickListener(v -> onUploadLogClick(v));
            this.accountInitCheckBox = (CheckBox) this.findViewById(ViewIds.cb_account_init);
            this.accountInitCheckBox.setChecked(AppSwitches.accountInitialization);
            // Keeps the runtime flag and the stored ACCOUNT_INITIALIZATION value in step on every
            // toggle.
            this.accountInitCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    try {
                        AppSwitches.accountInitialization = isChecked;
                        PrefsHelper.getInstance().putBoolean("ACCOUNT_INITIALIZATION", isChecked);
                    } catch (Throwable tr) {
                        Logger.getInstance().tryCatchLog("windinfo.android.bussiness.login.LogoSettingActivity$1", tr);
                    }
                }
            });

            ArrayAdapter<String> forceSiteSpinnerAdapter = new ArrayAdapter<String>(this, LayoutRes2.item_simple_dropdown, forceSiteNames);
            this.forceSiteSpinner = ((Spinner)this.findViewById(ViewIds.force_site));
            this.forceSiteSpinner.setAdapter(forceSiteSpinnerAdapter);
            // The stored position, not the stored id, restores the selection, since the spinner
            // works in positions.
            this.forceSitePosition = PrefsHelper.getInstance().getInt("forceSitePosition", 0);
            this.forceSiteSpinner.setSelection(this.forceSitePosition);
            this.forceSiteSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // The spinner also reports the selection that is already current, such as
                        // the one set just above; returning here keeps those reports from
                        // re-storing and re-toasting.
                        if (position == LogoSettingActivity.this.forceSitePosition) return;
                        LogoSettingActivity.this.forceSitePosition = position;
                        // Position 0 is the automatic choice, so only an explicit site gets a
                        // toast and a connection reset; e.g. picking position 2 resets and stores
                        // id 2.
                        if (position != 0) {
                            ToastHelper.showText("本次登录强制 - " + forceSiteNames[position]);
                            ServerConfig2.getInstance().resetConnection();
                        }
                        // Id and position are stored separately: the id for getForceSiteId, the
                        // position to restore this spinner next time.
                        LogoSettingActivity.setForceSiteId(forceSiteIds[position]);
                        PrefsHelper.getInstance().putInt("forceSitePosition", position);
                        LogoSettingActivity.this.siteChanged = true;
                    } catch (Throwable tr) {
                        Logger.getInstance().tryCatchLog("windinfo.android.bussiness.login.LogoSettingActivity$2", tr);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }

            });

            // 服务器版本
            ArrayAdapter<String> serverTypeSpinnerAdapter = new ArrayAdapter<String>(this, LayoutRes2.item_simple_dropdown, serverTypeNames);
            this.serverTypeSpinner = ((Spinner)this.findViewById(ViewIds.server_type));
            this.serverTypeSpinner.setAdapter(serverTypeSpinnerAdapter);
            // A stored tag outside the list, or a stored 3, lands on position 0.
            this.serverTypeIndex = indexOfSkyTag(getSkyTag());
            this.serverTypeSpinner.setSelection(this.serverTypeIndex);
            this.serverTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // Same guard as the site spinner: a report for the current position
                        // changes nothing.
                        if (position == LogoSettingActivity.this.serverTypeIndex) return;
                        LogoSettingActivity.this.serverTypeIndex = position;
                        LogoSettingActivity.this.switchServerType(position);
                        LogoSettingActivity.this.siteChanged = true;
                    } catch (Throwable tr) {
                        Logger.getInstance().tryCatchLog("windinfo.android.bussiness.login.LogoSettingActivity$3", tr);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }

            });

            // The hidden section is reached by tapping the title, so the listener is attached only
            // when the bar exposes a title view.
            if (this.navigationBar.getTitleView() != null)
                this.navigationBar.getTitleView().setOnClickListener(v -> onTitleClick(v));
        } catch (Throwable tr) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.login.LogoSettingActivity", tr);
        }
    }

    /**
     * Writes "1" when checked and "3" when unchecked, the same values initViews reads, then asks
     * IpConfigFlagUtils to load the IP config again after the new flag is stored.
     */
    public static void onNetCompatibleChanged(CompoundButton buttonView, boolean isChecked) {
        try {
            if (isChecked) {
                PrefsHelper.getInstance().putString("IP_CONFIG_FLAG_V2","1");
            } else {
                PrefsHelper.getInstance().putString("IP_CONFIG_FLAG_V2","3");
            }
            IpConfigFlagUtils configFlagUtils = IpConfigFlagUtils.getInstance();
            configFlagUtils.loadIpConfig();
        } catch (Throwable tr) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.login.LogoSettingActivity", tr);
        }
    }
    public static void onAppVersionUpdateClick(View view) {
        try {
            ShareFacade.setDisturbState(true, true);
        } catch (Throwable tr) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.login.LogoSettingActivity", tr);
        }
    }

    /**
     * Stores only the id; the spinner listener stores the matching position separately.
     */
    public static void setForceSiteId(int forceSiteID) {
        try {
            PrefsHelper.getInstance().putInt("forceSiteID", forceSiteID);
        } catch (Throwable tr) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.login.LogoSettingActivity", tr);
        }
    }

    /**
     * Starts the upload through uploadLog, which moves the work off the click handler.
     */
    public void onUploadLogClick(View v) {
        try {
            this.uploadLog("windlog");
        } catch (Throwable tr) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.login.LogoSettingActivity", tr);
        }
    }

    /**
     * Updates the runtime flag and SWITCH_LOGO together. Turning it on also aligns the forced site
     * with the server id from SkyConfigLoader, used as a spinner position: when the id at that
     * position differs from the stored one, the spinner moves, a non-automatic site gets a toast
     * and a connection reset, and the new id and the loader's file path are stored. Turning it off
     * changes no site.
     */
    public void onLogSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        try {
            AppSwitches.switchLogo = isChecked;
            PrefsHelper.getInstance().putBoolean("SWITCH_LOGO", isChecked);
            if (isChecked) {
                SkyConfigLoader loader = SkyConfigLoader.INSTANCE;
                int forcePosition = loader.getSelectedServerId();
                int forceSiteID = LogoSettingActivity.getForceSiteId();
                // For example a loader position of 3 against a stored id 0 compares 4 with 0, so
                // the site switches; a stored 4 would leave everything as is.
                if (forceSiteIds[forcePosition] != forceSiteID) {
                    this.forceSiteSpinner.setSelection(forcePosition);
                    if (forcePosition != 0) {
                        ToastHelper.showText("本次登录强制 - " + forceSiteNames[forcePosition]);
                        ServerConfig2.getInstance().resetConnection();
                    }
                    LogoSettingActivity.setForceSiteId(forceSiteIds[forcePosition]);
                    PrefsHelper.getInstance().putString("logFilePath", loader.getNewsFilePath());
                }
            }
        } catch (Throwable tr) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.login.LogoSettingActivity", tr);
        }
    }

    public void onTitleClick(View v) {
        try {
            // Pre-increment means the seventh tap (count 7 > 6) reveals more_setting_view;
            // resetting to -100 then needs 107 further taps before this branch runs again.
            if (++this.tapCount > 6) {
                (this.findViewById(ViewIds.more_setting_view)).setVisibility(View.VISIBLE);
                this.tapCount = -100;
            }
        } catch (Throwable tr) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.login.LogoSettingActivity", tr);
        }
    }

    private void uploadLog(String path) {
        try {
            // Hands the upload to a CPU pool thread so it does not run in the click handler.
            ThreadHelper.runOnCpuPool(() -> uploadLogsAndNotify());
        } catch (Throwable tr) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.login.LogoSettingActivity", tr);
        }
    }

    /**
     * Shows progress, then runs the WLog2 exit notification before uploading the log top directory
     * with "info" as the first argument; LogUploadCallback later hides the progress and toasts the
     * result.
     */
    public void uploadLogsAndNotify() {
        try {
            this.showProgressMum(false);
            try {
                WLog2.notifyAppWillExitSync();
                LogUploader.upload("info", WLog2.getLogTopDir(AppHolder.getContext()), new LogUploadCallback(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable tr) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.login.LogoSettingActivity", tr);
        }
    }

    /**
     * Only positions 0 to 3 are acted on, matching the four skyTagValues entries; e.g. position 3
     * sets tag 4. The steps run in order: set the tag, toast, clear the cache, reload the server
     * manager.
     */
    public void switchServerType(int position) {
        try {
            if (position <= 3 && position >= 0) {
                final int skyTag = skyTagValues[position];
                ServerManager.INSTANCE.setSkyTag(skyTag);
                // showCurrentSky reads the tag back through getSkyTag rather than using skyTag
                // directly.
                this.showCurrentSky();
                this.clearCacheDir();
                this.restartLogging();
            }
        } catch (Throwable tr) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.login.LogoSettingActivity", tr);
        }
    }
    /**
     * Toasts only for servers other than the main one: index 0, which also covers unknown tags,
     * shows nothing, while tag 2 shows the third name appended to the current_sky string.
     */
    public void showCurrentSky() {
        try {
            final int skyTag = LogoSettingActivity.getSkyTag();
            int index = this.indexOfSkyTag(skyTag);
            if (index > 0) {
                final String suffix = index > 0 ? serverTypeNames[index] : "";
                ToastHelper.showTextDuration((AppResources.getString(StringIds.current_sky) + suffix), Toast.LENGTH_SHORT);
            }
        } catch (Throwable tr) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.login.LogoSettingActivity", tr);
        }
    }
    public void clearCacheDir() {
        try {
            try {
                // Deletes everything under FileCacheManager.cacheRoot; an Exception is printed and
                // swallowed here, so a server switch still goes on to restartLogging.
                FileCacheManager.deleteRecursively(new File(FileCacheManager.cacheRoot));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable tr) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.login.LogoSettingActivity", tr);
        }
    }

    public void restartLogging() {
        try {
            // Calls ServerManager.reload as the last step of a server-type switch.
            ServerManager.INSTANCE.reload();
        } catch (Throwable tr) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.login.LogoSettingActivity", tr);
        }
    }
}
