/*
 * Shows a draggable floating ball over eligible activities and, when it is tapped, launches
 * AliceFloatingActivity with a route or prompt read from the topmost visible WebView. The object
 * registers for activity lifecycle callbacks in attach and tracks the resumed activity. Every
 * lifecycle or layout change posts one coalesced refreshBall pass, which adds, shows or hides the
 * ball. A tap runs open, which hides the ball, evaluates one or two scripts in the WebView and
 * passes the result to applyPanelResult. A generation counter and the injectionPending flag link
 * these asynchronous steps, so results that arrive after a reset, a timeout or a newer tap are
 * dropped.
 */
package windinfo.android.bussiness.alice.floating

import android.app.Activity
import android.app.Application
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.WebView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.parser.Feature
import java.lang.ref.WeakReference
import app.resources.ViewIds
import windinfo.android.bussiness.alice.IndexActivity
import windinfo.android.bussiness.alice.navigation.AliceAssistantRequest
import windinfo.android.bussiness.alice.navigation.AlicePageRequest
import windinfo.android.bussiness.alice.page.AliceOverlayMaskHost
import windinfo.android.bussiness.alice.panel.PushDrawerLayout

object AliceFloatingManager : Application.ActivityLifecycleCallbacks {
    /**
     * Activities are held weakly so the singleton does not keep them alive after they are
     * destroyed.
     */
    private var homeActivity: WeakReference<IndexActivity> = WeakReference(null)
    private var resumedActivity: WeakReference<Activity> = WeakReference(null)
    private var floatingActivity: WeakReference<AliceFloatingActivity> = WeakReference(null)
    private var floatingBall: AliceFloatingBall? = null
    private var callbacksRegistered = false
    private var rootGroup: ViewGroup? = null
    /**
     * True from a tap until its result is applied or times out, and still true afterwards if
     * AliceFloatingActivity.launch returns true. While it is set, the ball stays hidden and open
     * returns early.
     */
    private var injectionPending = false
    /**
     * Set by tryBeginOpen and cleared when an AliceFloatingActivity is created or resetAndRefresh
     * runs. While it is set, refreshBall hides the ball and tryBeginOpen returns false.
     */
    private var suppressed = false

    // Bumped on every reset or open so that stale asynchronous callbacks are ignored.
    private var generation = 0L
    /**
     * Last position reported by the ball. A ball recreated after resetState starts from this value
     * rather than from the initial 1f.
     */
    private var ballXRatio = 1f
    private var ballYRatio = 1f
    private val mainHandler = Handler(Looper.getMainLooper())
    private val refreshTask = Runnable { refreshBall() }
    /**
     * Global layout events fire often; routing them through scheduleRefresh folds a burst of them
     * into one refresh.
     */
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener { scheduleRefresh() }

    @JvmStatic
    fun attach(home: IndexActivity) {
        homeActivity = WeakReference(home)
        if (!callbacksRegistered) {
            callbacksRegistered = true
            home.application.registerActivityLifecycleCallbacks(this)
        }
    }

    @JvmStatic
    fun getHomeActivity(): IndexActivity? =
        homeActivity.get()?.takeIf { !it.isDestroyed && !it.isFinishing }

    @JvmStatic
    fun getHomeData(): Any? = getHomeActivity()?.getCurrentTab()

    /**
     * Fires 3000 ms after open. If no reset or newer tap has bumped generation and the scripts
     * have not finished, the counter is bumped so late script callbacks fail their token check.
     * The flag is then cleared and a refresh lets the ball reappear.
     */
    private fun onInjectionTimeout(token: Long) {
        if (generation == token && injectionPending) {
            generation++
            injectionPending = false
            scheduleRefresh()
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Creating the floating activity ends suppression; isFloatingActivityAlive then keeps the
        // ball hidden until that activity is destroyed.
        if (activity is AliceFloatingActivity) {
            suppressed = false
            floatingActivity = WeakReference(activity)
        }
    }

    override fun onActivityStarted(activity: Activity) = Unit

    override fun onActivityResumed(activity: Activity) {
        // Resetting first removes the ball and listener from the previous activity's decor view,
        // so a ball only ever lives in the currently resumed window.
        resetState()
        resumedActivity = WeakReference(activity)
        if (!isEligibleActivity(activity)) return
        rootGroup = activity.window.decorView as? ViewGroup
        rootGroup?.viewTreeObserver?.addOnGlobalLayoutListener(layoutListener)
        scheduleRefresh()
    }

    override fun onActivityPaused(activity: Activity) {
        // The identity check stops a late pause of an older activity from tearing down the newly
        // resumed one's state.
        if (resumedActivity.get() === activity) resetState()
    }

    override fun onActivityStopped(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) {
        if (resumedActivity.get() === activity) resetState()
        if (homeActivity.get() === activity) homeActivity.clear()
        // Once the floating activity is gone, the ball may show again, so a refresh is queued.
        if (floatingActivity.get() === activity) {
            floatingActivity.clear()
            scheduleRefresh()
        }
    }

    @JvmStatic
    fun scheduleRefresh() {
        // Removing before posting keeps at most one pending refresh on the main looper.
        mainHandler.removeCallbacks(refreshTask)
        mainHandler.post(refreshTask)
    }

    /**
     * Returns true at most once until suppression is cleared, and false while a floating activity
     * exists.
     */
    @JvmStatic
    fun tryBeginOpen(): Boolean =
        if (suppressed || isFloatingActivityAlive()) false else {
            suppressed = true
            true
        }

    /**
     * Only activities under the bussiness package qualify, minus its login and alicechat
     * subpackages and the floating activity itself.
     */
    private fun isEligibleActivity(activity: Activity): Boolean {
        val className = activity.javaClass.name
        return activity !is AliceFloatingActivity &&
            className.startsWith("windinfo.android.bussiness.") &&
            !className.startsWith("windinfo.android.bussiness.login.") &&
            !className.startsWith("windinfo.android.bussiness.alicechat.")
    }

    private fun refreshBall() {
        val activity = resumedActivity.get() ?: return
        // Inside the floating activity no ball is drawn; the activity is only asked to validate
        // its session.
        if (activity is AliceFloatingActivity) {
            activity.validateSession()
            return
        }
        val parent = rootGroup ?: return
        val webView = findVisibleWebView(parent)
        val maskHost = webView?.getTag(ViewIds.alice_overlay_mask_host) as? AliceOverlayMaskHost
        // Every condition must hold for the ball to show. The last one hides it when the visible
        // WebView already shows a chat route at a URL that passes isSafeUrl.
        val isEligible = isEligibleActivity(activity) &&
            !activity.isFinishing &&
            getHomeData() != null &&
            !injectionPending &&
            !suppressed &&
            !isFloatingActivityAlive() &&
            maskHost?.shouldShowMask() != true &&
            (activity as? IndexActivity)?.isAssistantShowing() != true &&
            !(
                AlicePageRequest.isSafeUrl(webView?.url) &&
                    AliceFloatingRoute.isChatRoute(webView?.url)
                )
        if (!isEligible) {
            floatingBall?.hide()
            return
        }
        // The ball is created lazily at the stored position ratios and fills the decor view with
        // MATCH_PARENT (-1) layout params. Its position callback feeds the ratios back, and a tap
        // calls open.
        val ball = floatingBall ?: AliceFloatingBall(
            activity,
            ballXRatio,
            ballYRatio,
            { x, y -> setBallPosition(x, y) },
            this::open,
        ).also { created ->
            floatingBall = created
            parent.addView(created, ViewGroup.LayoutParams(-1, -1))
        }
        ball.show()
        // Other views added to the decor view after the ball would cover it, so it is moved back
        // to the last, topmost child slot.
        if (parent.indexOfChild(ball) != parent.childCount - 1) {
            parent.bringChildToFront(ball)
        }
    }

    private fun open() {
        val activity = resumedActivity.get() ?: return
        val parent = rootGroup ?: return
        // A tap is ignored while a previous tap is pending, without home data, or when the ball is
        // not visible.
        if (injectionPending || getHomeData() == null || floatingBall?.visibility != View.VISIBLE) {
            return
        }
        val homeTab = getHomeData()
        val webView = findVisibleWebView(parent)
        val hostUrl = webView?.url
        // Claiming a new generation makes every earlier in-flight callback stale. The same token
        // is passed through each later step.
        val token = generation + 1
        generation = token
        injectionPending = true
        floatingBall?.hide()
        // Without a visible WebView or a URL that passes isSafeUrl, no script runs and the panel
        // opens with neither route nor prompt.
        if (webView == null || !AlicePageRequest.isSafeUrl(hostUrl)) {
            applyPanelResult(token, activity, homeTab, parent, webView, hostUrl, null)
            return
        }
        mainHandler.postDelayed({ onInjectionTimeout(token) }, 3000L)
        webView.evaluateJavascript(
            "(function(){var p=window.__aliceCreativeRemakePayload;return p&&typeof p.prompt==='string'?JSON.stringify(p):null;})()",
        ) { payloadJson ->
            handleCreativePayload(token, webView, hostUrl, activity, homeTab, parent, payloadJson)
        }
    }

    /**
     * The script returns JSON.stringify of the page payload, so evaluateJavascript hands back a
     * JSON string literal whose content is itself JSON. The first JSON.parse unwraps it to the
     * inner text, and parseObject reads the object. A JavaScript null arrives as "null" and yields
     * no prompt.
     */
    private fun handleCreativePayload(
        token: Long,
        webView: WebView,
        hostUrl: String?,
        activity: Activity,
        homeTab: Any?,
        parent: ViewGroup,
        payloadJson: String?,
    ) {
        // Malformed JSON or a rejected payload yields null here instead of throwing, which falls
        // through to route detection.
        val prompt = runCatching {
            val payload = JSON.parse(payloadJson) as? String
            if (payload != null) {
                val jsonObject: JSONObject = JSON.parseObject(payload, Feature.DisableSpecialKeyDetect)
                AliceAssistantRequest.fromPayload(jsonObject, hostUrl)?.payload
            } else {
                null
            }
        }.getOrNull()
        if (prompt != null) {
            applyPanelResult(token, activity, homeTab, parent, webView, hostUrl, null, prompt)
            return
        }
        // A stale token skips the second script entirely, since applyPanelResult would drop its
        // result anyway.
        if (token != generation) return
        // Falls back to deriving the panel route from the page currently shown in the WebView.
        webView.evaluateJavascript(
            "(function(){\nvar path=location.hash.slice(1).split('?')[0].replace(/\\/\$/,'');\n// \u4e0e iOS 98db749d \u4e00\u81f4\uff1a\u4ece\u5f53\u524d F5 \u6587\u6863\u53d6\u4e0a\u4e0b\u6587\uff0c\u4e0d\u8de8 WebView \u8bfb\u53d6\u5171\u4eab\u72b6\u6001\u3002\nif(path.indexOf('/assets/stock/')===0){var code;try{code=decodeURIComponent(path.slice('/assets/stock/'.length));}catch(e){return null;}\nif(!code)return null;var context=window.__aliceFloatingStockContext;\nif(!context||String(context.windCode||'').toUpperCase()!==code.toUpperCase())context={windCode:code,name:code,contextBlock:''};\nreturn 'stock-detail?stockContext='+encodeURIComponent(JSON.stringify(context));}\nif(path.indexOf('/assets/hot-topic/')===0&&path.length>'/assets/hot-topic/'.length)return 'hot-topics';\nif(path==='/meeting'||path.indexOf('/meeting/')===0){var page=document.querySelector('[data-meeting-scope]');var key=page&&page.dataset.meetingKey||'';\nif(!key&&path.indexOf('/meeting/ai/')===0)key='ai:'+decodeURIComponent(path.slice(12));\nelse if(!key&&path.indexOf('/meeting/')===0)key='meeting:'+decodeURIComponent(path.slice(9));\nreturn 'meeting?meetingScope='+encodeURIComponent(page&&page.dataset.meetingScope||'mine')+'&meetingKey='+encodeURIComponent(key);}\nvar selector,sources;\nif(path==='/stockHome'){selector='.stock-home-header-tab';sources=['stocks','market','market','holdings'];}\nelse if(path==='/assets'){selector='.alice-assets__main-tab';sources=['market','market','stocks','holdings'];}else return null;\nvar buttons=Array.from(document.querySelectorAll(selector));\nvar index=buttons.findIndex(function(b){return b.classList.contains('is-active')&&b.getClientRects().length>0;});\nif(index>=0&&sources[index])return sources[index];\nif(path==='/stockHome'){try{return ({watchlist:'stocks','hot-topics':'market',market:'market',holdings:'holdings'})[sessionStorage.getItem('stockHome:activeTab')]||null;}catch(e){}}\nreturn null;})()",
        ) { scriptResult ->
            handleScriptResult(token, activity, homeTab, parent, webView, hostUrl, scriptResult)
        }
    }

    private fun handleScriptResult(
        token: Long,
        activity: Activity,
        homeTab: Any?,
        parent: ViewGroup,
        webView: WebView,
        hostUrl: String?,
        scriptResult: String?,
    ) {
        // The script returns a route string such as 'hot-topics' or
        // 'stock-detail?stockContext=...', or null. JSON.parse turns the quoted result back into
        // that string, and "null" into null.
        val initialQuestion = runCatching { JSON.parse(scriptResult) as? String }.getOrNull()
        applyPanelResult(
            token = token,
            activity = activity,
            homeTab = homeTab,
            parent = parent,
            webView = webView,
            hostUrl = hostUrl,
            initialRoute = AliceFloatingRoute.buildChatRoute(initialQuestion),
        )
    }

    private fun applyPanelResult(
        token: Long,
        activity: Activity,
        homeTab: Any?,
        parent: ViewGroup,
        webView: WebView?,
        hostUrl: String?,
        initialRoute: String?,
        initialPrompt: String? = null,
    ) {
        // Any reset, timeout or newer tap since this token was issued discards the result.
        if (token != generation) return
        injectionPending = false
        // The panel launches only if the user is still on the same activity, home tab, WebView and
        // URL as when the ball was tapped.
        if (resumedActivity.get() === activity &&
            !activity.isFinishing &&
            homeTab == getHomeData() &&
            findVisibleWebView(parent) === webView &&
            webView?.url == hostUrl
        ) {
            // The launch result becomes the pending flag, so a successful launch keeps the ball
            // hidden until the activity change resets the state.
            injectionPending = AliceFloatingActivity.launch(activity, initialRoute, initialPrompt)
        }
        scheduleRefresh()
    }

    /**
     * Searches depth-first, visiting children from last to first so the topmost drawn WebView is
     * found first.
     */
    private fun findVisibleWebView(view: View): WebView? {
        // The ball itself is skipped, as are views that are not shown, fully transparent or
        // entirely off screen.
        if (view is AliceFloatingBall || !view.isShown || view.alpha <= 0f || !view.getGlobalVisibleRect(Rect())) {
            return null
        }
        // The panel mount counts only while its PushDrawerLayout parent is open; a closed drawer's
        // WebView is ignored.
        if (view.id == ViewIds.alice_panel_mount &&
            (view.parent as? PushDrawerLayout)?.isOpen() != true
        ) {
            return null
        }
        if (view is WebView) return view
        if (view !is ViewGroup) return null
        for (index in view.childCount - 1 downTo 0) {
            findVisibleWebView(view.getChildAt(index))?.let { return it }
        }
        return null
    }

    private fun resetState() {
        generation++
        injectionPending = false
        // Clears every pending task on the handler, including queued refreshes and injection
        // timeouts.
        mainHandler.removeCallbacksAndMessages(null)
        // A dead observer would throw on removal, so removal is attempted only while it is alive.
        rootGroup?.viewTreeObserver?.takeIf { it.isAlive }?.removeOnGlobalLayoutListener(layoutListener)
        floatingBall?.hide()
        floatingBall?.let { ball -> (ball.parent as? ViewGroup)?.removeView(ball) }
        floatingBall = null
        rootGroup = null
        resumedActivity.clear()
    }

    @JvmStatic
    fun isFloatingActivityAlive(): Boolean =
        floatingActivity.get()?.let { !it.isDestroyed } ?: false

    /**
     * Stores the ratios the ball reports, which only affect balls created later.
     */
    private fun setBallPosition(x: Float, y: Float) {
        ballXRatio = x
        ballYRatio = y
    }

    @JvmStatic
    fun resetAndRefresh() {
        suppressed = false
        scheduleRefresh()
    }
}
