/*
 * Lazily loads the regular and medium fonts from resources and caches each in a static field for
 * reuse. Each getter tries to load only while its cache is null, so a failed load returns null and
 * is retried on the next call. The context matters only until a load succeeds.
 */
package app.ui

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import app.resource.FontIds

/**
 * 字体工具类（提供 HarmonyOS Sans 字体）
 */
object FontProvider {
    @JvmField
    var regularTypeface: Typeface? = null

    @JvmField
    var mediumTypeface: Typeface? = null

    /**
     * 获取 Regular 字体
     */
    fun getRegularFont(context: Context): Typeface? {
        if (regularTypeface == null) {
            try {
                regularTypeface = ResourcesCompat.getFont(context, FontIds.harmonyos_sans_sc_regular)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return regularTypeface
    }

    /**
     * 获取 Medium 字体
     */
    fun getMediumFont(context: Context): Typeface? {
        if (mediumTypeface == null) {
            try {
                mediumTypeface = ResourcesCompat.getFont(context, FontIds.harmonyos_sans_sc_medium)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return mediumTypeface
    }
}
