/*
 * Holds the data of one claimable task as read-only properties set once at construction, and
 * getTaskParam looks up values in the copied parameter map.
 */
package app.task2

import com.selmetix.bravofen.task.ReceiptStatus
import java.util.Collections
import java.util.LinkedHashMap

/**
 * 领取任务信息类
 *
 */
class ReceiptTask(taskId: Int, taskName: String, taskType: String, taskParams: Map<String, String>,
                  publishTime: String, expireTime: String, maxExecuteCount: Int, currentExecuteCount: Int, receiptStatus: ReceiptStatus) {
    /**
     * 任务id
     */
    val taskId: Int

    /**
     * 任务名称
     */
    val taskName: String

    /**
     * 任务类型
     */
    val taskType: String

    /**
     * 任务附加参数
     */
    val taskParams: Map<String, String>

    /**
     * 发布时间
     */
    val publishTime: String

    /**
     * 过期时间
     */
    val expireTime: String

    /**
     * 最大执行次数
     */
    val maxExecuteCount: Int

    /**
     * 当前已执行次数
     */
    val currentExecuteCount: Int

    /**
     * 任务的领取状态
     */
    val receiptStatus: ReceiptStatus

    init {
        this.taskId = taskId
        this.taskName = taskName
        this.taskType = taskType
        // Copies the given map into an insertion-ordered map and wraps it read-only, so later
        // changes to the caller's map don't show here and callers can't modify it.
        this.taskParams = Collections.unmodifiableMap(LinkedHashMap(taskParams))
        this.publishTime = publishTime
        this.expireTime = expireTime
        // Both counts and the time strings are stored as given, without validation or parsing.
        this.maxExecuteCount = maxExecuteCount
        this.currentExecuteCount = currentExecuteCount
        this.receiptStatus = receiptStatus
    }

    /**
     * 获取任务参数
     * @param key 参数key
     * @return 对应key的参数，找不到返回null
     */
    fun getTaskParam(key: String): String? {
        return taskParams[key]
    }
}
