/*
 * Compares up to the longer list and returns at the first difference. Example: "1.0" against "1"
 * is equal and gives false, and "1.2a" reads as [1, 0].
 */
package com.selmetix.bravofen.util

/**
 * 点分版本比较，例如 "26.10.0" 高于 "26.9.1"；缺少的段按 0，非数字段按 0。
 */
object VersionComparator {
    @JvmStatic
    fun isNewer(version: String?, current: String?): Boolean {
        val left = parts(version)
        val right = parts(current)
        for (i in 0 until maxOf(left.size, right.size)) {
            val a = left.getOrElse(i) { 0L }
            val b = right.getOrElse(i) { 0L }
            if (a != b) return a > b
        }
        return false
    }

    private fun parts(version: String?): List<Long> =
        version.orEmpty().trim().split('.').map { it.toLongOrNull() ?: 0L }
}
