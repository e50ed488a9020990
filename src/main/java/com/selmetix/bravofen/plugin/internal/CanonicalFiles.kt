/*
 * Canonicalizes files, yielding null when resolution throws, and checks whether a file is a
 * parent's direct child.
 */
package com.selmetix.bravofen.plugin.internal

import java.io.File

internal object CanonicalFiles {
    fun canonicalOrNull(file: File): File? = runCatching { file.canonicalFile }.getOrNull()

    fun isDirectChild(parent: File, child: File): Boolean =
        child.parentFile?.canonicalFile == parent.canonicalFile
}
