/*
 * Fluent builder that sets a TextRequest's text, turning null into an empty string.
 */
package app.sharing

import requests.TextRequest

/**
 * Convenience builder for card sharing requests.
 */
open class CardShareBuilder {
    private val request = TextRequest()

    fun withContent(content: String?): CardShareBuilder = apply {
        requireRequest().setText(content.orEmpty())
        return@apply
    }

    open fun getRequest(): TextRequest = requireRequest()

    /**
     * withContent and getRequest both go through this open method, so an override decides which
     * request is filled and returned.
     */
    open fun requireRequest(): TextRequest {
        return request
    }
}
