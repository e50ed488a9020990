package com.selmetix.sky.utils;

/**
 * Number parsing that gives 0 instead of throwing.
 */
public class NumberUtils {
    public static int valueOfInt(String s) {
        if (s == null) {
            return 0;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
