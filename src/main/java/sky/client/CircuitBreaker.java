package sky.client;

import android.os.Looper;

import com.selmetix.sky.SkyProcessor;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

/**
 * Cuts off a request topic ("appClass-commandId-tag") that is sent more often than its limit within
 * one second, so a caller stuck in a loop cannot flood the server.
 */
public class CircuitBreaker {
    public static final CircuitBreaker instance = new CircuitBreaker();
    private static final long WINDOW_MS = 1000L;

    private final Map<String, ArrayDeque<Long>> calls = new HashMap<>();

    /**
     * Counts this call; true when the topic already had maxPerSecond calls in the last second.
     */
    public synchronized boolean isTripped(String topic, int maxPerSecond) {
        long now = System.currentTimeMillis();
        ArrayDeque<Long> times = calls.get(topic);
        if (times == null) {
            times = new ArrayDeque<>();
            calls.put(topic, times);
        }
        while (!times.isEmpty() && now - times.peekFirst() >= WINDOW_MS) {
            times.removeFirst();
        }
        if (times.size() >= maxPerSecond) {
            return true;
        }
        times.addLast(now);
        return false;
    }

    /**
     * Requests are meant to be sent from the main thread or the Sky thread; any other thread is
     * reported (not refused).
     */
    public boolean isUnsafeThread() {
        Looper looper = Looper.myLooper();
        return looper != Looper.getMainLooper() && looper != SkyProcessor.getMainHandler().getLooper();
    }
}
