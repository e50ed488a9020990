/*
 * Reports English only when the context locale equals Locale.ENGLISH exactly; en_US does not
 * match.
 */
package app.ui

import app.context.AppContextHolder
import com.blankj.utilcode.util.LanguageUtils
import java.util.Locale

object LanguageChecker {
    @JvmStatic
    fun isEnglish(): Boolean {
        return LanguageUtils.getContextLanguage(AppContextHolder.currentContext) == Locale.ENGLISH
    }
}
