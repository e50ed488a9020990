/*
 * Reads an asset file and parses it with Gson into a list of FilterItem. A null, empty or
 * unparseable file gives an empty list, and null comes back only for a Throwable that the inner
 * catch does not handle, which is logged.
 */
package ui.filterview.utils

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ResourceUtils
import com.google.gson.reflect.TypeToken
import com.selmetix.log.log1.LogHelper
import com.selmetix.log.log1.Logger
import app.common.CollectionUtils
import ui.filterview.data.FilterItem

object FilterConfigParser {

    fun parserConfig(configFileName: String): List<FilterItem>? = try {
        val json = ResourceUtils.readAssets2String(configFileName)
        // True for a null json as well as an empty one.
        if (json?.isEmpty() != false) {
            LogHelper.e("Filter", "Filter config json is empty")
            arrayListOf()
        } else {
            try {
                val type = object : TypeToken<List<FilterItem>>() {}
                val ans = GsonUtils.fromJson<List<FilterItem>>(json, type.type)
                if (CollectionUtils.isCollectionEmpty(ans)) {
                    LogHelper.e("Filter", "筛选组件配置为空")
                }
                // A null parse result throws here, and the catch below turns it into an empty
                // list.
                ans!!
            } catch (e: Exception) {
                LogHelper.e("Filter", e, "筛选组件配置文件解析异常")
                arrayListOf<FilterItem>()
            }
        }
    } catch (t: Throwable) {
        Logger.getInstance().tryCatchLog("ui.filterview.utils.FilterConfigParser", t)
        null
    }

}
