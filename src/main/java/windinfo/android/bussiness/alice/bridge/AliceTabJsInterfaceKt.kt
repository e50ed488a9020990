@file:JvmName("AliceTabJsInterfaceKt")

package windinfo.android.bussiness.alice.bridge

import android.os.Handler
import android.os.Looper
import com.selmetix.log.log1.Logger
import com.selmetix.shell.handler.ReactHandler
import app.common.ThreadHelper

private val mainHandler by lazy {
    try {
        Handler(Looper.getMainLooper())
    } catch (e: Throwable) {
        Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.AliceTabJsInterfaceKt", e)
        null
    }
}

/**
 * Does nothing when the receiver is null. A null jsonData is sent as an empty string. Extras are
 * added afterwards, so an extra named "jsonData" replaces it.
 */
fun ReactHandler?.dispatch(
    action: String,
    jsonData: String?,
    extras: Map<String, String>,
    urgent: Boolean,
) {
    val handler = this ?: return
    try {
        val params = hashMapOf<String, String?>("jsonData" to jsonData.orEmpty())
        params.putAll(extras)
        val task = Runnable {
            // Failures inside the action are logged here, so they do not surface on the main
            // thread.
            try {
                handler.execute(action, params)
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.AliceTabJsInterfaceKt", e)
            }
        }
        // urgent actions jump ahead of everything already queued on the main thread
        if (urgent) mainHandlerOrNull()!!.postAtFrontOfQueue(task) else ThreadHelper.runOnUiThread(task)
    } catch (e: Throwable) {
        Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.AliceTabJsInterfaceKt", e)
    }
}

private fun mainHandlerOrNull(): Handler? =
    try {
        mainHandler
    } catch (e: Throwable) {
        Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.AliceTabJsInterfaceKt", e)
        null
    }
