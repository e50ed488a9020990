package app.sharing

import android.graphics.Bitmap
import app.sharecontent.MediaShareContent

/**
 * Convenience builder for media sharing requests.
 */
class MediaShareBuilder {
    /**
     * Null text becomes an empty string, and the cover is stored as given, including null.
     */
    private val request: MediaShareContent = MediaShareContent()

    fun withDesc(desc: String?): MediaShareBuilder = apply {
        request.setDesc(desc.orEmpty())
        return@apply
    }

    fun withCover(bitmap: Bitmap?): MediaShareBuilder = apply {
        request.setCover(bitmap)
        return@apply
    }

    fun withTitle(title: String?): MediaShareBuilder = apply {
        request.setTitle(title.orEmpty())
        return@apply
    }

    fun withUrl(url: String?): MediaShareBuilder = apply {
        request.setUrl(url.orEmpty())
        return@apply
    }

    /**
     * Returns the same request every time, so later with-calls still change it.
     */
    fun build(): MediaShareContent = request
}
