/*
 * Maps a page's privacy key to Android runtime permissions and keeps only those the app's manifest
 * declares. resolveDeclaredPermissions builds the declared set from the package's requested
 * permissions and their flags, and permissionsFor filters its candidates against that set.
 */
package windinfo.android.bussiness.alice.bridge

import android.Manifest
import android.content.pm.PackageInfo
import java.util.Locale

/**
 * 网页可申请的隐私权限（camera / recording / location / album）与对应的系统权限。
 * 只返回应用声明过的权限；album 一个都没声明时由系统照片选择器承担。
 */
object PermissionRegistry {
    /**
     * Insertion-ordered, so supportedKeys lists the keys as camera, recording, location, album.
     */
    private val KEYS = linkedSetOf("camera", "recording", "location", "album")

    fun supportedKeys(): Set<String> = KEYS

    /**
     * Trims and lowers with Locale.ROOT, so " Camera " becomes camera.
     */
    fun normalizeKey(key: String): String = key.trim().lowercase(Locale.ROOT)

    /** 清单里声明（且未被 maxSdkVersion 排除）的权限；系统隐式加入的不算。 */
    fun resolveDeclaredPermissions(requested: Array<String>?, flags: IntArray?, manifest: Set<String>): Set<String> {
        val result = LinkedHashSet<String>()
        requested?.forEachIndexed { index, permission ->
            val implicit = flags != null && index < flags.size && flags[index] and PackageInfo.REQUESTED_PERMISSION_IMPLICIT != 0
            if (!implicit && permission in manifest) result += permission
        }
        return result
    }

    fun permissionsFor(key: String, sdk: Int, declared: Set<String>): Array<String> {
        val candidates = when (normalizeKey(key)) {
            "camera" -> listOf(Manifest.permission.CAMERA)
            "recording" -> listOf(Manifest.permission.RECORD_AUDIO)
            "location" -> listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            "album" -> when {
                // From API 34 the partial-access permission is offered next to READ_MEDIA_IMAGES,
                // and both still pass the declared filter.
                sdk >= 34 -> listOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
                sdk >= 33 -> listOf(Manifest.permission.READ_MEDIA_IMAGES)
                else -> listOf(Manifest.permission.READ_EXTERNAL_STORAGE)
            }
            else -> emptyList()
        }
        // Candidate order is kept; an unknown key, or one with nothing declared, gives an empty
        // array.
        return candidates.filter { it in declared }.toTypedArray()
    }
}
