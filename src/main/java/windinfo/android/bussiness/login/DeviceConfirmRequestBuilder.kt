/*
 * Builds the device-confirmation request with a retry budget. setListener wraps the caller's
 * listener so successes pass straight through, while each error reposts the same request until the
 * budget set by resend runs out. With resend(2), two errors trigger two reposts and a third error
 * reaches the listener.
 */
package windinfo.android.bussiness.login

import com.selmetix.sky.protocol.model.HugeString
import com.selmetix.sky.protocol.processor.IRequestCall
import com.selmetix.sky.protocol.processor.RequestBundle

/**
 * 确认新设备登录的 SKY 请求（应用 1005、命令 624，请求数据为用户 id）；回复交给 DeviceConfirmListener。
 * 发送失败时按 resend 给的次数重发，次数用完才把错误交给回调。
 */
class DeviceConfirmRequestBuilder : RequestBundle<HugeString>() {
    private var retriesLeft = 0

    /**
     * Narrowing the return type keeps chained calls on this class, so resend stays reachable.
     */
    override fun setAppClass(appClass: Int): DeviceConfirmRequestBuilder = apply { super.setAppClass(appClass) }

    override fun setCommandId(commandId: Int): DeviceConfirmRequestBuilder = apply { super.setCommandId(commandId) }

    fun resend(times: Int): DeviceConfirmRequestBuilder {
        retriesLeft = times
        return this
    }

    override fun setListener(listener: IRequestCall<HugeString>?): RequestBundle<HugeString> =
        super.setListener(object : IRequestCall<HugeString> {
            override fun call2(t: HugeString?, serialNum: Int) {
                listener?.call2(t, serialNum)
            }

            override fun error(errorCode: Int, serialNum: Int) {
                if (retriesLeft > 0) {
                    retriesLeft--
                    postRequest()
                } else {
                    listener?.error(errorCode, serialNum)
                }
            }
        })
}
