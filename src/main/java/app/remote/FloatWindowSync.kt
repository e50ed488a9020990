/*
 * Moves floating-window state between peers as JSON. The local side reads the PopWindowManager
 * float map plus FloatLayoutView's shared topMargin and isRight, serialising them either as a
 * wrapper object or as a three-parameter sync request. The receiving side rebuilds FloatV objects,
 * writes them and the layout values back, then toggles the view on the UI thread. Every path does
 * nothing, or yields "" or an empty request, when the pop-window service is not a
 * PopWindowManager.
 */
package app.remote

import app.common.JsonUtils as ResponseFormatter
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.ThreadUtils
import com.selmetix.base.config.appelt.AppeltFloating
import com.selmetix.base.config.popserver.FloatLayoutView
import com.selmetix.base.config.popserver.PopWindowManager
import com.selmetix.base.config.popserver.model.NewsFloatingV
import com.selmetix.interfaces.popwindow.FloatV
import com.selmetix.interfaces.popwindow.IPopWindService
import com.selmetix.process.data.RemoteRequest
import app.common.JsonUtils
import core.AppHolder
import web.data.FloatingWindowWrapper

/**
 * 浮窗信息的序列化与同步
 */
object FloatWindowSync {

    /**
     * MESSENGER and VOICE entries are skipped, NEWS builds a NewsFloatingV, and APP or any other
     * type builds an AppeltFloating. Entries are keyed by floatId in parse order, so a repeated id
     * keeps the last entry.
     */
    private fun parseFloatViews(data: String): Map<String, FloatV> {
        val result = JsonUtils.parseList(data, JSONObject::class.java)
        val map = LinkedHashMap<String, FloatV>()
        if (result != null && result.isNotEmpty()) {
            for (json in result) {
                val floatType: String = json.getString("floatType")
                val floatV: FloatV = when (floatType) {
                    "MESSENGER", "VOICE" -> {
                        continue
                    }
                    "NEWS" -> {
                        NewsFloatingV()
                    }
                    "APP" -> {
                        AppeltFloating()
                    }
                    else -> {
                        AppeltFloating()
                    }
                }.toObject(json)
                map[floatV.floatId] = floatV
            }
        }
        return map
    }

    /**
     * A null or empty map yields "", not "[]".
     */
    private fun serializeFloatViews(data: Map<String, FloatV>?): String {
        if (data != null && data.isNotEmpty()) {
            val result = mutableListOf<Any?>()
            data.values.forEach {
                result.add(it.toJSON())
            }
            return JsonUtils.toJson(result) ?: ""
        }
        return ""
    }

    /**
     * 应用对等端的浮窗对象
     */
    fun applyFloatState(cache: FloatingWindowWrapper) {
        val popWindowService = AppHolder.getService(IPopWindService::class.java)
        if (popWindowService is PopWindowManager) {
            // The map and layout values are written first so the toggle posted below sees the new
            // state.
            popWindowService.setFloatVMap(parseFloatViews(cache.data))
            FloatLayoutView.topMargin = cache.topMargin
            FloatLayoutView.isRight = cache.isRight
            ThreadUtils.runOnUiThread {
                toggleFloatView(popWindowService)
            }
        }
    }

    fun toggleFloatView(service: IPopWindService) {
        (service as PopWindowManager).showHideFloatView()
    }

    /**
     * The three parameters are topMargin, isRight and the serialised map, in the order
     * syncFloatState reads them.
     */
    fun buildSyncRequest(): RemoteRequest {
        val popWindowService = AppHolder.getService(IPopWindService::class.java)
        val topMargin = FloatLayoutView.topMargin
        val isRight = FloatLayoutView.isRight
        if (popWindowService is PopWindowManager) {
            val floatVMap = popWindowService.getFloatVMap()
            return RemoteRequest(
                "reqSyncFloatStatus", "$topMargin", "$isRight",
                serializeFloatViews(floatVMap)
            )
        }
        return RemoteRequest()
    }

    /**
     * The output is the FloatingWindowWrapper JSON that restoreFloatState parses back.
     */
    fun serializeFloatState(): String {
        val popWindowService = AppHolder.getService(IPopWindService::class.java)
        val topMargin = FloatLayoutView.topMargin
        val isRight = FloatLayoutView.isRight
        if (popWindowService is PopWindowManager) {
            val floatVMap = popWindowService.getFloatVMap()
            return ResponseFormatter.toJson(
                FloatingWindowWrapper(
                    topMargin, isRight,
                    serializeFloatViews(floatVMap)
                )
            ) ?: ""
        }
        return ""
    }

    fun restoreFloatState(resultStr: String) {
        val cache = ResponseFormatter.fromJson(resultStr, FloatingWindowWrapper::class.java)
        cache?.let {
            applyFloatState(it)
        }
    }

    fun syncFloatState(request: RemoteRequest) {
        // Exactly three parameters are required. A null element defaults to -1, true or "", so
        // ["120", null, "[]"] gives margin 120, right side, and an empty list.
        if (request.requestParams == null || request.requestParams!!.size != 3) {
            return
        }
        val cache = FloatingWindowWrapper(
            request.requestParams!![0]?.toInt() ?: -1,
            request.requestParams!![1]?.toBoolean() ?: true,
            request.requestParams!![2] ?: ""
        )
        applyFloatState(cache)
    }

}
