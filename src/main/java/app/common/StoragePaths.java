/*
 * Chooses a cache directory path: the app's external cache when storage is mounted and the
 * write-storage permission is held, otherwise the internal cache.
 */
package app.common;

import android.os.Environment;

import com.selmetix.util.permission.PermissionManager;

import java.io.File;

import core.AppHolder;

public class StoragePaths {
    public static final String windDirName;

    static {
        // Resolves to "/Wind/" on Android, where the separator is a slash.
        windDirName = File.separator + "Wind" + File.separator;
    }

    public static String getCacheDirPath() {
        if ("mounted".equals(Environment.getExternalStorageState()) && canWriteExternal()) {
            File externalCache = AppHolder.getContext().getExternalCacheDir();
            if (externalCache != null) {
                return externalCache.getPath();
            }
            // When external storage qualifies but its cache dir is null, null is returned without
            // falling back to the internal cache.
            return null;
        }
        File internalCache = AppHolder.getContext().getCacheDir();
        if (internalCache != null) {
            return internalCache.getPath();
        }
        return null;
    }

    public static boolean canWriteExternal() {
        return PermissionManager.getInstance().hasPermissions(AppHolder.getContext(), "android.permission.WRITE_EXTERNAL_STORAGE");
    }
}
