/*
 * Builds and shows a bottom-sheet dialog in which the user picks a LoginAccountType, painted for
 * the light or dark theme, with strings forced to English or Simplified Chinese. showAccountSheet
 * adds one row per enum value; a tap stores the type in the local selection and calls the nested
 * refreshSelection, which repaints all rows, indicators and the continue button from that value.
 * result gets the chosen type from the continue button, or null on any other dismissal, and the
 * completed flag lets only one of these report. The other members build pixels, drawables and text
 * views, logging failures and returning null or 0.
 */
package windinfo.android.bussiness.login

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.LayerDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import language.AppLanguage
import app.resources.DrawableRes2
import app.resources.StringIds
import app.resources.StyleIds
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selmetix.log.log1.Logger
import com.selmetix.login.constant.model.ThemeConfig
import java.util.Locale
import kotlin.math.min

object LoginAccountSheet {
    fun showAccountSheet(
        activity: Activity,
        initial: LoginAccountType?,
        phone: String,
        areaCode: String,
        result: (LoginAccountType?) -> Unit
    ): Dialog? {
        try {
            // Every color pair below picks its first value in the dark theme and its second in the
            // light theme.
            val isDark = !ThemeConfig.isLightTheme()
            // A copy of the configuration is changed, so the activity's own resources keep their
            // locale; only strings read through localizedContext follow AppLanguage (English,
            // otherwise Simplified Chinese), while views are still created from the activity.
            val config = Configuration(activity.resources.configuration)
            config.setLocale(if (AppLanguage.isEnglish()) Locale.ENGLISH else Locale.SIMPLIFIED_CHINESE)
            val localizedContext = activity.createConfigurationContext(config)

            val sheetBackground = if (isDark) "#18191B" else "#FFFFFF"
            val primaryTextColor = if (isDark) "#F5F5F5" else "#131313"
            val secondaryTextColor = if (isDark) "#ABAFB3" else "#737373"
            val tertiaryTextColor = if (isDark) "#55575A" else "#DEDEDE"
            val iconBackground = if (isDark) "#2B2C2F" else "#F2F2F2"
            val selectedRowBackground = if (isDark) "#252629" else "#FBFBFB"

            val enabledButtonBackground = if (isDark) "#F5F5F5" else "#0F1112"
            val enabledButtonTextColor = if (isDark) "#18191B" else "#FFFFFF"
            val disabledButtonBackground = if (isDark) "#3A3A3A" else "#C9CCCE"

            val dialog = BottomSheetDialog(activity, StyleIds.BottomSheetDialogTheme)
            val rootLayout = LinearLayout(activity).apply {
                orientation = LinearLayout.VERTICAL
                // The helper returns null when building fails; the !! then throws, the outer catch
                // logs it and showAccountSheet returns null without showing anything.
                background = createDefaultRoundedBackground(
                    activity,
                    sheetBackground,
                    24,
                    null
                )!!.apply {
                    val radius = toPx(activity, 24).toFloat()
                    // cornerRadii holds x and y radii for top-left, top-right, bottom-right and
                    // bottom-left in turn and replaces the helper's uniform radius, so only the
                    // top corners are rounded; at density 3 each top radius is 72 px.
                    cornerRadii = floatArrayOf(
                        radius, radius, radius, radius,
                        0f, 0f, 0f, 0f
                    )
                }
                // Clips the children to the rounded background so the square corners of the
                // content do not paint over it.
                clipToOutline = true
            }

            val contentLayout = LinearLayout(activity).apply {
                orientation = LinearLayout.VERTICAL
                setPadding(toPx(activity, 20), toPx(activity, 28), toPx(activity, 20), toPx(activity, 20))
            }

            // The raw phone is used whenever fromPhone returns null.
            val normalizedPhone = LoginAccountType.fromPhone(phone) ?: phone
            // Numbers of eight or more characters keep the first three and last four, e.g.
            // 13812345678 becomes 138 **** 5678; shorter ones are fully hidden as ****.
            val maskedPhone = if (normalizedPhone.length >= 8) {
                "${normalizedPhone.take(3)} **** ${normalizedPhone.takeLast(4)}"
            } else "****"
            // Strips one leading plus, then one leading 00, so +86, 0086 and +0086 all become 86
            // before formatting into the phone label.
            val phoneLabelArgs = arrayOf(areaCode.removePrefix("+").removePrefix("00"), maskedPhone)
            contentLayout.addView(createDefaultTextView(
                activity,
                localizedContext.getString(StringIds.alice_account_phone,*phoneLabelArgs),
                12f,
                secondaryTextColor
            ))
            contentLayout.addView(
                createTextView(activity, localizedContext.getString(StringIds.alice_account_choose_title), 20f, primaryTextColor, true),
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    topMargin = toPx(activity, 24)
                }
            )
            contentLayout.addView(
                createDefaultTextView(
                    activity, localizedContext.getString(StringIds.alice_account_choose_subtitle), 13f, secondaryTextColor
                ),
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    topMargin = toPx(activity, 8)
                    bottomMargin = toPx(activity, 20)
                }
            )


            // Starts null, so the continue button is disabled until a row is tapped; the row
            // listeners write it, and refreshSelection and the continue listener read it.
            var selection: LoginAccountType? = null


            // Declared before the button exists so refreshSelection can capture it; while it is
            // still null, refreshSelection paints only the rows.
            var continueButton: TextView? = null
            // Repaints the rows, their indicators and the continue button for the current selection.
            fun refreshSelection(
                rows: List<LinearLayout>,
                indicators: List<View>,
            ) {
                try {
                    // Rows are matched to the selection by position, which holds only because rows
                    // are appended in LoginAccountType.values() order, so a row's index equals its
                    // type's ordinal.
                    rows.forEachIndexed { index, row ->
                        val selected = selection?.ordinal == index
                        row.background = createRoundedBackground(activity,
                            if (selected) selectedRowBackground else sheetBackground,
                            12,
                            if (selected) primaryTextColor else tertiaryTextColor
                        )
                        row.isSelected = selected
                        // The indicator is a 20 dp ring with a 1 dp stroke; when selected, a
                        // filled circle inset 4 dp on every side is layered over it, leaving a 12
                        // dp dot.
                        indicators[index].background = createRoundedBackground(
                            activity,
                            sheetBackground,
                            20,
                            if (selected) primaryTextColor else tertiaryTextColor
                        ).let { ring -> if (selected) LayerDrawable(
                            arrayOf<Drawable?>(
                                ring,
                                InsetDrawable(
                                    createDefaultRoundedBackground(activity, primaryTextColor, 20),
                                    toPx(activity, 4)
                                )
                            )
                        ) else ring }
                        // Gives screen readers the selected or unselected state of each row, since
                        // the indicator itself is hidden from them.
                        ViewCompat.setStateDescription(row, localizedContext.getString(if (selected) StringIds.alice_account_selected else StringIds.alice_account_unselected))
                    }
                    // The button is enabled exactly when a type is chosen, and its colors are
                    // recomputed on every refresh; the disabled text color differs by theme.
                    continueButton?.let { button ->
                        button.isEnabled = selection != null
                        button.setTextColor(Color.parseColor(if (button.isEnabled) enabledButtonTextColor else if (isDark) "#858585" else "#FFFFFF"))
                        button.background = createDefaultRoundedBackground(
                            activity,
                            if (button.isEnabled) enabledButtonBackground else disabledButtonBackground,
                            24
                        )
                    }
                } catch (e: Throwable) {
                    // A failure here is logged and leaves the remaining rows and the button as
                    // they were painted last.
                    Logger.getInstance().tryCatchLog(
                        "windinfo.android.bussiness.login.LoginAccountSheet",
                        e
                    )
                }
            }

            val accountRows = mutableListOf<LinearLayout>()
            val accountIndicators = mutableListOf<View>()
            // One row per enum value, in declaration order; every value other than PERSONAL gets
            // the enterprise strings and icon.
            LoginAccountType.values().forEach { type ->
                val titleResId = if (type == LoginAccountType.PERSONAL) {
                    StringIds.alice_account_personal_title
                } else StringIds.alice_account_enterprise_title
                val detailResId = if (type == LoginAccountType.PERSONAL) {
                    StringIds.alice_account_personal_detail
                } else StringIds.alice_account_enterprise_detail
                val title = localizedContext.getString(titleResId)
                val detail = localizedContext.getString(detailResId)
                LinearLayout(activity).apply {
                    orientation = LinearLayout.HORIZONTAL
                    gravity = Gravity.CENTER_VERTICAL
                    minimumHeight = toPx(activity, 72)
                    setPadding(toPx(activity, 14), toPx(activity, 14), toPx(activity, 14), toPx(activity, 14))
                    // The row is focusable and carries title and detail joined by a full-width
                    // comma as its description, so it can be reached and read as one item.
                    isFocusable = true
                    contentDescription = "$title，$detail"
                    // Each tap, even on the already selected row, stores this type and repaints
                    // everything.
                    setOnClickListener {
                        selection = type
                        refreshSelection(accountRows, accountIndicators)
                    }
                    addView(
                        ImageView(activity).apply {
                            setImageResource(
                                if (type == LoginAccountType.PERSONAL) {
                                    DrawableRes2.alice_account_personal_icon
                                } else DrawableRes2.alice_account_enterprise_icon
                            )
                            imageTintList = ColorStateList.valueOf(Color.parseColor(primaryTextColor))
                            setPadding(toPx(activity, 8), toPx(activity, 8), toPx(activity, 8), toPx(activity, 8))
                            background = createDefaultRoundedBackground(activity, iconBackground, 8)
                        },
                        LinearLayout.LayoutParams(toPx(activity, 36), toPx(activity, 36))
                    )
                    addView(
                        LinearLayout(activity).apply {
                            orientation = LinearLayout.VERTICAL
                            addView(createTextView(activity, title, 14f, primaryTextColor, true))
                            addView(
                                createDefaultTextView(activity, detail, 11f, secondaryTextColor),
                                LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT
                                ).apply {
                                    topMargin = toPx(activity, 5)
                                }
                            )
                        },
                        LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f).apply {
                            leftMargin = toPx(activity, 14)
                            rightMargin = toPx(activity, 8)
                        }
                    )
                    val indicator = View(activity).apply {
                        importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                    }
                    addView(indicator, LinearLayout.LayoutParams(toPx(activity, 20), toPx(activity, 20)))
                    // Both lists grow together, so an indicator's index matches its row's.
                    accountRows.add(this)
                    accountIndicators.add(indicator)
                    contentLayout.addView(
                        this,
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        ).apply {
                            // Only rows other than PERSONAL get a 12 dp gap above them.
                            if (type != LoginAccountType.PERSONAL) topMargin = toPx(activity, 12)
                        }
                    )
                }
            }
            // Paints the initial unselected state while continueButton is still null.
            refreshSelection(accountRows, accountIndicators)


            // Zero height with weight 1 makes the scroll area take whatever the divider and footer
            // leave, so the footer stays pinned while long content scrolls.
            rootLayout.addView(ScrollView(activity).apply { addView(contentLayout) }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
            rootLayout.addView(View(activity).apply {
                setBackgroundColor(Color.parseColor(if (isDark) "#36383A" else "#F0F0F0"))
            }, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                toPx(activity, 1)
            ))
            // Set once the continue button reports a choice, so the dismiss listener does not
            // report null afterwards.
            var completed = false
            val footerLayout = LinearLayout(activity).apply {
                setPadding(toPx(activity, 20), toPx(activity, 16), toPx(activity, 20), toPx(activity, 16))
            }
            continueButton = createTextView(activity, localizedContext.getString(StringIds.alice_account_continue), 16f, enabledButtonTextColor, true)?.apply {
                gravity = Gravity.CENTER
                background = createDefaultRoundedBackground(activity, enabledButtonBackground, 24)
                isFocusable = true
                setOnClickListener {
                    try {
                        // completed is set before dismiss() so the dismiss listener, whenever it
                        // runs, sees it and stays silent; a second tap does nothing.
                        if (!completed && selection != null) {
                            completed = true
                            dialog.dismiss()
                            result(selection)
                        }
                    } catch (e: Throwable) {
                        Logger.getInstance().tryCatchLog(
                            "windinfo.android.bussiness.login.LoginAccountSheet",
                            e
                        )
                    }
                }
            }
            footerLayout.addView(
                continueButton,
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    toPx(activity, 46)
                )
            )
            rootLayout.addView(footerLayout)
            // Repaints now that the button exists, disabling it and giving it the disabled colors.
            refreshSelection(accountRows, accountIndicators)
            // Keeps the footer above the system bars.
            ViewCompat.setOnApplyWindowInsetsListener(rootLayout) { _, insets ->
                footerLayout.setPadding(toPx(activity, 20), toPx(activity, 16), toPx(activity, 20), toPx(activity, 16) + insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom); insets
            }
            dialog.setContentView(rootLayout)
            // Read after setContentView, which attaches rootLayout to its parent and so gives it
            // layout params to change.
            rootLayout.layoutParams = rootLayout.layoutParams.apply { height = ViewGroup.LayoutParams.MATCH_PARENT }
            // Any dismissal before a choice is confirmed reports null to result.
            dialog.setOnDismissListener {
                try {
                    if (!completed) result(null)
                } catch (e: Throwable) {
                    Logger.getInstance().tryCatchLog(
                        "windinfo.android.bussiness.login.LoginAccountSheet",
                        e
                    )
                }
            }

            // Hides the keyboard of the focused view, if any, so it does not stay over the sheet.
            val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            inputMethodManager?.hideSoftInputFromWindow(activity.currentFocus?.windowToken, 0)
            dialog.show()
            dialog.window?.apply {
                // Width is the screen width capped at 520 dp; at density 3 on a 1440 px wide
                // screen the cap is 1560, so the width is 1440.
                setLayout(min(activity.resources.displayMetrics.widthPixels, toPx(activity, 520)), ViewGroup.LayoutParams.MATCH_PARENT)
                // Navigation bar color and icon contrast follow the sheet's theme.
                navigationBarColor = Color.parseColor(sheetBackground)
                WindowCompat.getInsetsController(this, decorView).isAppearanceLightNavigationBars = !isDark
            }
            // The Material sheet container is made transparent so the rounded rootLayout
            // background shows. Its height is 440 dp capped at 90 percent of the screen, e.g. 1320
            // px rather than 2160 on a 2400 px screen at density 3.
            dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.let { sheet ->
                sheet.setBackgroundColor(Color.TRANSPARENT)
                sheet.layoutParams = sheet.layoutParams.apply {
                    height = min(toPx(activity, 440), (activity.resources.displayMetrics.heightPixels * 0.9f).toInt())
                }
                BottomSheetBehavior.from(sheet).apply {
                    // Opens fully, and with skipCollapsed set, dragging down dismisses the sheet
                    // instead of stopping in a collapsed state.
                    state = BottomSheetBehavior.STATE_EXPANDED
                    skipCollapsed = true
                }
            }
            // Triggers the insets listener once the window is showing, so the footer padding
            // includes the system bar inset.
            ViewCompat.requestApplyInsets(rootLayout)
            return dialog
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog(
                "windinfo.android.bussiness.login.LoginAccountSheet",
                e
            )
            return null
        }
    }
    /**
     * Same as createRoundedBackground but with the stroke optional; it adds its own logging layer
     * and also returns null on failure.
     */
    fun createDefaultRoundedBackground(activity: Activity, color: String, radius: Int, strokeColor: String? = null): GradientDrawable? {
        try {
            return createRoundedBackground(activity, color, radius, strokeColor)
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog(
                "windinfo.android.bussiness.login.LoginAccountSheet",
                e
            )
            return null
        }
    }

    /**
     * Text size is in sp, as TextView.textSize interprets it; an unparsable color string throws
     * inside the try and yields null.
     */
    fun createTextView(
        activity: Activity,
        text: String,
        size: Float,
        color: String,
        bold: Boolean
    ): TextView? {
        try {
            return TextView(activity).apply {
                this.text = text
                textSize = size
                setTextColor(Color.parseColor(color))
                // Keeps the current typeface family and only switches its style to bold.
                if (bold) setTypeface(typeface, Typeface.BOLD)
            }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog(
                "windinfo.android.bussiness.login.LoginAccountSheet",
                e
            )
            return null
        }
    }

    /**
     * Delegates to createTextView with bold off by default; returns null when that does.
     */
    fun createDefaultTextView(
        activity: Activity,
        text: String,
        size: Float,
        color: String,
        bold: Boolean = false
    ): TextView? {
        try {
            return createTextView(
                activity, text, size, color, bold
            )
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog(
                "windinfo.android.bussiness.login.LoginAccountSheet",
                e
            )
            return null
        }
    }

    /**
     * Fill and optional 1 dp stroke come from color strings and the radius from dp, e.g. 12 dp at
     * density 2 gives 24 px; a malformed color makes it log and return null.
     */
    fun createRoundedBackground(activity: Activity, color: String, radius: Int, strokeColor: String?): GradientDrawable? {
        try {
            return GradientDrawable().apply {
                setColor(Color.parseColor(color))
                cornerRadius = toPx(activity, radius).toFloat()
                strokeColor?.let { setStroke(toPx(activity, 1), Color.parseColor(it)) }
            }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog(
                "windinfo.android.bussiness.login.LoginAccountSheet",
                e
            )
            return null
        }
    }

    /**
     * Converts dp to px by multiplying by the screen density and truncating, e.g. 4 dp at density
     * 2.625 gives 10.5 and so 10; 0 is returned if that fails.
     */
    fun toPx(activity: Activity, value: Int): Int {
        try {
            return (value * activity.resources.displayMetrics.density).toInt()
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog(
                "windinfo.android.bussiness.login.LoginAccountSheet",
                e
            )
            return 0
        }
    }
}
