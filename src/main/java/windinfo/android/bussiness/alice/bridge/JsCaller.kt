/*
 * Builds script strings with AliceBridge for function calls, native events, legacy commands and
 * menu visibility, and posts them through an Executor to a ScriptSink. Each route ends in
 * runScript, which checks enabled before posting and again inside the posted task. Because of that
 * second check, disable also drops scripts already queued but not yet run. The factory supplies an
 * executor backed by ThreadHelper.runOnUiThread, and errors at every step are logged rather than
 * thrown.
 */
package windinfo.android.bussiness.alice.bridge

import app.common.ThreadHelper
import com.selmetix.log.log1.Logger
import java.util.concurrent.Executor

/**
 * JavaScript 调用执行器。
 *
 * 脚本经 mainThread 派发后交给 target 执行，disable 之后不再执行。
 */
class JsCaller(
    private val target: ScriptSink,
    private val wrapLegacy: Boolean,
    private val mainThread: Executor
) {
    fun interface ScriptSink { fun accept(script: String) }
    /**
     * Volatile so a disable from another thread is seen by tasks running on the executor thread.
     */
    @Volatile private var enabled = true

    /** 调用 Alice JS 函数 */
    fun callFunction(function: String, vararg args: Any?): Boolean {
        try {
            // A null script returns false with nothing posted, and true only means the script was
            // handed to runScript, not that it ran.
            val script = AliceBridge.buildCall(function, *args) ?: return false
            runScript(script)
            return true
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.JsCaller", e)
            return false
        }
    }

    fun disable() {
        try {
            enabled = false
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.JsCaller", e)
        }
    }

    /** 发送 Alice 原生事件 */
    fun notifyEvent(name: String, detail: Any?): Boolean {
        try {
            val script = AliceBridge.buildEventScript(name, detail) ?: return false
            runScript(script)
            return true
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.JsCaller", e)
            return false
        }
    }

    fun runScript(script: String) {
        try {
            // This skips posting at all once disabled.
            if (!enabled) return
            mainThread.execute {
                try {
                    // Checked again because disable may have run between posting and execution.
                    if (enabled) target.accept(script)
                } catch (e: Throwable) {
                    Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.JsCaller", e)
                }
            }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.JsCaller", e)
        }
    }

    fun runCommand(command: String) {
        try {
            // Example: "javascript:foo()" and "foo()" both become "javascript:void(foo())", while
            // without wrapLegacy the command passes through unchanged.
            val script = if (wrapLegacy) {
                "javascript:void(${command.removePrefix("javascript:")})"
            } else command
            runScript(script)
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.JsCaller", e)
        }
    }

    fun setMenuVisible(visible: Boolean) {
        try {
            // Unlike callFunction and notifyEvent, no result is reported back to the caller.
            runScript(AliceBridge.buildMenuVisible(visible))
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.JsCaller", e)
        }
    }

    companion object JsCallerFactory {
        @JvmStatic
        fun create(target: ScriptSink, wrapLegacy: Boolean): JsCaller? = try {
            // Exceptions thrown while posting to the UI thread are logged here, so they never
            // reach runScript.
            JsCaller(target, wrapLegacy, Executor { command ->
                try {
                    ThreadHelper.runOnUiThread(command)
                } catch (e: Throwable) {
                    Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.JsCaller\$Companion", e)
                }
            })
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.JsCaller\$Companion", e)
            // The factory returns null when construction fails, so callers must handle a missing
            // caller.
            null
        }
    }
}
