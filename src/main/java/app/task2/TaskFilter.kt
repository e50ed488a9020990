package app.task2

/**
 * 任务筛选
 *
 */
interface TaskFilter {
    /**
     * 判断任务是否符合筛选条件
     * @param receiptTask 需要筛选的任务
     * @return true为符合条件;false-否则
     */
    fun accept(receiptTask: ReceiptTask?): Boolean
}
