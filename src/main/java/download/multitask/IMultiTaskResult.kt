/*
 * Callback contract for a batch download; each hook receives the shared TaskBatch and defaults to
 * a no-op.
 */
package download.multitask

import com.selmetix.init.iface.IData
import app.task.TaskBatch

interface IMultiTaskResult : IData {
    fun onStart(result: TaskBatch) {}
    fun onProgress(result: TaskBatch) {}
    fun onCompleted(result: TaskBatch) {}
    fun onError(result: TaskBatch, e: Throwable?) {}
}
