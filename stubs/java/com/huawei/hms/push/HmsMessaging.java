package com.huawei.hms.push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;

import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the Huawei push kit's messaging switch. Turning automatic initialization on makes
 * the phone's push service issue this app a token (made once, then kept) and start the app's
 * HmsMessageService with it.
 */
public final class HmsMessaging {
    private final Context context;

    private HmsMessaging(Context context) {
        this.context = context.getApplicationContext();
    }

    public static HmsMessaging getInstance(Context context) {
        return new HmsMessaging(context);
    }

    public void setAutoInitEnabled(boolean enabled) {
        if (!enabled) {
            return;
        }
        SharedPreferences store = context.getSharedPreferences("hmspush_standin", Context.MODE_PRIVATE);
        String token = store.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            store.edit().putString("token", token).apply();
        }
        Intent service = new Intent(HmsMessageService.ACTION).setPackage(context.getPackageName());
        List<ResolveInfo> found = context.getPackageManager().queryIntentServices(service, 0);
        if (found != null && !found.isEmpty()) {
            service.setClassName(context, found.get(0).serviceInfo.name);
            context.startService(service.putExtra(HmsMessageService.EXTRA_TOKEN, token));
        }
    }
}
