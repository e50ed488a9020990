/*
 * Dims the area around an embedded WebView page with native views whenever the page reports an
 * overlay or voice input through owner-tagged messages. The host advertises itself to the page by
 * a capability script, which is added at document start, spliced into main-frame HTML responses,
 * or evaluated directly. Page messages are posted to the UI thread, checked against a generation
 * counter and the page owner id, and stored as colours and voice state. Each change, and each
 * global layout pass of the decor view, runs updateLayout, which places a top mask and a bottom
 * voice bar on the decor view and tints the system bars. deactivate, reset and destroy bump the
 * generation, remove the views and restore the bars.
 */
package windinfo.android.bussiness.alice.page

import alice.h5.AliceHostWhitelist
import android.graphics.Color
import android.graphics.Rect
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature
import app.resources.ViewIds
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.parser.Feature
import java.io.ByteArrayInputStream
import java.util.UUID
import windinfo.android.bussiness.alice.bridge.AliceBridge
import windinfo.android.bussiness.alice.floating.AliceFloatingActivity
import windinfo.android.bussiness.alice.floating.AliceFloatingManager
import windinfo.android.bussiness.alice.navigation.AlicePageRequest

/**
 * One instance per WebView, found through the view tag set in init; a panel host skips the
 * visibility listener and floating-activity offsets and is the only kind that accepts a
 * bottomSurface colour.
 */
class AliceOverlayMaskHost @JvmOverloads constructor(
    private val fragment: Fragment,
    private val webView: WebView,
    private val window: Window = fragment.requireActivity().window,
    private val panel: Boolean = false,
) {
    /**
     * Random per host and embedded JSON-escaped in the script, so an overlay message is applied
     * only if its owner field equals this exact string.
     */
    private val owner = UUID.randomUUID().toString()
    private val injectedScript =
        "window.__aliceOverlayMaskSupported=true;window.__aliceOverlayMaskOwner=${AliceBridge.toJson(owner)}" +
            ";window.__aliceNativeVoiceZoneHaptics=true;window.dispatchEvent(new Event('alice:overlay-capability-ready'));"
    private val decorView = window.decorView as ViewGroup
    private val statusBarHost = AliceSystemBarMask(window)
    private val topMask = View(webView.context)
    private val voiceBar = AliceVoiceBottomExtension(webView.context)
    private val voiceState = AliceOverlayState()
    private val layoutListener =
        ViewTreeObserver.OnGlobalLayoutListener { updateLayout() }
    private var destroyed = false

    // Bumped on every state change so that messages posted earlier are ignored
    @Volatile private var generation = 0L
    private var active = false

    private var maskColor: Int? = null
    private var bottomSurfaceColor: Int? = null

    init {
        // The tag lets other code holding only the WebView reach this host; destroy clears it
        // again.
        webView.setTag(ViewIds.alice_overlay_mask_host, this)
        topMask.setOnClickListener { closeTopOverlay() }
        voiceBar.setOnClickListener { closeTopOverlay() }
        decorView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        // Registered for the whitelisted HTTPS origins only, and any failure is swallowed;
        // injectScriptIntoResponse and injectScript give the page the same script by other paths.
        if (WebViewFeature.isFeatureSupported(WebViewFeature.DOCUMENT_START_SCRIPT)) {
            runCatching {
                WebViewCompat.addDocumentStartJavaScript(
                    webView,
                    injectedScript,
                    AliceHostWhitelist.getHttpsOrigins()
                )
            }
        }
    }

    /**
     * Does not bump the generation, so messages posted while inactive still apply once this turns
     * active again.
     */
    fun activate() {
        active = true
        updateLayout()
    }

    fun deactivate() {
        active = false
        generation += 1
        // Feeds the voice state the same "0" flag a page may post, so voice state is not carried
        // into the next activation.
        voiceState.updateFlag("0")
        updateHostState()
        detachViews()
        AliceFloatingManager.scheduleRefresh()
    }

    /**
     * Unlike deactivate, this keeps the active flag, so a later message can show the mask again
     * without calling activate.
     */
    fun reset() {
        generation += 1
        maskColor = null
        bottomSurfaceColor = null
        voiceState.reset()
        updateHostState()
        detachViews()
        AliceFloatingManager.scheduleRefresh()
    }

    fun shouldShowMask(): Boolean =
        !destroyed && active && (maskColor != null || voiceState.voiceActive || voiceState.shown)

    fun setVoiceVisible(visible: Boolean) {
        if (destroyed) return
        if (!AlicePageRequest.isSafeUrl(webView.url)) return
        voiceState.setShown(visible)
        updateLayout()
    }

    /**
     * With a page overlay colour set, the page is asked to close its top overlay; otherwise,
     * outside voice mode, it is asked to close its mask; in voice mode a tap does nothing.
     */
    fun closeTopOverlay() {
        if (maskColor != null) {
            webView.evaluateJavascript(
                "window.__aliceCloseTopOverlay && window.__aliceCloseTopOverlay();",
                null
            )
        } else if (!voiceState.voiceMode) {
            webView.evaluateJavascript(
                "window.closeMaskByNative && window.closeMaskByNative();",
                null
            )
        }
    }

    fun destroy() {
        // Set before updateHostState so the listener receives true, and before detachViews so any
        // later updateLayout exits early.
        destroyed = true
        generation += 1
        updateHostState()
        detachViews()
        // Removing a listener from an observer that is no longer alive throws, hence the check.
        if (decorView.viewTreeObserver.isAlive) {
            decorView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        }
        webView.setTag(ViewIds.alice_overlay_mask_host, null)
        AliceFloatingManager.scheduleRefresh()
    }

    fun postOverlayFlag(flag: String?) {
        // Flags over 1024 characters are dropped before anything is posted to the UI thread.
        if (flag?.startsWith("overlay:") != true || flag.length > 1024) return
        val currentGeneration = generation
        webView.post { handleOverlayMessage(currentGeneration, flag) }
    }

    fun postVoiceFlag(flag: String?) {
        // null is not in the set, so the non-null assertion below cannot fail.
        if (!(flag in setOf("0", "1", "voice", "voice:selected", "voice:cancel", "voice:text"))) return
        val currentGeneration = generation
        webView.post { handleVoiceMessage(currentGeneration, flag!!) }
    }

    fun injectScriptIntoResponse(
        response: WebResourceResponse?,
        request: WebResourceRequest
    ): WebResourceResponse? {
        // Only main-frame HTML for a safe URL is rewritten; every other response passes through
        // untouched.
        if (
            response == null ||
            !request.isForMainFrame ||
            response.mimeType != "text/html" ||
            !AlicePageRequest.isSafeUrl(request.url.toString())
        ) return response
        return runCatching {
            // The whole body is read as UTF-8 whatever charset the server declared, and is written
            // back as UTF-8.
            val html = response.data?.bufferedReader(Charsets.UTF_8)?.use { it.readText() }
                ?: return@runCatching response
            // Insert the capability script right after the opening <head> tag
            val headTag = Regex("<head(?:\\s[^>]*)?>", RegexOption.IGNORE_CASE).find(html)
            val withScript = if (headTag != null) {
                html.substring(0, headTag.range.last + 1) + "<script>" + injectedScript + "</script>" +
                    html.substring(headTag.range.last + 1)
            } else {
                // Without a head tag the page is still re-encoded and returned, but with no
                // script.
                html
            }
            val bytes = withScript.toByteArray(Charsets.UTF_8)
            response.data = ByteArrayInputStream(bytes)
            response.encoding = "UTF-8"
            // The byte length may have changed, so a stale Content-Length header is removed.
            response.responseHeaders?.let { headers ->
                response.responseHeaders =
                    headers.filterKeys { !it.equals("Content-Length", ignoreCase = true) }
            }
            response
        }.getOrNull()
    }

    private fun handleOverlayMessage(currentGeneration: Long, flag: String) {
        if (destroyed || currentGeneration != generation) return
        if (!AlicePageRequest.isSafeUrl(webView.url)) return
        // Strip the "overlay:" prefix before parsing
        val json = runCatching {
            JSON.parseObject(flag.substring(8), Feature.DisableSpecialKeyDetect)
        }.getOrNull() ?: return
        if (json["owner"] != owner) return
        // Colour arrives as [r, g, b, a] with alpha 0..1, e.g. [0, 0, 0, 0.5] gives argb(127, 0,
        // 0, 0) since 127.5 truncates; a missing or malformed array clears the mask colour.
        val color = (json["color"] as? JSONArray)?.takeIf { array ->
            array.size == 4 && array.all {
                it is Number && it.toDouble().isFinite()
            }
        }?.let { array ->
            val alpha = array.readNumber(3).coerceIn(0.0, 1.0)
            Color.argb(
                (alpha * 255).toInt(),
                array.readNumber(0).coerceIn(0.0, 255.0).toInt(),
                array.readNumber(1).coerceIn(0.0, 255.0).toInt(),
                array.readNumber(2).coerceIn(0.0, 255.0).toInt()
            )
        }
        maskColor = color
        // Taken only on panel hosts and only when fully opaque (alpha exactly 1.0); components are
        // truncated, so 30.9 becomes 30.
        bottomSurfaceColor = (json["bottomSurface"] as? JSONArray)
            ?.takeIf {
                panel &&
                    it.size == 4 &&
                    it.all { entry -> entry is Number && entry.toDouble().isFinite() }
            }
            ?.takeIf { (it[3] as Number).toDouble() == 1.0 }
            ?.let {
                Color.rgb(
                    (it[0] as Number).toInt().coerceIn(0, 255),
                    (it[1] as Number).toInt().coerceIn(0, 255),
                    (it[2] as Number).toInt().coerceIn(0, 255)
                )
            }
        // The tab-bar lock is kept only while a page mask colour exists.
        voiceState.setLocked(maskColor != null && json["coverTabBar"] == true)
        updateLayout()
    }

    private fun handleVoiceMessage(currentGeneration: Long, flag: String) {
        if (
            destroyed ||
            currentGeneration != generation ||
            !active ||
            !webView.isShown ||
            !fragment.isResumed
        ) return
        // Haptic feedback fires only when the voice state reports that this flag changed
        // something.
        if (voiceState.updateFlag(flag)) {
            webView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
        }
        updateLayout()
    }

    private fun JSONArray.readNumber(index: Int): Double =
        (this[index] as Number).toDouble()

    fun injectScript() {
        if (!destroyed && AlicePageRequest.isSafeUrl(webView.url)) {
            webView.evaluateJavascript(injectedScript, null)
        }
    }

    private fun updateLayout() {
        updateHostState()
        AliceFloatingManager.scheduleRefresh()
        // A page colour wins; otherwise active voice gives black at alpha 173 in voice mode or 102
        // outside it; with neither, the views are removed below.
        val baseColor = maskColor ?: if (voiceState.voiceActive) {
            Color.argb(if (voiceState.voiceMode) 173 else 102, 0, 0, 0)
        } else {
            null
        }
        val location = Rect()
        if (
            destroyed ||
            !active ||
            baseColor == null ||
            !fragment.isResumed ||
            fragment.isHidden ||
            !webView.isShown ||
            !webView.getGlobalVisibleRect(location)
        ) {
            detachViews()
            return
        }
        val decorLocation = IntArray(2)
        decorView.getLocationOnScreen(decorLocation)
        val floatingActivity = if (panel) null else fragment.activity as? AliceFloatingActivity
        // Screen-space panel top converted to decor coordinates; e.g. panel at y=300 with decor at
        // y=0 gives 300, or 0 outside a floating activity.
        val panelTop = floatingActivity
            ?.panelScreenY
            ?.minus(decorLocation[1])
            ?.coerceIn(0, decorView.height)
            ?: 0
        // Clamping to panelTop keeps the top mask height non-negative; with the WebView top at 500
        // the mask spans 300..500.
        val visibleTop = (location.top - decorLocation[1]).coerceIn(panelTop, decorView.height)
        val visibleBottom = (location.bottom - decorLocation[1]).coerceIn(0, decorView.height)
        val imeInsets = ViewCompat.getRootWindowInsets(decorView)?.takeIf {
            it.isVisible(WindowInsetsCompat.Type.ime())
        }?.getInsets(WindowInsetsCompat.Type.ime())?.bottom ?: 0
        // E.g. decor height 2000 with an 800 px keyboard gives 1200; a WebView bottom at 1100
        // leaves a 100 px voice bar.
        val keyboardTop = (decorView.height - imeInsets).coerceIn(0, decorView.height)
        layoutMaskView(topMask, panelTop, visibleTop - panelTop, baseColor)
        voiceBar.voiceActive = maskColor == null && voiceState.voiceMode
        voiceBar.voiceSelected = voiceState.voiceSelected
        layoutMaskView(
            voiceBar,
            visibleBottom,
            (keyboardTop - visibleBottom).coerceAtLeast(0),
            bottomSurfaceColor
                ?: if (maskColor == null && voiceState.voiceMode) Color.rgb(71, 71, 71) else baseColor
        )
        statusBarHost.applyMask(
            baseColor,
            bottomSurfaceColor
                ?: if (maskColor == null && voiceState.voiceMode) Color.rgb(71, 71, 71) else null,
            floatingActivity != null
        )
    }

    private fun updateHostState() {
        // The flag passed on is true whenever the host is destroyed, inactive, the fragment is not
        // resumed or is hidden, or the voice state is not busy.
        val visibilityListener = if (panel) {
            null
        } else {
            fragment as? VisibilityListener
        }
        visibilityListener?.onVisibilityChanged(
            destroyed || !active || !fragment.isResumed || fragment.isHidden || !voiceState.isBusy()
        )
    }

    private fun layoutMaskView(view: View, top: Int, height: Int, color: Int) {
        // A zero height detaches the view instead of keeping an empty one.
        if (height == 0) {
            (view.parent as? ViewGroup)?.removeView(view)
            return
        }
        view.setBackgroundColor(color)
        val params = view.layoutParams as? FrameLayout.LayoutParams
        if (view.parent == null) {
            decorView.addView(
                view,
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height).apply {
                    topMargin = top
                }
            )
        } else if (params == null || params.height != height || params.topMargin != top) {
            view.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                height
            ).apply { topMargin = top }
        }
    }

    private fun detachViews() {
        (topMask.parent as? ViewGroup)?.removeView(topMask)
        (voiceBar.parent as? ViewGroup)?.removeView(voiceBar)
        // Bars are restored every time the views come off, so a mask never stays on the system
        // bars without the views.
        statusBarHost.restoreBars()
    }
}
