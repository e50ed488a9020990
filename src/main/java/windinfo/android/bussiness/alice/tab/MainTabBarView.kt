/*
 * A horizontal bottom tab bar that builds one equal-width column per MainTab, each an icon with a
 * badge overlay above a one-line label, and records the icon, badge and column in maps keyed by
 * tab id. setTabs must run first: setSelectedTab, setBadge and setAvatar only look views up in
 * those maps, and setTabs clears and refills them on every call. Selection sets the column's
 * selected state, which the icon, icon box and label copy, so the label colour list switches.
 * Badges realign themselves through layout listeners. Each method logs and swallows any Throwable.
 */
package windinfo.android.bussiness.alice.tab

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import app.resources.DrawableRes2
import com.selmetix.log.log1.Logger

class MainTabBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /**
     * Insertion-ordered and filled only by setTabs, so lookups from the other methods find nothing
     * until tabs are set.
     */
    private val tabLayouts = LinkedHashMap<String, LinearLayout>()
    /**
     * Values are nullable because createBadgeView returns null when building the badge fails;
     * setBadge then returns early for that id.
     */
    private val badgeViews = LinkedHashMap<String, TextView?>()
    private val iconViews = LinkedHashMap<String, ImageView>()
    /**
     * Remembered so setTabs can reapply the avatar after it rebuilds the icon views.
     */
    private var avatar: Bitmap? = null

    private val dividerPaint = Paint().apply {
        color = Color.rgb(236, 238, 243)
    }

    /**
     * Selected columns get the darker gray; every other state falls through to the empty state set
     * and gets the lighter one.
     */
    private val textColors = createTextColors(
        selected = Color.rgb(51, 51, 51),
        normal = Color.rgb(102, 102, 102)
    )

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setBackgroundColor(Color.WHITE)
        // Needed so onDraw runs and paints the top divider.
        setWillNotDraw(false)
        // Together with clipChildren = false on the icon box and the tab column, this lets a badge
        // lifted by negative translationY draw past its parents' bounds.
        clipChildren = false
        // The 2dp bottom padding is the same base that setBottomInset adds the inset to.
        setPadding(dp(4), dp(1), dp(4), dp(2))
        minimumHeight = dp(50)
    }

    fun setTabs(
        tabs: List<MainTab>,
        onSelected: (String) -> Unit,
    ) {
        try {
            removeAllViews()
            tabLayouts.clear()
            badgeViews.clear()
            iconViews.clear()
            val resources = context.resources
            tabs.forEach { tab ->
                val tabView = LinearLayout(context).apply {
                    orientation = VERTICAL
                    gravity = Gravity.CENTER
                    isClickable = true
                    isFocusable = true
                    contentDescription = resources.getString(tab.titleResId)
                    // The click only reports the id; it does not change the selected state, so the
                    // caller has to call setSelectedTab.
                    setOnClickListener { onTabClicked(onSelected, tab, it) }
                }

                val icon = ImageView(context).apply {
                    // A resource id of 0 leaves the icon empty.
                    if (tab.iconResId != 0) setImageResource(tab.iconResId)
                    // With no tint, the drawable's own colours are kept, including the avatar
                    // bitmap later shown on the "mine" tab.
                    imageTintList = null
                    isDuplicateParentStateEnabled = true
                }.also { iconViews[tab.id] = it }

                val iconBox = FrameLayout(context).apply {
                    clipChildren = false
                    isDuplicateParentStateEnabled = true
                    addView(icon, FrameLayout.LayoutParams(dp(26), dp(26), Gravity.CENTER_HORIZONTAL))
                }
                // Added after the icon, so it draws on top; it starts at the top-start corner and
                // alignBadge shifts it sideways.
                val badge = createBadgeView(icon).also {
                    badgeViews[tab.id] = it
                }
                iconBox.addView(
                    badge,
                    FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.TOP or Gravity.START
                    )
                )
                tabView.clipChildren = false

                val label = TextView(context).apply {
                    text = resources.getString(tab.titleResId)
                    textSize = 12f
                    typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
                    setTextColor(textColors)
                    maxLines = 1
                    ellipsize = TextUtils.TruncateAt.END
                    gravity = Gravity.CENTER
                    isDuplicateParentStateEnabled = true
                }
                tabView.addView(iconBox, LayoutParams(LayoutParams.MATCH_PARENT, dp(26)))
                tabView.addView(
                    label,
                    LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                        topMargin = dp(3)
                    }
                )

                // Zero width with weight 1 gives every tab an equal share of the bar's width.
                addView(tabView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
                tabLayouts[tab.id] = tabView
            }
            // Puts the remembered avatar onto the newly built "mine" icon; nothing happens when no
            // tab has that id.
            setAvatar(avatar)
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.tab.MainTabBarView", e)
        }
    }

    fun setSelectedTab(id: String) {
        try {
            // Only the column whose id matches becomes selected; an unknown id deselects every
            // column.
            tabLayouts.forEach { (tabId, view) ->
                view.isSelected = tabId == id
            }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.tab.MainTabBarView", e)
        }
    }

    fun setBadge(id: String, badge: TabBadge) {
        try {
            val view = badgeViews[id] ?: return
            val label = badge.getLabel()
            // Dot hides the badge view; any other badge makes it visible.
            view.visibility = if (badge == TabBadge.Dot) GONE else VISIBLE
            view.text = label.orEmpty()
            // With no label the badge is an 8dp square with no side padding, lifted 1dp; with a
            // label such as "3" it is 18dp tall, at least 18dp wide with 5dp side padding, and
            // lifted 6dp.
            val size = if (label == null) dp(8) else dp(18)
            view.minWidth = size
            view.minimumWidth = size
            view.height = size
            view.setPadding(if (label == null) 0 else dp(5), 0, if (label == null) 0 else dp(5), 0)
            view.translationY = -dp(if (label == null) 1 else 6).toFloat()
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.tab.MainTabBarView", e)
        }
    }

    override fun onDraw(canvas: Canvas) {
        try {
            super.onDraw(canvas)
            // Drawn after the background: a 1dp line across the full width at the top edge.
            canvas.drawRect(0f, 0f, width.toFloat(), dp(1).toFloat(), dividerPaint)
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.tab.MainTabBarView", e)
        }
    }

    fun setAvatar(bitmap: Bitmap?) {
        try {
            avatar = bitmap
            // A bitmap set before any "mine" tab exists is still stored and applied by the next
            // setTabs.
            val mine = iconViews["mine"] ?: return
            if (bitmap == null) {
                mine.setImageResource(DrawableRes2.alice_tab_ios_mine)
            } else {
                val rounded = RoundedBitmapDrawableFactory.create(resources, bitmap)
                rounded.isCircular = true
                mine.setImageDrawable(rounded)
            }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.tab.MainTabBarView", e)
        }
    }

    fun setBottomInset(inset: Int) {
        try {
            // Only the bottom padding changes: 2dp plus the inset, e.g. at density 3 an inset of
            // 48px gives 6 + 48 = 54px.
            setPadding(paddingLeft, paddingTop, paddingRight, dp(2) + inset)
            val target = dp(50) + inset
            // Skips the assignment when the height is unchanged.
            if (minimumHeight != target) minimumHeight = target
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.tab.MainTabBarView", e)
        }
    }

    private fun createBadgeView(anchor: View): TextView? {
        try {
            return TextView(context).apply {
                // 角标自身或锚点图标布局变化时都重新对齐到图标右上角
                addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                    alignBadge(this, anchor)
                }
                anchor.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                    alignBadge(this, anchor)
                }
                // Stays hidden until setBadge shows it.
                visibility = GONE
                gravity = Gravity.CENTER
                includeFontPadding = false
                maxLines = 1
                setTextColor(Color.WHITE)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
                // A 9dp corner radius is half the 18dp label height, so a labelled badge gets
                // round ends.
                background = GradientDrawable().apply {
                    setColor(Color.rgb(245, 63, 63))
                    cornerRadius = dp(9).toFloat()
                }
            }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.tab.MainTabBarView", e)
            return null
        }
    }

    private fun alignBadge(badge: TextView, anchor: View) {
        try {
            // Moves the badge's left edge to the inset left of the icon's right edge, both in
            // icon-box coordinates; e.g. icon right 91px, badge left 0, empty text at density 2
            // (inset 8px) gives translationX 83.
            val inset = dp(if (badge.text.isNullOrEmpty()) 4 else 8)
            badge.translationX = (anchor.right - inset - badge.left).toFloat()
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.tab.MainTabBarView", e)
        }
    }

    private fun createTextColors(
        selected: Int,
        normal: Int,
    ): ColorStateList? {
        try {
            // ColorStateList picks the first state set that matches, and the empty set matches
            // every state, so it must stay last.
            return ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_selected),
                    intArrayOf()
                ),
                intArrayOf(
                    selected,
                    normal
                )
            )
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.tab.MainTabBarView", e)
            return null
        }
    }

    private fun onTabClicked(onSelected: (String) -> Unit, tab: MainTab, tabView: View) {
        try {
            onSelected(tab.id)
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.tab.MainTabBarView", e)
        }
    }

    /**
     * Rounds to the nearest pixel, e.g. 4dp at density 2.625 gives 10.5 + 0.5 = 11px; returns 0 if
     * the density cannot be read.
     */
    private fun dp(value: Int): Int {
        val density = try {
            resources.displayMetrics.density
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.tab.MainTabBarView", e)
            return 0
        }
        return (value * density + 0.5f).toInt()
    }
}
