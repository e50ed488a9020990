/*
 * Asks the account service whether a phone number belongs to an enterprise account, and caches the
 * answer in SharedPreferences under keys that start with the service origin.
 * checkEnterpriseAccount normalizes the number, resolves the base URL, takes a new request id and
 * calls queryEnterpriseAccount. That call's QueryCallback turns the HTTP outcome into true, false
 * or null and passes it on the UI thread to saveEnterpriseFlag. Because of the shared request
 * counter, only the most recently started check may write. isEnterpriseAccount later reads the
 * stored masked phone and flag back.
 */
package windinfo.android.bussiness.login

import android.content.Context
import android.content.SharedPreferences
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ThreadUtils
import com.selmetix.log.log1.Logger
import core.AppHolder
import com.selmetix.sky.ServerConfig2
import env.ServerEnvironment
import java.io.IOException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

object EnterpriseAccountQuery {
    /**
     * Incremented once per started check; a result is stored only if its id still equals the
     * current value, so an older reply that arrives late cannot overwrite a newer one.
     */
    private val requestCounter = AtomicLong()
    /**
     * Shared by every query; redirects are not followed, so a 3xx reply is not successful and
     * counts as no answer (null).
     */
    private val httpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(12, TimeUnit.SECONDS)
        .readTimeout(12, TimeUnit.SECONDS)
        .callTimeout(15, TimeUnit.SECONDS)
        .followRedirects(false)
        .followSslRedirects(false)
        .build()

    fun saveEnterpriseFlag(id: Long, origin: String?, phone: String, enterprise: Boolean?) {
        try {
            // A null answer (network failure, error status or unreadable reply) leaves the stored
            // values unchanged.
            if (enterprise == null || id != requestCounter.get()) {
                return
            }
            // Both keys start with the origin, so each environment keeps its own entry; the stored
            // phone is the masked form, which isEnterpriseAccount compares against.
            getAccountPrefs()?.edit()
                ?.putString("$origin.phone", phone)
                ?.putBoolean("$origin.enterprise", enterprise)
                ?.apply()
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog(EnterpriseAccountQuery::class.java.name, t)
        }
    }

    fun getAccountPrefs(): SharedPreferences? = try {
            AppHolder.app.getSharedPreferences("alice_login_account", Context.MODE_PRIVATE)
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog(EnterpriseAccountQuery::class.java.name, t)
            null
        }

    /**
     * True only when a masked phone is given, it equals the phone stored for this origin, and the
     * stored flag is true; anything missing reads as false.
     */
    fun isEnterpriseAccount(origin: String, maskedPhone: String?): Boolean = try {
        maskedPhone != null &&
            getAccountPrefs()?.getString("$origin.phone", null) == maskedPhone &&
            getAccountPrefs()?.getBoolean("$origin.enterprise", false) == true
    } catch (t: Throwable) {
        Logger.getInstance().tryCatchLog(EnterpriseAccountQuery::class.java.name, t)
        false
    }

    /**
     * The system property wins; otherwise the host is picked from ServerEnvironment.current(), and
     * null is returned only if resolving throws.
     */
    fun getBaseUrl(): String? = try {
            // A run points the account service elsewhere, e.g. at this machine: -Dalice.url.ACCOUNT_SERVICE=http://127.0.0.1:<port>
            System.getProperty(ServerConfig2.OVERRIDE_PREFIX + "ACCOUNT_SERVICE") ?: when (ServerEnvironment.current()) {
                1 -> "https://service-staging.example"
                4 -> "https://service-preview.example"
                else -> "https://service.example"
            }
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog(EnterpriseAccountQuery::class.java.name, t)
            null
        }

    /**
     * Posts {"phone": phone} as JSON to the enterprise-account exists path under origin and
     * enqueues it asynchronously; returns the Call, or null if building or enqueueing throws.
     */
    fun queryEnterpriseAccount(origin: String?, phone: String, callback: (Boolean?) -> Unit): Call? = try {
            httpClient.newCall(
                Request.Builder()
                    .url("$origin/aggregation/user/api/v1/user/p/enterprise-account/exists")
                    .header("Accept", "application/json")
                    .post(JSON.toJSONString(mapOf("phone" to phone)).toRequestBody("application/json; charset=utf-8".toMediaType()))
                    .build(),
            ).apply { enqueue(QueryCallback(callback)) }
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog(EnterpriseAccountQuery::class.java.name, t)
            null
        }

    /**
     * 查询手机号是否为企业账户，并缓存结果
     * @param phone 手机号
     */
    fun checkEnterpriseAccount(phone: String?) {
        try {
            // The masked value from LoginAccountType is what gets cached, while the normalized
            // number is what is sent; no masked form means no query.
            val maskedPhone = LoginAccountType.fromPhone(phone) ?: return
            val normalizedPhone = phone?.trim()?.removePrefix("+86")?.removePrefix("0086") ?: return
            // Only an 11-digit number starting with 1 after trimming and dropping a +86 or 0086
            // prefix is queried, e.g. "+8613812345678" becomes "13812345678" and passes, while
            // "12345" returns without a request.
            if (!Regex("1[0-9]{10}").matches(normalizedPhone)) {
                return
            }
            val origin = getBaseUrl()
            // Taken before the call so the callback captures this id and origin; any later check
            // increments the counter and makes this result stale.
            val id = requestCounter.incrementAndGet()
            queryEnterpriseAccount(origin, normalizedPhone) { enterprise ->
                saveEnterpriseFlag(id, origin, maskedPhone, enterprise)
            }
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog(EnterpriseAccountQuery::class.java.name, t)
        }
    }

    private class QueryCallback(
        private val callback: (Boolean?) -> Unit,
    ) : Callback {

        /**
         * A network failure reports null rather than false, so the cached flag is kept.
         */
        override fun onFailure(call: Call, e: IOException) = notifyResult(null)

        override fun onResponse(call: Call, response: Response) {
            try {
                // A non-2xx status or an IOException while reading the body also yields null;
                // otherwise LoginAccountType.parseResult decides, with a missing body parsed as
                // empty text.
                val enterprise = try {
                    response.use {
                        if (it.isSuccessful) {
                            LoginAccountType.parseResult(it.body?.string().orEmpty())
                        } else {
                            null
                        }
                    }
                } catch (e: IOException) {
                    null
                }
                notifyResult(enterprise)
            } catch (t: Throwable) {
                Logger.getInstance().tryCatchLog("windinfo.android.bussiness.login.EnterpriseAccountQuery\$query\$1\$1", t)
            }
        }

        private fun notifyResult(enterprise: Boolean?) {
            try {
                // OkHttp calls back on a background thread, so the result is moved to the UI
                // thread before the callback, where saveEnterpriseFlag runs.
                ThreadUtils.runOnUiThread {
                    try {
                        callback(enterprise)
                    } catch (t: Throwable) {
                        Logger.getInstance().tryCatchLog("windinfo.android.bussiness.login.EnterpriseAccountQuery\$query\$1\$1", t)
                    }
                }
            } catch (t: Throwable) {
                Logger.getInstance().tryCatchLog("windinfo.android.bussiness.login.EnterpriseAccountQuery\$query\$1\$1", t)
            }
        }
    }
}
