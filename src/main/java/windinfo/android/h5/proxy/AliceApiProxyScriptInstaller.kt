/*
 * Registers the proxy script as a document-start script for the whitelisted https origins and
 * records whether that worked. The two flags live in a process-wide object and are shared by every
 * WebView. fallbackUsed is never reset, so needsFallback stays true after any failed install, and
 * it is also true before the first install.
 */
package windinfo.android.h5.proxy

import alice.h5.AliceHostWhitelist
import android.webkit.WebView
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature
import com.selmetix.log.log1.Logger
import kotlin.jvm.JvmStatic
import windinfo.android.h5.AliceH5LoadPolicy

object AliceApiProxyScriptInstaller {

    @Volatile
    private var installed = false

    @Volatile
    private var fallbackUsed = false

    // 注册 document-start 拦截脚本；不支持或注册失败时记为需要回退
    @JvmStatic
    fun install(webView: WebView) {
        // A feature check that throws is treated as unsupported.
        val supports = runCatching {
            WebViewFeature.isFeatureSupported(WebViewFeature.DOCUMENT_START_SCRIPT)
        }.getOrDefault(false)
        if (!supports) {
            fallbackUsed = true
            logStatus(
                webView,
                "WebView 不支持 DOCUMENT_START_SCRIPT，ASSETS 模式改在本地 index.html 插入，URL 模式不注入"
            )
            return
        }
        runCatching {
            WebViewCompat.addDocumentStartJavaScript(
                webView,
                AliceApiProxyScript.script,
                AliceHostWhitelist.getHttpsOrigins()
            )
            installed = true
        }.onFailure {
            fallbackUsed = true
            logStatus(
                webView,
                "注册 document-start 脚本失败，ASSETS 模式改在本地 index.html 插入，URL 模式不注入 | error=${it.javaClass.simpleName}"
            )
            runCatching {
                Logger.getInstance().saveThrowableLog("AliceApiProxy", it)
            }
        }
    }

    @JvmStatic
    fun needsFallback(): Boolean = !installed || fallbackUsed

    /**
     * Adds the load mode and the WebView package version, or null, to the message, and swallows
     * any logging error.
     */
    private fun logStatus(webView: WebView, message: String) {
        val versionName = runCatching {
            WebViewCompat.getCurrentWebViewPackage(webView.context)?.versionName
        }.getOrNull()
        runCatching {
            Logger.getInstance().writeLog(
                "AliceApiProxy",
                "$message | mode=${AliceH5LoadPolicy.getMode()}, webView=$versionName"
            )
        }
    }
}
