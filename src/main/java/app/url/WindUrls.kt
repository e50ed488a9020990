package app.url

/**
 * 资讯类 H5 页面的固定地址。
 */
object WindUrls {
    /**
     * The news page a push opens; the caller appends the query and "#/<newsId>".
     */
    @JvmField
    var newsUrl = "https://t.portal.example/Mob.WFT.Web/M/news/index.html?"

    /**
     * Attachment download; %s is the attachment id.
     */
    const val ATTACH_DOWNLOAD_URL = "https://t.portal.example/Mob.WFT.Web/api/attach/download?attachId=%s"
}
