/*
 * Chooses between Chinese and English values by the first locale of the current context's
 * resources, and looks up strings by resource id through StringDecryptor.
 */
package language

import app.common.StringDecryptor
import app.context.AppContextHolder

/**
 * 当前界面语言：英文界面取英文文案，否则取中文文案。
 */
object AppLanguage {

    @JvmField
    val instance: AppLanguage = this

    /** 当前资源的语言为英文时为 true。 */
    @JvmStatic
    fun isEnglish(): Boolean =
        AppContextHolder.currentContext.resources.configuration.locales[0].language == "en"

    /**
     * Every language other than "en" gets the Chinese value cn.
     */
    @JvmStatic
    fun <T> select(cn: T, en: T): T = if (isEnglish()) en else cn

    @JvmStatic
    fun localize(cn: String, en: String): String = select(cn, en)

    @JvmStatic
    fun localized(cn: String, en: String): String = select(cn, en)

    @JvmStatic
    fun translate(cn: String, en: String): String = select(cn, en)

    @JvmStatic
    fun getString(resId: Int): String = StringDecryptor.getString(resId)

    @JvmStatic
    fun getText(resId: Int): String = getString(resId)
}
