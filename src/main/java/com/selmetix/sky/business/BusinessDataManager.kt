/*
 * Keeps an in-memory copy of the local code and category tables, keyed by security code. process
 * queues the load on a CPU thread and returns at once, so the maps fill later, from that thread.
 */
package com.selmetix.sky.business

import app.common.ThreadHelper
import com.j256.ormlite.dao.DaoManager
import com.selmetix.db.CommDao
import com.selmetix.log.log1.Logger
import com.selmetix.sky.business.model.CategoryData
import com.selmetix.sky.business.model.WindcodeData
import java.util.concurrent.ConcurrentHashMap

/**
 * 证券代码的业务数据：启动时在后台把本地库里的代码表（名称、证券类型）和分类表读进内存。
 */
class BusinessDataManager private constructor() {
    private val codes = ConcurrentHashMap<String, WindcodeData>()
    private val categories = ConcurrentHashMap<String, Int>()

    /**
     * Loads both tables on a CPU thread; a database that cannot be read leaves them empty.
     */
    fun process() {
        ThreadHelper.runOnCpu {
            try {
                val source = CommDao.getInstance().helper.connectionSource
                // Calling process again overwrites entries by code but never removes codes that
                // have left the table.
                DaoManager.createDao(source, WindcodeData::class.java).queryForAll().forEach { codes[it.windCode] = it }
                DaoManager.createDao(source, CategoryData::class.java).queryForAll().forEach { categories[it.windCode] = it.category }
                Logger.getInstance().writeLog(TAG, "loaded ${codes.size} codes, ${categories.size} categories")
            } catch (e: Exception) {
                Logger.getInstance().saveThrowableLog(TAG, e)
            }
        }
    }

    companion object {
        private const val TAG = "BusinessDataManager"
        private val INSTANCE = BusinessDataManager()

        fun getInstance(): BusinessDataManager = INSTANCE
    }
}
