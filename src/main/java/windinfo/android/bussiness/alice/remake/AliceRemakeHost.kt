/*
 * Connects a web page inside a WebView to native screens. A script injected into whitelisted HTTPS
 * documents posts JSON actions to a native message listener. handleBridgeMessage checks the
 * sender, parses the action and routes it to composer pages, file dialogs, navigation, overlays or
 * a chunked upload protocol. An upload is one Batch: "begin" creates it, then "file-begin",
 * "file-chunk" and "file-end" steps run one at a time on a single-thread executor, and "finish"
 * hands the files to the activity's remake transfers. Every RPC is answered by dispatching
 * "alice:remake-native-reply" into the page, and a scope counter bumped by cancelBatch lets stale
 * step results be dropped.
 */
package windinfo.android.bussiness.alice.remake

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.webkit.WebView
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.webkit.JavaScriptReplyProxy
import androidx.webkit.WebMessageCompat
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature
import alice.h5.AliceHostWhitelist
import app.common.ToastHelper
import app.dorrenor.SheetTransfer
import app.resources.ViewIds
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.parser.Feature
import com.selmetix.log.log1.Logger
import com.selmetix.shell.ShellWebView
import windinfo.android.bussiness.alice.IndexActivity
import windinfo.android.bussiness.alice.bridge.AliceBridge
import windinfo.android.bussiness.alice.bridge.AlicePrivacyPermissionsHost
import windinfo.android.bussiness.alice.bridge.FilePickerDelegate
import windinfo.android.bussiness.alice.floating.AliceFloatingActivity
import windinfo.android.bussiness.alice.floating.AliceFloatingManager
import windinfo.android.bussiness.alice.navigation.AliceAssistantRequest
import windinfo.android.bussiness.alice.navigation.PageHandle
import windinfo.android.bussiness.alice.navigation.AlicePageRequest
import windinfo.android.bussiness.alice.page.AliceOverlayMaskHost
import windinfo.android.bussiness.alice.page.OwnerVisibilityListener
import java.io.File
import java.util.UUID
import java.util.concurrent.Executors

/**
 * File steps run on the executor thread and report back through mainHandler, so batch state is
 * touched from both threads.
 */
internal class AliceRemakeHost(
    private val fragment: Fragment,
    private val webView: ShellWebView,
    private val filePicker: FilePickerDelegate,
) {

    companion object {
        /**
         * Compared against the raw message length in chars, not bytes. One chunk of CHUNK_CHARS
         * (262,144) base64 chars plus its JSON fields stays under this limit.
         */
        private const val MAX_MESSAGE_BYTES = 380_000
        private const val MAX_FILES = 10
        /**
         * Per-file limit is 31,457,280 bytes (30 MiB), and MAX_TOTAL_BYTES allows 100 MiB across
         * the whole batch.
         */
        private const val MAX_FILE_BYTES = 30L * 1024L * 1024L
        private const val MAX_TOTAL_BYTES = 100L * 1024L * 1024L
        /**
         * A full chunk of 262,144 base64 chars decodes to at most 196,608 bytes.
         */
        private const val CHUNK_CHARS = 256 * 1024
        /**
         * Two minutes after "begin", the batch is cancelled if it is still the current one.
         */
        private const val BATCH_TIMEOUT = 120_000L
        /**
         * Checks rpcId and batchId: 1 to 160 letters, digits, '_' or '-'. The script's ids, like
         * "<timestamp>-<seq>" or "<timestamp>-<base36>", match.
         */
        private val idPattern = Regex("[A-Za-z0-9_-]{1,160}")
        /**
         * Used with matches, so the whole chunk must be standard-alphabet base64 with at most two
         * trailing '='. An empty string also matches.
         */
        private val base64Pattern = Regex("[A-Za-z0-9+/]*={0,2}")
        /**
         * Matched against routeOf, so "#/windGPT?x=1" counts as "/windGPT" while "#/windGPT/other"
         * does not.
         */
        private val allowedRoutes = setOf(
            "/windGPT",
            "/windGPT/true",
            "/assets/chat/stocks",
            "/assets/chat/market",
            "/assets/chat/holdings",
            "/assets/chat/meeting",
        )

        // Page-side bridge: forwards page actions to native and streams picked files in base64 chunks.
        private const val bridgeScript = """(function(){if(window.top!==window||!window.aliceRemakeNative||window.__aliceAndroidRemake)return;
var pending={},seq=0,busy=false,documentToken=null;window.__aliceAndroidRemake=true;
var shareActive=false,shareUrl=location.href;
function send(p){if(p&&(p.action==='notifyUnread'||p.action==='shareImageFullscreen')){if(!documentToken){documentToken='';try{if(window.wdobject&&typeof window.wdobject.getAliceDocumentToken==='function')documentToken=window.wdobject.getAliceDocumentToken();}catch(e){}}p=Object.assign({},p,{__aliceDocumentToken:documentToken});}window.aliceRemakeNative.postMessage(JSON.stringify(p));}
function reconcileShare(){if(location.href!==shareUrl){shareActive=false;shareUrl=location.href;send({action:'shareImageFullscreen',visible:false});}}
window.__aliceRestoreShareFullscreen=function(){reconcileShare();if(shareActive)send({action:'shareImageFullscreen',visible:true});};
window.addEventListener('hashchange',reconcileShare);window.addEventListener('popstate',reconcileShare);
['pushState','replaceState'].forEach(function(name){var original=history[name];history[name]=function(){var result=original.apply(history,arguments);reconcileShare();return result;};});
window.addEventListener('pagehide',function(){send({action:'shareImageFullscreen',visible:false});});
document.addEventListener('visibilitychange',function(){if(!document.hidden){reconcileShare();if(shareActive)send({action:'shareImageFullscreen',visible:true});}});
window.addEventListener('alice:remake-native-reply',function(e){var p=e.detail||{},w=pending[p.rpcId];if(w){delete pending[p.rpcId];clearTimeout(w.timer);p.ok?w.resolve():w.reject(Error('文件移交失败'));}});
function rpc(p){return new Promise(function(resolve,reject){var id=Date.now()+'-'+(++seq);p.rpcId=id;pending[id]={resolve:resolve,reject:reject,timer:setTimeout(function(){delete pending[id];reject(Error('文件移交超时'));},30000)};send(p);});}
var k=window.webkit=window.webkit||{},h=k.messageHandlers=k.messageHandlers||{};
window.addEventListener('alice-user-profile-updated',function(){send({action:'refreshMenuAvatar'});});
h.aliceCreativeShare={postMessage:function(p){if(p)send({action:'creativeShare',visible:p.visible,state:p.state});}};
h.aliceRemake={postMessage:function(p){if(p.action){if(p.action==='shareImageFullscreen'&&typeof p.visible==='boolean'){shareActive=p.visible;shareUrl=location.href;}send(p);return;}if(!Array.isArray(p.nativeFileUploads)){send({action:'remake',payload:p});return;}
if(busy)return;busy=true;var id=Date.now()+'-'+Math.random().toString(36).slice(2);(async function(){var files=p.nativeFileUploads;
if(!files.length||files.length>${MAX_FILES})throw Error('请选择 1 到 ${MAX_FILES} 个文件');await rpc({action:'begin',batchId:id});
for(var f of files){if(typeof f.base64!=='string'||f.base64.length>41943040)throw Error('文件过大');await rpc({action:'file-begin',batchId:id,name:f.name,size:f.size});
for(var i=0,n=0;i<f.base64.length;i+=${CHUNK_CHARS},n++)await rpc({action:'file-chunk',batchId:id,index:n,base64:f.base64.slice(i,i+${CHUNK_CHARS})});
await rpc({action:'file-end',batchId:id});}await rpc({action:'finish',batchId:id,filesOwner:p.filesOwner});
})().catch(function(){send({action:'abort',batchId:id,rpcId:Date.now()+'-'+(++seq)});window.alert('文件移交失败，请重新选择（最多${MAX_FILES}个文件，合计不超过${MAX_TOTAL_BYTES / 1024 / 1024}MB）');}).finally(function(){busy=false;});}};
window.__aliceComposerPageSupported=true;window.__aliceComposerPageVersion=3;window.__aliceCreativeShareSupported=true;
window.__aliceFilesEntryMenuSupported=true;window.__aliceNativeFolderCreateSupported=true;})();"""
        private fun routeOf(url: String?) = url?.toUri()?.fragment.orEmpty().substringBefore('?')

        private fun originOf(url: String?): String? = url?.toUri()?.let {
            "${it.scheme}://${it.encodedAuthority}"
        }

        /**
         * The path must equal the app path exactly, including the trailing slash, and the URL must
         * also pass AlicePageRequest.isSafeUrl.
         */
        private fun isAliceAppUrl(url: String?) = AlicePageRequest.isSafeUrl(url) &&
            url?.toUri()?.path == "/Wind.A2A.AliceChat.App/"

        private fun isAllowedRoute(url: String?) = routeOf(url) in allowedRoutes

        /**
         * Rejects page payloads that already carry nativeFileUploadTransferId, because only the
         * "finish" step adds that key after storing the files.
         */
        private fun isRemakePayload(payload: JSONObject, sourceUrl: String?) =
            !payload.containsKey("nativeFileUploadTransferId") &&
                AliceAssistantRequest.fromPayload(payload, sourceUrl) != null

        /**
         * Runs on the executor, so the store is closed and files deleted only after any step for
         * this batch that was queued earlier.
         */
        private fun cleanupBatch(batch: Batch) {
            batch.release()
        }

        /**
         * Messages from subframes are dropped. So are messages arriving while the WebView's
         * current URL is not the app URL, or whose origin differs from that URL's origin.
         */
        private fun onWebMessage(
            host: AliceRemakeHost,
            view: WebView,
            message: WebMessageCompat,
            sourceOrigin: Uri,
            isMainFrame: Boolean,
            reply: JavaScriptReplyProxy,
        ) {
            val sourceUrl = host.webView.url
            if (!isMainFrame || !isAliceAppUrl(sourceUrl) ||
                sourceOrigin.toString().trimEnd('/') != originOf(sourceUrl)
            ) return
            host.handleBridgeMessage(message.data)
        }

        /**
         * The identity check stops a timer left over from an earlier batch from cancelling a newer
         * one.
         */
        private fun onBatchTimeout(host: AliceRemakeHost, batch: Batch) {
            if (host.batch === batch) host.cancelBatch()
        }

        /**
         * Runs on the main thread for each step result.
         */
        private fun deliverResult(
            host: AliceRemakeHost,
            scope: Long,
            batch: Batch,
            ok: Boolean,
            rpcId: String,
        ) {
            // A bumped scope or a replaced batch means cancelBatch ran after the step was queued.
            // No reply is sent, and the page's 30-second RPC timer rejects instead.
            if (host.released || host.scope != scope || host.batch !== batch) return
            // Clearing the flag lets the next step of this batch be accepted.
            batch.inFlight = false
            // One failed step cancels the whole batch. The page then receives ok=false, sends
            // "abort" and alerts the user.
            if (!ok) {
                host.cancelBatch()
                host.logTransfer("rejected", 0)
            }
            host.replyRpc(rpcId, ok)
        }

        /**
         * Runs on the executor thread. Any thrown exception, including from check, require or
         * error, becomes ok=false.
         */
        private fun handleFileStep(
            host: AliceRemakeHost,
            batch: Batch,
            action: String,
            activity: IndexActivity,
            payload: JSONObject,
            batchId: String,
            scope: Long,
            rpcId: String,
        ) {
            val ok = runCatching {
                // The batch may have been cancelled or replaced while this step waited in the
                // queue.
                check(host.batch === batch)
                when (action) {
                    "file-begin" -> {
                        // Old files in the transfer cache directory are cleared before each new
                        // file starts.
                        RemakeTransfers.deleteStaleFiles(File(activity.cacheDir, "alice-remake"))
                        val name = payload["name"] as? String ?: error("name")
                        val size = payload["size"] as? Number ?: error("size")
                        // Requires a valid name, no file already open, fewer than 10 files, a
                        // whole-number size from 1 to 30 MiB, and a running total within 100 MiB.
                        // For example, three 30 MiB files (90 MiB) followed by a 20 MiB file gives
                        // 110 MiB and is rejected. A size of 1.5 fails the whole-number test.
                        require(
                            RemakeTransfers.isValidName(name) &&
                                batch.fileName == null &&
                                batch.files.size < MAX_FILES &&
                                size.toDouble() == size.toLong().toDouble() &&
                                size.toLong() in 1..MAX_FILE_BYTES &&
                                batch.totalBytes + size.toLong() <= MAX_TOTAL_BYTES
                        )
                        // The store starts before the fields change, so if begin throws, fileName
                        // and totalBytes stay as they were.
                        batch.store.begin(batchId, size.toLong())
                        batch.fileName = name
                        batch.totalBytes += size.toLong()
                    }
                    "file-chunk" -> {
                        val part = payload["base64"] as? String ?: error("bytes")
                        val index = payload["index"] as? Number ?: error("index")
                        // The index must be a whole number. It is passed to the store unchanged.
                        require(
                            part.length <= CHUNK_CHARS &&
                                part.matches(base64Pattern) &&
                                index.toDouble() == index.toInt().toDouble()
                        )
                        // Bad padding makes the decoder throw, and runCatching turns that into a
                        // failed step.
                        val bytes = Base64.decode(part, Base64.NO_WRAP)
                        batch.store.writeChunk(batchId, index.toInt(), bytes)
                    }
                    "file-end" -> {
                        // A null result from the store fails the step.
                        val source = batch.store.finish(batchId) ?: error("finish")
                        try {
                            // Each file gets its own random directory, so it keeps the page-given
                            // name even if another file in the batch has the same name.
                            val directory = File(source.parentFile, "remake-${UUID.randomUUID()}")
                            check(directory.mkdir())
                            val target = File(directory, batch.fileName ?: error("name"))
                            // If the rename fails, the empty directory is removed before failing.
                            if (!source.renameTo(target)) {
                                directory.delete()
                                error("rename")
                            }
                            batch.files += target
                            batch.fileName = null
                        } finally {
                            // After a successful rename the source path no longer exists, so this
                            // delete only matters on the failure paths.
                            source.delete()
                        }
                    }
                    else -> error("action")
                }
            }.isSuccess
            // Posted to the main thread because deliverResult reads host state and calls into the
            // WebView.
            host.mainHandler.post {
                deliverResult(host, scope, batch, ok, rpcId)
            }
        }
    }

    // Upload batch streamed from the page in chunks.
    class Batch(
        val batchId: String,
        val pageUrl: String,
        val identity: Any?,
        directory: File,
    ) {
        /**
         * Finished files, each renamed into its own directory, in upload order.
         */
        val files = mutableListOf<File>()
        val store = SheetTransfer(directory)
        /**
         * Non-null between "file-begin" and "file-end". It marks an open file that "finish" must
         * not leave behind.
         */
        var fileName: String? = null
        /**
         * Sum of the sizes declared at "file-begin", checked against MAX_TOTAL_BYTES.
         */
        var totalBytes = 0L
        /**
         * Set on the main thread when a step is queued and cleared in deliverResult, so
         * overlapping steps are refused.
         */
        var inFlight = false

        /**
         * "finish" clears the host's batch without calling this, so finished files handed to the
         * transfers are not deleted.
         */
        fun release() {
            store.close()
            RemakeTransfers.deleteFiles(files)
            files.clear()
        }
    }

    /**
     * Used only as the token passed to onOwnerVisibilityChanged, identifying this host to the
     * listener.
     */
    private val lock = Any()
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * A single thread keeps file steps and batch cleanup in the order they were submitted.
     */
    private val executor = Executors.newSingleThreadExecutor()
    private val composerPage = ComposerPageHost(fragment, webView)
    private val filesMenu = AliceFilesDialogs(fragment, webView)
    /**
     * Becomes true only if registration in init completed without throwing. It gates script
     * injection and listener removal.
     */
    private var listenerAdded = false
    private var released = false
    /**
     * Generation counter bumped by cancelBatch. Each queued step captures it so deliverResult can
     * tell when the step has gone stale.
     */
    private var scope = 0L
    private var navigator: PageHandle? = null
    /**
     * Volatile because handleFileStep reads it on the executor thread.
     */
    @Volatile
    private var batch: Batch? = null

    /**
     * Registering the listener under "aliceRemakeNative" exposes window.aliceRemakeNative, which
     * the script needs before it does anything. Where supported, the script also runs at the start
     * of each whitelisted document. If anything throws, listenerAdded stays false.
     */
    init {
        if (WebViewFeature.isFeatureSupported(WebViewFeature.WEB_MESSAGE_LISTENER)) {
            runCatching {
                WebViewCompat.addWebMessageListener(
                    webView,
                    "aliceRemakeNative",
                    AliceHostWhitelist.getHttpsOrigins(),
                ) { view, message, sourceOrigin, isMainFrame, reply ->
                    onWebMessage(this, view, message, sourceOrigin, isMainFrame, reply)
                }
                if (WebViewFeature.isFeatureSupported(WebViewFeature.DOCUMENT_START_SCRIPT)) {
                    WebViewCompat.addDocumentStartJavaScript(
                        webView,
                        bridgeScript,
                        AliceHostWhitelist.getHttpsOrigins(),
                    )
                }
            }.onSuccess { listenerAdded = true }
        }
    }

    fun setNavigator(value: PageHandle) {
        navigator = value
    }

    /**
     * Running the script again does nothing, because it returns early once
     * window.__aliceAndroidRemake is set, and also in subframes.
     */
    fun injectBridgeScript() {
        if (listenerAdded && isAliceAppUrl(webView.url)) {
            webView.evaluateJavascript(bridgeScript, null)
        }
    }

    /**
     * The page function first resets share state if the URL changed, then sends visible:true again
     * only if sharing is still active.
     */
    fun restoreShareFullscreen() {
        if (listenerAdded && !released && isAliceAppUrl(webView.url)) {
            webView.evaluateJavascript(
                "window.__aliceRestoreShareFullscreen&&window.__aliceRestoreShareFullscreen();",
                null,
            )
        }
    }

    /**
     * Clears the fullscreen overlay and steps the composer page back, leaving its state in place.
     */
    fun refreshPages() {
        updateFullscreenOverlay()
        composerPage.handleBack()
        filesMenu.dismiss()
    }

    /**
     * Reports this host as not visible-fullscreen under the lock token.
     */
    fun updateFullscreenOverlay() {
        (fragment.activity as? OwnerVisibilityListener)?.onOwnerVisibilityChanged(lock, false)
    }

    /**
     * Unlike refreshPages, this tears the composer page down completely.
     */
    fun resetPages() {
        updateFullscreenOverlay()
        composerPage.teardown()
        filesMenu.dismiss()
    }

    /**
     * Safe to call twice, because the released flag makes later calls return at once. cancelBatch
     * queues cleanup before shutdown, and shutdown still runs tasks already queued.
     */
    fun destroy() {
        if (released) return
        released = true
        cancelBatch()
        navigator = null
        if (listenerAdded) {
            runCatching {
                WebViewCompat.removeWebMessageListener(webView, "aliceRemakeNative")
            }
        }
        // Drops pending batch timeouts and step results. deliverResult would ignore them anyway
        // once released is set.
        mainHandler.removeCallbacksAndMessages(null)
        executor.shutdown()
    }

    // The host fragment is gone: nothing is left to bridge.
    fun onHostDestroyed() = destroy()

    /**
     * Main dispatcher for page messages, running on the WebView's message path. Non-RPC actions
     * come first, and everything after "shareImageFullscreen" belongs to the upload RPC protocol.
     */
    fun handleBridgeMessage(raw: String?) {
        if (released || raw == null || raw.length > MAX_MESSAGE_BYTES ||
            !AliceAssistantRequest.isSafeJson(raw) || !isAliceAppUrl(webView.url)
        ) return
        // DisableSpecialKeyDetect turns off fastjson's special-key handling while parsing page
        // JSON.
        val payload = runCatching {
            JSON.parseObject(raw, Feature.DisableSpecialKeyDetect)
        }.getOrNull() ?: return
        val action = payload["action"] as? String ?: return
        val activity = getIndexActivity() ?: return
        // Messages are dropped when there is no current tab. The tab value is also the identity
        // that ties a batch to its tab.
        val identity = activity.getCurrentTab() ?: return
        if (action == "refreshMenuAvatar") {
            activity.refreshTabHost()
            return
        }
        // Three cases: a clientId forwards the payload, visible other than true tears the page
        // down, and otherwise the route and kind must be allowed before opening.
        if (action == "composerAddPage") {
            val clientId = payload["clientId"] as? String
            if (!clientId.isNullOrBlank()) {
                composerPage.handlePayload(payload)
                return
            }
            if (payload["visible"] != true) {
                composerPage.teardown(false)
                return
            }
            val state = payload["state"] as? JSONObject
            val kind = state?.getString("kind")
            if (!ComposerPagePolicy.isRouteAllowedForKind(routeOf(webView.url), kind)) {
                logAddPage("rejected", webView.url, kind)
                return
            }
            state?.let { composerPage.openAddPage(it) }
            logAddPage("accepted", webView.url, kind)
            return
        }
        // Ignored while the fragment is not resumed or is hidden. A failed navigator remake shows
        // a toast.
        if (action == "remake") {
            if (!fragment.isResumed || fragment.isHidden) return
            val remakePayload = payload["payload"] as? JSONObject ?: return
            if (!isRemakePayload(remakePayload, webView.url)) return
            if (navigator?.remake(remakePayload) != true) {
                ToastHelper.showText("无法切回首页，请重试")
            }
            return
        }
        if (action == "creativeShare") {
            if (payload["visible"] != true) {
                composerPage.teardown()
                return
            }
            val route = Uri.parse(webView.url).fragment.orEmpty().substringBefore('?')
            val state = payload["state"] as? JSONObject
            // A missing kind returns inside the argument list, without logging.
            if (!ComposerPagePolicy.isRouteAllowed(route, state?.getString("kind") ?: return)) return
            if (fragment.isResumed && !fragment.isHidden) {
                composerPage.openCreativeShare(state ?: JSONObject())
            }
            return
        }
        if (action == "filesEntryMenu" || action == "filesCreateFolder") {
            if (action == "filesEntryMenu") {
                filesMenu.showFileActions(payload)
            } else {
                filesMenu.showFolderCreate(payload)
            }
            return
        }
        if (action == "privacyPermissions") {
            (webView.getTag(ViewIds.alice_privacy_permissions_host)
                    as? AlicePrivacyPermissionsHost)
                ?.onJsPermissionRequest(payload)
            return
        }
        if (action == "notifyUnread") {
            navigator?.notifyUnread(payload)
            return
        }
        // Takes the files that "finish" stored under this transferId for the same tab and page
        // URL. A null result stops here.
        if (action == "startLibraryFileUploads") {
            if (!isAllowedRoute(webView.url)) return
            val transferId = payload["transferId"] as? String ?: return
            val files = activity.getRemakeTransfers()?.take(transferId, identity, webView.url!!) ?: return
            filePicker.addLocalFiles(files)
            logTransfer("uploadStarted", files.size)
            return
        }
        if (action == "chatShareVisible") {
            // Non-boolean visible values are ignored rather than treated as false.
            if (payload["visible"] !is Boolean) return
            (webView.getTag(ViewIds.alice_overlay_mask_host) as? AliceOverlayMaskHost)
                ?.setVoiceVisible(payload["visible"] == true)
            return
        }
        // The script attaches __aliceDocumentToken, which must equal the navigator's non-empty
        // token. Hiding is allowed at any time, but showing requires a resumed, visible fragment
        // and a shown WebView.
        if (action == "shareImageFullscreen") {
            val active = payload["visible"] as? Boolean ?: return
            val pageToken = navigator?.getDocumentToken()
                ?.takeIf { it.isNotEmpty() } ?: return
            if (payload["__aliceDocumentToken"] != pageToken) return
            if (active && (!fragment.isResumed || fragment.isHidden || !webView.isShown)) return
            (fragment.activity as? OwnerVisibilityListener)
                ?.onOwnerVisibilityChanged(lock, active)
            return
        }
        // Every remaining action is an RPC. Malformed ids are dropped without a reply, so the
        // page's call times out after 30 seconds.
        val rpcId = (payload["rpcId"] as? String)?.takeIf { it.matches(idPattern) } ?: return
        val batchId = (payload["batchId"] as? String)?.takeIf { it.matches(idPattern) } ?: return
        // Only one batch may exist at a time.
        if (action == "begin") {
            if (batch != null || !fragment.isResumed || fragment.isHidden) {
                replyRpc(rpcId, false)
                return
            }
            val next = Batch(
                batchId,
                webView.url!!,
                identity,
                File(activity.cacheDir, "alice-remake"),
            )
            batch = next
            mainHandler.postDelayed({ onBatchTimeout(this, next) }, BATCH_TIMEOUT)
            replyRpc(rpcId, true)
            return
        }
        // Every later step must match the current batch id, the page URL and the tab identity.
        // Navigating away or switching tabs mid-upload makes steps fail.
        val active = batch
        if (active == null || active.batchId != batchId ||
            active.pageUrl != webView.url || active.identity != identity
        ) {
            replyRpc(rpcId, false)
            return
        }
        // Accepted even while a step is in flight. Bumping the scope makes that step's result get
        // dropped.
        if (action == "abort") {
            cancelBatch()
            replyRpc(rpcId, true)
            return
        }
        // The page awaits each RPC, so a second step arriving during the first is refused.
        if (active.inFlight) {
            replyRpc(rpcId, false)
            return
        }
        // Needs no open file and at least one finished file.
        if (action == "finish") {
            if (active.fileName != null || active.files.isEmpty()) {
                replyRpc(rpcId, false)
                return
            }
            try {
                val transferId = activity.getRemakeTransfers()?.put(
                    active.files,
                    identity,
                    active.pageUrl,
                )
                // Cleared before the remake call, so cancelBatch will not delete files the
                // transfers now own. The pending timeout then finds a different batch and does
                // nothing.
                batch = null
                val remakePayload = JSONObject()
                remakePayload["prompt"] = ""
                remakePayload["filesOwner"] = payload["filesOwner"] as? String ?: ""
                remakePayload["nativeFileUploadTransferId"] = transferId
                // If navigation fails, the stored transfer is removed again and the page receives
                // ok=false.
                if (navigator?.remake(remakePayload) != true) {
                    transferId?.let { activity.getRemakeTransfers()?.remove(it) }
                    replyRpc(rpcId, false)
                    return
                }
                activity.scheduleRemakeCheck()
                replyRpc(rpcId, true)
                logTransfer("transferred", active.files.size)
            } catch (e: Exception) {
                cancelBatch()
                replyRpc(rpcId, false)
            }
            return
        }
        // The flag is set and the scope captured on this thread before queueing, so any later
        // cancel is detected.
        active.inFlight = true
        val scope = scope
        executor.execute {
            handleFileStep(this, active, action, activity, payload, batchId, scope, rpcId)
        }
    }

    /**
     * Logs only the route taken from the URL fragment, not the full URL.
     */
    fun logAddPage(result: String, sourceUrl: String?, kind: String?) {
        Logger.getInstance().writeLog(
            "AliceRemake",
            "添加页请求 | result=$result, route=${routeOf(sourceUrl)}, kind=${kind.orEmpty()}",
        )
    }

    fun logTransfer(result: String, count: Int) {
        Logger.getInstance().writeLog("AliceRemake", "文件交接 | result=$result, count=$count")
    }

    /**
     * Fires the event that the script's pending map listens for. If buildEventScript returns null,
     * no reply is sent and the page times out.
     */
    fun replyRpc(rpcId: String, ok: Boolean) {
        val script = AliceBridge.buildEventScript(
            "alice:remake-native-reply",
            mapOf("rpcId" to rpcId, "ok" to ok),
        )
        if (script != null) {
            webView.evaluateJavascript(script.removePrefix("javascript:"), null)
        }
    }

    /**
     * The scope is bumped and pages are reset even when there is no batch. Cleanup of an existing
     * batch runs on the executor after any queued steps, and is skipped once the executor is shut
     * down.
     */
    fun cancelBatch() {
        scope += 1L
        updateFullscreenOverlay()
        composerPage.teardown(false)
        filesMenu.dismiss(false)
        val old = batch ?: return
        batch = null
        if (!executor.isShutdown) executor.execute { cleanupBatch(old) }
    }

    /**
     * For a floating activity, the home activity is taken from AliceFloatingManager instead.
     */
    fun getIndexActivity(): IndexActivity? = when (val activity = fragment.activity) {
        is IndexActivity -> activity
        is AliceFloatingActivity -> AliceFloatingManager.getHomeActivity()
        else -> null
    }

}
