/*
 * Decides whether a WebView page's microphone request is granted, handling one request at a time
 * per instance. onPermissionRequest denies requests from an untrusted page, a paused instance or a
 * hidden activity. Otherwise it records the request as pending, arms a 60-second deny timeout and,
 * when needed, asks for the Android RECORD_AUDIO runtime permission. Every grant or deny goes
 * through resolve, which settles a request only once and re-checks page URL, home data, visibility
 * and the runtime grant before granting. cancelRequest, cancelPending and pause let the host drop
 * or deny whatever is outstanding.
 */
package windinfo.android.bussiness.alice.bridge

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.PermissionRequest
import android.webkit.WebView
import com.blankj.utilcode.util.PermissionUtils
import com.selmetix.log.log1.Logger
import windinfo.android.bussiness.alice.floating.AliceFloatingManager
import windinfo.android.bussiness.alice.navigation.AlicePageRequest
import java.net.URI

internal class AliceWebAudioPermissions(private val webView: WebView) {

    companion object {
        /**
         * A pending request still unsettled after this many milliseconds is denied.
         */
        private const val PERMISSION_TIMEOUT_MS = 60_000L

        // set while the runtime permission request is in flight
        private var permissionGranted = false

        // only the meeting pages of the chat app may capture audio, and only from their own host
        @JvmStatic
        fun isTrustedAudioRequest(
            url: String,
            origin: String,
            resources: Array<String>,
        ): Boolean {
            // Starts false, so a parse failure or a failed check returns false.
            var trusted = false
            try {
                val pageUri = URI(url)
                val originUri = URI(origin)
                val pageFragment = pageUri.fragment.orEmpty().substringBefore('?')
                val pageHost = pageUri.host
                val originHost = originUri.host
                // Example: page path /Wind.A2A.AliceChat.App/ with fragment /meeting/42?x=1 gives
                // pageFragment /meeting/42, which passes the prefix check. The origin must be the
                // bare host with path empty or "/". The resources must be exactly the one
                // audio-capture entry, so an audio-plus-video request fails.
                trusted = AlicePageRequest.isSafeUrl(url)
                        && AlicePageRequest.isSafeUrl(origin)
                        && pageHost.equals(originHost, ignoreCase = true)
                        && (originUri.rawPath ?: "") in setOf("", "/")
                        && originUri.rawQuery == null
                        && originUri.rawFragment == null
                        && pageUri.path == "/Wind.A2A.AliceChat.App/"
                        && (pageFragment == "/native-meeting-sheet"
                        || pageFragment == "/meeting"
                        || pageFragment.startsWith("/meeting/"))
                        && resources.contentEquals(arrayOf(PermissionRequest.RESOURCE_AUDIO_CAPTURE))
            } catch (e: Exception) {
                // a malformed page or origin is never trusted
            } catch (e: Throwable) {
                Logger.getInstance()
                    .tryCatchLog("windinfo.android.bussiness.alice.bridge.AliceWebAudioPermissions\$Companion", e)
            }
            return trusted
        }
    }

    /**
     * Captures the page URL and home-data token at request time so resolve can tell if either
     * changed. handled makes settling happen once.
     */
    private class Pending(
        val request: PermissionRequest,
        val url: String,
        val token: Any?,
    ) {
        var timeoutTask: Runnable? = null
        var handled = false
    }

    /**
     * Timeout runnables run on the main looper.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * At most one request is outstanding; any other request arriving meanwhile is denied outright.
     */
    private var pending: Pending? = null
    /**
     * Set by pause and never cleared in this class, so from then on every new request is denied
     * and resolve refuses to grant.
     */
    private var paused = false

    fun onPermissionRequest(request: PermissionRequest) {
        try {
            // The same request delivered again while pending is ignored rather than denied.
            if (pending?.request == request) return
            val pageUrl = webView.url.orEmpty()
            val next = Pending(request, pageUrl, AliceFloatingManager.getHomeData())
            when {
                paused || pending != null
                        || isTrustedAudioRequest(pageUrl, request.origin.toString(), request.resources)
                        .not()
                -> resolve(next, false)

                // The timeout is armed before any prompt, so a prompt that never calls back still
                // ends in a deny.
                isActivityVisible() -> {
                    pending = next
                    val timeout = Runnable {
                        try {
                            resolve(next, false)
                        } catch (e: Throwable) {
                            Logger.getInstance()
                                .tryCatchLog("windinfo.android.bussiness.alice.bridge.AliceWebAudioPermissions", e)
                        }
                    }
                    handler.postDelayed(timeout, PERMISSION_TIMEOUT_MS)
                    next.timeoutTask = timeout
                    when {
                        // Permission already held: grant at once, and resolve removes the timeout.
                        PermissionUtils.isGranted(Manifest.permission.RECORD_AUDIO) ->
                            resolve(next, true)

                        // Another instance's runtime prompt is in flight, so this request is
                        // denied rather than prompting twice.
                        permissionGranted -> resolve(next, false)

                        else -> {
                            // Set before requesting, so concurrent requests from any instance take
                            // the deny branch above.
                            permissionGranted = true
                            try {
                                PermissionUtils.permission(Manifest.permission.RECORD_AUDIO)
                                    .callback(object : PermissionUtils.FullCallback {
                                        override fun onGranted(permissionsGranted: List<String>) {
                                            try {
                                                permissionGranted = false
                                                // Grants only if the permission really is held now,
                                                // not merely because the callback fired.
                                                resolve(
                                                    next,
                                                    PermissionUtils.isGranted(Manifest.permission.RECORD_AUDIO),
                                                )
                                            } catch (e: Throwable) {
                                                Logger.getInstance().tryCatchLog(
                                                    "windinfo.android.bussiness.alice.bridge.AliceWebAudioPermissions\$request\$3",
                                                    e,
                                                )
                                            }
                                        }

                                        override fun onDenied(
                                            permissionsDeniedForever: List<String>,
                                            permissionsDenied: List<String>,
                                        ) {
                                            try {
                                                permissionGranted = false
                                                resolve(next, false)
                                            } catch (e: Throwable) {
                                                Logger.getInstance().tryCatchLog(
                                                    "windinfo.android.bussiness.alice.bridge.AliceWebAudioPermissions\$request\$3",
                                                    e,
                                                )
                                            }
                                        }
                                    })
                                    .request()
                            } catch (e: Exception) {
                                // If starting the prompt throws, the shared flag is reset so later
                                // requests can prompt again.
                                permissionGranted = false
                                resolve(next, false)
                            }
                        }
                    }
                }

                else -> resolve(next, false)
            }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.AliceWebAudioPermissions", e)
        }
    }

    /**
     * Marks the request settled without calling grant or deny, so a later timeout or prompt
     * callback does nothing. A different request is left alone.
     */
    fun cancelRequest(request: PermissionRequest) {
        try {
            val current = pending ?: return
            if (current.request != request) return
            current.handled = true
            current.timeoutTask?.let(handler::removeCallbacks)
            pending = null
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.AliceWebAudioPermissions", e)
        }
    }

    fun pause() {
        try {
            paused = true
            cancelPending()
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.AliceWebAudioPermissions", e)
        }
    }

    fun cancelPending() {
        try {
            // Denies the outstanding request, if any; the same path the timeout takes.
            pending?.let { resolve(it, false) }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.AliceWebAudioPermissions", e)
        }
    }

    /**
     * permissionGranted is shared, so this may be true while the prompt in flight belongs to
     * another instance.
     */
    val isAwaitingPermission: Boolean
        get() = try {
            pending != null && permissionGranted
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.AliceWebAudioPermissions", e)
            false
        }

    private fun resolve(next: Pending, granted: Boolean) {
        try {
            // Guards against a second settle, e.g. the timeout firing after the prompt callback
            // already resolved.
            if (next.handled) return
            next.handled = true
            next.timeoutTask?.let(handler::removeCallbacks)
            // Cleared only when it is still this request, so a newer pending request is not
            // dropped.
            if (pending == next) pending = null
            // grant only if nothing changed since the request was made
            val canGrant = granted
                    && !paused
                    && isActivityVisible()
                    && webView.url == next.url
                    && AliceFloatingManager.getHomeData() == next.token
                    && PermissionUtils.isGranted(Manifest.permission.RECORD_AUDIO)
            try {
                if (canGrant) next.request.grant(
                    arrayOf(PermissionRequest.RESOURCE_AUDIO_CAPTURE),
                ) else next.request.deny()
                Logger.getInstance().writeLog("AliceWebAudioPermissions", "op=permission granted=$canGrant")
            } catch (e: Exception) {
                Logger.getInstance().writeLog("AliceWebAudioPermissions", "op=permission result=expired")
            }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.AliceWebAudioPermissions", e)
        }
    }

    private fun isActivityVisible(): Boolean {
        try {
            // Walks the ContextWrapper chain to the first Activity. The sequence ends on a null
            // base context or one that returns itself, and reaching none counts as not visible.
            val activity = generateSequence<Context>(webView.context) { current ->
                (current as? ContextWrapper)?.baseContext?.takeIf { it !== current }
            }.firstOrNull { it is Activity } as? Activity ?: return false
            return !activity.isFinishing && !activity.isDestroyed && webView.isAttachedToWindow && webView.isShown &&
                    webView.windowVisibility == View.VISIBLE
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.AliceWebAudioPermissions", e)
            return false
        }
    }
}
