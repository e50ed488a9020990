package com.selmetix.bravofen.plugin.model

import java.io.Serializable

/**
 * 插件发生变化时的事件快照。
 */
data class PluginItemEvent(
    val reason: PluginItemEventReason,
    val current: PluginItemSnapshot?,
    val previous: PluginItemSnapshot?
) : Serializable
