package app.apk

/**
 * 下载结果回调；未覆写的方法什么也不做。
 */
abstract class DownloadCallback {
    /** 下载完成，resultPath 为本地文件路径 */
    open fun onSucceeded(resultPath: String) {}

    /** 下载失败，errorCode 为 HTTP 状态码，网络异常为 -1 */
    open fun onFailed(errorCode: Int, errorMessage: String?) {}
}
