/*
 * Groups helpers for file-name parsing, recursive deletion, writing bytes and renaming, plus the
 * app's standard directory locations. The directory getters try a chain of Android storage
 * locations and fall back to a hard-coded path under the package name. getStorageDir builds and
 * creates a Wind/<package>/<child> tree under an external-files type folder. getDownloadPath and
 * getFileCacheDir are built on top of that tree and the files root.
 */
package com.selmetix.util;

import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.context.AppContextHolder;

/**
 * 文件处理器
 */
public final class WindFileUtil {

    public static String getFileName(String filePath) {
        if (filePath == null || filePath.isEmpty()) {
            return "";
        }
        // With no separator the index is -1, so the whole string comes back; "a/b.txt" gives
        // "b.txt".
        int lastSlashIndex = filePath.lastIndexOf(File.separator);
        return filePath.substring(lastSlashIndex + 1);
    }

    public static String getFileExtension(String fileName) {
        if (fileName == null || fileName.isEmpty()) {
            return "";
        }
        // With no dot the index is -1, so the whole name is returned; "a.tar.gz" gives "gz".
        int lastDotIndex = fileName.lastIndexOf('.');
        return fileName.substring(lastDotIndex + 1);
    }

    /**
     * 删除目录
     */
    public static void deleteRecursively(File fileOrDirectory) {
        if (fileOrDirectory.exists()) {
            if (fileOrDirectory.isDirectory()) {
                // If the listing fails, the directory itself is left in place. Children are
                // removed first because a directory can only be deleted once it is empty. Delete
                // results are ignored.
                File[] files = fileOrDirectory.listFiles();
                if (files == null) {
                    return;
                }

                for (File child : files) {
                    deleteRecursively(child);
                }
                fileOrDirectory.delete();
            } else {
                fileOrDirectory.delete();
            }
        }
    }

    @NonNull
    public static File getAppCacheDir() {
        if (AppContextHolder.application == null) {
            AppContextHolder.application = Utils.getApp();
        }

        File cacheDir = null;
        // External cache is tried when storage is mounted or is not removable. After that come
        // external files, internal cache, internal files, and finally a fixed path.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            cacheDir = AppContextHolder.application.getExternalCacheDir();
        }
        if (cacheDir == null) {
            cacheDir = AppContextHolder.application.getExternalFilesDir(null);
        }
        if (cacheDir == null) {
            cacheDir = AppContextHolder.application.getCacheDir();
        }
        if (cacheDir == null) {
            cacheDir = AppContextHolder.application.getFilesDir();
        }
        if (cacheDir == null) {
            cacheDir = new File("/storage/emulated/0/Android/data/" + AppContextHolder.application.getPackageName() + "/cache");
        }
        return cacheDir;
    }

    @NonNull
    public static File getExternalFilesRoot() {
        if (AppContextHolder.application == null) {
            AppContextHolder.application = Utils.getApp();
        }
        File filesRoot = AppContextHolder.application.getExternalFilesDir(null);
        // These two steps test real existence, not only null, so an external directory that is
        // missing on disk is skipped. The last two steps check only for null.
        if(!FileUtils.isFileExists(filesRoot)) {
            filesRoot = AppContextHolder.application.getExternalCacheDir();
        }
        if(!FileUtils.isFileExists(filesRoot)) {
            filesRoot = AppContextHolder.application.getFilesDir();
        }

        if (filesRoot == null) {
            filesRoot = AppContextHolder.application.getCacheDir();
        }

        if (filesRoot == null)
            filesRoot = new File("/storage/emulated/0/Android/data/" + AppContextHolder.application.getPackageName() + "/files");
        return filesRoot;
    }

    @Deprecated
    public static File getLegacyCacheDir() {
        return getAppCacheDir();
    }


    @Deprecated
    public static String getCacheDirPath() {
        return getAppCacheDir().getPath();
    }

    public static File getStorageDir(String dirName, String childDir) {
        // The application must already be set, because this method does not fill it in. For
        // example, childDir "/logs" becomes <root>/Wind/<package>/logs. The result of mkdirs is
        // not checked.
        File rootDir = AppContextHolder.application.getExternalFilesDir(dirName);
        if (rootDir == null) { //外部目录不可用时退回内部目录
            rootDir = new File(AppContextHolder.application.getFilesDir(), dirName);
        }
        File appPath = new File(rootDir, "Wind" + File.separator + AppContextHolder.application.getPackageName());
        String subDir = trimLeadingSeparators(childDir);
        if (!TextUtils.isEmpty(subDir)) {
            appPath = new File(appPath, subDir);
        }
        if (!appPath.exists()) {
            appPath.mkdirs();
        }
        return appPath;
    }

    public static String getDownloadPath(String folderName) {
        return getStorageDir(Environment.DIRECTORY_DOWNLOADS, folderName).getAbsolutePath();
    }

    public static String getFileProviderAuthority() {
        // FileProvider resolves URIs by authority, so this string has to match the authority
        // declared for WindFileUtilProvider.
        return AppContextHolder.application.getPackageName() + ".wind.file.util.provider";
    }

    //注意，这个要与AndroidManifest中的<provider标签android:name的值一致，否则这个类将无法正常工作
    public static class WindFileUtilProvider extends FileProvider {
    }

    public static boolean writeBytesToFile(byte[] b, String outputFile) {
        File f = new File(outputFile);
        FileOutputStream os = null;
        boolean success = false;
        // FileOutputStream truncates an existing file. Any write failure, including a null array,
        // is caught and gives false. A failing close returns false from the finally block even
        // after a successful write.
        try {
            os = new FileOutputStream(f);
            os.write(b);
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }
            }
        }
        return success;
    }


    public static File getCacheDirectory() {
        return getAppCacheDir();
    }
    public static String trimLeadingSeparators(String src) {
        if (TextUtils.isEmpty(src)) {
            return "";
        }
        int startIndex = 0;
        // Strips both '/' and '\\', so "\\/a/b" gives "a/b" and an input made only of separators
        // gives "".
        while (startIndex < src.length() && (src.charAt(startIndex) == '/' || src.charAt(startIndex) == '\\')) {
            startIndex++;
        }
        return src.substring(startIndex);
    }

    public enum PathStatus {
        /** path(目录)建立成功 */
        SUCCESS,
        /** path已经存在 */
        EXITS,
        /** path建立失败 */
        ERROR
    }

    public static boolean renameFile(String before, String after) {
        File f = new File(before);
        // Returns false instead of throwing when the rename fails.
        return f.renameTo(new File(after));
    }

    public static String getFileCacheDir() {
        // The result ends with a slash, so callers can append a file name directly.
        return getExternalFilesRoot().getAbsolutePath() + "/file/cache/";
    }
}
