/*
 * Host-side fullscreen contract: a support check, entering with an exit callback, exiting and
 * restoring.
 */
package app.lantara

interface FullscreenHost {
    fun isSupported(): Boolean
    fun requestFullscreen(onExitRequested: () -> Unit): Boolean
    fun exit()
    fun restore()
}
