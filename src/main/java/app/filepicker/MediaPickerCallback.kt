package app.filepicker

import android.net.Uri

/**
 * Media picker callback interface
 */
interface MediaPickerCallback {
    /**
     * MediaPicker passes a file URI of the cached copy here, not the picker's URI.
     */
    fun onPicked(uri: Uri)
    fun onCanceled()
}
