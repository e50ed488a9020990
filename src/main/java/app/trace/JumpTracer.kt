package app.trace

import android.content.Intent
import android.os.Bundle
import com.selmetix.log.log1.Logger

/**
 * 跳转链路日志：启动页、推送、微信与主页之间的每一步都写进 "jumpTrace" 日志，
 * 用 tag 标出所在的步骤。
 */
object JumpTracer {
    private const val LOG_TAG = "jumpTrace"

    @JvmStatic
    fun log(tag: String, message: String?) {
        Logger.getInstance().writeLog(LOG_TAG, "$tag | $message")
    }

    /**
     * Writes the intent's action, data, flags, component and extras. A null intent is written as
     * "intent=null".
     */
    @JvmStatic
    fun logIntent(tag: String, intent: Intent?) {
        log(tag, if (intent == null) "intent=null" else describeIntent(intent))
    }

    @JvmStatic
    fun describeIntent(intent: Intent?): String {
        if (intent == null) return "null"
        return "action=${intent.action}, data=${intent.dataString}, flags=0x${Integer.toHexString(intent.flags)}" +
            ", component=${intent.component?.className}, extras=${bundleToString(intent.extras)}"
    }

    /**
     * {key=value, ...} in the bundle's key order; nested bundles are written the same way. A
     * value that cannot be read (an unknown Parcelable class) is written as "?".
     */
    @JvmStatic
    fun bundleToString(bundle: Bundle?): String {
        if (bundle == null) {
            return "null"
        }
        val keys = try {
            bundle.keySet().toList()
        } catch (e: Exception) {
            return "{?}"
        }
        return keys.joinToString(", ", "{", "}") { key ->
            val value = try {
                @Suppress("DEPRECATION")
                bundle.get(key)
            } catch (e: Exception) {
                "?"
            }
            "$key=" + if (value is Bundle) bundleToString(value) else value?.toString()
        }
    }
}
