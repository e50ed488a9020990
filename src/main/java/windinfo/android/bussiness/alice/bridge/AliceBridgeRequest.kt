package windinfo.android.bussiness.alice.bridge

import alice.h5.AliceHostWhitelist
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.parser.Feature
import com.selmetix.log.log1.Logger

/**
 * Alice 承载接入层桥接入参解析工具。
 *
 * 入参为“页面 URL + jsonParam”，依次校验：
 *
 *  1. 调用方页面是否在 Alice 白名单；
 *  2. jsonParam 非空且不超长；
 *  3. 能解析为 JSON 对象。
 *
 * 任一不过都经 reject 回调失败原因并返回 null。
 */
object AliceBridgeRequest {
    private const val BRIDGE_MAX_PARAM_LENGTH = 8192

    /**
     * 解析 jsonParam，校验失败时回调 [reject] 并返回 null。
     *
     * @param pageUrl 调用方页面 URL；非白名单页面会被拦截。
     * @param jsonParam JS 端传入的 JSON 字符串。
     * @param maxLength jsonParam 允许的最大长度。
     * @param reject 校验失败时接收失败原因。
     */
    fun parseRequest(
        pageUrl: String?,
        jsonParam: String?,
        maxLength: Int = BRIDGE_MAX_PARAM_LENGTH,
        reject: (String) -> Unit,
    ): JSONObject? = runCatching {
        // Checks run cheapest first: whitelist, then length, then parsing. A rejected page or
        // oversized input is never parsed.
        if (!AliceHostWhitelist.isAliceUrl(pageUrl)) {
            reject("页面不在 Alice 白名单")
            return null
        }
        // Length counts UTF-16 chars. Exactly maxLength (8192 by default) passes.
        if (jsonParam.isNullOrEmpty() || jsonParam.length > maxLength) {
            reject("参数为空或过长")
            return null
        }
        try {
            // parseObject returns null for input such as "null", which is rejected like a parse
            // failure. DisableSpecialKeyDetect turns off fastjson's special-key handling.
            JSON.parseObject(jsonParam, Feature.DisableSpecialKeyDetect).also {
                if (it == null) reject("参数不是 JSON 对象")
            }
        } catch (e: Exception) {
            reject("参数不是 JSON 对象")
            null
        }
    }.getOrElse { e ->
        Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.AliceBridgeRequest", e)
        null
    }
}
