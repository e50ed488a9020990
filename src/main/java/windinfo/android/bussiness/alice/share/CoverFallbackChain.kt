/*
 * Resolves share cover bytes through three asynchronous sources in order: a download of an
 * accepted URL, then decoding of the embedded cover data, then the default loader. loadCover picks
 * the first step. Both it and the companion's loadWithFallback pass a failed result on to the next
 * step, and isUsable decides what counts as success. Results reach callback from inside the
 * supplied lambdas, so callback runs on whatever thread those lambdas use.
 */
package windinfo.android.bussiness.alice.share

import com.selmetix.log.log1.Logger

/**
 * 封面读取降级链：https 封面 → 分享内 base64 封面（H5 解码）→ 默认兜底封面。
 *
 * - 封面 URL 需通过 [isHttpsUrl] 判定，否则直接走 base64 分支。
 * - 拉取或解码结果为空、或超过 maxBytes 均视为失败并继续降级。
 */
class CoverFallbackChain(private val maxBytes: Int) {

    /**
     * @param coverUrl 分享封面 URL（可能为 null/非 https）
     * @param coverImageData 分享内 base64 封面（可能为空，为空时直接加载默认兜底封面）
     * @param isHttpsUrl 判定是否接受该 URL
     * @param download 拉取 https 封面
     * @param decodeH5 H5 base64 解码（返回空/超大代表失败）
     * @param loadDefault 加载默认兜底封面
     * @param callback 接收可用的封面字节
     */
    fun loadCover(
        coverUrl: String?,
        coverImageData: String?,
        isHttpsUrl: (String) -> Boolean,
        download: (String, (ByteArray?) -> Unit) -> Unit,
        decodeH5: (String, (ByteArray?) -> Unit) -> Unit,
        loadDefault: ((ByteArray?) -> Unit) -> Unit,
        callback: (ByteArray?) -> Unit
    ) {
        try {
            // A null URL and one rejected by isHttpsUrl both become null, so download is not
            // attempted for them.
            val safeCoverUrl = coverUrl?.takeIf { isHttpsUrl(it) }
            if (safeCoverUrl == null) {
                loadWithFallback(coverImageData, loadDefault, callback, decodeH5, this)
                return
            }
            download(safeCoverUrl) { bytes ->
                try {
                    if (bytes.isUsable()) {
                        // The !! cannot fail here, because isUsable returns true only for a
                        // non-null array.
                        callback(bytes!!)
                    } else {
                        // 拉取失败：先回退到 H5 base64 封面，再回退默认兜底封面
                        loadWithFallback(coverImageData, loadDefault, callback, decodeH5, this)
                    }
                } catch (t: Throwable) {
                    Logger.getInstance().tryCatchLog(TAG, t)
                }
            }
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog(TAG, t)
        }
    }

    /**
     * Usable means non-null, at least one byte and no more than maxBytes. With maxBytes 1024, an
     * array of 1024 bytes passes, while 0 or 1025 bytes fail.
     */
    private fun ByteArray?.isUsable(): Boolean = this != null && isNotEmpty() && size <= maxBytes

    private companion object {
        const val TAG = "windinfo.android.bussiness.alice.share.CoverFallbackChain"

        /**
         * Both the direct path and the download-failure path call this. chain is passed in only to
         * reach the instance's isUsable and its maxBytes.
         */
        fun loadWithFallback(
            coverImageData: String?,
            loadDefault: ((ByteArray?) -> Unit) -> Unit,
            callback: (ByteArray?) -> Unit,
            decodeH5: (String, (ByteArray?) -> Unit) -> Unit,
            chain: CoverFallbackChain
        ) {
            try {
                // Null or empty embedded data skips decoding and goes straight to loadDefault,
                // whose result is handed to callback without the size check.
                if (coverImageData.isNullOrEmpty()) {
                    loadDefault(callback)
                } else {
                    decodeH5(coverImageData) { bytes ->
                        try {
                            // with(chain) brings the member extension into scope, because the
                            // companion has no instance of its own.
                            if (with(chain) { bytes.isUsable() }) {
                                callback(bytes!!)
                            } else {
                                loadDefault(callback)
                            }
                        } catch (t: Throwable) {
                            Logger.getInstance().tryCatchLog(TAG, t)
                        }
                    }
                }
            } catch (t: Throwable) {
                Logger.getInstance().tryCatchLog(TAG, t)
            }
        }
    }
}
