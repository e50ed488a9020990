package app.filepicker

/**
 * Implementations decide from the path and the extension whether a file is accepted.
 */
interface FileValidator {
  fun isAcceptable(path: String, ext: String): Boolean
  fun onFailure(e: Exception)
}
