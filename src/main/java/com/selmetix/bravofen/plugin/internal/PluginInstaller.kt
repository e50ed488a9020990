/*
 * Verifies a downloaded plugin ZIP against the server's update metadata, extracts it into a fresh
 * staging directory, and passes the result to the schema-version-2 installer or the legacy
 * installer, depending on the extracted config. Checks run in a fixed order: update type,
 * non-blank subVersion, a present MD5, file existence, size, then digest. Each failed check throws
 * IllegalArgumentException. The limits supplier is read anew on each install. If extraction or
 * either installer throws, the work directory is deleted and the error is rethrown.
 */
package com.selmetix.bravofen.plugin.internal

import com.selmetix.bravofen.plugin.model.PluginItemEvent
import com.selmetix.bravofen.plugin.model.PluginItemSnapshot
import com.selmetix.bravofen.service.wrapper.UpdateInfoWrapper
import java.io.File
import java.security.MessageDigest

internal class PluginInstaller(
    store: PluginStateStore,
    legacyStore: LegacyPluginStore,
    private val installRoot: File,
    private val limits: () -> InstallLimits,
) {
    private val schemaV2Installer = SchemaV2PluginInstaller(store, installRoot)
    private val legacyInstaller = LegacyPluginInstaller(legacyStore)

    data class InstallResult(
        val release: PluginReleaseState? = null,
        val legacyUpdate: UpdateInfoWrapper? = null,
        val installDir: File,
        val events: List<PluginItemEvent> = emptyList()
    ) {
        // Prefers the schema-2 release's subVersion, then the legacy update's, and yields an empty
        // string when neither is set.
        val resolveSubVersion: String
            get() = release?.subVersion ?: legacyUpdate?.subVersion.orEmpty()
    }

    fun install(prodId: Int?, update: UpdateInfoWrapper, downloadedPath: String): InstallResult {
        // Update type 3 marks a plugin package.
        require(update.type == 3) { "update is not a plugin" }
        val subVersion = update.subVersion?.takeIf { it.isNotBlank() }
            ?: throw IllegalArgumentException("server subVersion is empty")
        // Normalised to trimmed lowercase so it compares equal to computeMd5's lowercase hex
        // output.
        val md5 = update.verifyValue.trim().lowercase()
        require(md5.isNotBlank()) { "server MD5 is empty" }
        val file = File(downloadedPath)
        require(file.isFile) { "downloaded plugin ZIP does not exist" }
        // Comparing sizes first rejects a truncated or oversized download without hashing the
        // whole file.
        require(file.length() == update.size) { "downloaded plugin size does not match server response" }
        require(computeMd5(file) == md5) { "downloaded plugin MD5 does not match server response" }

        val staging = File(installRoot, "staging").apply { require(mkdirs() || isDirectory) }
        // The timestamp plus thread ID gives installs running on different threads separate work
        // directories.
        val work = File(staging, "install-${System.currentTimeMillis()}-${Thread.currentThread().id}")
        try {
            ZipExtractor.extract(file, work, limits())
            return if (ConfigVersionChecker.isSchemaVersion2(work)) {
                // Only schema-2 installs need a product ID, so the legacy path accepts a null
                // prodId.
                require(prodId != null && prodId > 0) { "schemaVersion 2 plugin requires a valid product ID" }
                schemaV2Installer.install(prodId, update, md5, subVersion, work)
            } else legacyInstaller.install(update, md5, subVersion, work)
        } catch (e: Throwable) {
            work.deleteRecursively()
            throw e
        }
    }

    companion object {
        fun computeMd5(file: File): String {
            val digest = MessageDigest.getInstance("MD5")
            file.inputStream().use { input ->
                val buffer = ByteArray(8192)
                while (true) {
                    val read = input.read(buffer)
                    if (read < 0) break
                    digest.update(buffer, 0, read)
                }
            }
            // Each byte is rendered as two lowercase hex digits (for example byte -1 becomes
            // "ff"), so a 16-byte MD5 digest yields 32 characters.
            return digest.digest().joinToString("") { "%02x".format(it) }
        }

        /**
         * Delegates to the schema-2 installer so snapshots built here match those it emits in its
         * events.
         */
        internal fun toSnapshot(release: PluginReleaseState, item: ReleaseItem): PluginItemSnapshot {
            return SchemaV2PluginInstaller.snapshotOf(release, item)
        }
    }
}
