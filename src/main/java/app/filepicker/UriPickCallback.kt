package app.filepicker

import android.net.Uri

/**
 * 文件选择回调接口
 * - onUrisSelected: URI 列表
 */
interface UriPickCallback {
    /**
     * Receives the selected URIs; onCanceled handles the no-selection case.
     */
    fun onUrisSelected(uris: Array<Uri>)
    fun onCanceled()
}
