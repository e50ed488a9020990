/*
 * Receives save outcomes: a path or URI string on success, a message on failure, and lists of
 * denied permissions.
 */
package app.filepicker

interface ResultCallback {
    /**
     * 保存成功后调用，返回保存后的文件绝对路径（或 URI 的字符串表示，适合内容 URI）
     */
    fun onResult(path: String)

    /**
     * 保存失败或用户取消时调用，可提供错误信息
     */
    fun onError(message: String) = Unit

    fun onDenied(deniedForever: List<String>, denied: List<String>)
}
