package com.selmetix.sky.utils;

/**
 * A throwable and the first frames of its stack, for log lines.
 */
public class ExceptionUtils {
    public static String toString(Throwable t, int maxFrames) {
        StringBuilder sb = new StringBuilder(String.valueOf(t));
        StackTraceElement[] frames = t.getStackTrace();
        for (int i = 0; i < frames.length && i < maxFrames; i++) {
            sb.append("\n\tat ").append(frames[i]);
        }
        return sb.toString();
    }
}
