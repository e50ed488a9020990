/*
 * Links a WebView showing a news page to a title listener. The page calls the webinfo and
 * webcontent bridge actions. Their payloads are handled in blocks posted to the main looper, where
 * an AliceNewsTitleProtocol decides whether the current URL is a bound news page. When the page
 * reports that content has finished, the protocol injects a title request script and checks the
 * reply before the listener sees it. release sets a flag, unbinds the URL and drops pending posts,
 * and the other methods check that flag first.
 */
package windinfo.android.bussiness.alice.info

import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import com.selmetix.log.log1.Logger
import com.selmetix.shell.delegate.AnnotationDelegate
import com.selmetix.shell.jsintf.JSBridge
import com.selmetix.util.AppLanguageUtils

class AliceNewsTitleDelegate(
    private val webView: WebView,
    configuredUrl: String,
    private val listener: TitleListener,
) : AnnotationDelegate() {
    fun interface TitleListener {
        fun onTitle(title: String)
    }

    private val protocol = AliceNewsTitleProtocol(configuredUrl)
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Set by release and never cleared, so the delegate cannot be reused. Posted blocks check it
     * too, because one may already be running.
     */
    private var released = false

    fun release() {
        try {
            released = true
            protocol.bindUrl(null)
            handler.removeCallbacksAndMessages(null)
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.info.AliceNewsTitleDelegate", t)
        }
    }

    fun evaluateTitleScript(url: String?) {
        try {
            // The script is injected only while the WebView still shows this URL, which skips
            // pages that were navigated away from after the webinfo message.
            if (!released && webView.url == url) {
                protocol.buildTitleScript(url)?.let { webView.evaluateJavascript(it, null) }
            }
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.info.AliceNewsTitleDelegate", t)
        }
    }

    fun tryPublishTitle(url: String?): Boolean {
        return try {
            if (released || !protocol.isBoundUrl(url)) {
                false
            } else {
                // A title stored by extractTitle takes priority; otherwise the fallback text
                // follows the app language setting.
                listener.onTitle(protocol.getTitle() ?: if (AppLanguageUtils.isEnglishSetting()) "News" else "新闻")
                true
            }
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.info.AliceNewsTitleDelegate", t)
            false
        }
    }

    fun onUrlChanged(url: String?) {
        try {
            protocol.bindUrl(url)
            // bindUrl clears the stored title, so this publishes the language fallback at once for
            // a recognised news URL and nothing for other URLs. The real title arrives later
            // through webContent.
            tryPublishTitle(url)
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.info.AliceNewsTitleDelegate", t)
        }
    }

    @JSBridge(action = "webcontent")
    fun webContent(params: Map<String, String>?) {
        try {
            val jsonData = params?.get("jsonData")
            // The payload is read here, but WebView access and protocol state changes happen in
            // the posted block on the main looper.
            handler.post {
                try {
                    if (!released) {
                        protocol.extractTitle(webView.url, jsonData)?.let(listener::onTitle)
                    }
                } catch (t: Throwable) {
                    Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.info.AliceNewsTitleDelegate", t)
                }
            }
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.info.AliceNewsTitleDelegate", t)
        }
    }

    @JSBridge(action = "webinfo")
    fun webInfo(params: Map<String, String>?) {
        try {
            val jsonData = params?.get("jsonData")
            handler.post {
                try {
                    // Only the presence of the webcontentfinished key triggers the title request;
                    // its value is ignored.
                    if (!released && protocol.isContentFinished(jsonData)) {
                        evaluateTitleScript(webView.url)
                    }
                } catch (t: Throwable) {
                    Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.info.AliceNewsTitleDelegate", t)
                }
            }
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.info.AliceNewsTitleDelegate", t)
        }
    }
}
