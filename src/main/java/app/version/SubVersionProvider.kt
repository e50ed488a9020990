package app.version

/**
 * 当前补丁/子版本号，查询更新时作为 subVersion 发送；未设置时为 null。
 */
object SubVersionProvider {
    @JvmStatic
    @Volatile
    var subVersion: String? = null
}
