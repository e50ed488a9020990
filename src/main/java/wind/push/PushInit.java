package wind.push;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import com.huawei.hms.push.HmsMessaging;
import com.selmetix.eagle.useraction.UserActionReporter;
import com.selmetix.init.config.ConfigCallback;
import com.selmetix.init.iface.Initializer;
import com.selmetix.init.iface.ProcessSet;
import com.selmetix.log.log1.Logger;

import java.util.List;
import java.util.Locale;

import com.xiaomi.mipush.sdk.MiPushClient;

import wind.push.obj.PushRegiParams;
import wind.push.util.VivoPushUtil;

/**
 * 推送模块的初始化与厂商通道注册。通道按手机厂商选择（华为、荣耀、小米、OPPO、vivo）；
 * 注册在 SKY 连上、用户在登录页看过协议后由 WindInfoInit 发起；没有该厂商的客户端时只记录日志。
 */
public class PushInit implements Initializer {
    private static final String DEBUG_LOG_FILE = "push_debug.log";
    private static final String ACTION_PUSH_TOKEN = "PUSH_TOKEN";
    private static final String XIAOMI_APP_ID = "YOUR_XIAOMI_APP_ID";
    private static final String XIAOMI_APP_KEY = "YOUR_XIAOMI_APP_KEY";

    private static volatile boolean protocolsShown;

    @Override
    public void setSupportProcesses(ProcessSet processSet) {
    }

    @Override
    public Initializer attach(Context context, ConfigCallback config) {
        return this;
    }

    @Override
    public List<Class<? extends Initializer>> dependencies() {
        return null;
    }

    @Override
    public void onCreate() {
        writeDebugFileLog(" PushInit onCreate, vendor = " + vendorOf(Build.MANUFACTURER));
    }

    @Override
    public void onTerminate() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    /**
     * Appends a line to the push debug log file.
     */
    public static void writeDebugFileLog(String message) {
        Logger.getInstance().writeLog_new(DEBUG_LOG_FILE, "push", message);
    }

    /**
     * The login page showed the user agreement; vendors that ask for it may register from now on.
     */
    public static void touchProtocolsShow() {
        protocolsShown = true;
    }

    /**
     * Registers this device's vendor channel with the server's registration info: the vendor's
     * client issues this app a token and hands it to the app's receiver or service (XiaomiPushReceiver4Wind,
     * HuaweiPushService4Wind, VivoPushUtil), which registers it. A maker without a client here only
     * gets a log line.
     */
    public static void dealPushChannelRegi(PushRegiParams params) {
        String vendor = vendorOf(Build.MANUFACTURER);
        writeDebugFileLog(" dealPushChannelRegi vendor = " + vendor + ", protocolsShown = " + protocolsShown
                + ", regiInfo = " + (params == null ? null : params.getRegiInfo()));
        if (params == null) {
            return;
        }
        Context context = params.getContext();
        switch (vendor) {
            case "xiaomi":
                MiPushClient.registerPush(context, XIAOMI_APP_ID, XIAOMI_APP_KEY);
                break;
            case "huawei":
                HmsMessaging.getInstance(context).setAutoInitEnabled(true);
                break;
            case "vivo":
                if (VivoPushUtil.isSupportVivoPush(context)) {
                    VivoPushUtil.init(context);
                    VivoPushUtil.register(context);
                }
                break;
            default:
                writeDebugFileLog(" dealPushChannelRegi skipped: no " + vendor + " push client in this build");
                break;
        }
    }

    /**
     * Reports that a vendor channel handed this device its token; the action reported.
     */
    public static String getPushReportAction() {
        UserActionReporter.report(ACTION_PUSH_TOKEN);
        return ACTION_PUSH_TOKEN;
    }

    /**
     * "huawei", "honor", "xiaomi", "oppo", "vivo", or "none" for other makers.
     */
    public static String vendorOf(String manufacturer) {
        String maker = manufacturer == null ? "" : manufacturer.toLowerCase(Locale.ROOT);
        switch (maker) {
            case "huawei":
            case "honor":
            case "xiaomi":
            case "oppo":
            case "vivo":
                return maker;
            case "redmi":
                return "xiaomi";
            case "realme":
            case "oneplus":
                return "oppo";
            default:
                return "none";
        }
    }
}
