/*
 * Drives plugin updates for the app: checkPlugin takes the first type-3 entry from an update list,
 * skips it when a matching release or legacy copy is already on disk, downloads it, and hands the
 * file to one daemon thread that installs, prunes old release directories, verifies the result and
 * then notifies subscribers. initialize builds the stores and installer, and ensureInitialized
 * calls it lazily with the context from AppContextHolder. The installing flag allows only one
 * download-and-install at a time. Failures are always logged, and are also sent to listeners when
 * the product id is positive.
 */
package com.selmetix.bravofen.plugin

import android.content.Context
import com.selmetix.bravofen.BravoFen
import com.selmetix.bravofen.plugin.internal.CanonicalFiles
import com.selmetix.bravofen.plugin.internal.LegacyPluginStore
import com.selmetix.bravofen.plugin.internal.PluginEventDispatcher
import com.selmetix.bravofen.plugin.internal.PluginInstaller
import com.selmetix.bravofen.plugin.internal.PluginReleaseState
import com.selmetix.bravofen.plugin.internal.PluginState
import com.selmetix.bravofen.plugin.internal.PluginStateStore
import com.selmetix.bravofen.plugin.internal.InstallLimits
import com.selmetix.bravofen.plugin.model.PluginItemKey
import com.selmetix.bravofen.plugin.model.PluginItemSnapshot
import com.selmetix.bravofen.service.wrapper.UpdateInfoWrapper
import com.selmetix.bravofen.util.AppContextHolder
import com.selmetix.bravofen.util.BravoFenLogger
import app.plugin.PluginItemListener
import app.apk.DownloadCallback
import java.io.File
import java.io.IOException
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

internal object PluginApi {

    @Volatile
    private var appContext: Context? = null

    @Volatile
    private var releaseStore: PluginStateStore? = null

    @Volatile
    private var legacyStore: LegacyPluginStore? = null

    @Volatile
    private var installer: PluginInstaller? = null

    @Volatile
    private var pendingProdId: Int? = null

    /**
     * One daemon worker runs installs and the cleanup queued by initialize in submission order, so
     * cleanup never overlaps an install; the same executor is passed to the event dispatcher.
     */
    private val executor = Executors.newSingleThreadExecutor { runnable -> newDaemonThread(runnable) }
    private val eventDispatcher = PluginEventDispatcher(executor)
    /**
     * Set before a download starts and cleared only by the download failure callback or the
     * finally block of installPlugin, so a second checkPlugin call in between is rejected and
     * logged.
     */
    private val installing = AtomicBoolean(false)

    /**
     * PluginInstaller reads this through a lambda on each access, so a newly assigned value
     * reaches later installs without rebuilding the installer.
     */
    @Volatile
    private var state: InstallLimits = InstallLimits()

    @JvmStatic
    fun subscribe(
        key: PluginItemKey,
        replayLatest: Boolean,
        listener: PluginItemListener
    ) {
        // The snapshot is read before registering and handed to the dispatcher with replayLatest;
        // it is null when initialization is impossible.
        val current = getInstalledItem(key)
        eventDispatcher.register(
            key = key,
            current = current,
            replayLatest = replayLatest,
            listener = listener
        )
    }

    @JvmStatic
    fun getInstalledItem(key: PluginItemKey): PluginItemSnapshot? {
        ensureInitialized()
        // Empty when uninitialized, giving null. Releases are narrowed by prodId and typeId, their
        // items become snapshots, and the first whose full key equals key wins.
        val releases = installedReleases
        return releases
            .asSequence()
            .filter { release -> release.prodId == key.prodId && release.typeId == key.typeId }
            .flatMap { release ->
                release.items.asSequence().map { item -> PluginInstaller.toSnapshot(release, item) }
            }
            .firstOrNull { item -> item.key == key }
    }

    private val installedReleases: List<PluginReleaseState>
        get() {
            // Copied into a local so that a concurrent initialize cannot swap the store between
            // the null check and loadState.
            val release = releaseStore
            return release?.loadState()?.activeReleases ?: emptyList()
        }

    @JvmOverloads
    @Throws(IOException::class)
    fun checkPlugin(data: List<UpdateInfoWrapper>, requestedProdId: Int? = null) {
        ensureInitialized()
        // Update type 3 marks plugin packages.
        val pluginUpdates = data.filter { it.type == 3 }
        if (pluginUpdates.isEmpty()) return

        // Zero or negative ids become null; for example, requestedProdId 0 skips the
        // installed-release lookup below, and any failure is logged as legacy without notifying
        // listeners.
        val effectiveProdId = requestedProdId?.takeIf { it > 0 }
        pendingProdId = effectiveProdId
        if (pluginUpdates.size > 1) {
            BravoFenLogger.warn(
                "PluginApi",
                "Multiple plugin strategies matched; only the first is processed:",
                pluginUpdates.joinToString { "strategy=${it.strategyId},subVersion=${it.subVersion},md5=${it.verifyValue}" }
            )
        }
        val info = pluginUpdates.first()

        val subVersion = info.subVersion.orEmpty()
        val installed = effectiveProdId?.let {
            installedReleases.firstOrNull { release ->
                release.prodId == it && release.typeId == 3
            }
        }
        // Skips the download when this product's release has the same subVersion and a checksum
        // equal ignoring case, e.g. stored ABC12 matches server abc12; with no installed release
        // the first comparison is false.
        if (installed?.subVersion == subVersion &&
            installed.packageMd5.equals(info.verifyValue, ignoreCase = true)
        ) {
            BravoFenLogger.info(
                "PluginApi",
                "Plugin release is already installed",
                "prodId=$effectiveProdId",
                "subVersion=$subVersion"
            )
            return
        }
        val legacy = legacyStore?.findBySubVersion(subVersion)
        // The legacy copy counts only when a record for this subVersion exists, its directory is
        // still on disk and its checksum matches.
        if (legacy != null && legacyStore?.directoryFor(subVersion)?.isDirectory == true &&
            legacy.verifyValue.equals(info.verifyValue, ignoreCase = true)
        ) {
            BravoFenLogger.info(
                "PluginApi",
                "Legacy plugin release is already installed",
                "subVersion=$subVersion"
            )
            return
        }
        // Incomplete metadata is rejected before the installing flag is taken, so it never blocks
        // a later call.
        if (subVersion.isNullOrBlank() || info.verifyValue.isNullOrBlank() ||
            info.size <= 0L || info.downloadUrl.isNullOrBlank()
        ) {
            reportFailure(effectiveProdId, subVersion, "precheck", "server plugin metadata is incomplete")
            return
        }
        // The already-installed checks run before this guard, so two racing calls can both pass
        // them; only the winner of compareAndSet downloads.
        if (!installing.compareAndSet(false, true)) {
            BravoFenLogger.error(
                "PluginApi",
                "A plugin download or installation is already running"
            )
            return
        }

        BravoFen.downloadApk(info, object : DownloadCallback() {
            override fun onSucceeded(resultPath: String) {
                // installing stays true until the queued install task finishes.
                scheduleInstall(effectiveProdId, info, resultPath)
            }

            override fun onFailed(errorCode: Int, errorMessage: String?) {
                installing.set(false)
                reportFailure(
                    effectiveProdId,
                    subVersion,
                    stage = "download",
                    reason = errorMessage ?: "download failed ($errorCode)"
                )
            }
        })
    }

    private fun scheduleInstall(
        prodId: Int?,
        update: UpdateInfoWrapper,
        downloadedPath: String
    ) {
        executor.execute {
            installPlugin(prodId, update, downloadedPath)
        }
    }

    private fun installPlugin(
        prodId: Int?,
        update: UpdateInfoWrapper,
        downloadedPath: String
    ) {
        try {
            // Throws if initialize never ran; the catch turns that into an install-stage failure
            // and finally still clears installing.
            val result = requireNotNull(installer) { "PluginApi is not initialized" }
                .install(
                    prodId = prodId,
                    update = update,
                    downloadedPath = downloadedPath
                )
            // Pruning uses the state stored after this install and runs before verification, so it
            // happens even when verification then fails.
            cleanupReleases(
                root = File(requireNotNull(appContext).filesDir, "BravoFen/Plugin"),
                state = requireNotNull(releaseStore).loadState(),
                legacy = requireNotNull(legacyStore)
            )
            verifyInstalled(result)
            // Subscribers are notified only after every verifyInstalled check passes; any
            // exception skips dispatch.
            eventDispatcher.dispatch(result.events)
            BravoFenLogger.info(
                "PluginApi",
                "Plugin installed",
                "prodId=${prodId ?: "legacy"}",
                "subVersion=${result.resolveSubVersion}"
            )
        } catch (exception: Throwable) {
            val subVersion = update.subVersion.orEmpty()
            reportFailure(
                prodId,
                subVersion,
                stage = "install",
                reason = exception.message ?: exception.javaClass.simpleName
            )
            BravoFenLogger.warn(
                "PluginApi",
                "Plugin installation failed",
                exception.javaClass.name,
                exception.message ?: ""
            )
        } finally {
            installing.set(false)
        }
    }

    /**
     * Each require throws IllegalArgumentException, which installPlugin reports as an install
     * failure. The install directory must exist; when a release is present, its metadata file,
     * commit marker and every event item's current directory must exist too.
     */
    private fun verifyInstalled(result: PluginInstaller.InstallResult) {
        require(result.installDir.isDirectory) { "installed plugin directory is missing" }
        result.release?.let { release ->
            require(File(release.releaseDir, ".bravofen-release.json").isFile) {
                "release metadata is missing"
            }
            require(File(release.releaseDir, ".bravofen-committed").isFile) {
                "release commit marker is missing"
            }
            result.events.mapNotNull { it.current?.directory }.forEach { directory ->
                require(File(directory).isDirectory) {
                    "plugin item directory is missing: $directory"
                }
            }
        }
    }

    private fun reportFailure(prodId: Int?, subVersion: String, stage: String, reason: String) {
        BravoFenLogger.warn(
            "PluginApi",
            "Plugin operation failed",
            "prodId=${prodId ?: "legacy"}",
            "subVersion=$subVersion",
            "stage=$stage",
            "reason=$reason"
        )
        // Only positive product ids reach listeners, always with type 3; other failures are just
        // logged.
        prodId?.takeIf { it > 0 }?.let {
            eventDispatcher.notifyFailure(
                prodId = it,
                typeId = 3,
                subVersion = subVersion,
                stage = stage,
                reason = reason
            )
        }
    }

    fun initialize(context: Context) {
        val applicationContext = context.applicationContext
        // A repeat call with the same application context returns early once all three components
        // exist; a different context rebuilds them.
        synchronized(this) {
            if (appContext === applicationContext && releaseStore != null &&
                legacyStore != null && installer != null
            ) {
                return
            }
            appContext = applicationContext
            val root = File(applicationContext.filesDir, "BravoFen/Plugin")
            val newReleaseStore = PluginStateStore(
                context = applicationContext,
                releasesRoot = File(root, "releases")
            )
            val newLegacyStore = LegacyPluginStore(applicationContext, root)
            releaseStore = newReleaseStore
            legacyStore = newLegacyStore
            installer = PluginInstaller(
                newReleaseStore,
                newLegacyStore,
                root,
                { state }
            )
            // Queued on the worker, so it finishes before any install submitted later.
            executor.execute { cleanupReleases(root, newReleaseStore.loadState(), newLegacyStore) }
        }
    }

    private fun cleanupReleases(
        root: File,
        state: PluginState,
        legacy: LegacyPluginStore
    ) {
        // Staging contents are removed even if a check below aborts the rest.
        File(root, "staging").listFiles()?.forEach { it.deleteRecursively() }
        val releasesRoot = File(root, "releases")
        val canonicalReleasesRoot = CanonicalFiles.canonicalOrNull(releasesRoot)
            ?: run {
                BravoFenLogger.error(
                    "PluginApi",
                    "Plugin cleanup skipped",
                    "reason=releasesRootCanonicalFailed"
                )
                return
            }
        // Releases referenced by the active state or history are kept; everything else is deleted.
        val retained = LinkedHashSet<String>()
        (state.activeReleases + state.history).forEach { release ->
            val canonicalRelease = CanonicalFiles.canonicalOrNull(File(release.releaseDir)) ?: run {
                BravoFenLogger.error(
                    "PluginApi",
                    "Plugin cleanup skipped",
                    "reason=retainedCanonicalFailed"
                )
                return
            }
            // A retained release that cannot be resolved or is not directly under the releases
            // root aborts the whole cleanup with return, so no release is deleted and legacy
            // cleanup is skipped.
            if (!CanonicalFiles.isDirectChild(canonicalReleasesRoot, canonicalRelease)) {
                BravoFenLogger.error(
                    "PluginApi",
                    "Plugin cleanup skipped",
                    "reason=retainedPathOutsideRoot"
                )
                return
            }
            retained += canonicalRelease.path
        }
        // If listing fails, nothing is deleted and legacy cleanup is skipped.
        val candidates = releasesRoot.listFiles() ?: run {
            BravoFenLogger.error(
                "PluginApi",
                "Plugin cleanup skipped",
                "reason=listReleasesFailed"
            )
            return
        }
        candidates.forEach { candidate ->
            val canonicalCandidate = CanonicalFiles.canonicalOrNull(candidate)
            // Unlike a bad retained entry, a bad candidate skips only itself through
            // return@forEach.
            if (canonicalCandidate == null ||
                !CanonicalFiles.isDirectChild(canonicalReleasesRoot, canonicalCandidate)
            ) {
                BravoFenLogger.error(
                    "PluginApi",
                    "Plugin cleanup skipped candidate",
                    "path=${candidate.absolutePath}"
                )
                return@forEach
            }
            // Retention is matched on canonical paths; a failed deletion is logged and the loop
            // continues.
            if (canonicalCandidate.path !in retained &&
                !candidate.deleteRecursively()
            ) {
                BravoFenLogger.error(
                    "PluginApi",
                    "Plugin cleanup failed",
                    "path=${canonicalCandidate.path}"
                )
            }
        }
        // Reached only when none of the early returns above fired.
        legacy.cleanupLegacy()
    }

    private fun ensureInitialized() {
        // Only releaseStore is checked. Without a context from AppContextHolder nothing is built,
        // and callers see an empty release list.
        if (releaseStore != null) return
        AppContextHolder.getContext()?.let(::initialize)
    }

    private fun newDaemonThread(runnable: Runnable): Thread {
        return Thread(runnable, "BravoFen-Plugin").apply {
            isDaemon = true
        }
    }
}
