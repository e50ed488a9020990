/*
 * Checks whether another app is installed.
 */
package common;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 与其他应用交互的小工具。
 */
public final class IntentUtils {
    private IntentUtils() {
    }

    /**
     * 按包名判断应用是否已安装（Android 11 起需在清单 queries 中声明该包）。
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // The flags are zero because only the lookup's success matters. NameNotFoundException
            // counts as not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
