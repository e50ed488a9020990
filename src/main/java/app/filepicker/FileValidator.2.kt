package app.filepicker

/**
 * isAcceptable decides whether a downloaded file is kept; false deletes it.
 */
interface FileValidator {
    fun isAcceptable(path: String, ext: String): Boolean

    fun onFailure(e: Exception?)
}
