/*
 * Bundles one stage's outcome of a card share with its duration and path digest; resultCode just
 * returns model, and isTerminal is true only for READY.
 */
package windinfo.android.bussiness.alice.share.customer

import share.model.MiniProgramShareModel

/**
 * 名片分享一次运行中各阶段的结果。model 即结果码（如 ok、sent、cover_load_failed），
 * card 只在 READY 时带上已备好的小程序卡片，hashedPath 为路径的摘要，不含原始路径。
 */
class CustomerCardShareResult(
    val stage: Stage,
    val model: String,
    val durationMs: Long,
    val card: MiniProgramShareModel? = null,
    val hashedPath: String,
) {
    enum class Stage { COVER, READY, SEND }

    val resultCode: String
        get() = model

    /**
     * READY 是封面阶段的终点：卡片已备好、尚未发送，只记日志，不提示用户。
     */
    val isTerminal: Boolean
        get() = stage == Stage.READY
}
