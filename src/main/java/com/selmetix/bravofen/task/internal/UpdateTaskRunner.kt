/*
 * submit queues each task on one daemon thread, so tasks run one at a time in submit order.
 * execute looks up the handler by taskType, checks and raises the run count stored under taskId,
 * wraps the task in a ReceiptTask and reports the handler's result through UpdateStore.reportTask.
 * futures tracks queued work for isRunning and cancel. After release the executor is shut down,
 * and a later submit is rejected with RejectedExecutionException.
 */
package com.selmetix.bravofen.task.internal

import android.content.Context
import android.content.SharedPreferences
import app.task2.ReceiptTask
import bravofen.store.UpdateStore
import com.selmetix.bravofen.task.ReceiptStatus
import com.selmetix.bravofen.util.BravoFenLogger
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.Future

/**
 * 按任务类型把服务端下发的任务交给登记的处理器，在单独线程上逐个执行，并把结果报给更新服务。
 * 每个任务最多执行 maxExecuteCount 次，次数记在 store 中，重启后仍有效。
 */
class UpdateTaskRunner private constructor(
    private val taskManager: TaskManager,
    private val store: SharedPreferences,
) {
    /**
     * A daemon thread does not keep the process alive while tasks are pending.
     */
    private val executor = Executors.newSingleThreadExecutor { runnable ->
        Thread(runnable, "BravoFen-Task").apply { isDaemon = true }
    }
    private val futures = CopyOnWriteArrayList<Future<*>>()

    /** 还有任务在排队或执行 */
    val isRunning: Boolean
        get() = futures.any { !it.isDone }

    fun submit(tasks: List<UpdateTask>, userId: String, terminalId: String) {
        // Dropping finished futures keeps the list from growing with each submit.
        futures.removeAll { it.isDone }
        tasks.forEach { task -> futures += executor.submit { execute(task, userId, terminalId) } }
    }

    /** 取消尚未开始的任务；正在执行的任务会执行完 */
    fun cancel() {
        futures.forEach { it.cancel(false) }
    }

    fun release() {
        cancel()
        executor.shutdown()
    }

    private fun execute(task: UpdateTask, userId: String, terminalId: String) {
        // A task with no handler is only logged: no count is taken and no report is sent.
        val handler = taskManager.find(task.taskType) ?: run {
            BravoFenLogger.warn("UpdateTaskRunner", "No handler for task", "taskId=${task.taskId}", "taskType=${task.taskType}")
            return
        }
        val key = KEY_COUNT + task.taskId
        val count = store.getInt(key, 0)
        // Example: with maxExecuteCount 1, the first run reads 0, stores 1 and runs; later submits
        // read 1 and return without a report.
        if (count >= task.maxExecuteCount) return
        // 先记次数再执行，执行中进程退出也不会无限重试
        store.edit().putInt(key, count + 1).commit()
        // count is the number of earlier runs, 0 on the first.
        val receipt = ReceiptTask(
            task.taskId, task.taskName, task.taskType, task.taskParams, task.publishTime,
            task.expireTime, task.maxExecuteCount, count, ReceiptStatus.RECEIVED
        )
        // A throwing handler counts as a failure, so a report is still sent.
        val success = try {
            handler.accept(receipt)
        } catch (e: Throwable) {
            BravoFenLogger.error("UpdateTaskRunner", "Task handler threw", "taskId=${task.taskId}", e.toString())
            false
        }
        BravoFenLogger.info("UpdateTaskRunner", "Task finished", "taskId=${task.taskId}", "success=$success")
        UpdateStore.reportTask(task, success, userId, terminalId)
    }

    companion object {
        private const val KEY_COUNT = "taskCount_"

        @JvmStatic
        fun create(context: Context, taskManager: TaskManager, store: SharedPreferences): UpdateTaskRunner =
            UpdateTaskRunner(taskManager, store)
    }
}
