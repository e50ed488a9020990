package app.callback

/**
 * Listener for progress updates.
 */
fun interface ProgressListener {
    /**
     * Reports progress together with the received and total byte counts.
     */
    fun onProgress(progress: Float, received: Long, all: Long)
}
