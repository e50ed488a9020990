package com.selmetix.bravofen.plugin.internal

/**
 * config.json 中 items 的一项；relativePath 相对发布目录，以 '/' 分隔。
 */
internal data class ReleaseItem(
    val id: String,
    val name: String,
    val version: String,
    val relativePath: String,
)
