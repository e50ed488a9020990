/*
 * Fluent builder for a WebPageRequest holding description, cover thumbnail, title and url. Each
 * call changes the single request that getRequest returns, so the calls can come in any order.
 */
package app.sharing

import android.graphics.Bitmap
import requests.WebPageRequest

/**
 * Convenience builder for media sharing requests.
 */
class MediaShareBuilder {
    private val request: WebPageRequest = WebPageRequest()

    fun withDesc(desc: String?): MediaShareBuilder = apply {
        request.setDescription(desc.orEmpty())
        return@apply
    }

    fun withCover(bitmap: Bitmap?): MediaShareBuilder = apply {
        // The cover bitmap is passed through as is, null included, while the text setters replace
        // null with an empty string.
        request.setThumbBitmap(bitmap)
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

    fun getRequest(): WebPageRequest = request
}
