/*
 * Supplies this app's identity values, switches and startup work to the BaseConfig framework that
 * AppHolder drives. The constructor sets up the H5 load policy. initComponents then queues MMKV,
 * encrypted-database, BravoFen and crash-handler tasks with AppHolder, and it sets up login
 * plugins, theme and the login manager directly. initServices configures charts, crash filtering
 * and sharing, then starts the login manager. isIgnorableException is static so that the crash
 * filter registered in initServices can call it for each throwable.
 */
package cn.com.selmetix.alice;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import alice.h5.H5AssetsManager;

import bootstrap.Bootstrap;

import cn.com.selmetix.wkey.WKeyResNative;

import app.common.SafeRunnable;
import com.tencent.mmkv.MMKV;
import com.selmetix.db.CommDao;
import com.selmetix.db.DBHelperConfig;
import com.selmetix.db.DBInit;
import com.selmetix.db.DatabaseHelper;
import com.selmetix.bravofen.BravoFen;
import com.selmetix.bravofen.util.BravoFenLogger;
import com.selmetix.bravofen.util.LogPrinter;
import com.selmetix.init.component.InitTask;
import com.selmetix.init.component.NamedInitTask;
import com.selmetix.init.config.AppSwitches;
import com.selmetix.init.config.BaseConfig;
import com.selmetix.init.config.ConfigInfo;
import com.selmetix.log.crash.CrashHandler;
import com.selmetix.log.log1.Logger;
import com.selmetix.log.log2.WLog2;
import com.selmetix.share.config.PlatformName;
import com.selmetix.share.config.ShareConfig;
import com.selmetix.sky.SkyProcessor;
import com.selmetix.sky.api.data.AuthData;
import com.selmetix.sky.login.plug.LoggerLoginPlugin;
import com.selmetix.sky.login.plug.SafeLoginPlugin;
import com.selmetix.sky.login.plug.SkyPluginSet;

import config.ConfigHolder;

import app.context.AppContextHolder;

import core.AppHolder;

import debug.DebugFlags;

import app.common.DeviceInfo;

import app.bravofen.AliceH5PluginBridge;
import app.bravofen.AliceH5RollbackTask;
import app.bravofen.LogUploadTask;

import errors.IgnoredException;

import app.ui.FontProvider;

import sdk.ShareInit;

import java.util.ArrayList;
import java.util.List;

import process.ProcessUtils;

import app.callback.AppInfoProvider;

import app.skin.ThemeHelper;

import app.common.CollectionUtils;

import ui.chart.WindChartLogger;
import ui.chart.WindChartResourceProvider;
import ui.chart.api.WindChart;

import windinfo.android.bussiness.login.LoginAccountType;
import windinfo.android.bussiness.login.LoginManager;
import windinfo.android.bussiness.login.LogoSettingActivity;
import windinfo.android.bussiness.login.LoginUIConfig;
import windinfo.android.bussiness.setting.about.WFTUpdateAlertDialog;
import windinfo.android.database.EncryptedDBHelper;
import windinfo.android.h5.AliceH5LoadPolicy;

/**
 * Alice M_Android 配置类
 */
public class AliceConfig extends BaseConfig {
	/**
	 * Runs in every process, because SimpleApplication.onCreate builds this config before the
	 * main-process check. The H5 load policy is set up here, before initBravoFen reads
	 * AliceH5LoadPolicy.isEnabled().
	 */
	public AliceConfig(Context context) {
		super(context);
		AliceH5LoadPolicy.init(context, false, false);
	}

	/**
	 * The BravoFen AppInfoProvider below returns the same switch, so both report the same debug
	 * state.
	 */
	@Override
	public boolean isDebugMode() {
		return AppSwitches.switchLogo;
	}

	/**
	 * initMmkv, initDatabase, initBravoFen and initCrashManager only queue tasks with AppHolder.
	 * Their work runs when AppHolder executes the tasks, not during this call.
	 */
	@Override
	public void initComponents() {
		super.initComponents();

		initMmkv();

		// The database task is queued in every process. The BravoFen task below is queued only in
		// the main process.
		initDatabase();

		// Stores the fully qualified name of SimpleApplication, the Application subclass, under
		// the "SafeApplication" property key.
		putProperty("SafeApplication", SimpleApplication.class.getName());
		// The logging plugin is added first, then SafeLoginPlugin with both flags true. Both go
		// under the same "ILoginPlugin" key.
		SkyPluginSet.getInstance().addPlugin("ILoginPlugin", new LoggerLoginPlugin());
		SkyPluginSet.getInstance().addPlugin("ILoginPlugin", new SafeLoginPlugin(true, true));

		// BravoFen 仅在主进程初始化
		if (ProcessUtils.isMainProcess(getContext())) {
			initBravoFen();
		} else {
			// Non-main processes only log the skip with their process name. The BravoFen task, and
			// the H5 asset and plugin-bridge setup inside it, are never queued there.
			Logger.getInstance().writeLog("BravoFenInit","跳过非主进程初始化 | biz=BravoFenInit, result=skippedNonMainProcess, processName=" + ProcessUtils.getProcessName(getContext()));
		}

		// Global exception capture
		initCrashManager();

		ThemeHelper.init();
		// The login manager gets this config and a default LoginUIConfig here. Its start call is
		// made in initServices.
		LoginUIConfig loginUIConfig = new LoginUIConfig();
		LoginManager.INSTANCE.init(getContext(), this, loginUIConfig);
	}

	@Override
	public String getAppVersion() {
		// A fixed version string. It is separate from getVersion below, which defers to the base
		// class.
		return "6.2.20";
	}

	@Override
	public String getAppId() {
		// getAppKey returns the same value, so change both together.
		return "10048";
	}

	@Override
	public String getChannelId() {
		return "10049";
	}

	@Override
	public int getMode() {
		return super.getMode();
	}

	@Override
	public boolean isAvailable() {
		return true;
	}

	/**
	 * 为应用安装全局异常捕获
	 */
	public final void initCrashManager() {
		// Clearing runs at once during this call, while setRealDefaultUncaughtExceptionHandler is
		// deferred to the queued task.
		CrashHandler.clearUncaughtExceptionHandler();
		// Unlike the other tasks here, this one is a NamedInitTask added through addNamedTask, and
		// it overrides run rather than execute.
		NamedInitTask initTask = new NamedInitTask("initCrashManager", 0, 0L, true) {
			@Override
			public void run() {
				CrashHandler.getInstance().setRealDefaultUncaughtExceptionHandler();
			}
		};
		AppHolder.addNamedTask(initTask);
	}

	/**
	 * 初始化数据库
	 */
	public final void initDatabase() {
		InitTask initTask = new InitTask("initDB", 0) {
			@Override
			public void execute() {
				Logger.getInstance().writeLog("DBInit", "****start");
				// If no key is stored (null or empty), createDatabaseKey supplies one. The same
				// key is then used for every open attempt in this task, including the rebuild.
				String key = WKeyResNative.getDatabaseKey();
				if (TextUtils.isEmpty(key)) {
					key = WKeyResNative.createDatabaseKey();
				}
				// The name, version 58, key and EncryptedDBHelper class given here are repeated
				// exactly in the rebuild below, and the two must stay in step.
				DBInit.init(getContext(), new DBHelperConfig.Builder()
					.setName("WindInfo_Encrypted.db")
					.setVersion(58)
					.setKey(key)
					.setDBClass(EncryptedDBHelper.class)
					.build());
				// Opening readable and writable databases now makes any open failure surface
				// inside this task, where the retry and rebuild steps can deal with it.
				try {
					DatabaseHelper helper = CommDao.getInstance().getHelper();
					helper.getReadableDatabase();
					helper.getWritableDatabase();
					Logger.getInstance().writeLog("DBInit", "数据库解密成功");
				} catch (Exception e) {
					Logger.getInstance().writeLog("DBInit", "数据库解密失败:" + e.toString());
					Logger.getInstance().writeLog("DBInit", "数据库解密失败:重试一次");
					// The first failure gets one identical retry before anything destructive
					// happens.
					try {
						DatabaseHelper helper = CommDao.getInstance().getHelper();
						helper.getReadableDatabase();
						helper.getWritableDatabase();
						Logger.getInstance().writeLog("DBInit", "数据库解密成功");
					} catch (Exception e2) {
						Logger.getInstance().writeLog("DBInit", "数据库解密失败:" + e2.toString());
						// The second failure deletes the database file, losing its stored data.
						// DBInit is then run again with the same key, so the next open starts from
						// a new file. Example: the first and second opens throw, the file is
						// deleted, and the third open succeeds. The log then shows two failures,
						// the delete result and then success.
						boolean delSucc = getContext().deleteDatabase("WindInfo_Encrypted.db");
						Logger.getInstance().writeLog("DBInit", "数据库解密失败删库:" + delSucc);
						DBInit.init(getContext(), new DBHelperConfig.Builder()
							.setName("WindInfo_Encrypted.db")
							.setVersion(58)
							.setKey(key)
							.setDBClass(EncryptedDBHelper.class)
							.build());
						try {
							DatabaseHelper helper = CommDao.getInstance().getHelper();
							helper.getReadableDatabase();
							helper.getWritableDatabase();
							Logger.getInstance().writeLog("DBInit", "数据库解密成功");
						} catch (Exception e3) {
							// A third failure is only logged. The exception is not rethrown, and
							// execution continues to the closing log line.
							Logger.getInstance().writeLog("DBInit", "数据库解密失败:" + e3.toString());
							Logger.getInstance().writeLog("DBInit", "重复解密失败");
						}
					}
				}
				Logger.getInstance().writeLog("DBInit", "****end");
			}
		};
		AppHolder.addTask(initTask);
	}

	/**
	 * 初始化EasyUp
	 */
	public final void initBravoFen() {
		AppHolder.addTask(new InitTask("BravoFen", 1) {
			@Override
			public void execute() {
				// 设置EasyUp日志
				BravoFenLogger.setLogPrinter(new LogPrinter() {
					@Override
					public void d(@NonNull String tag, @NonNull String msg) {
						WLog2.log(AppContextHolder.application, WLog2.LogLevel.M_INFO, tag, msg);
					}

					@Override
					public void e(@NonNull String tag, @NonNull String msg) {
						WLog2.log(AppContextHolder.application, WLog2.LogLevel.M_INFO, tag + "Error", msg);
					}

					@Override
					public void i(@NonNull String tag, @NonNull String msg) {
						WLog2.log(AppContextHolder.application, WLog2.LogLevel.M_INFO, tag, msg);
					}
				});

				// 初始化EasyUp应用
				BravoFen.init(getContext(), new AppInfoProvider() {
					@Override
					public String getMobile() {
						// Returns an empty string, not null, when there is no AuthData or no
						// mobile is set.
						String loginMobile = "";
						AuthData authData = SkyProcessor.getInstance().getAuthData();
						if (authData != null && authData.getMobile() != null) {
							loginMobile = authData.getMobile();
						}
						return loginMobile;
					}

					@Override
					public String getLoginName() {
						// Same rule as getMobile: an empty string when there is no AuthData or
						// loginName is null.
						String loginAccount = "";
						AuthData authData = SkyProcessor.getInstance().getAuthData();
						if (authData != null && authData.loginName != null) {
							loginAccount = authData.loginName;
						}
						return loginAccount;
					}

					@Override
					public boolean isDebugMode() {
						return AppSwitches.switchLogo;
					}

					@NonNull
					@Override
					public String getLinkStatus() {
						// A link status of -1 is reported as "0". Any other value is passed
						// through as its decimal string; for example, 2 becomes "2".
						int linkStatus = SkyProcessor.getInstance().getLinkStatus();
						return "" + (linkStatus == -1 ? 0 : linkStatus);
					}

					@NonNull
					@Override
					public String getDeviceId() {
						return DeviceInfo.getDeviceId(getContext());
					}
				});
				// H5 assets and the plugin bridge are set up only when the policy initialised in
				// the constructor is enabled.
				if (AliceH5LoadPolicy.isEnabled()) {
					H5AssetsManager.init(getContext());
					AliceH5PluginBridge.startListening();
				}
				/* 注册任务处理器 */
				BravoFen.registerTaskHandler("LOG_SUBMIT_TASK", new LogUploadTask());
				BravoFen.registerTaskHandler("ALICE_H5_ROLLBACK_TO_ASSETS", new AliceH5RollbackTask());
				// 设置EasyUp更新弹窗
				BravoFen.setDialogClass(WFTUpdateAlertDialog.class);
			}
		});
	}

	/**
	 * 初始化MMKV
	 */
	public final void initMmkv() {
		InitTask initTask = new InitTask("initMMkv", 0) {
			@Override
			public void execute() {
				// MMKV.initialize must run before any MMKV instance is used. Because this runs as
				// a queued task, it has not happened yet when initComponents returns.
				MMKV.initialize(getContext());
			}
		};
		AppHolder.addTask(initTask);
	}

	/**
	 * 初始化分享平台配置
	 */
	public final void initShareConfig() {
		// Called from initServices. The list holds one ShareConfig per platform, and the third
		// entry also sets shareClientOnly to true.
		List<ShareConfig> shareConfigList = new ArrayList<>();
		CollectionUtils.addItem(shareConfigList, new ShareConfig(PlatformName.WeChat).setParam("appId", "YOUR_WECHAT_APP_ID"));
		CollectionUtils.addItem(shareConfigList, new ShareConfig(PlatformName.WeChatMoment).setParam("appId", "YOUR_WECHAT_APP_ID"));
		CollectionUtils.addItem(shareConfigList, new ShareConfig(PlatformName.Weibo).setParam("appKey", "YOUR_WEIBO_APP_KEY").setParam("shareClientOnly", true));
		ShareInit.init(getContext(), shareConfigList);
	}

	@Override
	public String getTerminalForLogin(int appType) {
		return LoginAccountType.terminalForLogin(appType);
	}

	@Override
	public ConfigInfo getInitConfig() {
		return ConfigHolder.getConfigInfo();
	}

	@Override
	public boolean isEnabled() {
		return true;
	}

	@Override
	public Typeface getTypeface(Context context) {
		// Fetches the regular font from FontProvider on each call, using the given context.
		return FontProvider.INSTANCE.getRegularFont(context);
	}

	@Override
	public String getProductName() {
		return "Alice.M_Android";
	}

	@NonNull
	@Override
	public String getVersion() {
		return super.getVersion();
	}

	@Override
	public String getAppKey() {
		return "10048";
	}

	@Override
	public int getAppType() {
		return 49;
	}

	@Override
	public void initServices() {
		// Bootstrap.init is also called at the end of SimpleApplication.onCreateLazy in the main
		// process.
		Bootstrap.init();
		WindChart.init(new WindChartResourceProvider(), new WindChartLogger());

		// In the test environment, crash handling gets an ignore delay of 30000 ms (30 s). Other
		// environments keep CrashHandler's default.
		if (DebugFlags.INSTANCE.isTestEnvironment()) {
			CrashHandler.getInstance().setIgnoreDelay(30000L);
		}
		// Crashes are ignored by exception class here and by stack-trace text in the next two
		// calls.
		CrashHandler.getInstance().addIgnoredExClass(SafeRunnable.class);
		CrashHandler.getInstance().addIgnoredExClass(IgnoredException.class);
		CrashHandler.getInstance().addIgnoredExStackTrace("Activity.onDestroy");
		CrashHandler.getInstance().addIgnoredExStackTrace("Fragment.onDestroy");
		// Three different keys all map to the same terminal label.
		CrashHandler.getInstance().addCrashTerminalFlag("peacall", "PEACALL.M_Android");
		CrashHandler.getInstance().addCrashTerminalFlag("com.selmetix.lib", "PEACALL.M_Android");
		CrashHandler.getInstance().addCrashTerminalFlag("rtc.base", "PEACALL.M_Android");
		// The last filter hands each throwable to isIgnorableException below.
		CrashHandler.getInstance().addIgnoredFilter(e -> AliceConfig.isIgnorableException(e));
		initShareConfig();

		// Starts the login manager that initComponents initialised.
		LoginManager.INSTANCE.start();
	}

	@Override
	public int getLogoResId() {
		return LogoSettingActivity.getLogoResId();
	}

	@Override
	public List<String> getProductRights() {
		// A new, empty list on every call.
		List<String> productRights = new ArrayList<>();
		return productRights;
	}

	@Override
	public int getFlags() {
		return 0;
	}

	/**
	 * Returns true when any pattern matches the throwable's message or class name through
	 * CrashHandler.matchRegex. For example, a java.lang.IllegalStateException matches by its class
	 * name. Some patterns, such as "Sqlite code 0 SQLITE_OK" and "android.widget.TextView", are
	 * text rather than exception type names.
	 */
	public static boolean isIgnorableException(Throwable throwable) {
		try {
			String exMsg = throwable.getMessage();
			String exClass = throwable.getClass().getName();
			if (CrashHandler.matchRegex(exMsg, exClass, "android.os.DeadSystemException")
				|| CrashHandler.matchRegex(exMsg, exClass, "android.view.InflateException")
				|| CrashHandler.matchRegex(exMsg, exClass, "java.lang.InternalError")
				|| CrashHandler.matchRegex(exMsg, exClass, "java.lang.IllegalStateException")
				|| CrashHandler.matchRegex(exMsg, exClass, "java.lang.IllegalArgumentException")
				|| CrashHandler.matchRegex(exMsg, exClass, "android.app.BackgroundServiceStartNotAllowedException")
				|| CrashHandler.matchRegex(exMsg, exClass, "android.app.RemoteServiceException")
				|| CrashHandler.matchRegex(exMsg, exClass, "android.widget.TextView")
				|| CrashHandler.matchRegex(exMsg, exClass, "java.util.concurrent.TimeoutException")
				|| CrashHandler.matchRegex(exMsg, exClass, "android.os.BadParcelableException")
				|| CrashHandler.matchRegex(exMsg, exClass, "Sqlite code 0 SQLITE_OK")
				|| CrashHandler.matchRegex(exMsg, exClass, "android.util.SuperNotCalledException")) {
				return true;
			}
		} catch (Exception e) {
			// If matching itself throws, the stack trace is printed and the throwable counts as
			// not ignorable.
			e.printStackTrace();
		}
		return false;
	}
}
