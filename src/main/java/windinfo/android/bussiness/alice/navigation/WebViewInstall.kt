/*
 * Groups the script installs of a standalone page WebView: both go in one call before loading, and
 * the history script has a separate post-load injection.
 */
package windinfo.android.bussiness.alice.navigation

import android.webkit.WebView

/**
 * 独立页 WebView 的脚本安装：返回适配（AlicePageHistory）与消息桥接的文档开始脚本（AlicePageScripts）。
 */
internal object WebViewInstall {

    /** 加载前调用一次：文档开始脚本对之后的每次加载都生效。 */
    fun register(view: WebView, tag: String) {
        AlicePageHistory.installScript(view, tag)
        AlicePageScripts.injectDocumentStartScript(view)
    }

    /** 加载后补装返回适配，供不支持文档开始脚本的 WebView。 */
    fun injectHistoryScript(view: WebView) {
        AlicePageHistory.injectHistoryScript(view)
    }
}
