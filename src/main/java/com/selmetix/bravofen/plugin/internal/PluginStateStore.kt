/*
 * Keeps the plugin install state as one JSON document in private shared preferences, and can
 * rebuild it from the release directories on disk. Each release directory holds a release JSON
 * file written by writeReleaseFile and a marker file created by markCommitted. Recovery only
 * considers directories that contain both files. loadState rebuilds from disk when the stored text
 * is missing, blank, unparsable or invalid, and the rebuilt state is written back through
 * saveState. Saving and loading run the same validateState checks, so a state that fails them is
 * never written.
 */
package com.selmetix.bravofen.plugin.internal

import android.content.Context
import android.content.SharedPreferences
import java.io.File
import org.json.JSONArray
import org.json.JSONObject

internal class PluginStateStore(
    context: Context,
    private val releasesRoot: File
) {
    private val prefs = context.applicationContext
        .getSharedPreferences("BravoFenPluginState", Context.MODE_PRIVATE)

    /**
     * Creating the marker is what makes a release directory visible to recoverState. The result is
     * true when the file is created now or already exists, and false on any exception, such as a
     * missing directory.
     */
    fun markCommitted(release: PluginReleaseState): Boolean {
        return try {
            File(release.releaseDir, MARKER_NAME).createNewFile() ||
                File(release.releaseDir, MARKER_NAME).isFile
        } catch (e: Exception) {
            false
        }
    }

    @Synchronized
    fun loadState(): PluginState {
        val raw = prefs.getString(KEY_STATE, null)
        // A missing or blank stored value is not an error; the state is rebuilt from disk and
        // saved.
        if (raw.isNullOrBlank()) return recoverState()
        return try {
            // Validation runs after parsing, so stored state that parses but breaks a rule also
            // falls back to recovery. Duplicate active keys or a deleted release directory are
            // examples.
            parseState(JSONObject(raw)).also(::validateState)
        } catch (e: Exception) {
            recoverState()
        }
    }

    private fun recoverState(): PluginState {
        // A null listing, meaning the root is missing or is not a directory, returns an empty
        // state without saving anything.
        val releaseDirs = (releasesRoot.listFiles() ?: return PluginState())
            .filter { candidate ->
                candidate.isDirectory &&
                    File(candidate, MARKER_NAME).isFile &&
                    File(candidate, RELEASE_FILE_NAME).isFile
            }
        val releases = releaseDirs.mapNotNull { dir ->
            try {
                parseRelease(JSONObject(File(dir, RELEASE_FILE_NAME).readText(Charsets.UTF_8)))
                    .also { release ->
                        val declaredDir = File(release.releaseDir).canonicalFile
                        // A release file copied into another directory is dropped, because its
                        // declared releaseDir must resolve to the same directory it was read from.
                        require(declaredDir == dir.canonicalFile)
                        validateRelease(release)
                    }
            } catch (e: Exception) {
                // An unreadable or invalid release is skipped instead of failing the whole
                // recovery.
                null
            }
        }
        val grouped = releases.groupBy { release ->
            releaseKey(release)
        }
        // Within each key group the largest installedAtMillis wins, and maxByOrNull keeps the
        // first of equal maxima. Example: installs at 100, 300 and 200 under one key make 300
        // active and 200 history.
        val active = grouped.values.mapNotNull { candidates ->
            candidates.maxByOrNull(PluginReleaseState::installedAtMillis)
        }
        // The second most recent release of each group is kept as history.
        val history = grouped.values.mapNotNull { candidates ->
            candidates
                .sortedWith(compareByDescending { it.installedAtMillis })
                .drop(1)
                .firstOrNull()
        }
        val recovered = PluginState(active, history)
        // A failed commit throws. When this runs from loadState's catch block, nothing there
        // catches it, so it reaches the caller of loadState.
        require(saveState(recovered)) { "cannot persist recovered plugin state" }
        return recovered
    }

    @Synchronized
    fun saveState(state: PluginState): Boolean {
        // validateState throws before the editor is opened, so the stored value is left as it was.
        validateState(state)
        // commit writes synchronously and returns whether the write succeeded, and recoverState
        // depends on that result.
        return prefs.edit()
            .putString(KEY_STATE, stateToJson(state).toString())
            .commit()
    }

    /**
     * Returns false on any exception, including relativeReleaseDir rejecting a directory that is
     * not directly under releasesRoot.
     */
    fun writeReleaseFile(release: PluginReleaseState): Boolean {
        return try {
            File(release.releaseDir, RELEASE_FILE_NAME)
                .writeText(releaseToJson(release).toString(), Charsets.UTF_8)
            true
        } catch (e: Exception) {
            false
        }
    }

    private fun stateToJson(state: PluginState): JSONObject {
        return JSONObject()
            .put("schemaVersion", 2)
            .put(
                "activeReleases",
                JSONArray().apply {
                    state.activeReleases.forEach { put(releaseToJson(it)) }
                }
            )
            .put(
                "history",
                JSONArray().apply {
                    state.history.forEach { put(releaseToJson(it)) }
                }
            )
    }

    private fun parseState(value: JSONObject): PluginState {
        require(value.getInt("schemaVersion") == 2)
        return PluginState(
            activeReleases = parseReleases(value.getJSONArray("activeReleases")),
            history = parseReleases(value.getJSONArray("history"))
        )
    }

    private fun parseReleases(array: JSONArray): List<PluginReleaseState> {
        return (0 until array.length()).map { index ->
            parseRelease(array.getJSONObject(index))
        }
    }

    private fun releaseToJson(release: PluginReleaseState): JSONObject {
        return JSONObject()
            .put("prodId", release.prodId)
            .put("typeId", release.typeId)
            .put("packageVersion", release.packageVersion)
            .put("subVersion", release.subVersion)
            .put("packageMd5", release.packageMd5)
            .put("releaseDir", relativeReleaseDir(release.releaseDir))
            .put("generatedAt", release.generatedAt)
            .put("installedAtMillis", release.installedAtMillis)
            .put(
                "items",
                JSONArray().apply {
                    release.items.forEach { item ->
                        put(
                            JSONObject()
                                .put("", item.id)
                                .put("name", item.name)
                                .put("version", item.version)
                                .put("relativePath", item.relativePath)
                        )
                    }
                }
            )
    }

    private fun parseRelease(value: JSONObject): PluginReleaseState {
        val itemArray = value.getJSONArray("items")
        val items = (0 until itemArray.length()).map { index ->
            val item = itemArray.getJSONObject(index)
            ReleaseItem(
                id = item.getString(""),
                name = item.getString("name"),
                version = item.getString("version"),
                relativePath = item.getString("relativePath")
            )
        }
        val storedReleaseDir = value.getString("releaseDir")
        // Absolute stored paths are used unchanged. Relative ones are joined to the parent of
        // releasesRoot, which reverses relativeReleaseDir.
        val releaseDir = File(storedReleaseDir).let { stored ->
            if (stored.isAbsolute) {
                storedReleaseDir
            } else {
                File(releasesRoot.parentFile, storedReleaseDir).path
            }
        }
        return PluginReleaseState(
            prodId = value.getInt("prodId"),
            typeId = value.getInt("typeId"),
            packageVersion = value.getString("packageVersion"),
            subVersion = value.getString("subVersion"),
            packageMd5 = value.getString("packageMd5"),
            releaseDir = releaseDir,
            generatedAt = value.optString("generatedAt"),
            installedAtMillis = value.getLong("installedAtMillis"),
            items = items
        )
    }

    private fun relativeReleaseDir(releaseDir: String): String {
        val base = releasesRoot.parentFile.canonicalFile
        val release = File(releaseDir).canonicalFile
        val releases = releasesRoot.canonicalFile
        require(CanonicalFiles.isDirectChild(releases, release)) {
            "release directory is outside releases root"
        }
        // Example: for releasesRoot /data/x/releases and directory /data/x/releases/r1, the result
        // is releases/r1, with separators written as '/'.
        return release.path
            .removePrefix(base.path + File.separator)
            .replace(File.separatorChar, '/')
    }

    private fun isWithin(root: File, candidate: File): Boolean {
        // The trailing separator stops a sibling such as releases-old from matching. The root
        // itself also fails, because its own path lacks the trailing separator.
        val rootPath = root.canonicalPath.trimEnd(File.separatorChar) +
            File.separator
        return candidate.canonicalPath.startsWith(rootPath)
    }

    private fun validateRelease(release: PluginReleaseState) {
        require(release.prodId > 0 && release.typeId > 0)
        require(
            release.packageVersion.isNotBlank() &&
                release.subVersion.isNotBlank() &&
                release.packageMd5.isNotBlank()
        )
        val dir = File(release.releaseDir).canonicalFile
        // These checks read the file system, so a release whose directory has been deleted makes
        // the whole state invalid.
        require(dir.isDirectory && isWithin(releasesRoot, dir))
        require(
            release.items.all { item ->
                item.id.isNotBlank() &&
                    item.version.isNotBlank() &&
                    File(dir, item.relativePath).canonicalFile.let { itemDir ->
                        itemDir.isDirectory && isWithin(dir, itemDir)
                    }
            }
        )
        // Item ids must be unique within one release.
        require(release.items.map { it.id }.distinct().size == release.items.size)
    }

    private fun validateState(state: PluginState) {
        (state.activeReleases + state.history).forEach(::validateRelease)
        // Each key may have at most one active release and at most one history entry, which is the
        // shape recoverState builds.
        require(
            state.activeReleases.map {
                releaseKey(it)
            }.distinct().size == state.activeReleases.size
        )
        require(state.history.groupBy { releaseKey(it) }.none { it.value.size > 1 })
    }

    private companion object {
        const val KEY_STATE = "state"
        const val MARKER_NAME = ".bravofen-committed"
        const val RELEASE_FILE_NAME = ".bravofen-release.json"
    }
}
