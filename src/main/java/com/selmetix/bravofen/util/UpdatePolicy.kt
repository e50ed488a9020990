/*
 * Stores the last prompt time for each strategyId; with no entry, last is 0 and the wait counts
 * from time zero. Example: with hours 24, a prompt needs 86,400,000 ms since markPrompted.
 */
package com.selmetix.bravofen.util

import bravofen.store.UpdateStore

/**
 * 同一更新策略在 hours 小时内只提醒一次。
 */
object UpdatePolicy {
    private const val KEY_PROMPTED = "promptedAt_"

    @JvmStatic
    fun canPrompt(strategyId: String, hours: Int): Boolean {
        val last = UpdateStore.getStore().getLong(KEY_PROMPTED + strategyId, 0L)
        return System.currentTimeMillis() - last >= hours * 3_600_000L
    }

    @JvmStatic
    fun markPrompted(strategyId: String) {
        UpdateStore.getStore().edit().putLong(KEY_PROMPTED + strategyId, System.currentTimeMillis()).apply()
    }
}
