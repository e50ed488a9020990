/*
 * Remote contract for loading and saving a user's menu order through callbacks; unless overridden,
 * save reports false without sending anything.
 */
package windinfo.android.bussiness.alice.tab

import com.selmetix.log.log1.Logger

interface AliceMenuRemoteDataSource {
    fun fetchOrder(userId: String, callback: (List<String>?) -> Unit)
    fun saveOrder(userId: String, order: List<String>, callback: (Boolean) -> Unit) {
        try {
            callback(false)
        } catch (exception: Throwable) {
            Logger.getInstance()
                .tryCatchLog("windinfo.android.bussiness.alice.tab.AliceMenuRemoteDataSource", exception)
        }
    }
}
