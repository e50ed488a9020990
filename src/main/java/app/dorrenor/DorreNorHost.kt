/*
 * Runs a second "sheet" WebView in a panel above an owner WebView that shows a meeting page, and
 * passes JSON messages between the two pages. The owner page reaches native code through a web
 * message listener set up at construction. An "open" from the owner creates the single Session,
 * with its own WebView, panel and SheetTransfer. handleRawMessage then routes each later message
 * by sender and action. Sheet RPCs are either forwarded to the owner as events or, for "file-"
 * methods, run on one background thread with results posted back to the main looper. close clears
 * the session field first, so every captured callback compares its session with the current one
 * and drops stale work.
 */
package app.dorrenor

import android.graphics.Color
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.webkit.JavaScriptReplyProxy
import androidx.webkit.WebMessageCompat
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature
import alice.h5.AliceHostWhitelist
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.parser.Feature
import com.selmetix.log.log1.Logger
import com.selmetix.shell.ShellWebView
import com.selmetix.sky.SkyProcessor
import java.io.File
import java.util.Locale
import java.util.concurrent.Executors
import windinfo.android.bussiness.alice.bridge.AliceBridge
import windinfo.android.bussiness.alice.bridge.AliceTabJsInterface
import windinfo.android.bussiness.alice.bridge.FilePickerDelegate
import windinfo.android.bussiness.alice.bridge.MeetingRecordingFiles
import windinfo.android.bussiness.alice.meeting.DorreNorPanel
import windinfo.android.bussiness.alice.meeting.DorreNorPolicy
import windinfo.android.bussiness.alice.navigation.AliceAssistantRequest
import windinfo.android.bussiness.alice.navigation.AlicePageRequest
import windinfo.android.bussiness.alice.page.WebViewSetup
import windinfo.android.bussiness.alice.remake.RemakeTransfers
import windinfo.android.h5.AliceH5ProcessInit

/**
 * Construction registers the owner listener and document-start shim only when both WebView
 * features are supported; otherwise bridgeRegistered stays false, though handleRawMessage can
 * still be called directly.
 */
class DorreNorHost(
    private val fragment: Fragment,
    private val owner: ShellWebView,
    private val recordings: MeetingRecordingFiles
) {
    /**
     * State for one open sheet, keyed by the owner's requestId; page is the owner URL at open
     * time, hash included, so any later owner navigation makes its messages fail the page
     * comparison in handleRawMessage.
     */
    class Session(
        val id: String,
        val page: String,
        val kind: String,
        val context: JSONObject,
        val transfer: SheetTransfer
    ) {
        /**
         * panel, view and delegate are filled in step by step during open and stay null if setup
         * throws partway, which is why close null-checks each one.
         */
        var panel: DorreNorPanel? = null
        var view: ShellWebView? = null
        var delegate: FilePickerDelegate? = null
        /**
         * Copy of the accepted file-begin payload; deliverFileResult reads its name and type when
         * file-end produces a file.
         */
        var pendingPayload: JSONObject? = null
        /**
         * Set by the first "ready" message with a positive finite height; the 30-second check
         * scheduled in open closes the session while this is still false.
         */
        var ready = false
        /**
         * Every accepted rpcId, never cleared for the session's life, so a repeated id is dropped
         * silently; capped at 4096 entries in handleRpc.
         */
        val handledRpcIds = LinkedHashSet<String>()
        /**
         * Ids still waiting for an answer; an owner-reply is relayed only when its id is removed
         * here, so each RPC gets at most one owner reply.
         */
        val pendingRpcIds = LinkedHashSet<String>()
    }

    /**
     * Volatile because file work on the executor reads it to notice that the sheet was closed or
     * replaced.
     */
    @Volatile
    private var session: Session? = null

    /**
     * Set only by release; after that handleRawMessage drops everything and queued file work fails
     * its first check.
     */
    @Volatile
    private var closed = false

    /**
     * File results and the load timeout return to the main thread through this handler; release
     * removes all of its pending callbacks.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * A single thread keeps file-begin, each chunk, file-end and the transfer close queued by
     * close in the order they were submitted.
     */
    private val executor = Executors.newSingleThreadExecutor()

    /**
     * True only after both registrations in init succeeded; gates reinstallBridge and listener
     * removal in release.
     */
    private var bridgeRegistered = false

    init {
        try {
            // Both features are needed: the listener receives the posts, and the document-start
            // script installs the webkit.messageHandlers shim that the page calls.
            if (WebViewFeature.isFeatureSupported(WebViewFeature.WEB_MESSAGE_LISTENER) &&
                WebViewFeature.isFeatureSupported(WebViewFeature.DOCUMENT_START_SCRIPT)
            ) {
                // Only whitelisted https origins can post; onOwnerMessage also requires the main
                // frame and the owner's current origin.
                WebViewCompat.addWebMessageListener(
                    owner,
                    "aliceDorreNorNative",
                    AliceHostWhitelist.getHttpsOrigins()
                ) { view, message, sourceOrigin, isMainFrame, replyProxy ->
                    onOwnerMessage(view, message, sourceOrigin, isMainFrame, replyProxy)
                }
                // Exposes the sheet bridge only while the owner page is on a meeting route.
                WebViewCompat.addDocumentStartJavaScript(
                    owner,
                    "(function(){if(window.top!==window||!window.aliceDorreNorNative)return;" +
                        "var k=window.webkit=window.webkit||{},h=k.messageHandlers=k.messageHandlers||{};" +
                        "Object.defineProperty(h,'aliceDorreNor',{configurable:true,get:function(){" +
                        "if(!/^#\\/meeting(?:[/?]|$)/.test(location.hash))return undefined;" +
                        "return {postMessage:function(p){window.aliceDorreNorNative.postMessage(JSON.stringify(p));}};}});" +
                        "window.__aliceMeetingSheetProtocol='v1';window.__aliceMeetingSheetKinds=['ai','upload','date'];})();",
                    AliceHostWhitelist.getHttpsOrigins()
                )
                // Reached only if both calls returned; an exception from either is swallowed and
                // leaves the flag false.
                bridgeRegistered = true
            }
        } catch (_: Exception) {
        }
    }

    /**
     * On resume, a sheet is kept while the picker delegate reports its resource ready; otherwise
     * it is closed unless WebViewSetup reports the sheet view still in use. With no session, hide
     * ends up in close, which returns at once.
     */
    fun onHostResumed() {
        try {
            if (session?.delegate?.isResourceReady() == true) {
                return
            }
            if (!WebViewSetup.isInUse(session?.view)) {
                hide()
            }
        } catch (throwable: Throwable) {
            Logger.getInstance()
                .tryCatchLog("windinfo.android.bussiness.alice.meeting.DorreNorHost", throwable)
        }
    }

    private fun onOwnerMessage(
        view: WebView,
        message: WebMessageCompat,
        sourceOrigin: Uri,
        isMainFrame: Boolean,
        replyProxy: JavaScriptReplyProxy
    ) {
        try {
            // Drops posts from subframes and from any origin other than that of the owner's
            // current URL, which may differ from the origin whitelisted at registration.
            if (!isMainFrame ||
                sourceOrigin.toString().trimEnd(*charArrayOf()) != UrlUtils.originOf(owner.url)
            ) {
                return
            }
            // false marks the sender as the owner page, not the sheet.
            handleRawMessage(false, message.data)
        } catch (throwable: Throwable) {
            Logger.getInstance()
                .tryCatchLog("windinfo.android.bussiness.alice.meeting.DorreNorHost", throwable)
        }
    }

    /**
     * Shared dispatcher for both pages, with child true for the sheet. Before parsing, it requires
     * the host to be open, input no longer than 380,000 characters, the owner still on a meeting
     * route, and a passing isSafeJson pre-check.
     */
    fun handleRawMessage(child: Boolean, raw: String?) {
        try {
            if (closed || raw == null || raw.length > 380_000 || !UrlUtils.isMeetingPage(owner.url) ||
                !AliceAssistantRequest.isSafeJson(raw)
            ) {
                return
            }
            val message = try {
                // Parses without special-key detection; any parse error drops the message without
                // a reply.
                JSON.parseObject(raw, Feature.DisableSpecialKeyDetect)
            } catch (_: Exception) {
                return
            }
            // action and requestId must both be strings, and requestId must be 1 to 128 letters,
            // digits, underscores or hyphens.
            val action = message["action"] as? String ?: return
            val requestId = message["requestId"] as? String ?: return
            if (!UrlUtils.idPattern.matches(requestId)) {
                return
            }
            // Only the owner can open; a child "open" matches no branch below and is ignored.
            if (!child && action == "open") {
                open(requestId, message)
                return
            }
            val currentSession = session ?: return
            // Drops messages for another request, and all messages once the owner URL differs from
            // the URL recorded at open, hash included.
            if (requestId != currentSession.id || owner.url != currentSession.page) {
                return
            }
            if (!child) {
                when (action) {
                    "owner-reply" -> {
                        // A reply for an id that is unknown or already answered is not forwarded
                        // to the sheet.
                        val rpcId = message["rpcId"] as? String ?: return
                        if (currentSession.pendingRpcIds.remove(rpcId)) {
                            postToWeb(currentSession.view, "alice:meeting-sheet-reply", message)
                        }
                    }
                    "snapshot" -> postToWeb(currentSession.view, "alice:meeting-sheet-snapshot", message)
                    "close" -> close("owner-close")
                }
                // Owner messages stop here, so the sheet-only actions below never run for the
                // owner.
                return
            }
            when (action) {
                "rpc" -> handleRpc(currentSession, message)
                "ready" -> {
                    // A missing or non-positive height leaves ready false, so the load timeout
                    // still applies.
                    val height = message.getDoubleValue("height")
                    if (height.isFinite() && height > 0) {
                        currentSession.ready = true
                        currentSession.panel?.setSheetHeight(height)
                    }
                }
                "close" -> requestClose(currentSession)
            }
        } catch (throwable: Throwable) {
            Logger.getInstance()
                .tryCatchLog("windinfo.android.bussiness.alice.meeting.DorreNorHost", throwable)
        }
    }

    /**
     * Closes without sending a closed event, since the owner page has already changed.
     */
    fun onOwnerChanged() {
        try {
            close("owner-changed", false)
        } catch (throwable: Throwable) {
            Logger.getInstance()
                .tryCatchLog("windinfo.android.bussiness.alice.meeting.DorreNorHost", throwable)
        }
    }

    /**
     * Order matters: closed stops new work, close queues the transfer close before
     * executor.shutdown, and shutdown still runs queued tasks. Removing callbacks cancels the load
     * timeout and any undelivered file results.
     */
    fun release() {
        try {
            closed = true
            onOwnerChanged()
            if (bridgeRegistered) {
                runCatching {
                    WebViewCompat.removeWebMessageListener(owner, "aliceDorreNorNative")
                }
            }
            executor.shutdown()
            mainHandler.removeCallbacksAndMessages(null)
        } catch (throwable: Throwable) {
            Logger.getInstance()
                .tryCatchLog("windinfo.android.bussiness.alice.meeting.DorreNorHost", throwable)
        }
    }

    /**
     * evaluateJavascript takes plain source, so the javascript: prefix is stripped; a null view or
     * a null script means nothing is sent.
     */
    fun postToWeb(view: ShellWebView?, name: String, payload: Any?) {
        try {
            AliceBridge.buildEventScript(name, payload)
                ?.removePrefix("javascript:")
                ?.let { view?.evaluateJavascript(it, null) }
        } catch (throwable: Throwable) {
            Logger.getInstance()
                .tryCatchLog("windinfo.android.bussiness.alice.meeting.DorreNorHost", throwable)
        }
    }

    /**
     * Runs the same owner shim in the document that is already loaded, because document-start
     * scripts apply only to documents loaded after registration.
     */
    fun reinstallBridge() {
        try {
            if (bridgeRegistered && UrlUtils.isMeetingPage(owner.url)) {
                owner.evaluateJavascript(
                    "(function(){if(window.top!==window||!window.aliceDorreNorNative)return;" +
                        "var k=window.webkit=window.webkit||{},h=k.messageHandlers=k.messageHandlers||{};" +
                        "Object.defineProperty(h,'aliceDorreNor',{configurable:true,get:function(){" +
                        "if(!/^#\\/meeting(?:[/?]|$)/.test(location.hash))return undefined;" +
                        "return {postMessage:function(p){window.aliceDorreNorNative.postMessage(JSON.stringify(p));}};}});" +
                        "window.__aliceMeetingSheetProtocol='v1';window.__aliceMeetingSheetKinds=['ai','upload','date'];})();",
                    null
                )
            }
        } catch (throwable: Throwable) {
            Logger.getInstance()
                .tryCatchLog("windinfo.android.bussiness.alice.meeting.DorreNorHost", throwable)
        }
    }

    /**
     * Refuses with a "closed"/"unavailable" event when a session exists, the user is logged out,
     * or the fragment is not added, resumed and visible. A null request from the policy is dropped
     * with no event.
     */
    fun open(id: String, data: JSONObject) {
        try {
            if (session != null || !SkyProcessor.isLoggedIn() || !fragment.isAdded || !fragment.isResumed || fragment.isHidden) {
                postToWeb(
                    owner,
                    "alice:meeting-sheet-closed",
                    mapOf("requestId" to id, "reason" to "unavailable")
                )
                return
            }
            val request = DorreNorPolicy.buildRequest(id, data) ?: return
            val currentSession = Session(
                id,
                owner.url!!,
                request.getString("kind"),
                request,
                SheetTransfer(File(owner.context.cacheDir, "alice-meeting-sheets"))
            )
            // Published before the views are built, so the session checks in the callbacks match;
            // any exception later reaches close("unavailable"), which tears down whatever was
            // built.
            session = currentSession
            try {
                val sheetWebView = WebViewSetup.createWebView(fragment.requireActivity())
                currentSession.view = sheetWebView
                sheetWebView.setBackgroundColor(Color.WHITE)
                val delegate = FilePickerDelegate(fragment, sheetWebView, false, false)
                currentSession.delegate = delegate
                // The sheet gets its own listener; onSessionMessage checks origin and route
                // against this session before dispatching.
                WebViewCompat.addWebMessageListener(
                    sheetWebView,
                    "aliceDorreNorNative",
                    AliceHostWhitelist.getHttpsOrigins()
                ) { view, sheetMessage, sourceOrigin, isMainFrame, replyProxy ->
                    onSessionMessage(currentSession, sheetWebView, view, sheetMessage, sourceOrigin, isMainFrame, replyProxy)
                }
                // Puts the request into window.__aliceDorreNor before page scripts run, and
                // defines messageHandlers.aliceDorreNor as a plain object with none of the owner's
                // hash-route getter.
                WebViewCompat.addDocumentStartJavaScript(
                    sheetWebView,
                    "window.__aliceDorreNor=" + AliceBridge.toJson(request) +
                        ";(function(){if(window.top!==window||!window.aliceDorreNorNative)return;" +
                        "var k=window.webkit=window.webkit||{},h=k.messageHandlers=k.messageHandlers||{};" +
                        "h.aliceDorreNor={postMessage:function(p){window.aliceDorreNorNative.postMessage(JSON.stringify(p));}};" +
                        "window.__aliceMeetingSheetProtocol='v1';window.__aliceMeetingSheetKinds=['ai','upload','date'];})();",
                    AliceHostWhitelist.getHttpsOrigins()
                )
                WebViewSetup.addJsInterface(sheetWebView, AliceTabJsInterface(null))
                sheetWebView.addDelegate(delegate)
                // Each callback captures currentSession; those that close first check that it is
                // still current, so late callbacks from a replaced sheet do nothing.
                WebViewSetup.bindCallbacks(
                    sheetWebView,
                    { file ->
                        try {
                            delegate.onReload()
                        } catch (throwable: Throwable) {
                            Logger.getInstance().tryCatchLog(
                                "windinfo.android.bussiness.alice.meeting.DorreNorHost",
                                throwable
                            )
                        }
                    },
                    null,
                    {
                        try {
                            // Routes recording file fetches through the page origin.
                            sheetWebView.evaluateJavascript(
                                "(function(){if(window.top!==window||window.__aliceRecordingFetch)return;" +
                                    "var f=window.fetch;if(typeof f!=='function')return;window.__aliceRecordingFetch=true;" +
                                    "window.fetch=function(u,o){if(typeof u==='string'&&u.indexOf('" +
                                    "aliceapp://localhost/__meeting_recording_file__/" +
                                    "')===0)u=location.origin+'" + "/__meeting_recording_file__/" +
                                    "'+u.substring('" + "aliceapp://localhost/__meeting_recording_file__/" +
                                    "'.length);return f.call(this,u,o);};})();",
                                null
                            )
                        } catch (throwable: Throwable) {
                            Logger.getInstance().tryCatchLog(
                                "windinfo.android.bussiness.alice.meeting.DorreNorHost",
                                throwable
                            )
                        }
                    },
                    {
                        try {
                            // Only the sheet that is still current may close the session.
                            if (this.session === currentSession) {
                                close("load-failed")
                            }
                        } catch (throwable: Throwable) {
                            Logger.getInstance().tryCatchLog(
                                "windinfo.android.bussiness.alice.meeting.DorreNorHost",
                                throwable
                            )
                        }
                    },
                    { url ->
                        try {
                            // A failure yields null here instead of throwing into the WebView
                            // callback.
                            delegate.shouldInterceptRequest(url)
                        } catch (throwable: Throwable) {
                            Logger.getInstance().tryCatchLog(
                                "windinfo.android.bussiness.alice.meeting.DorreNorHost",
                                throwable
                            )
                            null
                        }
                    },
                    { _ ->
                        try {
                            // Clearing view first means close's teardown neither stops nor
                            // destroys this WebView.
                            currentSession.view = null
                            if (this.session === currentSession) {
                                close("load-failed")
                            }
                        } catch (throwable: Throwable) {
                            Logger.getInstance().tryCatchLog(
                                "windinfo.android.bussiness.alice.meeting.DorreNorHost",
                                throwable
                            )
                        }
                    }
                )
                // Clears the new sheet's cache before its first load.
                AliceH5ProcessInit.clearWebViewCache(sheetWebView)
                // The panel gets two callbacks: a user dismissal goes through requestClose so the
                // page can veto it, and a destroyed host closes without notifying.
                val panel = DorreNorPanel(
                    fragment.requireActivity(),
                    fragment.lifecycle,
                    sheetWebView,
                    {
                        try {
                            if (this.session === currentSession) {
                                requestClose(currentSession)
                            }
                        } catch (throwable: Throwable) {
                            Logger.getInstance().tryCatchLog(
                                "windinfo.android.bussiness.alice.meeting.DorreNorHost",
                                throwable
                            )
                        }
                    },
                    {
                        try {
                            if (this.session == currentSession) {
                                close("host-destroyed", false)
                            }
                        } catch (throwable: Throwable) {
                            Logger.getInstance().tryCatchLog(
                                "windinfo.android.bussiness.alice.meeting.DorreNorHost",
                                throwable
                            )
                        }
                    }
                )
                // panel is stored only after show returns; if show throws, close finds no panel
                // and destroys the view directly.
                panel.show()
                currentSession.panel = panel
                // Loads the owner's URL with its hash swapped, so a page ending in #/meeting/42
                // loads as #/native-meeting-sheet on the same origin and path.
                sheetWebView.loadUrl(
                    currentSession.page.substringBefore('#') + "#/native-meeting-sheet"
                )
                // If no valid "ready" arrives within 30 seconds, the session is closed with
                // "load-timeout".
                mainHandler.postDelayed(
                    {
                        try {
                            if (this@DorreNorHost.session === currentSession && !currentSession.ready) {
                                close("load-timeout")
                            }
                        } catch (throwable: Throwable) {
                            Logger.getInstance().tryCatchLog(
                                "windinfo.android.bussiness.alice.meeting.DorreNorHost",
                                throwable
                            )
                        }
                    },
                    30_000L
                )
            } catch (_: Exception) {
                // Tears down the partly built session and reports "unavailable" to the owner.
                close("unavailable")
            }
        } catch (throwable: Throwable) {
            Logger.getInstance()
                .tryCatchLog("windinfo.android.bussiness.alice.meeting.DorreNorHost", throwable)
        }
    }

    private fun onSessionMessage(
        currentSession: Session,
        mainWebView: ShellWebView,
        view: WebView,
        message: WebMessageCompat,
        sourceOrigin: Uri,
        isMainFrame: Boolean,
        replyProxy: JavaScriptReplyProxy
    ) {
        try {
            // Requires the main frame, the origin of the page recorded at open, this session still
            // current, and the sheet route; for example, #/native-meeting-sheet?x=1 yields
            // /native-meeting-sheet. A URL with no '#' keeps the whole URL and fails.
            if (!isMainFrame ||
                sourceOrigin.toString().trimEnd(*charArrayOf()) != UrlUtils.originOf(currentSession.page) ||
                session !== currentSession ||
                mainWebView.url?.substringAfter('#')?.substringBefore('?') != "/native-meeting-sheet"
            ) {
                return
            }
            handleRawMessage(true, message.data)
        } catch (throwable: Throwable) {
            Logger.getInstance()
                .tryCatchLog("windinfo.android.bussiness.alice.meeting.DorreNorHost", throwable)
        }
    }

    /**
     * Checks run in order: duplicate ids are dropped before the cap test, and an id is marked
     * handled before validation, so a rejected id cannot be retried. Other methods are forwarded
     * to the owner as "alice:meeting-sheet-action"; the id stays pending until an owner-reply or
     * sendReply removes it.
     */
    fun handleRpc(active: Session, data: JSONObject) {
        try {
            val rpcId = (data["rpcId"] as? String)?.takeIf(UrlUtils.idPattern::matches) ?: return
            val method = data["method"] as? String ?: return
            if (active.handledRpcIds.contains(rpcId)) {
                return
            }
            if (active.handledRpcIds.size >= 4096) {
                // At the cap, a failure reply asks the user to reopen the panel; the id is not
                // recorded.
                sendReply(active, rpcId, false, "操作过多，请重新打开面板")
                return
            }
            active.handledRpcIds.add(rpcId)
            val payload = data["payload"] as? JSONObject ?: JSONObject()
            // validate returns an error string to send back, or null to accept.
            DorreNorPolicy.validate(active.kind, method, payload)?.let {
                sendReply(active, rpcId, false, it)
                return
            }
            active.pendingRpcIds.add(rpcId)
            // File methods go to the executor so disk writes stay off the main thread.
            if (method.startsWith("file-")) {
                executor.execute {
                    processFileMessage(active, payload, method, rpcId)
                }
                return
            }
            // A serialized request over 65,536 characters is answered with a failure instead of
            // being forwarded.
            if (data.toJSONString().length > 65_536) {
                sendReply(active, rpcId, false, "")
            } else {
                postToWeb(owner, "alice:meeting-sheet-action", data)
            }
        } catch (throwable: Throwable) {
            Logger.getInstance()
                .tryCatchLog("windinfo.android.bussiness.alice.meeting.DorreNorHost", throwable)
        }
    }

    /**
     * Runs on the executor; runCatching turns every failed check, require or missing field into a
     * failure Result, which is always posted to the main thread.
     */
    private fun processFileMessage(
        currentSession: Session,
        payload: JSONObject,
        method: String,
        rpcId: String
    ) {
        try {
            val data = runCatching {
                // Fails fast if the host was released or this session closed after the task was
                // queued.
                check(!(closed || session !== currentSession))
                val transferId = payload["transferId"] as? String ?: throw IllegalStateException("")
                when (method) {
                    "file-begin" -> {
                        // Stale files under the sheet cache directory are removed before each new
                        // transfer starts.
                        RemakeTransfers.deleteStaleFiles(
                            File(owner.context.cacheDir, "alice-meeting-sheets")
                        )
                        val size = payload["size"] as? Number ?: throw IllegalStateException("文件大小无效")
                        // Size must be a whole number: 1024.0 passes, 10.5 fails.
                        require(size.toDouble() == size.toLong().toDouble())
                        val name = payload["name"] as? String ?: "recording.m4a"
                        val type = payload["type"] as? String ?: ""
                        require(
                            name.length <= 255 && !type.startsWith("video/") &&
                                (type.startsWith("audio/") ||
                                    UrlUtils.blockedExtensions.contains(
                                        name.substringAfterLast('.').lowercase(Locale.ROOT)
                                    ))
                        )
                        currentSession.transfer.begin(transferId, size.toLong())
                        currentSession.pendingPayload = JSONObject(payload)
                        null
                    }
                    "file-chunk" -> {
                        val base64 = payload["base64"] as? String ?: throw IllegalStateException("缺少文件分块")
                        // 349,528 base64 characters decode to at most 262,146 bytes, so a
                        // 262,144-byte chunk fits once padding is taken off.
                        require(base64.length <= 349_528)
                        require(UrlUtils.base64Pattern.matches(base64))
                        val index = payload["index"] as? Number ?: throw IllegalStateException("")
                        // index must be a whole number that survives conversion to Int unchanged.
                        require(index.toDouble() == index.toInt().toDouble())
                        currentSession.transfer.writeChunk(transferId, index.toInt(), Base64.decode(base64, Base64.NO_WRAP))
                        null
                    }
                    "file-end" -> currentSession.transfer.finish(transferId)
                    else -> {
                        // Any other file- method closes the transfer and counts as success with no
                        // file.
                        currentSession.transfer.close()
                        null
                    }
                }
            }
            // The Result is handed to the main thread, where session and views are handled.
            mainHandler.post {
                deliverFileResult(currentSession, data, rpcId)
            }
        } catch (throwable: Throwable) {
            Logger.getInstance()
                .tryCatchLog("windinfo.android.bussiness.alice.meeting.DorreNorHost", throwable)
        }
    }

    /**
     * On the main thread: a stale session deletes any finished file and closes its transfer. A
     * failure closes the transfer and sends a failed reply. Success with no file sends an ok
     * reply. A finished file is registered with recordings and offered to the owner as
     * "start-upload", and its rpcId stays pending for the owner's reply.
     */
    private fun deliverFileResult(
        currentSession: Session,
        result: Result<File?>,
        rpcId: String
    ) {
        try {
            if (session !== currentSession || closed) {
                result.getOrNull()?.delete()
                currentSession.transfer.close()
                return
            }
            result.onFailure {
                currentSession.transfer.close()
                sendReply(currentSession, rpcId, false, "")
            }
            result.onSuccess { file ->
                if (file == null) {
                    sendReply(currentSession, rpcId, true)
                    return@onSuccess
                }
                val pending = currentSession.pendingPayload!!
                // Registers the file under the session page, with its declared type or
                // application/octet-stream when empty; the returned token becomes the upload url.
                val token = recordings.registerFile(
                    file,
                    (pending["type"] as? String).orEmpty().ifEmpty {
                        "application/octet-stream"
                    },
                    currentSession.page
                )
                postToWeb(
                    owner,
                    "alice:meeting-sheet-action",
                    mapOf(
                        "requestId" to currentSession.id,
                        "rpcId" to rpcId,
                        "method" to "start-upload",
                        "payload" to mapOf(
                            "url" to token,
                            "name" to pending["name"],
                            "type" to pending["type"],
                            "size" to file.length()
                        )
                    )
                )
            }
        } catch (throwable: Throwable) {
            Logger.getInstance()
                .tryCatchLog("windinfo.android.bussiness.alice.meeting.DorreNorHost", throwable)
        }
    }

    /**
     * Removing the id first means a later owner-reply for the same RPC is not relayed; the reply
     * goes to the sheet view.
     */
    fun sendReply(
        active: Session,
        rpc: String,
        ok: Boolean,
        error: String? = null
    ) {
        try {
            active.pendingRpcIds.remove(rpc)
            postToWeb(
                active.view,
                "alice:meeting-sheet-reply",
                mapOf(
                    "requestId" to active.id,
                    "rpcId" to rpc,
                    "" to ok,
                    "result" to emptyMap<String, String>(),
                    "error" to error
                )
            )
        } catch (throwable: Throwable) {
            Logger.getInstance()
                .tryCatchLog("windinfo.android.bussiness.alice.meeting.DorreNorHost", throwable)
        }
    }

    /**
     * Asks the sheet page first: it closes unless window.__aliceDorreNorRequestClose exists and
     * returns exactly false, and a throwing hook counts as consent. With no view, nothing happens.
     */
    fun requestClose(active: Session) {
        try {
            val sheetWebView = active.view ?: return
            sheetWebView.evaluateJavascript(
                "(function(){try{return typeof window.__aliceDorreNorRequestClose!=='function'||" +
                    "window.__aliceDorreNorRequestClose()!==false;}catch(e){return true;}})()"
            ) { value ->
                try {
                    // The result arrives later as JSON text, so the session is checked again and
                    // only the literal "true" closes.
                    if (session === active && value == "true") {
                        close("user-close")
                    }
                } catch (throwable: Throwable) {
                    Logger.getInstance().tryCatchLog(
                        "windinfo.android.bussiness.alice.meeting.DorreNorHost",
                        throwable
                    )
                }
            }
        } catch (throwable: Throwable) {
            Logger.getInstance()
                .tryCatchLog("windinfo.android.bussiness.alice.meeting.DorreNorHost", throwable)
        }
    }

    /**
     * Clearing session first makes repeat calls return at once and lets callbacks see the sheet as
     * gone. The transfer is closed on the executor, after queued file work, or inline once the
     * executor is shut down. The owner is told only if it is still on the page recorded at open.
     */
    fun close(reason: String, notify: Boolean = true) {
        try {
            val activeSession = session ?: return
            session = null
            if (!executor.isShutdown) {
                executor.execute {
                    try {
                        activeSession.transfer.close()
                    } catch (throwable: Throwable) {
                        Logger.getInstance().tryCatchLog(
                            "windinfo.android.bussiness.alice.meeting.DorreNorHost",
                            throwable
                        )
                    }
                }
            } else {
                activeSession.transfer.close()
            }
            if (notify && owner.url == activeSession.page) {
                postToWeb(
                    owner,
                    "alice:meeting-sheet-closed",
                    mapOf("requestId" to activeSession.id, "reason" to reason)
                )
            }
            // destroy resets the picker delegate, then stops, detaches and destroys the sheet
            // WebView.
            val destroy = {
                try {
                    activeSession.delegate?.reset()
                    activeSession.view?.let { attachedWebView ->
                        attachedWebView.stopLoading()
                        (attachedWebView.parent as? ViewGroup)?.removeView(attachedWebView)
                        attachedWebView.destroy()
                    }
                } catch (throwable: Throwable) {
                    Logger.getInstance().tryCatchLog(
                        "windinfo.android.bussiness.alice.meeting.DorreNorHost",
                        throwable
                    )
                }
                Unit
            }
            // The panel receives destroy to run when it dismisses, with a flag true only for
            // user-close and owner-close; without a panel, destroy runs at once.
            activeSession.panel?.dismiss(
                reason == "user-close" || reason == "owner-close",
                destroy
            ) ?: run {
                destroy()
            }
        } catch (throwable: Throwable) {
            Logger.getInstance()
                .tryCatchLog("windinfo.android.bussiness.alice.meeting.DorreNorHost", throwable)
        }
    }

    /**
     * Closes without notifying the owner.
     */
    fun onHostDestroyed() {
        try {
            close("host-destroyed", false)
        } catch (throwable: Throwable) {
            Logger.getInstance()
                .tryCatchLog("windinfo.android.bussiness.alice.meeting.DorreNorHost", throwable)
        }
    }

    /**
     * Closes and sends the owner a "host-hidden" closed event if it is still on the session page.
     */
    fun hide() {
        try {
            close("host-hidden")
        } catch (throwable: Throwable) {
            Logger.getInstance()
                .tryCatchLog("windinfo.android.bussiness.alice.meeting.DorreNorHost", throwable)
        }
    }

    companion object {
        object UrlUtils {
            /**
             * Used with matches, so the whole id must be 1 to 128 of these characters.
             */
            val idPattern = Regex("[A-Za-z0-9_-]{1,128}")

            /**
             * Standard base64 alphabet only, with at most two trailing '=' characters; an empty
             * string also matches.
             */
            val base64Pattern = Regex("[A-Za-z0-9+/]*={0,2}")

            val blockedExtensions = setOf("m4a", "mp3", "aac", "wav", "amr", "ogg", "flac")

            /**
             * A null URL or any exception yields false.
             */
            fun isMeetingPage(url: String?): Boolean {
                return try {
                    isMeetingUrl(url ?: return false)
                } catch (throwable: Throwable) {
                    Logger.getInstance().tryCatchLog(
                        "windinfo.android.bussiness.alice.meeting.DorreNorHost\$Companion",
                        throwable
                    )
                    false
                }
            }

            /**
             * Returns null only when origin throws.
             */
            fun originOf(url: String?): String? {
                return try {
                    origin(url)
                } catch (throwable: Throwable) {
                    Logger.getInstance().tryCatchLog(
                        "windinfo.android.bussiness.alice.meeting.DorreNorHost\$Companion",
                        throwable
                    )
                    null
                }
            }

            private fun origin(url: String?): String {
                return runCatching {
                    val uri = Uri.parse(url)
                    "${uri.scheme}://${uri.encodedAuthority}"
                }.getOrDefault("")
            }

            /**
             * Requires isSafeUrl, the exact path, and a fragment of "/meeting" (optionally
             * followed by a query) or one starting with "/meeting/": #/meeting?id=1 and
             * #/meeting/7 pass, #/meetings does not.
             */
            private fun isMeetingUrl(url: String): Boolean {
                if (!AlicePageRequest.isSafeUrl(url)) {
                    return false
                }
                return runCatching {
                    val uri = Uri.parse(url)
                    uri.path == "/Example.A2A.AliceChat.App/" &&
                        (
                            uri.fragment.orEmpty().substringBefore('?') == "/meeting" ||
                                uri.fragment.orEmpty().startsWith("/meeting/")
                            )
                }.getOrDefault(false)
            }
        }
    }
}
