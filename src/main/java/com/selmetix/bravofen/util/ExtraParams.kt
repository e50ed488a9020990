/*
 * A mutable map shared across the process; hosts put entries into it directly.
 */
package com.selmetix.bravofen.util

/**
 * 宿主附加的查询参数，查询时最后加入，同名时覆盖内置参数。
 */
object ExtraParams {
    @JvmField
    val params = HashMap<String, Any>()
}
