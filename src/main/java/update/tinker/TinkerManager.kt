/*
 * Handles Tinker hot patches through one process-wide holder of the app context and
 * ApplicationLike. It installs a received patch when its version differs from currentVersion and
 * cleans the loaded patch when the current version is rolled back. It reports the Tinker id from
 * the patch package configs or from the manifest. tinkerLogger buffers lines in hotfixLogCache
 * until flushHotfixLog sends them to BravoFen and sets logToBravoFen, after which each line goes
 * straight through.
 */
package update.tinker

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils

import com.tencent.tinker.entry.ApplicationLike
import com.tencent.tinker.lib.tinker.Tinker
import com.tencent.tinker.lib.tinker.TinkerApplicationHelper
import com.tencent.tinker.lib.tinker.TinkerInstaller
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals
import com.selmetix.bravofen.util.BravoFenLogger

import update.log.TinkerLogger

/**
 * Tinker 补丁管理，直接使用了
 * ApplicationLike
 * TinkerApplicationHelper
 */
@SuppressLint("StaticFieldLeak")
object TinkerManager {
    // Tinker 是否已安装
    private var installed: Boolean = false

    /**
     * Passed to TinkerApplicationHelper.getPackageConfigs when the id of a loaded patch is read.
     */
    private var applicationLike: ApplicationLike? = null
    private var appContext: Context? = null

    private var latestVersion: String? = null
    /**
     * Incoming versions are compared with this: an equal version skips installing and is required
     * for rollback.
     */
    var currentVersion: String? = null
        private set

    @Volatile
    var logToBravoFen = false
    var hotfixLogCache = StringBuffer()
        private set
    val tinkerLogger: TinkerLogger = object : TinkerLogger {
        override fun log(tag: String, message: String) {
            // Until flushHotfixLog runs, lines are kept in memory instead of sent to BravoFen.
            synchronized(hotfixLogCache) {
                if(!logToBravoFen) {
                    // The length is checked before appending, so the cache can grow past 1000 by
                    // one line: at 990, a 50-char line brings it to 1041, and later lines are
                    // dropped.
                    if(hotfixLogCache.length < 1000) {
                        hotfixLogCache.append("\n").append("$tag  :$message")
                    }
                } else {
                    BravoFenLogger.log("tinker", "$tag  :$message")
                }
            }
        }
    }

    /**
     * 收到新补丁后尝试安装
     */
    fun applyUpgradePatch(patchVersion: String, patchPath: String) {
        if (!installed) {
            TinkerLog.log("Tinker.TinkerManager", "Tinker has not been installed.")
            return
        }
        // latestVersion is recorded before the install call, and any failure from the installer is
        // swallowed.
        if (patchVersion != currentVersion) {
            latestVersion = patchVersion
            try {
                TinkerInstaller.onReceiveUpgradePatch(appContext, patchPath)
            } catch (th: Throwable) {
                // ignore
            }
        }
    }

    /**
     * 回滚补丁。
     */
    fun rollbackPatch(patchVersion: String) {
        val context = appContext
        // A missing context or a version other than the current one makes this a no-op.
        if (context != null && patchVersion == currentVersion) {
            if (!Tinker.with(context).isTinkerLoaded) {
                TinkerLog.log("Tinker.PatchRequestCallback", "TinkerPatchRequestCallback: onPatchRollback, tinker is not loaded, just return")
            } else try {
                Tinker.with(context).cleanPatch()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * Returns "" when the configs are null or reading them throws.
     */
    private fun readPackageTinkerId(): String {
        var packageTinkerId = ""
        try {
            val packageConfigs: HashMap<String, String>? = TinkerApplicationHelper.getPackageConfigs(applicationLike)
            if (packageConfigs != null) {
                // The "tinker_id_" prefix is stripped; a missing key turns into the text "null"
                // through toString.
                packageTinkerId = packageConfigs["NEW_TINKER_ID"].toString().replace("tinker_id_", "")
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return packageTinkerId
    }

    fun getAppContext(): Context? {
        return appContext
    }

    fun getSharedPreferences(): SharedPreferences? {
        // Returns null without a context; isCrashPatchVersion reads CrashPatchVersion from these
        // prefs.
        return appContext?.getSharedPreferences("tinker_share_config", Context.MODE_PRIVATE)
    }

    fun getApplicationLike(): ApplicationLike? {
        return applicationLike
    }

    /**
     * A loaded patch gives the id from its package configs, otherwise the manifest id is used,
     * both without the prefix. Returns "" when not installed, when there is no context, or when
     * the manifest id is empty.
     */
    fun getTinkerId(): String {
        var str = ""
        if (!installed) return str

        appContext?.let {
            if (Tinker.with(it).isTinkerLoaded) {
                str = readPackageTinkerId()
            } else {
                val manifestTinkerID = ShareTinkerInternals.getManifestTinkerID(appContext)
                if (!TextUtils.isEmpty(manifestTinkerID)) {
                    str = manifestTinkerID.replace("tinker_id_", "")
                }
            }
        }
        return str
    }
    
    /**
     * 判断补丁版本是否为记录的崩溃版本
     */
    fun isCrashPatchVersion(patchVersion: String): Boolean {
        return try {
            // If the prefs are unavailable, the safe call yields null, which never equals the
            // non-null patchVersion, so the result is false.
            val isCrashVersion = (patchVersion == getSharedPreferences()?.getString("CrashPatchVersion", ""))
            if (isCrashVersion) {
                BravoFenLogger.log("tinker", "当前版本为崩溃版本 patchVersion=$patchVersion")
            }
            isCrashVersion
        } catch (th: Throwable) {
            false
        }
    }

    /**
     * Any exception from Tinker, for example with no context set, is printed and reported as not
     * loaded.
     */
    fun isTinkerLoaded2(): Boolean {
        try {
            return Tinker.with(appContext).isTinkerLoaded
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }
    fun flushHotfixLog() {
        try {
            // Send the cache, clear it, then switch, so buffered lines go out once and later ones
            // go straight to BravoFen.
            synchronized(hotfixLogCache) {
                BravoFenLogger.log("tinker", hotfixLogCache.toString())
                hotfixLogCache.delete(0, hotfixLogCache.length)
                logToBravoFen = true
            }

        } catch (th: Throwable) {
            // ignore
        }
    }
}
