/*
 * Holds the mutable channel and token, which start empty and are exposed as plain JVM fields, plus
 * the constant feature ids for user-behaviour reporting.
 */
package app.constants

/** 应用运行期写入的运行时常量（channel/token 等）。 */
object AppConstants {
    @JvmField var channel: String = ""
    @JvmField var token: String = ""

    /** 用户行为埋点的功能点 id，随 ReleaseItem.report 上报。 */
    const val ACTION_CLIENT_INFO = "CLIENT_INFO"
    const val ACTION_CLIENT_ENV = "CLIENT_ENV"
    /** 同意 / 不同意隐私与服务协议，参数 v 为协议版本。 */
    const val ACTION_AGREE = "AGREEMENT_AGREE"
    const val ACTION_DISAGREE = "AGREEMENT_DISAGREE"
    /** 服务协议版本更新后已同意的版本。 */
    const val PrivacyProtocolEvent = "PRIVACY_PROTOCOL_VERSION"
    /** 点击推送：带功能点参数 / 打开功能页。 */
    const val ACTION_PUSH_FUNP = "PUSH_FUNP"
    const val ACTION_PUSH_FUNCTION = "PUSH_FUNCTION"
    const val HOTLINE_EVENT = "CUSTOMER_HOTLINE"
    const val FEEDBACK_EVENT = "CUSTOMER_FEEDBACK"
}
