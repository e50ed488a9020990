package windinfo.android.bussiness.alice.tab

/**
 * AliceMenuSnapshot - 菜单配置快照
 */
data class AliceMenuSnapshot(
  val userId: String?,
  val config: AliceMenuConfig,
  val revision: Long
)
