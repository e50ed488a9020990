/*
 * Holds the currently active releases alongside a history list, both empty by default.
 */
package com.selmetix.bravofen.plugin.internal

internal data class PluginState(
    val activeReleases: List<PluginReleaseState> = emptyList(),
    val history: List<PluginReleaseState> = emptyList(),
)
