/*
 * A phone-and-SMS-code login screen built entirely in code, with buttons for switching to other
 * login modes, a WeChat authorization path and a Chinese/English toggle. Form input lives in an
 * activity-scoped AliceLoginFormState, so it survives view recreation, and is also copied into the
 * saved-instance bundle. One busy condition gates every action: form.agreementChecked, the WeChat
 * loader's loading flag, or the activity's account selector being busy. updateButtonStates
 * recomputes that condition after each edit, timer tick and observed event. requestLogin and
 * startWechatLogin raise the busy flags and hand off to the SDK bridge or to WeChat, and
 * resetLoginState and onDestroyView lower them again; initViews relies on the lateinit views that
 * onCreateView assigns.
 */
package windinfo.android.bussiness.login

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.os.SystemClock
import android.text.InputType
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Space
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelProvider
import app.callback.LoginCallback
import app.common.PrefsHelper
import app.loginapi.JumpCallback
import app.strings.ColorRes2
import app.resources.DrawableRes2
import com.selmetix.login.agreement.AgreementStats
import com.selmetix.share.config.PlatformName
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.selmetix.login.constant.model.ThemeConfig
import com.selmetix.login.ui.LoginJumpParam
import com.selmetix.login.ui.fragement.LoginBaseFragment
import com.selmetix.login.ui.verify.VerifyCodeHelper
import com.selmetix.login.ui.widget.CountryCodeHelper
import com.selmetix.login.ui.widget.LoginButtonViewHelper
import com.selmetix.util.AppLanguageUtils
import app.resources.DrawableRes2 as DrawableRes
import app.resources.ViewIds as IdRes
import loginkit.LoginManager2
import language.AppLanguage
import sdk.ShareInit
import java.util.UUID

/**
 * Abstract: the subclass's getLoginType() decides which mode button is left out and which
 * authEvent values reset this page.
 */
abstract class AlicePrototypeLoginFragment : LoginBaseFragment() {
    /**
     * Fetched with requireActivity() as owner, so every fragment of the same activity shares it;
     * its agreementChecked flag is used as the "login in flight" marker that makes the screen
     * busy.
     */
    private lateinit var form: AliceLoginFormState
    private lateinit var phoneInput: EditText
    private lateinit var areaText: TextView
    private lateinit var areaDownView: ImageView
    private lateinit var codeInput: EditText
    private lateinit var sendButton: TextView
    private lateinit var primaryButton: TextView
    /**
     * At most one timer runs at a time, because startCountdown cancels the previous one before
     * creating another.
     */
    private var countDownTimer: CountDownTimer? = null
    private var pendingCallback: Runnable? = null
    /**
     * While non-null, this helper owns the primary button's enabled state and look; otherwise
     * updateButtonStates styles the button itself.
     */
    private var loginButtonHelper: LoginButtonViewHelper? = null
    /**
     * Set once the SDK jump has fired and the verify-code login request is out; onDestroyView then
     * leaves agreementChecked raised so a recreated view stays busy.
     */
    private var loginPending: Boolean = false
    /**
     * Set by requestLogin; the jump callback ignores calls once resetLoginState or onDestroyView
     * has cleared it.
     */
    private var loginRequested: Boolean = false
    /**
     * True while a WeChat authorization is under way; it guards the WeChat callbacks and keeps
     * authEvent from resetting the page mid-flow.
     */
    private var jumpActive: Boolean = false
    /**
     * Each entry holds a view with its Chinese and English text so toggleLanguage can re-apply the
     * right one; onCreateView clears it so views from an earlier layout are not kept.
     */
    private val localizedTexts = mutableListOf<Triple<TextView, String, String>>()

    /**
     * Builds a TextView in the current language and registers it in localizedTexts; any text later
     * set on it by other code is replaced on the next language toggle.
     */
    private fun createLocalizedText(cn: String, en: String, size: Float, color: Int = primaryTextColor): TextView {
        val textView = TextView(requireContext())
        textView.textSize = size
        textView.setTextColor(color)
        textView.text = AppLanguage.localize(cn, en)
        localizedTexts += Triple(textView, cn, en)
        return textView
    }

    /**
     * Ignored while busy. Otherwise it flips the app language in both AppLanguageUtils and
     * LoginManager2, then re-localizes every registered text and the hints that are not in
     * localizedTexts.
     */
    private fun toggleLanguage() {
        if (form.agreementChecked || AliceWechatLogin.isLoading() || (activity as LoginActivity).accountSelector.isBusy()) return
        val switchToEnglish = !AppLanguage.isEnglish()
        AppLanguageUtils.wrapContext(
            requireContext(),
            if (switchToEnglish) AppLanguageUtils.LanguageType.ENGLISH else AppLanguageUtils.LanguageType.CHINESE
        )
        LoginManager2.setLanguage(if (switchToEnglish) "en" else "cn", true, requireContext())
        localizedTexts.forEach { (view, cn, en) ->
            if (view === primaryButton && primaryButton.getTag(IdRes.login_action) != null) return@forEach
            view.text = AppLanguage.localize(cn, en)
        }
        // The helper holds its own copy of the button label, so it must be told the new text
        // separately.
        loginButtonHelper?.setText(AppLanguage.localize("登录Nova Aide", "Sign in to Nova Aide"))
        phoneInput.hint = AppLanguage.localize("请输入手机号", "Enter your phone number")
        codeInput.hint = AppLanguage.localize("请输入验证码", "Enter verification code")
        areaDownView.contentDescription = AppLanguage.localize("选择国家或地区代码", "Select country or region code")
        // Re-renders the send button in the new language; it also restarts the timer from the
        // stored deadlines.
        startCountdown()
        // The agreement spans are placed by searching the localized text, so they must be rebuilt
        // for the new language.
        bindAgreementText()
    }

    /**
     * These colors are computed on each read and call requireContext(), so they are valid only
     * while the fragment is attached.
     */
    private val accentColor: Int
        get() = ContextCompat.getColor(requireContext(), ColorRes2.alice_login_accent)
    private val isDarkMode: Boolean
        get() = !ThemeConfig.isLightTheme()
    private val primaryTextColor: Int
        get() = if (isDarkMode) Color.WHITE else Color.rgb(15, 17, 18)
    private val hintTextColor: Int
        get() = Color.rgb(146, 151, 154)
    private val backgroundColor: Int
        get() = if (isDarkMode) Color.rgb(24, 25, 27) else Color.WHITE
    override fun isLoading(): Boolean = form.agreementChecked || AliceWechatLogin.isLoading()

    // Code sending stays frozen for five minutes after the stored freeze time.
    private val remainingFreezeMillis: Long
        get() {
            // The freeze time is wall-clock, unlike form.timestamp, which uses elapsedRealtime.
            val freezeAt = PrefsHelper.getInstance().getLong("_freezeLoginAtTime", 0L)
            // Example: frozen 60 s ago gives 300000 - 60000 = 240000 ms left; once more than five
            // minutes have passed, the negative result is clamped to 0.
            return (300_000L - (System.currentTimeMillis() - freezeAt)).coerceAtLeast(0L)
        }

    /**
     * Builds the whole view tree in code and assigns the lateinit views that initViews and
     * updateButtonStates use later.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        localizedTexts.clear()
        form = ViewModelProvider(requireActivity())[AliceLoginFormState::class.java]
        // Restores only when a bundle exists; a missing key falls back to the value already in the
        // shared form.
        savedInstanceState?.let {
            form.account = it.getString(KEY_PHONE, form.account)
            form.password = it.getString(KEY_CODE, form.password)
            form.timestamp = it.getLong(KEY_RESEND_AT, form.timestamp)
        }
        val context = requireContext()
        val content = FrameLayout(context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundColor(backgroundColor)
            // A clickable root consumes touches, so they do not pass through to views beneath this
            // screen.
            isClickable = true
        }
        val scroll = ScrollView(context).apply {
            isFillViewport = true
            isVerticalScrollBarEnabled = false
            setBackgroundColor(backgroundColor)
        }
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(dpToPx(39), 0, dpToPx(39), dpToPx(72))
            // With isFillViewport, the 720 dp minimum makes the page scroll on screens shorter
            // than that instead of squeezing the content.
            minimumHeight = dpToPx(720)
        }
        scroll.addView(root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        content.addView(scroll, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))

        val brand = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            addView(ImageView(context).apply {
                setImageResource(DrawableRes2.alice_login_prototype_logo)
                scaleType = ImageView.ScaleType.FIT_CENTER
                contentDescription = "Nova Aide"
                // the login settings (LoginBridge.openAccountPage) hide behind a long press on the logo
                setOnLongClickListener { LoginManager2.openAccountPage(it.context, null); true }
            }, LinearLayout.LayoutParams(dpToPx(230), dpToPx(42)))
            addView(createLocalizedText("金融智能 从诺瓦助手开始", "Where Financial Intelligence Begins", 14f, hintTextColor).apply {
                layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).also { it.topMargin = dpToPx(12) }
            })
        }
        root.addView(brand, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).also { it.topMargin = dpToPx(146) })

        val inputPanel = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.BOTTOM
            addView(createLocalizedText("手机号", "Phone number", 12f, hintTextColor))
            val phoneRow = LinearLayout(context).apply { gravity = Gravity.CENTER_VERTICAL }
            areaText = TextView(context).apply {
                id = IdRes.login_area
                gravity = Gravity.CENTER_VERTICAL
                isFocusable = true
                maxLines = 1
                minimumWidth = dpToPx(42)
            }
            phoneRow.addView(areaText, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT))
            areaDownView = ImageView(context).apply {
                id = IdRes.login_area_down
                isFocusable = true
                setImageResource(DrawableRes.login_down_arrow)
                imageTintList = ColorStateList.valueOf(primaryTextColor)
                setPadding(dpToPx(2), 0, dpToPx(8), 0)
                // Also reset in toggleLanguage, since this description is not registered in
                // localizedTexts.
                contentDescription = AppLanguage.localize("选择国家或地区代码", "Select country or region code")
            }
            phoneRow.addView(areaDownView, LinearLayout.LayoutParams(dpToPx(24), ViewGroup.LayoutParams.MATCH_PARENT))
            phoneRow.addView(View(context).apply { setBackgroundColor(Color.LTGRAY) }, LinearLayout.LayoutParams(dpToPx(1), dpToPx(20)))
            phoneInput = EditText(context).apply {
                id = IdRes.login_phone_account_edit
                inputType = InputType.TYPE_CLASS_PHONE
                isSingleLine = true
                textSize = 14f
                setTextColor(primaryTextColor)
                setHintTextColor(hintTextColor)
                background = null
                setPadding(dpToPx(12), 0, 0, 0)
                // Filled from the form before the text listeners are attached in initViews, so
                // this restore does not count as an edit.
                setText(form.account)
                hint = AppLanguage.localize("请输入手机号", "Enter your phone number")
            }
            phoneRow.addView(phoneInput, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f))
            addView(phoneRow, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(42)))
            val phoneLine = View(context).apply { setBackgroundColor(Color.rgb(232, 233, 234)) }
            addView(phoneLine, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(1)))
            // The underline turns to the accent color while the phone field has focus and back to
            // light grey when it loses focus.
            phoneInput.setOnFocusChangeListener { _, hasFocus -> phoneLine.setBackgroundColor(if (hasFocus) accentColor else Color.rgb(232, 233, 234)) }

            addView(createLocalizedText("短信验证码", "SMS verification code", 12f, hintTextColor).apply {
                layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).also { it.topMargin = dpToPx(8) }
            })
            val codeRow = LinearLayout(context).apply { gravity = Gravity.CENTER_VERTICAL }
            codeInput = EditText(context).apply {
                id = IdRes.login_phone_verifycode
                inputType = InputType.TYPE_CLASS_NUMBER
                isSingleLine = true
                textSize = 14f
                background = null
                setPadding(0, 0, 0, 0)
                setTextColor(primaryTextColor)
                setHintTextColor(hintTextColor)
                setText(form.password)
                hint = AppLanguage.localize("请输入验证码", "Enter verification code")
            }
            codeRow.addView(codeInput, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f))
            codeRow.addView(View(context).apply { setBackgroundColor(Color.LTGRAY) }, LinearLayout.LayoutParams(dpToPx(1), dpToPx(20)).also {
                it.leftMargin = dpToPx(10)
                it.rightMargin = dpToPx(10)
            })
            sendButton = createLocalizedText("获取验证码", "Get code", 12f).apply {
                id = IdRes.login_phone_send_verifycode
                gravity = Gravity.CENTER
                isFocusable = true
            }
            codeRow.addView(sendButton, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT))
            addView(codeRow, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(42)))
            val codeLine = View(context).apply { setBackgroundColor(Color.rgb(232, 233, 234)) }
            addView(codeLine, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(1)))
            codeInput.setOnFocusChangeListener { _, hasFocus -> codeLine.setBackgroundColor(if (hasFocus) accentColor else Color.rgb(232, 233, 234)) }
            // Adds an invisible, zero-sized view only so that a view with this id exists in the
            // tree.
            listOf(IdRes.login_pwd_account_delete).forEach { id ->
                addView(View(context).apply { this.id = id; visibility = View.GONE }, LinearLayout.LayoutParams(0, 0))
            }
            primaryButton = createLocalizedText("登录Nova Aide", "Sign in to Nova Aide", 16f).apply {
                gravity = Gravity.CENTER
                isFocusable = true
                setOnClickListener { requestLogin() }
            }
            addView(primaryButton, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(47)).also { it.topMargin = dpToPx(14) })
        }
        // The panel has a fixed 236 dp height with bottom gravity, so its rows sit at the bottom
        // of that box.
        root.addView(inputPanel, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(236)).also { it.topMargin = dpToPx(4) })
        // This weighted spacer takes the leftover height and pushes the mode row and agreement
        // text toward the bottom.
        root.addView(Space(context), LinearLayout.LayoutParams(1, 0, 1f))

        val modes = LinearLayout(context).apply { gravity = Gravity.CENTER }
        // Mode ids paired with their labels; the entry equal to getLoginType() is filtered out, so
        // for type 1 only Password, One-tap and WeChat are shown.
        listOf(
            Triple(1, "验证码登录", "SMS code"),
            Triple(5, "密码登录", "Password"),
            Triple(2, "一键登录", "One-tap"),
            Triple(20, "微信登录", "WeChat")
        ).filter { it.first != getLoginType() }.forEach { (type, cn, en) ->
            LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER
                isFocusable = true
                addView(ImageView(context).apply {
                    setImageResource(
                        when (type) {
                            2 -> DrawableRes2.alice_prototype_mode_oneclick
                            5 -> DrawableRes2.alice_prototype_mode_password
                            20 -> DrawableRes2.alice_prototype_mode_wechat
                            else -> DrawableRes2.alice_prototype_mode_sms
                        }
                    )
                    imageTintList = ColorStateList.valueOf(primaryTextColor)
                }, LinearLayout.LayoutParams(dpToPx(22), dpToPx(22)))
                addView(createLocalizedText(cn, en, 12f, hintTextColor).apply {
                    layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).also { it.topMargin = dpToPx(14) }
                })
                setOnClickListener {
                    // WeChat starts in place and does its own busy check; the other modes swap the
                    // overlay fragment, but only when nothing is busy.
                    if (type == 20) {
                        startWechatLogin()
                    } else if (!form.agreementChecked && !AliceWechatLogin.isLoading() && !(activity as LoginActivity).accountSelector.isBusy()) {
                        (requireActivity() as LoginActivity).resetOverlayFragment(type, loginHost)
                    }
                }
            }.also { modes.addView(it, LinearLayout.LayoutParams(0, dpToPx(64), 1f)) }
        }
        root.addView(modes, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(64)).also { it.topMargin = dpToPx(56) })
        root.addView(LinearLayout(context).apply {
            // bindAgreementText finds the TextView below by its id, so both ids must stay.
            id = IdRes.login_view_agreement
            gravity = Gravity.TOP
            isBaselineAligned = false
            minimumHeight = dpToPx(48)
            addView(TextView(context).apply { id = IdRes.login_agreement_item_content }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).also { it.topMargin = dpToPx(42) })

        // The label names the target language: "ENG" is shown while the app is in Chinese and "中文"
        // while it is in English.
        val languageButton = createLocalizedText("ENG", "中文", 11f).apply {
            gravity = Gravity.CENTER
            background = createRoundedBackground(if (isDarkMode) Color.DKGRAY else Color.rgb(247, 248, 249), 14)
            setOnClickListener { toggleLanguage() }
        }
        content.addView(languageButton, FrameLayout.LayoutParams(dpToPx(52), dpToPx(28), Gravity.TOP or Gravity.END).also {
            it.topMargin = dpToPx(13)
            it.rightMargin = dpToPx(20)
        })
        return content
    }

    /**
     * Cancelling the timer stops ticks from touching views that are being destroyed.
     */
    override fun onDestroyView() {
        countDownTimer?.cancel()
        pendingCallback?.let { view?.removeCallbacks(it) }
        pendingCallback = null
        // A login started from this view hands back the host page before the view goes away.
        if (loginRequested) loginHost.resetPage()
        // With WeChat under way, the pending authorization is dropped and the loader moves to its
        // next attempt, so a late answer is not acted on; the busy flag is lowered.
        if (jumpActive) {
            WechatAuthorization.clear()
            AliceWechatLogin.nextAttempt()
            form.agreementChecked = false
        } else if (!loginPending) {
            form.agreementChecked = false
        }
        loginRequested = false
        loginButtonHelper = null
        super.onDestroyView()
    }

    /**
     * Stores the same three form values that onCreateView reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_PHONE, form.account)
        outState.putString(KEY_CODE, form.password)
        outState.putLong(KEY_RESEND_AT, form.timestamp)
    }

    /**
     * Runs after onCreateView and wires the behavior: button helper, country code, text listeners,
     * send-code results and auth events.
     */
    override fun initViews(rootView: View) {
        bindAgreementText()
        // The helper enables the button only when both fields hold non-blank text.
        loginButtonHelper = LoginButtonViewHelper(
            loginHost,
            viewLifecycleOwner,
            primaryButton,
            null,
            primaryButton.text.toString(),
            View.OnClickListener { requestLogin() }
        ).also { helper -> helper.bind(viewLifecycleOwner, listOf(phoneInput, codeInput)) { phoneInput.text.toString().isNotBlank() && codeInput.text.toString().isNotBlank() } }
        CountryCodeHelper.create(loginHost, this, rootView)
        areaText.textSize = 14f
        areaText.setTextColor(primaryTextColor)
        // Remembers the last normalized code so the WeChat callbacks are cleared only on a real
        // change, not on every emission.
        var selectedCountryCode = loginViewModel.getNormalizedCountryCode()
        loginViewModel.countryCodeLive.observe(viewLifecycleOwner) { _ ->
            val normalized = loginViewModel.getNormalizedCountryCode()
            if (selectedCountryCode != normalized) {
                selectedCountryCode = normalized
                AliceWechatLogin.clearCallbacks()
            }
            updateButtonStates()
        }
        // Every edit drops pending WeChat callbacks and mirrors the text into the shared form,
        // which survives view recreation.
        phoneInput.doAfterTextChanged {
            AliceWechatLogin.clearCallbacks()
            form.account = it.toString()
            updateButtonStates()
        }
        codeInput.doAfterTextChanged {
            AliceWechatLogin.clearCallbacks()
            form.password = it.toString()
            updateButtonStates()
        }
        VerifyCodeHelper.bind(viewLifecycleOwner.lifecycle, rootView as ViewGroup)
        (activity as LoginActivity).accountSelector.bindSmsPage(this, rootView) { updateButtonStates() }
        // A successful result starts the 60 s resend window only if it is for the phone number now
        // typed (trimmed), so a result for an edited number does not lock the button; a failure
        // shows the server's message.
        loginViewModel.getSendCodeEvent.observe(viewLifecycleOwner) { result ->
            if (result.isSuccess && result.phoneOrEmail == form.account.trim()) {
                // elapsedRealtime is monotonic, so changing the device clock does not shorten or
                // lengthen the wait.
                form.timestamp = SystemClock.elapsedRealtime() + 60_000
                startCountdown()
            } else if (!result.isSuccess) Toast.makeText(context, result.responseMsg, Toast.LENGTH_SHORT).show()
        }
        // Resumes any resend window or freeze restored from the form or the saved bundle.
        startCountdown()
        loginViewModel.authEvent.observe(viewLifecycleOwner) { loginType ->
            if (loginType.type == getLoginType() && !jumpActive) {
                resetLoginState()
                startCountdown()
            }
        }
        // Re-evaluates the busy state whenever the WeChat loader starts or stops loading.
        AliceWechatLogin.getLoadingState().observe(viewLifecycleOwner) { updateButtonStates() }
        updateButtonStates()
    }

    /**
     * Shows the remaining resend seconds on the send button and keeps re-evaluating button states
     * until both the resend window and the freeze are over.
     */
    private fun startCountdown() {
        countDownTimer?.cancel()
        var remainingMillis = (form.timestamp - SystemClock.elapsedRealtime()).coerceAtLeast(0L)
        updateButtonStates()
        // Rounds up: 42300 ms left gives (42300 + 999) / 1000 = 43, shown as "43s", so the label
        // reaches "1s" rather than "0s".
        sendButton.text = if (remainingMillis > 0) "${(remainingMillis + 999) / 1000}s" else AppLanguage.localize("获取验证码", "Get code")
        // The timer runs for the longer of the two waits. With no resend window but 200 s of
        // freeze, the label reads "Get code" while updateButtonStates keeps the button disabled.
        remainingMillis = maxOf(remainingMillis, remainingFreezeMillis)
        if (remainingMillis == 0L) return
        countDownTimer = object : CountDownTimer(remainingMillis, 1_000) {
            override fun onTick(millisUntilFinished: Long) {
                // Recomputed from the clock rather than from millisUntilFinished, because the
                // timer can outlast the resend window when the freeze is longer.
                remainingMillis = (form.timestamp - SystemClock.elapsedRealtime()).coerceAtLeast(0L)
                sendButton.text = if (remainingMillis > 0) "${(remainingMillis + 999) / 1000}s" else AppLanguage.localize("获取验证码", "Get code")
                updateButtonStates()
            }

            override fun onFinish() {
                sendButton.text = AppLanguage.localize("获取验证码", "Get code")
                updateButtonStates()
            }
        }.also { it.start() }
    }

    /**
     * Does nothing until the view exists, so the first real binding happens in initViews; later
     * calls replace the text and spans.
     */
    private fun bindAgreementText() {
        val content = view?.findViewById<TextView>(IdRes.login_agreement_item_content) ?: return
        val terms = AppLanguage.localize("《用户协议》", "User Agreement")
        val privacy = AppLanguage.localize("《隐私政策》", "Privacy Policy")
        val fullText = AppLanguage.localize("注册或登录即表示您已阅读并同意 Nova Aide 的${terms}与${privacy}，未注册的用户将在登录后自动完成注册", "By registering or signing in, you acknowledge that you have read and agree to Nova Aide’s $terms and $privacy. Unregistered users will be registered automatically upon sign-in.")
        val spannable = SpannableString(fullText)
        listOf(terms to "terms", privacy to "privacy").forEach { (name, key) ->
            val start = fullText.indexOf(name)
            spannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // The span's key chooses which agreement document LoginManager2 opens.
                    val mata = if (key == "terms") LoginManager2.config.userAgreementMata else LoginManager2.config.userPrivacyMata
                    LoginManager2.openAgreement(requireContext(), mata, null)
                }

                // Link style: accent color, fake bold and no underline, set on every redraw of the
                // span.
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = accentColor
                    ds.isUnderlineText = false
                    ds.isFakeBoldText = true
                }
            }, start, start + name.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        content.text = spannable
        content.textSize = 11f
        content.setTextColor(if (isDarkMode) hintTextColor else Color.rgb(101, 105, 107))
        // Without LinkMovementMethod the ClickableSpans would draw but never receive taps.
        content.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Derives every control's enabled state from the shared busy condition; it is safe to call
     * repeatedly and is called after nearly every state change.
     */
    private fun updateButtonStates() {
        val busy = form.agreementChecked || AliceWechatLogin.isLoading() || (activity as LoginActivity).accountSelector.isBusy()
        phoneInput.isEnabled = !busy
        codeInput.isEnabled = !busy
        areaText.isEnabled = !busy
        areaDownView.isEnabled = !busy
        // Sending needs all three: not busy, the resend deadline reached, and no freeze left.
        sendButton.isEnabled = !busy && form.timestamp <= SystemClock.elapsedRealtime() && remainingFreezeMillis == 0L
        sendButton.setTextColor(if (sendButton.isEnabled) accentColor else hintTextColor)
        // The run block styles the button only when loginButtonHelper is null (before initViews
        // and after onDestroyView) or when setLoading yields null.
        loginButtonHelper?.setLoading(busy) ?: run {
            primaryButton.isEnabled = !busy && form.account.isNotBlank() && form.password.isNotBlank()
            // In dark mode the enabled button is drawn in white with black text; in light mode it
            // is near-black with white text, and grey when disabled.
            primaryButton.setTextColor(if (isDarkMode && primaryButton.isEnabled) Color.BLACK else Color.WHITE)
            primaryButton.background = createRoundedBackground(if (primaryButton.isEnabled) primaryTextColor else Color.rgb(201, 204, 206), 24)
        }
    }

    /**
     * Validates the number for the current country and requires a non-blank code; only then does
     * it mark the screen busy and start the SDK login.
     */
    private fun requestLogin() {
        if (form.agreementChecked || AliceWechatLogin.isLoading() || (activity as LoginActivity).accountSelector.isBusy()) return
        val countryCode = loginViewModel.getNormalizedCountryCode()
        if (!LoginPhoneInput.isValidPhoneNumber(form.account.trim(), countryCode) || form.password.isBlank()) {
            Toast.makeText(context, AppLanguage.localize("请输入正确的手机号和验证码", "Enter a valid phone number and verification code"), Toast.LENGTH_SHORT).show()
            return
        }
        // Recorded only after validation passes, right before the login starts.
        AgreementStats.recordAgree()
        jumpActive = false
        loginRequested = true
        form.agreementChecked = true
        updateButtonStates()
        // The host page is refreshed after the busy flags are set, so it sees the in-progress
        // state.
        loginHost.refreshPage()
        AliceLoginSdkBridge.loginWithCallback(
            object : JumpCallback {
                override fun onJump(jumpParam: LoginJumpParam) {
                    // Drops the jump if the fragment is detached or the request was reset in the
                    // meantime.
                    if (!isAdded || !loginRequested) return
                    loginPending = true
                    // The code is trimmed here even though validation checked only the untrimmed
                    // value for blankness.
                    loginViewModel.loginByVerifyCode(form.account.trim(), form.password.trim(), jumpParam.extras)
                }

                // Any jump result, whether success or failure, returns the screen to idle.
                override fun onJumpResult(extras: LoginJumpParam, code: Int) = resetLoginState()
            },
            getLoginType(),
            LoginJumpParam().apply {
                loginType = getLoginType()
                account = form.account.trim()
                this.countryCode = countryCode
            }
        )
    }

    /**
     * WeChat's authorization (the app goes to WeChat; its answer comes back through WXEntryActivity to
     * WechatAuthorization), then the code logs in through AliceWechatLogin.
     */
    private fun startWechatLogin() {
        // The installed check comes before any flag is set, so the early return needs no reset.
        if (form.agreementChecked || AliceWechatLogin.isLoading() || (activity as LoginActivity).accountSelector.isBusy()) return
        // Read from the share configuration; when it is missing the id is an empty string.
        val appId = ShareInit.getConfig(PlatformName.WeChat)?.getParam("appId")?.toString().orEmpty()
        val api = WXAPIFactory.createWXAPI(requireContext(), appId, true)
        if (!api.isWXAppInstalled) {
            Toast.makeText(context, AppLanguage.localize("未安装微信", "WeChat is not installed"), Toast.LENGTH_SHORT).show()
            return
        }
        api.registerApp(appId)
        // A fresh random state for each attempt, stored below, so the answer that returns can be
        // matched to this request.
        val state = UUID.randomUUID().toString()
        jumpActive = true
        form.agreementChecked = true
        updateButtonStates()
        loginHost.refreshPage()
        // Stored before sendReq so the answer cannot arrive before its state and callback are set.
        WechatAuthorization.pendingState = state
        WechatAuthorization.callback = object : LoginCallback {
            override fun onSuccess(platform: PlatformName, data: HashMap<String, Any?>) {
                // The first lambda tells the loader whether to continue (fragment still added and
                // WeChat flow still active). The third lambda asks the user to sign in with an SMS
                // code to link WeChat, then resets.
                AliceWechatLogin.loginWithCode(appId, data["WX_CODE"].toString(), { isAdded && jumpActive },
                    { wechatLoginFailed() },
                    {
                        Toast.makeText(context, AppLanguage.localize("请用验证码登录以绑定微信", "Sign in with an SMS code to link WeChat"), Toast.LENGTH_SHORT).show()
                        resetLoginState()
                    },
                    { authData, jumpParam ->
                        LoginManager2.loginWithAuthData(object : JumpCallback {
                            // On a jump, the login page is opened at the target URL the SDK
                            // supplies.
                            override fun onJump(jumpParam: LoginJumpParam) = LoginManager2.openLoginPage(requireActivity(), jumpParam.targetUrl)
                            override fun onJumpResult(extras: LoginJumpParam, code: Int) = resetLoginState()
                        }, 20, authData, jumpParam)
                    })
            }

            override fun onError(platform: PlatformName, error: Throwable) = wechatLoginFailed()

            override fun onCancel(platform: PlatformName) = resetLoginState()
        }
        // A request that WeChat refuses to send is handled the same as an authorization error.
        if (!api.sendReq(SendAuth.Req().apply { scope = "snsapi_userinfo"; this.state = state })) wechatLoginFailed()
    }

    private fun wechatLoginFailed() {
        // Skipped entirely when detached, because the toast needs a context.
        if (!isAdded) return
        Toast.makeText(context, AppLanguage.localize("微信登录失败", "WeChat sign-in failed"), Toast.LENGTH_SHORT).show()
        resetLoginState()
    }

    /**
     * Undoes every in-flight marker; it can run after the view is gone, so view access is guarded.
     */
    private fun resetLoginState() {
        // The stored WeChat authorization is cleared only when a WeChat flow was active.
        if (jumpActive) WechatAuthorization.clear()
        jumpActive = false
        pendingCallback?.let { view?.removeCallbacks(it) }
        pendingCallback = null
        loginRequested = false
        form.agreementChecked = false
        loginPending = false
        // The host page is left alone while the WeChat loader is still loading.
        if (!AliceWechatLogin.isLoading()) loginHost.resetPage()
        if (view != null) updateButtonStates()
    }

    /**
     * Truncates: 39 dp at density 2.75 is 107.25, giving 107 px.
     */
    private fun dpToPx(value: Int): Int = (value * resources.displayMetrics.density).toInt()
    private fun createRoundedBackground(color: Int, radius: Int): GradientDrawable = GradientDrawable().apply {
        setColor(color)
        cornerRadius = dpToPx(radius).toFloat()
    }

    /**
     * Bundle keys for the phone, the code and the resend deadline saved across instance-state
     * restore.
     */
    private companion object {
        private const val KEY_PHONE = "alice.phone"
        private const val KEY_CODE = "alice.code"
        private const val KEY_RESEND_AT = "alice.resendAt"
    }
}
