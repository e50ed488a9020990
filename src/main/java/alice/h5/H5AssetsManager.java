/*
 * Decides which copy of the Alice H5 web bundle the app serves: the one packed in APK assets under
 * h5-alice/{version}, or a newer downloaded copy kept under the app's files directory. init checks
 * the single assets version directory, sets ready, and then calls restoreActiveResource, which
 * applies a directory name saved in SharedPreferences (pending first, then active).
 * installPluginItem verifies a plugin directory, copies it through a staging directory into the
 * download root, and activates it at once or records it as pending. openAsset sets activeInUse and
 * reads activeDir under ACTIVATION_LOCK, so switches made after the first read are held until the
 * next restore. fallbackToAssets and cleanupStaleDirs keep the saved keys and the directories on
 * disk in step.
 */
package alice.h5;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.selmetix.log.log1.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Alice 业务线 H5 资源管理器
 */
public final class H5AssetsManager {

    /**
     * Assets folder whose only child must be a version directory; init rejects zero or several
     * children, and the child's name must equal its version.json version.
     */
    private static final String H5_ALICE_ROOT = "h5-alice";
    /**
     * Together with INDEX_FILE and MANIFEST_FILE, one of the three files that init and
     * verifyDownloadedDir require in a resource directory.
     */
    private static final String VERSION_FILE = "version.json";
    private static final String MANIFEST_FILE = "asset-manifest.json";
    private static final String INDEX_FILE = "index.html";
    private static final String PREF_NAME = "alice_h5_local_resource";
    /**
     * Stores a directory name, not a path, relative to getDownloadRoot(); it is turned back into a
     * File only through resolveDownloadedDir.
     */
    private static final String KEY_ACTIVE_DIR = "active_dir";
    /**
     * Name recorded when a new directory or an assets fallback could not take effect because
     * openAsset had already served content; restoreActiveResource gives it priority over
     * KEY_ACTIVE_DIR.
     */
    private static final String KEY_PENDING_DIR = "pending_dir";
    /**
     * Sentinel written as the pending value by fallbackToAssets; on the next restore it clears
     * both keys instead of being resolved as a directory.
     */
    private static final String KEY_ASSETS_ACTIVE = "__assets__";
    /**
     * Maximum characters kept by sanitizeLogValue, which also bounds the input to toSafeFileName.
     */
    private static final int MAX_LOG_VALUE_LENGTH = 128;

    /**
     * Set by init; most methods dereference it, so they only work after a successful init with a
     * non-null context.
     */
    public static Context appContext;

    /**
     * Set before validation runs, so a failed init is not retried by later init calls.
     */
    public static boolean initialized;
    /**
     * True only after the assets checks in init pass; installPluginItem, fallbackToAssets and
     * openAsset refuse to act while it is false.
     */
    public static volatile boolean ready;

    /** APK 内置资源 h5-alice/{assetsVersion}/ */
    public static volatile String assetsVersion = "";

    /** assets 子目录（供 APK 内置打开） */
    public static volatile String assetsRoot = "";

    /** 校验/初始化失败说明 */
    public static volatile String validationError = "尚未初始化";

    /**
     * Null means openAsset reads from APK assets; non-null means it reads files from this
     * downloaded directory.
     */
    public static volatile File activeDir;
    public static volatile String activeVersion = "";
    /**
     * Either "assets" or "bravofen"; installPluginItem compares an incoming version with
     * activeVersion only when this is "bravofen".
     */
    public static volatile String activeSource = "assets";
    /**
     * Set to true by openAsset on every read; while it is true, installs and fallbacks only record
     * a pending change for the next start.
     */
    public static volatile boolean activeInUse;

    /** Guards marking activeInUse together with reading or switching activeDir. */
    private static final Object ACTIVATION_LOCK = new Object();

    /**
     * Returns null when appContext is not set yet, because the resulting exception is caught;
     * resolveDownloadedDir and cleanupStaleDirs dereference the result directly.
     */
    public static File getDownloadRoot() {
        try {
            return new File(appContext.getFilesDir(), "h5-alice-downloaded");
        } catch (Throwable t) {
            Logger.getInstance().tryCatchLog("windinfo.android.h5.H5AssetsManager", t);
        }
        return null;
    }

    /**
     * 启动恢复：优先生效 pending 目录，否则恢复 active 目录；校验失败时回退 assets。
     */
    public static void restoreActiveResource() {
        // First resets memory to assets, so every early return or failure below leaves the APK
        // assets active.
        try {
            resetActiveToAssets();
            String pending = getPreferences().getString(KEY_PENDING_DIR, "");
            // A fallback requested while resources were in use is applied now: both keys are
            // cleared and every downloaded directory is deleted.
            if (KEY_ASSETS_ACTIVE.equals(pending)) {
                getPreferences().edit().remove(KEY_ACTIVE_DIR).remove(KEY_PENDING_DIR).apply();
                cleanupStaleDirs();
                return;
            }
            // Example: pending "" and active "3.5.0-12" give name "3.5.0-12"; pending "3.6.0-1"
            // wins over any active value.
            String name = TextUtils.isEmpty(pending)
                    ? getPreferences().getString(KEY_ACTIVE_DIR, "")
                    : pending;
            if (TextUtils.isEmpty(name)) {
                return;
            }
            try {
                // Only version.json is read here; the full manifest check was done by
                // installPluginItem before the name was saved.
                File dir = resolveDownloadedDir(name);
                String downloadedVersion = readVersion(dir);
                // Drops downloads that are not newer than the bundled assets. Example: downloaded
                // "3.5.0", assets "3.5" gives 0, which is rejected. A non-numeric version throws
                // and also ends in the fallback below.
                if (compareVersions(downloadedVersion, assetsVersion) <= 0) {
                    throw new IOException("下载版本不高于 assets: downloaded=" +
                            downloadedVersion + ", assets=" + assetsVersion);
                }
                setActiveDir(dir, downloadedVersion);
                // Promotes the name to active and clears pending, so cleanupStaleDirs below keeps
                // only this directory.
                getPreferences()
                        .edit()
                        .putString(KEY_ACTIVE_DIR, name)
                        .remove(KEY_PENDING_DIR)
                        .apply();
                Logger.getInstance().writeLog("H5AssetsManager",
                        "Alice H5 下载资源已在启动边界生效 | biz=AliceH5Resource" +
                                ", result=downloadedActivated, source=bravofen, version=" + downloadedVersion +
                                ", path=" + dir.getAbsolutePath());
                cleanupStaleDirs();
            } catch (Throwable t) {
                // Any failure (missing directory, name outside the root, bad or old version)
                // clears both keys and deletes all downloaded directories, leaving assets in use.
                resetActiveToAssets();
                getPreferences().edit().remove(KEY_ACTIVE_DIR).remove(KEY_PENDING_DIR).apply();
                cleanupStaleDirs();
                Logger.getInstance().writeLog("H5AssetsManager",
                        "Alice H5 下载资源恢复失败，回退 assets | biz=AliceH5Resource" +
                                ", result=restoreFailedFallbackAssets, version=" + assetsVersion +
                                ", errorType=" + t.getClass().getSimpleName());
                Logger.getInstance().saveThrowableLog("H5AssetsManager", t);
            }
        } catch (Throwable t) {
            Logger.getInstance().tryCatchLog("windinfo.android.h5.H5AssetsManager", t);
        }
    }

    /**
     * Returns null when appContext is unset; callers chain edit() or getString() on the result
     * without a null check.
     */
    public static SharedPreferences getPreferences() {
        try {
            return appContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        } catch (Throwable t) {
            Logger.getInstance().tryCatchLog("windinfo.android.h5.H5AssetsManager", t);
        }
        return null;
    }

    /**
     * Canonicalizes both paths and requires the result to lie strictly inside the root. Example:
     * name "../x" resolves outside and throws, and name "" resolves to the root itself, which
     * lacks the trailing separator and also throws.
     */
    public static File resolveDownloadedDir(String name) throws IOException {
        File root = getDownloadRoot().getCanonicalFile();
        File dir = new File(root, name).getCanonicalFile();
        if (!dir.getPath().startsWith(root.getPath() + File.separator)) {
            throw new IOException("下载资源目录越界");
        }
        return dir;
    }

    /**
     * Throws on the first problem found: the path is not a directory, a required file is missing,
     * the version does not match (expectedVersion must be non-null), the manifest lacks allFiles
     * or entries, or a listed file is duplicated, missing or outside the directory.
     */
    public static void verifyDownloadedDir(File dir, String expectedVersion) throws Exception {
        if (!dir.isDirectory()) {
            throw new IOException("H5 目录不存在");
        }
        for (String required : new String[]{INDEX_FILE, VERSION_FILE, MANIFEST_FILE}) {
            if (!new File(dir, required).isFile()) {
                throw new IOException("H5 目录缺少 " + required);
            }
        }
        String actual = readVersion(dir);
        if (!expectedVersion.equals(actual)) {
            throw new IOException("H5 目录版本不一致: expected=" + expectedVersion +
                    ", actual=" + actual);
        }
        JSONObject manifest = new JSONObject(readFileText(new File(dir, MANIFEST_FILE)));
        JSONArray allFiles = manifest.optJSONArray("allFiles");
        JSONObject entries = manifest.optJSONObject("entries");
        if (allFiles == null || entries == null) {
            throw new IOException("asset-manifest.json 结构不完整");
        }
        Set<String> seen = new HashSet<String>();
        // The trailing separator stops a sibling such as "3.5.0-12x" from passing a prefix test
        // against "3.5.0-12".
        String rootPath = dir.getCanonicalPath() + File.separator;
        for (int i = 0; i < allFiles.length(); i++) {
            String fileName = normalizeAssetPath(allFiles.optString(i, ""));
            // Duplicates are detected after normalization, so "/js/a.js" and "./js/a.js" both
            // become "js/a.js" and count as the same file.
            if (!seen.add(fileName)) {
                throw new IOException("asset-manifest.json 存在重复资源: " + fileName);
            }
            // Canonical paths resolve symbolic links, so a listed file that links outside the
            // directory fails the prefix test.
            File file = new File(dir, fileName).getCanonicalFile();
            if (!file.getPath().startsWith(rootPath) || !file.isFile()) {
                throw new IOException("asset-manifest.json 声明资源不存在: " + fileName);
            }
        }
    }

    /**
     * AssetManager.open throws when the asset is absent, which is the actual check; the stream is
     * closed unread. It needs assetsRoot to be set first.
     */
    public static void checkAssetExists(String fileName) throws IOException {
        InputStream in = appContext.getAssets().open(assetsRoot + "/" + fileName, AssetManager.ACCESS_STREAMING);
        if (in != null) {
            in.close();
        }
    }

    /**
     * 运行时仅校验 manifest 结构与声明资源是否重复，并返回声明总数；逐条存在性校验由打包阶段完成。
     */
    public static int countManifestFiles() throws Exception {
        // Works on the bundled assets only; the return value is logged by init.
        JSONObject manifest = new JSONObject(readAssetText(assetsRoot + "/" + MANIFEST_FILE));
        JSONArray allFiles = manifest.optJSONArray("allFiles");
        if (allFiles == null) {
            throw new IOException("asset-manifest.json 缺少 allFiles 数组");
        }
        if (manifest.optJSONObject("entries") == null) {
            throw new IOException("asset-manifest.json 缺少 entries 对象");
        }
        Set<String> files = new HashSet<String>();
        for (int i = 0; i < allFiles.length(); i++) {
            String fileName = normalizeAssetPath(allFiles.optString(i, ""));
            if (!files.add(fileName)) {
                throw new IOException("asset-manifest.json 存在重复资源: " + fileName);
            }
        }
        // Equals allFiles.length(), because any duplicate has already thrown.
        return files.size();
    }

    /**
     * Reads the whole asset into memory and decodes it as UTF-8; the finally block closes the
     * stream even when reading fails.
     */
    public static String readAssetText(String assetPath) throws IOException {
        InputStream in = appContext.getAssets().open(assetPath);
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, len);
            }
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    /** H5 资源失败上报（当前为空实现） */
    public static void reportFailure(String title, String message) {
    }

    public static void copyDirectory(File source, File target) throws IOException {
        // The source root is canonicalized once and passed down, so every nested entry is checked
        // against the top-level source rather than against its own parent.
        copyDirectoryRecursive(source, target, source.getCanonicalFile());
    }

    public static void copyDirectoryRecursive(File source, File target, File rootCanonical)
            throws IOException {
        // An existing target directory is reused and files with the same name are overwritten.
        if (!target.isDirectory() && !target.mkdirs()) {
            throw new IOException("无法创建目录: " + target);
        }
        File[] children = source.listFiles();
        if (children == null) {
            throw new IOException("无法读取目录: " + source);
        }
        for (File child : children) {
            // Canonicalization follows symbolic links, so a link that points outside the source
            // root aborts the whole copy.
            File canonicalChild = child.getCanonicalFile();
            if (!canonicalChild.getPath().startsWith(rootCanonical.getPath() + File.separator)) {
                throw new IOException("插件资源路径越界: " + child.getName());
            }
            File targetChild = new File(target, child.getName());
            if (child.isDirectory()) {
                copyDirectoryRecursive(child, targetChild, rootCanonical);
            } else if (!child.isFile()) {
                throw new IOException("插件目录包含不支持的文件: " + child.getName());
            } else {
                // try-with-resources closes both streams even if a write fails partway.
                try (InputStream in = new FileInputStream(child);
                     FileOutputStream out = new FileOutputStream(targetChild)) {
                    byte[] buffer = new byte[16 * 1024];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                }
            }
        }
    }

    /**
     * Replaces target with staging using renames: a stale backup is removed, the old target is
     * moved to ".backup-<name>", staging is renamed into place, and on failure the backup is
     * renamed back.
     */
    public static void publishDirAtomically(File staging, File target) throws IOException {
        File backup = new File(target.getParentFile(), ".backup-" + target.getName());
        cleanupDir(backup);
        // hadTarget is false when no target exists. If the target exists but cannot be moved
        // aside, the method throws before staging is touched.
        boolean hadTarget = target.exists() && target.renameTo(backup);
        if (target.exists() && !hadTarget) {
            throw new IOException("无法备份旧业务目录");
        }
        if (staging.renameTo(target)) {
            cleanupDir(backup);
            return;
        }
        // Staging could not be renamed, so the old target is restored; if that also fails, the
        // target name no longer exists on disk.
        if (hadTarget && !backup.renameTo(target)) {
            throw new IOException("无法原子发布业务目录，且旧业务目录恢复失败");
        }
        throw new IOException("无法原子发布业务目录，已恢复旧业务目录");
    }

    /**
     * 删除目录，失败时记录日志。
     */
    public static void cleanupDir(File dir) {
        // A null or missing directory is a no-op; a partial deletion is only logged and not
        // thrown.
        try {
            if (dir == null || !dir.exists()) {
                return;
            }
            if (!deleteTree(dir)) {
                Logger.getInstance().writeLog("H5AssetsManager",
                        "Alice H5 业务缓存清理失败 | biz=AliceH5Plugin, result=cleanupFailed, path=" +
                                dir.getAbsolutePath());
            }
        } catch (Throwable t) {
            Logger.getInstance().tryCatchLog("windinfo.android.h5.H5AssetsManager", t);
        }
    }

    /**
     * Deletes depth first, because File.delete fails on a non-empty directory, and returns false
     * if any entry could not be removed.
     */
    public static boolean deleteTree(File file) {
        try {
            boolean ok = true;
            if (file.isDirectory()) {
                File[] children = file.listFiles();
                if (children == null) {
                    ok = false;
                } else {
                    for (File child : children) {
                        // deleteTree(child) is evaluated before "&& ok", so the remaining children
                        // are still deleted after an earlier failure.
                        ok = deleteTree(child) && ok;
                    }
                }
            }
            // The directory itself is deleted before ok is consulted, so the attempt happens even
            // when some child failed.
            return file.delete() && ok;
        } catch (Throwable t) {
            Logger.getInstance().tryCatchLog("windinfo.android.h5.H5AssetsManager", t);
        }
        return false;
    }

    /**
     * Changes memory only; the persisted keys are handled by the callers.
     */
    public static void resetActiveToAssets() {
        try {
            activeDir = null;
            activeVersion = assetsVersion;
            activeSource = "assets";
        } catch (Throwable t) {
            Logger.getInstance().tryCatchLog("windinfo.android.h5.H5AssetsManager", t);
        }
    }

    /**
     * Memory only; callers write KEY_ACTIVE_DIR themselves, or restore it from that key.
     */
    public static void setActiveDir(File dir, String version) {
        try {
            activeDir = dir;
            activeVersion = version;
            activeSource = "bravofen";
        } catch (Throwable t) {
            Logger.getInstance().tryCatchLog("windinfo.android.h5.H5AssetsManager", t);
        }
    }

    public static boolean isReady() {
        try {
            return ready;
        } catch (Throwable t) {
            Logger.getInstance().tryCatchLog("windinfo.android.h5.H5AssetsManager", t);
        }
        return false;
    }

    public static String getAssetsVersion() {
        try {
            return assetsVersion;
        } catch (Throwable t) {
            Logger.getInstance().tryCatchLog("windinfo.android.h5.H5AssetsManager", t);
        }
        return null;
    }

    public static String getActiveVersion() {
        try {
            return activeVersion;
        } catch (Throwable t) {
            Logger.getInstance().tryCatchLog("windinfo.android.h5.H5AssetsManager", t);
        }
        return null;
    }

    public static String getActiveSource() {
        try {
            return activeSource;
        } catch (Throwable t) {
            Logger.getInstance().tryCatchLog("windinfo.android.h5.H5AssetsManager", t);
        }
        return null;
    }

    public static String getAssetsRoot() {
        try {
            return assetsRoot;
        } catch (Throwable t) {
            Logger.getInstance().tryCatchLog("windinfo.android.h5.H5AssetsManager", t);
        }
        return null;
    }

    public static String getValidationError() {
        try {
            return validationError;
        } catch (Throwable t) {
            Logger.getInstance().tryCatchLog("windinfo.android.h5.H5AssetsManager", t);
        }
        return null;
    }

    /**
     * Application 启动时初始化
     */
    public static synchronized void init(Context context) {
        // Runs under the class monitor and only once per process, whatever the outcome.
        try {
            if (initialized) {
                return;
            }
            initialized = true;
            ready = false;
            if (context == null) {
                markInitFailed("Context 为空", null);
                return;
            }
            // Keeps the application context, which lives for the whole process, not the caller's
            // component.
            appContext = context.getApplicationContext();

            try {
                String[] dirs = appContext.getAssets().list(H5_ALICE_ROOT);
                if (dirs == null || dirs.length != 1) {
                    throw new IOException("h5-alice 下必须恰好一个版本目录，实际=" +
                            (dirs == null ? 0 : dirs.length));
                }
                // Normalization rejects names such as ".." or ones containing ':', and the slash
                // check then keeps the name to a single path segment.
                String dirVersion = normalizeAssetPath(dirs[0]);
                if (dirVersion.contains("/")) {
                    throw new IOException("版本目录名非法: " + dirVersion);
                }
                // Example: child directory "3.5.0" gives assetsRoot "h5-alice/3.5.0", which
                // checkAssetExists and openAsset rely on.
                assetsRoot = H5_ALICE_ROOT + "/" + dirVersion;

                checkAssetExists(INDEX_FILE);
                checkAssetExists(VERSION_FILE);
                checkAssetExists(MANIFEST_FILE);
                JSONObject version = new JSONObject(readAssetText(assetsRoot + "/" + VERSION_FILE));
                assetsVersion = version.optString("version", "").trim();
                // Compared as strings after trimming: directory "3.5.0" with json "3.5" fails
                // here, although compareVersions would treat them as equal.
                if (TextUtils.isEmpty(assetsVersion) || !dirVersion.equals(assetsVersion)) {
                    throw new IOException("目录版本与 version.json 不一致: dir=" + dirVersion +
                            ", json=" + assetsVersion);
                }
                int fileCount = countManifestFiles();

                ready = true;
                validationError = "";
                // Runs only after ready and assetsVersion are set, because the restore compares
                // downloads against assetsVersion.
                restoreActiveResource();
                Logger.getInstance().writeLog("H5AssetsManager",
                        "Alice H5 assets 初始化完成 | biz=AliceH5Assets" +
                                ", result=ready, root=" + assetsRoot +
                                ", version=" + assetsVersion +
                                ", manifestDeclaredFiles=" + fileCount +
                                ", manifestFileExistenceCheck=deferredToPackaging" +
                                ", activeSource=" + activeSource + ", activeVersion=" + activeVersion);
            } catch (Throwable t) {
                reportFailure("Alice H5 assets 集成校验失败", t.getMessage());
                // Any validation failure clears every field through markInitFailed, so the other
                // public methods refuse to act.
                markInitFailed(t.getMessage(), t);
            }
        } catch (Throwable t) {
            Logger.getInstance().tryCatchLog("windinfo.android.h5.H5AssetsManager", t);
        }
    }

    /**
     * Resets all state to an unusable assets mode; an empty message is replaced with a default
     * text so validationError is not empty.
     */
    public static void markInitFailed(String error, Throwable t) {
        try {
            ready = false;
            activeDir = null;
            activeVersion = "";
            activeSource = "assets";
            assetsVersion = "";
            assetsRoot = "";
            validationError = TextUtils.isEmpty(error) ? "未知校验错误" : error;
            Logger.getInstance().writeLog("H5AssetsManager",
                    "Alice H5 assets 初始化失败 | biz=AliceH5Assets" +
                            ", result=invalid, error=" + validationError);
            if (t != null) {
                Logger.getInstance().saveThrowableLog("H5AssetsManager", t);
            }
        } catch (Throwable t2) {
            Logger.getInstance().tryCatchLog("windinfo.android.h5.H5AssetsManager", t2);
        }
    }

    /**
     * 将下载资源回退到 APK 内置资源。
     */
    public static synchronized boolean rollbackForTask(String reason) {
        try {
            // Shares the class monitor with init and installPluginItem, so a rollback cannot
            // interleave with an install.
            return fallbackToAssets("bravoFenRollbackTask", reason);
        } catch (Throwable t) {
            Logger.getInstance().tryCatchLog("windinfo.android.h5.H5AssetsManager", t);
        }
        return false;
    }

    /**
     * 下载资源被删除时回退到 assets。
     */
    public static synchronized void onDownloadedItemRemoved() {
        try {
            // The boolean result is ignored, so a rejected or failed fallback is visible only in
            // the logs.
            fallbackToAssets("downloadedItemRemoved", "");
        } catch (Throwable t) {
            Logger.getInstance().tryCatchLog("windinfo.android.h5.H5AssetsManager", t);
        }
    }

    /**
     * 校验并准备插件资源目录；失败时回退 assets。
     *
     * @param pluginDir      插件资源完整目录
     * @param itemVersion    资源组版本（等于 H5 业务版本）
     * @param packageSubVersion 插件包版本，用于日志与目录命名
     */
    public static synchronized void installPluginItem(String pluginDir, String itemVersion,
                                                      String packageSubVersion) {
        try {
            // Before a successful init, plugin items are logged and ignored, not queued.
            if (!ready || appContext == null) {
                Logger.getInstance().writeLog("H5AssetsManager",
                        "Alice H5 插件暂不处理 | biz=AliceH5Plugin" +
                                ", result=managerNotReady" +
                                ", itemVersion=" + sanitizeLogValue(itemVersion) +
                                ", packageSubVersion=" + sanitizeLogValue(packageSubVersion));
                return;
            }

            File staging = null;
            try {
                // Accepts either a directory that holds index.html directly or its subdirectory
                // named itemVersion.
                File source = resolvePluginVersionDir(new File(pluginDir).getCanonicalFile(), itemVersion);
                // Verification comes before the version checks, so a broken package goes to the
                // catch block and triggers an assets fallback even when it is old. A non-numeric
                // itemVersion also throws in compareVersions.
                verifyDownloadedDir(source, itemVersion);
                if (compareVersions(itemVersion, assetsVersion) <= 0) {
                    Logger.getInstance().writeLog("H5AssetsManager",
                            "Alice H5 插件版本不高于 assets，保持内置资源 | biz=AliceH5Plugin" +
                                    ", result=notNewerThanAssets" +
                                    ", itemVersion=" + sanitizeLogValue(itemVersion) +
                                    ", assetsVersion=" + assetsVersion +
                                    ", packageSubVersion=" + sanitizeLogValue(packageSubVersion));
                    return;
                }
                // Only compared with the active download when one is active; when assets are
                // active, the check against assetsVersion is enough.
                if ("bravofen".equals(activeSource) &&
                        compareVersions(itemVersion, activeVersion) <= 0) {
                    Logger.getInstance().writeLog("H5AssetsManager",
                            "Alice H5 插件版本未前进，保持当前下载资源 | biz=AliceH5Plugin" +
                                    ", result=notNewerThanActive" +
                                    ", itemVersion=" + sanitizeLogValue(itemVersion) +
                                    ", activeVersion=" + activeVersion +
                                    ", packageSubVersion=" + sanitizeLogValue(packageSubVersion));
                    return;
                }

                File root = getDownloadRoot();
                if (!root.isDirectory() && !root.mkdirs()) {
                    throw new IOException("无法创建业务资源目录");
                }
                // Example: itemVersion "3.6.0" and packageSubVersion "rc 1" give "3.6.0-rc_1"; a
                // null subversion gives "3.6.0-null".
                String name = toSafeFileName(itemVersion + "-" + packageSubVersion);
                File target = new File(root, name);
                // A directory already published under this name is re-verified and reused instead
                // of copied again.
                if (target.isDirectory()) {
                    verifyDownloadedDir(target, itemVersion);
                } else {
                    // The timestamp keeps the name unique against leftovers. The name is never
                    // saved in preferences, so cleanupStaleDirs removes it if it outlives this
                    // call.
                    staging = new File(root, ".staging-" + name + "-" + System.currentTimeMillis());
                    copyDirectory(source, staging);
                    verifyDownloadedDir(staging, itemVersion);
                    publishDirAtomically(staging, target);
                    // Cleared after the rename, so the finally block does not delete what is now
                    // the published target.
                    staging = null;
                }
                boolean canActivateNow;
                // Holding the lock stops openAsset from starting to read between the in-use check
                // and the switch. Example: no asset served yet means activate now; any asset
                // already served means pending.
                synchronized (ACTIVATION_LOCK) {
                    canActivateNow = !activeInUse;
                    SharedPreferences.Editor editor = getPreferences().edit();
                    if (canActivateNow) {
                        setActiveDir(target, itemVersion);
                        editor.putString(KEY_ACTIVE_DIR, name).remove(KEY_PENDING_DIR).apply();
                    } else {
                        // Only pending changes, so KEY_ACTIVE_DIR still names the directory being
                        // served and cleanupStaleDirs keeps both directories.
                        editor.putString(KEY_PENDING_DIR, name).apply();
                    }
                }
                Logger.getInstance().writeLog("H5AssetsManager",
                        "Alice H5 插件产物准备完成 | biz=AliceH5Plugin" +
                                ", result=prepared, source=bravofen" +
                                ", itemVersion=" + sanitizeLogValue(itemVersion) +
                                ", packageSubVersion=" + sanitizeLogValue(packageSubVersion) +
                                ", activation=" + (canActivateNow ? "active" : "pending") +
                                ", target=" + target.getAbsolutePath());
                cleanupStaleDirs();
            } catch (Throwable t) {
                Logger.getInstance().writeLog("H5AssetsManager",
                        "Alice H5 插件产物准备失败 | biz=AliceH5Plugin" +
                                ", result=prepareFailed" +
                                ", itemVersion=" + sanitizeLogValue(itemVersion) +
                                ", packageSubVersion=" + sanitizeLogValue(packageSubVersion) +
                                ", errorType=" + t.getClass().getSimpleName());
                Logger.getInstance().saveThrowableLog("H5AssetsManager", t);
                reportFailure("Alice H5 插件校验/发布失败，已回退 APK assets", t.getMessage());
                // The fallback may only record a pending request if resources are already in use.
                fallbackToAssets("pluginPrepareFailed", "itemVersion=" + sanitizeLogValue(itemVersion));
            } finally {
                if (staging != null) {
                    cleanupDir(staging);
                }
            }
        } catch (Throwable t) {
            Logger.getInstance().tryCatchLog("windinfo.android.h5.H5AssetsManager", t);
        }
    }

    public static String normalizeAssetPath(String raw) throws IOException {
        if (raw == null) {
            throw new IOException("资源路径为空");
        }
        String path = raw.trim().replace('\\', '/');
        int q = path.indexOf('?');
        if (q >= 0) {
            path = path.substring(0, q);
        }
        int hash = path.indexOf('#');
        if (hash >= 0) {
            path = path.substring(0, hash);
        }
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        while (path.startsWith("./")) {
            path = path.substring(2);
        }
        if (TextUtils.isEmpty(path)
                || path.contains("../")
                || path.equals("..")
                || path.contains(":")
                || path.startsWith("/")) {
            throw new IOException("非法资源路径: " + raw);
        }
        return path;
    }

    public static String readVersion(File dir) throws Exception {
        return new JSONObject(readFileText(new File(dir, VERSION_FILE))).optString("version", "").trim();
    }

    public static String readFileText(File file) throws IOException {
        try (InputStream in = new FileInputStream(file);
             ByteArrayOutputStream bytes = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, len);
            }
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /**
     * The second parameter is only a detail text for logs. Returns true when assets are active now
     * or scheduled for the next start, and false when refused or when the preferences write fails.
     */
    public static boolean fallbackToAssets(String reason, String version) {
        try {
            if (!ready || appContext == null) {
                Logger.getInstance().writeLog("H5AssetsManager",
                        "Alice H5 回退 assets 被拒绝 | biz=AliceH5Plugin" +
                                ", result=assetsFallbackRejected" +
                                ", trigger=" + sanitizeLogValue(reason) +
                                ", detail=" + sanitizeLogValue(version) +
                                ", ready=" + ready +
                                ", validationError=" + sanitizeLogValue(validationError));
                return false;
            }
            synchronized (ACTIVATION_LOCK) {
                // While a download is being served it cannot be swapped, so the sentinel is saved
                // with commit(), which writes synchronously and reports success, and the current
                // session keeps its directory.
                if (activeInUse && activeDir != null) {
                    if (!getPreferences().edit().putString(KEY_PENDING_DIR, KEY_ASSETS_ACTIVE).commit()) {
                        Logger.getInstance().writeLog("H5AssetsManager",
                                "Alice H5 回退状态持久化失败 | biz=AliceH5Plugin" +
                                        ", result=assetsFallbackPersistFailed" +
                                        ", trigger=" + sanitizeLogValue(reason) +
                                        ", detail=" + sanitizeLogValue(version));
                        return false;
                    }
                    Logger.getInstance().writeLog("H5AssetsManager",
                            "Alice H5 已安排下次启动回退 assets | biz=AliceH5Plugin" +
                                    ", result=assetsFallbackPending" +
                                    ", trigger=" + sanitizeLogValue(reason) +
                                    ", detail=" + sanitizeLogValue(version) +
                                    ", activeVersion=" + activeVersion +
                                    ", assetsVersion=" + assetsVersion);
                    return true;
                }
                // Preferences are cleared before memory is reset, so a failed write leaves both
                // unchanged.
                if (!getPreferences().edit().remove(KEY_ACTIVE_DIR).remove(KEY_PENDING_DIR).commit()) {
                    Logger.getInstance().writeLog("H5AssetsManager",
                            "Alice H5 回退状态持久化失败 | biz=AliceH5Plugin" +
                                    ", result=assetsFallbackPersistFailed" +
                                    ", trigger=" + sanitizeLogValue(reason) +
                                    ", detail=" + sanitizeLogValue(version));
                    return false;
                }
                resetActiveToAssets();
            }
            // With both keys cleared, every entry under the download root is deleted; the pending
            // branch above returns before reaching this.
            cleanupStaleDirs();
            Logger.getInstance().writeLog("H5AssetsManager",
                    "Alice H5 已回退 assets | biz=AliceH5Plugin" +
                            ", result=assetsFallbackActive" +
                            ", trigger=" + sanitizeLogValue(reason) +
                            ", detail=" + sanitizeLogValue(version) +
                            ", version=" + assetsVersion);
            return true;
        } catch (Throwable t) {
            Logger.getInstance().tryCatchLog("windinfo.android.h5.H5AssetsManager", t);
        }
        return false;
    }

    public static File resolvePluginVersionDir(File pluginDir, String itemVersion)
            throws IOException {
        // An empty version is rejected before it could resolve to pluginDir itself.
        if (TextUtils.isEmpty(itemVersion)) {
            throw new IOException("插件业务版本为空");
        }
        if (new File(pluginDir, INDEX_FILE).isFile()) {
            return pluginDir;
        }
        // The prefix check rejects versions such as "../x" that would step outside pluginDir.
        File versionDir = new File(pluginDir, itemVersion).getCanonicalFile();
        String rootPath = pluginDir.getCanonicalPath() + File.separator;
        if (versionDir.getPath().startsWith(rootPath) && versionDir.isDirectory()) {
            return versionDir;
        }
        throw new IOException("插件版本目录不存在: " + itemVersion);
    }

    public static String toSafeFileName(String raw) {
        try {
            String logValue = sanitizeLogValue(raw);
            // Applied after sanitizeLogValue, so the name is at most 128 characters, and '/' and
            // '\' become '_' and cannot split it into a path.
            return logValue.replaceAll("[^0-9A-Za-z._-]", "_");
        } catch (Throwable t) {
            Logger.getInstance().tryCatchLog("windinfo.android.h5.H5AssetsManager", t);
        }
        return null;
    }

    /** 去除换行并截断，用于日志字段 */
    public static String sanitizeLogValue(String value) {
        try {
            if (value == null) {
                return "";
            }
            // Null gives "". Line breaks become spaces so one value cannot start a new log line;
            // the text is trimmed and then truncated.
            String cleaned = value.replace('\r', ' ').replace('\n', ' ').trim();
            return cleaned.length() > MAX_LOG_VALUE_LENGTH
                    ? cleaned.substring(0, MAX_LOG_VALUE_LENGTH)
                    : cleaned;
        } catch (Throwable t) {
            Logger.getInstance().tryCatchLog("windinfo.android.h5.H5AssetsManager", t);
        }
        return null;
    }

    public static void cleanupStaleDirs() {
        try {
            // Deletes every entry under the root whose name matches neither saved key, including
            // staging and backup leftovers; a missing root makes listFiles return null and the
            // method does nothing.
            File root = getDownloadRoot();
            File[] dirs = root.listFiles();
            if (dirs == null) {
                return;
            }
            String active = getPreferences().getString(KEY_ACTIVE_DIR, "");
            String pending = getPreferences().getString(KEY_PENDING_DIR, "");
            for (File dir : dirs) {
                if (!dir.getName().equals(active) && !dir.getName().equals(pending)) {
                    cleanupDir(dir);
                }
            }
        } catch (Throwable t) {
            Logger.getInstance().tryCatchLog("windinfo.android.h5.H5AssetsManager", t);
        }
    }

    public static int compareVersions(String first, String second) throws IOException {
        // Null arguments throw NullPointerException. Only digit groups separated by dots pass, so
        // "3.5.0-beta" or "" throws IOException.
        if (!first.matches("\\d+(?:\\.\\d+)*") || !second.matches("\\d+(?:\\.\\d+)*")) {
            throw new IOException("H5 版本不是数字点分格式");
        }
        String[] left = first.split("\\.");
        String[] right = second.split("\\.");
        // The shorter version is padded with zeros. Example: "1.10" vs "1.9" gives 1 because 10 >
        // 9, and "2.0" vs "2" gives 0. A digit group too large for a long throws
        // NumberFormatException.
        int count = Math.max(left.length, right.length);
        for (int i = 0; i < count; i++) {
            long a = i < left.length ? Long.parseLong(left[i]) : 0L;
            long b = i < right.length ? Long.parseLong(right[i]) : 0L;
            if (a != b) {
                return a < b ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * Returns null instead of throwing, both before init and for any invalid, missing or
     * out-of-range path.
     */
    public static InputStream openAsset(String path) {
        try {
            if (!ready || appContext == null) {
                return null;
            }
            try {
                String relative = normalizeAssetPath(path);
                File dir;
                synchronized (ACTIVATION_LOCK) {
                    // The first read marks resources as in use, so later installs and fallbacks
                    // become pending for the next start.
                    activeInUse = true;
                    dir = activeDir;
                }
                if (dir != null) {
                    File file = new File(dir, relative).getCanonicalFile();
                    String rootPath = dir.getCanonicalPath() + File.separator;
                    // A file that escapes the directory or is missing returns null; there is no
                    // per-file fallback to the APK assets.
                    if (!file.getPath().startsWith(rootPath) || !file.isFile()) {
                        return null;
                    }
                    return new FileInputStream(file);
                }
                // With no downloaded directory, reads come from the bundled assets under
                // assetsRoot.
                return appContext.getAssets().open(assetsRoot + "/" + relative, AssetManager.ACCESS_STREAMING);
            } catch (Throwable t) {
                return null;
            }
        } catch (Throwable t) {
            Logger.getInstance().tryCatchLog("windinfo.android.h5.H5AssetsManager", t);
        }
        return null;
    }
}
