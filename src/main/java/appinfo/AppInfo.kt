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

    @JvmStatic
    fun getInstance(): AppInfo = this
}
