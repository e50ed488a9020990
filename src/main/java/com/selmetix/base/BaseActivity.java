/*
 * Wraps every page of the app in one shared shell: a base layout with a navigation bar and a main
 * body, plus theme, status-bar and loading-dialog handling. The framework calls attachBaseContext
 * first, which wraps the context with the saved language. onCreate then applies the theme before
 * super.onCreate and inflates the base layout in init. Because both setContentView overrides put
 * their views into mainBody, a subclass must call them only after super.onCreate. onResume
 * registers the page with the network-status manager, ActivityWatcher and KeyDispatcher, and
 * onPause unregisters it, so the callbacks reach a page only while it is in the foreground. Page
 * transitions use the "activity_animation_type" extra, which startActivityForResult writes and
 * finish reads back to choose matching enter and exit animations.
 */
package com.selmetix.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.hardware.input.InputManager;
import android.os.Bundle;
import android.os.Message;
import android.os.PersistableBundle;
import android.support.v4.media.session.MediaControllerCompat;
import android.text.TextUtils;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.input.KeyDispatcher;
import app.input.KeyListener;
import app.skin.ThemeHelper;
import app.skin.ThemeUtils;
import app.strings.AnimRes2;
import app.strings.ColorRes2;
import app.resources.DrawableRes2;
import app.strings.LayoutRes2;
import app.resources.StyleIds;
import app.strings.ViewIds;

import appinfo.AppInfo;

import com.selmetix.base.config.appelt.AppeltActivityUtil;
import com.selmetix.init.component.ActivityCallback;
import com.selmetix.init.component.ActivityLifecycle;
import com.selmetix.init.component.ActivityWatcher;
import com.selmetix.init.component.ComponentManager;
import com.selmetix.init.config.AppSwitches;
import com.selmetix.init.config.CommonValue;
import com.selmetix.init.config.IModuleProvider;
import com.selmetix.init.config.WindModuleFactory;
import com.selmetix.log.log1.LogHelper;
import com.selmetix.log.log1.Logger;
import com.selmetix.sky.SkyManager;
import com.selmetix.sky.SkyProcessor;
import com.selmetix.util.AppLanguageUtils;

import gesture.ThreeFingerHelper;

import handler.MainHandlers;

import java.util.List;

import callback.SkyCallback;

import page.BeforeMainPage;

import process.ProcessUtils;

import app.common.AppResources;
import app.common.AppStateHelper;
import app.common.FontScaler;

import com.selmetix.init.component.TouchListener;

import ui.LoadingDialog;
import ui.StatusBarCompat;
import ui.UINavigationBar;
import ui.UIProgressBar;

/**
 * Most of the interface methods below are empty hooks or return fixed defaults, so a subclass
 * overrides only the callbacks it needs.
 */
public class BaseActivity extends RootWindActivity implements UINavigationBar.OnBackListener,
        MainHandlers.Callback, ThreeFingerHelper.Listener, TouchListener, BeforeMainPage,
        ActivityCallback, KeyListener {

    /**
     * Static, so one list is shared by every instance and keeps its reference until setObjList
     * replaces it.
     */
    @Deprecated
    public static List mlist = null;
    public static boolean isDebtTest = false;
    public int windowID;
    /**
     * Set true in onDestroy and false at the end of onCreate. The queued dialog runnables check it
     * so they do nothing once the page is destroyed.
     */
    private boolean isDestroy = false;

    /**
     * Created lazily by openProgressBar. It is separate from mProgressDialog, and
     * isProgressDialogShowing and hideProgressMum ignore it.
     */
    private UIProgressBar progressBar;
    public UINavigationBar navigationBar;
    /**
     * Created lazily by showProgressMum or showProgressMumText, then reused by the label setters
     * and hideProgressMum. Dismissing it keeps the instance.
     */
    private LoadingDialog mProgressDialog;
    /**
     * Label view looked up once, on the first setProgressLabel call made while the dialog is
     * showing. Both setProgressLabel overloads share this cache.
     */
    private TextView mProgressTxt;
    private LinearLayout mLinearLayout;
    /**
     * Percentage text view. It is cached either by showProgressMumText when that call creates the
     * dialog, or by the first setProgressLabelText call.
     */
    private TextView mProgressText;
    /**
     * Container for subclass content. Both setContentView overrides write into it, and
     * showFragment replaces fragments inside the same container id.
     */
    public ViewGroup mainBody;
    /**
     * True only between onResume and onPause.
     */
    private boolean resumeState = false;
    /**
     * Fragment last shown through showFragment or recorded with setFragment. showFragment compares
     * against it to skip a repeated request.
     */
    protected BaseFragment fragment;
    protected FragmentManager mFragMgr;
    /**
     * Language-wrapped context saved in attachBaseContext. getResources and setTheme both use it,
     * so they depend on that callback having run first.
     */
    Context themeContext;
    protected RelativeLayout relativeLayout;
    /**
     * Receives every touch event when three-finger sliding is enabled, and reports gestures back
     * through onThreeFingerSliding.
     */
    protected ThreeFingerHelper mEventHelper = new ThreeFingerHelper(this);
    /**
     * Forwards each network event to the overridable methods of the same name. It is added in
     * onResume and removed in onPause, so the hooks fire only while the page is resumed.
     */
    private final SkyCallback netStatusListener = new SkyCallback() {
        @Override
        public void onImSkyStatusChange(int status, String message) {
            BaseActivity.this.onImSkyStatusChange(status, message);
        }

        @Override
        public void onSkyLoginResp(int result) {
            BaseActivity.this.onSkyLoginResp(result);
        }

        @Override
        public void onSkyStatusChange(int status, String message) {
            BaseActivity.this.onSkyStatusChange(status, message);
        }

        @Override
        public void onSpeedStatusChange(int status, String message) {
            BaseActivity.this.onSpeedStatusChange(status, message);
        }
    };

    /**
     * Builds the shell that every page shares. Exceptions are logged and not rethrown, so onCreate
     * carries on even if a view lookup fails.
     */
    private void init() {

        try {
            // Calls super here because this class's own setContentView would try to put the base
            // layout inside mainBody, which does not exist yet.
            super.setContentView(LayoutRes2.base_layout);

            relativeLayout = findViewById(ViewIds.layout);
            navigationBar = findViewById(ViewIds.navigationBar);
            mainBody =  findViewById(ViewIds.main_body);
            // Makes the bar visible and applies the status-bar color that matches the current
            // style.
            hideNavigationBar(false);
            // With no pinned style, the default back button and logo follow the global style. A
            // pinned style is passed through so the bar uses its colors.
            if (getStyleType() == null) {
                navigationBar.setDefaultBack();
                navigationBar.showDefaultLogo(false);
            } else {
                navigationBar.showDefaultLogo(false, getStyleType());
            }
            navigationBar.showMiddleLogo(false);
            // Colors the bar and chooses between the home button and the logo before the back
            // listener is attached.
            changeNavigationBar();
            // A tap on the bar's back button ends in onBack.
            navigationBar.setOnBackListener(this);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.getInstance().saveThrowableLog(this.getClass().getName(), e);
        }
    }

    @Deprecated
    public static void setObjList(List list) {
        // Replaces the list for every instance at once, because the field is static.
        BaseActivity.mlist = list;
    }

    @Deprecated
    public List getObjList() {
        return mlist;
    }

    /**
     * Starts as the global style at the time the page is constructed. setStyle compares against
     * it, so view re-initialisation runs once per style change and not on every resume.
     */
    private CommonValue.StyleType mCurrentStyle = CommonValue.styleType;

    /**
     * Applies the base theme, then the theme overlay from each module provider for the current
     * global style, skipping null or 0 ids. Because applyStyle is called with force true, a later
     * provider overrides attributes set by an earlier one.
     */
    private void setThemes() {
        ThemeUtils.applyThemeForStyle(this, StyleIds.AppTheme_adf_black2,
                StyleIds.AppTheme_adf_black2);
        for (IModuleProvider p : WindModuleFactory.getProviders()) {
            Integer themeRes = p.getThemeId(CommonValue.styleType);
            if (themeRes != null && themeRes != 0)
                this.getTheme().applyStyle(themeRes, true);
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Runs before onCreate, so themeContext is set before getResources or setTheme can use it.
        themeContext = AppLanguageUtils.wrapWithSavedLanguage(newBase);
        super.attachBaseContext(themeContext);
    }

    /**
     * Chooses the toolbar color from the app state and the style, then shows either the home
     * button or the logo. Example: in state one with no pinned style, a black global style gives
     * windstock_toolbar_bg and a white one gives red_bg_for_stock. If the state matches neither
     * branch, the bar color is left as it is.
     */
    public void changeNavigationBar() {
        if (AppStateHelper.isStatusZeroOrFour()) {

            if (getStyleType() == null) {
                // getColorByStyle is given both resources and returns the one that suits the
                // global style, so nothing needs checking here.
                navigationBar.setBackGroundColor(AppResources.getColorByStyle(
                        ColorRes2.windinfo_toolbar_bg, ColorRes2.windinfo_toolbar_bg_w));
                setWindInfoStatusBarColor();
            } else {
                if (getStyleType() == CommonValue.StyleType.STYLE_BLACK) {
                    navigationBar.setBackGroundColor(ContextCompat.getColor(this,
                            ColorRes2.windinfo_toolbar_bg));
                    setWindInfoStatusBarColor();
                } else {
                    navigationBar.setBackGroundColor(ContextCompat.getColor(this,
                            ColorRes2.windinfo_toolbar_bg_w));
                    setWindInfoStatusBarColor();
                }
            }
        } else if (AppStateHelper.isStatusOne()) {

            if (getStyleType() == null) {

                if (CommonValue.styleType == CommonValue.StyleType.STYLE_BLACK) {
                    navigationBar.setBackGroundColor(getResources().getColor(
                            ColorRes2.windstock_toolbar_bg));
                } else {
                    navigationBar.setBackGroundColor(getResources().getColor(
                            ColorRes2.red_bg_for_stock));
                }
                setWindInfoStatusBarColor();
            } else {
                if (getStyleType() == CommonValue.StyleType.STYLE_BLACK) {
                    navigationBar.setBackGroundColor(getResources().getColor(
                            ColorRes2.windstock_toolbar_bg));
                } else {
                    navigationBar.setBackGroundColor(getResources().getColor(
                            ColorRes2.red_bg_for_stock));
                }
                setWindInfoStatusBarColor();
            }
        }

        // At level 3 or above, or when an appelt activity is present, portrait shows the home
        // button and landscape shows the logo. Any other case shows the logo. Anonymous subclasses
        // have an empty simple name, so they get no logo.
        if (ComponentManager.getInstance().getLevel() >= 3 || AppeltActivityUtil.hasAppeltActivity(this)) {
            if ((getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)) {
                if (getStyleType() == null) {
                    navigationBar.setDefaultHome();
                } else {
                    navigationBar.setDefaultHome(false, getStyleType());
                }
            } else {
                if (!TextUtils.isEmpty(this.getClass().getSimpleName())) {
                    if (getStyleType() == null) {
                        navigationBar.showDefaultLogo(true);
                    } else {
                        navigationBar.showDefaultLogo(true, getStyleType());
                    }
                }
            }
        } else {
            if (!TextUtils.isEmpty(this.getClass().getSimpleName())) {
                if (getStyleType() == null) {
                    navigationBar.showDefaultLogo(true);
                } else {
                    navigationBar.showDefaultLogo(true, getStyleType());
                }
            }
        }


    }

    /**
     * Posted to the UI thread, so it can be called from any thread. It does nothing if
     * openProgressBar never ran.
     */
    public void closeProgressBar() {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (progressBar != null) {
                        progressBar.closeProgress();
                    }
                }
            });
        } catch (final Exception e) {
            e.printStackTrace();
            Logger.getInstance().saveThrowableLog(this.getClass().getName(), e);
        }

    }

    /**
     * Goes around this class's finish, so no exit animation is chosen from the intent extra.
     */
    public void defaultFinish() {
        super.finish();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The global dispatcher sees keys first. A key it consumes never reaches onKeyDown, so it
        // also skips the back-key handling.
        if (KeyDispatcher.INSTANCE.dispatchKeyEvent(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The helper only watches events. super is always called, so views still receive every
        // touch.
        if (isSupportThreeFingerSliding() && AppSwitches.gestureEnabled) {
            mEventHelper.handleTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Plays the exit animation that matches the type stored at launch. A missing extra counts as 0
     * (left_in/right_out), 1 gives bottom_in/top_out and 2 gives right_in/left_out. Any other
     * value, such as 3 or 4, keeps the platform default. overridePendingTransition has to come
     * after super.finish to take effect.
     */
    @Override
    public void finish() {
        Intent intent = getIntent();
        int type = 0;
        if (intent != null) {
            type = getIntent().getIntExtra("activity_animation_type", 0);
        }
        super.finish();
        if (type == 0) {
            overridePendingTransition(AnimRes2.push_left_in, AnimRes2.push_right_out);
        } else if (type == 1) {
            overridePendingTransition(AnimRes2.push_bottom_in, AnimRes2.push_top_out);
        } else if (type == 2) {
            overridePendingTransition(AnimRes2.push_right_in, AnimRes2.push_left_out);
        }
    }

    /**
     * 子类实现
     */
    public void initWhiteView() {

    }

    /**
     * 子类实现
     */
    public void initBlackView() {

    }

    /**
     * Default null. Subclasses that supply their own back view override this.
     */
    public View getBackView() {
        return null;
    }

    /**
     * Returns the root of the first layout given to setContentView. ViewGroup.getChildAt gives
     * null when mainBody is empty.
     */
    public View getContentView() {
        return mainBody.getChildAt(0);
    }

    public int getDialogStyle() {
        return ThemeUtils.pickIntByStyle(2, 3);
    }

    public BaseFragment getFragment() {
        return fragment;
    }

    @Override
    public ViewGroup getMainBodyView() {
        return mainBody;
    }

    public LoadingDialog getProgressDialog() {
        return mProgressDialog;
    }

    /**
     * Every resource lookup, including the color lookups in this class, goes through FontScaler
     * with the language-wrapped context.
     */
    @Override
    @NonNull
    public Resources getResources() {
        return FontScaler.wrapResources(themeContext, super.getResources());
    }

    /**
     * null means the page follows CommonValue.styleType. A subclass returns a fixed style to pin
     * its look.
     */
    @Override
    @Nullable
    public CommonValue.StyleType getStyleType() {
        return null;
    }

    /**
     * The controller is attached to this activity through MediaControllerCompat, as
     * setSupportMediaController below sets it.
     */
    public MediaControllerCompat getSupportMediaController() {
        return MediaControllerCompat.getMediaController(this);
    }

    @Override
    public void handleMessage(Message msg) {

    }

    /**
     * All handler-style helpers go through MainHandlers.forActivity(this). handleMessage is
     * this class's MainHandlers.Callback override and is empty here.
     */
    public final boolean post(Runnable runnable) {
        return MainHandlers.forActivity(this).post(runnable);
    }

    public final boolean postDelayed(Runnable runnable, long delayTime) {
        return MainHandlers.forActivity(this).postDelayed(runnable, delayTime);
    }

    /**
     * All message helpers act on the same per-activity handler that post uses, so what values are
     * shared between them.
     */
    public boolean hasMessages(int what) {
        return MainHandlers.forActivity(this).hasMessages(what);
    }

    /**
     * Both branches reapply the status-bar color, so the bar stays in step with the style whether
     * or not the navigation bar is shown.
     */
    public void hideNavigationBar(boolean bl) {
        try {
            if (bl) {
                navigationBar.setVisibility(View.GONE);
                setWindInfoStatusBarColor();
            } else {
                navigationBar.setVisibility(View.VISIBLE);
                setWindInfoStatusBarColor();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.getInstance().saveThrowableLog(this.getClass().getName(), e);
        }

    }

    @Override
    public void hideProgressMum() {
        // Runs on the UI thread and dismisses only a showing dialog. The instance is kept, so a
        // later show reuses it with the settings it got when first created.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mProgressDialog == null) {
                    return;
                }
                if (mProgressDialog.isShowing() == true)
                    mProgressDialog.dismiss();
            }
        });
    }

    public void hideSoftInput() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // With no focused view there is no window token to pass, so the method returns without
            // hiding anything.
            if (getCurrentFocus() == null) {
                return;
            }
            imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.getInstance().saveThrowableLog(this.getClass().getName(), e);
        }

    }

    /**
     * The page-kind flags below default to false, and subclasses override the one that applies.
     */
    @Override
    public boolean isBeforeMainActivity() {
        return false;
    }

    @Override
    public boolean isLeftSwipeSupported() {
        return true;
    }

    @Override
    public boolean isLoginActivity() {
        return false;
    }

    @Override
    public boolean isMainActivity() {
        return false;
    }

    /**
     * 是否需要恢复行情
     */
    public boolean isNeedResumeSpeed() {
        return false;
    }

    /**
     * Returns true as soon as any connected input device reports an alphabetic keyboard, and the
     * loop stops at the first match.
     */
    public boolean isOutKeyboard() {
        boolean isOutKeyboard = false;
        //判断是否有外接的键盘连接
        InputManager im = (InputManager) getSystemService(INPUT_SERVICE);
        int[] ids = im.getInputDeviceIds();
        for (int id : ids) {
            InputDevice device = im.getInputDevice(id);
            if (device.getKeyboardType() == InputDevice.KEYBOARD_TYPE_ALPHABETIC) {
                isOutKeyboard = true;
                LogHelper.i("bro", "外界键盘已连接");
                break;
            }
        }
        return isOutKeyboard;
    }

    /**
     * Reports only the LoadingDialog. The UIProgressBar from openProgressBar is not checked.
     */
    public boolean isProgressDialogShowing() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isResumeState() {
        return resumeState;
    }

    /**
     * Off by default. A subclass returns true to enable gestures, and even then they work only
     * while AppSwitches.gestureEnabled is set.
     */
    public boolean isSupportThreeFingerSliding() {
        return false;
    }

    /**
     * Always returns true, so super.onKeyDown never runs its own back handling. A subclass can
     * override this to intercept back.
     */
    public boolean keyCodeBack() {
        onBack();
        return true;
    }

    public Message obtainMessage(int what) {
        return MainHandlers.forActivity(this).obtainMessage(what);
    }

    /**
     * 点击返回键
     */
    @Override
    public void onBack() {
        // The keyboard is hidden before finish starts the exit animation.
        hideSoftInput();
        finish();

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        // Module theme overlays go on before super, so they are in place before the rest of
        // creation runs.
        setThemes();
        super.onCreate(savedInstanceState, persistentState);
    }

    /**
     * The order matters. The window feature is requested before any content, the theme is applied
     * before super.onCreate, and init runs after super so the base layout can be inflated.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            LogHelper.d("BaseActivity", "当前页面 -- " + getClass().getSimpleName() + "------onCreate");
            // requestWindowFeature has to be called before content is added. A failure here is
            // logged and creation continues.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.getInstance().saveThrowableLog(e);
        }
        try {
            // With no pinned style, ThemeHelper picks between the black and white themes on its
            // own. A pinned style is passed so the page keeps its look.
            if (getStyleType() == null) {
                ThemeHelper.applyTheme(this, StyleIds.AppTheme_adf_black2, StyleIds.AppTheme_adf_white2);
            } else {
                ThemeHelper.applyThemeByStyle(this, getStyleType(), StyleIds.AppTheme_adf_black2,
                        StyleIds.AppTheme_adf_white2);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.getInstance().saveThrowableLog(e);
        }
        super.onCreate(savedInstanceState);
        // Saved for showFragment, which starts every transaction from this manager.
        mFragMgr = getSupportFragmentManager();
        // From here on, a subclass's setContentView call lands inside mainBody.
        init();
        // A page recreated by the system while no main page exists is closed right away
        if (MainUIActivity.openCount == 0 && ProcessUtils.isRestoredFromKill(this)) {
            LogHelper.e("BaseActivity", "Activity restore not unexpected, finish then.");
            // defaultFinish skips the exit animation. The return ends only this method, so a
            // subclass's onCreate still runs the code after its super call.
            defaultFinish();
            return;
        }
        isDestroy = false;
    }

    /**
     * isDestroy is set before hideProgressMum, so show runnables queued afterwards exit early. The
     * navigation bar is disposed and its field cleared.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LogHelper.d("BaseActivity", getClass().getSimpleName() + "-----onDestroy");
        // Writes a log entry with the page name and the process id.
        Logger.getInstance().writeLog_new(
                "BaseApplication", "BaseApplication",
                "BaseActivity----" + getClass().getSimpleName() + "------processid="
                        + android.os.Process.myPid());
        isDestroy = true;
        hideProgressMum();
        if (navigationBar != null) {
            navigationBar.dispose();
            navigationBar = null;
        }
    }

    @Override
    public void onExit() {
    }

    /**
     * Network-status hooks. netStatusListener calls them while the page is resumed, and they are
     * empty here.
     */
    public void onImSkyStatusChange(int status, String message) {
    }

    @Override
    public boolean onInput(@NonNull KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed to keyCodeBack, which consumes it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return keyCodeBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogHelper.d("BaseActivity", getClass().getSimpleName() + "------onNewIntent");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Undoes onResume step by step, so the page stops receiving network, watcher and key
        // callbacks while paused.
        resumeState = false;
        LogHelper.d("BaseActivity", getClass().getSimpleName() + "----onPause");
        SkyManager.getInstance().removeCallback(netStatusListener);
        ActivityWatcher.instance.unregister(this);
        KeyDispatcher.INSTANCE.removeListener(this);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    public void onRestart() {
        super.onRestart();
        LogHelper.d("BaseActivity", getClass().getSimpleName() + "-----onRestart");
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        LogHelper.d("BaseActivity", getClass().getSimpleName() + "------onRestoreInstanceState");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The registrations below mirror the removals in onPause.
        resumeState = true;
        LogHelper.d("BaseActivity", getClass().getSimpleName() + "-----onResume");
        // Only pages that follow the global style check here for a style change made while they
        // were in the background.
        if (getStyleType() == null) {
            setStyle();
        }
        SkyManager.getInstance().addCallback(netStatusListener);
        ActivityWatcher.instance.register(this);
        KeyDispatcher.INSTANCE.addListener(this);
        SkyProcessor.getInstance().isNetworkReady();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        LogHelper.d("BaseActivity", getClass().getSimpleName() + "-----onSaveInstanceState");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogHelper.d("BaseActivity", getClass().getSimpleName() + "-----onSaveInstanceState---outState");
    }

    public void onSkyLoginResp(int result) {
    }

    public void onSkyStatusChange(int status, String message) {
    }

    public void onSpeedStatusChange(int status, String message) {
    }

    @Override
    public void onStart() {
        super.onStart();
        LogHelper.d("BaseActivity", getClass().getSimpleName() + "----onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogHelper.d("BaseActivity", getClass().getSimpleName() + "----onStop");
    }

    /**
     * Overrides must call super so ActivityLifecycle still hears about the gesture.
     */
    @Override
    @CallSuper
    public void onThreeFingerSliding() {
        ActivityLifecycle.getInstance().onThreeFingerSliding(this);
    }

    @Override
    public void onTopResumedActivityChanged(boolean isTopResumedActivity) {
        super.onTopResumedActivityChanged(isTopResumedActivity);
    }

    @Override
    public void onTouch(@NonNull MotionEvent event) {

        // Logs the coordinates only on ACTION_DOWN, so move and up events are ignored.
        if(event.getAction()==MotionEvent.ACTION_DOWN){
            LogHelper.i("bro","全局坐标是： "+event.getX()+"---"+event.getY());
        }

    }

    /**
     * Like the three-finger hook, overrides must call super so ActivityLifecycle is notified.
     */
    @CallSuper
    public void onTwoFingerSliding() {
        ActivityLifecycle.getInstance().onTwoFingerSliding(this);
    }

    /**
     * Returns at once if the page is finishing. Unlike the LoadingDialog, the outside-touch flag
     * is applied again on every call, and the bar is reopened each time.
     */
    public void openProgressBar(final boolean canceledOnTouchOutside) {
        if (isFinishing()) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressBar == null) {
                    progressBar = new UIProgressBar(BaseActivity.this);
                }
                progressBar.openProgressDialog();
                progressBar.setCanceledOnTouchOutside(canceledOnTouchOutside);
            }
        });
    }

    public boolean overFinishSwipe() {
        return false;
    }

    /**
     * The handler helpers below all delegate to the per-activity handler from
     * MainHandlers.forActivity.
     */
    public void removeMessages(int what) {
        MainHandlers.forActivity(this).removeMessages(what);
    }

    public boolean sendEmptyMessage(int what) {
        return MainHandlers.forActivity(this).sendEmptyMessage(what);
    }

    public boolean sendEmptyMessageDelayed(int what, long delayMills) {
        return MainHandlers.forActivity(this).sendEmptyMessageDelayed(what, delayMills);
    }

    public boolean sendMessage(Message msg) {
        return MainHandlers.forActivity(this).sendMessage(msg);
    }

    public boolean sendMessageDelayed(Message msg, long delayMills) {
        return MainHandlers.forActivity(this).sendMessageDelayed(msg, delayMills);
    }

    /**
     * Inflates the layout into mainBody without clearing it, so two calls stack both layouts. The
     * View overload below replaces the content instead.
     */
    @Override
    public void setContentView(int layoutResID) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(layoutResID, mainBody);
    }

    @Override
    public void setContentView(View view) {
        // Clears any earlier content first, so mainBody holds only this view.
        mainBody.removeAllViews();
        mainBody.addView(view);
    }

    /**
     * Only records the fragment and changes nothing on screen. A later showFragment with the same
     * instance then returns without a transaction.
     */
    public void setFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Sizes the view to 44% of the app logo's dimensions, truncating toward zero. Example: an icon
     * 55 high and 100 wide gives a height of 24 and a width of 44. It returns early if the view,
     * its layout params or the logo is null. The new size takes effect on the next layout pass.
     */
    public void setLogoWH(ImageView view) {
        if (view == null) {
            return;
        }
        if (view.getLayoutParams() == null) {
            return;
        }
        if (AppInfo.logo == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = (int) (AppInfo.logo.iconheight * 0.44F);
        params.width = (int) (AppInfo.logo.iconWidth * 0.44F);

    }

    @Deprecated
    public void setObj(Object object) {
    }

    /**
     * Changes the label only while the dialog is showing, so calls made earlier are dropped. The
     * text color, and the lookup of the view, happen only on the first call that caches
     * mProgressTxt. After that, only the text changes and the color argument is ignored.
     */
    public void setProgressLabel(String labelText, final int textColor) {
        // A final copy so the runnable can capture the label.
        final String txt = labelText;
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (isDestroy) {
                    return;
                }
                if (mProgressDialog == null) {
                    return;
                }
                if (mProgressDialog.isShowing()) {
                    if (mProgressTxt == null) {
                        mProgressTxt = mProgressDialog.findViewById(ViewIds.progressBar1);
                        mProgressTxt.setTextColor(textColor);
                        mProgressDialog.setOnTouchOutsideCancel(false);
                    }
                    mProgressTxt.setText(txt);
                }
            }

        });

    }

    /**
     * Same as the overload above, but without a color. Whichever overload runs first caches the
     * shared label view.
     */
    public void setProgressLabel(final String str) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (isDestroy) {
                    return;
                }
                if (mProgressDialog == null) {
                    return;
                }
                if (mProgressDialog.isShowing()) {
                    if (mProgressTxt == null) {
                        mProgressTxt = mProgressDialog.findViewById(ViewIds.progressBar1);
                        mProgressDialog.setOnTouchOutsideCancel(false);
                    }
                    mProgressTxt.setText(str);
                }
            }
        });

    }

    /**
     * The first call while the dialog is showing also reveals the percentage text and swaps in the
     * loading background. Example: process 42 is formatted into the second line as 42, and " %" is
     * appended, so the dialog shows "42 %" under the loading line.
     */
    public void setProgressLabelText(final int process) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isDestroy) {
                    return;
                }
                if (mProgressDialog == null) {
                    return;
                }
                if (mProgressDialog.isShowing()) {
                    // Skipped when showProgressMumText already cached the view, so in that case
                    // the background is never swapped.
                    if (mProgressText == null) {
                        mProgressText = mProgressDialog.findViewById(ViewIds.progress_bar_text);
                        mLinearLayout = mProgressDialog.findViewById(ViewIds.ll_bg);
                        mProgressDialog.setOnTouchOutsideCancel(false);
                        mProgressText.setVisibility(View.VISIBLE);
                        mLinearLayout.setBackground(AppResources.getDrawable(DrawableRes2.bg_rect_loading));
                    }
                    String text = "加载中...\n%1$d";
                    text = String.format(text, process);
                    text = text + " %";
                    mProgressText.setText(text);
                }
            }
        });


    }

    /**
     * Light status-bar mode, which gives dark icons, is used when a pinned style other than black
     * is set. Otherwise it follows whether the global style is white. Example: no pinned style and
     * a black global style turn light mode off.
     */
    public void setStatusBarColor(int sysBarColor, int actionBarColor) {
        StatusBarCompat.setStatusBarColor(this, sysBarColor, actionBarColor);
        if (getStyleType() != null && getStyleType() != CommonValue.StyleType.STYLE_BLACK) {
            StatusBarCompat.setStatusBarLightMode(this, true);
        } else {
            StatusBarCompat.setStatusBarLightMode(this, CommonValue.styleType == CommonValue.StyleType.STYLE_WHITE);
        }
        StatusBarCompat.setDisplayCutout(relativeLayout);
    }

    /**
     * Calls the night-mode hook first, then acts only when the global style differs from
     * mCurrentStyle. Example: a page created in black and resumed after a switch to white records
     * white, runs initWhiteView and recolors the bars. The next resume with no change does
     * nothing.
     */
    public void setStyle() {
        try {
            setTaskByChangeNightMode();
            if (CommonValue.styleType != mCurrentStyle) {
                if (CommonValue.styleType == CommonValue.StyleType.STYLE_BLACK) {
                    mCurrentStyle = CommonValue.StyleType.STYLE_BLACK;
                    initBlackView();
                } else if (CommonValue.styleType == CommonValue.StyleType.STYLE_WHITE) {
                    mCurrentStyle = CommonValue.StyleType.STYLE_WHITE;
                    initWhiteView();
                }

                if (AppStateHelper.isStatusOne()) {
                    setWindInfoStatusBarColor();
                }
                // In state zero or four the back view is reset. In state one the bar is repainted
                // with the stock colors for the new style.
                if (AppStateHelper.isStatusZeroOrFour()) {
                    navigationBar.resetBackView();
                } else if (AppStateHelper.isStatusOne()) {
                    if (CommonValue.styleType == CommonValue.StyleType.STYLE_BLACK) {
                        navigationBar.setBackGroundColor(getResources().getColor(
                                ColorRes2.windstock_toolbar_bg));
                    } else {
                        navigationBar.setBackGroundColor(getResources().getColor(
                                ColorRes2.red_bg_for_stock));
                    }
                }

                // Runs after the bar is recolored, so the status bar matches the new style.
                setWindInfoStatusBarColor();
            }
        } catch (final Exception e) {
            e.printStackTrace();
            Logger.getInstance().saveThrowableLog(this.getClass().getName(), e);
        }

    }

    public void setSupportMediaController(MediaControllerCompat mediaController) {
        MediaControllerCompat.setMediaController(this, mediaController);
    }

    /**
     * Empty hook that setStyle calls on every pass, before it checks for a change.
     */
    public void setTaskByChangeNightMode() {
    }

    @Override
    public void setTheme(int resid) {
        // Applied to the wrapped context as well, so resources fetched through getResources match
        // the theme of the window.
        themeContext.setTheme(resid);
        super.setTheme(resid);
    }

    /**
     * The status bar and the action bar get the same toolbar color. A pinned style takes
     * precedence over the global style.
     */
    @Override
    public void setWindInfoStatusBarColor() {
        if (getStyleType() == null) {
            int color = CommonValue.styleType == CommonValue.StyleType.STYLE_BLACK
                    ? ColorRes2.windinfo_toolbar_bg : ColorRes2.windinfo_toolbar_bg_w;
            setStatusBarColor(getResources().getColor(color), getResources().getColor(color));
        } else {
            if (getStyleType() == CommonValue.StyleType.STYLE_BLACK) {
                int color = ColorRes2.windinfo_toolbar_bg;
                setStatusBarColor(getResources().getColor(color), getResources().getColor(color));
            } else {
                int color = ColorRes2.windinfo_toolbar_bg_w;
                setStatusBarColor(getResources().getColor(color), getResources().getColor(color));
            }
        }
    }

    /**
     * Asking again for the fragment already shown is ignored. The replace uses the class's simple
     * name as its tag. commitAllowingStateLoss avoids an exception after onSaveInstanceState, but
     * a transaction made after that point can be lost when the state is restored.
     */
    public void showFragment(BaseFragment newFragment) {
        if (newFragment == fragment) {
            return;
        }
        FragmentTransaction transaction = mFragMgr.beginTransaction();
        transaction.replace(ViewIds.main_body, newFragment, newFragment.getClass().getSimpleName());
        transaction.commitAllowingStateLoss();
        fragment = newFragment;
    }

    /**
     * The outside-touch flag is used only when this call creates the dialog. A dialog that already
     * exists keeps its original setting and is only shown again.
     */
    public void showProgressMum(final boolean canceledOnTouchOutside) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isDestroy) {
                    return;
                }
                {
                    if (mProgressDialog == null) {
                        mProgressDialog = new LoadingDialog(BaseActivity.this,
                                StyleIds.CustomProgressDialog);
                        mProgressDialog.setOnTouchOutsideCancel(canceledOnTouchOutside);
                    }
                    if (mProgressDialog.isShowing() == false) {
                        mProgressDialog.show();
                    }
                }
            }
        });


    }

    /**
     * Defaults to a dialog that closes when the user touches outside it.
     */
    public void showProgressMumText() {
        showProgressMumText(true);
    }

    public void showProgressMumText(final boolean canceledOnTouchOutside) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isDestroy) {
                    return;
                }
                // The percentage text is shown, and the outside-touch flag is applied, only when
                // this call creates the dialog. A dialog already made by showProgressMum keeps its
                // setup.
                if (mProgressDialog == null) {
                    mProgressDialog = new LoadingDialog(BaseActivity.this,
                            StyleIds.CustomProgressDialog);
                    // Caching the view here means setProgressLabelText later skips its own
                    // first-time setup for this dialog.
                    mProgressText = mProgressDialog.findViewById(ViewIds.progress_bar_text);
                    mProgressText.setVisibility(View.VISIBLE);
                    mProgressDialog.setOnTouchOutsideCancel(canceledOnTouchOutside);

                }
                if (mProgressDialog.isShowing() == false) {
                    mProgressDialog.show();
                }
            }
        });

    }

    public  boolean speedActFlag() {
        return false;
    }

    @Override
    public void startActivity(Intent intent) {
        // If the platform sends this through startActivityForResult with -1, the two-argument
        // override below stores the animation type and plays it.
        super.startActivity(intent);
    }

    /**
     * Calls super.startActivityForResult directly, so no type extra is written. The given
     * animations are used now, and the launched page's finish treats the missing extra as type 0.
     */
    public void startActivity(Intent intent, int enterAnim, int exitAnim) {
        super.startActivityForResult(intent, -1);
        overridePendingTransition(enterAnim, exitAnim);
    }

    /**
     * enterAnim here is an animation type number such as 0, 1 or 4, not an animation resource.
     */
    public void startActivity(Intent intent, int enterAnim) {
        startActivityForResult(intent, -1, enterAnim);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Reuses any type the caller already put in the intent, with 0 as the default, so a preset
        // extra is kept.
        startActivityForResult(intent, requestCode, intent.getIntExtra(
                "activity_animation_type", 0));
    }

    /**
     * Stores the type in the intent so the launched page's finish can pick the matching exit.
     * Types 0, 1 and 4 get their own enter animations, and any other type gets none. Example: type
     * 1 enters with push_top_in and later exits with push_bottom_in and push_top_out.
     */
    public void startActivityForResult(Intent intent, int requestCode, int enterAnimType) {
        intent.putExtra("activity_animation_type", enterAnimType);
        super.startActivityForResult(intent, requestCode);
        // Reads back the value stored two lines up, so it always equals enterAnimType.
        int type = intent.getIntExtra("activity_animation_type", 0);
        if (type == 0) {
            overridePendingTransition(AnimRes2.push_right_in, AnimRes2.push_left_out);
        } else if (type == 1) {
            overridePendingTransition(AnimRes2.push_top_in, AnimRes2.push_bottom_out);
        } else if (type == 4) {
            overridePendingTransition(AnimRes2.push_scale_out, 0);
        } else {
            overridePendingTransition(0, 0);
        }
    }

    /**
     * 跳转下一个页面 从右边打开
     */
    public void toNextPageRight(Class cls) {
        // With no type extra set, this opens with the type 0 slide from the right.
        Intent it = new Intent();
        it.setClass(this, cls);
        startActivity(it);
    }

    /**
     * 跳转下一个页面 从右边打开
     */
    public void toNextPageRight(Activity context, String info, int index, Class cls) {
        Intent it = new Intent();
        // A negative index or a null info leaves that extra out, so the target page sees no entry
        // for it.
        if (index >= 0) {
            it.putExtra("index", index);
        }
        if (info != null) {
            it.putExtra("name", info);
        }
        it.setClass(context, cls);
        startActivity(it);
    }

    @Override
    public void showProgressMum() {
        // The no-argument progress helpers below default to closing when the user touches outside.
        showProgressMum(true);
    }

    public void openProgressBar() {
        openProgressBar(true);
    }

    public void openProgressBar(final String str) {
        openProgressBar(str, true);
    }

    /**
     * Returns if the page is finishing. The label text is set on every call, before the bar is
     * opened, and the bar is created the first time.
     */
    public void openProgressBar(final String str, final boolean canceledOnTouchOutside) {
        if (isFinishing()) {
            return;
        }
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (progressBar == null) {
                    progressBar = new UIProgressBar(BaseActivity.this);
                }
                progressBar.setRightTextView(str);
                progressBar.openProgressDialog();
                progressBar.setCanceledOnTouchOutside(canceledOnTouchOutside);

            }
        });

    }

}
