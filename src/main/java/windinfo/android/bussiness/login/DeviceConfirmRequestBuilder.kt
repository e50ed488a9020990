package windinfo.android.bussiness.login

import com.selmetix.sky.protocol.model.HugeString
import com.selmetix.sky.protocol.processor.RequestBundle

/**
 * 确认新设备登录的 SKY 请求（应用 1005、命令 624，请求数据为用户 id）；回复交给 DeviceConfirmListener。
 */
class DeviceConfirmRequestBuilder : RequestBundle<HugeString>()
