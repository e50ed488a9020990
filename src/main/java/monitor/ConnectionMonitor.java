/*
 * A daemon thread per SkyClient that hands queued subscription callbacks to
 * client.subscribeForServer one at a time, in queue order. While paused or offline it rechecks
 * every 200 ms and leaves the queue untouched. When online it waits up to 500 ms for the next
 * callback. quit() sets the flag and interrupts, so a sleep or poll wakes at once and the loop
 * ends.
 */
package monitor;

import com.selmetix.log.log1.Logger;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import sky.client.SkyClient;
import subscribe.SubscribeCallback;

/**
 * The thread that sends a session's subscriptions once the session is online: queued requests
 * wait while it is offline or paused (setRunning(false)), and go when it is up.
 */
public class ConnectionMonitor extends Thread {
    private final SkyClient client;
    private final LinkedBlockingQueue<SubscribeCallback> queue = new LinkedBlockingQueue<>();
    private volatile boolean running = true;
    private volatile boolean quit;

    public ConnectionMonitor(SkyClient client) {
        super("SkyConnectionMonitor-" + client.logTag);
        this.client = client;
        setDaemon(true);
    }

    public void addCallback(SubscribeCallback callback) {
        queue.offer(callback);
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public void quit() {
        quit = true;
        interrupt();
    }

    @Override
    public void run() {
        while (!quit) {
            try {
                if (!running || !client.isOnline()) {
                    Thread.sleep(200L);
                    continue;
                }
                SubscribeCallback callback = queue.poll(500L, TimeUnit.MILLISECONDS);
                if (callback != null) {
                    client.subscribeForServer(callback);
                }
            } catch (InterruptedException e) {
                // An interrupt without quit only wakes the thread, and the loop carries on.
                if (quit) {
                    return;
                }
            } catch (RuntimeException e) {
                // The callback that failed was already taken from the queue, so it is dropped, and
                // the thread goes on with the rest.
                Logger.getInstance().saveThrowableLog("ConnectionMonitor", e);
            }
        }
    }
}
