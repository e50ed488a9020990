package appinfo

import com.selmetix.init.config.ConfigCallback

/**
 * 应用与设备的基本信息：启动时由 BaseInit 填入配置与版本，页面打开时记下机型。
 */
object AppInfo {
    var config: ConfigCallback? = null

    var version: String = ""

    @JvmField
    var model: String? = null

    /** The app logo size, when a branded logo is configured; null keeps the layout's own size. */
    @JvmField
    var logo: Logo? = null

    @JvmStatic
    fun getInstance(): AppInfo = this

    /** The Sky settings BaseInit stored, or null before BaseInit ran. */
    @JvmStatic
    fun current(): sky.client.SkyConfig? = config

    /** Size of the logo icon in pixels. */
    class Logo(@JvmField var iconWidth: Int, @JvmField var iconheight: Int)
}
