/*
 * Installs a schema-v2 package by moving its staged directory into a hash-named directory under
 * root/releases and recording it in the plugin state. After a successful install, each prodId:3
 * key has one active release, and history holds only the release it replaced. The steps run in
 * this order: read the config, publish, write the release file, write the commit marker, save the
 * state. A failure at any step deletes the release directory unless a recorded release still
 * points at it.
 */
package com.selmetix.bravofen.plugin.internal

import com.selmetix.bravofen.plugin.model.PluginItemEvent
import com.selmetix.bravofen.plugin.model.PluginItemEventReason
import com.selmetix.bravofen.plugin.model.PluginItemKey
import com.selmetix.bravofen.plugin.model.PluginItemSnapshot
import com.selmetix.bravofen.service.wrapper.UpdateInfoWrapper
import java.io.File
import java.security.MessageDigest

internal class SchemaV2PluginInstaller(private val store: PluginStateStore, private val root: File) {
    fun install(
        prodId: Int,
        update: UpdateInfoWrapper,
        expectedMd5: String,
        subVersion: String,
        transactionDir: File
    ): PluginInstaller.InstallResult {
        val state = store.loadState()
        // Type id 3 is fixed here, in the hash and in the stored release, so prodId 12 gives key
        // "12:3".
        val key = "$prodId:3"
        state.activeReleases.firstOrNull { releaseKey(it) == key }?.let { active ->
            if (active.subVersion == subVersion) {
                require(active.packageMd5.equals(expectedMd5, ignoreCase = true)) {
                    "same subVersion has a different package MD5"
                }
                transactionDir.deleteRecursively()
                return PluginInstaller.InstallResult(release = active, installDir = File(active.releaseDir))
            }
        }
        val releasesDir = File(root, "releases").also { require(it.mkdirs() || it.isDirectory) }
        // Each release gets its own directory named by a hash of its identity.
        val releaseDir = File(releasesDir, sha256("$prodId|3|$subVersion|$expectedMd5"))
        // The name is derived from identity, so an existing directory that a recorded release
        // names already holds this content and is reused; any other existing one is leftover data.
        val recordedPath = CanonicalFiles.canonicalOrNull(releaseDir)?.path
        val reuse = releaseDir.exists() && recordedPath != null && (state.activeReleases + state.history).any {
            CanonicalFiles.canonicalOrNull(File(it.releaseDir))?.path == recordedPath
        }
        // Removing an unrecorded leftover keeps the rename below from targeting an existing
        // directory.
        if (releaseDir.exists() && !reuse) releaseDir.deleteRecursively()
        try {
            // The config is read before anything moves, so a malformed package fails while only
            // the staging directory is affected.
            val manifest = ReleaseConfigReader.readReleaseConfig(transactionDir, prodId, update.latestVersion, subVersion)
            val installedAt = System.currentTimeMillis()
            if (reuse) transactionDir.deleteRecursively()
            else require(transactionDir.renameTo(releaseDir)) { "cannot publish staging directory atomically" }
            val release = PluginReleaseState(
                prodId, 3, manifest.packageVersion, manifest.subVersion,
                expectedMd5, releaseDir.canonicalPath, manifest.generatedAt, installedAt, manifest.items
            )
            // The release file and commit marker are written before the state that refers to the
            // release is saved.
            require(store.writeReleaseFile(release)) { "cannot write release metadata" }
            val next = PluginState(
                activeReleases = state.activeReleases.filter { releaseKey(it) != key } + release,
                history = state.history.filter { releaseKey(it) != key } + listOfNotNull(state.activeReleases.firstOrNull { releaseKey(it) == key })
            )
            require(store.markCommitted(release)) { "cannot write release commit marker" }
            require(store.saveState(next)) { "cannot commit plugin state" }
            val active = state.activeReleases.firstOrNull { releaseKey(it) == key }
            return PluginInstaller.InstallResult(
                release = release, installDir = releaseDir,
                events = diff(active, release)
            )
        } catch (error: Throwable) {
            // Only remove the release directory if no recorded release still points at it.
            val releaseCanonical = CanonicalFiles.canonicalOrNull(releaseDir)
            // State is reloaded so the check reflects what is stored when the failure happens, not
            // the snapshot taken at the start.
            val inState = releaseCanonical?.let { canonical ->
                (store.loadState().activeReleases + store.loadState().history).any { CanonicalFiles.canonicalOrNull(File(it.releaseDir))?.path == canonical.path }
            } ?: false
            if (releaseDir.exists() && !inState) releaseDir.deleteRecursively()
            throw error
        }
    }

    /**
     * Matches items by id. An id found only in the current release is ADDED, an id in both with a
     * different version is UPDATED, and an id found only in the previous release is REMOVED. An
     * unchanged version produces no event, and with no previous release every item is ADDED.
     * Current-item events come first, then removals.
     */
    fun diff(previous: PluginReleaseState?, current: PluginReleaseState): List<PluginItemEvent> {
        val oldById = previous?.items.orEmpty().associateBy { it.id }
        val newById = current.items.associateBy { it.id }
        val events = mutableListOf<PluginItemEvent>()
        current.items.forEach { item ->
            val old = oldById[item.id]
            when {
                old == null -> events += PluginItemEvent(
                    PluginItemEventReason.ADDED,
                    snapshotOf(current, item),
                    null
                )
                old.version != item.version -> events += PluginItemEvent(
                    PluginItemEventReason.UPDATED,
                    snapshotOf(current, item),
                    snapshotOf(previous!!, old)
                )
            }
        }
        previous?.items?.filter { it.id !in newById }?.forEach {
            events += PluginItemEvent(PluginItemEventReason.REMOVED, null, snapshotOf(previous, it))
        }
        return events
    }

    companion object {
        /**
         * Lowercase hex of SHA-256 over the UTF-8 bytes, so every release directory name has 64
         * characters.
         */
        private fun sha256(value: String) = MessageDigest.getInstance("SHA-256")
            .digest(value.toByteArray()).joinToString("") { "%02x".format(it) }

        fun snapshotOf(release: PluginReleaseState, item: ReleaseItem) = PluginItemSnapshot(
            key = PluginItemKey(release.prodId, release.typeId, item.id),
            itemName = item.name,
            itemVersion = item.version,
            packageVersion = release.packageVersion,
            packageSubVersion = release.subVersion,
            directory = File(release.releaseDir, item.relativePath).absolutePath,
            generatedAt = release.generatedAt,
            installedAtMillis = release.installedAtMillis
        )
    }
}
