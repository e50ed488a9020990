/*
 * Shows a filter panel in a full-screen, semi-transparent popup, either hanging below an anchor
 * view or docked at the screen bottom. Callers must call setData before show. setData builds the
 * filter view once through FilterViewFactory and wires the title, confirm button, dismiss and
 * confirm callbacks into it, and show does not open while no model is set. show measures the space
 * left under the anchor to pick a layout, and a global-layout listener tracks keyboard visibility
 * so a more-filter panel can resize its content.
 */
package ui.filterview.popup

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.PopupWindow
import androidx.core.view.isVisible
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SizeUtils
import com.selmetix.log.log1.LogHelper
import app.ui.FontProvider
import app.skin.SkinManager
import app.strings.ColorRes2
import databinding.FilterPopupBinding
import ui.filterview.data.FilterItem
import ui.filterview.data.WFilterMode
import ui.filterview.listener.OnDismissListener
import ui.filterview.listener.OnOptionSelectChangeListener
import ui.filterview.listener.OnPositiveCallback
import ui.filterview.view.FilterViewFactory
import ui.filterview.view.IFileView

class PopupWindowImpl(val context: Context) :
    PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT),
    IPopupWindow {

    /**
     * Set by setData and read by show and the layout decisions, so show does nothing until it is
     * set.
     */
    private var filterModel: FilterItem? = null

    private var filterView: IFileView? = null
    private var onPositiveCallback: OnPositiveCallback? = null

    val binding: FilterPopupBinding by lazy {
        FilterPopupBinding.inflate(LayoutInflater.from(context))
    }

    private val screenHeight: Int by lazy {
        context.resources.displayMetrics.heightPixels
    }


    /**
     * The anchor's bottom in window coordinates minus the status bar height, written by show and
     * reused when the keyboard resizes the content.
     */
    private var top = 0
    private var isKeyboardVisible = false


    /**
     * The backdrop colour follows the current skin, and tapping the backdrop or the cancel view
     * dismisses the popup.
     */
    init {
        isFocusable = true
        isTouchable = true
        isOutsideTouchable = true
        setBackgroundDrawable(
            ColorDrawable(
                SkinManager.getThemedColor(
                    context.resources,
                    ColorRes2.wind_half_transparent_black,
                    ColorRes2.wind_half_transparent_white
                )
            )
        )
        contentView = binding.root

        binding.tvTitle.typeface = FontProvider.getMediumFont(context)

        binding.root.setOnClickListener {
            this.dismiss()
        }

        binding.cancelView.setOnClickListener {
            this.dismiss()
        }

        setupKeyboardListener()
    }

    override val data: FilterItem?
        get() = filterView?.data

    /**
     * The filter view is created only on the first call. Later calls reuse it and only push new
     * data into it, even if the new filter's mode would call for a different view.
     */
    override fun setData(filter: FilterItem) {
        this.filterModel = filter
        binding.tvTitle.text = filter.name
        if (filterView == null) {
            setFilterView(FilterViewFactory().createFilterView(filter, context))
        }
        filterView?.setData(filter)
    }

    /**
     * Forwards to the current filter view, so it has no effect if called before setData.
     */
    override fun setOnOptionSelectChangeListener(listener: OnOptionSelectChangeListener) {
        filterView?.setOnOptionSelectChangeListener(listener)
    }

    override fun setOnPositiveCallback(onPositiveCallback: OnPositiveCallback) {
        this.onPositiveCallback = onPositiveCallback
    }

    /**
     * Example: an anchor bottom at 400 px and a 60 px status bar give a top of 340. With a visible
     * frame 2000 px tall, the anchored panel gets 1660 px, unless that is below the filter view's
     * minimum height.
     */
    override fun show(anchor: View) {

        if (filterModel == null) {
            LogHelper.e("FilterView", "filterModel is null")
            return
        }

        filterView?.let { filterView ->
            try {
                val rect = Rect()
                anchor.getGlobalVisibleRect(rect)

                val activity = ActivityUtils.getTopActivity()

                val statusBarHeight =
                    if (activity != null && BarUtils.isStatusBarVisible(activity)) BarUtils.getStatusBarHeight() else 0

                top = rect.bottom - statusBarHeight;

                anchor.getWindowVisibleDisplayFrame(rect);
                val viewHeight = (rect.height() - top)

                // Bottom-docked modes and too little room both fall back to the bottom layout,
                // which shows the bottom bar.
                if (isBottomPop(filterModel) || viewHeight < filterView!!.getMinHeight()) {
                    showAsBottom()
                } else {
                    // In the anchored layout the popup covers only the space below the anchor,
                    // with content pinned to its top and the bottom bar hidden.
                    height = viewHeight

                    binding.contentLayout.run {
                        (layoutParams as FrameLayout.LayoutParams).gravity = Gravity.TOP
                    }

                    binding.bottomBar.isVisible = false

                    showAtLocation(binding.root, Gravity.BOTTOM, 0, 0)

                    binding.root.viewTreeObserver.addOnGlobalLayoutListener(keyboardLayoutListener)
                }


            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    /**
     * measure(0, 0) uses UNSPECIFIED specs, which give the view's natural height. Anything taller
     * than 540 dp is capped at 540 dp before the full-height popup is shown with its content
     * pinned to the bottom.
     */
    private fun showAsBottom() {
        val view = filterView as View
        val max = SizeUtils.dp2px(540f)

        view.measure(0, 0)

        if (view.measuredHeight > max) {
            view.layoutParams.height = max
        }

        height = ViewGroup.LayoutParams.MATCH_PARENT

        binding.contentLayout.run {
            (layoutParams as FrameLayout.LayoutParams).gravity = Gravity.BOTTOM
        }

        binding.bottomBar.isVisible = true

        showAtLocation(binding.root, Gravity.BOTTOM, 0, 0)
    }

    /**
     * True for the screen-bottom popup mode and for roller and date-choice filters; with a null
     * model each comparison is made against null.
     */
    private fun isBottomPop(filterModel: FilterItem?): Boolean {
        return filterModel?.popupMode == PopupMode.SCREEN_BOTTOM.value ||
                filterModel?.model == WFilterMode.ROLLER_FILTER.value
                || (filterModel?.model ?: null) == WFilterMode.DATE_CHOICE.value

    }

    /**
     * Only an IFileView that is also a View is added to the container. The confirm callback reads
     * onPositiveCallback when it fires, so setOnPositiveCallback may be called before or after
     * setData.
     */
    private fun setFilterView(filterView: IFileView?) {
        this.filterView = filterView
        if (filterView is View) {
            binding.container.addView(filterView)
        }
        filterView?.let {
            it.setTitleView(binding.tvTitle)
            it.setConfirmButton(binding.btnConfirm)
            it.setOnDismissListener(object : ui.filterview.listener.OnDismissListener {
                override fun onDismiss() {
                    this@PopupWindowImpl.dismiss()
                }
            })
            it.setOnPositiveCallback(object : OnPositiveCallback {
                override fun onPositive() {
                    onPositiveCallback?.onPositive()
                }

            })
        }
    }

    /**
     * Detaches the keyboard listener, when one exists, before the window closes.
     */
    override fun dismiss() {
        keyboardLayoutListener?.let {
            binding.root.viewTreeObserver.removeOnGlobalLayoutListener(it)
        }

        super.dismiss()
    }


    private var keyboardLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null


    /**
     * Example: on a 2400 px screen with a 1500 px visible frame the difference is 900 px, above
     * the 360 px threshold, so the keyboard counts as shown.
     */
    private fun setupKeyboardListener() {
        keyboardLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            val visibleFrame = Rect()
            binding.root.getWindowVisibleDisplayFrame(visibleFrame)
            val keyboardHeight = screenHeight - visibleFrame.height()


            val isVisible =
                keyboardHeight > screenHeight * 0.15 // 15%屏幕高度判断为键盘显示状态

            val currentKeyboardHeight = if (isVisible) keyboardHeight else 0

            val wasVisible = isKeyboardVisible
            isKeyboardVisible = currentKeyboardHeight > 0

            // 状态发生变化时才调整布局
            if (wasVisible != isKeyboardVisible) {
                adjustPopupHeight(currentKeyboardHeight)
            }
        }

    }

    /**
     * Only the more-filter mode reacts. While the keyboard is visible the content height becomes
     * the popup height minus top; otherwise it is the full popup height.
     */
    private fun adjustPopupHeight(keyboardHeight: Int) {
        if (filterModel?.model == WFilterMode.MORE_FILTER.value) {
            // 键盘显示时高度减去顶部偏移
            val params = binding.contentLayout.layoutParams as FrameLayout.LayoutParams
            if (isKeyboardVisible) {
                params.height = height - top
            } else {
                params.height = height
            }
            binding.contentLayout.layoutParams = params
        }

    }

}
