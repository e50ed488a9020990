/*
 * Receives an incoming link and forwards it to the splash screen. A link whose authority repeats
 * within five seconds is dropped; any other non-null URI is saved with JumpAgreeManager first.
 * Either way the activity finishes itself. The duplicate-tracking fields are static, so they
 * persist across instances for the life of the process.
 */
package windinfo.android;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.blankj.utilcode.util.BarUtils;
import com.selmetix.log.log1.Logger;

import app.jumpagree.JumpAgreeManager;

public class WindJumpAgreeActivity extends Activity {

    //忽略频繁跳转地址
    public static String lastAuthority = "";
    /**
     * Holds the time in milliseconds of the last jump that had an authority; 0 means no jump has
     * been recorded yet.
     */
    public static long lastJumpTime = 0;

    public final void handleJumpIntent() {
        try {
            Uri uri = getIntent().getData();
            if (isDuplicateJump(uri)) {
                finish();
                return;
            }
            // 保存跳转地址
            if (uri != null) {
                JumpAgreeManager.getInstance().saveJumpUri(uri);
            }
            // The splash screen is started with the extra jumpFrom=wftapp, so it can tell it was
            // reached from a link.
            Intent serviceDetailPage = new Intent(WindJumpAgreeActivity.this, WindStartAppSplash.class);
            serviceDetailPage.putExtra("jumpFrom", "wftapp");
            startActivity(serviceDetailPage);
            finish();
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.WindJumpAgreeActivity", e);
        }
    }

    /**
     * 检测是否是连续跳转；
     *
     * @param uri 当前跳转地址；
     * @return 5秒内跳转到同一地址时返回true
     */
    public final boolean isDuplicateJump(Uri uri) {
        try {
            boolean isDuplicateJump = false;
            // A null URI or authority is never a duplicate and leaves the recorded state
            // unchanged. Example: authority A at t=1000 and again at t=4000 gives 3000 < 5000, so
            // it is a duplicate. The time is refreshed even for duplicates, so repeats every four
            // seconds keep being dropped.
            if (uri != null && uri.getAuthority() != null) {
                isDuplicateJump = uri.getAuthority().equals(lastAuthority) && (System.currentTimeMillis() - lastJumpTime < 5000);
                // 记录上次跳转地址
                lastAuthority = uri.getAuthority();
                lastJumpTime = System.currentTimeMillis();
            }
            return isDuplicateJump;
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.WindJumpAgreeActivity", e);
        }
        return false;
    }


    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        try {
            // The window flags are set before super.onCreate. handleJumpIntent runs on every
            // creation and always finishes the activity.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            BarUtils.setStatusBarVisibility(getWindow(), false);

            super.onCreate(savedInstanceState);

            handleJumpIntent();
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.WindJumpAgreeActivity", e);
        }
    }

}
