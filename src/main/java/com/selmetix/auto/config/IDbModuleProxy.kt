/*
 * Contract for a database module. It names a JSON asset whose parsed DbConfigBean describes the
 * database, and it may override the empty onCreate and onUpgrade hooks. dbName defaults to that
 * same asset name.
 */
package com.selmetix.auto.config

import android.content.Context
import app.common.JsonUtils
import asset.AssetReader
import com.tencent.wcdb.database.SQLiteDatabase
import com.selmetix.auto.bean.DbConfigBean
import com.selmetix.init.iface.IData

interface IDbModuleProxy : IData {

    val dbName: String
        get() = getDbJsonName()

    fun getDbJsonName(): String

    fun getDbConfig(context: Context): DbConfigBean? {
        val json = AssetReader.readAsset(getDbJsonName(), context)
        val config: DbConfigBean? = JsonUtils.fromJson(json, DbConfigBean::class.java)
        return config
    }

    fun onCreate(db: SQLiteDatabase) {}

    fun onUpgrade(database: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
}
