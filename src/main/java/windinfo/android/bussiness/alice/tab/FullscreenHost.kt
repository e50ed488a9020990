/*
 * Lets fullscreen state switch the host's fullscreen mode on or off.
 */
package windinfo.android.bussiness.alice.tab

internal interface FullscreenHost {
    fun setHostFullscreen(on: Boolean)
}
