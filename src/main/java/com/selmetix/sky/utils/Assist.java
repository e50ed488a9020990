/*
 * Thin wrappers over Thread.sleep and formatting of the current time.
 */
package com.selmetix.sky.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small helpers of the Sky client.
 */
public class Assist {
    public static void sleep(int millis) throws InterruptedException {
        Thread.sleep(millis);
    }

    /**
     * Uses the default locale, so names such as months follow the device language.
     */
    public static String getCurDate(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }
}
