/*
 * Runs a carrier one-tap sign-in inside a fragment whose own view is an empty frame, while the
 * visible screen is the OneLogin SDK's auth activity. prepareLogin polls the helper until init and
 * token pre-fetch are ready, registers custom views and a theme, then calls requestToken and
 * reacts to the SDK's callbacks. A token goes through AliceLoginSdkBridge.loginWithCallback, then
 * SkyLoginClient.requestLogin, then AliceLoginSdkBridge.loginWithAuthData, each stage a nested
 * callback class that first checks isActiveRequest. The finished and loading flags and
 * requestCounter are the shared state: each exit path sets finished, and finishLogin and
 * onDestroyView also bump the counter, so callbacks from an older request are dropped.
 */
package windinfo.android.bussiness.login

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import app.loginapi.JumpCallback
import app.strings.ColorRes2
import app.resources.DrawableRes2
import app.resources.ViewIds
import com.blankj.utilcode.util.ThreadUtils
import com.geetest.onelogin.OneLoginHelper
import com.geetest.onelogin.config.AuthRegisterViewConfig
import com.geetest.onelogin.config.OLLanguageType
import com.geetest.onelogin.config.OneLoginThemeConfig
import com.geetest.onelogin.config.UserInterfaceStyle
import com.geetest.onelogin.listener.AbstractOneLoginListener
import com.selmetix.log.log1.Logger
import com.selmetix.login.agreement.AgreementStats
import com.selmetix.login.constant.model.ThemeConfig
import com.selmetix.login.ui.LoginJumpParam
import com.selmetix.login.ui.fragement.LoginBaseFragment
import com.selmetix.sky.api.data.AuthData
import com.selmetix.sky.loginhelper.SkyLoginClient
import language.AppLanguage
import loginkit.LoginManager2
import org.json.JSONObject
import session.login.AuthDataListener
import uisettings.UiSettings
import kotlin.math.min

class AliceOneKeyLoginFragment : LoginBaseFragment() {
    private var authActivity: Activity? = null
    /**
     * Overlay on the auth activity's decor view; the old one is detached before a new one is
     * attached and on each exit path, so at most one is live.
     */
    private var overlay: AliceCarrierLayout? = null
    /**
     * Once true, prepareLogin, finishLogin and isActiveRequest all treat the flow as over; nothing
     * in this class sets it back to false.
     */
    private var finished = false
    /**
     * True while a token is being exchanged; back, switch and finishLogin do nothing meanwhile.
     * The onJumpResult callbacks, showLoginFailure and a null AuthData clear it.
     */
    private var loading = false
    /**
     * Generation number for requestToken calls. A call takes ++requestCounter as its id, and
     * finishLogin or onDestroyView bump it again. Example: the first request gets id 1,
     * finishLogin makes the counter 2, and a late onResult carrying id 1 fails isActiveRequest.
     */
    private var requestCounter = 0

    /**
     * This code goes into LoginJumpParam.loginType and both bridge calls.
     */
    override fun getLoginType(): Int = 2

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? =
        try {
            // A bare frame is enough because all visible sign-in UI lives in the SDK activity; on
            // failure the fragment gets no view.
            FrameLayout(requireContext())
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.login.AliceOneKeyLoginFragment", e)
            null
        }

    override fun initViews(rootView: View) {
        try {
            rootView.setBackgroundColor(ThemeConfig.backgroundColor())
            // The spinner stays up until onAuthActivityCreate or finishLogin hides it.
            loadingIndicator().show()
            UiSettings.getInstance().reset()
            getOneLoginHelper()!!.setLogEnable(false)
            // Ten retries spaced 300 ms apart give the SDK about three seconds to finish init and
            // pre-fetching before falling back.
            prepareLogin(10)
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.login.AliceOneKeyLoginFragment", e)
        }
    }

    private fun prepareLogin(attempts: Int) {
        try {
            // Delayed retries can fire after the fragment was removed or has already finished;
            // this guard stops them.
            if (!isAdded || finished) return
            if (!getOneLoginHelper()!!.isInitSuccess() || !getOneLoginHelper()!!.isPreGetTokenResultValidate()) {
                if (attempts > 0) {
                    // Posted on the fragment's own view, so if the view is already null no retry
                    // is scheduled and polling just stops without calling finishLogin.
                    view?.postDelayed({ prepareLogin(attempts - 1) }, 300)
                    return
                }
                // Taken before finishLogin so the toast uses a context that does not depend on
                // this fragment staying attached after control is handed back.
                val appContext = requireContext().applicationContext
                finishLogin(1)
                Toast.makeText(
                    appContext,
                    AppLanguage.localized("当前设备暂不支持一键登录，请使用密码或验证码登录", "One-tap sign-in is unavailable. Please use password or SMS sign-in."),
                    Toast.LENGTH_SHORT,
                ).show()
                return
            }
            getOneLoginHelper()!!.setLogEnable(false)
            // Views are registered before requestToken so they belong to the screen that this
            // request builds.
            addCustomLoginViews()
            // Listener callbacks below capture this id and compare it with requestCounter on each
            // call.
            val requestId = ++requestCounter
            getOneLoginHelper()!!.requestToken(
                buildThemeConfig(),
                object : AbstractOneLoginListener() {
                    override fun onResult(response: JSONObject) {
                        try {
                            // handleResult touches views and fragment state, so the result is
                            // posted to the UI thread, whichever thread the SDK calls from.
                            ThreadUtils.runOnUiThread { handleResult(response, requestId) }
                        } catch (e: Throwable) {
                            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.login.AliceOneKeyLoginFragment\$prepare\$2", e)
                        }
                    }

                    // Fires when the SDK screen appears: hides the fragment spinner, adjusts the
                    // SDK views, replaces any earlier overlay and pre-checks the agreement box.
                    override fun onAuthActivityCreate(activity: Activity) {
                        try {
                            if (!isActiveRequest(requestId)) return
                            loadingIndicator().hide()
                            authActivity = activity
                            configureActivityViews(activity)
                            overlay?.detach()
                            overlay = AliceCarrierLayout(activity.window.decorView as ViewGroup).apply { attach() }
                            getOneLoginHelper()!!.setProtocolCheckState(true)
                        } catch (e: Throwable) {
                            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.login.AliceOneKeyLoginFragment\$prepare\$2", e)
                        }
                    }

                    override fun onAuthWebActivityCreate(activity: Activity) {
                        try {
                            if (!isActiveRequest(requestId)) return
                            // Without a web_intent extra the SDK's web page is left alone.
                            val targetUrl = activity.intent.getStringExtra("web_intent") ?: return
                            // Only local agreement URLs are rerouted to the app's own viewer, and
                            // the SDK web activity is then closed; other URLs stay in the SDK
                            // page.
                            if (AliceAgreements.isLocalUrl(AliceAgreements.buildAgreementUrl(targetUrl))) {
                                AliceAgreements.openAgreement(activity, targetUrl)
                                activity.finish()
                            }
                        } catch (e: Throwable) {
                            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.login.AliceOneKeyLoginFragment\$prepare\$2", e)
                        }
                    }

                    override fun onBackButtonClick() {
                        try {
                            // Back is ignored while loading, so an exchange in progress is not
                            // torn down.
                            if (isActiveRequest(requestId) && !loading) finishLogin(1)
                        } catch (e: Throwable) {
                            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.login.AliceOneKeyLoginFragment\$prepare\$2", e)
                        }
                    }

                    override fun onLoginButtonClick() {
                        try {
                            // Only records consent; the token itself arrives later through
                            // onResult.
                            if (isActiveRequest(requestId) && !loading) AgreementStats.recordAgree()
                        } catch (e: Throwable) {
                            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.login.AliceOneKeyLoginFragment\$prepare\$2", e)
                        }
                    }

                    override fun onSwitchButtonClick() {
                        try {
                            // No loading check here, but finishLogin returns early while loading,
                            // so during a login this does nothing.
                            if (isActiveRequest(requestId)) finishLogin(1)
                        } catch (e: Throwable) {
                            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.login.AliceOneKeyLoginFragment\$prepare\$2", e)
                        }
                    }
                },
            )
            getOneLoginHelper()!!.setProtocolCheckState(true)
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.login.AliceOneKeyLoginFragment", e)
        }
    }

    /**
     * Same teardown as finishLogin but without its guards: it runs even while loading, and setting
     * finished plus bumping requestCounter invalidates pending retries and every in-flight login
     * callback.
     */
    override fun onDestroyView() {
        try {
            loadingIndicator().hide()
            finished = true
            requestCounter++
            overlay?.detach()
            overlay = null
            getOneLoginHelper()!!.dismissAuthActivity()
            authActivity = null
            super.onDestroyView()
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.login.AliceOneKeyLoginFragment", e)
        }
    }

    /**
     * Back is always consumed (true) unless an exception occurs; while loading it is swallowed and
     * the user stays on the screen.
     */
    override fun onBackKey(): Boolean =
        try {
            if (!loading) {
                finishLogin(1)
            }
            true
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.login.AliceOneKeyLoginFragment", e)
            false
        }

    /**
     * Anything but status 200 with a non-blank token sends the user back to the host with code 1.
     */
    private fun handleResult(response: JSONObject, requestId: Int) {
        try {
            // The loading check also drops a second result arriving while an exchange is running.
            if (!isActiveRequest(requestId) || loading) return
            if (response.optInt("status") != 200) {
                finishLogin(1)
                return
            }
            val token = response.optString("token")
            if (token.isBlank()) {
                finishLogin(1)
                return
            }
            // Set before the bridge call so back, switch and repeated results are ignored until a
            // later callback clears it.
            loading = true
            val loginParam = LoginJumpParam().apply {
                this.loginType = this@AliceOneKeyLoginFragment.loginType
                this.token = token
                extras = hashMapOf(
                    "processid" to response.optString("process_id"),
                    "authcode" to response.optString("authcode"),
                )
            }
            // LoginResultCallback carries the token and request id into the next two stages.
            AliceLoginSdkBridge.loginWithCallback(
                LoginResultCallback(this, requestId, token),
                loginType,
                loginParam,
            )
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.login.AliceOneKeyLoginFragment\$prepare\$2", e)
        }
    }

    /**
     * Runs at most once per fragment and never while loading. It hides the spinner, bumps
     * requestCounter to invalidate callbacks, removes the overlay, dismisses the SDK screen, then
     * passes resultCode and getLoginHost() to LoginActivity.resetOverlayFragment. Callers pass 1,
     * or 1 and 5 from the alternative-method row.
     */
    private fun finishLogin(resultCode: Int) {
        try {
            if (finished || loading || !isAdded) return
            loadingIndicator().hide()
            finished = true
            requestCounter++
            overlay?.detach()
            overlay = null
            getOneLoginHelper()!!.dismissAuthActivity()
            (activity as LoginActivity).resetOverlayFragment(resultCode, getLoginHost())
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.login.AliceOneKeyLoginFragment", e)
        }
    }

    /**
     * A callback counts only if the fragment is attached with a view, has not finished and holds
     * the newest id; if the check throws, it counts as stale.
     */
    private fun isActiveRequest(requestId: Int): Boolean =
        try {
            isAdded && view != null && !finished && requestId == requestCounter
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.login.AliceOneKeyLoginFragment", e)
            false
        }

    // Centres the phone number, and makes the switch row a single accessible element.
    private fun configureActivityViews(activity: Activity) {
        try {
            val numberView: TextView? = activity.findViewById(ViewIds.gt_one_login_number_tv)
            if (numberView != null) {
                numberView.setSingleLine(true)
                numberView.gravity = Gravity.CENTER
                // Auto-sizes from 18 to 38 sp in 1 sp steps so a long number stays on one line; 38
                // matches the size given to setNumberView.
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(numberView, 18, 38, 1, TypedValue.COMPLEX_UNIT_SP)
            }
            val switchLayout: ViewGroup? = activity.findViewById(ViewIds.gt_one_login_switch_layout)
            if (switchLayout != null) {
                switchLayout.contentDescription = AppLanguage.localized("更换手机号", "Change phone number")
                switchLayout.isFocusable = true
                switchLayout.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
                // Blocking descendants, and hiding the inner text below, makes the row read as one
                // labelled element.
                switchLayout.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
            }
            val switchText: TextView? = activity.findViewById(ViewIds.gt_one_login_switch_tv)
            switchText?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.login.AliceOneKeyLoginFragment", e)
        }
    }

    /**
     * Builds two views handed to the SDK under the keys others_top and others_login: a tagline
     * block and a row of alternative sign-in methods, both registered with root view id 0.
     */
    private fun addCustomLoginViews() {
        try {
            val context = requireContext()
            val tagline = RelativeLayout(context).apply {
                addView(TextView(context).apply {
                    text = AppLanguage.localized("金融智能 从诺瓦助手开始", "Nova Assist Where Financial Intelligence Begins")
                    textSize = 14f
                    setTextColor(Color.rgb(146, 151, 154))
                    gravity = Gravity.CENTER
                }, RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                ).apply {
                    // The tagline sits 199 dp down inside a 230 dp block.
                    topMargin = dpToPx(199)
                })
                layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dpToPx(230))
            }
            getOneLoginHelper()!!.addOneLoginRegisterViewConfig(
                "others_top",
                AuthRegisterViewConfig.Builder().setView(tagline).setRootViewId(0).build(),
            )

            val methods = LinearLayout(context).apply {
                tag = "alice_carrier_methods"
                gravity = Gravity.CENTER
                setPadding(dpToPx(39), 0, dpToPx(39), 0)
            }
            // Each Triple is (type code, icon, label); tapping a column calls finishLogin with
            // that code, so 1 goes with the SMS row and 5 with the password row.
            listOf(
                Triple(1, DrawableRes2.alice_prototype_mode_sms, AppLanguage.localized("验证码登录", "SMS code")),
                Triple(5, DrawableRes2.alice_prototype_mode_password, AppLanguage.localized("密码登录", "Password")),
            ).forEach { (type, icon, label) ->
                val col = LinearLayout(context).apply {
                    orientation = LinearLayout.VERTICAL
                    gravity = Gravity.CENTER
                    addView(ImageView(context).apply {
                        setImageResource(icon)
                        imageTintList = ColorStateList.valueOf(getTextColor())
                    }, LinearLayout.LayoutParams(dpToPx(22), dpToPx(22)))
                    addView(TextView(context).apply {
                        text = label
                        textSize = 12f
                        setTextColor(getTextColor())
                    }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                        topMargin = dpToPx(8)
                    })
                    setOnClickListener { finishLogin(type) }
                }
                // Zero width with weight 1 splits the row evenly between the columns.
                methods.addView(col, LinearLayout.LayoutParams(0, dpToPx(64), 1f))
            }
            methods.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dpToPx(64)).apply {
                // Anchored to the SDK's privacy block by its view id, 16 dp above it.
                addRule(RelativeLayout.ABOVE, ViewIds.gt_one_login_privacy_ll)
                bottomMargin = dpToPx(16)
            }
            getOneLoginHelper()!!.addOneLoginRegisterViewConfig(
                "others_login",
                AuthRegisterViewConfig.Builder().setView(methods).setRootViewId(0).build(),
            )
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.login.AliceOneKeyLoginFragment", e)
        }
    }

    /**
     * Sizes here are dp. The number box and the change button share one row that is centred
     * horizontally, with a 10 dp gap between them.
     */
    private fun buildThemeConfig(): OneLoginThemeConfig? =
        try {
            val dark = isDarkTheme()
            val imageStyle = if (dark) UserInterfaceStyle.DARK else UserInterfaceStyle.LIGHT
            val agreementConfig = LoginManager2.config
            // Screen width in dp, truncated toward zero.
            val screenWidth = (resources.displayMetrics.widthPixels / resources.displayMetrics.density).toInt()
            // 78 dp leaves 39 dp on each side, the same as the padding of the methods row.
            val contentWidth = screenWidth - 78
            val changeWidth = if (AppLanguage.isEnglish()) 64 else 44
            // 229 caps the number box on wide screens; narrow screens shrink it to leave room for
            // the change button and the gap.
            val buttonWidth = min(229, contentWidth - changeWidth - 10)
            // Example, 390 dp wide in Chinese: contentWidth 312, changeWidth 44, buttonWidth
            // min(229, 258) = 229, buttonLeft (390 - 229 - 10 - 44) / 2 = 53. At 320 dp in
            // English: contentWidth 242, buttonWidth min(229, 168) = 168, buttonLeft (320 - 168 -
            // 10 - 64) / 2 = 39.
            val buttonLeft = (screenWidth - buttonWidth - 10 - changeWidth) / 2
            // The switch starts at buttonLeft + buttonWidth + 10, right after the number box and
            // gap. 308 + 56/2 and 314 + 44/2 both give 336, so the number box and change button
            // share a centre line. The login button is not disabled while the box is unchecked,
            // and the unchecked toast is turned off with empty text.
            OneLoginThemeConfig.Builder()
                .setStatusBar(ThemeConfig.backgroundColor(), imageStyle, !dark)
                .setNavigationBar(ThemeConfig.backgroundColor(), imageStyle, !dark)
                .setAuthBGImgPath(ThemeConfig.currentTheme().loginPageBgDrawableResName)
                .setAuthNavLayout(ThemeConfig.backgroundColor(), 0, true, true)
                .setBlockReturnEvent(true, true)
                .setLogoImgView("alice_login_prototype_logo", 220, 44, false, 138, 0, 0)
                .setNumberText(null)
                .setNumberView(getTextColor(), 38, 308, 0, buttonLeft)
                .setNumberViewTypeface(Typeface.DEFAULT_BOLD)
                .setNumberLayout(buttonWidth, 56)
                .setSwitchView(
                    AppLanguage.localized("更换", "Change"),
                    if (dark) Color.rgb(185, 190, 194) else Color.rgb(102, 107, 112),
                    12,
                    false,
                    314,
                    0,
                    buttonLeft + buttonWidth + 10,
                )
                .setSwitchViewLayout(
                    if (dark) "alice_prototype_change_number_dark" else "alice_prototype_change_number",
                    changeWidth,
                    44,
                )
                .setLogBtnLayout(
                    if (dark) "alice_prototype_primary_dark" else "alice_prototype_primary",
                    contentWidth,
                    46,
                    404,
                    0,
                    0,
                )
                .setLogBtnTextView(
                    AppLanguage.localized("本机号码一键登录", "One-tap sign in"),
                    if (dark) Color.BLACK else Color.WHITE,
                    16,
                )
                .setLogBtnDisableIfUnChecked(false)
                .setPrivacyUnCheckedToastText(false, "")
                .setPrivacyLayout(contentWidth, 0, 72, 0, true)
                .setPrivacyCheckBox(
                    "alice_prototype_checkbox_off",
                    if (dark) "alice_prototype_checkbox_on_dark" else "alice_prototype_checkbox_on",
                    true,
                    0,
                    0,
                    0,
                    0,
                )
                .setPrivacyClauseView(
                    if (dark) Color.rgb(146, 151, 154) else Color.rgb(101, 105, 107),
                    ContextCompat.getColor(requireContext(), ColorRes2.alice_login_accent),
                    11,
                )
                .setPrivacyClauseViewTypeface(Typeface.DEFAULT, Typeface.DEFAULT_BOLD)
                .setPrivacyTextView(
                    AppLanguage.localized("注册或登录即表示您已阅读并同意 Nova Assist 的", "By registering or signing in, you acknowledge that you have read and agree to Nova Assist’s "),
                    AppLanguage.localized("与", " and "),
                    AppLanguage.localized("、", ", "),
                    AppLanguage.localized("，未注册的用户将在登录后自动完成注册", ". Unregistered users will be registered automatically upon sign-in."),
                )
                .setPrivacyClauseText(
                    AppLanguage.localized("《用户协议》", "User Agreement"),
                    agreementConfig.userAgreementMata.urlWithLang,
                    AppLanguage.localized("《隐私政策》", "Privacy Policy"),
                    agreementConfig.userPrivacyMata.urlWithLang,
                    "",
                    "",
                )
                .setPrivacyTextGravity(Gravity.START or Gravity.TOP)
                .setPrivacyAddFrenchQuotes(true)
                .setLanguageType(if (AppLanguage.isEnglish()) OLLanguageType.ENGLISH else OLLanguageType.SIMPLIFIED_CHINESE)
                .setSlogan(false)
                .build()
        } catch (e: Throwable) {
            // A null config on failure is passed straight to requestToken.
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.login.AliceOneKeyLoginFragment", e)
            null
        }

    private fun isDarkTheme(): Boolean =
        try {
            // If the theme lookup throws, the result is false and the light styling is used.
            !ThemeConfig.isLightTheme()
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.login.AliceOneKeyLoginFragment", e)
            false
        }

    private fun getTextColor(): Int =
        try {
            // On failure 0 is returned, which as a colour int is fully transparent.
            if (isDarkTheme()) Color.WHITE else Color.rgb(15, 17, 18)
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.login.AliceOneKeyLoginFragment", e)
            0
        }

    /**
     * Truncates the fraction: 39 dp at density 2.75 is 107.25, giving 107 px.
     */
    private fun dpToPx(value: Int): Int =
        try {
            (value * resources.displayMetrics.density).toInt()
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.login.AliceOneKeyLoginFragment", e)
            0
        }

    /**
     * Returns null if the SDK singleton cannot be obtained; callers use !!, so that case throws
     * inside each caller's own try block and is logged.
     */
    private fun getOneLoginHelper(): OneLoginHelper? =
        try {
            OneLoginHelper.with()
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.login.AliceOneKeyLoginFragment", e)
            null
        }

    /**
     * First-stage callback for loginWithCallback. It keeps the fragment, request id and token so
     * onJump can send the token and the jump param's authCode to SkyLoginClient.requestLogin, and
     * onJumpResult can end the loading state.
     */
    private class LoginResultCallback(
        private val fragment: AliceOneKeyLoginFragment,
        private val requestId: Int,
        private val token: String,
    ) : JumpCallback {
        override fun onJump(loginJumpParam: LoginJumpParam) {
            try {
                if (!fragment.isActiveRequest(requestId)) return
                SkyLoginClient.getInstance().requestLogin(
                    token,
                    loginJumpParam.authCode,
                    AuthDataCallback(fragment, requestId, loginJumpParam),
                )
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("windinfo.android.bussiness.login.AliceOneKeyLoginFragment\$prepare\$2\$onResult\$1\$1", e)
            }
        }

        override fun onJumpResult(loginJumpParam: LoginJumpParam, i: Int) {
            try {
                if (fragment.isActiveRequest(requestId)) {
                    fragment.loading = false
                    // Clearing loading and stopping the SDK's loading state lets back, switch and
                    // new results act again.
                    fragment.getOneLoginHelper()!!.stopLoading()
                }
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("windinfo.android.bussiness.login.AliceOneKeyLoginFragment\$prepare\$2\$onResult\$1\$1", e)
            }
        }

        /**
         * Receives the requestLogin outcome and posts both branches to the UI thread before
         * touching fragment state.
         */
        private class AuthDataCallback(
            private val fragment: AliceOneKeyLoginFragment,
            private val requestId: Int,
            private val loginParam: LoginJumpParam,
        ) : AuthDataListener {
            override fun onAuthData(authData: AuthData?) {
                try {
                    ThreadUtils.runOnUiThread { handleAuthData(authData, fragment, loginParam, requestId) }
                } catch (e: Throwable) {
                    Logger.getInstance().tryCatchLog("windinfo.android.bussiness.login.AliceOneKeyLoginFragment\$prepare\$2\$onResult\$1\$1\$notifyLoginContinue\$1", e)
                }
            }

            override fun onError(i: Int) {
                try {
                    ThreadUtils.runOnUiThread { showLoginFailure(fragment, requestId) }
                } catch (e: Throwable) {
                    Logger.getInstance().tryCatchLog("windinfo.android.bussiness.login.AliceOneKeyLoginFragment\$prepare\$2\$onResult\$1\$1\$notifyLoginContinue\$1", e)
                }
            }

            /**
             * Final stage. onJump leaves one-tap by opening the login page at targetUrl; it sets
             * finished directly because finishLogin would return early while loading is true.
             */
            private class AuthContinueCallback(
                private val fragment: AliceOneKeyLoginFragment,
                private val requestId: Int,
            ) : JumpCallback {
                override fun onJump(loginJumpParam: LoginJumpParam) {
                    try {
                        if (!fragment.isActiveRequest(requestId)) return
                        // finished alone makes isActiveRequest false for every later callback,
                        // including this class's onJumpResult.
                        fragment.finished = true
                        fragment.overlay?.detach()
                        fragment.overlay = null
                        fragment.getOneLoginHelper()!!.dismissAuthActivity()
                        LoginManager2.openLoginPage(fragment.requireActivity(), loginJumpParam.targetUrl)
                    } catch (e: Throwable) {
                        Logger.getInstance().tryCatchLog("windinfo.android.bussiness.login.AliceOneKeyLoginFragment\$prepare\$2\$onResult\$1\$1\$notifyLoginContinue\$1\$onSuccess\$1\$1", e)
                    }
                }

                override fun onJumpResult(loginJumpParam: LoginJumpParam, i: Int) {
                    try {
                        if (fragment.isActiveRequest(requestId)) {
                            fragment.loading = false
                            fragment.getOneLoginHelper()!!.stopLoading()
                        }
                    } catch (e: Throwable) {
                        Logger.getInstance().tryCatchLog("windinfo.android.bussiness.login.AliceOneKeyLoginFragment\$prepare\$2\$onResult\$1\$1\$notifyLoginContinue\$1\$onSuccess\$1\$1", e)
                    }
                }
            }

            companion object {
                /**
                 * A null AuthData ends loading and leaves the user on the one-tap screen;
                 * otherwise the data and the original jump param go to loginWithAuthData.
                 */
                private fun handleAuthData(
                    authData: AuthData?,
                    fragment: AliceOneKeyLoginFragment,
                    loginParam: LoginJumpParam,
                    requestId: Int,
                ) {
                    try {
                        if (!fragment.isActiveRequest(requestId)) return
                        if (authData == null) {
                            fragment.loading = false
                            fragment.getOneLoginHelper()!!.stopLoading()
                            return
                        }
                        AliceLoginSdkBridge.loginWithAuthData(
                            AuthContinueCallback(fragment, requestId),
                            fragment.loginType,
                            authData,
                            loginParam,
                        )
                    } catch (e: Throwable) {
                        Logger.getInstance().tryCatchLog("windinfo.android.bussiness.login.AliceOneKeyLoginFragment\$prepare\$2\$onResult\$1\$1\$notifyLoginContinue\$1", e)
                    }
                }

                /**
                 * The error code from onError is not used; the user stays on the one-tap screen
                 * with loading cleared and a short toast shown.
                 */
                private fun showLoginFailure(fragment: AliceOneKeyLoginFragment, requestId: Int) {
                    try {
                        if (!fragment.isActiveRequest(requestId)) return
                        fragment.loading = false
                        fragment.getOneLoginHelper()!!.stopLoading()
                        if (fragment.isAdded) {
                            Toast.makeText(
                                fragment.context,
                                AppLanguage.localized("一键登录失败，请重试", "One-tap sign-in failed. Please try again."),
                                Toast.LENGTH_SHORT,
                            ).show()
                        }
                    } catch (e: Throwable) {
                        Logger.getInstance().tryCatchLog("windinfo.android.bussiness.login.AliceOneKeyLoginFragment\$prepare\$2\$onResult\$1\$1\$notifyLoginContinue\$1", e)
                    }
                }
            }
        }
    }
}
