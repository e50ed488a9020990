/*
 * The web view operations a tab needs: loading, reloading, pausing, resuming and visibility.
 */
package windinfo.android.bussiness.alice.tab

interface TabWebView {
    fun loadUrl(url: String)
    fun reload()
    fun pause()
    fun resume()
    fun setVisible(visible: Boolean)
}
