/*
 * Port the fullscreen controller uses to enter and exit fullscreen and to send state maps.
 */
package app.lantara

interface FullscreenPort {
    fun requestFullscreen(onExitRequested: () -> Unit): Boolean
    fun exit()
    fun dispatch(detail: Map<String, Any?>)
}
