/*
 * Persists each user's menu configuration as one JSON string in SharedPreferences under orderKey,
 * and anonymous users share a single key. loadSession returns null for a missing, unreadable,
 * other-schema or invalid entry. saveSession refuses orders the validator rejects and writes
 * synchronously. The companion builds an AliceMenuRepository from this store, a given remote
 * source and its logMessage function.
 */
package windinfo.android.bussiness.alice.tab

import android.content.SharedPreferences
import com.selmetix.log.log1.Logger
import app.common.PrefsHelper

class SharedPreferencesAliceMenuStore(
    private val preferences: SharedPreferences
) : SessionStore {
    override fun loadSession(userId: String?): AliceMenuConfig? {
        try {
            // A missing key yields an empty string, which is treated as no saved session.
            val raw = preferences.getString(orderKey(userId), "").orEmpty()
            if (raw.isEmpty()) return null
            return try {
                val root = org.json.JSONObject(raw)
                // An entry without schemaVersion counts as version 1; any other version is
                // discarded.
                if (root.optInt("schemaVersion", 1) != 1) return null
                val rawOrder = root.optJSONArray("order") ?: return null
                // A number or null element rejects the whole entry instead of being coerced by
                // optString below.
                for (index in 0 until rawOrder.length()) {
                    if (rawOrder.opt(index) !is String) return null
                }
                val order = List(rawOrder.length()) { rawOrder.optString(it) }
                    .let(AliceMenuOrderValidator::validateOrder) ?: return null
                // source is always set to "local", whatever source was stored.
                AliceMenuConfig(
                    order = order,
                    updatedAt = root.optLong("updatedAt", 0),
                    source = "local",
                    // 未记录 pendingSync 时，来源为 h5 的配置视为待同步；匿名用户从不同步
                    pendingSync = root.optBoolean("pendingSync", root.optString("source") == "h5") &&
                        userId != null
                )
            } catch (exception: Exception) {
                Logger.getInstance()
                    .writeLog("AliceMenuConfig", "菜单缓存解析失败，回退默认 | error=${exception.message}")
                null
            }
        } catch (exception: Throwable) {
            Logger.getInstance()
                .tryCatchLog("windinfo.android.bussiness.alice.tab.SharedPreferencesAliceMenuStore", exception)
            return null
        }
    }
    override fun saveSession(userId: String?, config: AliceMenuConfig): Boolean {
        try {
            // An invalid order returns false and leaves the stored entry unchanged.
            val validatedOrder = AliceMenuOrderValidator.validateOrder(config.order) ?: return false
            val root = org.json.JSONObject().apply {
                put("schemaVersion", config.schemaVersion)
                put("updatedAt", config.updatedAt)
                put("source", config.source)
                put("pendingSync", config.pendingSync)
                put("order", org.json.JSONArray(validatedOrder))
            }
            // commit blocks until the write finishes and returns whether it succeeded, which
            // becomes this method's result.
            return preferences.edit().putString(orderKey(userId), root.toString()).commit()
        } catch (exception: Throwable) {
            Logger.getInstance()
                .tryCatchLog("windinfo.android.bussiness.alice.tab.SharedPreferencesAliceMenuStore", exception)
            return false
        }
    }
    /**
     * For example, userId "42" gives "alice.menu.order.42" and null gives
     * "alice.menu.order.anonymous".
     */
    fun orderKey(userId: String?): String = "alice.menu.order.${userId ?: "anonymous"}"
    companion object {
        /**
         * The message is always written under one tag, and the throwable is saved under a second
         * tag only when it is non-null.
         */
        fun logMessage(message: String, throwable: Throwable?) {
            try {
                Logger.getInstance().writeLog("AliceTabBridge", message)
                if (throwable != null) {
                    Logger.getInstance().saveThrowableLog("AliceMenuConfig", throwable)
                }
            } catch (exception: Throwable) {
                Logger.getInstance().tryCatchLog(
                    "windinfo.android.bussiness.alice.tab.SharedPreferencesAliceMenuStore\$Companion",
                    exception
                )
            }
        }

        /**
         * The store reads from the preferences that PrefsHelper provides.
         */
        fun createRepository(remote: AliceMenuRemoteDataSource): AliceMenuRepository {
            return AliceMenuRepository(
                store = SharedPreferencesAliceMenuStore(PrefsHelper.getInstance().getPrefs()),
                remote = remote,
                log = ::logMessage
            )
        }
    }
}
