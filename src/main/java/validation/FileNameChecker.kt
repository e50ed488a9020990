package validation

/**
 * Whether a name is fit to save a downloaded file under: a base and an extension, at most 255
 * characters, none of them a path separator, a character no file system takes or a control
 * character. A name without an extension (e.g. "download" from ".../download?id=1") is not.
 */
object FileNameChecker {
    private val VALID = Regex("[^\\\\/:*?\"<>|\\x00-\\x1F]+\\.[A-Za-z0-9]+")

    @JvmStatic
    fun isValidFileName(name: String?): Boolean = name != null && name.length <= 255 && VALID.matches(name)
}
