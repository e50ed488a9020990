/*
 * Intercepts downloads of blob: links in the Alice chat page and saves them through the system
 * document picker. A page script posts begin, chunk, end and abort messages over a web message
 * listener. handleRawMessage checks them on the main thread, hands file work to one worker thread,
 * and answers each one by dispatching a reply event carrying its rpcId back into the page. Only
 * one ExportTask is held in exportTask at a time. Every worker, timer or picker callback first
 * calls isActiveExport, so a task that was replaced, cleared or left behind by navigation or a tab
 * switch only cleans up. After end, startSaveDialog copies the assembled file into the document
 * the user picks.
 */
package windinfo.android.bussiness.alice.remake

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.DocumentsContract
import android.util.Base64
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.webkit.JavaScriptReplyProxy
import androidx.webkit.WebMessageCompat
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature
import app.common.ToastHelper
import app.dorrenor.SheetTransfer
import alice.h5.AliceHostWhitelist
import launcher.ActivityLauncher
import launcher.ActivityResultCallback
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.parser.Feature
import com.selmetix.log.log1.Logger
import com.selmetix.shell.ShellWebView
import java.io.File
import java.util.concurrent.Executors
import windinfo.android.bussiness.alice.IndexActivity
import windinfo.android.bussiness.alice.bridge.AliceBridge
import windinfo.android.bussiness.alice.navigation.AliceAssistantRequest
import windinfo.android.bussiness.alice.navigation.AlicePageRequest

/**
 * Constructing it registers the listener and document-start script when the WebView supports both
 * features; dispose undoes the registration and stops the worker.
 */
internal class BlobExportHost(
    private val fragment: Fragment,
    private val webView: ShellWebView
) {
    /**
     * One export: pageUrl and identity captured at begin tie it to that page and tab, chunks
     * assembles the upload under directory, and file holds the finished result.
     */
    internal class ExportTask(
        val id: String,
        val pageUrl: String,
        val identity: Any,
        val fileName: String,
        directory: File
    ) {
        val chunks = SheetTransfer(directory)
        /**
         * Set only by a successful end; while it is non-null, any further chunk or end message is
         * refused.
         */
        var file: File? = null
        /**
         * True while a worker step's reply is pending; handleRawMessage refuses messages that
         * arrive meanwhile, so chunks are handled strictly one at a time.
         */
        var active = false

        /**
         * Closes the transfer and deletes the finished file; failures are logged rather than
         * thrown, so it can run at the end of worker and cleanup paths without breaking them.
         */
        fun reset() = runCatching {
            chunks.close()
            file?.delete()
            file = null
        }.getOrElse { throwable ->
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.remake.BlobExportHost\$Export", throwable)
        }
    }

    /**
     * Worker results are posted here so replies, exportTask updates and WebView calls happen on
     * the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * A single thread keeps begin, chunk writes, end, the copy and cleanup in submission order.
     */
    private val worker = Executors.newSingleThreadExecutor()

    /**
     * Read from the worker inside the copy loop, hence volatile.
     */
    @Volatile
    private var disposed = false

    /**
     * Written on the main thread but checked from worker steps and the copy loop.
     */
    @Volatile
    private var exportTask: ExportTask? = null
    /**
     * True only when both registrations succeeded; injectScript and dispose do nothing
     * WebView-related without it.
     */
    private var listenerRegistered = false

    init {
        // The native object and the script are both limited to the whitelisted https origins.
        if (WebViewFeature.isFeatureSupported(WebViewFeature.WEB_MESSAGE_LISTENER) &&
            WebViewFeature.isFeatureSupported(WebViewFeature.DOCUMENT_START_SCRIPT)
        ) {
            // If either call throws, listenerRegistered stays false and the host never handles
            // messages.
            runCatching {
                WebViewCompat.addWebMessageListener(
                    webView,
                    "aliceBlobExportNative",
                    AliceHostWhitelist.getHttpsOrigins()
                ) { view, message, sourceOrigin, isMainFrame, replyProxy ->
                    onWebMessage(view, message, sourceOrigin, isMainFrame, replyProxy)
                }
                // Runs only in the top window and once per page via __aliceBlobExport. It catches
                // a[download] clicks on blob: hrefs in the capture phase and patched anchor
                // click() calls, then fetches the blob. It sends begin with its size, then
                // 196608-byte slices. Each slice is turned into a binary string in 8192-byte
                // pieces before btoa. Every rpc waits for the matching reply event or fails after
                // 30 seconds. busy allows one save at a time. On any failure it sends abort
                // without waiting and alerts the user.
                WebViewCompat.addDocumentStartJavaScript(
                    webView,
                    """
                    (function(){if(window.top!==window||!window.aliceBlobExportNative||window.__aliceBlobExport)return;window.__aliceBlobExport=true;
                    var busy=false,pending={},seq=0;function send(p){window.aliceBlobExportNative.postMessage(JSON.stringify(p));}
                    window.addEventListener('alice:blob-export-reply',function(e){var p=e.detail||{},w=pending[p.rpcId];if(w){clearTimeout(w.timer);delete pending[p.rpcId];p.ok?w.resolve():w.reject(Error('保存失败'));}});
                    function rpc(p){return new Promise(function(resolve,reject){p.rpcId=Date.now()+'-'+(++seq);pending[p.rpcId]={resolve:resolve,reject:reject,timer:setTimeout(function(){delete pending[p.rpcId];reject(Error('保存超时'));},30000)};send(p);});}
                    async function save(a){if(busy){alert('已有文件正在保存，请完成后重试');return;}busy=true;var id=Date.now()+'-'+(++seq);
                    try{var blob=await (await fetch(a.href)).blob();await rpc({action:'begin',id:id,name:a.download||'download',size:blob.size});
                    for(var offset=0,index=0;offset<blob.size;offset+=196608,index++){var b=new Uint8Array(await blob.slice(offset,offset+196608).arrayBuffer()),s='';for(var j=0;j<b.length;j+=8192)s+=String.fromCharCode.apply(null,b.subarray(j,j+8192));await rpc({action:'chunk',id:id,index:index,base64:btoa(s)});}await rpc({action:'end',id:id});
                    }catch(e){send({action:'abort',id:id,rpcId:Date.now()+'-'+(++seq)});alert('文件保存失败，请重试（上限100MB）');}finally{busy=false;}}
                    document.addEventListener('click',function(e){var a=e.target&&e.target.closest&&e.target.closest('a[download]');if(a&&a.href.indexOf('blob:')===0){e.preventDefault();e.stopImmediatePropagation();save(a);}},true);
                    var click=HTMLAnchorElement.prototype.click;HTMLAnchorElement.prototype.click=function(){if(this.hasAttribute('download')&&this.href.indexOf('blob:')===0){save(this);return;}return click.call(this);};})();
                    """.trimIndent(),
                    AliceHostWhitelist.getHttpsOrigins()
                )
                listenerRegistered = true
            }
        }
    }

    /**
     * Runs the same script in the already loaded page; the __aliceBlobExport flag turns a second
     * run in the same page into a no-op.
     */
    fun injectScript() {
        runCatching {
            if (listenerRegistered && webView.url.matchesAliceUrl()) {
                webView.evaluateJavascript(
                    """
                    (function(){if(window.top!==window||!window.aliceBlobExportNative||window.__aliceBlobExport)return;window.__aliceBlobExport=true;
                    var busy=false,pending={},seq=0;function send(p){window.aliceBlobExportNative.postMessage(JSON.stringify(p));}
                    window.addEventListener('alice:blob-export-reply',function(e){var p=e.detail||{},w=pending[p.rpcId];if(w){clearTimeout(w.timer);delete pending[p.rpcId];p.ok?w.resolve():w.reject(Error('保存失败'));}});
                    function rpc(p){return new Promise(function(resolve,reject){p.rpcId=Date.now()+'-'+(++seq);pending[p.rpcId]={resolve:resolve,reject:reject,timer:setTimeout(function(){delete pending[p.rpcId];reject(Error('保存超时'));},30000)};send(p);});}
                    async function save(a){if(busy){alert('已有文件正在保存，请完成后重试');return;}busy=true;var id=Date.now()+'-'+(++seq);
                    try{var blob=await (await fetch(a.href)).blob();await rpc({action:'begin',id:id,name:a.download||'download',size:blob.size});
                    for(var offset=0,index=0;offset<blob.size;offset+=196608,index++){var b=new Uint8Array(await blob.slice(offset,offset+196608).arrayBuffer()),s='';for(var j=0;j<b.length;j+=8192)s+=String.fromCharCode.apply(null,b.subarray(j,j+8192));await rpc({action:'chunk',id:id,index:index,base64:btoa(s)});}await rpc({action:'end',id:id});
                    }catch(e){send({action:'abort',id:id,rpcId:Date.now()+'-'+(++seq)});alert('文件保存失败，请重试（上限100MB）');}finally{busy=false;}}
                    document.addEventListener('click',function(e){var a=e.target&&e.target.closest&&e.target.closest('a[download]');if(a&&a.href.indexOf('blob:')===0){e.preventDefault();e.stopImmediatePropagation();save(a);}},true);
                    var click=HTMLAnchorElement.prototype.click;HTMLAnchorElement.prototype.click=function(){if(this.hasAttribute('download')&&this.href.indexOf('blob:')===0){save(this);return;}return click.call(this);};})();
                    """.trimIndent(),
                    null
                )
            }
        }.onFailure { throwable ->
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.remake.BlobExportHost", throwable)
        }
    }

    private fun onWebMessage(
        view: WebView,
        message: WebMessageCompat,
        sourceOrigin: Uri,
        isMainFrame: Boolean,
        replyProxy: JavaScriptReplyProxy
    ) = runCatching {
        // Only messages from the main frame of the currently loaded page origin are accepted.
        if (!isMainFrame || !webView.url.matchesAliceUrl() ||
            sourceOrigin.toString().trimEnd('/') !=
            Uri.parse(webView.url).let { "${it.scheme}://${it.encodedAuthority}" }
        ) return@runCatching

        handleRawMessage(message.getData())
    }.onFailure { throwable ->
        Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.remake.BlobExportHost", throwable)
    }

    private fun handleRawMessage(raw: String?) = runCatching {
        // 270000 leaves room for a full chunk's 262144 base64 characters plus the JSON envelope.
        if (disposed || raw == null || raw.length > 270000 ||
            !webView.url.matchesAliceUrl() ||
            !AliceAssistantRequest.isSafeJson(raw)
        ) return@runCatching
        // Any message dropped from here on gets no reply, so the page's rpc ends with its own
        // 30-second timeout.
        val payload = runCatching { JSON.parseObject(raw, Feature.DisableSpecialKeyDetect) }.getOrNull() ?: return@runCatching
        val rpcId = payload["rpcId"] as? String ?: return@runCatching
        if (!idPattern.matches(rpcId)) return@runCatching
        val id = payload["id"] as? String ?: return@runCatching
        if (!idPattern.matches(id)) return@runCatching
        val action = payload["action"] as? String ?: return@runCatching
        val activity = indexActivity ?: return@runCatching
        // The current tab is captured so isActiveExport can later tell whether the user has
        // switched away.
        val identity = activity.getCurrentTab() ?: return@runCatching

        if (action == "begin") {
            // Begin is refused while another export exists or while the fragment is not resumed
            // and visible.
            if (exportTask != null || !fragment.isResumed || fragment.isHidden) {
                sendReply(rpcId, false)
                return@runCatching
            }
            val name = payload["name"] as? String ?: return@runCatching
            val size = payload["size"] as? Number ?: return@runCatching
            // Size must be a whole number in 1..104857600 (100 MiB); 2.5 fails the integral check
            // and 0 fails the range, so empty blobs are refused.
            if (!RemakeTransfers.isValidName(name) || size.toDouble() != size.toLong().toDouble() ||
                size.toLong() !in 1..104_857_600L
            ) {
                sendReply(rpcId, false)
                return@runCatching
            }
            val task = ExportTask(
                id,
                webView.url!!,
                identity,
                name,
                File(activity.cacheDir, "alice-blob-exports")
            )
            // Storing the task before the worker runs makes a second begin fail at once.
            exportTask = task
            task.active = true
            worker.execute {
                runCatching {
                    // Old files in the export directory are removed before the new transfer opens.
                    RemakeTransfers.deleteStaleFiles(
                        File(activity.cacheDir, "alice-blob-exports")
                    )
                    task.chunks.begin(id, size.toLong())
                }.onSuccess {
                    mainHandler.post {
                        // A still-active task gets its reply. If the task is current but no longer
                        // matches the page or tab, the export is cleared. If it was replaced, only
                        // its own files are reset.
                        if (isActiveExport(task)) {
                            task.active = false
                            sendReply(rpcId, true)
                        } else if (exportTask === task) clearExport() else task.reset()
                    }
                }.onFailure {
                    mainHandler.post {
                        if (isActiveExport(task)) {
                            task.active = false
                            sendReply(rpcId, false)
                            clearExport()
                        } else if (exportTask === task) clearExport() else task.reset()
                    }
                }
            }
            // Caps the whole export, picker included, at 5 minutes. The identity check keeps a
            // later export from being cancelled, and dispose removes the pending callback.
            mainHandler.postDelayed({
                if (exportTask === task) {
                    clearExport()
                    ToastHelper.showText("文件保存已超时，请重试")
                }
            }, 300_000L)
            return@runCatching
        }
        val task = exportTask ?: return@runCatching
        // Other messages must name the current task and still match its page and tab; anything
        // else is ignored without a reply.
        if (task.id != id || !isActiveExport(task)) return@runCatching
        // The page does not wait for a reply to abort, so none is sent.
        if (action == "abort") {
            clearExport()
            return@runCatching
        }
        if (task.active || task.file != null) {
            sendReply(rpcId, false)
            return@runCatching
        }

        task.active = true
        worker.execute {
            val success = runCatching {
                // Fails the step if the export was cleared between being queued and running.
                check(exportTask === task)
                when (action) {
                    "chunk" -> {
                        val index = payload["index"] as? Number ?: error("index")
                        val encoded = payload["base64"] as? String ?: error("bytes")
                        // The index must be an integer. 262144 is the base64 length of a full
                        // 196608-byte slice (196608 / 3 * 4). The pattern allows only the standard
                        // alphabet with at most two '=' padding characters.
                        require(index.toDouble() == index.toInt().toDouble() &&
                            encoded.length <= 262_144 &&
                            base64Pattern.matches(encoded)
                        )
                        task.chunks.writeChunk(id, index.toInt(), Base64.decode(encoded, Base64.NO_WRAP))
                    }

                    "end" -> {
                        task.file = task.chunks.finish(id)
                    }

                    else -> error("action")
                }
                true
            }.getOrDefault(false)

            // Replies and state changes go back to the main thread, where the task is checked
            // again, since it may have been cleared while the worker ran.
            mainHandler.post {
                if (!isActiveExport(task)) {
                    if (exportTask === task) clearExport() else task.reset()
                    return@post
                }
                task.active = false
                sendReply(rpcId, success)
                // A failed step sends ok=false and ends the export. A successful end keeps the
                // file and opens the picker.
                if (!success) clearExport() else if (action == "end") startSaveDialog(task)
            }
        }
    }.onFailure { throwable ->
        Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.remake.BlobExportHost", throwable)
    }

    /**
     * Asks the user for a destination with ACTION_CREATE_DOCUMENT, using the page's file name as
     * the suggested title, then copies the finished cache file there on the worker.
     */
    private fun startSaveDialog(task: ExportTask) = runCatching {
        val activity = indexActivity ?: return@runCatching
        try {
            val intent = Intent(Intent.ACTION_CREATE_DOCUMENT)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .setType("application/octet-stream")
                .putExtra(Intent.EXTRA_TITLE, task.fileName)
            ActivityLauncher.get().launch(activity, intent, object : ActivityResultCallback() {
                override fun handleResult(resultCode: Int, data: Intent?) {
                    runCatching {
                        // Navigation or a tab switch while the picker was open ends the export
                        // here.
                        if (!isActiveExport(task)) {
                            clearExport()
                            return@runCatching
                        }
                        val uri = data?.data
                        // Only content: URIs are written to. A cancel, missing data or any other
                        // scheme clears the export and shows a toast.
                        if (resultCode != Activity.RESULT_OK || uri == null || uri.scheme != "content") {
                            clearExport()
                            ToastHelper.showText("已取消保存")
                            return@runCatching
                        }
                        worker.execute {
                            val saved = runCatching {
                                // These checks, repeated before each 64 KiB read, stop the copy
                                // once the export is cleared or the host disposed; a failed check
                                // counts as not saved.
                                check(exportTask === task && !disposed)
                                activity.contentResolver.openOutputStream(uri, "w")!!.use { output ->
                                    task.file!!.inputStream().use { input ->
                                        val buffer = ByteArray(65_536)
                                        while (true) {
                                            check(exportTask === task && !disposed)
                                            val count = input.read(buffer)
                                            if (count < 0) break
                                            output.write(buffer, 0, count)
                                        }
                                    }
                                }
                                true
                            }.getOrDefault(false)
                            // A partly written document is deleted after a failed copy; errors
                            // from the delete are ignored.
                            if (!saved) runCatching {
                                DocumentsContract.deleteDocument(activity.contentResolver, uri)
                            }
                            // The cache file is removed on the worker whether or not the copy
                            // succeeded.
                            task.reset()
                            mainHandler.post {
                                // The files are already reset, so exportTask is dropped directly
                                // instead of through clearExport. The toast and log only appear
                                // while the task is still active.
                                if (isActiveExport(task)) {
                                    exportTask = null
                                    ToastHelper.showText(if (saved) "文件已保存" else "文件保存失败，请重试")
                                    Logger.getInstance().writeLog(
                                        "AliceFileExport",
                                        "文件保存 | result=${if (saved) "saved" else "failed"}"
                                    )
                                } else if (exportTask === task) {
                                    exportTask = null
                                }
                            }
                        }
                    }.onFailure { throwable ->
                        Logger.getInstance().tryCatchLog(
                            "windinfo.android.bussiness.alice.remake.BlobExportHost\$save\$1",
                            throwable
                        )
                    }
                }
            })
        } catch (e: Exception) {
            // Any exception while building or launching the picker ends the export and tells the
            // user.
            clearExport()
            ToastHelper.showText("无法打开系统保存窗口")
        }
    }.onFailure { throwable ->
        Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.remake.BlobExportHost", throwable)
    }

    @JvmName("clearExport")
    fun clearExport() = runCatching {
        // Detaching the task right away makes every pending callback see it as inactive. File
        // deletion is queued behind any running worker step and is skipped once the worker has
        // shut down.
        exportTask?.let { task ->
            exportTask = null
            // Temporary files are released on the worker thread.
            if (!worker.isShutdown) {
                worker.execute { cleanupExport(task) }
            }
        } ?: return@runCatching
    }.onFailure { throwable ->
        Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.remake.BlobExportHost", throwable)
    }

    private fun cleanupExport(task: ExportTask) = runCatching {
        task.reset()
    }.onFailure { throwable ->
        Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.remake.BlobExportHost", throwable)
    }

    /**
     * evaluateJavascript takes raw code rather than a javascript: URL, hence the prefix removal; a
     * null script sends nothing, and the page times out.
     */
    private fun sendReply(rpcId: String, ok: Boolean) = runCatching {
        AliceBridge.buildEventScript("alice:blob-export-reply", mapOf("rpcId" to rpcId, "ok" to ok))
            ?.removePrefix("javascript:")
            ?.let { script -> webView.evaluateJavascript(script, null) }
    }.onFailure { throwable ->
        Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.remake.BlobExportHost", throwable)
    }

    /**
     * Any exception counts as inactive, for example when the fragment lookup fails; switching tabs
     * changes getCurrentTab and also makes it false.
     */
    private fun isActiveExport(task: ExportTask) = runCatching {
        exportTask === task &&
            !disposed &&
            webView.url == task.pageUrl &&
            indexActivity?.getCurrentTab() == task.identity
    }.getOrDefault(false)

    /** 宿主页面离开时放弃进行中的导出；监听保留，新页面仍可导出。 */
    fun onHostDestroyed() {
        clearExport()
    }

    fun dispose() {
        runCatching {
            // disposed is set first so worker checks and the copy loop stop. clearExport then
            // queues cleanup before shutdown, and shutdown still runs tasks already queued.
            disposed = true
            clearExport()
            if (listenerRegistered) {
                runCatching {
                    WebViewCompat.removeWebMessageListener(webView, "aliceBlobExportNative")
                }
            }
            // Drops pending posts, including the 5-minute timeout; worker results posted later
            // find disposed set.
            mainHandler.removeCallbacksAndMessages(null)
            worker.shutdown()
        }.onFailure { throwable ->
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.remake.BlobExportHost", throwable)
        }
    }

    /**
     * Null when the fragment is detached or hosted by another activity; every caller then returns
     * early.
     */
    private val indexActivity: IndexActivity?
        get() = runCatching {
            fragment.activity as? IndexActivity
        }.getOrElse { throwable ->
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.remake.BlobExportHost", throwable)
            null
        }

    private companion object {
        /**
         * Allows 1 to 160 letters, digits, underscores and hyphens, which fits the
         * Date.now()-counter ids the script generates.
         */
        val idPattern = Regex("[A-Za-z0-9_-]{1,160}")
        val base64Pattern = Regex("[A-Za-z0-9+/]*={0,2}")

        /**
         * A null URL is treated as empty; the path must match exactly, trailing slash included,
         * and any exception yields false.
         */
        fun String?.matchesAliceUrl(): Boolean = runCatching {
            AlicePageRequest.isSafeUrl(this.orEmpty()) &&
                Uri.parse(this.orEmpty()).path == "/Wind.A2A.AliceChat.App/"
        }.getOrElse { throwable ->
            Logger.getInstance().tryCatchLog(
                "windinfo.android.bussiness.alice.remake.BlobExportHost\$Companion",
                throwable
            )
            false
        }
    }
}
