/*
 * Callbacks for one task's outcome: success, cancellation, error with an optional cause, and
 * finish.
 */
package app.download

import download.singletask.SingleTaskResult

interface SingleTaskCallback {
    fun onTaskSuccess(taskResult: SingleTaskResult)
    fun onTaskCancel(taskResult: SingleTaskResult)
    fun onTaskError(taskResult: SingleTaskResult, e: Throwable?)
    fun onTaskFinish(taskResult: SingleTaskResult)
}
