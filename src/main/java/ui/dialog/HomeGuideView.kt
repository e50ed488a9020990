/*
 * Shows a guide bubble in a PopupWindow beside an anchor view. One of four arrow placements is
 * picked from two flags: above or below, and left or right. Callers use the static showGuideView
 * overloads, which each build a fresh HomeGuideView, attach an optional dismiss listener and call
 * showContent. Every method catches any Throwable and logs it. The PopupWindow is kept in a
 * companion-object field shared by all instances, so showContent does nothing while it is set.
 * onDismiss, hideGuideView or a failed show must clear it before another bubble can appear. The
 * bubble's drawables, colours and star icon follow the current CommonValue style.
 */
package ui.dialog

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.ScreenUtils
import com.selmetix.init.config.CommonValue
import com.selmetix.log.log1.Logger

import app.strings.ColorRes2
import app.resources.DrawableRes2
import app.strings.LayoutRes2
import app.strings.ViewIds

import app.common.AppResources

/**
 * Guide bubble shown as a popup next to an anchor view. Only one bubble is shown at a time.
 */
class HomeGuideView(private val context: Context) : PopupWindow.OnDismissListener {
    /**
     * Inflated bubble layout from the last showContent call that built a popup; it becomes the
     * only child of rootView.
     */
    private var mainLayout: View? = null

    /**
     * Invoked first in onDismiss, before the shared popup reference is cleared; stays null when a
     * caller passes none.
     */
    var homeGuideDismissListener: IHomeGuideDismissListener? = null
    /**
     * LinearLayout wrapper that becomes the popup's content view; in the upward case it is the
     * view measured to position the bubble.
     */
    private var rootView: LinearLayout? = null

    /**
     * Callback run from onDismiss when a popup built by this instance closes.
     */
    interface IHomeGuideDismissListener {
        fun onDismiss()
    }

    companion object {
        /**
         * The one tracked popup, shared by every instance. Non-null blocks new bubbles in
         * showContent and makes isShown return true.
         */
        private var container: PopupWindow? = null

        /**
         * Shows a bubble with no listener through the String overload of showContent, which always
         * places it on the left with no offset.
         */
        @JvmStatic
        fun showGuideView(context: Context, parent: View, text: String, isUp: Boolean = false) {
            try {
                HomeGuideView(context).showContent(parent, text, isUp, 0, 0)
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.dialog.HomeGuideView\$Companion", e)
            }
        }

        /**
         * Registers the listener before showing. If another bubble is already tracked, nothing is
         * displayed and this listener never fires, because the new instance never becomes any
         * popup's dismiss listener.
         */
        @JvmStatic
        fun showGuideView(
            context: Context,
            parent: View,
            text: String,
            listener: IHomeGuideDismissListener?,
            isUp: Boolean = false
        ) {
            try {
                val homeGuideView = HomeGuideView(context)
                homeGuideView.homeGuideDismissListener = listener
                homeGuideView.showContent(parent, text, isUp, 0, 0)
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.dialog.HomeGuideView\$Companion", e)
            }
        }

        /**
         * Unlike the first overload, isLeft is passed through here and defaults to false, so a
         * right-side bubble is the default.
         */
        @JvmStatic
        fun showGuideView(
            context: Context,
            parent: View,
            text: String,
            isUp: Boolean = false,
            isLeft: Boolean = false
        ) {
            try {
                HomeGuideView(context).showContent(parent, SpannableStringBuilder(text), isUp, isLeft, 0, 0)
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.dialog.HomeGuideView\$Companion", e)
            }
        }

        /**
         * Full form for plain text: x and y are offsets added to the computed position in every
         * placement branch.
         */
        @JvmStatic
        fun showGuideView(
            context: Context,
            parent: View,
            text: String,
            listener: IHomeGuideDismissListener?,
            isUp: Boolean = false,
            isLeft: Boolean = false,
            x: Int = 0,
            y: Int = 0
        ) {
            try {
                HomeGuideView(context).apply {
                    homeGuideDismissListener = listener
                }.showContent(parent, SpannableStringBuilder(text), isUp, isLeft, x, y)
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.dialog.HomeGuideView\$Companion", e)
            }
        }

        /**
         * Takes styled text directly, so its spans reach the TextView; the listener here must be
         * non-null.
         */
        @JvmStatic
        fun showGuideView(
            context: Context,
            parent: View,
            sb: SpannableStringBuilder,
            listener: IHomeGuideDismissListener,
            isUp: Boolean = false,
            isLeft: Boolean = false,
            x: Int = 0,
            y: Int = 0
        ) {
            try {
                HomeGuideView(context).apply {
                    homeGuideDismissListener = listener
                }.showContent(parent, sb, isUp, isLeft, x, y)
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.dialog.HomeGuideView\$Companion", e)
            }
        }

        /**
         * Closes whatever bubble is tracked, whichever instance opened it, and clears the shared
         * reference so the next showContent can build a popup; does nothing when none is tracked.
         */
        @JvmStatic
        fun hideGuideView(context: Context?) {
            try {
                container?.dismiss()
                container = null
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.dialog.HomeGuideView\$Companion", e)
            }
        }
    }

    /**
     * Set as the dismiss listener of each popup this class builds, so it runs when that popup
     * closes. It notifies the listener first, then dismisses and nulls the shared container so a
     * later show is not blocked.
     */
    override fun onDismiss() {
        try {
            homeGuideDismissListener?.onDismiss()
            container?.dismiss()
            container = null
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.dialog.HomeGuideView", e)
        }
    }

    /**
     * Reads the shared container, so it reports true for a bubble opened by any instance, not just
     * this one.
     */
    fun isShown(): Boolean {
        try {
            return container != null
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.dialog.HomeGuideView", e)
            return false
        }
    }

    /**
     * Convenience form that wraps the text in a SpannableStringBuilder and always passes isLeft =
     * true.
     */
    fun showContent(parent: View, text: String, isUp: Boolean, x: Int, y: Int) {
        try {
            showContent(parent, SpannableStringBuilder(text), isUp, true, x, y)
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.dialog.HomeGuideView", e)
        }
    }

    /**
     * Builds and shows a popup only when no bubble is tracked; otherwise it returns without
     * changing anything. isUp chooses the pair of variants above the anchor, and isLeft chooses
     * the left member of that pair. The other three variants are hidden so only the chosen one
     * stays visible.
     */
    fun showContent(parent: View, text: SpannableStringBuilder, isUp: Boolean, isLeft: Boolean, x: Int, y: Int) {
        try {
            if (container == null) {
                val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                mainLayout = inflater.inflate(LayoutRes2.fragment_home_guide, null)
                val bubbleUpLeft = mainLayout?.findViewById<ConstraintLayout>(ViewIds.bubble_up_left)
                val bubbleUpRight = mainLayout?.findViewById<ConstraintLayout>(ViewIds.bubble_up_right)
                val bubbleDownLeft = mainLayout?.findViewById<ConstraintLayout>(ViewIds.bubble_down_left)
                val bubbleDownRight = mainLayout?.findViewById<ConstraintLayout>(ViewIds.bubble_down_right)
                // Each of the four branches does the same steps on its own views: style the
                // triangle, set the text background and colour, set the text, show the variant,
                // hide its sibling and pick the star icon. An edit to one branch usually needs the
                // same edit in the other three.
                if (isUp) {
                    bubbleDownLeft?.visibility = View.GONE
                    bubbleDownRight?.visibility = View.GONE
                    if (isLeft) {
                        bubbleUpLeft?.findViewById<ImageView>(ViewIds.iv_triangle_up_left)?.setImageDrawable(
                            AppResources.getDrawableByStyle(
                                DrawableRes2.ic_guide_bubble_triangle_b,
                                DrawableRes2.ic_guide_bubble_triangle_w
                            )
                        )
                        bubbleUpLeft?.findViewById<TextView>(ViewIds.tv_tip_2_left)?.setBackground(
                            AppResources.getDrawableByStyle(DrawableRes2.bg_rect_common_w_4, DrawableRes2.bg_rect_common_4)
                        )
                        bubbleUpLeft?.findViewById<TextView>(ViewIds.tv_tip_2_left)?.setTextColor(
                            AppResources.getColorByStyle(
                                ColorRes2.wind_neutral_normal_text_color_white,
                                ColorRes2.wind_neutral_normal_text_color_black
                            )
                        )
                        bubbleUpLeft?.findViewById<TextView>(ViewIds.tv_tip_2_left)?.text = text
                        bubbleUpLeft?.visibility = View.VISIBLE
                        bubbleUpRight?.visibility = View.GONE
                        // The star icon is picked from the style type directly rather than through
                        // AppResources: the _b image for STYLE_BLACK and the _w image for any
                        // other style.
                        if (CommonValue.styleType == CommonValue.StyleType.STYLE_BLACK) {
                            bubbleUpLeft?.findViewById<ImageView>(ViewIds.iv_star_2_left)
                                ?.setImageResource(DrawableRes2.start_right_b)
                        } else {
                            bubbleUpLeft?.findViewById<ImageView>(ViewIds.iv_star_2_left)
                                ?.setImageResource(DrawableRes2.start_right_w)
                        }
                    } else {
                        bubbleUpRight?.findViewById<ImageView>(ViewIds.iv_triangle_up_right)?.setImageDrawable(
                            AppResources.getDrawableByStyle(
                                DrawableRes2.ic_guide_bubble_triangle_b,
                                DrawableRes2.ic_guide_bubble_triangle_w
                            )
                        )
                        bubbleUpRight?.findViewById<TextView>(ViewIds.tv_tip_2_right)?.setBackground(
                            AppResources.getDrawableByStyle(DrawableRes2.bg_rect_common_w_4, DrawableRes2.bg_rect_common_4)
                        )
                        bubbleUpRight?.findViewById<TextView>(ViewIds.tv_tip_2_right)?.setTextColor(
                            AppResources.getColorByStyle(
                                ColorRes2.wind_neutral_normal_text_color_white,
                                ColorRes2.wind_neutral_normal_text_color_black
                            )
                        )
                        bubbleUpRight?.findViewById<TextView>(ViewIds.tv_tip_2_right)?.text = text
                        bubbleUpRight?.visibility = View.VISIBLE
                        bubbleUpLeft?.visibility = View.GONE
                        if (CommonValue.styleType == CommonValue.StyleType.STYLE_BLACK) {
                            bubbleUpRight?.findViewById<ImageView>(ViewIds.iv_star_2_right)
                                ?.setImageResource(DrawableRes2.start_right_b)
                        } else {
                            bubbleUpRight?.findViewById<ImageView>(ViewIds.iv_star_2_right)
                                ?.setImageResource(DrawableRes2.start_right_w)
                        }
                    }
                } else {
                    bubbleUpLeft?.visibility = View.GONE
                    bubbleUpRight?.visibility = View.GONE
                    if (isLeft) {
                        bubbleDownLeft?.findViewById<ImageView>(ViewIds.iv_triangle_down_left)?.setImageDrawable(
                            AppResources.getDrawableByStyle(
                                DrawableRes2.ic_guide_bubble_triangle_b,
                                DrawableRes2.ic_guide_bubble_triangle_w
                            )
                        )
                        bubbleDownLeft?.findViewById<TextView>(ViewIds.tv_tip_left)?.setBackground(
                            AppResources.getDrawableByStyle(DrawableRes2.bg_rect_common_w_4, DrawableRes2.bg_rect_common_4)
                        )
                        bubbleDownLeft?.findViewById<TextView>(ViewIds.tv_tip_left)?.setTextColor(
                            AppResources.getColorByStyle(
                                ColorRes2.wind_neutral_normal_text_color_white,
                                ColorRes2.wind_neutral_normal_text_color_black
                            )
                        )
                        bubbleDownLeft?.findViewById<TextView>(ViewIds.tv_tip_left)?.text = text
                        bubbleDownRight?.visibility = View.GONE
                        bubbleDownLeft?.visibility = View.VISIBLE
                        if (CommonValue.styleType == CommonValue.StyleType.STYLE_BLACK) {
                            bubbleDownLeft?.findViewById<ImageView>(ViewIds.iv_star_left)
                                ?.setImageResource(DrawableRes2.start_right_b)
                        } else {
                            bubbleDownLeft?.findViewById<ImageView>(ViewIds.iv_star_left)
                                ?.setImageResource(DrawableRes2.start_right_w)
                        }
                    } else {
                        bubbleDownRight?.findViewById<ImageView>(ViewIds.iv_triangle_down_right)?.setImageDrawable(
                            AppResources.getDrawableByStyle(
                                DrawableRes2.ic_guide_bubble_triangle_b,
                                DrawableRes2.ic_guide_bubble_triangle_w
                            )
                        )
                        bubbleDownRight?.findViewById<TextView>(ViewIds.tv_tip_right)?.setBackground(
                            AppResources.getDrawableByStyle(DrawableRes2.bg_rect_common_w_4, DrawableRes2.bg_rect_common_4)
                        )
                        bubbleDownRight?.findViewById<TextView>(ViewIds.tv_tip_right)?.setTextColor(
                            AppResources.getColorByStyle(
                                ColorRes2.wind_neutral_normal_text_color_white,
                                ColorRes2.wind_neutral_normal_text_color_black
                            )
                        )
                        bubbleDownRight?.findViewById<TextView>(ViewIds.tv_tip_right)?.text = text
                        bubbleDownLeft?.visibility = View.GONE
                        bubbleDownRight?.visibility = View.VISIBLE
                        if (CommonValue.styleType == CommonValue.StyleType.STYLE_BLACK) {
                            bubbleDownRight?.findViewById<ImageView>(ViewIds.iv_star_right)
                                ?.setImageResource(DrawableRes2.start_right_b)
                        } else {
                            bubbleDownRight?.findViewById<ImageView>(ViewIds.iv_star_right)
                                ?.setImageResource(DrawableRes2.start_right_w)
                        }
                    }
                }
                // The inflated bubble is wrapped in a wrap-content LinearLayout, and that wrapper,
                // not mainLayout, is set as the popup's content below.
                val layout = LinearLayout(context)
                layout.addView(mainLayout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                rootView = layout
                // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the popup sizes to its content;
                // the trailing true makes it focusable.
                val window = PopupWindow(mainLayout, -2, -2, true)
                window.isFocusable = true
                window.isOutsideTouchable = true
                // Replaces the content passed to the constructor with the wrapper, which is the
                // view later measured in the upward branch.
                window.setContentView(rootView)
                window.animationStyle = android.R.style.Animation_InputMethod
                // Routes dismissal to this instance's onDismiss, which calls the listener and
                // clears the shared container.
                window.setOnDismissListener(this)
                // An empty drawable still gives the popup a background, which PopupWindow needs on
                // some platform versions before outside touches dismiss it.
                window.setBackgroundDrawable(BitmapDrawable())
                // Stored before showing, so the shared reference is already set if a show call
                // below throws; the catch block then resets it.
                container = window
                val location = IntArray(2)
                // Screen coordinates of the anchor's top-left corner, used as the base for every
                // placement below.
                parent.getLocationOnScreen(location)
                var left = location[0]
                var top = location[1]
                // Fall back to the visible rect when the screen location is not known yet
                if (left == 0 && top == 0) {
                    // getGlobalVisibleRect gives the top-left of the anchor's visible part
                    // instead, which can differ when the anchor is partly clipped.
                    val rect = Rect()
                    parent.getGlobalVisibleRect(rect)
                    left = rect.left
                    top = rect.top
                }
                if (!isUp) {
                    if (isLeft) {
                        // Gravity 0 makes x and y absolute from the screen's top-left. The
                        // bubble's left edge sits on the anchor's horizontal centre and its top on
                        // the anchor's bottom. Example: anchor at (100, 400), 200 by 80, no
                        // offsets, gives (200, 480).
                        container?.showAtLocation(
                            parent, 0,
                            left + parent.width / 2 + x,
                            top + parent.height + y
                        )
                    } else {
                        // showAsDropDown offsets are relative to the anchor's bottom-left, so this
                        // shifts the popup left by the screen width minus the anchor's left, plus
                        // the anchor's width. Example: width 1080, left 800, anchor 200 wide, x =
                        // 0 gives -(1080 - 800 + 200) = -480.
                        val appScreenWidth = ScreenUtils.getAppScreenWidth()
                        container?.showAsDropDown(parent, (appScreenWidth - left + parent.width) * -1 + x, y)
                    }
                } else {
                    // Horizontally it centres the content's measured width on the anchor's centre.
                    // Vertically the bubble's bottom sits on the anchor's top, shifted by y.
                    container?.let {
                        val content = it.contentView
                        // Measuring with UNSPECIFIED specs gives the content's natural size before
                        // it is shown, which the position math needs.
                        content.measure(
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                        )
                        // Example: anchor at (100, 400) and 200 wide, content measuring 300 by
                        // 120, no offsets, gives x = 100 + 100 - 150 = 50 and y = 400 - 120 = 280.
                        it.showAtLocation(
                            parent, 0,
                            left + parent.width / 2 - content.measuredWidth / 2 + x,
                            top - content.measuredHeight + y
                        )
                    }
                }
            }
        } catch (e: Throwable) {
            // Clearing the shared reference on any failure keeps a half-built popup from blocking
            // every later showContent call.
            container = null
            Logger.getInstance().tryCatchLog("ui.dialog.HomeGuideView", e)
        }
    }
}
