/*
 * Holds process-wide feature flags in static fields, loaded once from preferences when the class
 * is first used, and tracks screen on/off and home-key events. registerScreenReceiver installs a
 * receiver whose events update screenOff and are passed to ScreenListener and HomeKeyListener
 * implementations through AppHolder. unregisterScreenReceiver removes those listener registrations
 * and the receiver. Other values are read from or written to the SystemProps.json store through
 * SystemPropsStore.
 */
package com.selmetix.init.config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.AppUtils;
import com.selmetix.init.iface.HomeKeyListener;
import com.selmetix.init.iface.ScreenListener;

import core.AppHolder;
import app.context.AppContextHolder;
import app.common.PrefsHelper;
import storage.StringUtil;
import app.common.SystemPropsStore;

public class AppSwitches {
    public static boolean bravoFenCheck = false;
    public static boolean accountInitialization = false;
    //禁用系统软键盘
    public static boolean hideKeyboard = false;
    public static boolean isMonkeyTest;
    public static boolean switchLogo = false;
    public static boolean unlockAct = false;
    public static boolean screenOff = false;
    public static boolean sslSwitch = false;
    public static int skyServerPos = 0;
    /** Three-finger gestures on pages that support them; on unless a setting turns it off. */
    public static boolean gestureEnabled = true;
    public static boolean versionChanged = false;

    public static boolean needScreen;
    /**
     * The receiver currently registered by registerScreenReceiver, or null;
     * unregisterScreenReceiver releases only this one.
     */
    public static ScreenReceiver screenReceiver;

    static {
        // A flag keeps its field initializer if loading fails before it is reached, so
        // isMonkeyTest and needScreen then stay false even though needScreen's preference default
        // is true. A failure partway leaves earlier flags loaded and later ones at their
        // initializers.
        try {
            bravoFenCheck = PrefsHelper.getInstance().getBoolean("EASY_UP_CHECK",true);
            accountInitialization = PrefsHelper.getInstance().getBoolean("ACCOUNT_INITIALIZATION",true);
            hideKeyboard = PrefsHelper.getInstance().getBoolean("HIDE_KEYBOARD",false);
            isMonkeyTest = PrefsHelper.getInstance().getBoolean("IS_MONKEY_TEST",false);
            needScreen = PrefsHelper.getInstance().getBoolean("IS_NEED_SCREEN",true);
            skyServerPos = PrefsHelper.getInstance().getInt("SKY_SERVER_POS", 0);
            switchLogo = PrefsHelper.getInstance().getBoolean("SWITCH_LOGO",false);
            unlockAct = PrefsHelper.getInstance().getBoolean("UNLOCK_ACT",false);
            sslSwitch = PrefsHelper.getInstance().getBoolean("SSL_SWITCH",false);
            // The stored version is read before the current version name replaces it, so the
            // comparison sees the previous launch's value. The result is fixed for the process
            // because this block runs once.
            String lastVer = PrefsHelper.getInstance().getString("LAST_VERSION","");
            String nowVer = AppUtils.getAppVersionName();
            PrefsHelper.getInstance().putString("LAST_VERSION",nowVer);

            versionChanged = !StringUtil.isSameText(lastVer,nowVer);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void setScreenOff(boolean screenOff) {
        AppSwitches.screenOff = screenOff;
    }


    /**
     * Reads a boolean under tag from the SystemProps.json store through SystemPropsStore, passing
     * defaultValue along.
     */
    public static boolean getSystemBoolean(@NonNull String tag, boolean defaultValue) {
        return SystemPropsStore.INSTANCE.getSystemBoolean("SystemProps.json", tag, defaultValue);
    }  public static void setUrl(String url) {
        // Stores the value under the key URL in the same property store.
        SystemPropsStore.INSTANCE.putString("URL", url);
    }
    /**
     * Typed counterpart of getSystemBoolean against the same SystemProps.json file; type selects
     * the value class.
     */
    public static <T> T getSystemValue(@NonNull String tag, @NonNull Class<T> type, @NonNull T defaultValue) {
        return SystemPropsStore.INSTANCE.getSystemValue("SystemProps.json", tag, type, defaultValue);
    }

    public static void reserveHook() {
    }

    /**
     * Turns screen and system-dialog broadcasts into listener callbacks; it is registered only at
     * runtime, with the filter built in registerScreenReceiver.
     */
    public static class ScreenReceiver extends BroadcastReceiver {

        public ScreenReceiver() {
            super();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // Screen off and on both record the state before notifying, so a ScreenListener that
            // reads AppSwitches.screenOff sees the new value.
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                setScreenOff(true);
                AppHolder.notifyListeners(ScreenListener.class,listener -> listener.onScreenOff(true));
            } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
                setScreenOff(false);
                AppHolder.notifyListeners(ScreenListener.class, listener -> listener.onScreenOff(false));
            } else if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                // Only the homekey and recentapps reasons count as a home key press; other reasons
                // for this broadcast are ignored.
                String reason = intent.getStringExtra("reason");
                if ("homekey".equals(reason) || "recentapps".equals(reason)) {
                    AppHolder.notifyListeners(HomeKeyListener.class,HomeKeyListener::onHomeKey);
                }
            }
        }
    }

    public static void unregisterScreenReceiver() {
        if (screenReceiver != null) {
            try {
                // Listener types are removed from the config before the receiver. The field is
                // cleared only after unregisterReceiver succeeds, so if it throws, screenReceiver
                // stays set.
                AppHolder.getConfig().unregisterListener(HomeKeyListener.class);
                AppHolder.getConfig().unregisterListener(ScreenListener.class);
                AppHolder.getApp().unregisterReceiver(screenReceiver);
                screenReceiver = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void registerScreenReceiver() {
        try {
            // Each call builds a fresh receiver and replaces the field, so only the latest one can
            // later be released by unregisterScreenReceiver.
            screenReceiver = new ScreenReceiver();
            final IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            intentFilter.addAction(Intent.ACTION_SCREEN_ON);
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            AppHolder.getApp().registerReceiver(screenReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setSwitchLogo(boolean switchLogo) {
        // Changes only the in-memory flag and the debug override; the SWITCH_LOGO preference read
        // at load is not written.
        AppSwitches.switchLogo = switchLogo;
        AppContextHolder.INSTANCE.setDebugOverride(switchLogo);
    }
}
