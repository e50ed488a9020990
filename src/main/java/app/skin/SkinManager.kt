/*
 * Static facade for skin lookups that forwards each call to the first SkinProvider returned by
 * ComponentLoader.loadAll. The provider is resolved once, when the object initializes. When none
 * is found, each method falls back: selectors return the black variant, named lookups return the
 * given default or null, getSkinName returns an empty string, and the apply methods return false
 * or do nothing. @JvmStatic lets Java callers use these as static methods.
 */
package app.skin

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.selmetix.init.component.ComponentLoader

/**
 * 皮肤管理入口，通过 [ComponentServiceLoader] 加载 [SkinProvider] 实现，
 * 未加载到实现时返回默认值。
 */
object SkinManager {

    /**
     * Evaluated once, on first access to SkinManager. If several implementations load, only the
     * first one is used; a null value sends every method down its fallback path.
     */
    private val provider: SkinProvider? =
        ComponentLoader.loadAll(SkinProvider::class.java).firstOrNull()

    // ===== 颜色 =====

    @ColorInt
    @JvmStatic
    fun selectColor(@ColorInt blackColor: Int, @ColorInt whiteColor: Int): Int {
        // Without a provider the black color wins, so callers get the black skin by default;
        // selectDrawableRes follows the same rule for resource IDs.
        return provider?.selectColor(blackColor, whiteColor) ?: blackColor
    }

    @ColorInt
    @JvmStatic
    fun getThemedColor(res: Resources, @ColorRes blackResid: Int, @ColorRes whiteResid: Int): Int {
        // The provider returns a non-null Int, so the elvis applies only when there is no
        // provider; the fallback then reads blackResid without a theme.
        return provider?.getThemedColor(res, blackResid, whiteResid)
            ?: res.getColor(blackResid)
    }

    @ColorInt
    @JvmStatic
    fun getNamedColorOr(colorName: String, @ColorInt defaultColor: Int): Int {
        return provider?.getNamedColorOr(colorName, defaultColor) ?: defaultColor
    }

    @JvmStatic
    fun getNamedColor(colorName: String?): Int? {
        return provider?.getNamedColor(colorName)
    }

    @JvmStatic
    fun getSkinName(): String {
        // The provider may return a null name, so the empty string covers both a missing provider
        // and a null result.
        return provider?.getSkinName() ?: ""
    }

    // ===== Drawable =====

    @JvmStatic
    fun getThemedDrawable(res: Resources, @DrawableRes blackResid: Int, @DrawableRes whiteResid: Int): Drawable {
        // Falls back to the black drawable both when there is no provider and when the provider
        // returns null, which lets this method declare a non-null Drawable.
        return provider?.getThemedDrawable(res, blackResid, whiteResid)
            ?: res.getDrawable(blackResid)
    }

    @JvmStatic
    fun getNamedDrawable(resName: String?): Drawable? {
        return provider?.getNamedDrawable(resName)
    }

    // ===== Typography（样式属性） =====

    @JvmStatic
    fun getFont(fontName: String?): FontStyle? {
        return provider?.getFont(fontName)
    }

    @JvmStatic
    @ColorInt
    fun getFontColorOr(fontName: String, @ColorInt defaultColor: Int): Int {
        return provider?.getFontColorOr(fontName, defaultColor) ?: defaultColor
    }

    @DrawableRes
    @JvmStatic
    fun selectDrawableRes(@DrawableRes blackResid: Int, @DrawableRes whiteResid: Int): Int {
        return provider?.selectDrawableRes(blackResid, whiteResid) ?: blackResid
    }

    @JvmStatic
    fun applyViewSkin(context: Context?, attrs: AttributeSet?, view: View?): Boolean {
        // False means no skin handling was applied to the view.
        return provider?.applyViewSkin(context, attrs, view) ?: false
    }

    @JvmStatic
    fun applyTextSkin(context: Context?, attrs: AttributeSet?, view: TextView?): Boolean {
        return provider?.applyTextSkin(context, attrs, view) ?: false
    }

    @JvmStatic
    fun applyTextColors(txtView: TextView, @ColorInt blackValue: Int, @ColorInt whiteValue: Int) {
        // Without a provider this does nothing and the view keeps its current colors.
        provider?.applyTextColors(txtView, blackValue, whiteValue)
    }

    @JvmStatic
    fun applyViewColors(view: View, @ColorInt colorBlack: Int, @ColorInt colorwhite: Int) {
        provider?.applyViewColors(view, colorBlack, colorwhite)
    }
}
