package windinfo.android.bussiness.alice.share

import share.model.MiniProgramShareModel

/**
 * 小程序卡片发送的业务出口，结果以通用 [SendOutcome] 返回。
 */
fun interface ShareGateway {
    /**
     * 发送小程序卡片，结果经 [callback] 返回。
     * @param card 已填充的小程序卡片
     * @param callback 结果回调
     */
    fun send(card: MiniProgramShareModel, callback: (SendOutcome) -> Unit)
}
