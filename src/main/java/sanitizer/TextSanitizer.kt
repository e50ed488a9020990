/*
 * Strips tags, then control characters, then outer spaces: "<b>Ann</b>\n" becomes "Ann".
 */
package sanitizer

/**
 * 显示在对话框里的账号文字：去掉控制字符与 HTML 标签，空值为 ""。
 */
object TextSanitizer {
    private val TAGS = Regex("<[^>]*>")

    @JvmStatic
    fun sanitize(text: String?): String =
        text.orEmpty().replace(TAGS, "").filter { !it.isISOControl() }.trim()
}
