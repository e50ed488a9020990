/*
 * Abstract root activity on FloatingActivity. It layers module themes before creation, tracks
 * resumed state and keeps UIScreen's screen info matched to the activity's lifetime and
 * configuration. Every touch is copied to TouchDispatcher, and activity results, new intents and
 * starts are first offered to ActivityLifecycle, which can consume them. Permission results are
 * normalized for old target SDKs and forwarded to PermissionManager, and screen size changes fan
 * out to RootWindFragment children. Failures to start activities are logged rather than thrown.
 */
package com.selmetix.base;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.selmetix.init.component.ActivityLifecycle;
import com.selmetix.init.component.ComponentManager;
import com.selmetix.init.component.TouchDispatcher;
import com.selmetix.init.config.CommonValue;
import com.selmetix.init.config.IModuleProvider;
import com.selmetix.init.config.UIScreen;
import com.selmetix.init.config.WindModuleFactory;
import com.selmetix.log.log1.Logger;
import com.selmetix.util.permission.PermissionManager;
import com.selmetix.util.permission.PermissionUtil;
import com.xiaomi.uikit.floatingpanel.FloatingActivity;

import kotlin.ExceptionsKt;

public abstract class RootWindActivity extends FloatingActivity {
    /**
     * Intent extra key that carries one of the ANIMATION_* values to the started activity.
     */
    public static final String ANIMATION_TYPE = "activity_animation_type";
    public static final int ANIMATION_LEFT_RIGHT = 0;
    public static final int ANIMATION_TOP_BOTTOM = 1;
    public static final int ANIMATION_RIGHT_LEFT = 2;    //从右向左的
    public static final int ANIMATION_SCALE_IN = 3;    //缩放进入的
    public static final int ANIMATION_SCALE_OUT = 4;     //缩小退出的
    public static final int NO_ANIMATION = -1;    //空动画
    public static final String KEY_WIND_CODE = "KEY_WIND_CODE";
    /**
     * True only between onResume and onPause; read through isResume.
     */
    private boolean isResumed = false;

    /**
     * Runs before super.onCreate so the overlays are on the theme before anything is inflated.
     * Each theme is applied with force false, so it only fills attributes the theme does not
     * already define; a null or 0 id skips that provider. A non-null getStyleType from a subclass
     * takes the place of the global CommonValue.styleType.
     */
    private void setExtendsThemes() {
        try {
            CommonValue.StyleType styleType = getStyleType() != null ? getStyleType() : CommonValue.styleType;
            for (IModuleProvider provider : WindModuleFactory.getProviders()) {
                Integer themeId = provider.getThemeId(styleType);
                if (themeId != null && themeId != 0) {
                    getTheme().applyStyle(themeId, false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.getInstance().saveThrowableLog(e);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch goes to the dispatcher first, and normal dispatch always follows.
        TouchDispatcher.INSTANCE.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    public View getLongCaptureView() {
        return null;
    }

    @Nullable
    public ViewGroup getMainBodyView() {
        return null;
    }

    @Nullable
    public CommonValue.StyleType getStyleType() {
        return null;
    }

    public void hideProgressMum() {
    }

    public boolean isResume() {
        return isResumed;
    }

    @CallSuper
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A true result means ActivityLifecycle handled the result, and the superclass handling is
        // skipped.
        if (ActivityLifecycle.getInstance().onActivityResult(this, requestCode, resultCode, data)) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.getInstance().writeLog("UIScreen", "onConfigurationChanged newConfig.screenWidthDp = " + newConfig.screenWidthDp
                + ",  newConfig.screenHeightDp = " + newConfig.screenHeightDp);
        // Listeners are notified only when UIScreen reports that the change applied, with
        // lifecycle observers first and then this activity's fragments.
        if(UIScreen.applyConfigChange(this, newConfig)) {
            ActivityLifecycle.getInstance().onScreenSizeChange(this);
            onScreenSizeChange();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setExtendsThemes();
        super.onCreate(savedInstanceState);
        // Screen info is registered after creation and removed in onDestroy, so it exists for the
        // activity's whole lifetime.
        UIScreen.initScreenInfo(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UIScreen.removeScreenInfo(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(intent != null) {
            ActivityLifecycle.getInstance().onActivityNewIntent(this, intent);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Below API 23 (M), permissions are granted at install, so grantResults is rewritten from
        // each permission's actual granted state before it is forwarded.
        if (PermissionUtil.getTargetSdkVersion(this) < Build.VERSION_CODES.M) {
            for (int i = 0; i < permissions.length; i++) {
                grantResults[i] = (PermissionUtil.isPermissionGranted(this, permissions[i])
                        ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
            }
        }
        PermissionManager.getInstance().onRequestPermissionsResult(permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
    }

    public void onScreenSizeChange() {
        // Only fragments attached directly to this activity's support fragment manager are
        // notified; child fragments are reached only if a RootWindFragment passes the call on.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RootWindFragment) {
                ((RootWindFragment)fragment).onScreenSizeChange();
            }
        }
    }

    @Override
    public void onStart() {
        try {
            // An exception from the superclass onStart is printed and swallowed, so startup
            // continues.
            super.onStart();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void popToRoot() {
        ComponentManager.getInstance().popToRoot(this);
    }

    public void setWindInfoStatusBarColor() {
    }

    public void showProgressMum() {
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        // ActivityLifecycle may take over the start. Otherwise, launch failures such as a missing
        // target activity are logged with the full stack trace and not rethrown.
        if (ActivityLifecycle.getInstance().startActivityForResult(this, intent, requestCode, options)) {
            return;
        }
        try {
            super.startActivityForResult(intent, requestCode, options);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.getInstance().writeLog("errors", "startActivityForResult error >> \n" + ExceptionsKt.stackTraceToString(e));
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Only plain starts with request code -1, as the startActivity paths use, are offered to
        // ActivityLifecycle.startActivity; other request codes skip this check and go to the
        // superclass.
        if (requestCode == -1 && ActivityLifecycle.getInstance().startActivity(this, intent)) {
            return;
        }
        try {
            super.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.getInstance().writeLog("errors", "startActivityForResult error >> \n" + ExceptionsKt.stackTraceToString(e));
        }
    }
}
