package com.selmetix.bravofen.task

/**
 * 任务的领取状态。
 */
enum class ReceiptStatus {
    /** 已领取，交给任务处理器执行 */
    RECEIVED,
}
