/*
 * Receives a chosen file's URI and path, a cancel, or two lists of denied items.
 */
package app.filepicker

import android.net.Uri

interface FileSelectCallback{
  fun onPicked(uri: Uri, path: String)
  fun onCanceled()
  fun onDenied(deniedForever: List<String>, denied: List<String>)
}
