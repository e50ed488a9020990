/*
 * Reads an integer mode from the config held by AppHolder and offers checks against particular
 * mode values. It also starts a service in background or foreground form and reports success as a
 * boolean instead of throwing.
 */
package app.common;

import android.content.Context;
import android.content.Intent;

import com.selmetix.init.config.ConfigCallback;

import core.AppHolder;

public class AppStateHelper {
    public static int getStatus() {
        try {
            return AppHolder.getConfig().getMode();
        } catch (Exception e) {
            // Any exception while reading the mode becomes -1, which matches none of the checks
            // below.
            return -1;
        }
    }

    public static boolean isStatusTwo() {
        return getStatus() == 2;
    }

    public static boolean isStatusZeroOrFour() {
        return getStatus() == 0 || getStatus() == 4;
    }

    public static boolean isStatusOne() {
        return getStatus() == 1;
    }

    public static boolean startService(Context context, Intent service) {
        return startServiceWithMode(context, service, false);
    }

    public static boolean startServiceWithMode(Context context, Intent service, boolean foreground) {
        try {
            if (foreground) {
                context.startForegroundService(service);
            } else {
                context.startService(service);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
