package windinfo.android.bussiness.alice.tab

/**
 * 按 userId 存取 [AliceMenuConfig].
 */
interface SessionStore {

    /** 保存 userId 对应的 [config]; 返回是否保存成功. */
    fun saveSession(userId: String?, config: AliceMenuConfig): Boolean

    /** 按 userId 读取. */
    fun loadSession(userId: String?): AliceMenuConfig?
}
