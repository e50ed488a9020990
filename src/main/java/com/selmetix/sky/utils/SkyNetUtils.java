package com.selmetix.sky.utils;

import com.blankj.utilcode.util.NetworkUtils;

/**
 * Whether the device has a connected network, waiting up to timeoutMillis for one to come up.
 */
public class SkyNetUtils {
    public static boolean isNetworkAvailable(long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            if (NetworkUtils.isConnected()) {
                return true;
            }
            if (System.currentTimeMillis() >= end) {
                return false;
            }
            try {
                Thread.sleep(200L);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }
}
