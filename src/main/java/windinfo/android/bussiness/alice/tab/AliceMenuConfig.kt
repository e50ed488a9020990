package windinfo.android.bussiness.alice.tab

/**
 * 菜单顺序配置。
 *
 * @param order 菜单 id 顺序.
 * @param schemaVersion 缓存格式版本, 只认 1.
 * @param updatedAt 更新时间 (ms).
 * @param source 来源: default / local / remote / h5.
 * @param pendingSync 是否还有未上传到服务端的本地修改.
 */
data class AliceMenuConfig(
    val order: List<String>,
    val schemaVersion: Int = 1,
    val updatedAt: Long = 0,
    val source: String = "default",
    val pendingSync: Boolean = false,
)
