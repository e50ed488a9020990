/*
 * Sets caps for ZIP extraction on entry count, size of any one file and total extracted bytes,
 * defaulting to 20,000 entries, 1 GiB and 2 GiB.
 */
package com.selmetix.bravofen.plugin.internal

/**
 * ZIP 解压安全限制配置。
 */
data class InstallLimits(
    val maxEntries: Int = 20_000,
    val maxSingleFileBytes: Long = 1024L * 1024L * 1024L,
    val maxTotalBytes: Long = 2L * 1024L * 1024L * 1024L
) {
    /**
     * Replaces the generated data-class text with the label ZipExtractionLimits.
     */
    override fun toString(): String =
        "ZipExtractionLimits(maxEntries=$maxEntries, maxSingleFileBytes=$maxSingleFileBytes, maxTotalBytes=$maxTotalBytes)"
}
