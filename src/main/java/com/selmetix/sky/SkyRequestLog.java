package com.selmetix.sky;

import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.Date;
import java.util.Locale;

/**
 * The in-memory Sky request log the monitor window shows: the last 500 records, how many requests
 * went out and how many failed.
 */
public class SkyRequestLog {
    public static final RequestLog logger = new RequestLog();

    public static int getRequestCount() {
        return logger.requestCount;
    }

    public static int getErrorCount() {
        return logger.errorCount;
    }

    /**
     * The records logged after the given time (milliseconds), one per line; -1 for all.
     */
    public static String getAllAfterTime(long time) {
        return logger.dump(time);
    }

    public static class RequestLog {
        private static final int MAX = 500;
        private final ArrayDeque<Record> records = new ArrayDeque<>();
        volatile int requestCount;
        volatile int errorCount;

        private static final class Record {
            final long time;
            final String line;

            Record(long time, String line) {
                this.time = time;
                this.line = line;
            }
        }

        /**
         * type "REQUEST" counts a request, "error" a failure; other types are only recorded.
         */
        public synchronized void logBase(String command, String type, String text) {
            if ("REQUEST".equals(type)) {
                requestCount++;
            } else if ("error".equals(type)) {
                errorCount++;
            }
            long now = System.currentTimeMillis();
            String stamp = new SimpleDateFormat("HH:mm:ss.SSS", Locale.ROOT).format(new Date(now));
            records.addLast(new Record(now, stamp + " [" + type + "] " + command + " " + text));
            while (records.size() > MAX) {
                records.removeFirst();
            }
        }

        synchronized String dump(long after) {
            StringBuilder sb = new StringBuilder();
            for (Record r : records) {
                if (after < 0 || r.time > after) {
                    sb.append(r.line).append('\n');
                }
            }
            return sb.toString();
        }
    }
}
