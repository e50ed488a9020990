/*
 * Shows native dialogs on behalf of the page in the ShellWebView and reports the user's choice
 * back to it as JavaScript events built by AliceBridge: an action menu for one file or folder, and
 * a bottom-sheet form for creating a folder. Only one request is active at a time. tryBegin
 * records its id, the event name to reply with and the page URL, and refuses with an immediate
 * "cancel" while a dialog is open or the fragment is not visible. sendAction sends a reply only
 * while the page URL is unchanged. dismiss clears all shared state and view references. A second
 * showFolderCreate call with the same id updates or closes the open form.
 */
package windinfo.android.bussiness.alice.remake

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.window.layout.WindowMetricsCalculator
import app.resources.StyleIds
import com.alibaba.fastjson.JSONObject
import com.selmetix.shell.ShellWebView
import windinfo.android.bussiness.alice.bridge.AliceBridge

/**
 * Holds state for at most one request at a time; every view field is nulled again by dismiss.
 */
internal class AliceFilesDialogs(private val fragment: Fragment, private val webView: ShellWebView) {
    private var dialog: Dialog? = null
    /**
     * Page URL captured when the request began; replies are dropped once the web view's URL
     * differs from it.
     */
    private var currentUrl: String? = null
    private var requestId: String? = null
    /**
     * Event name used for every reply to the current request; showFolderCreate also checks it to
     * recognise an update to its own open form.
     */
    private var pendingEvent = ""
    private var nameInput: EditText? = null
    private var errorView: TextView? = null
    private var submitButton: Button? = null
    private var cancelButton: Button? = null
    private var closeButton: Button? = null
    /**
     * True between a submit click and the page's next showFolderCreate update; while set, close,
     * scrim and cancel are locked.
     */
    private var submitting = false

    /**
     * Needs a valid requestId and a non-blank name of at most 1024 characters; otherwise it
     * returns without sending any event.
     */
    fun showFileActions(data: JSONObject) {
        runCatching {
            val id = requestId(data) ?: return@runCatching
            val name = (data["name"] as? String)?.takeIf { it.isNotBlank() && it.length <= 1024 } ?: return@runCatching
            if (!tryBegin(id, "alice:files-entry-action")) return@runCatching
            // Only a Boolean true counts, so a missing key or a string "true" shows the file
            // wording.
            val folder = data["folder"] == true
            // The item order must match the action list below: tapping the third item sends
            // "move".
            val actions = arrayOf(
                if (folder) "打开文件夹" else "打开文件",
                "重命名",
                if (folder) "移动文件夹" else "移动文件",
                if (folder) "删除文件夹" else "删除文件",
            )
            AlertDialog.Builder(fragment.requireActivity())
                .setTitle(name)
                .setItems(actions) { _, which ->
                    sendAction(listOf("open", "rename", "move", "delete")[which])
                    // sendAction must run first because dismiss clears requestId, and notify is
                    // false so no extra "cancel" follows the chosen action.
                    dismiss(false)
                }
                .setNegativeButton("取消") { _, _ -> dismiss() }
                .create().also {
                    // Back press or an outside touch is reported to the page as "cancel".
                    it.setOnCancelListener { dismiss() }
                    it.show()
                    // getButton returns the button only after show, so the colour is set
                    // afterwards.
                    it.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK)
                    dialog = it
                }
        }
    }

    fun showFolderCreate(data: JSONObject) {
        runCatching {
            val id = requestId(data) ?: return@runCatching
            // Same id and the same pending event means the page is answering a submit, not opening
            // a new form.
            if (requestId == id && pendingEvent == "alice:folder-create-action") {
                // visible false closes the form without sending "cancel", since the page asked for
                // it.
                if (data["visible"] == false) return@runCatching dismiss(false)
                submitting = false
                nameInput?.isEnabled = true
                cancelButton?.isEnabled = true
                closeButton?.isEnabled = true
                dialog?.setCancelable(true)
                // A missing or non-string error clears the text, and empty text hides the view.
                errorView?.run { text = data["error"] as? String ?: ""; visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE }
                submitButton?.text = "创建文件夹"
                updateSubmitEnabled()
                return@runCatching
            }
            // A new form opens only when visible is exactly true; any other value is ignored
            // without a reply.
            if (data["visible"] != true || !tryBegin(id, "alice:folder-create-action")) return@runCatching
            val pop = fragment.requireActivity()
            val content = LinearLayout(pop).apply {
                orientation = LinearLayout.VERTICAL
                setBackgroundColor(Color.WHITE)
            }
            content.addView(
                LinearLayout(pop).apply {
                    gravity = Gravity.CENTER_VERTICAL
                    setPadding(dpToPx(20), dpToPx(16), dpToPx(20), dpToPx(16))
                    // Weight 1 with zero width lets the title take the spare width and pushes the
                    // close button to the right edge.
                    addView(createTextView(pop, "新建文件夹", 18f).apply { setTypeface(typeface, android.graphics.Typeface.BOLD) }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
                    closeButton = Button(pop).apply {
                        text = "×"
                        textSize = 28f
                        setTextColor(0xFF8C8C8C.toInt())
                        contentDescription = "关闭新建文件夹"
                        minWidth = 0
                        minHeight = 0
                        setPadding(0, 0, 0, 0)
                        stateListAnimator = null
                        elevation = 0f
                        background = createRoundedDrawable(0xFFF5F5F5.toInt(), 18)
                        backgroundTintList = null
                        // Clicks are ignored while a submit is waiting for the page.
                        setOnClickListener { if (!submitting) dismiss() }
                        addView(this, LinearLayout.LayoutParams(dpToPx(36), dpToPx(36)))
                    }
                },
            )
            addDivider(content, pop)
            content.addView(LinearLayout(pop).apply {
                orientation = LinearLayout.VERTICAL
                setPadding(dpToPx(20), dpToPx(20), dpToPx(20), dpToPx(20))
                addView(createTextView(pop, "", 14f).apply {
                    val label = SpannableString("文件夹名称 *")
                    // Colours only the last character, the asterisk, red.
                    label.setSpan(ForegroundColorSpan(0xFFD42E29.toInt()), label.length - 1, label.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    text = label
                })
                nameInput = EditText(pop).apply {
                    hint = "输入文件夹名称"
                    contentDescription = "文件夹名称"
                    isSingleLine = true
                    textSize = 16f
                    setTextColor(0xFF1F1F1F.toInt())
                    setHintTextColor(0xFF999999.toInt())
                    setPadding(dpToPx(12), 0, dpToPx(12), 0)
                    background = createRoundedDrawable(Color.WHITE, 10, 0xFFE6E6E6.toInt())
                    backgroundTintList = null
                    imeOptions = EditorInfo.IME_ACTION_DONE
                    // Done hides the keyboard; returning false when hiding throws leaves the
                    // action to default handling.
                    setOnEditorActionListener { _, actionId, _ ->
                        if (actionId == EditorInfo.IME_ACTION_DONE) runCatching {
                            (pop.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(windowToken, 0)
                        }.isSuccess else false
                    }
                    addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                        // Every edit re-checks whether the submit button may be enabled.
                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = runCatching { updateSubmitEnabled() }.let {}
                        override fun afterTextChanged(s: Editable?) = Unit
                    })
                    layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(46)).apply { topMargin = dpToPx(10) }
                    addView(this)
                }
                errorView = createTextView(pop, "", 12f).apply {
                    visibility = View.GONE
                    setTextColor(Color.RED)
                    layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { topMargin = dpToPx(10) }
                    addView(this)
                }
            })
            addDivider(content, pop)
            content.addView(LinearLayout(pop).apply {
                setPadding(dpToPx(20), dpToPx(16), dpToPx(20), dpToPx(20))
                cancelButton = createButton(pop, "取消", 0xFF666666.toInt()).apply {
                    background = createRoundedDrawable(Color.WHITE, 10, 0xFFE6E6E6.toInt())
                    setOnClickListener { dismiss() }
                    addView(this, LinearLayout.LayoutParams(0, dpToPx(46), 1f).apply { rightMargin = dpToPx(12) })
                }
                submitButton = createButton(pop, "创建文件夹", Color.WHITE).apply {
                    // The first matching state wins, so the disabled grey must come before the
                    // empty state set, which matches everything.
                    background = StateListDrawable().apply {
                        addState(intArrayOf(-android.R.attr.state_enabled), createRoundedDrawable(0xFF8F8F8F.toInt(), 10))
                        addState(intArrayOf(), createRoundedDrawable(0xFF1F1F1F.toInt(), 10))
                    }
                    // Locks the whole form and makes the dialog non-cancelable until the page
                    // replies through another showFolderCreate call.
                    setOnClickListener {
                        if (!isEnabled) return@setOnClickListener
                        submitting = true
                        nameInput?.isEnabled = false
                        cancelButton?.isEnabled = false
                        closeButton?.isEnabled = false
                        text = "创建中…"
                        dialog?.setCancelable(false)
                        errorView?.visibility = View.GONE
                        updateSubmitEnabled()
                        // The reply carries the current text of the name field.
                        sendAction("submit")
                    }
                    // Weights 1 and 2.2 give submit about 69% of the row width left after the 12dp
                    // margin.
                    addView(this, LinearLayout.LayoutParams(0, dpToPx(46), 2.2f))
                }
            })
            val sheet = ScrollView(pop).apply {
                setBackgroundColor(Color.WHITE)
                addView(content)
                outlineProvider = object : ViewOutlineProvider() {
                    // Extending the outline 20dp below the view clips only the top corners round.
                    override fun getOutline(view: View, outline: android.graphics.Outline) = outline.setRoundRect(0, 0, view.width, view.height + dpToPx(20), dpToPx(20).toFloat())
                }
                clipToOutline = true
            }
            val overlay = FrameLayout(pop).apply {
                addView(View(pop).apply {
                    // Translucent black scrim; tapping it closes the form unless a submit is
                    // pending.
                    setBackgroundColor(0x52000000)
                    setOnClickListener { if (!submitting) dismiss() }
                }, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                addView(sheet, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
            }
            // A mutable holder so the local function and the insets listener share the most recent
            // insets.
            val latestInsets = object { var value: WindowInsetsCompat? = null }
            // Keeps the sheet above the keyboard or navigation bar and below the status bar.
            fun adjustForInsets() {
                val insets = latestInsets.value ?: return
                // Before the first layout the height is 0 and no margin can be computed.
                if (overlay.height <= 0) return
                val screenHeight = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(pop).bounds.height()
                // Height of screen not covered by the overlay: screen 2400, overlay 1600 gives
                // 800; an IME inset of 900 then leaves a bottom margin of 100, while a full-height
                // overlay would get 900.
                val viewportBottom = (screenHeight - overlay.height).coerceAtLeast(0)
                // The larger of keyboard and navigation bar insets is used, so the sheet clears
                // whichever is taller.
                val keyboard = maxOf(
                    insets.getInsets(WindowInsetsCompat.Type.ime()).bottom,
                    insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom,
                )
                // Capped at overlay height minus 1 so the margin can never exceed the overlay.
                val bottom = (keyboard - viewportBottom).coerceIn(0, overlay.height - 1)
                val top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
                val params = sheet.layoutParams as FrameLayout.LayoutParams
                // Setting layoutParams triggers a new layout and the layout listener below, so
                // unchanged margins return early to avoid a loop.
                if (params.bottomMargin == bottom && params.topMargin == top) return
                params.bottomMargin = bottom
                params.topMargin = top
                sheet.layoutParams = params
            }
            ViewCompat.setOnApplyWindowInsetsListener(overlay) { _, insets ->
                latestInsets.value = insets
                adjustForInsets()
                insets
            }
            // Layout changes can alter overlay height without new insets, so margins are
            // recomputed then too.
            overlay.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> adjustForInsets() }
            val overlayDialog = Dialog(pop, StyleIds.AliceFullScreenOverlayDialog).apply {
                setContentView(overlay)
                // Calls this class's dismiss, so a back press sends "cancel" to the page.
                setOnCancelListener { this@AliceFilesDialogs.dismiss() }
                show()
                // The window exists only after show, so it is configured here.
                window?.run {
                    setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    setDimAmount(0f)
                    // Draws behind the system bars so insets reach the overlay listener and are
                    // applied by adjustForInsets.
                    WindowCompat.setDecorFitsSystemWindows(this, false)
                    decorView.setPadding(0, 0, 0, 0)
                    statusBarColor = Color.TRANSPARENT
                    @Suppress("DEPRECATION")
                    navigationBarColor = Color.WHITE
                    WindowCompat.getInsetsController(this, overlay).run {
                        isAppearanceLightStatusBars = true
                        isAppearanceLightNavigationBars = true
                    }
                    // Resize mode shrinks the window for the keyboard, which is why
                    // adjustForInsets subtracts the uncovered height.
                    setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                    setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
                }
            }
            // Asks for a first insets pass so the margins are right before any change happens.
            ViewCompat.requestApplyInsets(overlay)
            dialog = overlayDialog
            // The name starts empty, so submit starts disabled.
            updateSubmitEnabled()
        }
    }

    /**
     * Succeeds only when the fragment is resumed and shown, its activity is not finishing, and no
     * dialog is open.
     */
    private fun tryBegin(id: String, nextEvent: String): Boolean {
        if (fragment.isResumed && !fragment.isHidden && !fragment.requireActivity().isFinishing && dialog == null) {
            requestId = id
            pendingEvent = nextEvent
            currentUrl = webView.url
            return true
        }
        // A refused request is answered at once with "cancel" under its own event name; the active
        // request's state is left untouched.
        sendEvent(nextEvent, mapOf("requestId" to id, "action" to "cancel"))
        return false
    }

    fun dismiss(notify: Boolean = true) {
        // Sends "cancel" before requestId is cleared, since the reply needs it.
        if (notify && requestId != null) sendAction("cancel")
        requestId = null
        // Dialog.dismiss does not fire the cancel listener, so this cannot recurse.
        dialog?.dismiss()
        dialog = null
        currentUrl = null
        nameInput = null
        errorView = null
        submitButton = null
        cancelButton = null
        closeButton = null
        submitting = false
    }

    private fun sendAction(action: String) = runCatching {
        // File-action replies carry an empty name because nameInput is null for them.
        if (currentUrl == webView.url) sendEvent(pendingEvent, mapOf("requestId" to requestId, "action" to action, "name" to nameInput?.text?.toString().orEmpty()))
    }

    private fun sendEvent(name: String, detail: Any) {
        // Nothing is sent when buildEventScript returns null; the "javascript:" prefix is stripped
        // because evaluateJavascript takes bare script.
        AliceBridge.buildEventScript(name, detail)?.let { webView.evaluateJavascript(it.removePrefix("javascript:"), null) }
    }

    /**
     * Accepts only non-blank strings of at most 160 characters; any other value gives null.
     */
    private fun requestId(data: JSONObject) = (data["requestId"] as? String)?.takeIf { it.isNotBlank() && it.length <= 160 }

    private fun updateSubmitEnabled() {
        // Enabled only while no submit is pending and the name has at least one non-whitespace
        // character.
        submitButton?.isEnabled = !submitting && !nameInput?.text?.toString().isNullOrBlank()
    }

    /**
     * Adding 0.5 rounds to nearest: 20dp at density 2.625 is 52.5 + 0.5, giving 53; any failure
     * gives 0.
     */
    private fun dpToPx(value: Int): Int = runCatching {
        (value * webView.resources.displayMetrics.density + 0.5f).toInt()
    }.getOrDefault(0)

    /**
     * Returns null on failure, which leaves the view with no background.
     */
    private fun createRoundedDrawable(color: Int, radiusDp: Int, strokeColor: Int? = null): GradientDrawable? = runCatching {
        GradientDrawable().apply {
            setColor(color)
            cornerRadius = dpToPx(radiusDp).toFloat()
            strokeColor?.let { setStroke(dpToPx(1), it) }
        }
    }.getOrNull()

    companion object {
        // Strips minimum sizes, tint, elevation and press animation so the custom flat backgrounds
        // show as drawn.
        private fun createButton(context: FragmentActivity, text: String, textColor: Int): Button {
            val view = Button(context)
            view.text = text
            view.textSize = 16f
            view.isAllCaps = false
            view.setTextColor(textColor)
            view.minHeight = 0
            view.minWidth = 0
            view.setPadding(0, 0, 0, 0)
            view.backgroundTintList = null
            view.stateListAnimator = null
            view.elevation = 0f
            return view
        }

        private fun createTextView(context: FragmentActivity, text: String, sizeSp: Float): TextView {
            val view = TextView(context)
            view.text = text
            view.textSize = sizeSp
            view.setTextColor(0xFF1F1F1F.toInt())
            return view
        }

        // The divider is 1 pixel tall, not 1dp.
        private fun addDivider(content: LinearLayout, context: FragmentActivity) {
            runCatching {
                val view = View(context)
                view.setBackgroundColor(0xFFEDEDED.toInt())
                content.addView(view, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1))
            }
        }
    }
}
