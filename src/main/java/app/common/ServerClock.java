/*
 * Keeps a tick-based clock that can be set from an outside value. baseTicks is a tick count
 * anchored at localStartMillis. The format methods add the local milliseconds elapsed since that
 * anchor, times 10,000, before formatting in GMT through DateUtils. The lazily created singleton
 * starts from computeBaseTicks, and setBaseTicks moves both fields together.
 */
package app.common;

import java.util.Calendar;
import java.util.TimeZone;

public class ServerClock {
    public static volatile ServerClock instance;
    public long localStartMillis = System.currentTimeMillis();
    public long baseTicks = computeBaseTicks();

    /**
     * Double-checked locking: the volatile field makes the fully constructed instance visible to
     * other threads.
     */
    public static ServerClock getInstance() {
        if (instance == null) {
            synchronized (ServerClock.class) {
                if (instance == null) {
                    instance = new ServerClock();
                }
            }
        }
        return instance;
    }

    public final long computeBaseTicks() {
        TimeZone gmt8Zone = DateUtils.getInstance().getTimeZone("GMT+8");
        Calendar gmt8 = Calendar.getInstance(gmt8Zone);
        // shift by the eight-hour GMT+8 offset
        long nowInUnixMs = gmt8.getTimeInMillis() + 28800000L;
        long nowInTicks = 621355968000000000L + (nowInUnixMs * 10000);
        return nowInTicks;
    }

    public void setBaseTicks(long baseTime) {
        // Resetting localStartMillis along with the base measures elapsed time from the new value;
        // a call 2,000 ms later adds 20,000,000 ticks.
        this.baseTicks = baseTime;
        this.localStartMillis = System.currentTimeMillis();
    }

    public String formatNowGmt(String pattern) {
        long msSinceBase = System.currentTimeMillis() - this.localStartMillis;
        long ticksSinceBase = msSinceBase * 10000;
        long currentTicks = this.baseTicks + ticksSinceBase;
        return DateUtils.getInstance().ticksToPattern(currentTicks, pattern);
    }

    public String formatNowWith(String pattern) {
        long msSinceBase = System.currentTimeMillis() - this.localStartMillis;
        long ticksSinceBase = msSinceBase * 10000;
        long currentTicks = this.baseTicks + ticksSinceBase;
        return DateUtils.getInstance().ticksToGmtString(currentTicks, pattern);
    }

    /**
     * Here tick is a local millisecond time, not a tick count; its distance from localStartMillis
     * gives the offset from the base.
     */
    public String formatAt(long tick, String pattern) {
        long msSinceBase = tick - this.localStartMillis;
        long ticksSinceBase = msSinceBase * 10000;
        long currentTicks = this.baseTicks + ticksSinceBase;
        return DateUtils.getInstance().ticksToGmtString(currentTicks, pattern);
    }
}
