/*
 * Serves as the request callback and keeps no state or retries; the reply payload is ignored, so
 * only serial numbers and error codes reach the log.
 */
package windinfo.android.bussiness.login

import com.selmetix.log.log1.Logger
import com.selmetix.sky.protocol.model.HugeString
import com.selmetix.sky.protocol.processor.IRequestCall

/**
 * 新设备确认请求的回复：成功与失败都写进 "loginPage" 日志。
 */
class DeviceConfirmListener : IRequestCall<HugeString> {
    override fun error(errorCode: Int, serialNum: Int) {
        Logger.getInstance().writeLog("loginPage", "新设备确认失败 errorCode=$errorCode, serialNum=$serialNum")
    }

    override fun call2(t: HugeString?, serialCode: Int) {
        Logger.getInstance().writeLog("loginPage", "新设备确认完成 serialNum=$serialCode")
    }
}
