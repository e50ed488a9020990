/*
 * Immutable description of one release package: product and type ids, versions, generation time
 * and its items.
 */
package com.selmetix.bravofen.plugin.internal

internal data class PluginManifest(
    val schemaVersion: Int,
    val name: String,
    val prodId: Int,
    val typeId: Int,
    val packageVersion: String,
    val subVersion: String,
    val generatedAt: String,
    val items: List<ReleaseItem>
)
