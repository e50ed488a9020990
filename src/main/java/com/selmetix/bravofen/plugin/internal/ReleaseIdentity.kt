/*
 * Keys a release by prodId and typeId; for example, 7 and 3 give "7:3".
 */
package com.selmetix.bravofen.plugin.internal

internal fun releaseKey(release: PluginReleaseState): String = "${release.prodId}:${release.typeId}"
