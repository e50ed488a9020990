package app.sharing

import app.sharecontent.ArticleShareContent

/**
 * Convenience builder for article-style sharing requests.
 */
class ArticleShareBuilder {
    /**
     * build returns this same instance, so a second build gives the same object.
     */
    private val request: ArticleShareContent = ArticleShareContent()

    fun withTitle(title: String?): ArticleShareBuilder = apply {
        request.setTitle(title.orEmpty())
        return@apply
    }

    fun withContent(content: String?): ArticleShareBuilder = apply {
        request.setContent(content.orEmpty())
        return@apply
    }

    fun withAttaches(attaches: ArrayList<String>?): ArticleShareBuilder = apply {
        // A null list becomes a new empty list; a list that is given is stored as it is.
        request.setAttaches(attaches ?: arrayListOf())
        return@apply
    }

    fun build(): ArticleShareContent = request
}
