package windinfo.android.bussiness.alice.tab

/**
 * 按 userId 存取 [AliceSession].
 */
interface SessionStore {

    /** 保存 userId 对应的 [config]; 返回是否保存成功. */
    fun save(userId: String, config: AliceSession): Boolean

    /** 按 userId 读取. */
    fun get(userId: String): AliceSession?
}
