/*
 * Each outcome method names the platform, so one callback can serve several platforms.
 */
package app.callback

import com.selmetix.share.config.PlatformName

/**
 * 第三方平台（微信等）授权的结果：成功时带平台返回的数据（如 "WX_CODE"），失败带原因，或用户取消。
 */
interface LoginCallback {
    fun onSuccess(platform: PlatformName, data: HashMap<String, Any?>)

    fun onError(platform: PlatformName, error: Throwable)

    fun onCancel(platform: PlatformName)
}
