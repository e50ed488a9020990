package bravofen.store

import com.selmetix.bravofen.service.wrapper.UpdateInfoWrapper
import com.selmetix.bravofen.task.internal.UpdateTask

/**
 * 检查版本结果
 */
data class CheckVersionResult(
    /** 应用列表 */
    val updates: List<UpdateInfoWrapper> = ArrayList(),
    /** 后台任务列表 */
    val tasks: List<UpdateTask> = ArrayList()
)
