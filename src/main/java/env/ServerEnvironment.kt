package env

import app.common.PrefsHelper

/**
 * 当前连接的服务器环境：登录设置页选择的服务器标签（"sky_tag"）。
 * 0 正式，1 测试，2 备用，4 预发布。
 */
object ServerEnvironment {
    const val RELEASE = 0
    const val TEST = 1
    const val PREVIEW = 4

    /**
     * The saved tag; anything but 0, 1, 2 or 4 reads as 0.
     */
    @JvmStatic
    fun current(): Int {
        val tag = PrefsHelper.getInstance().getInt("sky_tag", RELEASE)
        return if (tag == 0 || tag == 1 || tag == 2 || tag == 4) tag else RELEASE
    }
}
