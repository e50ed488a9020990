package app.jump

import android.content.Context
import android.os.Bundle
import callback.Callback1
import com.alibaba.fastjson.JSON
import com.selmetix.log.log1.Logger

/**
 * 功能跳转：功能串是功能号，或 JSON（module、function、param）。跳转按功能号路由，参数与附加
 * 数据随路由带上。
 */
object FunctionJumper {
    /**
     * (module, function id, param) of a JSON function string; null when it names no function.
     * The operate form {"operate":…,"data":{"functionid":…,…}} gives (operate, functionid, data).
     */
    @JvmStatic
    fun parseFunctionStr(json: String): Triple<String, String, String>? = try {
        val obj = JSON.parseObject(json)
        val operate = obj?.getString("operate")
        val data = if (operate != null) obj.getJSONObject("data") else null
        val function = if (operate != null) data?.getString("functionid") else obj?.getString("function") ?: obj?.getString("funcId")
        if (function.isNullOrEmpty()) null
        else if (operate != null) Triple(operate, function, data.toString())
        else Triple(obj.getString("module") ?: "pagejump", function, obj.getString("param") ?: "")
    } catch (e: Exception) {
        null
    }

    /**
     * (operate, function id, param) of a function jump as links and pushes carry it: a push tag
     * (FunctionID…, FUNCTION:json, FUNCTION64:base64), a JSON function string, or a bare id.
     */
    @JvmStatic
    fun parseFunctionJump(functionJump: String): Triple<String, String, String> =
        PushJumpHandler.parseFunctionTag(functionJump)
            ?: (if (functionJump.trimStart().startsWith("{")) parseFunctionStr(functionJump) else null)
            ?: Triple("pagejump", functionJump.trim(), "")

    /**
     * Opens the function a function string names.
     */
    @JvmStatic
    fun jumpToFunction(context: Context?, functionStr: String?): Boolean =
        jumpByFunctionStrWithCallback(context, functionStr, "other", Callback1 { })

    @JvmStatic
    fun jumpToFunction(context: Context?, functionId: String, param: String, extras: Bundle) {
        RouteJumper.functionRoute(functionId, Callback1 { postcard ->
            postcard.with(extras)
            postcard.withString("data", param)
        }).withOpenType(extras.getString("jumpFrom") ?: "other").navigate(context)
    }

    @JvmStatic
    fun jumpByFunctionStr(context: Context?, functionStr: String?): Boolean =
        jumpByFunctionStrFrom(context, functionStr, "other")

    @JvmStatic
    fun jumpByFunctionStrFrom(context: Context?, functionStr: String?, jumpFrom: String): Boolean =
        jumpByFunctionStrWithCallback(context, functionStr, jumpFrom, Callback1 { })

    /**
     * Opens the function with extras carrying jumpFrom, which func may add to first; false when
     * the string names no function.
     */
    @JvmStatic
    fun jumpByFunctionStrWithCallback(context: Context?, functionStr: String?, jumpFrom: String, func: Callback1<Bundle>): Boolean {
        if (functionStr.isNullOrBlank()) {
            return false
        }
        val function = if (functionStr.trimStart().startsWith("{")) parseFunctionStr(functionStr)
        else Triple("pagejump", functionStr.trim(), "")
        if (function == null) {
            Logger.getInstance().writeLog("jump", "no function in $functionStr")
            return false
        }
        val extras = Bundle()
        extras.putString("jumpFrom", jumpFrom)
        func.fun1(extras)
        jumpToFunction(context, function.second, function.third, extras)
        return true
    }
}
