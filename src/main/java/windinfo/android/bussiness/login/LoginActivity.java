/*
 * Runs the login screen as an Android activity that hands most lifecycle, result, key and back
 * events to a BaseLoginProxy, letting the proxy decide first and falling back to the superclass
 * when it declines. The proxy is an anonymous subclass that swaps in local fragment types for
 * login types 1, 5 and 2, and routes its show and hide loading callbacks to a LoadingDialog that
 * is created lazily on the UI thread and dismissed in onDestroy. onCreate depends on its order:
 * theme, window feature, proxy creation and attach, super.onCreate, account selector registration,
 * proxy onCreate, then moving the two fragment containers into one FrameLayout so the overlay sits
 * above the main container. The back key reaches a visible overlay fragment before the proxy. Most
 * methods catch Throwable, log it through Logger and return null or false instead of propagating.
 */
package windinfo.android.bussiness.login;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.selmetix.base.MainUIActivity;
import com.selmetix.base.RootWindActivity;
import com.selmetix.log.log1.LogHelper;
import com.selmetix.log.log1.Logger;
import com.selmetix.login.ui.BaseLoginProxy;
import com.selmetix.login.ui.fragement.LoginBaseFragment;
import com.selmetix.util.AppLanguageUtils;

import app.common.FontScaler;
import app.common.PrefsHelper;
import core.AppHolder;
import app.loginhost.LoginHost;
import app.resources.ViewIds;
import app.skin.ThemeUtils;
import app.resources.StyleIds;

import ui.LoadingDialog;

import wind.push.PushInit;

public class LoginActivity extends RootWindActivity {
    /**
     * Created and attached in onCreate before super.onCreate; the result, back, key, new-intent
     * and save-state callbacks all consult it.
     */
    public BaseLoginProxy loginProxy;
    /**
     * Registered in onCreate after super.onCreate and released in onDestroy when non-null.
     */
    public LoginAccountSelector accountSelector;
    
    /**
     * Language-wrapped base context captured in attachBaseContext; getResources passes it to
     * FontScaler and setTheme themes it alongside the activity.
     */
    public Context context;
    /**
     * Created on first showProgressMum and reused afterwards; hideProgressMum only dismisses it,
     * so the same instance is shown again next time.
     */
    public LoadingDialog loadingDialog;

    /**
     * Static accessor used by the UI-thread runnables; a null activity raises an exception that is
     * caught and logged, giving null.
     */
    public static LoadingDialog getLoadingDialog(LoginActivity safes) {
        try {
            return safes.loadingDialog;
        } catch (Throwable th) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.login.LoginActivity", th);
            return null;
        }
    }

    /**
     * Returns the stored dialog so a caller can assign and use it in one expression; null if the
     * store fails.
     */
    public static LoadingDialog setLoadingDialog(LoginActivity safes, LoadingDialog loadingDialog) {
        try {
            safes.loadingDialog = loadingDialog;
            return loadingDialog;
        } catch (Throwable th) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.login.LoginActivity", th);
            return null;
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        try {
            // The wrapped context is stored before the superclass receives it, so later resource
            // and theme calls use the same language-adjusted context.
            super.attachBaseContext(this.context = AppLanguageUtils.wrapWithSavedLanguage(base));
        } catch (Throwable th) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.login.LoginActivity", th);
        }
    }

    @Override
    @Nullable
    public ViewGroup getMainBodyView() {
        // This screen supplies no main body view to the base class.
        return null;
    }

    @Override
    public Resources getResources() {
        try {
            // Resources are rewrapped on every call, so each lookup goes through the font scaling
            // tied to the stored context.
            return FontScaler.wrapResources(this.context, super.getResources());
        } catch (Throwable th) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.login.LoginActivity", th);
            return null;
        }
    }

    @Override
    public void hideProgressMum() {
        try {
            // Dismissal is posted to the UI thread, so it happens after this call returns, not
            // during it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // With no dialog ever created there is nothing to dismiss; a dismissed
                        // dialog is kept for reuse.
                        if (LoginActivity.getLoadingDialog(LoginActivity.this) != null) {
                            if (LoginActivity.getLoadingDialog(LoginActivity.this).isShowing()) {
                                LoginActivity.getLoadingDialog(LoginActivity.this).dismiss();
                            }
                            return;
                        }
                    } catch (Throwable safes) {
                        Logger.getInstance().tryCatchLog("windinfo.android.bussiness.login.LoginActivity$3", safes);
                        return;
                    }
                }
            });
        } catch (Throwable th) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.login.LoginActivity", th);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        try {
            // The proxy sees the result first; the superclass only gets it when
            // handleActivityResult returns false.
            if (!this.loginProxy.handleActivityResult(requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } catch (Throwable th) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.login.LoginActivity", th);
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // Same pattern as results: the default back behaviour, such as finishing, runs only
            // when the proxy declines.
            if (!this.loginProxy.handleBackPressed()) {
                super.onBackPressed();
            }
        } catch (Throwable th) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.login.LoginActivity", th);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        try {
            // Theme is applied before the window feature request and before super.onCreate sets
            // anything up.
            ThemeUtils.applyTheme(this);
            try {
                // Window features must be requested before any content is set, so this runs before
                // super.onCreate.
                supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.getInstance().saveThrowableLog(e);
            }
            try {
                // Incremented here and decremented after super.onDestroy, so each live login
                // screen counts once in the shared counter.
                MainUIActivity.openCount++;
                this.loginProxy = createLoginProxy();
                this.loginProxy.attach(this);
            } catch (Exception localErrorException2) {
                // A failure here is only printed; onCreate continues, and the later
                // loginProxy.onCreate call then throws into the outer catch, skipping the
                // remaining steps.
                localErrorException2.printStackTrace();
            }

            super.onCreate(savedInstanceState);
            this.accountSelector = new LoginAccountSelector(this);
            this.accountSelector.register();

            // The proxy's onCreate runs after super.onCreate and the selector registration, with
            // the same bundle its onSaveInstanceState wrote into.
            this.loginProxy.onCreate(this, savedInstanceState);
            // Needs the container and both fragment container views to exist already; if one is
            // missing, the exception is logged inside wrapFragmentContainers and onCreate goes on.
            wrapFragmentContainers();
            PushInit.touchProtocolsShow();

            // Block screenshots unless exempt or disabled in preferences
            if ((!AppHolder.isSecureWindowExempt()) && (PrefsHelper.getInstance().getBoolean("isEnableShot", true))) {
                // With no stored isEnableShot value getBoolean yields the default true, so the
                // flag is set unless the holder reports an exemption.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
        } catch (Throwable th) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.login.LoginActivity", th);
        }
    }

    @Override
    public void onDestroy() {
        try {
            // Null check covers an onCreate that failed before the selector was built.
            if (this.accountSelector != null) {
                this.accountSelector.release();
            }
            AliceWechatLogin.resetAll();
            // The dialog is dismissed while the window still exists, before super.onDestroy tears
            // the activity down.
            if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
                this.loadingDialog.dismiss();
            }

            super.onDestroy();
            // Because the catch wraps the whole method, an exception in super.onDestroy skips this
            // decrement.
            MainUIActivity.openCount--;
        } catch (Throwable th) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.login.LoginActivity", th);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            // A visible overlay fragment gets the back key first, then the proxy, then the default
            // handling.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                Fragment fragment = supportFragmentManager.findFragmentById(ViewIds.login_frag_container_overlay);
                View view = findViewById(ViewIds.login_frag_container_overlay);
                // All four checks must pass; if onBackKey returns false the key falls through to
                // the proxy and then the default handling.
                if ((view != null) && (view.getVisibility() == View.VISIBLE) && ((fragment instanceof LoginBaseFragment)) && (((LoginBaseFragment) fragment).onBackKey())) {
                    return true;
                }
            }
            // Short-circuits: super.onKeyDown runs only when the proxy returns false; an exception
            // yields false, leaving the event unhandled.
            return (this.loginProxy.handleKeyDown(keyCode, event)) || (super.onKeyDown(keyCode, event));
        } catch (Throwable th) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.login.LoginActivity", th);
            return false;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        try {
            super.onNewIntent(intent);
            // The proxy receives the new intent after the superclass has processed it.
            this.loginProxy.onNewIntent(intent);
        } catch (Throwable th) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.login.LoginActivity", th);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        try {
            super.onSaveInstanceState(outState);
            // The proxy adds its state to the same bundle after the superclass, and that bundle
            // returns to loginProxy.onCreate on recreation.
            this.loginProxy.onSaveInstanceState(outState);
        } catch (Throwable th) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.login.LoginActivity", th);
        }
    }

    public final BaseLoginProxy createLoginProxy() {
        try {
            return new BaseLoginProxy() {
                @Override
                public LoginBaseFragment createFragment(int loginType) {
                    try {
                        // The base fragment is always built so its login config can be copied; for
                        // example type 5 returns an AlicePasswordLoginFragment carrying the config
                        // of the base type 5 fragment, while type 3 returns the base fragment
                        // unchanged.
                        LoginBaseFragment fragment = super.createFragment(loginType);
                        LoginBaseFragment result;
                        if (loginType == 1) {
                            result = new AliceSmsLoginFragment();
                        } else if (loginType == 5) {
                            result = new AlicePasswordLoginFragment();
                        } else if (loginType == 2) {
                            result = new AliceOneKeyLoginFragment();
                        } else
                            return fragment;
                        result.setLoginConfig(fragment.getLoginConfig());
                        return result;
                    } catch (Throwable e) {
                        Logger.getInstance().tryCatchLog("windinfo.android.bussiness.login.LoginActivity$1", e);
                        return null;
                    }
                }

                @Override
                public void hideLoading() {
                    try {
                        LogHelper.print("Login hideLoading");
                        // Proxy loading callbacks map onto the activity's dialog methods, so the
                        // proxy never touches the dialog directly.
                        LoginActivity.this.hideProgressMum();
                    } catch (Throwable e) {
                        Logger.getInstance().tryCatchLog("windinfo.android.bussiness.login.LoginActivity$1", e);
                    }
                }

                @Override
                public void showLoading() {
                    try {
                        LogHelper.print("Login showLoading");
                        LoginActivity.this.showProgressMum();
                    } catch (Throwable e) {
                        Logger.getInstance().tryCatchLog("windinfo.android.bussiness.login.LoginActivity$1", e);
                    }
                }
            };
        } catch (Throwable business) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.login.LoginActivity", business);
            return null;
        }
    }

    @Override
    public void setTheme(int resId) {
        try {
            // Themes both the stored wrapped context and the activity so resources resolved
            // through either match.
            this.context.setTheme(resId);
            super.setTheme(resId);
        } catch (Throwable th) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.login.LoginActivity", th);
        }
    }

    @Override
    public void showProgressMum() {
        try {
            // The no-argument form lets a touch outside the dialog cancel it.
            showProgressMum(true);
        } catch (Throwable th) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.login.LoginActivity", th);
        }
    }
       
    public LoginAccountSelector getAccountSelector() {
        try {
            return this.accountSelector;
        } catch (Throwable th) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.login.LoginActivity", th);
            return null;
        }
    }
    
    // Moves both fragment containers into a new FrameLayout so the overlay stacks above the main one
    public final void wrapFragmentContainers() {
        try {
            // Both fragment containers must currently be children of this container, since
            // removeView only detaches direct children.
            ViewGroup container = (ViewGroup) findViewById(ViewIds.container);
            View fragmentContainer = findViewById(ViewIds.login_frag_container);
            View fragmentOverlayContainer = findViewById(ViewIds.login_frag_container_overlay);

            // Views are detached first because a View with a parent cannot be added to another
            // ViewGroup.
            container.removeView(fragmentContainer);
            container.removeView(fragmentOverlayContainer);
            ViewGroup layout = new FrameLayout(this);
            // -1 is MATCH_PARENT; the overlay is added second, so it is drawn above the main
            // fragment container.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
            layout.addView(fragmentContainer, new FrameLayout.LayoutParams(-1, -1));
            layout.addView(fragmentOverlayContainer, new FrameLayout.LayoutParams(-1, -1));
            container.addView(layout, layoutParams);
        } catch (Throwable th) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.login.LoginActivity", th);
        }
    }
    
    public void resetOverlayFragment(int newLoginType, LoginHost loginHost) {
        try {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            Fragment fragment = supportFragmentManager.findFragmentById(ViewIds.login_frag_container_overlay);
            if (fragment != null) {
                // commitNowAllowingStateLoss removes the fragment synchronously, so it is gone
                // before the host switches, and it still runs after state has been saved.
                getSupportFragmentManager().beginTransaction().remove(fragment).commitNowAllowingStateLoss();
            }
            // Once the overlay is hidden, onKeyDown no longer routes the back key to it.
            findViewById(ViewIds.login_frag_container_overlay).setVisibility(View.GONE);
            // The host then switches to the fragment for newLoginType.
            loginHost.switchFragment(newLoginType, false, null);
        } catch (Throwable th) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.login.LoginActivity", th);
        }
    }

    public void showProgressMum(boolean cancelOnTouchOutside) {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A finishing or destroyed activity gets no dialog, since its window can
                        // no longer show one.
                        if (!LoginActivity.this.isFinishing()) {
                            if (!LoginActivity.this.isDestroyed()) {
                                if (LoginActivity.getLoadingDialog(LoginActivity.this) == null) {
                                    LoginActivity.setLoadingDialog(LoginActivity.this, new LoadingDialog(LoginActivity.this, StyleIds.CustomProgressDialog));
                                    // cancelOnTouchOutside only applies when the dialog is first
                                    // created; calling showProgressMum(false) after
                                    // showProgressMum() keeps the earlier true setting.
                                    LoginActivity.getLoadingDialog(LoginActivity.this).setOnTouchOutsideCancel(cancelOnTouchOutside);
                                }
                                // Skipping show on a visible dialog makes repeated showLoading
                                // calls harmless.
                                if (!LoginActivity.getLoadingDialog(LoginActivity.this).isShowing()) {
                                    LoginActivity.getLoadingDialog(LoginActivity.this).show();
                                }
                                return;
                            }
                        }
                    } catch (Throwable th) {
                        Logger.getInstance().tryCatchLog("windinfo.android.bussiness.login.LoginActivity$2", th);
                    }
                }
            });
        } catch (Throwable th) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.login.LoginActivity", th);
        }
    }
}
