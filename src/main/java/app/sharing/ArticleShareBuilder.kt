/*
 * Fluent builder that fills one MailRequest with subject, body and attachment paths. getRequest
 * hands out that same instance.
 */
package app.sharing

import requests.MailRequest

/**
 * Convenience builder for article-style sharing requests.
 */
class ArticleShareBuilder {
    private val request: MailRequest = MailRequest()

    fun withTitle(title: String?): ArticleShareBuilder = apply {
        // Null inputs become an empty string or an empty list, so these setters never pass null
        // on.
        request.setSubject(title.orEmpty())
        return@apply
    }

    fun withContent(content: String?): ArticleShareBuilder = apply {
        request.setBody(content.orEmpty())
        return@apply
    }

    fun withAttaches(attaches: ArrayList<String>?): ArticleShareBuilder = apply {
        request.setPaths(attaches ?: arrayListOf())
        return@apply
    }

    fun getRequest(): MailRequest = request
}
