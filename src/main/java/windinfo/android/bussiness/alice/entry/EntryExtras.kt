/*
 * Declares keyed lookup of entry extras plus one typed value, which asList wraps into a list.
 */
package windinfo.android.bussiness.alice.entry

import com.selmetix.log.log1.Logger

/**
 * Alice 入口额外数据的统一抽象：按 key 判断是否存在、取值以及取字符串。
 */
interface EntryExtras<T> {

    fun hasKey(key: String): Boolean

    fun getValue(): T?
    fun asList(): List<T>? = try {
        getValue()?.let { listOf(it) } ?: emptyList()
    } catch (t: Throwable) {
        Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.entry.EntryExtras", t)
        null
    }

    fun getString(key: String): String?

    fun getFallback(): String? = null
}
