/*
 * Turns a raw menu command string into navigation to IndexActivity. routeFunction filters and
 * rewrites a JSON payload for one accepted function id, then hands it to route. route checks the
 * string and posts dispatchCommand to the main looper. dispatchCommand either passes the string to
 * an IndexActivity context or starts IndexActivity with the string as an intent extra. Each entry
 * point logs and swallows exceptions, returning false where it returns a result.
 */
package windinfo.android.bussiness.alice.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.parser.Feature
import com.selmetix.log.log1.Logger
import windinfo.android.bussiness.alice.IndexActivity

object AliceNativeMenuRouter {

    @JvmStatic
    fun route(context: Context, raw: String): Boolean {
        try {
            if (AliceMenuCommand.parse(raw) == null) {
                return false
            }
            // Dispatch is deferred to the main thread, so true only means the command parsed and
            // was queued, not that it reached the activity.
            Handler(Looper.getMainLooper()).post {
                dispatchCommand(context, raw)
            }
            return true
        } catch (ignore: Throwable) {
            Logger.getInstance().tryCatchLog(TAG, ignore)
            return false
        }
    }

    private fun dispatchCommand(context: Context, raw: String) {
        try {
            if (context is IndexActivity) {
                context.handleMenuCommand(raw)
                return
            }
            // A finishing or destroyed activity is dropped silently instead of being used to start
            // another one.
            if (context is Activity && (context.isFinishing || context.isDestroyed)) {
                return
            }
            val intent = Intent(context, IndexActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // Starting an activity from a non-Activity context, such as the application context,
            // requires NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("alice.native.menuCommand", raw)
            context.startActivity(intent)
        } catch (ignore: Throwable) {
            Logger.getInstance().tryCatchLog(TAG, ignore)
        }
    }

    @JvmStatic
    fun routeFunction(context: Context, functionId: String, raw: String?): Boolean {
        try {
            // Only one function id is accepted, and payloads longer than 32 * 1024 = 32768
            // characters are refused before parsing.
            if (functionId != "922604720119" || raw == null || raw.length > 32 * 1024) {
                return false
            }
            if (!AliceAssistantRequest.isSafeJson(raw)) {
                return false
            }
            val json = runCatching {
                JSON.parseObject(raw, Feature.DisableSpecialKeyDetect)
            }.getOrNull() ?: return false
            // A string presentType of "1" or "2" or any keyword blocks native routing, and
            // contentType must be missing or the string "4".
            val canUseNative = json["keyword"] == null &&
                json["presentType"] !in setOf("1", "2") &&
                (json["contentType"] == null || json["contentType"] == "4")
            if (!canUseNative) {
                return false
            }
            if ((json["mainUrl"] as? String).isNullOrBlank()) {
                return false
            }
            // The payload is re-serialized with tag overwritten, so route parses the modified text
            // rather than the caller's original.
            json["tag"] = "210"
            return route(context, json.toJSONString())
        } catch (ignore: Throwable) {
            Logger.getInstance().tryCatchLog(TAG, ignore)
            return false
        }
    }

    private val TAG = AliceNativeMenuRouter::class.java.name
}
