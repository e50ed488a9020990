package com.vivo.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.vivo.push.listener.IPushQueryActionListener;

import java.util.UUID;

/**
 * Stand-in for the vivo push SDK's client; the device plays the vendor's push service. It is
 * supported on a phone made by vivo; once initialized with the privacy statement agreed, turning
 * push on answers state 0 and the registration id is made once for this app, then kept. Else
 * turning push on answers state 101 and no id is given.
 */
public final class PushClient {
    private static PushClient instance;
    private final Context context;
    private boolean initialized;

    private PushClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient(context);
        }
        return instance;
    }

    public void initialize(PushConfig config) {
        initialized = config.isAgreePrivacyStatement();
    }

    public boolean isSupport() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public void turnOnPush(IPushActionListener listener) {
        listener.onStateChanged(initialized && isSupport() ? 0 : 101);
    }

    public void getRegId(IPushQueryActionListener listener) {
        if (!initialized || !isSupport()) {
            listener.onFail(101);
            return;
        }
        SharedPreferences store = context.getSharedPreferences("vivopush_standin", Context.MODE_PRIVATE);
        String regId = store.getString("regId", null);
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "");
            store.edit().putString("regId", regId).apply();
        }
        listener.onSuccess(regId);
    }
}
