package app.drawer

/**
 * 资讯过滤策略。
 */
interface NewsFilter {

    /**
     * 判断一条资讯是否通过过滤。
     *
     * @param newsId 资讯 ID
     * @return true 通过，false 被过滤
     */
    fun accept(newsId: String): Boolean
}
