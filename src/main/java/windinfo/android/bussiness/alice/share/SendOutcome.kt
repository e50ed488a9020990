package windinfo.android.bussiness.alice.share

/**
 * 一次分享发送的结果。
 */
sealed class SendOutcome {

    /** 发送成功。 */
    object Succeeded : SendOutcome()

    /** 发送失败，携带错误码。 */
    class Failed(val errorCode: String) : SendOutcome()

    /** 用户取消发送。 */
    object Cancelled : SendOutcome()

    /** 无法发送（无法获取 Context 或未安装微信）。 */
    object Unavailable : SendOutcome()
}
