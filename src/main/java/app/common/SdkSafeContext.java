/*
 * Wraps the application context for SDK use: starting activities and services, sending broadcasts
 * and registering receivers run as usual, but a RuntimeException from the system is logged and
 * swallowed.
 */
package app.common;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;

import com.selmetix.log.log1.Logger;

/**
 * 交给第三方 SDK（推送等）用的 Context：SDK 在后台启动页面、服务或收发广播被系统拒绝时，
 * 只记日志，不让异常传回 SDK 而使应用崩溃。
 */
public class SdkSafeContext extends ContextWrapper {

    private SdkSafeContext(Context base) {
        super(base);
    }

    public static Context get(Context context) {
        // Falls back to the given context itself when it has no application context, so a wrapper
        // is always returned.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return new SdkSafeContext(app);
    }

    @Override
    public Context getApplicationContext() {
        // Returning the wrapper keeps an SDK that asks for the application context inside the
        // guarded methods instead of reaching the unwrapped context.
        return this;
    }

    @Override
    public void startActivity(Intent intent) {
        try {
            super.startActivity(intent);
        } catch (RuntimeException e) {
            Logger.getInstance().saveThrowableLog(SdkSafeContext.class.getName(), e);
        }
    }

    @Override
    public ComponentName startService(Intent service) {
        try {
            return super.startService(service);
        } catch (RuntimeException e) {
            Logger.getInstance().saveThrowableLog(SdkSafeContext.class.getName(), e);
            // On failure the caller gets null, as if no service matched; registerReceiver below
            // likewise returns null instead of a sticky intent.
            return null;
        }
    }

    @Override
    public void sendBroadcast(Intent intent) {
        try {
            super.sendBroadcast(intent);
        } catch (RuntimeException e) {
            Logger.getInstance().saveThrowableLog(SdkSafeContext.class.getName(), e);
        }
    }

    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        try {
            return super.registerReceiver(receiver, filter);
        } catch (RuntimeException e) {
            Logger.getInstance().saveThrowableLog(SdkSafeContext.class.getName(), e);
            return null;
        }
    }
}
