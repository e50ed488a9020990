/*
 * Decides which page routes may host a composer request. A null or empty kind allows any route,
 * and a known kind allows only its own routes. The second check allows link creative and client
 * subroutes for any kind, plus one settings pairing.
 */
package windinfo.android.bussiness.alice.remake

internal object ComposerPagePolicy {
    fun isRouteAllowedForKind(route: String, kind: String?): Boolean {
        return when (kind) {
            null -> true
            "profile-editor" -> route == "/my"
            "files-create-folder" -> route in setOf("/files", "/menu-placeholder/files")
            "share-statistics" -> route == "/link"
            "" -> true
            else -> false
        }
    }

    fun isRouteAllowed(route: String, kind: String): Boolean =
        route.startsWith("/link/creative/") ||
            route.startsWith("/link/clients/") ||
            (route == "/personalCenter" && kind == "settings-choice")
}
