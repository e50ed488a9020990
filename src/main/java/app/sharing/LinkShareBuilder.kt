/*
 * Fluent builder that sets path and title on one LinkShareContent, storing null strings as empty.
 * getRequest returns that instance.
 */
package app.sharing

import app.sharecontent.LinkShareContent

/**
 * Convenience builder for link sharing requests.
 */
class LinkShareBuilder {
    private val request: LinkShareContent = LinkShareContent()

    fun withPath(url: String?): LinkShareBuilder = apply {
        request.setPath(url.orEmpty())
        return@apply
    }

    fun withTitle(title: String?): LinkShareBuilder = apply {
        request.setTitle(title.orEmpty())
        return@apply
    }

    fun getRequest(): LinkShareContent = request
}
