package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the Xiaomi push SDK's client. registerPush: the phone's push service gives this
 * app a registration id (made once, then kept) and broadcasts the result to the app's receiver.
 */
public final class MiPushClient {
    private MiPushClient() {
    }

    public static void registerPush(Context context, String appId, String appKey) {
        SharedPreferences store = context.getSharedPreferences("mipush_standin", Context.MODE_PRIVATE);
        String regId = store.getString(appId, null);
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "");
            store.edit().putString(appId, regId).apply();
        }
        Intent receiver = PushMessageReceiver.receiverIntent(context);
        if (receiver != null) {
            receiver.putExtra(PushMessageReceiver.EXTRA_COMMAND, new MiPushCommandMessage(0, regId));
            context.sendBroadcast(receiver);
        }
    }
}
