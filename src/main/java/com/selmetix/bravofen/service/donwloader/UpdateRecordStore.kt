/*
 * Stores one UpdateSubmitRecord as fastjson text under a single key, so each save replaces the
 * previous one.
 */
package com.selmetix.bravofen.service.donwloader

import bravofen.store.UpdateStore
import com.alibaba.fastjson.JSON
import com.selmetix.bravofen.service.donwloader.model.UpdateSubmitRecord

/**
 * 待提交的更新记录，只保留最新一条。
 */
object UpdateRecordStore {
    private const val KEY_RECORD = "submitRecord"

    @JvmStatic
    fun save(record: UpdateSubmitRecord) {
        UpdateStore.getStore().edit().putString(KEY_RECORD, JSON.toJSONString(record)).apply()
    }

    /**
     * Yields null when nothing is stored or the text fails to parse, instead of throwing.
     */
    @JvmStatic
    fun latest(): UpdateSubmitRecord? = UpdateStore.getStore().getString(KEY_RECORD, null)
        ?.let { runCatching { JSON.parseObject(it, UpdateSubmitRecord::class.java) }.getOrNull() }

    /** 提交成功后清除 */
    @JvmStatic
    fun clear() {
        UpdateStore.getStore().edit().remove(KEY_RECORD).apply()
    }
}
