/*
 * Callback that receives a URL paired with a tag string.
 */
package windinfo.android.bussiness.alicechat

interface UrlTagListener {
    fun accept(url: String, tag: String)
}
