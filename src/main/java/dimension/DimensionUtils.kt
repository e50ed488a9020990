package dimension

/**
 * 登录页的字号：应用的字体缩放固定为 1（FontScaler），所以 sp 与 dp 的数值相同，直接作为
 * TextView.setTextSize 的取值。
 */
object DimensionUtils {
    @JvmStatic
    fun sp(value: Int): Float = value.toFloat()

    @JvmStatic
    fun dp(value: Int): Float = value.toFloat()
}
