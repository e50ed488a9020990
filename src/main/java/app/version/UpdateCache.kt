/*
 * Turns the latest update list into JSON with fastjson and stores it in UpdateStore's shared
 * preferences under one key, replacing the previous list.
 */
package app.version

import bravofen.store.UpdateStore
import com.alibaba.fastjson.JSON
import com.selmetix.bravofen.service.wrapper.UpdateInfoWrapper

/**
 * 最近一次查询到的更新列表。
 */
object UpdateCache {
    private const val KEY_UPDATES = "lastUpdates"

    @JvmStatic
    fun save(updates: List<UpdateInfoWrapper>) {
        UpdateStore.getStore().edit().putString(KEY_UPDATES, JSON.toJSONString(updates)).apply()
    }
}
