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

/**
 * 皮肤提供者接口，定义运行时皮肤切换所需的核心能力：
 * 资源获取（颜色、Drawable）、样式属性（FontStyle、字体、颜色）以及基于皮肤状态的视图动态应用。
 */
interface SkinProvider {

    /**
     * 根据当前皮肤状态，从传入的 [res] 中选取对应颜色。
     *
     * @param res 资源对象
     * @param blackResid 黑色皮肤对应的颜色资源ID
     * @param whiteResid 白色皮肤对应的颜色资源ID
     * @return 适配后的颜色值
     */
    @ColorInt
    fun getThemedColor(res: Resources, @ColorRes blackResid: Int, @ColorRes whiteResid: Int): Int

    /**
     * 根据当前皮肤状态选择颜色值。
     *
     * @param blackColor 黑色皮肤颜色
     * @param whiteColor 白色皮肤颜色
     * @return 选中的颜色值
     */
    @ColorInt
    fun selectColor(@ColorInt blackColor: Int, @ColorInt whiteColor: Int): Int

    /**
     * 根据颜色名获取颜色。
     *
     * @param colorName 颜色名
     * @return 颜色，或 null
     */
    fun getNamedColor(colorName: String?): Int?

    /**
     * 根据颜色名获取颜色，允许指定默认色。
     *
     * @param colorName 颜色名
     * @param defaultColor 找不到时返回的默认色
     * @return 最终颜色
     */
    @ColorInt
    fun getNamedColorOr(colorName: String, @ColorInt defaultColor: Int): Int

    /**
     * 获取当前皮肤名称。
     *
     * @return 皮肤名称，或 null
     */
    fun getSkinName(): String?

    /**
     * 根据当前皮肤状态，从 [res] 中选取 Drawable。
     *
     * @param res 资源对象
     * @param blackResid 黑色皮肤 Drawable 资源ID
     * @param whiteResid 白色皮肤 Drawable 资源ID
     * @return 适配后的 Drawable 或 null
     */
    fun getThemedDrawable(res: Resources, @DrawableRes blackResid: Int, @DrawableRes whiteResid: Int): Drawable?

    /**
     * 根据名称 [resName] 获取 Drawable。
     *
     * @param resName Drawable 资源名称
     * @return Drawable 或 null
     */
    fun getNamedDrawable(resName: String?): Drawable?

    /**
     * 根据匹配的字体名获取完整的 FontStyle 配置，找不到时返回 null。
     *
     * @param fontName 字体标识名称
     * @return FontStyle 对象或 null
     */
    fun getFont(fontName: String?): FontStyle?

    /**
     * 根据字体名获取字型颜色，找不到时返回 [defaultColor]。
     *
     * @param fontName 字体标识
     * @param defaultColor 默认字形颜色
     * @return 解析出的字型颜色
     */
    @ColorInt
    fun getFontColorOr(fontName: String, @ColorInt defaultColor: Int): Int

    /**
     * 返回与当前皮肤状态匹配的 Drawable 资源 ID。
     *
     * @param blackResid 黑色皮肤资源ID
     * @param whiteResid 白色皮肤资源ID
     * @return 适配后的 Drawable 资源ID
     */
    @DrawableRes
    fun selectDrawableRes(@DrawableRes blackResid: Int, @DrawableRes whiteResid: Int): Int

    /**
     * 根据当前皮肤为 View 应用颜色。
     *
     * @param view 要调整的视图
     * @param colorBlack 黑色皮肤对应色值
     * @param colorwhite 白色皮肤对应色值
     */
    fun applyViewColors(view: View, @ColorInt colorBlack: Int, @ColorInt colorwhite: Int)

    /**
     * 根据 [attrs] 中的皮肤相关属性处理 [view]，返回是否已处理。
     */
    fun applyViewSkin(context: Context?, attrs: AttributeSet?, view: View?): Boolean

    /**
     * 根据 [attrs] 中的皮肤相关属性（例如 fontName）匹配 [TextView] 的样式，返回是否已处理。
     */
    fun applyTextSkin(context: Context?, attrs: AttributeSet?, view: TextView?): Boolean

    /**
     * 根据当前皮肤为 TextView 应用颜色。
     */
    fun applyTextColors(txtView: TextView, @ColorInt blackValue: Int, @ColorInt whiteValue: Int)
}
