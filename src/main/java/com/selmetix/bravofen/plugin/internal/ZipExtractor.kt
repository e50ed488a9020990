/*
 * Unpacks a ZIP into a staging directory while enforcing the entry count, single-entry size and
 * total size limits from InstallLimits. Each entry name is checked as text first and then by
 * canonical path, so no output lands outside the destination and no output path is written twice.
 * Any violation throws IllegalArgumentException partway through. Files already extracted stay in
 * place at that point.
 */
package com.selmetix.bravofen.plugin.internal

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.ZipInputStream

internal object ZipExtractor {
    fun extract(zipFile: File, destination: File, limits: InstallLimits) {
        require(zipFile.isFile) { "plugin ZIP does not exist" }
        require(destination.mkdirs() || destination.isDirectory) {
            "cannot create staging directory"
        }
        // Adding the separator makes the prefix test reject a sibling such as staging2 next to
        // staging.
        val destinationRoot = destination.canonicalPath.trimEnd(File.separatorChar) +
            File.separator
        var entryCount = 0
        var totalBytes = 0L
        val seenPaths = mutableSetOf<String>()

        ZipInputStream(BufferedInputStream(FileInputStream(zipFile))).use { input ->
            while (true) {
                val entry = input.nextEntry ?: break
                // The count is raised before any other check, so the limit covers directory
                // entries as well as files.
                entryCount++
                require(entryCount <= limits.maxEntries) {
                    "ZIP entry count exceeds limit"
                }
                val entryName = entry.name
                // Trailing slashes of directory entries are trimmed first, so "lib/" passes while
                // "a//b" fails on its empty segment.
                require(
                    entryName.isNotBlank() &&
                        !entryName.contains('\\') &&
                        !File(entryName).isAbsolute &&
                        !Regex(":").containsMatchIn(entryName) &&
                        entryName.trimEnd(*charArrayOf('/')).split(*charArrayOf('/'))
                            .none { it == ".." || it.isEmpty() }
                ) { "invalid ZIP entry: $entryName" }

                // Canonicalisation also follows symlinks already present under the destination,
                // which the text checks cannot see.
                val output = File(destination, entryName).canonicalFile
                require(
                    output.canonicalPath.startsWith(destinationRoot)
                ) { "ZIP entry escapes destination: $entryName" }
                // Paths are compared after canonicalisation, so a directory entry "a/" and a file
                // entry "a" count as duplicates.
                require(seenPaths.add(output.path)) { "duplicate ZIP entry: $entryName" }

                if (entry.isDirectory) {
                    require(output.mkdirs() || output.isDirectory) {
                        "cannot create directory: $entryName"
                    }
                } else {
                    val parent = requireNotNull(output.parentFile)
                    require(parent.mkdirs() || parent.isDirectory) {
                        "cannot create parent directory: $entryName"
                    }
                    var entryBytes = 0L
                    BufferedOutputStream(FileOutputStream(output)).use { stream ->
                        val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                        while (true) {
                            // Reads from ZipInputStream return -1 at the end of the current entry,
                            // not at the end of the archive.
                            val count = input.read(buffer)
                            if (count < 0) break
                            entryBytes += count
                            totalBytes += count
                            // Limits are checked before each chunk is written. Example: with
                            // maxSingleFileBytes 10 and 8-byte chunks, the second chunk brings the
                            // count to 16 and throws before it is written.
                            require(entryBytes <= limits.maxSingleFileBytes) {
                                "ZIP entry exceeds size limit: $entryName"
                            }
                            require(totalBytes <= limits.maxTotalBytes) {
                                "ZIP total size exceeds limit"
                            }
                            stream.write(buffer, 0, count)
                        }
                    }
                    // A size of -1 means the header did not declare one; otherwise the bytes read
                    // must match it exactly.
                    require(entry.size < 0L || entryBytes == entry.size) {
                        "ZIP entry size mismatch: $entryName"
                    }
                }
                input.closeEntry()
            }
        }
        // An archive with no entries is rejected only after the loop, once nothing has been
        // written.
        require(entryCount > 0) { "plugin ZIP is empty" }
    }
}
