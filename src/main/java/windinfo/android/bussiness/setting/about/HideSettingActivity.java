/*
 * Builds a hidden debug settings screen: onCreate sets the layout, wires a few buttons, then calls
 * init(), which binds each checkbox or radio group to its current value and attaches a listener
 * that writes changes back to PrefsHelper, to static switches such as AppSwitches, or to both.
 * Some state lives in static fields (capturePackageEnabled, crashOnDestroy), so it outlives one
 * instance and is read again when the screen reopens. The Alice H5 section keeps its checkbox,
 * status text and button in sync through refreshAliceH5Views, with updatingAliceH5 stopping
 * programmatic updates from re-entering the save path. Log upload runs on a CPU pool thread and
 * reports back on the UI thread through UploadCallback, while the crash-test controls throw
 * exceptions from lifecycle methods, handlers and posted runnables.
 */
package windinfo.android.bussiness.setting.about;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import plugin.PluginManager;

import resources.R;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.selmetix.base.BaseActivity;
import com.selmetix.base.config.systempopserver.apps.monitor.MonitorFloatView;
import com.selmetix.init.component.ComponentManager;
import com.selmetix.init.config.UIScreen;
import com.selmetix.interfaces.popwindow.PopWindService;
import com.selmetix.log.activelog.MethodTimeLogger;
import com.selmetix.log.crash.CrashHandler;
import com.selmetix.log.crash.CrashReportBack;
import com.selmetix.log.crash.IgnoreHandlerFilter;
import com.selmetix.log.log1.Logger;
import com.selmetix.log.log2.WLog2;
import com.selmetix.sky.SkyProcessor;
import com.selmetix.util.DisplayUtil;

import test.monkey.MonkeyTestMonitor;

import app.common.AppResources;
import app.common.ConvertUtils2;
import app.common.PrefsHelper;
import app.common.ThreadHelper;
import app.common.ToastHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

import ui.wui.dialog.CommonAlertDialog;

import core.AppHolder;

import uetool.UeToolSwitch;

import wind.push.obj.PrivateChannelInfo;

import windinfo.android.common.BaseActivity4WindInfo;
import windinfo.android.h5.AliceH5LoadPolicy;
import windinfo.android.push.MoreCfgActivity;

import alice.h5.H5AssetsManager;
import app.capture.CaptureCommands;
import app.capture.TcpdumpInstaller;
import app.netinfo.NetworkUtils2;
import app.input.PopupManager;
import session.login.LoginCache;
import com.selmetix.base.config.whitepage.WhitePagesManager;
import com.selmetix.init.config.AppSwitches;
import com.selmetix.sky.business.OceanInterfaceConfig;
import com.selmetix.base.config.systempopserver.base.PopIntent;
import logupload.LogUploader;
import push.PushChannelStore;
import executor.MainThreadExecutor;

/**
 * 特殊开关
 */
public class HideSettingActivity extends BaseActivity4WindInfo implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	/**
	 * Pattern gives year, month and day, a dash, then hours:minutes:seconds; the formatted current
	 * time is passed to CaptureCommands.startCapture from the capture checkbox listener.
	 */
	private final static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd-HH:mm:ss");

	/**
	 * Static so the capture checkbox shows the same state when the screen is recreated; only the
	 * capture listener changes it.
	 */
	private static boolean capturePackageEnabled = false;

	/**
	 * When true, onCreate throws, and in debug builds onDestroy throws too; it is set from the
	 * crash-test popup and is static so it carries over to the next instance, such as the one
	 * started by the lifecycle button.
	 */
	private static boolean crashOnDestroy = false;

	private TextView skyIpText;

	private TextView baiduDetailText;

	private EditText monkeyTimeEdit;

	private Button debtButton, sendCrashButton;

	private CheckBox monkeyTestBox;

	private CheckBox sslBox;

	private CheckBox unlockBox;

	private CheckBox requestLogBox;

	private CheckBox hideKeyboardBox;

	private CheckBox castScreenBox;

	private CheckBox bravoFenBox;

	/**
	 * Set by checkNetWorker only when it turned request logging on itself, so onDestroy switches
	 * AppSwitches.switchLogo back off; when false the user's own setting is left alone.
	 */
	private boolean forcedRequestLog = false;

	private CheckBox capturePackageBox;

	private CheckBox groupAccountBox;

	private CheckBox eagleMainBox;

	private CheckBox eagleTestBox;

	private CheckBox aliceH5ForceRemoteBox;

	private TextView aliceH5StatusText;

	private Button aliceH5SelectLocalButton;

	/**
	 * True only while refreshAliceH5Views calls setChecked, which would otherwise fire
	 * handleAliceH5Switch and save the mode that is merely being displayed.
	 */
	private boolean updatingAliceH5;

	private void uploadLogFile(final String type) {
		// The progress indicator shown here is hidden later, either by UploadCallback on the UI
		// thread or by the catch block in doUploadLog.
		showProgressMum();
		ThreadHelper.runOnCpuPool(() -> doUploadLog());
	}

	private void addShareLogFloat() {
		// The float is registered with the pop-window service under id W_RZ; this is what the
		// share choice of the log dialog does.
		ShareLogFloating p = new ShareLogFloating();
		p.setFloatId("W_RZ");
		p.setTitle("一键分享日志");
		PopWindService.obtainService().addFloatV(p);
	}

	private void triggerArithmeticCrash() {
		// Integer division by zero throws ArithmeticException at this line; the btn_trycatch
		// button reaches it through triggerCrashTest.
		int crash = 3 / 0;
	}

	private void exportAuthData() {
		showProgressMum();
		// Serializes the cached auth data with fastjson and writes it to the app log under the tag
		// AuthData; everything runs on the calling UI thread, so the progress indicator is shown
		// and hidden within this one call.
		String data = com.alibaba.fastjson.JSON.toJSONString(new LoginCache().getAuthData());
		Logger.getInstance().writeLog("AuthData", "authData:\n" + data + "\n\n");
		hideProgressMum();
	}

	private void initIpTestSwitch() {
		// Stored flag 1 selects the IPv4 button, 2 the IPv6 button, and anything else, including
		// the default 3, the combined button.
		String flag = PrefsHelper.getInstance().getString("IP_CONFIG_FLAG_V2", "3");
		RadioGroup radioGroup = findViewById(R.id.ip_test_switch);
		RadioButton ipv4Test = findViewById(R.id.enable_ipv4_test);
		RadioButton ipv6Test = findViewById(R.id.enable_ipv6_test);
		RadioButton ipAllTest = findViewById(R.id.enable_ipall_test);
		if ("1".equals(flag)) {
			ipv4Test.setChecked(true);
		} else if ("2".equals(flag)) {
			ipv6Test.setChecked(true);
		} else {
			ipAllTest.setChecked(true);
		}
		// The listener is attached after the initial setChecked, so loading the stored value does
		// not write it back; any id other than the IPv4 and IPv6 buttons is saved as 3.
		radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
			String value = checkedId == R.id.enable_ipv4_test ? "1" : (checkedId == R.id.enable_ipv6_test ? "2" : "3");
			PrefsHelper.getInstance().putString("IP_CONFIG_FLAG_V2", value);
		});
	}

	private void initSkyClientSwitch() {
		// Defaults to false when the preference was never written.
		boolean status = PrefsHelper.getInstance().getBoolean("ENABLE_SKY_CLIENT", false);
		CheckBox skyClientBox = findViewById(R.id.enable_sky_client2);
		skyClientBox.setChecked(status);
		skyClientBox.setOnCheckedChangeListener((button, isChecked) -> {
			PrefsHelper.getInstance().putBoolean("ENABLE_SKY_CLIENT", isChecked);
		});
	}

	private void handleAliceH5Switch(CompoundButton button, boolean checked) {

        // Returns early when the change came from refreshAliceH5Views rather than from the user.
        if (updatingAliceH5) {
            return;
        }

        // Checked means remote URL mode; unchecked asks for the bundled ASSETS mode.
        String targetMode = checked
                ? "URL"

                : "ASSETS";
        if ("ASSETS".equals(targetMode)) {

            // Local mode is accepted only if the bundled assets pass validation, so they are
            // initialised and checked before anything is saved.
            H5AssetsManager.init(this);

            if (!H5AssetsManager.isReady()) {

                Logger.getInstance().writeLog("HideSettingActivity",

                        "Alice H5 本地模式切换失败 | biz=AliceH5LoadPolicy, result=assetsValidationRejected, error="

                                + H5AssetsManager.getValidationError());

                Toast.makeText(this, "本地 H5 校验失败，已保持 URL 模式："

                                + H5AssetsManager.getValidationError(), Toast.LENGTH_LONG)

                        .show();

                // Re-syncs the checkbox with the saved mode, undoing the user's toggle;
                // updatingAliceH5 keeps that setChecked from calling back into this method.
                refreshAliceH5Views(aliceH5ForceRemoteBox, aliceH5StatusText, aliceH5SelectLocalButton);

                return;

            }

        }

        // saveMode gets the target mode and the source tag hiddenSettings; a false result leaves
        // the old mode, and the views are redrawn to show it.
        boolean saved = AliceH5LoadPolicy.saveMode(targetMode, "hiddenSettings");

        if (!saved) {

            Toast.makeText(this, "Alice H5 模式保存失败", Toast.LENGTH_SHORT).show();

            refreshAliceH5Views(aliceH5ForceRemoteBox, aliceH5StatusText, aliceH5SelectLocalButton);

            return;

        }

        // The message depends on isRestartPending(): when true the user is told to exit fully and
        // reopen the app; otherwise that the setting now matches the running mode.
        Toast.makeText(

                this,

                AliceH5LoadPolicy.isRestartPending()

                        ? "设置已保存，完全退出并重新打开应用后生效"

                        : "设置已恢复为当前运行模式",

                Toast.LENGTH_LONG

        ).show();

        refreshAliceH5Views(aliceH5ForceRemoteBox, aliceH5StatusText, aliceH5SelectLocalButton);

    }

    private void showHttpTestDialog(View view) {
        new HttpTestDialogFragment().show(getSupportFragmentManager(), "Http测试");
    }

    private void showAliceSiteChooser(boolean currentNewSite, View anchor) {
        // Index 0 is the original site and index 1 the new main site, so the current choice is
        // preselected as 1 or 0 and the picked index goes to confirmAliceSiteSwitch.
        new AlertDialog.Builder(this)
                .setTitle("选择 Alice H5 站点")
                .setSingleChoiceItems(new String[] { "跟随原站点（默认）", "新主站 main-site.example" },
                        currentNewSite ? 1 : 0,
                        (dialog, which) -> confirmAliceSiteSwitch(currentNewSite, dialog, which))
                .setNegativeButton("取消", null)
                .show();
    }

    private void confirmAliceSiteSwitch(boolean currentNewSite, DialogInterface dialog, int which) {
        dialog.dismiss();
        // Only index 1 means the new site; picking the site already in use closes the chooser
        // without asking anything.
        boolean newSite = which == 1;
        if (newSite == currentNewSite) {
            return;
        }
        // A second dialog confirms before anything is written, because the switch takes effect
        // only after a restart.
        new AlertDialog.Builder(this)
                .setTitle("切换站点并重启")
                .setMessage("仅切换 Alice H5 及其同源业务接口，不修改 Sky 登录环境。重启后生效，是否继续？")
                .setNegativeButton("取消", null)
                .setPositiveButton("重启", (d, w) -> restartAfterAliceSwitch(which, d, w))
                .show();
    }

    private void restartAfterAliceSwitch(int which, DialogInterface dialog, int w) {
        // The flag is stored before reload() is called, so the new value is already saved when the
        // reload runs; onCreate reads the same key to label the site button.
        PrefsHelper.getInstance().putBoolean("alice_h5_new_main_site", which == 1);
        ComponentManager.getInstance().reload();
    }

    /**
     * Static with a View parameter so it fits as a method reference for the to_alice_chat button;
     * it routes to /windinfo/aliceChat with page set to SettingPage.
     */
    public static void openAliceChat(View view) {
        ARouter.getInstance()
                .build("/windinfo/aliceChat")
                .withString("page", "SettingPage")
                .navigation();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hide_setting);
        navigationBar.setTitle(AppResources.getString(R.string.settings_hide_option));


        // Read once per onCreate; the chooser lambda captures this value, so its preselection and
        // the no-change check use the state from when the screen was built.
        boolean aliceSiteNew = PrefsHelper.getInstance().getBoolean("alice_h5_new_main_site", false);
        Button aliceSiteBtn = findViewById(R.id.alice_web_site);
        aliceSiteBtn.setText("Alice H5 站点：" + (aliceSiteNew ? "新主站 main-site.example" : "跟随原站点（默认）"));
        aliceSiteBtn.setOnClickListener(v -> showAliceSiteChooser(aliceSiteNew, v));

	    updateDeviceInfo((TextView) findViewById(R.id.device_info));
	    debtButton = (Button) findViewById(R.id.funcjump_debt);

	    // isDebtTest is a static flag on BaseActivity; the label names the action a click would
	    // take, close while it is on and open while it is off.
	    if (BaseActivity.isDebtTest) {
		    debtButton.setText(AppResources.getString(R.string.settings_debug_close));
	    } else {
		    debtButton.setText(AppResources.getString(R.string.settings_debug_open));
	    }

	    findViewById(R.id.export_auth_id).setOnClickListener(new View.OnClickListener() {

		    @Override
		    public void onClick(View v) {
			    exportAuthData();
		    }

	    });

        findViewById(R.id.to_alice_chat).setOnClickListener(HideSettingActivity::openAliceChat);

	    findViewById(R.id.btn_trycatch).setOnClickListener(this::triggerCrashTest);

	    // init() must run after setContentView and after debtButton is assigned, because it looks
	    // up views and attaches debtButton's click listener.
	    init();

	    // Throws after the screen is fully set up; unlike the check in onDestroy, this one does
	    // not depend on a debug build.
	    if (crashOnDestroy) {
            throw new IllegalStateException(" onCreate crash test");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes only the logging that checkNetWorker forced on, leaving a user-chosen setting in
        // place.
        if (forcedRequestLog) {
            AppSwitches.switchLogo = false;
        }

        // The onDestroy crash test fires only in debug builds.
        if (AppHolder.isDebug()) {

            if (crashOnDestroy) {

                throw new IllegalStateException(" onDestroy crash test");

            }

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilt on every resume so newly refreshed push channel info shows up; baiduDetailText
        // is assigned in init, which onCreate runs before any resume.
        baiduDetailText.setText(buildDebugInfo());
	    // Refreshes only when all three Alice H5 views were found.
	    if (aliceH5ForceRemoteBox != null && aliceH5StatusText != null && aliceH5SelectLocalButton != null) {
	        refreshAliceH5Views(aliceH5ForceRemoteBox, aliceH5StatusText, aliceH5SelectLocalButton);
	    }
    }

    @SuppressLint("SetTextI18n")
    private void init() {
	    boolean isOceanCacheOpen = PrefsHelper.getInstance().getBoolean("ocean_cache", false);
	    // Each switch in this method follows one pattern: read the stored or static value, set the
	    // box, then attach the listener, so loading the initial state does not trigger a write.
	    CompoundButton cbTransparentTransmission = (CheckBox) findViewById(R.id.cb_transparent_transmission);
	    cbTransparentTransmission.setChecked(isOceanCacheOpen);
	    cbTransparentTransmission.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

		    @Override
		    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			    if (isChecked) {
				    PrefsHelper.getInstance().putBoolean("ocean_cache", true);
			    } else {
				    PrefsHelper.getInstance().putBoolean("ocean_cache", false);
			    }
		    }

	    });
	    bravoFenBox = (CheckBox) findViewById(R.id.bravofen_check);
	    // The in-memory AppSwitches.bravoFenCheck and the EASY_UP_CHECK preference are written
	    // together so the two stay equal.
	    bravoFenBox.setChecked(AppSwitches.bravoFenCheck);
	    bravoFenBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

		    @Override
		    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			    AppSwitches.bravoFenCheck = isChecked;
			    PrefsHelper.getInstance().putBoolean("EASY_UP_CHECK", isChecked);
		    }

	    });

	    groupAccountBox = (CheckBox) findViewById(R.id.enable_group_account);
	    // The box is the inverse of the filter: checked means group accounts are enabled and the
	    // filter is off; the preference stores 1 when checked and an empty string otherwise.
	    groupAccountBox.setChecked(!WhitePagesManager.INSTANCE.getFilterEnabled());
	    groupAccountBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

		    @Override
		    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			    WhitePagesManager.INSTANCE.setFilterEnabled(!isChecked);
			    PrefsHelper.getInstance().putString("enableGroupAccount", isChecked ? "1" : "");
		    }

	    });

	    hideKeyboardBox = (CheckBox) findViewById(R.id.hide_keyboard_id);
	    hideKeyboardBox.setChecked(AppSwitches.hideKeyboard);
	    hideKeyboardBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

		    @Override
		    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			    AppSwitches.hideKeyboard = isChecked;
			    PrefsHelper.getInstance().putBoolean("HIDE_KEYBOARD", isChecked);
		    }

	    });

	    castScreenBox = (CheckBox) findViewById(R.id.cast_screen_id);
	    castScreenBox.setChecked(AppSwitches.needScreen);
	    castScreenBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

		    @Override
		    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			    AppSwitches.needScreen = isChecked;
			    PrefsHelper.getInstance().putBoolean("IS_NEED_SCREEN", isChecked);
		    }

	    });

	    monkeyTimeEdit = (EditText) findViewById(R.id.monkey_time);
	    // The timeout is held in milliseconds and shown in seconds, so 30000 ms shows as 30; a
	    // value of 0 or less leaves the field empty.
	    if (MonkeyTestMonitor.getTimeoutMs() > 0) {
		    monkeyTimeEdit.setText(String.format("%d", MonkeyTestMonitor.getTimeoutMs() / 1000));
	    }

	    monkeyTestBox = (CheckBox) findViewById(R.id.monkey_test_id);
	    monkeyTestBox.setChecked(AppSwitches.isMonkeyTest);
	    monkeyTestBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

		    @Override
		    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			    AppSwitches.isMonkeyTest = isChecked;
			    PrefsHelper.getInstance().putBoolean("IS_MONKEY_TEST", isChecked);
			    // The seconds field is read only when this box is toggled, on or off, so editing
			    // it later has no effect until the next toggle.
			    String time = monkeyTimeEdit.getText().toString();
			    if (!TextUtils.isEmpty(time)) {
				    int monkeyTime = ConvertUtils2.parseInt(time);
				    // Values under 5 are raised to 5, so an entry of 2 becomes 5000 ms; the raised
				    // seconds value is what gets saved.
				    if (monkeyTime < 5) {
					    monkeyTime = 5;
				    }
				    MonkeyTestMonitor.setTimeoutMs(monkeyTime * 1000);
				    PrefsHelper.getInstance().putInt("MONKEY_TEST_TIME", monkeyTime);
			    }
		    }

	    });

	    unlockBox = (CheckBox) findViewById(R.id.cb_unlock_id);
	    unlockBox.setChecked(AppSwitches.unlockAct);
	    unlockBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

		    @Override
		    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			    AppSwitches.unlockAct = isChecked;
			    PrefsHelper.getInstance().putBoolean("UNLOCK_ACT", isChecked);
		    }

	    });

	    requestLogBox = (CheckBox) findViewById(R.id.cb_req_log);
	    requestLogBox.setChecked(AppSwitches.switchLogo);
	    requestLogBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

		    @Override
		    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			    // Goes through the setter rather than assigning the field; checkNetWorker and
			    // onDestroy read that same field.
			    AppSwitches.setSwitchLogo(isChecked);
			    PrefsHelper.getInstance().putBoolean("SWITCH_LOGO", isChecked);
		    }

	    });

	    sslBox = (CheckBox) findViewById(R.id.cb_ssl_id);
	    sslBox.setChecked(AppSwitches.sslSwitch);
	    sslBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

		    @Override
		    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			    AppSwitches.sslSwitch = isChecked;
			    PrefsHelper.getInstance().putBoolean("SSL_SWITCH", isChecked);
		    }

	    });

	    capturePackageBox = (CheckBox) findViewById(R.id.cb_cap_package);
	    capturePackageBox.setChecked(capturePackageEnabled);
	    capturePackageBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

		    @Override
		    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			    capturePackageEnabled = isChecked;
			    // tcpdump is installed on every toggle, before either starting or stopping, and
			    // the formatted time is passed only when starting.
			    TcpdumpInstaller.installTcpdump(HideSettingActivity.this);
			    String time = dateFormat.format(new Date());
			    if (isChecked) {
				    CaptureCommands.startCapture(HideSettingActivity.this, time);
			    } else {
				    CaptureCommands.stopCapture();
			    }
		    }

	    });

	    baiduDetailText = findViewById(R.id.baidu_detail);
	    // Clicks go to this activity's onClick, which opens MoreCfgActivity.
	    baiduDetailText.setOnClickListener(this);

	    skyIpText = (TextView) findViewById(R.id.tv_skyip);
	    skyIpText.setText(SkyProcessor.getInstance().getSkyIp());

	    RadioGroup oceanGroup = findViewById(R.id.ocean_interface_switch);
	    RadioButton oceanAutoBtn = findViewById(R.id.ocean_interface_auto);
	    RadioButton oceanOpenBtn = findViewById(R.id.ocean_interface_open);
	    RadioButton oceanCloseBtn = findViewById(R.id.ocean_interface_close);
	    // The listener is attached before the stored mode is applied, so the setChecked calls
	    // below pass through it and save the mode again; auto maps to 0, open to 1, close to 2.
	    oceanGroup.setOnCheckedChangeListener((group, checkedId) -> {
		    String oceanFlag = "0";
		    if (checkedId == R.id.ocean_interface_open) {
			    oceanFlag = "1";
		    } else if (checkedId == R.id.ocean_interface_close) {
			    oceanFlag = "2";
		    }

		    OceanInterfaceConfig.setOceanMode(oceanFlag);
	    });

	    String flag = OceanInterfaceConfig.getOceanMode();
	    // Unknown stored values fall through to auto, which the listener above then saves as 0.
	    switch (flag) {
	    case "1":
		    oceanOpenBtn.setChecked(true);
		    break;

	    case "2":
		    oceanCloseBtn.setChecked(true);
		    break;

	    case "0":
	    default:
		    oceanAutoBtn.setChecked(true);
		    break;
	    }

	    eagleMainBox = findViewById(R.id.cb_eagle_main_report);
	    // Both eagle boxes use the activity-level onCheckedChanged and get the listener before
	    // setChecked, so loading the stored value, default true, saves the same value again.
	    eagleMainBox.setOnCheckedChangeListener(this);
	    boolean ele = PrefsHelper.getInstance().getBoolean("SWITCH_EAGLECMAIN", true);
	    eagleMainBox.setChecked(ele);
	    eagleTestBox = findViewById(R.id.cb_eagle_test_report);
	    eagleTestBox.setOnCheckedChangeListener(this);
	    boolean et = PrefsHelper.getInstance().getBoolean("SWITCH_EAGLECTEST", true);
	    eagleTestBox.setChecked(et);

	    debtButton.setOnClickListener(new View.OnClickListener() {

		    @Override
		    public void onClick(View v) {
			    // Flips the static flag and relabels the button the same way onCreate does.
			    BaseActivity.isDebtTest = !BaseActivity.isDebtTest;
			    if (BaseActivity.isDebtTest) {
				    debtButton.setText(AppResources.getString(R.string.settings_debug_close));
			    } else {
				    debtButton.setText(AppResources.getString(R.string.settings_debug_open));
			    }
		    }

	    });
        sendCrashButton = (Button) findViewById(R.id.btn_sendcrash);

	    sendCrashButton.setOnClickListener(new View.OnClickListener() {

		    @Override
		    public void onClick(View v) {
                Intent intent = new Intent(HideSettingActivity.this, SendCrashActivity.class);
                startActivity(intent);
            }

        });

        findViewById(R.id.httpRequest).setOnClickListener(view -> showHttpTestDialog(view));

        initSkyClientSwitch();

        boolean isShowUETool = PrefsHelper.getInstance().getBoolean("isShowUETool", false);
        CheckBox enableUEToolBox = findViewById(R.id.enable_uetool);
        enableUEToolBox.setChecked(isShowUETool);
        // The preference records the choice, and UeToolSwitch shows or hides the tool right away.
        enableUEToolBox.setOnCheckedChangeListener((CompoundButton button, boolean isChecked) -> {
            PrefsHelper.getInstance().putBoolean("isShowUETool", isChecked);
            if (isChecked) {
                UeToolSwitch.show();
            } else {
                UeToolSwitch.hide();
            }
        });

        boolean isEnableShot = PrefsHelper.getInstance().getBoolean("isEnableShot", true);
        CheckBox enableShotBox = findViewById(R.id.enable_shot);
        enableShotBox.setChecked(isEnableShot);
        enableShotBox.setOnCheckedChangeListener((button, checked) -> {
            if (checked) {
                PrefsHelper.getInstance().putBoolean("isEnableShot", true);
            } else {
                PrefsHelper.getInstance().putBoolean("isEnableShot", false);
            }
        });

        initIpTestSwitch();

        boolean isEnableLogTest = PrefsHelper.getInstance().getBoolean("isEnableTestLog", false);
        CheckBox enableLogTestBox = findViewById(R.id.enable_log_test);
        enableLogTestBox.setChecked(isEnableLogTest);
        // Besides the preference, MethodTimeLogger printing is switched at once.
        enableLogTestBox.setOnCheckedChangeListener((button, checked) -> {
            if (checked) {
                PrefsHelper.getInstance().putBoolean("isEnableTestLog", true);
                MethodTimeLogger.setEnablePrintLog(true);
            } else {
                PrefsHelper.getInstance().putBoolean("isEnableTestLog", false);
                MethodTimeLogger.setEnablePrintLog(false);
            }
        });

        CheckBox enableLocalConfigBox = findViewById(R.id.enable_local_config);
        enableLocalConfigBox.setChecked(PluginManager.Companion.isLocalConfigEnabled());
        enableLocalConfigBox.setOnCheckedChangeListener((button, checked) -> {
            PluginManager.Companion.setLocalConfigEnabled(checked);
        });

        aliceH5ForceRemoteBox = findViewById(R.id.alice_h5_force_remote);
        aliceH5StatusText = findViewById(R.id.alice_h5_load_status);
        aliceH5SelectLocalButton = findViewById(R.id.alice_h5_select_local_version);
        // Assets are initialised here only when the policy asks for it; handleAliceH5Switch
        // initialises them on demand when local mode is chosen.
        if (AliceH5LoadPolicy.shouldInitAssets()) {
            H5AssetsManager.init(this);
        }
        // The first refresh happens before the listener is attached; later refreshes rely on
        // updatingAliceH5 instead.
        refreshAliceH5Views(aliceH5ForceRemoteBox, aliceH5StatusText, aliceH5SelectLocalButton);
        aliceH5ForceRemoteBox.setOnCheckedChangeListener((button, checked) -> {
            handleAliceH5Switch(button, checked);
        });

        // resetLogTopParentDir runs on every init; the box below is fixed unchecked, disabled and
        // shows a fixed message.
        WLog2.resetLogTopParentDir(this);
        CheckBox enableDownloadLogPathBox = findViewById(R.id.enable_download_log_path);
        enableDownloadLogPathBox.setChecked(false);
        enableDownloadLogPathBox.setEnabled(false);
        enableDownloadLogPathBox.setText("日志保存在应用专属目录");

    }

    private String buildDebugInfo() {

	    // getUserId is called outside the try block, so the userId line is kept even when the push
	    // store lookup fails.
	    String info = " userId = " + SkyProcessor.getInstance().getUserId();

	    try {

		    info += ";\n forceChannel = " + PushChannelStore.getForceChannel();
		    PrivateChannelInfo privateChannel = PushChannelStore.getPrivateChannelInfo();
		    // A null private channel shows the wait-for-refresh string instead of its toString.
		    info += ";\n " + (privateChannel == null ? AppResources.getString(R.string.settings_wait_refresh) : privateChannel.toString());

	    } catch (Exception e) {
		    e.printStackTrace();
		    Logger.getInstance().saveThrowableLog(getClass().getName(), e);
	    }

	    return info;

    }

    /**
     * Turns request logging on when it was off and records that in forcedRequestLog for onDestroy;
     * the network check itself only shows a long toast when no network is found.
     */
    public void checkNetWorker(View view) {
        if (!AppSwitches.switchLogo) {
            forcedRequestLog = true;
            AppSwitches.switchLogo = true;
        }
        if (!NetworkUtils2.hasNetwork()) {
            ToastHelper.showTextDuration(AppResources.getString(R.string.settings_net_error), Toast.LENGTH_LONG);
        }
    }

    private void triggerCrashTest(View view) {
        triggerArithmeticCrash();
    }

    @RequiresApi(api = 24)
    public void openCrashText(View view) {
	    int width = UIScreen.getScreenWidth(this, true);
	    // The popup is three quarters of the screen width and half the screen height, so a 1080 by
	    // 2400 screen gives 810 by 1200.
	    PopupWindow p = new PopupWindow(width * 3 / 4, ScreenUtils.getScreenHeight() / 2);
	    p.setOutsideTouchable(true);
	    View v = LayoutInflater.from(this).inflate(R.layout.crash_test_view, null);
	    p.setContentView(v);
	    CheckBox crashHandlerEx = v.findViewById(R.id.crash_handler_ex);
	    // Checked when the crash handler already holds an IgnoreHandlerFilter; checking adds a new
	    // instance, unchecking removes by class.
	    crashHandlerEx.setChecked(CrashHandler.getInstance().contains(IgnoreHandlerFilter.class));
	    crashHandlerEx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

		    @Override
		    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			    CrashHandler instance = CrashHandler.getInstance();
			    if (isChecked) {
				    instance.addIgnoredFilter(new IgnoreHandlerFilter());
			    } else {
				    instance.removeIgnoredFilter(IgnoreHandlerFilter.class);
			    }
		    }

	    });
	    CheckBox ondestroy = v.findViewById(R.id.crash_btn_ondestroy);
        ondestroy.setChecked(crashOnDestroy);
        ondestroy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

	        @Override
	        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		        crashOnDestroy = isChecked;
	        }

        });

	    v.findViewById(R.id.crash_btn_ativity_handler).setOnClickListener(new View.OnClickListener() {

		    @Override
		    public void onClick(View v) {
			    // The runnable throws inside runSafely on the main-thread executor.
			    MainThreadExecutor.getInstance().runSafely(new Runnable() {

				    @Override
				    public void run() {
					    throw new IllegalStateException(" ActivityHandler crash test");
				    }
			    });
		    }
	    });
	    v.findViewById(R.id.crash_btn_safe_runnable).setOnClickListener(new View.OnClickListener() {

		    @Override
		    public void onClick(View v) {
			    // Posts a throwing runnable to the UI thread.
			    ThreadUtils.runOnUiThread(new Runnable() {

				    @Override
				    public void run() {
					    throw new IllegalStateException(" SafeRunnable crash test");
				    }
			    });
		    }
	    });
	    v.findViewById(R.id.crash_btn_handler).setOnClickListener(new View.OnClickListener() {

		    @Override
		    public void onClick(View v) {

			    // A no-argument Handler binds to the looper of the current thread, here the main
			    // thread, because this runs in a click listener.
			    new Handler().post(new Runnable() {

				    @Override
				    public void run() {
					    RuntimeException[] ex = new RuntimeException[]{
							    new RuntimeException("test Exception"), new InflateException("test"), new IllegalStateException("test"), new IndexOutOfBoundsException("test"), new NullPointerException("test")
					    };
					    // the click count is kept in the view's tag so each click throws the next exception type
					    Integer index = (Integer) v.getTag(R.id.crash_btn_ativity_handler);
					    // v here is the clicked button, not the popup content, and its tag starts
					    // absent, so the first click throws ex[0].
					    if (index == null) {
						    index = 0;
					    }
					    // Clicks one to five throw RuntimeException, InflateException,
					    // IllegalStateException, IndexOutOfBoundsException and
					    // NullPointerException in turn; the sixth resets the tag to 0 and throws
					    // the Handler crash test, so the cycle repeats.
					    if (index < ex.length) {
						    Integer val = index + 1;
						    // The tag is updated before the throw, because nothing after a throw
						    // runs.
						    v.setTag(R.id.crash_btn_ativity_handler, val);
						    throw ex[index];
					    } else {
						    index = 0;
						    v.setTag(R.id.crash_btn_ativity_handler, index);
						    throw new IllegalStateException(" Handler crash test");
					    }
				    }
			    });

		    }
	    });
	    v.findViewById(R.id.crash_btn_life_ex).setOnClickListener(new View.OnClickListener() {

		    @Override
		    public void onClick(View v) {
			    // Starts a new instance of this screen; with crashOnDestroy set, its onCreate
			    // throws.
			    startActivity(new Intent(HideSettingActivity.this, HideSettingActivity.class));
		    }
	    });
	    v.findViewById(R.id.crash_btn_peacall_ex).setOnClickListener(new View.OnClickListener() {

		    @Override
		    public void onClick(View v) {
		    }
	    });

	    p.showAtLocation(getContentView(), Gravity.TOP, 0, 0);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void openPopWindow(View view) {

	    PopupManager instance = PopupManager.INSTANCE;
	    // Toggles MonitorFloatView: shows it when no popup with its class name is found, otherwise
	    // closes it.
	    if (instance.findPopView(MonitorFloatView.class.getName()) == null) {
		    instance.show(new PopIntent(MonitorFloatView.class));
	    } else {
		    instance.close(MonitorFloatView.class);
	    }

    }

    public void sendLogFile(View v) {

        // Confirm uploads through uploadWindLog; the cancel button is relabelled for sharing and
        // adds the share float instead.
        CommonAlertDialog dialog = CommonAlertDialog.createDialog(baseres.R.string.tips, R.string.upload_log_content);

	    dialog.setConformListener(baseres.R.string.settings_upload_log, (view) -> uploadWindLog(view));

	    dialog.setCancelListener(baseres.R.string.share_to_others, (view) -> onShareLogClicked(v, view));

	    dialog.setCancelable(true);

	    dialog.showDialog(this);

    }

    private void uploadWindLog(View view) {

        uploadLogFile("windlog");

    }

    private void onShareLogClicked(View v, View view) {

        shareLogFile(v);

    }

    public void shareLogFile(View v) {

	    addShareLogFloat();

    }

    /**
     * Static nested class, so the activity is reached only through its explicit field; onResponse
     * switches to the UI thread before touching the activity.
     */
    static class UploadCallback implements CrashReportBack {

	    private HideSettingActivity activity;

	    public UploadCallback(HideSettingActivity am) {
		    this.activity = am;
	    }

	    private void onUploadFailed() {
		    activity.hideProgressMum();
		    ToastHelper.showResId(R.string.disk_upload_failed);
	    }

	    private void onUploadSuccess() {
		    activity.hideProgressMum();
		    ToastHelper.showResId(R.string.disk_upload_success);
	    }

	    @Override
	    public void onResponse(final boolean successful) {
		    Logger.getInstance().saveThrowableLog("上传日志：" + successful);
		    // successful is final so the lambda can capture it for the UI-thread branch.
		    ThreadHelper.runOnUiThread(() -> {
			    if (successful) {
				    onUploadSuccess();
			    } else {
				    onUploadFailed();
			    }
		    });
	    }

    }

    /**
     * Runs on the CPU pool thread started by uploadLogFile; notifyAppWillExitSync is called first,
     * then the log top directory is handed to LogUploader with the tag info.
     */
    private void doUploadLog() {

	    try {
		    WLog2.notifyAppWillExitSync();


			LogUploader.upload("info", WLog2.getLogTopDir(AppHolder.getContext()), new UploadCallback(HideSettingActivity.this));

	    } catch (Exception e) {
		    e.printStackTrace();
		    Logger.getInstance().saveThrowableLog(getClass().getName(), e);
		    // Matches UploadCallback's failure path: hides the progress and shows the failure
		    // toast on the UI thread.
		    ThreadHelper.runOnUiThread(() -> {
			    hideProgressMum();
			    ToastHelper.showResId(R.string.disk_upload_failed);
		    });
	    }

    }

    private void updateDeviceInfo(TextView deviceInfo) {
	    if (deviceInfo != null) {
            // Tablets get a pad marker, so a tablet of model X shows 调试设置: pad  MODEL: X.
            String text = (DisplayUtil.isPad(this) ? "调试设置" + ": pad " : "调试设置") + " MODEL: " + Build.MODEL;
            deviceInfo.setText(text);
	    }
    }

    private void refreshAliceH5Views(CheckBox forceRemoteBox, TextView statusView, Button selectLocalButton) {
        // setChecked below would fire the checkbox listener; this flag makes handleAliceH5Switch
        // return early until it is cleared.
        updatingAliceH5 = true;
        forceRemoteBox.setChecked("URL".equals(AliceH5LoadPolicy.getSavedMode()));
        // When isGoogleChannelForced() is true the box is disabled and dimmed to half opacity, so
        // the mode can't be changed here.
        forceRemoteBox.setEnabled(!AliceH5LoadPolicy.isGoogleChannelForced());
        forceRemoteBox.setAlpha(AliceH5LoadPolicy.isGoogleChannelForced() ? 0.5f : 1f);
        updatingAliceH5 = false;
        // This method hides the select-local-version button on every refresh.
        selectLocalButton.setVisibility(View.GONE);
        showAliceH5Status(statusView);
    }

    private void showAliceH5Status(TextView statusView) {
        // Shows both the mode this process actually loaded and the saved mode for the next start,
        // so a pending restart is visible.
        AliceH5LoadPolicy.EffectiveMode effectiveMode = AliceH5LoadPolicy.getEffectiveMode();
        String activeVersion = H5AssetsManager.getAssetsVersion();
        // getActiveVersion is shown as the running local version and getAssetsVersion as the APK
        // assets version; an empty value shows as unavailable.
        String activeUrlVersion = H5AssetsManager.getActiveVersion();
        String activeSource = H5AssetsManager.getActiveSource();
        String effectiveText = effectiveMode == AliceH5LoadPolicy.EffectiveMode.ASSETS
                ? "本地 H5（" + activeSource + "）"
                : "远程 URL";
        statusView.setText("APK 默认模式：" + AliceH5LoadPolicy.getApkDefaultMode()
                + "\n渠道策略：" + (AliceH5LoadPolicy.isGoogleChannelForced() ? "Google 渠道强制远程 URL" : "允许在隐藏设置中选择")
                + "\n本次进程实际加载：" + effectiveText
                + "\n下次启动模式：" + ("ASSETS".equals(AliceH5LoadPolicy.getSavedMode()) ? "本地 H5" : "远程 URL")
                + "\n等待重启生效：" + (AliceH5LoadPolicy.isRestartPending() ? "是" : "否")
                + "\n当前本地运行版本：" + (TextUtils.isEmpty(activeUrlVersion) ? "不可用" : activeUrlVersion)

                + "\n当前 APK assets 版本：" + (TextUtils.isEmpty(activeVersion) ? "不可用" : activeVersion)

                + "\nassets 目录：" + (TextUtils.isEmpty(H5AssetsManager.getAssetsRoot()) ? "未识别" : H5AssetsManager.getAssetsRoot())
                + "\nassets 校验：" + (H5AssetsManager.isReady() ? "通过" : "失败：" + H5AssetsManager.getValidationError())

                + "\n资源混合回源：禁止（ASSETS 模式缺失资源直接返回错误）");
    }

    public void netWorkSpeedTest(View view) {
        Intent intent = new Intent();
        intent.setClass(this, HideNetWorkSpeedTestActivity.class);
        startActivity(intent);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	    // Shared handler for eagleMainBox and eagleTestBox; any other box is ignored.
	    if (buttonView == null) {
            return;
	    }
        if (buttonView == eagleMainBox) {
            PrefsHelper.getInstance().putBoolean("SWITCH_EAGLECMAIN", isChecked);
        } else if (buttonView == eagleTestBox) {
            PrefsHelper.getInstance().putBoolean("SWITCH_EAGLECTEST", isChecked);
	    }
    }

    @Override
    public void onClick(View v) {
	    if (v == null) {
            return;
        }
        int id = v.getId();
        // baidu_detail is the only view this class registers with this listener.
        if (id == R.id.baidu_detail) {
			Intent intent = new Intent(this, MoreCfgActivity.class);
			startActivity(intent);
        }
    }

}
