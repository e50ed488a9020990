/*
 * Builds a password sign-in screen entirely in code, then runs the sign-in request and reflects
 * its progress in the form. Text and the loading flag live in a view model scoped to the activity,
 * so they outlast a rebuilt view. onCreateView builds the views and seeds them from that state.
 * initViews then attaches listeners, the button helper and the auth observer, so it depends on the
 * fields set during building. requestLogin sets the loading flag, and the bridge callback or the
 * auth event clears it. Every label made by createLabel is recorded so that switchLanguage can
 * relabel the screen in place.
 */
package windinfo.android.bussiness.login

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.HideReturnsTransformationMethod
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
import app.common.PasswordMaskTransformation
import app.loginapi.JumpCallback
import app.strings.ColorRes2
import app.resources.DrawableRes2
import com.selmetix.login.agreement.AgreementMeta
import com.selmetix.login.agreement.AgreementStats
import com.selmetix.login.constant.model.ThemeConfig
import com.selmetix.login.ui.LoginJumpParam
import com.selmetix.login.ui.fragement.LoginBaseFragment
import com.selmetix.login.ui.widget.LoginButtonViewHelper
import com.selmetix.sky.utils.Base64
import com.selmetix.sky.utils.MD5
import com.selmetix.util.AppLanguageUtils
import app.resources.ViewIds as IdRes
import loginkit.LoginManager2
import language.AppLanguage

/**
 * Password login page whose layout is built in code.
 */
class AlicePasswordLoginFragment : LoginBaseFragment() {

    /**
     * Lives in the activity-scoped view model. It holds the typed account, the password and the
     * loading flag that blocks every action while a request runs.
     */
    private lateinit var state: AlicePasswordLoginState
    private lateinit var account: EditText
    private lateinit var password: EditText
    private lateinit var passwordIcon: ImageView
    private lateinit var primary: TextView
    /**
     * Set in initViews and cleared in onDestroyView. Every call to it uses ?. so that calls after
     * the view is torn down do nothing.
     */
    private var loginButtonHelper: LoginButtonViewHelper? = null
    /**
     * Each entry pairs a label with its Chinese and English text so switchLanguage can re-apply
     * AppLanguage.localize without rebuilding views.
     */
    private val localizedTexts = mutableListOf<Triple<TextView, String, String>>()

    /**
     * Each of these getters recomputes its color on every read, so views built later follow the
     * current theme. This one calls requireContext and throws if the fragment is detached.
     */
    private val accentColor: Int
        get() = ContextCompat.getColor(requireContext(), ColorRes2.alice_login_accent)

    private val isDarkTheme: Boolean
        get() = !ThemeConfig.isLightTheme()

    private val backgroundColor: Int
        get() = if (isDarkTheme) Color.rgb(24, 25, 27) else Color.WHITE

    private val primaryTextColor: Int
        get() = if (isDarkTheme) Color.WHITE else Color.rgb(15, 17, 18)

    private val hintColor: Int
        get() = Color.rgb(146, 151, 154)

    /**
     * This value is passed to the jump parameters and the SDK bridge. It is also the filter that
     * picks this screen's authEvent results out of the shared view model.
     */
    override fun getLoginType(): Int = 5

    override fun isLoading(): Boolean = state.isLoading

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // createLabel appends to this list, so clearing it stops a rebuilt view from keeping
        // entries for the TextViews of the previous view.
        localizedTexts.clear()
        // Scoping to the activity lets typed text and the loading flag survive view recreation.
        // Any other fragment of the same activity that asks for this class gets the same instance.
        state = ViewModelProvider(requireActivity())[AlicePasswordLoginState::class.java]
        // Bundle values win over the view model only when a saved state exists. The current state
        // value is the default if a key is absent.
        savedInstanceState?.let {
            state.account = it.getString(STATE_ACCOUNT, state.account)
            state.password = it.getString(STATE_PASSWORD, state.password)
        }
        val context = requireContext()

        val root = FrameLayout(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            )
            setBackgroundColor(backgroundColor)
            // A clickable root consumes touches, so taps on empty areas do not fall through to
            // views stacked beneath this page.
            isClickable = true
        }

        // fillViewport stretches content to the screen height. That lets the weighted Space
        // further down push the alternate modes and the agreement toward the bottom.
        val scroll = ScrollView(context).apply {
            isFillViewport = true
            isVerticalScrollBarEnabled = false
            setBackgroundColor(backgroundColor)
        }
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(dpToPx(39), 0, dpToPx(39), dpToPx(72))
            // With this minimum height, screens shorter than 720dp scroll instead of squeezing the
            // fixed margins.
            minimumHeight = dpToPx(720)
        }
        scroll.addView(content, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ))
        root.addView(
                scroll,
                FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                )
        )

        val logoBlock = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
        }
        logoBlock.addView(ImageView(context).apply {
            setImageResource(DrawableRes2.alice_login_prototype_logo)
            scaleType = ImageView.ScaleType.FIT_CENTER
            contentDescription = "Nova Assist"
            // the login settings (LoginBridge.openAccountPage) hide behind a long press on the logo
            setOnLongClickListener { LoginManager2.openAccountPage(it.context, null); true }
        }, LinearLayout.LayoutParams(dpToPx(230), dpToPx(42)))
        logoBlock.addView(
                createLabel("金融智能 从诺瓦助手开始", "Where Financial Intelligence Begins", 14f, hintColor),
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    topMargin = dpToPx(12)
                }
        )
        content.addView(logoBlock, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply { topMargin = dpToPx(146) })

        // The group has a fixed height of 236dp and bottom gravity, so its fields and button sit
        // at the bottom of that block.
        val formGroup = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.BOTTOM
        }
        formGroup.addView(createLabel("账号", "Account", 12f, hintColor))
        account = EditText(context).apply {
            id = IdRes.login_pwd_account
            inputType = InputType.TYPE_CLASS_TEXT
            setSingleLine()
            textSize = 14f
            setTextColor(primaryTextColor)
            setHintTextColor(hintColor)
            background = null
            setPadding(0, 0, 0, 0)
            setText(state.account)
            hint = AppLanguage.localize("W账号/手机号/公司邮箱", "W Account/Phone/Email")
        }
        formGroup.addView(account, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                dpToPx(42)
        ))
        val accountLine = View(context).apply { setBackgroundColor(Color.rgb(232, 233, 234)) }
        formGroup.addView(accountLine, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                dpToPx(1)
        ))
        // The underline takes the accent color only while the field has focus, and returns to the
        // neutral grey on blur.
        account.setOnFocusChangeListener { _, hasFocus ->
            accountLine.setBackgroundColor(if (hasFocus) accentColor else Color.rgb(232, 233, 234))
        }

        formGroup.addView(
                createLabel("密码", "Password", 12f, hintColor),
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    topMargin = dpToPx(8)
                }
        )
        val passwordRow = LinearLayout(context).apply {
            gravity = Gravity.CENTER_VERTICAL
        }
        password = EditText(context).apply {
            id = IdRes.login_pwd_pwd
            // The password variation sets the keyboard behaviour, while the visible masking comes
            // from the transformation method. The icon below swaps only the transformation.
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            transformationMethod = PasswordMaskTransformation()
            setSingleLine()
            textSize = 14f
            setTextColor(primaryTextColor)
            setHintTextColor(hintColor)
            background = null
            setPadding(0, 0, 0, 0)
            setText(state.password)
            hint = AppLanguage.localize("请输入密码", "Enter your password")
        }
        passwordRow.addView(password, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f))
        passwordIcon = ImageView(context).apply {
            id = IdRes.login_pwd_show_icon
            setImageResource(DrawableRes2.alice_login_password_hidden)
            contentDescription = AppLanguage.localize("显示密码", "Show password")
            isFocusable = true
            setPadding(dpToPx(8), dpToPx(8), 0, dpToPx(8))
            // The visibility state is kept in the icon's tag. A null tag counts as hidden, so the
            // first tap sets tag true and shows plain text with the visible icon, and the second
            // tap masks it again.
            setOnClickListener {
                val showPassword = it.tag as? Boolean == true
                it.tag = !showPassword
                password.transformationMethod = if (showPassword) {
                    PasswordMaskTransformation()
                } else {
                    HideReturnsTransformationMethod.getInstance()
                }
                passwordIcon.setImageResource(
                        if (showPassword) DrawableRes2.alice_login_password_hidden
                        else DrawableRes2.alice_login_password_visible
                )
                passwordIcon.contentDescription = AppLanguage.localize(
                        if (showPassword) "显示密码" else "隐藏密码",
                        if (showPassword) "Show password" else "Hide password"
                )
                // Replacing the transformation method moves the cursor, so it is put back at the
                // end of the text.
                password.setSelection(password.text.length)
            }
        }
        passwordRow.addView(passwordIcon, LinearLayout.LayoutParams(dpToPx(30), dpToPx(42)))
        formGroup.addView(passwordRow, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                dpToPx(42)
        ))
        val passwordLine = View(context).apply { setBackgroundColor(Color.rgb(232, 233, 234)) }
        formGroup.addView(passwordLine, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                dpToPx(1)
        ))
        password.setOnFocusChangeListener { _, hasFocus ->
            passwordLine.setBackgroundColor(if (hasFocus) accentColor else Color.rgb(232, 233, 234))
        }

        // This label becomes the submit button. Its enabled state, text color and rounded
        // background are driven by updateViewStates and by the LoginButtonViewHelper bound in
        // initViews.
        primary = createLabel("登录Nova Assist", "Sign in to Nova Assist", 16f).apply {
            gravity = Gravity.CENTER
            isFocusable = true
        }
        formGroup.addView(primary, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                dpToPx(47)
        ).apply { topMargin = dpToPx(14) })
        content.addView(formGroup, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                dpToPx(236)
        ).apply { topMargin = dpToPx(4) })
        // the password reset (page 103, then 104 for the new password)
        content.addView(createLabel("忘记密码", "Forgot password", 12f, hintColor).apply {
            id = IdRes.login_pwd_forget
            gravity = Gravity.END
            // The tap is ignored while a request is loading, so the page cannot be left
            // mid-request.
            setOnClickListener { if (!state.isLoading) getLoginHost().switchFragment(103, false, LoginJumpParam()) }
        }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        // A zero-height view with weight 1 takes up the remaining vertical space of the filled
        // viewport.
        content.addView(Space(context), LinearLayout.LayoutParams(1, 0, 1f))

        val alternateRow = LinearLayout(context).apply {
            gravity = Gravity.CENTER
        }
        // Each pair gives a mode type and its two labels. The type picks the icon, where 2 is
        // one-tap and any other value is SMS, and it is passed to resetOverlayFragment.
        listOf(
                Triple(1, "验证码登录", "SMS code"),
                Triple(2, "一键登录", "One-tap")
        ).forEach { (type, cn, en) ->
            val item = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER
                isFocusable = true
            }
            item.addView(ImageView(context).apply {
                setImageResource(if (type == 2) DrawableRes2.alice_prototype_mode_oneclick else DrawableRes2.alice_prototype_mode_sms)
                imageTintList = ColorStateList.valueOf(primaryTextColor)
            }, LinearLayout.LayoutParams(dpToPx(22), dpToPx(22)))
            item.addView(
                    createLabel(cn, en, 12f, hintColor),
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                        topMargin = dpToPx(14)
                    }
            )
            item.setOnClickListener {
                // This requires the host activity to be a LoginActivity, because the cast throws
                // otherwise.
                if (!state.isLoading) {
                    (requireActivity() as LoginActivity).resetOverlayFragment(type, getLoginHost())
                }
            }
            alternateRow.addView(item, LinearLayout.LayoutParams(0, dpToPx(64), 1f))
        }
        content.addView(alternateRow, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                dpToPx(64)
        ).apply { topMargin = dpToPx(56) })

        // The row and its TextView carry fixed ids because refreshAgreement looks the TextView up
        // by id rather than holding a field.
        val agreementRow = LinearLayout(context).apply {
            id = IdRes.login_view_agreement
            gravity = Gravity.TOP
            isBaselineAligned = false
            minimumHeight = dpToPx(48)
        }
        val agreementContent = TextView(context).apply {
            id = IdRes.login_agreement_item_content
        }
        agreementRow.addView(agreementContent, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        content.addView(agreementRow, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply { topMargin = dpToPx(42) })

        // The Chinese and English texts are swapped on purpose, so the toggle always names the
        // language a tap would switch to.
        val languageToggle = createLabel("ENG", "中文", 11f).apply {
            gravity = Gravity.CENTER
            background = createRoundedBackground(
                    if (isDarkTheme) Color.DKGRAY else Color.rgb(247, 248, 249),
                    14
            )
            setOnClickListener { switchLanguage() }
        }
        // Added to the root after the scroll view, so it draws above the scroll view and stays
        // pinned at the top end while content scrolls.
        root.addView(languageToggle, FrameLayout.LayoutParams(dpToPx(52), dpToPx(28), Gravity.TOP or Gravity.END).apply {
            topMargin = dpToPx(13)
            rightMargin = dpToPx(20)
        })

        return root
    }

    /**
     * If the view goes away mid-request, the host page is reset and the flag is cleared. Otherwise
     * the shared state would keep the next view locked in loading.
     */
    override fun onDestroyView() {
        if (state.isLoading) {
            getLoginHost().resetPage()
        }
        state.isLoading = false
        loginButtonHelper = null
        super.onDestroyView()
    }

    /**
     * Account and password text are written under the keys that onCreateView reads back from
     * savedInstanceState.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(STATE_ACCOUNT, state.account)
        outState.putString(STATE_PASSWORD, state.password)
    }

    /**
     * This relies on primary, account and password already being built. The helper captures the
     * button's current text as its label and calls requestLogin when tapped.
     */
    override fun initViews(rootView: View) {
        refreshAgreement()
        loginButtonHelper = LoginButtonViewHelper(
                getLoginHost(),
                viewLifecycleOwner,
                primary,
                null,
                primary.text.toString()
        ) { requestLogin() }
        // The helper re-checks this predicate for the two fields. Submission needs both fields
        // non-blank and no request loading.
        loginButtonHelper?.bind(viewLifecycleOwner, listOf(account, password)) {
            account.text.toString().isNotBlank() &&
                    password.text.toString().isNotBlank() &&
                    !state.isLoading
        }

        // Each edit is mirrored into the shared state, so the text survives view recreation, and
        // then the button state is recomputed.
        account.doAfterTextChanged {
            state.account = it.toString()
            updateViewStates()
        }
        password.doAfterTextChanged {
            state.password = it.toString()
            updateViewStates()
        }

        val viewModel = getLoginViewModel()
        // The view model's events are shared, so only events whose type matches this screen's
        // login type clear loading here.
        viewModel.authEvent.observe(viewLifecycleOwner) { loginInfo ->
            if (loginInfo.type == getLoginType()) {
                state.isLoading = false
                loginButtonHelper?.setLoading(false)
                updateViewStates()
            }
        }
        // This runs once at the end so the initial enabled and color state matches the restored
        // text.
        updateViewStates()
    }

    /**
     * Builds the sentence with both link labels, then attaches a clickable span over each label.
     * It is called again after a language switch.
     */
    private fun refreshAgreement() {
        // Returns silently when the fragment has no view yet.
        val agreementContent = view?.findViewById<TextView>(IdRes.login_agreement_item_content) ?: return
        val userAgreement = AppLanguage.localize("《用户协议》", "User Agreement")
        val privacyPolicy = AppLanguage.localize("《隐私政策》", "Privacy Policy")
        val agreementText = AppLanguage.localize(
                "注册或登录即表示您已阅读并同意 Nova Assist 的" +
                        "${userAgreement}与${privacyPolicy}，" +
                        "未注册的用户将在登录后自动完成注册",
                "By registering or signing in, you acknowledge that you have read and agree to " +
                        "Nova Assist’s $userAgreement and $privacyPolicy. " +
                        "Unregistered users will be registered automatically upon sign-in."
        )
        val spannable = SpannableString(agreementText)
        // indexOf marks only the first occurrence of each label, and a label that is not found
        // gets no span.
        listOf(userAgreement to true, privacyPolicy to false).forEach { (name, isUserAgreement) ->
            val start = agreementText.indexOf(name)
            if (start >= 0) {
                spannable.setSpan(
                        AgreementSpan(isUserAgreement),
                        start,
                        start + name.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        agreementContent.text = spannable
        agreementContent.textSize = 11f
        agreementContent.setTextColor(if (isDarkTheme) hintColor else Color.rgb(101, 105, 107))
        // Without LinkMovementMethod, taps would never reach the ClickableSpans.
        agreementContent.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * The fields stay enabled unless loading, but the button needs both fields non-blank as well.
     * For example, an account with an empty password keeps the fields enabled and shows the grey,
     * disabled button.
     */
    private fun updateViewStates() {
        val canSubmit = !state.isLoading &&
                account.text.isNotBlank() &&
                password.text.isNotBlank()
        account.isEnabled = !state.isLoading
        password.isEnabled = !state.isLoading
        passwordIcon.isEnabled = !state.isLoading
        primary.isEnabled = canSubmit
        // When enabled, the button fills with primaryTextColor, which is white in the dark theme,
        // so black text is used there. All other cases use white text.
        primary.setTextColor(if (isDarkTheme && canSubmit) Color.BLACK else Color.WHITE)
        primary.background = createRoundedBackground(
                if (canSubmit) primaryTextColor else Color.rgb(201, 204, 206),
                24
        )
    }

    /**
     * Validates input, enters loading, then starts the bridge flow. The actual password login runs
     * only in onJump, while onJumpResult ends loading.
     */
    private fun requestLogin() {
        if (state.isLoading) return
        // The local names shadow the EditText fields, which is why the EditTexts are reached
        // through this. The account is trimmed, so "  a1  " becomes "a1", but the password is used
        // exactly as typed.
        val account = this.account.text.toString().trim()
        val password = this.password.text.toString()
        if (account.isBlank() || password.isBlank()) {
            Toast.makeText(context, AppLanguage.localize("请输入账号和密码", "Enter your account and password"), Toast.LENGTH_SHORT).show()
            return
        }

        // The agreement is recorded before the request starts. The order of loading, helper and
        // refreshPage mirrors the reset done in onJumpResult.
        AgreementStats.recordAgree()
        state.isLoading = true
        loginButtonHelper?.setLoading(true)
        getLoginHost().refreshPage()

        // The password is sent as the Base64 text of its MD5 digest, computed once and captured by
        // the callback below.
        val pwdHash = String(Base64.encode(MD5().getDigest(password)))
        val jumpParam = LoginJumpParam().apply {
            setLoginType(this@AlicePasswordLoginFragment.getLoginType())
            setAccount(account)
        }
        // Both callback methods check isAdded first, because the bridge may answer after the
        // fragment has left.
        AliceLoginSdkBridge.loginWithCallback(object : JumpCallback {
            // Whatever the result code, loading ends and the host page is reset.
            override fun onJumpResult(jumpParam: LoginJumpParam, i: Int) {
                if (!isAdded) return
                state.isLoading = false
                loginButtonHelper?.setLoading(false)
                getLoginHost().resetPage()
                updateViewStates()
            }

            // This skips the login if loading was already cleared, for example by onJumpResult or
            // onDestroyView, so a late onJump does not start a stale request. The bridge's extras
            // are forwarded with the account and hash.
            override fun onJump(jumpParam: LoginJumpParam) {
                if (!isAdded || !state.isLoading) return
                getLoginViewModel().loginByPassword(account, pwdHash, jumpParam.extras)
            }
        }, getLoginType(), jumpParam)
    }

    /**
     * Blocked while loading. Otherwise it flips between English and Chinese based on the current
     * AppLanguage.isEnglish value.
     */
    private fun switchLanguage() {
        if (state.isLoading) return

        val toEnglish = !AppLanguage.isEnglish()
        val targetLanguage = if (toEnglish) {
            AppLanguageUtils.LanguageType.ENGLISH
        } else {
            AppLanguageUtils.LanguageType.CHINESE
        }
        // The context is wrapped and the language is passed to LoginManager2 before relabeling.
        // The localize calls below then resolve in the new language.
        AppLanguageUtils.wrapContext(requireContext(), targetLanguage)
        LoginManager2.setLanguage(if (toEnglish) "en" else "cn", true, requireContext())

        // Recorded labels are refreshed here, but hints, the icon description, the button helper's
        // text and the agreement spans are not in the list, so each is reset separately.
        localizedTexts.forEach { (textView, cn, en) -> textView.text = AppLanguage.localize(cn, en) }
        account.hint = AppLanguage.localize("W账号/手机号/公司邮箱", "W Account/Phone/Email")
        password.hint = AppLanguage.localize("请输入密码", "Enter your password")
        passwordIcon.contentDescription = AppLanguage.localize("显示密码", "Show password")
        loginButtonHelper?.setText(AppLanguage.localize("登录Nova Assist", "Sign in to Nova Assist"))
        refreshAgreement()
        updateViewStates()
    }

    /**
     * The radius is in dp. For example, 24dp at density 3.0 gives a 72px corner.
     */
    private fun createRoundedBackground(color: Int, radiusDp: Int): GradientDrawable {
        return GradientDrawable().apply {
            setColor(color)
            cornerRadius = dpToPx(radiusDp).toFloat()
        }
    }

    /**
     * Every label made here is recorded for language switching, so it must run after
     * localizedTexts.clear() in onCreateView.
     */
    private fun createLabel(cn: String, en: String, sp: Float, color: Int = primaryTextColor): TextView {
        return TextView(requireContext()).apply {
            textSize = sp
            setTextColor(color)
            text = AppLanguage.localize(cn, en)
            localizedTexts.add(Triple(this, cn, en))
        }
    }

    /**
     * The result is truncated toward zero. For example, 39dp at density 2.75 gives 107.25, which
     * becomes 107px.
     */
    private fun dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).toInt()

    /**
     * An inner class, so it reads accentColor and requireContext from the fragment. The flag
     * chooses which agreement metadata from LoginManager2.config is opened.
     */
    private inner class AgreementSpan(private val isUserAgreement: Boolean) : ClickableSpan() {
        override fun onClick(widget: View) {
            val meta: AgreementMeta = if (isUserAgreement) {
                LoginManager2.config.userAgreementMata
            } else {
                LoginManager2.config.userPrivacyMata
            }
            LoginManager2.openAgreement(requireContext(), meta, null)
        }

        // The link is drawn in the accent color, bolded and without an underline, unlike the
        // default link style.
        override fun updateDrawState(ds: TextPaint) {
            ds.color = accentColor
            ds.isUnderlineText = false
            ds.isFakeBoldText = true
        }
    }

    /**
     * These bundle keys are shared by onCreateView and onSaveInstanceState.
     */
    companion object {
        private const val STATE_ACCOUNT = "alice.password.account"
        private const val STATE_PASSWORD = "alice.password.password"
    }
}
