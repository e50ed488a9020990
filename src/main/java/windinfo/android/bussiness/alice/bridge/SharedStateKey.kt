/*
 * Joins module and key with an underscore: module "a" and key "b" give "a_b". Returns null only on
 * failure.
 */
package windinfo.android.bussiness.alice.bridge

import com.selmetix.log.log1.Logger

internal object SharedStateKey {

    @JvmStatic
    fun build(module: String, key: String): String? =
        try {
            "${module}_$key"
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.SharedStateKey", e)
            null
        }
}
