/*
 * Mutable holder pairing a status code with a growing list of single-task results.
 */
package app.task

import download.singletask.SingleTaskResult

class TaskBatch {
    var status = 0
    var results: MutableList<SingleTaskResult> = arrayListOf()
}
