/*
 * Builds a full-screen page that shows a floating chat fragment under a white header with a
 * centred title and a back button, and keeps that header in step with a splash-navigation script
 * running in the bound web view. onCreateView lays out the header and content area. onViewCreated
 * then adds or reuses the child chat fragment. attachWebView binds a web view and registers a
 * message listener, and onPageLoaded injects the script and reports state to it. The listener
 * callbacks and pushNavigationState share isActive and isDisabled. Every method catches Throwable,
 * logs it and falls back to null, false, 0 or no action.
 */
package windinfo.android.bussiness.alice.navigation

import alice.h5.AliceHostWhitelist
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature
import app.resources.ViewIds
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.parser.Feature
import com.selmetix.log.log1.Logger
import com.selmetix.shell.ShellWebView
import windinfo.android.bussiness.alice.AliceChatFragment
import windinfo.android.bussiness.alice.IndexActivity
import windinfo.android.bussiness.alice.bridge.AliceBridge

class AliceAdvertisementFragment : AlicePageFragment() {
    /**
     * Used for back-press handling, for visible notifications after a page load, and for resets
     * when navigation is re-enabled or the view is destroyed.
     */
    private val navigator = AliceFilesPage()

    /**
     * Written only by setActive. It gates web messages, the back-press callback and notifyVisible,
     * and is sent to the page inverted as "paused".
     */
    private var isActive = false

    /**
     * Set by a "contextChanged" message and cleared only by enableNavigation. While it is true,
     * "visibility" messages cannot hide the header.
     */
    private var isDisabled = false

    private var chatFragment: AliceChatFragment? = null

    private var headerContainer: FrameLayout? = null

    private var titleView: TextView? = null

    /**
     * The only web view whose messages are acted on. notifyDetached and onDestroyView clear it, so
     * a listener registered on an earlier view falls silent.
     */
    private var boundWebView: ShellWebView? = null

    /**
     * Stays empty when WEB_MESSAGE_LISTENER is unsupported or attachWebView was never called, and
     * onPageLoaded then skips injection.
     */
    private var splashScript = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        try {
            val content = FrameLayout(requireContext()).apply { id = ViewIds.alice_advertisement_content }
            return LinearLayout(requireContext()).apply {
                orientation = LinearLayout.VERTICAL
                setBackgroundColor(Color.WHITE)
                addView(FrameLayout(requireContext()).apply {
                    setBackgroundColor(Color.WHITE)
                    titleView = TextView(context).apply {
                        text = arguments?.getString("alice.page.title").orEmpty()
                        textSize = 18.0f
                        gravity = Gravity.CENTER
                        setTextColor(Color.BLACK)
                    }
                    // The equal 54dp side margins leave room for the 54dp back button on the left
                    // and keep the text centred across the full bar.
                    addView(titleView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT).apply { leftMargin = 54.dpToPx(); rightMargin = 54.dpToPx() })
                    val backButton = TextView(context).apply { 
                        text = "‹"; textSize = 32.0f; setTextColor(Color.BLACK); gravity = Gravity.CENTER
                        contentDescription = "返回"
                        setOnClickListener { onBackClicked(it) } 
                    }
                    // Kept so that setHeaderVisible can show or hide the whole 52dp bar, not just
                    // the title.
                    headerContainer = this
                    addView(backButton, FrameLayout.LayoutParams(54.dpToPx(), FrameLayout.LayoutParams.MATCH_PARENT))
                }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 52.dpToPx()))
                // A height of 0 with weight 1 gives the chat container all height left below the
                // header.
                addView(content, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f))
            }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.navigation.AliceAdvertisementFragment", e)
            return null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        try {
            super.onViewCreated(view, savedInstanceState)
            // Reusing the tagged child avoids adding a second chat fragment when the child manager
            // has restored one already.
            val existing = childFragmentManager.findFragmentByTag("alice.advertisement.chat") as? AliceChatFragment
            val fragment = existing ?: AliceChatFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("alice.floatingAssistant", true)
                    putString("tabRootUrl", this@AliceAdvertisementFragment.requireArguments().getString("alice.page.url"))
                }
                // commitNow makes the child attached before setActive runs below, so activate and
                // resumeSession reach a live fragment.
                this@AliceAdvertisementFragment.childFragmentManager.beginTransaction().add(ViewIds.alice_advertisement_content, this, "alice.advertisement.chat").commitNow()
            }
            chatFragment = fragment
            // Replays the last active state, which may have been set before the view existed and
            // the child was created.
            setActive(isActive)
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.navigation.AliceAdvertisementFragment", e)
        }
    }

    override fun onDestroyView() {
        try {
            // The page cleanup hook runs first, while boundWebView is still set; the fields are
            // cleared only after super.onDestroyView.
            boundWebView?.evaluateJavascript("window.aliceSplashNavigationCleanup && window.aliceSplashNavigationCleanup();", null)
            navigator.resetSafely()
            super.onDestroyView(); headerContainer = null; titleView = null; boundWebView = null; splashScript = ""; chatFragment = null
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.navigation.AliceAdvertisementFragment", e)
        }
    }

    override fun currentUrl(): String? {
        return try {
            chatFragment?.currentPageUrl()
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.navigation.AliceAdvertisementFragment", e)
            return null
        }
    }

    override fun goBack(): Boolean {
        return try {
            // Returns true only when a chat fragment exists and reports that it went back.
            chatFragment?.goBack() == true
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.navigation.AliceAdvertisementFragment", e)
            return false
        }
    }

    override fun handleBackPress(canPopStockPage: () -> Boolean, dismiss: () -> Unit): Boolean {
        return try {
            // Without a bound web view the press is not consumed, so the caller handles it.
            val current = boundWebView ?: return false
            navigator.handleBack(current, {
                try {
                    // Checked at the moment the navigator calls it: the same web view must still
                    // be bound and the page active before stock pages may be popped.
                    boundWebView == current && isActive && canPopStockPage()
                } catch (e: Throwable) {
                    Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.navigation.AliceAdvertisementFragment", e)
                    false
                }
            }, onNotHandled = dismiss)
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.navigation.AliceAdvertisementFragment", e)
            return false
        }
    }

    override fun setActive(active: Boolean, paused: Boolean) {
        try {
            isActive = active
            // On deactivation the session is paused only when paused is false. In both branches
            // the header is then forced visible and the new state is pushed to the page.
            if (active) { chatFragment?.activate(); chatFragment?.resumeSession() } else { chatFragment?.deactivate(); if (!paused) chatFragment?.pauseSession() }
            setHeaderVisible(true); pushNavigationState()
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.navigation.AliceAdvertisementFragment", e)
        }
    }

    override fun resetStockState() {
        try {
            chatFragment?.resetStockState()
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.navigation.AliceAdvertisementFragment", e)
        }
    }

    fun currentPage(): PageHandle? {
        return try {
            // An untagged fragment has no page to address, so null is returned.
            val tag = tag ?: return null
            (activity as? IndexActivity)?.getPageController()?.createBridge(tag, true)
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.navigation.AliceAdvertisementFragment", e)
            return null
        }
    }

    fun isShowing(): Boolean {
        return try {
            // Showing means both active and not hidden by a fragment transaction.
            isActive && !isHidden
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.navigation.AliceAdvertisementFragment", e)
            return false
        }
    }

    fun attachWebView(webView: ShellWebView) {
        try {
            boundWebView = webView
            // The history script is installed even when the message listener below cannot be
            // registered.
            AlicePageHistory.installScript(webView, tag.orEmpty())
            if (!WebViewFeature.isFeatureSupported(WebViewFeature.WEB_MESSAGE_LISTENER)) return
            // The prefix defines window.webkit.messageHandlers.aliceSplashNavigation, which
            // forwards each payload as a JSON string to the aliceSplashNavigationNative object
            // registered next, ahead of the asset's own code.
            splashScript = "(function(){var k=window.webkit=window.webkit||{},h=k.messageHandlers=k.messageHandlers||{};h.aliceSplashNavigation={postMessage:function(p){window.aliceSplashNavigationNative.postMessage(JSON.stringify(p));}};})();" + requireContext().assets.open("alice-splash-navigation.js").bufferedReader().use { it.readText() }
            WebViewCompat.addWebMessageListener(webView, "aliceSplashNavigationNative", AliceHostWhitelist.getHttpsOrigins()) { _, message, sourceOrigin, isMainFrame, _ ->
                try {
                    // Only accept main-frame messages coming from the origin of the currently bound trusted page
                    if (isMainFrame && isActive && boundWebView == webView && AlicePageRequest.isSafeUrl(webView.url) && sourceOrigin.toString().trimEnd('/') == "${Uri.parse(webView.url).let { "${it.scheme}://${it.encodedAuthority}" }}") {
                        val data = message.data ?: return@addWebMessageListener
                        // Payloads longer than 1024 characters are dropped before parsing.
                        if (data.length > 1024) return@addWebMessageListener
                        // Malformed JSON becomes null and the message is ignored, as are unknown
                        // actions below.
                        val payload = runCatching { JSON.parseObject(data, Feature.DisableSpecialKeyDetect) }.getOrNull() ?: return@addWebMessageListener
                        // For "visibility", the header is hidden only when navigation is not
                        // disabled and hidden is the boolean true. With isDisabled false and
                        // hidden true, !(true && true) is false, giving GONE. "suspend" can only
                        // show the header.
                        when (payload["action"]) {
                            "contextChanged" -> { isDisabled = true; setHeaderVisible(true); pushNavigationState() }
                            "visibility" -> setHeaderVisible(!(!isDisabled && payload["hidden"] == true))
                            "suspend" -> if (payload["paused"] == true) setHeaderVisible(true)
                        }
                    }
                } catch (e: Throwable) {
                    Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.navigation.AliceAdvertisementFragment", e)
                }
            }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.navigation.AliceAdvertisementFragment", e)
        }
    }

    fun onPageLoaded(webView: ShellWebView) {
        try {
            AlicePageHistory.injectHistoryScript(webView)
            // The state push runs in the evaluation callback, after the injected script has run in
            // the page.
            if (splashScript.isNotEmpty() && AlicePageRequest.isSafeUrl(webView.url)) {
                webView.evaluateJavascript(splashScript) { pushNavigationState() }
            }
            if (isActive) {
                // The navigator is told only about pages that load while this page is active.
                navigator.notifyVisible(webView)
            }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.navigation.AliceAdvertisementFragment", e)
        }
    }

    fun setTitle(title: String) {
        try {
            // Titles longer than 256 characters are ignored. The update is posted through the
            // bound web view, and is dropped when none is bound.
            if (title.length > 256) return
            boundWebView?.post { try { titleView?.text = title } catch (e: Throwable) { Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.navigation.AliceAdvertisementFragment", e) } }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.navigation.AliceAdvertisementFragment", e)
        }
    }

    fun notifyDetached() {
        try {
            // The binding is cleared before dismissal, so any later message from the old view
            // fails the boundWebView check.
            boundWebView = null
            val tag = tag
            if (tag == null) {
                return
            }
            (activity as? IndexActivity)?.getPageController()?.dismissTabPage(tag)
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.navigation.AliceAdvertisementFragment", e)
        }
    }

    fun enableNavigation() {
        try {
            // Undoes a "contextChanged" message: hiding is allowed again, the header is shown and
            // the navigator is reset.
            isDisabled = false
            setHeaderVisible(true)
            navigator.reset()
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.navigation.AliceAdvertisementFragment", e)
        }
    }

    private fun onBackClicked(view: View) {
        try {
            // Enqueues a Dismiss for this page's tag, with a callback that always returns true.
            // Without a tag nothing happens.
            tag?.let { (activity as? IndexActivity)?.getPageController()?.enqueue(it, AlicePageOperation.Dismiss) { true } }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.navigation.AliceAdvertisementFragment", e)
        }
    }

    private fun setHeaderVisible(visible: Boolean) {
        try {
            headerContainer?.visibility = if (visible) View.VISIBLE else View.GONE
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.navigation.AliceAdvertisementFragment", e)
        }
    }

    private fun pushNavigationState() {
        try {
            // Sends, for example, paused=false and disabled=false for an active page. The
            // "javascript:" prefix is removed because evaluateJavascript takes plain source, and a
            // null script sends nothing.
            AliceBridge.buildEventScript("alice:splash-navigation-state", mapOf("paused" to !isActive, "disabled" to isDisabled))?.let { boundWebView?.evaluateJavascript(it.removePrefix("javascript:"), null) }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.navigation.AliceAdvertisementFragment", e)
        }
    }

    private fun Int.dpToPx(): Int {
        return try {
            (toFloat() * resources.displayMetrics.density + 0.5f).toInt()
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.navigation.AliceAdvertisementFragment", e)
            return 0
        }
    }
}
