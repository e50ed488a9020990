package windinfo.android.bussiness.login

/**
 * 协议页地址：用户协议（terms）与隐私政策（privacy）的网页，按语言带 lan=cn / lan=en。
 * 这些地址由 AliceLocalAgreementActivity 打开，其余地址走通用网页。
 */
object AgreementPolicy {
    private const val AGREEMENT_BASE = "https://wx.portal.example/WFC-WEB/protocol/"
    private val PAGES = mapOf("terms" to "syxy.html", "privacy" to "yszc.html")

    /**
     * The page's address in the language; an unknown page gives the terms. source names where the
     * page is served from; only "remote" pages exist.
     */
    @JvmStatic
    fun buildAgreementUrl(page: String, isEnglish: Boolean, source: String): String =
        AGREEMENT_BASE + (PAGES[page] ?: PAGES.getValue("terms")) + "?lan=" + (if (isEnglish) "en" else "cn")

    @JvmStatic
    fun isAgreementUrl(url: String?): Boolean =
        url != null && PAGES.values.any { url.startsWith(AGREEMENT_BASE + it) }

    /**
     * An agreement address rebuilt in the language; any other address unchanged.
     */
    @JvmStatic
    fun resolveAgreementUrl(url: String, isEnglish: Boolean, source: String): String {
        if (!isAgreementUrl(url)) {
            return url
        }
        val page = PAGES.entries.first { url.startsWith(AGREEMENT_BASE + it.value) }.key
        return buildAgreementUrl(page, isEnglish, source)
    }
}
