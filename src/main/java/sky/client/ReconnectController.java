package sky.client;

import android.content.Intent;
import android.os.Handler;

import com.selmetix.log.log1.Logger;
import com.selmetix.sky.SkyManager;
import com.selmetix.sky.SkyProcessor;
import com.selmetix.sky.api.SkyInitApi;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Brings a dropped Sky session back. While enabled and the owner can reconnect (logged in, no login
 * running), a broken link (reset) schedules
 * attempts on the Sky thread, 1 s after the drop and then doubling up to 30 s, until the session is
 * connected; after 5 failed attempts -1001 is reported. Requests left without a reply for 10 s make
 * it test the connection (onReconnect while connected).
 */
public class ReconnectController {
    public static final long FIRST_DELAY = 1000L;
    public static final long MAX_DELAY = 30000L;
    public static final int REPORT_AFTER = 5;
    public static final long STALE_REQUEST = 10000L;

    private final ReconnectCallback callback;
    private final Map<Integer, Long> tracked = new HashMap<>();
    private volatile boolean enabled;
    private int attempts;
    private boolean scheduled;

    private final Runnable attempt = new Runnable() {
        @Override
        public void run() {
            synchronized (ReconnectController.this) {
                scheduled = false;
            }
            if (!enabled || callback.isConnected()) {
                return;
            }
            if (!callback.canReconnect()) {
                return;
            }
            attempts++;
            Logger.getInstance().writeLog("sky_connect", "重连管理 第" + attempts + "次重连");
            callback.onReconnect();
            if (attempts == REPORT_AFTER) {
                notifyStatus("SKY", -1001);
            }
            schedule();
        }
    };

    public ReconnectController(ReconnectCallback callback) {
        this.callback = callback;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (enabled && !callback.isConnected() && callback.canReconnect()) {
            schedule();
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * A login or a reconnect succeeded (firstLogin tells which): attempts start over.
     */
    public void setLoggedIn(boolean firstLogin) {
        synchronized (this) {
            attempts = 0;
        }
    }

    /**
     * The link went down or a reconnect failed: the next attempt waits the delay of the failed
     * attempts so far.
     */
    public void reset() {
        synchronized (this) {
            tracked.clear();
        }
        handler().removeCallbacks(attempt);
        synchronized (this) {
            scheduled = false;
        }
        schedule();
    }

    private void schedule() {
        if (!enabled) {
            return;
        }
        long delay;
        synchronized (this) {
            if (scheduled) {
                return;
            }
            scheduled = true;
            delay = Math.min(MAX_DELAY, FIRST_DELAY << Math.min(attempts, 5));
        }
        handler().postDelayed(attempt, delay);
    }

    private Handler handler() {
        return SkyProcessor.getMainHandler();
    }

    /**
     * A request went out; one older than STALE_REQUEST without a reply makes the connection be
     * tested.
     */
    public void trackRequest(int serialNum) {
        long now = System.currentTimeMillis();
        boolean stale = false;
        synchronized (this) {
            Iterator<Map.Entry<Integer, Long>> it = tracked.entrySet().iterator();
            while (it.hasNext()) {
                if (now - it.next().getValue() > STALE_REQUEST) {
                    it.remove();
                    stale = true;
                }
            }
            tracked.put(serialNum, now);
        }
        if (stale && callback.canReconnect()) {
            callback.onReconnect();
        }
    }

    public synchronized void onResponse(int serialNum) {
        tracked.remove(serialNum);
    }

    /**
     * The connection test failed: reported, then a reconnect is scheduled.
     */
    public void reportError(String netType, int code) {
        notifyStatus(netType, code);
        schedule();
    }

    public void notifyStatus(String netType, int code) {
        Intent intent = new Intent(SkyManager.ACTION_NET_STATUS);
        intent.setPackage(SkyInitApi.getContext().getPackageName());
        intent.putExtra("NET_TYPE", netType);
        intent.putExtra("STATUS", code);
        SkyManager.getInstance().sendBroadcast(intent);
    }
}
