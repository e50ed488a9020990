package com.selmetix.bravofen.plugin.internal

internal fun PluginReleaseState.releaseKey(): String = "$prodId:$typeId"
