/*
 * Receives one FilePicker outcome: the picked URIs, a cancel, or an error text.
 */
package app.filepicker

import android.net.Uri

// 文件选择结果回调
interface FilePickerCallback {
  fun onUrisPicked(uris: Array<Uri>)
  fun onCanceled()
  fun onError(message: String)
}
