/*
 * Builds and styles the privacy-agreement dialog from an inflated layout, looking up its title,
 * content, decline and accept views by id. bindDialog runs first: it ties the dialog to its host
 * activity, hides the keyboard, adds a watcher that underlines link spans, and leaves the rest to
 * the show listener. When the dialog is shown, texts are bound (for agreement dialogs only) and
 * the theme is applied. The layout root is then moved into a full-screen container that draws its
 * own overlay, pads itself by system-bar and cutout insets, and forwards outside taps to the
 * dialog. Startup mode, used when the host is the splash activity, adds a language toggle and
 * turns decline into a reminder toast.
 */
package windinfo.android.bussiness.login

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.Editable
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.core.view.WindowCompat

import com.selmetix.login.agreement.AgreementDialog
import com.selmetix.login.constant.model.ThemeConfig
import com.selmetix.util.AppLanguageUtils

import ui.dialog2.DialogViewFactory

import kotlin.math.max

import language.AppLanguage

import loginkit.LoginManager2

import app.strings.LayoutRes2
import app.resources.StyleIds
import app.resources.ViewIds

import windinfo.android.WindStartAppSplash

class AliceAgreementDialogBuilder : DialogViewFactory {
    /**
     * The create*View methods do not build views; they only look up existing views in the inflated
     * layout by id, so callers can fetch the same view again instead of keeping references.
     */
    override fun createHeaderView(container: ViewGroup): TextView {
        return container.findViewById(ViewIds.alice_agreement_title)
    }

    override fun getItemType(): Int {
        return StyleIds.AlicePrivacyDialog
    }

    override fun createContentView(container: ViewGroup): TextView {
        return container.findViewById(ViewIds.alice_agreement_content)
    }

    override fun createFooterView(container: ViewGroup): TextView {
        return container.findViewById(ViewIds.alice_agreement_reject)
    }

    override fun createButtonView(container: ViewGroup): TextView {
        return container.findViewById(ViewIds.alice_agreement_accept)
    }

    /**
     * Order matters here. The owner activity is set before hideKeyboard so that hideKeyboard can
     * find it through ownerActivity. The watcher is registered before the show listener binds the
     * content text, so that text passes through it.
     */
    override fun bindDialog(dialog: android.app.Dialog, rootViewGroup: ViewGroup, type: Int) {
        findActivity(dialog.context)?.let { activity -> dialog.setOwnerActivity(activity) }
        hideKeyboard(dialog)
        createContentView(rootViewGroup).addTextChangedListener(LinkUnderlineWatcher())
        dialog.setOnShowListener { dialogInterface -> onDialogShown(dialog, this, rootViewGroup, dialogInterface) }
    }

    override fun getLayoutId(): Int {
        return LayoutRes2.alice_login_agreement_dialog
    }

    /**
     * Colors follow ThemeConfig at each call. The accept button swaps the pair, using the
     * background color for its text and the text color for its fill, and only the decline button
     * gets a border.
     */
    fun applyTheme(rootViewGroup: ViewGroup) {
        val isDarkTheme = !ThemeConfig.isLightTheme()
        val primaryTextColor = if (isDarkTheme) Color.rgb(245, 245, 245) else Color.rgb(15, 17, 18)
        val backgroundColor = if (isDarkTheme) Color.rgb(24, 25, 27) else Color.WHITE
        val density = rootViewGroup.getResources().getDisplayMetrics().density

        // The card uses a 22-unit corner radius, while both buttons use roundedBackground's
        // default of 13.
        rootViewGroup.setBackground(roundedBackground(density, backgroundColor, radius = 22))
        createHeaderView(rootViewGroup).setTextColor(primaryTextColor)
        createContentView(rootViewGroup).setTextColor(primaryTextColor)

        createFooterView(rootViewGroup).apply {
            setTextColor(primaryTextColor)
            setBackground(
                roundedBackground(
                    density,
                    backgroundColor,
                    if (isDarkTheme) Color.DKGRAY else Color.rgb(229, 231, 233)
                )
            )
        }

        createButtonView(rootViewGroup).apply {
            setTextColor(backgroundColor)
            setBackground(roundedBackground(density, primaryTextColor))
        }
    }

    // 为内容中的可点击链接补充下划线
    private class LinkUnderlineWatcher : TextWatcher {
        override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) = Unit

        /**
         * Underlines each clickable range that no UnderlineSpan overlaps yet. getSpans matches any
         * overlap, so a link at 3..8 that is already underlined at 5..6 is left as is, and
         * repeated passes add no duplicates.
         */
        override fun afterTextChanged(text: Editable?) {
            if (text == null) return

            text.getSpans(0, text.length, ClickableSpan::class.java).forEach { span ->
                val spanStart = text.getSpanStart(span)
                val spanEnd = text.getSpanEnd(span)
                if (text.getSpans(spanStart, spanEnd, UnderlineSpan::class.java).isEmpty()) {
                    text.setSpan(UnderlineSpan(), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        }
    }

    /**
     * Replaces the dialog's content view with a new full-screen container holding rootViewGroup.
     * It then sets up the window so that this container, not the system, draws the backdrop behind
     * the card.
     */
    fun buildDialogWindow(
        dialog: android.app.Dialog,
        rootViewGroup: ViewGroup,
        startup: Boolean
    ) {
        val context = rootViewGroup.context
        val density = rootViewGroup.resources.displayMetrics.density
        
        // 将 rootViewGroup 从其父布局中移除
        val oldParent = rootViewGroup.parent
        // A View can have only one parent, so addView below would throw IllegalStateException if
        // the old parent kept it.
        if (oldParent is ViewGroup) {
            oldParent.removeView(rootViewGroup)
        }

        val isDarkTheme = !ThemeConfig.isLightTheme()
        // Startup mode uses an opaque backdrop that depends on the theme; otherwise the overlay is
        // translucent.
        val overlayColor = if (startup) {
            if (isDarkTheme) Color.rgb(14, 15, 16) else Color.rgb(153, 153, 153)
        } else {
            0x66000000
        }

        val windowContainer = FrameLayout(context).apply {
            setBackgroundColor(overlayColor)
            // A clickable card consumes its own touches, so the container's touch listener only
            // sees touches that land outside the card.
            rootViewGroup.isClickable = true
            setOnTouchListener { view, event -> forwardOutsideTouch(dialog, view, event) }
            
            // 将系统栏与刘海区域的 insets 作为内边距
            androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
                applySystemInsets(v, insets)
            }
        }

        val displayMetrics = rootViewGroup.resources.displayMetrics
        val screenWidth = displayMetrics.widthPixels
        
        // Example: a 1080 px screen at density 3 gives 960 in startup mode or 972 otherwise, both
        // under the 1050 cap. A 1600 px screen at density 2 gives 1440, which is capped to 700.
        val baseWidth = if (startup) {
            // 启动页：宽度 = 屏幕宽度 - 边距
            screenWidth - scaled(density, 40)
        } else {
            // 普通协议弹窗：宽度占 90%
            (screenWidth * 0.9f).toInt()
        }

        val maxDefaultWidth = scaled(density, 350) // 弹窗在大屏设备上的最大宽度

        val popupWidth = Math.min(baseWidth, maxDefaultWidth)
        windowContainer.addView(
            rootViewGroup,
            FrameLayout.LayoutParams(
                popupWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
        )

        if (startup) {
            // Only in startup mode: a 52×28 dp toggle sits at the top end, 68 dp down and 20 dp
            // in. Clicking it switches the app language and rebinds the texts in place.
            val languageToggle = TextView(context).apply {
                text = AppLanguage.localized("ENG", "中文")
                textSize = 11f
                gravity = Gravity.CENTER
                setTextColor(if (isDarkTheme) Color.WHITE else Color.rgb(15, 17, 18))
                background = GradientDrawable().apply {
                    setColor(if (isDarkTheme) Color.DKGRAY else Color.WHITE)
                    cornerRadius = scaled(density, 14).toFloat()
                }
                setOnClickListener {
                    toggleLanguage(context, this, this@AliceAgreementDialogBuilder, rootViewGroup, it)
                }
            }
            val params = FrameLayout.LayoutParams(
                scaled(density, 52),
                scaled(density, 28),
                Gravity.TOP or Gravity.END
            ).apply {
                topMargin = scaled(density, 68)
                rightMargin = scaled(density, 20)
            }
            windowContainer.addView(languageToggle, params)
            // This replaces any click listener already on the decline view, so in startup mode
            // declining only shows a reminder toast.
            createFooterView(rootViewGroup).setOnClickListener { showAgreeRequiredToast(context, it) }
        }

        dialog.setContentView(windowContainer)
        // The window gets a transparent background and no dim because windowContainer draws the
        // overlay itself. With decorFitsSystemWindows off and a MATCH_PARENT layout, the container
        // extends behind the system bars, and the insets listener pads its content back inside
        // them.
        dialog.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setDimAmount(0f)
            clearFlags(android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            clearFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            addFlags(android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            WindowCompat.setDecorFitsSystemWindows(this, false)
            decorView.setPadding(0, 0, 0, 0)

            statusBarColor = Color.TRANSPARENT
            navigationBarColor = Color.TRANSPARENT
            
            // On API 28+ the window may also lay out into a cutout on the short edges; assigning
            // attributes back tells the window to apply the change.
            if (Build.VERSION.SDK_INT >= 28) {
                setNavigationBarDividerColor(Color.TRANSPARENT)
                val layoutParams = attributes
                layoutParams.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                attributes = layoutParams
            }
            
            if (Build.VERSION.SDK_INT >= 29) {
                isStatusBarContrastEnforced = false
                isNavigationBarContrastEnforced = false
            }
            
            val insetsController = WindowCompat.getInsetsController(this, windowContainer)
            // The light-bar appearance (dark icons) is used in the light theme, and light icons in
            // the dark theme.
            insetsController.isAppearanceLightStatusBars = !isDarkTheme
            insetsController.isAppearanceLightNavigationBars = !isDarkTheme
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        
        // 请求重新分发 insets
        androidx.core.view.ViewCompat.requestApplyInsets(windowContainer)
    }

    /**
     * Pads the container by the combined system-bar and cutout insets so the centered card and the
     * toggle stay clear of them. The insets are returned unconsumed, so child views still receive
     * them.
     */
    private fun applySystemInsets(windowContainer: View, insets: androidx.core.view.WindowInsetsCompat): androidx.core.view.WindowInsetsCompat {
        val safeDrawingInsets = insets.getInsets(
            androidx.core.view.WindowInsetsCompat.Type.systemBars() or
            androidx.core.view.WindowInsetsCompat.Type.displayCutout()
        )
        windowContainer.setPadding(
            safeDrawingInsets.left,
            safeDrawingInsets.top,
            safeDrawingInsets.right,
            safeDrawingInsets.bottom
        )
        return insets
    }

    /**
     * Reads AppLanguage at each call, so calling it again after a language switch relabels the
     * views in place. Button text is smaller in English, 13 against 15.
     */
    fun bindTexts(rootViewGroup: ViewGroup, startup: Boolean) {
        createHeaderView(rootViewGroup).text = AppLanguage.localized("温馨提示", "Privacy notice")
        createFooterView(rootViewGroup).text = AppLanguage.localized("不同意", "Decline")
        createButtonView(rootViewGroup).text = AppLanguage.localized("同意协议", "Agree and continue")
        createHeaderView(rootViewGroup).textSize = 22f
        createFooterView(rootViewGroup).textSize = if (AppLanguage.isEnglish()) 13f else 15f
        createButtonView(rootViewGroup).textSize = if (AppLanguage.isEnglish()) 13f else 15f
        AliceLoginPrivacyCopy.bind(createContentView(rootViewGroup), startup)
    }

    // 沿 ContextWrapper 链查找宿主 Activity
    fun findActivity(context: Context): Activity? {
        var currentContext = context
        while (true) {
            when (currentContext) {
                is Activity -> return currentContext
                is ContextWrapper -> {
                    val baseContext = currentContext.baseContext
                    // Stops when a wrapper is its own base, which would otherwise loop forever. A
                    // null base falls to the else branch and also returns null.
                    if (baseContext === currentContext) return null
                    currentContext = baseContext
                }
                else -> return null
            }
        }
    }

    /**
     * Uses the focused view's window token, or the host decor view's token when nothing has focus,
     * and skips hiding if neither exists. The soft input mode then keeps the keyboard hidden and
     * the layout unresized while the dialog is up.
     */
    fun hideKeyboard(dialog: android.app.Dialog) {
        val activity = dialog.ownerActivity ?: findActivity(dialog.context)
        val focusedView = activity?.currentFocus
        val windowToken = focusedView?.windowToken ?: activity?.window?.decorView?.windowToken
        if (windowToken != null) {
            (dialog.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                ?.hideSoftInputFromWindow(
                    windowToken,
                    0
                )
        }
        focusedView?.clearFocus()
        dialog.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN or
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
        )
    }

    companion object {
        private fun toggleLanguage(
            context: Context,
            languageToggle: TextView,
            builder: AliceAgreementDialogBuilder,
            rootViewGroup: ViewGroup,
            clickedView: View
        ) {
            // The target language is read before switching. Afterwards the label and all texts are
            // rebound with startup true, since the toggle exists only in startup mode.
            val switchToEnglish = !AppLanguage.isEnglish()
            AppLanguageUtils.wrapContext(
                context,
                if (switchToEnglish) AppLanguageUtils.LanguageType.ENGLISH else AppLanguageUtils.LanguageType.CHINESE
            )
            LoginManager2.setLanguage(if (switchToEnglish) "en" else "cn", true, context)
            languageToggle.text = AppLanguage.localized("ENG", "中文")
            builder.bindTexts(rootViewGroup, true)
        }

        private fun showAgreeRequiredToast(context: Context, clickedView: View) {
            Toast.makeText(
                context,
                AppLanguage.localized("请同意协议后再开始使用 Nova Helper", "Please agree to the terms before using Nova Helper"),
                Toast.LENGTH_SHORT
            ).show()
        }

        // 抬起时向对话框补发一个 ACTION_OUTSIDE 事件，并消费所有触摸
        private fun forwardOutsideTouch(
            dialog: android.app.Dialog,
            windowContainer: View,
            event: MotionEvent
        ): Boolean {
            // Returning true for every event, ACTION_DOWN included, is what lets the container
            // receive the later ACTION_UP. The ACTION_OUTSIDE copy lets Dialog.onTouchEvent apply
            // its own cancel-on-outside-touch rules, and the copy is recycled after use.
            if (event.actionMasked == MotionEvent.ACTION_UP) {
                val outsideEvent = MotionEvent.obtain(event).apply { action = MotionEvent.ACTION_OUTSIDE }
                dialog.onTouchEvent(outsideEvent)
                outsideEvent.recycle()
            }
            return true
        }

        private fun onDialogShown(
            dialog: android.app.Dialog,
            builder: AliceAgreementDialogBuilder,
            rootViewGroup: ViewGroup,
            dialogInterface: DialogInterface
        ) {
            // Startup mode applies only to an AgreementDialog hosted by the splash activity. Other
            // dialogs skip text binding and get the translucent overlay.
            val startup = dialog is AgreementDialog && builder.findActivity(dialog.context) is WindStartAppSplash

            if (dialog is AgreementDialog) builder.bindTexts(rootViewGroup, startup)
            builder.applyTheme(rootViewGroup)
            val displayMetrics = rootViewGroup.resources.displayMetrics
            builder.buildDialogWindow(dialog, rootViewGroup, startup)

            val scrollView = rootViewGroup.findViewById<ScrollView>(ViewIds.alice_agreement_scroll)
            // Posted so the ScrollView has been measured first; before layout its height is 0 and
            // the cap would never apply.
            scrollView.post { limitScrollHeight(displayMetrics, scrollView) }
        }

        // 内容区域高度最多为屏幕高度的 45%
        private fun limitScrollHeight(displayMetrics: DisplayMetrics, scrollView: ScrollView) {
            val maxHeight = (displayMetrics.heightPixels * 0.45f).toInt()
            // This only shrinks the view. For example, heightPixels 2400 gives a 1080 cap, and a
            // 900 px ScrollView is left alone; the check runs once per show.
            if (scrollView.height > maxHeight) {
                scrollView.layoutParams = scrollView.layoutParams.apply { height = maxHeight }
            }
        }

        /**
         * Radius and border width come from density. The stroke is density truncated but at least
         * 1 px, so 2.75 gives 2 px and 0.75 gives 1 px.
         */
        private fun roundedBackground(
            density: Float,
            backgroundColor: Int,
            borderColor: Int? = null,
            radius: Int = 13
        ): GradientDrawable {
            return GradientDrawable().apply {
                setColor(backgroundColor)
                cornerRadius = radius * density
                borderColor?.let { setStroke(max(1, density.toInt()), it) }
            }
        }

        /**
         * Truncates rather than rounds: 13 at density 2.625 gives 34 px.
         */
        private fun scaled(density: Float, value: Int): Int {
            return (value * density).toInt()
        }
    }
}
