/*
 * Times Sky requests. Once start has run, recordRequest stores each request under its serial
 * number. recordResponse removes the request again when the matching response arrives, builds a
 * Record with the elapsed ms since reqTime, and passes it to the callback. Records whose request
 * has no account wait in a list until flushPending stamps an account on them and hands them on.
 * The manager's own lock guards the map and the list, and callbacks always run outside that lock.
 * The companion holds one instance, and each setup call replaces it.
 */
package com.selmetix.eagle

import android.content.Context
import com.selmetix.sky.api.data.SkyMessage
import skylog.SkyConfig
import skylog.SkyRequestInfo

/**
 * Eagle 请求耗时记录：Sky 请求发出时按序号记下，应答回来时配对算出耗时，交给记录回调。
 * 没有账号的记录（登录前发出的）先留着，登录后用登录账号补上再交出。
 */
class EagleManager private constructor(
    val context: Context,
    val userId: String,
    val version: String,
    val actionName: String,
) {
    /**
     * Receives each finished request record.
     */
    fun interface RecordCallback {
        fun onRecord(manager: EagleManager, record: Record)
    }

    class Record(
        val request: SkyRequestInfo,
        val command: Int,
        val respSize: Int,
        val costMs: Long,
        val site: String,
    )

    /**
     * Requests still waiting for a response, keyed by serial number; a second request with the
     * same number replaces the first.
     */
    private val inFlight = HashMap<Int, SkyRequestInfo>()
    private val waitingForAccount = ArrayList<Record>()
    /**
     * While this is null, finished records are built and then dropped.
     */
    private var callback: RecordCallback? = null

    /**
     * Set only by start; until then recordRequest ignores requests, so their responses find
     * nothing here and are dropped too.
     */
    @Volatile
    private var started = false

    fun start() {
        started = true
    }

    fun setRecordCallback(callback: RecordCallback?) {
        this.callback = callback
    }

    /**
     * Forgets both the requests still waiting for a response and the records still waiting for an
     * account.
     */
    fun clear() {
        synchronized(this) {
            inFlight.clear()
            waitingForAccount.clear()
        }
    }

    fun recordRequest(info: SkyRequestInfo) {
        if (!started) {
            return
        }
        synchronized(this) {
            inFlight[info.serialNum] = info
        }
    }

    /**
     * A response for a request recorded under serialNum; one without its request is dropped.
     */
    fun recordResponse(msg: SkyMessage, serialNum: Int) {
        val record = synchronized(this) {
            val request = inFlight.remove(serialNum) ?: return
            // Example: a reqTime of 1000 and a response at 1250 give a costMs of 250.
            val record = Record(request, msg.command, msg.bodySize, System.currentTimeMillis() - request.reqTime, SkyConfig.getSite())
            if (request.account.isNullOrEmpty()) {
                waitingForAccount.add(record)
                return
            }
            record
        }
        // Runs after the lock is released, so a slow callback does not block other requests being
        // recorded.
        callback?.onRecord(this, record)
    }

    /**
     * Hands out the records kept while no account was known, now under the logged-in account.
     */
    fun flushPending(account: String?) {
        val records = synchronized(this) {
            // Copies and empties the list under the lock, then reports outside it; records added
            // meanwhile wait for the next flush.
            val list = ArrayList(waitingForAccount)
            waitingForAccount.clear()
            list
        }
        for (record in records) {
            // The account is written into the request itself, so the callback reads it from
            // record.request.account.
            record.request.account = if (account.isNullOrEmpty()) SkyConfig.getUserName() else account
            callback?.onRecord(this, record)
        }
    }

    companion object {
        @Volatile
        private var instance: EagleManager? = null

        @JvmStatic
        fun setup(context: Context, userId: String, version: String, actionName: String) {
            instance = EagleManager(context.applicationContext, userId, version, actionName)
        }

        /**
         * The manager set up for the logged-in user; setup must have run.
         */
        @JvmStatic
        fun getInstance(): EagleManager =
            instance ?: throw IllegalStateException("EagleManager.setup has not run")
    }
}
