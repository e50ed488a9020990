package app.callback

import java.io.IOException

/**
 * Generic callback for success or failure handling.
 */
interface ResultCallback<T> {
    /**
     * onSuccess may throw IOException; both methods hand a Boolean back to the caller.
     */
    @Throws(IOException::class)
    fun onSuccess(data: T): Boolean

    fun onFailed(errorCode: Int, errorMessage: String): Boolean
}
