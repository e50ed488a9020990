/*
 * Shows a chat assistant as a bottom panel over a dimmed backdrop, hosting a stack of
 * AliceChatFragment pages in a single container. launch checks login, home data, payload and route
 * before starting the activity, and onCreate repeats the login, identity and session checks,
 * restores the page stack and stock requests, builds the views, and either adds the root chat page
 * or re-applies visibility to the saved pages. Pages ask for navigation through handle, which
 * posts the work to the main thread and checks everything again before pushPage, popPage or
 * closeCurrentPage runs. Only the top page is shown and RESUMED, while lower pages are hidden and
 * capped at STARTED. updatePanelLayout sizes the panel from the stored insets, finish slides the
 * panel out before really finishing, and every method wraps its body in runCatching and logs
 * failures.
 */
package windinfo.android.bussiness.alice.floating

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Point
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.parser.Feature
import com.selmetix.log.log1.Logger
import com.selmetix.sky.SkyProcessor
import alicechat.AliceChatConfig
import java.util.UUID
import app.resources.DrawableRes2
import app.resources.StyleIds
import windinfo.android.bussiness.alice.AliceChatFragment
import windinfo.android.bussiness.alice.navigation.AliceAssistantRequest
import windinfo.android.bussiness.alice.navigation.AliceNavigationHandler
import windinfo.android.bussiness.alice.navigation.PageHandle
import windinfo.android.bussiness.alice.navigation.AlicePageLog
import windinfo.android.bussiness.alice.navigation.AlicePageOperation
import windinfo.android.bussiness.alice.navigation.AlicePageRequest
import windinfo.android.bussiness.alice.navigation.AliceStockDetailRequest
import windinfo.android.bussiness.alice.navigation.AliceStockSwipeLayout
import windinfo.android.bussiness.alice.page.AliceShareStatusBar
import windinfo.android.bussiness.alice.page.OwnerVisibilityListener

class AliceFloatingActivity : FragmentActivity(), AliceNavigationHandler, OwnerVisibilityListener {

    /**
     * Each failed gate calls finish before rootLayout exists, so finish takes its immediate path
     * with no slide-out animation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        runCatching {
        setTheme(StyleIds.AliceFloatingActivityTheme)
        super.onCreate(savedInstanceState)
        if (!SkyProcessor.isLoggedIn()) {
            finish()
            return
        }
        // A fresh start takes the current link status, so the check below can fail only for a
        // restored instance whose saved identity no longer matches.
        identity = savedInstanceState
            ?.getString(INSTANCE_IDENTITY)
            ?: SkyProcessor.getInstance().linkStatus.toString()
        if (identity != SkyProcessor.getInstance().linkStatus.toString()) {
            finish()
            return
        }
        // The home data value is captured once here. handle, canSwitchStock and validateSession
        // later compare it by equality, and any change closes the panel or rejects work.
        sessionToken = AliceFloatingManager.getHomeData()
        if (sessionToken == null) {
            finish()
            return
        }
        expanded = savedInstanceState?.getBoolean(INSTANCE_EXPANDED) ?: false
        // Tags are saved bottom to top, so the last entry is the visible page. With nothing saved,
        // the stack starts with the root CHAT_TAG page.
        pageStack += savedInstanceState?.getStringArrayList(INSTANCE_PAGES).orEmpty()
        if (pageStack.isEmpty()) pageStack += CHAT_TAG
        currentPage = pageStack.last()
        // Rebuilds each page's stock request from the "<tag>.url", "<tag>.codes" and "<tag>.index"
        // keys written in onSaveInstanceState. A page with no saved codes gets no request, so
        // stock swiping stays off for it, and a missing index falls back to 0.
        pageStack.forEach { page ->
            val codes = savedInstanceState?.getStringArrayList("$page.codes").orEmpty()
            if (codes.isNotEmpty()) {
                AliceStockDetailRequest.buildStockDetailRequest(
                    savedInstanceState?.getString("$page.url"),
                    codes,
                    savedInstanceState?.getInt("$page.index") ?: 0
                )?.also { pageRequests[page] = it }
            }
        }

        // Edge-to-edge: all insets are applied by hand in the insets listener and updatePanelLayout.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // The keyboard height comes through the ime inset in the listener below and is subtracted
        // from the panel height in updatePanelLayout.
        @Suppress("DEPRECATION")
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.WHITE
        WindowCompat.getInsetsController(window, window.decorView)
            .isAppearanceLightNavigationBars = true

        // The root fills the window and acts as the backdrop, and a tap on it closes the
        // assistant. The panel is clickable so that taps inside it are consumed and never reach
        // this listener.
        rootLayout = FrameLayout(this).apply {
            setBackgroundColor(OVERLAY_COLOR)
            setOnClickListener { finish() }
        }
        panelLayout = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            isClickable = true
            // Together with the rounded GradientDrawable set in updatePanelLayout, this clips the
            // panel's children to the top corners.
            clipToOutline = true
            elevation = dpToPx(8).toFloat()
        }
        // The -1 values are MATCH_PARENT placeholders. updatePanelLayout sets the real top margin
        // and height, and the insets listener sets the side margins.
        rootLayout.addView(panelLayout, FrameLayout.LayoutParams(-1, -1))

        val header = FrameLayout(this).apply { setBackgroundColor(Color.WHITE) }
        panelLayout.addView(header, LinearLayout.LayoutParams(-1, dpToPx(52)))
        header.addView(
            TextView(this).apply {
                text = "Wind Alice"
                textSize = 20f
                setTextColor(0xFF141414.toInt())
                setTypeface(typeface, Typeface.BOLD)
                gravity = Gravity.CENTER
            },
            FrameLayout.LayoutParams(-1, -1).apply {
                // The 54dp margins keep the centered title clear of the 48dp close button on the
                // left and of the expand button on the right, which is 44dp wide plus a 6dp margin
                // (50dp).
                leftMargin = dpToPx(54)
                rightMargin = dpToPx(54)
            }
        )
        header.addView(
            createActionText("×", "关闭对话") { finish() }!!,
            FrameLayout.LayoutParams(dpToPx(48), -1, Gravity.START)
        )
        // Toggling only flips expanded. updatePanelLayout then swaps the icon, the description,
        // the backdrop, the corners and the panel size.
        expandButton = ImageButton(this).apply {
            background = null
            setPadding(0, 0, 0, 0)
            scaleType = ImageView.ScaleType.CENTER
            setImageResource(DrawableRes2.alice_floating_expand)
            contentDescription = "展开为全屏"
            setOnClickListener {
                expanded = !expanded
                updatePanelLayout()
            }
        }
        header.addView(
            expandButton,
            FrameLayout.LayoutParams(dpToPx(44), dpToPx(44), Gravity.END).apply {
                rightMargin = dpToPx(6)
                topMargin = dpToPx(4)
            }
        )

        // The swipe layout gets canSwitchStock and switchStock as function references. Its child
        // FrameLayout carries CONTAINER_ID and is the container for every chat page.
        stockSwitcher = AliceStockSwipeLayout(
            this,
            ::canSwitchStock,
            ::switchStock
        ).apply {
            addView(
                FrameLayout(this@AliceFloatingActivity).apply { id = CONTAINER_ID },
                FrameLayout.LayoutParams(-1, -1)
            )
        }
        // A height of 0 with weight 1 gives the switcher all of the panel height left below the
        // 52dp header.
        panelLayout.addView(stockSwitcher, LinearLayout.LayoutParams(-1, 0, 1f))
        setContentView(rootLayout)

        // Stores the top, bottom and keyboard insets for updatePanelLayout. The top inset takes
        // the larger of the status bar and the cutout, and the insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(rootLayout) { _, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val cutout = insets.getInsets(WindowInsetsCompat.Type.displayCutout())
            topInset = maxOf(systemBars.top, cutout.top)
            // Side insets keep the panel clear of a side navigation bar or cutout.
            panelLayout.layoutParams = (panelLayout.layoutParams as FrameLayout.LayoutParams).apply {
                leftMargin = maxOf(systemBars.left, cutout.left)
                rightMargin = maxOf(systemBars.right, cutout.right)
            }
            bottomInset = systemBars.bottom
            imeInset = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            updatePanelLayout()
            insets
        }
        // Relayouts whenever the root's bottom edge moves. Because updatePanelLayout does nothing
        // while the root height is 0, this also catches the first real layout.
        rootLayout.addOnLayoutChangeListener { _, _, _, _, bottom, _, _, _, oldBottom ->
            if (bottom != oldBottom) updatePanelLayout()
        }

        // On a fresh start the root page URL is the chat root URL cut before its '#', followed by
        // the sanitized route. For example, a root of "base#x" with no route gives
        // "base#/windGPT/true".
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(CONTAINER_ID, createChatFragment("${AliceChatConfig.getRootUrl().substringBefore('#')}${sanitizeRoute(intent.getStringExtra(EXTRA_ROUTE))}", intent.getStringExtra(EXTRA_PAYLOAD))!!, CHAT_TAG)
                .commitNow()
        } else {
            // The fragment manager re-creates the fragments itself, so this only re-applies
            // visibility and lifecycle caps. The current page is shown and RESUMED, the others are
            // notified, hidden and capped at STARTED as pushPage does, and tags with no fragment
            // are skipped.
            val transaction = supportFragmentManager.beginTransaction()
            pageStack.forEach { page ->
                val fragment = supportFragmentManager.findFragmentByTag(page) as? AliceChatFragment
                    ?: return@forEach
                if (page == currentPage) {
                    transaction.show(fragment).setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
                } else {
                    fragment.onPageHidden()
                    fragment.onPageDeactivated()
                    transaction.hide(fragment).setMaxLifecycle(fragment, Lifecycle.State.STARTED)
                }
            }
            transaction.commitNow()
        }
        // Re-arms the swipe layout with the visible page's stock request, if it has one.
        pageRequests[currentPage]?.let { stockSwitcher.pendingRequest = it }
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                runCatching {
                // A keyboard inset larger than the navigation bar inset means the keyboard is
                // open, so back only hides it. Otherwise back goes to the page and then to the
                // page stack.
                if (imeInset > bottomInset) {
                    WindowCompat.getInsetsController(window, rootLayout)
                        .hide(WindowInsetsCompat.Type.ime())
                } else {
                    closeCurrentPage()
                }
            }.onFailure {
                Logger.getInstance().tryCatchLog(
                    "windinfo.android.bussiness.alice.floating.AliceFloatingActivity\$onCreate\$16",
                    it
                )
            }
            }
        })
        }.onFailure {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.floating.AliceFloatingActivity", it)
        }
    }

    /**
     * Runs the session checks every time the activity comes back to the foreground, so a logout or
     * a change of home data while it was away closes it.
     */
    override fun onResume() {
        runCatching {
        super.onResume()
        validateSession()
        }.onFailure {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.floating.AliceFloatingActivity", it)
        }
    }

    @Deprecated("兼容现有文件选择器返回通道")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        runCatching {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        // Only codes without a fragment index in the upper 16 bits are forwarded here
        if (requestCode shr 16 == 0) {
            // Only the top chat page receives the result. For example, requestCode 3 gives 3 shr
            // 16 = 0 and is forwarded, while 0x10003 gives 1 and is not.
            getCurrentChatFragment()?.onActivityResult(requestCode, resultCode, data)
        }
        }.onFailure {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.floating.AliceFloatingActivity", it)
        }
    }

    /**
     * Keys are per page tag and match what onCreate reads. The identity is saved so that a
     * restored instance can detect a link status change.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        runCatching {
        outState.putBoolean(INSTANCE_EXPANDED, expanded)
        outState.putString(INSTANCE_IDENTITY, identity)
        outState.putStringArrayList(INSTANCE_PAGES, ArrayList(pageStack))
        pageRequests.forEach { (page, request) ->
            outState.putString("$page.url", request.mainUrl)
            outState.putStringArrayList("$page.codes", ArrayList(request.stockCodes))
            outState.putInt("$page.index", request.stockIndex)
        }
        super.onSaveInstanceState(outState)
        }.onFailure {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.floating.AliceFloatingActivity", it)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        runCatching {
        super.onConfigurationChanged(newConfig)
        // Deferred to a later main-loop pass so that the screen height and insets read by
        // updatePanelLayout reflect the new configuration.
        rootLayout.post(::updatePanelLayout)
        }.onFailure {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.floating.AliceFloatingActivity", it)
        }
    }

    override fun onDestroy() {
        runCatching {
        // Releases the fullscreen owner, then drops every pending posted page operation so none of
        // them runs after destruction. The snapshot bitmap is recycled only after super.onDestroy.
        statusBar!!.fullscreenState.releaseOwner()
        mainHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
        snapshotBitmap?.recycle()
        snapshotBitmap = null
        }.onFailure {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.floating.AliceFloatingActivity", it)
        }
    }

    override fun onOwnerVisibilityChanged(owner: Any?, visible: Boolean) {
        runCatching {
        // Passes a page's fullscreen request to the status bar helper, which is created on first
        // use.
        statusBar!!.fullscreenState.setFullscreenOwner(owner, visible)
        }.onFailure {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.floating.AliceFloatingActivity", it)
        }
    }

    override fun finish() {
        runCatching {
        // Before the views exist or before the slide-in has started, the activity finishes at once
        // with the default behaviour.
        if (!::rootLayout.isInitialized || !slidInDone) {
            super.finish()
            return
        }
        // Setting finishing makes repeated calls no-ops. It also stops updatePanelLayout, handle,
        // canSwitchStock and isStillActive from acting during the exit animation.
        if (finishing) return
        panelLayout.animate().cancel()
        // Draws the panel into an ARGB_8888 bitmap of the same size. This is skipped while the
        // panel has no size, and any drawing failure yields null.
        val snapshot = panelLayout.takeIf { it.width > 0 && it.height > 0 }?.let { panel ->
            runCatching {
                Bitmap.createBitmap(
                    panel.width,
                    panel.height,
                    Bitmap.Config.ARGB_8888
                ).also { panel.draw(Canvas(it)) }
            }.getOrNull()
        }
        // Slide a snapshot of the panel out instead of the live panel when one could be taken
        val animatedView: View = snapshot?.let { bitmap ->
            snapshotBitmap = bitmap
            // The snapshot is placed at the panel's position and translationY, and the live panel
            // is hidden behind it. If no snapshot was taken, the live panel itself is animated.
            ImageView(this).apply { setImageBitmap(bitmap) }.also {
                rootLayout.addView(
                    it,
                    FrameLayout.LayoutParams(panelLayout.width, panelLayout.height).apply {
                        leftMargin = panelLayout.left
                        topMargin = panelLayout.top
                    }
                )
                it.translationY = panelLayout.translationY
                panelLayout.visibility = View.INVISIBLE
            }
        } ?: panelLayout
        finishing = true
        WindowCompat.getInsetsController(window, rootLayout).hide(WindowInsetsCompat.Type.ime())
        // Slides down by the full root height over 250ms. Only then does the real finish run, with
        // the window transition disabled.
        animatedView.animate()
            .translationY(rootLayout.height.toFloat())
            .setDuration(250)
            .withEndAction {
                super.finish()
                overridePendingTransition(0, 0)
            }
            .start()
        }.onFailure {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.floating.AliceFloatingActivity", it)
        }
    }

    /**
     * The page gets the first chance to consume back. Otherwise popPage removes it, or finishes
     * the activity when it is the root page.
     */
    private fun closeCurrentPage(): Unit = runCatching {
        val fragment = getCurrentChatFragment()
        if (fragment?.handleBackPressed() == true) return
        popPage()
    }.getOrElse {
        Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.floating.AliceFloatingActivity", it)
    }

    override fun handle(source: String, operation: AlicePageOperation, isCurrent: () -> Boolean): Boolean {
        return runCatching {
        // The synchronous checks return false to reject the request. An Open is refused once the
        // stack holds PAGE_LIMIT (8) pages.
        if (source != currentPage || isFinishing || isDestroyed || finishing) return false
        if (operation is AlicePageOperation.Open && pageStack.size >= PAGE_LIMIT) return false
        val owner = AliceFloatingManager.getHomeData() ?: return false
        // The work is posted, so true means queued and not done. Everything is checked again when
        // the post runs: the page is still on top, isCurrent holds, state is not saved, the
        // activity is RESUMED, and the home data still equals both the captured owner and
        // sessionToken.
        mainHandler.post {
            runCatching {
            val fragment = getCurrentChatFragment()
            if (fragment == null || isFinishing || finishing || !isCurrent() || source != currentPage) return@post
            if (supportFragmentManager.isStateSaved || !lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) || owner != sessionToken || owner != AliceFloatingManager.getHomeData()) return@post
            when (operation) {
                is AlicePageOperation.Open -> pushPage(operation.request)
                is AlicePageOperation.OpenAssistant -> if (operation.request.isFresh()) {
                    fragment.sendAssistantRequest(operation.request) { isStillActive(owner) }
                }
                is AlicePageOperation.InvalidateMeeting -> {
                    // Hands the current page URL and the request scopes to the home activity's
                    // routeToTab.
                    AliceFloatingManager.getHomeActivity()?.routeToTab(
                        fragment.currentPageUrl(),
                        operation.request.scopes
                    )
                }
                is AlicePageOperation.OpenMenu -> {
                    // The assistant closes only when the home activity reports that it handled the
                    // navigation.
                    if (AliceFloatingManager.getHomeActivity()?.handleNavigation(operation.request) == true) {
                        finish()
                    }
                }
                // Back and Close pop the page directly, while Dismiss goes through
                // closeCurrentPage, so the page can intercept it first.
                AlicePageOperation.Back, AlicePageOperation.Close -> popPage()
                AlicePageOperation.Dismiss -> closeCurrentPage()
            }
            }.onFailure {
                Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.floating.AliceFloatingActivity", it)
            }
        }
        true
        }.getOrElse {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.floating.AliceFloatingActivity", it)
            false
        }
    }

    /**
     * Returns null instead of false when the check itself throws.
     */
    private fun isStillActive(owner: Any?): Boolean? = runCatching {
        !isFinishing && !finishing && owner == AliceFloatingManager.getHomeData()
    }.getOrElse {
        Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.floating.AliceFloatingActivity", it)
        null
    }

    private fun pushPage(request: AlicePageRequest) {
        runCatching {
        // A push is refused at the page limit or when the URL fails isSafeUrl, so no partial state
        // change happens.
        if (pageStack.size >= PAGE_LIMIT || !AlicePageRequest.isSafeUrl(request.mainUrl)) return
        val current = getCurrentChatFragment() ?: return
        // The random UUID suffix gives each pushed page a unique tag under the root prefix.
        val tag = "$CHAT_TAG.${UUID.randomUUID()}"
        val child = createChatFragment(request.mainUrl)
        // The old page is notified before it loses focus, and currentPage moves to the new tag
        // before the transaction, which uses the captured fragment.
        current.onPageHidden()
        current.onPageDeactivated()
        pageStack += tag
        currentPage = tag
        // A request is stored only if it carries stock codes, and only those pages can be swiped
        // between stocks.
        if (request.stockCodes.isNotEmpty()) pageRequests[tag] = request
        // commitNow adds the new page synchronously, so it can be found by tag as soon as this
        // returns.
        supportFragmentManager.beginTransaction()
            .hide(current).setMaxLifecycle(current, Lifecycle.State.STARTED)
            .add(CONTAINER_ID, child!!, tag).commitNow()
        pageRequests[tag]?.let { stockSwitcher.pendingRequest = it }
        stockSwitcher.cancelIfBlocked()
        }.onFailure {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.floating.AliceFloatingActivity", it)
        }
    }

    private fun popPage() {
        runCatching {
        // At the root page, popping closes the whole assistant.
        if (pageStack.size <= 1) {
            finish()
            return
        }
        // A transaction after state is saved would throw, so the pop is skipped and the stack
        // stays unchanged.
        if (supportFragmentManager.isStateSaved) return
        val removing = getCurrentChatFragment() ?: return
        removing.onPageHidden()
        removing.onPageDeactivated()
        // Drops the top tag and its stock request together, so pageRequests holds entries only for
        // tags still on the stack.
        pageRequests.remove(pageStack.removeAt(pageStack.lastIndex))
        currentPage = pageStack.last()
        val visible = getCurrentChatFragment()
        // If the page below is missing, the assistant closes rather than showing an empty
        // container.
        if (visible == null) {
            finish()
            return
        }
        supportFragmentManager.beginTransaction()
            .remove(removing).show(visible)
            .setMaxLifecycle(visible, Lifecycle.State.RESUMED).commitNow()
        // The newly visible page is notified after the commit, mirroring the hidden and
        // deactivated calls made on the page that was pushed over it.
        visible.onPageShown()
        visible.onPageActivated()
        pageRequests[currentPage]?.let { stockSwitcher.pendingRequest = it }
        stockSwitcher.cancelIfBlocked()
        }.onFailure {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.floating.AliceFloatingActivity", it)
        }
    }

    private fun updatePanelLayout() {
        runCatching {
        // The root height is 0 before the first layout. During finishing, the exit animation owns
        // the panel and must not be resized.
        if (!::panelLayout.isInitialized || rootLayout.height == 0 || finishing) return
        rootLayout.setBackgroundColor(if (expanded) Color.WHITE else OVERLAY_COLOR)
        val screenHeight = getScreenHeight()
        // When collapsed, the top is the larger of the status inset and 18% of the screen. For
        // example, screen 2400 with topInset 100 gives max(100, 432) = 432.
        val top = if (expanded) topInset else maxOf(
            topInset,
            (screenHeight * 0.18f).toInt()
        )
        // The keyboard and the navigation bar overlap, so only the larger one is removed. For
        // example, 2400 - 432 - max(60, 900) = 1068, never less than 96dp.
        val obstructedBottom = maxOf(bottomInset, imeInset)
        val height = (screenHeight - top - obstructedBottom).coerceAtLeast(dpToPx(96))
        panelLayout.layoutParams = (panelLayout.layoutParams as FrameLayout.LayoutParams).apply {
            topMargin = top
            this.height = height
        }
        panelLayout.background = GradientDrawable().apply {
            setColor(Color.WHITE)
            val radius = if (expanded) 0f else dpToPx(24).toFloat()
            // The eight values are corner pairs in top-left, top-right, bottom-right, bottom-left
            // order, so only the top corners are rounded, by 24dp when collapsed.
            cornerRadii = floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f)
        }
        expandButton.setImageResource(
            if (expanded) DrawableRes2.alice_floating_collapse else DrawableRes2.alice_floating_expand
        )
        expandButton.contentDescription = if (expanded) "收起为半屏" else "展开为全屏"
        // When expanded, the backdrop is white, so the status bar icons switch to their dark
        // variant.
        WindowCompat.getInsetsController(window, rootLayout)
            .isAppearanceLightStatusBars = expanded
        // First layout with a real height: slide the panel in from the bottom
        if (!slidInDone) {
            slidInDone = true
            panelLayout.translationY = rootLayout.height.toFloat()
            panelLayout.animate().translationY(0f).setDuration(300).start()
        }
        }.onFailure {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.floating.AliceFloatingActivity", it)
        }
    }

    private fun switchStock(step: Int) {
        runCatching {
        // The preconditions are checked again here because the swipe layout may call this after
        // the page or session has changed.
        if (!canSwitchStock()) return
        val page = currentPage ?: return
        val request = pageRequests[page] ?: return
        // getAdjacentRequest moves by step within the request's stock codes, and null leaves
        // everything unchanged.
        val shifted = AliceStockDetailRequest.getAdjacentRequest(request, step) ?: return
        pageRequests[page] = shifted
        stockSwitcher.pendingRequest = shifted
        // Writing the new URL into the fragment's arguments keeps it if the fragment is
        // re-created. The reload then shows it now.
        getCurrentChatFragment()?.arguments?.putString("tabRootUrl", shifted.mainUrl)
        getCurrentChatFragment()?.reloadRootUrl(shifted.mainUrl)
        }.onFailure {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.floating.AliceFloatingActivity", it)
        }
    }

    private fun canSwitchStock(): Boolean = runCatching {
        // Only pages with a stored stock request can switch. The page's current URL must still
        // match that request, so a page that navigated elsewhere stops swiping.
        val request = currentPage?.let(pageRequests::get) ?: return false
        return !finishing &&
            lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) &&
            sessionToken == AliceFloatingManager.getHomeData() &&
            AliceStockDetailRequest.matchesRequest(getCurrentChatFragment()?.currentPageUrl(), request)
    }.getOrElse {
        Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.floating.AliceFloatingActivity", it)
        false
    }

    fun validateSession() {
        runCatching {
        // Any mismatch in login, link status or home data closes the assistant.
        if (!SkyProcessor.isLoggedIn() || identity != SkyProcessor.getInstance().linkStatus.toString() || sessionToken != AliceFloatingManager.getHomeData()) finish()
        }.onFailure {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.floating.AliceFloatingActivity", it)
        }
    }

    /**
     * Created lazily on first use, in onOwnerVisibilityChanged or onDestroy. When the status bar
     * helper reports a change, its callback re-requests insets and relayouts, but only once
     * rootLayout exists. The value is null if construction fails.
     */
    private val statusBar: AliceShareStatusBar? by lazy { runCatching { AliceShareStatusBar(window) { visible ->
        runCatching {
        if (::rootLayout.isInitialized) {
            ViewCompat.requestApplyInsets(rootLayout)
            updatePanelLayout()
        }
        }.onFailure {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.floating.AliceFloatingActivity", it)
        }
    } }.getOrElse {
        Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.floating.AliceFloatingActivity", it)
        null
    } }

    private fun getCurrentChatFragment(): AliceChatFragment? = runCatching {
        // The top page is looked up by tag each time, and the result is null when there is no
        // current page or the tag holds something else.
        currentPage?.let { supportFragmentManager.findFragmentByTag(it) as? AliceChatFragment }
    }.getOrElse {
        Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.floating.AliceFloatingActivity", it)
        null
    }

    private fun createPageBridge(
        source: String?
    ): PageHandle? = runCatching {
        PageHandle(
            source ?: CHAT_TAG,
            this,
            true,
            AliceFloatingManager::getHomeData,
            AlicePageLog::log
        )
    }.getOrElse {
        Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.floating.AliceFloatingActivity", it)
        null
    }

    private fun createChatFragment(rootUrl: String, payload: String? = null): AliceChatFragment? = runCatching {
        // Only the root page gets a payload, stored under the same key as the launch extra,
        // because pushPage passes none.
        AliceChatFragment().apply {
            arguments = Bundle().apply {
                putBoolean("alice.floatingAssistant", true)
                putString("tabRootUrl", rootUrl)
                payload?.let { putString(EXTRA_PAYLOAD, it) }
            }
        }
    }.getOrElse {
        Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.floating.AliceFloatingActivity", it)
        null
    }

    private fun createActionText(text: String, description: String, onClick: () -> Unit): TextView? = runCatching {
        // Builds a 28sp text glyph used as an icon button, and click failures are logged instead
        // of thrown.
        TextView(this).apply {
            this.text = text
            textSize = 28f
            gravity = Gravity.CENTER
            setTextColor(0xFF333333.toInt())
            contentDescription = description
            isFocusable = true
            setOnClickListener { runCatching { onClick() }.onFailure {
                Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.floating.AliceFloatingActivity", it)
            } }
        }
    }.getOrElse {
        Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.floating.AliceFloatingActivity", it)
        null
    }

    private fun getScreenHeight(): Int = runCatching {
        // API 30 and later use the window bounds. Older multi-window mode converts screenHeightDp
        // to pixels and adds the stored insets, for example 700 × 2.0 + 50 + 40 = 1490. Otherwise
        // the real display height is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            windowManager.currentWindowMetrics.bounds.height()
        } else if (isInMultiWindowMode) {
            (resources.configuration.screenHeightDp * resources.displayMetrics.density).toInt() +
                topInset + bottomInset
        } else {
            @Suppress("DEPRECATION")
            Point().also { windowManager.defaultDisplay.getRealSize(it) }.y
        }
    }.getOrElse {
        Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.floating.AliceFloatingActivity", it)
        // A result of 0 makes updatePanelLayout fall back to the 96dp minimum height.
        0
    }

    val panelScreenY: Int get() = runCatching {
        // Returns the panel's current on-screen y position, which includes any translation applied
        // during the slide animations.
        IntArray(2).also { panelLayout.getLocationOnScreen(it) }[1]
    }.getOrElse {
        Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.floating.AliceFloatingActivity", it)
        0
    }

    private fun dpToPx(value: Int): Int = runCatching {
        (value * resources.displayMetrics.density).toInt()
    }.getOrElse {
        Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.floating.AliceFloatingActivity", it)
        0
    }

    private lateinit var rootLayout: FrameLayout
    private lateinit var panelLayout: LinearLayout
    private lateinit var expandButton: ImageButton
    /**
     * Whether the panel is full screen. It is saved and restored across re-creation.
     */
    private var expanded = false
    /**
     * Insets in pixels, refreshed by the insets listener. topInset and bottomInset also feed the
     * multi-window height estimate in getScreenHeight.
     */
    private var topInset = 0
    private var bottomInset = 0
    private var imeInset = 0
    /**
     * Link status recorded at the first start and compared on every session check.
     */
    private var identity: String? = null
    /**
     * Home data captured in onCreate. Every later page operation and stock switch requires it to
     * stay equal.
     */
    private var sessionToken: Any? = null
    /**
     * Set once the exit animation starts and never cleared, so it gates all later layout and
     * navigation.
     */
    private var finishing = false
    /**
     * Becomes true after the slide-in starts, and decides whether finish animates.
     */
    private var slidInDone = false
    /**
     * Holds the exit snapshot until onDestroy recycles it.
     */
    private var snapshotBitmap: Bitmap? = null
    private lateinit var stockSwitcher: AliceStockSwipeLayout
    /**
     * Tag of the visible page. handle reads it before posting and again inside the posted work.
     */
    @Volatile
    private var currentPage: String? = null
    /**
     * Fragment tags ordered bottom to top, never larger than PAGE_LIMIT.
     */
    private val pageStack = mutableListOf<String>()
    /**
     * Stock requests keyed by page tag, present only for pages with stock codes.
     */
    private val pageRequests = mutableMapOf<String, AlicePageRequest>()
    /**
     * Runs queued page operations. onDestroy clears everything it still holds.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    companion object {
        private const val EXTRA_ROUTE = "alice.floating.route"
        private const val EXTRA_PAYLOAD = "alice.floatingPayload"
        private const val INSTANCE_EXPANDED = "alice.floating.expanded"
        private const val INSTANCE_IDENTITY = "alice.floating.identity"
        private const val INSTANCE_PAGES = "alice.floating.pages"
        // Backdrop shown behind the collapsed panel, replaced by white while expanded.
        private const val OVERLAY_COLOR = 0xA6000000.toInt()
        // Fixed id of the fragment container, so fragments restored after re-creation attach to
        // the new container.
        private const val CONTAINER_ID = 0xA11CE1
        // Tag of the root page and prefix of every pushed page tag.
        private const val CHAT_TAG = "alice.floating.chat"
        private const val DEFAULT_ROUTE = "#/windGPT/true"
        // Routes longer than this fall back to the default route, and payloads longer than the
        // next limit make launch refuse.
        private const val MAX_ROUTE_LENGTH = 16 * 1024
        private const val MAX_PAYLOAD_LENGTH = 512 * 1024
        private const val PAGE_LIMIT = 8

        @JvmStatic
        @JvmOverloads
        fun launch(activity: Activity, route: String?, payload: String? = null): Boolean {
            return runCatching {
            // Refuses when the caller is closing or is itself the assistant, when the user is not
            // logged in, when there is no home data, or when the assistant is already alive.
            if (activity.isFinishing ||
                activity.isDestroyed ||
                activity is AliceFloatingActivity ||
                !SkyProcessor.isLoggedIn() ||
                AliceFloatingManager.getHomeData() == null ||
                AliceFloatingManager.isFloatingActivityAlive()
            ) return false
            // A payload must fit the size limit, pass isSafeJson, parse with special key detection
            // disabled, and produce a non-null assistant request against the chat root URL.
            // Failing any of these refuses the launch.
            if (payload != null && (
                    payload.length > MAX_PAYLOAD_LENGTH ||
                        !AliceAssistantRequest.isSafeJson(payload) ||
                        runCatching {
                            JSON.parseObject(payload, Feature.DisableSpecialKeyDetect)
                        }.getOrNull()
                            ?.let {
                                AliceAssistantRequest.fromPayload(it, AliceChatConfig.getRootUrl())
                            } == null
                    )
            ) return false
            // The manager must grant the open first. If starting the activity then throws,
            // resetAndRefresh undoes that.
            if (!AliceFloatingManager.tryBeginOpen()) return false
            try {
                activity.startActivity(
                    Intent(activity, AliceFloatingActivity::class.java)
                        .putExtra(EXTRA_ROUTE, sanitizeRoute(route))
                        .apply {
                            payload?.let { putExtra(EXTRA_PAYLOAD, it) }
                        }
                )
                // Entry is shown without a window transition because the panel slides itself in
                // from updatePanelLayout.
                activity.overridePendingTransition(0, 0)
                true
            } catch (error: Exception) {
                AliceFloatingManager.resetAndRefresh()
                false
            }
            }.getOrElse {
                Logger.getInstance().tryCatchLog(
                    "windinfo.android.bussiness.alice.floating.AliceFloatingActivity\$Companion",
                    it
                )
                false
            }
        }

        // Only the default route or a whitelisted chat route is let through
        private fun sanitizeRoute(route: String?): String? = runCatching {
            // A null route, one over 16K characters, or one containing a control character below
            // 0x20 or a backslash gets the default route.
            if (route == null || route.length > MAX_ROUTE_LENGTH || route.any {
                    it.code < 0x20 || it == '\\' }
            ) return DEFAULT_ROUTE
            // The route must be exactly the default or match "#/assets/chat/" followed by one of
            // the six sections and an optional query. For example, "#/assets/chat/market?x=1"
            // passes and "#/assets/chat/market/x" falls back to the default. The result is a fixed
            // point, so sanitizing again in onCreate changes nothing.
            return route.takeIf {
                it == DEFAULT_ROUTE ||
                    it.matches(Regex("^#/assets/chat/(stocks|market|holdings|meeting|stock-detail|hot-topics)(\\?.*)?$"))
            } ?: DEFAULT_ROUTE
        }.getOrElse {
            Logger.getInstance().tryCatchLog(
                "windinfo.android.bussiness.alice.floating.AliceFloatingActivity\$Companion",
                it
            )
            null
        }

    }
}
