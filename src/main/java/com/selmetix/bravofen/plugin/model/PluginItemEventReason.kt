/*
 * Lists the reasons a plugin item event can carry: added, updated, removed or replay.
 */
package com.selmetix.bravofen.plugin.model

enum class PluginItemEventReason {
    ADDED,
    UPDATED,
    REMOVED,
    REPLAY
}
