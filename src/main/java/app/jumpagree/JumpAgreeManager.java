/*
 * Holds one external link until the main screen asks for it, then turns its function string into a
 * routed jump; saveJumpUri overwrites, so only the latest link survives.
 */
package app.jumpagree;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.selmetix.log.log1.Logger;

import app.jump.FunctionJumper;
import kotlin.Triple;

/**
 * 外部链接（本应用的形式 wftapp://功能串，WindJumpAgreeActivity 接收）：先存下，启动页走完隐私同意
 * 与登录后，主页的跳转缓存按 jumpFrom=wftapp 交回这里，按功能串走路由（拦截器先看）。
 */
public class JumpAgreeManager {
    private static final String SCHEME_PREFIX = "wftapp://";
    private static final JumpAgreeManager INSTANCE = new JumpAgreeManager();

    private Uri jumpUri;

    public static JumpAgreeManager getInstance() {
        return INSTANCE;
    }

    public synchronized void saveJumpUri(Uri uri) {
        jumpUri = uri;
    }

    /**
     * Opens the saved link's function from the main screen, once; false when none is saved.
     */
    public boolean jump(Activity activity) {
        Uri uri;
        // Reading and clearing under one lock means two callers cannot both open the same link.
        synchronized (this) {
            uri = jumpUri;
            jumpUri = null;
        }
        if (uri == null) {
            return false;
        }
        String functionJump = uri.toString().replace(SCHEME_PREFIX, "");
        Triple<String, String, String> function = FunctionJumper.parseFunctionJump(functionJump);
        Logger.getInstance().writeLog("jump", "wftapp link: operate=" + function.getFirst() + ", function=" + function.getSecond());
        Bundle extras = new Bundle();
        extras.putString("jumpFrom", "wftapp");
        // MsgTag carries the operate part and extends the param, on top of the param passed as the
        // route's data.
        extras.putString("MsgTag", function.getFirst());
        extras.putString("extends", function.getThird());
        FunctionJumper.jumpToFunction(activity, function.getSecond(), function.getThird(), extras);
        return true;
    }
}
