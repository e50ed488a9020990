/*
 * Serves debug switches and values from JSON files in the app's external files directory, parsing
 * each file name only once and caching the result, so edits to a file take effect only in a new
 * process.
 */
package app.common

import app.context.AppContextHolder
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.selmetix.log.log1.Logger
import java.io.File

/**
 * 调试用的系统属性：应用外部文件目录下的 JSON 文件（如 SystemProps.json）里的开关与取值，
 * 不用重新打包就能改；没有文件或没有该项时用默认值。另存少量运行时写入的字符串。
 */
object SystemPropsStore {
    private val files = HashMap<String, JSONObject>()
    private val strings = HashMap<String, String>()

    @Synchronized
    private fun props(fileName: String): JSONObject = files.getOrPut(fileName) {
        try {
            val dir = AppContextHolder.application.getExternalFilesDir(null)
            val file = if (dir == null) null else File(dir, fileName)
            // A missing directory, missing file, null parse result or any read or parse exception
            // gives an empty object, which is cached too and makes every lookup in that file fall
            // back to its default.
            if (file != null && file.isFile) JSON.parseObject(file.readText()) ?: JSONObject() else JSONObject()
        } catch (e: Exception) {
            Logger.getInstance().saveThrowableLog("SystemPropsStore", e)
            JSONObject()
        }
    }

    fun getSystemBoolean(fileName: String, tag: String, defaultValue: Boolean): Boolean =
        props(fileName).getBoolean(tag) ?: defaultValue

    /**
     * The value under tag converted to type, or defaultValue when absent or not convertible.
     */
    fun <T> getSystemValue(fileName: String, tag: String, type: Class<T>, defaultValue: T): T =
        try {
            props(fileName).getObject(tag, type) ?: defaultValue
        } catch (e: Exception) {
            defaultValue
        }

    @Synchronized
    fun putString(key: String, value: String) {
        strings[key] = value
    }
}
