/*
 * Launch activity that gets the user's agreement, waits for startup work, and then sends the user
 * on to the app. onCreate shows a waiting layout and, unless agreement was already given, shows
 * either the login-flow agreement or the service/privacy dialogs; every accepted path ends in
 * installProviders, which checks the policies flag and hands goToActivityTraced to the startup
 * gate. goToActivity then blocks old systems, may open a push page directly, builds routeIntent
 * from the launching intent, and either starts manual login, waits for auto login, or starts the
 * route. The fields routeStarted, intentHandled and splashWaitTime are shared between these steps,
 * the login-wait poller and onNewIntent. Most methods catch Throwable and log it rather than
 * letting the launch crash.
 */
package windinfo.android;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Trace;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import app.strings.LayoutRes2;
import app.resources.StringIds;
import app.resources.StyleIds;
import commonres.App;
import app.skin.ThemeHelper;
import app.common.LiteCache;
import app.common.PrefsHelper;
import app.common.StringUtils2;
import app.common.ThreadHelper;
import app.common.ToastHelper;
import app.feature.FeatureToggle;
import app.jump.JumpCacheManager;
import app.startup.AppStartupGate;
import app.startup.StartupGate;
import app.url.WindUrls;
import net.norvilor.UrlUtils;
import net.norvilor.UrlValidator;
import app.trace.JumpTracer;
import language.AppLanguage;
import loginkit.LoginManager2;

import com.blankj.utilcode.util.ThreadUtils;
import com.selmetix.base.MainUIActivity;
import com.selmetix.eagle.useraction.UserActionReporter;
import com.selmetix.eagle.useraction.SkyUserAction;
import com.selmetix.init.component.ActivityLifecycle;
import com.selmetix.init.config.CommonValue;
import com.selmetix.log.activelog.ActiveLogger;
import com.selmetix.log.log1.LogHelper;
import com.selmetix.log.log1.Logger;
import com.selmetix.login.agreement.AgreementCallback;
import com.selmetix.login.agreement.AgreementStats;
import com.selmetix.login.ui.LoginJumpParam;
import com.selmetix.sky.SkyProcessor;
import com.selmetix.sky.api.data.AuthData;
import com.selmetix.sky.loginhelper.LoginCallback;
import com.selmetix.util.AppLanguageUtils;
import com.selmetix.util.permission.PermissionManager;

import java.io.PrintWriter;
import java.io.StringWriter;

import v4.PluginStore;

import core.AppHolder;

import windinfo.android.bussiness.alice.IndexActivity;
import windinfo.android.bussiness.alice.share.AliceExternalShareHelper;
import windinfo.android.bussiness.login.LoginManager;
import windinfo.android.bussiness.shell.ConfigSettingActivity;
import windinfo.android.common.network.ServicePrivacyManager;

import ui.wui.dialog.CommonAlertDialog;

public class WindStartAppSplash extends AppCompatActivity {

    /**
     * Built fresh by prepareRouteIntent each time goToActivity runs and started only by
     * startMainActivity. It is null until routing first runs, and while it is null the weixin
     * checks on it return false.
     */
    public Intent routeIntent;
    /**
     * Becomes true once startMainActivity launches routeIntent or handleExternalShare ends the
     * launch. After that, further startMainActivity calls do nothing until onNewIntent resets this
     * to false.
     */
    public boolean intentHandled;
    /**
     * Set in goToActivityTraced only after the startup gate calls back. Until then, onNewIntent
     * just stores the new intent, and goToActivity later reads it through getIntent.
     */
    public boolean routeStarted;

    /**
     * Milliseconds of auto-login wait counted by loginWaitChecker in 100 ms steps.
     * routeAfterLoginCheck resets it to 0 before each wait.
     */
    public long splashWaitTime = 0L;

    /**
     * Re-posts itself every 100 ms until login is done or the wait budget runs out, then routes.
     * Example: the first run sees 0 and raises it to 100; the run that sees 3000 routes even when
     * still logged out. That is the 31st run, about 3.1 s after the first post.
     */
    public final Runnable loginWaitChecker = new Runnable() {
        @Override
        public void run() {
            try {
                if (splashWaitTime >= 3000 || SkyProcessor.isLoggedIn()) {
                    if (isWeChatOpenUrl(routeIntent)) {
                        Logger.getInstance().writeLog("push", "微信开放标签登录等待结束 | biz=WeChatOpenUrl"
                                + ", result=" + (SkyProcessor.isLoggedIn() ? "loginReady" : "loginWaitTimeout")
                                + ", waitMs=" + splashWaitTime);
                    }
                    // Starting the activity and finishing this one are done on the UI thread. If
                    // the login callback has already routed, intentHandled makes this call a
                    // no-op.
                    ThreadHelper.runOnUiThread(() -> startMainActivity());
                } else {
                    // The counter is raised before the re-post, so each run sees the time already
                    // waited.
                    splashWaitTime += 100;
                    ThreadHelper.postDomainDelayed(loginWaitChecker, 100);
                }
            } catch (Throwable e) {
                Logger.getInstance().tryCatchLog("windinfo.android.WindStartAppSplash$4", e);
            }
        }
    };

    @Override
    public void attachBaseContext(Context context) {
        try {
            // The base context is wrapped with the saved language, so strings resolved by this
            // activity use that language.
            super.attachBaseContext(AppLanguageUtils.wrapWithSavedLanguage(context));
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.WindStartAppSplash", e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            ActiveLogger.INSTANCE.log("appLauncher", " WindStartAppSplash onCreate", "start");
            // Applied before super.onCreate and before any content is set, so the first inflated
            // views use the chosen style.
            ThemeHelper.applyTheme(this, StyleIds.AppTheme_black, StyleIds.AppTheme_white);
            super.onCreate(savedInstanceState);
            JumpTracer.logIntent("WindStartAppSplash.onCreate.intent", getIntent());
            // 通过图标重新打开应用
            if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0
                    && !Intent.ACTION_SEND.equals(getIntent().getAction())
                    && !Intent.ACTION_SEND_MULTIPLE.equals(getIntent().getAction())
                    && !hasJumpFrom(getIntent())) {
                // A relaunch that only brought the existing task forward, with no share action and
                // no jumpFrom extra, has nothing to route, so it is dropped. Share intents and
                // intents with any non-empty jumpFrom still go through the full flow.
                finish();
                return;
            }
            Logger.getInstance().writeLog("push", "WindStartAppSplash--onCreate,,当前进程id=" + android.os.Process.myPid());
            // Window features must be requested before content is added, and showWaitLoginView on
            // the next step calls setContentView.
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

            showWaitLoginView();
            PluginStore.init(this);
            // Each branch reaches installProvidersDelayed exactly once agreement exists. It runs
            // inline here when agreement was already given, and after a 50 ms delay when it comes
            // from a dialog callback.
            if (LoginManager.INSTANCE.isLoginFlowEnabled()) {
                if (!AgreementStats.INSTANCE.isAgreed(this)) {
                    showAgreementDialog();
                } else {
                    installProvidersDelayed(false);
                }
            } else {
                // Policies are checked before service terms, so a user missing both sees type 0
                // first. Accepting type 0 goes straight on to installProvidersDelayed without
                // showing type 4 in this launch.
                if (ServicePrivacyDialogFragment.needsPoliciesAgreement()) {
                    showServicePrivacyDialog(0);
                } else if (ServicePrivacyDialogFragment.needsServiceAgreement()) {
                    showServicePrivacyDialog(4);
                } else {
                    installProvidersDelayed(false);
                }
            }
            ActiveLogger.INSTANCE.log("appLauncher", " WindStartAppSplash onCreate", "end");
        } catch (Exception e) {
            e.printStackTrace();
            //记录这个异常
            Logger.getInstance().writeLog("push", "splash==" + e.getMessage());
            // Writes the trace of e and then the trace of each cause in turn into one string, so
            // the whole chain ends up in the push log.
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            Throwable cause = e.getCause();

            // 循环打印所有的原因的堆栈信息
            while (cause != null) {
                cause.printStackTrace(pw);
                cause = cause.getCause();
            }

            pw.close();
            String exceptionDetails = sw.toString();
            Logger.getInstance().writeLog("push", "splash==" + exceptionDetails);
        }
    }


    /**
     * With true, installProviders runs 50 ms later on the UI thread; the agreement callbacks use
     * this. With false, it runs inline, as onCreate does when agreement already exists.
     */
    public final void installProvidersDelayed(boolean delay) {
        try {
            if (delay) {
                ThreadHelper.runOnUiThreadDelayed(() -> installProviders(), 50);
            } else {
                installProviders();
            }
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.WindStartAppSplash", e);
        }
    }

    /**
     * Replaces the content with an empty white FrameLayout and shows the agreement over it.
     * Agreeing continues the launch; rejecting shows a toast and re-posts this method, so the
     * agreement is offered again until it is accepted or the activity is closing.
     */
    public final void showAgreementDialog() {
        try {
            if (isFinishing() || isDestroyed()) {
                return;
            }
            FrameLayout content = new FrameLayout(this);
            setContentView(content);
            getWindow().setBackgroundDrawableResource(android.R.color.white);
            // Must follow setContentView, because the inset listener is attached to the first
            // child of the content view, which here is the new FrameLayout.
            configureTransparentWindow();
            AgreementStats.INSTANCE.show(this, new AgreementCallback() {
                @Override
                public void onAgreed() {
                    try {
                        installProvidersDelayed(true);
                    } catch (Throwable e) {
                        Logger.getInstance().tryCatchLog("windinfo.android.WindStartAppSplash$1", e);
                    }
                }

                @Override
                public void onRejected() {
                    try {
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        Toast.makeText(WindStartAppSplash.this,
                                AppLanguage.instance.localize(
                                        "请同意协议后再开始使用 Acme Nova",
                                        "Please agree to the terms before using Acme Nova"),
                                Toast.LENGTH_SHORT).show();
                        // Posting to the decor view defers the retry until the current callback
                        // has returned, so the new dialog is not opened from inside the rejection
                        // callback.
                        getWindow().getDecorView().post(this::retryAgreement);
                    } catch (Throwable e) {
                        Logger.getInstance().tryCatchLog("windinfo.android.WindStartAppSplash$1", e);
                    }
                }

                private void retryAgreement() {
                    try {
                        showAgreementDialog();
                    } catch (Throwable e) {
                        Logger.getInstance().tryCatchLog("windinfo.android.WindStartAppSplash$1", e);
                    }
                }
            });
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.WindStartAppSplash", e);
        }
    }

    /**
     * Makes the window draw behind transparent status and navigation bars. It then pads the
     * current content root so its views stay clear of the bars and the cutout.
     */
    public final void configureTransparentWindow() {
        try {
            Window window = getWindow();
            // The translucent flags are cleared because the bar colors set below only take effect
            // when the window draws the system bar backgrounds itself.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            WindowCompat.setDecorFitsSystemWindows(window, false);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
            // The navigation bar divider color exists from API 28 on, and contrast enforcement
            // from API 29 on, so older systems skip these calls.
            if (Build.VERSION.SDK_INT >= 28) {
                window.setNavigationBarDividerColor(Color.TRANSPARENT);
            }
            if (Build.VERSION.SDK_INT >= 29) {
                window.setStatusBarContrastEnforced(false);
                window.setNavigationBarContrastEnforced(false);
            }
            WindowInsetsControllerCompat controller =
                    WindowCompat.getInsetsController(window, window.getDecorView());
            // Light-bar appearance gives dark icons, which stay readable on the white background
            // set by the callers.
            controller.setAppearanceLightStatusBars(true);
            controller.setAppearanceLightNavigationBars(true);
            ViewGroup content = findViewById(android.R.id.content);
            View root = content.getChildAt(0);
            // When the content view has no child yet, no inset padding is applied, which is why
            // callers set the content first. The insets are returned unconsumed, so child views
            // still receive them.
            if (root != null) {
                ViewCompat.setOnApplyWindowInsetsListener(root, (view, insets) -> {
                    Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars()
                            | WindowInsetsCompat.Type.displayCutout());
                    view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
                    return insets;
                });
                ViewCompat.requestApplyInsets(root);
            }
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.WindStartAppSplash", e);
        }
    }

    /**
     * type selects the dialog and is passed to the fragment under alertIdKey: 0 asks for the
     * policies, 1 is the second prompt shown after 0 is rejected, and 4 asks for the service
     * terms. The listener receives the type back and branches on it.
     */
    private void showServicePrivacyDialog(int type) {
        try {
            // Each call sets the waiting layout again, so it sits behind the dialog even when this
            // is a second prompt.
            showWaitLoginView();
            ServicePrivacyDialogFragment dialogFragment = new ServicePrivacyDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(ServicePrivacyDialogFragment.alertIdKey, type);
            dialogFragment.setListener(new ServicePrivacyDialogFragment.PrivacyDialogListener() {

                @Override
                public void onPositive(int type) {
                    try {
                        // Type 0 records agreement in three places and type 1 in two, leaving out
                        // ServicePrivacyManager. Type 4 accepts the service and then falls through
                        // to default's break. Any type, known or not, continues with
                        // installProvidersDelayed(true).
                        switch (type) {
                            case 0:
                                ServicePrivacyManager.Companion.setPrivacyAgreed(true);
                                ServicePrivacyDialogFragment.setPoliciesAgreed();
                                PrefsHelper.getInstance().putBoolean("isServiceAgreed", true);
                                break;
                            case 1:
                                ServicePrivacyDialogFragment.setPoliciesAgreed();
                                PrefsHelper.getInstance().putBoolean("isServiceAgreed", true);
                                break;
                            case 4:
                                ServicePrivacyDialogFragment.acceptService();
                            default:
                                break;
                        }
                        installProvidersDelayed(true);
                    } catch (Throwable e) {
                        Logger.getInstance().tryCatchLog("windinfo.android.WindStartAppSplash$2", e);
                    }
                }

                @Override
                public void onNegative(int type) {
                    try {
                        switch (type) {
                            case 0:
                                //拒绝隐私政策
                                ServicePrivacyDialogFragment.rejectPolicies();
                                UserActionReporter.report("NOT_USE_AGREEMENT");
                                // Rejecting the policies once records it and shows the type 1
                                // prompt. Only a second rejection, or any rejection of the service
                                // terms, finishes the activity.
                                showServicePrivacyDialog(1);
                                break;
                            case 1:
                                finish();
                                break;
                            case 4:
                                ServicePrivacyDialogFragment.rejectService();
                                finish();
                                break;
                            default:
                                finish();
                                break;
                        }
                    } catch (Throwable e) {
                        Logger.getInstance().tryCatchLog("windinfo.android.WindStartAppSplash$2", e);
                    }
                }

                @Override
                public void onBackPressed() {
                    try {
                        // Backing out of the dialog closes the launch without recording any
                        // choice.
                        finish();
                    } catch (Throwable e) {
                        Logger.getInstance().tryCatchLog("windinfo.android.WindStartAppSplash$2", e);
                    }
                }
            });
            dialogFragment.setArguments(bundle);
            dialogFragment.show(getSupportFragmentManager(), "");

        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.WindStartAppSplash", e);
        }
    }

    /**
     * Sends itemId with param wrapped as a single parameter named "v".
     */
    public static void reportUserAction(String itemId, String param) {
        try {
            UserActionReporter.report(itemId, new SkyUserAction.ParamItem("v", param));
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.WindStartAppSplash", e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // ActivityLifecycle gets the result first. The superclass, and through it any
            // fragments, sees the result only when ActivityLifecycle returns false.
            if (!ActivityLifecycle.getInstance().onActivityResult(this, requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.WindStartAppSplash", e);
        }
    }

    @Override
    public void onDestroy() {
        try {
            super.onDestroy();
            // Removing the pending poll keeps it from trying to route after the activity is gone;
            // startMainActivity also refuses once the activity is destroyed.
            ThreadHelper.removeDomainCallbacks(loginWaitChecker);
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.WindStartAppSplash", e);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        try {
            super.onNewIntent(intent);
            // Replacing the stored intent lets goToActivity and prepareRouteIntent read the new
            // extras. Clearing intentHandled allows the new intent to route once.
            setIntent(intent);
            intentHandled = false;
            JumpTracer.logIntent("WindStartAppSplash.onNewIntent.intent", intent);
            if (!routeStarted) {
                Logger.getInstance().writeLog("push", "启动页收到新跳转，等待隐私与启动初始化 | biz=AppLaunchRoute, result=initPending");
                return;
            }
            // After routing has started, only a weixin FuncIdJump with a valid mainUrl is
            // rerouted, and the pending login poll is cancelled first. Other new intents are
            // stored but not acted on here.
            if (isWeChatFuncJump(intent)) {
                ThreadHelper.removeDomainCallbacks(loginWaitChecker);
                Logger.getInstance().writeLog("push", "启动页收到新的微信开放标签地址，重新路由 | biz=WeChatOpenUrl"
                        + ", result=reroute, url=" + getMainUrl(intent));
                goToActivity();
            }
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.WindStartAppSplash", e);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        try {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // Results are passed to PermissionManager after the default handling.
            PermissionManager.getInstance().onRequestPermissionsResult(permissions, grantResults);
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.WindStartAppSplash", e);
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            JumpTracer.logIntent("WindStartAppSplash.onResume.intent", getIntent());
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.WindStartAppSplash", e);
        }

    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        try {
            super.startActivityForResult(intent, requestCode, options);
            // Activity.startActivity goes through this overload, so every launch from this screen,
            // including routeIntent, opens without a transition animation.
            overridePendingTransition(0, 0);
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.WindStartAppSplash", e);
        }
    }

    public final void installProviders() {
        try {
            // Trace sections must be opened and closed on the same thread, so endSection sits in
            // finally and runs even if the check throws.
            Trace.beginSection("Splash.installProviders");
            try {
                AppHolder.checkPoliciesAgreed("isPoliciesAgreed");
            } finally {
                Trace.endSection();
            }
            // runModuleInit is posted to the main looper instead of being called directly, so it
            // runs after the current message finishes.
            new Handler(Looper.getMainLooper()).post(this::runModuleInit);
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.WindStartAppSplash", e);
        }
    }

    public final void runModuleInit() {
        try {
            Trace.beginSection("Splash.moduleInit");
            try {
                AppHolder.checkPoliciesAgreed("isPoliciesAgreed.moduleInit");
            } finally {
                Trace.endSection();
            }

            StartupGate executor = AppStartupGate.executor;
            // Tasks still pending in the gate are logged only when there are any. The gate decides
            // when goToActivityTraced is called.
            if (!executor.snapshot().isEmpty()) {
                Logger.getInstance().writeLog("appLauncher", " WindStartAppSplash "
                        + "等待启动任务 " + executor.snapshot());
            }
            executor.dispatch(() -> goToActivityTraced());
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.WindStartAppSplash", e);
        }
    }

    public final void goToActivityTraced() {
        try {
            // If the activity is finishing or destroyed by the time the gate calls back, nothing
            // routes and routeStarted stays false.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            // Set before routing, so an onNewIntent arriving during or after goToActivity can
            // reroute.
            routeStarted = true;
            Trace.beginSection("Splash.goToActivity");
            try {
                goToActivity();
            } finally {
                Trace.endSection();
            }
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.WindStartAppSplash", e);
        }
    }

    public final void showWaitLoginView() {
        try {
            // Layout errors are printed and swallowed here, so callers continue even without the
            // waiting layout. Any other Throwable goes to the outer log.
            try {
                getWindow()
                        .setBackgroundDrawableResource(android.R.color.white);
                // 登录阶段作为启动页呈现，保持透明系统栏与内容自动避让。
                setContentView(LayoutRes2.wait_login_activity);
                configureTransparentWindow();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.WindStartAppSplash", e);
        }
    }


    public final void goToActivity() {
        try {
            ActiveLogger.INSTANCE.log("appLauncher", " WindStartAppSplash goToActivity", "start");
            JumpTracer.logIntent("WindStartAppSplash.goToActivity.sourceIntent", getIntent());
            // 系统版本低用户无法使用app,直接弹窗提示阻断
            if (Build.VERSION.SDK_INT < 27) {
                showSysVersionLowDialog();
                return;
            }
            // handleNewPushType, which may open a push page and finish this activity, runs only
            // for a logged-out user who can auto login. When it returns true, auto login starts
            // with no callback because this screen is already closing. When it returns false,
            // routing continues below.
            if (SkyProcessor.isNotLoggedIn()
                    && LoginManager2.INSTANCE.canAutoLogin()
                    && handleNewPushType()) {
                LoginManager.INSTANCE.autoLogin(null);
                return;
            }
            // Must run before handleExternalShare and the weixin check, because both read
            // routeIntent.
            boolean hasJumpFrom = prepareRouteIntent();
            if (handleExternalShare()) {
                return;
            }
            if (isWeChatOpenUrl(routeIntent)) {
                Logger.getInstance().writeLog("push", "微信开放标签启动初始化完成，直接进入主页 | biz=WeChatOpenUrl"
                        + ", result=routeImmediately, url=" + getMainUrl(routeIntent));
                // Setting the class makes the intent explicit, so it goes to IndexActivity rather
                // than being resolved by its action. Such URLs skip every login branch.
                routeIntent.setClass(this, IndexActivity.class);
                startMainActivity();
                return;
            }
            if (!LoginManager2.INSTANCE.canAutoLogin()) {
                // The cache is read only to log whether saved auto-login data exists.
                String cache = "";
                try {
                    cache = LiteCache.getString("AUTO_LOGIN_INFO_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 只记录是否存在，不写入登录信息本身
                Logger.getInstance().writeLog("WindStartAppSplash", "AUTO_LOGIN_INFO_KEY="
                        + (TextUtils.isEmpty(cache) ? "empty" : "present"));
                if (isWeChatOpenUrl(routeIntent)) {
                    Logger.getInstance().writeLog("push", "微信开放标签等待手工登录 | biz=WeChatOpenUrl"
                            + ", result=manualLoginRequired"
                            + ", url=" + routeIntent.getStringExtra("mainUrl"));
                }
                // With the toggle on, the login page opens 1000 ms later through showLoginPage,
                // which checks again that the activity is not closing. Otherwise it opens at once.
                // This activity is not finished in either case.
                if (FeatureToggle.INSTANCE.isEnabled(getApplicationContext())) {
                    ThreadUtils.runOnUiThreadDelayed(WindStartAppSplash.this::showLoginPage, 1000);
                } else {
                    LoginManager2.INSTANCE.startManualLogin(this, new LoginJumpParam());
                }
            } else {
                LogHelper.d("test", "启动WindStartAppSplash..........");
                JumpTracer.logIntent("WindStartAppSplash.goToActivity.targetIntent", routeIntent);
                // Push, wftapp, weixin and share launches may need a login first, so they go
                // through routeAfterLoginCheck. Plain launches start the route at once.
                if (hasJumpFrom) {
                    routeAfterLoginCheck();
                } else {
                    startMainActivity();
                }
            }
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.WindStartAppSplash", e);
        }
    }

    public final boolean handleExternalShare() {
        try {
            // Only routes that prepareRouteIntent marked as shares are checked; it marks both SEND
            // and SEND_MULTIPLE with jump_action SEND. A null or empty reject reason lets routing
            // continue.
            if (routeIntent == null || !Intent.ACTION_SEND.equals(
                    routeIntent.getStringExtra("jump_action"))) {
                return false;
            }
            Bundle extras = routeIntent.getExtras();
            if (extras == null) {
                return false;
            }
            String rejectReason = AliceExternalShareHelper.INSTANCE.getRejectReason(extras);
            if (TextUtils.isEmpty(rejectReason)) {
                return false;
            }
            // "unsupportedFileType" selects the unsupported-type message; any other reason shows
            // the unreadable-file message.
            ToastHelper.showResId("unsupportedFileType".equals(rejectReason)
                    ? StringIds.disk_upload_unsupport
                    : StringIds.external_share_file_unreadable);
            Logger.getInstance().writeLog("push", "外部文件分享在启动页终止 | biz=ExternalFileShare"
                    + ", result=startRejected, reason=" + rejectReason);
            // Setting intentHandled makes any later startMainActivity a no-op while the activity
            // finishes.
            intentHandled = true;
            finish();
            return true;
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.WindStartAppSplash", e);
            // On error it reports no share handling, so routing continues.
            return false;
        }
    }

    /**
     * 处理「新版PUSH」跳转
     */
    public final boolean handleNewPushType() {
        try {
            // Reads the launching intent, not routeIntent. Only jumpFrom "pushType" with a
            // non-empty PUSH_NEWS_ID_SHARE opens a page and returns true. Every other case,
            // including a missing bundle or an exception, returns false.
            Bundle bundle = getIntent().getExtras();
            if (null != bundle) {
                String jumpType = bundle.getString("jumpFrom");
                if (TextUtils.equals(jumpType, "pushType")) {
                    String pushId = bundle.getString("PUSH_NEWS_ID_SHARE", "");
                    String newsId = bundle.getString("newsid", "");

                    JumpTracer.log("WindStartAppSplash.checkNewPushType",
                            "jumpType=" + jumpType
                                    + ", newsId=" + newsId
                                    + ", share=" + pushId);

                    Logger.getInstance().writeLog("push_new", "当前推送ID:" + newsId);

                    if (TextUtils.isEmpty(pushId)) {
                        // 旧版模板
                        LogHelper.d("dev_push", "旧版模板");
                        Logger.getInstance().writeLog("push_new", "当前推送:旧版模板");
                        return false;
                    } else {
                        // 新版模板
                        String url = WindUrls.newsUrl + "newsopenstyle="
                                + CommonValue.newsOpenStyle + "&lan="
                                + AppLanguageUtils.getLanguageCode() + "&device="
                                + "android"
                                + "&version="
                                + AppHolder.getConfig().getVersion()
                                + "&code="
                                + pushId + "#/" + newsId;
                        LogHelper.d("dev_push", "新版模板：" + url);
                        Logger.getInstance().writeLog("push_new", "当前推送:新版模板" + url);
                        // 跳转ConfigSettingActivity
                        Intent navigate = new Intent(WindStartAppSplash.this, ConfigSettingActivity.class);
                        MainUIActivity.incOpenCount();
                        navigate.putExtra("adfAppeltNavRightViewHide", false);
                        navigate.putExtra("stock_commom_url", url);
                        navigate.putExtra("hassearchbtn", true);
                        navigate.putExtra(CommonValue.StyleType.SKIN_KEY.toString(),
                                CommonValue.StyleType.STYLE_WHITE.toString());

                        // Limiting the intent to this package means only this app's
                        // ConfigSettingActivity can receive it.
                        navigate.setPackage(getPackageName());
                        JumpTracer.logIntent("WindStartAppSplash.checkNewPushType.openIntent", navigate);
                        startActivity(navigate);
                        Logger.getInstance().writeLog("push_new", "当前推送跳转");
                        // This activity finishes right after starting the page, so goToActivity
                        // must return without further routing when this method returns true.
                        finish();
                        return true;
                    }
                }
            }
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.WindStartAppSplash", e);
        }
        return false;
    }

    public final void startMainActivity() {
        try {
            // The poller and the login callbacks can each call this method, so only the first call
            // after each new intent launches routeIntent.
            if (intentHandled) {
                Logger.getInstance().writeLog("push", "启动页忽略重复跳转 | biz=AppLaunchRoute, result=duplicateIgnored");
                return;
            }
            // With a null routeIntent or a destroyed activity, nothing starts and intentHandled
            // stays false. Otherwise it is set before startActivity, so a repeat call during the
            // launch is ignored.
            if (routeIntent != null && !isDestroyed()) {
                intentHandled = true;
                JumpTracer.logIntent("WindStartAppSplash.startActivityByIntent",routeIntent);
                if (isWeChatOpenUrl(routeIntent)) {
                    Logger.getInstance().writeLog("push", "微信开放标签启动 Nova 主页 | biz=WeChatOpenUrl"
                            + ", result=mainStarted, url=" + getMainUrl(routeIntent));
                }
                startActivity(routeIntent);
                finish();
            }
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.WindStartAppSplash", e);
        }
    }

    public final void routeAfterLoginCheck() {
        try {
            // The three cases are already logged in, can auto login, and neither. All three end in
            // startMainActivity; only the auto-login case waits first.
            if (SkyProcessor.isLoggedIn()) {
                if (isWeChatOpenUrl(routeIntent)) {
                    Logger.getInstance().writeLog("push", "微信开放标签登录状态可用 | biz=WeChatOpenUrl"
                            + ", result=alreadyLoggedIn");
                }
                startMainActivity();
            } else if (LoginManager2.INSTANCE.canAutoLogin()) {
                if (isWeChatOpenUrl(routeIntent)) {
                    Logger.getInstance().writeLog("push", "微信开放标签等待自动登录 | biz=WeChatOpenUrl"
                            + ", result=autoLoginStarted");
                }
                // The waiting layout, the counter reset and the poll are started before autoLogin.
                // Whichever finishes first, the 3000 ms poll or a login callback, routes; the
                // other is ignored through intentHandled.
                showWaitLoginView();
                splashWaitTime = 0;
                ThreadHelper.postDomainDelayed(loginWaitChecker, 100);
                LoginManager.INSTANCE.autoLogin(new LoginCallback() {
                    public void onAutoLoginSuccess(AuthData result) {
                        try {
                            // Each callback cancels the poll before routing, so a failed auto
                            // login still opens the route without waiting out the timer.
                            ThreadHelper.removeDomainCallbacks(loginWaitChecker);
                            if (isWeChatOpenUrl(routeIntent)) {
                                Logger.getInstance().writeLog("push", "微信开放标签自动登录完成 | biz=WeChatOpenUrl"
                                        + ", result=autoLoginSuccess");
                            }
                            startMainActivity();
                        } catch (Throwable e) {
                            Logger.getInstance().tryCatchLog("windinfo.android.WindStartAppSplash$3", e);
                        }
                    }

                    @Override
                    public void onError(int code, @NonNull String msg) {
                        try {
                            ThreadHelper.removeDomainCallbacks(loginWaitChecker);
                            if (isWeChatOpenUrl(routeIntent)) {
                                Logger.getInstance().writeLog("push", "微信开放标签自动登录失败后进入主页 | biz=WeChatOpenUrl"
                                        + ", result=autoLoginFailed, code=" + code + ", msg=" + msg);
                            }
                            startMainActivity();
                        } catch (Throwable e) {
                            Logger.getInstance().tryCatchLog("windinfo.android.WindStartAppSplash$3", e);
                        }
                    }

                    @Override
                    public void onSuccess(Object result) {
                        try {
                            // If the result is not an AuthData, the cast throws before the poll is
                            // cancelled. The error is logged and routing is left to the poll's
                            // timeout.
                            onAutoLoginSuccess((AuthData) result);
                        } catch (Throwable e) {
                            Logger.getInstance().tryCatchLog("windinfo.android.WindStartAppSplash$3", e);
                        }
                    }
                });
            } else {
                if (isWeChatOpenUrl(routeIntent)) {
                    Logger.getInstance().writeLog("push", "微信开放标签无自动登录能力，进入主页 | biz=WeChatOpenUrl"
                            + ", result=autoLoginUnavailable");
                }
                startMainActivity();
            }
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.WindStartAppSplash", e);
        }
    }

    public final boolean prepareRouteIntent() {
        try {
            // A new intent replaces any earlier routeIntent. It is limited to this package,
            // targets the "<package>.start.activity" action, and uses CLEAR_TOP.
            this.routeIntent = new Intent();
            this.routeIntent.setPackage(getPackageName());
            this.routeIntent.setAction(getPackageName() + ".start.activity");
            this.routeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            boolean hasJumpFrom = false;
            // 增加消息分享功能，通过首页打开，把之前intent中的数据传递给首页
            if (getIntent() != null && (getIntent().getExtras() != null || getIntent().getData() != null || getIntent().getClipData() != null || Intent.ACTION_SEND.equals(getIntent().getAction()) || Intent.ACTION_SEND_MULTIPLE.equals(getIntent().getAction()))) {
                if (getIntent().getExtras() != null)
                    routeIntent.putExtras(getIntent().getExtras());
                routeIntent.setClipData(getIntent().getClipData());
                String jumpType = getIntent().getStringExtra("jumpFrom");
                // Example: jumpFrom "wftapp" gives true and "other" gives false. A SEND or
                // SEND_MULTIPLE action forces true whatever jumpFrom says.
                hasJumpFrom = StringUtils2.equals("pushType", jumpType)
                        || StringUtils2.equals("wftapp", jumpType)
                        || StringUtils2.equals("weixin", jumpType);
                if (Intent.ACTION_SEND.equals(getIntent().getAction())
                        || Intent.ACTION_SEND_MULTIPLE.equals(getIntent().getAction())) {
                    hasJumpFrom = true;
                    routeIntent.putExtra("jump_action", Intent.ACTION_SEND);
                    if (getIntent().getType() != null) {
                        routeIntent.putExtra("intent_type", getIntent().getType());
                    }
                    AliceExternalShareHelper.INSTANCE.prepareShare(getIntent().getType(), routeIntent);
                }
                // A missing jumpFrom is logged and stored with the route as "other".
                if (jumpType == null) {
                    jumpType = "other";
                }
                Logger.getInstance().writeLog("push", "WindStartAppSplash----goToActivity--------- jumpFormType= " + jumpType);
                JumpCacheManager.INSTANCE.saveJumpMeta(jumpType, routeIntent);
            }
            if (isWeChatOpenUrl(routeIntent)) {
                Logger.getInstance().writeLog("push", "微信开放标签主页路由已准备 | biz=WeChatOpenUrl"
                        + ", result=routePrepared"
                        + ", login=" + SkyProcessor.isLoggedIn()
                        + ", canAutoLogin=" + LoginManager2.INSTANCE.canAutoLogin()
                        + ", page=" + routeIntent.getStringExtra("page")
                        + ", url=" + getMainUrl(routeIntent));
            }
            return hasJumpFrom;
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.WindStartAppSplash", e);
        }
        // On error this returns false, and routeIntent may be left partly built.
        return false;
    }

    public final boolean hasJumpFrom(Intent intent) {
        try {
            // True for any non-empty jumpFrom, which is broader than the three values
            // prepareRouteIntent accepts. onCreate uses it to decide whether a brought-to-front
            // launch still needs routing.
            return null != intent
                    && !TextUtils.isEmpty(intent.getStringExtra("jumpFrom"));
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.WindStartAppSplash", e);
        }
        return false;
    }

    public final boolean isWeChatFuncJump(Intent intent) {
        try {
            // All three conditions must hold: jumpFrom "weixin", page "FuncIdJump", and
            // UrlValidator.validateUrl returning null for mainUrl. These are the same checks
            // isWeChatOpenUrl makes.
            return null != intent
                    && StringUtils2.equals("weixin", intent.getStringExtra("jumpFrom"))
                    && StringUtils2.equals("FuncIdJump", intent.getStringExtra("page"))
                    && null == UrlValidator.validateUrl(
                            intent.getStringExtra("mainUrl"));
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.WindStartAppSplash", e);
        }
        return false;
    }

    public final boolean isWeChatOpenUrl(Intent intent) {
        try {
            // Passes only for jumpFrom "weixin" with page "FuncIdJump" and a mainUrl for which
            // validateUrl returns null. A null intent gives false.
            return null != intent
                    && StringUtils2.equals("weixin", intent.getStringExtra("jumpFrom"))
                    && StringUtils2.equals("FuncIdJump", intent.getStringExtra("page"))
                    && null == UrlValidator.validateUrl(
                            intent.getStringExtra("mainUrl"));
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.WindStartAppSplash", e);
        }
        return false;
    }

    public final String getMainUrl(Intent intent) {
        try {
            // A null intent passes null to normalize. Every caller here uses the result only in
            // log messages.
            return UrlUtils.normalize(null == intent ? null : intent.getStringExtra("mainUrl"));
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.WindStartAppSplash", e);
        }
        return null;
    }

    /**
     * Runs 1000 ms after goToActivity decides on manual login when the feature toggle is on.
     */
    public final void showLoginPage() {
        try {
            // The delayed call can arrive after the user has left, so a closing activity does not
            // open the login page.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            LoginManager2.INSTANCE.startManualLogin(this, new LoginJumpParam());
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.WindStartAppSplash", e);
        }
    }

    /**
     * Takes a View so it can serve as the confirm listener of the low-version dialog.
     */
    public final void finishOnClick(View v) {
        try {
            finish();
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.WindStartAppSplash", e);
        }
    }

    public final void showSysVersionLowDialog() {
        try {
            // The waiting layout is shown behind the dialog. Because the dialog cannot be
            // cancelled, confirming and finishing is the only way out.
            showWaitLoginView();
            try {
                CommonAlertDialog commonAlertDialog = CommonAlertDialog.createDialog(App.tips,
                        StringIds.sys_version_low_tip);
                commonAlertDialog.setConformListener(App.done, this::finishOnClick);
                commonAlertDialog.setCancelable(false);
                commonAlertDialog.showDialog(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.WindStartAppSplash", e);
        }
    }
}
