package share.impl

/**
 * Receives one path string through onResult.
 */
interface PathCallback {
    fun onResult(path: String)
}
