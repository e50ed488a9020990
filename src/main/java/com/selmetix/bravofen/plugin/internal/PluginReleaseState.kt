/*
 * Records one installed release: its identifiers, versions, package checksum, directory,
 * timestamps and its list of items.
 */
package com.selmetix.bravofen.plugin.internal

internal data class PluginReleaseState(
    val prodId: Int,
    val typeId: Int,
    val packageVersion: String,
    val subVersion: String,
    val packageMd5: String,
    val releaseDir: String,
    val generatedAt: String,
    val installedAtMillis: Long,
    val items: List<ReleaseItem>,
)
