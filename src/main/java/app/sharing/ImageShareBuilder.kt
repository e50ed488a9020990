package app.sharing

import android.graphics.Bitmap
import app.sharecontent.ImageShareContent

/**
 * Convenience builder for image sharing requests.
 */
class ImageShareBuilder {
    /**
     * build returns this same instance on every call.
     */
    private val request: ImageShareContent = ImageShareContent()

    fun withBitmap(bitmap: Bitmap?): ImageShareBuilder = apply {
        // The bitmap is stored as given, including null, while a null url becomes an empty path.
        request.setBitmap(bitmap)
        return@apply
    }

    fun withUrl(url: String?): ImageShareBuilder = apply {
        request.setPath(url.orEmpty())
        return@apply
    }

    fun build(): ImageShareContent = request
}
