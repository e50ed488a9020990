package app.filepicker

/**
 * Implementations decide from the path and the extension whether a file is accepted.
 * isAcceptable decides whether a downloaded file is kept; false deletes it.
 */
interface FileValidator {
  fun isAcceptable(path: String, ext: String): Boolean
  fun onFailure(e: Exception?)
}
