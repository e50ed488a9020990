/*
 * Serialises category requests so that at most one is in flight at a time. flush takes every
 * pending HandlerTask under the lock, merges them into one task and starts it, setting busy.
 * Either onTaskCompleted or a 2000 ms timeout message clears busy and, if more tasks have queued,
 * posts another flush to the main handler. The lock guards both pendingTasks and busy.
 */
package com.selmetix.category

import com.selmetix.category.fast.model.CategoryModel
import com.selmetix.log.log1.Logger
import handler.MainHandlers
import java.util.ArrayDeque
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import listener.CategoryListener

class TaskQueue {
    private val pendingTasks = ArrayDeque<HandlerTask>()  // 待处理任务队列
    private var busy = false  // 是否有请求正在进行
    /**
     * Guards pendingTasks and busy against concurrent access from completion callbacks and the
     * timeout.
     */
    private val lock = ReentrantLock()

    /**
     * Runs when the delayed message fires. It clears busy so a request that never reports back
     * cannot block the queue permanently.
     */
    private val timeoutHandler = MainHandlers.MessageCallback { message ->
        Logger.getInstance().writeLog("CategoryHandler", "[info] task timeout reset")
        lock.withLock {
            busy = false
            if (pendingTasks.isNotEmpty()) {
                // The next flush is posted to run later on the default handler instead of being
                // nested in this callback.
                MainHandlers.getDefault().post { flush() }
            }
        }
    }

    /**
     * 检查是否有新的任务待处理，如果没有正在进行的任务，则开始处理
     */
    fun flush() {
        lock.withLock {
            // Tasks left here are picked up by the flush posted after the current request
            // completes or times out.
            if (pendingTasks.isEmpty() || busy) return
            busy = true
            // The snapshot is taken and the queue cleared under the lock, so tasks added
            // afterwards wait for the next round.
            val tasks = pendingTasks.toList()
            pendingTasks.clear()

            val task = mergeTasks(tasks)

            Logger.getInstance().writeLog("CategoryHandler", "[info] task request")
            // Schedules message 1000 after 2000 ms; onTaskCompleted removes it by that code.
            MainHandlers.withCallback(timeoutHandler) // 超时则重置忙碌状态
                .sendEmptyMessageDelayed(1000, 2000L)

            // This runs while the lock is still held. A callback that completes synchronously
            // re-enters onTaskCompleted on the same thread, which ReentrantLock allows.
            try {
                task.fetchCategories { result ->
                    // 处理任务完成
                    onTaskCompleted(result)
                }
            } catch (e: Exception) {
                Logger.getInstance().saveThrowableLog(e)
                onTaskCompleted(-1)
            }
        }
    }

    // 任务处理完成的回调函数
    fun onTaskCompleted(result: Int) {
        // Cancels the pending timeout so it does not clear busy for a later request.
        MainHandlers.getDefault().removeMessages(1000)
        Logger.getInstance().writeLog("CategoryHandler", "[info] task completed with result: $result")
        lock.withLock {
            busy = false
            if (pendingTasks.isNotEmpty()) {
                MainHandlers.getDefault().post { flush() }
            }
        }
    }

    // 合并多个任务到一个新的任务对象中
    fun mergeTasks(tasks: List<HandlerTask>): HandlerTask {
        // LinkedHashSet keeps first-seen order and drops duplicates: tasks with [x, y] and [y, z]
        // merge to [x, y, z].
        val mergedWindCodes = LinkedHashSet<String>()
        val mergedExistCategory = HashMap<String, CategoryModel>()
        val mergedExpiredCategory = HashMap<String, CategoryModel>()
        val mergedListeners = mutableListOf<CategoryListener>()

        tasks.forEach { task ->
            mergedWindCodes.addAll(task.windCodes)
            // For a repeated key, the entry from the later task overwrites the earlier one.
            mergedExistCategory.putAll(task.existCategory)
            mergedExpiredCategory.putAll(task.expiredCategory)
            // Listeners from every task are collected, whether single or list.
            task.listener?.let { mergedListeners.add(it) }
            task.listeners?.let { mergedListeners.addAll(it) }
        }

        // listener is passed as null and the list as non-null, so HandlerTask notifies every
        // collected listener.
        return HandlerTask(
            mergedWindCodes.toMutableList(),
            mergedExistCategory,
            mergedExpiredCategory,
            null,
            mergedListeners
        )
    }
}
