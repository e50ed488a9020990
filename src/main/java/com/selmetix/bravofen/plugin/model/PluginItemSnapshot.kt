package com.selmetix.bravofen.plugin.model

import java.io.Serializable

/**
 * 插件条目当前快照。
 */
data class PluginItemSnapshot(
    val key: PluginItemKey,
    val itemName: String,
    val itemVersion: String,
    val packageVersion: String,
    val packageSubVersion: String,
    val directory: String,
    val generatedAt: String,
    val installedAtMillis: Long
) : Serializable
