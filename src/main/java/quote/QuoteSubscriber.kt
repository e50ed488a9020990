/*
 * Collects the security codes to subscribe into one process-wide set, guarded by a lock on the set
 * itself.
 */
package quote

import com.selmetix.log.log1.Logger

/**
 * 行情订阅：记下要推送行情的证券代码，供行情连接推送时使用。
 */
class QuoteSubscriber private constructor() {
    /**
     * Keeps insertion order and stores a repeated code only once.
     */
    private val codes = LinkedHashSet<String>()

    fun subscribe(windCodes: Array<String?>) {
        synchronized(codes) {
            windCodes.filterNotNull().filter { it.isNotEmpty() }.forEach { codes.add(it) }
        }
        Logger.getInstance().writeLog("quote", "subscribe ${windCodes.joinToString()}")
    }

    companion object {
        private val INSTANCE = QuoteSubscriber()

        @JvmStatic
        fun getInstance(): QuoteSubscriber = INSTANCE
    }
}
