/*
 * Sets up crash fallback and privacy gating in attachBaseContext, then in onCreate hands
 * AliceConfig to AppHolder and defers module setup until the stored privacy flag shows agreement.
 * After agreement, the main process registers its component init classes, Sky callbacks,
 * user-action reporting and foreground tracking. Other processes register only RemoteProcessInit,
 * web-process setup and a WebView directory suffix. A successful Sky login updates session and
 * user state on a CPU pool thread, and each return to the foreground reports client info again.
 */
package cn.com.selmetix.alice;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;

import skylog.SkyConfig;

import bootstrap.Bootstrap;

import callback.SkyCallback;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.Utils;
import com.selmetix.base.config.myapp.manager.MyAppCacheManager;
import com.selmetix.eagle.EagleInit;
import com.selmetix.eagle.useraction.SkyUserAction;
import com.selmetix.eagle.useraction.UserActionReporter;
import com.selmetix.init.config.CommonValue;
import com.selmetix.init.config.ConfigCallback;
import com.selmetix.init.config.SkyServerBlock;
import com.selmetix.log.crash.CrashHandler;
import com.selmetix.log.log1.LogHelper;
import com.selmetix.log.log1.Logger;
import com.selmetix.log.log2.WLog2;
import com.selmetix.safe.SafeInit;
import com.selmetix.sky.SkyManager;
import com.selmetix.sky.SkyProcessor;

import app.constants.AppConstants;

import app.context.AppContextHolder;

import core.AppHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import process.ProcessUtils;

import server.ServerManager;

import session.SessionManager;
import site.SiteState;

import app.common.CollectionUtils;
import app.common.FontScaler;
import app.common.ThreadHelper;

import web.base.RemoteProcessInit;

import wind.push.PushInit;

import windinfo.android.ApplicationDelegate;
import windinfo.android.WindInfoInit;
import windinfo.android.push.PushKeepAliveService;

public class SimpleApplication extends Application implements Thread.UncaughtExceptionHandler, SkyCallback, Utils.OnAppStatusChangedListener {
	private static final String TAG = "SimpleApplication";
	private Thread.UncaughtExceptionHandler previousHandler;
	private boolean loginSuccessBefore = false;

	@Override
	public void attachBaseContext(Context base) {
		// The handler in place before this one is saved so that uncaughtException can forward to
		// it.
		previousHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
		super.attachBaseContext(base);

		// MultiDex.install belongs in attachBaseContext, before classes from secondary dex files
		// are loaded.
		MultiDex.install(base);

		WLog2.resetLogTopParentDir(base);

		AppHolder.attach(this, false);
		// Debug mode is set to true on AppContextHolder in every case.
		AppContextHolder.INSTANCE.setDebugMode(true);
		// Without agreement, AppHolder waits on "isPoliciesAgreed", the same preference key that
		// isAgreePrivacy reads.
		if (!isAgreePrivacy(base)) {
			AppHolder.waitForAgreement("isPoliciesAgreed");
		}
	}

	public ConfigCallback getConfig() {
		return AppHolder.getConfig();
	}

	/**
	 * Not an override of getResources(). Callers pass in the Resources to wrap for font scaling.
	 */
	public Resources getResources(Resources resources) {
		return FontScaler.wrapResources(this, resources);
	}

	/**
	 * Marks that a login succeeded and copies the current Sky user name into SkyConfig. Failures
	 * are logged, not rethrown.
	 */
	public void initSkyLogin(final int result) {
		try {
			if (!loginSuccessBefore) {
				loginSuccessBefore = true;
			}

			String userName = SkyProcessor.getInstance().getUserName();
			SkyConfig.setUserName(userName);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.getInstance().saveThrowableLog(getClass().getName(), e);
		}
	}

	@Override
	public void onBackground(Activity activity) {

	}

	@Override
	public void onCreate() {
		super.onCreate();
		// AliceConfig is handed to AppHolder before the agreement gate, so its constructor runs
		// even before the user agrees.
		AppHolder.init(this, new AliceConfig(this), false);

		// 同意隐私政策后再进行模块初始化
		AppHolder.runWhenAgreed("isPoliciesAgreed.moduleInit", () -> isAgreePrivacy(SimpleApplication.this), () -> {
			if (!ProcessUtils.isMainProcess(SimpleApplication.this)) {
				// Non-main processes get only the page process's component (RemoteProcessInit, which
				// runs in the web process alone), so none of the main-process components listed in
				// onCreateLazy run there.
				AppHolder.setInitClasses(Collections.singletonList(RemoteProcessInit.class));
				initForWebProcess();
				handleNonMainProcess();
			} else {
				onCreateLazy();
			}
			return true;
		});
	}

	@Override
	public void onForeground(Activity activity) {
		// Client info is reported again on each return to the foreground.
		subMitUserAction();
	}

	@Override
	public void onSkyLoginResp(final int result) {
		// Only result 0 goes on; any other result is ignored.
		if (result != 0) {
			return;
		}
		try {
			List<String> productRights = getProductRights();
			// Replaces the AuthData product rights with a new, empty list. A null AuthData throws
			// here and is handled by the catch below.
			SkyProcessor.getInstance().getAuthData().productRights = productRights;

			// The session reset, root check and initSkyLogin run on the CPU pool. Exceptions
			// thrown there are not covered by this method's catch.
			ThreadHelper.runOnCpuPool(() -> {
				SessionManager.getInstance().reset();

				boolean isRooted = DeviceUtils.isDeviceRooted();
				if (isRooted) {
					UserActionReporter.report("ROOT_DEVICE");
				}
				initSkyLogin(result);
			});
		} catch (Exception e) {
			// Debug builds rethrow the exception; other builds report it through CrashHandler and
			// carry on.
			if (AppHolder.isDebug()) {
				throw new RuntimeException(e);
			} else {
				CrashHandler.getInstance().reportException(e);
			}
		}
	}

	/**
	 * Always returns an empty list.
	 */
	private List<String> getProductRights() {
		List<String> productRights = new ArrayList<>();
		return productRights;
	}

	/**
	 * Reads "isPoliciesAgreed" from the default SharedPreferences, defaulting to false. If reading
	 * throws, the method returns true, so init is not blocked by a preference failure.
	 */
	private boolean isAgreePrivacy(Context context) {
		try {
			SharedPreferences defalutSp = PreferenceManager.getDefaultSharedPreferences(context);
			boolean isAgreed = defalutSp.getBoolean("isPoliciesAgreed", false);
			return isAgreed;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	@Override
	public void onSkySiteChanged(@Nullable SkyServerBlock from, @Nullable SkyServerBlock to) {
		// Any site type other than 0 marks the site as non-default. Neither from nor to is read.
		SiteState.nonDefaultSite = ServerManager.INSTANCE.getSiteType() != 0;
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		AppHolder.getInstance().onTerminate();
	}

	@Override
	public void startActivity(Intent intent) {
		// Goes through the two-argument overload with null options, so both entry points share the
		// delegate check.
		startActivity(intent, null);
	}

	@Override
	public void startActivity(Intent intent, Bundle options) {
		// ApplicationDelegate can take over the intent; the normal start happens only when it
		// returns false.
		if (!ApplicationDelegate.dispatchStartActivity(this, intent)) {
			super.startActivity(intent, options);
		}
	}


	//-----------------------------主进程拆分------------------------------------------

	/**
	 * 主进程初始化
	 */
	private void onCreateLazy() {
		try {
			List<Class<?>> componentInitList = new ArrayList<>();
			CollectionUtils.addItem(componentInitList, PushInit.class);
			CollectionUtils.addItem(componentInitList, WindInfoInit.class);
			CollectionUtils.addItem(componentInitList, SafeInit.class);
			CollectionUtils.addItem(componentInitList, EagleInit.class);
			// These four component classes are registered only in the main process.
			AppHolder.setInitClasses(componentInitList);
			SkyManager.getInstance().addCallback(this);

			subMitUserAction();

			// App前后台监控
			AppUtils.registerAppStatusChangedListener(this);

			if (PushKeepAliveService.isEnabled()) {
				PushKeepAliveService.start(this);
			}

			//启用手机上webview调试的功能
			if (AppHolder.isDebug()) {
				// Enables WebView debugging the first time this thread's message queue is idle.
				// Returning false removes the handler after that one run.
				Looper.myQueue().addIdleHandler(() -> {
					WebView.setWebContentsDebuggingEnabled(true);
					return false;
				});
			}
			Bootstrap.init();
		} catch (Throwable ex) {
			// Every Throwable from main-process setup lands here: it is rethrown in debug and
			// reported otherwise.
			if (AppHolder.isDebug()) {
				throw new RuntimeException(ex);
			} else {
				CrashHandler.getInstance().reportException(ex);
			}
		}
	}

	private void handleNonMainProcess() {
		// 非主进程分支：Android 9+ 多进程隔离目录
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			// The suffix is the package name, a colon and the process name; for example, package
			// "a.b" and process "x" give "a.b:x". From Android 9, each process needs its own
			// WebView data directory, and the suffix must be set before any WebView is created.
			String processName = getPackageName() + ":" + ProcessUtils.getProcessName(SimpleApplication.this);
			LogHelper.i("Multi process init", "Current directory suffix is： " + processName);
			WebView.setDataDirectorySuffix(processName);
		}
	}

	/**
	 * Web 进程初始化
	 */
	private void initForWebProcess() {
		if (ProcessUtils.isWebProcess(SimpleApplication.this)) {
			AppUtils.registerAppStatusChangedListener(SimpleApplication.this);
			MyAppCacheManager.loadAllInBackground();
		}
	}

	@Override
	public void uncaughtException(Thread t, Throwable e) {
		// Forwards to the saved handler when there is one other than this object. Otherwise it
		// kills the process and exits with status 10.
		if (previousHandler != null && previousHandler != this) {
			previousHandler.uncaughtException(t, e);
		} else {
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(10);
		}
	}

	public void subMitUserAction() {
		try {

			WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			int wifiState = wifiManager.getWifiState();
			// getConnectionInfo may return null, which leaves connectedWifi null and no wlan
			// parameter built.
			WifiInfo info = wifiManager.getConnectionInfo();
			String connectedWifi = null;
			if (info != null) {
				connectedWifi = info.getSSID();
			}
			Logger.getInstance().writeLog("wifi_function", "当前连接的wifi:" + connectedWifi);
			// "black" for STYLE_BLACK, and "white" for any other style.
			SkyUserAction.ParamItem style = new SkyUserAction.ParamItem("style", CommonValue.styleType == CommonValue.StyleType.STYLE_BLACK ? "black" : "white");
			SkyUserAction.ParamItem version = new SkyUserAction.ParamItem("version", AppHolder.getInstance().getConfig().getVersion());
			SkyUserAction.ParamItem manufature = new SkyUserAction.ParamItem("manufacture", Build.MANUFACTURER);
			SkyUserAction.ParamItem systemVersion = new SkyUserAction.ParamItem("manufacture", Build.VERSION.RELEASE);
			SkyUserAction.ParamItem wlan = null;
			if (!TextUtils.isEmpty(connectedWifi)) {
				wlan = new SkyUserAction.ParamItem("wlan", connectedWifi);
			}
			if (wlan != null) {
				UserActionReporter.report(AppConstants.ACTION_CLIENT_INFO, style, wlan, version, manufature, systemVersion);
			} else {
				UserActionReporter.report(AppConstants.ACTION_CLIENT_INFO, style, wlan, version, manufature, systemVersion);
			}
			// The same parameters are reported again under ACTION_CLIENT_ENV. Here wlan is null
			// when no SSID was found.
			UserActionReporter.report(AppConstants.ACTION_CLIENT_ENV, style, wlan, version, manufature, systemVersion);

		} catch (Exception e) {
			// Any failure, such as a null WifiManager, is printed and logged, so the foreground
			// callback and onCreateLazy go on.
			e.printStackTrace();
			Logger.getInstance().saveThrowableLog(getClass().getName(), e);
		}
	}
}
