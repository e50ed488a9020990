/*
 * Converts an allowed scene name into an '#/assets/chat/' hash route, and decides whether a URL's
 * fragment path is a chat route. Both methods log any throwable and then return null or false.
 */
package windinfo.android.bussiness.alice.floating

import com.selmetix.log.log1.Logger

object AliceFloatingRoute {

    fun buildChatRoute(scene: String?): String? {
        return try {
            // For example, "stocks?code=1" passes and becomes "#/assets/chat/stocks?code=1". A
            // string that is null or over 16370 chars is rejected.
            if (scene == null || scene.length > 16370) return null
            for (char in scene) {
                // Rejects spaces, control chars, backslashes and a second '#', any of which would
                // alter the resulting route.
                if (char.code <= 32 || char == '\\' || char == '#') return null
            }
            if (scene.substringBefore('?') !in setOf("stocks", "market", "holdings", "meeting", "stock-detail", "hot-topics")) {
                return null
            }
            "#/assets/chat/" + scene
        } catch (ex: Throwable) {
            Logger.getInstance().tryCatchLog(AliceFloatingRoute::class.java.name, ex)
            null
        }
    }

    fun isChatRoute(url: String?): Boolean {
        try {
            val safeUrl = url ?: return false
            // A URL without '#' yields an empty path, which matches no case;
            // "...#/windGPT/true?remake=1" yields "/windGPT/true", which matches.
            val fragment = safeUrl.substringAfter('#', "")
            val path = fragment.substringBefore('?')
            return path == "/" ||
                    path == "/windGPT" ||
                    path.startsWith("/windGPT/") ||
                    path == "/native-session-drawer" ||
                    path == "/native-work-drawer" ||
                    path.startsWith("/assets/chat/")
        } catch (ex: Throwable) {
            Logger.getInstance().tryCatchLog(AliceFloatingRoute::class.java.name, ex)
            return false
        }
    }
}
