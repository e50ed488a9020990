package com.selmetix.util.permission;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Permission checks that the PermissionManager flow does not cover.
 */
public final class PermissionHelper {
    private PermissionHelper() {
    }

    /**
     * Whether the app may draw over other apps; a null context may not.
     */
    public static boolean hasOverlayPermission(Context context) {
        if (context == null) {
            return false;
        }
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }
}
