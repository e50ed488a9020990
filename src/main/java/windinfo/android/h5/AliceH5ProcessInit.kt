/*
 * Clears the WebView cache at most once per process, and only when the cache identity has changed.
 * The identity joins the effective load mode from AliceH5LoadPolicy with the active assets
 * version, used only in ASSETS mode, and is compared with the one saved in preferences. After a
 * successful check the identity is saved and the flag set, so later calls return at once; a
 * throwable skips both, so the next call tries again.
 */
package windinfo.android.h5

import alice.h5.H5AssetsManager
import app.common.PrefsHelper
import com.selmetix.log.log1.Logger
import com.selmetix.shell.ShellWebView

object AliceH5ProcessInit {
    private var cacheCleared = false

    /**
     * 清理 WebView 缓存（进程内只执行一次）
     *
     * 清理条件：缓存身份（加载模式与资源版本）变化
     */
    @Synchronized
    fun clearWebViewCache(webView: ShellWebView?) {
        // A null view returns without setting the flag, so a later call with a real view still
        // runs.
        if (cacheCleared || webView == null) return
        try {
            val effectiveMode = AliceH5LoadPolicy.getEffectiveMode()
            val activeVersion = if (effectiveMode == AliceH5LoadPolicy.EffectiveMode.ASSETS) H5AssetsManager.getActiveVersion() else ""
            // ASSETS mode with active version 2 gives "ASSETS:2"; any other mode gives its name
            // and a bare colon, so switching mode or version changes the identity.
            val currentIdentity =
                "${effectiveMode.name}:${activeVersion}"
            val prefs = PrefsHelper.getInstance()
            val savedIdentity = prefs.getString("alice_h5_cache_identity", "")
            if (currentIdentity != savedIdentity) {
                Logger.getInstance().writeLog(
                    "AliceH5ProcessInit",
                    "Alice H5 缓存身份变化，清理 WebView 缓存 | " +
                        "biz=AliceH5ResourceLoad, result=cacheCleared, " +
                        "from=$savedIdentity, to=$currentIdentity, " +
                        "effectiveMode=$effectiveMode, " +
                        "version=$activeVersion"
                )
                webView.clearCache(true)
            }
            prefs.putString("alice_h5_cache_identity", currentIdentity)
            cacheCleared = true
        } catch (t: Throwable) {
            Logger.getInstance().writeLog(
                "AliceH5ProcessInit",
                "Alice H5 WebView 缓存清理失败 | " +
                    "biz=AliceH5ResourceLoad, result=cacheClearFailed, " +
                    "errorType=${t.javaClass.simpleName}"
            )
            Logger.getInstance().saveThrowableLog("AliceH5ProcessInit", t)
        }
    }
}
