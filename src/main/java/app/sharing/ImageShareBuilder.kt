/*
 * Fluent builder for an ImageShareParam carrying a bitmap and an image path. getRequest returns
 * the instance that was filled.
 */
package app.sharing

import android.graphics.Bitmap
import app.shareparam.ImageShareParam

/**
 * Convenience builder for image sharing requests.
 */
class ImageShareBuilder {
    private val request: ImageShareParam = ImageShareParam()

    fun withBitmap(bitmap: Bitmap?): ImageShareBuilder = apply {
        // Unlike the path, the bitmap is stored as given, null included.
        request.setBitmap(bitmap)
        return@apply
    }

    fun withPath(url: String?): ImageShareBuilder = apply {
        request.setImagePath(url.orEmpty())
        return@apply
    }

    fun getRequest(): ImageShareParam = request
}
