/*
 * Acts as a startup initializer and as a listener for server and login events. attach runs first:
 * it stores the Application and ConfigCallback in static fields, binds the app-name and theme
 * providers, and sets the account cache keys. onCreate then starts config loading on a background
 * thread and registers this instance with SkyManager so the callback methods receive events. It
 * also sets up H5 assets (main process only), logging and UI components. After a successful login,
 * follow-up work is split across two background tasks, one delayed by five seconds. Methods with
 * bodies catch every Throwable, log it and return null or false, so failures never reach the
 * caller.
 */
package windinfo.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ad.AdManager;

import alicechat.AliceChatConfig;

import callback.SkyCallback;

import app.common.SdkSafeContext;
import com.blankj.utilcode.util.DeviceUtils;
import com.selmetix.base.BaseInit;
import com.selmetix.base.config.myapp.manager.AppConfigManager;
import com.selmetix.base.config.myapp.manager.MyAppCacheManager;
import com.selmetix.base.config.myapp.manager.SyncOptStockManager;
import com.selmetix.base.config.whitepage.WhitePagesManager;
import com.selmetix.eagle.EagleInit;
import com.selmetix.eagle.useraction.UserActionReporter;
import com.selmetix.eagle.useraction.SkyUserAction;
import com.selmetix.eagle.useraction.UserAction;
import com.selmetix.init.component.ComponentManager;
import com.selmetix.init.config.AppSwitches;
import com.selmetix.init.config.CommonValue;
import com.selmetix.init.config.ConfigCallback;
import com.selmetix.init.config.SkyServerBlock;
import com.selmetix.init.iface.Initializer;
import com.selmetix.init.iface.ProcessSet;
import com.selmetix.log.log1.LogHelper;
import com.selmetix.log.log1.Logger;
import com.selmetix.log.log2.WLog2;
import com.selmetix.shell.ShellInit;
import com.selmetix.sky.ServerConfig2;
import com.selmetix.sky.SkyInit;
import com.selmetix.sky.SkyManager;
import com.selmetix.sky.SkyProcessor;
import com.selmetix.sky.business.BusinessDataManager;
import com.selmetix.sky.login.plug.AccountDataCache;

import app.config.IpConfigFlagUtils;

import alice.h5.H5AssetsManager;

import core.AppHolder;

import http.HttpLogConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.jump.JumpCacheManager;

import okhttp3.logging.HttpLoggingInterceptor;

import page.BeforeMainPage;

import plugin.WPluginFacade;

import process.ProcessUtils;

import app.resources.StringIds;
import app.resources.StyleIds;

import skylog.SkyConfig;

import app.common.AppResources;
import app.common.CollectionUtils;
import app.common.JsonUtils;
import app.common.PrefsHelper;
import app.common.ThreadHelper;
import app.common.ToastHelper;

import ui.wui.weight.WUIComponentInit;

import wfc.WfcManager;

import wind.push.PushInit;
import wind.push.obj.PushRegiInfo;
import wind.push.obj.PushRegiParams;

import windinfo.android.bussiness.alice.tab.AliceMenuDataFactory;
import windinfo.android.common.network.ServicePrivacyManager;
import windinfo.android.h5.AliceH5LoadPolicy;

public class WindInfoInit implements Initializer, SkyCallback {


    /**
     * attach sets this; if attach never ran, getConfig fills it from AppHolder. It is static so
     * the static helpers can use it without an instance.
     */
    private static ConfigCallback sWindConfig;
    /**
     * attach sets this by casting its context; if it is still null, getApplication falls back to
     * AppHolder.
     */
    private static Application sApplication;
    private static final String wfc_type = "S6";

    public static final String LOGIN_DEVICE_VERIFY_ANDROID_NEWID = "LOGIN_DEVICE_VERIFY_ANDROID_NEWID";

    @Override
    public void setSupportProcesses(ProcessSet processes) {

    }


    /**
     * The cast to Application throws for any other kind of context, and the catch turns that into
     * a null return. The caller gets this instance only when all bindings and the cache-key setup
     * succeed.
     */
    @NonNull
    @Override
    public WindInfoInit attach(@NonNull Context context, ConfigCallback config) {
        try {
            sApplication = (Application) context;
            sWindConfig = config;

            // The provider runs only when the app name is asked for; if the string lookup fails,
            // the provider returns null instead of throwing.
            config.bindProvider("APP_NAME_STRING", () -> {
                try {
                    return AppResources.getString(StringIds.app_name);
                } catch (Throwable e) {
                    Logger.getInstance().tryCatchLog("windinfo.android.WindInfoInit", e);
                    return null;
                }
            });

            //主题配置
            config.bindProvider(CommonValue.StyleType.STYLE_BLACK, () -> StyleIds.AppTheme_black);
            // Each theme key maps to a fixed style resource id, returned by a provider lambda each
            // time it is asked for.
            config.bindProvider(CommonValue.StyleType.STYLE_WHITE, () -> StyleIds.AppTheme_white);

            //登录缓存数据
            String[] keys = new String[]{"OVERSEALOGINLIMIT", "IsBuy", "AccountStage", "countryID"};
            // This names the login-response keys the account cache keeps; it is set during attach,
            // before onCreate runs.
            AccountDataCache.Companion.setCacheKeys(keys);

            return this;
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.WindInfoInit", e);
            return null;
        }
    }

    @Override
    public List<Class<? extends Initializer>> dependencies() {
        try {
            // Classes are added in a fixed order; if building the list fails, null is returned
            // instead of a partial list.
            List<Class<? extends Initializer>> list = new ArrayList<>();
            CollectionUtils.addItem(list, BaseInit.class);
            CollectionUtils.addItem(list, SkyInit.class);
            CollectionUtils.addItem(list, EagleInit.class);
            CollectionUtils.addItem(list, ShellInit.class);
            CollectionUtils.addItem(list, PushInit.class);
            return list;
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.WindInfoInit", e);
            return null;
        }
    }

    @Override
    public void onCreate() {
        try {
            JumpCacheManager.INSTANCE.register();
            // Config initialization runs on a CPU background thread, so onCreate does not wait for
            // it. Later steps here must not assume the config has finished loading.
            ThreadHelper.runOnCpu(() -> {
                try {
                    AppHolder.getConfig().initialize(getApplication());
                } catch (Throwable e) {
                    Logger.getInstance().tryCatchLog("windinfo.android.WindInfoInit", e);
                }
            });
            // Without this registration none of the status, login or site callbacks below would
            // ever be invoked.
            SkyManager.getInstance().addCallback(this);
            BusinessDataManager.Companion.getInstance().process();
            //更换默认URL
            AppSwitches.setUrl("default_urls/windinfo_urls.json");

            WPluginFacade.init();
            //H5资源包逻辑仅在主进程执行
            if (ProcessUtils.isMainProcess(getApplication())) {
                // The load mode is resolved first, tagged with the trigger "appOnCreate", because
                // isAssetsMode reads that result. Assets are set up only in assets mode; otherwise
                // the build and effective modes are logged.
                AliceH5LoadPolicy.resolveMode("appOnCreate");
                if (AliceH5LoadPolicy.isAssetsMode()) {
                    H5AssetsManager.init(getApplication());
                } else {
                    Logger.getInstance().writeLog("WindInfoInit", "Alice H5 URL 模式，跳过 assets 初始化 | biz=AliceH5LoadPolicy, result=assetsInitSkipped, buildMode=" + AliceH5LoadPolicy.getApkDefaultMode() + ", effectiveMode=" + AliceH5LoadPolicy.getEffectiveMode());
                }
            } else {
                // Other processes never touch H5 setup; the process name is logged for tracing.
                Logger.getInstance().writeLog("WindInfoInit", "跳过非主进程 H5 初始化 | biz=AliceH5LoadPolicy, result=skippedNonMainProcess, processName=" + ProcessUtils.getProcessName(getApplication()));
            }

            WhitePagesManager.INSTANCE.loadWhitePageConfig();
            //日志调试
            if (PrefsHelper.getInstance().getBoolean("isEnableTestLog", false)) {
                // Optimized logging is turned off only when the stored test-log flag is true; when
                // the preference is absent, the default false leaves logging unchanged.
                WLog2.ENABLE_OPTIMIZE_LOG = false;
            }

            IpConfigFlagUtils.getInstance().loadIpConfig();

            // With switchLogo set, HTTP logging includes headers; otherwise only basic request and
            // response lines are logged.
            if (AppSwitches.switchLogo) {
                HttpLogConfig.setLogLevel(HttpLoggingInterceptor.Level.HEADERS);
            } else {
                HttpLogConfig.setLogLevel(HttpLoggingInterceptor.Level.BASIC);
            }

            SkyProcessor.getInstance().setReconnectEnabled(true);
            //埋点日志记录
            UserAction.getInstance().setActionListener(new UserAction.ActionListener() {
                @Override
                public void onUserAction(String functionID, SkyUserAction.ParamItem... params) {
                    try {
                        // The default handler runs first, then the function id and its params (as
                        // JSON) are written to the log. Failures are tagged with the anonymous
                        // class name.
                        super.onUserAction(functionID, params);
                        Logger.getInstance().writeLog("WindinfoFunctionId", "functionId=" + functionID + ",params=" + JsonUtils.toJson(params));
                    } catch (Throwable e) {
                        Logger.getInstance().tryCatchLog("windinfo.android.WindInfoInit$1", e);
                    }
                }
            });

            //初始化UI组件
            WUIComponentInit.INSTANCE.init();
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.WindInfoInit", e);
        }
    }

    @Override
    public void onTerminate() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    /**
     * If the static field is still null, it is filled from AppHolder once and reused; null comes
     * back only if that lookup throws.
     */
    public static Application getApplication() {
        try {
            if (sApplication == null) {
                sApplication = AppHolder.getApplication();
            }

            return sApplication;
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.WindInfoInit", e);
        }
        return null;
    }

    /**
     * This uses the same lazy fallback as getApplication, here to AppHolder's config, so it also
     * works when attach was never called.
     */
    public static ConfigCallback getConfig() {
        try {
            if (sWindConfig == null) {
                sWindConfig = AppHolder.getConfig();
            }
            return sWindConfig;
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.WindInfoInit", e);
        }
        return null;
    }

    @NonNull
    public static Context getPushContext() {
        try {
            // The application is wrapped through SdkSafeContext and used as the context for push
            // registration params.
            return SdkSafeContext.get(getApplication());
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.WindInfoInit", e);
        }
        return null;
    }

    /**
     * The refresh runs only while the manager reports itself enabled; the post-login task calls
     * this.
     */
    private void checkWFC() {
        try {
            if (WfcManager.getInstance().isEnabled()) {
                WfcManager.getInstance().refresh(true);
            }
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.WindInfoInit", e);
        }
    }

    /**
     * 延迟异步执行任务
     */
    private void doTaskAsync(Runnable task, long timeDelay) {
        // The delay is in milliseconds, so 5 * 1000 is five seconds; 0 still hands the task to a
        // background thread instead of running it inline.
        try {
            ThreadHelper.runOnCpuDelayed(task, timeDelay, TimeUnit.MILLISECONDS);
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.WindInfoInit", e);
        }
    }

    @Override
    public void onImSkyStatusChange(int serverStatus, String des) {
        try {
            // Only status 0 triggers push channel registration. The registration info string comes
            // from the server config and is parsed before being handed over. The closing debug log
            // records true when parsing produced no info.
            if (serverStatus == 0) {
                try {
                    String data = ServerConfig2.getInstance().getValue(ServerConfig2.PUSH_REGI_INFO);
                    PushInit.writeDebugFileLog(" onImSkyStatusChange - NET_CONNECTED =" + data);

                    PushRegiParams params = new PushRegiParams(getPushContext());
                    PushRegiInfo regInfo = PushRegiInfo.parse(data);
                    params.setRegiInfo(regInfo);

                    PushInit.dealPushChannelRegi(params);
                    PushInit.writeDebugFileLog(" onImSkyStatusChange - NET_CONNECTED END =" + (regInfo == null));
                } catch (Throwable e) {
                    Logger.getInstance().tryCatchLog("windinfo.android.WindInfoInit", e);
                }
            }
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.WindInfoInit", e);
        }
    }

    @Override
    public void onSkyStatusChange(int loginType, String reason) {
        try {
            // Status 0 only writes a debug line here; other login types do nothing.
            if (loginType == 0) {
                try {
                    LogHelper.d("CLOSE_MARKET_STATUS_PUSH", "subscribeCloseMarketAlert");
                } catch (Throwable e) {
                    Logger.getInstance().tryCatchLog("windinfo.android.WindInfoInit", e);
                }
            }
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.WindInfoInit", e);
        }
    }

    @Override
    public boolean onInterruptFirstLoginCall(boolean needPc, int code) {
        try {
            // The first login is interrupted only when all of these hold: code is 0, needPc is
            // true, phone binding is required, and a top activity exists that is not the login
            // screen. In that case a toast is shown, interruptLogin is called with 99 and true is
            // returned. Every other path returns false and lets login continue.
            if (code == 0 && needPc) {
                if (SkyProcessor.getInstance().needsPhoneBind) {
                    Activity activity = ComponentManager.getInstance().getTopActivity();
                    if (activity != null) {
                        if (activity instanceof BeforeMainPage
                                && ((BeforeMainPage) activity).isLoginActivity()) {//处在登陆界面上不处理
                            return false;
                        }
                        ToastHelper.showTextDuration("没有完成安全认证将不能使用", Toast.LENGTH_SHORT);
                        SkyProcessor.getInstance().interruptLogin(99, code);
                        return true;
                    }
                }
            }
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.WindInfoInit", e);
        }
        return false;
    }

    @Override
    public void onSkyLoginResp(int errno) {
        try {
            // errno 0 means login succeeded. Chat config loads right away, and menus refresh in
            // the main process only. Root reporting, privacy and plugin checks wait five seconds,
            // while the config, apps, ads and sync requests are queued with no delay.
            if (errno == 0) {
                //登录成功
                AliceChatConfig.load();
                //仅主进程刷新菜单数据
                if (ProcessUtils.isMainProcess(getApplication())) {
                    AliceMenuDataFactory.onSkyLogin();
                }
                doTaskAsync(() -> {
                    try {
                        if (DeviceUtils.isDeviceRooted()) {
                            //是root设备的话进行数据埋点
                            UserActionReporter.report("ROOT_DEVICE");
                        }
                        ServicePrivacyManager.Companion.requestServiceVersion(new ServicePrivacyManager.PrivacyCallback() {});
                        WPluginFacade.queryUpdateInfo();
                    } catch (Throwable e) {
                        Logger.getInstance().tryCatchLog("windinfo.android.WindInfoInit", e);
                    }
                }, 5 * 1000);

                doTaskAsync(() -> {
                    try {
                        AppConfigManager.getInstance().requestConfig();
                        MyAppCacheManager.requestRecommendApps();
                        checkWFC();
                        // The logged-in user name is copied into SkyConfig after each successful
                        // login.
                        SkyConfig.setUserName(SkyProcessor.getInstance().getUserName());
                        AdManager.getInstance().requestAllAds();
                        SyncOptStockManager.querySyncStatus();
                    } catch (Throwable e) {
                        Logger.getInstance().tryCatchLog("windinfo.android.WindInfoInit", e);
                    }
                }, 0);
            } else {
                //登录失败
                if (ProcessUtils.isMainProcess(getApplication())) {
                    // A failed login still notifies the menu data, with the reason "loginFailed",
                    // but only in the main process.
                    AliceMenuDataFactory.onLoginChanged("loginFailed");
                }
            }
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.WindInfoInit", e);
        }
    }

    @Override
    public void onSkySiteChanged(@Nullable SkyServerBlock newSite, @Nullable SkyServerBlock oldSite) {
        try {
            //分站切换通知
            if (ProcessUtils.isMainProcess(getApplication())) {
                AliceMenuDataFactory.onSiteChanged();
            }
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.WindInfoInit", e);
        }
    }
}
