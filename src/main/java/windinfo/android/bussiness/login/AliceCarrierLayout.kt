/*
 * Rearranges a login screen inside a decor view and repeats the work after every layout pass of
 * that view tree. attach registers a global layout listener once and runs one pass at once, detach
 * removes the listener, and every pass goes through adjustLayout. adjustLayout finds the content
 * group and wraps it in a ScrollView if it is not already in one. It then pins the privacy row to
 * the bottom with a 72dp inset and makes the main layout tall enough for its content. A non-null
 * treeObserver means attached, and every entry point logs any Throwable instead of throwing it.
 */
package windinfo.android.bussiness.login

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import android.widget.ScrollView
import com.selmetix.log.log1.Logger
import kotlin.math.max
import app.resources.ViewIds

private const val TAG = "windinfo.android.bussiness.login.AliceCarrierLayout"

class AliceCarrierLayout(val decor: ViewGroup) {
    var treeObserver: ViewTreeObserver? = null
    /**
     * adjustLayout changes layout params, which causes another layout. Params are only reassigned
     * when their values differ, so these repeated passes stop once the values are stable.
     */
    val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        try {
            adjustLayout()
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog(TAG, t)
        }
    }

    fun attach() {
        try {
            // Without this guard, a second attach would add the same listener twice.
            if (treeObserver != null) return
            treeObserver = decor.viewTreeObserver.also { observer ->
                observer.addOnGlobalLayoutListener(layoutListener)
            }
            // This first pass may stop at the zero-height check if views are not measured yet; the
            // listener finishes the work on a later layout.
            adjustLayout()
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog(TAG, t)
        }
    }

    fun detach() {
        try {
            // A stored observer can stop being alive, and calling remove on a dead observer
            // throws, hence the isAlive check.
            treeObserver?.takeIf { it.isAlive }?.removeOnGlobalLayoutListener(layoutListener)
            treeObserver = null
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog(TAG, t)
        }
    }

    // Wraps the login content in a ScrollView, pins the privacy row to the bottom
    // and stretches the main layout so the carrier methods fit above it.
    fun adjustLayout() {
        try {
            val scrollChild = decor.findViewById<ViewGroup>(ViewIds.gt_one_login_scroll_child)
                ?: decor.findViewById<ViewGroup>(ViewIds.gt_one_login_second_root_layout)
                ?: return
            val mainLayout = scrollChild.findViewById<ViewGroup>(ViewIds.gt_one_login_main_layout) ?: return
            val loginButton = mainLayout.findViewById<View>(ViewIds.gt_one_login_submit_layout) ?: return
            val privacyText = mainLayout.findViewById<View>(ViewIds.gt_one_login_privacy_ll) ?: return
            val carrierContainer = mainLayout.findViewWithTag<View>("alice_carrier_methods") ?: return

            // On the first pass this is the original container. On later passes it is the inserted
            // ScrollView, so the wrapping happens only once.
            val parent = scrollChild.parent as ViewGroup
            val scrollView = (parent as? ScrollView) ?: ScrollView(scrollChild.context).also { scroll ->
                replaceWithScrollView(scrollChild, scroll)
            }
            scrollView.isFillViewport = true

            (privacyText.layoutParams as RelativeLayout.LayoutParams).let { params ->
                val bottomInset = (72 * privacyText.resources.displayMetrics.density).toInt()
                // Example: at density 2.75 the inset is 198px; params are rewritten only if any
                // rule or margin differs from that target.
                if (params.getRule(RelativeLayout.ALIGN_PARENT_TOP) != 0 ||
                    params.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM) == 0 ||
                    params.topMargin != 0 ||
                    params.bottomMargin != bottomInset
                ) {
                    params.removeRule(RelativeLayout.ALIGN_PARENT_TOP)
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    params.topMargin = 0
                    params.bottomMargin = bottomInset
                    privacyText.layoutParams = params
                }
            }

            // A zero height means the view is not measured yet. The params fix above still
            // applies, and the sizing waits for the next layout.
            if (loginButton.height == 0 || carrierContainer.height == 0 || privacyText.height == 0) {
                return
            }

            val carrierLp = carrierContainer.layoutParams as ViewGroup.MarginLayoutParams
            // The carrier container's bottom margin is used as spacing both above and below it
            val carrierBottomMargin = carrierLp.bottomMargin
            val privacyBottomInset = (72 * privacyText.resources.displayMetrics.density).toInt()
            // Example: button bottom 600, margin 24, container 200, privacy 40, inset 198 gives
            // 600+24+200+24+40+198 = 1086.
            val contentHeight = loginButton.bottom +
                carrierBottomMargin +
                carrierContainer.height +
                carrierBottomMargin +
                privacyText.height +
                privacyBottomInset

            // With a scroll height of 1500 and a main top of 100, max(1400, 1086) = 1400 fills the
            // viewport; taller content grows past it and scrolls instead.
            val targetHeight = max(scrollView.height - mainLayout.top, contentHeight)
            if (mainLayout.layoutParams.height != targetHeight) {
                mainLayout.layoutParams = mainLayout.layoutParams.apply {
                    height = targetHeight
                }
            }
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog(TAG, t)
        }
    }

    /**
     * scrollChild must be removed from its parent before it is added to the ScrollView, because a
     * view with a parent cannot be added elsewhere. The ScrollView takes the child's old index and
     * params.
     */
    private fun replaceWithScrollView(scrollChild: View, scrollView: ScrollView) {
        val parent = scrollChild.parent as ViewGroup
        val index = parent.indexOfChild(scrollChild)
        val oldParams = scrollChild.layoutParams
        parent.removeView(scrollChild)
        parent.addView(scrollView, index, oldParams)
        scrollView.addView(scrollChild, ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ))
    }
}
