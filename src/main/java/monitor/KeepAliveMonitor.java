package monitor;

import android.os.SystemClock;

import com.selmetix.log.log1.Logger;
import com.selmetix.sky.api.protocol.request.HeartBeatRequest;

import sky.client.SkyClient;

/**
 * Keep-alive of the Java transport: sends the heartbeats and watches for signs of life (heartbeat
 * replies and any other message). Silence for three heartbeat intervals means the link is dead,
 * and the session is dropped as disconnected.
 */
public class KeepAliveMonitor {
    public static final long DEAD_AFTER = 3 * HeartBeatManager.INTERVAL;

    private final SkyClient client;
    private volatile long lastAlive = SystemClock.elapsedRealtime();
    private volatile boolean stopped;

    public KeepAliveMonitor(SkyClient client) {
        this.client = client;
    }

    public void onHeartBeat(Object reply) {
        lastAlive = SystemClock.elapsedRealtime();
    }

    public void onMessageReceived() {
        lastAlive = SystemClock.elapsedRealtime();
    }

    /**
     * Sends one heartbeat. With checkAlive, a link silent for DEAD_AFTER is dropped instead.
     */
    public void sendHeartBeat(boolean checkAlive) {
        if (stopped) {
            return;
        }
        if (checkAlive && SystemClock.elapsedRealtime() - lastAlive > DEAD_AFTER) {
            Logger.getInstance().writeLog("sky_connect", client.logTag + " 心跳超时，连接断开");
            stopped = true;
            client.notifyDisconnected();
            return;
        }
        HeartBeatRequest request = new HeartBeatRequest();
        request.doMakeRequest();
        client.sendAsync(request, false);
    }

    public void stop() {
        stopped = true;
    }

    public void release() {
        stopped = true;
    }
}
