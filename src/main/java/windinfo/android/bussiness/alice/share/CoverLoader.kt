package windinfo.android.bussiness.alice.share

import com.selmetix.log.log1.Logger

/**
 * 封面图加载的业务出口。
 */
interface CoverLoader {

    /**
     * 异步加载封面原图字节，默认实现直接按 [coverUrl] 拉取。
     * @param coverUrl 分享 https 封面（可能为 null）
     * @param coverImageData 分享内 base64 封面
     * @param callback 回调封面字节
     */
    fun load(coverUrl: String?, coverImageData: String?, callback: (ByteArray?) -> Unit) {
        // The default passes only coverUrl on. If download throws synchronously, the error is
        // logged and callback is not invoked.
        try {
            download(coverUrl, callback)
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.share.CoverLoader", t)
        }
    }

    /**
     * 异步拉取封面原图字节。
     * @param callback 回调字节/null（拉不到合法字节）
     */
    fun download(coverUrl: String?, callback: (ByteArray?) -> Unit)
}
