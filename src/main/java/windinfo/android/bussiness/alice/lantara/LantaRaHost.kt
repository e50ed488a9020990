/*
 * Connects an allow-listed web page in a WebView to two ways of showing meeting video: inline
 * fullscreen through FullscreenController, and a native player activity driven by PlayerSession.
 * The page calls the bridge actions lantaRa.open and lantaRa.close through Delegate. Results from
 * both paths, including busy and unsupported-host failures, return to the page as JavaScript
 * through sendStateToPage. A lifecycle observer flushes pending player work on resume, and release
 * unregisters it and drops queued handler work.
 */
package windinfo.android.bussiness.alice.lantara

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import android.webkit.WebView
import android.widget.Toast

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature

import alice.h5.AliceHostWhitelist

import app.resources.StringIds

import app.lantara.FullscreenController
import app.lantara.FullscreenHost
import app.lantara.FullscreenPort
import app.lantara.LantaRaRequest
import app.lantara.LantaRaScripts
import app.lantara.OpenRequest
import app.lantara.PlayerEvent
import app.lantara.PlayerPort
import app.lantara.PlayerSession

import com.selmetix.log.log1.Logger
import com.selmetix.shell.delegate.AnnotationDelegate
import com.selmetix.shell.jsintf.JSBridge

import windinfo.android.bussiness.alice.bridge.AliceBridge
import windinfo.android.bussiness.alice.bridge.JsCaller

class LantaRaHost(
    private val activity: FragmentActivity,
    private val webView: WebView,
    private val caller: JsCaller,
    private val host: FullscreenHost
) {
    /**
     * Main-looper handler shared by the player ResultReceiver and the resume observer, so player
     * results and flushes run on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val fullscreen = FullscreenController(object : FullscreenPort {
        override fun requestFullscreen(onExitRequested: () -> Unit): Boolean {
            return host.requestFullscreen(onExitRequested)
        }

        override fun exit() {
            host.exit()
        }

        override fun dispatch(detail: Map<String, Any?>) {
            sendStateToPage(detail)
        }
    })
    /**
     * The receiver built in startPlayer refers back to playerSession, which works because it only
     * runs after construction has finished.
     */
    private val playerSession: PlayerSession = PlayerSession(object : PlayerPort {
        override fun startPlayer(request: OpenRequest): Boolean {
            return try {
                LantaRaPlayerActivity.launch(activity, request, object : ResultReceiver(handler) {
                    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                        // A missing bundle, requestId or state drops the result silently, since
                        // the return inside the argument list leaves onReceiveResult; a missing
                        // currentTime reads as 0.0 and missing booleans read as false.
                        val data = resultData ?: return
                        playerSession.dispatchEvent(
                            PlayerEvent(
                                requestId = data.getString("requestId") ?: return,
                                state = data.getString("state") ?: return,
                                currentTime = data.getDouble("currentTime"),
                                playing = data.getBoolean("playing"),
                                restorePage = data.getBoolean("restorePage"),
                                errorCode = data.getString("errorCode")
                            )
                        )
                    }
                })
                true
            } catch (error: Exception) {
                // A launch failure is logged by exception class only, shown as a short toast, and
                // reported to the session as false.
                log("启动原生播放器失败 | error=${error.javaClass.simpleName}")
                Toast.makeText(activity, StringIds.meeting_video_start_failed, Toast.LENGTH_SHORT).show()
                false
            }
        }

        override fun closeRequest(requestId: String) {
            LantaRaPlayerActivity.closeRequest(requestId)
        }

        override fun close() {
            host.restore()
        }

        override fun dispatch(detail: Map<String, Any?>) {
            sendStateToPage(detail)
        }

        // The page is restored only when the activity is resumed and its fragment state is not
        // saved, so this is false after onPause or onSaveInstanceState.
        override fun shouldRestorePage(): Boolean {
            return activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) && !activity.supportFragmentManager.isStateSaved
        }
    })
    private val restoreObserver = object : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            // Every resume posts one flushPending call, and release removes both the observer and
            // any post still queued.
            handler.post { playerSession.flushPending() }
        }
    }

    init {
        activity.lifecycle.addObserver(restoreObserver)
    }

    /**
     * Computed once, after the observer is registered; false makes onPageLoaded inject the script
     * on every allowed page load.
     */
    private val documentStartSupported = injectDocumentStartScript()

    fun createDelegate(): AnnotationDelegate = Delegate()

    fun isFullscreen(): Boolean = fullscreen.isActive()

    /**
     * Fallback path that runs only when document-start registration is unavailable; a null script
     * injects nothing.
     */
    fun onPageLoaded(url: String?) {
        if (!documentStartSupported && AliceHostWhitelist.isAliceUrl(url)) {
            LantaRaScripts.script?.let { webView.evaluateJavascript(it, null) }
        }
    }

    /**
     * Ends both sessions but, unlike release, keeps the resume observer and the queued handler
     * work.
     */
    fun stopSessions() {
        fullscreen.forceExit()
        playerSession.stop()
    }

    fun release() {
        activity.lifecycle.removeObserver(restoreObserver)
        // Also discards player results that are queued but not yet delivered to the
        // ResultReceiver.
        handler.removeCallbacksAndMessages(null)
        fullscreen.forceExit()
        playerSession.stop()
    }

    /**
     * Returns true only when the feature is supported and a script exists to register for the
     * whitelisted HTTPS origins; a null script or any exception gives false.
     */
    private fun injectDocumentStartScript(): Boolean {
        return runCatching {
            // 不支持或注册失败时返回 false，由 onPageLoaded 补注入。
            val supported = WebViewFeature.isFeatureSupported(WebViewFeature.DOCUMENT_START_SCRIPT)
            if (supported) {
                WebViewCompat.addDocumentStartJavaScript(
                    webView,
                    LantaRaScripts.script ?: return@runCatching false,
                    AliceHostWhitelist.getHttpsOrigins()
                )
            }
            supported
        }.onFailure { error ->
            log("注册 document-start 适配脚本失败，改为页面提交后注入 | error=${error.javaClass.simpleName}")
        }.getOrDefault(false)
    }

    private fun sendStateToPage(detail: Map<String, Any?>) {
        // The state JSON is embedded twice. Pages that define `__wdLantaRaState` receive it
        // as a direct call; otherwise the same detail goes out as an `alice:meeting-video-state`
        // CustomEvent. The `void` keeps the `javascript:` URL from producing a result.
        caller.runCommand(
            "javascript:void(window.__wdLantaRaState ? window.__wdLantaRaState(" +
                "${AliceBridge.toJson(detail)}" +
                ") : window.dispatchEvent(new CustomEvent('alice:meeting-video-state',{" +
                "detail:${AliceBridge.toJson(detail)}})))"
        )
        // The errorCode part appears only when present, e.g. "failed, errorCode=player_busy,
        // requestId=r1".
        log("回报状态 | ${detail["state"]}${detail["errorCode"]?.let { ", errorCode=$it" } ?: ""}, requestId=${detail["requestId"]}")
    }

    private fun log(message: String) {
        Logger.getInstance().writeLog("AliceLantaRa", message)
    }

    private inner class Delegate : AnnotationDelegate() {
        @JSBridge(action = "lantaRa.open")
        fun open(params: MutableMap<String, String>) {
            // Requests from pages outside the whitelist, or with jsonData that cannot be parsed,
            // are ignored with no reply.
            if (!isPageAllowed()) return
            val request = LantaRaRequest.parseRequest(params["jsonData"]) ?: return
            log("打开会议视频 | mode=${request.mode}, requestId=${request.requestId}")
            // An active player session blocks every mode, but active fullscreen blocks only other
            // modes, so a second inlineFullscreen request still reaches fullscreen.open.
            if (playerSession.isActive() || (fullscreen.isActive() && request.mode != "inlineFullscreen")) {
                sendStateToPage(PlayerEvent(request.requestId, "failed", request.currentTime, request.playing, errorCode = "player_busy").toDetail())
                return
            }
            if (request.mode == "inlineFullscreen") {
                fullscreen.open(request)
            } else if (!host.isSupported()) {
                sendStateToPage(PlayerEvent(request.requestId, "failed", request.currentTime, request.playing, errorCode = "unsupported_host").toDetail())
            } else {
                // The native player gets the page URL at open time, or an empty string when the
                // WebView has none.
                playerSession.start(request.copy(pageUrl = webView.url.orEmpty()))
            }
        }

        @JSBridge(action = "lantaRa.close")
        fun close(params: MutableMap<String, String>) {
            if (!isPageAllowed()) return
            // The id goes to both the fullscreen controller and the player session, because the
            // close call does not say which path opened it.
            val requestId = LantaRaRequest.getRequestId(params["jsonData"]) ?: return
            log("退出全屏 | requestId=$requestId, 当前全屏=${fullscreen.isActive()}")
            fullscreen.exitIfActive(requestId)
            playerSession.finish(requestId)
        }

        /**
         * Checks the WebView's current URL when the action arrives, and logs each rejection.
         */
        private fun isPageAllowed(): Boolean {
            return AliceHostWhitelist.isAliceUrl(webView.url).also { allowed ->
                if (!allowed) log("页面不在 Alice 白名单，忽略会议视频动作")
            }
        }
    }
}
