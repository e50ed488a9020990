package com.selmetix.sky;

import android.content.Intent;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ThreadUtils;
import com.selmetix.init.config.SkyServerBlock;
import com.selmetix.log.log1.Logger;
import com.selmetix.sky.api.SkyInitApi;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import callback.SkyCallback;
import net.NetState;

/**
 * Fans out the Sky status: every NETSTATUS_CHANGE broadcast SkyProcessor and the reconnect
 * controller make is recorded in lastNetState, sent to the app, and given to the SkyCallbacks on
 * the main thread: a login result (FIRST_LOGIN) as onSkyLoginResp and onSkyStatusChange, any other
 * status as onImSkyStatusChange.
 */
public class SkyManager {
    public static final String ACTION_NET_STATUS = "wind.android.net.NETSTATUS_CHANGE";

    private static final SkyManager INSTANCE = new SkyManager();

    private final List<SkyCallback> callbacks = new CopyOnWriteArrayList<>();
    public final NetState lastNetState = new NetState();
    private volatile int linkStatus = -1;

    public static SkyManager getInstance() {
        return INSTANCE;
    }

    public void addCallback(SkyCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(SkyCallback callback) {
        callbacks.remove(callback);
    }

    public void addSkyCallback(SkyCallback callback) {
        addCallback(callback);
    }

    public void removeSkyCallback(SkyCallback callback) {
        removeCallback(callback);
    }

    public void registerCallback(SkyCallback callback) {
        addCallback(callback);
    }

    public void unregisterCallback(SkyCallback callback) {
        removeCallback(callback);
    }

    /**
     * -1 while no session is open.
     */
    public void setLinkStatus(int status) {
        linkStatus = status;
    }

    public int getLinkStatus() {
        return linkStatus;
    }

    /**
     * The device has no network: recorded as overall state -1 and reported as a disconnect.
     */
    public void notifyNetworkUnavailable() {
        lastNetState.overallState = -1;
        ThreadUtils.runOnUiThread(() -> {
            for (SkyCallback cb : callbacks) {
                cb.onImSkyStatusChange(-1, "network unavailable");
            }
        });
    }

    public void sendBroadcast(Intent intent) {
        final String type = intent.getStringExtra("NET_TYPE");
        final int status = intent.getIntExtra("STATUS", 0);
        final String message = intent.getStringExtra("RET_MSG");
        final boolean loginResult = intent.getBooleanExtra("FIRST_LOGIN", false);
        if (status == 0) {
            // a channel connected: the device has a network again
            lastNetState.overallState = 0;
        }
        lastNetState.set(NetState.typeOf(type), status);
        Logger.getInstance().writeLog("net_connect", "NETSTATUS_CHANGE " + type + " status=" + status
                + (loginResult ? " login" : "") + " " + lastNetState);
        try {
            SkyInitApi.getInstance().getContext().sendBroadcast(intent);
        } catch (Exception e) {
            Logger.getInstance().saveThrowableLog(e);
        }
        ThreadUtils.runOnUiThread(() -> {
            for (SkyCallback cb : callbacks) {
                if (loginResult) {
                    cb.onSkyLoginResp(status);
                    cb.onSkyStatusChange(status, message);
                } else {
                    cb.onImSkyStatusChange(status, message);
                }
            }
        });
    }

    /**
     * Asks the listeners after a first login; true when one of them took the login over.
     */
    public boolean interceptFirstLogin(boolean needPc, int code) {
        for (SkyCallback cb : callbacks) {
            if (cb.onInterruptFirstLoginCall(needPc, code)) {
                return true;
            }
        }
        return false;
    }

    public void notifySiteChanged(@Nullable SkyServerBlock newSite, @Nullable SkyServerBlock oldSite) {
        ThreadUtils.runOnUiThread(() -> {
            for (SkyCallback cb : callbacks) {
                cb.onSkySiteChanged(newSite, oldSite);
            }
        });
    }
}
