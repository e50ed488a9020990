/*
 * Forwards a launch to the app's start activity, holding it back for a login when the launch comes
 * from a push, wftapp or weixin source. onCreate applies the theme and layout, then calls
 * goToActivity, which builds jumpIntent and either starts it at once or hands over to
 * loginThenJump. loginThenJump runs an auto-login and a 100 ms polling task side by side. The
 * first of the two to finish (a login callback, or the poll reaching 3 seconds or seeing a
 * logged-in state) starts jumpIntent and finishes this activity.
 */
package windinfo.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import app.strings.LayoutRes2;
import app.resources.StyleIds;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.selmetix.log.log1.Logger;
import com.selmetix.sky.SkyProcessor;
import com.selmetix.sky.api.data.AuthData;
import com.selmetix.sky.loginhelper.LoginCallback;

import loginkit.LoginManager2;

import app.skin.ThemeHelper;

import app.common.ThreadHelper;
import app.common.StringUtils2;

import core.AppHolder;

import windinfo.android.bussiness.login.LoginManager;

/**
 * 用于跳转前的登陆等待
 */
@Route(path = "/windinfo/WindWaitLogin")
public class WindWaitLoginActivity extends Activity {

    public Intent jumpIntent;
    public long waitedMillis = 0;
    // 每 100 毫秒检查一次登录状态，最多等待 3 秒，然后跳转
    public final Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            // Each run adds 100 to waitedMillis and reposts itself. Starting from 0, the 31st run
            // sees 3000 and jumps, about 3.1 s after the first post.
            if (waitedMillis < 3000 && !SkyProcessor.isLoggedIn()) {
                waitedMillis += 100;
                ThreadHelper.postDomainDelayed(pollTask, 100L);
            } else {
                startJumpIntent();
            }
        }
    };

    public final void goToActivity() {
        // The action is the application context's package name plus ".start.activity". setPackage
        // keeps resolution inside this app.
        jumpIntent = new Intent(AppHolder.getContext().getPackageName() + ".start.activity");
        jumpIntent.setPackage(getPackageName());
        jumpIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        Logger.getInstance().writeLog("push", "WindWaitLoginActivity----goToActivity---------1");

        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            // All incoming extras are copied, so the target receives the same payload whatever the
            // source.
            jumpIntent.putExtras(getIntent().getExtras());
            String jumpFlag = getIntent().getStringExtra("jumpFrom");
            // Only these three jumpFrom values wait for login. Any other value, or no extras,
            // starts jumpIntent immediately.
            if (StringUtils2.equals("pushType", jumpFlag) || StringUtils2.equals("wftapp", jumpFlag)
                    || StringUtils2.equals("weixin", jumpFlag)) {
                loginThenJump();
                return;
            }
        }
        startActivity(jumpIntent);
        finish();
    }

    public final void startJumpIntent() {
        // Does nothing until goToActivity has built jumpIntent.
        if (jumpIntent != null) {
            startActivity(jumpIntent);
            finish();
        }
    }

    public final void loginThenJump() {
        if (SkyProcessor.isLoggedIn()) {
            startJumpIntent();
            return;
        }
        if (LoginManager2.INSTANCE.canAutoLogin()) {
            // Resets the counter so each call gets a fresh 3-second limit.
            waitedMillis = 0;
            // The poll is posted before autoLogin, so the jump still happens if no callback ever
            // arrives.
            ThreadHelper.postDomainDelayed(pollTask, 100L);
            LoginManager.INSTANCE.autoLogin(new LoginCallback() {
                public void onAuthData(AuthData authData) {
                    // Removing the pending poll stops it from starting jumpIntent a second time.
                    ThreadHelper.removeDomainCallbacks(pollTask);
                    startJumpIntent();
                }

                @Override
                public void onError(int code, @NonNull String errorStr) {
                    ThreadHelper.removeDomainCallbacks(pollTask);
                    startJumpIntent();
                }

                @Override
                public void onSuccess(Object result) {
                    // Casts the result to AuthData before forwarding; a result of another type
                    // throws here.
                    onAuthData((AuthData) result);
                }
            });
        } else {
            // Without auto-login there is nothing to wait for.
            startJumpIntent();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ThemeHelper.applyTheme(this, StyleIds.AppTheme_black, StyleIds.AppTheme_white);
        super.onCreate(savedInstanceState);
        Logger.getInstance().writeLog_new("windpush", "push", "启动WindWaitLoginActivity=当前线程id="
                + Thread.currentThread().getId());
        // Feature 1 is Window.FEATURE_NO_TITLE. It must be requested before setContentView, or
        // Android throws.
        requestWindowFeature(1);
        setContentView(LayoutRes2.wait_login_activity);
        goToActivity();
    }
}
