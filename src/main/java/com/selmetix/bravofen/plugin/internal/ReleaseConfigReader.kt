/*
 * Reads config.json at a release root and returns a PluginManifest only when every check passes;
 * failed checks throw IllegalArgumentException, and malformed JSON or missing fields surface as
 * org.json exceptions. Top-level fields must match the caller's expected prodId, version and
 * subVersion, and typeId must be 3. Each item needs a unique id and a portable relative path that
 * resolves to a directory inside the root, and it is stored with its canonical slash-separated
 * path. After all items load, their paths are compared pairwise so that no item directory equals
 * or nests inside another.
 */
package com.selmetix.bravofen.plugin.internal

import java.io.File
import org.json.JSONObject

internal object ReleaseConfigReader {
    /**
     * Ids are one or more word characters or hyphens, such as "core-ui_2", so dots, slashes and
     * spaces fail.
     */
    private val itemIdRegex = Regex("[\\w-]+")

    fun readReleaseConfig(
        releaseRoot: File,
        expectedProdId: Int,
        expectedPackageVersion: String,
        expectedSubVersion: String,
    ): PluginManifest {
        val configFile = File(releaseRoot, "config.json")
        require(configFile.isFile) { "config.json is missing from ZIP root" }

        val root = JSONObject(configFile.readText(Charsets.UTF_8))
        val schemaVersion = requireInt(root, "schemaVersion")
        require(schemaVersion == 2) {
            "schemaVersion must be 2"
        }
        val name = requireNonBlankString(root, "name")
        val generatedAt = requireNonBlankString(root, "generatedAt")
        // Only the shape is checked, not whether month, day or hour values are in range.
        require(generatedAt.matches(Regex("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d(\\.\\d+)?(Z|[+-]\\d\\d:\\d\\d)"))) {
            "generatedAt must be an RFC 3339 timestamp with timezone"
        }

        val prodId = requireInt(root, "prodId")
        val typeId = requireInt(root, "typeId")
        val packageVersion = requireNonBlankString(root, "version")
        val subVersion = requireNonBlankString(root, "subVersion")
        // A non-positive expected prodId fails even when the config carries the same value.
        require(expectedProdId > 0 && prodId == expectedProdId) {
            "prodId does not match update request"
        }
        require(typeId == 3) { "typeId must be 3" }
        require(packageVersion == expectedPackageVersion) { "version does not match server response" }
        require(subVersion == expectedSubVersion) { "subVersion does not match server response" }

        // optJSONArray gives null both for a missing field and for a non-array one, so both report
        // the same error.
        val itemsArray = root.optJSONArray("items") ?: throw IllegalArgumentException("items must be an array")
        require(itemsArray.length() > 0) { "items must not be empty" }

        val items = ArrayList<ReleaseItem>(itemsArray.length())
        val ids = HashSet<String>()
        for (index in 0 until itemsArray.length()) {
            val obj = itemsArray.optJSONObject(index)
                ?: throw IllegalArgumentException("items[$index] must be an object")
            val name = requireNonBlankString(obj, "name")
            val id = requireNonBlankString(obj, "id")
            require(itemIdRegex.matches(id)) { "invalid item id: $id" }
            // HashSet.add returns false for an id already seen, which makes a duplicate fail here.
            require(ids.add(id)) { "duplicate item id: $id" }
            val version = requireNonBlankString(obj, "version")
            val relativePath = requireNonBlankString(obj, "path")
            val itemDir = resolveItemPath(releaseRoot, relativePath)
            require(itemDir.isDirectory) { "item path is not a directory: $relativePath" }
            items.add(
                ReleaseItem(
                    id = id,
                    name = name,
                    version = version,
                    relativePath = relativePath(releaseRoot, itemDir),
                ),
            )
        }
        // This runs after the loop so that every canonical path is known before the pairwise
        // comparison.
        checkItemsDoNotOverlap(items)

        return PluginManifest(
            schemaVersion = schemaVersion,
            name = name,
            prodId = prodId,
            typeId = typeId,
            packageVersion = packageVersion,
            subVersion = subVersion,
            generatedAt = generatedAt,
            items = items,
        )
    }

    fun isInsideDirectory(parent: File, child: File): Boolean {
        // Trimming the separator and then appending one makes the prefix test match whole
        // components only, so /data/app2 is not inside /data/app, and the parent itself does not
        // count as inside.
        val parentPath = parent.canonicalPath.trimEnd(File.separatorChar)
        return child.canonicalPath.startsWith(parentPath + File.separator)
    }

    /**
     * Expects child under root; otherwise the whole canonical path is returned, with separators
     * turned into '/'.
     */
    fun relativePath(root: File, child: File): String = child.canonicalPath
        .removePrefix(root.canonicalPath + File.separator)
        .replace(File.separatorChar, '/')

    private fun resolveItemPath(root: File, relativePath: String): File {
        require(relativePath.isNotBlank()) { "item path must not be empty" }
        // Rejects absolute paths, backslashes, ".." segments and empty segments, so "/a", "a//b"
        // and "a/" all fail, while "." segments pass.
        require(
            !File(relativePath).isAbsolute &&
                '\\' !in relativePath &&
                relativePath.split(*charArrayOf('/')).none { it == ".." || it.isEmpty() },
        ) { "item path must be a portable relative path" }
        // Canonicalizing resolves "." and symbolic links; a path of "." resolves to the root
        // itself and fails the containment check below.
        val resolved = File(root, relativePath).canonicalFile
        require(isInsideDirectory(root, resolved)) { "item path escapes release root" }
        return resolved
    }

    private fun checkItemsDoNotOverlap(items: List<ReleaseItem>) {
        // Trailing slashes are trimmed. For example, "mods/x" against "mods/x/y" fails because the
        // second starts with "mods/x/", while "mods/xy" against "mods/x" passes.
        val paths = items.map { it.relativePath.trimEnd(*charArrayOf('/')) }
        for (left in paths.indices) {
            for (right in left + 1 until paths.size) {
                require(
                    paths[left] != paths[right] &&
                        !paths[left].startsWith("${paths[right]}/") &&
                        !paths[right].startsWith("${paths[left]}/"),
                ) { "item paths must not overlap: ${paths[left]}, ${paths[right]}" }
            }
        }
    }

    private fun requireInt(json: JSONObject, field: String): Int {
        // Only values parsed as Int pass, so "3", 3.0 and numbers too large for Int are rejected.
        val value = json[field]
        require(value is Int) { "$field must be an integer" }
        return value
    }

    private fun requireNonBlankString(json: JSONObject, field: String): String {
        // Only genuine JSON strings pass this check, so a number such as 5 is rejected rather than
        // read as text.
        require(json.has(field) && json[field] is String) { "$field must be a string" }
        return json.getString(field).also {
            require(it.isNotBlank()) { "$field must not be empty" }
        }
    }
}
