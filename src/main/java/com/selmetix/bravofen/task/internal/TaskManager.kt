/*
 * Backed by a ConcurrentHashMap, so register and find may run on different threads; find returns
 * null for an unknown type.
 */
package com.selmetix.bravofen.task.internal

import app.task2.TaskFilter
import java.util.concurrent.ConcurrentHashMap

/**
 * 任务类型到任务处理器的登记表；同一类型后登记的覆盖先登记的。
 */
class TaskManager {
    private val handlers = ConcurrentHashMap<String, TaskFilter>()

    fun register(taskType: String, handler: TaskFilter) {
        handlers[taskType] = handler
    }

    fun find(taskType: String): TaskFilter? = handlers[taskType]
}
