/*
 * Keeps legacy plugin records as a JSON array under one SharedPreferences key and maps each
 * subVersion to one directory directly under the plugin root. saveRelease puts the new record
 * first and keeps at most one older record. cleanupLegacy then deletes root subdirectories that
 * belong to neither of the first two records, leaving reserved names alone. loadRecords and
 * saveRelease are synchronized, so saveRelease's read-modify-write does not interleave with
 * another call to either method on the same instance.
 */
package com.selmetix.bravofen.plugin.internal

import android.content.Context
import android.content.SharedPreferences
import com.alibaba.fastjson.JSON
import com.selmetix.bravofen.service.wrapper.UpdateInfoWrapper
import com.selmetix.bravofen.util.BravoFenLogger
import java.io.File

internal class LegacyPluginStore(context: Context, private val root: File) {
    private val prefs: SharedPreferences = context.applicationContext.getSharedPreferences("PluginSP", Context.MODE_PRIVATE)

    @Synchronized
    fun loadRecords(): List<UpdateInfoWrapper> =
        try {
            // A missing, blank or unparsable value yields an empty list, so corrupt data reads as
            // no records rather than as an error.
            prefs.getString("plugin", null)
                .orEmpty()
                .takeIf(String::isNotBlank)
                ?.let { JSON.parseArray(it, UpdateInfoWrapper::class.java) }
                .orEmpty()
        } catch (_: Exception) {
            emptyList()
        }

    @Synchronized
    fun saveRelease(update: UpdateInfoWrapper): Boolean {
        val subVersion = update.subVersion ?: throw IllegalArgumentException("Required value was null.")
        validateSubVersion(subVersion)
        // Keep the new record plus at most one previous one.
        val next = listOf(update) + loadRecords().filterNot { it.subVersion == subVersion }.take(1)
        return prefs.edit().putString("plugin", JSON.toJSONString(next))
            .putLong("lastInstalledAtMillis", System.currentTimeMillis()).commit()
    }

    fun directoryFor(subVersion: String): File {
        validateSubVersion(subVersion)
        val candidate = File(root, subVersion).canonicalFile
        // Canonicalizing resolves '..' and symlinks, so this check rejects any name that ends up
        // outside the root or nested below it.
        require(candidate.parentFile == root.canonicalFile) { "legacy subVersion escapes plugin root" }
        return candidate
    }

    fun findBySubVersion(subVersion: String): UpdateInfoWrapper? = loadRecords().find { it.subVersion == subVersion }

    fun cleanupLegacy() {
        // The first two records are retained, which matches what saveRelease keeps. A retained
        // record with no subVersion or an unresolvable path aborts the whole cleanup rather than
        // risk deleting its directory.
        val retained = loadRecords().take(2).map {
            val subVersion = it.subVersion?.takeIf(String::isNotBlank)
                ?: run {
                    BravoFenLogger.log("LegacyPluginStore", "Legacy plugin cleanup skipped", "reason=retainedSubVersionMissing")
                    return
                }
            runCatching { directoryFor(subVersion).canonicalPath }.getOrElse {
                BravoFenLogger.log("LegacyPluginStore", "Legacy plugin cleanup skipped", "reason=retainedPathCanonicalFailed")
                return
            }
        }.toSet()
        val children = root.listFiles() ?: run {
            BravoFenLogger.log("LegacyPluginStore", "Legacy plugin cleanup skipped", "reason=listPluginRootFailed")
            return
        }
        val rootCanonical = CanonicalFiles.canonicalOrNull(root) ?: run {
            BravoFenLogger.log("LegacyPluginStore", "Legacy plugin cleanup skipped", "reason=pluginRootCanonicalFailed")
            return
        }
        children.filter {
            it.isDirectory && it.name !in RESERVED_DIR_NAMES
        }.forEach { child ->
            val canonical = CanonicalFiles.canonicalOrNull(child)
            // A child whose canonical path is not a direct child of the canonical root is logged
            // and left in place.
            if (canonical == null || !CanonicalFiles.isDirectChild(rootCanonical, canonical)) {
                BravoFenLogger.log("LegacyPluginStore", "Legacy plugin cleanup skipped candidate", "path=${child.absolutePath}")
                return@forEach
            }
            if (canonical.path !in retained && !child.deleteRecursively()) {
                BravoFenLogger.log("LegacyPluginStore", "Legacy plugin cleanup failed", "path=${canonical.path}")
            }
        }
    }

    private fun validateSubVersion(subVersion: String) {
        // A drive-letter prefix such as "C:" is rejected even where File would treat it as
        // relative.
        val invalidPrefix = Regex("^[A-Za-z]:").containsMatchIn(subVersion)
        require(
            subVersion.isNotBlank() &&
                subVersion != "." && subVersion != ".." &&
                '/' !in subVersion && '\\' !in subVersion && !File(subVersion).isAbsolute && !invalidPrefix
        ) { "subVersion must be one safe directory segment" }
    }

    private companion object {
        val RESERVED_DIR_NAMES = setOf("staging", "releases")
    }
}
