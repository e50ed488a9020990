/*
 * Plain task data that UpdateTaskRunner copies into a ReceiptTask; maxExecuteCount defaults to one
 * run.
 */
package com.selmetix.bravofen.task.internal

/**
 * 更新服务随查询结果下发的后台任务。
 */
class UpdateTask {
    var taskId: Int = 0
    var taskName: String = ""
    var taskType: String = ""
    var taskParams: Map<String, String> = emptyMap()
    var publishTime: String = ""
    var expireTime: String = ""
    var maxExecuteCount: Int = 1
}
