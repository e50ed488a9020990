/*
 * A started, unbound service that only asks the system to recreate it after it is killed.
 * isEnabled reads the user's switch from PrefsHelper. start does not consult isEnabled, so
 * checking the switch is up to the caller.
 */
package windinfo.android.push;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import app.common.PrefsHelper;

/**
 * 推送保活服务：开关打开时随应用启动，系统回收后重启（START_STICKY），让推送连接留在后台。
 */
public class PushKeepAliveService extends Service {
    public static final String KEY_ENABLED = "push_keep_alive";

    /**
     * The user's switch; off unless turned on.
     */
    public static boolean isEnabled() {
        // A missing key reads as false, so the switch counts as off until the preference is
        // written as true.
        return PrefsHelper.getInstance().getBoolean(KEY_ENABLED, false);
    }

    public static void start(Context context) {
        context.startService(new Intent(context, PushKeepAliveService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY has the system recreate the service after killing it and call
        // onStartCommand again, possibly with a null intent; the intent is never read here.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
