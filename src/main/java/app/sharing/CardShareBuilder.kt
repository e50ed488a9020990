package app.sharing

import app.sharecontent.CardShareContent

/**
 * Convenience builder for card sharing requests.
 */
open class CardShareBuilder {
    private val request = CardShareContent()

    fun withContent(content: String?): CardShareBuilder = apply {
        requireRequest().setContent(content.orEmpty())
        return@apply
    }

    open fun build(): CardShareContent = requireRequest()

    /**
     * withContent and build both go through this, so an override changes which request they fill
     * and return.
     */
    open fun requireRequest(): CardShareContent {
        return request
    }
}
