/*
 * Builds javascript: strings that either call a window function or dispatch a CustomEvent on
 * window. Every value is written as a JSON literal through toJson. buildCall and buildEventScript
 * catch any failure, log it and return null, so callers must handle a null script.
 */
package windinfo.android.bussiness.alice.bridge

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.serializer.SerializerFeature
import com.selmetix.log.log1.Logger

/**
 * 原生 -> Alice H5 的脚本拼装。
 *
 * 产出的脚本都带 `javascript:` 前缀，可直接交给 WebView.loadUrl；参数一律按 JSON 字面量写入。
 */
object AliceBridge {

    /**
     * Matches a single name only. Example: "window.a.b" and "a.b" are rejected, while "_cb1"
     * passes.
     */
    private val IDENTIFIER = Regex("[A-Za-z_$][A-Za-z0-9_$]*")

    /** 是否为合法的 JS 标识符（只允许单个名字，不含点号）。 */
    fun isValidIdentifier(name: String?): Boolean = try {
        name != null && IDENTIFIER.matches(name)
    } catch (e: Throwable) {
        Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.AliceBridge", e)
        false
    }

    /**
     * 调用 `window.<function>(args...)`；页面没有该函数时什么也不做。
     * 函数名不是合法标识符时返回 null。
     */
    fun buildCall(function: String, vararg args: Any?): String? = try {
        if (!isValidIdentifier(function)) {
            null
        } else {
            // Example: buildCall("f", 1, "x") gives javascript:void(typeof
            // window.f==='function'&&window.f(1,"x")).
            val arguments = args.joinToString(",") { toJson(it) }
            "javascript:void(typeof window.$function==='function'&&window.$function($arguments))"
        }
    } catch (e: Throwable) {
        Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.AliceBridge", e)
        null
    }

    /** 在 window 上派发 `CustomEvent(name, {detail})`；事件名为空时返回 null。 */
    fun buildEventScript(name: String, detail: Any?): String? = try {
        // A name made only of whitespace, such as "  ", also yields null.
        if (name.isBlank()) {
            null
        } else {
            "javascript:void(window.dispatchEvent(new CustomEvent(${toJson(name)},{detail:${toJson(detail)}})))"
        }
    } catch (e: Throwable) {
        Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.AliceBridge", e)
        null
    }

    /** 通知页面其菜单（所在页面）是否可见。 */
    fun buildMenuVisible(visible: Boolean): String =
        "javascript:void(window.dispatchEvent(new CustomEvent('alice:menu-visibility-changed',{detail:{visible:$visible}})))"

    /**
     * JSON 字面量，可直接写进脚本。U+2028/U+2029 在 JSON 里合法，但在旧的 JS 引擎里是换行，所以转义。
     */
    fun toJson(value: Any?): String =
        JSON.toJSONString(value, SerializerFeature.DisableCircularReferenceDetect)
            .replace("\u2028", "\\u2028")
            .replace("\u2029", "\\u2029")
}
