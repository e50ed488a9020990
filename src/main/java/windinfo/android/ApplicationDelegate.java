package windinfo.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.selmetix.init.component.ComponentManager;

/**
 * Application 级别的 startActivity：有存活的页面时从最上层页面启动，新页面留在应用的任务栈里；
 * 没有页面时交回 Application 自己启动，并补上 FLAG_ACTIVITY_NEW_TASK。
 */
public final class ApplicationDelegate {

    private ApplicationDelegate() {
    }

    /**
     * Returns true when the top activity started the intent; false leaves the start to the
     * caller, with FLAG_ACTIVITY_NEW_TASK added since a non-activity context needs it.
     */
    public static boolean dispatchStartActivity(Context context, Intent intent) {
        Activity top = ComponentManager.getInstance().getTopActivity();
        if (top != null && !top.isFinishing() && !top.isDestroyed()) {
            top.startActivity(intent);
            return true;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return false;
    }
}
