/*
 * Schedules a self-reposting Runnable on SkyProcessor's main handler. The first beat comes
 * INTERVAL (10 s) after start(). A beat while offline sends nothing but keeps the cycle going, and
 * the chain ends once running is false or the client is terminated. handleMessage stamps the
 * client's lastHeartbeatTime and forwards the reply to pushHandler when one is set.
 */
package monitor;

import android.os.Handler;
import android.os.SystemClock;

import com.selmetix.sky.SkyProcessor;
import com.selmetix.sky.api.data.SkyMessage;

import sky.client.SkyClient;

/**
 * Sends a session's heartbeat (10/161) every INTERVAL on the Sky thread while it is online, from
 * start() until onStop()/cancel(). The server's own keep-alive notice (1003/221) counts as a
 * heartbeat reply.
 */
public class HeartBeatManager {
    public static final long INTERVAL = 10000L;

    private final SkyClient client;
    private volatile boolean running;

    private final Runnable beat = new Runnable() {
        @Override
        public void run() {
            if (!running || client.isTerminated()) {
                return;
            }
            if (client.isOnline()) {
                client.sendHeartBeat();
            }
            handler().postDelayed(this, INTERVAL);
        }
    };

    public HeartBeatManager(SkyClient client) {
        this.client = client;
    }

    private Handler handler() {
        return SkyProcessor.getMainHandler();
    }

    public void start() {
        // A second start() while running returns here, so it does not add a second chain of beats.
        if (running) {
            return;
        }
        running = true;
        handler().postDelayed(beat, INTERVAL);
    }

    public void handleMessage(SkyMessage message) {
        client.lastHeartbeatTime = SystemClock.elapsedRealtime();
        if (client.pushHandler != null) {
            client.pushHandler.onHeartBeat(message);
        }
    }

    public void onStop() {
        cancel();
    }

    public void cancel() {
        running = false;
        // Setting running to false also stops a beat that runs after removeCallbacks, because it
        // checks the flag before reposting.
        handler().removeCallbacks(beat);
    }
}
