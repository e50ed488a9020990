/*
 * Abstract base for main screens that listens to SkyManager for the whole life of the activity and
 * turns its speed-status and login callbacks into overridable hooks. The callback is registered in
 * onCreate and unregistered in onDestroy, and the theme is refreshed after each configuration
 * change. Every override logs errors instead of throwing them.
 */
package windinfo.android.common;

import android.content.res.Configuration;
import android.os.Bundle;

import com.selmetix.base.MainUIActivity;
import com.selmetix.log.log1.Logger;
import com.selmetix.sky.SkyManager;

import callback.SkyCallback;

import app.skin.ThemeHelper;

public abstract class BaseMainActivity extends MainUIActivity {
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        try {
            super.onConfigurationChanged(newConfig);
            // Runs only after the superclass has handled the configuration change.
            ThemeHelper.updateTheme();
        } catch (Throwable t) {
            Logger.getInstance().tryCatchLog("windinfo.android.common.BaseMainActivity", t);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // Pairs with the unregister in onDestroy, and both calls pass the same skyCallback
            // field.
            SkyManager.getInstance().registerCallback(skyCallback);
        } catch (Throwable t) {
            Logger.getInstance().tryCatchLog("windinfo.android.common.BaseMainActivity", t);
        }
    }

    @Override
    public void onDestroy() {
        try {
            super.onDestroy();
            SkyManager.getInstance().unregisterCallback(skyCallback);
        } catch (Throwable t) {
            Logger.getInstance().tryCatchLog("windinfo.android.common.BaseMainActivity", t);
        }
    }

    /**
     * A public field, so it can be replaced. Only speed status and the login response are
     * forwarded to hooks, while IM and sky status changes are ignored.
     */
    public SkyCallback skyCallback = new SkyCallback() {
        @Override
        public void onImSkyStatusChange(int status, String message) {
        }

        @Override
        public void onSkyStatusChange(int status, String message) {
        }

        @Override
        public void onSpeedStatusChange(int status, String message) {
            try {
                // Status 0 calls onSpeedConnected and -1 calls onSpeedDisconnected. Any other
                // value, such as 1, calls neither.
                if (status == 0) {
                    onSpeedConnected();
                } else if (status == -1) {
                    onSpeedDisconnected();
                }
            } catch (Throwable t) {
                Logger.getInstance().tryCatchLog("windinfo.android.common.BaseMainActivity$1", t);
            }
        }

        @Override
        public void onSkyLoginResp(int status) {
            try {
                onLoginResult(status);
            } catch (Throwable t) {
                Logger.getInstance().tryCatchLog("windinfo.android.common.BaseMainActivity$1", t);
            }
        }
    };

    /**
     * These hooks are empty, so subclasses override only the ones they need. The login code
     * arrives unchanged from onSkyLoginResp.
     */
    public void onLoginResult(int resultCode) {
    }

    public void onSpeedDisconnected() {
    }

    public void onSpeedConnected() {
    }
}
