/*
 * Publishes a staged legacy plugin directory under its subVersion and records the release in the
 * store. Reinstalling the recorded subVersion with the same MD5 only discards the staging copy.
 * Otherwise the directory is renamed into place before the record is saved, and a failed save or
 * cleanup deletes the published directory and rethrows.
 */
package com.selmetix.bravofen.plugin.internal

import com.selmetix.bravofen.service.wrapper.UpdateInfoWrapper
import java.io.File

internal class LegacyPluginInstaller(private val store: LegacyPluginStore) {
    fun install(
        update: UpdateInfoWrapper,
        expectedMd5: String,
        subVersion: String,
        transactionDir: File
    ): PluginInstaller.InstallResult {
        val finalDir = store.directoryFor(subVersion)
        val active = store.findBySubVersion(subVersion)
        // A record counts as installed only when its directory also exists. A record whose
        // directory is gone falls through to a fresh publish.
        if (active != null && finalDir.isDirectory) {
            require(active.verifyValue.equals(expectedMd5, ignoreCase = true)) {
                "same subVersion has a different package MD5"
            }
            transactionDir.deleteRecursively()
            return PluginInstaller.InstallResult(legacyUpdate = active, installDir = finalDir)
        }
        require(!finalDir.exists()) { "legacy plugin directory already exists without matching state" }
        require(transactionDir.renameTo(finalDir)) { "cannot publish legacy plugin directory atomically" }
        try {
            require(store.saveRelease(update)) { "cannot commit legacy plugin state" }
            store.cleanupLegacy()
        } catch (error: Throwable) {
            finalDir.deleteRecursively()
            throw error
        }
        return PluginInstaller.InstallResult(legacyUpdate = update, installDir = finalDir)
    }
}
