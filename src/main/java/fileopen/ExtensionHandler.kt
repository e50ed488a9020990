package fileopen

/**
 * Lets a caller open chosen extensions itself instead of FileOpener.
 */
interface ExtensionHandler {
    /**
     * 自定义处理扩展名，先于默认处理调用
     * @param ext：扩展名，已转Lowercase
     * @return Boolean：已处理时返回 true
     */
    fun handleExtension(ext: String): Boolean
}
