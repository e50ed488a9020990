package app.common;

import android.os.SystemClock;

/**
 * 防重复点击：同一个 key 在间隔内再次到达时视为重复。
 */
public final class RepeatGuard {

    /**
     * Two hits of one key closer than this are one click.
     */
    public static final long INTERVAL_MS = 800L;

    private static final Object CLICK_KEY = new Object();

    private static Object lastKey;
    private static long lastTime;

    private RepeatGuard() {
    }

    /**
     * True when the same key came within INTERVAL_MS of the last hit. A different key is never a
     * repeat and becomes the one compared next.
     */
    public static synchronized boolean isRepeatedKey(Object key) {
        long now = SystemClock.elapsedRealtime();
        boolean repeated = lastKey != null && lastKey.equals(key) && now - lastTime < INTERVAL_MS;
        lastKey = key;
        lastTime = now;
        return repeated;
    }

    /**
     * The same guard for plain clicks that carry no key of their own.
     */
    public static boolean isRepeatedClick() {
        return isRepeatedKey(CLICK_KEY);
    }
}
