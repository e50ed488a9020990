/*
 * Adapts the WebViewCompat message callback to ComposerPageHost.dispatchWebMessage. Each instance
 * captures one request's context: client id, operation, request id, target web view, URL, payload
 * and reply flag. It also holds two mutable Ref holders, completed and resultRef, which the
 * dispatcher receives by reference. Any update it makes through them is therefore visible to other
 * holders of the same Ref.
 */
package windinfo.android.bussiness.alice.remake

import android.net.Uri
import android.webkit.WebView

import androidx.webkit.JavaScriptReplyProxy
import androidx.webkit.WebMessageCompat
import androidx.webkit.WebViewCompat

import com.alibaba.fastjson.JSONObject
import com.selmetix.shell.ShellWebView

import kotlin.jvm.internal.Ref

internal class PostMessageListener(
    private val clientId: String,
    private val owner: ComposerPageHost,
    private val operation: String,
    private val completed: Ref.BooleanRef,
    private val requestId: String,
    private val webView: ShellWebView,
    private val url: String,
    private val payload: JSONObject?,
    private val resultRef: Ref.ObjectRef<String?>,
    private val reply: Boolean
) : WebViewCompat.WebMessageListener {
    override fun onPostMessage(
        view: WebView,
        message: WebMessageCompat,
        sourceOrigin: Uri,
        isMainFrame: Boolean,
        replyProxy: JavaScriptReplyProxy,
    ) {
        // The listener applies no origin or frame check itself. It forwards the captured context
        // first and the callback's arguments after, including sourceOrigin and isMainFrame.
        ComposerPageHost.dispatchWebMessage(
            clientId,
            owner,
            operation,
            completed,
            requestId,
            webView,
            url,
            payload,
            resultRef,
            reply,
            view,
            message,
            sourceOrigin,
            isMainFrame,
            replyProxy,
        )
    }
}
