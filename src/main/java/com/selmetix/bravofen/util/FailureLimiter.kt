/*
 * Stores the day as yyyyMMdd text next to the count, so a stored day other than today means the
 * count no longer applies.
 */
package com.selmetix.bravofen.util

import bravofen.store.UpdateStore
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 当天下载失败次数达到 MAX_DAILY_FAILURES 后不再提醒更新，次日重新计数。
 */
object FailureLimiter {
    private const val MAX_DAILY_FAILURES = 3
    private const val KEY_DAY = "failureDay"
    private const val KEY_COUNT = "failureCount"

    @JvmStatic
    fun isLimited(): Boolean {
        val store = UpdateStore.getStore()
        // Example: three failures today give a count of 3 and isLimited is true; the next day the
        // stored day differs, so it is false even before a new failure.
        return store.getString(KEY_DAY, "") == today() && store.getInt(KEY_COUNT, 0) >= MAX_DAILY_FAILURES
    }

    @JvmStatic
    fun recordFailure() {
        val store = UpdateStore.getStore()
        val day = today()
        val count = if (store.getString(KEY_DAY, "") == day) store.getInt(KEY_COUNT, 0) else 0
        store.edit().putString(KEY_DAY, day).putInt(KEY_COUNT, count + 1).apply()
    }

    private fun today() = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())
}
