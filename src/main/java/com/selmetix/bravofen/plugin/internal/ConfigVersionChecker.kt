/*
 * Decides whether the config.json under an extracted root declares schemaVersion as the integer 2,
 * returning false when the file is absent or the value differs.
 */
package com.selmetix.bravofen.plugin.internal

import java.io.File
import org.json.JSONObject

internal object ConfigVersionChecker {
    fun isSchemaVersion2(extractedRoot: File): Boolean {
        val configFile = File(extractedRoot, "config.json")
        if (!configFile.isFile) return false

        val contents = configFile.readText(Charsets.UTF_8)
        return try {
            val config = JSONObject(contents)
            // Checking the type first means a string "2" or a decimal 2.5 yields false instead of
            // being coerced by getInt.
            config.has("schemaVersion") &&
                config.get("schemaVersion") is Int &&
                config.getInt("schemaVersion") == 2
        } catch (_: Exception) {
            // Unparseable JSON that still declares schema version 2 is rejected.
            require(!Regex("\\\"schemaVersion\\\"\\s*:\\s*2(?:\\s*[,}])").containsMatchIn(contents)) {
                "schemaVersion 2 config.json is malformed"
            }
            false
        }
    }
}
