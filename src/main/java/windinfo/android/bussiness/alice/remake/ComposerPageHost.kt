/*
 * Opens a full-screen dialog whose scrim dims the page and whose bottom panel holds a new WebView.
 * That WebView loads the owner page's URL with its fragment swapped for the composer route. The
 * sheet field is the only record of what is open: open replaces any sheet already up, and teardown
 * clears the field before releasing the listener, dialog and WebView. Request-id and identity
 * checks against that field turn late messages and callbacks from an old sheet into no-ops. Each
 * sheet's completed and result holders are written by dispatchWebMessage and read by teardown for
 * the closed event.
 */
package windinfo.android.bussiness.alice.remake

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.webkit.JavaScriptReplyProxy
import androidx.webkit.WebMessageCompat
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature
import androidx.window.layout.WindowMetricsCalculator
import alice.h5.AliceHostWhitelist
import app.resources.StyleIds
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.parser.Feature
import com.selmetix.log.log1.Logger
import com.selmetix.shell.ShellWebView
import windinfo.android.bussiness.alice.bridge.AliceBridge
import windinfo.android.bussiness.alice.navigation.AliceAssistantRequest
import windinfo.android.bussiness.alice.page.WebViewSetup
import java.util.UUID
import kotlin.jvm.internal.Ref

/**
 * Shows the composer page: a bottom sheet holding a second WebView on the owner page's app, for
 * the add page, creative share and the h5 sheets a client opens by clientId. One sheet is up at a
 * time. The sheet talks back over "aliceComposerPageNative"; the owner page gets one
 * "alice:composer-page-closed" event per sheet unless the close was its own.
 */
internal class ComposerPageHost(private val fragment: Fragment, private val webView: ShellWebView) {

    /**
     * Holds everything teardown needs to release one sheet. completed and result are mutable
     * holders handed to the message listener, so what it writes is visible when teardown builds
     * the closed event.
     */
    private class Sheet(
        val clientId: String,
        val operation: String,
        val requestId: String,
        val url: String,
        val view: ShellWebView,
        val dialog: Dialog,
        val completed: Ref.BooleanRef,
        val result: Ref.ObjectRef<String?>,
    )

    /**
     * Null whenever no sheet is up. teardown, isCurrent and the scrim, cancel and callback guards
     * all compare against it.
     */
    private var sheet: Sheet? = null

    /**
     * A client's h5 sheet: "open" shows it, "update" hands the sheet the new state, "close" closes
     * it without an event back.
     */
    fun handlePayload(payload: JSONObject) {
        val request = ComposerSheetRequest.parse(payload) ?: return
        // update and close act only when the sheet that is up belongs to the same clientId;
        // another client's sheet is left alone.
        val current = sheet?.takeIf { it.clientId == request.clientId }
        when (request.operation) {
            "open" -> if (ComposerSheetRequest.isWithinSizeLimit(request.toJson())) {
                open(request.clientId, "h5-sheet", request.toJson(), true)
            }
            "update" -> current?.let {
                postEvent(it.view, "alice:composer-page-state", request.toJson(it.requestId))
            }
            "close" -> if (current != null) teardown(false)
        }
    }

    fun openAddPage(state: JSONObject) {
        // Sheets opened from native code have an empty clientId and reply false, so their result
        // reaches the owner only inside the closed event.
        open("", "addPage", state, false)
    }

    fun openCreativeShare(state: JSONObject) {
        open("", "creativeShare", state, false)
    }

    /**
     * Closes the sheet if one is up and returns true. A page refresh closes it the same way.
     */
    fun handleBack(): Boolean {
        if (sheet == null) return false
        teardown()
        return true
    }

    /**
     * Does nothing when no sheet is up. notify false skips the closed event, which is used when
     * the owner asked for the close itself or has already received the result.
     */
    fun teardown(notify: Boolean = true) {
        val active = sheet ?: return
        // Cleared first, so messages still queued for this sheet find no current request.
        sheet = null
        // The event goes only to an owner still on the exact URL the sheet was opened from, so an
        // owner that navigated away gets nothing.
        if (notify && webView.url == active.url) {
            postEvent(
                webView,
                "alice:composer-page-closed",
                mapOf(
                    "clientId" to active.clientId,
                    "operation" to active.operation,
                    "completed" to active.completed.element,
                    "result" to active.result.element,
                ),
            )
        }
        // The listener removal is wrapped on its own, so its failure does not skip releasing the
        // dialog and WebView.
        runCatching { WebViewCompat.removeWebMessageListener(active.view, CHANNEL) }
        runCatching {
            active.dialog.dismiss()
            active.view.stopLoading()
            (active.view.parent as? ViewGroup)?.removeView(active.view)
            active.view.destroy()
        }
    }

    private fun open(clientId: String, operation: String, state: JSONObject, reply: Boolean) {
        val url = webView.url
        val activity = fragment.activity
        // If any condition fails, open returns before teardown, so a sheet already up stays as it
        // is.
        if (activity == null || !fragment.isResumed || fragment.isHidden || activity.isFinishing ||
            !ComposerSheetRequest.isSafeUrl(url) ||
            !WebViewFeature.isFeatureSupported(WebViewFeature.WEB_MESSAGE_LISTENER) ||
            !WebViewFeature.isFeatureSupported(WebViewFeature.DOCUMENT_START_SCRIPT)
        ) return
        // A sheet still up is replaced; its opener is told it closed.
        teardown()
        // A new id for each sheet; isCurrent and the scrim click compare it, so handlers left over
        // from a replaced sheet do nothing.
        val requestId = UUID.randomUUID().toString()
        val sheetView = WebViewSetup.createWebView(activity)
        val root = FrameLayout(activity)
        val panel = FrameLayout(activity).apply { setBackgroundColor(Color.WHITE) }
        panel.addView(sheetView, FrameLayout.LayoutParams(-1, -1))
        root.addView(View(activity).apply {
            // ARGB with alpha 0x52, which is 82 of 255 (about 32% black); the dialog window itself
            // is left undimmed.
            setBackgroundColor(0x52000000)
            setOnClickListener { if (sheet?.requestId == requestId) teardown() }
        }, FrameLayout.LayoutParams(-1, -1))
        // Starts 1 pixel high at the bottom; layoutPanel sets the real height once insets arrive.
        root.addView(panel, FrameLayout.LayoutParams(-1, 1, Gravity.BOTTOM))
        // Latest insets seen by the listener; layoutPanel waits until the first set arrives.
        var insets: WindowInsetsCompat? = null
        // The panel takes the height and keyboard margin ComposerKeyboardGeometry gives for the
        // window, the root and the current insets.
        fun layoutPanel() {
            val current = insets ?: return
            // A null geometry leaves the panel as it is.
            val geometry = ComposerKeyboardGeometry.create(
                root.width,
                WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(activity).bounds.height(),
                root.height,
                current.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom,
                current.getInsets(WindowInsetsCompat.Type.ime()).bottom,
                current.getInsets(WindowInsetsCompat.Type.statusBars()).top,
            ) ?: return
            val params = panel.layoutParams as FrameLayout.LayoutParams
            // toInt truncates any fractional part of panelHeight.
            val height = geometry.panelHeight.toInt()
            // Only a change is applied, because each new layout calls back here.
            if (params.height == height && params.bottomMargin == geometry.bottomMargin) return
            params.height = height
            params.bottomMargin = geometry.bottomMargin
            panel.layoutParams = params
        }
        // Returns the insets unconsumed, so they still reach the root's children.
        ViewCompat.setOnApplyWindowInsetsListener(root) { _, compat ->
            insets = compat
            layoutPanel()
            compat
        }
        // Size changes re-run layoutPanel, because the geometry depends on the root's width and
        // height as well as the insets.
        root.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> layoutPanel() }
        val dialog = Dialog(activity, StyleIds.AliceFullScreenOverlayDialog)
        val active = Sheet(clientId, operation, requestId, url!!, sheetView, dialog, Ref.BooleanRef(), Ref.ObjectRef())
        // Set before the listener is registered, so messages for this request already pass
        // isCurrent.
        sheet = active
        try {
            // The listener is built with this request's id, state, reply flag and shared holders,
            // and it accepts only the whitelisted https origins.
            WebViewCompat.addWebMessageListener(
                sheetView,
                CHANNEL,
                AliceHostWhitelist.getHttpsOrigins(),
                PostMessageListener(
                    clientId, this, operation, active.completed, requestId, webView, url,
                    state, active.result, reply,
                ),
            )
            // Defines webkit.messageHandlers.aliceComposerPage in the sheet's top frame before
            // page scripts run.
            WebViewCompat.addDocumentStartJavaScript(sheetView, BRIDGE_SCRIPT, AliceHostWhitelist.getHttpsOrigins())
            // The two non-empty callbacks close the sheet, each only while this sheet is still the
            // current one.
            WebViewSetup.bindCallbacks(
                sheetView,
                {},
                {},
                {},
                { if (sheet === active) teardown() },
                { null },
                { if (sheet === active) teardown() },
            )
            dialog.setContentView(root)
            // Cancelling the dialog closes the sheet with the closed event, the same way
            // handleBack does.
            dialog.setOnCancelListener { if (sheet === active) teardown() }
            dialog.show()
            // Transparent, undimmed, edge-to-edge window that resizes for the keyboard; the scrim
            // view does the dimming, and the panel's bottom margin tracks the keyboard.
            dialog.window?.run {
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                setDimAmount(0f)
                WindowCompat.setDecorFitsSystemWindows(this, false)
                decorView.setPadding(0, 0, 0, 0)
                statusBarColor = Color.TRANSPARENT
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            }
            // Asks for insets now, because layoutPanel does nothing until the first set arrives.
            ViewCompat.requestApplyInsets(root)
            // Loads the same document as the owner with the fragment replaced: base#/chat becomes
            // base#/native-composer-page.
            sheetView.loadUrl(url.substringBefore('#') + "#" + ROUTE)
            Logger.getInstance().writeLog("AliceRemake", "添加页打开 | operation=$operation")
        } catch (e: Exception) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.remake.ComposerPageHost", e)
            // A half-built sheet is torn down with notify on, so the owner still receives a closed
            // event.
            teardown()
        }
    }

    private fun isCurrent(requestId: String) = sheet?.requestId == requestId

    companion object {
        private const val CHANNEL = "aliceComposerPageNative"
        private const val ROUTE = "/native-composer-page"
        /**
         * Sheet messages longer than this are dropped before parsing.
         */
        private const val MAX_MESSAGE_CHARS = 380_000

        // Sheet-side bridge: webkit.messageHandlers.aliceComposerPage posts to native.
        private const val BRIDGE_SCRIPT = "(function(){if(window.top!==window||!window.$CHANNEL)return;" +
            "var k=window.webkit=window.webkit||{},h=k.messageHandlers=k.messageHandlers||{};" +
            "h.aliceComposerPage={postMessage:function(p){window.$CHANNEL.postMessage(JSON.stringify(p));}};" +
            "window.__aliceComposerPageVersion=3;})();"

        /**
         * If buildEventScript returns null, the event is silently skipped.
         */
        private fun postEvent(view: WebView, name: String, detail: Any?) {
            AliceBridge.buildEventScript(name, detail)?.let { view.evaluateJavascript(it.removePrefix("javascript:"), null) }
        }

        /**
         * One message from a sheet. It counts only from the sheet's main frame on the owner's
         * origin while its request is still the open one. "ready" is answered with the request's
         * state, "result" completes the request (a replying request hands the result to the owner
         * page at once) and closes the sheet, "close" closes it.
         */
        fun dispatchWebMessage(
            clientId: String,
            owner: ComposerPageHost,
            operation: String,
            completed: Ref.BooleanRef,
            requestId: String,
            webView: ShellWebView,
            url: String,
            payload: JSONObject?,
            resultRef: Ref.ObjectRef<String?>,
            reply: Boolean,
            view: WebView,
            message: WebMessageCompat,
            sourceOrigin: Uri,
            isMainFrame: Boolean,
            replyProxy: JavaScriptReplyProxy,
        ) {
            runCatching {
                // Scheme plus encoded authority, including the port if present. The sender origin
                // is compared against it after any trailing slash is trimmed.
                val origin = Uri.parse(url).let { "${it.scheme}://${it.encodedAuthority}" }
                // Once a result is recorded, every later message from this sheet is ignored.
                if (!isMainFrame || completed.element || !owner.isCurrent(requestId) ||
                    sourceOrigin.toString().trimEnd('/') != origin
                ) return
                val raw = message.data
                if (raw == null || raw.length > MAX_MESSAGE_CHARS || !AliceAssistantRequest.isSafeJson(raw)) return
                val data = JSON.parseObject(raw, Feature.DisableSpecialKeyDetect) ?: return
                when (data["action"]) {
                    "ready" -> replyProxy.postMessage(
                        AliceBridge.toJson(
                            mapOf(
                                "action" to "state",
                                "clientId" to clientId,
                                "operation" to operation,
                                "requestId" to requestId,
                                "state" to payload,
                            ),
                        ),
                    )
                    "result" -> {
                        // Stores the result serialized back to JSON text; a missing result stores
                        // null.
                        resultRef.element = data["result"]?.let { AliceBridge.toJson(it) }
                        completed.element = true
                        // The result goes only to the page that opened the sheet.
                        if (reply && webView.url == url) {
                            postEvent(
                                webView,
                                "alice:composer-page-result",
                                mapOf("clientId" to clientId, "operation" to operation, "result" to data["result"]),
                            )
                        }
                        // A replying request has already delivered its result, so it closes
                        // without the closed event. Other requests notify, and the event carries
                        // completed true and the stored result.
                        owner.teardown(!reply)
                    }
                    "close" -> owner.teardown()
                }
            }.onFailure {
                Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.remake.ComposerPageHost", it)
            }
        }
    }
}
